/*
 * Tests the static alert helpers by showing each dialog on the JavaFX thread, pressing OK from a
 * queued task, then checking type, texts, owner, stage style and the expandable detail.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasty.javafx.JavaFxTestSupport.onFx;

import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AlertUtilTest {
    /**
     * Style of the dialog's stage, read while that dialog was open.
     */
    private StageStyle shownStyle;

    @AfterEach
    void clearOwner() {
        // AlertUtil.window is shared static state, so it is reset to stop the owner carrying over
        // into other tests.
        AlertUtil.window = null;
    }

    /**
     * Presses OK on the dialog that the call shows, so showAndWait returns.
     */
    private Alert showAndClose(Supplier<Alert> call) {
        // Queued before the call because showAndWait blocks this JavaFX task in a nested event
        // loop; the queued task runs inside that loop once the dialog window exists, and pressing
        // OK lets the call return.
        Platform.runLater(() -> {
            // Finds the dialog as the first open window whose scene root is a DialogPane.
            Stage dialog = (Stage) Window.getWindows().stream()
                    .filter(window -> window.getScene().getRoot() instanceof DialogPane)
                    .findFirst().orElseThrow();
            // The style is read here, while the dialog's stage is still open, rather than after
            // the call returns.
            shownStyle = dialog.getStyle();
            DialogPane pane = (DialogPane) dialog.getScene().getRoot();
            ((Button) pane.lookupButton(ButtonType.OK)).fire();
        });
        return call.get();
    }

    @Test
    void alertsShowTheirTypeAndTextOwnedByTheWindow() throws Exception {
        onFx(() -> {
            Stage owner = new Stage();
            owner.setScene(new Scene(new Pane()));
            owner.show();
            // Set before any alert, so every helper below takes it as owner.
            AlertUtil.window = owner;

            Alert info = showAndClose(() -> AlertUtil.info("saved"));
            assertEquals(AlertType.INFORMATION, info.getAlertType());
            assertEquals("saved", info.getContentText());
            assertSame(owner, info.getOwner());
            // The plain helpers show undecorated dialogs, while the detail variant below is
            // expected to be decorated.
            assertEquals(StageStyle.UNDECORATED, shownStyle);
            assertEquals(AlertType.WARNING, showAndClose(() -> AlertUtil.warn("low")).getAlertType());
            assertEquals(AlertType.ERROR, showAndClose(() -> AlertUtil.error("failed")).getAlertType());

            // The three arguments become header, content and expandable text, in that order.
            Alert detail = showAndClose(() -> AlertUtil.errorWithDetail("head", "failed", "trace"));
            assertEquals(AlertType.ERROR, detail.getAlertType());
            assertEquals("head", detail.getHeaderText());
            assertEquals("failed", detail.getContentText());
            assertEquals("trace", ((TextArea) detail.getDialogPane().getExpandableContent()).getText());
            assertEquals(StageStyle.DECORATED, shownStyle);
            assertSame(owner, detail.getOwner());

            Alert exception =
                    showAndClose(() -> AlertUtil.exception(new IllegalStateException("broken")));
            assertEquals(AlertType.ERROR, exception.getAlertType());
            assertEquals("broken", exception.getContentText());
            TextArea stackTrace = (TextArea) exception.getDialogPane().getExpandableContent();
            // The trace includes this class's own frames, so its name shows that the real stack
            // trace was captured; the full text doubles as the failure message.
            assertTrue(stackTrace.getText().contains("AlertUtilTest"), stackTrace.getText());
            assertSame(owner, exception.getOwner());

            // With no message, the content falls back to the exception's class name.
            Alert unnamed = showAndClose(() -> AlertUtil.exception(new IllegalStateException()));
            assertEquals("java.lang.IllegalStateException", unnamed.getContentText());

            // Hides the owner so that no window stays open after the test.
            owner.hide();
            return null;
        });
    }
}
