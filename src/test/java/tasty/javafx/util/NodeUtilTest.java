/*
 * Tests NodeUtil helpers: toggles in a shared group stay selected while chosen, and the builder,
 * id-lookup, unmanage, style-class and accessibility helpers act on the nodes given. Each test
 * body runs inside onFx and returns null as its value.
 */
package tasty.javafx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasty.javafx.JavaFxTestSupport.onFx;

import java.util.List;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;

import org.junit.jupiter.api.Test;

class NodeUtilTest {
    @Test
    void selectedModeToggleIsDisabledSoItStaysSelected() throws Exception {
        onFx(() -> {
            ToggleGroup group = new ToggleGroup();
            ToggleButton draw = NodeUtil.buildModeToggle(new ToggleButton("draw"), group);
            ToggleButton erase = NodeUtil.buildModeToggle(new ToggleButton("erase"), group);

            draw.fire();
            // A second fire would normally deselect a toggle, but ToggleButton.fire does nothing
            // while the button is disabled, so draw stays selected.
            draw.fire();
            assertTrue(draw.isSelected());
            assertTrue(draw.isDisabled());

            // Selecting erase deselects draw through the group, which also re-enables draw.
            erase.fire();
            assertFalse(draw.isSelected());
            assertFalse(draw.isDisabled());
            return null;
        });
    }

    @Test
    void buildersAndFindersActOnWhatTheyName() throws Exception {
        onFx(() -> {
            Label title = NodeUtil.buildWith(Label::new, label -> label.setId("title"));
            Label other = NodeUtil.build(new Label(), label -> label.setId("other"));
            // other comes first, so findById must match by id rather than by position.
            List<Node> nodes = List.of(other, title);

            assertSame(title, NodeUtil.findById(nodes, "title", Label.class));
            assertEquals(Optional.empty(), NodeUtil.findByIdOpt(nodes, "missing"));
            // A null id gives an empty result instead of matching anything.
            assertEquals(Optional.empty(), NodeUtil.findByIdOpt(nodes, null));

            NodeUtil.unmanage(title, other);
            assertFalse(title.isManaged());
            assertFalse(other.isManaged());
            assertTrue(NodeUtil.addStyleClass(title, "big").getStyleClass().contains("big"));
            // The id is stored as the accessible role description, and the same node is returned.
            assertEquals("save", NodeUtil.withAccessibilityId(title, "save").getAccessibleRoleDescription());
            return null;
        });
    }
}
