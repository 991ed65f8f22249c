/*
 * Adapts a Throttle to Runnable, so each run only asks for a throttled call of the delegate and
 * does not do the work itself.
 */
package tasty.javafx.util;

import tasty.runloop.Throttle;

/**
 * A Runnable whose run schedules the throttle, for handing to callers that take a Runnable.
 */
public final class JavaFxLoopRunnable implements Runnable {
    private final Throttle throttle;

    private JavaFxLoopRunnable(Throttle throttle) {
        this.throttle = throttle;
    }

    /**
     * Each call makes a new wrapper, and all wrappers of one throttle share its pending state.
     */
    public static JavaFxLoopRunnable wrap(Throttle throttle) {
        return new JavaFxLoopRunnable(throttle);
    }

    @Override
    public void run() {
        throttle.schedule();
    }
}
