/*
 * YatzyGame.showRewardedVideo passes onResult on to the ad network as the outcome callback.
 */
package unnamed;

/**
 * Told how a rewarded video ended.
 */
public interface AdCallback {
    void onResult(boolean failed);
}
