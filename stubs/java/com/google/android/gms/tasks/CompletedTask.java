// Stand-in for Play services Tasks: the Task implementation behind Tasks.forResult/forException (already complete when made).
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

final class CompletedTask<TResult> extends Task<TResult> {
    private final TResult result;
    private final Exception exception;

    CompletedTask(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
        return exception == null;
    }

    @Override
    public TResult getResult() {
        // A failed task throws IllegalStateException here, while Play services throws
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException("Task failed", exception);
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    private Task<TResult> run(Executor executor, Activity activity, Runnable action) {
        executor.execute(() -> {
            // Only a destroyed activity stops the listener here, while Play services drops
            // activity-scoped listeners once the activity stops.
            if (activity == null || !activity.isDestroyed()) action.run();
        });
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener((Activity) null, listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return run(TaskExecutors.MAIN_THREAD, activity, () -> {
            if (exception == null) listener.onSuccess(result);
        });
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener((Activity) null, listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return run(TaskExecutors.MAIN_THREAD, activity, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return run(executor, null, () -> listener.onComplete(this));
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return run(TaskExecutors.MAIN_THREAD, activity, () -> listener.onComplete(this));
    }
}
