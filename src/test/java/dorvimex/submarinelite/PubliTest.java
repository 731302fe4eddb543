/*
 * Leaves a level through the pause menu's exit, takes the intent the level menu started, and
 * builds the Publi activity from it. The test checks the ad view in the first layout and the two
 * buttons of the second. It also checks that the full-version button starts a market view intent
 * while Publi stays open, and that Back finishes Publi.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad screen that the level menu opens once a game is left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class PubliTest {

    @Test
    public void afterAGameTheAdScreenOffersTheFullVersionAndGoesBack() {
        Juego juego = Juego.empezar();
        PartidaTest.jugar(juego, 1);
        // Pause at 440,15, then the pause menu's exit at 154,168, which shows the level menu and
        // starts Publi.
        juego.tocar(440, 15);
        juego.tocar(154, 168);
        Intent abierta = shadowOf(juego.activity).getNextStartedActivity();
        // Robolectric only records the started intent, so Publi is built from it here.
        Publi publi = Robolectric.buildActivity(Publi.class, abierta).setup().get();

        LinearLayout anuncio = publi.findViewById(R.id.publilayout);
        assertTrue(anuncio.getChildAt(0) instanceof AdView);
        LinearLayout botones = publi.findViewById(R.id.publilayout2);
        Button version = (Button) botones.getChildAt(0);
        Button volver = (Button) botones.getChildAt(1);
        assertEquals("Get Full Version", version.getText().toString());
        assertEquals("Back", volver.getText().toString());

        version.performClick();
        Intent tienda = shadowOf(publi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("market://details?id=dorvimex.submarine", tienda.getDataString());
        // Starting the store view does not finish Publi; only Back does.
        assertEquals(false, publi.isFinishing());
        volver.performClick();
        assertTrue(publi.isFinishing());
    }
}
