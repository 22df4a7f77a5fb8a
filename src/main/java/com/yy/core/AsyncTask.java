/*
 * Runs doInBackground on a daemon thread from a cached pool, then posts the outcome to a handler
 * on the main looper. That handler picks onPostExecute or onCancelled at the moment the post runs.
 * The task is a single FutureTask with its state in two volatile flags, so execute must come
 * before any result arrives and may be called only once.
 */
package com.yy.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's own AsyncTask: doInBackground runs on a worker of a shared pool, onPostExecute (or
 * onCancelled, after cancel) runs afterwards on the main thread. A task executes once.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Workers are daemon threads, so an unfinished task never keeps the process alive; the counter
     * gives names #1, #2, #3 and so on across all tasks.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "YYAsyncTask #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * A cached pool starts a new thread whenever none is idle, so tasks never wait in a queue
     * behind each other.
     */
    private static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(THREAD_FACTORY);

    private static Handler sHandler;

    /**
     * Created lazily on the first result and bound to the main looper, whatever thread posts;
     * synchronized so only one handler is ever made.
     */
    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    private volatile boolean mExecuted;

    private volatile boolean mCancelled;

    private Params[] mParams;

    /**
     * call reads mParams on the worker; execute sets it before handing mFuture to the pool, so the
     * worker sees the value.
     */
    private final FutureTask<Result> mFuture = new FutureTask<Result>(new Callable<Result>() {
        public Result call() {
            return doInBackground(mParams);
        }
    }) {
        @Override
        protected void done() {
            Result result = null;
            try {
                // After cancel, get throws CancellationException and result stays null, which is
                // what onCancelled receives nothing of.
                result = get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // A failure inside doInBackground is rethrown here, so postResult is not reached
                // for that run.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                // cancelled: onCancelled follows
            }
            postResult(result);
        }
    };

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Cancels the task; true if it had not finished. Its result then goes to onCancelled instead
     * of onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a result already posted but not yet
        // run still goes to onCancelled, even when the future had finished and cancel returns
        // false.
        mCancelled = true;
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /** Once per task. */
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        if (mExecuted) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        mExecuted = true;
        mParams = params;
        THREAD_POOL_EXECUTOR.execute(mFuture);
        return this;
    }

    private void postResult(final Result result) {
        getHandler().post(new Runnable() {
            public void run() {
                // Checked on the main thread when the post runs, not when the worker finished.
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}
