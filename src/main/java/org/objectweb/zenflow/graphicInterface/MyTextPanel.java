/*
 * Shows the same object tree as a JTree outline and keeps the tree's row selection in step with
 * the objects' own selection state. repaint(CObjectComplex) rebuilds the nodes through a
 * TextViewer visitor, records each editable object's row, and restores expansion and selection.
 * Mouse clicks change the objects' selection, open the edit dialog or the context menu, and ask
 * the MyDataPanel two containers up to update, so this panel must sit at that depth. An object's
 * block of rows runs from its own row down through the detail rows that getSelection counts.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelVisitors.TextViewer;
import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.MyColorAWT;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.MyTreeNodeAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CEditableNode;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CNonEditableNode;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CTextNode;

public class MyTextPanel extends JPanel {

    /**
     * Tree last passed to repaint; the mouse handler reads it as the CMainObject root.
     */
    private CObjectComplex l_objects = null;
    public JTree tree;

    /**
     * Hidden root of the JTree. repaint empties and refills this same node instead of building a
     * new model.
     */
    private DefaultMutableTreeNode treeModel;
    private Visitor the_viewer;
    private InterfaceMark the_parent;


    public MyTextPanel(Frame parent) {
        setName("MyTextPanel");
        the_parent = (InterfaceMark)parent;

        tree = new JTree( treeModel = new DefaultMutableTreeNode());
        tree.setName("MyTextPanel_tree");
        tree.setBackground(MyColorAWT.getAWT( MyGlobalDef.BACKGROUND_COLOR));
        // Discontiguous selection lets multi-selected objects on scattered rows be highlighted
        // together.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.addMouseListener(new Tree_mouseAdapter(this));


        tree.setCellRenderer(new DefaultTreeCellRenderer(){
          public Component getTreeCellRendererComponent(final JTree treemod, final Object value,
                                                        final boolean selected, final boolean expanded,
                                                        final boolean leaf, final int row,
                                                        final boolean hasFocus) {

          ImageIcon img = null;
          // Icons are chosen only for editable nodes, and only when DISPLAY_ICONS is on: the
          // process root, link lines, and otherwise a file named after the object's toString with
          // its first and last characters removed, so "(abc)" gives icons/abc.png.
          if( MyGlobalDef.DISPLAY_ICONS && value instanceof CEditableNode) {
                  final CEditableNode node = (CEditableNode) value;
                  if(node.getObject() instanceof CMainObject){
                      img = MyGlobalDef.loadIcon("icons/process.png");
                  } else if (node.getObject().isLine() ) {
                      img = MyGlobalDef.loadIcon("icons/linkarrow.png");
                  } else {
                      final String name = ((CEditableNode) value).getObject().toString().substring(1, (((CEditableNode) value).getObject().toString()).length() - 1);
                      img = MyGlobalDef.loadIcon("icons/" + name + ".png");
                  }
              }


          JLabel l = new JLabel(value.toString(), img, JLabel.LEFT);

          //Check if the row is selected
          if(selected) { l.setForeground(Color.BLUE);} else {l.setForeground(Color.BLACK);}

          //check if is a NonEditableNode
          if(value instanceof CNonEditableNode){
            // A detail row takes its colour from the nearest editable row at or above it, so it
            // shows as selected exactly when its owning object is selected, overriding the row's
            // own selection colour.
            final CEditableNode mainNode = getEditableNode(row);

            //Check if the father is selected or not
            if(mainNode.getObject().isSelected()) l.setForeground(Color.BLUE);
            else l.setForeground(Color.BLACK);


          }



           return l;

        }});


        this.setLayout(new BorderLayout());
        final JScrollPane treeScrollPane = new JScrollPane(tree);
        treeScrollPane.setName("MyTextPanel_treeScrollPane");
        add(treeScrollPane, BorderLayout.CENTER);



    }

    public void repaint(CObjectComplex l_objects){
          this.l_objects = l_objects;

          // Old nodes are dropped before the visitor adds fresh ones under the same root.
          treeModel.removeAllChildren();

          the_viewer = new TextViewer(new MyTreeNodeAWT(treeModel));
          l_objects.paint(the_viewer);


          tree.updateUI();
          // The root row is hidden, so the process's rows show only while the root is expanded.
          tree.setRootVisible(false);
          tree.setShowsRootHandles(false);
          // The hidden root is expanded so that the top-level rows exist.
          tree.expandPath(new TreePath(treeModel));

         boolean selected = false;

         // Walks the visible rows top to bottom, and getRowCount is read on each pass, so rows
         // added by expandRow are also reached. Each editable object learns its row here.
         // setSelectionRow replaces the selection, so the last selected object found is the one
         // left selected.
         for(int i=0;i<tree.getRowCount();i++){

            if(tree.getPathForRow(i).getLastPathComponent() instanceof CTextNode) {

                  final CTextNode node = (CTextNode)tree.getPathForRow(i).getLastPathComponent();

                 if(tree.getPathForRow(i).getLastPathComponent() instanceof CEditableNode)
                    {
                        final CGraphObject obj = ((CEditableNode)tree.getPathForRow(i).getLastPathComponent()).getObject();

                        obj.setRow(i);

                        if(obj.isSelected()){

                          tree.setSelectionRow(i);
                          selected = true;
                      }

                     }//end if editable_node

                     //Expand if is expanded
                     if(node.isExpanded()) tree.expandRow(i);
                     else tree.collapseRow(i);

        }//end check if is text node
        } //end for






          //check if has multiselection and select all
            if(l_objects.hasMultiSelection() == true && l_objects.getAllMultiSelection() != null){
              // Multi-selection overrides the single selection: the row recorded above for each
              // multi-selected object becomes one selected row. If neither kind of selection
              // exists, row 0 is selected.
              final int[] list = new int[l_objects.getAllMultiSelection().size()];

              for(int i=0;i<l_objects.getAllMultiSelection().size();i++)
                  list[i] = ((CGraphObject)l_objects.getAllMultiSelection().get(i)).getRow();



              tree.setSelectionRows(list);

          } else if(!selected){
            tree.setSelectionRow(0);
          }

    }

    /**
     * Selects the listed rows up to a -1 sentinel, which the array must contain. Each
     * setSelectionRow replaces the one before, so only the last listed row stays selected. A null
     * array selects row 0.
     */
    public void select(int[] selection){

        if(selection == null){
          tree.setSelectionRow(0);
          return;
        }

        for(int i=0;selection[i]!=-1;i++)tree.setSelectionRow(selection[i]);
    }



    public void select(CEditableNode selection){

	// Selects the object's block of rows: an object on row 5 with 3 detail rows selects rows 5 to
	// 8.
	tree.setSelectionInterval(selection.getObject().getRow(),selection.getObject().getRow()+getSelection(selection));

    }

    /**
     * Counts the descendants that come before the first editable child, recursing into each
     * counted child and stopping at the first CEditableNode. Children [detail with 2 leaf
     * children, detail, editable] give 1+2+1 = 4.
     */
    private int getChilds(TreeNode node){


        int child_count = 0;

        for(int i=0;i<node.getChildCount();i++){

            if(node.getChildAt(i) instanceof CEditableNode)break;

            child_count++;

            child_count+= getChilds(node.getChildAt(i));




        }



    return child_count;
  }

  public CEditableNode getEditableNode(int row){

    // Moves upward until it reaches a row whose node is a CEditableNode; rows with no path are
    // skipped the same way. An editable row must exist at or above the starting row.
    if(tree.getPathForRow(row) != null && tree.getPathForRow(row).getLastPathComponent() instanceof CEditableNode)return (CEditableNode)tree.getPathForRow(row).getLastPathComponent();


      else return getEditableNode(row-1);
  }


  private int getLinkCount(int row){

    // Counts consecutive link-line rows from row downward and stops at the first other row or at
    // the end: links on rows 7 and 8 but not on row 9 give 2.
    if(row >= tree.getRowCount()) return 0;


    if(tree.getPathForRow(row).getLastPathComponent() instanceof CEditableNode)
    {
      final CEditableNode node = (CEditableNode)tree.getPathForRow(row).getLastPathComponent();

      if(node.getObject().getType().isLinkLine()){ return 1+getLinkCount(row+1);} else {return 0;}

    } else return 0;



  }

  public int getSelection(CEditableNode node){

    // Extra rows to select below an object's own row. It is zero for the process root; otherwise
    // it is the detail count from getChilds.
    if(node.getObject().getType().isMainObject()) return 0;

    int selection = getChilds(node);

    if(node.getObject().isComplexNode()){

      final CObjectComplex object = (CObjectComplex)node.getObject();

      // A complex object's count is reset to zero when its child count equals its contained
      // objects plus the link rows right after it: 4 children, 3 objects and 1 link give 0.
      if(node.getChildCount() - object.getNObjects() - getLinkCount(node.getObject().getRow()+1) == 0){
        selection = 0;

      }

    }


    return selection;



  }

    /**
     * Forwards each completed click to this_mousePressed.
     */
    class Tree_mouseAdapter extends MouseAdapter {
        MyTextPanel adaptee;

        Tree_mouseAdapter(MyTextPanel adaptee) {
            this.adaptee = adaptee;
        }

        public void mouseClicked(MouseEvent e) {
            adaptee.this_mousePressed(e);
        }
    }



void this_mousePressed(MouseEvent e) {

    final CMainObject root = (CMainObject)l_objects;


    //Multi selection

   if(e.getButton() != MouseEvent.BUTTON1 && e.getButton() != MouseEvent.BUTTON3){
    return;
   }

    // A Ctrl-click toggles the clicked object's multi-selection unless that object is the single
    // selected one.
    if(e.isControlDown()){

      final TreePath path = tree.getPathForLocation(e.getX(),e.getY());

      if(path==null)return;

      if( path.getLastPathComponent() instanceof CEditableNode){

        CGraphObject aux = ((CEditableNode)path.getLastPathComponent()).getObject();
        if(!aux.isSelected()) aux.setMultiSelected(!aux.isMultiSelected());

      }



      // A single selection becomes part of the multi-selection, so both kinds never exist
      // together.
      if(root.isObjectSelected()){

        root.getSelectedObject().setMultiSelected(true);
        root.getSelectedObject().setSelectedObject(false);
        root.unSelect();

      }

        ((MyDataPanel)this.getParent().getParent()).update();
        the_parent.updateButtons();


    } else {


      //Clears any multiple selection
      root.multipleUnSelect();



        // A click on empty space only clears the multi-selection. Otherwise the object owning the
        // tree's first selected row, or the nearest editable row above it, becomes the selected
        // object.
        if(tree.getPathForLocation(e.getX(),e.getY()) == null) return;
        CEditableNode node = null;

        int end_row = 0;


                node = getEditableNode(tree.getSelectionRows()[0]);

                //Selects the object
                root.selectedObject(node.getObject());
                the_parent.updateButtons();

                if(root.isObjectSelected()){

                    //When press two times with the one button or press with the three button, more options are available (to set, edit...)
                    if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1){

                        // On a double left-click the object's row is expanded so its details show
                        // while the edit dialog from defineNodeSelected is open.
                        tree.expandRow(node.getObject().getRow());
                        l_objects.defineNodeSelected(new MyFrameAWT(the_parent),root);
                        // The dialog may have changed the node: it is checked again, as from the graph.
                        ((MyDataPanel)this.getParent().getParent()).setSyntacticAnalisis(true);
                        the_parent.update();

                    } else if(e.getButton() == MouseEvent.BUTTON3){
                                                             //MenuContextPopup
                      final MenuContextPopupAWT context = new MenuContextPopupAWT(the_parent,l_objects);
                      // A right click opens the context menu for the tree at the click point.
                      context.show(e.getComponent(), e.getX(), e.getY());

                    }


                }

                //If there is a selected object, scroll the data panel to show it
                if(l_objects.isObjectSelected()){

                  // Scrolls the data panel to the object's bounds taken from its drawn position
                  // and node size.
                  final CGraphObject aux = l_objects.getSelectedObject();

                  ((MyDataPanel)this.getParent().getParent()).scrollRectToVisible(new Rectangle((int)aux.getX(), (int)aux.getY(), aux.getNodeWidth(), aux.getNodeHeight()));

                }


        // The row recorded at the last repaint is used to widen the selection to the object's
        // whole block of rows.
        end_row = getSelection(node);



        tree.setSelectionInterval(node.getObject().getRow(),node.getObject().getRow()+end_row);


        ((MyDataPanel)this.getParent().getParent()).update();


      }

    }

}
