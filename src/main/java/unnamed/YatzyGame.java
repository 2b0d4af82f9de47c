/*
 * The central object, built once by Launcher. Field initialisers load the atlas, fonts, batch, two
 * stages, the ad network and the preferences. The constructor then registers the game in
 * Registry.pool, builds the play and menu screens, and shows the menu. render is the frame step
 * and tap routes window taps. The other methods are thin calls into sound, ads, per-user
 * Preferences counters and analytics.
 */
package unnamed;

import ads.AdNetwork;
import analytics.Analytics;
import java.awt.Toolkit;
import java.util.prefs.Preferences;

/**
 * The game object: what the screens share, the frame step that moves game time, and the
 * services (sound, ads, stored counters, analytics).
 */
public class YatzyGame {
    public final Atlas assets = Atlas.load("/atlas.txt");
    public final Font font = new Font(java.awt.Font.PLAIN, 28);
    public final Font boldFont = new Font(java.awt.Font.BOLD, 32);
    public final Batch batch = new Batch();
    public final Stage stage = new Stage();
    public final Stage tweenManager = new Stage();
    public final AdNetwork ads = new AdNetwork();
    public Preferences prefs = Preferences.userRoot().node("unnamed/yatzy");
    public final YatzyScreen controller;
    public final MenuScreen menuScreen;
    public InputScreen screen;
    public boolean vsBot;
    public boolean multiplayer;
    private String toast;
    private float toastTime;

    public YatzyGame() {
        // Set before the screens are built, so code run during their construction can already
        // obtain this game.
        Registry.pool = new Pool<>(this);
        controller = new YatzyScreen(this);
        menuScreen = new MenuScreen(this);
        setScreen(menuScreen);
    }

    public void setScreen(InputScreen screen) {
        this.screen = screen;
        screen.show();
    }

    /**
     * One frame step: moves timers, actions and the toast on by delta seconds, then draws.
     */
    public void render(float delta) {
        // The order in each step is scheduled tasks, then tweenManager actions, then stage
        // actions, all before drawing, so the frame shows this step's values; popups are drawn
        // over the screen, and the toast over both.
        Timer.update(delta);
        tweenManager.act(delta);
        stage.act(delta);
        toastTime -= delta;
        batch.begin();
        screen.render(delta);
        stage.draw(batch, boldFont);
        if (toastTime > 0) {
            font.setColor(Palette.LABEL);
            // The toast's top sits 120 units up, centred across the full 720 width; the 2 s set by
            // showToast lasts about 120 steps of 1/60 s.
            font.drawText(batch, toast, 0, 120, Batch.WIDTH, 1, false);
        }
        batch.end();
    }

    /**
     * A tap as the window sends it: a shown popup takes it first.
     */
    public boolean tap(float x, float y) {
        // Actor.onTap always returns true, so the screen gets a tap only when no popup is on the
        // stage.
        return stage.onTap(x, y) || screen.onTap(x, y);
    }

    public void showToast(String text) {
        toast = text;
        toastTime = 2f;
    }

    public void playSound() {
        Toolkit.getDefaultToolkit().beep();
    }

    public void playClickSound() {
        Toolkit.getDefaultToolkit().beep();
    }

    public void animateRoll() {
        Toolkit.getDefaultToolkit().beep();
    }

    public boolean adsEnabled() {
        return ads.isEnabled();
    }

    public boolean isVideoAdAvailable(boolean rewarded) {
        return ads.isVideoAvailable(rewarded);
    }

    public void prepareRewardedVideo() {
        ads.prepareVideo(true);
    }

    public void showRewardedVideo(boolean rewarded, AdCallback callback) {
        // The method reference is evaluated at once, so a null callback throws
        // NullPointerException here.
        ads.showVideo(rewarded, callback::onResult);
    }

    public int getWins(String key) {
        // Counters live in the per-user preferences node unnamed/yatzy under a prefix plus name,
        // and read as 0 when absent.
        return prefs.getInt("wins_" + key, 0);
    }

    public void setWins(String key, int wins) {
        prefs.putInt("wins_" + key, wins);
    }

    public int getLosses(String key) {
        return prefs.getInt("losses_" + key, 0);
    }

    public void setLosses(String key, int losses) {
        prefs.putInt("losses_" + key, losses);
    }

    public int getGamesPlayed(DiceBoard board) {
        return prefs.getInt("played_" + board.getLabel(), 0);
    }

    public void setGamesPlayed(DiceBoard board, int games) {
        prefs.putInt("played_" + board.getLabel(), games);
    }

    public void logEvent(String event, String value) {
        Analytics.logEvent(event, value);
    }
}
