/*
 * Stand-in for the old Rajawali engine's Camera2D (no registry serves Rajawali):
 * only the members this project calls. No GL scene is drawn here.
 */
package rajawali;

public class Camera2D {
	public void setOrientation() {
	}
}
