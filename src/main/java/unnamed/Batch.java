/*
 * Software renderer. begin creates a Graphics2D on the frame image and clears it, draw paints
 * sprites through it, and end disposes it; Launcher then scales the finished image into the
 * window. Font draws through the same package-level g, so all drawing must fall between begin and
 * end.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws into one 720 x 1280 frame, y up from the bottom left. Atlas regions have no art: each is
 * drawn as a plain box of its size with its name in it.
 */
public class Batch {
    public static final int WIDTH = 720, HEIGHT = 1280;
    private static final java.awt.Font LABEL_FONT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 14);

    public final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
    Graphics2D g;

    public void begin() {
        g = frame.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(1.5f));
        g.setColor(new Color(24, 70, 48));
        g.fillRect(0, 0, WIDTH, HEIGHT);
    }

    public void end() {
        g.dispose();
    }

    public void draw(Sprite s, float x, float y) {
        draw(s, x, y, s.width, s.height);
    }

    public void draw(Sprite s, float x, float y, float width, float height) {
        // Scale shrinks or grows the box about its centre. A 200 x 80 sprite at (120, 480) with
        // scale 0.5 becomes 100 x 40, with left 170 and, flipped to y-down, top 1280 − (480 + 60)
        // = 740. Alpha above 1 counts as 1.
        float w = width * s.scaleX, h = height * s.scaleY;
        if (w <= 0 || h <= 0 || s.alpha <= 0) return;
        int left = Math.round(x + (width - w) / 2);
        int top = Math.round(HEIGHT - (y + (height + h) / 2));
        int a = Math.round(255 * Math.min(1f, s.alpha));
        g.setColor(new Color(44, 96, 70, a * 230 / 255));
        g.fillRect(left, top, Math.round(w), Math.round(h));
        g.setColor(new Color(255, 255, 255, a * 150 / 255));
        g.drawRect(left, top, Math.round(w), Math.round(h));
        g.setFont(LABEL_FONT);
        g.setColor(new Color(255, 255, 255, a * 120 / 255));
        g.drawString(s.name, left + 4, top + 15);
    }
}
