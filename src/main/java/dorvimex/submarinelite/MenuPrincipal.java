/*
 * Shows the main menu as a custom View: a drawable background and four image buttons stacked at x
 * 250. A touch down passes the point to every button. A touch up asks each button whether it was
 * released on; a hit swaps the Activity's content to the level select, options or help view and
 * stops the redraw helper, or finishes the Activity for exit. Each onDraw calls the helper's
 * start, which sleeps about a millisecond on the calling thread and posts another invalidate, so
 * drawing repeats while the view is shown.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

public class MenuPrincipal extends View {
	GameLoop gameloop;
	private Boton btn_play, btn_opciones, btn_help, btn_salir;
	private Context cntxt;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Typeface fuente1;
	float x, y, z;
	public MenuPrincipal(Context context) {
		super(context);
		setFocusable(true);
		cntxt = context;
		setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_principal));
		init(context);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return true;
	}
	public void unload(){
		gameloop.safeStop();
	}
	/**
	 * The helper's run executes here on the constructing thread. It makes one pass, because pause
	 * clears the flag, and that pass posts the first invalidate.
	 */
	private void init(Context context){
			fuente1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/wunderbar.ttf");
			btn_play = new Boton(context,"mp_play",250,100);
			btn_opciones = new Boton(context,"mp_options",250,150);
			btn_help = new Boton(context,"mp_help",250,200);
			btn_salir = new Boton(context,"mp_exit",250,250);
			gameloop = new GameLoop();
			gameloop.run();
	}
	@Override
	protected void onDraw(Canvas canvas){
		btn_play.Draw(canvas);
		btn_opciones.Draw(canvas);
		btn_help.Draw(canvas);
		btn_salir.Draw(canvas);
		gameloop.start();
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
            int eventaction = event.getAction(); 
            int X = (int)event.getX(); 
            int Y = (int)event.getY();

            switch (eventaction ) { 
    			case MotionEvent.ACTION_DOWN:
    				btn_play.Click(X, Y, "DOWN");
    				btn_opciones.Click(X, Y, "DOWN");
    				btn_help.Click(X, Y, "DOWN");
    				btn_salir.Click(X, Y, "DOWN");
					break;
    			case MotionEvent.ACTION_UP:
    				// The four checks are independent ifs, so each is evaluated even after one
    				// matched. The cast requires that the view was built with an Activity context.
    				if (btn_play.Click(X, Y, "UP")) {
        				MenuSelecNivel m = new MenuSelecNivel(cntxt);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_opciones.Click(X, Y, "UP")) {
        				MenuOpciones m = new MenuOpciones(cntxt);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_help.Click(X, Y, "UP")) {
        				MenuHelp m = new MenuHelp(cntxt);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_salir.Click(X, Y, "UP")) {
        				((Activity) cntxt).finish();
    				}
    				break;
    			case MotionEvent.ACTION_MOVE: 
    				break;
            } 
            // Invalidating after every event redraws the buttons in their pressed or released
            // state.
            invalidate(); 
            return true; 
    } 
	@Override
	public void refreshDrawableState(){
		super.refreshDrawableState();
	}
	/**
	 * start overrides Thread.start, so no separate thread is ever begun. run loops on the volatile
	 * flag, but pause inside the loop ends it after one sleep and postInvalidate.
	 */
	private class GameLoop extends Thread{
		private volatile boolean running = true;
		@Override
    	public void run() {
			
			while(running){
				try {
					TimeUnit.MILLISECONDS.sleep(1);
					postInvalidate();
					this.pause();
				} catch (InterruptedException e) {
					running=false;
				}
			}
    	}
		public void pause()    {running=false;}
		public void start()    {running=true; run();}
		public void safeStop() {running=false; interrupt();}		
	}
}
