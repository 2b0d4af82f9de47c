/*
 * Stand-in for the ad network, which cannot be had here: ads are enabled, a rewarded video is
 * always available, and showing one rewards at once.
 */
package ads;

import java.util.function.Consumer;

public class AdNetwork {
    public boolean isEnabled() {
        return true;
    }

    public boolean isVideoAvailable(boolean rewarded) {
        return true;
    }

    public void prepareVideo(boolean rewarded) {
    }

    /**
     * Tells onResult whether the video failed: never, here.
     */
    public void showVideo(boolean rewarded, Consumer<Boolean> onResult) {
        onResult.accept(false);
    }
}
