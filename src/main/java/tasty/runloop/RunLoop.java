/*
 * Posts runnables after a delay or next, each post giving back a handle.
 */
package tasty.runloop;

public interface RunLoop {
    /**
     * The wait is in milliseconds.
     */
    LoopCancellable later(Runnable runnable, long wait);

    LoopCancellable next(Runnable runnable);
}
