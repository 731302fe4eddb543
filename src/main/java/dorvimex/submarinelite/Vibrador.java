/*
 * Vibrates the device only while the "vibracion" preference is on; setVibracion writes it back
 * with a synchronous commit.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

//******************
//     VIBRADOR
//******************

public class Vibrador {

    /**
     * Static, so all instances share one flag, and each new instance reloads it from the
     * preferences.
     */
    private static boolean bln_vibracion;
    private SharedPreferences settings;

    public Vibrador(Context cntxt){
        settings=cntxt.getSharedPreferences("opciones", Context.MODE_PRIVATE);
        bln_vibracion=settings.getBoolean("vibracion",true);
    }

    public void Vibrar(Context cntxt, int milis){
        if (bln_vibracion){
            Vibrator vibrator = (Vibrator) cntxt.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milis);
        }
    }

    public void setVibracion(boolean b){
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("vibracion", b);
        editor.commit();
        bln_vibracion=b;
    }

    public boolean getVibracion(){
        return bln_vibracion;
    }
}
