/*
 * Drives one Cell through its public calls on a 200 x 80 button widget and prints what it holds
 * after each stage: defaults, a chain of setters, a merge from a second cell, layout with a popup
 * actor, and reset. It ends by replacing Registry.skin and printing whether Cell.getDefaults then
 * hands back a different object.
 */
import unnamed.Actor;
import unnamed.Cell;
import unnamed.Registry;
import unnamed.Skin;
import unnamed.Widget;

/**
 * Builds a few layout cells and prints what they hold. Run after `mvn -B package`:
 * java -cp target/classes examples/CellExample.java
 */
public class CellExample {
    public static void main(String[] args) {
        Widget button = new Widget();
        button.prefWidth = 200;
        button.prefHeight = 80;

        Cell<Widget> cell = new Cell<>();
        cell.widget = button;
        System.out.println("defaults: prefWidth " + cell.prefWidth.get(button) + ", align " + cell.align
                + ", colspan " + cell.colspan + ", fillX " + cell.fillX);

        cell.width(240).height(90).pad(8).padTop(12).space(4).fill().align(8);
        System.out.println("set: width " + cell.prefWidth.get(button) + ", height " + cell.maxHeight.get(button)
                + ", padTop " + cell.padTop.get(button) + ", padLeft " + cell.padLeft.get(button)
                + ", space " + cell.spaceRight.get(button) + ", fillY " + cell.fillY + ", align " + cell.align);

        Cell<Widget> row = new Cell<>();
        row.clearValues();
        row.height(40);
        cell.mergeFrom(row);
        System.out.println("merged: width " + cell.prefWidth.get(button) + ", height " + cell.prefHeight.get(button));

        Actor popup = new Actor();
        popup.title = "Example";
        popup.addButton("OK", () -> { });
        // addButton already ran relayout, which centred the 560 x 400 panel at (80, 440), that is
        // (720 − 560) / 2 and (1280 − 400) / 2; moving it to the origin means the position printed
        // after layout starts from (0, 0).
        popup.panel.setPosition(0, 0);
        cell.setActor(popup);
        cell.layout();
        System.out.println("laid out: panel at " + popup.panel.getX() + ", " + popup.panel.getY());

        cell.reset();
        System.out.println("reset: widget " + cell.widget + ", actor " + cell.actor + ", prefWidth "
                + cell.prefWidth.get(button) + ", align " + cell.align);

        Cell<?> before = Cell.getDefaults();
        Registry.skin = new Skin();
        // != compares identity, so true means a new defaults object, not merely other values.
        System.out.println("new skin, new defaults: " + (Cell.getDefaults() != before));
    }
}
