/*
 * Samples two values in parallel, one per listener, until a time budget runs out. Each worker
 * calls its abstract sample method over and over and passes every result to its own listener.
 * measure starts both workers on a two-thread pool, then blocks for up to timeoutMillis before
 * forcing the pool down. Subclasses supply sampleFirst and sampleSecond, which run on separate
 * pool threads at the same time, so any state they share is accessed concurrently.
 */
package com.app.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class DualContinuousRunner implements ProbeAction {
    /**
     * Serves both as each worker's sampling duration and as the bound measure waits for the pool.
     */
    long timeoutMillis;

    public abstract static class ContinuousWorker implements Runnable {
        private final long durationMillis;

        private final ResultListener callback;

        ContinuousWorker(ResultListener callback, long durationMillis) {
            this.callback = callback;
            this.durationMillis = durationMillis;
        }

        protected abstract int sample();

        @Override
        public void run() {
            try {
                Thread.currentThread().setName("mna-continuous-worker");
                long startTime = System.currentTimeMillis();
                long currentTime = startTime;
                // Time is read only after each sample, so the last sample can end past the limit.
                // With a duration of 100 and samples taking 80 ms, one sample runs from 0 to 80
                // and another from 80 to 160, then the loop stops. A duration of zero or less
                // gives no samples.
                while (currentTime - startTime < durationMillis) {
                    // With a null callback nothing is sampled, but the loop still spins until the
                    // duration ends.
                    if ( callback != null ) {
                        callback.onResult(sample());
                    }
                    currentTime = System.currentTimeMillis();
                }
            } catch ( Throwable t ) {
                Logger.debug("ContinuousWorker throwable:" + t.getMessage());
            }
        }
    }
    public DualContinuousRunner(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 第二个监听的连续采样
     */
    protected abstract int sampleSecond();

    /**
     * 第一个监听的连续采样
     */
    protected abstract int sampleFirst();

    /**
     * 两个线程分别连续采样并回调，最多等待 timeoutMillis 毫秒
     * @param firstListener 接收 sampleFirst 的结果
     * @param secondListener 接收 sampleSecond 的结果
     */
    @Override
    public void measure(ResultListener firstListener, ResultListener secondListener) {
        ExecutorService executor = Executors.newFixedThreadPool(2);
        executor.execute(new ContinuousWorker(firstListener, timeoutMillis ) {
            @Override
            protected int sample() {
                return sampleFirst();
            }
        });
        executor.execute(new ContinuousWorker(secondListener, timeoutMillis ) {
            @Override
            protected int sample() {
                return sampleSecond();
            }
        });
        // Lets the two submitted workers finish but accepts no new tasks, which lets
        // awaitTermination return as soon as both loops end.
        executor.shutdown();
        try {
            // The workers and this wait share the same budget, so measure returns after about
            // timeoutMillis. shutdownNow only interrupts the threads, and the loops stop early
            // only if sample or the listener responds to that interrupt.
            if ( !executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS) ) {
                executor.shutdownNow();
            }
        }catch ( Exception e ) {
            executor.shutdownNow();
        }
    }
}
