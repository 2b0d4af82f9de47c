/*
 * Six size fields, each 0 until set.
 */
package unnamed;

/**
 * Something laid out in a Cell, with its size limits.
 */
public class Widget {
    public float minWidth, minHeight, prefWidth, prefHeight, maxWidth, maxHeight;
}
