package org.objectweb.zenflow.myGraphicsClasses;

/**
 * The area a node is placed in; only its corner is read.
 */
public class MyRectangle {

	private int x, y;

	public MyRectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
