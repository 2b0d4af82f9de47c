/*
 * Wraps a sans-serif AWT font and a colour; drawText paints through the Batch's Graphics2D, so it
 * works only between batch.begin and batch.end.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/**
 * A text face in one colour, drawn into the batch's frame.
 */
public class Font {
    private final java.awt.Font face;
    private final FontMetrics metrics;
    private Color color = Color.WHITE;

    public Font(int style, int size) {
        face = new java.awt.Font(java.awt.Font.SANS_SERIF, style, size);
        // The metrics come from a throwaway 1 x 1 image, so widths and line height can be measured
        // before any frame is drawn.
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(face);
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setColor(float r, float g, float b, float a) {
        this.color = new Color(r, g, b, a);
    }

    public float getLineHeight() {
        return metrics.getHeight();
    }

    /**
     * Draws the text with its top at y; align 1 centres it in width, anything else starts it at x.
     * The text is not wrapped.
     */
    public void drawText(Batch batch, String text, float x, float y, float width, int align, boolean wrap) {
        float left = align == 1 ? x + (width - metrics.stringWidth(text)) / 2 : x;
        batch.g.setFont(face);
        batch.g.setColor(color);
        // y is the text's top in y-up units; 1280 − y turns it into a y-down top, and adding the
        // ascent gives the baseline that drawString expects.
        batch.g.drawString(text, Math.round(left), Math.round(Batch.HEIGHT - y + metrics.getAscent()));
    }
}
