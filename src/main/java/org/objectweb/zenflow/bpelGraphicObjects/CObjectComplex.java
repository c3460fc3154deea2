/*
 * Models a container node in the diagram that owns an ordered, null-terminated array of child
 * nodes and a second anchor point (posx2, posy2), drawn as the closing counterpart of its head
 * node. Most operations walk the children recursively: hit-testing, hover and single or
 * multi-selection, lookups by id or father, insertion and deletion, moving, layout
 * (reorganizeObjects, recolocate, reduceGraph, calculateDimension), painting, and code generation
 * through a Visitor. Insertion and deletion shift entries so children stay packed from index 0,
 * and nbObjects counts them. Subclasses supply the end points of the connectors between children,
 * which findChildBeforePoint uses to locate drop gaps, and decide through canInsert(int) which
 * activity types they accept. Folding parks the children off-canvas and collapses the second
 * anchor onto the head.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public abstract class CObjectComplex extends CGraphObject{

   /**
    * setDragged, isInside and setFolded treat this as a second hit box of node size; while folded
    * it equals (posx, posy).
    */
   protected double posx2, posy2; // coordinates for the object that represents all the other 
   
   /**
    * Written by isInside to record which of the two boxes was last hit; setDragged reads it to
    * choose which anchor a drag moves.
    */
   protected boolean isSelectedLeft=true;
   /**
    * The single-selected descendant set by selectObjectPos or selectedObject; null when nothing is
    * singly selected.
    */
   private CGraphObject selected_object; 
   
   /**
    * Live children sit at indexes 0..nbObjects-1 with nulls after them; most loops here stop at
    * the first null rather than consulting nbObjects.
    */
   protected CGraphObject[] children = new CGraphObject[400];//Max number children
   /**
    * Kept in step by the insert and delete methods; reorganizeObjects divides by it, so it must
    * match the packed entries.
    */
   protected int nbObjects = 0;
   protected MyStroke mystroke;
   /**
    * Moves past each child returned by getNextObject and is repositioned only by initList.
    */
   private int firstobject = 0; // id for the initList and getNextObject
      
   protected boolean isFolded = false;
      
   public double getX() {
      return posx;
   }

   public double getY() {
      return posy;
   }

   public double getX2() {
      return posx2;
   }

   public double getY2() {
      return posy2;
   }
   
   public void setX2(double x2) {
      posx2 = x2;
   }
   
   public void setY2(double y2) {
      posy2 = y2;
   }   
   
   public void setXY(double x, double y) {
      posx = x;
      posy = y;
   }

   /**
    * Unfolded, only the anchor chosen by the last isInside hit follows the pointer; folded, both
    * anchors move together so the collapsed node stays a single box. The dragging flag is set in
    * either case.
    */
   public void setDragged(double x, double y) {
      if(!isFolded) {
         if (isSelectedLeft) {
            posx = x;
            posy = y;
         }
         else {
            posx2 = x;
            posy2 = y;
         }
      }	
      else {
         posx = x;
         posy = y;
         posx2 = x;
         posy2 = y;
      }
      setDragging(true);
    }
   
   /**
    * Spaces children evenly along the segment from head to closing anchor, child i at fraction
    * (i+1)/(nbObjects+1); e.g. posx=0, posx2=300 and two children puts them at x=100 and x=200.
    */
   public void reorganizeObjects(){
   	for(int i=0;(children[i]!=null);i++){
   		children[i].setXY(
   			posx+((posx2-posx)/(nbObjects+1))*(i+1),
 			posy+((posy2-posy)/(nbObjects+1))*(i+1));
 		// A nested container gets its closing anchor at this segment's midpoint shifted by 200
 		// right and 150 down, so it does not collapse onto its head.
 		if(children[i].isComplexNode()){
			CObjectComplex aux2 = (CObjectComplex)children[i];
			aux2.setX2( posx+((posx2-posx)/2) + 200);
			aux2.setY2( posy+((posy2-posy)/2) + 150);
 		}
   	}
   	return;
   }
   
   /**
    * Starts from the rightmost anchor plus half a node width and widens to any child's right
    * margin, recursing through nested containers.
    */
   public double getRightMargin(){
   	double max;
   	if(getX2()>getX()) max = getX2()+getNodeWidth()/2;
   	else max = getX()+getNodeWidth()/2;
   	
   	for(int i=0;(children[i]!=null);i++){
   		if(children[i].getRightMargin() > max) max = children[i].getRightMargin();
   	}
   	return max;
   }

   /**
    * Unlike getRightMargin, no width is added here; only the leftmost anchor and the children's
    * left margins count.
    */
   public double getLeftMargin(){
   	double min;
   	if(getX2()<getX()) min = getX2();
   	else min = getX();
   	if(nbObjects >0 ){
      	for(int i=0;(children[i]!=null);i++){
      		if(children[i].getLeftMargin() < min) min = children[i].getLeftMargin();
      	}
	}
   	return min;
   }
	
   public double getTop(){
   	// 10000 acts as a start value so the first child sets the minimum; the two anchors are then
   	// folded in.
   	double max_top = 10000;
   	for(int i=0;(children[i]!=null);i++){
   		if(max_top > children[i].getTop()) 
      		max_top = children[i].getTop();
   	}
   	if(posy<max_top) max_top = posy;
   	if(posy2<max_top) max_top = posy2;
   	return max_top;
   }

   public double getBottom(){
   	// Starting at 0 means the result is never negative, even if every box lies above y=0.
   	double max_bottom = 0;
	for(int i=0;(children[i]!=null);i++){
   		if(max_bottom < children[i].getBottom() )
      		max_bottom = children[i].getBottom();
   	}
   	if( posy > max_bottom ) max_bottom = posy;
	if( posy2 > max_bottom ) max_bottom = posy2;
	return max_bottom;
   }
   
   public boolean isSelectedLeft() {
      return isSelectedLeft;
   }
   
   public boolean isObjectSelected() {
   	return (selected_object != null);
   }   
   
   public CGraphObject getSelectedObject(){
   	return selected_object;
   }
   
      
   /**
    * This node's own flag is tested inside the loop, so a childless node reports false even when
    * it is itself multi-selected.
    */
   public boolean hasMultiSelection(){
   	for(int i=0;(children[i]!=null);i++){
		if(isMultiSelected() || children[i].hasMultiSelection())
			return true;
	}
	return false;
   }
   
   public ArrayList getMultiSelection(){
   			
	ArrayList<CGraphObject> the_list =  new ArrayList<CGraphObject> ();
	ArrayList temp;
   

	// A multi-selected container is returned alone, without its descendants; the main object
	// itself is never reported. An empty result is returned as null, not as an empty list.
	if(isMultiSelected() && !getType().isMainObject()){
   		the_list.add(this);
   		return the_list; 
   	}
	for(int i=0;(children[i]!=null);i++){
		temp=children[i].getMultiSelection();
		if(temp!=null)
			the_list.addAll(temp);
	}
   	
   	if(the_list.size()==0) return null;
   	else
   		return the_list;
   }
   
   /**
    * Unlike getMultiSelection, both this node and its multi-selected descendants are collected.
    */
   public ArrayList getAllMultiSelection(){
		ArrayList<CGraphObject> the_list =  new ArrayList<CGraphObject> ();
		ArrayList temp;
	   if(isMultiSelected() && !getType().isMainObject()){
	   		the_list.add(this);
	   	}
		for(int i=0;(children[i]!=null);i++){
			temp=children[i].getAllMultiSelection();
			if(temp!=null)
				the_list.addAll(temp);
		}
	   	
	   	if(the_list.size()==0) return null;
	   	else
	   		return the_list;
   }
   
   /**
    * Finds the node at the point, links included; returns false and leaves the selection untouched
    * when nothing is hit.
    */
   public boolean selectObjectPos(double x1, double y1, boolean isMultiSelect) {
   	CGraphObject a1;
   	a1=searchObject(x1,y1,true);
   	if (a1!=null){
   		
   		if(selected_object!=null){
	   		selected_object.setSelectedObject(false);
			// A previous single selection that differs from the new hit is turned into a
			// multi-selection mark, so selections accumulate.
			if(!selected_object.equals(a1)) selected_object.setMultiSelected(true);
			selected_object=null;
	   	}
	   	
	   	
   		// Multi-select toggles the hit node's mark and marks this container too once any child is
   		// marked; the hit node never becomes the single selection in this mode.
   		if(isMultiSelect){
   			a1.setMultiSelected(!a1.isMultiSelected);
			setMultiSelected( (isMultiSelected) ||  (a1.isMultiSelected));
			a1.setSelectedObject(false);
   		}
   		else{
	   		selected_object=a1;
	   		selected_object.setSelectedObject(true);
   		}
   		return true;
   	}
   	return false;
   }
   
   /**
    * Every child is asked and the last non-null match wins; when a descendant matched this
    * container deselects itself, otherwise the base class checks this node's own id.
    */
   public CGraphObject setSelectedObjectById(int the_id){
		CGraphObject ret1=null;
		CGraphObject the_return=null;
		for(int i=0;children[i]!=null;i++){
			ret1=children[i].setSelectedObjectById(the_id);
			if(ret1!=null) the_return=ret1; 
		}
		if(the_return != null){ 
			setSelectedObject(false);
			return the_return;
		}
   		return super.setSelectedObjectById(the_id);
	}
   
   /**
    * Only the single selection is cleared; multi-selection marks are handled by multipleUnSelect.
    */
   public void unSelect() {
      if (selected_object != null) {
      	selected_object.setSelectedObject(false);
      }
      selected_object=null;
      }
   /**
   *	To remove the multiselection Marks
   */
   public void multipleUnSelect(){
   	isMultiSelected=false;
	for(int i=0;(children[i]!=null);i++){
		children[i].multipleUnSelect();
	}
	
   }
   
   /**
    * Selected_Object must be non-null; the previous single selection is deselected before the new
    * one is marked.
    */
   public void selectedObject(CGraphObject Selected_Object) {
   		
   	if (getSelectedObject()!= null) {
   		getSelectedObject().setSelectedObject(false);
  	}
  	Selected_Object.setSelectedObject(true);
  	selected_object=Selected_Object;
  	}

   /**
    * Hover highlighting: a hit on this node highlights it and leaves the children alone; otherwise
    * each child is highlighted if hit, and a missed container recurses into its own children.
    */
   public void setFlagSelectByMouseMove(double x, double y){
      if(isInside((int)x,(int)y)) setSelectedObject(true);
      else{
      	setSelectedObject(false);
      	if(children!=null){
            for(int i=0;i<children.length;i++)
               if(children[i]!=null){
                  if(children[i].isInside((int)x,(int)y)){
                   	children[i].setSelectedObject(true);
                  }
                  else{
                  	children[i].setSelectedObject(false);
                  	if(children[i].isComplexNode()){
            	   		CObjectComplex aux1 = (CObjectComplex)children[i];
            	   		aux1.setFlagSelectByMouseMove(x,y);
                  	}		
                  } 
               }
      		}
    		}
      	// The single selection keeps its highlight even when the pointer is elsewhere.
      	if(selected_object!=null) selected_object.setSelectedObject(true);
   	}
   
   public boolean isComplexNode(){
   	return true;
   }
  
  
   /**
    * Drops are offered first to unfolded, non-dragged nested containers so the deepest matching
    * container takes them; with a null root the method only tests whether the drop is possible.
    */
   public boolean canInsert(double x, double y, CGraphObject toInsert, CMainObject root){
	// A link is not moved: the end being dragged is attached to the activity at the point.
	if(toInsert instanceof CLinkLine) return ((CLinkLine)toInsert).attachEnd(x,y,root!=null);
	// -1 from findChildBeforePoint means the gap before the first child, which leads to an insert
	// at index 0.
	int index=-1;
	  
	for(int i=minActivityIndex();(i<nbObjects);i++){
		CGraphObject obj = children[i];
		if(obj!= null && obj.isComplexNode()){
			if(			(! ((CObjectComplex) obj).isFolded)	 &&
					    (! obj.isDragging())                 && 
						((CObjectComplex) obj).canInsert(x,y,toInsert, root) 
				      ) return true; 
		}
	}	
	// If it´s a CMainObject, we only can with objects inside it.
	if (this instanceof CMainObject) return false;
	
	// index is the slot of the child to the left of the gap; nbObjects means the point lies in no
	// gap.
	index = findChildBeforePoint(x, y);
	if ((index < nbObjects) && canInsert(toInsert.getType().getType())){
		if (root != null) {
			int toInsertsIndex = isDescendant(toInsert, false);
			// If toInsert already sits at or before the gap, deleting it moves the left child down
			// one slot; e.g. toInsert at 1 and left child at 3: after deletion the left child is
			// at 2, so inserting at 3 lands right after it.
			if ((toInsertsIndex >= 0) && (toInsertsIndex <= index)) {
				root.deleteObject(toInsert);				
				insertActivity(toInsert, index);
			} else {
				root.deleteObject(toInsert);
				insertActivity(toInsert, index + 1);
			}
		}	
		return true;
	}
	return false;
   }
   
   /**
    * Walks the connectors between consecutive points (head to first child, child to child, last
    * child to the subclass's final point), builds a box around each and returns the left child's
    * slot for the first box holding (x, y), or nbObjects if none. Children being dragged are
    * skipped so they do not split a gap.
    */
   private int findChildBeforePoint(double x, double y) {
		int i;
		CGraphObject leftNode, rightNode;
		double leftNodeX, leftNodeY, rightNodeX, rightNodeY;
		
		leftNode = this;
		leftNodeX= getX();
		leftNodeY= getY();

		for(i=minActivityIndex();(i<=nbObjects);i++){
			if (i<nbObjects) {			
				if (children[i].isDragging()) continue;
				rightNode = children[i];
				rightNodeX= rightNode.getX();
				rightNodeY= rightNode.getY();
			}
			else {
				rightNode = this;
				rightNodeX= getFinalRightNodeX();
				rightNodeY= getFinalRightNodeY();
			}

			// Same row: the box runs from the left node's right edge to the right node, down to
			// its bottom. Same column: it runs downward. Diagonals use mid-heights; other layouts
			// keep the raw corners.
			if ((leftNodeX < rightNodeX) && 
				(Math.abs(leftNodeY - rightNodeY) < 5)) {
				// Case 1
				leftNodeX += leftNode.getNodeWidth();
				rightNodeY+= rightNode.getNodeHeight();
			} else if ((Math.abs(leftNodeX - rightNodeX) < 5) && 
				       (leftNodeY < rightNodeY)) {
				// Case 2
				leftNodeY += leftNode.getNodeHeight();
				rightNodeX+= rightNode.getNodeWidth();
			} else if ((leftNodeX < rightNodeX) && (leftNodeY < rightNodeY)) {
				// Case 3
				leftNodeX += leftNode.getNodeWidth();
				leftNodeY += (leftNode.getNodeHeight()/2);
				rightNodeY+= (rightNode.getNodeHeight()/2);
			} else if ((leftNodeX < rightNodeX) && (leftNodeY > rightNodeY)) {
				// Case 4
				leftNodeX += leftNode.getNodeWidth();
				leftNodeY += (leftNode.getNodeHeight()/2);
				rightNodeY+= (rightNode.getNodeHeight()/2);
			}
			
			// Thin boxes are widened so a straight connector can still be hit; e.g. leftX=100,
			// rightX=105 becomes 92..112.
			if (Math.abs(rightNodeX - leftNodeX) < 15) { 
				leftNodeX -= 8; rightNodeX+= 7; 
			}
			if (Math.abs(rightNodeY - leftNodeY) < 15) { 
				leftNodeY -= 10; rightNodeY+= 5; 
			}
			
			// The box may run in either direction, so both orderings of each coordinate are
			// tested.
			if (rightNodeX > leftNodeX) {
				if ((x >= leftNodeX) && (x <= rightNodeX)) {
					if (rightNodeY >= leftNodeY) {
						if ((y >= leftNodeY) && (y <= rightNodeY)) return (i-1);
					} else {
						if ((y >= rightNodeY) && (y <= leftNodeY)) return (i-1);
					}
				}
			} else {
				if ((x >= rightNodeX) && (x <= leftNodeX)) {
					if (rightNodeY >= leftNodeY) {
						if ((y >= leftNodeY) && (y <= rightNodeY)) return (i-1);
					} else {
						if ((y >= rightNodeY) && (y <= leftNodeY)) return (i-1);
					}
				}
			}
				
			// The next gap starts at the right node itself, or, for an unfolded container, at the
			// exit point the subclass reports for it.
			leftNode = rightNode;
			if (    !rightNode.isComplexNode() || 
					((CObjectComplex) rightNode).isFolded() ) {
				leftNodeX= rightNode.getX();
				leftNodeY= rightNode.getY();
			} else {
				leftNodeX= getNextLeftNodeX((CObjectComplex) rightNode);
				leftNodeY= getNextLeftNodeY((CObjectComplex) rightNode);
			}
		}
		return nbObjects;
    }

   /**
    * Prepends new1 by rippling each child one slot right, then lays the children out again; the
    * new child takes on this container's fault-handler flag.
    */
   public void insertActivity(CGraphObject new1){
   	CGraphObject aux1;
	int i;
	new1.setInsideFaultHandler(isInsideFaultHandler());
	for( i = 0; (children[i] != null); i++){
		aux1=children[i];
		children[i]=new1;
		new1=aux1;
	}
	children[i]=new1;
	nbObjects++;
	reorganizeObjects();

	return;
   }

  /**
   * Appends after the last child without any relayout, unlike the positional inserts.
   */
  public void insertActivityByLast(CGraphObject new1){
		int i;
		for( i = 0; children[i] != null; i++);
		new1.setInsideFaultHandler(isInsideFaultHandler());
		children[i]=new1;
		nbObjects++;
	}
  
  // inserts new1 at the given position, shifting the following children one place
  public void insertActivity(CGraphObject new1,int position){
   	int i;
   	CGraphObject aux1;
	// Positions at or past the end fall back to an append, which skips reorganizeObjects.
	if(position>=nbObjects) 
	{
		insertActivityByLast(new1);
		return;
	}
	
	new1.setInsideFaultHandler(isInsideFaultHandler());
	for( i = position; (children[i] != null); i++){
		aux1=children[i];
		children[i]=new1;
		new1=aux1;
	}
	children[i]=new1;
	nbObjects++;
	reorganizeObjects();
	
	return;
   }


	/**
	 * The fold toggle is a small area just right of the head box at mid-height; e.g. posx=0,
	 * posy=0, width 60 and height 30 give x 59..69 and y 10..20.
	 */
	public boolean checkFoldOperation(int x, int y){
		boolean fold = true;
		
		if ( x < posx + getNodeWidth() - 1) fold = false;
		else if ( x > posx + getNodeWidth() + 9) fold = false;
		else if ( y < posy + (getNodeHeight()/2)  - 5) fold = false;
		else if ( y > posy + (getNodeHeight()/2) + 5) fold = false;
		
		if (fold) {
			setFolded(!isFolded);
			return true;
		}
		
		// On a miss, nested containers are searched in order and the first one whose toggle is hit
		// flips and ends the search.
		for(int i=0; i<children.length; i++){			
			if (children[i]!= null && children[i] instanceof CObjectComplex) {
				if (((CObjectComplex) children[i]).checkFoldOperation(x,y)) return true;
			}
		}
		
		return false;
	}

   	/**
   	 * Tests the head box first and, when unfolded, the closing box; isSelectedLeft records which
   	 * one matched and is left as it was on a miss.
   	 */
   	public boolean isInside(int x,int y){
      	boolean left = true;
         if(x<posx) left=false;
         if(x>posx+getNodeWidth()) left=false;
         if(y<posy) left=false;
         if(y>posy+getNodeHeight()) left=false;
         
         if(left == true){
         	isSelectedLeft=true;
         	return true;
         } 
         
         if(isFolded) return left;
         
         if(x<posx2) return false;
         if(x>posx2+getNodeWidth()) return false;
         if(y< posy2) return false;
         if(y>posy2+getNodeHeight()) return false;
         isSelectedLeft = false;
         return true;
      }

   /**
    * Returns the slot within the direct parent's array, which with searchAllLevels may be a nested
    * container rather than this one; -1 when absent.
    */
   public int isDescendant(CGraphObject the_son, boolean searchAllLevels){
	for(int i=0;i<children.length;i++){
      		if(children[i]!=null){
      			if(the_son==children[i]) return i;
            		if(searchAllLevels==true){
		            if(children[i].isComplexNode()){
		            	int aux1 = -1;
		    	        CObjectComplex other1 = (CObjectComplex)children[i]; 
		            	aux1 = other1.isDescendant(the_son, searchAllLevels);
		            	if(aux1>=0) return aux1;
      				}
      			}
         	}
      	}
    	return -1;
   }
   
   /**
   *	Find the father of the object: the_object
   */
   public CObjectComplex getFather(CGraphObject the_object){
   	
   	CObjectComplex the_father=null;
   	
   	// Depth-first; returns this when a direct child equals the_object, and null when it is not
   	// found, including when the_object is this node.
   	for(int i=0;(children[i]!=null);i++){
   		if(children[i].equals(the_object)) return this;
   		if(children[i].isComplexNode()){	
   			the_father = ((CObjectComplex) children[i]).getFather(the_object);
   			if(the_father!=null) return the_father;
   		}
   	}
   	return null;
   }
   
   public boolean canInsertAsFather(ArrayList multiSelection, CGraphObject the_father){
   	return true;
   }
   
   /**
    * True only when every multi-selected object has the same father; a single selected object
    * gives true and no selection gives false.
    */
   public boolean canInsertAsFather(){
   		
   	ArrayList the_selection=getMultiSelection();
	if(the_selection == null) return false;
	
	CObjectComplex the_father1 = getFather((CGraphObject)getMultiSelection().get(0));
	for(int i=1;i<the_selection.size();i++){
		
		CObjectComplex the_father2 = getFather((CGraphObject)getMultiSelection().get(i));
		
		if(the_father1.equals(the_father2)==false) return false;
	}			
	return true;
	}   

	/**
	 * Copies the variables of the nearest enclosing CScope into vars and, when
	 * includeContainingScopes is set, keeps climbing from that scope; process-level variables from
	 * root are added once no enclosing scope remains.
	 */
	public void getVisibleVariables(CMainObject root, CGraphObject node, ObjectList vars, 
			boolean includeContainingScopes) {
		// The CScope class is resolved on first use and cached in scopeClass.
		CScope scope = (CScope) findParentOfType(root, node, 
				(scopeClass == null) ? (scopeClass = classForName("org.objectweb.zenflow.bpelGraphicObjects.CScope")) : scopeClass);
		if (scope != null) {
			includeVarsFromScope(scope.getVariables(), vars);
			if (includeContainingScopes) {
				getVisibleVariables(root, scope, vars, includeContainingScopes);
			}
		} else {
			includeVarsFromScope(root.getBPELData().getVariables(), vars);
		}		
	}
	
	/**
	 * Names already in vars are skipped; because inner scopes are copied first, an inner variable
	 * hides a same-named outer one.
	 */
	private void includeVarsFromScope(ObjectList scopeVars, ObjectList vars) {		
		if (scopeVars == null) return;
		if (scopeVars != null) {
			for (int i=0; i<scopeVars.getNumberObjects(); i++) {
				Object[] newVar = scopeVars.getRowAt(i);
				if (vars.findByName((String) newVar[0]) < 0) {
					vars.insertRow(newVar);
				}
			}
		}
	}
	
	/**
	 * Climbs fathers through root until the class matches exactly, so subclasses of type do not
	 * match; null when the top is reached.
	 */
	public CObjectComplex findParentOfType(CMainObject root, CGraphObject node, Class type) {
		CObjectComplex parent = root.getFather(node);
		
		if ((parent != null) && (parent.getClass() != type)) {
			return findParentOfType(root, parent, type);
		} else {
			return parent;
		}
	}
     
   /**
    * Assumes a single selection exists; the node's own dialog is opened through defineNode.
    */
   public void defineNodeSelected(MyFrame parent, CMainObject the_root){
   	selected_object.defineNode(parent,the_root);
   }
   
   abstract public void defineNode(MyFrame parent, CMainObject the_root);

   /**
    * Returns the backing array itself, so changes made through it change this container.
    */
   public CGraphObject[] getTheListObject(){
   	return children;
   }
   
   public int getNObjects(){
   	return nbObjects;
   }

   public MyStroke getStroke(){
   		return mystroke;
   }

  public boolean isFolded() {
      return isFolded;
   }

   /**
    * Folding collapses the closing anchor onto the head and parks every non-link child, and a
    * nested container's closing anchor, at -1000; unfolding only clears the flag, and positions
    * come back with a later layout such as recolocate.
    */
   public void setFolded(boolean fld) {
      isFolded = fld;
	  if (isFolded) {
		posx2 = posx;
	    posy2 = posy;
		for(int i=0; i<children.length; i++){
			if (children[i] != null && !(children[i] instanceof CLinkLine)) {
				children[i].setXY(-1000, -1000);
					if (children[i] instanceof CObjectComplex) {
						((CObjectComplex) children[i]).setX2(-1000);
						((CObjectComplex) children[i]).setY2(-1000);
				}
			}
		}
	  }
   }

   	/**
   	 * Returns this node if hit and visible, else the first visible child hit in slot order, else
   	 * recurses depth-first; alsolines=false skips link children.
   	 */
   	public CGraphObject searchObject(double x,double y,boolean alsolines){
   		CGraphObject aux2;
		if(isInside((int)x,(int)y) && isVisible()) return this;
	   	for(int i=0;i<children.length;i++){
	   		if((!alsolines) && (children[i] instanceof CLinkLine)) continue;
			if( children[i]!=null ){
		   		// A hidden child is not returned but its descendants are still searched.
		   		if(children[i].isInside((int)x,(int)y) && (children[i].isVisible() ) ) return children[i];
		   		if(children[i].isComplexNode()){
		   			CObjectComplex aux1 = (CObjectComplex)children[i];
		   			aux2 = aux1.searchObject(x,y,alsolines);
		   			if(aux2!=null) return aux2;
		   		}
			}
	   	}
	   	return null;
   	}
   	
   	/**
   	*	returns the object_list witch the cgraphobject or it's father o1 is
   	*/
   	public CObjectComplex getListObject(CGraphObject o1){
   		// Matches by id, not by reference, so another object sharing o1's id also matches.
   		for(int i=0;i<children.length;i++){
			if(children[i]!=null ){
	   			if(children[i].getID_Object()==o1.getID_Object()) 
	   				return this;
		   		if(children[i].isComplexNode()){
		   			CObjectComplex aux1 = (CObjectComplex)children[i];
		   			CObjectComplex list1 = aux1.getListObject(o1);
		   			if(list1!=null) return list1; 
		   		}
			}
	   	}
   		return null;
   	}
   	/**
   	*	returns the object_list in witch the cgraphobject or it's father the Selected_Object is
   	*/
   	public CObjectComplex getSelectedObjectList(){
   		// Requires a single selection; like getListObject it matches by id.
   		for(int i=0;i<children.length;i++){
			if(children[i]!=null ){
	   			if(children[i].getID_Object()==selected_object.getID_Object()) 
	   				return this;
		   		if(children[i].isComplexNode()){
		   			CObjectComplex aux1 = (CObjectComplex)children[i];
		   			CObjectComplex list1 = aux1.getListObject(selected_object);
		   			if(list1!=null) return list1; 
		   		}
			}
	   	}
   		return null;
   	}
   	
   	
   	
   	/**
   	*	initializes the getNextObject operation
   	*/
   	public void initList(){
   		// Moves the cursor to the first occupied slot; i=children.length ends the loop. With no
   		// children the cursor keeps its old value.
   		for(int i=0;i<children.length;i++){
			if(children[i]!=null ){
				firstobject=i;
				i=children.length;
			}
	   	}
   		return;
   	}
   	
   	/**
   	*	returns the next of the children list
   	*/
   	
   	public CGraphObject getNextObject(){
   		// Skips empty slots; once past the end it returns null until initList is called again.
   		while(firstobject<children.length){
   				if(children[firstobject]!=null){
	   				return children[firstobject++];
	   			}
				else{
					firstobject++;
				}
				
   		}
   		return null;
   	}
   	
   	
   	/**
   	*	inserts a new object_list to the children list
   	*/
   	public void insertObject(CGraphObject the_new1){
   		// Appends at the first empty slot without relayout, like insertActivityByLast.
   		int pos=0;
   		
	   	while(children[pos]!=null) pos++;
	   	the_new1.setInsideFaultHandler(isInsideFaultHandler());
	   	children[pos]=the_new1;
	   	nbObjects++;
   	}
   	
   	
   		
	/**
	 * Depth-first, stopping at the first empty slot; a container's own id is checked by its
	 * recursive call.
	 */
	public CGraphObject findObjectById(int id1){
		if(getID_Object()==id1) return this;
		for(int i=0;i<children.length;i++){
			if(children[i]!=null){
				if(children[i].isComplexNode()){
					CObjectComplex aux2 = (CObjectComplex) children[i];
					if(aux2.findObjectById(id1)!=null) return aux2.findObjectById(id1);
				}
				else if(children[i].getID_Object()==id1) return children[i];
			}
			else{
				i=children.length;
			}	
		}
		return null;
	}
	
	/**
	 * Appends my_o1 after the last child, inheriting the fault-handler flag, with no relayout.
	 */
	public void insertExistingSincronizedNode(CObjectComplex my_o1, int pos1){
		int i;
		for(i=0;children[i]!= null;i++);
		my_o1.setInsideFaultHandler(isInsideFaultHandler());
		children[i] = my_o1;
		nbObjects++;
	}
	
	/**
	 * Renumbers in depth-first pre-order from id1 and returns the number of descendants, this node
	 * excluded; e.g. id1=5 with leaf A then container B holding leaf C gives 5, A=6, B=7, C=8 and
	 * returns 3.
	 */
	public int reOrganizeId(int id1){
		int count=0;
		int n_sons=0;
		setId_Object(id1++);
		for(int i=0;i<children.length;i++){
			if(children[i]!=null ){
				if(children[i].isComplexNode()){		
					CObjectComplex O_aux1 = (CObjectComplex) children[i];
					int aux = O_aux1.reOrganizeId(id1);
					n_sons+=aux;
					// Skips past the nested container's own id and all of its descendants' ids.
					id1+=aux+1;
				}
				else{
					children[i].setId_Object(id1++);
				}
				count++;
			}			
		}
		return count+n_sons;
	}
	
	/**
	*	Passes the seed on to every complex child.
	*/
	public void assignObjectsToLines(CObjectComplex seed){
		for(int i=0;i<children.length;i++){
			if(children[i]!=null ){
				if(children[i].isComplexNode()){		
					CObjectComplex aux1 = (CObjectComplex)children[i];
					aux1.assignObjectsToLines(seed);
				}
			}else{
				i=children.length;
			}			
		}
	}
	
	/**
	 * Containers contribute no link lines at this level.
	 */
	public int countLinkLines(){
		return 0;
	}
	
	/**
	 * Removes the first match found depth-first and returns its id, or -1 if absent.
	 */
	public int deleteObject(CGraphObject o1) {
		int k_id = -1, posk=-1;
		for(int i = 0; i<children.length; i++) {
			if( children[i] != null ) {
				if( children[i].equals(o1) ) {
					k_id = children[i].getID_Object();
					posk = i;
					children[i] = null;
					// Ends the scan; the compaction below still runs in this same pass.
					i = children.length;
				} else {
					if(children[i].isComplexNode()){
	   					CObjectComplex aux1 = (CObjectComplex)children[i];	   		
	   					int aux2 = aux1.deleteObject(o1);
	   					// A deletion inside a nested container returns at once, leaving this
	   					// container's slots and count untouched.
	   					if(aux2 >= 0) return aux2;
					}
				}
			}
			// Shifts the following children left one slot so the array stays packed, then
			// decrements the count.
			if(posk >= 0) {
				int i2;
				for(i2=posk; (i2 < (children.length-1)) && (children[i2+1] != null); i2++) {
	  				children[i2] = children[i2+1];
				}
				children[i2] = null;
				nbObjects--;
			}
		} 
		return k_id;
	}
	
   	/**
   	 * Moves both anchors and every descendant by the same offset so the container keeps its shape.
   	 */
   	public void moveHorizontal(double value){
   		super.moveHorizontal(value);
   		posx2 = posx2+value;
   		for(int i=0;(children[i]!=null);i++){
   			children[i].moveHorizontal(value);
   		}
   		
   	}
   	
   	public void moveVertical(double value){
   		super.moveVertical(value);
   		posy2 = posy2 + value;
   		for(int i=0;(children[i]!=null);i++){
   			children[i].moveVertical(value);
   		}
   	}
   	
   	
   	/**
   	 * The clicked child swaps with its left neighbour when isSimpleMove allows, otherwise joins
   	 * the end of that neighbour container; a child that cannot move still ends the search with
   	 * true.
   	 */
   	public boolean moveObjectLeft(double x, double y, CObjectComplex parent, int myIndex) {	    
		for(int i=0; i < children.length; i++) {
			if (children[i] == null) return false;
			if (children[i].isInside((int) x, (int) y)) 
			{
				CGraphObject nodeToMove = children[i];
				if (!nodeToMove.canMove()) return true;				
			
				if ( i>minActivityIndex() ) {
					if (isSimpleMove(nodeToMove, children[i-1]))
					{
						double origX1, origY1;
						origX1 = children[i].getX(); origY1 = children[i].getY();
						children[i].setXY(children[i-1].getX(), children[i-1].getY());
						children[i-1].setXY(origX1, origY1);
						nodeToMove = children[i-1]; children[i-1] = children[i]; children[i] = nodeToMove;
					} else {
						CObjectComplex complex = (CObjectComplex)children[i-1];	
						deleteObject(nodeToMove);
						complex.insertActivityByLast(nodeToMove);			
					}
				}
				else {
					// At the first movable slot the node goes into the parent at myIndex, just
					// before this container; true is returned even if the parent refuses.
					tryMoveToParent(nodeToMove, parent, myIndex);
				}
				return true;
			}
			if (children[i].isComplexNode()){
				CObjectComplex aux1 = (CObjectComplex)children[i];	   		
				if (aux1.moveObjectLeft(x, y, this, i)) return true;
			}
		}
		return false;
	}
		
   	/**
   	 * Mirror of moveObjectLeft: a right neighbour container receives the node at its front, and a
   	 * last child moves into the parent just after this container.
   	 */
   	public boolean moveObjectRight(double x, double y, CObjectComplex parent, int myIndex) {
		double origX1, origY1;
		for(int i = 0; i < children.length; i++) {
			if (children[i] == null) return false;
			if (children[i].isInside((int) x, (int) y)) 
			{
				CGraphObject nodeToMove = children[i];
				if (!nodeToMove.canMove()) return true;				

				if ( children[i+1] != null) {	    		
					if (isSimpleMove(nodeToMove, children[i+1]))
					{
						origX1 = children[i].getX(); origY1 = children[i].getY();
						children[i].setXY(children[i + 1].getX(), children[i + 1].getY());
						children[i + 1].setXY(origX1, origY1);
						nodeToMove = children[i + 1]; children[i + 1] = children[i]; children[i] = nodeToMove;
					} else {
						CObjectComplex complex = (CObjectComplex)children[i + 1];	   		
						deleteObject(nodeToMove);
						complex.insertActivity(nodeToMove);
					}
				} else {
					tryMoveToParent(nodeToMove, parent, myIndex+1);
				}
				return true;
			}
			if (children[i].isComplexNode()){
				CObjectComplex aux1 = (CObjectComplex)children[i];	   		
				if (aux1.moveObjectRight(x, y, this, i)) return true;
			}
		}
		return false;
	}
   	/**
   	 * A swap is used unless the neighbour is an unfolded container that accepts the node's type.
   	 */
   	private boolean isSimpleMove(CGraphObject nodeToMove, CGraphObject exchangeWithNode) {
		if (!exchangeWithNode.isComplexNode()) return true;
		CObjectComplex complex = (CObjectComplex) exchangeWithNode;	
		if (complex.isFolded()) return true;
		if (complex.canInsert(nodeToMove.getType().getType())) return false;
		else return true;
   	}	
	// Index of the first child that takes part in moves and insertions
	protected int minActivityIndex() {return 0;}
	   	
	   	/**
	   	 * Removes the node here and inserts it into parent at atIndex; nothing changes when there
	   	 * is no parent or the type is refused.
	   	 */
	   	private boolean tryMoveToParent(CGraphObject nodeToMove, CObjectComplex parent, int atIndex) {
		if (parent == null) return false;
		if (!parent.canInsert(nodeToMove.getType().getType())) return false; 
		
		deleteObject(nodeToMove);
		parent.insertActivity(nodeToMove, atIndex);
		return true;
	}
   	/**
   	 * Forwards the deletion to every child.
   	 */
   	public void deleteVariableByIndex(int index) {
		for(int i=0; i<children.length; i++){
			if (children[i]!=null)
				children[i].deleteVariableByIndex(index);
		}
	}
	public void deletePartnerByIndex(int index) {
		for(int i=0; i<children.length; i++){
			if (children[i]!=null)
				children[i].deletePartnerByIndex(index);
		}
	}
	public void deleteCorrelationByIndex(int index) {
		for(int i=0; i<children.length; i++){
			if (children[i]!=null)
				children[i].deleteCorrelationByIndex(index);
		}
	}

   	/**
   	 * Resets this node's buffer, then each child's in turn, stopping at the first empty slot.
   	 */
   	public void initLinkBuffer(){
   		super.initLinkBuffer();
   		for(int i = 0; i<children.length; i++) {
   			if( children[i] != null ) {
   				if(children[i].isComplexNode()){	   				
   					CObjectComplex aux1 = (CObjectComplex)children[i];
   					aux1.initLinkBuffer();
   				}
   				else children[i].initLinkBuffer();	
   			}
   			else i = children.length;
   		}
   		return;
   	}


	/**
	 * Only nested containers are visited; leaf children generate nothing here and the result is
	 * always true.
	 */
	public boolean generateLinkLinesCode() {
		for(int i = 0; i<children.length; i++){
			if( children[i] != null){
				if(children[i].isComplexNode()){
					CObjectComplex aux1 = (CObjectComplex)children[i];
					aux1.generateLinkLinesCode();
				}
			}
			else i = children.length;
		}
		return true;
	}
   	
   	/**
   	 * Compacts the layout: while the gap between a child's bottom and the next child's top exceeds
   	 * 60, all later children move up 30, so bottom 100 with next top 200 moves them up 60;
   	 * children more than 100 right of posx move left in steps of 50.
   	 */
   	public void reduceGraph(){
   		int i;
   		double left, top, bottom;
   		double max_right = 0., max_bottom = 0., max_top;
   		CObjectComplex the_complex1;
   		// max_top starts at the head's y so the head counts; max_bottom starts at 0.
   		max_top = posy;
   		if(children[0]==null) return;
   		// The loop handles every child but the last, which gets the horizontal pull and the span
   		// counting after the loop.
   		for(i =0;children[i+1]!=null;i++){   		
   			if(children[i].isComplexNode()){	
   				children[i].reduceGraph();
   				the_complex1 = (CObjectComplex)children[i];
   				bottom = the_complex1.getBottom();
			}
			else{
				bottom = children[i].getBottom();
			}
			top = children[i+1].getTop();
   			while ( top - bottom > 60 ) {
   				for( int j =  i+ 1; children[j] != null; j++) {
   					children[j].moveVertical(-30);
   				}
   				top -= 30;
   			}
   			
   			left = children[i].getLeftMargin();
 			while ( left - posx > 100 ) {
   				children[i].moveHorizontal(-50);
   				left-= 50;
   			}
			if(children[i].getRightMargin() > max_right) max_right=children[i].getRightMargin();
			if(children[i].getTop() < max_top) max_top=children[i].getTop();
			if(children[i].getBottom() > max_bottom) max_bottom=children[i].getBottom();
		}
		
		// i now indexes the last child, which gets only the horizontal pull and the extent update.
		left = children[i].getLeftMargin();
		while ( left - posx > 100 ) {
			children[i].moveHorizontal(-50);
			left-= 50;
		}
		if(children[i].getRightMargin() > max_right) max_right=children[i].getRightMargin();
		if(children[i].getTop() < max_top) max_top=children[i].getTop();
		if(children[i].getBottom() > max_bottom) max_bottom=children[i].getBottom();
		// The closing anchor goes 100 right of the rightmost margin, and both anchors are centred
		// between the top and bottom extents.
		posx2 = max_right + 100;
		posy = posy2 = (max_top+(max_bottom-max_top)/2);
		return;
   	}

   	/**
   	 * Unfolded: head at r's corner, closing anchor object_width-node_width to its right on the
   	 * same row, and the children laid left to right from node_width+50, each step being the
   	 * child's width plus 50; hidden leaf children are skipped.
   	 */
   	public void recolocate(MyRectangle r){
   		if(isFolded==false){
	   		setXY(r.getX(),r.getY());
	   		setX2( r.getX()+object_width-node_width);
	   		setY2(getY());
	   		
	   		int positionX = r.getX()+node_width+50;
	   		for(int i=0;(children[i]!=null);i++){
	   			if(	children[i].isVisible() || 
	   			 	children[i].isComplexNode()
	   			){
	   				// The width and height passed are this container's own; only the x and y
	   				// differ per child.
	   				children[i].recolocate(new MyRectangle(
	   					  positionX ,
	   					  r.getY(), 
	   					  object_width,
	   					  object_height
	   					  ));
   					positionX+=children[i].object_width+50;	   					  
	   			}
	   		}
   		}
   		else{
   			setXY(r.getX(),r.getY());
   			setX2(getX());
   			setY2(getY());	   			
   		}
   	}   	

   	
   	/**
   	 * Children are shifted first, then both of this node's anchors.
   	 */
   	protected void addOffset(int horizontal, int vertical){
   		for(int i=0;(children[i]!=null);i++){
   			children[i].addOffset(horizontal, vertical);
   		}
   		setXY(getX()+horizontal,getY()+vertical);
   		setX2(getX2()+horizontal);
   		setY2(getY2()+vertical);
   	}


   	/**
   	 * Folded, one box fits the label plus 20 padding. Unfolded, the width is two node widths plus
   	 * 50 plus each counted child's width plus 50; e.g. node 80 with children 100 and 60 gives
   	 * 210+150+110=470, and the height is the tallest box.
   	 */
   	public void calculateDimension(MyGraphics g){
      	if(isFolded){
     	 	object_width=g.getStringWidth(this.toString())+20;
   				object_height=g.getHeightFontMetric()+20;
   				node_width = object_width;
   				node_height = object_height;
      	}
		else{
			node_width= g.getStringWidth(this.toString())+20;
   			node_height=g.getHeightFontMetric()+20;
   			object_width= node_width*2 + 50;
   			object_height=node_height;
			for(int i=0;(children[i]!=null);i++){
				if(
				  children[i].isVisible() ||			   
				  children[i].isComplexNode()
				){
					// The child must be measured before its width and height are read.
					children[i].calculateDimension(g);
					object_width+=children[i].getWidth()+50;
					if(children[i].getHeight()>object_height){
						object_height=children[i].getHeight();
					}
				}
			}
		}
	}

	public int generateCode(Visitor generator, int level) {
		return generateCode(generator, level, 0);
	}

	/**
	 * Emits children in order from start, stopping at the first negative result and returning it;
	 * otherwise 1.
	 */
	public int generateCode(Visitor generator, int level, int start) {
		int error1;
		for(int i = start; (i<children.length)&&(children[i]!=null); i++) {
			error1 = children[i].generateCode(generator,level);
			if (error1 < 0) return error1;
		}

		return 1;
	}

	/**
	 * Folded containers draw no children; each child is placed one tree level deeper before
	 * painting.
	 */
	public void paint(Visitor viewer){
		if (isFolded) return;
		for(int i = 0; i<children.length; i++) {
			if (children[i] != null) {
				children[i].setTreeLevel(getTreeLevel()+1);
				children[i].paint(viewer);
			}
		}
		return;
	}
	
	/**
	 * Subclass geometry: where the next connector starts after an unfolded nested container.
	 */
	protected abstract double getNextLeftNodeX(CObjectComplex node);
	protected abstract double getNextLeftNodeY(CObjectComplex node);
	/**
	 * Subclass geometry: the end point of the connector after the last child.
	 */
	protected abstract double getFinalRightNodeX();
	protected abstract double getFinalRightNodeY();
	
	/**
	 * Decides whether an activity with the given type code may be placed in this container.
	 */
	abstract public boolean canInsert(int type);

    static Class scopeClass = null;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * cause.
     */
    static Class classForName(String className) {
        try { 
            return Class.forName(className); 
        } catch (ClassNotFoundException e) { 
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); 
        }
    }
   }
