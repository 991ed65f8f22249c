/*
 * Checks that the fitting helper shrinks a long text under its width limit and restores the
 * original font once the limit is generous.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasty.javafx.JavaFxTestSupport.onFx;

import javafx.scene.text.Font;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;

class DynamicFontSizeTextUtilTest {
    @Test
    void longTextShrinksToFitAndGrowsBackWhenRoomReturns() throws Exception {
        onFx(() -> {
            Font original = Font.font(30);
            Text text = new Text("A text far too long for a narrow column");
            text.setFont(original);

            DynamicFontSizeTextUtil.adjustFontSizeToFitWidth(text, 200);
            // prefWidth(-1) is the text's width at its current font.
            assertTrue(text.prefWidth(-1) <= 200, "width " + text.prefWidth(-1));
            assertTrue(text.getFont().getSize() < 30);

            DynamicFontSizeTextUtil.adjustFontSizeToFitWidth(text, 5000);
            // Equality with the first Font shows the text grows back to exactly its starting size,
            // not beyond it.
            assertEquals(original, text.getFont());
            return null;
        });
    }
}
