package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One enemy ship, submarine or sub_estrella. The constructor picks images, life and ammunition
 * from lvl. Draw moves it by its four speeds. CalcularDisparo drops its shots into the shared
 * projectile array.
 */
public class Enemigo 
{
	Animacion anim_r = null;
	Animacion anim_l = null;
	Animacion anim = null;
	
	boolean esAnimacion = false;
	
	public int cont_rojo = 0;
	public int coordX = 0; //Coordenadas X e Y (todos los objetos de juegos tendrán una coordenada X y una coordeanda Y)
	public int coordY = 0;
	public float float_coordX = 0; //Permiten mover los objetos a una velocidad de centésimas de pixel
	public float float_coordY = 0;
	public int coordX_disparo = 0; //Posicion x e y donde los enemigos van a disparar
	public int coordY_disparo = 0;
	public int ancho = 0; //Ancho y alto del objeto
	public int alto = 0;
	public String direc_horizontal = "R"; //Dirección horizontal (Right, Left)
	public String direc_vertical = "U"; //Dirección vertical (Up, Down)
	public float velocidad_L = 0; //Velocidad horizontal (Right,Left)
	public float velocidad_R = 0; 
	public float velocidad_U = 0; //Velocidad vertical (Up, Down)
	public float velocidad_D = 0;
	public int velocidad_max = 2; //Velocidad máxima del enemigo
	public int puntos = 150;
	public String tipo = ""; //"barco", "submarino","sub_estrella"
	private int anchoPantalla;
	private int altoPantalla;
	private int lin_horizonte;
	Sonido sonido;
	public int lvl; //Nivel que tiene el enemigo (0 - 12, es el daño en los enemigos normales)
	private Submarino sub; //Referencia al submarino, sirve para que los enemigos conozcan la posición del submarino y disparen hacia él.
	public int margen_error = 0;	//Sirve para dar más o menos probabilidades a los enemigos para acertar a nuestro submarino. 
									//A mayor margen de error, más probable es que el enemigo nos dispare y a menor error...menos. Depende del nivel.
	public int vida = 0;
	private Drawable e_l; //Enemigo mirando a la izquierda
	private Drawable e_r; //Enemigo mirando a la derecha
	public int municion; //Munición que le queda al enemigo disparando
	private Drawable imagen; //Imagen temporal que cambia en funcion de la orientación del enemigo (bien r o l)
	
	public Enemigo(
			Context context, 
			String v_tipo, 
			int v_lvl,
			float vel_L,
			float vel_R,
			float vel_U,
			float vel_D,
			int v_anchoPantalla, 
			int v_altoPantalla,
			int v_lin_horizonte,
			Submarino v_sub,
			boolean _esAnimacion,
			Sonido _sonido ) //Constructor de la clase Enemigo
	{
		anchoPantalla = v_anchoPantalla;
		altoPantalla = v_altoPantalla;
		lin_horizonte = v_lin_horizonte;
		esAnimacion = _esAnimacion;
		sonido = _sonido;
		lvl = v_lvl;
		// Replaces the field default of 150; lvl 4 gives 620 points.
		puntos = 155 * lvl;
		sub = v_sub;
		
		// Aim spread shrinks with level: lvl 1 gives 90, lvl 10 gives 0 so shots aim exactly at
		// the player's depth, and lvl 12 gives -20.
		margen_error = 100 - (10 * lvl);
			
		//Con el sistema de niveles (del 0 al 12, para los enemigos normales), el usuario tendría conciencia no sólo de dificultad, sino de daño causado al los enemigos.
			
		//<--- PRE-CARGAMOS EL ENEMIGO --->
		
		switch(lvl)
		{
			// Each case sets vida, the left and right images and the starting ammunition; a lvl
			// outside 1 to 13 sets none of them.
			case 1: //Daño = 1 de momento
				
				vida = 1;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco1_l );
					e_r = context.getResources().getDrawable( R.drawable.barco1_r );
				}
				else if(v_tipo == "sub_estrella") //El submarino estrella siempre tendrá daño lvl 1
				{	
					// Only lvl 1 builds the sub_estrella animation, one for both facings; at any
					// other level that type takes the submarine images. coordX and coordY are
					// still 0 here; Draw moves the animation with setPos every frame.
					anim_l = anim_r = new Animacion( context, "sub_estrella", R.anim.sub_estrella, coordX, coordY, 34, 34, true);
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo4_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo4_r );
				}
				// With municion at 0, CalcularDisparo never fires for this enemy.
				municion = 0; //Sin munición
				
				break;
				
			case 2: //Daño = 1 de momento
				
				vida = 1;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco1_l );
					e_r = context.getResources().getDrawable( R.drawable.barco1_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo2_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo2_r );
				}
				// Random(n) returns 0 to n-1, so Random(2) gives 0 or 1 shots; each Random(n)
				// count below tops out at n-1.
				municion = Random(2); //Hasta 2 disparos
				
				break;
				
			case 3: //Daño = 1 de momento
				
				vida = 1;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco1_l );
					e_r = context.getResources().getDrawable( R.drawable.barco1_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo_r );
				}
				municion = Random(2); //Hasta 2 disparos
				
				break;
				
			case 4: //Daño = 2
				
				vida = 2;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.pirata2_l );
					e_r = context.getResources().getDrawable( R.drawable.pirata2_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo_largo2_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo_largo2_r );
				}
				municion = Random(3); //Hasta 3 disparos
				
				break;
			
			case 5: //Daño = 2
				
				vida = 2;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.pirata1_l );
					e_r = context.getResources().getDrawable( R.drawable.pirata1_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_kamikaze_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_kamikaze_r );
				}
				municion = Random(3); //Hasta 3 disparos
				
				break;
			
			case 6: //Daño = 2
				
				vida = 2;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.pirata2_l );
					e_r = context.getResources().getDrawable( R.drawable.pirata2_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_kamikaze_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_kamikaze_r );
				}
				// A fixed count, not random.
				municion = 6; //6 disparos fijos
				
				break;
				
			case 7: //Daño = 3
				
				vida = 3; 
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.vikingo2_l );
					e_r = context.getResources().getDrawable( R.drawable.vikingo2_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo6_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo6_r );
				}
				municion = Random(3); //Hasta 3 disparos
				
				break;
				
			case 8: //Daño = 3
				
				vida = 3;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.vikingo1_l );
					e_r = context.getResources().getDrawable( R.drawable.vikingo1_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo5_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo5_r );
				}
				municion = Random(4); //Hasta 4 disparos
				
				break;
				
			case 9: //Daño = 4
				
				vida = 4;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco2_l );
					e_r = context.getResources().getDrawable( R.drawable.barco2_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo3_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo3_r );
				}
				municion = 4; //4 disparos fijos
				
				break;
				
			case 10: //Daño = 4
				
				vida = 4;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco3_l );
					e_r = context.getResources().getDrawable( R.drawable.barco3_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo5_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo5_r );
				}
				municion = Random(4); //Hasta 4 disparos
				
				break;
				
			case 11: //Daño = 5
				
				vida = 5;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco3_l );
					e_r = context.getResources().getDrawable( R.drawable.barco3_r );
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino_enemigo_largo_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino_enemigo_largo_r );
				}
				municion = Random(5); //Hasta 5 disparos
				
				break;
				
			case 12: //Daño = 6
				
				vida = 6;
			
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco3_l );
					e_r = context.getResources().getDrawable( R.drawable.barco3_r);
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino1_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino1_r); 
				}
				municion = Random(5); //Hasta 5 disparos
				
				break;
				
			case 13: //Se disparan 50 submarinos gordos para acabar con el omegaboss
				
				vida = 50;
				
				if(v_tipo == "barco")
				{
					e_l = context.getResources().getDrawable( R.drawable.barco3_l );
					e_r = context.getResources().getDrawable( R.drawable.barco3_r);
				}
				else //Submarino
				{
					e_l = context.getResources().getDrawable( R.drawable.submarino1_l );
					e_r = context.getResources().getDrawable( R.drawable.submarino1_r); 
				}
				municion = 50; //50 disparos
				
				break;
		}
			
		//<--- PRE-CARGAMOS EL ENEMIGO --->
		
		//Se generan dos coordenadas y (coordY_disparo) distintas para cada munición.
		//En el momento del disparo, este enemigo sabrá si debe disparar o no mediante las dos coordenadas Y de disparo que tiene, que se irán actualizando...
		//a medida que vaya gastando su munición de disparo.
			
		if(v_tipo == "barco") 
		{
			// The firing X runs from 20 to anchoPantalla-21, so it stays at least 20 px from
			// either edge.
			coordX_disparo = Random(anchoPantalla - 40) + 20; 
		}
		else if(v_tipo == "submarino") 
		{
			// The firing Y runs from 20 below the horizon to 21 above the bottom.
			coordY_disparo = lin_horizonte + 20 + Random(altoPantalla - lin_horizonte - 40); 
		}
				
		//Siempre salen disparando de frente
			
		if(esAnimacion) 
		{
			// Animated enemies start with anim_l made visible, before the velocities pick the
			// final facing.
			anim = anim_l;	
			anim.visible = true;
		}
		else
		{
			imagen = e_r;
		}
			
		velocidad_L = vel_L;
		velocidad_R = vel_R;
		velocidad_U = vel_U;
		velocidad_D = vel_D;
				
		//Se establecen las direcciones según las velocidades
				
			if(velocidad_L > 0) 
			{
				direc_horizontal = "L";
				if(esAnimacion) 
					anim = anim_l;
				else
					imagen = e_l;
			}
			// This is checked after L, so when both horizontal speeds are positive the enemy faces
			// and starts as moving right; D likewise wins over U.
			if(velocidad_R > 0) 
			{
				direc_horizontal = "R";
				if(esAnimacion) 
					anim = anim_r;
				else
					imagen = e_r;
			}
			if(velocidad_U > 0) direc_vertical = "U"; 
			if(velocidad_D > 0) direc_vertical = "D"; 
		tipo = v_tipo;
				
		//Se establece el ancho y alto del enemigo
		
		if(esAnimacion) 
		{
			ancho = anim.ancho;
			alto = anim.alto;
		}
		else
		{
			// The size comes from the drawable's intrinsic size, so the collision rectangle
			// matches the unscaled image.
			ancho = imagen.getIntrinsicWidth();
			alto = imagen.getIntrinsicHeight();
		}
		
		//Las salidas de los enemigos serán simétricas	
				
			if(direc_horizontal == "R")
			{
				// Enemies start just off-screen on the side they move away from: right-movers at
				// -ancho, left-movers at anchoPantalla. With no horizontal speed the direction
				// stays "R" and the enemy starts at -ancho.
				coordX = 0 - ancho; 
				float_coordX = coordX;
			}
			else if(direc_horizontal == "L")
			{
				coordX = anchoPantalla; 
				float_coordX = coordX;
			}
			
		//Las X las tenemos. Ahora se procede a establecer las Y	
				
			if(tipo == "barco") 
			{
				// Ships sit with 87% of their height above the horizon.
				coordY = (lin_horizonte - (( alto * 87) / 100));
				float_coordY = coordY;
			}
			else if(tipo == "submarino" || tipo == "sub_estrella") 
			{ //Para poder alcanzar al enemigo mientras se hunde, su posición en Y será entre la línea del horizonte y máxima profundidad. Sin embargo, los submarinos comenzarán...
				//...saliendo desde un punto muy cercano a la superficie (a modo de efecto cascada)
				coordY = (Random(altoPantalla - 60 - alto) + 60);
				// The Y just chosen runs from 60 to altoPantalla-alto-1, so the enemy starts at or
				// below the 60 px ceiling that Draw enforces and fully above the bottom.
				float_coordY = coordY;
			}
	}
	
	/**
	 * Returns 0 to n-1 for positive n and 0 for n = 0. For negative n it returns n+1 to 0, because
	 * the cast truncates toward zero.
	 */
	public int Random(int n)
	{
		return (int) (n * Math.random());
	}
	
	/**
	 * The bounds are strict, so a point on the image edge counts as outside. Width and height come
	 * from the bounds set by the last Draw, so before the first Draw they are 0 and no point
	 * matches.
	 */
	public boolean EstaEnArea(int X, int Y)
	{
		int w;
		int h;
		
		if(esAnimacion)
		{
			w = anim.getBounds().width();
			h = anim.getBounds().height();
		}
		else
		{
			w = imagen.getBounds().width();
			h = imagen.getBounds().height();
		}
		
		if(X > coordX && X < (coordX + w) && Y > coordY && Y < (coordY + h))
			return true;
		else
			return false;
	}
	
	/* Permite aplicar un efecto de "émbolo" cuando un submarino pasa por un torpedo/barril de petróleo/dinamita/bola de plomo. */
	
	public void EfectoRojo()
	{
		// The tint only starts when idle, so a hit during the tint does not lengthen it.
		if(cont_rojo == 0) cont_rojo = 1;
	}
	
	public Rect getBounds()
	{
		return (esAnimacion ? anim.getBounds() : new Rect(coordX, coordY, coordX + ancho, coordY + alto)); //Permitirá medir el area del Enemigo y así saber si alcanzamos al enemigo o no (según la misión).
	}
	
	public void Draw(Canvas canvas)
	{
		//Siempre se sigue el mismo criterio: primero se calcula (CalcularDisparo, CalcularMovimiento), posteriormente se dibuja y luego se comprueban las colisiones (Barril enemigo con Huella, comprobación sobre las órdenes...)
		
		float_coordX = float_coordX + velocidad_R;
		float_coordX = float_coordX - velocidad_L;
		float_coordY = float_coordY - velocidad_U;
		float_coordY = float_coordY + velocidad_D;
		
		// The integer position is the truncated float. The float keeps the fraction, so a speed of
		// 0.25 moves one pixel every 4 frames. Moving happens before drawing, so this frame shows
		// the new position.
		coordX = (int) float_coordX;
		coordY = (int) float_coordY;
		
		if(cont_rojo > 0)
		{
			// After EfectoRojo sets 1, the counter goes 2, 3, 4 and resets, so the image is tinted
			// for 3 frames and cleared on the 4th. Only static images are tinted, never
			// animations.
			cont_rojo ++;
			
			if(imagen != null) imagen.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			if(cont_rojo == 4) cont_rojo = 0;
		}
		else
		{
			if(imagen != null) imagen.clearColorFilter();
		}
		
		//Se contempla el caso de que un sub_estrella o submarino haya llegado  al margen superior y, para evitar que...
		//... tenga una conducta errónea se le obliga a hundirse.
		
		if((tipo == "submarino" || tipo == "sub_estrella") && coordY < 60 && velocidad_U > 0) 
		{
			// At the 60 px ceiling the upward speed becomes downward speed; direc_vertical is left
			// unchanged.
			velocidad_D = velocidad_U;
			velocidad_U = 0;
		}
	
		//Se contempla el caso de los submarinos... Si un submarino se chocó con en fondo (necesario para que el submarino procedente de...
		//...la inteligencia artificial tenga una conducta coherente.
		
		if(tipo == "submarino" && coordY > altoPantalla - alto - 5 && velocidad_D > 0) 
		{
			// Bounces off the bottom within 5 px. This applies to "submarino" only, not to
			// sub_estrella.
			velocidad_U = velocidad_D;
			velocidad_D = 0;
		}
		
		//Se dibuja el enemigo
		
		if(esAnimacion) 
		{
			anim.setPos(coordX, coordY);
			anim.Draw(canvas);
		}
		else
		{
			imagen.setBounds(coordX, coordY, coordX + ancho, coordY + alto); 
			imagen.draw(canvas);
		}
	}
	
	/**
	 * Fires at most one projectile per call, two for lvl 9 submarines. It uses the first null slot
	 * of proy_enem, and only while the enemy is within 9 px of its firing coordinate. proy_enem
	 * must hold at least num_max_proy_enem entries.
	 */
	public void CalcularDisparo(Context context, Proyectil[] proy_enem, int num_max_proy_enem)
	{	
		if(municion > 0) //Si la munición es 0, entonces este enemigo no dispara
		{
			if(tipo == "barco") //Si es un barco...
			{
				//El enemigo disparará un barril o una mina.
					
				for(int e=0;e<num_max_proy_enem;e++) //Se recorre toda la lista de proyectiles enemigos
				{
					if(proy_enem[e] == null) 
					{
						if(coordX > (coordX_disparo - 10) && coordX < (coordX_disparo + 10))
						{
							//El enemigo dibuja el barril y determina en que tiempo tiene que volver a dibujar el siguiente (tiempo de espera)
						
							municion--; //Perdemos una bala
							if(municion > 0) coordX_disparo = Random(anchoPantalla - 40) + 20; //Si nos quedan más balas, generamos otra posición x (randomizada) para disparar, ahora de manera...
							
							//...distinta a la anterior.
							
							String arma;
							
							// Ships of lvl 4 to 8 drop a "bola" with no sound; other levels pick
							// "bidon" or "mina" evenly and play sound 2.
							if(lvl == 4 || lvl == 5 || lvl == 6 || lvl == 7 || lvl == 8)
							{
								arma = "bola";
							}
							else //En pylons serán aleatoriamente mina o bidon.
							{
								if(Random(2) == 1) 
								{
									arma = "bidon";
									sonido.playSound(2);
								}
								else 
								{
									arma = "mina";
									sonido.playSound(2);
								}
							}
							
							int prof;
							
							// The target depth is the player's Y moved up or down by up to
							// margen_error-1 px. It is then clamped to the band from 60 below the
							// horizon to 50 above the bottom.
							if(Random(2) == 0) 
								prof = sub.coordY + Random(margen_error);
							else 
								prof = sub.coordY - Random(margen_error);
							
							if(prof < (lin_horizonte + 60)) prof = (lin_horizonte + 60);
							// The upper clamp runs second, so it wins when the band is empty on a
							// short screen.
							if(prof > altoPantalla - 50) prof = altoPantalla - 50;
							
							// The shot starts at the ship's horizontal centre with direction "D"
							// and the clamped depth.
							proy_enem[e] = new Proyectil(context,  arma, coordX + (ancho/2), coordY, "D", 1, prof);
						
							break;
						}
					}
				}
			}
			else if(tipo == "submarino") 
			{
				//El enemigo disparará torpedos o se tirará contra nuestro submarino.
					
				for(int e=0;e<num_max_proy_enem;e++) //Se recorre toda la lista de proyectiles enemigos
				{
					if(proy_enem[e] == null) 
					{
						if(coordY > (coordY_disparo - 10) && coordY < (coordY_disparo + 10))
						{
							String arma = "";
							
							// lvl 5 and 6 submarines never shoot or spend ammunition. Each time
							// they pass their firing Y they reverse vertically, and since
							// coordY_disparo is not renewed this can repeat on every pass.
							if(lvl == 5 || lvl == 6) //Los kamikazes se suicidan
							{								
								//Realmente se gira el submarino y ese mismo será el kamikaze, su movimiento le llevará al fondo marino hasta chocarse y ...
								//...destruir el submarino. El enemigo pasa a una posición cercana al fondo marino y sigue el mismo sentido de movimiento que tenía.
								
								if(velocidad_D > 0) 
								{
									velocidad_U = velocidad_D;
									velocidad_D = 0;
									direc_vertical = "U";
								}	
								else if(velocidad_U > 0)
								{
									velocidad_D = velocidad_U;
									velocidad_U = 0;
									direc_vertical = "D";
								}
								else //Nunca se dará el caso en el que este enemigo esté quieto
								{
									// Neither vertical speed is positive here, so a direction is
									// picked at random with speed 2.
									if(Random(2) == 0) 
									{ velocidad_D = 2; direc_vertical = "D"; } 
									else
									{ velocidad_U = 2; direc_vertical = "U"; }
								}
							}
							else
							{
								//El enemigo dibuja el torpedo y determina en que tiempo tiene que volver a dibujar el siguiente (tiempo de espera).
							
								municion--; //Perdemos una bala
								// The next firing Y runs, like the first, from 20 below the horizon
								// to 21 above the bottom.
								if(municion > 0) coordY_disparo = lin_horizonte + 20 + Random(altoPantalla - lin_horizonte - 40); //Si nos quedan más balas, generamos otra posición y (randomizada) para disparar, ahora de manera...
								//...distinta a la anterior.
								
								arma = "torpedo";
								
								// The torpedo starts at the submarine's centre and takes its
								// horizontal facing.
								proy_enem[e] = new Proyectil(context,  arma, coordX + (ancho/2), coordY + (alto/2), direc_horizontal, 1, 0); 
								
								//Si es lvl 9 lanzará otro torpedo
								
								if(lvl == 9 && e < (num_max_proy_enem - 1) && proy_enem[e + 1] == null)
								{
									proy_enem[e + 1] = new Proyectil(context,  arma, coordX + (ancho/2), coordY + (alto/2 + 10), direc_horizontal, 1, 0);
								}
								
								break;
							}
						}
					}
				}
			}
		}
	}	
	
	/**
	 * All three overloads use Rect.intersects, which needs a real overlap, so rectangles that only
	 * share an edge do not collide.
	 */
	public boolean HayColision(Animacion anim) //Comprueba si hay alguna colisión con este enemigo
	{
		return Rect.intersects(anim.getBounds(), this.getBounds());
	}
	
	public boolean HayColision(Submarino sub) //Comprueba si hay alguna colisión con este enemigo
	{
		return Rect.intersects(sub.getBounds(), this.getBounds());
	}
	
	public boolean HayColision(Proyectil proy) //Comprueba si hay alguna colisión con este enemigo
	{
		return Rect.intersects(proy.getBounds(), this.getBounds());
	}
}
