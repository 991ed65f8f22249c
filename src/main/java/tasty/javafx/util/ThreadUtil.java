/*
 * Holds the thread count for the JavaFX run loop's scheduler.
 */
package tasty.javafx.util;

public final class ThreadUtil {
    private ThreadUtil() {}

    /**
     * JavaFxRunLoop's scheduler threads only hand tasks to the JavaFX thread, so one is enough.
     */
    public static final int SCHEDULER_THREAD_COUNT = 1;
}
