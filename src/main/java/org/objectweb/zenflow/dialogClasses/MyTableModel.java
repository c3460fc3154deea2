package org.objectweb.zenflow.dialogClasses;

import javax.swing.table.AbstractTableModel;

/**
 * Simple table model
 */
public abstract class MyTableModel extends AbstractTableModel {
	/**
	 * The table cells, row by row
	 */
	protected Object[][] the_data;

	/**
	 * Constructor
	 *
	 * @param data the initial cells, copied into the model
	 */

	public MyTableModel(Object[][] data) {

		// The width comes from the first row: longer rows are cut and shorter rows throw. A null
		// or empty array gives zero rows.
		if (data != null && data.length > 0) {
			the_data = new Object[data.length][data[0].length];
			for (int i = 0; i < data.length; i++)
				for (int j = 0; j < data[0].length; j++)
					the_data[i][j] = data[i][j];
		} else {
			the_data = new Object[0][];
		}
	}


    /**
     * Appends a row at the end of the table.
     *
     * @param row the cells of the new row
     */
    public void addRow(Object [] row)
	{
		// Every new row has row.length cells and existing rows are copied up to that width, so
		// each must have at least that many cells.
		Object [][] aux1 = new Object[the_data.length+1][row.length];
		for(int i=0; i<the_data.length; i++)
			for(int j=0; j<row.length; j++)
				aux1[i][j] = the_data[i][j];
		for(int j=0; j<row.length; j++)
			aux1[the_data.length][j] = row[j];
		the_data = aux1;
		// A whole-table change, so views reload every row rather than one.
		fireTableDataChanged();

	}

	/**
	 * Removes every row.
	 */
    public void removeAll()
	{
		the_data = new Object[0][];

		fireTableDataChanged();
	}

	/**
	 * Replaces the cells of the table.
	 *
	 * @param data the new cells
	 */
    public void replaceAll(Object [][] data)
	{
		// The array is kept as given, not copied as in the constructor; later changes made by the
		// caller reach the table without any event.
		the_data = data;

		fireTableDataChanged();
	}

	/**
	 * Removes the row at the given position.
	 *
	 * @param pos the index of the row to remove
	 */
    public void removeRow(int pos)
	{
		// pos must be 0..length-1. With 3 rows and pos 1, row 0 stays and row 2 moves to index 1.
		Object [][] aux1 = new Object[the_data.length-1][the_data[pos].length];
		int i=0;
		for(; i<pos; i++)
			for(int j=0; j<the_data[0].length; j++)
				aux1[i][j] = the_data[i][j];

		for(i=i+1; i<the_data.length; i++)
			for(int j=0; j<the_data[0].length; j++)
				aux1[i-1][j] = the_data[i][j];

		the_data = aux1;
		fireTableDataChanged();
	}

	/**
	 * @return the number of rows, 0 if there is no data
	 */
    public int getRowCount()
	{
		return the_data == null ? 0 : the_data.length;
	}


	/**
	 * @param r the row index
	 * @param c the column index
	 *
	 * @return the value of the cell
	 */
    public Object getValueAt(int r, int c)
	{
		return the_data[r][c];
	}


    /**
	 * <p>Returns the <code>row</code> index of the cell containing
	 * <code>obj</code> in the column <code>columnIndex</code>.</p>
	 * <p/>
	 * <p>Returns <code>-1</code> if the object could not be found.</p>
	 *
	 * @param columnIndex a column index
	 * @param obj         the object to find
	 * @return the row index of the cell containing <code>obj</code>
	 *         or <code>-1</code> if it could not be found
	 * @throws IllegalArgumentException if <code>columnIndex</code> is
	 *                                  not a valid column index
	 */


    public int findInColumn(int columnIndex, Object obj)
			throws IllegalArgumentException {
		if (columnIndex < 0 || columnIndex >= getColumnCount()) {
			throw new IllegalArgumentException(
					"columnIndex is out of range");
		}

		if (the_data != null) {
			for (int i = 0; i < the_data.length; i++) {
				// A null obj matches only a null cell, anything else matches by equals; the first
				// matching row is returned.
				if ((obj == null && the_data[i][columnIndex] == null)
						|| (obj != null && the_data[i][columnIndex] != null && obj.equals(the_data[i][columnIndex])))
					return i;
			}
		}
		return -1;
	}
}
