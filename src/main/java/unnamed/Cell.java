package unnamed;

/**
 * Holds layout constraints and the computed area for a widget.
 */
public class Cell<T extends Widget> implements Pool.Poolable {
    /**
     * Shared defaults, rebuilt whenever Registry.skin is no longer the same object as
     * defaultsSkin.
     */
    public static Cell defaultInstance;
    public static Skin defaultsSkin;
    /**
     * Shared boxed constants, so every cell holding them refers to the same objects.
     */
    public static final Float ZERO_FLOAT = 0f;
    public static final Float ONE_FLOAT = 1f;
    public static final Integer ZERO_INT = 0;
    public static final Integer ONE_INT = 1;
    public static final Integer DEFAULT_INT = ONE_INT;
    public Value minWidth, minHeight, prefWidth, prefHeight, maxWidth, maxHeight;
    public Value spaceTop, spaceLeft, spaceBottom, spaceRight;
    public Value padTop, padLeft, padBottom, padRight;
    public Float fillX, fillY;
    public Integer align, colspan, rowspan, zIndex;
    public Boolean ignoreSizeX, ignoreSizeY;
    public Widget widget;
    public Actor actor;
    public int column, row;
    public float computedMinWidth, computedMinHeight, computedPrefWidth, computedPrefHeight;
    public float areaX, areaY, areaWidth, areaHeight;
    public int layoutIndex = -1;
    public boolean layoutValid;

    /**
     * A new cell starts as a field-by-field copy of the defaults, sharing the same Value objects.
     */
    public Cell () {
        Cell defaults = getDefaults();
        if (defaults != null) assign(defaults);
    }

    public static Cell getDefaults () {
        if (defaultsSkin == null || defaultsSkin != Registry.skin) {
            // This must be set before new Cell below. The nested constructor call then finds the
            // skin already cached and skips this branch instead of recursing. On the first build
            // it sees a null defaultInstance and assigns nothing.
            defaultsSkin = Registry.skin;
            defaultInstance = new Cell<>();
            defaultInstance.minWidth = Value.minWidth;
            defaultInstance.minHeight = Value.minHeight;
            defaultInstance.prefWidth = Value.prefWidth;
            defaultInstance.prefHeight = Value.prefHeight;
            defaultInstance.maxWidth = Value.maxWidth;
            defaultInstance.maxHeight = Value.maxHeight;
            defaultInstance.spaceTop = defaultInstance.spaceLeft = defaultInstance.spaceBottom = defaultInstance.spaceRight = Value.zero;
            defaultInstance.padTop = defaultInstance.padLeft = defaultInstance.padBottom = defaultInstance.padRight = Value.zero;
            // The defaults are no fill, align 1, colspan and rowspan 1, and zIndex 1.
            defaultInstance.fillX = defaultInstance.fillY = ZERO_FLOAT;
            defaultInstance.align = DEFAULT_INT;
            defaultInstance.colspan = defaultInstance.rowspan = ONE_INT;
            defaultInstance.zIndex = ONE_INT;
            // The null ignoreSize defaults are skipped by mergeFrom, so they never override
            // another cell's values.
            defaultInstance.ignoreSizeX = null;
            defaultInstance.ignoreSizeY = null;
        }
        return defaultInstance;
    }

    /**
     * Sets all constraint values to null.
     */
    public void clearValues () {
        // After this, assign copies the nulls, while mergeFrom fills every field from its source.
        minWidth = null;
        minHeight = null;
        prefWidth = null;
        prefHeight = null;
        maxWidth = null;
        maxHeight = null;
        spaceTop = null;
        spaceLeft = null;
        spaceBottom = null;
        spaceRight = null;
        padTop = null;
        padLeft = null;
        padBottom = null;
        padRight = null;
        fillX = null;
        fillY = null;
        align = null;
        colspan = null;
        rowspan = null;
        zIndex = null;
        ignoreSizeX = null;
        ignoreSizeY = null;
    }

    public Cell<T> align (int align) {
        this.align = align;
        return this;
    }

    /**
     * Sets the colspan and rowspan to one.
     */
    public Cell<T> resetSpan () {
        // ONE_INT is shared, so both spans refer to the same Integer.
        rowspan = colspan = ONE_INT;
        return this;
    }

    /**
     * Sets the colspan to one.
     */
    public Cell<T> resetColspan () {
        colspan = ONE_INT;
        return this;
    }

    /**
     * Sets the widget to be fill the cell horizontally and vertically.
     */
    public Cell<T> fill () {
        fillX = fillY = ONE_FLOAT;
        return this;
    }

    /**
     * Sets the minHeight, prefHeight and maxHeight of the widget to a fixed value.
     */
    public Cell<T> height (float height) {
        // Min, pref and max all get the same Value, so the height cannot vary.
        height(Value.Fixed.fixed(height));
        return this;
    }

    /**
     * Sets the minHeight, prefHeight and maxHeight of the widget to
     * that specified by the Value.
     */
    public Cell<T> height (Value height) {
        if (height == null) throw new IllegalArgumentException("height cannot be null.");
        minHeight = height;
        prefHeight = height;
        maxHeight = height;
        return this;
    }

    /**
     * Copies every constraint that is not null in the specified cell.
     * @param defaults May be null.
     */
    public void mergeFrom (Cell defaults) {
        // Unlike assign, null fields in the source leave this cell's values unchanged.
        if (defaults == null) return;
        if (defaults.minWidth != null) minWidth = defaults.minWidth;
        if (defaults.minHeight != null) minHeight = defaults.minHeight;
        if (defaults.prefWidth != null) prefWidth = defaults.prefWidth;
        if (defaults.prefHeight != null) prefHeight = defaults.prefHeight;
        if (defaults.maxWidth != null) maxWidth = defaults.maxWidth;
        if (defaults.maxHeight != null) maxHeight = defaults.maxHeight;
        if (defaults.spaceTop != null) spaceTop = defaults.spaceTop;
        if (defaults.spaceLeft != null) spaceLeft = defaults.spaceLeft;
        if (defaults.spaceBottom != null) spaceBottom = defaults.spaceBottom;
        if (defaults.spaceRight != null) spaceRight = defaults.spaceRight;
        if (defaults.padTop != null) padTop = defaults.padTop;
        if (defaults.padLeft != null) padLeft = defaults.padLeft;
        if (defaults.padBottom != null) padBottom = defaults.padBottom;
        if (defaults.padRight != null) padRight = defaults.padRight;
        if (defaults.fillX != null) fillX = defaults.fillX;
        if (defaults.fillY != null) fillY = defaults.fillY;
        if (defaults.align != null) align = defaults.align;
        if (defaults.colspan != null) colspan = defaults.colspan;
        if (defaults.rowspan != null) rowspan = defaults.rowspan;
        if (defaults.zIndex != null) zIndex = defaults.zIndex;
        if (defaults.ignoreSizeX != null) ignoreSizeX = defaults.ignoreSizeX;
        if (defaults.ignoreSizeY != null) ignoreSizeY = defaults.ignoreSizeY;
    }

    /**
     * Sets the padTop, padLeft, padBottom and padRight of the widget
     * to a fixed value.
     */
    public Cell<T> pad (float pad) {
        pad(Value.Fixed.fixed(pad));
        return this;
    }

    /**
     * Sets the padTop, padLeft, padBottom and padRight of the widget
     * to that specified by the Value.
     */
    public Cell<T> pad (Value pad) {
        if (pad == null) throw new IllegalArgumentException("pad cannot be null.");
        padTop = pad;
        padLeft = pad;
        padBottom = pad;
        padRight = pad;
        return this;
    }

    /**
     * Sets the padBottom of the widget to a fixed value.
     */
    public Cell<T> padBottom (float padBottom) {
        this.padBottom = Value.Fixed.fixed(padBottom);
        return this;
    }

    /**
     * Sets the padTop of the widget to a fixed value.
     */
    public Cell<T> padTop (float padTop) {
        this.padTop = Value.Fixed.fixed(padTop);
        return this;
    }

    /**
     * Asks the owning actor to lay out again.
     */
    public void layout () {
        // actor must be set through setActor first, or this throws NullPointerException.
        actor.relayout();
    }

    /**
     * Sets this cell's values to those specified.
     */
    public void assign (Cell other) {
        // Copies every field, nulls included, and shares the Value objects rather than duplicating
        // them.
        minWidth = other.minWidth;
        minHeight = other.minHeight;
        prefWidth = other.prefWidth;
        prefHeight = other.prefHeight;
        maxWidth = other.maxWidth;
        maxHeight = other.maxHeight;
        spaceTop = other.spaceTop;
        spaceLeft = other.spaceLeft;
        spaceBottom = other.spaceBottom;
        spaceRight = other.spaceRight;
        padTop = other.padTop;
        padLeft = other.padLeft;
        padBottom = other.padBottom;
        padRight = other.padRight;
        fillX = other.fillX;
        fillY = other.fillY;
        align = other.align;
        colspan = other.colspan;
        rowspan = other.rowspan;
        zIndex = other.zIndex;
        ignoreSizeX = other.ignoreSizeX;
        ignoreSizeY = other.ignoreSizeY;
    }

    public void setBounds (float x, float y, float width, float height) {
        areaX = x;
        areaY = y;
        areaWidth = width;
        areaHeight = height;
    }

    public void setAreaY (float areaY) {
        this.areaY = areaY;
    }

    public void setActor (Actor a) {
        actor = a;
    }

    /**
     * Pool reset: drops the widget and actor and reloads the defaults, which are rebuilt first if
     * the skin changed.
     */
    @Override
    public void reset () {
        widget = null;
        actor = null;
        layoutValid = false;
        // -1 matches the field's initial value.
        layoutIndex = -1;

        assign(getDefaults());
    }

    /**
     * Sets the space on all sides to a fixed value. Negative values are rejected.
     */
    public Cell<T> space (float space) {
        // Only this float overload rejects negatives. space(Value) checks for null only.
        if (space < 0f) throw new IllegalArgumentException("space cannot be < 0: " + space);
        space(Value.Fixed.fixed(space));
        return this;
    }

    /**
     * Sets the space on all sides to that specified by the Value.
     */
    public Cell<T> space (Value space) {
        if (space == null) throw new IllegalArgumentException("space cannot be null.");
        spaceTop = spaceLeft = spaceBottom = spaceRight = space;
        return this;
    }

    @Override
    public String toString () {
        // Falls back to Object's toString when no widget is set.
        if (widget != null) return widget.toString();
        return super.toString();
    }

    /**
     * Sets the minWidth, prefWidth and maxWidth of the widget to a fixed value.
     */
    public Cell<T> width (float width) {
        width(Value.Fixed.fixed(width));
        return this;
    }

    /**
     * Sets the minWidth, prefWidth and maxWidth of the widget to
     * that specified by the Value.
     */
    public Cell<T> width (Value width) {
        if (width == null) throw new IllegalArgumentException("width cannot be null.");
        minWidth = width;
        prefWidth = width;
        maxWidth = width;
        return this;
    }
}
