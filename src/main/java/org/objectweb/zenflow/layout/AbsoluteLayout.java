/*
 * Lays out a container from a map of bounds kept per component. setConstraints, or
 * addLayoutComponent with constraints, fills the map and removeLayoutComponent drops an entry.
 * layoutContainer and preferredLayoutSize both read the map and add the container's insets, so the
 * two stay consistent.
 */
package org.objectweb.zenflow.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the fixed bounds given to setConstraints (before or after the
 * component is added); a component without constraints is left where it is.
 */
public class AbsoluteLayout implements LayoutManager2 {

	/**
	 * A component is laid out only while it is both in the container and in this map; entries stay
	 * until removeLayoutComponent.
	 */
	private Map constraints = new HashMap(); // Component -> AbsoluteLayoutConstraints

	public void setConstraints(Component comp, AbsoluteLayoutConstraints cons) {
		constraints.put(comp, cons);
	}

	public void addLayoutComponent(Component comp, Object cons) {
		// Null or constraints of another type are ignored, and any earlier entry for the component
		// is kept.
		if (cons instanceof AbsoluteLayoutConstraints) {
			setConstraints(comp, (AbsoluteLayoutConstraints) cons);
		}
	}

	/**
	 * A name carries no bounds, so nothing is recorded.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		Component[] comps = parent.getComponents();
		for (int i = 0; i < comps.length; i++) {
			AbsoluteLayoutConstraints c = (AbsoluteLayoutConstraints) constraints.get(comps[i]);
			if (c != null) {
				// With insets left 5 and top 10, constraints x=20, y=30 put the component's corner
				// at (25, 40).
				comps[i].setBounds(insets.left + c.x, insets.top + c.y, c.width, c.height);
			}
		}
	}

	/**
	 * The smallest size that shows every placed component whole.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0, height = 0;
		Component[] comps = parent.getComponents();
		for (int i = 0; i < comps.length; i++) {
			AbsoluteLayoutConstraints c = (AbsoluteLayoutConstraints) constraints.get(comps[i]);
			if (c != null) {
				// Components spanning x=10 width 50 and x=40 width 30 give width max(60, 70) = 70
				// before the insets are added.
				width = Math.max(width, c.x + c.width);
				height = Math.max(height, c.y + c.height);
			}
		}
		return new Dimension(insets.left + width + insets.right, insets.top + height + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// The minimum equals the preferred size, so the container never asks for less than shows
		// every component whole.
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
