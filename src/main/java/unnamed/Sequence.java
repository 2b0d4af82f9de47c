/*
 * An Action that drives child actions in groups. Each frame step it updates every member of the
 * current group. Once all members report done, the next group starts on the following step. begin,
 * run on the first update, resets the position, the start delay and the repeat count.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Runs its steps one after another, after an optional delay; a step begun with beginParallel and
 * closed with end runs several actions at once. repeat(n, d) plays it n more times, d apart.
 */
public class Sequence extends Action<Sequence> {
    private final ArrayList<ArrayList<Action<?>>> steps = new ArrayList<>();
    private ArrayList<Action<?>> parallel;
    private float delay, wait, repeatDelay;
    private int repeats, repeatsLeft, index;

    public static Sequence create() {
        return new Sequence();
    }

    public Sequence add(Action<?> action) {
        // While a parallel group is open, added actions join it; otherwise each one becomes its
        // own step. beginParallel already placed the group in steps, so its position is fixed
        // there.
        if (parallel != null) {
            parallel.add(action);
        } else {
            ArrayList<Action<?>> step = new ArrayList<>();
            step.add(action);
            steps.add(step);
        }
        return this;
    }

    public Sequence beginParallel() {
        parallel = new ArrayList<>();
        steps.add(parallel);
        return this;
    }

    public Sequence end() {
        parallel = null;
        return this;
    }

    public Sequence delay(float seconds) {
        delay += seconds;
        return this;
    }

    public Sequence repeat(int count, float delay) {
        repeats = count;
        repeatDelay = delay;
        return this;
    }

    @Override
    protected void begin() {
        index = 0;
        wait = delay;
        repeatsLeft = repeats;
    }

    @Override
    protected boolean act(float delta) {
        if (wait > 0) {
            wait -= delta;
            if (wait > 0) return false;
        }
        if (index < steps.size()) {
            boolean done = true;
            for (Action<?> action : steps.get(index)) {
                // &= still calls update on every member, so members keep running while another is
                // unfinished; members that have finished just return true again.
                done &= action.update(delta);
            }
            if (!done || ++index < steps.size()) return false;
        }
        if (repeatsLeft > 0) {
            repeatsLeft--;
            index = 0;
            // A repeat waits repeatDelay, not the start delay, and restarts each child so its
            // begin runs again: repeat(2, 0.5) of one 1 s tween plays three times, about 4 s in
            // all.
            wait = repeatDelay;
            for (ArrayList<Action<?>> step : steps) {
                for (Action<?> action : step) action.restart();
            }
            return false;
        }
        return true;
    }
}
