package org.objectweb.zenflow.myGraphicsClasses;

/**
 * Line width, and whether the line is advanced (dashed).
 */
public class MyStroke {

	private float lineWidth;
	private boolean advanced;

	public MyStroke(float lineWidth) {
		this(lineWidth, false);
	}

	public MyStroke(float lineWidth, boolean advanced) {
		this.lineWidth = lineWidth;
		this.advanced = advanced;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public boolean isAdvanced() {
		return advanced;
	}
}
