/*
 * Drives the settings, exit and menu dialogs over a game in progress. gameWithOneBoxScored rolls,
 * scores Chance, waits 3 s for the bot's turn and rolls again, leaving a lock, a score and a
 * chosen box for a restart to clear. Buttons are read from the topmost popup; in these dialogs
 * index 0 confirms and index 1 refuses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DialogsTest {

    private static YatzyGame gameWithOneBoxScored() {
        YatzyGame game = Play.newGame(true);
        YatzyScreen s = game.controller;
        Play.tap(game, s.rollButton);
        Play.step(game, 1.1f);
        Play.tap(game, s.player1.boxChance);
        Play.step(game, 3f);
        Play.tap(game, s.rollButton);
        Play.step(game, 1.1f);
        return game;
    }

    @Test
    public void theSettingsDialogRestartsTheGame() {
        YatzyGame game = gameWithOneBoxScored();
        YatzyScreen s = game.controller;
        Play.tap(game, s.player1.dice[0]);
        assertTrue(s.player1.dice[0].isLocked());

        Play.tap(game, s.settingButton);
        assertTrue(Play.popup(game) instanceof RestartScreen);
        // Confirming the restart closes the popup, clears both cards, scores, locks and rolls, and
        // gives the first move to player1.
        Play.tap(game, Play.button(Play.popup(game), 0));

        assertNull(Play.popup(game));
        assertTrue(s.player1.chosen.isEmpty() && s.bot.chosen.isEmpty());
        assertEquals(0, s.player1.score + s.bot.score);
        assertFalse(s.player1.usedChance);
        assertFalse(s.player1.dice[0].isLocked());
        assertEquals(3, s.rollsLeft);
        assertTrue(s.player1.active);
        assertFalse(s.bot.active);
    }

    @Test
    public void refusedDialogsLeaveTheGameAndBackReachesTheMenu() {
        YatzyGame game = gameWithOneBoxScored();
        YatzyScreen s = game.controller;
        int score = s.player1.score, rolls = s.player1.rollCount;

        Play.tap(game, s.settingButton);
        // Refusing the restart closes the dialog and leaves the game untouched.
        Play.tap(game, Play.button(Play.popup(game), 1));
        assertNull(Play.popup(game));

        // Back opens the exit dialog. After refusing it, a second back opens another, which a tap
        // outside closes without the tap reaching the roll button.
        game.screen.onBackPressed();
        assertTrue(Play.popup(game) instanceof ExitScreen);
        Play.tap(game, Play.button(Play.popup(game), 1));
        game.screen.onBackPressed();
        Play.tap(game, s.rollButton);
        assertNull("a tap outside closes it", Play.popup(game));
        assertEquals("and does not reach the game", rolls, s.player1.rollCount);
        assertEquals(score, s.player1.score);
        assertEquals(1, s.player1.chosen.size());

        // The back button shows the menu. Its second button restarts on the same screen as a
        // two-player game with an empty card.
        Play.tap(game, s.backButton);
        assertSame(game.menuScreen, game.screen);
        Play.tap(game, Play.button(game.menuScreen, 1));
        assertSame(s, game.screen);
        assertTrue(game.multiplayer);
        assertTrue(s.player1.chosen.isEmpty());
    }
}
