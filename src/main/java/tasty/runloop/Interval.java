/*
 * Repeats a delegate by having each run post the next one, with pending as the single flag that
 * schedule, cancel and run share.
 */
package tasty.runloop;

/**
 * Runs the delegate every interval ms from schedule until cancel.
 */
public class Interval {
    private final RunLoop loop;
    private final long interval;
    private final Runnable delegate;
    /**
     * Non-null exactly while the interval is active; it holds the next posted run.
     */
    private LoopCancellable pending;

    public Interval(RunLoop loop, long interval, Runnable delegate) {
        this.loop = loop;
        this.interval = interval;
        this.delegate = delegate;
    }

    /**
     * Starts nothing new while already running.
     */
    public synchronized void schedule() {
        if (null == pending) {
            pending = loop.later(this::run, interval);
        }
    }

    public synchronized void cancel() {
        if (null != pending) {
            pending.cancel();
            pending = null;
        }
    }

    private void run() {
        // A run already handed on when cancel was called is dropped here.
        synchronized (this) {
            if (null == pending) {
                return;
            }
        }
        // The delegate runs outside the lock, so it can call schedule or cancel on this object;
        // the next run is posted only after it returns, so runs never overlap and each gap is
        // interval plus run time.
        delegate.run();
        synchronized (this) {
            // A cancel made during the delegate has set pending to null, so nothing further is
            // posted.
            if (null != pending) {
                pending = loop.later(this::run, interval);
            }
        }
    }
}
