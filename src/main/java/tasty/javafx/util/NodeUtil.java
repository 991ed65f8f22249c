/*
 * Helpers for building JavaFX nodes inline, where the builder-style methods return the node they
 * were given or built so calls can be chained. Lookups find a node by id within a given
 * collection.
 */
package tasty.javafx.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;

public final class NodeUtil {
  private NodeUtil() {}

  public static <T extends Node> T addStyleClass(T node, String... styleClasses) {
    // Appends to the style class list, so a class that is already present is added again.
    node.getStyleClass().addAll(styleClasses);
    return node;
  }

  public static <T extends Node> T build(T target, Consumer<T> consumer) {
    consumer.accept(target);
    return target;
  }

  public static <T extends Node> T build(Supplier<T> targetSupplier) {
    return targetSupplier.get();
  }

  public static <T extends Node> T buildWith(Supplier<T> targetSupplier, Consumer<T> consumer) {
    return build(targetSupplier.get(), consumer);
  }

  public static <T extends Node & Toggle> T buildModeToggle(T toggle, ToggleGroup toggleGroup) {
    toggle.setToggleGroup(toggleGroup);
    // A selected toggle is disabled and can't be clicked off, so the group keeps its selection
    // until another toggle is chosen; the bound disable property can no longer be set directly.
    toggle.disableProperty().bind(toggle.selectedProperty());
    return toggle;
  }

  public static <T extends Node> T unmanage(T target) {
    // The parent's layout skips unmanaged nodes, so their position and size must be set by hand.
    target.setManaged(false);
    return target;
  }

  public static List<Node> unmanage(Node... targets) {
    return unmanage(Arrays.asList(targets));
  }

  public static List<Node> unmanage(List<Node> targets) {
    targets.forEach(NodeUtil::unmanage);
    return targets;
  }

  public static Optional<Node> findByIdOpt(Collection<Node> nodes, String id) {
    if (null == id) {
      return Optional.empty();
    } else {
      // Only the given nodes are checked, not their descendants, and a null id matches nothing.
      return nodes.stream().filter(node -> id.equals(node.getId())).findAny();
    }
  }

  public static <T extends Node> Optional<T> findByIdOpt(
      Collection<Node> nodes, String id, Class<T> clazz) {
    // A match of another type throws ClassCastException.
    return findByIdOpt(nodes, id).map(clazz::cast);
  }

  public static <T extends Node> T findById(Collection<Node> nodes, String id, Class<T> clazz) {
    // Throws NoSuchElementException when no node has the id.
    return findByIdOpt(nodes, id, clazz).get();
  }

  public static <T extends Node> T withAccessibilityId(T target, String id) {
    // The string goes into the accessible role description, not the node's id.
    target.setAccessibleRoleDescription(id);
    return target;
  }
}
