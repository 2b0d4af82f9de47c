/*
 * Checks how a game ends. The last box decides the winner once, updates the win, loss and
 * games-played counters, and leads back to the menu. It also plays a two-player game to its end,
 * skips a player whose card is full, and checks the order in which the bot chooses boxes.
 * useAllBut leaves only the Yatzy box open, so a single tap decides a game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameEndTest {

    /**
     * Marks the twelve boxes other than boxY as used.
     */
    private static void useAllBut(DiceBoard b) {
        b.used1 = b.used2 = b.used3 = b.used4 = b.used5 = b.used6 = true;
        b.used3x = b.used4x = b.usedFullHouse = b.usedSmallStraight = b.usedLargeStraight = b.usedChance = true;
    }

    @Test
    public void theLastBoxDecidesTheWinnerOnceAndIsCounted() {
        YatzyGame game = Play.newGame(true);
        YatzyScreen s = game.controller;
        useAllBut(s.player1);
        useAllBut(s.bot);
        s.bot.usedY = true;
        s.player1.score = 200;
        s.bot.score = 230;
        // Counters are read first because they persist in the preferences node between runs, so
        // only the change is asserted.
        int wins = game.getWins("P1_VS_Bot1"), losses = game.getLosses("P1_VS_Bot1");
        int played = game.getGamesPlayed(s.player1), botPlayed = game.getGamesPlayed(s.bot);

        Play.tap(game, s.rollButton);
        Play.step(game, 1.1f);
        Play.setDice(s.player1, 4, 4, 4, 4, 4);
        s.refreshBoard(s.player1);
        // Five 4s in boxY end the game: finish() clears pendingTask at once, and 200 + 50 = 250
        // beats the bot's 230.
        Play.tap(game, s.player1.boxY);
        assertNull("finish() stops the turn task", s.pendingTask);
        Play.step(game, 2f);

        assertEquals(250, s.player1.score);
        assertTrue(Play.popup(game) instanceof WinScreen);
        assertEquals(wins + 1, game.getWins("P1_VS_Bot1"));
        assertEquals(losses, game.getLosses("P1_VS_Bot1"));
        assertEquals(played + 1, game.getGamesPlayed(s.player1));
        assertEquals(botPlayed + 1, game.getGamesPlayed(s.bot));
        // Another 8 s of frames must not open a second result popup.
        Play.step(game, 8f);
        assertEquals("declared once", 1, game.stage.popups.size());

        // The win popup's first button returns to the menu.
        Play.tap(game, Play.button(Play.popup(game), 0));
        assertSame(game.menuScreen, game.screen);
    }

    @Test
    public void aTwoPlayerGameRunsToItsEnd() {
        YatzyGame game = Play.newGame(false);
        YatzyScreen s = game.controller;
        DiceBoard previous = null;
        // 26 turns fill both 13-box cards. Each player's first turn uses all three rolls, which
        // fades the button to 0.5. Later turns roll once and take the first placed box.
        for (int turn = 0; turn < 26; turn++) {
            DiceBoard mover = s.player1.active ? s.player1 : s.player2;
            assertFalse(s.player1.active && s.player2.active);
            assertTrue("players alternate", mover != previous);
            for (int roll = 0; roll < (turn < 2 ? 3 : 1); roll++) {
                Play.tap(game, s.rollButton);
                Play.step(game, 1.1f);
            }
            if (turn < 2) assertEquals("the roll button follows the active player", 0.5f, s.rollButton.alpha, 0);
            Play.tap(game, mover.placed.get(0));
            Play.step(game, 0.5f);
            previous = mover;
        }
        assertTrue(s.player1.allBoxesUsed() && s.player2.allBoxesUsed());
        Play.step(game, 1f);
        // The popup title names the higher score, so a tie is not expected here.
        String winner = s.player1.score > s.player2.score ? "Player1" : "Player2";
        assertEquals(winner + " wins!", Play.popup(game).title);
        Play.step(game, 5f);
        assertEquals(1, game.stage.popups.size());
    }

    @Test
    public void aFullCardIsSkipped() {
        YatzyGame game = Play.newGame(false);
        YatzyScreen s = game.controller;
        // With player2's card full, player1 gets the turn again after scoring.
        useAllBut(s.player2);
        s.player2.usedY = true;
        Play.tap(game, s.rollButton);
        Play.step(game, 1.1f);
        Play.tap(game, s.player1.placed.get(0));
        Play.step(game, 0.5f);
        assertTrue(s.player1.active);
        assertFalse(s.player2.active);
    }

    @Test
    public void botChoiceRules() {
        YatzyGame game = Play.newGame(true);
        YatzyScreen s = game.controller;
        DiceBoard bot = s.bot;
        // A rollCount of 1 lets refreshBoard offer the boxes for dice set by hand.
        bot.rollCount = 1;

        // 2,2,2,5,6 goes to three of a kind, not the twos: lower boxes are tried first.
        Play.setDice(bot, 2, 2, 2, 5, 6);
        s.refreshBoard(bot);
        s.chooseLowerCategory();
        assertSame("lower before upper", bot.box3x, bot.getLastChosen());
        assertFalse(bot.used2);

        // 1,2,4,5,5 fits no open lower box, so the bot takes box 1 and total becomes 1.
        Play.setDice(bot, 1, 2, 4, 5, 5);
        s.refreshBoard(bot);
        s.chooseLowerCategory();
        assertSame(bot.box1, bot.getLastChosen());
        assertEquals(1, bot.total);

        // With every upper box gone and nothing matching, the fallback writes 0 into four of a
        // kind, not Chance.
        bot.used2 = bot.used3 = bot.used4 = bot.used5 = bot.used6 = true;
        s.refreshBoard(bot);
        s.chooseLowerCategory();
        assertSame("the fallback fills with 0", bot.box4x, bot.getLastChosen());
        assertEquals("0", bot.box4x.getValue());

        // With only Chance and Yatzy left, Chance is taken first, then boxY, making five choices
        // in all.
        bot.usedFullHouse = bot.usedSmallStraight = bot.usedLargeStraight = true;
        s.refreshBoard(bot);
        s.chooseLowerCategory();
        assertSame(bot.boxChance, bot.getLastChosen());
        assertTrue(bot.usedChance);
        s.chooseLowerCategory();
        assertSame("the chance box is not taken twice", bot.boxY, bot.getLastChosen());
        assertEquals(5, bot.chosen.size());
    }

    @Test
    public void aBotYatzyShowsTheMenuOverTheGame() {
        // Five 3s fill boxY and bring the menu up over the game. The same dice again go to three
        // of a kind.
        YatzyGame game = Play.newGame(true);
        YatzyScreen s = game.controller;
        s.bot.rollCount = 1;
        Play.setDice(s.bot, 3, 3, 3, 3, 3);
        s.refreshBoard(s.bot);
        s.chooseLowerCategory();
        assertSame(s.bot.boxY, s.bot.getLastChosen());
        assertTrue(Play.popup(game) instanceof MenuScreen);

        Play.setDice(s.bot, 3, 3, 3, 3, 3);
        s.refreshBoard(s.bot);
        s.chooseLowerCategory();
        assertSame("the Yatzy box is not taken twice", s.bot.box3x, s.bot.getLastChosen());

        // The menu's second button starts a two-player game with a cleared card and one player
        // active.
        Play.tap(game, Play.button(Play.popup(game), 1));
        assertTrue(game.multiplayer);
        assertTrue(s.player2.active || s.player1.active);
        assertTrue(s.player1.chosen.isEmpty());
    }
}
