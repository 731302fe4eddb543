/*
 * Drives Submarino one frame per Draw call and checks its oxygen, lives, damage and
 * invulnerability against counted frames.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's sub: oxygen under and above the horizon, lives, invulnerability and damage. */
@RunWith(RobolectricTestRunner.class)
public class SubmarinoTest {

    private static void dibujar(Submarino sub, int n) {
        for (int i = 0; i < n; i++) sub.Draw(new Canvas());
    }

    @Test
    public void oxygenFallsUnderTheHorizonAndRisesAboveItOrInABubble() {
        Submarino sub = new Submarino(RuntimeEnvironment.getApplication(), 200, 150, 57);
        // Under the horizon at y 150, oxygen drops one unit per 20 frames: 19 frames keep 100, the
        // 20th gives 99, and 40 more give 97.
        dibujar(sub, 19);
        assertEquals(100, sub.o2);
        dibujar(sub, 1);
        assertEquals(99, sub.o2);
        dibujar(sub, 40);
        assertEquals(97, sub.o2);

        // After AumentarOxigeno(25) from 97 and 25 frames, oxygen is 100, so it does not pass 100.
        sub.AumentarOxigeno(25);
        dibujar(sub, 25);
        assertEquals(100, sub.o2);
        sub.o2 = 60;
        // Above the horizon at y 50, oxygen climbs one unit per frame, so 10 frames take 60 to 70.
        sub.coordY = 50;
        dibujar(sub, 10);
        assertEquals(70, sub.o2);
    }

    @Test
    public void losingALifeRefillsOxygenLowersDamageAndGivesSeventyFramesOfCover() {
        Submarino sub = new Submarino(RuntimeEnvironment.getApplication(), 200, 150, 57);
        for (int i = 0; i < 4; i++) sub.AumentarDanyo();
        assertEquals(3, sub.Danyo());
        sub.o2 = 40;
        sub.QuitarVida();
        assertEquals(2, sub.vida);
        assertEquals(100, sub.o2);
        assertEquals(2, sub.Danyo());
        // 69 frames under the horizon would normally cost oxygen, yet it stays 100 while the sub
        // is untouchable, and cover ends on the 70th frame.
        dibujar(sub, 69);
        assertTrue(sub.esIntocable());
        assertEquals(100, sub.o2);
        dibujar(sub, 1);
        assertFalse(sub.esIntocable());

        sub.QuitarVida();
        sub.QuitarVida();
        // Two more losses from damage 2 leave it at 1, not 0.
        assertEquals(1, sub.Danyo());
        assertEquals(0, sub.vida);
    }
}
