/*
 * Stand-in for the HMS task library's Task: the pending result of an asynchronous call. It
 * completes once, and its listeners are called on the main thread, also when they are added after
 * it completed.
 */
package ye;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }

    /** Completes the task with a result (called by the analyzer, from any thread). */
    public void setResult(T value) {
        List<OnSuccessListener<T>> listeners;
        synchronized (this) {
            result = value;
            complete = true;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnSuccessListener<T> listener : listeners) {
            mainHandler.post(() -> listener.onSuccess(value));
        }
    }

    /** Completes the task with a failure (called by the analyzer, from any thread). */
    public void setException(Exception e) {
        List<OnFailureListener> listeners;
        synchronized (this) {
            exception = e;
            complete = true;
            listeners = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        for (OnFailureListener listener : listeners) {
            mainHandler.post(() -> listener.onFailure(e));
        }
    }
}
