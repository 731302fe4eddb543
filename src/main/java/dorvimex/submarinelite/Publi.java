/*
 * Shows a fullscreen screen that offers the full version of the game. It adds two styled buttons
 * to the second layout and a banner ad to the first. Each button plays sound 1 and vibrates for 20
 * before it acts: one opens the store page for the full app and the other finishes the activity.
 * The banner created in onCreate is destroyed in onDestroy.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Publi extends Activity{
	/**
	 * Kept as fields so the click listeners can still use them after onCreate returns.
	 */
	Sonido sonido;
	AdView adView;
	Vibrador vibrador;
	Context cntxt;
    @Override
    public void onCreate(Bundle icicle) {
      
    	
       super.onCreate(icicle);
    
       setContentView(R.layout.publi);
       cntxt=this;
       //Fullscreen
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
       WindowManager.LayoutParams.FLAG_FULLSCREEN);
       vibrador=new Vibrador(this);
       sonido=new Sonido(this);
       // The sound pool has to be set up and hold sound 1 before either listener calls
       // playSound(1).
       sonido.initSounds(this);
       sonido.addSound(1, R.raw.boton_menu);
   
       // These lookups only work after setContentView has inflated the publi layout.
       LinearLayout lay=(LinearLayout)findViewById(R.id.publilayout);
       LinearLayout lay2=(LinearLayout)findViewById(R.id.publilayout2);
       
       Button play=new Button(this);
       play.setText("Get Full Version");
       play.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
       play.setGravity(Gravity.FILL_HORIZONTAL);
       play.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf"));
       // This call comes later, so CENTER replaces the FILL_HORIZONTAL gravity set above.
       play.setGravity(Gravity.CENTER);
       play.setTextSize(20);
       play.setBackgroundResource(R.drawable.boton_n);
       
       play.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				sonido.playSound(1);
 				vibrador.Vibrar(cntxt, 20);
 	    		// ACTION_VIEW on the store URI lets the system choose the app that shows the
 	    		// listing.
 	    		Intent i = new Intent(Intent.ACTION_VIEW);
 	        	i.setData(Uri.parse("market://details?id=dorvimex.submarine"));
 	        	startActivity(i);
 			}
 		});
       Button salir=new Button(this);
       salir.setText("Back");
       salir.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
       
       salir.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/junegull.ttf"));
       salir.setGravity(Gravity.CENTER);
       salir.setTextSize(20);
       salir.setBackgroundResource(R.drawable.boton_n);
       salir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sonido.playSound(1);
				vibrador.Vibrar(cntxt, 20);
				// Finishing pops this screen and returns to the activity below it in the back
				// stack.
				Publi.this.finish();
			}
		});
       lay2.addView(play);
       lay2.addView(salir);
 		
       // Create the ad view
       this.adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        
       // Initiate a generic request to load it with an ad
       AdRequest request = new AdRequest();
       adView.loadAd(request);
       adView.setVisibility(View.VISIBLE);
       adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
       lay.addView(adView);
      
    };

    @Override
    protected void onDestroy() {
       // The ad view is released before the superclass tears down the activity.
       adView.destroy();
       super.onDestroy();
    }
}
