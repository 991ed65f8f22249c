/*
 * Restores a stage's saved size and position from WindowPreferences, fitted into the visual bounds
 * of the screen the saved rectangle lies on. It then binds the four preference values to the
 * stage, so later moves and resizes flow back into them. Call setup before the stage is used and
 * tearDown to release the bindings; while bound, the preference values follow the stage and can't
 * be set directly.
 */
package tasty.javafx.manager;

import javafx.collections.ObservableList;
import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;

import lombok.extern.slf4j.Slf4j;

import tasty.common.util.CollectionUtil;
import tasty.javafx.preference.WindowPreferences;

@Slf4j
public class SimpleWindowManager {
  private final WindowPreferences windowPreferences;

  public SimpleWindowManager(WindowPreferences windowPreferences) {
    this.windowPreferences = windowPreferences;
  }

  public void setup(Stage stage) {
    log.debug("setup");

    // Loading must come before binding, because bind copies the stage's current size and position
    // into the preferences at once and would overwrite the saved values.
    loadPreviousDimensions(stage);

    windowPreferences.width.valueProperty().bind(stage.widthProperty());
    windowPreferences.height.valueProperty().bind(stage.heightProperty());
    windowPreferences.posX.valueProperty().bind(stage.xProperty());
    windowPreferences.posY.valueProperty().bind(stage.yProperty());
  }

  private void loadPreviousDimensions(Stage stage) {
    double width = windowPreferences.width.getValue();
    double height = windowPreferences.height.getValue();
    double x = windowPreferences.posX.getValue();
    double y = windowPreferences.posY.getValue();

    log.debug("Pref values ({}, {}) [{}, {}]", x, y, width, height);

    Screen current = getCurrentScreen(x, y, width, height);
    Rectangle2D visualBounds = current.getVisualBounds();

    // Size is shrunk to fit the screen's visual bounds, then the origin is pushed inward; for
    // example bounds 0 to 1920, width 800 and saved x 1500 give a right edge of 2300, so x becomes
    // 1120.
    double fittedWidth = Math.min(visualBounds.getWidth(), width);
    double fittedHeight = Math.min(visualBounds.getHeight(), height);
    double fittedX = x;
    if (fittedX < visualBounds.getMinX()) {
      fittedX = visualBounds.getMinX();
    }
    if (fittedX + fittedWidth > visualBounds.getMaxX()) {
      fittedX = visualBounds.getMaxX() - fittedWidth;
    }
    double fittedY = y;
    if (fittedY < visualBounds.getMinY()) {
      fittedY = visualBounds.getMinY();
    }
    if (fittedY + fittedHeight > visualBounds.getMaxY()) {
      fittedY = visualBounds.getMaxY() - fittedHeight;
    }

    log.debug("Calc'd values ({}, {}) [{}, {}]", fittedX, fittedY, fittedWidth, fittedHeight);

    stage.setWidth(fittedWidth);
    stage.setHeight(fittedHeight);
    // A NaN x or y means there is no usable saved position, so the stage is only sized and then
    // centered.
    if (!Double.isNaN(x) && !Double.isNaN(y)) {
      log.debug("x, y");
      stage.setX(fittedX);
      stage.setY(fittedY);
    } else {
      log.debug("centerOnScreen");
      stage.centerOnScreen();
    }
  }

  /**
   * Picks the first screen that overlaps the rectangle, and falls back to the primary screen when
   * none does.
   */
  private static Screen getCurrentScreen(double x, double y, double width, double height) {
    ObservableList<Screen> screensForRectangle =
        Screen.getScreensForRectangle(x, y, width, height);
    if (CollectionUtil.isPresent(screensForRectangle)) {
      return screensForRectangle.get(0);
    } else {
      return Screen.getPrimary();
    }
  }

  /**
   * While setup's bindings are active this follows the stage's live width.
   */
  public double getWidth() {
    return windowPreferences.width.getValue();
  }

  public double getHeight() {
    return windowPreferences.height.getValue();
  }

  public void tearDown(Stage stage) {
    windowPreferences.width.valueProperty().unbind();
    windowPreferences.height.valueProperty().unbind();
    windowPreferences.posX.valueProperty().unbind();
    windowPreferences.posY.valueProperty().unbind();
  }
}
