package com.sysator.driverapp.framework.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread again and again, every interval milliseconds, from start() until
 * stop(). Not a job of the job queue.
 */
public class TimerJob {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final int interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, interval);
        }
    };

    /**
     * @param task     run on the main thread at each tick
     * @param interval milliseconds between ticks
     */
    public TimerJob(Runnable task, int interval) {
        this.task = task;
        this.interval = interval;
    }

    /**
     * The first tick comes one interval later. Starting a running timer starts it over, so it
     * never runs twice per interval.
     */
    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
