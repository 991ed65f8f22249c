/*
 * Builds the whole error dialog in its constructor from one throwable, so callers only need to
 * show it.
 */
package tasty.javafx.control;

import java.io.PrintWriter;
import java.io.StringWriter;

import javafx.scene.control.Alert;
import javafx.scene.control.TextArea;

/**
 * Error alert showing the throwable's message, with its stack trace as expandable detail.
 */
public class ExceptionAlert extends Alert {
    public ExceptionAlert(Throwable throwable) {
        super(AlertType.ERROR);
        String message = throwable.getMessage();
        // A throwable without a message shows its toString, for example
        // java.lang.IllegalStateException alone, so the content is never left empty.
        setContentText(null != message ? message : throwable.toString());

        getDialogPane().setPrefWidth(600);

        StringWriter stackTrace = new StringWriter();
        // The trace, with any causes, is written into a string instead of to stderr, so the text
        // area can show it.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        TextArea textArea = new TextArea(stackTrace.toString());
        textArea.setEditable(false);
        textArea.setWrapText(true);

        getDialogPane().setExpandableContent(textArea);
    }
}
