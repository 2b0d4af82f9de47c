/*
 * Two-player result popup whose title is built from the winner name passed in; OK switches to the
 * menu.
 */
package unnamed;

/**
 * Names the winner of a two-player game; OK returns to the menu.
 */
public class MultiWinScreen extends Actor {
    public MultiWinScreen(final YatzyGame game, String winner) {
        title = winner + " wins!";
        addButton("OK", () -> game.setScreen(game.menuScreen));
    }
}
