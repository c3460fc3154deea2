/*
 * Shows, in a modal, fixed-size dialog, one toggle button per object of a pasted selection, sorted
 * into three titled panels for compensation handlers, fault handlers and other activities. The
 * constructor lays out the panels once. show fills the panels' boxes from the caller's list and
 * blocks until the dialog closes. Closing the window empties the boxes, since show only adds
 * buttons and would otherwise pile them up across calls. Remove All clears both the buttons and
 * the caller's list itself, because the dialog keeps that same list reference.
 */
package org.objectweb.zenflow.graphicInterface.clipBoardViewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.global.MyGlobalDef;

public class ClipBoardViewerAWT
    extends JDialog
    implements ClipBoardViewer {

  /**
   * The list passed to the latest show call, held by reference so Remove All empties the caller's
   * own list; null until show runs.
   */
  ArrayList the_selection = null;

  FlowLayout flowLayout1 = new FlowLayout();
    Box box1;
    JPanel compensationHandlers = new JPanel();
    JPanel activities = new JPanel();
    JPanel faultHandlers = new JPanel();
  TitledBorder titledBorder1;
  Border border1;
  TitledBorder titledBorder2;
  Border border2;
    TitledBorder titledBorder3;
    Box box3;
    Box box2;
  Box box4;
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton jButtonRemoveAll = new JButton();
    JButton jButtonRemove = new JButton();
    /**
     * Any exception from building the layout is only printed, which leaves a partly built dialog
     * instead of failing construction.
     */
    public ClipBoardViewerAWT( Frame the_parent ) {
    super( the_parent, true );
    try {
      jbInit();
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      compensationHandlers.setName("ClipBoardViewer_compensationHandlers");
      activities.setName("ClipBoardViewer_activities");
      faultHandlers.setName("ClipBoardViewer_faultHandlers");
      jPanel1.setName("ClipBoardViewer_jPanel1");
      jButtonRemoveAll.setName("ClipBoardViewer_removeAll");
      jButtonRemove.setName("ClipBoardViewer_remove");
      box1 = Box.createVerticalBox();
      titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(
          Color.gray, 1), "Activities");
      border1 = BorderFactory.createEmptyBorder();
      titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(
          Color.gray, 1), "Fault Handlers");
      border2 = BorderFactory.createEmptyBorder();
      titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(
          Color.gray, 1), "Compensation Handlers");
      box3 = Box.createHorizontalBox();
      box2 = Box.createVerticalBox();
      box4 = Box.createHorizontalBox();
    this.setSize( new Dimension( 425, 369 ) );
    this.addWindowListener( new ClipBoardViewer_this_windowAdapter( this ) );
    this.setModal( true );
    this.setResizable( false );
    this.setTitle( "Paste Selection Viewer" );
      this.getContentPane().setLayout(flowLayout1);
      compensationHandlers.setBorder(titledBorder3);
      compensationHandlers.setDebugGraphicsOptions(0);
      // Equal minimum and maximum heights of 100 pin each panel to a 100-pixel band in the
      // vertical box; only the activities panel also caps its width at 400.
      compensationHandlers.setMaximumSize(new Dimension(32767, 100));
      compensationHandlers.setMinimumSize(new Dimension(10, 100));
      compensationHandlers.setPreferredSize(new Dimension(400, 100));
      faultHandlers.setBorder(titledBorder2);
      faultHandlers.setMaximumSize(new Dimension(32767, 100));
      faultHandlers.setMinimumSize(new Dimension(10, 100));
      faultHandlers.setPreferredSize(new Dimension(400, 100));
      activities.setBorder(titledBorder1);
      activities.setMaximumSize(new Dimension(400, 100));
      activities.setMinimumSize(new Dimension(10, 100));
      activities.setPreferredSize(new Dimension(400, 100));
      jPanel1.setLayout(flowLayout2);
      flowLayout2.setAlignment(FlowLayout.RIGHT);
      jButtonRemoveAll.setText("RemoveAll");
      jButtonRemoveAll.addActionListener(new
                                         ClipBoardViewer_jButtonRemoveAll_actionAdapter(this));
      jButtonRemove.setEnabled(false);
      jButtonRemove.setText("Remove Selected");
      jButtonRemove.addActionListener(new
                                      ClipBoardViewer_jButtonRemove_actionAdapter(this));
      // Stacking order in the vertical box, top to bottom: compensation handlers, fault handlers,
      // activities, then the right-aligned button row.
      this.getContentPane().add(box1);
      box1.add(compensationHandlers);
      compensationHandlers.add(box4);
      box1.add(faultHandlers);
      faultHandlers.add(box2);
      box1.add(activities);
      activities.add(box3);
      box1.add(jPanel1, null);
      jPanel1.add(jButtonRemove, null);
      jPanel1.add(jButtonRemoveAll, null);
  }

    public void show( ArrayList the_selection ) {
    this.the_selection = the_selection;
    for ( int i = 0; i < the_selection.size(); i++ ) {
      CGraphObject temp = (CGraphObject) the_selection.get( i );
      // Drops the first and last characters of the object's string form to build the icon file
      // name, so a string such as "<flow>" loads icons/flow.png; a string shorter than two
      // characters makes substring throw.
      String name = temp.toString().substring( 1,
          temp.toString().length() - 1 );
      JToggleButton the_button = new JToggleButton(
          MyGlobalDef.loadIcon( "icons/" + name + ".png" ) );
        the_button.setName("ClipBoardViewer_toggleButton");
      the_button.setText( temp.toString() );
      the_button.setHorizontalTextPosition( AbstractButton.CENTER );
      the_button.setVerticalTextPosition( AbstractButton.BOTTOM );
      // Compensation handlers go to box4, fault handlers to box2, and everything else to box3,
      // each box sitting inside its matching titled panel.
      if ( temp.getType().isCompensationHandler() )
        box4.add( the_button );
      else if ( temp.getType().isFaultHandler() )
        box2.add( the_button );
      else
        box3.add( the_button );
    }
    this.setModal( true );
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog by halving both sizes with integer division: on a 1280x1024 screen the
    // 425x369 dialog lands at (640-212, 512-184) = (428, 328).
    this.setLocation( ( (int) dim.getWidth() ) / 2 - this.getWidth() / 2,
                     ( (int) dim.getHeight() ) / 2 - this.getHeight() / 2 );
    // The dialog is modal, so this call blocks until it closes, and the panel enabling below runs
    // only afterwards.
    this.setVisible( true );
      compensationHandlers.setEnabled(true);
      faultHandlers.setEnabled(true);
      activities.setEnabled(true);

  }
  void this_windowClosing( WindowEvent e ) {
    // Emptying all three boxes on close lets the next show start with no buttons.
    box4.removeAll();
    box2.removeAll();
    box3.removeAll();
  }
    void jButtonRemove_actionPerformed(ActionEvent e) {
    }
    void jButtonRemoveAll_actionPerformed(ActionEvent e) {
        // Clears the list shared with the caller of show, then the buttons, and repaints so the
        // emptied panels appear at once.
        the_selection.clear();
        box4.removeAll();
        box2.removeAll();
        box3.removeAll();
        repaint();
    }
}
