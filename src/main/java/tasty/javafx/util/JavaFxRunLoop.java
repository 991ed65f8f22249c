/*
 * Implements RunLoop on the JavaFX application thread. next and execute post work with
 * Platform.runLater, while later first waits on a shared pool of daemon scheduler threads and then
 * posts. The static create methods build ScheduleOnce, Throttle, Debounce and Interval helpers
 * tied to the single INSTANCE.
 */
package tasty.javafx.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;

import tasty.runloop.Debounce;
import tasty.runloop.Interval;
import tasty.runloop.LoopCancellable;
import tasty.runloop.RunLoop;
import tasty.runloop.ScheduleOnce;
import tasty.runloop.Throttle;

public final class JavaFxRunLoop implements RunLoop {
    private JavaFxRunLoop() {}

    public static final RunLoop INSTANCE = new JavaFxRunLoop();

    public static ScheduleOnce createScheduleOnce(final Runnable delegate) {
        return new ScheduleOnce(INSTANCE, delegate);
    }

    public static Throttle createThrottle(long interval, Runnable delegate) {
        return new Throttle(INSTANCE, interval, delegate);
    }

    public static JavaFxLoopRunnable createThrottleWrap(long interval, Runnable delegate) {
        return JavaFxLoopRunnable.wrap(createThrottle(interval, delegate));
    }

    public static Debounce createDebounce(long delay, Runnable delegate) {
        return new Debounce(INSTANCE, delay, delegate);
    }

    public static Interval createInterval(long interval, Runnable delegate) {
        return new Interval(INSTANCE, interval, delegate);
    }

    public static final String THREAD_NAME_PREFIX = "java-fx-run-loop-scheduler";
    /**
     * Numbers scheduler threads from 1, so the first one is named java-fx-run-loop-scheduler1.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * The unconfigurable wrapper stops callers from changing the pool's size or settings through a
     * cast.
     */
    public static final ScheduledExecutorService EXECUTOR_SERVICE =
            Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(
                            ThreadUtil.SCHEDULER_THREAD_COUNT,
                            (runnable) -> {
                                String name =
                                        THREAD_NAME_PREFIX + threadCounter.getAndIncrement();

                                SecurityManager securityManager = System.getSecurityManager();
                                // When a security manager is present, it supplies the thread
                                // group.
                                ThreadGroup threadGroup =
                                        null != securityManager
                                                ? securityManager.getThreadGroup()
                                                : Thread.currentThread().getThreadGroup();
                                Thread thread = new Thread(threadGroup, runnable, name);
                                // Daemon, so a pending delay doesn't keep the JVM alive after the
                                // application ends.
                                thread.setDaemon(true);
                                return thread;
                            }));

    /**
     * Runs on a scheduler thread and only hands the delegate to the JavaFX thread, so delegate
     * code never runs on the pool.
     */
    private static class Next implements Runnable {
        private Runnable delegate;

        private Next(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            Platform.runLater(delegate);
            // Drops the reference so a future that has fired doesn't keep the delegate reachable.
            delegate = null;
        }
    }

    static class FutureLoopCancellable implements LoopCancellable {
        private ScheduledFuture<?> scheduled;

        FutureLoopCancellable(ScheduledFuture<?> scheduled) {
            this.scheduled = scheduled;
        }

        @Override
        public void cancel() {
            // Passing false doesn't interrupt, and once Next has run the delegate is already
            // posted and still runs.
            scheduled.cancel(false);
        }

        @Override
        public void tearDown() {
            // Clears the future, so cancel has to be called before this.
            scheduled = null;
        }
    }

    /**
     * The wait is in milliseconds; the runnable runs on the JavaFX thread after at least that
     * delay.
     */
    public LoopCancellable later(Runnable runnable, long wait) {
        return new FutureLoopCancellable(
                EXECUTOR_SERVICE.schedule(new Next(runnable), wait, TimeUnit.MILLISECONDS));
    }

    /**
     * Same as later(runnable, wait), with the arguments swapped.
     */
    public LoopCancellable later(long wait, Runnable runnable) {
        return later(runnable, wait);
    }

    /**
     * A shared no-op handle returned by next: a posted runLater can't be withdrawn, so cancel and
     * tearDown do nothing.
     */
    private static final LoopCancellable NEXT =
            new LoopCancellable() {
                @Override
                public void cancel() {
                }

                @Override
                public void tearDown() {
                }
            };

    @Override
    public LoopCancellable next(Runnable runnable) {
        Platform.runLater(runnable);
        return NEXT;
    }

    /**
     * Same as next, with the handle discarded.
     */
    public void execute(Runnable command) {
        next(command);
    }
}
