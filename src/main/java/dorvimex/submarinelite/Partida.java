/*
 * Runs one level of a touch-controlled submarine shooter as a single custom view. The constructor
 * loads sounds, scales a 480x320 layout to the display, and builds the player, the fixed-size
 * object pools and the on-screen controls; it then runs one game tick. Each onDraw paints the
 * frame from the pools and ends with GameLoop.start, which sleeps briefly, posts the next redraw
 * and, unless paused, moves the sub, resolves collisions, drains pending points and may spawn an
 * enemy, so drawing and logic alternate on the same thread. Touch events change the sub's speeds,
 * fire torpedoes and drive the pause menu. Entities live in nullable array slots that creation
 * methods fill at the first free index and that drawing or collision code clears; when a level-end
 * message finishes, the score is saved and the view is replaced by MenuNivel.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

public class Partida extends View {
	Context cntxt;
	Vibrador vibrador;
	Sonido sonido;
	public int anchoPantalla;
	public int altoPantalla;
	/**
	 * Internal level from 0 to 12; the constructor only produces 0, 2, 4 or 6. Level 0 picks a
	 * random background, lets boats drop chests, never spawns star subs and never completes,
	 * because the completion check needs lvl above 0.
	 */
	public int lvl = 0;
	boolean pausa = false;
	Submarino sub;
	/**
	 * Banked score shown on screen. Kills and chests first add to aumento_puntos, which
	 * GestionPuntos moves here over several ticks and the level-end branches of onDraw flush in
	 * one step.
	 */
	public long puntos = 0L;
	int aumento_puntos = 0;
	public Typeface fuente1;
	Coordenadas cord;
	Drawable mar;
	/**
	 * Set once the first onDraw has drawn every sprite through inicializarGraficos.
	 */
	private boolean graf_init=false;
	/**
	 * Star-counter blink: EfectoEstrellaUp sets it, DibujarEstrellas advances cont_blink_estrellas
	 * each frame, and alpha_estrellas true hides the number for that frame.
	 */
	boolean bln_blink_estrellas = false;
	boolean alpha_estrellas = false;
	int cont_blink_estrellas = 0;
	int estrellas_recogidas = 0;
	/**
	 * Life-counter blink, run by EfectoVidaUp and DibujarVidas the same way as the star blink.
	 */
	boolean bln_blink_vida = false;
	boolean alpha_vida = false;
	int cont_blink_vida = 0;
	Drawable drw_vidas;
	Drawable drw_estrellas;
	Drawable menu_pausa;
	/**
	 * Set to 1 when the chest is picked up; the next onDraw clears it and calls CambiarFondo.
	 */
	int efecto_cofre = 0;
	/**
	 * Items dropped so far, compared with num_max_items_por_nivel; stars and chests are not
	 * counted.
	 */
	int cont_items = 0;
	/**
	 * Index 0 to 5 of the last random background. At 99 before the first pick, no draw from
	 * Random(6) counts as a repeat.
	 */
	int id_fondo = 99;
	/**
	 * Only one chest can exist at a time; null when none is out.
	 */
	Cofre cofre = null;
	Drawable marco_o2;
	Drawable o2_barra;
	GameLoop gameloop;
	public int lin_horizonte = 57;						//Coordenada del horizonte
    public Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * HUD text colour, set together with each background: white for most atlantida backgrounds,
     * black otherwise.
     */
    int colorNums;
	//VARIABLES
	int num_max_enemigos;
	int num_max_items;
	int num_max_items_por_nivel;	// Límite de items que pueden aparecer en el nivel
	/**
	 * A submarine kill drops an item with chance 1 in this value, so 2 means half of them and 3 a
	 * third; 0 disables drops.
	 */
	int probavilidad_items;
	int num_max_proy_enem;
	int num_max_proy_sub;
	/**
	 * Spawn counts at which star subs appear: a quarter, a half and three quarters of
	 * num_enemigos_nivel.
	 */
	int num_estrella_1;
	int num_estrella_2;
	int num_estrella_3;
	Mensaje msg;
	Enemigo[] enemigos;
	Proyectil[] proy_enem;
	Item[] items;
	Item[] estrellas;
	Proyectil[] proy_sub;
	Animacion[] exp_torpedos;
	Animacion[] exp_enem;
	Animacion[] exp_minas;
	PuntosMovimiento[] pm;
	Animacion[] exp_burbujas;
	/**
	 * Last position of each pointer, indexed directly by pointer id, so ids must stay below 10.
	 */
	int touchX[] = new int[10];
	int touchY[] = new int[10];
	boolean touched[] = new boolean[10];
	/**
	 * Retry counter shared by the item-type loop in CrearItem and by lvlEnemigoPorNivel; each
	 * resets it before use.
	 */
	int cont_escape = 0;
	int num_enemigos_muertos = 0;
	/**
	 * Enemies spawned so far. Level completion compares this count with num_enemigos_nivel, not
	 * the number of kills.
	 */
	int num_enemigos = 0;
	Drawable pad;
	BotonJoystick btn_u, btn_ur, btn_dr, btn_r, btn_l, btn_d, btn_dl, btn_ul, btn_c;
	BotonJoystick btn_sh1, btn_sh2;
	Boton btn_pausa;
	Boton btn_back_menu,btn_resume,btn_replay;
	int num_enemigos_nivel;
	Drawable fondo_blanco;
	
	public Partida(Context context, int _lvl) {
	    super(context);
	    setFocusable(true);
	    this.setBackgroundColor(Color.WHITE);
	    
	    switch (_lvl) {
		// Menu levels 1 to 3 become internal levels 2, 4 and 6. Any other value leaves lvl at 0.
		// Later, lvl/2 gives the menu level back.
		case 1: 	this.lvl = 2; break;
		case 2: 	this.lvl = 4; break;
		case 3: 	this.lvl = 6; break;
    }
	    
	    cntxt = context;
	    // init runs one full game tick before the constructor returns, so every field that tick
	    // reads must already be set by then.
	    init(cntxt);
	}
	
	/**
	 * Detiene el bucle del GameLoop.
	 */
	public void unload(){
		gameloop.safeStop();
	}
	
	private void inicializarGraficos(Canvas c){
	    int [] graficos = new int []{
	    		R.drawable.barco1_l,
	    		R.drawable.barco1_r,		
	    		R.drawable.submarino_enemigo4_l,	
				R.drawable.submarino_enemigo4_r,				
				R.drawable.submarino_enemigo2_l,	
				R.drawable.submarino_enemigo2_r,			
				R.drawable.submarino1_l,			
				R.drawable.submarino1_r,	
				R.drawable.submarino_enemigo_largo2_l,   
				R.drawable.submarino_enemigo_largo2_r, 				
				R.drawable.pirata1_l,			
				R.drawable.pirata1_r,		
				R.drawable.pirata2_l,				
				R.drawable.pirata2_r,				
				R.drawable.submarino_kamikaze_l,			
				R.drawable.submarino_kamikaze_r, 		
				R.drawable.vikingo2_l,				
				R.drawable.vikingo2_r,		
				R.drawable.submarino_enemigo6_l,					
				R.drawable.submarino_enemigo6_r,				
				R.drawable.vikingo1_l,			
				R.drawable.vikingo1_r,				
				R.drawable.submarino_enemigo5_l,			
				R.drawable.submarino_enemigo5_r,				
				R.drawable.barco2_l,			
				R.drawable.barco2_r,		
				R.drawable.submarino_enemigo3_l,		
				R.drawable.submarino_enemigo3_r,					
				R.drawable.barco3_l,			
				R.drawable.barco3_r,				
				R.drawable.submarino_enemigo_largo_l,		
				R.drawable.submarino_enemigo_largo_r,	
				R.drawable.item_torpedo,
				R.drawable.item_vida,
				R.drawable.item_o2,
				R.drawable.item_estrella,
				R.drawable.item_mina,
				R.drawable.torpedo_r,		
				R.drawable.torpedo_2_r,			
				R.drawable.torpedo_3_r,		
				R.drawable.torpedo_l,				
    			R.drawable.torpedo_2_l,				
    			R.drawable.torpedo_3_l,	
    			R.drawable.torpedo_u,	
    			R.drawable.torpedo_2_u,	
    			R.drawable.torpedo_3_u,					
    			R.drawable.bidon,		
    			R.drawable.mina, 
    		    R.drawable.bola
	    };
	    	
	    // Draws each sprite once at the top-left corner at its own size; the full-screen sea that
	    // onDraw draws next covers them.
	    for (int i=0; i<graficos.length;i++){
			Drawable gr = this.cntxt.getResources().getDrawable(graficos[i]);
			int ancho = gr.getIntrinsicWidth();
			int alto = gr.getIntrinsicHeight();
			gr.setBounds( 0, 0,ancho,alto);
			gr.draw(c);
	    }	      
	    this.graf_init=true;
	}	
	
	private void inicializacionesPorNivel(Context c){	
		this.colorNums = Color.BLACK;
		// Each case sets the background and the level's limits. num_max_enemigos,
		// num_max_proy_enem and num_max_items also size the pools that init builds afterwards, so
		// this call must come first.
		switch (this.lvl) {
		// Level 0 has a random background and an item cap of 15001. Its num_enemigos_nivel of 1
		// never ends the level, because completion requires lvl above 0.
		case  0:	this.CambiarFondo();		
					this.num_enemigos_nivel = 1;
					this.num_max_enemigos = 8;
					this.num_max_proy_enem = 10;
					this.num_max_items = 4;
					this.num_max_items_por_nivel = 15001;
					this.probavilidad_items = 3;
					break;
		case  1:	this.mar = c.getResources().getDrawable(R.drawable.mar1);
					this.num_enemigos_nivel = 80;
			   		this.num_max_enemigos = 5;
			   		this.num_max_proy_enem = 5;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 25;
			   		this.probavilidad_items = 2;
			   	    break;
		case  2:	this.mar = c.getResources().getDrawable(R.drawable.mar1);
					this.num_enemigos_nivel = 80;
			   		this.num_max_enemigos = 5;
			   		this.num_max_proy_enem = 7;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 25;
			   		this.probavilidad_items = 2;
			   	    break;
		case  3:	this.mar = c.getResources().getDrawable(R.drawable.mar1b);
					this.num_enemigos_nivel = 85;
			   		this.num_max_enemigos = 5;
			   		this.num_max_proy_enem = 7;
			   		this.num_max_items = 5;
			  		this.num_max_items_por_nivel = 20;
			   		this.probavilidad_items = 2;
			   	    break;
		case  4:	this.mar = c.getResources().getDrawable(R.drawable.mar1b);
					this.num_enemigos_nivel = 85;
			   		this.num_max_enemigos = 5;
			   		this.num_max_proy_enem = 8;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 20;
			   		this.probavilidad_items = 2;
			   	    break;
		case  5:	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 85;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 9;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 2;
			   	    // Levels 5 to 10 use white numbers over the atlantida background; 11 and 12
			   	    // keep the black default.
			   	    this.colorNums = Color.WHITE;
			   	    break;
		case  6:	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 85;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 9;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 2;
			   		this.colorNums = Color.WHITE;
			   	    break;
		case  7:	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 90;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 10;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 3;
			   		this.colorNums = Color.WHITE;
			   	    break;
		case  8: 	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 90;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 7;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 3;
			   		this.colorNums = Color.WHITE;
			   	    break;
		case  9: 	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 90;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 6;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 3;
			   		this.colorNums = Color.WHITE;
			   	    break;
		case  10: 	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 100;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 6;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 2;
			   		this.colorNums = Color.WHITE;
			   	    break;
		case  11: 	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 100;
			   		this.num_max_enemigos = 6;
			   		this.num_max_proy_enem = 7;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 2;
			   	    break;
		case  12: 	this.mar = c.getResources().getDrawable(R.drawable.atlantida);
					this.num_enemigos_nivel = 100;
			   		this.num_max_enemigos = 7;
			   		this.num_max_proy_enem = 6;
			   		this.num_max_items = 5;
			   		this.num_max_items_por_nivel = 18;
			   		this.probavilidad_items = 2;
			   	    break;
		}
		// Only lvl 0 to 12 have a case. Every case assigns mar, and this call needs it assigned.
		this.mar.setBounds(0, 0, anchoPantalla, altoPantalla); 
		this.menu_pausa = c.getResources().getDrawable(R.drawable.menu_pausa);	
		// Fixed at three for every level, so the player never has more than three torpedoes in
		// flight.
		this.num_max_proy_sub = 3;
		// Integer quarters: 80 gives 20, 40 and 60; 85 gives 21, 42 and 63; 90 gives 22, 44 and
		// 66; 100 gives 25, 50 and 75.
		this.num_estrella_1 = this.num_enemigos_nivel/4;
		this.num_estrella_2 = (this.num_enemigos_nivel/4)*2;
		this.num_estrella_3 = (this.num_enemigos_nivel/4)*3;
	}
	
	private void init(Context cntxt) {
		this.vibrador = new Vibrador(cntxt);
		this.sonido = new Sonido(cntxt);
		
		// Sounds are registered only when sound is on. The playSound calls in this class use id 1
		// for a torpedo burst, 3 for enemy explosions and player hits, 4 for a mine burst, 5 for a
		// launch, 6 for the chest and 7 for a pickup.
		if (this.sonido.getSonido()){
			this.sonido.initSounds(cntxt);
			this.sonido.addSound(1,R.raw.impacto);
			this.sonido.addSound(2,R.raw.bidones_minas);
			this.sonido.addSound(3,R.raw.expl_sub_barco);	
			this.sonido.addSound(4,R.raw.explosion_mina);	
			this.sonido.addSound(5,R.raw.disparo);	
			this.sonido.addSound(6,R.raw.cofre);	
			this.sonido.addSound(7,R.raw.burbuja);	
		}
		
		// Uses the full display size. onSizeChanged later overwrites the stored size, but every
		// position scaled in this method keeps the value computed here.
		Display display = ((WindowManager) this.cntxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.anchoPantalla = display.getWidth();
		this.altoPantalla = display.getHeight();
		// lin_horizonte starts in 480x320 layout units. Scaling it before Submarino and
		// Coordenadas are built gives both the on-screen horizon.
		this.lin_horizonte = rd3_y(lin_horizonte);
			
		// The sub starts at layout point (200,150). On an 800x480 display that is (333,225).
		this.sub = new Submarino(cntxt,rd3_x(200),rd3_y(150),this.lin_horizonte);									// Crea submarino
		// Built from the sub's size; MoverSubmarino clamps the sub to the limits it holds.
		this.cord=new Coordenadas(this.lin_horizonte,this.anchoPantalla,this.altoPantalla,this.sub.ancho,this.sub.alto);	// Crea coordenadas
		// Must follow the screen size, because it sets the background bounds, and must precede the
		// pools sized from the limits it sets.
		this.inicializacionesPorNivel(cntxt);
		
		this.btn_pausa    = new Boton (cntxt,"btn_pausa",this.anchoPantalla-rd3_x(65),rd3_y(3));
		this.btn_back_menu = new Boton (cntxt,"boton_cuadrado",rd3_x(119), rd3_y(133));
		this.btn_back_menu.setImagenTexto(cntxt,R.drawable.ico_home);
		this.btn_resume = new Boton (cntxt,"boton_cuadrado",rd3_x(291), rd3_y(133));
		this.btn_resume.setImagenTexto(cntxt,R.drawable.ico_play);
		this.btn_replay = new Boton (cntxt,"boton_cuadrado",rd3_x(205), rd3_y(133));
		this.btn_replay.setImagenTexto(cntxt,R.drawable.ico_replay);
		// The three pause-menu buttons stay hidden until the pause button is released on.
		this.btn_back_menu.Visible(false);
		this.btn_resume.Visible(false);
		this.btn_replay.Visible(false);
				
		// 3x3 direction pad on a 48-unit grid starting at (10,180). The faint pad image set below
		// spans 144 units, 10 to 154 and 180 to 324, and covers all nine cells.
		this.btn_ul = new BotonJoystick (cntxt,"btn_ul",rd3_x(10)  ,rd3_y(180));
		this.btn_u  = new BotonJoystick (cntxt,"btn_u" ,rd3_x(58)  ,rd3_y(180));
		this.btn_ur = new BotonJoystick (cntxt,"btn_ur",rd3_x(106) ,rd3_y(180));
		this.btn_l  = new BotonJoystick (cntxt,"btn_l" ,rd3_x(10)  ,rd3_y(228));
		this.btn_c  = new BotonJoystick (cntxt,"btn_c" ,rd3_x(58)  ,rd3_y(228));
		this.btn_r  = new BotonJoystick (cntxt,"btn_r" ,rd3_x(106) ,rd3_y(228));
		this.btn_dl = new BotonJoystick (cntxt,"btn_dl",rd3_x(10)  ,rd3_y(276));
		this.btn_d  = new BotonJoystick (cntxt,"btn_d" ,rd3_x(58)  ,rd3_y(276));
		this.btn_dr = new BotonJoystick (cntxt,"btn_dr",rd3_x(106) ,rd3_y(276));
		// Fire buttons are placed from the right edge, 14 pixels plus 52 scaled units in; sh2 sits
		// 60 units above sh1.
		this.btn_sh1= new BotonJoystick (cntxt,"btn_shoot_r", this.anchoPantalla-14-rd3_x(52), rd3_y(255));
		this.btn_sh2= new BotonJoystick (cntxt,"btn_shoot_u", this.anchoPantalla-14-rd3_x(52), rd3_y(195));
		// Starts with the ready message; onDraw replaces it with go once it stops playing.
		this.msg = new Mensaje(cntxt, "ready", this.anchoPantalla,this.altoPantalla);
		this.drw_vidas = cntxt.getResources().getDrawable(R.drawable.vida);
		this.drw_estrellas = cntxt.getResources().getDrawable(R.drawable.estrella);		
		this.marco_o2 = cntxt.getResources().getDrawable(R.drawable.o2_marco);	
		this.o2_barra = cntxt.getResources().getDrawable(R.drawable.o2_barra);	
		this.mar.setBounds(0,0,this.anchoPantalla, this.altoPantalla);
		this.pad = cntxt.getResources().getDrawable(R.drawable.pad);
		this.pad.setAlpha(50);
		this.pad.setBounds(rd3_x(10), rd3_y(180),rd3_x(154), rd3_y(324));
		this.fuente1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/bluecard.ttf");

		int i;
		// Puntos de movimientos
		this.pm = new PuntosMovimiento[this.num_max_enemigos+1];
		for(i=0;i<this.num_max_enemigos+1;i++){
			this.pm[i] = null;
		}
		// enemigos
		this.enemigos = new Enemigo[this.num_max_enemigos];
		for(i=0;i<this.num_max_enemigos;i++){
			this.enemigos[i] = null;
		}
		// Burbujas
		this.exp_burbujas = new Animacion[this.num_max_items];
		// Bubble bursts are shared by items and stars, so a burst is skipped when all
		// num_max_items of them are showing.
		for(i=0;i<this.num_max_items;i++){
			this.exp_burbujas[i] = new Animacion(cntxt,"explosion_burbuja",R.anim.explosion_burbuja,0,0,34,34,false);
		}		
		// Explosiones de los torpedos
		this.exp_torpedos = new Animacion[this.num_max_proy_enem+this.num_max_proy_sub];
		for(i=0;i<this.num_max_proy_enem+this.num_max_proy_sub;i++){
			this.exp_torpedos[i] = new Animacion(cntxt,"explosion_torpedo",R.anim.explosion_torpedo,0,0,30,28,false);
		}
		// Explosiones de los enemigos
		this.exp_enem = new Animacion[this.num_max_enemigos+1];
		// Indices are shifted by one so that adjacent slots alternate: index 0 (i = 1) uses
		// explosion_enemigo_2, and index 1 (i = 2) uses explosion_enemigo.
		for(i=1;i<this.num_max_enemigos+2;i++){
			if (i%2==0) this.exp_enem[i-1] = new Animacion(cntxt,"explosion_enemigo",R.anim.explosion_enemigo,0,0,50,50,false);
			else this.exp_enem[i-1] = new Animacion(cntxt,"explosion_enemigo",R.anim.explosion_enemigo_2,0,0,50,50,false);
		}	
		// Explosiones de las minas
		this.exp_minas = new Animacion[this.num_max_proy_enem];
		for(i=0;i<this.num_max_proy_enem;i++){
			this.exp_minas[i] = new Animacion(cntxt,"explosion_mina",R.anim.explosion_mina,0,0,50,50,false);
		}
		// Proyectiles Enemigos
		this.proy_enem = new Proyectil[this.num_max_proy_enem];
		for(i=0;i<this.num_max_proy_enem;i++){
			this.proy_enem[i] = null;
		}							
		// Items
		this.items = new Item[this.num_max_items];
		for(i=0;i<this.num_max_items;i++){
			this.items[i] = null;
		}
		// Estrellas
		this.estrellas = new Item[3];
		for(i=0;i<3;i++){
			this.estrellas[i] = null;
		}		
		// Proyectiles submarino
		this.proy_sub = new Proyectil[this.num_max_proy_sub];
		for(i=0;i<this.num_max_proy_sub;i++){
			this.proy_sub[i] = null;
		}
		
		// Built last, because the tick it runs reads every pool above. run is called directly, so
		// that tick runs inside the constructor on the caller's thread and ends by clearing
		// running.
		this.gameloop = new GameLoop();	
		this.gameloop.run();
	}

	public void CrearItem(Enemigo e){
		String s_tipo = "";
		// A star sub fills the first free of the three star slots; with all three taken, nothing
		// drops.
		if (e.tipo == "sub_estrella"){
			 for (int i=0;i<3;i++){
				 	if(this.estrellas[i]==null){
					this.estrellas[i] = new Item(this.cntxt,"estrella",this.getPosicionItem_X(e),this.getPosicionItem_Y(e));
					break;				 		
				 }
			}
		}
		else if (e.tipo == "barco"){
			// Boats drop nothing on numbered levels. On level 0, one boat kill in eight
			// (Random(8)==1) drops a chest if none is out.
			if (this.lvl == 0){
				if (this.cofre == null){
					if (this.Random(8)==1){
						this.cofre = new Cofre(this.cntxt,this.getPosicionItem_X(e),this.lin_horizonte,this.altoPantalla);
					}					
				}
			}
		}		
		else if (cont_items<this.num_max_items_por_nivel){			
			if (e.tipo != "sub_estrella")					
				if ((this.probavilidad_items>0)&&(this.Random(this.probavilidad_items)==0)){
					for(int i=0;i<this.num_max_items;i++){
						if(this.items[i]==null){
							int r_tipo = 0;
							this.cont_escape=0;
							// Up to three draws. Ammo is taken only while pending ammo plus the
							// sub's damage level is under 3, and a life only while pending lives
							// plus current lives is under 3 and a coin flip agrees; oxygen and
							// detonator are always taken. The third try forces ammo, so the loop
							// always ends. Example: with sub.vida 2 and one life item pending, 2 +
							// 1 = 3 rejects a life.
							do{
								r_tipo = this.Random(4);
								if ((r_tipo == 0)&&((this.HayItem("municion") + this.sub.Danyo())<3)) s_tipo="municion";
								else if ((r_tipo == 1)&&((this.HayItem("vida") + this.sub.vida)<3)) {
									if (this.Random(2)==0) s_tipo="vida";
								}
								else if (r_tipo == 2) s_tipo="o2";	
								else if (r_tipo == 3) s_tipo="detonador";
								this.cont_escape++;
								if (this.cont_escape==3) s_tipo = "municion";
							}while(s_tipo=="");
							
							this.items[i] = new Item(this.cntxt,s_tipo,this.getPosicionItem_X(e),this.getPosicionItem_Y(e));
							this.cont_items++;
							break;
						}
					}
				} 
		}
	}
	
	public void CrearEnemigo(){
		// Fills at most one slot per call, the first free one. A refused boat leaves the slot
		// empty until a later call.
		for(int i=0;i<this.num_max_enemigos;i++){
			if (this.enemigos[i]==null) {
				// Two coin flips: r_tipo picks boat or submarine, r_direc picks which PuedeSalir
				// side and which direction arguments are used.
				int r_direc = this.Random(2);
				int r_tipo = this.Random(2);	
				// Star subs appear when the spawn count reaches one of the quarter marks. A boat
				// spawn refused by PuedeSalir does not advance the count.
				if (((this.num_enemigos==this.num_estrella_1)||(this.num_enemigos==this.num_estrella_2)
					||(this.num_enemigos==this.num_estrella_3))&&(this.lvl>0)){
					this.enemigos[i] = new Enemigo(this.cntxt,"sub_estrella",1,2,0,0,0,this.anchoPantalla,this.altoPantalla,this.lin_horizonte,this.sub,true,this.sonido);
					this.num_enemigos++;
				}else{
					if (r_tipo==0){		// Tipos de barco
						if (r_direc==0) {	
							// Each side's boat is placed only when PuedeSalir allows that side;
							// the two sides pass swapped direction arguments, 0,1 and 1,0.
							if (this.PuedeSalir("R") == true){
								this.enemigos[i] = new Enemigo(this.cntxt,"barco",this.lvlEnemigoPorNivel(this.lvl),0,1,0,0,this.anchoPantalla,this.altoPantalla,this.lin_horizonte,this.sub,false,this.sonido);
								this.num_enemigos++;
							}
						}
						else{
							if (this.PuedeSalir("L") == true){						
								this.enemigos[i] = new Enemigo(this.cntxt,"barco",this.lvlEnemigoPorNivel(this.lvl),1,0,0,0,this.anchoPantalla,this.altoPantalla,this.lin_horizonte,this.sub,false,this.sonido);
								this.num_enemigos++;
							}
						}
					}else {		// Tipos de sub
						if (r_direc==0) {
							// Submarines are never refused and get random vertical speeds of 0,
							// 0.5 or 1.
							this.enemigos[i] = new Enemigo(this.cntxt,"submarino",this.lvlEnemigoPorNivel(this.lvl),0,1,this.RandomVelVertical(),this.RandomVelVertical(),this.anchoPantalla,this.altoPantalla,this.lin_horizonte,this.sub,false,this.sonido);
							this.num_enemigos++;
						}
						else {
							this.enemigos[i] = new Enemigo(this.cntxt,"submarino",this.lvlEnemigoPorNivel(this.lvl),1,0,this.RandomVelVertical(),this.RandomVelVertical(),this.anchoPantalla,this.altoPantalla,this.lin_horizonte,this.sub,false,this.sonido);
							this.num_enemigos++;
						}							
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Level 0 picks any enemy level from 1 to 12. Otherwise the result is lvl - r or lvl + r with
	 * r from 0 to 2, and results outside 1 to 12 are drawn again; the third try falls back to lvl.
	 * Example: at lvl 2 the draw may give 0, which is rejected, and then 4.
	 */
	private int lvlEnemigoPorNivel(int lvl){
		int ret = 0;
		if (lvl==0){
			ret = this.Random(12)+1;
		} else{
			cont_escape=0;
			do{
				int r = this.Random(3);
				if (this.Random(2) == 0) ret = lvl - r;
				else ret = lvl + r;
				this.cont_escape++;
				if (this.cont_escape==3) ret = lvl;
			}while ((ret<1)||(ret>12));
		}
		return ret;
	}
	
	/**
	 * Whole number from 0 to n-1, because Math.random is below 1 and the cast truncates. Random(0)
	 * and Random(1) always give 0.
	 */
	public int Random(int n){
		return (int)(n * Math.random());
	}	
	
	public float RandomVelVertical(){
		float vel_vert = 0;
		int r = this.Random(3);
		if (r == 0) vel_vert=0;
		else if (r == 1) vel_vert=0.5f;	
		else if (r == 2) vel_vert=1;		
		return vel_vert;
	}
	
	/**
	 * Scans every enemy, boats and subs alike, and refuses if any one blocks the side. "R" is
	 * refused while any enemy still lies partly left of the screen (coordX < 0). "L" is refused
	 * while any enemy reaches past the right edge (coordX > anchoPantalla - ancho).
	 */
	public boolean PuedeSalir(String lado){
		int i;
		boolean ret = true;
		for(i=0;i<this.num_max_enemigos;i++){
			if (this.enemigos[i] != null){
				if (lado == "L"){
					if (this.enemigos[i].coordX>this.anchoPantalla - this.enemigos[i].ancho) ret = false;
				}else if (lado == "R"){
					if (this.enemigos[i].coordX<0) ret = false;					
				}
			}		
		}
		return ret;
	}
		
	/**
	 * The removal band is asymmetric: one width past the right edge, two widths past the left.
	 * Anything placed outside this band is removed on the next frame.
	 */
	public boolean fueraLimites( Enemigo obj){
		boolean ret=false;
		// Example: on a 480-wide screen, a 40-wide enemy is removed once coordX passes 525 or
		// drops below -85.
		if(obj.coordX>this.anchoPantalla + obj.ancho + 5) ret = true;
		else if(obj.coordX<0 - obj.ancho*2 - 5) ret = true;
		else if(obj.coordY>this.altoPantalla + obj.alto + 5) ret = true;
		else if(obj.coordY<0 - obj.alto*2 - 5) ret = true;
		return ret;
	}
	
	/**
	 * Same band as for enemies, applied to the projectiles of both sides.
	 */
	public boolean fueraLimites( Proyectil obj){
		boolean ret=false;
		if(obj.coordX>this.anchoPantalla + obj.ancho + 5) ret = true;
		else if(obj.coordX<0 - obj.ancho*2 - 5) ret = true;
		else if(obj.coordY>this.altoPantalla + obj.alto + 5) ret = true;
		else if(obj.coordY<0 - obj.alto*2 - 5) ret = true;
		return ret;
	}
	
	private void CambiarFondo() {
		// Draws 0 to 5; if that equals the current id_fondo, the next id is taken instead, with 5
		// wrapping to 0, so each call changes the id. Ids 1, 2 and 3 show atlantida with white
		// numbers, id 4 shows it with black numbers, 0 shows mar1 and 5 shows mar1b.
		int rnd = this.Random(6);
		
		switch (rnd) {
		case 0: 	if (this.id_fondo != rnd) {
						this.id_fondo = 0;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.mar1);	
						this.colorNums = Color.BLACK;
					}
					else {
						this.id_fondo = 1;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.WHITE;
					}
			   	    break;
		case 1: 	if (this.id_fondo != rnd) {
						this.id_fondo = 1;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.WHITE;
					}
					else {
						this.id_fondo = 2;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.WHITE;
					}
					break;	
		case 2: 	if (this.id_fondo != rnd) {
						this.id_fondo = 2;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.WHITE;
					}
					else {
						this.id_fondo = 3;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.WHITE;
					}
					break;						
		case 3: 	if (this.id_fondo != rnd) {
						this.id_fondo = 3;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.WHITE;
					}
					else {
						this.id_fondo = 4;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.BLACK;
					}
					break;						
		case 4: 	if (this.id_fondo != rnd) {
						this.id_fondo = 4;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.atlantida);
						this.colorNums = Color.BLACK;
					}					
					else {
						this.id_fondo = 5;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.mar1b);
						this.colorNums = Color.BLACK;
					}
					break;								
		case 5: 	if (this.id_fondo != rnd) {
						this.id_fondo = 5;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.mar1b);
						this.colorNums = Color.BLACK;
					}
					else {
						this.id_fondo = 0;
						this.mar = this.cntxt.getResources().getDrawable(R.drawable.mar1);
						this.colorNums = Color.BLACK;
					}
					break;	
		}
		// Each branch loads a new drawable, whose bounds must be set again before it is drawn.
		this.mar.setBounds(0,0,this.anchoPantalla, this.altoPantalla); 
	}
	
	// Dibujo
	@Override 
	protected void onDraw(Canvas c){
		if (!this.graf_init) {
			this.inicializarGraficos(c);
		}
		this.mar.draw(c);
		// The background changes after this frame's sea has been drawn, so the new one shows from
		// the next frame.
		if (this.efecto_cofre > 0 ) {
			this.efecto_cofre = 0;
			this.CambiarFondo();
		}
		
		int i;
		// While paused, only the menu is drawn, and the tick started at the end skips all game
		// logic.
		if (this.pausa==false){			
			// LOGICA DE LA PARTIDA
			// proyectiles submarino
			for(i=0;i<this.num_max_proy_sub;i++){
				if(this.proy_sub[i] != null){
					// Off-screen projectiles and enemies are freed here during drawing, not in the
					// tick.
					if (this.fueraLimites( this.proy_sub[i] ) == true){
						this.proy_sub[i] = null;						
					}else{
						this.proy_sub[i].Draw(c);
					}
				}
			}			
			// proyectiles enemigos
			for(i=0;i<this.num_max_proy_enem;i++){
				if(this.proy_enem[i] != null){
					if (this.fueraLimites( this.proy_enem[i] ) == true){
						this.proy_enem[i] = null;						
					}else if (this.proy_enem[i].tipo == "bidon" && this.proy_enem[i].profundidad_explosion<this.proy_enem[i].coordY) {
						this.ExplotarProyectil(this.proy_enem[i]);
						this.proy_enem[i] = null;
					}
					else{
						this.proy_enem[i].Draw(c);
					}
				}
			}			
			// enemigos
			for(i=0;i<this.num_max_enemigos;i++){
				if(this.enemigos[i] != null){
					if (this.fueraLimites( this.enemigos[i] ) == true){
						this.enemigos[i] = null;												
					}else{
						// May put new shots into free proy_enem slots before the enemy is drawn.
						this.enemigos[i].CalcularDisparo(this.cntxt,this.proy_enem,this.num_max_proy_enem);
						this.enemigos[i].Draw(c);
					}
				}
			}
			// While a message plays, score popups are neither drawn nor checked for removal.
			if (this.msg.reproduciendo==false){
				for(i=0;i<this.num_max_enemigos+1;i++){
					if(this.pm[i] != null){
						this.EscribirConFuente(c, "fuente1", this.pm[i].getX(), this.pm[i].getY(),""+pm[i].puntos, Color.WHITE, 14);
						// Destruir puntuacion?
						if(this.pm[i].destruir()==true){
							this.pm[i] = null;
						}
					}
				}
			}
		

			// Shows the banked score only, padded to 8 digits; pending points appear as
			// GestionPuntos drains them.
			this.EscribirConFuente(c, "fuente1", 10,20, PonercerosDelante(8,this.puntos), this.colorNums, 20);	
				
			this.DibujarVidas(c);
			if (this.lvl > 0)
				this.DibujarEstrellas(c) ;
			this.gestionO2(c);
			if (this.cofre != null){
				this.cofre.Draw(c);
			}
			// While a message plays, the sub is not drawn. A finished ready is followed by go. A
			// finished level_failed or level_completed banks the pending points, saves, opens
			// MenuNivel for menu level lvl/2 and stops the loop. Otherwise the sub is drawn.
			if (this.msg.reproduciendo == true) this.msg.Draw(c);
			else if (this.msg.tipo == "ready") this.msg = new Mensaje(this.cntxt, "go", this.anchoPantalla,this.altoPantalla);
			else if (this.msg.tipo == "level_failed") {
				this.puntos+=this.aumento_puntos;
				this.aumento_puntos = 0;
				this.GuardarDatos(false);
				MenuNivel m = new MenuNivel(this.cntxt,this.lvl/2,"R",this.puntos);
				((Activity)this.cntxt).setContentView(m);
				this.unload();
			}
			else if (this.msg.tipo == "level_completed") {
				this.puntos+=this.aumento_puntos;
				this.aumento_puntos = 0;
				this.GuardarDatos(true);
				MenuNivel m = new MenuNivel(this.cntxt,this.lvl/2,"R",this.puntos);
				((Activity)this.cntxt).setContentView(m);
				this.unload();
			}				
			else this.sub.Draw(c);
			for(i=0;i<this.num_max_items;i++){
				if(this.items[i] != null)
					this.items[i].Draw(c);
			}
			for(i=0;i<3;i++){
				if(this.estrellas[i] != null)
					this.estrellas[i].Draw(c);
			}
			// EXPLOSIONES	
			if (this.msg.reproduciendo == false){
				for(i=0;i<this.num_max_proy_enem;i++)
					this.exp_minas[i].Draw(c);
				for(i=0;i<this.num_max_enemigos+1;i++)
					this.exp_enem[i].Draw(c);
				for(i=0;i<this.num_max_proy_enem+this.num_max_proy_sub;i++)
					this.exp_torpedos[i].Draw(c);
				for(i=0;i<this.num_max_items;i++)
					this.exp_burbujas[i].Draw(c);
			}

			// Controls are drawn last so they stay above every game object.
			this.pad.draw(c);
			this.btn_u.Draw(c);
			this.btn_d.Draw(c);
			this.btn_l.Draw(c);
			this.btn_r.Draw(c);
			this.btn_c.Draw(c);
			this.btn_ul.Draw(c);
			this.btn_ur.Draw(c);
			this.btn_dl.Draw(c);
			this.btn_dr.Draw(c);
			this.btn_sh1.Draw(c);
			this.btn_sh2.Draw(c);
			this.btn_pausa.Draw(c);
		}
		else{
			// MENU DE PAUSA
				this.menu_pausa.setBounds(0,0,this.anchoPantalla,this.altoPantalla);
				this.menu_pausa.draw(c);
				this.btn_back_menu.Draw(c);
				this.btn_resume.Draw(c);
				this.btn_replay.Draw(c);
		}
		
		// Runs the next tick synchronously in both states; that tick's postInvalidate brings the
		// next onDraw.
		this.gameloop.start();
	}

	private void gestionO2(Canvas c) {
		int x = rd3_x(280);
		int y = rd3_y(5);
		// The frame and bar sizes are fixed pixels, while their position is scaled.
		this.marco_o2.setBounds(x, y, x+130, y+16);
		this.marco_o2.draw(c);
		// Above 66 the bar is green, 34 to 66 yellow, and 33 or below red; the filter multiplies
		// the bar's own colours.
		if (this.sub.o2 > 33) {
			if (this.sub.o2 > 66) this.o2_barra.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
			else this.o2_barra.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
		}
		else this.o2_barra.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
		this.o2_barra.setAlpha(200);
		// Bar length in pixels equals o2, starting 27 pixels in. At o2 = 100 it ends at x + 127,
		// inside the 130-pixel frame.
		this.o2_barra.setBounds(x+27, y+2, x+27 + this.sub.o2, y + 14);
		this.o2_barra.draw(c);
		// Tested each time the HUD is drawn; if this takes the last life, the level_failed message
		// starts.
		if (this.sub.o2 == 0 ){
			this.sub.QuitarVida();
			this.vibrador.Vibrar(this.cntxt, 300);
			if (this.sub.vida == 0) this.msg = new Mensaje(this.cntxt, "level_failed", this.anchoPantalla, this.altoPantalla);
		}
	}
	
	/**
	 * Counts pending items of one type; "estrella" counts filled star slots instead. CrearItem
	 * uses it to cap ammo and life drops.
	 */
	public int HayItem(String it){
		int ret = 0;
		int i;
		if (it == "estrella"){
			for(i=0;i<3;i++){
				if(this.estrellas[i] != null)
					ret++;
			}
		}else{	
			for(i=0;i<this.num_max_items;i++){
				if(this.items[i] != null){
					if(this.items[i].tipo == it)
						ret++;		
				}
			}
		}
		return ret;
	}
	
	/**
	 * Moves pending points into puntos a little each tick, faster when more are pending. Each
	 * step runs only above a threshold larger than itself, so aumento_puntos never goes negative.
	 */
	void GestionPuntos(){
		// Example with 600 pending: 1, then 5 (599 > 100), then 10 (594 > 200), then 50 (584 >
		// 500) move over, so one tick banks 66 and leaves 534.
		if (this.aumento_puntos>0) {
			this.aumento_puntos--;
			this.puntos++;
			if (this.aumento_puntos>100) {
				this.aumento_puntos-=5;
				this.puntos+=5;
				if (this.aumento_puntos>200) {
					this.aumento_puntos-=10;
					this.puntos+=10;
					if (this.aumento_puntos>500) {
						this.aumento_puntos-=50;
						this.puntos+=50;
					}
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int ptrId = event.getPointerId(0);
		int i;
		
		// With several pointers, the id is that of the pointer whose index the action carries.
		if (event.getPointerCount() > 1){
			ptrId = event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK)>> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		}
		 
		// Example: a second finger going down gives ACTION_POINTER_DOWN (5), which becomes 0
		// (ACTION_DOWN); ACTION_POINTER_UP (6) becomes 1 (ACTION_UP).
		action = (action & MotionEvent.ACTION_MASK);
		// ACTION_POINTER_DOWN/UP se tratan como ACTION_DOWN/UP
		if (action >= MotionEvent.ACTION_POINTER_DOWN && action <= MotionEvent.ACTION_POINTER_UP ){
			action=action-MotionEvent.ACTION_POINTER_DOWN;
		}
		// Records the position of every pointer, but tests buttons only with the pointer that went
		// down.
		if (action == MotionEvent.ACTION_DOWN){  
			for(i = 0; i < event.getPointerCount(); i++){  
				float x = event.getX(i);
				float y = event.getY(i);
				this.touchX[event.getPointerId(i)] = (int) x;
				this.touchY[event.getPointerId(i)] = (int) y;			
			} 
			this.touched[ptrId] = true;
			// Pause-menu buttons receive every press, paused or not.
			this.btn_back_menu.Click(this.touchX[ptrId], this.touchY[ptrId],"DOWN");			
			this.btn_resume.Click(this.touchX[ptrId], this.touchY[ptrId],"DOWN");
			this.btn_replay.Click(this.touchX[ptrId], this.touchY[ptrId],"DOWN");
			if (this.pausa==false){
				this.btn_pausa.Click(this.touchX[ptrId], this.touchY[ptrId],"DOWN");
				// The fire buttons' results are ignored on press; a torpedo is launched only on
				// release, further down.
				this.btn_sh1.Click(this.touchX[ptrId], this.touchY[ptrId]);
				this.btn_sh2.Click(this.touchX[ptrId], this.touchY[ptrId]);
				// Each pad cell pressed nudges the speed once; diagonal cells nudge both axes.
				if (this.btn_c.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadCenter();
				}
				if (this.btn_u.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadUp();
				}
				if (this.btn_d.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadDown();
				}
				if (this.btn_l.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
				}
				if (this.btn_r.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
				}
				if (this.btn_ul.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
					this.KeyPadUp();
				}
				if (this.btn_ur.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
					this.KeyPadUp();
				}				
				if (this.btn_dl.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
					this.KeyPadDown();
				}
				if (this.btn_dr.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
					this.KeyPadDown();
				}
			}
		}
		if (action == MotionEvent.ACTION_MOVE){  
			for(i = 0; i < event.getPointerCount(); i++){  
				float x = event.getX(i);
				float y = event.getY(i);
				this.touchX[event.getPointerId(i)] = (int) x;
				this.touchY[event.getPointerId(i)] = (int) y;			
			} 
			// A move does not tell which pointer moved, so every pointer is tested.
			for (i = 0; this.pausa==false && i < event.getPointerCount(); i++){
				ptrId = event.getPointerId(i);
				if (this.btn_c.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadCenter();
				}
				if (this.btn_u.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadUp();
				}
				if (this.btn_d.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadDown();
				}
				if (this.btn_l.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
				}
				if (this.btn_r.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
				}
				if (this.btn_ul.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
					this.KeyPadUp();
				}
				if (this.btn_ur.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
					this.KeyPadUp();
				}				
				if (this.btn_dl.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
					this.KeyPadDown();
				}
				if (this.btn_dr.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
					this.KeyPadDown();
				}						
			}
		}
		if (action == MotionEvent.ACTION_UP){
			this.touched[ptrId] = false;
	
			// When the last finger lifts, every touched flag is cleared.
			if (event.getPointerCount() == 1) for (i=0;i<10;i++) this.touched[i]=false;

			if (this.btn_back_menu.Click(this.touchX[ptrId], this.touchY[ptrId],"UP")){
				// Back to the level menu with zero points; nothing is saved.
				MenuNivel m = new MenuNivel(this.cntxt,this.lvl/2,"R",0L);
				((Activity)this.cntxt).setContentView(m);
				this.unload();
			}
			// Resume hides the menu buttons and unpauses, so the checks below also run for this
			// same release.
			if (this.btn_resume.Click(this.touchX[ptrId], this.touchY[ptrId],"UP")){
				this.btn_back_menu.Visible(false);
				this.btn_resume.Visible(false);				
				this.btn_replay.Visible(false);
				this.pausa = false;
			}
			if (this.btn_replay.Click(this.touchX[ptrId], this.touchY[ptrId],"UP")){
				// Replay builds a fresh Partida for the same menu level, lvl/2, and stops this
				// loop.
				Partida p = new Partida(this.cntxt, this.lvl/2);
				((Activity)this.cntxt).setContentView(p);
				this.unload();
			}
			if (this.pausa==false){				
				if (this.btn_pausa.Click(this.touchX[ptrId], this.touchY[ptrId],"UP")){
					this.pausa = true;
					this.btn_back_menu.Visible(true);
					this.btn_resume.Visible(true);
					this.btn_replay.Visible(true);
				}
				// Torpedoes launch on release: sh1 in the sub's horizontal heading, sh2 in its
				// vertical one.
				if (this.btn_sh1.Click(this.touchX[ptrId],this.touchY[ptrId])) this.DispararTorpedo(this.sub.direc_horizontal);
				if (this.btn_sh2.Click(this.touchX[ptrId],this.touchY[ptrId])) this.DispararTorpedo(this.sub.direc_vertical);				
				// Pad cells nudge the speed again on release, as they do on press.
				if (this.btn_c.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadCenter();
				}
				if (this.btn_u.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadUp();
				}
				if (this.btn_d.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadDown();
				}
				if (this.btn_l.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
				}
				if (this.btn_r.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
				}
				if (this.btn_ul.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
					this.KeyPadUp();
				}
				if (this.btn_ur.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
					this.KeyPadUp();
				}				
				if (this.btn_dl.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadLeft();
					this.KeyPadDown();
				}
				if (this.btn_dr.Click(this.touchX[ptrId],this.touchY[ptrId])){
					this.KeyPadRight();
					this.KeyPadDown();
				}
			}
		}
		if (action == MotionEvent.ACTION_CANCEL){
			// A cancel clears this pointer's flag, and all flags when it was the only pointer.
			this.touched[ptrId] = false;
			if (event.getPointerCount() == 1){
				for (i=0;i<10;i++) this.touched[i]=false;
				return true;
			}
		}
		return true;
	}

	
	/**
	 * Each axis has two speeds, one per direction, which the KeyPad methods keep at zero or above.
	 * Both are applied each tick, so the net step is R minus L and D minus U. Reaching a limit
	 * snaps the sub to it and zeroes only the speed pushing that way.
	 */
	private void MoverSubmarino() {
		if (this.sub.coordX < this.cord.limit_r) this.sub.coordX += this.sub.velocidad_R;
		else {
			this.sub.velocidad_R = 0;
			this.sub.coordX = this.cord.limit_r;
		}
		
		if (this.sub.coordX > this.cord.limit_l) this.sub.coordX -= this.sub.velocidad_L;
		else {
			this.sub.velocidad_L = 0;
			this.sub.coordX = this.cord.limit_l;
		}
		
		if (this.sub.coordY < this.cord.limit_d) this.sub.coordY += this.sub.velocidad_D;
		else {
			this.sub.velocidad_D = 0;
			this.sub.coordY = this.cord.limit_d;
		}
		
		if (this.sub.coordY >  this.cord.limit_u) this.sub.coordY -=  this.sub.velocidad_U;
		else {
			this.sub.velocidad_U = 0;
			this.sub.coordY =  this.cord.limit_u;
		}	
	}
	
	/**
	 * All text shares one Paint. A name other than fuente1 keeps whatever typeface was set last,
	 * and the size is in unscaled pixels.
	 */
	void EscribirConFuente(Canvas c, String nom_fuente, int x, int y, String texto, int color, int tamanyo) {
		if (nom_fuente.equals("fuente1")) this.paint.setTypeface(this.fuente1);
		this.paint.setTextSize(tamanyo);
		this.paint.setColor(color);
		c.drawText(texto, x, y, this.paint);
	}
	

	
	// -------------------------------------------------------------------------------------
	// TECLADO
	// -------------------------------------------------------------------------------------
	void KeyPadUp(){
		// A press first slows the opposite speed by one, and only when that is zero raises speed
		// this way; vertical speed tops out at velocidad_max - 1. Example: with velocidad_D 2,
		// three up presses give D 1, then D 0, then U 1.
		if (this.sub.velocidad_D > 0)
			this.sub.velocidad_D--;
		else if (this.sub.velocidad_U < this.sub.velocidad_max-1)
			this.sub.velocidad_U++;
	}
	void KeyPadDown(){
		if (this.sub.velocidad_U > 0)
			this.sub.velocidad_U--;
		else if (this.sub.velocidad_D < this.sub.velocidad_max-1)
			this.sub.velocidad_D++;
	}
	void KeyPadLeft(){
		// The horizontal cap is velocidad_max, one above the vertical cap.
		if (this.sub.velocidad_R > 0)
			this.sub.velocidad_R--;
		else if (this.sub.velocidad_L < this.sub.velocidad_max)
			this.sub.velocidad_L++;
	}
	void KeyPadRight(){
		if (this.sub.velocidad_L > 0)
			this.sub.velocidad_L--;
		else if (this.sub.velocidad_R < this.sub.velocidad_max)
			this.sub.velocidad_R++;
	}
	void KeyPadCenter(){
		this.sub.velocidad_L = 0;
		this.sub.velocidad_R = 0;
		this.sub.velocidad_U = 0;
		this.sub.velocidad_D = 0;
	}
	
	// -------------------------------------------------------------------------------------
	// DISPARO TORPEDOS/MINAS
	// -------------------------------------------------------------------------------------
	private void DispararTorpedo(String direccion) {
		int i;
		// Uses the first free of the three torpedo slots; with all three in flight, nothing fires
		// and no sound plays. The torpedo starts 10 and 20 unscaled pixels into the sub and
		// carries the sub's current damage. Both fire buttons are disabled for the call and
		// re-enabled at its end.
		this.btn_sh1.Desactivar();
		this.btn_sh2.Desactivar();
		// R or L goes to the horizontal branch and U or D to the vertical one; any other value
		// fires nothing.
		if ((direccion == "R") || (direccion == "L")) {
			for(i=0;i<this.num_max_proy_sub;i++){
				if (this.proy_sub[i] == null){
					this.sonido.playSound(5);
					this.proy_sub[i] = new Proyectil(this.cntxt, "torpedo", this.sub.coordX + 10, this.sub.coordY + 20,this.sub.direc_horizontal, this.sub.Danyo());
					break;
				}
			}
		}
		if ((direccion == "U") || (direccion == "D")) {
			for(i=0;i<this.num_max_proy_sub;i++){
				if (this.proy_sub[i] == null){
					this.sonido.playSound(5);
					this.proy_sub[i] = new Proyectil(this.cntxt, "torpedo", this.sub.coordX + 10, this.sub.coordY + 20,this.sub.direc_vertical, this.sub.Danyo());
					break;
				}
			}
		}
		this.btn_sh1.Activar();
		this.btn_sh2.Activar();
	}
	
	// -------------------------------------------------------------------------------------
	// COLISIONES
	// -------------------------------------------------------------------------------------
	private void ComprobarColisiones() {
		int i;
		int j;
		int x_centro_proy;
		int y_centro_proy;
		// colisiones torpedos propios contra enemigos
		for(i=0;i<this.num_max_proy_sub;i++){
			if (this.proy_sub[i] != null) {
				for(j=0;j<this.num_max_enemigos;j++){
					if (this.enemigos[j] != null) {	
						// A torpedo hits when its centre point lies inside the target's box. Only
						// directions R, L and U are tested.
						x_centro_proy = this.proy_sub[i].coordX + this.proy_sub[i].ancho/2;
						y_centro_proy = this.proy_sub[i].coordY + this.proy_sub[i].alto/2;
						if ((this.proy_sub[i].direc == "R") || (this.proy_sub[i].direc == "L")){
							// Horizontal torpedoes pass boats by; upward ones can hit any enemy
							// type.
							if(this.enemigos[j].tipo != "barco")
								if ((x_centro_proy >= this.enemigos[j].coordX)&&(x_centro_proy <= this.enemigos[j].coordX + this.enemigos[j].ancho)
										&&(y_centro_proy >= this.enemigos[j].coordY)&&(y_centro_proy <= this.enemigos[j].coordY + this.enemigos[j].alto)){
									// colision
									this.enemigos[j].vida = this.enemigos[j].vida - this.proy_sub[i].danyo;	
									this.enemigos[j].EfectoRojo();
									this.ExplotarTorpedo(this.proy_sub[i]);									
									this.proy_sub[i] = null;							
									// A kill explodes, may drop an item, queues its points with a
									// popup 15 pixels lower, frees the slot and counts the kill.
									if (this.enemigos[j].vida<=0) {
										this.ExplotarEnemigo(this.enemigos[j]);
										this.CrearItem(this.enemigos[j]);
										this.aumento_puntos=this.aumento_puntos+this.enemigos[j].puntos;
										this.CrearPuntos(this.enemigos[j].coordX,this.enemigos[j].coordY+15,this.enemigos[j].puntos);
										this.enemigos[j] = null;
										this.num_enemigos_muertos++;
									}
									// The torpedo is gone, so the enemy scan stops, and the null
									// check before the next stage skips this torpedo too.
									break;
								}
						}
						else if (this.proy_sub[i].direc == "U"){
							if ((y_centro_proy >= this.enemigos[j].coordY)&&(y_centro_proy <= this.enemigos[j].coordY + this.enemigos[j].alto)
									&&(x_centro_proy >= this.enemigos[j].coordX)&&(x_centro_proy <= this.enemigos[j].coordX + this.enemigos[j].ancho)){
								// colision
								this.enemigos[j].vida = this.enemigos[j].vida - this.proy_sub[i].danyo;		
								this.enemigos[j].EfectoRojo();
								this.ExplotarTorpedo(this.proy_sub[i]);					
								this.proy_sub[i] = null;	
								if (this.enemigos[j].vida<=0) {
									this.ExplotarEnemigo(this.enemigos[j]);
									this.CrearItem(this.enemigos[j]);
									this.aumento_puntos=this.aumento_puntos+this.enemigos[j].puntos;	
									this.CrearPuntos(this.enemigos[j].coordX,this.enemigos[j].coordY+15,this.enemigos[j].puntos);
									this.enemigos[j] = null;
									this.num_enemigos_muertos++;	
								}
								break;
							}
						}
					}
				}
			}
			// colisiones torpedos propios contra proyectiles enemigos
			if (this.proy_sub[i] != null) {
				// A torpedo meeting an enemy projectile destroys both. A non-torpedo projectile
				// bursts in the mine pool, whose blast the mine stage below then applies.
				for(j=0;j<this.num_max_proy_enem;j++){
					if (this.proy_enem[j] != null) {	
						x_centro_proy = this.proy_sub[i].coordX + this.proy_sub[i].ancho/2;
						y_centro_proy = this.proy_sub[i].coordY + this.proy_sub[i].alto/2;
						if ((this.proy_sub[i].direc == "R") || (this.proy_sub[i].direc == "L")){
							if ((x_centro_proy >= this.proy_enem[j].coordX)&&(x_centro_proy <= this.proy_enem[j].coordX + this.proy_enem[j].ancho)
									&&(y_centro_proy >= this.proy_enem[j].coordY)&&(y_centro_proy <= this.proy_enem[j].coordY + this.proy_enem[j].alto)){
								// colision
								if (this.proy_enem[j].tipo == "torpedo")
									this.ExplotarTorpedo(this.proy_enem[j]);
								else this.ExplotarProyectil(this.proy_enem[j]);
								this.ExplotarTorpedo(this.proy_sub[i]);
								this.proy_sub[i] = null;
								this.proy_enem[j] = null;
								break;
							}
						}
						else if (this.proy_sub[i].direc == "U"){
							if ((y_centro_proy >= this.proy_enem[j].coordY)&&(y_centro_proy <= this.proy_enem[j].coordY + this.proy_enem[j].alto)
								&&(x_centro_proy >= this.proy_enem[j].coordX)&&(x_centro_proy <= this.proy_enem[j].coordX + this.proy_enem[j].ancho)){
								// colision
								if (this.proy_enem[j].tipo == "torpedo")
									this.ExplotarTorpedo(this.proy_enem[j]);
								else this.ExplotarProyectil(this.proy_enem[j]);
								this.ExplotarTorpedo(this.proy_sub[i]);
								this.proy_sub[i] = null;
								this.proy_enem[j] = null;
								break;
							}
						}
					}
				}
			}						
		}
		
		
		// colisiones sub contra enemigos
		for(j=0;j<this.num_max_enemigos;j++){
			if (this.enemigos[j] != null) {
				if (this.sub.esIntocable() == false){	// El invulnerable no choca
					// Both branches test and resolve a crash the same way, except that only the
					// second drops a star when the rammed enemy is a star sub. A surfaced sub
					// takes the first branch only for boats. Ramming never adds points.
					if ((this.sub.coordY < this.lin_horizonte+10)&&(this.enemigos[j].tipo=="barco")){		// En la superficie solo colisiona con barcos
						if (this.sub.HayColision(this.enemigos[j])){
							// colision
							this.ExplotarEnemigo(this.enemigos[j]);
							this.enemigos[j] = null;
							this.num_enemigos_muertos++;
							this.sub.QuitarVida();					
							this.vibrador.Vibrar(this.cntxt, 300);
							if (this.sub.vida == 0) this.msg = new Mensaje(this.cntxt, "level_failed", this.anchoPantalla, this.altoPantalla);
							// At most one crash is handled per tick.
							break;
						}
					}
					else {
						if (this.sub.HayColision(this.enemigos[j])){
							// colision
							this.ExplotarEnemigo(this.enemigos[j]);
							if(this.enemigos[j].tipo == "sub_estrella") this.CrearItem(this.enemigos[j]);
							this.enemigos[j] = null;
							this.num_enemigos_muertos++;
							this.sub.QuitarVida();						
							this.vibrador.Vibrar(this.cntxt, 300);
							if (this.sub.vida == 0) this.msg = new Mensaje(this.cntxt, "level_failed", this.anchoPantalla, this.altoPantalla);
							break;
						}
					}	
				}
			}
		}
		
		// colisiones explosion mina contra submarino y enemigos
		for(j=0;j<this.num_max_proy_enem;j++){
			// Each visible mine blast hurts a vulnerable sub, destroys overlapping enemies and
			// sets off overlapping non-torpedo projectiles, whose new blasts act on later ticks.
			// Enemies destroyed by a blast may drop items but add no points.
			if (this.exp_minas[j].visible == true) {
				if (this.exp_minas[j].tipo == "explosion_mina"){
					// submarino
					if (this.sub.esIntocable() == false){	// El invulnerable no choca
						if (this.sub.HayColision(this.exp_minas[j])){
							// colision	
							this.sub.QuitarVida();	
							this.vibrador.Vibrar(this.cntxt, 300);
							if (this.sub.vida == 0) this.msg = new Mensaje(this.cntxt, "level_failed", this.anchoPantalla, this.altoPantalla);
						}
					}
					// enemigos
					for(int e=0;e<this.num_max_enemigos;e++){
						if (this.enemigos[e] != null) {
							if (this.enemigos[e].HayColision(exp_minas[j])){
								this.ExplotarEnemigo(this.enemigos[e]);
								this.CrearItem(this.enemigos[e]);
								this.enemigos[e] = null;
								this.num_enemigos_muertos++;
							}							
						}
					}
					// proyectiles enemigos
					for(int p=0;p<this.num_max_proy_enem;p++){
						if ((this.proy_enem[p] != null) && (this.proy_enem[p].tipo!="torpedo")) {
							if (this.exp_minas[j].HayColision(proy_enem[p])){
								this.ExplotarProyectil(this.proy_enem[p]);								
								this.proy_enem[p] = null;
							}
						}
					}
				}
			}
		}
		
		// colisiones proyectil enemigo contra submarino
		for(j=0;j<this.num_max_proy_enem;j++){
			if (this.proy_enem[j] != null) {
				if (this.sub.esIntocable() == false){	// El invulnerable no choca
					if (this.sub.HayColision(this.proy_enem[j])){
						// colision
						if (this.proy_enem[j].tipo == "torpedo")
							this.ExplotarTorpedo(this.proy_enem[j]);
						else this.ExplotarProyectil(this.proy_enem[j]);
						this.proy_enem[j] = null;
						this.sonido.playSound(3);
						this.sub.QuitarVida();					
						this.vibrador.Vibrar(this.cntxt, 300);
						if (this.sub.vida == 0) 
							this.msg = new Mensaje(this.cntxt, "level_failed", this.anchoPantalla, this.altoPantalla);	
						// At most one enemy shot hurts the sub per tick.
						break;
					}
				}
			}
		}
	
		// colisión sub con items
		for(j=0;j<this.num_max_items;j++){
			if (this.items[j] != null) {
				// One item is picked up per tick: its effect applies, then a bubble bursts where
				// it was.
				if (this.sub.HayColision(this.items[j])){
					// colision
					this.CogerItem(this.items[j]);
					this.ExplotarBurbuja(this.items[j]);
					this.items[j] = null;
					break;
				}
			}
		}
		// colisión sub con estrellas
		for(j=0;j<3;j++){
			if (this.estrellas[j] != null) {
				// A star raises the count and starts the star-counter blink before the common
				// pickup steps.
				if (this.sub.HayColision(this.estrellas[j])){
					// colision
					this.estrellas_recogidas++;
					this.EfectoEstrellaUp();
					this.CogerItem(this.estrellas[j]);
					this.ExplotarBurbuja(this.estrellas[j]);
					this.estrellas[j] = null;
					break;
				}
			}
		}
		// Cofre
		if (this.cofre != null) {
			// The chest adds its points with a popup and sets efecto_cofre, so the next onDraw
			// changes the background.
			if (this.sub.HayColision(this.cofre)){
				this.sonido.playSound(6);
				this.aumento_puntos=this.aumento_puntos+this.cofre.puntos;
				this.CrearPuntos(this.cofre.coordX,this.cofre.coordY+6,this.cofre.puntos);
				this.efecto_cofre = 1;
				this.cofre = null;
			}
		}
		
		// Completion counts spawns, not kills. Resetting num_enemigos keeps the message from being
		// created again on the next tick.
		if (this.num_enemigos>=this.num_enemigos_nivel) { 
			if (this.lvl>0){
				this.num_enemigos=0;
				this.msg = new Mensaje(this.cntxt, "level_completed", this.anchoPantalla, this.altoPantalla);
			}
		}
	}
	
	private void DetonarMinas() {
		int j;
		for(j=0;j<this.num_max_proy_enem;j++){
			if (this.proy_enem[j] != null) {
				// Only projectiles of type mina burst; barrels and torpedoes stay. Each burst then
				// acts through the mine-blast stage of the next collision pass.
				if (this.proy_enem[j].tipo == "mina"){
					this.ExplotarProyectil(this.proy_enem[j]);
					this.proy_enem[j] = null;					
				}
			}
		}		
	}

	private void CogerItem(Item i) {
		// Plays the pickup sound for every kind. A star does nothing more here, because the caller
		// raises the star count.
		this.sonido.playSound(7);
		if (i.tipo == "municion" ) this.sub.AumentarDanyo();	
		else if (i.tipo == "vida" ) {
			// No cap here; CrearItem only drops a life while pending lives plus current lives stay
			// under 3.
			this.sub.vida = this.sub.vida + 1;
			this.EfectoVidaUp();
		}
		else if (i.tipo == "o2" ) this.sub.AumentarOxigeno(25);
		else if (i.tipo == "estrella" );
		else if (i.tipo == "detonador" ) this.DetonarMinas();
	}
	
	private void ExplotarEnemigo(Enemigo enem) {
		int e;
		// explosiones enemigos
		for(e=0;e<this.num_max_enemigos+1;e++){
			if (!this.exp_enem[e].visible){
				this.sonido.playSound(3);
				this.exp_enem[e].setPos(this.getPosicionExplosion_X(enem,this.exp_enem[e]),this.getPosicionExplosion_Y(enem,this.exp_enem[e]));
				this.exp_enem[e].visible = true;
				break;
			}
		}
	}
	
	private void ExplotarProyectil(Proyectil proy) {
		int e;
		// explosiones minas
		for(e=0;e<this.num_max_proy_enem;e++){
			if (!this.exp_minas[e].visible){
				this.sonido.playSound(4);
				this.exp_minas[e].setPos(this.getPosicionExplosion_X(proy,this.exp_minas[e]),this.getPosicionExplosion_Y(proy,this.exp_minas[e]));
				this.exp_minas[e].visible = true;
				break;
			}
		}	
	}
	
	private void ExplotarTorpedo(Proyectil proy) {
		int e;
		// explosiones torpedos
		for(e=0;e<this.num_max_proy_enem+this.num_max_proy_sub;e++){
			if (!this.exp_torpedos[e].visible){
				this.sonido.playSound(1);
				this.exp_torpedos[e].setPos(this.getPosicionExplosion_X(proy,this.exp_torpedos[e]),this.getPosicionExplosion_Y(proy,this.exp_torpedos[e]));
				this.exp_torpedos[e].visible = true;
				break;
			}
		}
	
	}
	
	private void ExplotarBurbuja(Item it) {
		int e;
		// explosiones items
		for(e=0;e<this.num_max_items;e++){
			if (!this.exp_burbujas[e].visible){
				// Placed at the item's corner without shifting, because the item and the burst are
				// both 34 pixels. No sound here, since CogerItem already plays one.
				this.exp_burbujas[e].setPos(it.coordX,it.coordY);
				this.exp_burbujas[e].visible = true;
				break;
			}
		}			
	}		
	
	/**
	 * Left-pads with zeros to num_cifras digits. Longer numbers are returned unchanged.
	 */
	String PonercerosDelante(int num_cifras, Long n){
		long val = 0;		
		// Example with 8 digits and n = 1234: n is below 10^4 through 10^7, so four zeros give
		// 00001234. For n = 0 all seven checks pass, giving 00000000.
		String ret = ""+n;
		for(int i=1;i<num_cifras;i++){
			val = (long) Math.pow(10, i);
			if ((num_cifras>1) && (n<val)) {
				ret = "0"+ret;
			}
		}
		return ret;
	}
	
	
	/******************************************************************************************
	 * 																						  *	
	 * 		Animaciones Efectos																  *	
	 *																						  *	
	 ******************************************************************************************/
	
	void EfectoVidaUp (){
		this.bln_blink_vida = true;
	}
	
	void EfectoEstrellaUp (){
		this.bln_blink_estrellas = true;
	}
	
	void DibujarVidas (Canvas c){
		int x = rd3_x(140);
		int y = rd3_y(5);
		// The blink lasts 70 frames and toggles every tenth one, so the number is hidden on frames
		// 10 to 19, 30 to 39 and 50 to 59; at 70 everything resets. The icon and the x stay
		// visible throughout.
		if (this.bln_blink_vida){
			this.cont_blink_vida++;
			if (this.cont_blink_vida%10 == 0){
				if (!this.alpha_vida) this.alpha_vida = true;
				else this.alpha_vida = false;
			}
			if (this.cont_blink_vida == 70){
				this.alpha_vida = false;
				this.bln_blink_vida = false;
				this.cont_blink_vida = 0;
			}
		}
		this.drw_vidas.setBounds(x, y, x+21, y+15);
		this.drw_vidas.draw(c);
		this.EscribirConFuente(c, "fuente1", x+25, y+12,"x", this.colorNums, 10);
		if (!this.alpha_vida) this.EscribirConFuente(c, "fuente1", x+34,  y+15, this.sub.vida+"", this.colorNums, 20);
	}
	
	void DibujarEstrellas (Canvas c){
		int x = rd3_x(210);
		int y = rd3_y(5);
		// Same 70-frame blink as in DibujarVidas, applied to the star count.
		if (this.bln_blink_estrellas){
			this.cont_blink_estrellas++;
			if (this.cont_blink_estrellas%10 == 0){
				if (!this.alpha_estrellas) this.alpha_estrellas = true;
				else this.alpha_estrellas = false;
			}
			if (this.cont_blink_estrellas == 70){
				this.alpha_estrellas = false;
				this.bln_blink_estrellas = false;
				this.cont_blink_estrellas = 0;
			}
		}
		this.drw_estrellas.setBounds(x, y, x+17, y+16);
		this.drw_estrellas.draw(c);
		this.EscribirConFuente(c, "fuente1", x+22, y+12,"x", this.colorNums, 10);
		if (!this.alpha_estrellas) this.EscribirConFuente(c, "fuente1", x+31, y+15, this.estrellas_recogidas+"", this.colorNums, 20);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the stored size changes; positions scaled in init are not recomputed.
		this.anchoPantalla = w;
		this.altoPantalla = h;
	}
	
	/**
	 * Centres a 34-pixel item on the enemy.
	 */
	private int getPosicionItem_X(Enemigo e){
		//el 17 viene de dividir 34 de ancho que es de las animaciones entre 2.
		return e.coordX+e.ancho/2-17;
	}
	private int getPosicionItem_Y(Enemigo e){
		//el 17 viene de dividir 34 de ancho que es de las animaciones entre 2.
		return e.coordY+e.alto/2-17;
	}
	private int getPosicionExplosion_X(Proyectil p, Animacion e){
		// Centres the animation on the object. A 20-wide projectile at x 100 with a 50-wide
		// explosion gives 100 + 10 - 25 = 85.
		return p.coordX + p.ancho/2 - e.ancho/2;
	}
	private int getPosicionExplosion_Y(Proyectil p, Animacion e){
		return p.coordY + p.alto/2 - e.alto/2;
	}	
	private int getPosicionExplosion_X(Enemigo p, Animacion e){
		return p.coordX + p.ancho/2 - e.ancho/2;
	}
	private int getPosicionExplosion_Y(Enemigo p, Animacion e){
		return p.coordY + p.alto/2 - e.alto/2;
	}
	
	private void GuardarDatos(boolean completo){
		// The player name comes from the opciones preferences, Unknown if unset. A completed level
		// saves the star count and 1; a failed one saves 0 stars and 0. The score is cast to int
		// and stored under menu level lvl/2.
		SharedPreferences pref = this.cntxt.getSharedPreferences("opciones", Context.MODE_PRIVATE);
        String str_nombre = pref.getString("nombre", "Unknown");
        
        BD bd = new BD(this.cntxt);
        if (completo) bd.setPuntuacion(this.lvl/2,str_nombre,(int) this.puntos,this.estrellas_recogidas,1);
        else bd.setPuntuacion(this.lvl/2,str_nombre,(int) this.puntos,0,0);
        bd.close();
	}
	
	/**
	 * Scales a coordinate from the 480-pixel-wide layout to the display. It multiplies first so
	 * the integer division loses less.
	 */
	private int rd3_x(int x){
		// Example: on an 800-pixel width, 200 becomes 200*800/480 = 333.
		if (this.anchoPantalla == 480) return x;
		else return x*this.anchoPantalla/480;
	}
	
	/**
	 * Same scaling for height against a 320-pixel layout.
	 */
	private int rd3_y(int y){
		// Example: on a 480-pixel height, 150 becomes 150*480/320 = 225.
		if (this.altoPantalla == 320) return y;
		else return y*this.altoPantalla/320;
	}
	
	private void CrearPuntos(int _X, int _Y, int _puntos){
		// Takes the first free popup slot; when all are busy, the popup is dropped but the points
		// still count.
		for(int i=0;i<this.num_max_enemigos+1;i++){
			if(this.pm[i] == null){
				this.pm[i] = new PuntosMovimiento(_X, _Y, _puntos);
				break;
			}
		}			
	}
	
	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
	}
	
	
	/*****************************************************************************
	 * 																			 *
	 * 		HILO																 *
	 * 																			 *
	 *****************************************************************************/
	
	private class GameLoop extends Thread {
	    /**
	     * pause clears this at the end of every pass, so each run makes one pass unless start sets
	     * it again.
	     */
	    private volatile boolean running = true;
	    /**
	     * One pass: a 1 ms sleep, a redraw request and, unless paused, movement, collisions,
	     * points and a 1-in-50 chance to spawn an enemy.
	     */
	    public void run() {
	        while(running) {
	            try {
	                TimeUnit.MILLISECONDS.sleep(1);
	                postInvalidate();
	                if (pausa==false) {
	                	MoverSubmarino();
	                	ComprobarColisiones();
	                	GestionPuntos();
	                	if (Random(50)==0) CrearEnemigo();
	                }
	                pause();
	            }
	            catch (InterruptedException e) { running = false; }
	        }
	    }
	    public void pause() { running = false;}
	    /**
	     * Overrides Thread.start, so no thread is started; the pass runs on the caller, which is
	     * onDraw after the constructor's first direct run.
	     */
	    public void start() { running = true; run(); }
	    public void safeStop(){
	    	running = false;
	    	interrupt();
	    }
	}

}
