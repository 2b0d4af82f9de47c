/*
 * The contract the game loop drives: render is called every frame step with delta in seconds,
 * setScreen calls show, and Launcher forwards window events to the current screen. Every other
 * hook does nothing by default, and the input hooks return false, meaning the event was not
 * handled.
 */
package unnamed;

/**
 * A screen the game shows: drawn each frame step, and told of the window's input in the 720 x
 * 1280, y-up coordinates of the screen.
 */
public interface InputScreen {
    default void show() {
    }

    void render(float delta);

    default boolean onTouchDown(float x, float y, int pointer) {
        return false;
    }

    default boolean onTouchDragged(float x, float y) {
        return false;
    }

    default boolean onTouchUp(float x, float y) {
        return false;
    }

    default boolean onTap(float x, float y) {
        return false;
    }

    default boolean onFling(float velocityX, float velocityY) {
        return false;
    }

    default boolean onBackPressed() {
        return false;
    }

    default boolean onKeyDown(int keycode) {
        return false;
    }

    default boolean onKeyUp(int keycode) {
        return false;
    }

    default void resume() {
    }

    default void pause() {
    }

    default void onResize(int width, int height) {
    }

    default void dispose() {
    }
}
