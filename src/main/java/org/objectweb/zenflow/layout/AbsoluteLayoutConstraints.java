package org.objectweb.zenflow.layout;

/**
 * Place and size of one component in an AbsoluteLayout, in pixels from the top left corner.
 */
public class AbsoluteLayoutConstraints {

	public int x;
	public int y;
	public int width;
	public int height;
}
