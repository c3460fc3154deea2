/*
 * Read-only table model with two icon columns and one text description column; the row data goes
 * to the superclass. The column classes are looked up by name once and kept in static fields, so
 * every instance shares them.
 */
package org.objectweb.zenflow.graphicInterface;

import org.objectweb.zenflow.dialogClasses.MyTableModel;

class CErrorTableModel extends MyTableModel
{
    String[] titles = {"Type", "Activity", "Description"};
    /**
     * The first entry loads ImageIcon into the static cache when it is still empty, and the second
     * entry reuses that cached value. The third entry caches String the same way.
     */
    Class[] types = { imageIconClass == null ? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass, imageIconClass == null ? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass};

    public CErrorTableModel(Object[][] data)
    {
        super(data);
    }

    public int getColumnCount()
    {
        return titles.length;
    }

    public String getColumnName(int col)
    {
        return titles[col];
    }

    public Class getColumnClass(int col)
    {
        return types[col];
    }

    /**
     * Every cell refuses editing, so the table can only display errors.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }
    static Class imageIconClass;
    static Class stringClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an unchecked NoClassDefFoundError that keeps the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
