/*
 * Lets the user move a stage by dragging a node, replacing any press and drag handlers the node
 * already had.
 */
package tasty.javafx.util;

import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public final class DraggingUtil {
    private DraggingUtil() {}

    public static void setupStageDragging(Stage stage, Node node) {
        // Holds the stage origin minus the press point; a stage at x 100 pressed at screen x 150
        // stores -50, so dragging to 200 puts the stage at 150.
        double[] dragStartAt = new double[] {0, 0};

        node.setOnMousePressed(
                event -> {
                    event.consume();
                    dragStartAt[0] = stage.getX() - event.getScreenX();
                    dragStartAt[1] = stage.getY() - event.getScreenY();
                });
        node.setOnMouseDragged(
                event -> {
                    event.consume();
                    stage.setX(event.getScreenX() + dragStartAt[0]);
                    stage.setY(event.getScreenY() + dragStartAt[1]);
                });
    }
}
