/*
 * Plain data for one drawable box: the position of its bottom-left corner in the y-up frame, its
 * size, alpha and scale. The fields are package-private, so Batch, Tween and Die read and write
 * them directly.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

/**
 * An image of one named atlas region, with position, size, alpha and a scale about its centre.
 */
public class Sprite {
    public final String name;
    float x, y, width, height;
    float alpha = 1f;
    float scaleX = 1f, scaleY = 1f;

    public Sprite(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public Sprite(Sprite other) {
        this(other.name, other.width, other.height);
        setPosition(other.x, other.y);
        alpha = other.alpha;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Rectangle2D.Float getBounds() {
        // Bounds use the unscaled size, so a sprite drawn scaled still takes taps over its full
        // width and height; each call makes a new rectangle.
        return new Rectangle2D.Float(x, y, width, height);
    }

    public void draw(Batch batch) {
        batch.draw(this, x, y);
    }
}
