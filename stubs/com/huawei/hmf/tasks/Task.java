// Stand-in for Huawei Mobile Services' com.huawei.hmf.tasks.Task (not served by any registry here).
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

/** Completes once, with a result or an exception, and runs each listener once, added before or after. */
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    void complete(TResult result, Exception exception) {
        if (complete)
            return;
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable listener : waiting)
            listener.run();
        waiting.clear();
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return whenComplete(() -> { if (exception == null) listener.onSuccess(result); });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    /**
     * Listeners run at once on the caller's thread, or on the thread that completes the task,
     * while the real Task delivers them on the main thread.
     */
    private Task<TResult> whenComplete(Runnable listener) {
        if (complete)
            listener.run();
        else
            waiting.add(listener);
        return this;
    }
}
