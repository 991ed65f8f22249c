/*
 * Tests the JavaFX run loop and the scheduling helpers built on it by counting runs made by real
 * timers, so count bounds are loose.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasty.javafx.JavaFxTestSupport.onFx;
import static tasty.javafx.JavaFxTestSupport.startToolkit;
import static tasty.javafx.JavaFxTestSupport.waitUntil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.application.Platform;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tasty.runloop.Debounce;
import tasty.runloop.Interval;
import tasty.runloop.ScheduleOnce;

class JavaFxRunLoopTest {
    /**
     * Starts at zero in each test, since JUnit makes a new instance for each test method.
     */
    private final AtomicInteger runs = new AtomicInteger();

    @BeforeAll
    static void start() {
        startToolkit();
    }

    @Test
    void laterNextAndExecuteRunOnTheJavaFxThreadAndCancelledLaterNever() throws Exception {
        List<Boolean> onFxThread = new CopyOnWriteArrayList<>();
        Runnable record = () -> onFxThread.add(Platform.isFxApplicationThread());

        // Cancelled right after posting; the count still at 0 after the later sleeps shows it
        // never ran.
        JavaFxRunLoop.INSTANCE.later(runs::incrementAndGet, 100).cancel();
        JavaFxRunLoop.INSTANCE.later(record, 50);
        JavaFxRunLoop.INSTANCE.next(record);
        ((JavaFxRunLoop) JavaFxRunLoop.INSTANCE).execute(record);

        // Waits for the three records, then sleeps past the 100 ms of the cancelled post, so that
        // post would have run by now.
        waitUntil(() -> onFxThread.size() == 3);
        Thread.sleep(200);
        assertEquals(List.of(true, true, true), onFxThread);
        assertEquals(0, runs.get());
    }

    @Test
    void schedulerThreadsDoNotKeepTheJvmAlive() throws Exception {
        // A zero wait makes sure a scheduler thread exists before the threads are listed.
        JavaFxRunLoop.INSTANCE.later(runs::incrementAndGet, 0);
        waitUntil(() -> runs.get() == 1);
        List<Thread> schedulers = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith(JavaFxRunLoop.THREAD_NAME_PREFIX))
                .toList();
        assertFalse(schedulers.isEmpty());
        // Daemon threads let the JVM exit when only they remain.
        assertTrue(schedulers.stream().allMatch(Thread::isDaemon));
    }

    @Test
    void scheduleOnceJoinsCallsMadeBeforeItRuns() throws Exception {
        ScheduleOnce once = JavaFxRunLoop.createScheduleOnce(runs::incrementAndGet);
        // All three calls happen inside one JavaFX task, so the posted run cannot come between
        // them; the empty onFx after it waits behind that run in the queue.
        onFx(() -> {
            once.schedule();
            once.schedule();
            once.schedule();
            return null;
        });
        onFx(() -> null);
        assertEquals(1, runs.get());

        // Called from the test thread; the first run has already cleared the flag, so this posts a
        // second run.
        once.schedule();
        waitUntil(() -> runs.get() == 2);
        assertEquals(2, runs.get());
    }

    /**
     * Calls the action every 20 ms for half a second.
     */
    private static void callRepeatedly(Runnable action) throws InterruptedException {
        // About 25 calls over the half second.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            action.run();
            Thread.sleep(20);
        }
    }

    @Test
    void debounceRunsOnceAfterTheLastCallOfABurst() throws Exception {
        // Calls every 20 ms keep restarting the 200 ms delay, so nothing runs during the burst;
        // 400 ms after the last call, exactly one run has happened.
        Debounce debounce = JavaFxRunLoop.createDebounce(200, runs::incrementAndGet);
        callRepeatedly(debounce::schedule);
        assertEquals(0, runs.get());

        Thread.sleep(400);
        assertEquals(1, runs.get());
    }

    @Test
    void throttleWrapRunsAboutOnceAnInterval() throws Exception {
        callRepeatedly(JavaFxRunLoop.createThrottleWrap(100, runs::incrementAndGet));
        Thread.sleep(200);
        int count = runs.get();
        // Calls span 500 ms and each cycle lasts at least 100 ms, which gives about five runs, the
        // last landing during the 200 ms sleep; the bounds leave slack either way.
        assertTrue(count >= 3 && count <= 7, "runs: " + count);
    }

    @Test
    void intervalRepeatsUntilCancelled() throws Exception {
        Interval interval = JavaFxRunLoop.createInterval(50, runs::incrementAndGet);
        interval.schedule();
        // Ignored while a run is pending, so runs do not double up.
        interval.schedule();
        Thread.sleep(400);
        interval.cancel();
        int count = runs.get();
        // A 50 ms period over 400 ms gives up to 8 runs, fewer when runs are late.
        assertTrue(count >= 2 && count <= 9, "runs: " + count);

        // Lets any run already queued on the JavaFX thread go through first, so the count taken
        // next is final, and the sleep then shows no new runs.
        onFx(() -> null);
        int afterCancel = runs.get();
        Thread.sleep(200);
        assertEquals(afterCancel, runs.get());
    }
}
