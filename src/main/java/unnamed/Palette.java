/*
 * Shared colours parsed from hex strings: LABEL is used for the toast text and SCORE for popup
 * titles.
 */
package unnamed;

import java.awt.Color;

/**
 * The colours the score cards are drawn in.
 */
public final class Palette {
    public static final Color LABEL = Color.decode("#f4e3b5");
    public static final Color SCORE = Color.decode("#ffd24a");

    private Palette() {
    }
}
