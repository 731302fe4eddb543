/*
 * Shows a centered caption image that fades in, holds at full opacity, then marks itself finished.
 * The constructor picks the image from tipo and centers it once; the caller invokes Draw each
 * frame and reads reproduciendo to know when the message is done.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Mensaje 
{
	public String tipo; //"ready", "go", "level_completed", "level_failed"
	Drawable img;
	int coordX;
	int coordY;
	public boolean reproduciendo;
	int transparencia = 0;
	
	public Mensaje(Context context, String v_tipo, int anchoPantalla, int altoPantalla) //Constructor de la clase Mensaje
	{
		tipo = v_tipo;
		
		// tipo must match one of these four strings, or img is never set before the centering
		// below uses it.
		if(tipo == "ready")
			img = context.getResources().getDrawable( R.drawable.txt_ready );
		
		if(tipo == "go")
			img = context.getResources().getDrawable( R.drawable.txt_go );
		
		if(tipo == "level_completed")
			img = context.getResources().getDrawable( R.drawable.txt_completed );
		
		if(tipo == "level_failed")
			img = context.getResources().getDrawable( R.drawable.txt_failed );
		
		coordX = (anchoPantalla/2) - (img.getIntrinsicWidth()/2);
		coordY = (altoPantalla/2) - (img.getIntrinsicHeight()/2);
		
		reproduciendo = true;
	}
	
	public void Draw(Canvas canvas)
	{
		// transparencia grows 20 per call: calls 1 to 12 fade in (20 to 240), calls 13 to 20 draw
		// fully opaque, and call 21, at 400, draws nothing and clears reproduciendo.
		if(transparencia < (255 + 145))
		{
			transparencia += 20;
			
			if(transparencia > 255)
			{
				img.setAlpha(255);
			}
			else
			{
				img.setAlpha(transparencia);
			}
			
			img.setBounds(coordX, coordY, coordX + img.getIntrinsicWidth(), coordY + img.getIntrinsicHeight());
			img.draw(canvas);
		}
		else
		{
			reproduciendo = false;
		}
	}
}
