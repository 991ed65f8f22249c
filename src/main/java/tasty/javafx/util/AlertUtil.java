/*
 * Builds JavaFX alerts that share one optional owner window held in a static field. error, info,
 * warn, errorWithDetail and exception show their alert with showAndWait and return it once it is
 * closed, while create returns the alert unshown.
 */
package tasty.javafx.util;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.TextArea;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import tasty.javafx.control.ExceptionAlert;

/**
 * The single constant leaves the type as a holder for static members.
 */
public enum AlertUtil {
    $;

    /**
     * Set by the application; when non-null, every alert made here is owned by it. initOwner only
     * works before an alert is first shown.
     */
    public static Window window;

    public static Alert create(AlertType alertType, String message) {
        Alert alert = new Alert(alertType, message);
        if (null != window) {
            alert.initOwner(window);
        }
        // Alerts from create have no window decoration, unlike those from errorWithDetail and
        // exception.
        alert.initStyle(StageStyle.UNDECORATED);
        return alert;
    }

    public static Alert error(String message) {
        Alert alert = create(AlertType.ERROR, message);
        alert.showAndWait();
        return alert;
    }

    public static Alert info(String message) {
        Alert alert = create(AlertType.INFORMATION, message);
        alert.showAndWait();
        return alert;
    }

    public static Alert warn(String message) {
        Alert alert = create(AlertType.WARNING, message);
        alert.showAndWait();
        return alert;
    }

    public static Alert errorWithDetail(String header, String message, String detail) {
        Alert alert = new Alert(AlertType.ERROR);
        if (null != window) {
            alert.initOwner(window);
        }
        alert.setTitle("Error");
        alert.setHeaderText(header);
        alert.setContentText(message);

        alert.getDialogPane().setPrefWidth(600);

        TextArea textArea = new TextArea(detail);
        textArea.setEditable(false);
        textArea.setWrapText(true);

        // The detail text sits in a read-only, wrapping area that stays collapsed until the user
        // expands it.
        alert.getDialogPane().setExpandableContent(textArea);

        alert.showAndWait();
        return alert;
    }

    public static Alert exception(Throwable throwable) {
        Alert alert = new ExceptionAlert(throwable);
        if (null != window) {
            alert.initOwner(window);
        }
        alert.showAndWait();
        return alert;
    }
}
