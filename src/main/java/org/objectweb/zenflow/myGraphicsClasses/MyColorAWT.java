/*
 * Wraps a MyColor's red, green and blue values so they can be turned into a java.awt.Color; every
 * getAWT call builds a new Color object.
 */
package org.objectweb.zenflow.myGraphicsClasses;

public class MyColorAWT extends MyColor {
	
	public MyColorAWT(MyColor basicColor) {
		super(basicColor.getRed(), basicColor.getGreen(), basicColor.getBlue());
	}
	
	public MyColorAWT(int r, int g, int b) {
		super(r, g, b);
	}	
	
	public java.awt.Color getAWT() {
		return new java.awt.Color(red,green,blue);
	}
	
	public static java.awt.Color getAWT(MyColor color) {
		return new java.awt.Color(color.getRed(),color.getGreen(),color.getBlue());
	}
	
	/**
	 * Reads the components of java.awt.Color.BLUE and wraps them, so the result is a MyColorAWT
	 * rather than an AWT color.
	 */
	public static MyColorAWT BLUE() {
		int r = java.awt.Color.BLUE.getRed();
		int g = java.awt.Color.BLUE.getGreen();
		int b = java.awt.Color.BLUE.getBlue();
	
		return new MyColorAWT(r,g,b);
	}
}
