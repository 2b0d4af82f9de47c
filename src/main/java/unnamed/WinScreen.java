/*
 * Victory popup with one OK button that switches to the menu screen.
 */
package unnamed;

/**
 * Told to the player who beat the bot; OK returns to the menu.
 */
public class WinScreen extends Actor {
    public WinScreen(final YatzyGame game) {
        title = "You win!";
        addButton("OK", () -> game.setScreen(game.menuScreen));
    }
}
