/*
 * Shows one page of the online survival ranking as a custom-drawn view with up, home and down
 * buttons. On construction it sends the local best survival name and score through BD.getConsulta
 * and keeps the returned rows in a ListHandler. If the device had no saved user id, it also saves
 * the id from the reply and sends the record again. onDraw, the touch handler and the paging
 * methods share the adaptador rows, pos_ini and the escribir flag. Paging fetches the page ten
 * positions back or forward through BD.getPaginacion.
 */
package dorvimex.submarinelite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

////******************
////     RANKING
////******************

public class RankingMundial extends View {

    BD bd;
    ListHandler adaptador;
    /**
     * Server-side user id kept in the "opciones" preferences; -1 means none has been saved yet.
     */
    int usu_id;
    String usu_nombre;
    Long usu_puntos;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);      // FUENTE CUSTOM
    /**
     * While false, DibujarPuntuaciones draws no rows; the paging methods clear it around swapping
     * in a new page.
     */
    private boolean escribir=true;
    Context cntxt;
    GameLoop gameloop=new GameLoop();
    private Boton btn_back, btn_prev, btn_next;
    public int anchoPantalla, altoPantalla;
    public Typeface fuente1;
    private SharedPreferences settings;
    Drawable selected;
    /**
     * Ranking position (rownum) of the first row on the page. If the first row can't be parsed, it
     * stays at 0.
     */
    int pos_ini;

    public void unload(){
        gameloop.safeStop();
    }

    public RankingMundial(Context context) {
        super(context);
        cntxt=context;
        setFocusable(true);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ranking));
        init(context);
    }

    private void init(Context context) {
        // Layout coordinates below are given for a 480x320 reference screen and scaled by rd3_x
        // and rd3_y.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        anchoPantalla = display.getWidth();
        altoPantalla = display.getHeight();

        fuente1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/junegull.ttf");

        settings=context.getSharedPreferences("opciones", Context.MODE_PRIVATE);
        selected=context.getResources().getDrawable(R.drawable.selected);

        // Example on an 800x480 display: rd3_x(362) is 603, and rd3_y gives 75, 195 and 315 for
        // the three buttons, one column 80 reference pixels apart.
        btn_prev=new Boton(context,"boton_cuadrado",rd3_x(362),rd3_y(50));
        btn_prev.setImagenTexto(context, R.drawable.ico_up);

        btn_back=new Boton(context,"boton_cuadrado",rd3_x(362),rd3_y(130));
        btn_back.setImagenTexto(context, R.drawable.ico_home);

        btn_next=new Boton(context,"boton_cuadrado",rd3_x(362),rd3_y(210));
        btn_next.setImagenTexto(context, R.drawable.ico_down);

        bd=new BD(context);
        usu_id=settings.getInt("usu_id", -1);
        usu_nombre=bd.getNombreMaxPuntuacionSurvival();
        usu_puntos=bd.getMaxPuntuacionSurvival();

        // CARGO PUNTUACIONES
        adaptador = new ListHandler(getContext());
        JSONArray jArray=new JSONArray();
        // Any exception from the request replaces the screen with MenuNivel and stops the redraw
        // cycle.
        try{jArray=bd.getConsulta("set_record.php",usu_id,usu_nombre,usu_puntos);}
        catch(Exception e){
            MenuNivel m = new MenuNivel(cntxt,0,"P",0L);
            ((Activity)cntxt).setContentView(m);
            unload();
        }
        if (jArray==null)
            return;
        adaptador.setDatos(jArray);
        // Without a saved id, the ID_USU the server returned is stored with a synchronous commit.
        // The record is then sent again under that id, so the row highlight and later requests
        // match this user.
        if (usu_id==-1){
            // RECUPERO ULTIMA ID POR SI NO TENIA
            try{usu_id=adaptador.getJsonObject().getInt("ID_USU");
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("usu_id", usu_id);
                editor.commit();
            } catch (JSONException e) {Log.e("log_tag", "Error parsing data "+e.toString());}

            // RECARGO CON LA NUEVA ID
            try{jArray=bd.getConsulta("set_record.php",usu_id,usu_nombre,usu_puntos);}
            catch(Exception e){
                MenuNivel m = new MenuNivel(cntxt,0,"P",0L);
                ((Activity)cntxt).setContentView(m);
                unload();
            }
            if (jArray==null)
                return;
            adaptador.setDatos(jArray);

        }

        // RECUPERO LA POSICION DE LA PRIMERA PAGINA
        try{pos_ini=adaptador.datos.getJSONObject(0).getInt("rownum");}
        catch (JSONException e) {Log.e("log_tag", "Error parsing data "+e.toString());}

        // Called directly, so one pass runs here: it sleeps about a millisecond, posts an
        // invalidate and ends.
        gameloop.run();
    }

    /**
     * No separate thread is started: run and the overriding start both execute on the caller. Each
     * pass stops after one postInvalidate, because pause clears running inside the loop.
     */
    private class GameLoop extends Thread{
        private volatile boolean running = true;
        @Override
        public void run() {
            while (running) {
                try {
                    TimeUnit.MILLISECONDS.sleep(1);        // ESPERA ENTRE UPDATES
                    postInvalidate();
                    pause();
                } catch (InterruptedException e) {
                    running=false;
                }
            }
        }
        public void pause(){
            running=false;
        }
        public void start(){
            running=true;
            run();
        }
        public void safeStop(){
            running=false;
            interrupt();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (adaptador.datos!=null) {
            // DIBUJO LA LISTA
            DibujarPuntuaciones(canvas);
        }
        btn_back.Draw(canvas);
        btn_prev.Draw(canvas);
        btn_next.Draw(canvas);
        // Starting a pass at the end of every draw posts the next invalidate, which keeps the view
        // redrawing until unload.
        gameloop.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventaction = event.getAction();
        int X = (int)event.getX();
        int Y = (int)event.getY();

        switch (eventaction ) {

            case MotionEvent.ACTION_DOWN:
                btn_back.Click(X,Y,"DOWN");
                btn_prev.Click(X,Y,"DOWN");
                btn_next.Click(X,Y,"DOWN");
                break;

            case MotionEvent.ACTION_UP:
                if (btn_back.Click(X,Y,"UP")){
                    MenuNivel m = new MenuNivel(cntxt,0,"P",0L);
                    ((Activity)cntxt).setContentView(m);
                    unload();
                }
                // Because && short-circuits, HayConexion runs only when that button reports the
                // release. So the no-connection toast appears only after a tap on it.
                if (btn_prev.Click(X,Y,"UP") && HayConexion(cntxt))
                    PagePrev();
                if (btn_next.Click(X,Y,"UP") && HayConexion(cntxt))
                    PageNext();
                break;
        }
        invalidate();
        return true;
    }

    private void DibujarPuntuaciones(Canvas canvas){
        try {
            if (escribir){
                // Row i has its text baseline at reference y (i+1)*20+63, so ten rows run from 83
                // to 263. The highlight top sits 16 pixels above the baseline. The columns are x
                // 75 for position, 135 for name and 250 for the padded record.
                for (int i=0; i<adaptador.datos.length(); i++) {
                    JSONObject json_data = adaptador.datos.getJSONObject(i);
                    if (json_data.getInt("ID_USU")==usu_id) {
                        selected.setBounds(rd3_x(59),rd3_y((i+1)*20 + 47),rd3_x(59)+selected.getIntrinsicWidth(),rd3_y((i+1)*20 + 47)+selected.getIntrinsicHeight());
                        selected.draw(canvas);
                    }
                    // LA POSICION
                    EscribirConFuente(canvas, "fuente1", rd3_x(75), rd3_y((i+1)*20 + 63), ""+json_data.getInt("rownum"), Color.BLACK, 15);
                    // LA PUNTUACION
                    EscribirConFuente(canvas, "fuente1", rd3_x(250), rd3_y((i+1)*20 + 63), PonercerosDelante(8,json_data.getLong("RECORD")), Color.BLACK, 15);
                    // EL NOMBRE DE USUARIO
                    EscribirConFuente(canvas, "fuente1", rd3_x(135), rd3_y((i+1)*20 + 63), json_data.getString("USU_NOMBRE"), Color.BLACK, 15);
                }
            }
        }
        catch (JSONException e) {Log.e("log_tag", "Error parsing data "+e.toString());}
    }

    /**
     * Scales a coordinate from the 480-wide reference layout to the real width, using integer
     * division.
     */
    private int rd3_x (int x){
        return anchoPantalla==480 ? x : anchoPantalla*x/480;
    }

    /**
     * Same scaling for the 320-high reference layout.
     */
    private int rd3_y (int y){
        return altoPantalla==320 ? y : altoPantalla*y/320;
    }

    public void refreshDrawableState() {
        super.refreshDrawableState();
    }

    void EscribirConFuente(Canvas canvas, String nom_fuente, int x, int y, String texto, int color, int tamanyo){
        // ESTE PARA DIBUJAR, HACERLO ALGUNAS VECES EN VECES SE PUEDE USAR EL OTRO
        if (nom_fuente.equals("fuente1")) paint.setTypeface(fuente1);
        // The paint is shared, so a font name other than fuente1 keeps whatever typeface was set
        // last.
        paint.setTextSize(tamanyo);
        paint.setColor(color);
        canvas.drawText(texto, x, y, paint);
    }

    void EscribirConFuenteStroke(Canvas canvas, String nom_fuente, int x, int y, String texto, int color, int tamanyo){
        // ESTE PARA DIBUJAR, HACERLO ALGUNAS VECES EN VECES SE PUEDE USAR EL OTRO
        if (nom_fuente.equals("fuente1")) paint.setTypeface(fuente1);
        paint.setTextSize(tamanyo);
        // The style is reset to FILL afterwards, because EscribirConFuente draws with the shared
        // paint without setting a style.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawText(texto, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Left-pads n with zeros to num_cifras digits.
     */
    String PonercerosDelante(int num_cifras, Long n){
        Long val;
        String ret=""+n;
        // One zero is prepended for each power of ten, from 10 up to 10^(num_cifras-1), that
        // exceeds n. With num_cifras 8 and n 345, 1000 through 10000000 give five zeros: 00000345.
        for(int i=1; i< num_cifras; i++){
            val=(long)Math.pow(10,i);
            if (num_cifras>1){
                if(n<val){
                    ret="0"+ret;
                }
            }
        }
        return ret;
    }

    private void PagePrev(){
        // Example: pos_ini 15 moves to 5; from 5 it would reach -5 and is clamped to 1.
        int pos_ant=pos_ini;
        pos_ini=pos_ini-10;
        if (pos_ini<1)
            pos_ini=1;

        // RECUPERO LA PAGINA ANTERIOR
        JSONArray jArray=bd.getPaginacion("paginar.php",pos_ini);
        // When the request returns nothing, pos_ini goes back to the page on screen.
        if (jArray==null)
            pos_ini=pos_ant;
        else {
            escribir=false;
            adaptador.setDatos(jArray);
            escribir=true;
        }
    }

    private void PageNext(){
        pos_ini=pos_ini+10;
        JSONArray jArray=bd.getPaginacion("paginar.php",pos_ini);
        // A null reply undoes the step of ten, so pos_ini again matches the page on screen.
        if (jArray==null)
            pos_ini=pos_ini-10;
        else {
            escribir=false;
            adaptador.setDatos(jArray);
            escribir=true;
        }
    }

    /**
     * Reports a connection when either of the first two getAllNetworkInfo entries is available;
     * later entries are not checked. Otherwise it shows a long toast and returns false.
     */
    public static boolean HayConexion(Context ctx){
        boolean bTieneConexion=false;
        ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ARRAY QUE CONTENDRA LAS REDES PRESENTES E INFO ASOCIADA
        NetworkInfo[] redes = connec.getAllNetworkInfo();
        // SI HAY ALGUNA CONEXION
        for (int i = 0; i < 2 && i < redes.length; i++){
            if (redes[i].isAvailable()) {bTieneConexion=true;}
        }
        if (bTieneConexion==false){
            Toast.makeText(ctx, "Connection problem", Toast.LENGTH_LONG).show();
        }
        return bTieneConexion;
    }
}
