/*
 * Restart prompt: yes calls resetBoards on game.controller, and either button closes the popup
 * first.
 */
package unnamed;

/**
 * Asks whether to restart the running game.
 */
public class RestartScreen extends Actor {
    public RestartScreen(final YatzyGame game, DiceBoard player1, DiceBoard bot, DiceBoard player2) {
        title = "Restart the game?";
        addButton("yes", () -> game.controller.resetBoards());
        addButton("no", () -> { });
    }
}
