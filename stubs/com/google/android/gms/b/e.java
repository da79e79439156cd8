// Plain stand-in for a Google Play services task. No service runs here, so every task is
// already finished when it is handed out; each listener is called at once.
package com.google.android.gms.b;

import android.app.Activity;

public class e<T> {
    private final T result;
    private final Exception failure;

    private e(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> e<T> success(T result) {
        return new e<T>(result, null);
    }

    public static <T> e<T> failure(Exception failure) {
        return new e<T>(null, failure);
    }

    public boolean a() {
        return failure == null;
    }

    public T b() {
        if (failure != null) {
            throw new IllegalStateException("The task failed", failure);
        }
        return result;
    }

    public Exception c() {
        return failure;
    }

    public e<T> a(Activity activity, a<T> listener) {
        listener.a(this);
        return this;
    }

    public e<T> a(c<T> listener) {
        if (a()) {
            listener.a(result);
        }
        return this;
    }

    public e<T> a(b listener) {
        if (!a()) {
            listener.a(failure);
        }
        return this;
    }

    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        return b();
    }
}
