/*
 * Popup base. addButton pairs each label sprite with its Runnable by list index and re-runs
 * relayout. show and hide add the actor to a Stage's popup list and remove it. onTap matches the
 * tap point against each button's bounds. All coordinates are y-up in the 720 x 1280 frame, the
 * same as Sprite.getBounds.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A panel with a title and a row of buttons, shown over a screen on a Stage: the base of the
 * popups. A tap on a button closes it and runs the button's action; a tap outside closes it.
 */
public class Actor extends Widget {
    public String title = "";
    public final Sprite panel = new Sprite("panel", 560, 400);
    public final ArrayList<Sprite> buttons = new ArrayList<>();
    public final ArrayList<Runnable> actions = new ArrayList<>();
    public Stage stage;

    public void addButton(String label, Runnable action) {
        buttons.add(new Sprite(label, 200, 80));
        actions.add(action);
        relayout();
    }

    /**
     * Centres the panel on the screen and spreads the buttons evenly along its foot.
     */
    public void relayout() {
        panel.setPosition((Batch.WIDTH - panel.getWidth()) / 2, (Batch.HEIGHT - panel.getHeight()) / 2);
        // Each button gets an equal slot of the panel width: with two 200-wide buttons the slot is
        // 280 and each button sits 40 in from its slot's left, at x 120 and 400 when the panel is
        // at 80. max(1, …) keeps an empty list from dividing by zero.
        float step = panel.getWidth() / Math.max(1, buttons.size());
        for (int i = 0; i < buttons.size(); i++) {
            Sprite button = buttons.get(i);
            button.setPosition(panel.getX() + step * i + (step - button.getWidth()) / 2, panel.getY() + 40);
        }
    }

    public void show(Stage stage) {
        this.stage = stage;
        stage.popups.add(this);
    }

    public void hide() {
        if (stage != null) stage.popups.remove(this);
    }

    public boolean onTap(float x, float y) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).getBounds().contains(x, y)) {
                // Hidden before the action runs, so an action that shows another popup or changes
                // screen does so with this one already off the stage.
                hide();
                actions.get(i).run();
                return true;
            }
        }
        if (!panel.getBounds().contains(x, y)) hide();
        return true;
    }

    public void draw(Batch batch, Font font) {
        panel.draw(batch);
        font.setColor(Palette.SCORE);
        font.drawText(batch, title, panel.getX(), panel.getY() + panel.getHeight() - 60, panel.getWidth(), 1, false);
        for (Sprite button : buttons) {
            button.draw(batch);
            font.drawText(batch, button.name, button.getX(), button.getY() + 60, button.getWidth(), 1, false);
        }
    }
}
