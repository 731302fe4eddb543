/*
 * Draws a faint on-screen control (fire button or pad direction) at a fixed position with optional
 * text, and tracks whether it is pressed or disabled. The constructor picks three drawables from
 * the type string and sizes the hit area from the normal image. Click and EstaEnArea test a touch
 * against that area. Click, Activar and Desactivar change which drawable Draw paints next. A
 * disabled button ignores Click until Activar is called.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BotonJoystick {

	/**
	 * Top-left corner in canvas pixels; Draw and both hit tests measure from here.
	 */
	private int coordX=0;
	private int coordY=0;
	/**
	 * Hit-area size, taken from the normal image's intrinsic size in the constructor.
	 */
	public int ancho=0;
	public int alto=0;
	private boolean desactivado = false;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String texto = "";
	private int color = 0;
	private int col_sombra = 0;
	private boolean bln_sombra;
	private int x_texto;
	private int y_texto;
	private int tam_texto;
	private int tam_texto_normal;
	
	private Drawable imagen_normal;
	private Drawable imagen_pulsado;
	private Drawable imagen_desactivado;
	/**
	 * The drawable Draw paints; only the constructor, Click, Activar and Desactivar assign it,
	 * each time to one of the three state images above.
	 */
	private Drawable imagen;

	/**
	 * The shoot buttons and the four diagonals use one image for every state. The pad directions
	 * and the centre have a separate pressed image, which is also shown when disabled.
	 */
	public BotonJoystick(Context contexto, String tipoboton, int coordenadaX, int coordenadaY){
		if(tipoboton.equals("btn_shoot_u")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.btn_shoot_u);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.btn_shoot_u);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.btn_shoot_u);
		}
		else if(tipoboton.equals("btn_shoot_r")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.btn_shoot_r);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.btn_shoot_r);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.btn_shoot_r);
		}
		else if(tipoboton.equals("btn_c")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.pad_c_n);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.pad_c_a);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.pad_c_a);
		}
		else if(tipoboton.equals("btn_u")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.pad_u_n);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.pad_u_a);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.pad_u_a);
		}
		else if(tipoboton.equals("btn_d")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.pad_d_n);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.pad_d_a);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.pad_d_a);
		}
		else if(tipoboton.equals("btn_l")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.pad_l_n);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.pad_l_a);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.pad_l_a);
		}
		else if(tipoboton.equals("btn_r")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.pad_r_n);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.pad_r_a);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.pad_r_a);
		}
		else if(tipoboton.equals("btn_ul")||tipoboton.equals("btn_ur")||tipoboton.equals("btn_dl")||tipoboton.equals("btn_dr")) {
			imagen_normal = contexto.getResources().getDrawable(R.drawable.pad_diag);
			imagen_pulsado = contexto.getResources().getDrawable(R.drawable.pad_diag);
			imagen_desactivado = contexto.getResources().getDrawable(R.drawable.pad_diag);
		}
		imagen = imagen_normal;
		ancho = imagen_normal.getIntrinsicWidth();
		alto = imagen_normal.getIntrinsicHeight();
		coordX = coordenadaX;
		coordY = coordenadaY;
	}

    public void Draw(Canvas canvas) {
    	// Alpha 50 out of 255 keeps the control faint so play stays visible beneath it.
    	imagen.setAlpha(50);
    	imagen.setBounds(coordX, coordY, coordX + imagen.getIntrinsicWidth(), coordY + imagen.getIntrinsicHeight());
        imagen.draw(canvas);
        
		// When enabled, the shadow is drawn at the base offset, then the main colour twice at +1
		// and +2 pixels. This thickens the strokes and lets the shadow show at the upper left.
		if(texto.equals("") == false) {
			paint.setTextSize(tam_texto);			
			if(bln_sombra){
				paint.setColor(col_sombra);
				canvas.drawText(texto, coordX + x_texto, coordY + y_texto, paint);
			}			
			paint.setColor(color);
			canvas.drawText(texto, coordX + x_texto + 1, coordY + y_texto + 1, paint);	
			canvas.drawText(texto, coordX + x_texto + 2, coordY + y_texto + 2, paint);	
		}
    }

	/**
	 * _x and _y are offsets from the button corner. The size is stored twice so Click can restore
	 * tam_texto from tam_texto_normal.
	 */
	public void setTexto(Typeface fuente, int _x, int _y, String _texto, int _color, boolean show_sombra, int _col_sombra, int tamanyo) {
		paint.setTypeface(fuente);
		color = _color;
		tam_texto = tamanyo;
		tam_texto_normal = tamanyo;
		bln_sombra = show_sombra;
		col_sombra = _col_sombra;
		texto = _texto;
		x_texto = _x;
		y_texto = _y;		
	}
	
	public boolean Click(int x, int y) {
		boolean ret;
		// A disabled button returns false and keeps its disabled image.
		if(desactivado) return false;
		// Inside the area the pressed image is shown and true returned. Outside, the normal image
		// returns, so a later call outside the area undoes the pressed look.
		if(EstaEnArea(x, y)) {
			ret = true;
			tam_texto = tam_texto_normal;
			imagen = imagen_pulsado;
		} else {
			ret = false;
			tam_texto = tam_texto_normal;
			imagen = imagen_normal;
		}
		return ret;
	}

	/**
	 * Bounds are strict: with coordX 10 and ancho 40, only x from 11 to 49 counts, so edge pixels
	 * miss.
	 */
	public boolean EstaEnArea(Point punto) {
		if (	punto.x > coordX &&
				punto.x < (coordX + ancho) &&			
				punto.y > coordY &&
				punto.y < (coordY + alto))
			return true;
		else
			return false;			
	}

	public boolean EstaEnArea(int X, int Y) {
		if (	X > coordX &&
				X < (coordX + ancho) &&			
				Y > coordY &&
				Y < (coordY + alto))
			return true;
		else
			return false;			
	}
	
	public void Activar() {
		imagen = imagen_normal;
		desactivado = false;
	}

	public void Desactivar() {
		imagen = imagen_desactivado;
		desactivado = true;
	}
	
	public boolean Activo() {
		return !desactivado;
	}
	
}
