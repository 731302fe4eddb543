/*
 * Movement limits for the submarine, derived from screen and sprite size. limit_l stays 0, and
 * limit_u sits 7 pixels above lin_horiz.
 */
package dorvimex.submarinelite;

public class Coordenadas {

	public int limit_u=50;
	public int limit_d=280;
	public int limit_l=0;
	public int limit_r=440;
	
	public Coordenadas(	int lin_horiz, int ancho_pantalla, int alto_pantalla,
						int sub_ancho, int sub_alto) {
		limit_u = lin_horiz - 7;
		limit_r = ancho_pantalla - sub_ancho;
		limit_d = alto_pantalla - sub_alto;
	}
	
}
