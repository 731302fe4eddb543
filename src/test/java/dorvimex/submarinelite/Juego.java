package dorvimex.submarinelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Drives the game as a user does: Splash is started, touches go to the screen shown as
 * MotionEvents, and each draw of that screen into a canvas is one frame, one tick of its loop.
 * The canvas keeps the texts of the last frame.
 */
class Juego {

    final Activity activity;
    final List<String> textos = new ArrayList<>();

    private final Canvas lienzo = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
        @Override
        public void drawText(String texto, float x, float y, Paint paint) {
            textos.add(texto);
            super.drawText(texto, x, y, paint);
        }
    };

    Juego(Activity activity) {
        this.activity = activity;
    }

    /** Starts the game and lets the splash delay pass: the main menu shows. */
    static Juego empezar() {
        Juego juego = new Juego(Robolectric.buildActivity(Splash.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return juego;
    }

    /** The view the activity shows. */
    View pantalla() {
        return ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Replaces the screen, as the views do themselves. */
    <T extends View> T mostrar(T vista) {
        activity.setContentView(vista);
        return vista;
    }

    void tocar(int x, int y) {
        pulsar(MotionEvent.ACTION_DOWN, x, y);
        pulsar(MotionEvent.ACTION_UP, x, y);
    }

    void pulsar(int accion, int x, int y) {
        long ahora = SystemClock.uptimeMillis();
        MotionEvent evento = MotionEvent.obtain(ahora, ahora, accion, x, y, 0);
        pantalla().dispatchTouchEvent(evento);
        evento.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws n frames of the screen shown, each on the screen shown at that time. */
    void dibujar(int n) {
        for (int i = 0; i < n; i++) {
            textos.clear();
            pantalla().draw(lienzo);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
