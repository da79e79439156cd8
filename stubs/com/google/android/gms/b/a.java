// Plain stand-in for Google Play services tasks: the listener told when a task completes.
package com.google.android.gms.b;

public interface a<T> {
    void a(e<T> task);
}
