/*
 * Checks that the rewarded-video button does nothing until all three rolls are spent, then gives
 * back exactly one roll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BonusRollTest {

    @Test
    public void theRewardedVideoGivesExactlyOneMoreRoll() {
        YatzyGame game = Play.newGame(true);
        YatzyScreen s = game.controller;
        // Each bonus tap before a roll must leave rollCount at the number of rolls already made.
        for (int roll = 0; roll < 3; roll++) {
            Play.tap(game, s.bonusRollButton);
            assertEquals("no bonus before the third roll", roll, s.player1.rollCount);
            Play.tap(game, s.rollButton);
            Play.step(game, 1.1f);
        }

        // After three rolls, the bonus takes rollCount from 3 back to 2, so rollsLeft is 1 and the
        // roll button is fully opaque again.
        Play.tap(game, s.bonusRollButton);
        assertEquals(1, s.rollsLeft);
        assertEquals(2, s.player1.rollCount);
        assertEquals(1f, s.rollButton.alpha, 0);

        Play.tap(game, s.rollButton);
        Play.step(game, 1.1f);
        assertEquals(3, s.player1.rollCount);
        // A further roll is refused, so the video gives one extra roll only.
        Play.tap(game, s.rollButton);
        Play.step(game, 1.1f);
        assertEquals("not a second", 3, s.player1.rollCount);
        assertEquals(0, s.rollsLeft);
    }
}
