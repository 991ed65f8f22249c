/*
 * Checks the canvas helpers by drawing on a 100 px canvas, taking a snapshot on a transparent
 * background and testing pixel opacity at chosen points.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasty.javafx.JavaFxTestSupport.onFx;

import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.PixelReader;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class CanvasUtilTest {
    private static final int SIZE = 100;

    private static PixelReader snapshot(Canvas canvas) {
        SnapshotParameters parameters = new SnapshotParameters();
        // A transparent fill keeps unpainted pixels at opacity 0 instead of the default white
        // snapshot background.
        parameters.setFill(Color.TRANSPARENT);
        return canvas.snapshot(parameters, null).getPixelReader();
    }

    private static boolean painted(PixelReader pixels, int x, int y) {
        // More than half opacity counts as painted, so a partly covered anti-aliased pixel goes by
        // its majority coverage.
        return pixels.getColor(x, y).getOpacity() > 0.5;
    }

    private static PixelReader fillRoundedRectangle(double... radii) {
        Canvas canvas = new Canvas(SIZE, SIZE);
        GraphicsContext context = canvas.getGraphicsContext2D();
        context.setFill(Color.BLACK);
        // One radius applies to every corner; with four, the first is top-left, as the
        // square-corner case below shows.
        if (radii.length == 1) {
            CanvasUtil.roundedRectangle(context, 0, 0, SIZE, SIZE, radii[0]);
        } else {
            CanvasUtil.roundedRectangle(context, 0, 0, SIZE, SIZE, radii[0], radii[1], radii[2], radii[3]);
        }
        context.fill();
        return snapshot(canvas);
    }

    @Test
    void roundedRectangleLeavesCornersUnpaintedUnlessRadiiDoNotFit() throws Exception {
        onFx(() -> {
            // With radius 30 the pixel at (1, 1) lies well outside the corner arc, while the
            // centre is inside.
            PixelReader rounded = fillRoundedRectangle(30);
            assertEquals(true, painted(rounded, 50, 50));
            assertEquals(false, painted(rounded, 1, 1));
            assertEquals(false, painted(rounded, 98, 98));

            // Only the first corner is square, so (1, 1) is painted while the top-right (98, 1)
            // stays clear.
            PixelReader oneSquareCorner = fillRoundedRectangle(0, 30, 30, 30);
            assertEquals(true, painted(oneSquareCorner, 1, 1));
            assertEquals(false, painted(oneSquareCorner, 98, 1));

            // Radius 60 on a 100 px side is more than half of it, and the test expects the corners
            // to come out square, painted right into them.
            PixelReader tooLarge = fillRoundedRectangle(60);
            assertEquals(true, painted(tooLarge, 1, 1));
            assertEquals(true, painted(tooLarge, 98, 98));
            return null;
        });
    }

    @Test
    void fillAllAndClearAllCoverTheWholeCanvas() throws Exception {
        onFx(() -> {
            Canvas canvas = new Canvas(SIZE, SIZE);
            CanvasUtil.fillAll(canvas);
            PixelReader filled = snapshot(canvas);
            assertEquals(true, painted(filled, 0, 0));
            assertEquals(true, painted(filled, SIZE - 1, SIZE - 1));

            // After clearing, both corner pixels read as unpainted again.
            CanvasUtil.clearAll(canvas);
            PixelReader cleared = snapshot(canvas);
            assertEquals(false, painted(cleared, 0, 0));
            assertEquals(false, painted(cleared, SIZE - 1, SIZE - 1));
            return null;
        });
    }
}
