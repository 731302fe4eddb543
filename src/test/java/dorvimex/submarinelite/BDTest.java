/*
 * Checks BD, the local score store, both through its own database handle and query methods and
 * through its ranking requests to a local RankingServer. The server's address goes in the system
 * property submarinelite.servidor. Each test builds BD on the Robolectric application, and the
 * @After step clears that property so that a later test never reaches a stopped server.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ranking.RankingServer;

/** The high score table and the ranking requests when they get no usable answer. */
@RunWith(RobolectricTestRunner.class)
public class BDTest {

    /**
     * Counts the rows of NIVELES for all levels together, reading them through BD's open database
     * handle.
     */
    private static int filas(BD bd) {
        Cursor c = bd.db.rawQuery("select count(*) from NIVELES", null);
        c.moveToFirst();
        return c.getInt(0);
    }

    @After
    public void sinServidor() {
        System.clearProperty("submarinelite.servidor");
    }

    @Test
    public void seedsFiveRowsPerLevelOnceAndKeepsScoresWhenReopened() {
        BD bd = new BD(RuntimeEnvironment.getApplication());
        // 65 is five seeded rows for each of 13 levels, and level 12 alone gives its 5 rows below.
        assertEquals(65, filas(bd));
        assertEquals(5, bd.getPuntuaciones(12).getCount());
        bd.setPuntuacion(4, "DIVER", 800, 2, 1);
        bd.setPuntuacion(4, "DIVER", 900, 1, 1);
        // A second BD on the same application must not seed again: the 65 seeded rows plus the two
        // scores set above give 67.
        BD otra = new BD(RuntimeEnvironment.getApplication());
        assertEquals(67, filas(otra));
        Cursor mejor = otra.getInfoNivel(4);
        mejor.moveToFirst();
        // The first row getInfoNivel gives for level 4 holds 800, although 900 was saved after it
        // with fewer stars.
        assertEquals(800, mejor.getInt(mejor.getColumnIndexOrThrow("PUNTUACION")));
        // No level 0 score has been saved, so the survival top is still a seeded row: 0 points
        // under Player1.
        assertEquals(0L, (long) otra.getMaxPuntuacionSurvival());
        assertEquals("Player1", otra.getNombreMaxPuntuacionSurvival());
    }

    @Test
    public void anUnreachableServerOrAnEmptyPageGivesNothing() throws Exception {
        BD bd = new BD(RuntimeEnvironment.getApplication());
        // Port 0 lets the server take any free port, which is read back through port().
        RankingServer servidor = new RankingServer(0);
        System.setProperty("submarinelite.servidor", "http://127.0.0.1:" + servidor.port() + "/");
        // With the server up, a post with id -1 gets an answer of length 1, while a page request
        // with nothing to return gives null.
        assertEquals(1, bd.getConsulta("set_record.php", -1, "DIVER", 10L).length());
        assertNull(bd.getPaginacion("paginar.php", 11));
        servidor.stop();
        // Once the server is stopped, the request finds nothing listening and getConsulta gives
        // null rather than throwing.
        assertNull(bd.getConsulta("set_record.php", 1, "DIVER", 10L));
    }
}
