/*
 * Canvas drawing helpers that clear or fill the whole canvas with the context's current fill, and
 * that build a rounded-rectangle path whose four corner radii may differ. roundedRectangle only
 * builds and closes the path, so the caller must fill or stroke it afterwards.
 */
package tasty.javafx.util;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;

public final class CanvasUtil {
    private CanvasUtil() {}

    public static void clearAll(Canvas canvas) {
        // Uses the canvas's current size, so after a resize it covers the new area.
        canvas.getGraphicsContext2D().clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public static void fillAll(Canvas canvas) {
        canvas.getGraphicsContext2D().fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public static void roundedRectangle(
            GraphicsContext context,
            double x,
            double y,
            double width,
            double height,
            double cornerRadius) {
        roundedRectangle(
                context,
                x,
                y,
                width,
                height,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius);
    }

    public static void roundedRectangle(
            GraphicsContext context,
            double x,
            double y,
            double width,
            double height,
            double topLeft,
            double topRight,
            double bottomRight,
            double bottomLeft) {
        context.beginPath();

        // If two radii on one side add up to more than that side, the corners would overlap, so a
        // plain rectangle is used instead; for example width 10 with top radii 6 and 6 needs 12.
        if (width < topLeft + topRight
                || width < bottomLeft + bottomRight
                || height < topLeft + bottomLeft
                || height < topRight + bottomRight) {
            context.rect(x, y, width, height);
            context.closePath();
            return;
        }

        // The path runs clockwise from the top-left corner. A zero radius gives a sharp corner;
        // otherwise a quadratic curve, with the corner itself as the control point, rounds it off.
        if (0 == topLeft) {
            context.moveTo(x, y);
        } else {
            context.moveTo(x, y + topLeft);
            context.quadraticCurveTo(x, y, x + topLeft, y);
        }

        if (0 == topRight) {
            context.lineTo(x + width, y);
        } else {
            context.lineTo(x + width - topRight, y);
            context.quadraticCurveTo(x + width, y, x + width, y + topRight);
        }

        if (0 == bottomRight) {
            context.lineTo(x + width, y + height);
        } else {
            context.lineTo(x + width, y + height - bottomRight);
            context.quadraticCurveTo(x + width, y + height, x + width - bottomRight, y + height);
        }

        if (0 == bottomLeft) {
            context.lineTo(x, y + height);
        } else {
            context.lineTo(x + bottomLeft, y + height);
            context.quadraticCurveTo(x, y + height, x, y + height - bottomLeft);
        }

        // Closing the path draws the left edge back up to the starting point.
        context.closePath();
    }
}
