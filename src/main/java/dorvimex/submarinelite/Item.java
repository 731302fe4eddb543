package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A pickup that bobs up and down in place, with a bubble animation drawn after it.
 */
public class Item {
	
	boolean oscilacion_up;
	
	public int coordX = 0; //Coordenadas X e Y (todos los objetos de juegos tendrán una coordenada X y una coordeanda Y)
	public int coordY = 0;
	public int ancho = 0; //Ancho y alto del objeto
	public int alto = 0;
	/**
	 * Frames per one-pixel step; with 5, the item moves once every 5 frames.
	 */
	int velocidad_oscilacion = 5;
	int cont_movimiento = 0;
	int cont_oscilacion = 0;
	public String tipo; //"municion", "vida", "o2", "estrella", "detonador"
	private Drawable imagen; //Imagen del objeto
	Animacion anim_b; //Burbujas
	
	public Item(Context context, String _tipo, int x, int y)
	{
		tipo = _tipo;
		coordX = x;
		coordY = y;
		
		//Cargamos la imagen del ítem
		
		if(tipo == "municion")
		{
			imagen = context.getResources().getDrawable( R.drawable.item_torpedo );
		}
		else if(tipo == "vida")
		{
			imagen = context.getResources().getDrawable( R.drawable.item_vida );
		}
		else if(tipo == "o2")
		{
			imagen = context.getResources().getDrawable( R.drawable.item_o2 );
		}
		else if(tipo == "estrella")
		{
			imagen = context.getResources().getDrawable( R.drawable.item_estrella );
		}
		else if(tipo == "detonador")
		{
			imagen = context.getResources().getDrawable( R.drawable.item_mina );
		}
		
		//Obtenemos ancho y alto
		
		ancho = imagen.getIntrinsicWidth();
		alto = imagen.getIntrinsicHeight();
		
		//Y cargamos la animación de la burbuja
		
		anim_b = new Animacion( context, "burbuja", R.anim.anim_burbuja, coordX, coordY, ancho, alto, true);
		anim_b.visible = true;
	}
	
	public void Draw(Canvas canvas)
	{
		CalcularOscilacion();
		
		imagen.setBounds(coordX, coordY, coordX + ancho, coordY + alto);
		imagen.draw(canvas);
		
		anim_b.Draw(canvas);
	}
	
	/**
	 * Steps 1 px every velocidad_oscilacion frames and reverses after 5 steps: 5 px down, then 5
	 * px up, so one cycle takes 50 frames at the default speed. oscilacion_up starts false, so the
	 * first leg goes down. The bubble follows each step.
	 */
	private void CalcularOscilacion()
	{
		if(oscilacion_up)
		{
			cont_oscilacion ++;
			
			if(cont_oscilacion == velocidad_oscilacion) 
			{
				coordY --;
				anim_b.setPos(coordX, coordY);
				
				cont_movimiento++;
				cont_oscilacion = 0;
			}
		}
		else
		{
			cont_oscilacion ++;
			
			if(cont_oscilacion == velocidad_oscilacion) 
			{
				coordY ++;
				anim_b.setPos(coordX, coordY);
				
				cont_movimiento ++;
				cont_oscilacion = 0;
			}
		}
		
		if(cont_movimiento == 5)
		{
			cont_movimiento = 0;
			cont_oscilacion = 0;
			oscilacion_up = !oscilacion_up;
		}
	}
	
	public Rect getBounds()
	{
		return (new Rect(coordX, coordY, coordX + ancho, coordY + alto)); //Permitirá medir el area del ítem y así saber si alcanzamos el ítem...
	}
	
}
