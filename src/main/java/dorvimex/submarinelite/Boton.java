/*
 * Draws and hit-tests a touch button on a Canvas. It swaps between normal, pressed and disabled
 * drawables chosen by the tipo string, and can add an overlay image and centred text. Click
 * expects a DOWN event and then an UP event. A DOWN inside the area stores this button's id in the
 * static id_btn_down. An UP counts as a press only when it lands inside the area of the same
 * button that took the DOWN. Each button builds its own Sonido and Vibrador for feedback. Activar
 * and Desactivar switch the disabled state, which blocks Click and changes the images.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class Boton {
	
	private int coordX=0;
	private int coordY=0;
	private boolean desactivado=false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint();
    private String texto="";
    private int color=0,col_sombra=0;
    private int x_texto,y_texto;
    /**
     * tam_texto is the size currently drawn and tam_texto_normal is the size given to setTexto.
     * While the button is pressed, the text is drawn one unit smaller.
     */
    private int tam_texto,tam_texto_normal;
    /**
     * Shared counter that gives each new button a distinct id starting at 1, so a value of 0 in
     * id_btn_down matches no button.
     */
    private static int contador=1;
    private boolean bln_sombra;
    /**
     * imagen is the drawable actually drawn, and it always points at one of the three state
     * images.
     */
    private Drawable imagen_normal,imagen_pulsado,imagen_desactivado,imagen,imagen_txt;
    /**
     * Optional replacement for imagen_txt while the button is disabled. When it is set, Activar
     * and Desactivar leave imagen_txt's color filter untouched.
     */
    private Drawable imagen_txt_off=null;
    /**
     * Static, so it is shared by every button: it holds the id of the last button that took a
     * DOWN, and a successful release resets it to 0.
     */
    public static int id_btn_down;
    private Vibrador vibrador;
    public int id;
    private Context cntxt;
    private boolean bln_visible=true;
    private SharedPreferences settings;
    Sonido sonido; 
	public Boton(Context context,String tipo, int x, int y)
	{
        this.cntxt = context;
        settings=cntxt.getSharedPreferences("opciones", Context.MODE_PRIVATE);
        // tipo picks the three state drawables. Several tipos reuse one image for more than one
        // state, so those buttons look the same when pressed or disabled.
        if(tipo.equals("play")||tipo.equals("nombre")||tipo.equals("salir")){
        	imagen_normal=context.getResources().getDrawable(R.drawable.btn_menu_n);
    		imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_menu_p);
    		imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_menu_p);
		}else if(tipo.equals("menu_lvl")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_nivel_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_nivel_p);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_nivel_off);
		}else if(tipo.equals("menu_lvl_final")){
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_final_stage_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_final_stage_p);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_final_stage_p);
		}else if(tipo.equals("btn_pausa")){
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_pausa);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_pausa);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_pausa);
		}else if(tipo.equals("btn_estandar")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.boton_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.boton_a);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.boton_n);
		}else if(tipo.equals("boton_cuadrado")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_cuadrado);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_cuadrado_a);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_cuadrado_d);
		}else if(tipo.equals("boton_ranking")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_world_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_world_n);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_world_d);	
		}else if(tipo.equals("mp_play")){   
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_play_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_play_a);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_play_n);
		}else if(tipo.equals("mp_options")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_options_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_options_a);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_options_n);
		}else if(tipo.equals("mp_help")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_help_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_help_a);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_help_n);
		}else if(tipo.equals("mp_exit")){   
			imagen_normal=context.getResources().getDrawable(R.drawable.btn_exit_n);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.btn_exit_a);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.btn_exit_n);
		}else if(tipo.equals("btn_on")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.txt_on_d);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.txt_on_d);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.txt_on_a);
		}else if(tipo.equals("btn_off")){    
			imagen_normal=context.getResources().getDrawable(R.drawable.txt_off_d);
			imagen_pulsado=context.getResources().getDrawable(R.drawable.txt_off_d);
			imagen_desactivado=context.getResources().getDrawable(R.drawable.txt_off_a);
		}
        this.sonido=new Sonido(cntxt);
        this.sonido.initSounds(cntxt);
        // The click sound is registered under key 1, which is the key Click plays on a successful
        // release.
        this.sonido.addSound(1, R.raw.boton_menu);
        this.vibrador=new Vibrador(cntxt);
		imagen=imagen_normal;
		coordX=x;
		coordY=y;
		id=contador;
		contador++;
	}
	
	/**
	 * Uses the size of the image currently shown, while EstaEnArea always uses the normal image's
	 * size.
	 */
	public Rect getBounds(){
		return new Rect(coordX,coordY,coordX+imagen.getIntrinsicWidth(),coordY+imagen.getIntrinsicHeight());
	}
	
	public void Draw(Canvas canvas)
	{
		if(bln_visible){
			// Bounds are set again on every draw, so changes made through X(int) and Y(int) show
			// on the next frame.
			imagen.setBounds(coordX, coordY, coordX+imagen.getIntrinsicWidth(), coordY+imagen.getIntrinsicHeight()); 
			imagen.draw(canvas);
			if(imagen_txt!=null){
				if(this.desactivado && imagen_txt_off!=null){
					// The off image is sized with imagen_txt's dimensions, so both overlays cover
					// the same area.
					imagen_txt_off.setBounds(coordX, coordY, coordX+imagen_txt.getIntrinsicWidth(), coordY+imagen_txt.getIntrinsicHeight());
					imagen_txt_off.draw(canvas);
				}else{
					imagen_txt.setBounds(coordX, coordY, coordX+imagen_txt.getIntrinsicWidth(), coordY+imagen_txt.getIntrinsicHeight());
					imagen_txt.draw(canvas);
				}
			}
			// A label only shows after setTexto has given a non-empty text. The shadow paint is
			// configured only when bln_sombra is set.
			if(!texto.equals("")){
				if(bln_sombra){
					strokePaint.setColor(col_sombra);
					strokePaint.setTextAlign(Paint.Align.CENTER);
					strokePaint.setTextSize(tam_texto);
					strokePaint.setStyle(Paint.Style.STROKE);
					strokePaint.setStrokeWidth(2F);
				}
				paint.setColor(color);
				paint.setTextSize(tam_texto);
				paint.setTextAlign(Paint.Align.CENTER);
				// The shadow stroke sits 1 px up-left of the fill drawn at +2, which gives an
				// offset outline.
				if(bln_sombra){
					//Aqui se produce el efecto borde
					canvas.drawText(texto, (coordX+x_texto)+1, ((coordY+y_texto)+1), strokePaint);
				}
				canvas.drawText(texto, (coordX+x_texto)+2, ((coordY+y_texto)+2), paint);
			}
		}
	}
	/**
	 * _x and _y place the text's centred baseline relative to the button's top-left corner, and
	 * Draw adds 2 px to both. tamanyo also becomes the size that a release restores.
	 */
	public void setTexto(Typeface fuente,int _x, int _y,String _texto, int _color,boolean show_sombra,int _col_sombra,int tamanyo){
		paint.setTypeface(fuente);
		strokePaint.setTypeface(fuente);
		color=_color;
		tam_texto=tamanyo;
		tam_texto_normal=tamanyo;
		bln_sombra=show_sombra;
		col_sombra=_col_sombra;
		texto=_texto;
		x_texto=_x;
		y_texto=_y;
	}
	public void setImagenTexto(Context context,int id_res){
		imagen_txt=context.getResources().getDrawable(id_res);
	}
	//esta imagen es utilizada cuando esta desactivado el boton
	public void setImagenTextoOff(Context context,int id_res){
		imagen_txt_off=context.getResources().getDrawable(id_res);
	}
	public void setSonido(boolean bln){
		sonido.setSonido(bln);
	}
	public void setVibracion(boolean bln){
		vibrador.setVibracion(bln);
	}
	
	/**
	 * accion is compared with UP and DOWN ignoring case, and any other value returns false, as
	 * does a disabled or hidden button. Example: a DOWN at (10,10) on a 100×50 button at (0,0)
	 * stores this id in id_btn_down, and an UP at (12,11) then plays the sound and returns true.
	 */
	public boolean Click(int x, int y, String accion)
	{
		if(!desactivado && bln_visible){
			if(accion.equalsIgnoreCase("UP")) // Si dejo de pulsar la pantalla
			{
				if(EstaEnArea(x,y) && id_btn_down==this.id) //Si pulsamos sobre el dentro del area
				{
					sonido.playSound(1);
					id_btn_down=0;
					imagen=imagen_normal;
					tam_texto=tam_texto_normal;
					return true;
				}
				else
				{
					imagen=imagen_normal;
					tam_texto=tam_texto_normal;
					return false;
				}
			}
			else if(accion.equalsIgnoreCase("DOWN")) // Si se pulsa la pantalla
			{
				// A DOWN outside the area changes nothing, so id_btn_down keeps whatever id it
				// already held.
				if(EstaEnArea(x,y))
				{
					id_btn_down=this.id;
					imagen=imagen_pulsado;
					tam_texto=tam_texto_normal-1;
					vibrador.Vibrar(cntxt, 20);
					return true;
				}
			}
		}
		return false;	
	}
	
	/**
	 * Strict comparisons leave out the edge pixels. The normal image's size is used whatever
	 * image is showing.
	 */
	public boolean EstaEnArea(Point punto) //Comprobamos si estamos en el interior del botón
    {
	    if (punto.x > coordX && punto.x < coordX+imagen_normal.getIntrinsicWidth() && punto.y > coordY && punto.y < coordY+imagen_normal.getIntrinsicHeight())
	    {
	    	return true; 
	    }
	    return false;
    }
	/**
	 * Applies the same strict bounds test as the Point overload, and this is the overload Click
	 * calls.
	 */
	public boolean EstaEnArea(int X, int Y) //Comprobamos si estamos en el interior del botón
    {
	    if (X > coordX && X < coordX+imagen_normal.getIntrinsicWidth() && Y > coordY && Y < coordY+imagen_normal.getIntrinsicHeight())
	    {
	    	return true; 
	    }
	    return false;
    }
	
	public void Activar()
	{
			imagen=imagen_normal;
			desactivado=false;
			// The color filter is only used when there is no separate off text image.
			if(imagen_txt!=null && imagen_txt_off==null)
	    	{imagen_txt.clearColorFilter();}
	}
	public void Desactivar()
	{
			imagen=imagen_desactivado;
			desactivado=true;
			// Without an off text image, the text overlay is tinted with a MULTIPLY color filter,
			// which Activar removes.
			if(imagen_txt!=null && imagen_txt_off==null)
	    	{imagen_txt.setColorFilter(0x99999999, PorterDuff.Mode.MULTIPLY);}
	}
	public boolean Activo()
	{
			return (desactivado==false);
	}
	/**
	 * Lets callers that hold a boolean state switch the button with a single call.
	 */
	public void Enabled(boolean bln)
	{
		if(bln){Activar();}
		else{Desactivar();}
	}
	public int X()
	{
		return coordX;
	}
	
	public int Y()
	{
		return coordY;
	}
	/**
	 * Moving the button moves both the drawing and the hit area, since both read coordX and
	 * coordY.
	 */
	public void X(int x)
	{
		coordX=x;
	}
	public void Y(int y)
	{
		coordY=y;
	}
	/**
	 * A hidden button is not drawn, and Click returns false for it.
	 */
	public void Visible(boolean _visible)
	{
		bln_visible=_visible;
	}
	
	public boolean Visible()
	{
		return bln_visible;
	}
}
