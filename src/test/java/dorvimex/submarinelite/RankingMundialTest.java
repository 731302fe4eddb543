/*
 * Runs the world ranking against a local RankingServer on a free port, which BD reaches through
 * the submarinelite.servidor property. Before each test the server is seeded with 25 rivals
 * scoring 100 to 2500. The survival level menu's Ranking button posts the player's level 0 record
 * and stores the server's id in opciones as usu_id. Some frames later it shows RankingMundial on
 * the page that starts at the player's row. The tests read the rows drawn and page forward and
 * back with the buttons at x 397.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ranking.RankingServer;

/** The world ranking, against the ranking server stand-in, opened from the survival level menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class RankingMundialTest {

    private RankingServer servidor;

    @Before
    public void servidorConRivales() throws Exception {
        servidor = new RankingServer(0);
        System.setProperty("submarinelite.servidor", "http://127.0.0.1:" + servidor.port() + "/");
        BD bd = new BD(RuntimeEnvironment.getApplication());
        // RIVAL1 to RIVAL25 score 100 to 2500; posted with id -1, they fill the server's first 25
        // ids, so the player becomes 26.
        for (int i = 1; i <= 25; i++) bd.getConsulta("set_record.php", -1, "RIVAL" + i, 100L * i);
    }

    @After
    public void pararServidor() {
        // Stopping the server and clearing the property keep later tests away from this server.
        servidor.stop();
        System.clearProperty("submarinelite.servidor");
    }

    private static RankingMundial abrir(Juego juego) {
        MenuNivel menu = juego.mostrar(new MenuNivel(juego.activity, 0, "P", 0L));
        juego.tocar(432, 47);
        // The Ranking tap only starts loading; the menu stays for nine frames and the ranking
        // replaces it on the tenth.
        assertTrue(menu.loading);
        juego.dibujar(9);
        assertTrue(juego.pantalla() == menu);
        juego.dibujar(1);
        RankingMundial ranking = (RankingMundial) juego.pantalla();
        // One more frame draws the first page into Juego's texts.
        juego.dibujar(1);
        return ranking;
    }

    /** The first position, padded record and name of the page drawn. */
    private static List<String> primeraFila(Juego juego) {
        // Each row draws its position, the record padded to eight digits and the name, so the
        // first three texts form the first row.
        return juego.textos.subList(0, 3);
    }

    /** Taps a button of the ranking and gives the first row of the page then drawn. */
    private static List<String> pasarPagina(Juego juego, int y) {
        juego.tocar(397, y);
        juego.dibujar(1);
        return primeraFila(juego);
    }

    @Test
    public void postsTheSurvivalRecordKeepsTheNewIdAndPagesFromTheOwnRow() {
        Juego juego = Juego.empezar();
        new BD(juego.activity).setPuntuacion(0, "DIVER", 2050, 0, 0);
        RankingMundial ranking = abrir(juego);
        assertEquals(26, juego.activity.getSharedPreferences("opciones", 0).getInt("usu_id", -1));
        // 2050 ranks sixth, behind 2500, 2400, 2300, 2200 and 2100, and the page begins at the
        // player's own row.
        assertEquals(List.of("6", "00002050", "DIVER"), primeraFila(juego));
        // 30 texts are ten rows of three.
        assertEquals(30, juego.textos.size());
        assertEquals(47 + 20, ranking.selected.getBounds().top);

        // 245 is the next page button: ten rows on is position 16, with 1100 points.
        assertEquals(List.of("16", "00001100", "RIVAL11"), pasarPagina(juego, 245));
        // Position 26 is the last of 26 rows, so this page draws a single row, three texts.
        assertEquals(List.of("26", "00000100", "RIVAL1"), pasarPagina(juego, 245));
        assertEquals(3, juego.textos.size());
        // Next on the last page keeps it, while 85 goes back ten rows.
        assertEquals(List.of("26", "00000100", "RIVAL1"), pasarPagina(juego, 245));
        assertEquals(List.of("16", "00001100", "RIVAL11"), pasarPagina(juego, 85));

        // 397,165 returns to the menu of the survival level, 0.
        juego.tocar(397, 165);
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(juego.pantalla(), "nivel"));
    }

    @Test
    public void withTheServerDownTheRankingShowsNoRowsAndGoesBack() {
        Juego juego = Juego.empezar();
        new BD(juego.activity).setPuntuacion(0, "DIVER", 1250, 0, 0);
        // The server is stopped before the Ranking tap, so the post gets no answer; the ranking
        // still opens after ten frames but draws no rows.
        servidor.stop();
        abrir(juego);
        assertEquals(0, juego.textos.size());
        juego.tocar(397, 165);
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(juego.pantalla(), "nivel"));
    }

    @Test
    public void aSecondVisitKeepsTheIdAndPagesOnFromTheOwnRow() {
        Juego juego = Juego.empezar();
        new BD(juego.activity).setPuntuacion(0, "DIVER", 1250, 0, 0);
        abrir(juego);
        // The new record, 2250, goes under the kept id 26, so the player does not become a 27th
        // row: 2250 ranks fourth, behind 2500, 2400 and 2300.
        new BD(juego.activity).setPuntuacion(0, "DIVER", 2250, 0, 0);
        abrir(juego);
        assertEquals(26, juego.activity.getSharedPreferences("opciones", 0).getInt("usu_id", -1));
        assertEquals(List.of("4", "00002250", "DIVER"), primeraFila(juego));
        // Ten rows after position 4 is position 14, RIVAL13 with 1300.
        assertEquals(List.of("14", "00001300", "RIVAL13"), pasarPagina(juego, 245));
    }
}
