/*
 * Checks that saved geometry is fitted onto the primary screen's visual bounds, that moves and
 * resizes are written back until tearDown, and that a missing position centres the window.
 */
package tasty.javafx.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasty.javafx.JavaFxTestSupport.onFx;

import java.util.prefs.Preferences;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import tasty.javafx.preference.WindowPreferences;

class SimpleWindowManagerTest {
    /**
     * A node only for these tests, removed after each one so no stored value carries over to the
     * next.
     */
    private final Preferences node = Preferences.userRoot().node("tasty-test/window");

    @AfterEach
    void removeNode() throws Exception {
        node.removeNode();
    }

    @Test
    void savedPlacementIsFittedToTheScreenAndFollowedUntilTearDown() throws Exception {
        // The screen is read on the JavaFX thread, and onFx starts the toolkit first.
        Rectangle2D bounds = onFx(() -> Screen.getPrimary().getVisualBounds());
        node.putDouble("width", 300);
        // A height 500 px taller than the screen and a position past the right edge and above the
        // top force every fitting case.
        node.putDouble("height", bounds.getHeight() + 500);
        node.putDouble("posX", bounds.getMaxX() + 100);
        node.putDouble("posY", bounds.getMinY() - 50);
        WindowPreferences preferences = new WindowPreferences(node);
        SimpleWindowManager manager = new SimpleWindowManager(preferences);

        onFx(() -> {
            Stage stage = new Stage();
            manager.setup(stage);
            // Expected: the width of 300 stays, the height is cut to the screen height, x is
            // pulled back to maxX minus 300 so the right edge meets the screen edge, and y is
            // raised to minY.
            assertEquals(300, stage.getWidth());
            assertEquals(bounds.getHeight(), stage.getHeight());
            assertEquals(bounds.getMaxX() - 300, stage.getX());
            assertEquals(bounds.getMinY(), stage.getY());

            // Changes after setup reach both the manager's getter and the node at once, with no
            // delay.
            stage.setX(bounds.getMinX() + 20);
            stage.setWidth(250);
            assertEquals(250, manager.getWidth());
            assertEquals(bounds.getMinX() + 20, node.getDouble("posX", 0));
            assertEquals(250, node.getDouble("width", 0));

            // After tearDown the stage still changes, but the manager and the node keep the last
            // values they followed.
            manager.tearDown(stage);
            stage.setX(bounds.getMinX() + 40);
            stage.setWidth(200);
            assertEquals(250, manager.getWidth());
            assertEquals(bounds.getMinX() + 20, node.getDouble("posX", 0));
            return null;
        });
    }

    @Test
    void noSavedPositionCentresTheWindow() throws Exception {
        // Only the size is stored, so posX and posY read as NaN, meaning no saved position.
        node.putDouble("width", 300);
        node.putDouble("height", 200);
        SimpleWindowManager manager = new SimpleWindowManager(new WindowPreferences(node));

        onFx(() -> {
            Rectangle2D bounds = Screen.getPrimary().getVisualBounds();
            Stage stage = new Stage();
            manager.setup(stage);
            // Checked after show, with a 1 px tolerance for rounding; a screen 1920 wide at minX 0
            // gives x = 0 + (1920 - 300) / 2 = 810.
            stage.show();
            assertEquals(bounds.getMinX() + (bounds.getWidth() - 300) / 2, stage.getX(), 1);
            // The centred position is written back, so the next launch opens at the same spot.
            assertEquals(stage.getX(), node.getDouble("posX", 0));
            stage.hide();
            // tearDown comes after hide, in the same order the example app uses through onHidden.
            manager.tearDown(stage);
            return null;
        });
    }
}
