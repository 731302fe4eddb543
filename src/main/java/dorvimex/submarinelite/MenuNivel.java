/*
 * Draws the end-of-level summary screen for a level number from 0 (survival) to 12. It shows the
 * level title, that level's score table with the just-played score marked, and buttons for home,
 * play or replay, next level and world ranking. init reads level completion flags and the score
 * cursor from BD, and builds drawables and buttons scaled from a 480x320 layout. onDraw paints
 * everything, and touches ending on ACTION_UP swap the activity's content view to another screen.
 * Each swap installs the new view first and then runs unload, which stops the redraw loop and
 * closes the cursor and database. Redrawing keeps going because every onDraw ends by calling
 * gameloop.start, which posts the next invalidate.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

public class MenuNivel extends View 
{
	private Context cntxt;
	private Drawable fondo;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Typeface fuente1;
	private Drawable level;
	private int x_level;
	private int y_level;
	private Drawable num_level;
	private Boton btn_back;
	private Boton btn_play;
	private Boton btn_replay;
	private Boton btn_next;
	private Boton btn_ranking;	
	/**
	 * Completion flag for each level index 0..12, filled by GetInfoBotones and indexed by nivel to
	 * decide whether btn_next starts disabled.
	 */
	private boolean[] completado;
	public int anchoPantalla;
	public int altoPantalla;
	private int nivel;
	/**
	 * Score of the game just finished; DibujarPuntuaciones marks the first table row that has this
	 * score and the stored player name.
	 */
	private long last_score=0;
	/**
	 * Score rows for nivel, read once in init, walked again on every draw and closed in unload.
	 */
	private Cursor c;
	/**
	 * Row index of the marked score, or -1 while no row has matched during the current draw.
	 */
	private int pos=0;
	/**
	 * Compared with the literal "P": a match shows the play button, anything else shows the replay
	 * button and triggers the Publi launch in the constructor.
	 */
	private String play_replay;
	private Drawable conectando;
	Drawable selected;
	
	/**
	 * Set by the ranking button; while true, onDraw paints the loading overlay and counts frames
	 * in cont_loading until the tenth frame opens the world ranking.
	 */
	boolean loading=false;
	int cont_loading=0;
	private int ancho_level;
	private int alto_level;
	
	// proveedores de datos
	private SharedPreferences settings;
	/**
	 * Player name from the "opciones" preferences, "Unknown" if unset, used to find the row to
	 * mark.
	 */
	private String str_nombre;
	
	private BD bd;
	
	GameLoop gameloop;
	
	/**
	 * _nivel picks the title graphics and score table, _play_replay picks play or replay, and
	 * _last_score is the score to mark.
	 */
	public MenuNivel(Context context,int _nivel,String _play_replay,long _last_score) 
	{
	super(context);
		
	setFocusable(false);
	
	// For anything but "P", the Publi activity is started, and this view is hidden while the
	// calling thread sleeps 500 ms, then shown again.
	if(_play_replay!="P"){
	Intent intent = new Intent(context, Publi.class);
	context.startActivity(intent);
	 setVisibility(View.INVISIBLE);
	  try {
	      Thread.sleep(500); //miliseconds
	    } catch (InterruptedException e) {
	      e.printStackTrace();
	    }
	 setVisibility(View.VISIBLE);}
	
	setFocusable(true);	
	
	setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bg));
	
	play_replay = _play_replay;
	nivel = _nivel;
	last_score=_last_score;
	
	// init reads nivel and play_replay, so they must be assigned before it runs.
	init(context);
	}
	
	/**
	 * Each caller runs this right after installing the next screen, so the loop, the cursor and
	 * the database are no longer needed by this view.
	 */
	public void unload(){
		gameloop.safeStop();
		c.close();
		bd.db.close();
	}
		
	private void init(Context context)
	{	
		cntxt=context;
		
		bd = new BD(cntxt);
		c = bd.getPuntuaciones(nivel);
		bd.close();
		
		// Must run before the btn_next check below, which reads completado.
		GetInfoBotones();
		
		Display display = ((WindowManager)cntxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
    	anchoPantalla = display.getWidth();
    	altoPantalla = display.getHeight();
		
		fondo = context.getResources().getDrawable(R.drawable.bg_resumen);
    	conectando=context.getResources().getDrawable(R.drawable.loading);
    	conectando.setBounds(0, 0, anchoPantalla, altoPantalla);
		
		selected =context.getResources().getDrawable(R.drawable.selected);
		
		level = context.getResources().getDrawable(R.drawable.txt_level);
		
		// Centres the "level" label and then shifts it 18 px left, leaving room for the number
		// drawn after it; y is scaled from 30 on the 320-high layout.
		x_level = anchoPantalla/2-level.getIntrinsicWidth()/2-18;
		y_level = rd3_y(30);
		
		ancho_level = level.getIntrinsicWidth();
		alto_level = level.getIntrinsicHeight();
		
		switch(nivel)
		{
		case 0:
			num_level = context.getResources().getDrawable(R.drawable.txt_survival);
			break;
		case 1:
			num_level = context.getResources().getDrawable(R.drawable.txt_1);
			break;
		case 2:
			num_level = context.getResources().getDrawable(R.drawable.txt_2);
			break;
		case 3:
			num_level = context.getResources().getDrawable(R.drawable.txt_3);
			break;
		case 4:
			num_level = context.getResources().getDrawable(R.drawable.txt_4);
			break;
		case 5:
			num_level = context.getResources().getDrawable(R.drawable.txt_5);
			break;
		case 6:
			num_level = context.getResources().getDrawable(R.drawable.txt_6);
			break;
		case 7:
			num_level = context.getResources().getDrawable(R.drawable.txt_7);
			break;
		case 8:
			num_level = context.getResources().getDrawable(R.drawable.txt_8);
			break;
		case 9:
			num_level = context.getResources().getDrawable(R.drawable.txt_9);
			break;
		case 10:
			num_level = context.getResources().getDrawable(R.drawable.txt_10);
			break;
		case 11:
			num_level = context.getResources().getDrawable(R.drawable.txt_11);
			break;
		case 12:
			num_level = context.getResources().getDrawable(R.drawable.txt_12);
			break;
		}
		
		 num_level.clearColorFilter();
		  
		level.setBounds(x_level, y_level, x_level+ancho_level, y_level+alto_level);
		
		// Levels above 0 draw the number just right of the label, overlapping its last 13 px, near
		// the top. Survival has no label, so its title image is centred at the label's height
		// instead.
		if (nivel>0){
			
			
			num_level.setBounds(x_level+ancho_level-13, rd3_y(12), (x_level+ancho_level-13)+num_level.getIntrinsicWidth(),rd3_y(12)+num_level.getIntrinsicHeight());	}
		else {
			num_level.setBounds(anchoPantalla/2-num_level.getIntrinsicWidth()/2, rd3_y(30), (anchoPantalla/2-num_level.getIntrinsicWidth()/2)+num_level.getIntrinsicWidth(),rd3_y(30)+num_level.getIntrinsicHeight());}
		
		fuente1=Typeface.createFromAsset(getContext().getAssets(), "fonts/junegull.ttf");
		
		btn_back = new Boton(context,"boton_cuadrado",rd3_x(119),rd3_y(203));
		btn_back.setImagenTexto(context, R.drawable.ico_home);
		
		btn_play = new Boton(context,"boton_cuadrado",rd3_x(205),rd3_y(203));
		btn_play.setImagenTexto(context, R.drawable.ico_play);
		
		btn_replay = new Boton(context,"boton_cuadrado",rd3_x(205),rd3_y(203));
		btn_replay.setImagenTexto(context, R.drawable.ico_replay);
				
		// Play and replay share one spot, and only one of them is visible.
		if(play_replay=="P")btn_replay.Visible(false);else btn_play.Visible(false);
		
		btn_next = new Boton(context,"boton_cuadrado",rd3_x(291),rd3_y(203));
		btn_next.setImagenTexto(context, R.drawable.ico_next);
		btn_next.setImagenTextoOff(context, R.drawable.ico_next_d);
		
		// Next starts disabled when this level is not completed, and also for level 3 whatever its
		// flag.
		if(completado[nivel]==false || nivel==3)
			btn_next.Desactivar();
		
    	// Ranking button sits near the top right, 80 reference px in from the right edge.
    	btn_ranking = new Boton(context,"boton_ranking",anchoPantalla-rd3_x(80),rd3_y(27));
    	settings = cntxt.getSharedPreferences("opciones", Context.MODE_PRIVATE);
		str_nombre = settings.getString("nombre", "Unknown");
		
		// run executes here on the calling thread: it sleeps 1 ms, posts an invalidate, and ends
		// after one pass because it calls pause.
		gameloop = new GameLoop();
    	gameloop.run();		
	}
		
	/* Dibuja las puntuaciones */
	private void DibujarPuntuaciones(Canvas canvas)
	{
		// Rows are 20 reference px apart: row i has its text baseline at 93+20i and the marker top
		// at 77+20i, so on a 320-high screen row 2 prints at y 133.
		if(c!=null)
		{
			int columnaNombreIndice = c.getColumnIndexOrThrow("NOMBRE");
			int columnaPuntuacionIndice = c.getColumnIndexOrThrow("PUNTUACION");
							
			// Recorrer puntuaciones
			c.moveToFirst();
			// Reset on every draw so the marked row is found again from scratch.
			pos=-1;
			// moveToNext past the last row makes the position equal the count, which ends the
			// loop.
			while (c.getPosition()<c.getCount())
			{	
				String valorColumnaNombre = c.getString(columnaNombreIndice);
				Long valorColumnaPuntuacion = c.getLong(columnaPuntuacionIndice);
				
				// Highlights the score just played. Only the first row whose score equals
				// last_score and whose name equals the stored player name gets the marker.
				if(last_score == valorColumnaPuntuacion.longValue() && pos==-1)
				{
					if(valorColumnaNombre.equals(str_nombre))
					{
						pos=c.getPosition();
						selected.setBounds(rd3_x(94), rd3_y(77+c.getPosition()*20), rd3_x(94)+rd3_x(selected.getIntrinsicWidth()), rd3_y(77+c.getPosition()*20)+rd3_y(selected.getIntrinsicHeight()));
						selected.draw(canvas);
					}
				}
				
				// Rank shown is the 0-based cursor position plus one.
				EscribirConFuente(canvas, "fuente1", rd3_x(110), rd3_y(93+c.getPosition()*20), ""+(c.getPosition()+1), Color.BLACK, 15);
				EscribirConFuente(canvas, "fuente1", rd3_x(150), rd3_y(93+c.getPosition()*20), valorColumnaNombre, Color.BLACK, 15);
				// Score is padded to 10 digits so the column lines up.
				EscribirConFuente(canvas, "fuente1",  rd3_x(270), rd3_y(93+c.getPosition()*20), PonercerosDelante(10,valorColumnaPuntuacion) , Color.BLACK, 15);
				
				c.moveToNext();
			}
		}
	}
	
	/**
	 * Left-pads n with zeros to num_cifras digits. A number already that long is unchanged.
	 */
	String PonercerosDelante(int num_cifras, Long n)
	{
		// Adds one zero for each power 10^i, i from 1 to num_cifras-1, that is above n. For n=42
		// and 10 digits, 10 is not above 42 but 100 through 10^9 are, giving 8 zeros and
		// "0000000042"; n=0 gets 9 zeros.
		String ret=""+n;
		for(int i=1;i<num_cifras;i++)
		{
			long val = (long)Math.pow(10 , i);
			if(num_cifras<=1)break;
			if(n<val)ret='0'+ret;
		}
		return ret;
	}
	
	// mostramos texto
	void EscribirConFuente(Canvas canvas,String nom_fuente,  int x, int y, String texto,int color,int tamanyo)
	{
		// Only "fuente1" changes the typeface; any other name keeps whatever the shared paint last
		// had, while size and colour are set on every call.
		if(nom_fuente.equals("fuente1"))
			paint.setTypeface(fuente1); 
		
		paint.setTextSize(tamanyo);
		paint.setColor(color);
		
		canvas.drawText(texto, x, y, paint);
	}
	
	
	// mostramos texto
	void EscribirConFuenteStroke(Canvas canvas,String nom_fuente,  int x, int y, String texto,int color,int tamanyo)
	{
		
		if(nom_fuente.equals("fuente1"))
			paint.setTypeface(fuente1); 
		
		paint.setTextSize(tamanyo);
		// Stroke style applies only to this draw and is reset to FILL afterwards, so later
		// EscribirConFuente calls draw filled text.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		
		canvas.drawText(texto, x, y, paint);
		
		paint.setStyle(Paint.Style.FILL);
	}
	
	protected void onDraw(Canvas canvas)
	{	
		//Hemos dibujado el fondo
		fondo.setBounds(0, 0, anchoPantalla, altoPantalla);
		// Paint order is background, level title, score table, buttons, and last the loading
		// overlay over everything.
		fondo.draw(canvas);
		
		if(nivel>0)
		level.draw(canvas);
		
		num_level.draw(canvas);
		
		DibujarPuntuaciones(canvas);
		
		btn_play.Draw(canvas);
		btn_back.Draw(canvas);
		btn_replay.Draw(canvas);
		btn_next.Draw(canvas);
		btn_ranking.Draw(canvas);
		
		if(loading)
		{
			conectando.setBounds(0, 0, anchoPantalla, altoPantalla);
			conectando.draw(canvas);
			// Counts frames drawn while loading; the overlay shows until the tenth frame, when the
			// ranking screen replaces this view.
			cont_loading++;
			if(cont_loading==10)
			{
			RankingMundial r = new RankingMundial(cntxt);
			((Activity)cntxt).setContentView(r);
			unload(); // paramos los hilos, porque los voy a cargar
			}
		}
		
		// Sleeps 1 ms on the drawing thread and posts the next invalidate, so the screen redraws
		// continually.
		gameloop.start();
	}
	
	public boolean onTouchEvent(MotionEvent event) 
	{	
	    int eventaction = event.getAction(); 
	    // Obtener las coordenadas del on-touch event
	    int X = (int)event.getX();
	    int Y = (int)event.getY();
	    switch (eventaction ) 
	    { 
	         // ACTION_DOWN:  
	      case MotionEvent.ACTION_DOWN:
		    	// DOWN goes to every button; on UP, each handler below acts only when its own
		    	// Click returns true.
		    	btn_play.Click(X, Y, "DOWN");
		    	btn_back.Click(X, Y, "DOWN");
		    	btn_replay.Click(X, Y, "DOWN");
		    	btn_next.Click(X, Y, "DOWN");
		    	btn_ranking.Click(X, Y, "DOWN");
		      break; 
	       
	      case MotionEvent.ACTION_UP :
	    	  if(btn_play.Click(X, Y, "UP"))
	    	  {
	    		  // Each navigation installs the new view first, then unloads this one.
	    		  Partida p = new Partida(cntxt,nivel);
	    		  ((Activity)cntxt).setContentView(p);
	    		  unload(); // paramos los hilos, porque los voy a cargar
	    	  }
	    		  
	    	  if(btn_back.Click(X, Y, "UP"))
	    	  {
	    		  MenuPrincipal m = new MenuPrincipal(cntxt);
	    		  ((Activity)cntxt).setContentView(m);
	    		  unload(); // paramos los hilos, porque los voy a cargar
	    	  }
  	    	  if(btn_replay.Click(X, Y, "UP"))
	    	  {
  	    		  Partida p = new Partida(cntxt,nivel);
	    		  ((Activity)cntxt).setContentView(p);
	    		  unload(); // paramos los hilos, porque los voy a cargar
	    	  }
	    	  if(btn_next.Click(X, Y, "UP"))
	    	  {
	    		  // Opens the following level.
	    		  Partida p = new Partida(cntxt,nivel+1);
	    		  ((Activity)cntxt).setContentView(p);
	    		  unload(); // paramos los hilos, porque los voy a cargar
	    	  }
	    	  if(btn_ranking.Click(X, Y, "UP"))
	    	  {
	    		  // World ranking needs survival mode (level 0), a nonzero best survival score and
	    		  // a network; only then does loading start the overlay countdown in onDraw.
	    		  if(nivel!=0){
	    		  Toast.makeText(cntxt, "World ranking available only in survival mode", Toast.LENGTH_LONG).show(); }
	    		  
	    		  else if(bd.getMaxPuntuacionSurvival()==0){
	    			  Toast.makeText(cntxt, "You need a record to enter in world ranking", Toast.LENGTH_LONG).show();
	    		  }
	    		  else if (HayConexion(cntxt)){
	    		  loading =true;} else{
	    			  Toast.makeText(cntxt, "Connection problem", Toast.LENGTH_LONG).show();
	    		  }	  
	    	  }
	      break; 
	    } 
	    
	    // Redraws after each event; returning true keeps the view receiving the later events of
	    // the same gesture.
	    invalidate();
	    
	    return true;
	}
	
	/* Obtiene todos los datos de completado por nivel */
	private void GetInfoBotones()
	{
		// Uses its own BD to read COMPLETADO for levels 0..12 (1 means completed), then closes the
		// database; a level whose cursor is null stays false.
		BD bd = new BD(cntxt);
		completado = new boolean[13];

		for(int i=0;i<13;i++)
		{
			Cursor c = bd.getInfoNivel(i);
			if(c!=null)
			{
				c.moveToFirst();
				completado[i] = c.getInt(c.getColumnIndexOrThrow("COMPLETADO")) == 1;
				c.close();
			}
		}
		bd.db.close();
	}
	
	/**
	 * Reports a connection when either of the first two entries from getAllNetworkInfo is
	 * available; otherwise it shows a "Connection problem" toast itself before returning false.
	 */
	public static boolean HayConexion(Context ctx)
	{
		  boolean bTieneConexion=false;
		  ConnectivityManager connec= (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
		  NetworkInfo[] redes = connec.getAllNetworkInfo();

		  for (int i=0; i<2 && i<redes.length; i++) { 
		    if (redes[i].isAvailable()) { 
		        bTieneConexion=true;
		    } 
		  }

		  if(bTieneConexion==false){
			  Toast.makeText(ctx, "Connection problem", Toast.LENGTH_LONG).show();
		  }
		  
		  return bTieneConexion;				        
	}
	
	// ESCALA X
	private int rd3_x(int x)
    {
		// Layout values are given for a 480-wide screen and scaled in proportion.
		if(anchoPantalla == 480)return x;
    	// Multiplies before dividing to keep precision: on an 800-wide screen, x=119 becomes
    	// 800*119/480 = 198 after integer division.
    	return anchoPantalla*x/480;
    }
    	// ESCALA Y
	private int rd3_y(int y)
    {
		// Same for a 320-high reference.
		if(altoPantalla == 320)return y;
    	// On a 480-high screen, y=203 becomes 480*203/320 = 304.
    	return altoPantalla*y/320;
    }		
	
	@Override
		public void refreshDrawableState()
		{
			super.refreshDrawableState();
		}
	
	/**
	 * Driven by direct calls, not by a started thread: run clears running on its first pass, so
	 * each run or start posts one invalidate, and safeStop clears the flag and interrupts.
	 */
	private class GameLoop extends Thread
	{	  
	  private volatile boolean running = true;
	  public void run()
	  {
		  while(running)
		  {
		      try {
		    	TimeUnit.MILLISECONDS.sleep(1);
		      	postInvalidate();
		        pause();
		      } catch (InterruptedException e) {
		        running = false;
		      }
		  }
      }
	  
	  public void pause()
	  {
		  running = false;
	  }
	  /**
	   * Shadows Thread.start: it sets the flag and calls run on the caller's thread.
	   */
	  public void start()
	  {
		  running = true;
          run();
	  }
	  
	  public void safeStop()
	  {
	    running = false;
	    interrupt();
	  }
	}
}
