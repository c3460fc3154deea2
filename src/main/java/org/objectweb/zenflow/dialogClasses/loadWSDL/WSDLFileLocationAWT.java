/*
 * A modal Swing dialog that lists WSDL files grouped by namespace URI, lets the user add a local
 * or remote WSDL file or remove one, and shows element and namespace definitions on two read-only
 * tabs. The controller holds all the data. The dialog rebuilds the list from
 * controller.getFilesIterator() after every add or remove, and regenerates the other two tabs
 * whenever they become selected. OK asks the controller to copy its working data into the real
 * data before closing, while Cancel only closes. List rows are WSDLListData entries drawn by
 * WSDLListRenderer, and only file-location rows count as selectable, which is what enables the
 * Remove button.
 */
package org.objectweb.zenflow.dialogClasses.loadWSDL;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.wsdl.WSDLException;

import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.layout.GridPanelFactory;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaAWT;

/**
 * The dialog is its own listener: list selection changes toggle the Remove button, and tab changes
 * refresh the tab being shown.
 */
public class WSDLFileLocationAWT extends JDialog implements ListSelectionListener, ChangeListener {
    private static final int DLG_WIDTH = 300;
    private static final int DLG_HEIGHT = 500;

    private JTabbedPane tabBar = null;
    private JPanel tabWSDLFiles = null;
    /**
     * Its model is always a DefaultListModel of WSDLListData rows, and updateWSDLView and
     * appendStyledText rely on that cast.
     */
    JList styledTextList = null;

    JButton removeButton = null;
    JTextField remoteURL = null;

    private JScrollPane tabElements = null;
    private JEditorPane elementsTextArea = null;
    private JScrollPane tabNSDefs = null;
    private JEditorPane nsDefsTextArea = null;

    private final WSDLFileLocationController controller;
    private final GridPanelFactory gpf = new GridPanelFactory();

    /**
     * super(owner, true) makes the dialog modal; any exception while building the content is
     * printed and not rethrown.
     */
    public WSDLFileLocationAWT(Frame owner, WSDLFileLocationController controller) {
        super(owner, true);
        this.controller = controller;
        try {
            configureShell();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content must be added before pack() so the dialog takes the 300x500 preferred sizes of
     * the tabs. Centering on the owner comes after pack() so it uses the final size.
     */
    private void configureShell() {
        JPanel dialogPanel = createDialogArea();
        getContentPane().add(dialogPanel);
        setResizable(true);
        setTitle("WSDL File information");
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * The change listener is attached before the tabs exist. Adding the first tab selects index 0,
     * which reaches stateChanged's case 0 and does nothing, so no text-area update runs before
     * those areas are created.
     */
    private JPanel createDialogArea() {
        tabBar = new JTabbedPane();
        tabBar.addChangeListener(this);

        // Build the three composites contained by the folder
        tabWSDLFiles = createWSDLTab(tabBar);
        tabElements = createElementsTab(tabBar);
        tabNSDefs = createNSDefsTab(tabBar);

        // Lay out the cancel, ok buttons
        Component[] comps = {tabBar, createButtonsForButtonBar()};
        JPanel top = gpf.newConstrainedGridPanel(comps, 1, 5, 5);
        // This must run after createWSDLTab, because it fills styledTextList, which only exists
        // from that point.
        updateWSDLView();
        return top;
    }

    /**
     * The two 130x4 blank labels flank OK and Cancel in a four-column grid, keeping the buttons in
     * the middle of the row.
     */
    protected JPanel createButtonsForButtonBar() {
        JButton ok = new JButton("OK");

        ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    WSDLFileLocationAWT.this.ok_actionPerformed();
                }
            });
        // Add a ok button a cancel button
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancel_actionPerformed();
                }
            });

        // Fill the column with some blank space
        JLabel fill1 = new JLabel(" ");
        fill1.setPreferredSize(new Dimension(130, 4));

        JLabel fill2 = new JLabel(" ");
        fill2.setPreferredSize(new Dimension(130, 4));

        Component[] comps = {fill1, ok, cancel, fill2};
        JPanel okPanel = gpf.newConstrainedGridPanel(comps, 4, 50, 5);
        return okPanel;
    }

    /**
     * Only OK commits the controller's working data; Cancel closes without that call, which leaves
     * the real data untouched.
     */
    private void ok_actionPerformed() {
        controller.updateRealDataFromWorkingData();
        dispose();
    }

    private void cancel_actionPerformed() {
        dispose();
    }

    /**
     * selectedLocation returns "" for header, label, spacer or empty selections, so Remove is
     * enabled only while a file-location row is selected.
     */
    public void valueChanged(ListSelectionEvent e) {
            String file = selectedLocation();
            removeButton.setEnabled(file.length() != 0);
    }

    /**
     * Tab 0 is already kept current by updateWSDLView. Tabs 1 and 2 are regenerated from the
     * controller each time they are selected, so they reflect files added or removed meanwhile.
     */
    public void stateChanged(ChangeEvent e) {
        switch (tabBar.getSelectedIndex()) {
        case 0:
            break;
        case 1:
            updateElementsView();
            break;
        case 2:
            updateNSDefsView();
            break;
        default:
        }
    }

    private JPanel createWSDLTab(JTabbedPane parent) {
        JPanel tabItem = createWSDLComposite();
        parent.addTab("WSDL files", tabItem);
        return tabItem;
    }

    @SuppressWarnings("serial")
    private JPanel createWSDLComposite() {
        // Build the list containing the other WSDL files
        styledTextList = new JList<>();
        styledTextList.setModel(new DefaultListModel<>());
        styledTextList.setCellRenderer(new WSDLListRenderer());
        // This mode allows several contiguous rows, but getSelectedValue returns only the lowest
        // selected one, so Remove acts on that row alone.
        styledTextList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        styledTextList.addListSelectionListener(this);
        styledTextList.setLayoutOrientation(JList.VERTICAL);
        JScrollPane listScroller = new JScrollPane(styledTextList);
        listScroller.setPreferredSize(new Dimension(DLG_WIDTH, DLG_HEIGHT));

        // Build the buttons controlling the other WSDL files
        JButton btAL = new JButton();
        btAL.setText("Add Local WSDL file...");
        btAL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addPressed(true);
            }
        });

        removeButton = new JButton();
        removeButton.setText("Remove WSDL file");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removePressed();
            }
        });
        // Starts disabled because nothing is selected yet; valueChanged re-enables it.
        removeButton.setEnabled(false);

        JButton btAR = new JButton();
        btAR.setText("Add Remote WSDL file ->>>");
        btAR.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addPressed(false);
            }
        });
        remoteURL = new JTextField();
        remoteURL.setText("HTTP://");

        Component[] btns = {btAL, removeButton, btAR, remoteURL};
        JPanel btnPanel = gpf.newConstrainedGridPanel(btns, 2, 5, 5);

        Component[] comps = {listScroller, btnPanel};
        JPanel top = gpf.newConstrainedGridPanel(comps, 1, 5, 5);
        return top;
    }

    private JScrollPane createElementsTab(JTabbedPane parent) {
        JScrollPane tabItem = createElementsComposite();
        parent.addTab("WSDL element definitions", tabItem);
        return tabItem;
    }

    private JScrollPane createElementsComposite() {
        // Build the text area containing the elements defined in the WSDL file
        elementsTextArea = new JEditorPane("text/plain", "");
        elementsTextArea.setEditable(false);
        JScrollPane scrollElementText = new JScrollPane(elementsTextArea);
        scrollElementText.setPreferredSize(new Dimension(DLG_WIDTH, DLG_HEIGHT));
        return scrollElementText;
    }

    private JScrollPane createNSDefsTab(JTabbedPane parent) {
        JScrollPane tabItem = createNSDefsComposite();
        parent.addTab("Namespace definitions", tabItem);
        return tabItem;
    }

       private JScrollPane createNSDefsComposite() {
        // Build the text area containing the namespaces defined in the WSDL file
        nsDefsTextArea = new JEditorPane("text/plain", "");
        nsDefsTextArea.setEditable(false);
        JScrollPane scrollNSDefsText = new JScrollPane(nsDefsTextArea);
        scrollNSDefsText.setPreferredSize(new Dimension(DLG_WIDTH, DLG_HEIGHT));
        return scrollNSDefsText;
    }

    /**
     * Clears the list and then appends, for each namespace, a yellow URI header, a cyan label,
     * either one selectable row per location or a red "No associated file" row, and a white
     * spacer. For example, a namespace with two files gives five rows. Only the keys of the inner
     * map are shown; its values are not read.
     */
    private void updateWSDLView() {
        ((DefaultListModel) styledTextList.getModel()).removeAllElements();
        // update the styled list
        Iterator it = controller.getFilesIterator();
        while (it.hasNext()) {
            Map.Entry me = (Map.Entry)it.next();
            String nsURI = (String)me.getKey();
            Map relatedFiles = (Map)me.getValue();
            appendStyledText("Namespace URI : " + nsURI, false, Color.BLACK, Color.YELLOW, 0);
            appendStyledText("Location of WSDL file(s) : ", false, Color.BLACK, Color.CYAN, 0);
            if (relatedFiles == null || relatedFiles.isEmpty()) {
                appendStyledText("  No associated file", false, Color.RED, Color.CYAN, 0);
            } else {
                Iterator fit = relatedFiles.entrySet().iterator();
                while (fit.hasNext()) {
                    Map.Entry fme = (Map.Entry)fit.next();
                    String location = (String)fme.getKey();
                    // The three-space indent is for display only; selectedLocation trims it off
                    // before passing the location to the controller.
                    appendStyledText("   " + location, true, Color.BLACK, Color.CYAN, 0);
                }
            }
            appendStyledText(" ", false, Color.BLACK, Color.WHITE, 0);
        }
    }

    /**
     * Rows appear in the order of the calls, since each new row is added at the end of the model.
     */
    private void appendStyledText(String text, boolean selectable, Color foreground, Color background, int fontStyle) {
        ((DefaultListModel) styledTextList.getModel()).addElement(new WSDLListData(text, selectable, foreground, background));
    }

    /**
     * The controller writes into a temporary MyTextAreaAWT wrapper. Its text is copied into the
     * read-only pane, and the caret is reset so the view starts at the top.
     */
    private void updateElementsView() {
        MyTextAreaAWT area = new MyTextAreaAWT(new JTextArea(""));
        controller.displayElements(area);
        elementsTextArea.setText(area.getText());
        elementsTextArea.setCaretPosition(0);   // ensure that the scroll bar will be at top
    }

    /**
     * Works the same way as updateElementsView, but for the namespace definitions tab.
     */
    private void updateNSDefsView() {
        MyTextAreaAWT area = new MyTextAreaAWT(new JTextArea(""));
        controller.displayNSDefs(area);
        nsDefsTextArea.setText(area.getText());
        nsDefsTextArea.setCaretPosition(0);     // ensure that the scroll bar will be at top
    }

    private void addPressed(boolean bLocal) {
        // This frame is used only to show the error messages from the catch blocks below.
        MyFrameAWT myFrame = new MyFrameAWT((java.awt.Frame)getOwner());
        try {
            if (bLocal) {
                // Select a local WSDL file
                File selectedFile = new MyFrameAWT((java.awt.Frame)getOwner()).showOpenDialog();
                if (selectedFile == null) {
                    return;
                }
                // Records the chosen file's own path as the current directory.
                Settings.currentDirectory = new File(selectedFile.getPath());
                if (selectedFile != null) {
                    controller.loadLocal(selectedFile);
                }
            } else {
                // Type a remote URL
                String urlString = remoteURL.getText();
                // Omit HTTP:// if specified
                if (urlString != null && urlString.length() >= 7) {
                    String protocol = urlString.substring(0, 7);
                    if (protocol.compareToIgnoreCase("http://") == 0) {
                        urlString = urlString.substring(7);
                    }
                }
                if (urlString != null && !urlString.equals("")) {
                    controller.loadRemote("http://" + urlString);
                }
            }
         }
        catch(FileNotFoundException e) {
            // Load failures are reported in a message dialog. Other exception types are not caught
            // here and skip the refresh below.
            myFrame.openDialogMessage("Error", "File not found: " + e.getMessage());
        }
        catch(MalformedURLException e) {
            myFrame.openDialogMessage("Error", "Invalid URL: " + e.getMessage());
        }
        catch(WSDLException e) {
            myFrame.openDialogMessage("Error", "WSDL exception: " + e.getMessage());
        }
        // Runs after a successful load and after a handled failure alike, so the list always
        // matches the controller afterwards.
        updateWSDLView();
    }

    /**
     * Repeats the empty-location check even though Remove is disabled for non-file rows, so a
     * header row is never passed to the controller.
     */
    private void removePressed() {
        String location = selectedLocation();
        if (location.length() != 0) {
            controller.removeWSDLFile(location);
            updateWSDLView();
        }
    }

    // If a selectable file line is selected, returns its path, returns an empty string otherwise
    private String selectedLocation() {
        // Get only the selectable line
        WSDLListData listElement = ((WSDLListData)styledTextList.getSelectedValue());
        // getSelectedValue gives null when no row is selected; rows built with selectable false
        // are treated the same way.
        if (listElement == null || !listElement.isSelectable()) {
            return "";
        } else {
            return listElement.toString().trim();
        }
    }


    // Implements a skeleton class used in the ListModel for the related WSDL local and remote files
    private class WSDLListData {

        /**
         * Each row is immutable once created; a refresh replaces the rows instead of editing them.
         */
        private final String text;
        private final boolean selectable;
        private final Color foreground;
        private final Color background;

        public WSDLListData(String text, boolean selectable, Color foreground, Color background) {
            this.text = text;
            this.selectable = selectable;
            this.foreground = foreground;
            this.background = background;
        }

        /**
         * The text serves both as the displayed label and, after trimming, as the location that
         * selectedLocation returns.
         */
        public String toString() {
            return text;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public Color getBackground() {
            return background;
        }

        public Color getForeground() {
            return foreground;
        }
    }

    // Implements the renderer for the list of related WSDL local and remote files
    private class WSDLListRenderer extends JLabel implements ListCellRenderer {
        /**
         * setOpaque(true) is needed for a JLabel to paint the per-row background colour at all.
         */
        public WSDLListRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            WSDLListData listElement = (WSDLListData)value;
            setText(listElement.toString());
            setForeground(listElement.getForeground());
            // Only selectable rows get the selection highlight, so a selected header or spacer row
            // keeps its own colour and looks unselected, matching the disabled Remove button.
            if (isSelected && listElement.isSelectable()) {
                setBackground(list.getSelectionBackground());
            } else {
                setBackground(listElement.getBackground());
            }
            return this;
        }
    }

}
