/*
 * A moving game object of type torpedo, bidon, mina or bola. The constructor picks its image from
 * type, direction and damage. Each Draw call speeds it up by one unit in its current direction up
 * to velocidad_max, stops it below an optional depth, moves it, draws a torpedo's propulsion
 * animation, and then draws the image at the new position. getBounds returns the same rectangle
 * the image was drawn in.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Proyectil {
	private Drawable imagen;

	/**
	 * Created only for torpedoes; Draw touches it only when tipo is torpedo.
	 */
	Animacion anim = null;
	public String tipo;
	public int velocidad_L = 0;
	public int velocidad_R = 0;
	public int velocidad_U = 0;
	public int velocidad_D = 0;
	public int coordX=0,coordY=0;
	public int ancho=0, alto=0;
	public int ancho_propulsion=0;
	public int alto_propulsion=0;
	public int danyo=1;
	public String direc="";
	/**
	 * Speed ramps 1, 2, 3, 4 per Draw and then holds at 4, so after four calls the object has
	 * moved 1+2+3+4 = 10 pixels.
	 */
	public int velocidad_max=4;
	/**
	 * 0 disables the stop-depth check in Draw.
	 */
	public int profundidad_explosion=0;
	
	//Para minas
	int velocidad_oscilacion = 5;
	boolean oscilacion_up;
	int cont_movimiento=0;
	int cont_oscilacion=0;
	
	public Proyectil(Context context, String tipo, int x, int y, String direccion, int v_danyo){
		initProyectil(context, tipo, x, y,direccion, v_danyo);
	}
	public Proyectil(Context context, String tipo, int x, int y, String direccion, int v_danyo, int v_profundidad_explosion){
		initProyectil(context, tipo, x, y,direccion, v_danyo);
		// Set after init, so the depth applies from the first Draw.
		profundidad_explosion = v_profundidad_explosion;
	}
	private void initProyectil(Context context, String v_tipo, int x, int y, String direccion, int v_danyo){

		direc = direccion;
		danyo = v_danyo;
		tipo = v_tipo;
		if(tipo=="torpedo"){
			if(direc=="R"){
				// Damage must be 1, 2 or 3. Any other value leaves imagen null, and the size read
				// at the end of this method then throws.
				if(v_danyo==1){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_r);
				}else if(v_danyo==2){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_2_r);
				}else if(v_danyo==3){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_3_r);
				}
					
				ancho_propulsion = 15;
				alto_propulsion = 7;

				// The animation is built while coordX and coordY are still 0. Draw repositions it
				// before every draw.
				anim = new Animacion(context, "propulsion", R.anim.propulsion_r, coordX, coordY, ancho_propulsion, alto_propulsion,true); 
				anim.visible = true;
			}
			if(direc=="L"){
				if(v_danyo==1){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_l);
				}else if(v_danyo==2){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_2_l);
				}else if(v_danyo==3){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_3_l);
				}
					
				ancho_propulsion = 15;
				alto_propulsion = 7;
				anim = new Animacion(context, "propulsion", R.anim.propulsion_l, coordX, coordY, ancho_propulsion, alto_propulsion,true); 
				anim.visible = true;
			}
			if(direc=="U" || direc=="D"){
				if(v_danyo==1){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_u);
				}else if(v_danyo==2){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_2_u);
				}else if(v_danyo==3){
					imagen = context.getResources().getDrawable(R.drawable.torpedo_3_u);
				}
					
				// A D torpedo is stored as U, so it uses the up image and travels upward like a U
				// one.
				direc="U";
				ancho_propulsion = 7;
				alto_propulsion = 15;
				anim = new Animacion(context, "propulsion", R.anim.propulsion_u, coordX, coordY, ancho_propulsion, alto_propulsion,true); 
				anim.visible = true;
			}
							
		}else if(tipo=="bidon"){
			imagen = context.getResources().getDrawable(R.drawable.bidon);
			// Drums, mines and balls always move downward, whatever direction was passed.
			direc="D";
		}else if(tipo=="mina"){
			imagen = context.getResources().getDrawable(R.drawable.mina);
			direc="D";
		}else if(tipo=="bola"){
			imagen = context.getResources().getDrawable(R.drawable.bola);
			direc="D";
		}
		this.coordX=x;
		this.coordY=y;
		// Width and height come from the chosen image. A tipo outside the four listed leaves
		// imagen null here.
		this.ancho = imagen.getIntrinsicWidth();
		this.alto = imagen.getIntrinsicHeight();
	}
	public void Draw(Canvas canvas){
		if(direc=="R"){
			if(velocidad_R<velocidad_max){
				velocidad_R++;
			}
		}
		if(direc=="L"){
			if(velocidad_L<velocidad_max){
				velocidad_L++;
			}
		}
		if(direc=="U"){
			if(velocidad_U<velocidad_max){
				velocidad_U++;
			}	
		}
		if(direc=="D"){
			if(velocidad_D<velocidad_max){
				velocidad_D++;
			}	
		}
		
		// The ramp above runs first, so a stopped object is reset to 0 again on every later call.
		// Only bidon and mina stop; a bola keeps falling.
		if(profundidad_explosion>0){
			if(coordY>profundidad_explosion){
				if(tipo=="bidon"){
					velocidad_D=0;
				}else if(tipo=="mina"){
					velocidad_L=0;
					velocidad_R=0;
					velocidad_D=0;
					velocidad_U=0;
				}
			}
		}
		coordX -= velocidad_L;
		coordX += velocidad_R;
		coordY += velocidad_D;
		coordY -= velocidad_U;
		
		// A mine sways only once every speed is 0, which in practice means after it has passed its
		// stop depth.
		if(tipo == "mina"){
			if((velocidad_L==0)&&(velocidad_R==0)&&(velocidad_D==0)&&(velocidad_U==0)){
				CalcularOscilacion();
			}
		}
		if(tipo=="torpedo"){
			// Flame placement: below the body and 1 pixel left for an upward torpedo, at the right
			// edge for L, and one flame width left of the body for R.
			if((direc == "U")||(direc=="D")){anim.setPos(coordX-1, coordY+alto);}
			if(direc == "L"){anim.setPos(coordX+ancho, coordY);}
			if(direc == "R"){anim.setPos(coordX-ancho_propulsion, coordY);}
			anim.Draw(canvas);
		}
		
		imagen.setBounds(coordX, coordY, coordX+ancho, coordY+alto);
		imagen.draw(canvas);
	}
	/**
	 * Built from the current position, so it matches where Draw last placed the image only when no
	 * move has happened since.
	 */
	public Rect getBounds(){
		return new Rect(coordX, coordY, coordX+ancho, coordY+alto);
	}
	/**
	 * The mine moves 1 pixel every velocidad_oscilacion calls and reverses after 5 pixels. With
	 * the default of 5, each leg takes 25 calls. It starts downward because oscilacion_up defaults
	 * to false.
	 */
	private void CalcularOscilacion(){
		if(oscilacion_up){
			//Movemos hacia arriba
			cont_oscilacion++;
			if(cont_oscilacion == velocidad_oscilacion){
				coordY--;
				cont_movimiento++;
				cont_oscilacion = 0;
			}
		}else{
			//Movemos hacia abajo
			cont_oscilacion++;
			if(cont_oscilacion == velocidad_oscilacion){
				coordY++;
				cont_movimiento++;
				cont_oscilacion = 0;
			}
		}
		if(cont_movimiento == 5){
			cont_movimiento = 0;
			cont_oscilacion = 0;
			oscilacion_up = !oscilacion_up;
		}
	}
}
