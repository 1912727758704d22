/*
 * Stand-in for the background-task library, which no registry serves: doInBackground runs on a
 * worker thread, onPostExecute on the main thread unless the task was cancelled first.
 */
package net.sjava.advancedasynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AdvancedAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private volatile boolean cancelled;
    private Future<?> future;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    final void execute(Params... params) {
        onPreExecute();
        Handler main = new Handler(Looper.getMainLooper());
        future = EXECUTOR.submit(() -> {
            Result result = doInBackground(params);
            main.post(() -> {
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
    }

    /** Cancels the task: its result is never delivered. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future == null || future.cancel(mayInterruptIfRunning);
    }
}
