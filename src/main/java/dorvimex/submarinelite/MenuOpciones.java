/*
 * Shows the options screen: the player name, on/off button pairs for sound and vibration, and a
 * home button, all placed from a 480x320 layout. Sound is saved under "sonido" in the "opciones"
 * preferences and vibration through Vibrador, and each change is also passed to every button.
 * Tapping the name area opens a dialog that checks the input and stores a new "nombre". Each
 * onDraw calls gameloop.start to post the next invalidate, and unload stops that loop before the
 * screen is left.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class MenuOpciones extends View 
{
	private Boton btn_back;
	private Boton btn_s_on;
	private Boton btn_s_off;
	private Boton btn_v_on;
	private Boton btn_v_off;
		
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Typeface fuente1;
	public int anchoPantalla;
	public int altoPantalla;
	
	private SharedPreferences settings;
	private String str_nombre;
	
	/**
	 * Sound setting read from preferences when the screen opens, on by default.
	 */
	boolean bln_sonido;
	
	Vibrador vibrador;
	
	Context cntxt;
	GameLoop gameloop;
	/**
	 * Anchored at both ends and using +, so it accepts only non-empty strings made wholly of ASCII
	 * letters, digits, whitespace, the escaped extra characters listed, and the symbols _ . # / *
	 * -.
	 */
	private static final Pattern patronAlfanumerico = Pattern
	        .compile("^([A-Za-z0-9\\s" 
	              +"\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd"
	              +"_.#//*\\-]+)$");
	
	public MenuOpciones(Context context) 
	{
		super(context);
		
		setFocusable(true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.options));
		cntxt=context;
		init(context);
	}
	
	public void unload(){
		gameloop.safeStop();
	}
	
	private void init(Context context)
	{
		Display display = ((WindowManager)cntxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
    	anchoPantalla = display.getWidth();
    	altoPantalla = display.getHeight();
		
		vibrador = new Vibrador(cntxt);
		
		settings = cntxt.getSharedPreferences("opciones", Context.MODE_PRIVATE);
		str_nombre = settings.getString("nombre", "Unknown");
		bln_sonido = settings.getBoolean("sonido", true);
		
		// Home button's left edge is 35 reference px left of the screen centre.
		btn_back = new Boton(context,"boton_cuadrado",(anchoPantalla/2)-rd3_x(35),rd3_y(219));
		btn_back.setImagenTexto(context, R.drawable.ico_home);
		
		btn_s_on = new Boton(context,"btn_on",rd3_x(240),rd3_y(116));
    	btn_s_off = new Boton(context,"btn_off",rd3_x(340),rd3_y(116));
		
    	btn_v_on = new Boton(context,"btn_on",rd3_x(240),rd3_y(160));
    	btn_v_off = new Boton(context,"btn_off",rd3_x(340),rd3_y(160));
		
		// In each pair the disabled button marks the current setting, so sound on disables the on
		// button.
		if(bln_sonido==true)btn_s_on.Desactivar();
		else btn_s_off.Desactivar();
		
		if(vibrador.getVibracion()==true)btn_v_on.Desactivar();
		else btn_v_off.Desactivar();
		
    	fuente1=Typeface.createFromAsset(getContext().getAssets(), "fonts/junegull.ttf");
    	
    	gameloop = new GameLoop();
    	// Runs one pass on the calling thread and posts the first invalidate.
    	gameloop.run();
	}
	
	// ESCALA X
		private int rd3_x(int x)
	    {
			// Scales from a 480x320 reference layout.
			if(anchoPantalla == 480)return x;
	    	return anchoPantalla*x/480;
	    }
	    	// ESCALA Y
		private int rd3_y(int y)
	    {
			if(altoPantalla == 320)return y;
	    	return altoPantalla*y/320;
	    }
		
	protected void onDraw(Canvas canvas)
	{	
		// BOTONES
		btn_back.Draw(canvas);
		btn_s_on.Draw(canvas);
		btn_s_off.Draw(canvas);
		btn_v_on.Draw(canvas);
		btn_v_off.Draw(canvas);
		
		EscribirConFuente(canvas, "fuente1", rd3_x(220), rd3_y(97), str_nombre, Color.WHITE, 26);
		
		gameloop.start();
	}	
	
	// mostramos texto
	void EscribirConFuente(Canvas canvas,String nom_fuente,  int x, int y, String texto,int color,int tamanyo)
	{
		if(nom_fuente.equals("fuente1"))
			paint.setTypeface(fuente1); 
		
		// Draws the text twice at one point: first a black 4-px outline, then a filled copy in the
		// given colour on top.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		
		paint.setColor(Color.BLACK);
		
		canvas.drawText(texto, x, y, paint);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(tamanyo);
		paint.setColor(color);
		
		canvas.drawText(texto, x, y, paint);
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
		    	btn_back.Click(X, Y, "DOWN");
		    	btn_s_on.Click(X, Y, "DOWN");
		    	btn_s_off.Click(X, Y, "DOWN");
		    	
		    	btn_v_on.Click(X, Y, "DOWN");
		    	btn_v_off.Click(X, Y, "DOWN");
		      break; 
	       
	         // ACTION_UP:
	      case MotionEvent.ACTION_UP :
	    	  // Installs the main menu first, then unload stops the redraw loop.
	    	  if(btn_back.Click(X, Y, "UP")){
	    		  MenuPrincipal m = new MenuPrincipal(cntxt);
	    		  ((Activity)cntxt).setContentView(m);
	    		  unload(); // paramos los hilos, porque los voy a cargar
	    	  }
	    	  
	    	  // Switching sound on swaps which button is disabled, commits the setting and passes
	    	  // it to all five buttons.
	    	  if(btn_s_on.Click(X, Y, "UP")){
	    		  btn_s_off.Activar();
	    		  btn_s_on.Desactivar();
	    		  
	    		  SharedPreferences.Editor editor = settings.edit();
				  editor.putBoolean("sonido", true);
			      editor.commit();
			      
			      btn_back.setSonido(true);
    			  btn_s_off.setSonido(true);
    			  btn_s_on.setSonido(true);
    			  
    			  btn_v_off.setSonido(true);
    	    	  btn_v_on.setSonido(true);
	    	  }
	    	  
	    	  if(btn_s_off.Click(X, Y, "UP")){
	    		  btn_s_on.Activar();
	    		  btn_s_off.Desactivar();
	    		  
	    		  SharedPreferences.Editor editor = settings.edit();
				  editor.putBoolean("sonido", false);
			      editor.commit();
			      
			      btn_back.setSonido(false);
    			  btn_s_off.setSonido(false);
    			  btn_s_on.setSonido(false);
    			  
    			  btn_v_off.setSonido(false);
    	    	  btn_v_on.setSonido(false);
	    	  }
	    	  
	    	  // Vibration is stored through Vibrador rather than the preferences here; all five
	    	  // buttons receive the new value.
	    	  if(btn_v_on.Click(X, Y, "UP")){
	    		  btn_v_off.Activar();
	    		  btn_v_on.Desactivar();
	    		  
	    		  vibrador.setVibracion(true);
	    		  
	    		  btn_back.setVibracion(true);
    			  btn_s_off.setVibracion(true);
    			  btn_s_on.setVibracion(true);
    			  
    			  btn_v_off.setVibracion(true);
    	    	  btn_v_on.setVibracion(true);
	    	  }
	    	  if(btn_v_off.Click(X, Y, "UP")){
	    		  btn_v_on.Activar();
	    		  btn_v_off.Desactivar();
	    		  
	    		  vibrador.setVibracion(false);
	    		  
	    		  btn_back.setVibracion(false);
    			  btn_s_off.setVibracion(false);
    			  btn_s_on.setVibracion(false);
    			  
    			  btn_v_off.setVibracion(false);
    	    	  btn_v_on.setVibracion(false);
	    	  }
	    	  // An UP inside the name box opens the name dialog.
	    	  if(EstaEnArea(X, Y) == true)
	    	  {
	    		  PedirUser();
	    	  }
	      break; 
	      
	      
	    } 
	    
	    invalidate();
	    
	    return true;
	}
	
	// Devuelve true si el punto está dentro del área del nombre
	public boolean EstaEnArea(int X, int Y)
	{
		// Strict bounds from the reference box 210..400 by 73..118; on an 800x480 screen that is x
		// 350..666 and y 109..177, with the edges excluded.
		int coordX = rd3_x(210);
		int coordX2 = rd3_x(400);
		int coordY = rd3_y(73);
		int coordY2 = rd3_y(118);
		
		return (X>coordX && X<coordX2 && Y>coordY && Y<coordY2);
	}

	public void PedirUser()
	{
		// Dialog is prefilled with the current name and is not cancellable, so it closes only
		// through Ok.
		AlertDialog.Builder builder = new AlertDialog.Builder(cntxt);

		builder.setTitle("Insert your name"); 
		builder.setCancelable(false);
		final EditText input = new EditText(cntxt); 
		input.setText(str_nombre);
		builder.setView(input);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				String value = input.getText().toString();

				// Any exception inside is caught and ignored, which leaves the stored name
				// unchanged.
				try{
				if( value != null && value.length() > 0 )
				{
					String value_aux = value.toString();
					// Upper-cases the input and removes spaces before checking it: "ab cd ef"
					// becomes "ABCDEF".
					value_aux = value_aux.toUpperCase().replaceAll(" ", "");
					
					// The check covers the whole string before truncation, so characters past the
					// ninth must also be valid.
					if(soloAlfanumericos(value_aux))
					{
						// The name is cut to 9 characters, then must have at least 5.
						if(value_aux.length()>9)
							value_aux = value_aux.substring(0, 9);
						
						// Example: "Captain Nemo1" becomes CAPTAINNEMO1, is cut to CAPTAINNE and
						// saved, while "Bob" fails the minimum.
						if(value_aux.length()<5)
						{
							Toast.makeText(cntxt, "Minimum size five characters", Toast.LENGTH_LONG).show();
						}
						else
						{							
							// The field is updated as well as committed, so the next draw shows
							// the new name.
							str_nombre = value_aux;
							SharedPreferences.Editor editor = settings.edit();
						    editor.putString("nombre", str_nombre);
						    editor.commit();	
						}
					}else
					{
						Toast.makeText(cntxt, "Invalid characters", Toast.LENGTH_LONG).show();
					}
				}
				}catch(Exception e)
				{
				}
			}
		});
		builder.show();
	}
	
	public static boolean soloAlfanumericos(String cadena)
	{
		// find with the anchored pattern behaves as a whole-string match.
		return patronAlfanumerico.matcher(cadena).find();
	}
	 
	@Override
		public void refreshDrawableState()
		{
			super.refreshDrawableState();
		}
	
	/**
	 * As in MenuNivel, run clears running on its first pass, so each start posts one invalidate on
	 * the caller's thread.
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
