/*
 * Moves colors between MyColor and SWT: one constructor copies the red, green and blue of an SWT
 * Color, and getSWT builds a new SWT Color on the given Display from the stored values.
 */
package org.objectweb.zenflow.myGraphicsClasses;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class MyColorSWT extends MyColor {
	public MyColorSWT(MyColor basicColor) {
		super(basicColor.getRed(), basicColor.getGreen(), basicColor.getBlue());
	}
	
	public MyColorSWT(int r, int g, int b) {
		super(r, g, b);
	}
	
	public MyColorSWT(org.eclipse.swt.graphics.Color color) {
		super(color.getRed(), color.getGreen(), color.getBlue());
	}
	
	public org.eclipse.swt.graphics.Color getSWT(Display d) {
		return new org.eclipse.swt.graphics.Color(d,red,green,blue);
	}
	
	public static org.eclipse.swt.graphics.Color getSWT(Display d, MyColor color) {
		return new org.eclipse.swt.graphics.Color(d,color.getRed(),color.getGreen(),color.getBlue());
	}
	
	/**
	 * Takes the display's system blue and keeps only its red, green and blue values, so the result
	 * does not depend on that SWT Color object.
	 */
	public static MyColorSWT BLUE(Display d) {
		org.eclipse.swt.graphics.Color blue = d.getSystemColor(SWT.COLOR_BLUE);
		return new MyColorSWT(blue);
	}
}
