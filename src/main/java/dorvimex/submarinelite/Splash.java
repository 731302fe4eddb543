/*
 * Launcher splash screen: shows m_splash fullscreen with no title bar. After 1200 ms it replaces
 * its content with a MenuPrincipal view inside this same activity. The screen is kept on while the
 * activity is visible.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

//**************************
//     SPLASH PRINCIPAL
//**************************

public class Splash extends Activity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature must come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.m_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Handler().postDelayed(new splashhandler(), 1200);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled, and every other key as consumed.
        if (keyCode==KeyEvent.KEYCODE_BACK)
            return false;
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the keep-screen-on flag that onCreate and onResume add.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    class splashhandler implements Runnable {
    	public void run() {
        	// Runs on the main thread through the Handler made in onCreate, so it may replace the
        	// content view.
        	setContentView(new MenuPrincipal (Splash.this));
    	}
    }
}
