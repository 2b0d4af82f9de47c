/*
 * Defeat popup; its OK button switches the game to the menu screen after the popup has hidden
 * itself.
 */
package unnamed;

/**
 * Told to the player whom the bot beat; OK returns to the menu.
 */
public class LoseScreen extends Actor {
    public LoseScreen(final YatzyGame game) {
        title = "The bot wins!";
        addButton("OK", () -> game.setScreen(game.menuScreen));
    }
}
