package dorvimex.submarinelite;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the rows of the world ranking page that RankingMundial draws.
 */
public class ListHandler {

	JSONArray datos;

	public ListHandler(Context context) {
	}

	public void setDatos(JSONArray jArray) {
		datos = jArray;
	}

	/**
	 * The first row of the page.
	 */
	public JSONObject getJsonObject() throws JSONException {
		return datos.getJSONObject(0);
	}
}
