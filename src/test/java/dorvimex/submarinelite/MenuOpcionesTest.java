/*
 * Drives the options screen from the main menu and reads back the opciones shared preferences, the
 * vibrator's state, and whether a button's sound pool played the menu sound. The sound test turns
 * both switches off and shows that a side already on ignores touches. It then turns sound on and
 * off again and checks that a fresh main menu neither plays a sound nor vibrates. The name test
 * types into the dialog that the name button opens and follows what is stored or refused.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The options screen: sound, vibration and the player's name, and how every screen follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuOpcionesTest {

    /**
     * Reaches the SoundPool inside the button's sound object through its mSoundPool field and asks
     * Robolectric whether the menu sound resource was played on it.
     */
    private static boolean sono(Boton boton) {
        SoundPool pool = ReflectionHelpers.getField(boton.sonido, "mSoundPool");
        return shadowOf(pool).wasResourcePlayed(R.raw.boton_menu);
    }

    @Test
    public void soundAndVibrationAreSavedAndEveryScreenFollowsThem() {
        Juego juego = Juego.empezar();
        Vibrator vibrator = (Vibrator) juego.activity.getSystemService(Context.VIBRATOR_SERVICE);
        SharedPreferences opciones = juego.activity.getSharedPreferences("opciones", 0);
        MenuPrincipal menu = (MenuPrincipal) juego.pantalla();
        // The Options tap itself vibrates and plays the sound, since both are still on by default.
        juego.tocar(300, 170);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(sono(ReflectionHelpers.getField(menu, "btn_opciones")));

        // 370,130 is the off side of sound and 370,175 the off side of vibration; each tap saves
        // its choice at once.
        juego.tocar(370, 130);
        juego.tocar(370, 175);
        assertFalse(opciones.getBoolean("sonido", true));
        assertFalse(opciones.getBoolean("vibracion", true));
        // The side that is on now is disabled: touching it again changes nothing.
        juego.tocar(370, 130);
        assertFalse(opciones.getBoolean("sonido", true));
        // 270,130 is the on side of sound, which turns it on again; the tap after it turns it back
        // off.
        juego.tocar(270, 130);
        assertTrue(opciones.getBoolean("sonido", false));
        juego.tocar(370, 130);

        // Lets 100 ms pass on the main looper, so the vibration begun by the Options tap is no
        // longer running when it is checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        juego.tocar(240, 254);
        // Home at 240,254 builds a new main menu, so its Help button is read from this new
        // instance.
        menu = (MenuPrincipal) juego.pantalla();
        juego.tocar(300, 220);
        assertTrue(juego.pantalla() instanceof MenuHelp);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(sono(ReflectionHelpers.getField(menu, "btn_help")));
    }

    private static void escribirNombre(Juego juego, String nombre) {
        // Taps the name button at 300,95, types into the dialog's text field and confirms; the
        // idle runs whatever the confirm posted.
        juego.tocar(300, 95);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialogo).getView()).setText(nombre);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNameIsUpperCasedWithoutSpacesCutToNineAndKeptWhenRefused() {
        Juego juego = Juego.empezar();
        SharedPreferences opciones = juego.activity.getSharedPreferences("opciones", 0);
        juego.tocar(300, 170);

        // Spaces are removed and letters upper-cased, giving ABCDEFGHIJK, which is then cut to
        // nine characters: ABCDEFGHI.
        escribirNombre(juego, " ab cd efgh ijk");
        assertEquals("ABCDEFGHI", opciones.getString("nombre", null));

        // Without spaces this is ABCD, four characters, below the five needed, so the stored name
        // is kept.
        escribirNombre(juego, "ab c d");
        assertEquals("Minimum size five characters", ShadowToast.getTextOfLatestToast());
        assertEquals("ABCDEFGHI", opciones.getString("nombre", null));

        // The $ is refused, while the underscore and digit in the next name are accepted.
        escribirNombre(juego, "diver$");
        assertEquals("Invalid characters", ShadowToast.getTextOfLatestToast());
        assertEquals("ABCDEFGHI", opciones.getString("nombre", null));

        escribirNombre(juego, "diver_1");
        assertEquals("DIVER_1", opciones.getString("nombre", null));
    }
}
