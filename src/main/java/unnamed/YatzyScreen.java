/*
 * Runs one Yatzy match on screen, either a human against a computer-driven board or two humans
 * taking turns, with each side's dice and score card held in a DiceBoard. show() builds the boards
 * and starts a repeating timer that wiggles the roll button until someone rolls. A tap on the roll
 * button starts a roll on the active human board. On the bot's side, chooseLowerCategory (called
 * from updateRollButton while the bot is active with fewer than three rolls) falls back to
 * chooseUpperCategory and then to botChooseCategory. completeMove swaps the active board, releases
 * dice and resets the roll counter, and once both cards are full it schedules declareGameWinner,
 * which records the result and opens a result screen. render draws every frame from the shared
 * state: active flags, rollsLeft, lastCategory and each board's chosen boxes.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class YatzyScreen implements InputScreen {

    // game reference
    public YatzyGame game;

    // backgrounds & UI
    public Sprite background;
    public Sprite backButton;
    public Sprite settingButton;
    /**
     * Drawn by drawBonusProgress in place of the "total/63" text once all six upper boxes are used
     * and the upper total is at least 63.
     */
    public final Sprite plus35Icon;
    public Sprite rollButton;
    public Sprite emptyBoxIcon;
    public Sprite rollCounterIcon;
    public Sprite botTotalLabel;
    public Sprite yourTotalLabel;
    public Sprite p1TotalLabel;
    public Sprite p2TotalLabel;
    public Sprite bonusRollButton;
    /**
     * Sized to full width by 144 high in the constructor, and drawn over the top strip while the
     * bot is taking its turn.
     */
    public final Sprite blackPanel;
    public Sprite scoreBox;
    /**
     * Drawn in drawBoard only when it is not null.
     */
    public Banner banner;

    // players
    public DiceBoard player1;       // human player
    /**
     * show() creates this board only when game.vsBot is set, so every use here sits behind a vsBot
     * check or an active-board test.
     */
    public DiceBoard bot;           // Android
    /**
     * show() creates this board only when game.multiplayer is set.
     */
    public DiceBoard player2;       // multiplayer player 2

    // turn tracking
    public int rollsLeft;
    /**
     * Scratch list that drawDiceSlots refills on each call; it holds no state between calls.
     */
    public ArrayList<String> selectedMarks = new ArrayList<>();
    public boolean gameCounted;

    // AI / async handling
    public Timer.Task pendingTask;
    /**
     * Key of the category the bot filled last, or null when its picker found nothing; drawBoard
     * draws a star beside the bot's last chosen box only while this is not null.
     */
    public String lastCategory;

    /**
     * Sprites are fetched once here by asset name and reused for every game shown on this screen;
     * only positions and alpha are reset in show().
     */
    public YatzyScreen(YatzyGame yatzyGame) {
        this.game = yatzyGame;
        this.background = yatzyGame.assets.getSprite("background");
        this.backButton = game.assets.getSprite("back");
        this.settingButton = game.assets.getSprite("setting");
        this.plus35Icon = game.assets.getSprite("plus35");
        this.rollButton = game.assets.getSprite("roll");
        this.emptyBoxIcon = game.assets.getSprite("empty-box");
        this.rollCounterIcon = game.assets.getSprite("3-trun");
        this.botTotalLabel = game.assets.getSprite("bot-total");
        this.yourTotalLabel = game.assets.getSprite("your-total");
        this.p1TotalLabel = game.assets.getSprite("p1-total");
        this.p2TotalLabel = game.assets.getSprite("p2-total");
        this.bonusRollButton = game.assets.getSprite("bonus-roll");
        this.blackPanel = game.assets.getSprite("black");
        // The size must be set before the position below, because that position is computed from
        // getHeight().
        this.blackPanel.setSize(Batch.WIDTH, 144);
        this.scoreBox = game.assets.getSprite("scorebox");
        // With a height of 144 the panel's bottom edge sits at 1193 - 144 = 1049, so the panel
        // covers y 1049 to 1193.
        this.blackPanel.setPosition(0f, 1193f - this.blackPanel.getHeight());
    }

    @Override
    public void show() {

        // Tweens and actors left by an earlier screen or game are dropped, so an old wiggle or
        // dialog does not carry into this game.
        game.tweenManager.clear();
        game.stage.clear();

        // Each turn allows three rolls; the counter icon shows this value.
        rollsLeft = 3;
        this.rollButton.setAlpha(1.0f);
        this.backButton.setPosition(0, Batch.HEIGHT - this.backButton.getHeight() - 10);
        this.settingButton.setPosition(Batch.WIDTH - this.settingButton.getWidth(), Batch.HEIGHT - this.settingButton.getWidth() - 10);
        // The button is centred on x 360; wiggleRollButton moves it 10 either side of this same x.
        this.rollButton.setPosition(360 - (rollButton.getWidth() / 2), 200);
        this.rollCounterIcon.setPosition(450, 215);
        this.bonusRollButton.setPosition(5, 200);
        // dice images
        HashMap<Integer, Sprite> dice = new HashMap<>();
        for (int i = 1; i <= 6; i++) {
            // Each face sprite is wrapped in a new Sprite for this board instead of passing the
            // asset sprite itself.
            dice.put(i, new Sprite(game.assets.getSprite(String.valueOf(i))));
        }
        // The two column x values, 110 and 450, are the same ones drawBoard passes to
        // drawDiceSlots for player1.
        this.player1 = new DiceBoard("P1", game.assets.getFrames("dice"), dice, 110, 450);

        if (game.vsBot) {
            HashMap<Integer, Sprite> b = new HashMap<>();
            for (int i = 1; i <= 6; i++) {
                b.put(i, new Sprite(game.assets.getSprite(i + "b")));
            }
            // The bot uses the "b" face sprites and the "dice-2" frames, so its dice look
            // different from the human's.
            this.bot = new DiceBoard("Bot1", game.assets.getFrames("dice-2"), b, 110, 450);
            this.bot.showPlaced = false;
            this.bot.setOffset(1050);
        }
        // Player 1 always takes the first turn of a game.
        player1.setActive(true);

        if (game.multiplayer) {
            HashMap<Integer, Sprite> b = new HashMap<>();
            for (int i = 1; i <= 6; i++) {
                b.put(i, new Sprite(game.assets.getSprite(i + "b")));
            }
            // Player 2's columns, 210 and 550, match the values drawBoard passes to drawDiceSlots
            // for this board.
            this.player2 = new DiceBoard("P2", game.assets.getFrames("dice-2"), b, 210, 550);
        }
        // gameCounted is cleared so the first roll of this game counts toward games played. changeTurn
        // then starts the repeating turn task.
        gameCounted = false;
        changeTurn();
    }

    /**
     * Counts each face over the first five dice and returns true as soon as any face reaches
     * three. Four or five matching dice also qualify; for example 2,2,5,2,6 gives a count of 3 for
     * face 2.
     */
    public final boolean hasThreeOfKind(Die[] dice) {
        boolean result = false;
        for (int face = 1; face <= 6; face++) {
            int count = 0;
            for (int i = 0; i < 5; i++) {
                if (dice[i].value == face) count++;
                if (count > 2) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Same count as hasThreeOfKind but needs more than three matches, so 5,5,5,5,1 is true and
     * 5,5,5,1,1 is false.
     */
    public final boolean hasFourOfKind(Die[] dice) {
        boolean result = false;
        for (int face = 1; face <= 6; face++) {
            int count = 0;
            for (int i = 0; i < 5; i++) {
                if (dice[i].value == face) count++;
                if (count > 3) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Copies the five values, sorts them and accepts either a triple followed by a pair or a pair
     * followed by a triple. Examples: 2,2,2,5,5 matches the first form and 3,3,6,6,6 the second.
     * Five equal dice fail both forms because the inequality test between the two groups does not
     * hold.
     */
    public final boolean isFullHouse(Die[] dice) {
        int[] num = new int[5]; // hand array
        num[0] = dice[0].value;
        num[1] = dice[1].value;
        num[2] = dice[2].value;
        num[3] = dice[3].value;
        num[4] = dice[4].value;
        // Only the local copy is sorted, so the order of the dice on the board is left unchanged.
        Arrays.sort(num);
        return (num[0] == num[1] && num[1] == num[2] && num[3] == num[4] && num[2] != num[3]) || (num[0] == num[1] && num[2] == num[3] && num[3] == num[4] && num[1] != num[2]);
    }

    /**
     * Only the sorted runs 1-2-3-4-5 and 2-3-4-5-6 count.
     */
    public final boolean isLargeStraight(Die[] dice) {
        int[] num = new int[5]; // hand array
        num[0] = dice[0].value;
        num[1] = dice[1].value;
        num[2] = dice[2].value;
        num[3] = dice[3].value;
        num[4] = dice[4].value;
        Arrays.sort(num);
        return ((num[0] == 1) && (num[1] == 2) && (num[2] == 3) && (num[3] == 4) && (num[4] == 5)) || ((num[0] == 2) && (num[1] == 3) && (num[2] == 4) && (num[3] == 5) && (num[4] == 6));
    }

    /**
     * Sorts a copy, pushes repeated values toward the end, then looks for four consecutive values
     * at positions 0 to 3 or at positions 1 to 4.
     */
    public final boolean isSmallStraight(Die[] d) {
        int[] num = new int[5]; // hand array
        num[0] = d[0].value;
        num[1] = d[1].value;
        num[2] = d[2].value;
        num[3] = d[3].value;
        num[4] = d[4].value;

        Arrays.sort(num);

        // move a duplicate to end
        for (int j = 0; j < 4; j++) {
            // Example: sorted 1,2,2,3,4 finds the repeat at j = 1, shifts to 1,2,3,4,2, and the
            // first four then read 1,2,3,4. The loop moves on to j + 1 after a shift and does not
            // recheck the same position.
            if (num[j] == num[j + 1]) {
                int temp = num[j];
                for (int k = j; k < 4; k++) {
                    num[k] = num[k + 1];
                }
                num[4] = temp;
            }
        }

        // The second row of checks covers runs that sit at positions 1 to 4. For example, sorted
        // 1,3,4,5,6 has no repeat to move, and 3,4,5,6 sits at indices 1 to 4.
        return ((num[0] == 1) && (num[1] == 2) && (num[2] == 3) && (num[3] == 4)) || ((num[0] == 2) && (num[1] == 3) && (num[2] == 4) && (num[3] == 5)) || ((num[0] == 3) && (num[1] == 4) && (num[2] == 5) && (num[3] == 6)) ||
                ((num[1] == 1) && (num[2] == 2) && (num[3] == 3) && (num[4] == 4)) || ((num[1] == 2) && (num[2] == 3) && (num[3] == 4) && (num[4] == 5)) || ((num[1] == 3) && (num[2] == 4) && (num[3] == 5) && (num[4] == 6));

    }

    /**
     * Compares board.dice directly, so it works on the whole board rather than on a dice array
     * passed in.
     */
    public boolean isYatzy(DiceBoard board) {
        return board.dice[0].value == board.dice[1].value &&
                board.dice[1].value == board.dice[2].value &&
                board.dice[2].value == board.dice[3].value &&
                board.dice[3].value == board.dice[4].value;
    }

    /**
     * Adds the first five dice; this total scores Chance, three of a kind and four of a kind.
     */
    public final int sumOfDice(Die[] dice) {
        int sum = 0;
        for (int k = 0; k < 5; k++) {
            sum = sum + dice[k].value;
        }
        return sum;
    }

    /**
     * Writes the score each unused box would earn with the current dice into that box's value, so
     * the card shows hints; boxes already used keep their fixed values. The bot's
     * chooseUpperCategory later parses these strings with Integer.parseInt, so the hints must be
     * refreshed for the current dice before any upper box is chosen.
     */
    public final void updateScoreHints(DiceBoard board) {
        // 1s
        if (!board.used1) {
            int sum = sumOfFace(1, board.dice);
            board.box1.setValue(sum + "");
        }

        // 2s
        if (!board.used2) {
            int sum = sumOfFace(2, board.dice);
            board.box2.setValue(sum + "");
        }

        // 3s
        if (!board.used3) {
            int sum = sumOfFace(3, board.dice);
            board.box3.setValue(sum + "");
        }

        // 4s
        if (!board.used4) {
            int sum = sumOfFace(4, board.dice);
            board.box4.setValue(sum + "");
        }

        // 5s
        if (!board.used5) {
            int sum = sumOfFace(5, board.dice);
            board.box5.setValue(sum + "");
        }

        // 6s
        if (!board.used6) {
            int sum = sumOfFace(6, board.dice);
            board.box6.setValue(sum + "");
        }
        if (!board.usedY) {
            // All five faces equal scores 50; anything else shows 0.
            if (board.dice[0].value == board.dice[1].value && board.dice[1].value == board.dice[2].value && board.dice[2].value == board.dice[3].value && board.dice[3].value == board.dice[4].value) {
                board.boxY.setValue("50");
            } else board.boxY.setValue("0");
        }
        if (!board.usedChance) {
            int sum = sumOfDice(board.dice);
            board.boxChance.setValue(sum + "");
        }

        // 3x - Three of a kind
        if (!board.used3x) {
            // Three and four of a kind score the total of all five dice, not only the matching
            // ones; for example 4,4,4,2,6 gives 20.
            int sum = threeOfKindScore(board.dice);
            board.box3x.setValue(sum + "");
        }

        if (!board.used4x) {
            int sum = fourOfKindScore(board.dice);
            board.box4x.setValue(sum + "");
        }
        if (!board.usedFullHouse) {
            int sum = fullHouseScore(board.dice);
            board.boxFullHouse.setValue(sum + "");
        }
        if (!board.usedSmallStraight) {
            int sum = smallStraightScore(board.dice);
            board.boxSmallStraight.setValue(sum + "");
        }
        if (!board.usedLargeStraight) {
            int sum = largeStraightScore(board.dice);
            board.boxLargeStraight.setValue(sum + "");
        }
    }

    /**
     * These scorers use fixed values: large straight 40, small straight 30, full house 25. Each
     * returns 0 when the pattern is missing.
     */
    public final int largeStraightScore(Die[] dice) {
        return isLargeStraight(dice) ? 40 : 0;
    }

    public final int smallStraightScore(Die[] dice) {
        return isSmallStraight(dice) ? 30 : 0;
    }

    public final int fullHouseScore(Die[] dice) {
        return isFullHouse(dice) ? 25 : 0;
    }

    public final int fourOfKindScore(Die[] dice) {
        return hasFourOfKind(dice) ? (sumOfDice(dice)) : 0;
    }

    public final int threeOfKindScore(Die[] dice) {
        return hasThreeOfKind(dice) ? (sumOfDice(dice)) : 0;
    }

    /**
     * Adds the face value once for each die that shows it; for face 4 with dice 4,4,1,4,6 the
     * result is 12.
     */
    public final int sumOfFace(int face, Die[] dice) {
        int sum = 0;
        for (int k = 0; k < 5; k++) {
            if (dice[k].value == face) {
                sum = sum + face;
            }
        }
        return sum;
    }

    public final boolean hasFaceAtLeast(int face, Die[] dice) {
        boolean result = false;

        // true when at least one die shows the face
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            if (dice[i].value == face) {
                sum = sum + face;
            }
        }
        // Because sum grows in steps of face, it reaches face only if at least one die matched.
        // Face 3 with no threes gives 0 < 3, which is false; a single three gives 3 >= 3, which is
        // true.
        if (sum >= face) {
            result = true;
        }
        return result;
    }

    /**
     * Last-resort picker for the bot, reached from chooseUpperCategory. Three of a kind is taken
     * only when it matches. For four of a kind, full house, small straight and large straight, one
     * of the two branches always fires while the box is unused: it either scores the box or sets
     * it to 0 first and then takes it. Chance and Yatzy come after those.
     */
    public final void botChooseCategory() {
        // The two large-straight branches do not assign sel, so this default is what lastCategory
        // gets when one of them runs.
        String sel = "largeStraight";
        if (hasThreeOfKind(bot.dice) && !bot.used3x) {
            bot.chooseBox(bot.box3x, true);
            bot.used3x = true;
            sel = "3 of kind";
        } else if (hasFourOfKind(bot.dice) && !bot.used4x) {
            bot.chooseBox(bot.box4x, true);
            bot.used4x = true;
            sel = "4 of kind";
        } else if (!hasFourOfKind(bot.dice) && !bot.used4x) {
            // Setting the box value to "0" before chooseBox scratches the category when the dice
            // do not fit it, replacing the hint that updateScoreHints wrote.
            bot.box4x.setValue("0");
            bot.chooseBox(bot.box4x, true);
            bot.used4x = true;
            sel = "4 of kind";
        } else if (isFullHouse(bot.dice) && !bot.usedFullHouse) {
            bot.chooseBox(bot.boxFullHouse, true);
            bot.usedFullHouse = true;
            sel = "fullHouse";
        } else if (!isFullHouse(bot.dice) && !bot.usedFullHouse) {
            bot.boxFullHouse.setValue("0");
            bot.chooseBox(bot.boxFullHouse, true);
            bot.usedFullHouse = true;
            sel = "fullHouse";
        } else if (isSmallStraight(bot.dice) && !bot.usedSmallStraight) {
            bot.chooseBox(bot.boxSmallStraight, true);
            bot.usedSmallStraight = true;
            sel = "smallStraight";
        } else if (!isSmallStraight(bot.dice) && !bot.usedSmallStraight) {
            bot.boxSmallStraight.setValue("0");
            bot.chooseBox(bot.boxSmallStraight, true);
            bot.usedSmallStraight = true;
            sel = "smallStraight";
        } else if (isLargeStraight(bot.dice) && !bot.usedLargeStraight) {
            bot.chooseBox(bot.boxLargeStraight, true);
            bot.usedLargeStraight = true;
        } else if (!isLargeStraight(bot.dice) && !bot.usedLargeStraight) {
            bot.boxLargeStraight.setValue("0");
            bot.chooseBox(bot.boxLargeStraight, true);
            bot.usedLargeStraight = true;
        } else if (!bot.usedChance) {
            bot.chooseBox(bot.boxChance, true);
            bot.usedChance = true;
            sel = "chanceSum";
        } else if (!bot.usedY) {
            bot.chooseBox(bot.boxY, true);
            bot.usedY = true;
            sel = "yatzy";
        } else {
            // Reached only when every box in the chain above is already used; upper boxes are not
            // considered here. completeMove still runs below.
            sel = null;
        }
        lastCategory = sel;
        completeMove();
    }

    /**
     * Takes the lowest face from 1 to 6 that appears on the dice and whose box is unused, and adds
     * that box's hint value to bot.total, the upper-section sum shown by drawBonusProgress.
     * Example: with ones used and dice 2,5,5,6,6, the twos box is chosen and 2 is added.
     */
    public final void chooseUpperCategory() {
        String sel;
        if (hasFaceAtLeast(1, bot.dice) && !bot.used1) {
            bot.chooseBox(bot.box1, true);
            bot.used1 = true;
            bot.total = bot.total + Integer.parseInt(bot.box1.getValue());
            sel = "ones";
        } else if (hasFaceAtLeast(2, bot.dice) && !bot.used2) {
            bot.chooseBox(bot.box2, true);
            bot.total = bot.total + Integer.parseInt(bot.box2.getValue());
            bot.used2 = true;
            sel = "twos";
        } else if (hasFaceAtLeast(3, bot.dice) && !bot.used3) {
            bot.chooseBox(bot.box3, true);
            bot.total = bot.total + Integer.parseInt(bot.box3.getValue());
            bot.used3 = true;
            sel = "threes";
        } else if (hasFaceAtLeast(4, bot.dice) && !bot.used4) {
            bot.chooseBox(bot.box4, true);
            bot.total = bot.total + Integer.parseInt(bot.box4.getValue());
            bot.used4 = true;
            sel = "fours";
        } else if (hasFaceAtLeast(5, bot.dice) && !bot.used5) {
            bot.chooseBox(bot.box5, true);
            bot.total = bot.total + Integer.parseInt(bot.box5.getValue());
            bot.used5 = true;
            sel = "fives";
        } else if (hasFaceAtLeast(6, bot.dice) && !bot.used6) {
            bot.chooseBox(bot.box6, true);
            bot.total = bot.total + Integer.parseInt(bot.box6.getValue());
            bot.used6 = true;
            sel = "sixes";
        } else {
            sel = null;
        }
        lastCategory = sel;
        if (sel == null) {
            // When no upper box fits, the move goes to botChooseCategory while the bot has made at
            // most three rolls, and otherwise the bot rolls again.
            if (bot.rollCount <= 3) botChooseCategory();
            else bot.startRoll();
        } else {
            completeMove();
        }
    }

    /**
     * Tries the bot's categories in this order: Yatzy, three of a kind, four of a kind, full
     * house, large straight, small straight, and Chance only when the dice total at least 20.
     * Because three of a kind is checked first, four matching dice fill the three-of-a-kind box if
     * it is still free.
     */
    public final void chooseLowerCategory() {
        String sel;
        int total = sumOfDice(bot.dice);
        if (!bot.usedY && bot.dice[0].value == bot.dice[1].value && bot.dice[1].value == bot.dice[2].value && bot.dice[2].value == bot.dice[3].value && bot.dice[3].value == bot.dice[4].value) {
            bot.usedY = true;
            bot.chooseBox(bot.boxY, true);
            sel = "yatzy";
        } else if (!bot.used3x && hasThreeOfKind(bot.dice)) {
            bot.used3x = true;
            bot.chooseBox(bot.box3x, true);
            sel = "3 of kind";
        } else if (!bot.used4x && hasFourOfKind(bot.dice)) {
            bot.used4x = true;
            bot.chooseBox(bot.box4x, true);
            sel = "4 of kind";
        } else if (!(bot.usedFullHouse || !isFullHouse(bot.dice))) {
            bot.usedFullHouse = true;
            bot.chooseBox(bot.boxFullHouse, true);
            sel = "fullHouse";
        } else if (!(bot.usedLargeStraight || !isLargeStraight(bot.dice))) {
            bot.usedLargeStraight = true;
            bot.chooseBox(bot.boxLargeStraight, true);
            sel = "largeStraight";
        } else if (!(bot.usedSmallStraight || !isSmallStraight(bot.dice))) {
            bot.usedSmallStraight = true;
            bot.chooseBox(bot.boxSmallStraight, true);
            sel = "smallStraight";
        } else if (!(bot.usedChance || total < 20)) {
            bot.usedChance = true;
            bot.chooseBox(bot.boxChance, true);
            sel = "chanceSum";
        } else {
            sel = null;
        }
        lastCategory = sel;
        if (sel == null) {
            // With at most two rolls made, the upper section is tried next; otherwise the bot
            // rolls again instead of scoring.
            if (bot.rollCount <= 2) chooseUpperCategory();
            else bot.startRoll();
        } else {
            // A Yatzy placement opens a MenuScreen on the stage before the move completes.
            if ("yatzy".equals(sel) && isYatzy(bot)) {
                showYatzyBonus();
            }
            completeMove();
        }
    }

    /**
     * Ends the current turn and, if any boxes remain, passes the turn on. When both cards are
     * full, only the winner is scheduled; the turn is not changed. When neither multiplayer nor
     * vsBot is set, only rollsLeft is reset.
     */
    public void completeMove() {
        rollsLeft = 3;
        System.out.println("onMoveComplete()" + "........." + "");
        if (game.multiplayer) {
            if (this.player2.allBoxesUsed() && this.player1.allBoxesUsed()) {
                scheduleGameWinner();
            } else {
                // Both active flags are toggled and then corrected. If the board that just became
                // active has no free box, the turn goes back to the other board. Example: player 1
                // full and player 2 not gives player 2 every remaining turn.
                player1.setActive(!player1.active);
                player2.setActive(!player2.active);
                player1.releaseAllDice();
                player2.releaseAllDice();
                if (player1.active && player1.allBoxesUsed()) {
                    player1.setActive(false);
                    player2.setActive(true);
                }
                if (player2.active && player2.allBoxesUsed()) {
                    player2.setActive(false);
                    player1.setActive(true);
                }
                rollButton.setAlpha(1.0f);
                changeTurn();

            }
        } else if (game.vsBot) {
            if (bot.allBoxesUsed() && player1.allBoxesUsed()) {
                scheduleGameWinner();
            } else {

                player1.setActive(!player1.active);
                bot.setActive(!bot.active);
                player1.releaseAllDice();
                bot.releaseAllDice();
                if (player1.active && player1.allBoxesUsed()) {
                    player1.setActive(false);
                    bot.setActive(true);
                }
                if (bot.active && bot.allBoxesUsed()) {
                    bot.setActive(false);
                    player1.setActive(true);
                }
                // On the bot's turn the roll button is left as it is and the bot's roll starts
                // after a delay; otherwise the button is shown at full alpha for the human.
                if (bot.active) {
                    scheduleBotRoll();
                } else {
                    rollButton.setAlpha(1.0f);
                }
                changeTurn();

            }
        }
    }

    /**
     * True when this board and the other side's board have every box used.
     */
    public boolean isGameOver(DiceBoard board) {
        DiceBoard other = board == player1 ? (game.vsBot ? bot : player2) : player1;
        return board.allBoxesUsed() && other.allBoxesUsed();
    }

    /**
     * The game has no further turn, so the repeating turn task stops.
     */
    public void finish() {
        // pendingTask is set to null after cancelling, so a second call does nothing.
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    /**
     * The last box's score moves in by a 0.2 s tween, so the winner is declared once it is in.
     */
    public final void scheduleGameWinner() {
        // Waits half a second before declaring the winner.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                declareGameWinner();
            }
        }, .5F);
    }

    /**
     * Prints a trace line, then restarts the three-second wiggle timer for the new turn.
     */
    public final void changeTurn() {
        System.out.println("onTurnChanged()");
        scheduleTurnChange();
    }

    /**
     * While the bot is active with fewer than three rolls, its lower-section pick runs first. The
     * button is then dimmed once the human board has used all three rolls; otherwise it is
     * restored and the wiggle timer restarted. Outside multiplayer the roll count read is
     * player1's, even during the bot's turn.
     */
    public void updateRollButton() {

        if (game.vsBot && bot.active && bot.rollCount < 3) {
            chooseLowerCategory();
        }

        if (game.multiplayer) {
            if ((player1.active ? player1 : player2).rollCount == 3) {
                rollButton.setAlpha(0.5f);
            } else {
                rollButton.setAlpha(1.0f);
                scheduleTurnChange();
            }
        } else {
            if (player1.rollCount == 3) {
                rollButton.setAlpha(0.5f);
            } else {
                rollButton.setAlpha(1.0f);
                scheduleTurnChange();
            }
        }
    }

    public final void scheduleBotRoll() {
        // The bot's active flag is checked only when the task is scheduled; the task itself starts
        // the roll half a second later without checking again.
        if (bot.active) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    bot.startRoll();
                }
            }, .5F);
        }
    }

    /**
     * gameCounted is cleared here so the next game's first roll is counted again.
     */
    public void resetBoards() {
        // Resets each board that exists for the current mode, makes player 1 active again and
        // refills the roll counter. The wiggle timer is not restarted here.
        if (game.vsBot) {
            bot.reset();
        }
        player1.reset();
        rollButton.setAlpha(1f);
        rollsLeft = 3;
        if (game.multiplayer) {
            player2.reset();
        }
        player1.setActive(true);
        gameCounted = false;
    }

    /**
     * Cancelling first ensures only one turn task is pending at a time. Because the task calls
     * this method again when it runs, it repeats every three seconds until a roll tap, finish() or
     * the next call cancels it.
     */
    public final void scheduleTurnChange() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }

        // every 3 seconds the roll button wiggles until the player acts
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                wiggleRollButton();
                scheduleTurnChange();
            }
        };
        // Each call schedules on a new Timer instance; cancelling always goes through the task
        // kept in pendingTask.
        new Timer().scheduleTask(task, 3f);
        pendingTask = task;
    }

    public final void openAndroidWinScreen() {
        // The lose screen opens one second after the winner is decided.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                new LoseScreen(game).show(game.stage);
            }
        }, 1f);

    }

    public final void openPlayerWinScreen() {
        // The win screen opens one second after the winner is decided, matching
        // openAndroidWinScreen.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                new WinScreen(game).show(game.stage);
            }
        }, 1f);

    }

    /**
     * Compares final scores from player 1's side and stores the result under a key built from the
     * two board labels joined by "_VS_". Wins go up when player 1 scores more, and losses go up
     * otherwise. A tie goes to the else branch, so 200 to 200 is recorded as Player2 or Android
     * winning. The multiplayer result screen opens at once, while the vsBot screens wait one
     * second.
     */
    public final void declareGameWinner() {
        if (game.multiplayer) {
            if (player1.score > player2.score) {
                new MultiWinScreen(game, "Player1").show(game.stage);
                game.setWins(player1.getLabel() + "_VS_" + player2.getLabel(), game.getWins(player1.getLabel() + "_VS_" + player2.getLabel()) + 1);
                game.logEvent("MULTI_PLAYER_GAME_WON_BY", "Player1");
            } else {
                new MultiWinScreen(game, "Player2").show(game.stage);
                game.setLosses(player1.getLabel() + "_VS_" + player2.getLabel(), game.getLosses(player1.getLabel() + "_VS_" + player2.getLabel()) + 1);
                game.logEvent("MULTI_PLAYER_GAME_WON_BY", "Player2");
            }
        } else {
            if (player1.score > bot.score) {
                openPlayerWinScreen();
                game.setWins(player1.getLabel() + "_VS_" + bot.getLabel(), game.getWins(player1.getLabel() + "_VS_" + bot.getLabel()) + 1);
                game.logEvent("VS_ANDROID_GAME_WON_BY", "Player");

            } else {
                openAndroidWinScreen();
                game.setLosses(player1.getLabel() + "_VS_" + bot.getLabel(), game.getLosses(player1.getLabel() + "_VS_" + bot.getLabel()) + 1);
                game.logEvent("VS_ANDROID_GAME_WON_BY", "Android");
            }
        }

    }

    @Override
    public boolean onTouchDown(float x, float y, int pointer) {
        return false;
    }

    @Override
    public boolean onTouchDragged(float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchUp(float x, float y) {
        return false;
    }

    /**
     * Neither the back branch nor the setting branch returns, so the same tap is still tested
     * against the game controls below.
     */
    @Override
    public boolean onTap(float x, float y) {
        // back & setting
        if (this.backButton.getBounds().contains(x, y)) {
            game.playClickSound();
            game.setScreen(game.menuScreen);
        } else if (this.settingButton.getBounds().contains(x, y)) {
            game.playClickSound();
            // The setting screen receives all three board fields; bot or player2 is null when the
            // current mode did not create it.
            new RestartScreen(game, player1, bot, player2).show(game.stage);
        }

        if (game.vsBot) {
            // The bonus roll is offered only to player 1 after all three rolls, while the dice are
            // at rest and ads are enabled, the same conditions render uses to draw the button.
            if (player1.active && !player1.rolling && player1.rollCount == 3 && game.adsEnabled() && bonusRollButton.getBounds().contains(x, y)) {
                game.playClickSound();
                if (game.isVideoAdAvailable(true)) {
                    game.prepareRewardedVideo();
                    game.showRewardedVideo(true, new AdCallback() {
                        @Override
                        public void onResult(boolean failed) {
                            if (!failed) {
                                // A watched video gives one extra roll: rollsLeft goes up by one
                                // (for example 0 to 1), and rollCount is set back to 2 so the
                                // roll-button check rollCount < 3 passes once more.
                                rollsLeft++;
                                player1.rollCount = 2;
                                rollButton.setAlpha(1.0f);
                                scheduleTurnChange();
                            } else {
                                game.showToast("Unable to reward you.");
                            }
                        }
                    });

                } else {
                    game.showToast("Video Ads not available.");

                }
                return true;
            }

            // only the human player may press the roll button
            DiceBoard active = player1.active ? player1 : (bot.active ? bot : null);
            // A tap during the bot's turn is ignored here, because active is then the bot board.
            if (active != null && active != bot) {
                // A roll starts only while fewer than three rolls are used and no roll is in
                // progress; the button is dimmed at once.
                if (rollButton.getBounds().contains(x, y) && active.rollCount < 3 && !active.rolling) {
                    rollButton.setAlpha(0.5f);
                    active.startRoll();
                    rollsLeft--;

                    // The wiggle timer stops as soon as the player rolls.
                    if (pendingTask != null) {
                        pendingTask.cancel();
                        pendingTask = null;
                    }
                    // gameCounted makes the games-played counters rise once per game, on its first
                    // roll. resetBoards and show() clear it for the next game.
                    if (!gameCounted) {
                        gameCounted = true;
                        game.setGamesPlayed(player1, game.getGamesPlayed(player1) + 1);
                        if (game.vsBot) {
                            game.setGamesPlayed(bot, game.getGamesPlayed(bot) + 1);
                        } else {
                            game.setGamesPlayed(player2, game.getGamesPlayed(player2) + 1);
                        }
                    }
                    return true;
                }
                // Taps that miss the roll button go to the active board itself.
                return active.handleTouch(x, y);
            }
        }

        if (game.multiplayer) {
            // In multiplayer, whichever human board is active receives the tap, with the same roll
            // limits as above.
            DiceBoard active = player1.active ? player1 : (player2.active ? player2 : null);
            if (active != null) {
                if (rollButton.getBounds().contains(x, y) && active.rollCount < 3 && !active.rolling) {
                    rollButton.setAlpha(0.5f);
                    active.startRoll();
                    rollsLeft--;
                    return true;
                }
                return active.handleTouch(x, y);
            }
        }

        return false;
    }

    /**
     * Builds a sequence of two parallel steps, each lasting 0.05 s, which move the roll button and
     * the counter icon 10 to one side and then 10 to the other. The targets lie around their rest
     * x values from show(): 360 minus half the button width for the button, and 450 for the
     * counter. The sequence then repeats three times on the game's tween manager.
     */
    public final void wiggleRollButton() {

        Sequence wiggle = Sequence.create();

        wiggle.beginParallel();
        Tween move1 = Tween.to(rollButton, 8, .05f);
        move1.setValue(360 - rollButton.getWidth() / 2f + 10);
        wiggle.add(move1);
        Tween counterMove1 = Tween.to(rollCounterIcon, 8, .05f);
        counterMove1.setValue(460);
        wiggle.add(counterMove1);
        wiggle.end();

        wiggle.beginParallel();
        Tween move2 = Tween.to(rollButton, 8, .05f);
        move2.setValue(360 - rollButton.getWidth() / 2f - 10);
        wiggle.add(move2);
        Tween counterMove2 = Tween.to(rollCounterIcon, 8, .05f);
        counterMove2.setValue(440);
        wiggle.add(counterMove2);
        wiggle.end();
        wiggle.repeat(3, 0);
        wiggle.start(game.tweenManager);

    }

    public void showYatzyBonus() {
        // The Yatzy bonus is shown by opening a MenuScreen on the stage.
        new MenuScreen(game).show(game.stage);
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Shows the exit dialog and returns false.
        new ExitScreen(game).show(game.stage);
        return false;
    }


    @Override
    public boolean onKeyDown(int keycode) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keycode) {
        return false;
    }

    /**
     * Draws back to front: background, top buttons, the two total labels and their score boxes,
     * the boards, the name labels, and the bonus-roll button last. The bonus-roll button is drawn
     * under the same conditions that onTap accepts it.
     */
    @Override
    public void render(float delta) {
        background.draw(game.batch);
        backButton.draw(game.batch);
        settingButton.draw(game.batch);
        game.batch.draw(game.vsBot ? yourTotalLabel : p1TotalLabel, 10, 450);
        game.batch.draw(game.vsBot ? botTotalLabel : p2TotalLabel, 350, 450);
        game.batch.draw(scoreBox, 160, 455);
        game.batch.draw(scoreBox, 510, 455);
        drawBoard();
        drawPlayerLabels(game.batch);
        if (game.vsBot && game.adsEnabled() && game.isVideoAdAvailable(true)) {
            if (player1.active && !player1.rolling && player1.rollCount == 3) {
                bonusRollButton.draw(game.batch);
            }
        }
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void onResize(int width, int height) {
    }

    @Override
    public void dispose() {

    }


    /**
     * Lets the board rebuild its unused boxes, then fills them with hints for the current dice.
     */
    public void refreshBoard(DiceBoard board) {
        board.addUnusedBoxes();
        updateScoreHints(board);
    }

    /**
     * Shows "total/63" for the upper section, and switches to the +35 icon only when all six upper
     * boxes are used and the total is at least 63. Example: 48 shows "48/63"; a total of 70
     * reached before the sixth box is used still shows "70/63".
     */
    public final void drawBonusProgress(Batch batch, DiceBoard board, int x) {
        if (board.used1 && board.used2 && board.used3 && board.used4 && board.used5 && board.used6) {
            if (board.total >= 63) {
                batch.draw(plus35Icon, x - 12, 545.0f);
            } else {
                game.font.setColor(1, 1, 1, 1.0f);
                game.font.drawText(batch, String.format(Locale.US, "%d/63", board.total), x, 592, 78.0f, 1, false);
            }
        } else {
            game.font.setColor(1, 1, 1, 1.0f);
            game.font.drawText(batch, String.format(Locale.US, "%d/63", board.total), x, 592, 78.0f, 1, false);
        }
    }

    public final void drawBoard() {

        // Only the active board's dice, roll button and roll counter are drawn, while both boards'
        // empty-slot markers are always shown. Player 2's markers use 210/550 and the bot's use
        // 230/570.
        if (player1.active) {
            drawDiceSlots(game.batch, 110, 450, player1.chosen);
            drawDiceSlots(game.batch, game.vsBot ? 230 : 210, game.vsBot ? 570 : 550, game.vsBot ? bot.chosen : player2.chosen);
            player1.render(game.batch);
            rollButton.draw(game.batch);
            rollCounterIcon.draw(game.batch);
            // The remaining-roll count is drawn in grey, centred across the counter icon's width.
            game.boldFont.setColor(Color.decode("#7b7b7b"));
            game.boldFont.drawText(game.batch, "" + rollsLeft, rollCounterIcon.getX() + 7, 260, rollCounterIcon.getWidth(), 1, false);
        } else if (game.vsBot && bot.active) {
            drawDiceSlots(game.batch, 110, 450, player1.chosen);
            drawDiceSlots(game.batch, 230, 570, bot.chosen);
            // During the bot's turn the dark panel covers the top strip and the bot's dice are
            // drawn over it.
            blackPanel.draw(game.batch);
            bot.render(game.batch);
        } else if (game.multiplayer && player2.active) {
            drawDiceSlots(game.batch, 210, 550, player2.chosen);
            drawDiceSlots(game.batch, 110, 450, player1.chosen);
            player2.render(game.batch);
            rollButton.draw(game.batch);
            rollCounterIcon.draw(game.batch);
            game.boldFont.setColor(Color.decode("#7b7b7b"));
            game.boldFont.drawText(game.batch, "" + rollsLeft, rollCounterIcon.getX() + 7, 260, rollCounterIcon.getWidth(), 1, false);
        }

        if (game.vsBot) {
            if (lastCategory != null) {
                Sprite sp = bot.getLastChosen();
                // The star sits 85 right and 13 up from the bot's last chosen box.
                if (sp != null) bot.drawStar(game.batch, sp.getX() + 85, sp.getY() + 13);
            }

            if (bot.active) {
                blackPanel.draw(game.batch);
                bot.render(game.batch);
            }
        }

        if (banner != null) {
            banner.draw(game.batch);
        }

        player1.drawBoxes(game.batch, 0, 160);

        if (game.vsBot) {
            bot.drawBoxes(game.batch, 120, 511);
            drawBonusProgress(game.batch, bot, 228);
            // The panel and the bot's dice are drawn again after the boxes, so they stay on top of
            // them during the bot's turn.
            if (bot.active) {
                blackPanel.draw(game.batch);
                bot.render(game.batch);
            }
        }

        if (game.multiplayer) {
            player2.drawBoxes(game.batch, 0, 511);
            // Player 2's upper-section progress uses the same x of 228 as the bot's, since only
            // one of the two exists in a game.
            drawBonusProgress(game.batch, player2, 228);
        }

        drawBonusProgress(game.batch, player1, 110);
    }

    public final void drawPlayerLabels(Batch batch) {
        // The active side's name is drawn in the bold font, and each name is drawn twice, once
        // over each score column. In vsBot, "Bot" is bold whenever player 1 is not active.
        Font f1 = player1.active ? game.boldFont : game.font;
        f1.setColor(Color.WHITE);
        f1.drawText(batch, game.vsBot ? "You" : "P1", 105, f1.getLineHeight() / 2 + 1240, 80, 1, false);
        f1.setColor(Color.WHITE);
        f1.drawText(batch, game.vsBot ? "You" : "P1", 445, f1.getLineHeight() / 2 + 1240, 80, 1, false);
        if (game.vsBot) {
            Font f2 = !player1.active ? game.boldFont : game.font;
            f2.setColor(Color.WHITE);
            f2.drawText(batch, "Bot", 225, f2.getLineHeight() / 2 + 1240, 80, 1, false);
            f2.setColor(Color.WHITE);
            f2.drawText(batch, "Bot", 565, f2.getLineHeight() / 2 + 1240, 80, 1, false);
        } else if (game.multiplayer) {
            Font f2 = player2.active ? game.boldFont : game.font;
            f2.setColor(Color.WHITE);
            f2.drawText(batch, "P2", 205, f2.getLineHeight() / 2 + 1240, 80, 1, false);
            f2.setColor(Color.WHITE);
            f2.drawText(batch, "P2", 545, f2.getLineHeight() / 2 + 1240, 80, 1, false);
        }

    }


    /**
     * The marks are rebuilt on every call, so each board's chosen list is read fresh.
     */
    public final void drawDiceSlots(Batch batch, int leftColumn, int rightColumn, ArrayList<ScoreEntry> chosen) {
        selectedMarks.clear();
        for (ScoreEntry entry : chosen) {
            selectedMarks.add(entry.getKey());
        }

        if (!selectedMarks.contains("1"))
            batch.draw(emptyBoxIcon, leftColumn, 1115);
        if (!selectedMarks.contains("2"))
            batch.draw(emptyBoxIcon, leftColumn, 1020);
        if (!selectedMarks.contains("3"))
            batch.draw(emptyBoxIcon, leftColumn, 925);
        if (!selectedMarks.contains("4"))
            batch.draw(emptyBoxIcon, leftColumn, 830);
        if (!selectedMarks.contains("5"))
            batch.draw(emptyBoxIcon, leftColumn, 735);
        if (!selectedMarks.contains("6"))
            batch.draw(emptyBoxIcon, leftColumn, 640);
        // These two score boxes are drawn at fixed spots on every call, whichever columns were
        // passed in.
        batch.draw(scoreBox, 100, 545, 95, 68);
        batch.draw(scoreBox, 220, 545, 95, 68);


        if (!selectedMarks.contains("3x"))
            batch.draw(emptyBoxIcon, rightColumn, 1115);
        if (!selectedMarks.contains("4x"))
            batch.draw(emptyBoxIcon, rightColumn, 1020);
        if (!selectedMarks.contains("H"))
            batch.draw(emptyBoxIcon, rightColumn, 925);
        if (!selectedMarks.contains("s"))
            batch.draw(emptyBoxIcon, rightColumn, 830);
        if (!selectedMarks.contains("l"))
            batch.draw(emptyBoxIcon, rightColumn, 735);
        if (!selectedMarks.contains("?"))
            batch.draw(emptyBoxIcon, rightColumn, 640);
        // Only the right column has a seventh row, at y 545.
        if (!selectedMarks.contains("y"))
            batch.draw(emptyBoxIcon, rightColumn, 545);


    }

}
