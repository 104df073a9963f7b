package com.evvatec.vivaukraine.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

/**
 * Runs work off the main thread, on the application's scheduled executor.
 */
public class BackgroundExecutor implements Executor {

    private final ScheduledExecutorService _executor;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executor) {
        _executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        _executor.execute(runnable);
    }
}
