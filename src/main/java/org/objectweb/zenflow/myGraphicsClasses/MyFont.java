/*
 * Holds a toolkit-neutral font: a name, a height and three style flags that the AWT and SWT
 * subclasses turn into real fonts.
 */
package org.objectweb.zenflow.myGraphicsClasses;

public class MyFont {
	protected String name;
	protected int height;
	protected boolean plain;
	protected boolean bold;
	protected boolean italic; 
	
	/**
	 * Style codes are 0 plain, 1 bold, 2 italic and 3 bold plus italic; any other code leaves all
	 * three flags false, which both converters render as a plain font.
	 */
	public MyFont(String name, int height, int style) {
	      this.name = name;
	      this.height = height;
	      plain = false; bold = false; italic = false;
	      // 1 = bold, 2 = italic
	      if (style == 0) plain = true;
	      else if (style == 1) bold = true;
	      else if (style == 2) italic = true;
	      else if (style == 3) {
	    	  bold = true;
	    	  italic = true;
	      }
	}
	public MyFont(String name, int height, boolean plain, boolean bold, boolean italic) {
	      this.name = name;
	      this.height = height;
	      this.plain = plain;
	      this.bold = bold;
	      this.italic = italic;
	}
}
