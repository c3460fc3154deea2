/*
 * Holds one editable process model (a CMainObject tree in rootObject) and shows it twice: as a
 * drawn diagram in a scrollable MyGraphicPanel and as text in a MyTextPanel. The two views sit
 * either in a bottom tab pane or in a split pane. Mouse events on the diagram are forwarded to a
 * MouseControllerAWT, which shares the same root through setRoot. Load, reset, insert and delete
 * operations replace or change the tree, then lay it out again with calculateDimension followed by
 * recolocate, mark syntactic analysis as required, and ask the parent frame to refresh. The parent
 * frame must implement InterfaceMark, because it is cast to that interface throughout.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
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
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.graphicsUtilities.LoadBPELCode;
import org.objectweb.zenflow.graphicsUtilities.OpenSaveFile;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphicAWT;
import org.objectweb.zenflow.myGraphicsClasses.MyDataPanelInterface;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphicsAWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CWSDLData;

public class MyDataPanel extends JPanel implements MyDataPanelInterface{
	/**
	 * Starts as an ObjectList built from a zero-row array, so getErrorList returns an empty list
	 * rather than null until setErrorList replaces it.
	 */
	private ObjectList the_errors=new ObjectList(new Object[0][]);
	public void setErrorList(ObjectList errors_found){
		the_errors=errors_found;	
	}
	
	/**
	 * Delegates to the mouse controller, which owns the flag; deleteObject and updateProcess set
	 * it to true after every edit.
	 */
	public boolean isSyntacticAnalisisRequiered(){
		return mouseController.isSyntacticAnalisisRequiered();
	}
	public void setSyntacticAnalisis(boolean value){
		mouseController.setSyntacticAnalisis(value);
	}
	
	public ObjectList getErrorList(){
		return the_errors;
	}
	/**
	 * Each Insert method takes nextid++, so the new node gets the current value and the counter
	 * moves on. After a load it is set to one above the value returned by reOrganizeId(0).
	 */
	private int nextid=0;//Id of the next node to be created
	/**
	 * Reset to 0 by resetAll and by each successful load; no shown code reads it.
	 */
	private int actual_level=0;
	private Frame the_father;
	private MyGraphicPanel vview;
	private MyTextPanel tview;
	private CGraphObject []clipBoard=null;
	private CMainObject rootObject=null;
	private JScrollPane scrollPane;
	
	/**
	 * Records the layout style passed to the constructor (tabbed or split).
	 */
	private int viewType;
	
	/**
	 * Created once in the constructor and kept for the panel's life; each time the model is
	 * replaced it is handed the new root through setRoot.
	 */
	private final MouseControllerAWT  mouseController;
	
	//*************Create the ddock Panel
	public MyDataPanel(Frame the_father,int type) {
		// BorderLayout lets the tab or split container, added at CENTER, fill the whole panel.
		super(new BorderLayout());
    	this.the_father=the_father;
    	setName("MyDataPanel");
    	
    	
    	//Sets the views of doc
    	tview=new MyTextPanel(the_father);
    	vview=new MyGraphicPanel(the_father);

        // The cast throws ClassCastException at construction if the frame does not implement
        // InterfaceMark.
        mouseController=new MouseControllerAWT((InterfaceMark)this.the_father,vview);
    	scrollPane=new JScrollPane(vview);
    	scrollPane.setName("MyDataPanel_scrollPane");
    	scrollPane.setWheelScrollingEnabled(true);
    	
    	//Sets the listeners
    	MyGraphicMouseListener vviewListener = new MyGraphicMouseListener();
        MyGraphicMouseMotionListener vviewMotionlistener = new MyGraphicMouseMotionListener();
        vview.addMouseListener(vviewListener);
        vview.addMouseMotionListener(vviewMotionlistener);

    	viewType=type;
    	// In TAB_VIEW the diagram goes in the "Process" tab and the text in "Scheme"; any other
    	// type builds a split pane.
    	if(type==MyGlobalDef.TAB_VIEW){
    		JTabbedPane tabbedView=new JTabbedPane(JTabbedPane.BOTTOM);
    		tabbedView.setName("MyDataPanel_tabbedView");
    		
    		tabbedView.addTab("Process",scrollPane);
    		tabbedView.addTab("Scheme",tview);
    		add(tabbedView, BorderLayout.CENTER);
    	}else{ //if not tabbed, then is splitted
    		JSplitPane splitView;
        	if (type==MyGlobalDef.SPLIT_HORIZONTAL_VIEW){
        		splitView = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        		// The divider starts 50 pixels short of half the frame width; a 1000-pixel-wide
        		// frame gives 450. The vertical case uses the height in the same way.
        		splitView.setDividerLocation(the_father.getWidth()/2-50);
        	}else{
        		splitView = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        		splitView.setDividerLocation(the_father.getHeight()/2-50);
        	}
        	
        	splitView.setDividerSize(5);
        	splitView.setLeftComponent (scrollPane);
        	splitView.setRightComponent(tview);
        	splitView.setName("MyDataPanel_splitView");
        	
        	add(splitView, BorderLayout.CENTER);
    	}

    	// Must run before the file name is set, since resetAll is what creates rootObject; without
    	// it the next lines would dereference null.
    	resetAll();
    	//Set as New_documents
        if (((InterfaceMark)the_father).getNewFiles()==0){
        	rootObject.setFileName("New Process");
        }else{
        	rootObject.setFileName("New Process "+((InterfaceMark)the_father).getNewFiles());
        }
	update();
    }	
    
    
   

    /**
     * Measures the tree with the diagram panel's graphics context, then lays it out from the
     * origin (0,0) using the width and height just computed. It also resets the mouse controller
     * to state 0. It does nothing when there is no model.
     */
    public void Recolocate(){
    	if (rootObject!=null){
			rootObject.calculateDimension(new MyGraphicsAWT(((Graphics2D)vview.getGraphics())));
			rootObject.recolocate(new MyRectangle(0,0,rootObject.getWidth(),rootObject.getHeight()));
			mouseController.setMouseState(0);
		}
    }
    
    public CMainObject getModel(){
    	return rootObject;
    }
    
	/**
	 * Links the model back to this panel so the tree can reach it.
	 */
	public void setModel(CMainObject root){
		rootObject=root;
		rootObject.setMyDataPanel(this);
	}

	 /**************** function delete_object
	  * deletes the selected object, relocates the object and repaint the screen
	  * 
	  */
	  public void deleteObject(){
		  // With a multi-selection, each selected node is deleted, the tree is laid out once, and
		  // the multi-selection is cleared. Otherwise only the single selected node is deleted,
		  // and layout and unselect run only when deleteObject returns a value of 0 or more. In
		  // every case the analysis flag is set and the parent frame refreshes its view and
		  // buttons.
		  Object obj=null;
		  if (rootObject.hasMultiSelection()){
			  //Multi delete
			  obj=null;
			  ArrayList the_list=rootObject.getAllMultiSelection();
			  for (int i=0;i<the_list.size();i++){
				  obj=(CGraphObject)the_list.get(i);
				  rootObject.deleteObject((CGraphObject)obj);
			  }
			  rootObject.calculateDimension(new MyGraphicsAWT(((Graphics2D)vview.getGraphics())));
			  rootObject.recolocate(new MyRectangle(0,0,rootObject.getWidth(),rootObject.getHeight()));
			  rootObject.multipleUnSelect();
		  }else{
			  //Single delete
			  if(rootObject.getSelectedObject()!=null)
				  if(rootObject.deleteObject(rootObject.getSelectedObject())>=0){
					  rootObject.calculateDimension(new MyGraphicsAWT(((Graphics2D)vview.getGraphics())));
					  rootObject.recolocate(new MyRectangle(0,0,rootObject.getWidth(),rootObject.getHeight()));
					  rootObject.unSelect();
				  }
		  }
		  //Required sintactic analisis
		  mouseController.setSyntacticAnalisis(true);
	  	  //update the_doc
	  	  ((InterfaceMark)the_father).update();
	  	  ((InterfaceMark)the_father).updateButtons();
	  }
	

	public MyTextPanel getTview() {
		return tview;
	}
	public MyGraphicPanel getVview() {
		return vview;
	}
	
	
	//---------------------------------Methods----------------------------------
	public boolean hasCompensationHandler(){
		// The four has* checks return false with no model; otherwise they return true when the
		// matching root lookup gives a non-null object.
		if (rootObject==null)return false;
		return (rootObject.hasCompensationHandler()!=null);
	}
	public boolean hasEventHandlers(){
		if (rootObject==null)return false;
		return (rootObject.hasEventHandlers()!=null);
	}
	public boolean hasFaultHandler(){
		if (rootObject==null)return false;
		return (rootObject.hasFaultHandler()!=null);
	}
	public boolean hasActivity(){
		if (rootObject==null)return false;
		return (rootObject.hasActivity()!=null);
	}
	
	/**
	 * Only drops the reference. isEmpty then returns true, and the null-guarded accessors below
	 * return null or false.
	 */
	public void deleteObjectList(){
		rootObject=null;
	}
	/**
	 * Returns null when there is no model, otherwise whatever the root reports as selected.
	 */
	public CGraphObject getSelectedObject(){
		if(isEmpty())return null;
		return rootObject.getSelectedObject();
	}
	/**
	 * Looks the node up by id, makes it the selection, and scrolls the diagram so that node's
	 * rectangle (position, node width and node height) becomes visible.
	 */
	public void setSelectedObjectById(int the_id){
		if(isEmpty())return;
		CGraphObject ret1=rootObject.setSelectedObjectById(the_id);
		rootObject.selectedObject(ret1);
		vview.scrollRectToVisible(new Rectangle((int)ret1.getX(),(int)ret1.getY(),ret1.getNodeWidth(),ret1.getNodeHeight()));
	}
	/**
	 * Opens the node's definition dialog with a MyFrameAWT around the parent frame and the root as
	 * context. It does nothing if no node has the id. Unlike setSelectedObjectById it does not
	 * check isEmpty, so a model must be loaded.
	 */
	public void defineNode(int the_id){
		CGraphObject ret1=rootObject.setSelectedObjectById(the_id);
		CMainObject root=getRootGraph();
		if(ret1!=null){
			ret1.defineNode(new MyFrameAWT(the_father),root);
		}
	}
	
	public boolean isEmpty(){
		return (rootObject==null);
	}
	
	public String getAbsoluteFileName(){
		if (rootObject==null)return null;
		return (rootObject.getAbsoluteFileName());
	}
	/**
	 * The panel is labelled by the model's file name, and the label is null when no model is
	 * loaded.
	 */
	public String toString(){
		if (rootObject==null)return null;
		return (rootObject.getFileName());
	}
	
	/**
	 * Each of these four BPEL/WSDL accessors returns early (null or nothing) when there is no
	 * model or the root's type does not report itself as the main object.
	 */
	public void setBPELData(BPELGlobalData the_new_data){
		if (rootObject==null)return;
		if(!rootObject.getType().isMainObject())return;
		CMainObject the_root=(CMainObject)rootObject;
		the_root.setBPELData(the_new_data);
	}
	public void setWsdlData(CWSDLData the_new_data){
		if (rootObject==null)return;
		if(!rootObject.getType().isMainObject())return;
		CMainObject the_root=(CMainObject)rootObject;
		the_root.setWsdlData(the_new_data);
	}
	public BPELGlobalData getBPELData(){
		if (rootObject==null)return null;
		if(!rootObject.getType().isMainObject())return null;
		CMainObject the_root=(CMainObject)rootObject;
		return (the_root.getBPELData());
	}
	public CWSDLData getWsdlData(){
		if (rootObject==null)return null;
		if(!rootObject.getType().isMainObject())return null;
		CMainObject the_root=(CMainObject)rootObject;
		return (the_root.getWSDLData());
	}
	
	public CMainObject getRootGraph(){
		return rootObject;
	}
	
	/**
	 * The same measure-then-lay-out pair used after every edit, without touching selection or
	 * repainting.
	 */
	public void updateGraphics(){
		rootObject.calculateDimension(new MyGraphicsAWT(((Graphics2D)vview.getGraphics())));
		rootObject.recolocate(new MyRectangle(0,0,rootObject.getWidth(),rootObject.getHeight()));
	}
	
	/**
	 * Starts an empty document: counters and mouse state back to 0, a fresh CMainObject shared
	 * with the controller and linked back to this panel, then a repaint.
	 */
	public void resetAll(){
		nextid=0;
		actual_level=0;
		mouseController.setMouseState(0);
		rootObject=new CMainObject();
		mouseController.setRoot(rootObject);
		rootObject.setMyDataPanel(this);
		update();
	}
    
   
	/**
	 * Repaints both views from the same root; if a node is selected, the diagram scrolls so it
	 * stays in view. With no model nothing is drawn.
	 */
	public void update(){
		if (!isEmpty()){
			vview.repaint(rootObject);
			tview.repaint(rootObject);
			//If has an active element, then scroll
			if (rootObject.isObjectSelected() ){
				CGraphObject aux =rootObject.getSelectedObject();
				vview.scrollRectToVisible(new  Rectangle ((int)aux.getX(),(int)aux.getY(),aux.getNodeWidth(),aux.getNodeHeight()));
			}
		}
	}
	
	/**
	 * Opens a saved process file and makes it the current model
	 * @param myparent: parent window from which it is requested
	 * @return true if the file was loaded
	 */
	public boolean openFile(InterfaceMark myparent){
  		// OpenSaveFile asks for and reads the file, filling the new BPELGlobalData it is given as
  		// a side result.
  		OpenSaveFile myinput=new OpenSaveFile();
  		BPELGlobalData mydata=new BPELGlobalData();
  		CMainObject aux1=myinput.openObjectList(myparent,0,0,mydata);
  		if(aux1!=null){
  			// The loaded tree replaces the current model; assignObjectsToLines is given the root
  			// itself, and ids are renumbered from 0 so new nodes continue after them.
  			if(rootObject!=null)deleteObjectList();
  			actual_level=0;
  			//Using hte objecr selected in the OpenFile
  			rootObject=aux1;
  			rootObject.setMyDataPanel(this);
  			rootObject.assignObjectsToLines(rootObject);
   			// For example, if reOrganizeId(0) returns 12, the next inserted node gets id 13.
   			nextid=rootObject.reOrganizeId(0)+1;
  			((CMainObject)rootObject).setBPELData(mydata);
  			
  			// The canvas limits are static globals shared by every panel: a right margin of 800
  			// gives a maximum width of 1200, and a bottom of 600 gives a maximum height of 800.
  			MyGlobalDef.MAX_HORIZONTALWIDTH=(int)rootObject.getRightMargin()+400;
  			MyGlobalDef.MAX_VERTICALHEIGHT=(int)rootObject.getBottom()+200;
  			
  			mouseController.setRoot(rootObject);
  			return true;
  		}else{
  			// On failure the current model is dropped (not kept), the user is told, and the
  			// controller is given the null root.
  			rootObject=null;
  			JOptionPane.showMessageDialog(the_father,"File couldn't be loaded");
  			mouseController.setRoot(rootObject);
  			return false;
  		}
	}
	/**
	 * Reads the BPEL file again from the current model's absolute path; a model must be loaded,
	 * because with none the path is null and new File(null) throws NullPointerException.
	 */
	public boolean  loadFile(){
  		BPELGlobalData mydata=new BPELGlobalData();
		LoadBPELCode myinput=new LoadBPELCode(mydata);
  		CMainObject aux1=myinput.openBPELFile(new File(getAbsoluteFileName()),null,new LoadBPELGraphicAWT(the_father));
  		
  		if(aux1==null){
  			return false;
  		}
		CMainObject aux2=(CMainObject)aux1;
		
		// Each row of the definitions list is read as [String, String, Integer]; a row holding
		// other types would throw ClassCastException here.
		Object [][] aux_l=aux2.getWSDLData().getCDefinitions().getDefinitionsList().getListObjects();
		for (int i=0;i<aux_l.length;i++){
			Integer b_aux=(Integer)aux_l[i][2];
			String ref1=(String)aux_l[i][0];
			String loc1=(String)aux_l[i][1];
			b_aux.intValue();
			loc1="sd";
		}
			
  		if(aux1!=null){
  			// The success path is the same as in openFile: replace the root, link it back,
  			// renumber ids, attach the BPEL data, widen the canvas limits and hand the root to the
  			// controller.
  			if(rootObject!=null)deleteObjectList();
  			actual_level=0;
  			//Using hte objecr selected in the OpenFile
  			rootObject=aux1;
  			rootObject.setMyDataPanel(this);
  			rootObject.assignObjectsToLines(rootObject);
   			nextid=rootObject.reOrganizeId(0)+1;
  			((CMainObject)rootObject).setBPELData(mydata);
  			
  			MyGlobalDef.MAX_HORIZONTALWIDTH=(int)rootObject.getRightMargin()+400;
  			MyGlobalDef.MAX_VERTICALHEIGHT=(int)rootObject.getBottom()+200;
  			mouseController.setRoot(rootObject);
  			return true;
  		}else{
  			rootObject=null;
  			mouseController.setRoot(rootObject);
  			return false;
  		}
  		
	}
	
	public boolean  openBPELFile(InterfaceMark myParent){
		BPELGlobalData myData=new BPELGlobalData();
		//Produces a file browser to select the BPEL file
		LoadBPELCode myInput=new LoadBPELCode(myData);
		// Unlike loadFile, no file is given, and the loader is built with the given parent window
		// as its frame.
		CMainObject aux1=myInput.openBPELFile(null,null,new LoadBPELGraphicAWT(myParent));
		
		if(aux1!=null){
			if(rootObject!=null)deleteObjectList();
			actual_level=0;
			//Using hte objecr selected in the OpenFile
			rootObject=aux1;
			rootObject.setMyDataPanel(this);
			rootObject.assignObjectsToLines(rootObject);
			// As in openFile, new ids start one above the value returned by renumbering from 0.
			nextid=rootObject.reOrganizeId(0)+1;
			((CMainObject)rootObject).setBPELData(myData);
			
			MyGlobalDef.MAX_HORIZONTALWIDTH=(int)rootObject.getRightMargin()+400;
			MyGlobalDef.MAX_VERTICALHEIGHT =(int)rootObject.getBottom()+200;
			
			mouseController.setRoot(rootObject);
			return true;
		}else{
			rootObject=null;
			mouseController.setRoot(rootObject);
			return false;
		}
	}

	public boolean  SaveFile(Frame myparent,BPELGlobalData mydata,CWSDLData mywsdl_data){
  		// Renumbers the node ids from 0 before writing, so the saved file carries the renumbered
  		// ids. It returns saveObjectList's result, and rootObject must not be null.
  		OpenSaveFile myinput=new OpenSaveFile();
  		rootObject.reOrganizeId(0);
  		return myinput.saveObjectList(rootObject,myparent,mydata,mywsdl_data);
	}

	
	
	//-------------------------------Options-----------------------------
	public void updateProcess(CGraphObject the_new_object){
  			// This is the common tail of every insert and move. After layout, a non-null object
  			// replaces any multi-selection as the single selection. Passing null, as failed
  			// wrapping, link insertion and moves do, leaves the selection as it is.
  			rootObject.calculateDimension(new MyGraphicsAWT(((Graphics2D)vview.getGraphics())));
  			rootObject.recolocate(new MyRectangle(0,0,rootObject.getWidth(),rootObject.getHeight()));
  			if (the_new_object!=null){
				rootObject.multipleUnSelect();
				rootObject.selectedObject(the_new_object);
  			}
  			//Required sintactic analisis
		  	mouseController.setSyntacticAnalisis(true);
		  	//update the_doc
		  	((InterfaceMark)the_father).update();
		  	((InterfaceMark)the_father).updateButtons();
	}
	//-----------------------Invoke------------------------
	public boolean InsertInvokeNode(boolean as_father){
		// The normal mode adds the node under the selection, or at the root when nothing is
		// selected. The selection must be a CObjectComplex or the cast throws. The wrapping mode
		// needs at least one multi-selected node, because it reads element 0 to find the parent.
		boolean out=true;
		CObjectComplex new1=new CInvoke(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				// On refusal the id is still used up: with nextid at 7 the rejected node takes 7,
				// and the next insert gets 8. The method returns false, and updateProcess gets
				// null.
				out=false;
				new1=null;
			}
			
		}
		updateProcess(new1);
		return out;
	}
			
	//-----------------------Receive------------------------
	public void InsertReceiveNode(){
			// Simple nodes such as this one have no wrapping mode: they go after the selected
			// complex node's contents via insertActivityByLast, or into the root when nothing is
			// selected.
			CReceive new1=new CReceive(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
			
	}
	//-----------------------Reply------------------------
	public void InsertReplyNode(){
			// Same placement rule as InsertReceiveNode, creating a CReply.
			CReply new1=new CReply(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
	}
	//-----------------------Assign------------------------
	public void InsertAssignNode(){
			// Same placement rule as InsertReceiveNode, creating a CAssign.
			CAssign new1=new CAssign(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
	}
	//-----------------------Snippet------------------------
	public void InsertSnippetNode(){
			// Same placement rule as InsertReceiveNode, creating a CSnippet.
			CSnippet new1=new CSnippet(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
	}
	//-----------------Sequence---------------------
	public boolean InsertSequence(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CSequenceActivity.
		boolean out=true;
		CObjectComplex new1=new CSequenceActivity(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//---------------------Flow---------------------
	public boolean InsertFlow(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CFlowActivity, the only
		// node type InsertLinkLine will add links to.
		boolean out=true;
		CObjectComplex new1=new CFlowActivity(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	
	//---------------------Fault Handler-----------------
	public boolean InsertFaultHandler(boolean as_father){
		// Same wrapping rule as InsertInvokeNode, but in the normal mode it is added with
		// insertActivity instead of insertActivityByLast. The compensation handler and event
		// handlers inserts below do the same.
		boolean out=true;
		CObjectComplex new1=new CFaultHandler(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivity(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//--------------------Compensation Handler-----------
	public boolean InsertCompensationHandler(boolean as_father){
		// Same as InsertFaultHandler, creating a CCompensationHandler.
		boolean out=true;
		CObjectComplex new1=new CCompensationHandler(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivity(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//--------------------EventHandlers-----------
	public boolean InsertEventHandlers(boolean as_father){
		// Same as InsertFaultHandler, creating a CEventHandlers.
		boolean out=true;
		CObjectComplex new1=new CEventHandlers(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivity(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//---------------------Catch-----------------------
	public boolean InsertCatch(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CCatch.
		boolean out=true;
		CObjectComplex new1=new CCatch(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//----------------------Catch All------------------------
	public boolean InsertCatchAll(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CCatchAll.
		boolean out=true;
		CObjectComplex new1=new CCatchAll(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	
	//----------------------Compensation------------------------
	public void InsertCompensate(){
			// Unlike the other simple nodes, it is placed with insertActivity rather than
			// insertActivityByLast when something is selected.
			CObjectSimple new1=new CCompensate(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivity(new1);
			}
		updateProcess(new1);
	}
	//----------------------Throw-----------------------------
	public void InsertThrow(){
		// Same placement rule as InsertReceiveNode, creating a CThrow.
		CObjectSimple new1=new CThrow(nextid++);
		CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
		if (aux==null){
			rootObject.insertActivity(new1);
		}else{
			aux.insertActivityByLast(new1);
		}
		updateProcess(new1);
	}
	//----------------------Terminate-----------------------------
			public void InsertTerminate(){
			// Same placement rule as InsertReceiveNode, creating a CTerminate.
			CObjectSimple new1=new CTerminate(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
	}
	//----------------------Wait-----------------------------
	public void InsertWait(){
			// Same placement rule as InsertReceiveNode, creating a CWait.
			CObjectSimple new1=new CWait(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
	}
	//----------------------Empty-----------------------------
		public void InsertEmpty(){
			// Same placement rule as InsertReceiveNode, creating a CEmpty.
			CObjectSimple new1=new CEmpty(nextid++);
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		updateProcess(new1);
	}
	//--------------------Pick---------------------
	public boolean InsertPick(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CPick.
		boolean out=true;
		CObjectComplex new1=new CPick(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//--------------------Scope---------------------
	public boolean InsertScope(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CScope.
		boolean out=true;
		CObjectComplex new1=new CScope(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//--------------------Switch---------------------
	public boolean InsertSwitch(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CSwitchActivity.
		boolean out=true;
		CObjectComplex new1=new CSwitchActivity(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//--------------------While---------------------
	public boolean InsertWhile(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CWhileActivity.
		boolean out=true;
		CObjectComplex new1=new CWhileActivity(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	//--------------------OnAlarm---------------------
	public boolean InsertOnAlarm(boolean as_father){
		// The wrapping mode here calls no canInsertAsFather check: it always moves the selected
		// nodes under the new one, so the method always returns true.
		boolean out=true;
		CObjectComplex new1=new COnAlarm(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			the_father.insertActivity(new1);
			//Delete selected elements on be
			for (int i=0;i<temp.size();i++){
				CGraphObject the_object=(CGraphObject)temp.get(i);
				rootObject.deleteObject(the_object);
				new1.insertActivity(the_object);
			}
		}
		updateProcess(new1);
		return out;
	}
	//--------------------OnMessage---------------------
	public boolean InsertOnMessage(boolean as_father){
		// Same as InsertOnAlarm, creating a COnMessage; this method also always returns true.
		boolean out=true;
		CObjectComplex new1=new COnMessage(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			the_father.insertActivity(new1);
			//Delete selected elements on be
			for (int i=0;i<temp.size();i++){
				CGraphObject the_object=(CGraphObject)temp.get(i);
				rootObject.deleteObject(the_object);
				new1.insertActivity(the_object);
			}
		}
		updateProcess(new1);
		return out;
	}
		//--------------Case---------------
	public boolean InsertCase(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a CCase.
		boolean out=true;
		CObjectComplex new1=new CCase(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
		//--------------Otherwise---------------
	public boolean InsertOtherwise(boolean as_father){
		// Same two modes and failure rule as InsertInvokeNode, creating a COtherwise.
		boolean out=true;
		CObjectComplex new1=new COtherwise(nextid++);
		if (!as_father){
			//As a normal node
			CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
			if (aux==null){
				rootObject.insertActivity(new1);
			}else{
				aux.insertActivityByLast(new1);
			}
		}else{
			//As a father of selected objects, if possible
			ArrayList temp=rootObject.getMultiSelection();
			CObjectComplex the_father=rootObject.getFather((CGraphObject)temp.get(0));
			if (new1.canInsertAsFather(temp,the_father)){
				the_father.insertActivity(new1);
				//Delete selected elements on be
				for (int i=0;i<temp.size();i++){
					CGraphObject the_object=(CGraphObject)temp.get(i);
					rootObject.deleteObject(the_object);
					new1.insertActivity(the_object);
				}
			}else{
				new1=null;
				out=false;
			}
			
		}
		updateProcess(new1);
		return out;
	}
	
	//-----------------------Insert Link-------------------------
	public boolean InsertLinkLine(){
		// A link is added only when the selection is a CFlowActivity, and only then is an id used
		// up. The link's index is the flow's current link count, so a flow holding 2 links gives
		// the new one index 2. It returns true whether or not a link was added.
		boolean out=true;
			//As a son of the select node, if possible
		CObjectComplex aux=(CObjectComplex)rootObject.getSelectedObject();
		if (aux!=null && aux instanceof CFlowActivity ){
			CLinkLine new1=new CLinkLine(aux,nextid++,aux.countLinkLines());
			aux.insertActivity(new1);
		}
		updateProcess(null);
		return out;
	}
	
	
	
	//--------------------MoveLeft--------------------------------
	public void MoveLeft(){
		// A node must be selected, since its coordinates are read directly; the move is followed
		// by a layout that keeps the current selection.
		rootObject.moveObjectLeft(rootObject.getSelectedObject().getX(),rootObject.getSelectedObject().getY(),null,0);
		updateProcess(null);
	}
	//--------------------MoveRight--------------------------------
	public void MoveRight(){
		// Same requirement and follow-up as MoveLeft, moving the other way.
		rootObject.moveObjectRight(rootObject.getSelectedObject().getX(),rootObject.getSelectedObject().getY(),null,0);
		updateProcess(null);
	}
	
     //*************MyDocsMouseMotionListener tool
    class MyGraphicMouseMotionListener extends MouseMotionAdapter {
        /**
         * Passes plain x/y coordinates so the controller does not depend on AWT event objects.
         */
        public void mouseMoved(MouseEvent e) {
        	mouseController.mouseMoved(e.getX(),e.getY());
        }
        public void mouseDragged(MouseEvent e) {
        		mouseController.mouseDragged(e.getX(),e.getY());
        }
    }
	  
	  //*************MyMouseListener tool
	  class MyGraphicMouseListener extends MouseAdapter {
	        
	        /**
	         * Pressed, released and exited events pass only coordinates (plus a left-button flag
	         * on press).
	         */
	        public void mouseReleased(MouseEvent e) {
	        	mouseController.mouseReleased(e.getX(),e.getY());
	        }
	        public void mouseExited(MouseEvent e) {
	        	mouseController.mouseExited(e.getX(),e.getY());
	        }
	        public void mouseClicked(MouseEvent e) {
	        	// A click is reduced to coordinates, left-button and right-button flags, the
	        	// Control key state, and the component clicked.
	        	mouseController.mouseClicked(e.getX(),e.getY(),e.getButton()==MouseEvent.BUTTON1,e.getButton()==MouseEvent.BUTTON3,e.isControlDown(),e.getComponent());
	        }
	        public void mousePressed(MouseEvent e) {
	      	
        		mouseController.mousePressed(e.getX(),e.getY(),e.getButton()==MouseEvent.BUTTON1);
	        }
	  }
}
