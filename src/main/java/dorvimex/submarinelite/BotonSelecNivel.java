/*
 * A level-select button that draws up to three star icons after the base button, so they sit on
 * top of its image. One star is drawn for each one earned.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BotonSelecNivel extends Boton {

	/**
	 * Values above three still draw only three stars; zero or less draws none.
	 */
	int estrellas=0;
	Drawable img_estrella;
	int ancho;
	int alto;
	
	public BotonSelecNivel(Context contexto, String tipoboton, int coordenadaX, int coordenadaY) {
		super(contexto,tipoboton,coordenadaX,coordenadaY);
		img_estrella = contexto.getResources().getDrawable(R.drawable.estrella);
		ancho = img_estrella.getIntrinsicWidth();
		alto = img_estrella.getIntrinsicHeight();
	}
	
	public void setEstrellas(int n) {
		estrellas = n;
	}
	
	@Override
	public void Draw(Canvas canvas) {
		super.Draw(canvas);
		if(estrellas>0){
			// Stars are 16 pixels apart, at x offsets 11, 27 and 43 and y offset 44 from the
			// button corner.
			img_estrella.setBounds(super.X()+11, super.Y()+44, super.X()+11+ancho, super.Y()+44+alto);
			img_estrella.draw(canvas);
		}
		if(estrellas>1){
			img_estrella.setBounds(super.X()+27, super.Y()+44, super.X()+27+ancho, super.Y()+44+alto);
			img_estrella.draw(canvas);
		}
		if(estrellas>2){
			img_estrella.setBounds(super.X()+43, super.Y()+44, super.X()+43+ancho, super.Y()+44+alto);
			img_estrella.draw(canvas);
		}
	}
}
