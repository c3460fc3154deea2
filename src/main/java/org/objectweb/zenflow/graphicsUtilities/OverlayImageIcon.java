package org.objectweb.zenflow.graphicsUtilities;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * An icon with a small overlay (error or warning) drawn in its bottom left corner. Without a base
 * icon the overlay is shown alone. getImage makes a new image each time.
 */
public class OverlayImageIcon extends CompositeImageDescriptor {
	private final Image base;
	private final Image overlay;
	
	public OverlayImageIcon(Image base, Image overlay) {
		this.base = base;
		this.overlay = overlay;
	}
	
	protected void drawCompositeImage(int width, int height) {
		if (base != null) {
			drawImage(createCachedImageDataProvider(base), 0, 0);
		}
		drawImage(createCachedImageDataProvider(overlay), 0, height - overlay.getBounds().height);
	}
	
	protected Point getSize() {
		Rectangle bounds = ((base != null) ? base : overlay).getBounds();
		return new Point(bounds.width, bounds.height);
	}
	
	public Image getImage() {
		return createImage();
	}
}
