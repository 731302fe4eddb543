/*
 * A treasure chest with a random score. Each Draw sinks it 3 pixels until it nears the screen
 * bottom, and getBounds returns its rectangle for overlap tests.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Cofre {
	public int coordX=0;
	public int coordY=0;
	public int ancho=0;
	public int alto=0;
	public int puntos=0;
	private int alto_pantalla=0;
	private Drawable imagen;
	 
	public Cofre(Context context, int x, int y, int _alto_pantalla) {
		coordX=x;
		coordY=y;
		alto_pantalla = _alto_pantalla;
		imagen = context.getResources().getDrawable(R.drawable.tesoro);
		ancho = imagen.getIntrinsicWidth();
		alto = imagen.getIntrinsicHeight();
		int r =  Random(5);
		// Random(5) yields 0 to 4, so puntos is 5000, 10000, 15000, 20000 or 25000.
		puntos = r*5000 + 5000;
	}

	public void Draw(Canvas canvas) {
		// Sinking stops once the top reaches alto_pantalla-alto-15; the last step can pass that by
		// up to 2 pixels.
		if(coordY < (alto_pantalla-alto-15))
			coordY += 3;
    	imagen.setBounds(coordX, coordY, coordX+ancho, coordY+alto);
        imagen.draw(canvas);
    }
	
    public Rect getBounds() {
    	return new Rect(coordX, coordY, coordX+ancho, coordY+alto);
    }
    
	/**
	 * Returns 0 to n-1, since Math.random is below 1 and the cast truncates.
	 */
	public int Random(int n){
		return (int)( n * Math.random() );
	}
}
