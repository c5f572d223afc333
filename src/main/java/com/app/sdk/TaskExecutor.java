package com.app.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks in order on one background thread. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
