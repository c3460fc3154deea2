/*
 * Hosts a BPEL process in a workbench editor with three fixed pages (graphic, tree and source
 * text) plus closable snippet pages opened on demand. init loads the input file into one model
 * tree held in l_objects. A .zen file is read as a serialized object stream, and any other file is
 * parsed as BPEL text. The three main pages all repaint from that tree. Toolbar insert, move,
 * delete and clipboard actions edit the tree and end in updateProcess, which lays the tree out,
 * marks the editor dirty and reruns the syntactic check that feeds the problem markers. Leaving
 * the source page parses its text back into the tree, entering it regenerates the text, and saving
 * writes either the serialized tree or BPEL text depending on bpel_file.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.wsdl.WSDLException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CEventHandlers;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectSimple;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.COtherwise;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.bpelVisitors.BPELCodeGeneratorSWT;
import org.objectweb.zenflow.bpelVisitors.SyntacticViewer;
import org.objectweb.zenflow.dialogClasses.CCorrelationTableSWT;
import org.objectweb.zenflow.dialogClasses.CNewServiceLinkSWT;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.dialogClasses.PartnerLinksDialogSWT;
import org.objectweb.zenflow.dialogClasses.VariablesDefinitionDialogSWT;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.graphicInterface.ClipBoard;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicInterface.clipBoardViewer.ClipBoardViewerSWT;
import org.objectweb.zenflow.graphicInterface.contentOutline.MyOutline;
import org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor.CodeEditor;
import org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors.XMLNSDialog;
import org.objectweb.zenflow.graphicsUtilities.DialogMessageSWT;
import org.objectweb.zenflow.graphicsUtilities.LoadBPELCode;
import org.objectweb.zenflow.graphicsUtilities.OpenSaveFile;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphicSWT;
import org.objectweb.zenflow.myGraphicsClasses.MyDataPanelInterface;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphicsSWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.velocity.ZenflowWSDLGen;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.WsdlDialogSWT;
import org.objectweb.zenflow.wsdlVisitor.CGenerateWsdlCode;

/**
 * Besides editing, the class listens to workspace changes so it can close itself with its project,
 * and answers marker navigation from the problems view. It is also handed to the root model object
 * through setMyDataPanel and to several dialogs, so they can call the update methods further down.
 */
public class MultiPageEditor
    extends MultiPageEditorPart  implements IResourceChangeListener, IGotoMarker, MyDataPanelInterface
{

    
    /**
     * Captured when the editor object is built. Display.getCurrent returns null off the UI thread,
     * and this value is what initImageRegistry gives the shared registry.
     */
    final Display display = Display.getCurrent();
    /**
     * Static, so every editor instance shares it; the first init creates it and later inits reuse it.
     */
    public static ImageRegistry imageRegistry;
    /**
     * Kept by init and used for the shells of the BPEL loader's dialog, the WSDL dialog and the
     * snippet save prompt.
     */
    private IEditorSite site;
    /**
     * Set from outside through setContributor. pageChange and updateButtons call it without a null
     * check, so it has to be set before the first page switch or selection change.
     */
    private MultiPageEditorContributor contributor;
    /**
     * Holds cut or copied nodes between edits. Its viewer is created together with the editor.
     */
    private ClipBoard clipBoard;
 
    /**
     * Index of the page shown before the latest pageChange. pageChange reads it to tell whether
     * the user is leaving the source page, then overwrites it.
     */
    private int currentPage = 0;
 
    /** The visual and graphical editors */
    private GraphicEditor vview = null;
    private TreeEditor tview = null;

    /** The text or code editor */
    private CodeEditor cview = null;
 
    /** Navigation utilities */
    private MyOutline outline = null;
 
    /** The list of errors */
    ObjectList the_errors = new ObjectList( new Object[0][]);
    /**
     * Messages turned into info markers by updateProblemView. compileAll replaces the list with an
     * empty one at the start of every run.
     */
    ArrayList wsdl_errors = new ArrayList ();
    
    /** ArrayList of markers inserted in the error view */
    ArrayList the_markers = new ArrayList();
    
    /** Used to create different ids */
    private int nextid;
    
    /**
     * Set by every model change and cleared by findBpelSintacticErrors. While false,
     * updateProblemView rebuilds markers from the existing error table instead of walking the tree
     * again.
     */
    private boolean needs_sintactic_analisis = true;
    /**
     * Dirty flag for model edits only. isDirty also counts unsaved text in the source page.
     */
    private boolean is_dirty = false;
    /**
     * Decided once in init from the file extension (true for anything but .zen) and changed by
     * Save As. It chooses between saving through the source editor and serializing the tree.
     */
    private boolean bpel_file;
    /**
     * Message of the last failed BPEL parse, or null. While set, updateButtons turns off every
     * model action and updateProblemView shows only this message.
     */
    private String parse_exception=null;
    

    /** Complex object derived class that colects all graphics files */
    private CObjectComplex l_objects = null;
    
    /**
     * The workspace listener added here is removed again in dispose. The id counter starts at 0
     * until a file load renumbers the tree.
     */
    public MultiPageEditor() {
        super();
        clipBoard = new ClipBoard(new ClipBoardViewerSWT()); 
        nextid = 0;
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
    }

     /**
     * Creates the page 0 of the multi-page editor,
     * which contains the graphic editor.
     */
    void createPage0() {
        try {
            // The graphic page must be added first, because page index 0 is written as a literal
            // in pageChange, update, updateSelection and restorePositions.
            vview = new GraphicEditor(this);
            int index = addPage(vview, getEditorInput());
            setPageText(index, "Process");

            // Register this MultiPageEditor as DropTarget
            int ops = DND.DROP_COPY | DND.DROP_MOVE;
            // Only plug-in transfer data is accepted, for copy or move drops onto the graphic
            // page's control. The listener gets this editor to act on.
            Transfer[] transfers = new Transfer[] { PluginTransfer.getInstance() };

            DropTarget target = new DropTarget(getControl(index), ops);
            target.setTransfer(transfers);
            // Add dropListener
            target.addDropListener(new WsdlUrlDropTargetListener(this));
            
        } catch (PartInitException e) {
            ErrorDialog.openError(
                getSite().getShell(),
                "Error creating nested graphic editor",
                null,
                e.getStatus());
        }
    }

    /**
     * Creates the page 1 of the multi-page editor,
     * which contains a scheme of objects
     */
    void createPage1() {
        try {
            tview = new TreeEditor(this);
            int index = addPage(tview, getEditorInput());
            setPageText(index, "Scheme");
        } catch (PartInitException e) {
            ErrorDialog.openError(
                getSite().getShell(),
                "Error creating nested tree editor",
                null,
                e.getStatus());
        }
    }

    /**
     * Creates the page 2 of the multi-page editor,
     * which contains a source code.
     */
    void createPage2() {
        try {
            cview = new CodeEditor();
            int index = addPage(cview, getEditorInput());
            setPageText(index, "Sourcecode");
        } catch (PartInitException e) {
            ErrorDialog.openError(
                getSite().getShell(),
                "Error creating nested text editor",
                null,
                e.getStatus());
        }
    }

    /**
     * Creates the pages of the multi-page editor.
     */
    protected void createPages() {
        // Preferences are read before any page exists, so the first paint already honours the
        // visibility flags.
        initPreferences();
        // Creation order fixes page indices 0, 1 and 2, which the rest of the class uses as
        // literal numbers, for example getEditor(2) and getActivePage() == 2.
        createPage0();
        createPage1();
        createPage2();
        // A .zen input has no BPEL text behind it, so the source page is filled from the model. A
        // BPEL input's text editor already opened the file's own text.
        if (!bpel_file) {
            cview.repaint(l_objects);
        }
        setPartName(((IFileEditorInput)getEditorInput()).getFile().getName());
        // update does not touch the source page. When no page is active yet it treats index -1 as
        // the graphic page.
        this.update();
    }
   
    /** 
     * Creates a new SnippetEditor and places it in a new tab.
     */
    public void addSnippetEditorPage(CSnippet snippet)
    {
        try 
        {
            // Each snippet gets at most one tab. A second request only brings the existing tab to
            // the front.
            if (activatePageForSnippet(snippet))
            {
                return;
            }
            
            SnippetEditor editor = new SnippetEditor(this, snippet);
            String name = snippet.getDisplayString();
            int index = addPage(editor, getEditorInput());
            setPageText(index, name);
            
            // The container of a MultiPageEditorPart is a CTabFolder, and the tab that addPage
            // just created sits at index.
            CTabFolder tabs = (CTabFolder) this.getContainer();
            
            // Replace the tab with a closable one
            CTabItem oldTab = tabs.getItem(index);
            Object oldData = oldTab.getData();
            Control oldControl = oldTab.getControl();
            String oldText = oldTab.getText();
            oldTab.dispose();
            
            CTabItem newTab = new CTabItem(tabs, SWT.CLOSE, index);
            newTab.setData(oldData);
            newTab.setControl(oldControl);
            setPageText(index,oldText);
            
            setActivePage(index);
            // setActivePage switches the tab. The explicit pageChange then runs this class's page
            // refresh, which for a snippet index (3 and up) only records currentPage.
            pageChange(index);
            
            // A listener is added for every new snippet tab, so several listeners see the same
            // close event. The first one removes the page, and the isDisposed check makes the
            // others return.
            tabs.addCTabFolder2Listener(new CTabFolder2Listener()
            {
                public void minimize(CTabFolderEvent arg0)
                {
                }
                public void maximize(CTabFolderEvent arg0) 
                {
                }
                public void restore(CTabFolderEvent arg0) 
                {
                }
                public void showList(CTabFolderEvent arg0) 
                {
                }
                public void close(CTabFolderEvent e) 
                {
                    CTabItem tabItem = (CTabItem)e.item;
                    if (tabItem.isDisposed())
                    {
                        return;
                    }
                    
                    // Only snippet tabs carry a close button, so the closed item's data is taken
                    // to be a SnippetEditor.
                    SnippetEditor editor = (SnippetEditor)tabItem.getData();
                    // A dirty snippet asks yes or no. Answering no closes the tab and drops its
                    // edits.
                    if (editor.isDirty())
                    {
                   		String msg = "Save snippet changes";
               			MessageBox mb = new MessageBox(site.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
               			mb.setMessage(msg);
               			mb.setText("Save BPELJ Snippet");
               			if (mb.open() == SWT.YES) 
                        {
               				editor.doSave(null);
               			}    
                    }
                	
                    // The page is removed here instead of by the default close
                    e.doit = false;

                	// The index is looked up at close time because other snippet tabs may have
                	// been removed since this one was created. removePage then disposes the item
                	// and its nested editor.
                	CTabFolder tabs = tabItem.getParent();
                    int index = tabs.indexOf(tabItem);
                    MultiPageEditor mpe = editor.getParentEditor();
                    mpe.removePage(index);
                    
                    // Go back to the process page
                    mpe.setActivePage(0);
                    mpe.pageChange(0);
                }                
            });
        }
        catch (PartInitException e) 
        {
            ErrorDialog.openError(
                    getSite().getShell(),
                    "Error creating nested text editor",
                    null,
                    e.getStatus());
        }
    }

    /**
     * Locates the existing page for this snippet and activates it.  If no page is found,
     * return false.
     */
    private boolean activatePageForSnippet(CSnippet snippet)
    {
        // Tab index equals page index, so i goes straight to setActivePage. Snippets are matched
        // by identity, so an equal but distinct CSnippet object gets a tab of its own.
        CTabFolder tabs = (CTabFolder) this.getContainer();
        CTabItem[] items = tabs.getItems();
        for (int i = 0; i < items.length; i++) 
        {
            Object anyEditor = items[i].getData();
            if (anyEditor instanceof SnippetEditor)
            {
                SnippetEditor editor = (SnippetEditor)anyEditor;
        		CSnippet aSnippet = editor.getSnippet();
                if (aSnippet == snippet)
                {
                    setActivePage(i);
                    return true;
                }
            }
        }
        return false;
    }
    
    
    /**
     * The <code>MultiPageEditorPart</code> implementation of this 
     * <code>IWorkbenchPart</code> method disposes all nested editors.
     * Subclasses may extend.
     */
    public void dispose() {
        // Undoes the registrations made in the constructor and in init. The preference listener
        // removed here must be the same instance that init added. The nested editors are disposed
        // before the superclass disposes the part.
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
        ZenFlowPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(preferenceListener);
        vview.dispose();
        tview.dispose();
        cview.dispose();
        super.dispose();
    }

    /* (non-Javadoc)
     * Method declared on IEditorPart
     */
    public void doSave(IProgressMonitor monitor) {
        // For a BPEL file the source page holds what is written. Text edited on page 2 is first
        // parsed into the model. Otherwise pending model edits are regenerated into the text, and
        // then the nested text editor saves it.
        if (bpel_file) {
            if (this.getActivePage() == 2) {
                this.compileCode();
            }
            else {
                if (this.isDirty()) {
                    cview.repaint(l_objects);
                }
            }
            this.getEditor(2).doSave(monitor);
        }
        else { // If not a BPEL file, save as purely Zenflow
            // A .zen file is written by serializing the model straight to its file-system path,
            // outside the workspace API.
            IFile file = ((IFileEditorInput)this.getEditorInput()).getFile();
            boolean saveSuccessful = this.saveZenFile(file.getLocation().makeAbsolute().toOSString());
            if (saveSuccessful) {
                // Force workspace to register its new location
                try {
                    // Appending zero bytes through the workspace and then refreshing makes the
                    // workspace take in the file that was written around it. Failures here are
                    // ignored because the data is already on disk.
                    ByteArrayInputStream bis = new ByteArrayInputStream("".getBytes());
                    file.appendContents(bis,true,false,null);
                    bis.close();
                    file.refreshLocal(IResource.DEPTH_ZERO,null);
                } 
                catch (Exception e1) {
                }
            }
        }
        // The dirty state is cleared on both branches, including when the serializer reported
        // failure.
        setDirty(false);
    }

    /* (non-Javadoc)
     * Method declared on IEditorPart.  Asks for the destination
     * file and saves as zen or bpel depending on its extension.
     */
    public void doSaveAs() {
        Shell shell = this.getSite().getShell();
        IEditorInput input = getEditorInput();

        SaveAsDialog dialog = new SaveAsDialog(shell);
        IFile original = (input instanceof IFileEditorInput)
            ? ((IFileEditorInput) input).getFile() : null;
        if (original != null) {
            dialog.setOriginalFile(original);
        }

        dialog.create();
        // imageRegistry is filled in init, which always runs before a save can be requested.
        dialog.setTitleImage(imageRegistry.get("saveAs"));
        dialog.setMessage ("Save a ZenFlow file as a zen/bpel file as especified on file extension.\nIf no extension is especified, the same extension as original file will be used."); 
        if (dialog.open() == Window.CANCEL) {
            return;
        }
        IPath filePath = dialog.getResult();
        // getResult may still be null after OK, and nothing is saved then.
        if (filePath == null) {
            return;
        }

        // The chosen extension decides the format, compared case-insensitively. 'proc.BPEL' is
        // written as BPEL and 'proc' becomes 'proc.zen'. 'proc.txt' becomes 'proc.txt.zen',
        // because addFileExtension appends rather than replaces.
        if ("bpel".equalsIgnoreCase(filePath.getFileExtension()))
            this.saveAsBpelFile(filePath);
        else if ("zen".equalsIgnoreCase(filePath.getFileExtension()))
            this.saveAsZenFile(filePath);
        else
            this.saveAsZenFile(filePath.addFileExtension("zen"));
    }

    /*
     * Saves the object list as BPEL Name a file called as IPath
     */
    private void saveAsBpelFile(IPath filePath) {
        // For an input already handled as BPEL, the text page is first synchronised with the model
        // exactly as in doSave. Its document is then written to the new workspace file through the
        // document provider.
        if (bpel_file) {
            if (this.getActivePage() == 2) {
                this.compileCode();
            }
            else {
                if (this.isDirty()) {
                    cview.repaint(l_objects);
                }
            }
            TextEditor editor = (TextEditor)this.getEditor(2);
            IEditorInput input = getEditorInput();
            IDocumentProvider provider = editor.getDocumentProvider();
            if (provider == null) {
                return;
            }
            
            IWorkspace workspace = ResourcesPlugin.getWorkspace();
            IFile file = workspace.getRoot().getFile(filePath);
            IEditorInput newInput = new FileEditorInput(file);

            boolean success = false;
            try {
                // aboutToChange and changed bracket the write. changed sits in finally so it runs
                // whether or not saveDocument throws.
                provider.aboutToChange(newInput);
                provider.saveDocument(null, newInput, provider.getDocument(input), true);
                success = true;
            }
            catch(CoreException x) {
                IStatus status = x.getStatus();
                // A cancelled save stays silent. Any other failure opens a dialog matching the
                // status severity, and a null status is treated as an error.
                if (status == null || status.getSeverity() != IStatus.CANCEL) {
                    String title = "Error";
                    String msg = "Error saving file: \"" + filePath.toOSString() + "\"";
                    Shell shell = this.getSite().getShell();
                    if (status != null) {
                        switch (status.getSeverity()) {
                        case IStatus.INFO:
                            MessageDialog.openInformation(shell, title, msg);
                            break;
                        case IStatus.WARNING:
                            MessageDialog.openWarning(shell, title, msg);
                            break;
                        default:
                            MessageDialog.openError(shell, title, msg);
                        }
                    }
                    else {
                        MessageDialog.openError(shell, title, msg);
                    }
                }
            }
            finally {
                provider.changed(newInput);        
                if (success) {
                    // The editor input moves to the new file only after a successful write, so the
                    // getEditorInput call below already names the new file.
                    this.setInput(newInput);
                }
            }
            if (!success) {
                return;
            }
            String title = ((IFileEditorInput) getEditorInput()).getFile().getName();
            // The nested text editor is pointed at the same new file, so later doSave calls write
            // there instead of to the old one.
            editor.setInput(newInput);
            this.setPartName(title);
            this.setDirty(false);

        }
        else {
            // A .zen model saved as BPEL is turned into text by the code generator walking the
            // tree from the root. A generateCode result of 0 or less writes nothing and keeps the
            // old input.
            BPELCodeGeneratorSWT mi_generator = new BPELCodeGeneratorSWT();
            if(mi_generator.isReadyForOutput()){
                CMainObject the_root = (CMainObject)l_objects;
                int aux = the_root.generateCode(mi_generator, 0);
                if(aux> 0){
                    mi_generator.CloseFile();
                    
                    // The result of findMember for the parent path is cast to a container, so the
                    // target folder has to exist in the workspace.
                    IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( filePath.removeLastSegments(1));
                    IFile file2 = ((IContainer)resource).getFile( new Path( filePath.lastSegment()));
                    IPath fileLocation = file2.getLocation();
                    ByteArrayInputStream bis = new ByteArrayInputStream(mi_generator.toString().getBytes());

                    try {
                        // An existing file is replaced, keeping local history, and a missing one
                        // is created. On failure an error dialog appears and the editor keeps its
                        // old input and type.
                        if (file2.exists())
                            file2.setContents(bis, true, true, null);
                        else
                            file2.create(bis, true, null);
                    }
                    catch(Exception e1){
                        String buff_error = new String( "Exception ocurred saving the file.....\n")
                        + new String("File: ") + fileLocation.toOSString()
                        + new String("\n Error: ") + e1.toString();
                        new DialogMessageSWT( getSite().getShell(), "Error encountered", buff_error);
                        return;
                    } 
                    
                    IEditorInput newInput = new FileEditorInput(file2);
                    this.setInput(newInput);
                    this.setPartName(file2.getName());
                    this.setDirty(false);
                    // From now on the editor saves as BPEL, through the source page.
                    bpel_file = true;
                }
            }
        }
    }

    private void saveAsZenFile(IPath filePath) {
        // The parent folder has to exist in the workspace, because the result of findMember is
        // cast to a container before the model is serialized to the new location.
        IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember( filePath.removeLastSegments(1));
        IFile file = ((IContainer)resource).getFile( new Path( filePath.lastSegment()));
        IPath fileLocation = file.getLocation();
        IEditorInput newInput = new FileEditorInput(file);
        boolean saveSuccessful = this.saveZenFile(fileLocation.toOSString());
        if (saveSuccessful) {

            // Force workspace to register its new location
            try {
                // The parent is refreshed so the new file is known to the workspace. Zero bytes
                // are then appended through it and the file itself is refreshed. Errors in this
                // step are ignored.
                resource.refreshLocal(IResource.DEPTH_ONE,null);
                ByteArrayInputStream bis = new ByteArrayInputStream("".getBytes());
                file.appendContents(bis,true,false,null);
                bis.close();
                file.refreshLocal(IResource.DEPTH_ZERO,null);
            } 
            catch (Exception e1) {
            }
            this.setInput(newInput);
            this.setPartName(
                     ((IFileEditorInput) this.getEditorInput()).getFile().getName());
            this.setDirty(false);
            // From here on saves serialize the model, whatever type the old file had.
            if (bpel_file) {
                bpel_file = false;
            }
        }
    }

    /**
     * An editor with no model counts as a successful save with nothing written. A root that is not
     * the main process object makes the save fail.
     */
    private boolean saveZenFile(String fullPath) {
        if (l_objects == null)
            return true;
        
        if( !l_objects.getType().isMainObject())
            return false;
        
        CMainObject the_root = (CMainObject)l_objects;
        BPELGlobalData mydata = the_root.getBPELData();
        // Ids are renumbered from 0 just before writing. nextid is left as it was.
        l_objects.reOrganizeId(0);
        
        try{       
            // The stream writer's return value becomes the save result. An IOException is reported
            // in a dialog and yields false.
            return OpenSaveFile.SaveObjectListStream(fullPath,l_objects, mydata);
        }
        catch(IOException e){
            String buff_error = new String( "Exception ocurred saving the file.....\n")
            + new String("File: ") + fullPath
            + new String("\n Error: ") + e.toString();
            new DialogMessageSWT( getSite().getShell(), "Error encountered", buff_error);
            return false;
        }
    }


    /* (non-Javadoc)
     * Method declared on IGotoMarker
     */ 
    public void gotoMarker(IMarker marker) {
        // Markers are created in the same order as the rows of the_errors, so a marker's position
        // in the_markers is also its error row. Column 2 of that row is the model object at fault.
        int index = the_markers.indexOf(marker);
        CGraphObject sel = null;
        // Example: the fourth marker maps to row 3 and selects that row's object in the views. A
        // recorded parse error, or a marker that is not in the list (index -1), opens the source
        // page instead.
        if( index>=0 && !this.parseException()){
            if( index < the_errors.getNumberObjects()){
                // Simple error object or Wsdl error object
                sel = (CGraphObject)the_errors.getValueAt(index,2);
                CMainObject root = (CMainObject) l_objects;
                // Single and multiple selections are both cleared first, so the error's object
                // ends up as the only selection. A null object just leaves nothing selected.
                root.unSelect();
                root.multipleUnSelect();            
                if( sel!=null){
                    root.selectedObject(sel);
                }
                this.updateSelection();
            }
        }
        else{
            this.setActivePage(2);
        }
    }


    /**
     * This implementation of this method
     * checks that the input is an instance of <code>IFileEditorInput</code>.
     */
    public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {
        // Only workspace files are accepted, because saving, markers and the nested page inputs
        // all go through IFile.
        if (!(editorInput instanceof IFileEditorInput)) {
            throw new PartInitException("Invalid Input: Must be IFileEditorInput");
        }
        super.init(site, editorInput);
        String fileExt = ((IFileEditorInput)editorInput).getFile().getFileExtension();
        // Any extension other than zen, compared case-insensitively and including a missing one,
        // is treated as BPEL.
        bpel_file = !("zen".equalsIgnoreCase(fileExt));

        // The model is loaded here, before createPages builds the views that paint it.
        this.initImageRegistry();
        ZenFlowPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(preferenceListener);
        this.site = site;

        if (bpel_file) {
            boolean rightLoad = this.openBPelFile(
                ((IFileEditorInput)editorInput).getFile().getLocation().makeAbsolute().toFile(),
                null);
            if (rightLoad) {
                // A fresh error table is made before compileAll. compileAll is passed silent =
                // true and may reconcile WSDL locations and refresh the problem view.
                the_errors = new ObjectList(new String[0][]);
                this.compileAll(true);
            }
        }
        else {
            boolean rightLoad = this.openZenFile(
                ((IFileEditorInput)editorInput).getFile().getLocation().makeAbsolute().toFile());
            if (rightLoad) {
                the_errors = new ObjectList(new String[0][]);
                this.compileAll(true);
            }
        }
    }

    /* (non-Javadoc)
     * Method declared on EditorPart.
     */
    public boolean isSaveAsAllowed() {
        return true;
    }
    
    public IEditorPart getCurrentEditor() {
        return this.getActiveEditor();
    }

    /* (non-Javadoc)
     * Method declared on MultiPageEditorPart
     */
    protected void pageChange(int newPageIndex) {
        // When the user leaves the source page with changes, the text is parsed into the model.
        // The parse then repaints the shown page through update. Otherwise the new page simply
        // repaints from the model.
        super.pageChange(newPageIndex);
        if (newPageIndex == 0) {
            if (this.isDirty() && currentPage == 2) {
                this.compileCode();
            }
            else {
                vview.repaint(l_objects);
            }
        }
        else if (newPageIndex == 1) {
            if(this.isDirty() && currentPage == 2){
                this.compileCode();
            }
            else {
                tview.repaint(l_objects);
            }
        }
        else if(newPageIndex == 2){
            // On the source page every contributor action is disabled. The text is regenerated
            // only when there are changes and the last parse succeeded, so text that failed to
            // parse stays as typed.
            contributor.disableAll();
            if(this.isDirty() && !this.parseException()){
                cview.repaint(l_objects);
            }
        }
        // Recorded last so the checks above still see the page being left. Snippet pages (index 3
        // and up) only update this field.
        currentPage = newPageIndex;

    }

    /**
     * Only the source page is refreshed here. The graphic and tree pages are refreshed by update
     * and updateProcess.
     */
    public void refreshCurrentView() {
        switch (currentPage) {
        case 2: cview.repaint(l_objects); break;
        }
    }


    private void saveWSDL() {
        // Writes the process's own WSDL elements to the document path stored on the root, using
        // the root's WSDL namespace reference.
        CMainObject the_root = (CMainObject)l_objects;
        String relative_location = the_root.getWsdlDocument();      
        
        IPath location_path = new Path( relative_location);
        // A relative path is resolved against the editor file's folder. For a process at
        // /w/p/proc.bpel and the document 'wsdl/out.wsdl', the target is /w/p/wsdl/out.wsdl, and
        // /w/p/wsdl is created first.
        if( !location_path.isAbsolute()){
            // relative location: get the absolute path from the hosting file
            IPath the_path = ((IFileEditorInput) this.getEditorInput()).getFile().getLocation().makeAbsolute().removeLastSegments(1);
            the_path = the_path.append( relative_location);
            if( !the_path.hasTrailingSeparator()){
                // The destination directory is created when it is missing
                the_path.removeLastSegments(1).toFile().mkdirs();
            }
            location_path = the_path;
        }
        // Written only when a document is set; the project is refreshed so that the file shows in it
        if( !relative_location.equals( CDefineGraphics.NOTDEFINED) && new CGenerateWsdlCode( null,
                the_root.getWsdlNsReference(), location_path.toOSString()).writeOwnElements( the_root.getWSDLData())){
            try{
                ((IFileEditorInput) this.getEditorInput()).getFile().getProject().refreshLocal( IResource.DEPTH_INFINITE, null);
            }
            catch( CoreException e){
                e.printStackTrace();
            }
            return;
        }
        // Reached both when no document is defined and when the writer reports failure.
        MessageDialog.openError( this.getSite().getShell(), "Errors detected while creating the Wsdl File", "Invalid WSDL file, please select another file (ZenFlow -> Define XMLNS References)");
    }

    public void resourceChanged(final IResourceChangeEvent event){
        // Only pre-close events matter. The close runs through asyncExec on the UI thread, after
        // this notification has returned.
        if(event.getType() == IResourceChangeEvent.PRE_CLOSE){
            Display.getDefault().asyncExec(new Runnable(){
                public void run(){
                    IWorkbenchPage[] pages = getSite().getWorkbenchWindow().getPages();
                    for (int i = 0; i<pages.length; i++){
                        // When the project being closed contains this editor's file, each
                        // workbench page holding this input is asked to close it, with a save
                        // prompt.
                        if(((FileEditorInput)getEditorInput()).getFile().getProject().equals(event.getResource())){
                            IEditorPart editorPart = pages[i].findEditor(getEditorInput());
                            pages[i].closeEditor(editorPart,true);
                        }
                    }
                }            
            });
        }
    }


    public boolean isSintacticAnalisisRequiered(){
        return needs_sintactic_analisis;
    }

    public void setSintacticAnalisis(boolean value){
        needs_sintactic_analisis = value;
    }

    /**
     * A parse error is recorded as its message. null means the last BPEL parse succeeded or none
     * was attempted.
     */
    public boolean parseException(){
        return (parse_exception!=null);
    }

    private void setParseException(String error){
        parse_exception = error;
    }

    /**
     * With refresh set, only the source page is redrawn. The other pages rely on update.
     */
    public void setDirty(boolean dirty, boolean refresh){
        this.setDirty(dirty);
        if (refresh) {
            refreshCurrentView();
        }
    }


    /**
     * Clearing also clears the source editor's own dirty state, so isDirty can drop to false. The
     * property event fires only when the model flag actually changes, so a second setDirty(true)
     * is silent.
     */
    public void setDirty(boolean dirty) {
        if (!dirty) {
            cview.setDirty(false);
        }
        if(is_dirty!=dirty){
            is_dirty = dirty;
            this.firePropertyChange(PROP_DIRTY);
        }
    }
    
    public boolean isDirty() {
        if (cview != null) {
            // Uses non-short-circuit or, so both flags are read and either one keeps the editor
            // dirty. Before the pages exist, only the model flag counts.
            return is_dirty | cview.isDirty();
        }
        else {
            return is_dirty;
        }
    }

    /**
     * Parses BPEL into a new model. data is the source page's current text when called from
     * compileCode, and null when init loads the file.
     */
    public boolean openBPelFile( File file, String data){
        // resetAll runs first, so a failed parse leaves an empty process model in place rather
        // than the previous one.
        this.resetAll();
        
        // The length checked is that of the file on disk, also when text is passed in data. An
        // empty file returns false and keeps the empty model.
        if (file.length() <= 0)
            return false;

        BPELGlobalData mydata = new BPELGlobalData();
        LoadBPELCode myinput;
        
        myinput = new LoadBPELCode( mydata);                
        
        LoadBPELGraphicSWT bpelGraphics = new LoadBPELGraphicSWT( site.getShell());
        CObjectComplex aux1 = (CObjectComplex)myinput.openBPELFile(file,data, bpelGraphics);
        if( aux1 == null){
            // The loader's error message becomes the parse exception, which updateProblemView
            // shows as the only marker.
            this.setParseException(bpelGraphics.getError());
            return false;
        }
        
        this.setParseException(null);
        
        CMainObject aux2 = (CMainObject)aux1;
        Object [][] aux_l = aux2.getWSDLData().getCDefinitions().getDefinitionsList().getListObjects();
        for(int i=0;i<aux_l.length;i++){
            Integer b_aux = (Integer)aux_l[i][2];
            String ref = (String)aux_l[i][0];
            String loc = (String)aux_l[i][1];
            if( b_aux.intValue()!=0){
            }
            else{
            }
        }

        
        if (aux1 != null) {
            if (l_objects != null)
                this.deleteObjectList();
            l_objects = aux1;
            ((CMainObject)l_objects).setMyDataPanel(this);
            
            // Links are bound to the objects they join and ids are renumbered. If reOrganizeId
            // returns 41, the next inserted node is built with id 42 and nextid moves to 43.
            l_objects.assignObjectsToLines( l_objects);
            nextid = l_objects.reOrganizeId(0) + 1;
            CMainObject new_root = (CMainObject)l_objects;
            // The BPEL data filled in while parsing is attached to the new root, so saves and
            // dialogs read it from there.
            new_root.setBPELData(mydata);
            
            // These static canvas bounds are shared by every editor and set to the model's extent
            // plus a margin. A right margin of 600 and a bottom of 350 give 1000 by 550.
            MyGlobalDef.MAX_HORIZONTALWIDTH = (int)l_objects.getRightMargin()+400;
            MyGlobalDef.MAX_VERTICALHEIGHT = (int)l_objects.getBottom()+200;

            return true;
        }
        else {
            l_objects = null;
            return false;
        }
    }
    
    public boolean openZenFile( File file) {
        this.resetAll();
        
        if (file.length() <= 0)
            return false;
        
        // resetAll has just installed an empty model, so it is dropped here. If reading then
        // fails, the editor is left with no model and isEmpty returns true.
        if (l_objects != null)
            this.DeleteObjectList();
        
        BPELGlobalData mydata = new BPELGlobalData();
        
        CObjectComplex aux1 = null;
        try {
            aux1 = OpenSaveFile.OpenObjectListStream( file, 0, mydata);
        }
        catch(Exception e){
            String buff_error = new String( "Exception ocurred opening the file.....\n")
            + new String("File: ") + file.getName()
            + new String("\nLocalized in: ") + file.getAbsolutePath()
            + new String("\n Error: ") + e.toString();
            new DialogMessageSWT( getSite().getShell(), "Error encountered", buff_error);
            return false;
        }
        if (aux1 != null) {
            // The steps after loading match openBPelFile: link back to this editor, bind links,
            // renumber ids, attach the BPEL data and set the canvas bounds.
            l_objects = aux1;
            ((CMainObject)l_objects).setMyDataPanel(this);
            l_objects.assignObjectsToLines( l_objects);
            nextid = l_objects.reOrganizeId( 0) + 1;
            CMainObject new_root = (CMainObject)l_objects;
            new_root.setBPELData( mydata);
            
            MyGlobalDef.MAX_HORIZONTALWIDTH = (int)l_objects.getRightMargin()+400;
            MyGlobalDef.MAX_VERTICALHEIGHT = (int)l_objects.getBottom()+200;
            
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Reconciles the root's WSDL files and namespace declarations through the WSDL location
     * controller and its dialog.
     */
    public void compileAll( boolean silent) {
    	// Cleared first, so WSDL messages from a previous run are dropped.
    	this.wsdl_errors = new ArrayList ();
        if( this.isEmpty()) return;

        if( !l_objects.getType().isMainObject())
            return;

        CMainObject root = (CMainObject)l_objects;
        
        // The controller gets a frame on the active workbench window's shell, while the dialog
        // opens on this editor's shell. Both frames receive the silent flag.
        WSDLFileLocationController controller = new WSDLFileLocationController(
            new MyFrameSWT( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), silent),
            root);
        new MyFrameSWT( site.getShell(), silent).openWSDLFileLocationDialog( controller);

        // Finish root object with the data in the WSDL
        CWSDLData wsdlData = controller.getFinalWSDLData();
        // The controller's final data replaces the root's WSDL files, definitions and xmlns list,
        // whether or not anything changed.
        root.getWSDLData().replaceWsdlFiles( wsdlData);
        root.getWSDLData().setCDefinitions( wsdlData.getCDefinitions());

        // Update xmlns data
        ObjectList newXMLNSList = controller.getFinalXMLNS();
        root.getBPELData().setXmlns( newXMLNSList);

        // Only a change forces a new syntactic check and a marker refresh.
        if( controller.isModified()){
            setSintacticAnalisis( true);
            this.updateProblemView();
        }
    }

    /**
     * Leaves a fresh empty process linked back to this editor, with ids restarting at 0.
     */
    public void resetAll(){
        nextid = 0;
        l_objects = new CMainObject();
        
        ((CMainObject)l_objects).setMyDataPanel(this);
    }

    /**
     * Parses the source page's current text into the model, rather than the saved file contents.
     */
    public void compileCode(){
        if (openBPelFile(((IFileEditorInput)cview.getEditorInput()).getFile().getLocation().makeAbsolute().toFile(),
                        cview.getDocumentProvider().getDocument(cview.getEditorInput()).get())) {
            // On success the error table is reset, the WSDL data is reconciled silently and a new
            // syntactic check is requested.
            the_errors = new ObjectList(new String[0][]);
            compileAll(true);
            this.setSintacticAnalisis(true);
        }
        // update runs even after a failed parse, so the parse message reaches the problem view.
        this.update();
    }

    public void update() {
        // Refreshes the markers, the active graphic or tree view and the outline. With no model,
        // nothing happens.
        if (!this.isEmpty()) {
            updateProblemView();
            int page = getActivePage();
            switch(page) {
            // -1 means no page is active yet, as during createPages, and is handled like the
            // graphic page.
            case -1:
            case 0: vview.repaint(l_objects);
                break;
            case 1: tview.repaint(l_objects);
                break;
            }
            updateOutline();
        }
    }

    public boolean isEmpty() {
        return (l_objects == null);
    }

    /**
     * Same effect as DeleteObjectList: the editor then counts as empty.
     */
    public void deleteObjectList() {
        l_objects = null;
    }

    /**
     * Only the graphic page has stored positions to restore.
     */
    public void restorePositions(){
        if( this.getActivePage() == 0)
            vview.restorePositions();
    }
   
    public void setContributor(MultiPageEditorContributor c) {
        contributor = c;
    }

    public MultiPageEditorContributor getContributor(){
        return contributor;
    }

    public CGraphObject getSelectedObject() {
        if( this.isEmpty()) return null;
        else
            return l_objects.getSelectedObject();
    }

    /**
     * Set by updateStateObject and read by hearActivity to allow the compensate button, so
     * updateStateObject has to run first.
     */
    private boolean canInsertCompensate = false;
    public boolean hasCompensationHandler() {
        // These checks return false with no model. Otherwise they cast the root to the main
        // process object, and a non-null part means it already exists.
        if (l_objects == null)
            return false;
        return ((CMainObject)l_objects).hasCompensationHandler()!=null;
    }
    
    public boolean hasFaultHandler() {
        if (l_objects == null)
            return false;
        return ((CMainObject)l_objects).hasFaultHandler()!=null;
    }
    
    public boolean hasEventHandlers() {
        if (l_objects == null)
            return false;
        return ((CMainObject)l_objects).hasEventHandlers()!=null;
    }

    public boolean hasActivity() {
        if (l_objects == null)
            return false;
        return ((CMainObject)l_objects).hasActivity()!=null;
    }
    
    private void hearActivity(boolean value){
        // Switches all activity-insertion buttons together. Snippet also needs BPELJ to be enabled
        // in the process data, and compensate also needs canInsertCompensate.
        contributor.enableInvoke(value);
        contributor.enableReply(value);
        contributor.enableReceive(value);
        contributor.enableAssign(value);
        contributor.enableSnippet(value && ((CMainObject)l_objects).getBPELData().isBpelJEnabled());
        contributor.enableSequence(value);
        contributor.enableFlow(value);
        contributor.enableWhile(value);
        contributor.enableSwitch(value);
        contributor.enableThrow(value);
        contributor.enableTerminate(value);
        contributor.enableWait(value);
        contributor.enableEmpty(value);
        contributor.enablePick(value);
        contributor.enableScope(value);
        contributor.enableCompensate(value && canInsertCompensate);
    }
    
    /**
     * Collapses the selected object's raw type code into one of the button states 1 to 9 that
     * updateButtons switches on, and sets canInsertCompensate along the way.
     */
    private int updateStateObject( CGraphObject selected){
        // State of the object
        int state;
        
        // Get type of first object - 0 when no activity is selected
        if (selected == null) {
            state = 0;
        }
        else { 
            state = selected.getType().getType();
        }
        
        // Enable or disable Compensate button depending on whether current object is a valid insertion point for a compensate
        canInsertCompensate = (state == 19 || state == 1001 || state == 23);

        // Example: a selection with raw type 19 sets canInsertCompensate and maps to state 2, so
        // hearActivity(true) also enables compensate. Raw type 9 maps to state 4, where no
        // activity can be added.
        switch(state){
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 27: {
            state = 3;
        } break;
            
        case 9:{
            state = 4;
        } break;
            
        case 11:
        case 12:
        case 13:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 1000:
        case 1001: { // The cases where a new activity can be added
            state = 2;
        } break;
            
        case 16:{
            state = 7;
        } break;
        
        case 18:{
            state = 5;
        } break;

        case 15:
        case 1002: {
            state = 6;
        } break;

        case 10:{
            state = 8;
        } break;

        case 14:{
            state = 9;
        } break;

        // No selection (0) and any code not listed above fall into state 1, the process-level
        // state.
        case 0:
        default: {
            state = 1;
        } break;
            
        }
        
        return state;
    }
    
    /**
     * Recomputes every action's enabled state from the selection, the parts the model already has,
     * the clipboard and the multi-selection.
     */
    public void updateButtons(){
        // Update the visualization of the button according type of selected object
        // and current clipboard data.
        
        if( this.parseException()){
            // While the text does not parse, every model action stays off.
            contributor.disableAll();
            return;
        }
    
        // Get state according selected 
        int state = updateStateObject( this.getSelectedObject());
                
        // Active and desactive depending of the object
        switch( state){
        
        case 0: {
            this.hearActivity( false);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
            contributor.enableCompensationHandler( false);
            contributor.enableEventHandlers( false);
            contributor.enableSequence(true);
            contributor.enableFaultHandler(true);
            contributor.enableCatch(false);
            contributor.enableCatchAll(false);
            contributor.enableLink(false);
            contributor.enableBack(false);
            contributor.enableForward(false);
         } break; 
        
        case 1:{ // No selection or process level
            // At process level, each top-level handler can be added only while it is missing, and
            // a sequence only while the process has no activity.
            if( this.hasCompensationHandler())
                contributor.enableCompensationHandler(false);
            else
                contributor.enableCompensationHandler(true);

            if( this.hasFaultHandler())
                contributor.enableFaultHandler(false);
            else
                contributor.enableFaultHandler(true);
            
            contributor.enableEventHandlers(!hasEventHandlers());
            contributor.enableCatch( false);
            contributor.enableCatchAll( false);
            this.hearActivity(false);
            if( this.hasActivity())
                contributor.enableSequence( false);
            else
                contributor.enableSequence( true);

            contributor.enableLink(false);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
            contributor.enableBack(false);
            contributor.enableForward(false);
        } break;
        
        case 2:{ // Selected object allow Diverse - Activities - 
            // The handler containers listed here take a single activity. With one child,
            // getNObjects is 1 and all activity buttons go off. Other containers take any number
            // of activities.
            if( this.getSelectedObject().getType().isCompensationHandler()
                || this.getSelectedObject().getType().isCase()
                || this.getSelectedObject().getType().isCatch()
                || this.getSelectedObject().getType().isCatchAll()){

                this.hearActivity( ((CObjectComplex)this.getSelectedObject()).getNObjects() == 0);
             }
            else{
                this.hearActivity( true);
            }
            
            contributor.enableBack(true);
            contributor.enableForward(true);
            // Links can only be drawn inside a flow.
            contributor.enableLink(this.getSelectedObject().getType().isFlowActivity());
            
            contributor.enableOnMessage( false);
            contributor.enableFaultHandler( false);
            contributor.enableOnAlarm( false);
            contributor.enableCase( false);
            contributor.enableOtherwise(false);
            contributor.enableCompensationHandler(false);
            contributor.enableEventHandlers( false);
            contributor.enableCatch(false);
            contributor.enableCatchAll(false);
        } break;
        
        case 3:{ // Object selected allow only diverse
            this.hearActivity(false);
            contributor.enableLink(false);
            contributor.enableFaultHandler(false);
            contributor.enableCompensationHandler( false);
            contributor.enableEventHandlers( false);
            contributor.enableCatch( false);
            contributor.enableCatchAll(false);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
            contributor.enableBack(true);
            contributor.enableForward(true);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
        } break;
            
        case 4:{
            this.hearActivity(false);
            contributor.enableCompensationHandler(false);
            contributor.enableEventHandlers(false);
            contributor.enableFaultHandler(false);
            contributor.enableLink(false);
            contributor.enableCase(false);
            contributor.enableCatchAll(false);
            contributor.enableOtherwise(false);
            contributor.enableCatch(false);
            contributor.enableBack(true);
            contributor.enableForward(true);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
        } break;
 
        case 5:{ // Fault Handler selected
            this.hearActivity(false);
            contributor.enableLink(false);
            contributor.enableFaultHandler(false);
            contributor.enableCompensationHandler(false);
            contributor.enableEventHandlers(false);
            contributor.enableBack(true);
            contributor.enableForward(true);
            contributor.enableCatch(true);
            // A fault handler takes any number of catches but only one catch-all.
            contributor.enableCatchAll(((CFaultHandler)this.getSelectedObject()).hasCatchAll()==null);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
        } break;
        
        case 6:{ // Only OnMessage and OnAlarm can be added
            this.hearActivity(false);
            contributor.enableBack(true);
            contributor.enableForward(true);
            contributor.enableFaultHandler(false);
            contributor.enableCompensationHandler( false);
            contributor.enableEventHandlers(false);
            contributor.enableLink(false);
            contributor.enableCatch(false);
            contributor.enableCatchAll(false);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
            contributor.enableOnMessage(true);
            contributor.enableOnAlarm(true);
        } break;

        case 7:{ // CScope selected
            // A scope takes one activity and at most one handler of each kind.
            this.hearActivity( ((CScope)this.getSelectedObject()).hasActivity()==null);
            contributor.enableFaultHandler(((CScope)this.getSelectedObject()).hasFaultHandler()==null);
            contributor.enableCompensationHandler(((CScope)this.getSelectedObject()).hasCompensationHandler()==null);
            contributor.enableEventHandlers(((CScope)this.getSelectedObject()).hasEventHandlers()==null);
            contributor.enableBack(true);
            contributor.enableForward(true);
            contributor.enableLink(false);
            contributor.enableCatch(false);
            contributor.enableCatchAll(false);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
        } break;
        
        case 8: // CInvoke selected
            // An invoke can take one compensation handler of its own, catches, and one catch-all.
            contributor.enableCompensationHandler(((CInvoke)this.getSelectedObject()).hasCompensationHandler()==null);
            contributor.enableEventHandlers( false);
            this.hearActivity(false);
            contributor.enableCatch(true);
            contributor.enableCatchAll(((CInvoke)this.getSelectedObject()).hasCatchAll() == null);
            // Enable back and forth
            contributor.enableBack(true);
            contributor.enableForward(true);
            
            // Disable the rest
            contributor.enableFaultHandler(false);
            contributor.enableLink(false);
            contributor.enableCase(false);
            contributor.enableOtherwise(false);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);

            break;
        case 9:{ // CSwitch selected
            this.hearActivity( false);
            contributor.enableBack(true);
            contributor.enableForward(true);
            contributor.enableCase( true);
            // A switch takes any number of cases but only one otherwise.
            contributor.enableOtherwise(((CSwitchActivity)this.getSelectedObject()).hasOtherwise()==null);
            contributor.enableCompensationHandler( false);
            contributor.enableEventHandlers( false);
            contributor.enableCatch( false);
            contributor.enableCatchAll( false);
            contributor.enableFaultHandler( false);
            contributor.enableLink( false);
            contributor.enableOnMessage(false);
            contributor.enableOnAlarm(false);
        } break;
        }
        // Delete, copy and cut follow whether the clipboard sees a selection in the model. Paste
        // follows whether anything is stored.
        contributor.enableDelete( clipBoard.hasSelectedObjects( l_objects));
        contributor.enablePaste( clipBoard.hasData());
        contributor.enableCopy( clipBoard.hasSelectedObjects( l_objects));
        contributor.enableCut( clipBoard.hasSelectedObjects( l_objects));
        
        // Re-enabled if the multiselection to allow father
        if( l_objects.hasMultiSelection() && l_objects.canInsertAsFather()){
            contributor.enableInvoke( true);
            contributor.enableSequence( true);
            contributor.enableFlow( true);
            contributor.enableWhile( true);
            contributor.enableSwitch( true);
            contributor.enablePick( true);
            contributor.enableScope( true);
            contributor.enableCompensationHandler( true);
            contributor.enableFaultHandler( true);
            contributor.enableCase( true);
            contributor.enableOtherwise(true);
            contributor.enableCatch(true);
            contributor.enableCatchAll(true);
        }        
    
    }
    
    private void initPreferences(){
        // Copies the visibility preferences into static MyGlobalDef flags, which every open editor
        // shares.
        IPreferenceStore store
            = ZenFlowPlugin.getDefault().getPreferenceStore();
        // Defaults are set first, so keys that were never stored read as true.
        initializeDefaults(store);

        // The key 'viewWile' is used as is and has to match the spelling in initializeDefaults.
        MyGlobalDef.WHILE_VISIBLE = store.getBoolean("viewWile");
        MyGlobalDef.TERMINATE_VISIBLE = store.getBoolean("viewTerminate");
        MyGlobalDef.SCOPE_VISIBLE = store.getBoolean("viewScope");
        MyGlobalDef.SWITCH_VISIBLE = store.getBoolean("viewSwitch");
        MyGlobalDef.EMPTY_VISIBLE = store.getBoolean("viewEmpty");
        MyGlobalDef.FAULTHANDLER_VISIBLE = store.getBoolean("viewFault");
        MyGlobalDef.CATCH_VISIBLE = store.getBoolean("viewCatch");
        MyGlobalDef.THROW_VISIBLE = store.getBoolean("viewThrow");
        MyGlobalDef.COMPENSATIONHANDLER_VISIBLE = store.getBoolean("viewCompensation");
        MyGlobalDef.COMPENSATE_VISIBLE = store.getBoolean("viewCompensate");
        MyGlobalDef.PICK_VISIBLE = store.getBoolean("viewPick");
        MyGlobalDef.ASSIGN_VISIBLE = store.getBoolean("viewAssign");        
        MyGlobalDef.WAIT_VISIBLE = store.getBoolean("viewWait");
        MyGlobalDef.CASE_VISIBLE = store.getBoolean("viewCase");
        MyGlobalDef.INVOKE_VISIBLE = store.getBoolean("viewInvoke");
        MyGlobalDef.ONALARM_VISIBLE = store.getBoolean("viewOnAlarm");
        MyGlobalDef.ONMESSAGE_VISIBLE = store.getBoolean("viewOnMessage");
        MyGlobalDef.RECEIVE_VISIBLE = store.getBoolean("viewReceive");
        MyGlobalDef.REPLY_VISIBLE = store.getBoolean("viewReply");
        MyGlobalDef.LINK_VISIBLE = store.getBoolean("viewLinks");
        MyGlobalDef.FLOW_VISIBLE = store.getBoolean("viewFlow");
        MyGlobalDef.SEQUENCE_VISIBLE = store.getBoolean("viewSequence");
        MyGlobalDef.DISPLAY_ICONS = store.getBoolean("displayActivity");
        MyGlobalDef.ARROWS_VISIBLE = store.getBoolean("displayArrows");
        MyGlobalDef.DISPLAY_ACTIVITY_IMAGE = store.getBoolean("displayImage");
    }

    /**
     * Every flag defaults to true, so all elements are shown until the user turns them off.
     */
    public static void initializeDefaults(IPreferenceStore store) {
        store.setDefault("viewWile", true);
        store.setDefault("viewTerminate", true);
        store.setDefault("viewScope", true);
        store.setDefault("viewSwitch", true);
        store.setDefault("viewEmpty", true);
        store.setDefault("viewFault", true);
        store.setDefault("viewCatch", true);
        store.setDefault("viewThrow", true);
        store.setDefault("viewCompensation", true);
        store.setDefault("viewCompensate", true);
        store.setDefault("viewPick", true);
        store.setDefault("viewAssign", true);
        store.setDefault("viewWait", true);
        store.setDefault("viewCase", true);
        store.setDefault("viewInvoke", true);
        store.setDefault("viewOnAlarm", true);
        store.setDefault("viewOnMessage", true);
        store.setDefault("viewReceive", true);
        store.setDefault("viewReply", true);
        store.setDefault("viewLinks", true);
        store.setDefault("viewFlow", true);
        store.setDefault("viewSequence", true);
        store.setDefault("displayActivity", true);
        store.setDefault("displayArrows", true);
        store.setDefault("displayImage", true);
    }
    
    /**
     * Kept as a field so the same instance can be registered in init and removed in dispose.
     */
    IPropertyChangeListener preferenceListener = new IPropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent event) {
            // A change to 'displayActivity' repaints the tree page and shows it. Any other
            // preference change repaints the graphic page and shows that.
            if (event.getProperty().equals("displayActivity")) {
                tview.repaint(l_objects);
                setActivePage(1);
            }
            else{
                vview.repaint(l_objects);
                setActivePage(0);
            }
            
        }
    };

    /**
     * Common end of every model edit: relayout, select the new node, mark dirty, request a
     * syntactic check, then refresh the views, markers and buttons.
     */
    public void updateProcess( CGraphObject the_new_object) {
        this.Recolocate();
        // A null node, as after moves, deletes or a rejected wrap, keeps the current selection.
        if( the_new_object != null){
            // The multiple selection is cleared so the new node ends up the only selected object.
            l_objects.multipleUnSelect();
            ((CMainObject)l_objects).selectedObject( the_new_object);
        }
        this.setDirty( true);
        this.setSintacticAnalisis( true);
        this.update();
        this.updateButtons();
    }
    
    /**
     * 
     * Imports a WSDL file dropped on this MultiPageEditor and, if an
     * operation is given, creates a partner link for it.
     * 
     * @param wsdlFile - the filename to be imported
     * @param method - operation name to be used to create partnerLink
     * @param xAxis - xAxis (not used)
     * @param yAxis - yAxis (not used)
     *  
     */ 
    
    public void doDropFromIDEServiceView( String wsdlFile, String method, int xAxis, int yAxis){
        
        // An empty file name is ignored. method has to be non-null because its length is read
        // below.
        if ( (wsdlFile == null) || (wsdlFile.length() == 0)) return;
        
        if ( ! importWSDLFile( wsdlFile)) return;
        
        // The editor is marked dirty only after a successful import.
        this.setDirty( true);
        
        // If method is specified 
        if( method.length() > 0)
            createPartnerLinkWSDL( method);
    }
    
    
    private boolean importWSDLFile( String wsdlFile) {
        // Loads the dropped WSDL through the location controller, with its frame not silenced, and
        // copies the result into the root the way compileAll does.
        CMainObject root = (CMainObject)l_objects;
        
        WSDLFileLocationController controller = new WSDLFileLocationController(
            new MyFrameSWT( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), false),
            root);
        
        try {
            // Malformed URLs and WSDL parse errors are shown in a dialog and stop the import
            // before the root is updated.
            controller.loadRemote( wsdlFile);
        } catch (MalformedURLException e) {
            MessageDialog.openError(this.getSite().getShell(), "WSDL Import error", e.getMessage());
            return false;
        } catch (WSDLException e) {
            MessageDialog.openError(this.getSite().getShell(), "WSDL Import error", e.getMessage());
            return false;
        }

        // Working data is promoted to the final data before it is read below.
        controller.updateRealDataFromWorkingData();
        
        // Copy the resolved WSDL data into the process
        CWSDLData wsdlData = controller.getFinalWSDLData();
        root.getWSDLData().replaceWsdlFiles( wsdlData);
        root.getWSDLData().setCDefinitions( wsdlData.getCDefinitions());

        // Update xmlns data
        ObjectList newXMLNSList = controller.getFinalXMLNS();
        root.getBPELData().setXmlns( newXMLNSList);
		return true;
	}
    
    
	private boolean createPartnerLinkWSDL(String method) {
        // Runs the WSDL generator with the current working directory as destination. Generator
        // exceptions are printed, and true is returned either way.
        ZenflowWSDLGen zenflowWSDLGen = new ZenflowWSDLGen();
        zenflowWSDLGen.setDestinationWSDLFilesDir(new File("."));
        try {
            zenflowWSDLGen.generate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
	}
	
    /**
     * Shared insertion pattern. With a single selection, the node goes last into the selected
     * container, or into the root when nothing is selected. With a multi-selection, the node wraps
     * it: it joins the father of the first selected object, and each selected object is removed
     * from the tree and added under the new node.
     */
    public void InsertInvokeNode() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        // The id is consumed even when the wrap is later rejected, so ids can skip numbers.
        CObjectComplex new1 = new CInvoke( nextid++);
        if( !as_father){
            // The cast requires the selected object to be a complex object.
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            // should set as activity all objects in the multisequence
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            // When the selection cannot be wrapped, the node is dropped and updateProcess gets
            // null, so the selection stays as it was.
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1=null; }
        }
        this.updateProcess( new1);
    }
    
    /**
     * Receive, reply, assign, snippet, throw, terminate, wait and empty never wrap. They go into
     * the selected container, or into the root when nothing is selected.
     */
    public void InsertReceiveNode() {
        // Create the object
        CReceive new1 = new CReceive( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivityByLast( new1);
        this.updateProcess( new1);
    }
        
    public void InsertReplyNode() {
        // Create the object
        CReply new1 = new CReply( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null){
            l_objects.insertActivity( new1);
        }    
        else{
            aux.insertActivityByLast( new1);
        }
        this.updateProcess( new1);
    }
    
    public void InsertAssignNode(){
        // Create the object
        CAssign new1 = new CAssign( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivityByLast( new1);
        this.updateProcess( new1);
    }

    public void InsertSnippetNode(){
        // Create the object
        CSnippet new1 = new CSnippet( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null){
            l_objects.insertActivity( new1);
        }    
        else
            aux.insertActivityByLast( new1); // Must be the last
        this.updateProcess( new1);
    }

    public void InsertSequence(){
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CSequenceActivity( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    public void InsertFlow(){
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = (CObjectComplex) new CFlowActivity( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }
    
    public void InsertFaultHandler(){
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CFaultHandler( nextid++);
        if( !as_father){
            // Fault, compensation and event handlers, and compensate, are added with
            // insertActivity, unlike activities, which use insertActivityByLast.
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivity( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    public void InsertCompensationHandler(){
        // Create the object 
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CCompensationHandler( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivity( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }
    
    public void InsertEventHandlers(){
        // Create the object 
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CEventHandlers( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivity( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }
    
    public void InsertCatch(){
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CCatch( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    public void InsertCatchAll(){
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CCatchAll( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
              l_objects.insertActivity( new1);
            else
              aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    /**
     * The compensate button is enabled only when canInsertCompensate was true for the selection.
     */
    public void InsertCompensate(){
        // Create the object
        CObjectSimple new1 = new CCompensate( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivity( new1);
        this.updateProcess( new1);
    }
    
    public void InsertThrow() {
        // Create the object
        CObjectSimple new1 = new CThrow( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivityByLast( new1);
        this.updateProcess( new1);
    }
    
    public void InsertTerminate() {
        // Create the object
        CObjectSimple new1 = new CTerminate( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivityByLast( new1);
        this.updateProcess( new1);
    }

    public void InsertWait() {
        // Create the object
        CObjectSimple new1 = new CWait( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivityByLast( new1);
        this.updateProcess( new1);
    }
    
    public void InsertEmpty() {
        // Create the object
        CObjectSimple new1 = new CEmpty( nextid++);
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        if( aux == null)
            l_objects.insertActivity( new1);
        else
            aux.insertActivityByLast( new1);
        this.updateProcess( new1);
    }

    public void InsertPick() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CPick( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    public void InsertScope() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CScope( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }
    
    public void InsertSwitch() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CSwitchActivity( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    public void InsertWhile() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CWhileActivity( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null;}
        }
        this.updateProcess( new1);
    }

    public void InsertOnAlarm() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new COnAlarm( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            // Unlike the other wrapping inserts, no canInsertAsFather check is made. The node
            // always joins the first object's father and adopts the whole selection.
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            the_father.insertActivity( new1);
            for(int i=0;i<temp.size();i++){
                CGraphObject the_object = (CGraphObject)temp.get(i);
                l_objects.deleteObject( the_object);
                new1.insertActivity(the_object);
            }
        }
        this.updateProcess( new1);
    }

    public void InsertOnMessage() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new COnMessage( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            // Like InsertOnAlarm, this wraps the multi-selection without a canInsertAsFather
            // check.
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            the_father.insertActivity( new1);
            for(int i=0;i<temp.size();i++){
                CGraphObject the_object = (CGraphObject)temp.get(i);
                l_objects.deleteObject( the_object);
                new1.insertActivity(the_object);
            }
        }
        this.updateProcess( new1);
    }
    
    public void InsertCase() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new CCase( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null; }
        }
        this.updateProcess( new1);
    }

    public void InsertOtherwise() {
        // Create the object
        boolean as_father = l_objects.hasMultiSelection();
        CObjectComplex new1 = new COtherwise( nextid++);
        if( !as_father){
            CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
            if( aux == null)
                l_objects.insertActivity( new1);
            else
                aux.insertActivityByLast( new1);
        }
        else{
            ArrayList temp = l_objects.getMultiSelection();
            CObjectComplex the_father = l_objects.getFather((CGraphObject)temp.get(0));
            if( new1.canInsertAsFather(temp, the_father)){
                the_father.insertActivity( new1);
                for(int i=0;i<temp.size();i++){
                    CGraphObject the_object = (CGraphObject)temp.get(i);
                    l_objects.deleteObject( the_object);
                    new1.insertActivity(the_object);
                }
            }
            else{ new1 = null; }
        }
        this.updateProcess( new1);
    }
    
    public void InsertLinkLine() {
        CObjectComplex aux = (CObjectComplex)l_objects.getSelectedObject();
        // A link is added only when a flow is selected, numbered after the flow's existing links.
        // Otherwise the views refresh with nothing inserted.
        if( aux !=null && (aux instanceof CFlowActivity)){
            CLinkLine new1 = new CLinkLine( aux, nextid++, aux.countLinkLines());
            aux.insertActivity( new1);
        }
        // Actualize the views
        this.updateProcess( null);
    }

    public void MoveLeft() {
        // Needs a selected object. Its current coordinates locate it for the move.
        l_objects.moveObjectLeft(l_objects.getSelectedObject().getX(),l_objects.getSelectedObject().getY(),null,0);
        this.updateProcess( null);
    }

    public void MoveRight() {
        l_objects.moveObjectRight(l_objects.getSelectedObject().getX(),l_objects.getSelectedObject().getY(),null,0);
        this.updateProcess( null);
    }
    
    public void DeleteObject() {
        // A multi-selection deletes every member and then clears the selection. For a single
        // selection, a negative result means nothing was removed, and the views are left
        // untouched.
        if( l_objects.hasMultiSelection()){
            ArrayList the_list = l_objects.getAllMultiSelection();
            for(int i=0;i<the_list.size();i++)
                l_objects.deleteObject( (CGraphObject)the_list.get(i));
            l_objects.multipleUnSelect();
        }
        else{
            if( l_objects.getSelectedObject() == null)
                return;
            int aux = l_objects.deleteObject(l_objects.getSelectedObject());
            if( aux >= 0)  // something was deleted
                l_objects.unSelect();
            else
                return;
        }
        this.updateProcess( null);
    }
    
    public void CutObject() {
        clipBoard.cut( l_objects);
        this.updateProcess(null);
        this.updateButtons();
    }
    
    public void CopyObject() {
        clipBoard.copy( l_objects);
        this.updateProcess(null);
        this.updateButtons();
    }

    public void PasteObject() {
        // Cut and copy always refresh, but paste refreshes only when something was pasted.
        if( clipBoard.paste( l_objects)){
            this.updateProcess( null);
            this.updateButtons();
        }
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, keeping the original exception as its
     * cause.
     */
    static Class loadClass(String className){
        Class retVal = null;
        try {
            retVal = Class.forName(className);
        } 
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
        return retVal;
    }
    static Class contentOutlinePageClass;

    public Object getAdapter(Class type) {
        // The outline interface class is looked up once and cached in the static field. The
        // requested type is compared with it by identity.
        if (type == ((contentOutlinePageClass==null)
            ?((contentOutlinePageClass=
                loadClass("org.eclipse.ui.views.contentoutline.IContentOutlinePage")))
            :contentOutlinePageClass)) {
            // One outline per editor, built with the model current at its first request. Later
            // model changes reach it through updateOutline.
            if (outline == null) {
                outline = new MyOutline(this, l_objects);
            }
            return outline;
        }
        return super.getAdapter(type);
    }
    
    /* (non-Javadoc)
     * Method declared on MyDataPanelInterface
     */
    public void updateNames(){
        // The graphic page is not repainted here, only the tree or source page when it is active.
        if( !this.isEmpty()){
            if( this.getActivePage() == 1){
                tview.repaint(l_objects);
            }
            else if(this.getActivePage() == 2){
                cview.repaint(l_objects);
            }
            this.updateOutline();
            this.setSintacticAnalisis( true);
            this.updateProblemView();
        }
    }

    public void updateProperties() {
        int page = this.getActivePage();
        if(page == 1) {
            tview.repaint(l_objects);
        }
        else if(page == 2) {
            cview.repaint(l_objects);
        }
        // A property change invalidates the error table, so a new check runs before the markers
        // are rebuilt.
        this.setSintacticAnalisis( true);
        this.updateProblemView();
    }

    public void updateOperation() {
        int page = this.getActivePage();
        if(page == 0) {
            vview.repaint(l_objects);
        }
        else if(page == 1) {
            tview.repaint(l_objects);
        }
        else if(page == 2) {
            cview.repaint(l_objects);
        }
        // Same as updateProperties, but the graphic page is repainted too when it is active.
        this.setSintacticAnalisis( true);
        this.updateProblemView();
    }

   /**
    * Only redraws the selection on the graphic page, or resets it on the tree page, without a full
    * repaint. The source page is left untouched.
    */
   public void updateSelection() {
        if( !this.isEmpty()){
            int page = this.getActivePage();
            switch(page) {
            case -1:
            case 0: vview.redrawSelection(); break;
            case 1: tview.resetSelection(); break;
            }
        }
    }
    
    private void updateOutline() {
        // Nothing to do until getAdapter has built the outline.
        if (outline != null)
            outline.setInput(l_objects);
    }

    /* (non-Javadoc)
     * Method declared on MyDataPanelInterface
     */
    public void updateProblemView() {
        // With a parse error, the error table is emptied and a single error marker carries the
        // parse message. The WSDL messages are skipped.
        if( this.parseException()){
            // Do not analyze the document because has parse error
            the_errors = new ObjectList(new String[0][]);
            // the_markers has to stay aligned with the rows of the_errors for gotoMarker, so both
            // are reset together.
            the_markers.clear();
            IResource res = ((FileEditorInput)this.getEditorInput()).getFile();
            deleteMarkers(res);
            try{
                IMarker marker = res.createMarker("org.eclipse.core.resources.problemmarker");
                marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
                marker.setAttribute(IMarker.USER_EDITABLE, false);
                marker.setAttribute(IMarker.MESSAGE, parse_exception);
                the_markers.add(marker);
            }
            catch( CoreException e){
                System.out.println( "Core exception error handling markers");
                e.printStackTrace();
            }
            return; // Has parse error - should not process wsdl
        }
        IResource res = ((IFileEditorInput)this.getEditorInput()).getFile();
        deleteMarkers(res);
        the_markers.clear();
        // The tree is checked again only when flagged. Otherwise the existing rows are turned into
        // markers again.
        if( this.isSintacticAnalisisRequiered()){
            the_errors = new ObjectList(new String[0][]);
            this.findBpelSintacticErrors();            
        }
        // Rows of the_errors hold an Integer kind in column 0, the message in column 1 and the
        // model object in column 2.
        for(int i=0;i<the_errors.getNumberObjects();i++){
            Integer type = (Integer)the_errors.getValueAt(i,0);
            CGraphObject obj = (CGraphObject)the_errors.getValueAt(i,2);
            String name;
            if (obj instanceof CMainObject) {
                name =((CMainObject)obj).getBPELData().getName();
            }
            else {
                name = obj.getName();
            }
            // A missing or NOTDEFINED name falls back to '<process>' for the root, or to the
            // object's toString, so every message names something.
            if(name.length()<=0 || name.compareTo( CDefineGraphics.NOTDEFINED)==0){
                if (obj instanceof CMainObject) {
                    name = "<process>";
                }
                else {
                    name = obj.toString();
                }
            }
            int severity;
            // Kinds 2 and 4 become errors. Every other kind becomes a warning.
            switch( type.intValue()){
            case 2:
            case 4:
                severity = IMarker.SEVERITY_ERROR; 
                break;
            default :
                severity = IMarker.SEVERITY_WARNING;
            }
            try{
                IMarker marker = res.createMarker("org.eclipse.core.resources.problemmarker");
                marker.setAttribute(IMarker.SEVERITY, severity);
                marker.setAttribute(IMarker.USER_EDITABLE, false);
                // The message reads 'name: text', for example '<process>: ' followed by the row's
                // message.
                marker.setAttribute(IMarker.MESSAGE, name + ": " + the_errors.getValueAt(i,1).toString());
                the_markers.add(marker);
            }
            catch( CoreException e){
                System.out.println( "Core exception error handling markers");
                e.printStackTrace();
            }
        }
        // WSDL messages become info markers. They are not added to the_markers, so gotoMarker
        // finds no index for them and opens the source page.
        if( wsdl_errors.size()>0){
            // Should add the wsdl errors to the view
            for(int i=0;i<wsdl_errors.size() ;i++){
                try{
                    IMarker marker = res.createMarker("org.eclipse.core.resources.problemmarker");
                    marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
                    marker.setAttribute(IMarker.USER_EDITABLE, false);
                    marker.setAttribute(IMarker.MESSAGE, wsdl_errors.get(i));
                }
                catch( CoreException e){
                    System.out.println( "Core exception error handling markers");
                    e.printStackTrace();
                }
            }
        }
    }

    private void findBpelSintacticErrors() {
        // The syntactic visitor walks the tree through paint and adds rows to the_errors. Clearing
        // the flag lets later updates reuse the table until the model changes again.
        SyntacticViewer sintacticViewer = new SyntacticViewer(the_errors);         
        l_objects.paint(sintacticViewer);
        this.setSintacticAnalisis( false);
    }

    
    private void deleteMarkers( IResource res){
        try{
            // Problem markers and their subtypes on the file itself are removed. The lookup first
            // skips the delete call when there are none.
            IMarker markers[] = res.findMarkers("org.eclipse.core.resources.problemmarker", true, IResource.DEPTH_ZERO);
            if( markers.length > 0)
                res.deleteMarkers("org.eclipse.core.resources.problemmarker", true, IResource.DEPTH_ZERO);
        }
        catch( CoreException e){
            System.out.println( "Core exception error handling markers");
            e.printStackTrace();
        }
    }
    
    public void DeleteObjectList() {
        l_objects = null;
    }

    private void initImageRegistry() {
        // Shared static registry, filled by the first editor to initialise and reused by later
        // ones. It is bound to that first editor's display.
        if (imageRegistry != null) {
            return;
        }
        imageRegistry = new ImageRegistry(display);
        // Keys are the names looked up elsewhere, such as 'saveAs' in doSaveAs. The descriptors
        // come from the contributor's image lookup.
        imageRegistry.put("error", MultiPageEditorContributor.getImageDescriptor("eclipse_error_overlay.gif"));
        imageRegistry.put("warning", MultiPageEditorContributor.getImageDescriptor("eclipse_warning_overlay.gif"));
        imageRegistry.put("saveAs", MultiPageEditorContributor.getImageDescriptor("saveAs.gif"));
        imageRegistry.put("process", MultiPageEditorContributor.getImageDescriptor("process.gif"));
        imageRegistry.put("assign", MultiPageEditorContributor.getImageDescriptor("assign.gif"));
        imageRegistry.put("snippet", MultiPageEditorContributor.getImageDescriptor("snippet.gif"));
        imageRegistry.put("invoke", MultiPageEditorContributor.getImageDescriptor("invoke.gif"));
        imageRegistry.put("receive", MultiPageEditorContributor.getImageDescriptor("receive.gif"));
        imageRegistry.put("reply", MultiPageEditorContributor.getImageDescriptor("reply.gif"));
        imageRegistry.put("link", MultiPageEditorContributor.getImageDescriptor("link.gif"));
        imageRegistry.put("flow", MultiPageEditorContributor.getImageDescriptor("flow.gif"));
        imageRegistry.put("sequence", MultiPageEditorContributor.getImageDescriptor("sequence.gif"));
        imageRegistry.put("while", MultiPageEditorContributor.getImageDescriptor("while.gif"));
        imageRegistry.put("switch", MultiPageEditorContributor.getImageDescriptor("switch.gif"));
        imageRegistry.put("faultHandler", MultiPageEditorContributor.getImageDescriptor("faultHandler.gif"));
        imageRegistry.put("catch", MultiPageEditorContributor.getImageDescriptor("catch.gif"));
        imageRegistry.put("catchAll", MultiPageEditorContributor.getImageDescriptor("catchall.gif"));
        imageRegistry.put("throw", MultiPageEditorContributor.getImageDescriptor("throw.gif"));
        imageRegistry.put("compensationHandler", MultiPageEditorContributor.getImageDescriptor("compensationHandler.gif"));
        imageRegistry.put("eventHandlers", MultiPageEditorContributor.getImageDescriptor("eventHandlers.gif"));
        imageRegistry.put("compensate", MultiPageEditorContributor.getImageDescriptor("compensate.gif"));
        imageRegistry.put("pick", MultiPageEditorContributor.getImageDescriptor("pick.gif"));
        imageRegistry.put("scope", MultiPageEditorContributor.getImageDescriptor("scope.gif"));
        imageRegistry.put("terminate", MultiPageEditorContributor.getImageDescriptor("terminate.gif"));
        imageRegistry.put("empty", MultiPageEditorContributor.getImageDescriptor("empty.gif"));
        imageRegistry.put("wait", MultiPageEditorContributor.getImageDescriptor("wait.gif"));
        imageRegistry.put("case", MultiPageEditorContributor.getImageDescriptor("case.gif"));
        imageRegistry.put("otherwise", MultiPageEditorContributor.getImageDescriptor("otherwise.gif"));
        imageRegistry.put("onAlarm", MultiPageEditorContributor.getImageDescriptor("onAlarm.gif"));
        imageRegistry.put("onMessage", MultiPageEditorContributor.getImageDescriptor("onMessage.gif"));
    }

    //Metodos necesarios por la interface MyDataPanelInterface
    public void variablesPerformed() {
        // These dialog actions need a loaded model whose root is the main process object.
        // Otherwise they return without opening anything.
        if (l_objects == null)
            return;
        if (!( l_objects.getType().isMainObject())) {
            return;
        }
        CMainObject root = (CMainObject)l_objects;
        VariablesDefinitionDialogSWT dlg = new VariablesDefinitionDialogSWT( this, root.getBPELData().getVariables(), root.getWSDLData());
        dlg.open();
        return;
    }

    public void partnersPerformed() {
        if (l_objects == null)
            return;
        if (!( l_objects.getType().isMainObject())) {
            return;
        }
        CMainObject root = (CMainObject)l_objects;
        PartnerLinksDialogSWT dlg = new PartnerLinksDialogSWT(
                this,
                root.getBPELData().getPartnerLinkList(), 
                l_objects,
                root.getWSDLData());
        dlg.open();
    }

    public void correlationsPerformed() {
        if (l_objects == null)
            return;
        if (!( l_objects.getType().isMainObject())) {
            return;
        }
        CMainObject root = (CMainObject)l_objects;
        CCorrelationTableSWT dlg = new CCorrelationTableSWT(this, root.getBPELData().getCorrelationSets(), l_objects);
        dlg.open();
    }
    
    public void testWSDLfiles(){
        if (l_objects == null)
            return;
        if (!( l_objects.getType().isMainObject())) {
            return;
        }
        CMainObject root = (CMainObject)l_objects;
        WsdlDialogSWT dlg = new WsdlDialogSWT(getSite().getShell(),root.getWSDLData());
        dlg.open();
    }

    public void addWsdlElements() {
        if (l_objects == null)
            return;
        if (!( l_objects.getType().isMainObject())) {
            return;
        }
        CMainObject root = (CMainObject)l_objects;

        // The dialog works on the root directly. Its result only decides whether the WSDL file is
        // written.
        CNewServiceLinkSWT dlg = new CNewServiceLinkSWT(getSite().getShell(),root);
        int ret = dlg.open();
        // The WSDL is written only when the dialog is confirmed; in either case the source text
        // is regenerated from the model and parsed back, so no graph edit is lost.
        if(ret == Window.OK) {
            this.saveWSDL();
        }
        cview.repaint(l_objects);
        this.compileCode();
        return;
    }

    public void Recolocate() {
        // Measures every node with the graphic page's GC, then lays the tree out in a rectangle at
        // the origin sized to the measured model. The graphic page has to exist first.
        if( l_objects != null){
            l_objects.calculateDimension(new MyGraphicsSWT(vview.getGC(),Display.getCurrent()));
            l_objects.recolocate(new MyRectangle(
                    0, 0,
                    l_objects.getWidth(), l_objects.getHeight()));
        }
    }
    
    public CObjectComplex getModel() {
        return this.l_objects;
    }

    
    public void setModel(CMainObject root) {
        // Replaces the model and links it back to this editor. Views and the outline are not
        // refreshed here.
        this.l_objects = root;
        ((CMainObject)l_objects).setMyDataPanel(this);
    }
    
    public void defineXMLNS() {
        XMLNSDialog dlg = new XMLNSDialog(this);
        int ret = dlg.open();
        // On OK the namespace change counts as an edit: the editor is marked dirty, the text is
        // regenerated from the model and then parsed back, so model and text agree.
        if(ret == Window.OK){
            this.setDirty( true);
            cview.repaint( l_objects);
            this.compileCode();
        }
    }
}
