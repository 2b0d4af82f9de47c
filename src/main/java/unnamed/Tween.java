/*
 * Moves linearly from the target's value at begin to the goal in to. Both setters replace that
 * goal, which starts as {0, 0}. On a Sprite, any type other than 8 or 5 is treated as scale.
 */
package unnamed;

/**
 * Moves one value of a target to a goal over a time. Types: on a Sprite 3 is its x and y scale, 5
 * its alpha, 8 its x; on a DiceBoard 8 is its score.
 */
public class Tween extends Action<Tween> {
    private final Object target;
    private final int type;
    private final float duration;
    private float[] from;
    private float[] to = new float[2];
    private float time;

    private Tween(Object target, int type, float duration) {
        this.target = target;
        this.type = type;
        this.duration = duration;
    }

    public static Tween to(Object target, int type, float duration) {
        return new Tween(target, type, duration);
    }

    public Tween setValue(float value) {
        to = new float[]{value, value};
        return this;
    }

    public Tween setTarget(float a, float b) {
        to = new float[]{a, b};
        return this;
    }

    @Override
    protected void begin() {
        time = 0;
        // from is read when the tween begins, not when it is made, so a tween queued later in a
        // Sequence starts from wherever an earlier step left the value.
        if (target instanceof DiceBoard) {
            from = new float[]{((DiceBoard) target).score, 0};
        } else {
            Sprite s = (Sprite) target;
            from = type == 8 ? new float[]{s.x, 0} : type == 5 ? new float[]{s.alpha, 0} : new float[]{s.scaleX, s.scaleY};
        }
    }

    @Override
    protected boolean act(float delta) {
        time += delta;
        // Progress is clamped to 1, and a duration of zero or less finishes on the first step: an
        // alpha tween from 0 to 1 over 0.5 s reaches 0.5 after 15 steps of 1/60 s.
        float p = duration <= 0 ? 1 : Math.min(1, time / duration);
        float a = from[0] + (to[0] - from[0]) * p, b = from[1] + (to[1] - from[1]) * p;
        if (target instanceof DiceBoard) {
            ((DiceBoard) target).score = Math.round(a);
        } else if (type == 8) {
            ((Sprite) target).x = a;
        } else if (type == 5) {
            ((Sprite) target).alpha = a;
        } else {
            ((Sprite) target).scaleX = a;
            ((Sprite) target).scaleY = b;
        }
        return p >= 1;
    }
}
