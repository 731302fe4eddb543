/*
 * Drives MenuNivel through Juego on a 480x320 landscape screen, with scores written straight into
 * BD before the menu is built. The constructor takes the level, a string the tests pass as "P",
 * and a score that the menu marks. The tests read the texts drawn, the bounds of the selected
 * marker, the screen shown after a tap, and the toasts the Ranking button shows.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The level menu: its scores from BD, Play, Next and the Ranking button's refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuNivelTest {

    @Test
    public void showsTheTopFiveOfTheLevelWithTheLastScoreMarked() {
        Juego juego = Juego.empezar();
        juego.activity.getSharedPreferences("opciones", 0).edit().putString("nombre", "DIVER").commit();
        BD bd = new BD(juego.activity);
        // Six scores go to level 2, but only the best five, 2500 down to 300, are drawn, so 50
        // drops out; the level 1 score of 5000 must not appear either.
        for (int puntos : new int[] {300, 1200, 700, 50, 900, 2500}) bd.setPuntuacion(2, "DIVER", puntos, 0, 0);
        bd.setPuntuacion(1, "OTHER", 5000, 0, 0);

        MenuNivel menu = juego.mostrar(new MenuNivel(juego.activity, 2, "P", 700L));
        juego.dibujar(1);
        // Each row is drawn as its position, the name, and the score padded to ten digits.
        assertEquals(Arrays.asList(
                "1", "DIVER", "0000002500", "2", "DIVER", "0000001200", "3", "DIVER", "0000000900",
                "4", "DIVER", "0000000700", "5", "DIVER", "0000000300"), juego.textos);
        Rect marca = menu.selected.getBounds();
        // The marker sits on the row of the score passed in, 700, which is the fourth row: 77 plus
        // 3 rows of 20 gives 137.
        assertEquals(77 + 3 * 20, marca.top);

        // Play is at 240,238; from the menu of level 2 it opens a Partida whose lvl is 4.
        juego.tocar(240, 238);
        assertTrue(juego.pantalla() instanceof Partida);
        assertEquals(4, ((Partida) juego.pantalla()).lvl);
    }

    /**
     * Opens the menu of the level given and taps Next at 326,238; it returns true when a game is
     * then shown.
     */
    private static boolean abreSiguiente(Juego juego, int nivel) {
        juego.mostrar(new MenuNivel(juego.activity, nivel, "P", 0L));
        juego.tocar(326, 238);
        return juego.pantalla() instanceof Partida;
    }

    @Test
    public void nextOpensTheFollowingLevelOnlyOnceCompletedAndNeverOnLevelThree() {
        Juego juego = Juego.empezar();
        BD bd = new BD(juego.activity);
        // Level 1 is not yet completed, so Next leaves the menu in place.
        assertEquals(false, abreSiguiente(juego, 1));
        bd.setPuntuacion(1, "DIVER", 1000, 1, 1);
        // Once level 1 is saved as completed, Next opens level 2, which Partida holds as lvl 4.
        assertTrue(abreSiguiente(juego, 1));
        assertEquals(4, ((Partida) juego.pantalla()).lvl);
        bd.setPuntuacion(3, "DIVER", 1000, 3, 1);
        // Even after level 3 is completed, its Next opens nothing.
        assertEquals(false, abreSiguiente(juego, 3));
    }

    /**
     * Resets the toasts so that the text read comes from this tap only, then taps Ranking at
     * 432,47. It checks that the menu never started loading, because each refusal comes before any
     * request is made.
     */
    private static String ranking(Juego juego, int nivel) {
        ShadowToast.reset();
        MenuNivel menu = juego.mostrar(new MenuNivel(juego.activity, nivel, "P", 0L));
        juego.tocar(432, 47);
        assertEquals(false, menu.loading);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rankingIsRefusedOutsideSurvivalWithoutARecordAndWithoutANetwork() {
        Juego juego = Juego.empezar();
        // Level 1 is not survival; level 0 is, but with no level 0 score yet there is no record to
        // post.
        assertEquals("World ranking available only in survival mode", ranking(juego, 1));
        assertEquals("You need a record to enter in world ranking", ranking(juego, 0));
        new BD(juego.activity).setPuntuacion(0, "DIVER", 4000, 0, 0);
        ShadowConnectivityManager red =
                shadowOf((ConnectivityManager) juego.activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both mobile and wifi report disconnected, so the connection check fails even though a
        // survival record now exists.
        for (int tipo : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            red.setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, tipo, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        assertEquals("Connection problem", ranking(juego, 0));
    }

    @Test
    public void leadingZerosPadToTheDigitsAsked() {
        MenuNivel menu = new MenuNivel(Juego.empezar().activity, 1, "P", 0L);
        // Pads to the width asked; a number with more digits than asked is kept whole, so 9 digits
        // give 9 characters.
        assertEquals("00000042", menu.PonercerosDelante(8, 42L));
        assertEquals("00000000", menu.PonercerosDelante(8, 0L));
        assertEquals("12345678", menu.PonercerosDelante(8, 12345678L));
        assertEquals("123456789", menu.PonercerosDelante(8, 123456789L));
    }
}
