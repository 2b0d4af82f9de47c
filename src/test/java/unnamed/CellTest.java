/*
 * Tests the layout cell. It covers how defaults follow the registered skin, how setters reject bad
 * arguments, how mergeFrom and assign treat null values, and what layout and reset do. The
 * defaults object is reused until Registry.skin is replaced, and every new cell starts from its
 * values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CellTest {

    @Test
    public void defaultsFollowTheSkinAndNewCellsCopyThem() {
        // getDefaults hands back the same object on repeated calls, and a new one once a new skin
        // is set.
        Cell<?> before = Cell.getDefaults();
        assertSame(before, Cell.getDefaults());
        Registry.skin = new Skin();
        Cell<?> defaults = Cell.getDefaults();
        assertNotSame(before, defaults);

        Cell<Widget> cell = new Cell<>();
        // Size, padding and fill start as shared constants. align, colspan, rowspan and zIndex
        // start at 1, and ignoreSizeX stays null.
        assertSame(Value.minWidth, cell.minWidth);
        assertSame(Value.zero, cell.padTop);
        assertSame(Cell.ZERO_FLOAT, cell.fillX);
        assertEquals(Integer.valueOf(1), cell.align);
        assertEquals(Integer.valueOf(1), cell.colspan);
        assertEquals(Integer.valueOf(1), cell.rowspan);
        assertEquals(Integer.valueOf(1), cell.zIndex);
        assertNull(cell.ignoreSizeX);
    }

    @Test
    public void settersRefuseNegativeSpaceAndNullValues() {
        Cell<Widget> cell = new Cell<>();
        // Negative space and null Value arguments throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> cell.space(-1f));
        assertThrows(IllegalArgumentException.class, () -> cell.space((Value) null));
        assertThrows(IllegalArgumentException.class, () -> cell.width((Value) null));
        assertThrows(IllegalArgumentException.class, () -> cell.height((Value) null));
        assertThrows(IllegalArgumentException.class, () -> cell.pad((Value) null));
        // width(30) reaches maxWidth too. pad(2) sets every side, then padTop(5) overrides only
        // the top, so the bottom stays 2.
        cell.space(0f).width(30).pad(2).padTop(5);
        assertEquals(30f, cell.maxWidth.get(null), 0);
        assertEquals(5f, cell.padTop.get(null), 0);
        assertEquals(2f, cell.padBottom.get(null), 0);
    }

    @Test
    public void mergeSkipsNullsWhereAssignCopiesThem() {
        Cell<Widget> cell = new Cell<>();
        cell.width(10);
        Cell<Widget> other = new Cell<>();
        // clearValues nulls other's values, so only its height is set. mergeFrom keeps this cell's
        // width of 10, while assign copies the null over it.
        other.clearValues();
        other.height(20);

        cell.mergeFrom(other);
        assertEquals(10f, cell.prefWidth.get(null), 0);
        assertEquals(20f, cell.prefHeight.get(null), 0);
        cell.assign(other);
        assertNull(cell.prefWidth);
        assertEquals(20f, cell.prefHeight.get(null), 0);
    }

    @Test
    public void resetBringsDefaultsBackAndLayoutReachesTheActor() {
        Cell<Widget> cell = new Cell<>();
        Actor actor = new Actor();
        actor.addButton("OK", () -> { });
        actor.panel.setPosition(0, 0);
        // layout moves the actor: a panel at 0,0 ends at x 80, and its first button at y 480.
        cell.setActor(actor);
        cell.layout();
        assertEquals(80f, actor.panel.getX(), 0);
        assertEquals(480f, actor.buttons.get(0).getY(), 0);

        cell.widget = new Widget();
        cell.width(50).fill();
        // reset drops widget and actor and restores the default values, undoing width(50) and
        // fill().
        cell.reset();
        assertNull(cell.widget);
        assertNull(cell.actor);
        assertSame(Value.prefWidth, cell.prefWidth);
        assertSame(Cell.ZERO_FLOAT, cell.fillY);
    }
}
