/*
 * Base for steps driven by game time: start hands the action to a Stage, whose act calls update
 * once per frame step until it returns true. The first update runs begin, each update runs act,
 * and stop makes the next update return true so the stage drops the action.
 */
package unnamed;

/**
 * Something that runs over game time on a Stage, stepped by the frame step until it ends.
 */
public abstract class Action<T> {
    private Listener listener;
    private boolean started;
    private boolean finished;

    @SuppressWarnings("unchecked")
    public T setListener(Listener listener) {
        this.listener = listener;
        // The unchecked cast holds only when a subclass passes its own type as T, as Sequence and
        // Tween do, which lets setter calls be chained.
        return (T) this;
    }

    public void start(Stage runner) {
        runner.add(this);
    }

    /**
     * Ends the action where it is, without telling its listener.
     */
    public void stop() {
        finished = true;
    }

    /**
     * Steps the action; true once it has ended, its listener then told once.
     */
    public boolean update(float delta) {
        if (finished) return true;
        if (!started) {
            started = true;
            begin();
        }
        if (act(delta)) {
            finished = true;
            if (listener != null) listener.onEvent(0, this);
        }
        return finished;
    }

    /**
     * Makes the action play again from its first step.
     */
    void restart() {
        started = false;
        finished = false;
    }

    protected void begin() {
    }

    protected abstract boolean act(float delta);
}
