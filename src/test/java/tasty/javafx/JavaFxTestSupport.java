/*
 * Test helpers that start the toolkit once for all test classes, run code on the JavaFX thread and
 * wait for its result, and poll a condition until a deadline.
 */
package tasty.javafx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;

/**
 * Starts the JavaFX toolkit once per test JVM and runs test code on its thread.
 */
public final class JavaFxTestSupport {
    private JavaFxTestSupport() {}

    private static boolean started;

    public static synchronized void startToolkit() {
        if (!started) {
            // Keeps the toolkit running after a test closes its last window, so later tests can
            // still post to it.
            Platform.setImplicitExit(false);
            // Platform.startup throws if called a second time, which is why the flag guards it.
            Platform.startup(() -> {});
            started = true;
        }
    }

    /**
     * Runs the callable on the JavaFX thread and returns its result, starting the toolkit first.
     */
    public static <T> T onFx(Callable<T> callable) throws Exception {
        startToolkit();
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable e) {
                // Catching Throwable also carries assertion errors from the callable back to the
                // test thread through get.
                result.completeExceptionally(e);
            }
        });
        // A stuck JavaFX thread gives a TimeoutException after 10 seconds instead of a hang, and a
        // failure arrives wrapped in ExecutionException.
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Returns after 5 seconds whether or not the condition held, so callers assert afterwards.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }
}
