/*
 * Shows and edits which WSDL files are linked to a process, grouped by namespace URI, in a modal
 * dialog. The constructor copies the caller's namespace map into a working map, fills namespaces
 * that have no files from the WSDL cache, and builds the window. The Add and Remove buttons open
 * nested modal dialogs that change only the working map; the HTML view is rebuilt after each one
 * closes. Only OK copies the working map back into the caller's map, brings the cache in line with
 * it and saves the cache.
 */
package org.objectweb.zenflow.dialogClasses.loadWSDL;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.graphicsUtilities.Filter;
import org.objectweb.zenflow.layout.GridPanelFactory;
import org.objectweb.zenflow.wsdl.cache.LocationEntry;
import org.objectweb.zenflow.wsdl.cache.WsdlCache;
import org.objectweb.zenflow.wsdl.cache.WsdlCacheException;
import org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkType;
import org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkTypeSerializer;

public class WSDLFileLocation extends JDialog {

    /**
     * The HTML fragments below are joined by updateMyView into one page, with one two-row table
     * per namespace: the namespace URI goes after tableHeadStart and the file list after
     * tableHeadEnd.
     */
    private static String docStart = "<HTML>";

    private static String tableHeadStart = "<TABLE WIDTH=100% BORDER=0 CELLPADDING=4 CELLSPACING=0><TR><TD WIDTH=100%"
            + " VALIGN=TOP BGCOLOR=\"#ffff99\"><B>Namespace URI : </B>";

    private static String tableHeadEnd = "</TD></TR><TR VALIGN=TOP><TD WIDTH=100% BGCOLOR=\"#e6e6ff\"><B>Location of"
            + " WSDL file(s) : </B>";

    private static String tableEnd = "</TD></TR></TABLE>";

    private static String docEnd = "</HTML>";

    /**
     * Working copy: namespace URI to a map from location string to its parsed Definition. The Add
     * and Remove dialogs edit this map, and it only reaches the caller when OK is pressed.
     */
    private Map files;

    /**
     * The caller's map; it is cleared and refilled only in ok_actionPerformed, so closing the
     * window any other way leaves it unchanged.
     */
    private Map data;

    private JEditorPane editorPane;

    /**
     * Stays null if setting up the cache or reading it in the constructor throws; updateWsdlCache
     * then does nothing.
     */
    private WsdlCache cache;

    /**
     * The dialog is modal to owner, but it is not shown here; showDialog must be called after
     * construction to display it.
     */
    public WSDLFileLocation(final Frame owner, final Map data) {
        super(owner, true);
        setName("WSDLFileLocation");
        // The outer map and each per-namespace map are copied, so the add and remove dialogs
        // change only files until OK is pressed.
        files = new HashMap();
        final Iterator dit = data.entrySet().iterator();
        while (dit.hasNext()) {
            final Map.Entry de = (Map.Entry) dit.next();
            final Map inner = (Map) de.getValue();
            files.put(de.getKey(), inner == null ? null : new HashMap(inner));
        }
        this.data = data;
        // A failure while building the UI is only printed, so the constructor still goes on to
        // load the cache.
        try {
            init();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        try {
            cache = new WsdlCache();
            // The reader is set to read imported documents and to parse the partner link type
            // extension, so cached files that use it can be read.
            final javax.wsdl.factory.WSDLFactory wsdlFactory = javax.wsdl.factory.WSDLFactory
                    .newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl");
            final WSDLReader wsdlReader = wsdlFactory.newWSDLReader();
            wsdlReader.setExtensionRegistry(wsdlFactory.newPopulatedExtensionRegistry());
            wsdlReader.setFeature("javax.wsdl.verbose", false);
            wsdlReader.setFeature("javax.wsdl.importDocuments", true);
            final ExtensionRegistry extReg = wsdlReader.getExtensionRegistry();
            final PartnerLinkTypeSerializer plts = new PartnerLinkTypeSerializer();
            // Registers PartnerLinkTypeSerializer as both deserializer and serializer for
            // PartnerLinkType elements inside a Definition, and maps them to PartnerLinkTypeImpl.
            // Both Class objects are looked up on first use and then kept in the static fields, so
            // later calls skip the lookup.
            extReg.registerDeserializer(definitionClass == null ? (definitionClass = lookupClass(definitionName))
                    : definitionClass, PartnerLinkType.qName, plts);
            extReg.registerSerializer(definitionClass == null ? (definitionClass = lookupClass(definitionName))
                    : definitionClass, PartnerLinkType.qName, plts);
            extReg.mapExtensionTypes(definitionClass == null ? (definitionClass = lookupClass(definitionName))
                    : definitionClass, PartnerLinkType.qName, partnerLinkTypeImplClass == null
                    ? (partnerLinkTypeImplClass = lookupClass(partnerLinkTypeImplName)) : partnerLinkTypeImplClass);

            final Iterator kit = files.keySet().iterator();
            while (kit.hasNext()) {
                final String nsURI = (String) kit.next();
                Map uriMappings = (Map) files.get(nsURI);
                // A namespace that the caller passed with a null map gets an empty map here, so
                // entries read from the cache have somewhere to go.
                if (uriMappings == null) {
                    uriMappings = new HashMap();
                    files.put(nsURI, uriMappings);
                }
                // Namespaces the caller already gave files for keep them; the cache is read only
                // for namespaces that have no files.
                if (!uriMappings.isEmpty()) {
                    continue;
                }
                final Set cacheEntries = cache.getEntries(nsURI);
                final Iterator cit = cacheEntries.iterator();
                while (cit.hasNext()) {
                    final LocationEntry le = (LocationEntry) cit.next();
                    final String location = le.getLocation();
                    final String cacheURI = le.getFile();
                    URI uri;
                    if (cacheURI != null) {
                        uri = new URI(cacheURI);
                    } else {
                        uri = new URI(location);
                    }
                    // Entries whose local file has gone are skipped without a message and do not
                    // appear in the list.
                    if (checkFileExists(uri)) {
                        try {
                            final Definition def = wsdlReader.readWSDL(uri.toString());
                            uriMappings.put(location, def);
                        } catch (final WSDLException wexc) {
                            System.out.println("Cache read error : " + wexc.getMessage());
                        }
                    }
                }
            }

        } catch (final Exception exc) {
            System.out.println("Cache initialization error : " + exc.getMessage());
            exc.printStackTrace();
            cache = null;
        }
    }

    /**
     * Allow to know if a file defined by an URI exists.
     * 
     * @param theURI
     *                the URI on which we want to test the existence.
     * @return true if the source pointed by the URI exists, false otherwise.
     */
    private boolean checkFileExists(final java.net.URI theURI) {
        // Only the file scheme, matched without regard to case, is checked on disk; for any other
        // scheme, such as http, the method returns true without a network request.
        final String scheme = theURI.getScheme();
        if (scheme.compareToIgnoreCase("file") == 0) {
            final File file = new File(theURI);
            return file.exists();
        }
        // this is not a file so we assume it exists all the time
        return true;
    }

    private void init() throws Exception {
        // The pane starts as an empty HTML document and is refilled by updateMyView before the
        // dialog is shown.
        editorPane = new JEditorPane("text/html", docStart + docEnd);
        editorPane.setName("WSDLFileLocation_editorPane");
        editorPane.setPreferredSize(new Dimension(550, 450));
        editorPane.setEditable(false);
        final JScrollPane scrollPane = new JScrollPane(editorPane);
        scrollPane.setName("WSDLFileLocation_editorPaneScrollPane");
        final JButton add = new JButton("Add file");
        final JButton remove = new JButton("Remove file");
        final JButton ok = new JButton("OK");
        add.setName("WSDLFileLocation_add");
        remove.setName("WSDLFileLocation_remove");
        ok.setName("WSDLFileLocation_ok");
        // Add and OK take the preferred size of Remove, so the three buttons come out the same
        // size.
        add.setPreferredSize(remove.getPreferredSize());
        ok.setPreferredSize(remove.getPreferredSize());
        add.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                add_actionPerformed();

            }
        });

        remove.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                remove_actionPerformed();

            }
        });

        ok.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                ok_actionPerformed();

            }
        });

        final JPanel editorControls = new JPanel();
        editorControls.setName("WSDLFileLocation_editorControls");
        editorControls.add(add);
        editorControls.add(remove);
        final GridPanelFactory gpf = new GridPanelFactory();
        final Component[] comp = new Component[] { scrollPane, editorControls };
        final JPanel panel1 = gpf.newConstrainedGridPanel(comp, 1, 5, 5);
        panel1.setName("WSDLFileLocation_panel1");
        panel1.setBorder(BorderFactory.createTitledBorder("Linked WSDL files"));
        final JPanel okPanel = new JPanel();
        okPanel.setName("WSDLFileLocation_okPanel");
        okPanel.add(ok);
        final JLabel infos1 = new JLabel("Define the WSDL files you would like to link with this process.");
        final JLabel infos2 = new JLabel("The corresponding namespaces will be automatically added.");
        final Component[] infoComp = new Component[] { infos1, infos2 };
        final JPanel infos = gpf.newGridPanel(infoComp, 1, 0.0, 0.5, 10, 1);
        final Component[] dialogComp = new Component[] { infos, panel1, okPanel };
        final JPanel dialogPanel = gpf.newConstrainedGridPanel(dialogComp, 1, 10, 10);
        dialogPanel.setName("WSDLFileLocation_dialogPanel");
        getContentPane().add(dialogPanel);
        setResizable(false);
        setTitle("WSDL files");
        pack();
    }

    /**
     * The view is refreshed at once rather than queued, so the first paint already shows the list.
     * Because the dialog is modal, setVisible blocks until the dialog is disposed.
     */
    public void showDialog() {
        updateMyView(false);
        final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on the screen: on a 1920x1080 screen, a 600x500 dialog goes to (660,
        // 290).
        setLocation((int) dim.getWidth() / 2 - getWidth() / 2, (int) dim.getHeight() / 2 - getHeight() / 2);
        setVisible(true);
    }

    /**
     * Builds the whole page again from files on every call. When invokeLater is true, setting the
     * text is queued on the Swing event thread through EditorPaneUpdater instead of happening in
     * the current call.
     */
    private void updateMyView(final boolean invokeLater) {
        String html = docStart;
        final Iterator it = files.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry me = (Map.Entry) it.next();
            final String nsURI = (String) me.getKey();
            final Map relatedFiles = (Map) me.getValue();

            html += tableHeadStart + nsURI + tableHeadEnd;
            // Namespaces that have no locations stay listed, marked in red, so that a namespace
            // whose last file was removed is still visible.
            if (relatedFiles == null || relatedFiles.isEmpty()) {
                html += "<FONT COLOR=\"#ff0000\"><B>No file associated</B></FONT>";
            } else {
                html += "<UL>";
                final Iterator fit = relatedFiles.entrySet().iterator();
                while (fit.hasNext()) {
                    final Map.Entry fme = (Map.Entry) fit.next();
                    final String location = (String) fme.getKey();
                    html = html + "<LI>" + location + "</LI>";
                }
                html += "</UL>";
            }
            html += (tableEnd + "<BR>");
        }
        html += docEnd;
        if (invokeLater) {
            SwingUtilities.invokeLater(new EditorPaneUpdater(editorPane, html));
        } else {
            editorPane.setText(html);
        }
    }

    /**
     * Brings the cache in line with files, then saves it. Only namespaces that are keys of files
     * are visited, so cache entries for other namespaces are left as they are.
     */
    private void updateWsdlCache() {
        if (cache == null) {
            return;
        } // we don't know how to update this cache

        final Iterator kit = files.keySet().iterator();
        while (kit.hasNext()) {
            final String nsURI = (String) kit.next();
            final Map uriEntries = (Map) files.get(nsURI);
            if (uriEntries == null) {
                continue;
            }
            final Set cacheEntries = cache.getEntries(nsURI);
            // first remove unwanted URIs
            final Iterator cit = cacheEntries.iterator();
            while (cit.hasNext()) {
                final LocationEntry le = (LocationEntry) cit.next();
                // A cached location that is no longer in this namespace's map is taken out of the
                // cache.
                if (!uriEntries.containsKey(le.getLocation())) {
                    cache.removeEntry(le);
                }
            }
            // now we add the missing URIs
            final Iterator uit = uriEntries.keySet().iterator();
            while (uit.hasNext()) {
                final String location = (String) uit.next();
                // A probe entry with no file part is used to ask whether the location is already
                // cached; whether it matches depends on LocationEntry's equality.
                final LocationEntry le = new LocationEntry(nsURI, location, null);
                if (!cacheEntries.contains(le)) {
                    try {
                        // The Definition already parsed for this location is handed to the cache.
                        // A WsdlCacheException skips only this location, and the remaining ones
                        // are still added.
                        cache.addEntry(location, (Definition) uriEntries.get(location), false);
                    } catch (final WsdlCacheException wce) {
                        continue;
                    }
                }

            }
        }
        cache.save();
    }

    private void add_actionPerformed() {
        // AddDialog shows itself as a modal dialog from its constructor, so this line returns only
        // after it closes and files already holds the new entry.
        new AddDialog(this, files);
        updateMyView(true);
    }

    private void remove_actionPerformed() {
        // Same blocking pattern as for adding: by the time the refresh runs, the chosen locations
        // are gone from files.
        new RemoveDialog(this, files);
        updateMyView(true);
    }

    private void ok_actionPerformed() {
        // The caller's map ends up holding the same per-namespace maps as files, not copies of
        // them. The cache is then updated from files.
        data.clear();
        data.putAll(files);
        updateWsdlCache();
        dispose();
    }

    private static final String definitionName = "javax.wsdl.Definition";

    private static final String partnerLinkTypeImplName = "org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkTypeImpl";

    private static Class definitionClass;

    private static Class partnerLinkTypeImplClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException kept as
     * its cause, so callers do not have to handle a checked exception.
     */
    static Class lookupClass(final String name) {
        try {
            return Class.forName(name);
        } catch (final ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Modal list of every location across all namespaces; removing a selection deletes those
     * locations from the shared files map.
     */
    private class RemoveDialog extends JDialog {

        private Map theFiles;

        /**
         * Reverse index from location to namespace URI, built once in the constructor. If the same
         * location is listed under two namespaces, only one namespace is kept, and which one
         * depends on HashMap iteration order, so removing that location affects only that
         * namespace.
         */
        private Map revertMappings;

        private JList list;

        public RemoveDialog(final JDialog owner, final Map theFiles) {
            super(owner, true);
            setName("WSDLFileLocation_RemoveDialog");
            this.theFiles = theFiles;
            revertMappings = new HashMap();
            final Iterator it = theFiles.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry me = (Map.Entry) it.next();
                final String nsURI = (String) me.getKey();
                final Map resources = (Map) me.getValue();

                // Namespaces with null or empty maps add nothing, so they never show up in the
                // list.
                if ((resources != null) && (!resources.isEmpty())) {
                    final Iterator rit = resources.entrySet().iterator();
                    while (rit.hasNext()) {
                        final Map.Entry rem = (Map.Entry) rit.next();
                        final String location = (String) rem.getKey();
                        revertMappings.put(location, nsURI);
                    }
                }
            }
            try {
                init();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        private void init() throws Exception {
            // The list is filled from a snapshot of the reverse index and is not refreshed while
            // the dialog is open.
            list = new JList(new Vector(revertMappings.keySet()));
            list.setName("WSDLFileLocation_RemoveDialog_list");
            final JScrollPane scroll = new JScrollPane(list);
            scroll.setName("WSDLFileLocation_RemoveDialog_listScroll");
            scroll.setPreferredSize(new Dimension(550, 300));
            final JButton remove = new JButton("Remove selected");
            final JButton cancel = new JButton("Cancel");
            remove.setName("WSDLFileLocation_RemoveDialog_remove");
            cancel.setName("WSDLFileLocation_RemoveDialog_cancel");
            cancel.setPreferredSize(remove.getPreferredSize());
            final JPanel buttons = new JPanel();
            buttons.setName("WSDLFileLocation_RemoveDialog_buttons");
            buttons.add(remove);
            buttons.add(cancel);
            cancel.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    cancel_actionPerformed();

                }
            });

            remove.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    remove_actionPerformed();

                }
            });

            final JPanel dialogPanel = new JPanel(new BorderLayout());
            dialogPanel.setName("WSDLFileLocation_RemoveDialog_dialogPanel");
            dialogPanel.add(scroll, BorderLayout.CENTER);
            dialogPanel.add(buttons, BorderLayout.SOUTH);
            getContentPane().add(dialogPanel);
            setTitle("Remove imported WSDL files");
            pack();
            setResizable(false);
            final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((int) dim.getWidth() / 2 - getWidth() / 2, (int) dim.getHeight() / 2 - getHeight() / 2);
            // Showing the modal dialog here blocks the constructor until the dialog is disposed.
            setVisible(true);
        }

        private void remove_actionPerformed() {
            // If nothing is selected, nothing changes and the dialog stays open.
            final Object selected[] = list.getSelectedValues();
            if ((selected != null) && (selected.length > 0)) {
                for (int i = 0; i < selected.length; i++) {
                    final String location = (String) selected[i];
                    // Each selected location is removed from the map of its namespace. The
                    // namespace key itself stays, with a possibly empty map, so the main view then
                    // marks it "No file associated".
                    final String nsURI = (String) revertMappings.get(location);
                    ((Map) theFiles.get(nsURI)).remove(location);
                }
                dispose();
            }
        }

        private void cancel_actionPerformed() {
            dispose();
        }
    }

    /**
     * Modal dialog that reads one WSDL file, local or over HTTP, and puts it into the shared files
     * map under its target namespace. A card panel switches between the file chooser, the URL form
     * and a progress panel.
     */
    private class AddDialog extends JDialog {

        private Map theFiles;

        private JPanel cards;

        /**
         * Card names used with the CardLayout of cards; each must match the name given when the
         * panel was added.
         */
        private final static String LOCAL = "LOCAL";

        private final static String REMOTE = "REMOTE";

        private final static String PROGRESS = "PROGRESS";

        private JRadioButton localButton;

        private JRadioButton networkButton;

        private JFileChooser fileChooser;

        private JTextField url;

        private JLabel progressInfos;

        private JProgressBar progressBar;

        public AddDialog(final JDialog owner, final Map theFiles) {
            super(owner, true);
            setName("WSDLFileLocation_AddDialog");
            this.theFiles = theFiles;
            try {
                init();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        private void init() throws Exception {
            final GridPanelFactory gpf = new GridPanelFactory();

            // first we create the buttons to know if we should work locally or on a
            // remote file
            localButton = new JRadioButton("local file", true);
            networkButton = new JRadioButton("network resource", false);
            localButton.setName("WSDLFileLocation_AddDialog_localButton");
            networkButton.setName("WSDLFileLocation_AddDialog_networkButton");
            localButton.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    setLocalSelected();

                }
            });

            networkButton.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    setRemoteSelected();

                }
            });

            // Grouping the two radio buttons keeps exactly one selected; add_actionPerformed uses
            // the selection to choose the loading path.
            final ButtonGroup bgroup = new ButtonGroup();
            bgroup.add(localButton);
            bgroup.add(networkButton);
            final JPanel typeButtons = new JPanel();
            typeButtons.setName("WSDLFileLocation_AddDialog_typeButtons");
            typeButtons.add(localButton);
            typeButtons.add(networkButton);
            typeButtons.setBorder(BorderFactory.createTitledBorder("File type"));

            // then we create the file chooser for local files
            fileChooser = new JFileChooser(Settings.currentDirectory);
            fileChooser.setName("WSDLFileLocation_AddDialog_fileChooser");
            // The chooser's own approve and cancel buttons are hidden; the dialog's Add button
            // reads the selected file instead.
            fileChooser.setControlButtonsAreShown(false);
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            final Filter wsdlFilter = new Filter("wsdl", "WSDL source file (*.wsdl)");
            fileChooser.addChoosableFileFilter(wsdlFilter);

            // then we create the remote URL dialog
            final JPanel remotePanel = new JPanel();
            remotePanel.setName("WSDLFileLocation_AddDialog_remotePanel");
            final JLabel urlLabel = new JLabel("URL :");
            final JLabel httpLabel = new JLabel("http://", SwingConstants.TRAILING);
            url = new JTextField(20);
            url.setName("WSDLFileLocation_AddDialog_url");
            final Component[] formTab = new Component[] { urlLabel, Box.createRigidArea(new Dimension(1, 1)), httpLabel,
                    url };
            final JPanel form = gpf.newConstrainedGridPanel(formTab, 2, 5, 5);
            form.setName("WSDLFileLocation_AddDialog_form");
            final Component[] formComp = new Component[] { Box.createVerticalGlue(), form, Box.createVerticalGlue() };
            final JPanel formPanel = gpf.newConstrainedGridPanel(formComp, 1, 0, 0);
            formPanel.setName("WSDLFileLocation_AddDialog_formPanel");

            // then the buttons to know if we should validate our choice or not
            final JButton add = new JButton("Add");
            final JButton cancel = new JButton("Cancel");
            add.setName("WSDLFileLocation_AddDialog_add");
            cancel.setName("WSDLFileLocation_AddDialog_cancel");
            add.setPreferredSize(cancel.getPreferredSize());

            add.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    add_actionPerformed();

                }
            });

            cancel.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    cancel_actionPerformed();

                }
            });

            final JPanel controlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            controlButtons.setName("WSDLFileLocation_AddDialog_controlButtons");
            controlButtons.add(add);
            controlButtons.add(cancel);

            // then we create a progress dialog + progress bar that will be used on
            // both local and remote selection
            progressInfos = new JLabel("");
            progressBar = new JProgressBar(0, 100);
            progressBar.setStringPainted(true);
            final Component[] progressComp = new Component[] { Box.createVerticalGlue(), progressInfos, progressBar,
                    Box.createVerticalGlue() };
            final JPanel progressPanel = gpf.newConstrainedGridPanel(progressComp, 1, 10, 10);

            // then the panel that will hold the fileChooser and the remote URL dialog
            cards = new JPanel(new CardLayout());
            cards.setName("WSDLFileLocation_AddDialog_cards");
            cards.add(fileChooser, LOCAL);
            cards.add(formPanel, REMOTE);
            cards.add(progressPanel, PROGRESS);
            cards.setBorder(BorderFactory.createTitledBorder("File location"));

            final Dimension fcDim = fileChooser.getPreferredSize();
            final Dimension urlDim = url.getPreferredSize();
            final Dimension progressDim = progressBar.getPreferredSize();

            // The URL field and progress bar are limited to the file chooser's preferred width, so
            // switching cards does not stretch them past the panel.
            url.setMaximumSize(new Dimension(fcDim.width, urlDim.height));
            progressBar.setMaximumSize(new Dimension(fcDim.width, progressDim.height));

            // Finally we create the dialog frame that will hold all those panels
            final Component[] locationComp = new Component[] { typeButtons, cards };
            final JPanel locationPanel = gpf.newConstrainedGridPanel(locationComp, 1, 10, 10);
            locationPanel.setName("WSDLFileLocation_AddDialog_locationPanel");

            final JPanel dialogPanel = new JPanel(new BorderLayout());
            dialogPanel.setName("WSDLFileLocation_AddDialog_dialogPanel");
            dialogPanel.add(locationPanel, BorderLayout.CENTER);
            dialogPanel.add(controlButtons, BorderLayout.SOUTH);
            getContentPane().add(dialogPanel);
            pack();
            setTitle("Add WSDL");
            setResizable(false);
            final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((int) dim.getWidth() / 2 - getWidth() / 2, (int) dim.getHeight() / 2 - getHeight() / 2);
            setVisible(true);
        }

        private void setLocalSelected() {
            final CardLayout cl = (CardLayout) (cards.getLayout());
            cl.show(cards, LOCAL);
        }

        private void setRemoteSelected() {
            final CardLayout cl = (CardLayout) (cards.getLayout());
            cl.show(cards, REMOTE);
        }

        private void add_actionPerformed() {
            try {
                // The chosen directory is saved even when no file is selected. With nothing
                // selected, or an empty URL, nothing is loaded and the dialog simply closes.
                if (localButton.isSelected()) {
                    final File selectedFile = fileChooser.getSelectedFile();
                    Settings.currentDirectory = fileChooser.getCurrentDirectory();
                    if (selectedFile != null) {
                        loadLocal(selectedFile);
                    }
                } else if (networkButton.isSelected()) {
                    final String urlString = url.getText();
                    if ((urlString != null) && (!urlString.equals(""))) {
                        loadRemote("http://" + urlString);
                    }
                }
                // The dialog closes after one attempt whether it succeeded or not; errors are
                // reported in a message box before the dialog closes.
                dispose();
            } catch (final FileNotFoundException fnfe) {
                javax.swing.JOptionPane.showMessageDialog(this, "File not found", "Error",
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                dispose();
            } catch (final java.net.MalformedURLException murle) {
                javax.swing.JOptionPane.showMessageDialog(this, murle.getMessage(), "Error",
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                dispose();
            } catch (final WSDLException we) {
                javax.swing.JOptionPane.showMessageDialog(this, we.getMessage(), "Error",
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                dispose();
            }
        }

        /**
         * Parses the document at wsdlURI with the same reader setup as the outer constructor, then
         * stores the Definition in files under its target namespace, keyed by wsdlURI. Adding the
         * same URI a second time replaces the earlier Definition. A parse failure throws before
         * files is touched.
         */
        private void loadWSDL(final String wsdlURI) throws WSDLException {
            // Progress steps 10, 40, 80 and 100 mark reader setup, before the read, after the read
            // and after the store; each update is queued on the event thread.
            setProgressInfos("Checking if the file conforms to WSDL");
            setProgressBar(10);
            final javax.wsdl.factory.WSDLFactory wsdlFactory = javax.wsdl.factory.WSDLFactory
                    .newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl");
            final WSDLReader wsdlReader = wsdlFactory.newWSDLReader();
            wsdlReader.setExtensionRegistry(wsdlFactory.newPopulatedExtensionRegistry());
            wsdlReader.setFeature("javax.wsdl.verbose", false);
            wsdlReader.setFeature("javax.wsdl.importDocuments", true);
            final ExtensionRegistry extReg = wsdlReader.getExtensionRegistry();
            final PartnerLinkTypeSerializer plts = new PartnerLinkTypeSerializer();
            extReg.registerDeserializer(WSDLFileLocation.definitionClass == null ? (WSDLFileLocation.definitionClass = WSDLFileLocation
                    .lookupClass(definitionName)) : WSDLFileLocation.definitionClass, org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkType.qName, plts);
            extReg.registerSerializer(WSDLFileLocation.definitionClass == null ? (WSDLFileLocation.definitionClass = WSDLFileLocation
                    .lookupClass(definitionName)) : WSDLFileLocation.definitionClass, org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkType.qName, plts);
            extReg.mapExtensionTypes(WSDLFileLocation.definitionClass == null ? (WSDLFileLocation.definitionClass = WSDLFileLocation
                    .lookupClass(definitionName)) : WSDLFileLocation.definitionClass, org.objectweb.zenflow.wsdl.extensions.partnerLink.PartnerLinkType.qName,
                    WSDLFileLocation.partnerLinkTypeImplClass == null ? (WSDLFileLocation.partnerLinkTypeImplClass = WSDLFileLocation
                            .lookupClass(partnerLinkTypeImplName)) : WSDLFileLocation.partnerLinkTypeImplClass);
            setProgressBar(40);
            final Definition def = wsdlReader.readWSDL(wsdlURI);
            setProgressBar(80);
            final String targetNS = def.getTargetNamespace();
            Map resources;
            // A document without a target namespace is filed under the fixed key
            // "urn:nonamespace", so every such file is grouped together.
            if (targetNS == null) {
                resources = (Map) theFiles.get("urn:nonamespace");
                if (resources == null) {
                    resources = new HashMap();
                    theFiles.put("urn:nonamespace", resources);
                }
            } else {
                resources = (Map) theFiles.get(targetNS);
                if (resources == null) {
                    resources = new HashMap();
                    theFiles.put(targetNS, resources);
                }
            }
            resources.put(wsdlURI, def);
            setProgressBar(100);
        }

        /**
         * The file is stored under the string form of its URI, for example file:/home/u/a.wsdl,
         * and this is the location later written to the cache.
         */
        private void loadLocal(final File file) throws FileNotFoundException, WSDLException {
            // reseting the progress bar and showing our progress panel
            setProgressBar(0);
            setProgressInfos("Initialization");
            final CardLayout cl = (CardLayout) (cards.getLayout());
            cl.show(cards, PROGRESS);
            // we now try to load the file
            if (file.exists()) {
                loadWSDL(file.toURI().toString());
            } else {
                throw new FileNotFoundException();
            }
        }

        private void loadRemote(final String url) throws MalformedURLException, WSDLException {
            // reseting the progress bar and showing our progress panel
            setProgressBar(0);
            setProgressInfos("Initialization");
            final CardLayout cl = (CardLayout) (cards.getLayout());
            cl.show(cards, PROGRESS);
            // we now try to load the file
            final URL theURL = new URL(url);
            loadWSDL(theURL.toString());
        }

        private void cancel_actionPerformed() {
            dispose();
        }

        /**
         * Updates are handed to SwingUtilities.invokeLater and run later on the event thread, not
         * within this call.
         */
        private void setProgressBar(final int value) {
            SwingUtilities.invokeLater(new SetProgressBar(progressBar, value));
        }

        private void setProgressInfos(final String text) {
            SwingUtilities.invokeLater(new SetJLabelText(progressInfos, text));
        }

        /**
         * Runnable that sets a fixed value on a progress bar when the event thread runs it.
         */
        private class SetProgressBar implements Runnable {

            private int value;

            private JProgressBar bar;

            public SetProgressBar(final JProgressBar bar, final int value) {
                this.bar = bar;
                this.value = value;
            }

            public void run() {
                bar.setValue(value);
            }
        }

        /**
         * Runnable that sets a fixed text on a label when the event thread runs it.
         */
        private class SetJLabelText implements Runnable {

            private String text;

            private JLabel label;

            public SetJLabelText(final JLabel label, final String text) {
                this.label = label;
                this.text = text;
            }

            public void run() {
                label.setText(text);
            }
        }
    }

    /**
     * Runnable that replaces the whole editor pane content with a prebuilt HTML page; updateMyView
     * queues it when asked to update later.
     */
    private class EditorPaneUpdater implements Runnable {

        private String htmlPage;

        private JEditorPane ep;

        public EditorPaneUpdater(final JEditorPane ep, final String htmlPage) {
            this.htmlPage = htmlPage;
            this.ep = ep;
        }

        public void run() {
            ep.setText(htmlPage);
        }
    }
}
