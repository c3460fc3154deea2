package org.objectweb.zenflow.myGraphicsClasses;

/**
 * An RGB color independent of the toolkit; MyColorAWT and MyColorSWT turn it into real colors.
 */
public class MyColor {

	protected int red, green, blue;

	public MyColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
