/*
 * Checks that dragging a node moves its stage by the pointer's travel on screen, using synthetic
 * mouse events.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasty.javafx.JavaFxTestSupport.onFx;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class DraggingUtilTest {
    /**
     * Only the screen coordinates matter; the scene coordinates are zero, and the single true flag
     * is primaryButtonDown.
     */
    private static MouseEvent mouse(EventType<MouseEvent> type, double screenX, double screenY) {
        return new MouseEvent(type, 0, 0, screenX, screenY, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

    @Test
    void draggingTheNodeMovesTheStageByThePointersTravel() throws Exception {
        onFx(() -> {
            Stage stage = new Stage();
            stage.setX(100);
            stage.setY(200);
            Pane handle = new Pane();
            DraggingUtil.setupStageDragging(stage, handle);

            // Press at (110, 210), then drag to (140, 195): a travel of +30 and -15 moves the
            // stage from (100, 200) to (130, 185).
            Event.fireEvent(handle, mouse(MouseEvent.MOUSE_PRESSED, 110, 210));
            Event.fireEvent(handle, mouse(MouseEvent.MOUSE_DRAGGED, 140, 195));
            assertEquals(130, stage.getX());
            assertEquals(185, stage.getY());
            return null;
        });
    }
}
