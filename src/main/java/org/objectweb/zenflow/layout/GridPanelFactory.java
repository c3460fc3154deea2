package org.objectweb.zenflow.layout;

import java.awt.Component;
import java.util.NoSuchElementException;

import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class GridPanelFactory {

	// private class that allows row and column iteration of a grid set of components
	private class GridIterator {

		private Component[] grid;
		private final int nbColumns;
		private int nextRow;
		private int nextColumn;

		/**
		 * grid is kept by reference. A null grid fails later, when grid.length is read.
		 */
		public GridIterator(Component[] grid, int nbColumns) throws IllegalArgumentException {

			if(nbColumns <= 0) {
				throw new IllegalArgumentException("nbColumns must be > 0");
			}

			this.grid = grid;
			this.nbColumns = nbColumns;
			this.nextColumn = 1;
			this.nextRow = 1;
		}

		public boolean hasMoreRows() {
			// Row r starts at index (r-1)*nbColumns, so an empty grid has no rows.
			return (nextRow - 1)*nbColumns < grid.length;
		}

		public boolean hasMoreColumns() {
			// Capped at grid.length, so 2 components in 3 columns give only 2 columns, and an
			// empty grid gives none.
			return nextColumn <= Math.min(nbColumns, grid.length);
		}
		
		public Component[] nextRow() throws NoSuchElementException {
			if(!hasMoreRows()) { 
				throw new NoSuchElementException("No more rows");
			}
			int first = (nextRow - 1)*nbColumns;
			// Clamped to the last index: with 7 components in 3 columns, row 3 holds only index 6.
			int last = Math.min((nextRow)*nbColumns -1, grid.length-1);
			int length = last-first+1;
			Component[] row = new Component[length];
			
			for(int i=first, k=0; i<= last; i++) {
				row[k++] = grid[i];
			}
			nextRow++;
			return row;
		}

		public Component[] nextColumn() throws NoSuchElementException {
			if(!hasMoreColumns()) { 
				throw new NoSuchElementException("No more columns");
			}
			
			// With 7 components in 3 columns, 7%3 = 1, so column 1 gets 3 components and columns 2
			// and 3 get 2 each.
			int first = nextColumn -1;
			// the first (grid.length % nbColumns) columns hold one extra component from the incomplete last row
			int length = nextColumn > grid.length%nbColumns ? grid.length / nbColumns : grid.length / nbColumns + 1;
			Component[] column = new Component[length];
			
			for(int i=0; i< length; i++) {
				// Stepping by nbColumns stays inside the array because length already leaves out
				// the empty cells of the last row.
				column[i] = grid[first + i*nbColumns];
			}
			
			nextColumn++;
			return column;
		}

	}

	/**
	 * Return a new panel whose components are placed as grid.
	 * @param components an array with the components to be added to the panel
	 * @param nbColumns the number of columns of the grid; must be greater than 0
	 * @param xSpace the margins between columns, in pixels; must be equal or greater than 0
	 * @param ySpace the margins between rows, in pixels; must be equal or greater than 0
	 * @throws IllegalArgumentException if nbColumns <= 0 or xSpace < 0 or ySpace < 0
	 * @return the new panel
	 */
	public JPanel newConstrainedGridPanel(Component[] components, int nbColumns, int xSpace, int ySpace) throws IllegalArgumentException {
		// A null components array fails with NullPointerException inside the iterator, not with
		// IllegalArgumentException.
		if(nbColumns <= 0 || xSpace < 0 || ySpace < 0) throw new IllegalArgumentException();

		SpringLayout springLayout = new SpringLayout();
		JPanel jpanel = new JPanel(springLayout);
		GridIterator gIterator = new GridIterator(components, nbColumns);
		// The top margin equals the row gap, and each row moves yPos on by its height plus ySpace.
		// Rows 20 and 30 high with ySpace 5 start at 5 and 30, and the grid ends at 65.
		Spring yPos = Spring.constant(ySpace);
		// One iterator serves both passes. Rows must come first because only the row pass adds the
		// components to the panel.
		while (gIterator.hasMoreRows()) {
			Spring height = Spring.constant(0);
			Component[] row;
			try {
				row = gIterator.nextRow();
			} catch(NoSuchElementException ex) {
				break;
			}

			// add to jpanel all components in row, and adjust heights
			for (int i = 0; i < row.length; i++) {
				jpanel.add(row[i]);
				height = Spring.max(height, springLayout.getConstraints(row[i]).getHeight());
			}
			// springs in row have all the same y-position, and set max height
			for (int i = 0; i < row.length; i++) {
				SpringLayout.Constraints cons = springLayout.getConstraints(row[i]);
				cons.setY(yPos);
				// Every component is stretched to the tallest one in its row, so the cells fill
				// the grid.
				cons.setHeight(height);
			}
			yPos = Spring.sum(Spring.sum(yPos, height), Spring.constant(ySpace));
		}
		// repeat process for each column
		Spring xPos = Spring.constant(xSpace);
		while (gIterator.hasMoreColumns()) {
			Spring width = Spring.constant(0);
			Component[] column;
			try {
				column = gIterator.nextColumn();
			} catch (NoSuchElementException ex) {
				break;
			}
			// compute max width
			for (int i = 0; i < column.length; i++) {
				width = Spring.max(width, springLayout.getConstraints(column[i]).getWidth());
			}
			// springs in column have all the same x-position, and set max width
			for (int i = 0; i < column.length; i++) {
				SpringLayout.Constraints cons = springLayout.getConstraints(column[i]);
				cons.setX(xPos);
				cons.setWidth(width);
			}
			xPos = Spring.sum(Spring.sum(xPos, width), Spring.constant(xSpace));
		}

		// set dimentions for the jpanel container
		SpringLayout.Constraints cons = springLayout.getConstraints(jpanel);
		// Fixing SOUTH and EAST sizes the panel to the grid plus its closing margins. With no
		// components it is xSpace by ySpace.
		cons.setConstraint(SpringLayout.SOUTH, yPos);
		cons.setConstraint(SpringLayout.EAST, xPos);

		return jpanel;
	}

	
	/**
	 * Return a new panel whose components are placed as grid.
	 * Each component is aligned according the xAlingment and yAlignment parameters, to the left/botttom/right/top of the row and column it belongs.
	 * @param components an array with the components to be added to the panel
	 * @param nbColumns the number of columns of the grid; must be greater than 0
	 * @param xAlignment a double within the range [0.0 - 1.0] whose meaning is equivalently to Swing align components
	 * @param yAlignment a double within the range [0.0 - 1.0] whose meaning is equivalently to Swing align components
	 * @param xSpace the margins between columns, in pixels; must be equal or greater than 0
	 * @param ySpace the margins between rows, in pixels; must be equal or greater than 0
	 * @throws IllegalArgumentException if nbColumns <= 0 or xSpace < 0 or ySpace < 0, or an alignment is outside [0.0 - 1.0]
	 * @return the new panel
	 */
	public JPanel newGridPanel(Component[] components, int nbColumns, double xAlignment, double yAlignment, int xSpace, int ySpace)  throws IllegalArgumentException {

		if(nbColumns <= 0 || xAlignment < 0 || xAlignment > 1 || yAlignment < 0 || yAlignment > 1 || xSpace < 0 || ySpace < 0) throw new IllegalArgumentException();
		
	
		SpringLayout springLayout = new SpringLayout();
		JPanel jpanel = new JPanel(springLayout);
		GridIterator gIterator = new GridIterator(components, nbColumns);

		// alignment of nested springs is distributed between the two adjacent panels,
		// so xSpace and ySpace are rounded up to an even value

		Spring xSpc = xSpace % 2 == 0 ? Spring.constant(xSpace) : Spring.constant(xSpace + 1);
		Spring ySpc = ySpace % 2 == 0 ? Spring.constant(ySpace) : Spring.constant(ySpace + 1);

		// Starting half a gap above zero puts the first row at ySpc/2, and rows are then a full
		// ySpc apart. ySpace 5 rounds to 6, giving a top margin of 3 and gaps of 6.
		Spring prevSouth = Spring.constant( -ySpc.getValue() / 2);
		Spring prevEast = Spring.constant( -xSpc.getValue() / 2);
		Spring north = Spring.constant(0);
		Spring south = Spring.constant(0);
		Spring east = Spring.constant(0);
		Spring west = Spring.constant(0);

		while (gIterator.hasMoreRows()) {
			north = Spring.sum(prevSouth, ySpc);
			Spring height = Spring.constant(0);
			Component[] row;
			try {
				row = gIterator.nextRow();
			} catch(NoSuchElementException ex) {
				break;
			}

			// add to jpanel all components in row, and adjust heights
			for (int i = 0; i < row.length; i++) {
				jpanel.add(row[i]);
				height = Spring.max(height, springLayout.getConstraints(row[i]).getHeight());
			}
			// south keeps the last row's bottom for the panel size, and prevSouth feeds the next
			// row's north.
			south = Spring.sum(north, height);
			prevSouth = Spring.sum(north, height);

			// all components in the row are aligned according to respective alignment factor
			for (int i = 0; i < row.length; i++) {
				SpringLayout.Constraints cons = springLayout.getConstraints(row[i]);
				// The offset is yAlignment times the free space in the row, taken for minimum,
				// preferred and maximum alike. Row 30, component 20 and alignment 0.5 give 5. At 0
				// the component sits at the top, at 1 at the bottom. Components keep their own
				// height. The values are read once here, so later size changes are not followed.
				Spring yPos = Spring.constant( (int) Math.ceil(yAlignment * (height.getMinimumValue() - cons.getHeight().getMinimumValue())), (int) Math.ceil(yAlignment * (height.getPreferredValue() - cons.getHeight().getPreferredValue())), (int) Math.ceil(yAlignment * (height.getMaximumValue() - cons.getHeight().getMaximumValue())));

				yPos = Spring.sum(yPos, north);
				cons.setY(yPos);
			}
		}
		// Columns use the same half-gap scheme and offset formula with xAlignment, where 0 is left
		// and 1 is right.
		while (gIterator.hasMoreColumns()) {
			west = Spring.sum(prevEast, xSpc);
			Spring width = Spring.constant(0);
			Component[] column;
			try {
				column = gIterator.nextColumn();
			} catch (NoSuchElementException ex) {
				break;
			}

			// compute max width
			for (int i = 0; i < column.length; i++) {
				width = Spring.max(width, springLayout.getConstraints(column[i]).getWidth());
			}
			east = Spring.sum(west, width);
			prevEast = Spring.sum(west, width);

			// all components in the column are aligned according to  respective alignment factor
			for (int i = 0; i < column.length; i++) {
				SpringLayout.Constraints cons = springLayout.getConstraints(column[i]);
				Spring xPos = Spring.constant( (int) Math.ceil(xAlignment * (width.getMinimumValue() - cons.getWidth().getMinimumValue())), (int) Math.ceil(xAlignment * (width.getPreferredValue() - cons.getWidth().getPreferredValue())), (int) Math.ceil(xAlignment * (width.getMaximumValue() - cons.getWidth().getMaximumValue())));

				xPos = Spring.sum(xPos, west);
				cons.setX(xPos);
			}
		}

		// set dimensions for the jpanel container
		SpringLayout.Constraints cons = springLayout.getConstraints(jpanel);
		// The closing half gap mirrors the leading one. With no components the panel is xSpc/2 by
		// ySpc/2.
		south = Spring.sum(south, Spring.constant(ySpc.getValue() / 2));
		east = Spring.sum(east, Spring.constant(xSpc.getValue() / 2));
		cons.setConstraint(SpringLayout.SOUTH, south);
		cons.setConstraint(SpringLayout.EAST, east);

		return jpanel;
	}

}
