/*
 * Copies the given sprite's name, size, position and scale, then sets alpha to 0.
 */
package unnamed;

/**
 * A mark over a chosen box; it starts transparent and is faded in by a tween.
 */
public class Banner extends Sprite {
    public Banner(Sprite sprite) {
        super(sprite);
        alpha = 0;
    }
}
