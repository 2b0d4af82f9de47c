/*
 * Holds one object and returns that same instance on every obtain call; nothing is created or
 * reused.
 */
package unnamed;

/**
 * Hands out the object it holds.
 */
public class Pool<T> {
    private final T object;

    public Pool(T object) {
        this.object = object;
    }

    public T obtain() {
        return object;
    }

    public interface Poolable {
        void reset();
    }
}
