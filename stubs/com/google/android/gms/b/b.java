// Plain stand-in for Google Play services tasks: the listener told when a task fails.
package com.google.android.gms.b;

public interface b {
    void a(Exception e);
}
