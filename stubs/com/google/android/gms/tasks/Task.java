// Plain stand-in for a Google Play services task. No service runs here, so every task is
// already finished when it is handed out; each listener is called at once.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Holds either a result or a failure, fixed by whichever factory built it.
 */
public class Task<T> {
    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> success(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> failure(Exception failure) {
        return new Task<T>(null, failure);
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        if (failure != null) {
            // A failed Google Play services task throws RuntimeExecutionException here; this stub
            // throws IllegalStateException instead.
            throw new IllegalStateException("The task failed", failure);
        }
        return result;
    }

    public Exception getException() {
        return failure;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(failure);
        }
        return this;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        return getResult();
    }
}
