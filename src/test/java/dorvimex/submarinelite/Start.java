package dorvimex.submarinelite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game in Robolectric, its host, as a user would: Splash on a 480x320 landscape
 * screen, then the steps of the system property "steps", separated by ';':
 * "tap X Y" (DOWN then UP), "frames N" (draws N frames), "text WORDS" (types into the open
 * dialog and presses its OK). Every drawn frame is one tick of the screen's loop. An activity
 * that the app starts is launched, and the screen below comes back when it finishes. After each
 * step a screenshot goes to target/screens and the screen shown is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Bitmap frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
    private int shot = 0;
    private String lastToast = null;

    @Test
    public void run() throws IOException {
        screens.push(Robolectric.buildActivity(Splash.class).setup().get());
        draw(1);
        report("start");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        draw(1);
        report("after 1200 ms");
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] w = step.trim().split("\\s+", 2);
            if (w[0].isEmpty()) continue;
            if (screens.isEmpty()) {
                System.out.println("no screen left for: " + step.trim());
                break;
            }
            switch (w[0]) {
                case "tap":
                    String[] xy = w[1].trim().split("\\s+");
                    tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                    draw(1);
                    break;
                case "frames":
                    draw(Integer.parseInt(w[1].trim()));
                    break;
                case "text":
                    type(w.length > 1 ? w[1] : "");
                    draw(1);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            report(step.trim());
        }
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            screens.peek().getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
            idle();
        }
    }

    private void type(String text) {
        AlertDialog dialog = openDialog();
        if (dialog == null) {
            System.out.println("no dialog open");
            return;
        }
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The dialog shown over the screen (the name dialog of the options), or null. */
    private static AlertDialog openDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Draws the window of the screen on top, and an open dialog over it; each draw is one frame. */
    private void draw(int frames) {
        for (int i = 0; i < frames && !screens.isEmpty(); i++) {
            View decor = screens.peek().getWindow().getDecorView();
            frame.eraseColor(0xFF000000);
            Canvas canvas = new Canvas(frame);
            decor.draw(canvas);
            if (openDialog() != null) {
                View dialog = openDialog().getWindow().getDecorView();
                canvas.translate((480 - dialog.getWidth()) / 2f, (320 - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            idle();
        }
    }

    /** Runs what the main thread has posted and follows the activities the app starts or ends. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Activity top = screens.peek();
        Intent started = shadowOf(top).getNextStartedActivity();
        while (started != null) {
            if (started.getComponent() != null
                    && started.getComponent().getPackageName().equals(top.getPackageName())) {
                System.out.println("launching " + started.getComponent().getShortClassName());
                screens.push(Robolectric.buildActivity(activityClass(started), started).setup().get());
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                System.out.println("started intent: " + started.getAction() + " " + started.getData());
            }
            started = shadowOf(top).getNextStartedActivity();
        }
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            System.out.println(screens.pop().getClass().getSimpleName() + " finished");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void report(String step) throws IOException {
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
        if (openDialog() != null) System.out.println("dialog open");
        if (screens.isEmpty()) {
            System.out.println("[" + step + "] no screen: the game has ended");
            return;
        }
        Activity top = screens.peek();
        View content = ((FrameLayout) top.findViewById(android.R.id.content)).getChildAt(0);
        String name = top.getClass().getSimpleName()
                + (content.getClass().getName().startsWith("dorvimex.") ? " / " + content.getClass().getSimpleName() : "");
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + step + "] screen: " + name + "  (" + png.getPath() + ")");
    }
}
