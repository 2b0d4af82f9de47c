/*
 * Holds running Actions and shown popups. act updates each action once per frame step and drops
 * those that return true. draw paints the popups in list order, so the last one shown is on top
 * and is the one onTap uses.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Runs the actions started on it each frame step and holds the popups shown on it, which are drawn
 * over the screen and take taps first.
 */
public class Stage {
    final ArrayList<Action<?>> actions = new ArrayList<>();
    final ArrayList<Actor> popups = new ArrayList<>();

    void add(Action<?> action) {
        actions.add(action);
    }

    public void act(float delta) {
        // Loops over a copy, so actions started during the step first run on the next step.
        for (Action<?> action : new ArrayList<>(actions)) {
            if (action.update(delta)) actions.remove(action);
        }
    }

    /**
     * The topmost popup takes the tap; false when no popup is shown.
     */
    public boolean onTap(float x, float y) {
        if (popups.isEmpty()) return false;
        return popups.get(popups.size() - 1).onTap(x, y);
    }

    public void draw(Batch batch, Font font) {
        for (Actor popup : new ArrayList<>(popups)) {
            popup.draw(batch, font);
        }
    }

    public void clear() {
        actions.clear();
        popups.clear();
    }
}
