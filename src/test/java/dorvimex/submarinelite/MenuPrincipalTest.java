/*
 * Taps each main menu button at its screen point on a 480x320 landscape screen and checks which
 * view is shown afterwards, or whether the activity is finishing. The buttons share x 300, with
 * Play at y 120, Options at 170, Help at 220 and Exit at 270.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's four buttons, and Home from the help screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuPrincipalTest {

    @Test
    public void playOpensLevelSelect() {
        Juego juego = Juego.empezar();
        juego.tocar(300, 120);
        assertTrue(juego.pantalla() instanceof MenuSelecNivel);
    }

    @Test
    public void optionsOpensTheOptionsAndHomeComesBack() {
        Juego juego = Juego.empezar();
        juego.tocar(300, 170);
        assertTrue(juego.pantalla() instanceof MenuOpciones);
        // Home on the options screen is at 240,254.
        juego.tocar(240, 254);
        assertTrue(juego.pantalla() instanceof MenuPrincipal);
    }

    @Test
    public void helpOpensTheHelpAndHomeComesBack() {
        Juego juego = Juego.empezar();
        juego.tocar(300, 220);
        assertTrue(juego.pantalla() instanceof MenuHelp);
        juego.dibujar(2);
        // Home on the help screen is at 408,248.
        juego.tocar(408, 248);
        assertTrue(juego.pantalla() instanceof MenuPrincipal);
    }

    @Test
    public void exitFinishesAndATouchBesideTheButtonsDoesNothing() {
        Juego juego = Juego.empezar();
        // x 100 lies left of the buttons, so nothing opens and the activity keeps running.
        juego.tocar(100, 120);
        assertTrue(juego.pantalla() instanceof MenuPrincipal);
        assertFalse(juego.activity.isFinishing());
        juego.tocar(300, 270);
        assertTrue(juego.activity.isFinishing());
    }
}
