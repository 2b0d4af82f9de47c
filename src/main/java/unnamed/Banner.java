package unnamed;

/**
 * A mark over a chosen box; it starts at scale 0 and is grown by a tween.
 */
public class Banner extends Sprite {
    public Banner(Sprite sprite) {
        super(sprite);
        scaleX = 0;
        scaleY = 0;
    }
}
