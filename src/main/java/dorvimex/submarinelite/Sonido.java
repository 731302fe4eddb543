/*
 * Plays sound effects from a four-stream SoundPool, keyed by indexes the caller chooses. The order
 * is: construct, then initSounds, then addSound for each index, then play. The on/off flag is read
 * from the "sonido" preference at construction and gates both play methods.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

//***************
//     SONIDO
//***************

public class Sonido {

    private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    private Context mContext;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private SharedPreferences settings;
    private boolean bln_sonido;

    public Sonido (Context context) {
        settings=context.getSharedPreferences("opciones", Context.MODE_PRIVATE);
        bln_sonido=settings.getBoolean("sonido",true);
    }

    public boolean getSonido(){
        return bln_sonido;
    }

    public void initSounds(Context theContext) {
        mContext = theContext;
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(int Index,int SoundID) {
        // Maps the caller's index to the id that SoundPool.load returns; adding an index again
        // replaces it.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public void playSound(int index){
        if (bln_sonido){
            float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The index must have been added, since the map's Integer is unboxed here. Loop 0
            // plays once; playLoopedSound passes -1 to repeat.
            mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
        }
    }

    public void playLoopedSound(int index){
        if (bln_sonido){
            float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
        }
    }

    public void setSonido(boolean bln){
        // Only the in-memory flag changes; the preference is not written.
        bln_sonido=bln;
    }
}
