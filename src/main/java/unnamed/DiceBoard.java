/*
 * Keeps one player's board for a dice scoring game: five dice, thirteen score boxes each with a
 * used flag, the running score and the sum of the first six boxes. startRoll sets rolling and
 * calls roll, which rolls the unlocked dice and, once five values are in, hands the board to the
 * controller's refreshBoard. handleTouch then either toggles a die's lock or takes a box from
 * placed; animateSelect tweens the entries, commits the pick through chooseBox, clears placed and
 * calls the controller's completeMove. placed holds the boxes on offer this turn, chosen holds the
 * boxes already taken, and reset or setActive return the board to a start state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class DiceBoard {
    public final String label;

    // Dice
    public Die[] dice;

    // Boxes
    public ScoreEntry box1;
    public ScoreEntry box2;
    public ScoreEntry box3;
    public ScoreEntry box4;
    public ScoreEntry box5;
    public ScoreEntry box6;
    public ScoreEntry box3x;
    public ScoreEntry box4x;
    public ScoreEntry boxFullHouse;
    public ScoreEntry boxSmallStraight;
    public ScoreEntry boxLargeStraight;
    public ScoreEntry boxChance;
    public ScoreEntry boxY;

    /**
     * Set by handleTouch when the matching box is taken; addUnusedBoxes skips a box whose flag is
     * set, and allBoxesUsed needs all thirteen.
     */
    public boolean used1;
    public boolean used2;
    public boolean used3;
    public boolean used4;
    public boolean used5;
    public boolean used6;
    public boolean used3x;
    public boolean used4x;
    public boolean usedFullHouse;
    public boolean usedSmallStraight;
    public boolean usedLargeStraight;
    public boolean usedChance;
    public boolean usedY;

    /**
     * Boxes the player may take this turn; drawBoxes draws them while showPlaced is true, and
     * handleTouch only tests touches against them. roll and animateSelect clear it.
     */
    public ArrayList<ScoreEntry> placed;
    /**
     * Boxes already taken, in the order taken; getLastChosen returns the newest one and drawBoxes
     * draws each one's text as a label.
     */
    public ArrayList<ScoreEntry> chosen;

    /**
     * True from startRoll until its one-second delay ends; handleTouch ignores every touch while
     * it is set.
     */
    public boolean rolling;
    /**
     * Sum of the points taken in boxes 1 to 6 only; chooseBox grants the bonus once this reaches
     * 63.
     */
    public int total;
    public boolean bonusGiven;
    public boolean active;
    /**
     * Drawn by drawBoxes; chooseBox builds the next score from this value.
     */
    public int score;
    /**
     * Rolls made this turn; dice can be locked only once this is above zero. setActive(true) and
     * reset set it back to zero.
     */
    public int rollCount = 0;

    public boolean showPlaced = true;

    public Sprite lockIcon;
    public Sprite diceBox;
    public Sprite starImage;

    public YatzyGame game;

    public DiceBoard(String label, Atlas atlas, HashMap<Integer, Sprite> faces, int leftColumn, int rightColumn) {
        this.label = label;
        // Must be set first, because the sprites below and createBoxes read game.assets and
        // game.font.
        this.game = (YatzyGame) Registry.pool.obtain();

        this.placed = new ArrayList<ScoreEntry>();
        this.chosen = new ArrayList<ScoreEntry>();

        this.lockIcon = game.assets.getSprite("diceLock");
        // 90 by 90 matches the size drawDice forces on every die each frame.
        this.lockIcon.setSize(90, 90);

        this.diceBox = new Sprite(game.assets.getSprite("dice-box"));
        this.diceBox.setPosition(0, 300);

        this.starImage = game.assets.getSprite("star");

        this.createDice(atlas, faces);

        createBoxes(leftColumn, rightColumn);
    }

    /**
     * Returns null when nothing has been chosen yet.
     */
    public ScoreEntry getLastChosen() {
        if (chosen.size() > 0)
            return chosen.get(chosen.size() - 1);

        return null;
    }

    /**
     * Offers each box that is neither used nor already offered, in column order, so a second call
     * adds no duplicates. Afterwards every offered entry, old or new, is set to alpha 1.
     */
    public void addUnusedBoxes() {
        if (!placed.contains(box1) && !used1)
            placed.add(box1);
        if (!placed.contains(box2) && !used2)
            placed.add(box2);
        if (!placed.contains(box3) && !used3)
            placed.add(box3);
        if (!placed.contains(box4) && !used4)
            placed.add(box4);
        if (!placed.contains(box5) && !used5)
            placed.add(box5);
        if (!placed.contains(box6) && !used6)
            placed.add(box6);
        if (!placed.contains(box3x) && !used3x)
            placed.add(box3x);
        if (!placed.contains(box4x) && !used4x)
            placed.add(box4x);
        if (!placed.contains(boxFullHouse) && !usedFullHouse)
            placed.add(boxFullHouse);
        if (!placed.contains(boxSmallStraight) && !usedSmallStraight)
            placed.add(boxSmallStraight);
        if (!placed.contains(boxLargeStraight) && !usedLargeStraight)
            placed.add(boxLargeStraight);
        if (!placed.contains(boxChance) && !usedChance)
            placed.add(boxChance);
        if (!placed.contains(boxY) && !usedY)
            placed.add(boxY);

        for (int i = 0; i < placed.size(); i++) {
            placed.get(i).setAlpha(1);
        }
    }

    public final void createDice(final Atlas rollFrames, final HashMap<Integer, Sprite> faces) {
        // The dice sit in one row at y 1080 - 752 = 328, with x from 45 to 585 about 135 apart.
        this.dice = new Die[5];

        this.dice[0] = new Die(rollFrames, faces);
        this.dice[0].setPosition(45, 1080 - 752);

        this.dice[1] = new Die(rollFrames, faces);
        this.dice[1].setPosition(180, 1080 - 752);

        this.dice[2] = new Die(rollFrames, faces);
        this.dice[2].setPosition(316, 1080 - 752);

        this.dice[3] = new Die(rollFrames, faces);
        this.dice[3].setPosition(450, 1080 - 752);

        this.dice[4] = new Die(rollFrames, faces);
        this.dice[4].setPosition(585, 1080 - 752);
    }

    /**
     * All thirteen entries share one sprite and start with empty text. Left-column rows run from y
     * 1115 down to 640 in steps of 95; the right column has a seventh row at 545 for boxY.
     */
    public final void createBoxes(int leftColumn, int rightColumn) {
        // Left Column
        Sprite boxSprite = game.assets.getSprite("transparent box");

        box1 = new ScoreEntry(boxSprite, "", game.font);
        // The key is the mark that drawDiceSlots looks for. handleTouch parses the box's score
        // text, which updateScoreHints sets.
        box1.setKey("1");
        box1.setPosition(leftColumn, 1115);

        box2 = new ScoreEntry(boxSprite, "", game.font);
        box2.setKey("2");
        box2.setPosition(leftColumn, 1020);

        box3 = new ScoreEntry(boxSprite, "", game.font);
        box3.setKey("3");
        box3.setPosition(leftColumn, 925);

        box4 = new ScoreEntry(boxSprite, "", game.font);
        box4.setKey("4");
        box4.setPosition(leftColumn, 830);

        box5 = new ScoreEntry(boxSprite, "", game.font);
        box5.setKey("5");
        box5.setPosition(leftColumn, 735);

        box6 = new ScoreEntry(boxSprite, "", game.font);
        box6.setKey("6");
        box6.setPosition(leftColumn, 640);

        // Right Column
        box3x = new ScoreEntry(boxSprite, "", game.font);
        box3x.setKey("3x");
        box3x.setPosition(rightColumn, 1115);

        box4x = new ScoreEntry(boxSprite, "", game.font);
        box4x.setKey("4x");
        box4x.setPosition(rightColumn, 1020);

        boxFullHouse = new ScoreEntry(boxSprite, "", game.font);
        boxFullHouse.setKey("H");
        boxFullHouse.setPosition(rightColumn, 925);

        boxSmallStraight = new ScoreEntry(boxSprite, "", game.font);
        boxSmallStraight.setKey("s");
        boxSmallStraight.setPosition(rightColumn, 830);

        boxLargeStraight = new ScoreEntry(boxSprite, "", game.font);
        boxLargeStraight.setKey("l");
        boxLargeStraight.setPosition(rightColumn, 735);

        boxChance = new ScoreEntry(boxSprite, "", game.font);
        boxChance.setKey("?");
        boxChance.setPosition(rightColumn, 640);

        boxY = new ScoreEntry(boxSprite, "", game.font);
        boxY.setKey("y");
        boxY.setPosition(rightColumn, 545);
    }

    /**
     * The bonus is paid at most once per reset. Example: total 63, bonusGiven false, score 40 and
     * entry text "12" give bonus 35 and a tween value of 35 + 40 + 12 = 87; a later pick gets
     * bonus 0.
     */
    public void chooseBox(ScoreEntry entry, boolean removeFromPlaceable) {
        int bonus;

        if (total >= 63 && !bonusGiven) {
            bonus = 35;
            bonusGiven = true;
        } else {
            bonus = 0;
        }
        final Tween tween = Tween.to(this, 8, 0.2f);
        // The entry's text must hold an integer here, or parseInt throws before chosen is updated.
        tween.setValue(bonus + score + Integer.parseInt(entry.getText()));
        tween.start(game.stage);

        // With removeFromPlaceable false the entry is recorded as chosen but stays on offer in
        // placed.
        this.chosen.add(entry);
        if (removeFromPlaceable)
            this.placed.remove(entry);
    }

    /**
     * Runs two animations at once: a circle banner on the selected entry, and one sequence of
     * tweens over every entry in list. The selected entry is committed only when its own tween
     * finishes.
     */
    public final void animateSelect(final ArrayList<ScoreEntry> list, final ScoreEntry selected) {
        // Mark the selected entry with a circle that is removed shortly afterwards
        game.controller.banner = new Banner(game.assets.getSprite("circle"));
        game.controller.banner.setPosition(selected.getX(), selected.getY());

        final Tween fadeIn = Tween.to(game.controller.banner, 5, 0.2f);
        fadeIn.setValue(1f);
        // Once the fade-in ends, the circle stays for 0.5 s and is then cleared from the
        // controller.
        fadeIn.setListener(new Listener() {
            @Override
            public void onEvent(int i, Action<?> action) {
                Sequence seq = Sequence.create();
                seq.delay(0.5F);
                seq.setListener(new Listener() {
                    @Override
                    public void onEvent(int i, Action<?> action) {
                        game.controller.banner = null;
                    }
                });

                seq.start(game.stage);
            }
        });

        fadeIn.start(this.game.stage);

        // Queue the entry tweens; the selected entry is committed when its tween ends
        final Sequence seq = Sequence.create();
        for (int i = 0; i < list.size(); i++) {
            if (selected != list.get(i)) {
                // Every other entry gets a short tween toward 0 and is queued in list order around
                // the selected one.
                Tween move = Tween.to(list.get(i), 5, 0.01f);
                move.setValue(0);
                seq.add(move);
            } else {
                // The x is captured before tweening so it can be put back after chooseBox runs.
                final float current = list.get(i).getX();

                final Tween move = Tween.to(list.get(i), 8, .1f);
                move.setValue(current);
                move.setListener(new Listener() {
                    @Override
                    public void onEvent(int i, Action<?> action) {
                        chooseBox(selected, true);
                        selected.setX(current);
                    }
                });
                seq.add(move);
            }
        }

        // Runs after every queued tween. chooseBox has already removed the selected entry, so
        // clearing placed drops the entries that were not picked before the controller moves on.
        seq.setListener(new Listener() {
            @Override
            public void onEvent(int i, Action<?> action) {
                placed.clear();
                game.controller.completeMove();
            }
        });

        seq.start(this.game.stage);
    }

    public void render(Batch batch) {
        // Dice are drawn only for the active board; boxes are drawn separately through drawBoxes.
        if (this.active) {
            this.drawDice(batch);
        }
    }

    public void drawStar(Batch batch, float x, float y) {
        batch.draw(starImage, x, y);
    }

    /**
     * The dice are drawn before any lock icon, so each icon lands on top of its die, shifted by -7
     * and -8.2.
     */
    public final void drawDice(final Batch batch) {
        diceBox.draw(batch);

        for (int i = 0; i < dice.length; i++) {
            dice[i].setSize(90, 90);
            dice[i].draw(batch);
        }

        for (int i = 0; i < dice.length; i++) {
            if (dice[i].isLocked()) {
                batch.draw(lockIcon, dice[i].getX() - 7, dice[i].getY() - 8.2f);
            }
        }
    }

    /**
     * True only when none of the five dice is moving; roll refuses to start otherwise.
     */
    public final boolean allDiceSettled() {
        return !(dice[0].isMoving() || dice[1].isMoving() || dice[2].isMoving() || dice[3].isMoving() || dice[4].isMoving());
    }

    /**
     * xTextOffset places the chosen labels, which sit 50 above their entry. xValueOffset places
     * the score, drawn at the fixed y 880 - 377 = 503.
     */
    public void drawBoxes(Batch batch, float xTextOffset, float xValueOffset) {
        // Draw the entries
        if (showPlaced) {
            for (int i = 0; i < this.placed.size(); i++) {
                ScoreEntry v = this.placed.get(i);

                if (v != null)
                    v.draw(batch);
            }
        }

        // Draw the chosen labels
        for (int i = 0; i < this.chosen.size(); i++) {
            game.font.setColor(Palette.LABEL);

            game.font.drawText(batch, this.chosen.get(i).getText(),
                    this.chosen.get(i).getX() + xTextOffset, this.chosen.get(i).getY() + 50, 68, 1, false);
        }

        // Draw score
        game.font.setColor(Palette.SCORE);
        game.font.drawText(batch, "" + score, xValueOffset, 880 - 377, 124, 1, false);
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Only dice that are not moving are tweened; a moving die keeps its state. All tweens go into
     * one sequence.
     */
    public final void hideDice() {
        final Sequence sequence = Sequence.create();

        for (int i = 0; i < dice.length; i++) {
            Die d = dice[i];
            if (!d.isMoving()) {
                d.animation.stop();

                Tween hide = Tween.to(d.getSprite(), 3, 0.2f);
                hide.setTarget(0, 0);
                sequence.add(hide);
            }
        }

        sequence.start(this.game.stage);
    }

    /**
     * Mirrors hideDice but targets (1, 1) and adds a 0.1 s delay to the sequence before starting
     * it.
     */
    public final void showDice() {
        final Sequence sequence = Sequence.create();

        for (int i = 0; i < dice.length; i++) {
            Die d = dice[i];
            if (!d.isMoving()) {
                d.animation.stop();

                Tween show = Tween.to(d.getSprite(), 3, 0.2f);
                show.setTarget(1, 1);
                sequence.add(show);
            }
        }
        sequence.delay(0.1f);
        sequence.start(this.game.stage);
    }

    /**
     * Does nothing while any die is moving. If all five dice are locked, the roll is still counted
     * and the roll button updated, but placed is kept and refreshBoard is not called.
     */
    public final void roll() {
        if (!this.allDiceSettled())
            return;

        if (dice[0].isLocked() && dice[1].isLocked() && dice[2].isLocked() && dice[3].isLocked() && dice[4].isLocked()) {
            this.rollCount++;
            game.controller.updateRollButton();
            return;
        }

        // Clear the placeable entries
        placed.clear();

        // Increment roll count
        this.rollCount++;

        // Filled both by the locked-dice branches below and by the listener. Example: with dice 1
        // and 4 locked, two values go in now, and the three rolled dice must each report before
        // the count reaches five.
        final ArrayList<Integer> dieValues = new ArrayList<Integer>();
        final Die.RollListener listener = new Die.RollListener() {
            @Override
            public void onRoll(int value) {
                // A reported 0 is not counted, so refreshBoard waits for a nonzero report from every
                // rolled die.
                if (value != 0) {
                    dieValues.add(value);
                    // Locked dice add their value straight away, and rolled dice add theirs when
                    // they report. refreshBoard runs once, when the count reaches exactly five.
                    if (dieValues.size() == 5) {
                        game.controller.refreshBoard(DiceBoard.this);
                    }
                }
            }
        };

        if (!dice[0].isLocked()) {
            dice[0].roll(0, listener);
        } else {
            dieValues.add(dice[0].value);
        }
        if (!dice[1].isLocked()) {
            dice[1].roll(0, listener);
        } else {
            dieValues.add(dice[1].value);
        }
        if (!dice[2].isLocked()) {
            dice[2].roll(0, listener);
        } else {
            dieValues.add(dice[2].value);
        }
        if (!dice[3].isLocked()) {
            dice[3].roll(0, listener);
        } else {
            dieValues.add(dice[3].value);
        }
        if (!dice[4].isLocked()) {
            dice[4].roll(0, listener);
        } else {
            dieValues.add(dice[4].value);
        }

        game.animateRoll();
    }

    /**
     * rolling stays true for one second after roll is called, even if the dice settle sooner; the
     * listener then clears it and refreshes the roll button.
     */
    public void startRoll() {
        this.rolling = true;
        this.roll();

        Sequence sequence = Sequence.create();
        sequence.delay(1.0f);
        sequence.setListener(new Listener() {
            @Override
            public void onEvent(int i, Action<?> action) {
                rolling = false;
                game.controller.updateRollButton();
            }
        });

        sequence.start(game.stage);

    }

    /**
     * Master interaction method for dealing with user input while on the 
     * player turns.
     *
     * @param ox x-coordinate
     * @param oy y-coordinate
     * @return true while rolling or when a die's lock was toggled
     */
    public boolean handleTouch(float ox, float oy) {

        // Returning true here swallows the touch, so no lock or box change can happen mid-roll.
        if (rolling) {
            // Do nothing
            return true;
        }

        // Handle die lock
        if (rollCount > 0) {
            // Locks can be toggled only after the first roll. The first die whose bounds hold the
            // point is toggled and the method returns, so one touch never both locks a die and
            // takes a box.
            for (int i = 0; i < dice.length; i++) {
                if (dice[i].getBounds().contains(ox, oy)) {
                    dice[i].setLocked(!dice[i].isLocked());
                    return true;
                }
            }
        }

        // Handle dice entry selection
        for (int i = 0; i < this.placed.size(); i++) {
            ScoreEntry entry = this.placed.get(i);
            if (entry.getBounds().contains(ox, oy)) {
                this.game.playSound();
                // Set used property overall
                if (entry.equals(box1)) {
                    used1 = true;
                    total += Integer.parseInt(entry.getText());
                } else if (entry.equals(box2)) {
                    used2 = true;
                    total += Integer.parseInt(entry.getText());
                } else if (entry.equals(box3)) {
                    used3 = true;
                    total += Integer.parseInt(entry.getText());
                } else if (entry.equals(box4)) {
                    used4 = true;
                    total += Integer.parseInt(entry.getText());
                } else if (entry.equals(box5)) {
                    used5 = true;
                    total += Integer.parseInt(entry.getText());
                } else if (entry.equals(box6)) {
                    used6 = true;
                    total += Integer.parseInt(entry.getText());
                } else if (entry.equals(box3x)) {
                    used3x = true;
                } else if (entry.equals(box4x)) {
                    used4x = true;
                } else if (entry.equals(boxFullHouse)) {
                    usedFullHouse = true;
                } else if (entry.equals(boxSmallStraight)) {
                    usedSmallStraight = true;
                } else if (entry.equals(boxLargeStraight)) {
                    usedLargeStraight = true;
                } else if (entry.equals(boxChance)) {
                    usedChance = true;
                } else if (entry.equals(boxY)) {
                    usedY = true;

                    // The game-over check runs only when boxY is taken, and it runs before
                    // animateSelect starts.
                    if (game.controller.isGameOver(this)) {
                        game.controller.finish();
                    }
                }

                // Only the first offered entry under the touch is taken.
                animateSelect(this.placed, entry);
                break;
            }
        }
        // A taken box also returns false; only a mid-roll touch or a lock toggle returns true.
        return false;
    }

    public boolean allBoxesUsed() {
        return used1 && used2 && used3 && used4 && used5 && used6
                && used3x && used4x && usedFullHouse && usedSmallStraight && usedLargeStraight && usedChance && usedY;
    }

    /**
     * Clears scores, lists, flags and locks, and leaves the board inactive. The dice values and
     * showPlaced are not touched.
     */
    public void reset() {
        this.score = 0;

        this.placed.clear();
        this.chosen.clear();

        this.rollCount = 0;
        this.total = 0;
        this.bonusGiven = false;
        this.rolling = false;
        this.active = false;

        // Box statuses
        used1 = false;
        used2 = false;
        used3 = false;
        used4 = false;
        used5 = false;
        used6 = false;
        used3x = false;
        used4x = false;
        usedFullHouse = false;
        usedSmallStraight = false;
        usedLargeStraight = false;
        usedChance = false;
        usedY = false;

        this.releaseAllDice();
    }

    /**
     * The dice follow the box with an extra 28 added to the offset.
     */
    public void setOffset(float offset) {
        diceBox.setY(offset);

        for (int i = 0; i < dice.length; i++) {
            this.dice[i].setOffset(28 + offset);
        }
    }

    /**
     * Activating also zeroes rollCount, so no die can be locked until the first roll of the turn.
     */
    public void setActive(boolean active) {
        this.active = active;

        if (active) {
            this.rollCount = 0;
            this.showDice();
        } else {
            this.hideDice();
        }
    }

    /**
     * Unlocks every die, so the next roll rerolls all five.
     */
    public void releaseAllDice() {
        for (int i = 0; i < dice.length; i++) {
            this.dice[i].setLocked(false);
        }
    }
}
