/*
 * Helpers shared by the tests to build a game, advance time, tap sprites, set dice and find the
 * open popup.
 */
package unnamed;

import java.util.prefs.Preferences;

/**
 * Drives a game headless as the window does: taps in screen coordinates, time through the frame
 * step.
 */
final class Play {
    private Play() {
    }

    static YatzyGame newGame(boolean vsBot) {
        // Timer.tasks is cleared so tasks left by an earlier test do not fire in this game.
        Timer.tasks.clear();
        YatzyGame game = new YatzyGame();
        // A separate user node keeps test counters apart from the game's own data; they persist
        // between runs.
        game.prefs = Preferences.userRoot().node("unnamed/yatzy-test");
        tap(game, Play.button(game.menuScreen, vsBot ? 0 : 1));
        return game;
    }

    static void step(YatzyGame game, float seconds) {
        // Time advances in whole 1/60 s frames, so 1.1 s gives 66 render calls.
        for (int i = 0; i < Math.round(seconds * 60); i++) game.render(1 / 60f);
    }

    static boolean tap(YatzyGame game, Sprite sprite) {
        // Taps the centre of the sprite. The result is whatever game.tap returns.
        return game.tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
    }

    static Sprite button(Actor popup, int index) {
        return popup.buttons.get(index);
    }

    static void setDice(DiceBoard board, int... values) {
        // Only the first five values are read; fewer than five throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) board.dice[i].value = values[i];
    }

    static Actor popup(YatzyGame game) {
        // The last popup in the list is the topmost; null when none is open.
        return game.stage.popups.isEmpty() ? null : game.stage.popups.get(game.stage.popups.size() - 1);
    }
}
