/*
 * Demo application that combines the window manager, the canvas helpers and the text-fitting
 * helper in one stage, launched from main.
 */
package tasty.javafx.example;

import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import tasty.javafx.manager.SimpleWindowManager;
import tasty.javafx.preference.WindowPreferences;
import tasty.javafx.util.CanvasUtil;
import tasty.javafx.util.DynamicFontSizeTextUtil;

/**
 * Opens where it was last closed, draws a rounded rectangle and fits a text to the window width.
 */
public class Example extends Application {
    /**
     * The node path is fixed, so each launch reads the geometry that the previous run saved.
     */
    private final SimpleWindowManager windowManager = new SimpleWindowManager(
            new WindowPreferences(Preferences.userRoot().node("tasty/javafx/example")));

    @Override
    public void start(Stage stage) {
        Canvas canvas = new Canvas(360, 200);
        GraphicsContext context = canvas.getGraphicsContext2D();
        context.setFill(Color.STEELBLUE);
        // Places the shape 10 px inside the 360 by 200 canvas on every side, with radius 40.
        CanvasUtil.roundedRectangle(context, 10, 10, 340, 180, 40);
        // The fill paints the path that roundedRectangle has traced, using the fill colour set
        // above.
        context.fill();

        Text text = new Text("Resize the window to fit this text to its width");
        text.setFont(Font.font(36));
        // Subtracting 20 leaves a margin, so a window 500 px wide fits the text into 480 px.
        stage.widthProperty().addListener((observable, oldWidth, newWidth) ->
                DynamicFontSizeTextUtil.adjustFontSizeToFitWidth(text, newWidth.doubleValue() - 20));

        stage.setTitle("tasty.javafx example");
        stage.setScene(new Scene(new StackPane(canvas, text)));
        // Setup runs before show, so the saved size and position are in place when the window
        // first appears.
        windowManager.setup(stage);
        // tearDown on hide stops the manager following the stage, so later geometry changes are
        // not saved.
        stage.setOnHidden(event -> windowManager.tearDown(stage));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
