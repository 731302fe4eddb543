/*
 * Plays survival, level 0, through Juego and the PartidaTest helpers, checking that it never
 * completes, that losing saves its score, and that a sunk ship's chest pays and changes the
 * background.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Survival, level 0, opened from its level menu as the 36-medal gate would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SurvivalTest {

    @Test
    public void survivalNeverCompletesAndSavesItsScoreWhenLost() {
        Juego juego = Juego.empezar();
        Partida partida = PartidaTest.jugar(juego, 0);
        assertEquals(0, partida.lvl);
        // With 50 enemies counted, the message type is still "go" after 30 frames.
        partida.num_enemigos = 50;
        juego.dibujar(30);
        assertEquals("go", partida.msg.tipo);

        // One life and no oxygen end the game, so the pending 4321 points must reach BD as the
        // survival best and the menu returns to level 0.
        partida.sub.vida = 1;
        partida.sub.o2 = 0;
        partida.aumento_puntos = 4321;
        MenuNivel menu = PartidaTest.terminar(juego, partida);
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(menu, "nivel"));
        assertEquals(4321L, (long) new BD(juego.activity).getMaxPuntuacionSurvival());
    }

    @Test
    public void aSunkShipMayLeaveAChestThatPaysAndChangesTheSea() {
        Juego juego = Juego.empezar();
        Partida p = juego.mostrar(new ReglasPartidaTest.PartidaDirigida(juego.activity, 0, 1));
        p.CrearItem(ReglasPartidaTest.enemigo(p, "barco", 3, 150, 30));
        // The chest's x comes from the ship's values: 150 + 30 - 17 = 163.
        assertEquals(150 + 30 - 17, p.cofre.coordX);
        int fondo = p.id_fondo;
        // On the sub, the chest is collected within two frames, its value lands in puntos plus
        // aumento_puntos, and id_fondo must change.
        p.cofre.coordX = p.sub.coordX;
        p.cofre.coordY = p.sub.coordY;
        int puntos = p.cofre.puntos;
        assertTrue(puntos >= 5000 && puntos <= 25000 && puntos % 5000 == 0);
        juego.dibujar(2);
        assertEquals(puntos, p.puntos + p.aumento_puntos);
        assertNotEquals(fondo, p.id_fondo);
    }
}
