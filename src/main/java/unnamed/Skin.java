package unnamed;

/**
 * The look that layout defaults are built for; Cell rebuilds its defaults when Registry.skin is
 * another Skin.
 */
public class Skin {
}
