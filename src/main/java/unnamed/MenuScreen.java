/*
 * Both an Actor and the start screen: as a screen it draws its panel each step, and Actor.onTap
 * stands in for InputScreen.onTap. Both buttons set vsBot and multiplayer to opposite values, then
 * switch to game.controller.
 */
package unnamed;

/**
 * The start screen, also shown as a popup: a game against the bot or a two-player game.
 */
public class MenuScreen extends Actor implements InputScreen {
    private final YatzyGame game;

    public MenuScreen(final YatzyGame game) {
        this.game = game;
        title = "Yatzy";
        addButton("vs Bot", () -> start(true));
        addButton("2 Players", () -> start(false));
    }

    private void start(boolean vsBot) {
        game.vsBot = vsBot;
        game.multiplayer = !vsBot;
        game.setScreen(game.controller);
    }

    @Override
    public void render(float delta) {
        draw(game.batch, game.boldFont);
    }
}
