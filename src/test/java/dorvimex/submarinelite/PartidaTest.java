/*
 * Plays levels started from MenuNivel's Play button and steers them by setting Partida's fields
 * between drawn frames, each draw running one tick. A level ends when its screen is replaced by a
 * MenuNivel whose play_replay is R, and at that point the ad screen Publi has been started. The
 * tests check what BD then holds, how the pad and the shoot buttons change the sub's speed and
 * torpedo slots, how several fingers share the pad, and how the pause menu resumes, replays or
 * leaves.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A level played from its level menu: its end, the pad, the shots and the pause menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class PartidaTest {

    /**
     * Play is at 240,238 on the level menu.
     */
    static Partida jugar(Juego juego, int nivel) {
        juego.mostrar(new MenuNivel(juego.activity, nivel, "P", 0L));
        juego.tocar(240, 238);
        return (Partida) juego.pantalla();
    }

    /** Draws frames until the game hands over to the level menu, which it must within 60. */
    static MenuNivel terminar(Juego juego, Partida partida) {
        // Stops as soon as another screen is shown; if 60 frames were not enough, the cast below
        // fails.
        for (int i = 0; i < 60 && juego.pantalla() == partida; i++) juego.dibujar(1);
        MenuNivel menu = (MenuNivel) juego.pantalla();
        assertEquals("R", ReflectionHelpers.getField(menu, "play_replay"));
        assertEquals(Publi.class.getName(), shadowOf(juego.activity).getNextStartedActivity().getComponent().getClassName());
        return menu;
    }

    @Test
    public void aLevelEndsCompletedAfterItsEnemiesAndSavesScoreStarsAndCompletion() {
        Juego juego = Juego.empezar();
        Partida partida = jugar(juego, 1);
        juego.dibujar(5);
        // Setting the enemy count to the level's total lets the next frames end the level as
        // completed, with the 2 stars and 300 points set here.
        partida.num_enemigos = partida.num_enemigos_nivel;
        partida.estrellas_recogidas = 2;
        partida.aumento_puntos = 300;
        MenuNivel menu = terminar(juego, partida);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(menu, "nivel"));

        Cursor fila = new BD(juego.activity).getInfoNivel(1);
        fila.moveToFirst();
        assertEquals(1, fila.getInt(fila.getColumnIndexOrThrow("COMPLETADO")));
        assertEquals(2, fila.getInt(fila.getColumnIndexOrThrow("ESTRELLAS")));
        assertEquals(300, fila.getInt(fila.getColumnIndexOrThrow("PUNTUACION")));
        // No name was set in the opciones preferences, so the score is saved under Unknown.
        assertEquals("Unknown", fila.getString(fila.getColumnIndexOrThrow("NOMBRE")));
    }

    @Test
    public void aLevelEndsFailedWhenTheLastLifeIsLostAndSavesTheScoreOnly() {
        Juego juego = Juego.empezar();
        Partida partida = jugar(juego, 2);
        // With one life and no oxygen left, the sub loses its last life in the coming frames.
        partida.sub.vida = 1;
        partida.sub.o2 = 0;
        partida.aumento_puntos = 120;
        terminar(juego, partida);

        // The top row of level 2 is this game's 120 points marked not completed, and the best row
        // is not completed either.
        Cursor filas = new BD(juego.activity).getPuntuaciones(2);
        filas.moveToFirst();
        assertEquals(120, filas.getInt(filas.getColumnIndexOrThrow("PUNTUACION")));
        assertEquals(0, filas.getInt(filas.getColumnIndexOrThrow("COMPLETADO")));
        Cursor mejor = new BD(juego.activity).getInfoNivel(2);
        mejor.moveToFirst();
        assertEquals(0, mejor.getInt(mejor.getColumnIndexOrThrow("COMPLETADO")));
    }

    @Test
    public void thePadMovesTheSubAndTheShootButtonsFireUpToThreeTorpedoes() {
        Juego juego = Juego.empezar();
        Partida partida = jugar(juego, 1);
        // A tap at 130,252 on the pad sets rightward speed 2, and the speed stays after the finger
        // lifts.
        juego.tocar(130, 252);
        assertEquals(2, partida.sub.velocidad_R);
        juego.dibujar(5);
        assertEquals(210, partida.sub.coordX);
        // 82,252 on the pad brings the speed back to 0.
        juego.tocar(82, 252);
        assertEquals(0, partida.sub.velocidad_R);

        // 440,281 fires right and 440,221 fires up, and each torpedo carries the sub's current
        // damage.
        juego.tocar(440, 281);
        assertEquals("R", partida.proy_sub[0].direc);
        assertEquals(partida.sub.Danyo(), partida.proy_sub[0].danyo);
        juego.tocar(440, 221);
        assertEquals("U", partida.proy_sub[1].direc);
        // The third shot fills slot 2; with three torpedoes out, a fourth tap changes no slot.
        juego.tocar(440, 281);
        Proyectil tercero = partida.proy_sub[2];
        juego.tocar(440, 281);
        assertTrue(partida.proy_sub[0] != null && partida.proy_sub[1] != null);
        assertTrue(partida.proy_sub[2] == tercero);
    }

    /** A touch event of the fingers given as id, x, y, acting on the finger at the index given. */
    private static void dedos(Juego juego, int accion, int indice, int... idXY) {
        // Three ints describe each finger: id, x and y.
        int n = idXY.length / 3;
        MotionEvent.PointerProperties[] dedos = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] puntos = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            dedos[i] = new MotionEvent.PointerProperties();
            dedos[i].id = idXY[3 * i];
            puntos[i] = new MotionEvent.PointerCoords();
            puntos[i].x = idXY[3 * i + 1];
            puntos[i].y = idXY[3 * i + 2];
        }
        long ahora = SystemClock.uptimeMillis();
        // The index of the acting finger goes into the action's pointer index bits, which
        // POINTER_DOWN and POINTER_UP read.
        accion |= indice << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        juego.pantalla().dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, accion, n, dedos, puntos, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aSecondFingerSteersWithThePadWhileTheFirstIsHeldElsewhere() {
        Juego juego = Juego.empezar();
        Partida partida = jugar(juego, 1);
        // Finger 0 is held at 300,150, away from the pad.
        dedos(juego, MotionEvent.ACTION_DOWN, 0, 0, 300, 150);
        dedos(juego, MotionEvent.ACTION_POINTER_DOWN, 1, 0, 300, 150, 1, 130, 252);
        // A second finger on the pad at 130,252 gives speed 1 when it goes down, and 2 once a move
        // event includes it.
        assertEquals(1, partida.sub.velocidad_R);
        dedos(juego, MotionEvent.ACTION_MOVE, 0, 0, 300, 150, 1, 130, 252);
        assertEquals(2, partida.sub.velocidad_R);

        dedos(juego, MotionEvent.ACTION_POINTER_DOWN, 2, 0, 300, 150, 1, 130, 252, 2, 82, 252);
        // When finger 1 lifts, the pad follows finger 2 at 82,252 and the speed is 1; in the next
        // event, index 1 is finger id 2, and its lift brings the speed to 0.
        dedos(juego, MotionEvent.ACTION_POINTER_UP, 1, 0, 300, 150, 1, 130, 252, 2, 82, 252);
        assertEquals(1, partida.sub.velocidad_R);
        dedos(juego, MotionEvent.ACTION_POINTER_UP, 1, 0, 300, 150, 2, 82, 252);
        assertEquals(0, partida.sub.velocidad_R);
    }

    @Test
    public void pauseResumesReplaysTheSameLevelAndGoesHome() {
        Juego juego = Juego.empezar();
        Partida partida = jugar(juego, 3);
        // 440,15 is pause; while paused, frames do not move the sub even with speed 2 set.
        juego.tocar(440, 15);
        assertTrue(partida.pausa);
        int x = partida.sub.coordX;
        partida.sub.velocidad_R = 2;
        juego.dibujar(3);
        assertEquals(x, partida.sub.coordX);
        // 326,168 resumes the game; 240,168 is the pause menu's replay, so tapping it while
        // unpaused does nothing.
        juego.tocar(326, 168);
        assertEquals(false, partida.pausa);
        juego.tocar(240, 168);
        assertTrue(juego.pantalla() == partida);

        juego.tocar(440, 15);
        // Replay builds a new Partida of the same level: menu level 3 is lvl 6.
        juego.tocar(240, 168);
        Partida otra = (Partida) juego.pantalla();
        assertNotSame(partida, otra);
        assertEquals(6, otra.lvl);
        assertEquals(false, otra.pausa);

        juego.tocar(440, 15);
        // 154,168 leaves the game for level 3's menu.
        juego.tocar(154, 168);
        MenuNivel menu = (MenuNivel) juego.pantalla();
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(menu, "nivel"));
    }
}
