/*
 * Runs Splash on a 480x320 landscape mdpi screen and checks three things in order: an ImageView
 * fills the content first, a back press leaves the activity running, and after 1200 ms of
 * main-looper time the content is a MenuPrincipal.
 */
package dorvimex.submarinelite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SplashTest {

    @Test
    public void showsTheSplashThenTheMainMenuAndIgnoresBack() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        FrameLayout content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ImageView);

        // Both DOWN and UP are sent because Android acts on back at the UP, so isFinishing staying
        // false shows Splash swallows the press.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(content.getChildAt(0) instanceof MenuPrincipal);
    }
}
