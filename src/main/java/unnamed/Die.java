/*
 * A die sprite that draws either its current face or a cycling roll frame. roll puts a one-off
 * Action on the running game's stage, and the stage's frame steps advance it. When the action
 * ends, value is set, moving clears and the RollListener is told, all in that same step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * One die: shows its face, or its roll frames while it rolls.
 */
public class Die extends Sprite {
    private static final Random RANDOM = new Random();
    private static final float ROLL_TIME = 0.6f, FRAME_TIME = 0.1f;

    public interface RollListener {
        void onRoll(int value);
    }

    private final ArrayList<Sprite> frames = new ArrayList<>();
    private final HashMap<Integer, Sprite> faces;
    public int value = 1;
    private boolean locked;
    private boolean moving;
    private int frame;
    public Action<?> animation = Sequence.create();

    public Die(Atlas rollFrames, HashMap<Integer, Sprite> faces) {
        // The die takes face 1's size and position. faces must hold every value from 1 to 6,
        // because draw looks up the current value.
        super(faces.get(1));
        for (String name : rollFrames.regions.keySet()) {
            frames.add(rollFrames.getSprite(name));
        }
        this.faces = faces;
    }

    /**
     * Rolls for ROLL_TIME, then lands on face, or on a random face when face is 0, and reports it.
     */
    public void roll(final int face, final RollListener listener) {
        moving = true;
        animation = new Action<Object>() {
            private float time;

            @Override
            protected boolean act(float delta) {
                time += delta;
                // A frame lasts 0.1 s and the frames wrap: with 4 frames, time 0.35 shows frame 3
                // and time 0.45 shows frame 0. The roll lands once time reaches 0.6 s, about 36
                // steps at 1/60 s.
                frame = (int) (time / FRAME_TIME) % frames.size();
                if (time < ROLL_TIME) return false;
                value = face == 0 ? RANDOM.nextInt(6) + 1 : face;
                moving = false;
                listener.onRoll(value);
                return true;
            }
        };
        animation.start(((YatzyGame) Registry.pool.obtain()).stage);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Sprite getSprite() {
        return this;
    }

    public void setOffset(float y) {
        setY(y);
    }

    @Override
    public void draw(Batch batch) {
        Sprite image = new Sprite(moving ? frames.get(frame) : faces.get(value));
        image.setSize(width, height);
        image.scaleX = scaleX;
        image.scaleY = scaleY;
        image.alpha = alpha;
        batch.draw(image, x, y);
    }
}
