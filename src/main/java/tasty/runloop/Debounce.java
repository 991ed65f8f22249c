/*
 * Postpones a delegate on a RunLoop, restarting the delay whenever schedule is called again.
 */
package tasty.runloop;

/**
 * Each call to schedule replaces the pending run with one delay ms later, so a burst of calls
 * gives one run after the last.
 */
public class Debounce {
    private final RunLoop loop;
    private final long delay;
    private final Runnable delegate;
    /**
     * Handle of the latest post; it is never cleared, so the next schedule cancels it whether or
     * not it has run.
     */
    private LoopCancellable pending;

    public Debounce(RunLoop loop, long delay, Runnable delegate) {
        this.loop = loop;
        this.delay = delay;
        this.delegate = delegate;
    }

    /**
     * Synchronized so that two threads cannot both post and leave a run that nothing cancels.
     */
    public synchronized void schedule() {
        if (null != pending) {
            pending.cancel();
        }
        pending = loop.later(delegate, delay);
    }
}
