// Stand-in for Google sign-in (Play services), a sign-in service that is not rebuilt here.
// Its work is done when it is made: it holds a result or the exception that took its place.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(failure)) throw type.cast(failure);
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
