/*
 * Action.update passes 0 for i and the action itself; stop never calls it.
 */
package unnamed;

/**
 * Told once when an action ends.
 */
public interface Listener {
    void onEvent(int i, Action<?> action);
}
