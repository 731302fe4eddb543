/*
 * Checks Partida's rules by feeding its dice: PartidaDirigida overrides Random so that queued
 * values come out first, fixing the branch each roll takes. Items are dropped by CrearItem from
 * enemies built at given points, and enemies are spawned by CrearEnemigo. Collisions, rewards and
 * messages are checked by drawing the game through Juego. Queued values are used up in the order
 * Partida calls Random, so each list must match that order of calls.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules a game rests on: which item drops, which enemy comes, what collides, how messages run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class ReglasPartidaTest {

    /** A game whose dice give the values queued, then roll as usual. */
    static class PartidaDirigida extends Partida {
        final Deque<Integer> dados = new ArrayDeque<>();

        PartidaDirigida(Context context, int nivel, Integer... valores) {
            super(context, nivel);
            dados.addAll(Arrays.asList(valores));
        }

        @Override
        public int Random(int n) {
            // The queue is still null while Partida's constructor runs, since super() completes
            // before field initialisers, so any roll made then falls through to the usual dice.
            return dados == null || dados.isEmpty() ? super.Random(n) : dados.poll();
        }
    }

    static Enemigo enemigo(Partida p, String tipo, int lvl, int x, int y) {
        Enemigo e = new Enemigo(p.cntxt, tipo, lvl, 0, 0, 0, 0, p.anchoPantalla, p.altoPantalla, p.lin_horizonte, p.sub, tipo.equals("sub_estrella"), p.sonido);
        // Both the float and the int coordinates are set, so the enemy sits at x,y whichever of
        // them the game reads.
        e.float_coordX = e.coordX = x;
        e.float_coordY = e.coordY = y;
        return e;
    }

    private static String soltar(Partida p, Integer... dados) {
        // A fresh item array means the drop lands in slot 0, and an empty slot 0 means nothing
        // dropped.
        p.items = new Item[p.num_max_items];
        ((PartidaDirigida) p).dados.addAll(Arrays.asList(dados));
        p.CrearItem(enemigo(p, "submarino", 2, 300, 200));
        return p.items[0] == null ? null : p.items[0].tipo;
    }

    @Test
    public void aSunkSubDropsAnItemThatTheSubCanStillUse() {
        Partida p = new PartidaDirigida(Juego.empezar().activity, 1);
        // A first roll of 1 drops nothing, while 0 drops an item whose kind the following rolls
        // pick.
        assertNull(soltar(p, 1));
        assertEquals("municion", soltar(p, 0, 0));
        p.sub.AumentarDanyo();
        p.sub.AumentarDanyo();
        // After two damage raises, the rolls 0,0 no longer end on ammunition, and the further roll
        // picks oxygen.
        assertEquals("o2", soltar(p, 0, 0, 2));
        assertEquals("detonador", soltar(p, 0, 1, 3));
        p.sub.vida = 2;
        // With two lives, a life can still be used, so the rolls 0,1,0 below give vida.
        assertEquals("o2", soltar(p, 0, 1, 1, 2));
        assertEquals("vida", soltar(p, 0, 1, 0));
        p.sub.vida = 3;
        // With three lives, these rolls end on ammunition.
        assertEquals("municion", soltar(p, 0, 1, 1, 1));
        // Once the level's item quota is reached, even a drop roll gives nothing.
        p.cont_items = p.num_max_items_por_nivel;
        assertNull(soltar(p, 0, 0));
    }

    @Test
    public void starSubsDropStarsIntoThreeSlotsAndShipsDropNothingOutsideSurvival() {
        Partida p = new PartidaDirigida(Juego.empezar().activity, 1);
        // Four star subs sink, but only three stars are held, one per slot.
        for (int i = 0; i < 4; i++) p.CrearItem(enemigo(p, "sub_estrella", 1, 100 * i, 200));
        assertEquals(3, p.HayItem("estrella"));
        // The third star comes from the sub at x 200 and is centred on it: 200 plus half of 34,
        // less 17, is 200.
        assertEquals(200 + 34 / 2 - 17, p.estrellas[2].coordX);
        p.CrearItem(enemigo(p, "barco", 2, 100, 30));
        // A level 2 ship sunk outside survival leaves no chest.
        assertNull(p.cofre);
    }

    private static int nivelDelEnemigo(Partida p, Integer... dados) {
        // A fresh enemy array means the new enemy lands in slot 0.
        p.enemigos = new Enemigo[p.num_max_enemigos];
        ((PartidaDirigida) p).dados.addAll(Arrays.asList(dados));
        p.CrearEnemigo();
        return p.enemigos[0].lvl;
    }

    @Test
    public void enemiesComeWithinTwoLevelsOfTheGameAndStarSubsAtEachQuarter() {
        Partida p = new PartidaDirigida(Juego.empezar().activity, 1);
        // With game lvl 1, the enemy levels reached are 3, 1 and 2, each within two of it.
        assertEquals(3, nivelDelEnemigo(p, 0, 1, 1, 1, 0, 0));
        assertEquals(1, nivelDelEnemigo(p, 0, 1, 1, 0, 0, 0));
        assertEquals(2, nivelDelEnemigo(p, 0, 1, 2, 0, 2, 0, 2, 0, 0, 0));
        p.lvl = 12;
        assertEquals(12, nivelDelEnemigo(p, 0, 1, 2, 1, 2, 1, 2, 1, 0, 0));
        p.lvl = 0;
        // lvl 0 is survival, where these rolls yield a level 12 enemy.
        assertEquals(12, nivelDelEnemigo(p, 0, 1, 11, 0, 0));

        p.lvl = 2;
        // Setting the count to the second star mark makes the next spawn a star sub, and the count
        // goes up by one.
        p.num_enemigos = p.num_estrella_2;
        nivelDelEnemigo(p, 0, 1);
        assertEquals("sub_estrella", p.enemigos[0].tipo);
        assertEquals(p.num_estrella_2 + 1, p.num_enemigos);
    }

    @Test
    public void aStarSubMovingRightComesInFromTheLeftEdge() {
        Partida p = new PartidaDirigida(Juego.empezar().activity, 1);
        Enemigo e = new Enemigo(p.cntxt, "sub_estrella", 1, 0, 2, 0, 0, p.anchoPantalla, p.altoPantalla, p.lin_horizonte, p.sub, true, p.sonido);
        // This star sub moves right, so it starts at x -34, just left of the screen.
        assertEquals("R", e.direc_horizontal);
        assertEquals(-34, e.coordX);
    }

    @Test
    public void torpedoesHitSubsAndPassShipsAndSunkEnemiesPay() {
        Juego juego = Juego.empezar();
        // The game is shown through Juego so that each draw runs one tick of it.
        Partida p = juego.mostrar(new Partida(juego.activity, 2));
        Enemigo sub = enemigo(p, "submarino", 4, 350, 250);
        Enemigo barco = enemigo(p, "barco", 4, 300, 30);
        p.enemigos[0] = sub;
        p.enemigos[1] = barco;
        // A damage 1 torpedo is aimed at the sub and a damage 3 torpedo at the ship.
        p.proy_sub[0] = new Proyectil(p.cntxt, "torpedo", 360, 255, "R", 1);
        p.proy_sub[1] = new Proyectil(p.cntxt, "torpedo", 320, 40, "R", 3);
        juego.dibujar(1);
        // The sub loses 1 life and the torpedo is removed; the ship keeps 2 lives and the torpedo
        // carries on past it.
        assertEquals(1, sub.vida);
        assertNull(p.proy_sub[0]);
        assertEquals(2, barco.vida);
        assertTrue(p.proy_sub[1] != null);

        // A damage 2 torpedo sinks the sub, which has 1 life left, and the score plus the pending
        // gain reaches 620.
        p.proy_sub[0] = new Proyectil(p.cntxt, "torpedo", 370, 250, "U", 2);
        juego.dibujar(1);
        assertEquals(1, p.num_enemigos_muertos);
        assertEquals(620, p.puntos + p.aumento_puntos);
    }

    @Test
    public void ramsAndEnemyShotsCostALifeAndPickupsHelp() {
        Juego juego = Juego.empezar();
        Partida p = juego.mostrar(new Partida(juego.activity, 1));
        // Two enemy subs overlap the player's sub: the first ram costs a life and sinks that
        // enemy, and the sub then becomes untouchable, so the second ram costs nothing.
        p.enemigos[0] = enemigo(p, "submarino", 2, p.sub.coordX + 5, p.sub.coordY);
        p.enemigos[1] = enemigo(p, "submarino", 2, p.sub.coordX - 5, p.sub.coordY);
        juego.dibujar(1);
        assertEquals(2, p.sub.vida);
        assertEquals(1, p.num_enemigos_muertos);
        assertTrue(p.sub.esIntocable());
        juego.dibujar(1);
        assertEquals(2, p.sub.vida);


        p = juego.mostrar(new Partida(juego.activity, 1));
        // An enemy torpedo on the sub costs a life and is removed.
        p.proy_enem[0] = new Proyectil(p.cntxt, "torpedo", p.sub.coordX + 10, p.sub.coordY + 5, "L", 1, 0);
        juego.dibujar(1);
        assertEquals(2, p.sub.vida);
        assertNull(p.proy_enem[0]);

        // Picking up a life item raises the lives from 2 to 3.
        p.items[0] = new Item(p.cntxt, "vida", p.sub.coordX, p.sub.coordY);
        p.proy_enem[1] = new Proyectil(p.cntxt, "mina", 400, 280, "D", 1, 0);
        p.proy_enem[2] = new Proyectil(p.cntxt, "bidon", 20, 100, "D", 1, 300);
        juego.dibujar(1);
        assertEquals(3, p.sub.vida);
        // The detonator clears the mine but leaves the drum.
        p.items[0] = new Item(p.cntxt, "detonador", p.sub.coordX, p.sub.coordY);
        juego.dibujar(1);
        assertNull(p.proy_enem[1]);
        assertTrue(p.proy_enem[2] != null);
        // The ammunition item raises the sub's damage to 2.
        p.items[0] = new Item(p.cntxt, "municion", p.sub.coordX, p.sub.coordY);
        juego.dibujar(1);
        assertEquals(2, p.sub.Danyo());
    }

    @Test
    public void aMessageFadesInForTwentyFramesThenEnds() {
        Juego juego = Juego.empezar();
        Mensaje msg = new Mensaje(juego.activity, "level_completed", 480, 320);
        Partida p = juego.mostrar(new Partida(juego.activity, 1));
        // A message keeps playing for 20 draws and stops on the 21st.
        for (int i = 0; i < 20; i++) {
            msg.Draw(new android.graphics.Canvas());
            assertTrue(msg.reproduciendo);
        }
        msg.Draw(new android.graphics.Canvas());
        assertFalse(msg.reproduciendo);

        // A new game opens with the ready message; after 21 frames it is still held, and the next
        // frame replaces it with go.
        juego.dibujar(21);
        assertEquals("ready", p.msg.tipo);
        juego.dibujar(1);
        assertEquals("go", p.msg.tipo);
    }
}
