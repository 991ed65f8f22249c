/*
 * Merges schedule calls into one posted run; post is the hook a subclass overrides to change when
 * that run happens.
 */
package tasty.runloop;

/**
 * Calls to schedule made before the delegate runs join that one run.
 */
public class ScheduleOnce {
    protected final RunLoop loop;
    private final Runnable delegate;
    private boolean scheduled;

    public ScheduleOnce(RunLoop loop, Runnable delegate) {
        this.loop = loop;
        this.delegate = delegate;
    }

    public synchronized void schedule() {
        if (!scheduled) {
            scheduled = true;
            post(this::run);
        }
    }

    protected void post(Runnable runnable) {
        loop.next(runnable);
    }

    private void run() {
        synchronized (this) {
            // Cleared before the delegate runs, so a schedule made during the run or after it
            // posts a fresh run.
            scheduled = false;
        }
        delegate.run();
    }
}
