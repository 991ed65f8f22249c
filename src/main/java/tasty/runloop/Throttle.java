/*
 * Reuses ScheduleOnce's merging and only changes the posting to wait interval ms; with calls every
 * 20 ms and an interval of 100, runs land about every 100 to 120 ms.
 */
package tasty.runloop;

/**
 * Runs the delegate interval ms after the first call to schedule, and calls until then join that
 * run, so it runs at most once an interval.
 */
public class Throttle extends ScheduleOnce {
    private final long interval;

    public Throttle(RunLoop loop, long interval, Runnable delegate) {
        super(loop, delegate);
        this.interval = interval;
    }

    @Override
    protected void post(Runnable runnable) {
        loop.later(runnable, interval);
    }
}
