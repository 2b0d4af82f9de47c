/*
 * Plays a turn against the bot through taps and frame steps, then checks the scoring helpers on
 * fixed dice, the roll button's wiggle while idle, and the single upper bonus. Each test starts
 * from Play.newGame(true), which clears pending Timer tasks and picks the bot game from the menu.
 * After each roll, 1.1 s of frames are stepped before the results are read. A turn passes from
 * tapping a box, through a short fade, to the bot's move, and back to the player with three fresh
 * rolls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BotTurnTest {

    @Test
    public void aTurnAgainstTheBotIsAnsweredByTheBot() {
        YatzyGame game = Play.newGame(true);
        YatzyScreen screen = game.controller;
        assertSame(screen, game.screen);
        DiceBoard you = screen.player1;

        // A die cannot be locked before the first roll.
        Play.tap(game, you.dice[0]);
        assertFalse("no lock before the first roll", you.dice[0].isLocked());

        Play.tap(game, screen.rollButton);
        Play.step(game, 1.1f);
        assertEquals(2, screen.rollsLeft);
        // After a roll the boxes show, as text, the score the dice would give. All 13 boxes are in
        // placed.
        assertEquals("" + screen.sumOfFace(6, you.dice), you.box6.getValue());
        assertEquals("" + screen.sumOfDice(you.dice), you.boxChance.getValue());
        assertEquals(13, you.placed.size());

        Play.tap(game, you.dice[0]);
        assertTrue(you.dice[0].isLocked());
        int kept = you.dice[0].value;
        Play.tap(game, screen.rollButton);
        Play.step(game, 1.1f);
        Play.tap(game, screen.rollButton);
        Play.step(game, 1.1f);
        assertEquals(0, screen.rollsLeft);
        assertEquals(kept, you.dice[0].value);
        // With no rolls left the roll button is half transparent. A fourth tap leaves rollCount at
        // 3.
        assertEquals(0.5f, screen.rollButton.alpha, 0);
        Play.tap(game, screen.rollButton);
        assertEquals("a fourth roll is refused", 3, you.rollCount);

        // Taking Chance adds the dice sum to score, marks the box used, fades the other boxes to 0
        // within 0.6 s and makes the bot active.
        int chance = screen.sumOfDice(you.dice);
        Play.tap(game, you.boxChance);
        Play.step(game, 0.6f);
        assertEquals(chance, you.score);
        assertTrue(you.usedChance);
        assertEquals("the other boxes fade away", 0f, you.box6.alpha, 0);
        assertTrue(screen.bot.active);

        // Within 2.5 s the bot has chosen one box and handed the turn back with rollsLeft reset to
        // 3.
        Play.step(game, 2.5f);
        assertEquals(1, screen.bot.chosen.size());
        assertNotNull(screen.lastCategory);
        assertTrue(you.active);
        assertEquals(3, screen.rollsLeft);
        Play.tap(game, screen.rollButton);
        Play.step(game, 1.1f);
        assertEquals("the next roll offers them again", 1f, you.box6.alpha, 0);
    }

    @Test
    public void theRollButtonWigglesWhileATurnWaits() {
        YatzyGame game = Play.newGame(true);
        Sprite roll = game.controller.rollButton;
        float rest = roll.getX();
        // The button stays at rest for the first 2.9 s of waiting and has moved by 3.1 s.
        Play.step(game, 2.9f);
        assertEquals(rest, roll.getX(), 0);
        Play.step(game, 0.2f);
        assertTrue(roll.getX() != rest);
    }

    @Test
    public void scoringRules() {
        YatzyScreen s = Play.newGame(true).controller;
        Die[] d = s.player1.dice;

        // 3,3,3,2,2 scores its full sum of 13 as three of a kind, 0 as four of a kind, and 25 as a
        // full house.
        Play.setDice(s.player1, 3, 3, 3, 2, 2);
        assertEquals(13, s.threeOfKindScore(d));
        assertEquals(0, s.fourOfKindScore(d));
        assertEquals(25, s.fullHouseScore(d));
        // 5,5,5,5,2 counts as both three and four of a kind, each scored as the sum 22.
        Play.setDice(s.player1, 5, 5, 5, 5, 2);
        assertEquals(22, s.threeOfKindScore(d));
        assertEquals(22, s.fourOfKindScore(d));
        // Five equal dice are a Yatzy but not a full house.
        Play.setDice(s.player1, 4, 4, 4, 4, 4);
        assertEquals("five of a kind is no full house", 0, s.fullHouseScore(d));
        assertTrue(s.isYatzy(s.player1));

        // 1-2-3-4 is a small straight worth 30 but not a large one. 2 to 6 is a large straight
        // worth 40. 1,2,3,5,6 has no four in a row, so it scores 0.
        Play.setDice(s.player1, 3, 1, 3, 2, 4);
        assertEquals(30, s.smallStraightScore(d));
        assertEquals(0, s.largeStraightScore(d));
        Play.setDice(s.player1, 6, 2, 5, 3, 4);
        assertEquals(40, s.largeStraightScore(d));
        Play.setDice(s.player1, 1, 2, 3, 5, 6);
        assertEquals(0, s.smallStraightScore(d));

        // sumOfFace adds only dice showing that face, so three 3s give 9. sumOfDice adds all five:
        // 3+3+1+5+3 = 15.
        Play.setDice(s.player1, 3, 3, 1, 5, 3);
        assertEquals(9, s.sumOfFace(3, d));
        assertEquals(0, s.sumOfFace(6, d));
        assertEquals(15, s.sumOfDice(d));
    }

    @Test
    public void upperBonusIsGivenOnceAtSixtyThree() {
        YatzyGame game = Play.newGame(true);
        YatzyScreen s = game.controller;
        DiceBoard you = s.player1;
        // Boxes 1 to 5 used with 45 already in the upper total, so 6,6,6 in the sixes (18) reaches
        // exactly 63 and adds the 35 bonus.
        you.used1 = you.used2 = you.used3 = you.used4 = you.used5 = true;
        you.total = 45;
        // A rollCount of 1 lets refreshBoard offer the boxes for the set dice without tapping the
        // roll button.
        you.rollCount = 1;
        Play.setDice(you, 6, 6, 6, 1, 2);
        s.refreshBoard(you);

        Play.tap(game, you.box6);
        Play.step(game, 0.6f);
        assertEquals(63, you.total);
        assertEquals(18 + 35, you.score);

        // After the bot's turn, Chance adds only 6+6+6+1+2 = 21. The total is still at least 63,
        // but no second bonus is added.
        Play.step(game, 3f);
        you.rollCount = 1;
        s.refreshBoard(you);
        Play.tap(game, you.boxChance);
        Play.step(game, 0.6f);
        assertEquals("no second bonus", 18 + 35 + 21, you.score);
    }
}
