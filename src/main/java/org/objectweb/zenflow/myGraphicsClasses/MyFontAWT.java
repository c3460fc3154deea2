/*
 * Converts between java.awt.Font and MyFont, reading the AWT font's name, size and style flags.
 */
package org.objectweb.zenflow.myGraphicsClasses;

public class MyFontAWT extends MyFont {

	public MyFontAWT(String name, int height, int style) {
		super(name, height, style);
	}
	
	public MyFontAWT(java.awt.Font font) {
		super(font.getName(), font.getSize(), font.isPlain(), font.isBold(), font.isItalic());
	}
	
	public java.awt.Font getAWT() {
		return MyFontAWT.getAWT(this);	
	}
	
	/**
	 * When plain is set it wins over bold and italic. For example, plain=true with bold=true still
	 * gives a PLAIN font, and all three flags false also ends at PLAIN.
	 */
	public static java.awt.Font getAWT(MyFont font) {
		if (!font.plain) {
			if (font.bold && font.italic) return new java.awt.Font(font.name, java.awt.Font.BOLD | java.awt.Font.ITALIC, font.height);
			else if (font.bold) return new java.awt.Font(font.name, java.awt.Font.BOLD, font.height);
			else if (font.italic) return new java.awt.Font(font.name, java.awt.Font.ITALIC, font.height);
		}
		return new java.awt.Font(font.name, java.awt.Font.PLAIN, font.height);
	}
}
