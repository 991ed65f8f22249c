/*
 * Shrinks a node's font until its preferred width fits a target width, using a binary search on
 * font size between 5 and the node's original size. The original font is cached in the node's
 * properties on the first call. Every call therefore starts from that font rather than from the
 * last shrunken size, so text that later gets shorter grows back.
 */
package tasty.javafx.util;

import java.util.function.DoubleSupplier;

import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public enum DynamicFontSizeTextUtil {
    $;

    public static final double MIN_FONT_SIZE = 5;
    public static final double MAX_FONT_SIZE = 42;

    /**
     * Recursion stops once attempts exceeds this, so at most 21 sizes are tried.
     */
    public static final double MAX_ATTEMPTS = 20;

    public static final String DYNAMIC_INITIAL_SIZE_PROPERTY = "dynamic-initial-size";

    public static void adjustFontSizeToFitWidth(Text target, double width) {
        adjustFontSizeToFitWidth(target.fontProperty(), target, width);
    }

    public static void adjustFontSizeToFitWidth(
            ObjectProperty<Font> fontProperty, Node target, double width) {
        adjustFontSizeToFitWidth(fontProperty, target, width, () -> target.prefWidth(-1));
    }

    public static void adjustFontSizeToFitWidth(
            ObjectProperty<Font> fontProperty,
            Node target,
            double width,
            DoubleSupplier prefWidthCalc) {
        Font baseFont =
                (Font)
                        target.getProperties()
                                .computeIfAbsent(
                                        DYNAMIC_INITIAL_SIZE_PROPERTY,
                                        key -> fontProperty.getValue());
        // Resetting to the original font first makes the width check below measure the unshrunk
        // text.
        fontProperty.setValue(baseFont);

        double textWidth = prefWidthCalc.getAsDouble();
        // Text that is already narrower than the target keeps its original font.
        if (textWidth < width) {
            return;
        }

        recurse(
                fontProperty,
                prefWidthCalc,
                baseFont,
                width,
                MIN_FONT_SIZE,
                baseFont.getSize(),
                0);
    }

    private static double recurse(
            ObjectProperty<Font> fontProperty,
            DoubleSupplier prefWidthCalc,
            Font baseFont,
            double targetWidth,
            double lowerFontSize,
            double upperFontSize,
            int attempts) {
        // Example: base size 20 gives a first try of 12.5. If that is too wide, the range becomes
        // 5 to 12.5 and the next try is 8.75; if it fits with 3 or more to spare, the range
        // becomes 12.5 to 20.
        double midFontSize = (lowerFontSize + upperFontSize) / 2d;
        if (attempts > MAX_ATTEMPTS) {
            return midFontSize;
        }

        // Clamping keeps each try between 5 and 42, even when the base size lies outside that
        // range.
        if (midFontSize < MIN_FONT_SIZE) {
            midFontSize = MIN_FONT_SIZE;
        }
        if (midFontSize > MAX_FONT_SIZE) {
            midFontSize = MAX_FONT_SIZE;
        }

        // The font name holds the family, weight and posture, so all three are kept.
        Font midFont = new Font(baseFont.getName(), midFontSize);
        fontProperty.setValue(midFont);

        double textWidth = prefWidthCalc.getAsDouble();
        if (textWidth > targetWidth) {
            return recurse(
                    fontProperty,
                    prefWidthCalc,
                    baseFont,
                    targetWidth,
                    lowerFontSize,
                    midFontSize,
                    attempts + 1);
        }

        double diff = targetWidth - textWidth;
        // Fitting with less than 3 to spare ends the search and leaves that font set on the
        // property.
        if (diff < 3) {
            return midFontSize;
        }

        return recurse(
                fontProperty,
                prefWidthCalc,
                baseFont,
                targetWidth,
                midFontSize,
                upperFontSize,
                attempts + 1);
    }
}
