/*
 * Global static holders; pool stays null until a YatzyGame is built, and Die.roll needs it set.
 */
package unnamed;

/**
 * What the parts of the game share: the skin that layout defaults are built for, and the pool
 * that hands out the running game.
 */
public final class Registry {
    public static Skin skin = new Skin();
    public static Pool<?> pool;

    private Registry() {
    }
}
