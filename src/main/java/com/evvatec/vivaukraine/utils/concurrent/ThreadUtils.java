package com.evvatec.vivaukraine.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {}

    /**
     * @return a factory of threads named prefix-1, prefix-2, ...
     */
    public static ThreadFactory getNamedThreadFactory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, prefix + "-" + count.incrementAndGet());
            }
        };
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            _mainHandler.post(runnable);
        }
    }

    /**
     * Posts to the main thread after the delay; with replacePending, a post of the same runnable
     * that has not run yet is dropped.
     */
    public void postOnUiThread(Runnable runnable, long delayMillis, boolean replacePending) {
        if (replacePending) {
            _mainHandler.removeCallbacks(runnable);
        }
        _mainHandler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        _mainHandler.removeCallbacks(runnable);
    }
}
