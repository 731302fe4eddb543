/*
 * Keeps level scores in a local SQLite table, NIVELES, and exchanges ranking data with a remote
 * server over HTTP POST. The constructor opens or creates the database file directly through the
 * Context, creates the table if it is missing and seeds it when it is empty. Every query method
 * relies on db having been set there. The score readers run ordered queries and return either a
 * Cursor or a single value read from the top row. The two network methods post form fields to a
 * server script and parse the reply as a JSON array, returning null when any step fails.
 */
package dorvimex.submarinelite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class BD extends SQLiteOpenHelper{
	Context cntxt;
    private static final String nombreBD = "bdSubmarine"; //Nombre de la Base de datos en el dispositivo
    /**
     * Each row is one score entry for a level, and a level can have many rows. The readers pick
     * the best entry with ORDER BY and LIMIT.
     */
    private static final String sqlCreate = "create table if not exists  NIVELES (ID integer primary key autoincrement, " +
												" NIVEL integer not null," +
												" NOMBRE text not null," +
												" PUNTUACION integer not null," +
												" COMPLETADO integer not null," +
												" ESTRELLAS integer not null);"; //Creación de tabla
   
	/**
	 * Opened in abrirCrearBD through the Context rather than through the helper's
	 * getWritableDatabase, and used by every query below.
	 */
	SQLiteDatabase db;

	/**
	 * Address of the ranking server's scripts; the system property submarinelite.servidor
	 * replaces the default.
	 */
	private static String servidor() {
		return System.getProperty("submarinelite.servidor", "http://www.games.example/apps/submarine/php/");
	}
	
	public BD(Context context) {
        super(context, nombreBD, null, 1);
        cntxt=context;
        abrirCrearBD();
    }
	private void abrirCrearBD(){
		try{
		db=cntxt.openOrCreateDatabase("bdSubmarine", Context.MODE_PRIVATE, null);
		//***Hemos de tener en un cuenta el poner el id en mayusculas
		db.execSQL(sqlCreate);
		// Seeding only when the table is empty keeps later launches from adding the placeholder
		// rows again.
		if(TablaVacia()){initDatos();}
		}catch(Exception e){Log.w("DVP", "Error abriendo o creando la Base de datos"+e);}
		
	}
	private boolean TablaVacia(){
		// The alias lets the count be read by column name below. An aggregate query without GROUP
		// BY always returns exactly one row, so moveToFirst lands on a value.
		String[] columns = { "Count(ID) AS CONTADOR" };
		Cursor c=db.query("NIVELES", columns, null, null, null, null, null, null);
		c.moveToFirst();
		// Accedemos al valor del resultado.
		int columnaContIndice = c.getColumnIndexOrThrow("CONTADOR");
		int valorColumnaCont = c.getInt(columnaContIndice);
		c.close();
		return (valorColumnaCont==0);
	}
    @Override
	public void onCreate(SQLiteDatabase db) {
	    
	}
    
    private void initDatos() {
		// i runs over 0..12 and j over 1..5, so 13 × 5 = 65 rows are inserted: five per level, all
		// named Player1, with zero score, stars and completion.
		for(int i=0;i<13;i++){		
			for(int j=1;j<6;j++){
				this.setPuntuacion(i, "Player1", 0, 0, 0);
			}
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
        //Por simplicidad se borra la tabla y se crea de nuevo vaciándola...
        db.execSQL("DROP TABLE IF EXISTS NIVELES");
        db.execSQL(sqlCreate);
        this.initDatos();
	}

    /**
     * Returns up to five rows for the level, highest score first. The caller receives the open
     * cursor and must close it.
     */
    public Cursor getPuntuaciones(int nivel){
    	String[] columns = {"NIVEL", "NOMBRE","PUNTUACION","COMPLETADO","ESTRELLAS"};
    	//Que, donde, y como lo queremos...
    	return db.query("NIVELES", columns, "NIVEL = "+nivel, null, null, null, "PUNTUACION DESC", "5");
    }  
    /**
     * Reads the top score stored for level 0. Because the seeding adds level 0 rows with score 0,
     * a fresh database returns 0 here.
     */
    public Long getMaxPuntuacionSurvival(){
    	String[] columns = {"PUNTUACION"};
		Cursor c = db.query("NIVELES", columns, "NIVEL = 0", null, null, null, "PUNTUACION DESC", "1");
		c.moveToFirst();
		// Accedemos al valor del resultado.
		int Indice = c.getColumnIndexOrThrow("PUNTUACION");
		Long p = c.getLong(Indice);
		c.close();
		return p;
    }
    /**
     * Runs the same ordering as getMaxPuntuacionSurvival, so the name belongs to the row whose
     * score that method returns.
     */
    public String getNombreMaxPuntuacionSurvival(){
    	String[] columns = {"NOMBRE"};
		Cursor c = db.query("NIVELES", columns, "NIVEL = 0", null, null, null, "PUNTUACION DESC", "1");
		c.moveToFirst();
		// Accedemos al valor del resultado.
		int Indice = c.getColumnIndexOrThrow("NOMBRE");
		String nombre = c.getString(Indice);
		c.close();
		return nombre;
    }
    /**
     * Returns the single row with the most stars for the level, which is not necessarily the row
     * with the highest score. The caller must close the cursor.
     */
    public Cursor getInfoNivel(int nivel){
    	String[] columns = {"NIVEL", "NOMBRE","PUNTUACION","COMPLETADO","ESTRELLAS"};
		return db.query("NIVELES", columns, "NIVEL = "+nivel, null, null, null, "ESTRELLAS DESC", "1");
    }
    /**
     * Always inserts a new row and never updates one, so every call adds an entry. It returns true
     * when insert reports a positive row id.
     */
    public boolean setPuntuacion(int nivel,String nombre,int puntuacion,int estrellas,int completo){
    	ContentValues values = new ContentValues(5);
    	values.put("NIVEL",nivel);
    	values.put("NOMBRE",nombre);
    	values.put("PUNTUACION",puntuacion);
    	values.put("COMPLETADO",completo);
    	values.put("ESTRELLAS",estrellas);
    	return db.insert("NIVELES", null, values)>0;
    }
    /**
     * Posts id_usu, usu_nombre, record and plataforma as a URL-encoded form to servidor()+php. It
     * reads the reply line by line as ISO-8859-1 and parses the whole text as a JSONArray.
     */
    public JSONArray getConsulta(String php,int usu_id,String usu_nombre,Long usu_puntos){
		InputStream is = null;
		String result = "";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id_usu",""+usu_id));
		nameValuePairs.add(new BasicNameValuePair("usu_nombre",usu_nombre));
		nameValuePairs.add(new BasicNameValuePair("record",""+usu_puntos));
		nameValuePairs.add(new BasicNameValuePair("plataforma","android"));

		//http post
		try{
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost(servidor()+php);
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();
		    is = entity.getContent();
	    }catch(Exception e){
	        Log.e("log_tag", "Error in http connection "+e.toString());
	    }
	    //convert response to string
	    try{
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	                // A newline is added back after each line. It is only whitespace to the JSON
	                // parser.
	                sb.append(line + "\n");
	        }
	        is.close();
	        result=sb.toString();
	    }catch(Exception e){
	        Log.e("log_tag", "Error converting result "+e.toString());
	    }
	    //parsing data
		 
		JSONArray jArray = null;
		if (result != null) {
			try{
			    jArray = new JSONArray(result);
			} catch (JSONException e) {
			    Log.e("log_tag", "Error parsing data "+e.toString());
			}
		}
		return jArray;
	}
    
    /**
     * Uses the same request, reading and parsing path as getConsulta, including the null result on
     * failure, but posts only pos and plataforma.
     */
    public JSONArray getPaginacion(String php,int pos){
		InputStream is = null;
		String result = "";
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pos",""+pos));
		nameValuePairs.add(new BasicNameValuePair("plataforma","android"));
		//http post
		try{
		    HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost(servidor()+php);
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();
		    is = entity.getContent();
	    }catch(Exception e){
	        Log.e("log_tag", "Error in http connection "+e.toString());
	    }
	    //convert response to string
	    try{
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null) {
	                sb.append(line + "\n");
	        }
	        is.close();
	        result=sb.toString();
	    }catch(Exception e){
	        Log.e("log_tag", "Error converting result "+e.toString());
	    }
	    //parsing data
		JSONArray jArray = null;
		if (result != null) {
			try{
			    jArray = new JSONArray(result);
			} catch (JSONException e) {
			    Log.e("log_tag", "Error parsing data "+e.toString());
			}
		}
		return jArray;
	}
}
