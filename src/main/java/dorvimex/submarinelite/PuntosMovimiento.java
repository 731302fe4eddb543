package dorvimex.submarinelite;

public class PuntosMovimiento {

	private int coordX;					// coordendas x del punto en el flotante
	private int coordY;					// coordendas y del punto en el flotante
	int puntos;
	int Y_destruccion;
	
	public PuntosMovimiento(int x ,int y, int _puntos) {
		coordX = x;
		coordY = y;
		Y_destruccion = y -20;
		puntos = _puntos;
	}
	/**
	 * Each call moves the point up one, toward the limit 20 above the start.
	 */
	public int getY()
	{
		// va restando a la coordenada Y hasta superar un limite.
		coordY--;
		return coordY;
	}
	public int getX()
	{
		return coordX;
	}
	public boolean destruir()
	{
		return coordY <= Y_destruccion;
	}
}
