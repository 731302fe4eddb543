/*
 * Plays a frame animation from an AnimationDrawable resource on a Canvas, and moves to the next
 * frame by counting Draw calls rather than by using the drawable's own timing. The constructor
 * loads the drawable as the background of a throwaway ImageView. setPos keeps the drawable's
 * bounds in step with x, y, ancho and alto. The HayColision overloads test that same rectangle
 * against an enemy, the submarine or a projectile.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public class Animacion {
	AnimationDrawable anim;
    ImageView iv;
    int num_frames, cur_frame, rate;
    boolean ciclico;
    int x,y;
    int cont;
    public int alto,ancho;
    public String tipo;
    public boolean visible=false;
	
    public Animacion(Context context,String _tipo,int resource_Id, int _x, int _y, int _ancho, int _alto,boolean _ciclico) {
    	this.tipo=_tipo;
    	iv = new ImageView(context);
        iv.setBackgroundResource(resource_Id);
        anim = (AnimationDrawable) iv.getBackground(); 
        this.num_frames = anim.getNumberOfFrames();
        this.cur_frame = 0;
        this.rate = anim.getDuration(0);
        this.ciclico = _ciclico;
        this.x = _x;
        this.y = _y;
        this.alto=_alto;
        this.ancho=_ancho;
        anim.setBounds(new Rect(x,y,ancho+x,alto+y));
    }
    public void setPos(int _x, int _y) {
        this.x = _x;
        this.y = _y;
        anim.setBounds(new Rect(x,y,ancho+x,alto+y));
    }
	 
    public void Draw(Canvas canvas) {
    	if(visible){
	    	anim.draw(canvas);
	        cont++;
	        // rate holds the current frame's duration value and cont counts visible Draw calls. A
	        // frame whose duration is 5 therefore stays for five Draw calls, whatever the frame
	        // rate is.
	        if (cont==rate) {
	            anim.run();
	            this.rate = anim.getDuration((cur_frame+1) % anim.getNumberOfFrames());
	            cont=0;
	            cur_frame++;             
	            // After the last frame, a cyclic animation wraps cur_frame back to 0. A one-shot
	            // animation hides itself and also resets cur_frame, so setting visible to true
	            // again counts frames from the start.
	            if (cur_frame == anim.getNumberOfFrames()) {
	                if (this.ciclico) {
	                    cur_frame = 0;
	                } else {
	                    this.visible = false;
	                    cur_frame = 0;
	                }
	            }
	        }
    	}
    }
    public Rect getBounds(){
    	return new Rect(x,y,x+ancho,y+alto);
    }
    public boolean HayColision(Enemigo e){
        return Rect.intersects(e.getBounds(), this.getBounds());
    }
    public boolean HayColision(Submarino s){
        return Rect.intersects(s.getBounds(), this.getBounds());
    }
    public boolean HayColision(Proyectil p){
        return Rect.intersects(p.getBounds(), this.getBounds());
    }
}
