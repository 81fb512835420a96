package com.norribex.health.help;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background pool: execute runs the first job off the main thread, then the second
 * (if any) on the main thread, after the first has finished.
 */
public class AsyncExecutor {
    private static final AsyncExecutor instance = new AsyncExecutor();
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncExecutor() {
    }

    public static AsyncExecutor getInstance() {
        return instance;
    }

    public void execute(final Runnable background, final Runnable onMain) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                background.run();
                if (onMain != null) {
                    mainHandler.post(onMain);
                }
            }
        });
    }
}
