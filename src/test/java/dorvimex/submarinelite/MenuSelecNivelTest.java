/*
 * Opens level select over the BD contents each test writes and taps one level's spot. The level of
 * the screen that opens is read back from its nivel field, or -1 is returned when level select
 * stays. Levels 1 to 3 sit on the row at y 70, at x 50, 129 and 209, and survival is at 388,120.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Which levels open from the level select screen, by what BD holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuSelecNivelTest {

    /** Opens level select and taps x,y: the level opened, or -1 when level select stays. */
    private static int abrir(Juego juego, int x, int y) {
        juego.mostrar(new MenuSelecNivel(juego.activity));
        juego.tocar(x, y);
        if (juego.pantalla() instanceof MenuSelecNivel) return -1;
        // The screen opened holds its level in a field named nivel, read here by reflection.
        return ReflectionHelpers.<Integer>getField(juego.pantalla(), "nivel");
    }

    @Test
    public void levelOneIsOpenAndEachOfTwoAndThreeOpensOnceTheOneBeforeIsCompleted() {
        Juego juego = Juego.empezar();
        BD bd = new BD(juego.activity);
        assertEquals(1, abrir(juego, 50, 70));
        assertEquals(-1, abrir(juego, 129, 70));
        // A score saved with completed set to 0 does not unlock level 2; the same save with 1,
        // below, does.
        bd.setPuntuacion(1, "DIVER", 900, 0, 0);
        assertEquals(-1, abrir(juego, 129, 70));
        bd.setPuntuacion(1, "DIVER", 1000, 2, 1);
        assertEquals(2, abrir(juego, 129, 70));
        assertEquals(-1, abrir(juego, 209, 70));
        bd.setPuntuacion(2, "DIVER", 1000, 1, 1);
        assertEquals(3, abrir(juego, 209, 70));
    }

    @Test
    public void levelsFourToTwelveStayLockedAndSurvivalNeedsThirtySixMedals() {
        Juego juego = Juego.empezar();
        BD bd = new BD(juego.activity);
        // Levels 1 to 11, each with 3 stars and completed, make 33 medals.
        for (int nivel = 1; nivel <= 11; nivel++) bd.setPuntuacion(nivel, "DIVER", 1000, 3, 1);
        // 288,70 and both spots at y 240 stay shut whatever BD holds.
        assertEquals(-1, abrir(juego, 288, 70));
        assertEquals(-1, abrir(juego, 50, 240));
        assertEquals(-1, abrir(juego, 288, 240));
        assertEquals(-1, abrir(juego, 388, 120));
        assertEquals("You need 36 medals to unlock survival mode", ShadowToast.getTextOfLatestToast());

        // Level 12 adds 3 more medals for 36 in all, and survival opens as level 0.
        bd.setPuntuacion(12, "DIVER", 1000, 3, 1);
        assertEquals(0, abrir(juego, 388, 120));
        assertTrue(juego.pantalla() instanceof MenuNivel);
    }
}
