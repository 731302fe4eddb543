/*
 * Holds the player submarine's position, facing sprite, per-direction speeds, lives, oxygen,
 * damage level and post-hit invulnerability. Draw is meant to run once per frame, and it also
 * advances that state. It resets speeds on a direction change, counts down invulnerability with a
 * blinking alpha, and updates oxygen only while not invulnerable. Collisions intersect this
 * rectangle with another object's getBounds.
 */
package dorvimex.submarinelite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

//*****************************
//     CLASE DE SUBMARINO
//*****************************

public class Submarino {

    // LA IMAGEN
    private Drawable imagen;

    // COORDENADAS
    public int coordX = 0;
    public int coordY = 0;
    public int ancho = 0;
    public int alto = 0;
    public String direc_horizontal ="R";
    public String direc_vertical ="U";
    public int velocidad_L=0;       // PARA CONTROLAR LA VELOCIDAD EN PIXEL/FRAME
    public int velocidad_R=0;       // PARA CONTROLAR LA VELOCIDAD EN PIXEL/FRAME
    public int velocidad_U=0;       // PARA CONTROLAR LA VELOCIDAD EN PIXEL/FRAME
    public int velocidad_D=0;       // PARA CONTROLAR LA VELOCIDAD EN PIXEL/FRAME
    public int velocidad_max=2;     // PARA CONTROLAR LA VELOCIDAD MAXIMA EN PIXEL/FRAME

    /**
     * Frames of invulnerability left; QuitarVida sets it to 70.
     */
    private int intocable =0;
    private int alpha=0;
    private boolean alpha_up=true;

    /**
     * Surface y; above it (smaller y), oxygen refills.
     */
    private int linea_horizonte;

    /**
     * Damage level, kept between 1 and 3.
     */
    private int danyo=1;

    // VIDA Y EQUIPO
    public int vida=3;
    public int o2=100;
    public int cont_o2=0;
    public int delay_o2=20;
    private Drawable s_l, s_r;
    int o2_recuperacion_burbuja=0;

    public Submarino(Context context, int x, int y, int lin_h) {
        s_l = context.getResources().getDrawable(R.drawable.submarino_l);
        s_r = context.getResources().getDrawable(R.drawable.submarino_r);
        s_r.clearColorFilter();
        s_l.clearColorFilter();
        s_r.setAlpha(255);
        s_l.setAlpha(255);
        imagen=s_r;
        coordX = x;
        coordY = y;
        ancho = imagen.getIntrinsicWidth();
        alto = imagen.getIntrinsicHeight();

        linea_horizonte=lin_h;
    }

    public boolean EstaEnArea(int X, int Y) {
        // Uses the drawable's bounds, which Draw sets, so this returns false before the first
        // Draw. Points on the edges are excluded.
        return ((X > coordX) && (X < coordX + imagen.getBounds().width()) && (Y > coordY) && (Y < coordY + imagen.getBounds().height()));
    }

    public void Draw(Canvas canvas) {

        // A positive speed against the current facing zeroes both speeds on that axis and flips
        // the facing, so a reversal starts from rest. The horizontal flip also swaps the sprite.
        if (velocidad_R>0 && direc_horizontal=="L"){
            velocidad_L=0;
            velocidad_R=0;
            direc_horizontal="R";
            imagen=s_r;
        }
        if (velocidad_L>0 && direc_horizontal=="R"){
            velocidad_L=0;
            velocidad_R=0;
            direc_horizontal="L";
            imagen=s_l;
        }
        if (velocidad_U>0 && direc_vertical=="D"){
            velocidad_U=0;
            velocidad_D=0;
            direc_vertical="U";
        }
        if (velocidad_D>0 && direc_vertical=="U"){
            velocidad_U=0;
            velocidad_D=0;
            direc_vertical="D";
        }

        GestionIntocable();
        if (!esIntocable()) GestionO2();

        imagen.setBounds(coordX, coordY, coordX + ancho, coordY + alto);
        imagen.draw(canvas);
    }

    public Rect getBounds(){
        return new Rect(coordX, coordY, coordX + ancho, coordY + alto);
    }

    public boolean esIntocable(){
        return intocable >0;
    }

    public void QuitarVida(){
        // Both sprites are tinted, so the tint holds if the submarine turns mid-blink. Oxygen
        // refills, and damage drops a step, never below 1.
        s_r.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        s_l.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        o2=100;
        intocable =70;
        vida--;
        if (danyo>1)
            danyo--;
    }

    public void AumentarOxigeno(int n){
        // Sets, rather than adds to, the count of fast-refill frames.
        o2_recuperacion_burbuja=n;
    }

    private void GestionO2(){
        // Refilling adds 1 per frame up to 100 and uses up one bubble frame. Below the line, o2
        // falls by 1 every delay_o2 frames, so with 20 a full tank lasts 2000 frames.
        if (coordY<linea_horizonte || o2_recuperacion_burbuja>0){
            if(o2<100) {
                cont_o2=0;
                o2++;
                }
            if(o2_recuperacion_burbuja>0)
                o2_recuperacion_burbuja--;
        }
        else {
            if(o2>0) {
                cont_o2=cont_o2+1;
                if (cont_o2==delay_o2){
                    o2--;
                    cont_o2=0;
                }
            }
        }
    }

    private void GestionIntocable(){
        // SI NO SE PUEDE RECIBIR DAÑO, MOSTRAR TRANSPARENCIA EN SUBMARINO TOCADO
        if (intocable >0){
            intocable--;
            // PARA FADE EN Y OUT LO DEL PARPADEO (alpha entre 15 y 255)
            imagen.setAlpha((alpha*40)+55);
            // alpha climbs from 0 to 5 and falls back to -1, one step per frame, holding an extra
            // frame at each end. The sprite alpha therefore runs 55, 95, … 255 and back down to
            // 15.
            if (alpha_up){
                if (alpha<5)
                    alpha++;
                else alpha_up =false;
            }
            else {
                if (alpha>-1)
                    alpha--;
                else alpha_up =true;
            }
            // When the countdown ends, both sprites get full opacity and lose the tint.
            if (intocable ==0){
                s_r.clearColorFilter();
                s_r.setAlpha(255);
                s_l.clearColorFilter();
                s_l.setAlpha(255);
            }
        }
    }

    public boolean HayColision(Animacion a){
        // Rect.intersects needs positive overlap, so rectangles that only touch edges don't
        // collide.
        return Rect.intersects(a.getBounds(), this.getBounds());
    }

    public boolean HayColision(Enemigo e){
        return Rect.intersects(e.getBounds(), this.getBounds());
    }

    public boolean HayColision(Proyectil p){
        return Rect.intersects(p.getBounds(), this.getBounds());
    }

    public boolean HayColision(Item i){
        return Rect.intersects(i.getBounds(), this.getBounds());
    }

    public boolean HayColision(Cofre c){
        return Rect.intersects(c.getBounds(), this.getBounds());
    }

    public void AumentarDanyo(){
        if (danyo<3) danyo++;
    }

    public void DisminuirDanyo(){
        if (danyo>1) danyo--;
    }

    public int Danyo(){
        return danyo;
    }
}
