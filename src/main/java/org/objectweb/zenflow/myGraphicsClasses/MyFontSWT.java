/*
 * Converts between SWT fonts and MyFont. Only the first FontData of an SWT font is read, and its
 * style is decoded with the same 0–3 codes as MyFont.
 */
package org.objectweb.zenflow.myGraphicsClasses;

import org.eclipse.swt.SWT;

public class MyFontSWT extends MyFont {

	public MyFontSWT(String name, int height, int style) {
		super(name, height, style);
	}
	
	public MyFontSWT(org.eclipse.swt.graphics.Font font) {
		// The placeholder values passed to the superclass are all overwritten below.
		super("",0,0);
		org.eclipse.swt.graphics.FontData fd = font.getFontData()[0];
		this.name = fd.getName();
		// SWT heights are stored 2 points larger; getSWT subtracts them again
		this.height = fd.getHeight() + 2;
		// SWT's NORMAL, BOLD and ITALIC constants are 0, 1 and 2, so a bold italic font reports 3.
		int style = fd.getStyle();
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
	
	public org.eclipse.swt.graphics.Font getSWT(org.eclipse.swt.widgets.Display d) {
		return MyFontSWT.getSWT(d,this);	
	}
	
	/**
	 * Heights round-trip this way: an SWT font of height 10 is stored as 12, and this method
	 * builds it at 10 again.
	 */
	public static org.eclipse.swt.graphics.Font getSWT(org.eclipse.swt.widgets.Display d, MyFont font) {		
		if (!font.plain) {
			if (font.bold && font.italic) return new org.eclipse.swt.graphics.Font(d, font.name, font.height - 2, SWT.BOLD | SWT.ITALIC); 
			else if (font.bold) return new org.eclipse.swt.graphics.Font(d, font.name, font.height - 2, SWT.BOLD);
			else if (font.italic) return new org.eclipse.swt.graphics.Font(d, font.name, font.height - 2, SWT.ITALIC);
		}
		return new org.eclipse.swt.graphics.Font(d, font.name, font.height - 2, SWT.NORMAL);
	}
}
