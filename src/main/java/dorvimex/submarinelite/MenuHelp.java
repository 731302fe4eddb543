package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

/**
 * A help screen with one button that returns to MenuPrincipal and stops the redraw loop.
 */
public class MenuHelp extends View
{
	GameLoop gameloop;
	public int anchoPantalla;
	public int altoPantalla;
	Context cntxt;
	private Boton btn_back;
	
	public MenuHelp(Context context) //Constructor de la clase MenuHelp
	{
		super(context);
		setFocusable(true); //Llamará a las Draw/Touch/Key
		
		setBackgroundDrawable( getResources().getDrawable( R.drawable.menu_help ) );
		
		cntxt = context;
				
		init(context);
	}
	
	public void unload()
	{
		gameloop.safeStop();
	}
	
	private void init(Context context)
	{
		//Obtiene el ancho y alto de la pantalla
		
		Display display = ((WindowManager) cntxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		anchoPantalla = display.getWidth();
		altoPantalla = display.getHeight();
		
		//Crea el botón Back
		
		btn_back = new Boton(context, "boton_cuadrado", rd3_x(373), rd3_y(213)); //BACK
		btn_back.setImagenTexto(context, R.drawable.ico_home);
		
		//Iniciamos el bucle (motor)
		
		gameloop = new GameLoop();
		gameloop.run();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		btn_back.Draw(canvas);
		
		gameloop.start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		//Probabilidades de pulsación
		
		int eventaction = event.getAction(); 
		int X = (int)event.getX();
		int Y = (int)event.getY();
		
		switch (eventaction ) 
		{
			case MotionEvent.ACTION_DOWN:
			{
				btn_back.Click(X, Y, "DOWN");
				break;
			}
			case MotionEvent.ACTION_UP: 
				// The main menu replaces this view before the loop is stopped.
				if( btn_back.Click(X, Y, "UP") ) //Cuando soltemos el botón
				{
					MenuPrincipal m = new MenuPrincipal(cntxt);
					((Activity) cntxt).setContentView(m);
					
					this.unload();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
		}
		// Redraws after every touch event.
		invalidate();
		
		return true;
	}
	
	private int rd3_x(int x)	
    {
    	// Positions are given for a 480x320 layout and scaled to the screen.
    	if(anchoPantalla == 480) return x; else return (anchoPantalla * x / 480); 
    }
    
    private int rd3_y(int y)
    {
    	if(altoPantalla == 320) return y; else return (altoPantalla * y / 320); 
    }
	
	@Override
	public void refreshDrawableState() 
	{ 
		super.refreshDrawableState();
	} //Permite a cada elemento tener un comportamiento distinto
	
	/**
	 * start overrides Thread.start, so no new thread is created and run executes on the caller.
	 * Each pass sleeps 1 ms, posts one invalidate, and pause ends the loop. onDraw calls start
	 * again, so each draw schedules the next.
	 */
	private class GameLoop extends Thread //Bucle (motor que permite controlar las animaciones, redibujados)
	{
		private volatile boolean running = true; 
		
		@Override
		public void run()
		{
			while (running) 
			{
				try 
				{
					TimeUnit.MILLISECONDS.sleep(1); 
					postInvalidate(); //Damos trabajo al thread pricipal
					pause();
				} 
				catch (InterruptedException e) 
				{ running = false; } //Si ha existido anteriormente una interrupción del thread, salimos del bucle
			}
		}
		
		public void pause()
		{
			running = false;
		}
		
		@Override
		public void start()
		{
			running = true;
			run();
		}

		/**
		 * Clears running so run does not loop again, and interrupts this thread object.
		 */
		public void safeStop() 
		{
			running = false;
			interrupt();
		}

	} //Bucle (motor que permite controlar las animaciones, redibujados)
}
