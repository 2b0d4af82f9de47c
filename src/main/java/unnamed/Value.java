/*
 * Turns a widget into a number. The constants read the widget's matching field on each get call,
 * zero always returns 0, and Fixed ignores the widget.
 */
package unnamed;

/**
 * A size constraint, worked out for a widget.
 */
public interface Value {
    Value minWidth = widget -> widget.minWidth;
    Value minHeight = widget -> widget.minHeight;
    Value prefWidth = widget -> widget.prefWidth;
    Value prefHeight = widget -> widget.prefHeight;
    Value maxWidth = widget -> widget.maxWidth;
    Value maxHeight = widget -> widget.maxHeight;
    Value zero = widget -> 0;

    float get(Widget widget);

    /**
     * A value that stays the same for every widget.
     */
    class Fixed implements Value {
        public final float value;

        public Fixed(float value) {
            this.value = value;
        }

        /**
         * Makes a new instance on every call.
         */
        public static Fixed fixed(float value) {
            return new Fixed(value);
        }

        @Override
        public float get(Widget widget) {
            return value;
        }
    }
}
