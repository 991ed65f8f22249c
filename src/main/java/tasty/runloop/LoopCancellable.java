/*
 * Handle for a run posted on a RunLoop, through which the run can be cancelled.
 */
package tasty.runloop;

public interface LoopCancellable {
    void cancel();

    void tearDown();
}
