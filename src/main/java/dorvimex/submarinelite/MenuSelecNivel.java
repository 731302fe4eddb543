/*
 * Shows the level selection grid: twelve level buttons in three rows of four, plus a final
 * survival button, all laid out in 480x320 reference coordinates scaled to the display. Init reads
 * each level's completed flag and star count from BD, sums the stars, and uses the flags to enable
 * buttons. On a touch up, the released button replaces the Activity's content with a MenuNivel for
 * that level and stops the redraw helper. The survival button opens only when the star total is
 * 36. Drawing repeats through the same one-pass helper used by the main menu.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

public class MenuSelecNivel extends View {
	private Context cntxt;
	GameLoop gameloop;
	private BotonSelecNivel btn_lvl1 ;
	private BotonSelecNivel btn_lvl2 ;
	private BotonSelecNivel btn_lvl3 ;
	private BotonSelecNivel btn_lvl4 ;
	private BotonSelecNivel btn_lvl5 ;
	private BotonSelecNivel btn_lvl6 ;
	private BotonSelecNivel btn_lvl7 ;
	private BotonSelecNivel btn_lvl8 ;
	private BotonSelecNivel btn_lvl9 ;
	private BotonSelecNivel btn_lvl10 ;
	private BotonSelecNivel btn_lvl11 ;
	private BotonSelecNivel btn_lvl12 ;
	private BotonSelecNivel btn_lvl0 ;
	public Typeface fuente1;
	private Drawable fondo;
	private Drawable candado;
	Drawable estrella_survival;
	public int anchoPantalla, altoPantalla;
	int cont_estrellas;
	private boolean [] completado;
	private int []estrellas;
	public MenuSelecNivel(Context context) {
		super(context);
		setFocusable(true);
		cntxt = context;
		init(context);
	}
	public void unload(){
		gameloop.safeStop();
	}
	/**
	 * Reads one row per index 0 to 12. A null cursor leaves that index false with 0 stars.
	 * moveToFirst is not checked, so a non-null cursor is expected to hold a row.
	 */
	private void GetInfoBotones(){
		BD bd = new BD(this.cntxt);
		// Index 0 holds the survival entry and indexes 1 to 12 hold the numbered levels, matching
		// the number passed to MenuNivel.
		completado = new boolean[13];
		estrellas = new int[13];
		for (int i=0; i<13; i++){
			Cursor c = bd.getInfoNivel(i);
			if (c!=null){
				c.moveToFirst();
				if(c.getInt(c.getColumnIndexOrThrow("COMPLETADO")) == 1){
					completado[i] = true;
				}else{
					completado[i] = false;
				}
				estrellas[i] = c.getInt(c.getColumnIndexOrThrow("ESTRELLAS"));
				c.close();
			}
		}
		// Closes the database only after every cursor from the loop has been closed.
		bd.db.close();
	}
	/**
	 * The screen size must be read before any rd3_x or rd3_y call. GetInfoBotones must run before
	 * the star sum and before the buttons read completado and estrellas.
	 */
	private void init(Context context){
		fuente1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/bluecard.ttf");
		//Obtenida la resolución horizontal de la pantalla
		Display display = ((WindowManager) cntxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		anchoPantalla = display.getWidth();
		
		//Obtenida la resolución vertical de la pantalla
		altoPantalla = display.getHeight();
		
		fondo = context.getResources().getDrawable(R.drawable.fondo_gris);
		estrella_survival = context.getResources().getDrawable(R.drawable.medalla_final_stage);
		candado = context.getResources().getDrawable(R.drawable.candado);
		GetInfoBotones();
		
		// Sums all 13 entries, index 0 included, so survival stars also count toward the total
		// checked against 36.
		cont_estrellas = 0;
		for(int i=0; i<13; i++){
			cont_estrellas += estrellas[i];
		}
		
		
		// Positions are in 480x320 units; on an 800x480 display, rd3_x(100) = 800*100/480 = 166
		// and rd3_y(40) = 480*40/320 = 60.
		btn_lvl1 = new BotonSelecNivel(context,"menu_lvl",rd3_x(22), rd3_y(40));
		btn_lvl1.setImagenTexto(cntxt,R.drawable.txt_1);
		// Level 1 gets no Enabled call, so it keeps whatever state BotonSelecNivel starts with.
		btn_lvl1.setEstrellas(estrellas[1]);
		
		btn_lvl2 = new BotonSelecNivel(context,"menu_lvl",rd3_x(100), rd3_y(40));
		btn_lvl2.setImagenTexto(cntxt,R.drawable.txt_2);
		// Level 2 is enabled when level 1 is completed, and level 3 when level 2 is; the other
		// levels ignore completado.
		btn_lvl2.Enabled(completado[1]);
		btn_lvl2.setEstrellas(estrellas[2]);
		
		btn_lvl3 = new BotonSelecNivel(context,"menu_lvl",rd3_x(180), rd3_y(40));
		btn_lvl3.setImagenTexto(cntxt,R.drawable.txt_3);
		btn_lvl3.Enabled(completado[2]);
		btn_lvl3.setEstrellas(estrellas[3]);
		
		btn_lvl4 = new BotonSelecNivel(context,"menu_lvl",rd3_x(259), rd3_y(40));
		btn_lvl4.setImagenTexto(cntxt,R.drawable.txt_4);
		// Levels 4 to 12 are disabled with a constant false, whatever the database says.
		btn_lvl4.Enabled(false);
		btn_lvl4.setEstrellas(estrellas[4]);

		
		btn_lvl5 = new BotonSelecNivel(context,"menu_lvl",rd3_x(22), rd3_y(125));
		btn_lvl5.setImagenTexto(cntxt,R.drawable.txt_5);
		btn_lvl5.Enabled(false);
		btn_lvl5.setEstrellas(estrellas[5]);
		
		btn_lvl6 = new BotonSelecNivel(context,"menu_lvl",rd3_x(100), rd3_y(125));
		btn_lvl6.setImagenTexto(cntxt,R.drawable.txt_6);
		btn_lvl6.Enabled(false);
		btn_lvl6.setEstrellas(estrellas[6]);
		
		btn_lvl7 = new BotonSelecNivel(context,"menu_lvl",rd3_x(180), rd3_y(125));
		btn_lvl7.setImagenTexto(cntxt,R.drawable.txt_7);
		btn_lvl7.Enabled(false);
		btn_lvl7.setEstrellas(estrellas[7]);
		
		btn_lvl8 = new BotonSelecNivel(context,"menu_lvl",rd3_x(259), rd3_y(125));
		btn_lvl8.setImagenTexto(cntxt,R.drawable.txt_8);
		btn_lvl8.Enabled(false);
		btn_lvl8.setEstrellas(estrellas[8]);
	
		btn_lvl9 = new BotonSelecNivel(context,"menu_lvl",rd3_x(22), rd3_y(210));
		btn_lvl9.setImagenTexto(cntxt,R.drawable.txt_9);
		btn_lvl9.Enabled(false);
		btn_lvl9.setEstrellas(estrellas[9]);
		
		btn_lvl10 = new BotonSelecNivel(context,"menu_lvl",rd3_x(100), rd3_y(210));
		btn_lvl10.setImagenTexto(cntxt,R.drawable.txt_10);
		btn_lvl10.Enabled(false);
		btn_lvl10.setEstrellas(estrellas[10]);

		btn_lvl11 = new BotonSelecNivel(context,"menu_lvl",rd3_x(180), rd3_y(210));
		btn_lvl11.setImagenTexto(cntxt,R.drawable.txt_11);
		btn_lvl11.Enabled(false);
		btn_lvl11.setEstrellas(estrellas[11]);

		btn_lvl12 = new BotonSelecNivel(context,"menu_lvl",rd3_x(259), rd3_y(210));
		btn_lvl12.setImagenTexto(cntxt,R.drawable.txt_12);
		btn_lvl12.Enabled(false);
		btn_lvl12.setEstrellas(estrellas[12]);
		
		// The survival button sits at reference x 318, to the right of the grid. It gets no text
		// image and no stars.
		btn_lvl0 = new BotonSelecNivel(context,"menu_lvl_final",rd3_x(318), rd3_y(40));
		
		
		// Places the survival medal 17 by 79 reference units from the button's top-left corner, at
		// its intrinsic size. The bounds are fixed once here.
		int x_estrella = btn_lvl0.X()+rd3_x(17); 
		int y_estrella = btn_lvl0.Y()+rd3_y(79);
		estrella_survival.setBounds(x_estrella, y_estrella, x_estrella+estrella_survival.getIntrinsicWidth(), y_estrella+estrella_survival.getIntrinsicHeight());
		
		gameloop = new GameLoop();
		gameloop.run();
	}
	@Override
	protected void onDraw(Canvas canvas){
		
		// Stretches the background to the full display size on every draw.
		fondo.setBounds(0, 0, anchoPantalla, altoPantalla);
		fondo.draw(canvas);

		btn_lvl1.Draw(canvas);
		btn_lvl2.Draw(canvas);
		btn_lvl3.Draw(canvas);
		btn_lvl4.Draw(canvas);
		btn_lvl5.Draw(canvas);
		btn_lvl6.Draw(canvas);
		btn_lvl7.Draw(canvas);
		btn_lvl8.Draw(canvas);
		btn_lvl9.Draw(canvas);
		btn_lvl10.Draw(canvas);
		btn_lvl11.Draw(canvas);
		btn_lvl12.Draw(canvas);
		btn_lvl0.Draw(canvas);
		// One padlock Drawable is reused by resetting its bounds before each draw. Because it is
		// drawn after the buttons, it covers levels 4 to 12.
		candado.setBounds(btn_lvl4.getBounds());candado.draw(canvas);		
		candado.setBounds(btn_lvl5.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl6.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl7.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl8.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl9.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl10.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl11.getBounds());candado.draw(canvas);
		candado.setBounds(btn_lvl12.getBounds());candado.draw(canvas);
		
		// The medal appears only when the total is exactly 36; any other total, higher or lower,
		// hides it.
		if(cont_estrellas == 36){
			estrella_survival.draw(canvas);
		}
		// Runs another helper pass, which posts the next invalidate and keeps the screen
		// redrawing.
		gameloop.start();
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
            int eventaction = event.getAction(); 
            int X = (int)event.getX(); 
            int Y = (int)event.getY();

            switch (eventaction ) { 
    			case MotionEvent.ACTION_DOWN:
    				btn_lvl1.Click(X, Y, "DOWN");
    				btn_lvl2.Click(X, Y, "DOWN");
    				btn_lvl3.Click(X, Y, "DOWN");
    				btn_lvl4.Click(X, Y, "DOWN");
    				btn_lvl5.Click(X, Y, "DOWN");
    				btn_lvl6.Click(X, Y, "DOWN");
    				btn_lvl7.Click(X, Y, "DOWN");
    				btn_lvl8.Click(X, Y, "DOWN");
    				btn_lvl9.Click(X, Y, "DOWN");
    				btn_lvl10.Click(X, Y, "DOWN");
    				btn_lvl11.Click(X, Y, "DOWN");
    				btn_lvl12.Click(X, Y, "DOWN");
    				btn_lvl0.Click(X, Y, "DOWN");
					break;
    			case MotionEvent.ACTION_UP:
    				// Each level button opens MenuNivel with its own number, "P" and 0, then stops
    				// the helper. The cast requires an Activity context.
    				if (btn_lvl1.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,1,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl2.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,2,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl3.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,3,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}

    				if (btn_lvl4.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,4,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl5.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,5,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl6.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,6,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl7.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,7,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}

    				if (btn_lvl8.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,8,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl9.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,9,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl10.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,10,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}

    				if (btn_lvl11.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,11,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				if (btn_lvl12.Click(X, Y, "UP")) {
        				MenuNivel m = new MenuNivel(cntxt,12,"P",0);
        				((Activity) cntxt).setContentView(m);
        				unload();
    				}
    				// A survival release opens level 0 only when the total is exactly 36.
    				// Otherwise it shows a long toast and stays on this screen.
    				if (btn_lvl0.Click(X, Y, "UP")) {
    					if(cont_estrellas == 36){
	    					MenuNivel m = new MenuNivel(cntxt,0,"P",0);//nivel 0: modo survival
	        				((Activity) cntxt).setContentView(m);
	        				unload();
    					}else{
    						Toast.makeText(cntxt, "You need 36 medals to unlock survival mode", Toast.LENGTH_LONG).show();
    					}
    					
    				}
    				break;
    			case MotionEvent.ACTION_MOVE: 
    				break;
            } 
            // Invalidating after every event redraws the pressed and released button states.
            invalidate(); 
            return true; 
    } 
	/**
	 * Scales a reference x to the display width with integer division.
	 */
	private int rd3_x(int x){
		// Multiplies before dividing to keep precision; a width of 800 and x = 22 gives 17600/480
		// = 36.
		return (anchoPantalla==480) ? x : (anchoPantalla*x/480); 
	}
	/**
	 * Same scaling against a 320 reference height; a height of 480 and y = 125 gives 60000/320 =
	 * 187, with the .5 truncated.
	 */
	private int rd3_y(int y){
		return (altoPantalla==320) ? y : (altoPantalla*y/320);
	}
	
	@Override
	public void refreshDrawableState(){
		super.refreshDrawableState();
	}
	/**
	 * Same one-pass helper as in the main menu: start calls run on the caller, and each run posts
	 * one invalidate after sleeping about 1 ms.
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
