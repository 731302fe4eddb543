/*
 * Checks Boton.Click, which takes a touch point and a DOWN or UP action and returns whether the
 * touch counts for that button. The test uses two adjacent buttons built from the same image, one
 * at x 100 and one at x 186, and also Desactivar, Activar and Visible.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A button clicks only when the press and the release both land inside it. */
@RunWith(RobolectricTestRunner.class)
public class BotonTest {

    @Test
    public void aClickNeedsPressAndReleaseInsideTheSameEnabledVisibleButton() {
        Boton a = new Boton(RuntimeEnvironment.getApplication(), "boton_cuadrado", 100, 100);
        Boton b = new Boton(RuntimeEnvironment.getApplication(), "boton_cuadrado", 186, 100);
        // 101 and 169 count as inside, while 100 and 170 below do not, so the bounds test is
        // strict on both edges.
        assertTrue(a.Click(101, 101, "DOWN"));
        assertTrue(a.Click(169, 169, "UP"));

        a.Click(130, 130, "DOWN");
        assertFalse(a.Click(170, 130, "UP"));

        a.Click(130, 130, "DOWN");
        // b's press at 130,130 lies outside b, so its release inside b does not click.
        b.Click(130, 130, "DOWN");
        assertFalse(b.Click(220, 130, "UP"));

        assertFalse(a.Click(100, 130, "DOWN"));
        a.Desactivar();
        assertFalse(a.Click(130, 130, "DOWN"));
        a.Activar();
        a.Visible(false);
        assertFalse(a.Click(130, 130, "DOWN"));
        a.Visible(true);
        a.Click(130, 130, "DOWN");
        // Disabling the button between press and release refuses the release as well.
        a.Desactivar();
        assertFalse(a.Click(130, 130, "UP"));
    }
}
