// Plain stand-in for Google Play services tasks: the listener told when a task succeeds.
package com.google.android.gms.b;

public interface c<T> {
    void a(T result);
}
