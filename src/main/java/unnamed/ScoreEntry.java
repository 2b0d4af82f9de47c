/*
 * A score-card box that draws its score text centred across its width, the text's top 50 units
 * above its bottom edge. The key is kept apart from the text and stays null until setKey is
 * called; getValue and getText return the same text.
 */
package unnamed;

/**
 * One box of a score card: its mark (the key, "1".."6", "3x", "4x", "H", "s", "l", "?", "y") and
 * the score it shows.
 */
public class ScoreEntry extends Sprite {
    private final Font font;
    private String key;
    private String text;

    public ScoreEntry(Sprite sprite, String text, Font font) {
        super(sprite);
        this.text = text;
        this.font = font;
    }

    public void setKey(String mark) {
        this.key = mark;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String score) {
        this.text = score;
    }

    public String getValue() {
        return text;
    }

    public String getText() {
        return text;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        font.drawText(batch, text, x, y + 50, width, 1, false);
    }
}
