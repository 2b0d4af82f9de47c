/*
 * Quit prompt: yes ends the JVM through System.exit(0), and no only closes the popup.
 */
package unnamed;

/**
 * Asks whether to quit.
 */
public class ExitScreen extends Actor {
    public ExitScreen(YatzyGame game) {
        title = "Exit the game?";
        addButton("yes", () -> System.exit(0));
        addButton("no", () -> { });
    }
}
