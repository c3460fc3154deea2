/*
 * Swing frame that lets a user load a WSDL file and the further files its namespace definitions
 * point to, then view the parsed variables, the namespace table, or the result of a semantic check
 * in one scrolling text area. Loaded content goes into the CWSDLData object handed in by the
 * caller and into a CXMLNSDefinitions table that jbInit seeds with three namespaces already marked
 * done. Each button handler clears or rewrites the text area. Init swaps in fresh data and
 * definitions, after which later loads no longer reach the caller's object.
 */
package org.objectweb.zenflow.wsdl;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaAWT;

public class WsdlDialog extends JFrame {
  private static final long serialVersionUID = -1186107645868935758L;
  
  // Variables declaration
  JFrame myfather;
  JPanel contentPane;
  JButton InsertWSDL = new JButton();
  JButton ViewElements = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea TextArea = new JTextArea();
  private AbsoluteLayout posLayout = new AbsoluteLayout();
  /**
   * Shared with the caller until Init replaces it; loads write into it and the view and compile
   * buttons read from it.
   */
  CWSDLData wsdl_data;
  /**
   * Namespace table that the load loop consults; a definition not yet marked done is fetched as a
   * further file.
   */
  CXMLNSDefinitions wsdl_definitions = new CXMLNSDefinitions();
  
  JButton ViewDefinitions = new JButton();
  JButton CompileWSDL = new JButton();
  JButton InitDialog = new JButton();

  public WsdlDialog(JFrame father, CWSDLData the_data) {
    
    this.setName("WsdlDialog");
    myfather= father;
    wsdl_data= the_data;
    // Turns on window event delivery so processWindowEvent below receives the closing event even
    // when no listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // A failure while building the components is only printed, so the frame can still be shown
    // with some widgets missing.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  {
    
    InsertWSDL.setName("WsdlDialog_InsertWSDL");
    ViewElements.setName("WsdlDialog_ViewElements");
    jScrollPane1.setName("WsdlDialog_jScrollPane1");
    TextArea.setName("WsdlDialog_TextArea");
    ViewDefinitions.setName("WsdlDialog_ViewDefinitions");
    CompileWSDL.setName("WsdlDialog_CompileWSDL");
    InitDialog.setName("WsdlDialog_InitDialog");
    // The content pane is cast to JPanel so the absolute layout can be set on it; every component
    // added later gets an explicit box from posLayout.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout( posLayout );
    this.setSize(new Dimension(510, 370));
    this.setTitle("WSDL helper dialog");
    // The frame size is fixed because the absolute boxes below are laid out for this 510 by 370
    // frame and would not follow a resize.
    this.setResizable(false);
    InsertWSDL.setMaximumSize(new Dimension(83, 27));
    InsertWSDL.setMinimumSize(new Dimension(83, 27));
    InsertWSDL.setText("Insert WSDL...");
    InsertWSDL.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          InsertWSDL_actionPerformed(e);
        }
      }
    );
    ViewElements.setAlignmentY((float) 0.5);
    ViewElements.setToolTipText("");
    ViewElements.setBorderPainted(true);
    ViewElements.setText("View variables");
    ViewElements.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          ViewElements_actionPerformed(e);
        }
      }
    );
    TextArea.setAlignmentY((float) 0.5);
    TextArea.setLineWrap(true);
    TextArea.setWrapStyleWord(true);
    
    
    
    ViewDefinitions.setMaximumSize(new Dimension(83, 27));
    ViewDefinitions.setMinimumSize(new Dimension(83, 27));
    ViewDefinitions.setText("View Definitions");
    ViewDefinitions.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          ViewDefinitions_actionPerformed(e);
        }
      }
    );
    CompileWSDL.setSelected(false);
    CompileWSDL.setText("Compile WSDL");
    CompileWSDL.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          CompileWSDL_actionPerformed(e);
        }
      }
    );
    InitDialog.setMaximumSize(new Dimension(83, 27));
    InitDialog.setMinimumSize(new Dimension(83, 27));
    InitDialog.setText("Init");
    InitDialog.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          InitDialog_actionPerformed(e);
        }
      }
    );
    // The top buttons are 140 wide at x 25, 175 and 325, which leaves 10 pixel gaps. The text area
    // spans x 10 to 490 and y 40 to 290, and the two lower buttons sit just below it at y 300.
    AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
    pCons.x= 25; pCons.y= 10; pCons.width= 140; pCons.height= 25;
    posLayout.setConstraints( InsertWSDL, pCons );
    pCons = new AbsoluteLayoutConstraints();
    pCons.x= 175; pCons.y= 10; pCons.width= 140; pCons.height= 25;
    posLayout.setConstraints( ViewElements, pCons );
    pCons = new AbsoluteLayoutConstraints();
    pCons.x= 325; pCons.y= 10; pCons.width= 140; pCons.height= 25;
    posLayout.setConstraints( ViewDefinitions, pCons );
    pCons = new AbsoluteLayoutConstraints();
    pCons.x= 100; pCons.y= 300; pCons.width= 140; pCons.height= 25;
    posLayout.setConstraints( CompileWSDL, pCons );
    pCons = new AbsoluteLayoutConstraints();
    pCons.x= 260; pCons.y= 300; pCons.width= 140; pCons.height= 25;
    posLayout.setConstraints( InitDialog, pCons );
    pCons = new AbsoluteLayoutConstraints();
    pCons.x= 10; pCons.y= 40; pCons.width= 480; pCons.height= 250;
    posLayout.setConstraints( jScrollPane1, pCons );
    contentPane.add(InsertWSDL);
    contentPane.add(ViewElements);
    contentPane.add(ViewDefinitions);
    contentPane.add(CompileWSDL);
    contentPane.add(InitDialog);
    contentPane.add(jScrollPane1);
    // The text area is the scroll pane's viewport view, so long output scrolls instead of growing
    // past its box.
    jScrollPane1.getViewport().add(TextArea, null);
    // Seeds three namespaces and marks each one done, so the import loop in
    // InsertWSDL_actionPerformed never tries to load them as files; InitDialog_actionPerformed
    // repeats the same seeding and must be kept in step.
    wsdl_definitions.insertDefinition("xmlns:xsd=http://www.w3.org/2001/XMLSchema/");
    wsdl_definitions.insertDefinition("xmlns:plnk=http://schemas.xmlsoap.org/ws/2003/05/partner-link/");
    wsdl_definitions.insertDefinition("xmlns:slnk=http://schemas.xmlsoap.org/wsdl/");
    wsdl_definitions.setDefinitionDone("http://www.w3.org/2001/XMLSchema/");
    wsdl_definitions.setDefinitionDone("http://schemas.xmlsoap.org/ws/2003/05/partner-link/");
    wsdl_definitions.setDefinitionDone("http://schemas.xmlsoap.org/wsdl/");
  }

  public void display() {
    // Centres the frame on the screen. The int cast applies before the division, so on a 1920 by
    // 1080 screen the origin is 1920/2 - 510/2 = 705 and 1080/2 - 370/2 = 355.
    Dimension dim= Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((int) dim.getWidth()/2 - this.getWidth()/2,
                       (int) dim.getHeight()/2 - this.getHeight()/2);
    this.setVisible(true);
  }

  // Overridden so the window is disposed when it is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass call runs first so registered window listeners still see the closing event
    // before the frame is disposed.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }

  void InsertWSDL_actionPerformed(ActionEvent e) {
    LoadWSDL myinput= new LoadWSDL(wsdl_data, wsdl_definitions);

    // A negative result from opening the main file returns before the success text is written,
    // leaving the area unchanged.
    if( myinput.openWSDL( new MyFrameAWT(this) )< 0 ) return;
    TextArea.setText("WSDL file succesfully loaded...");
    // The loop treats a non-negative result as the position of a definition not yet loaded.
    // Marking it done after its file loads lets the next check move past it, while a failed load
    // returns at once and leaves it pending.
    int pos1;
    
    // Load all files imported from the globals definitions
    while( (pos1= wsdl_definitions.isDefinitionsCompleted())>= 0 ) {
      String def1= wsdl_definitions.getXmlnsUriAt(pos1);
      if( myinput.openWSDLFile( new MyFrameAWT(this), def1 )< 0 ) return;
      wsdl_definitions.setDefinitionDone(def1);
    }
  }

  void ViewElements_actionPerformed(ActionEvent e) {
    // Clears first because the wrapper writes straight into the Swing area, which receives partner
    // link types, then port types, then messages, in that order.
    TextArea.setText("");
    MyTextAreaAWT area= new MyTextAreaAWT(TextArea);

    wsdl_data.printPartnerLinkTypesTree(area);

    wsdl_data.printPortTypes(area);

    wsdl_data.printMessages(area);
  }

  /**
   * Lists every entry of the given table as URI, prefix and id reference, one line each, between
   * two banner lines; an empty table prints only the banners.
   */
  void printDefinition(CXMLNSDefinitions def1) {
    TextArea.setText("");
    TextArea.append( "*******Global Definitions*******"+ '\n');
    for(int i= 0; i< def1.getNumberDefinitions(); ++i)
      TextArea.append("web:"+def1.getXmlnsUriAt(i)+" Ref:"+def1.getXmlnsPrefixAt(i)+" Id:"+def1.getIdReference(i)+'\n');
    TextArea.append( "******************************"+ '\n');
  }

  void ViewDefinitions_actionPerformed(ActionEvent e) {
    TextArea.setText("");
    printDefinition(wsdl_definitions);
  }

  void CompileWSDL_actionPerformed(ActionEvent e) {
    TextArea.setText("");
    // When the check fails, each row of the semantic result supplies its message in column 1,
    // which is cast to String and printed on its own line.
    if( wsdl_data.isSemanticOkay() )
      TextArea.append("\nSemantic OKAY....."+'\n');
    else {
      ObjectList aux1;
      //--- Get error info
      aux1= wsdl_data.getSemanticResult();
      for(int i= 0; i< aux1.getNumberObjects(); ++i)
        TextArea.append((String) aux1.getValueAt(i, 1)+'\n');
    }
  }

  void InitDialog_actionPerformed(ActionEvent e) {
    TextArea.setText("");
    TextArea.append("\nInitializing....."+'\n');
    // Replaces the data object rather than clearing it, so the caller's CWSDLData no longer
    // receives later loads. The definitions table is rebuilt with the same three completed
    // namespaces as jbInit.
    wsdl_data= new CWSDLData();
    wsdl_definitions= new CXMLNSDefinitions();
    wsdl_definitions.insertDefinition("xmlns:xsd=http://www.w3.org/2001/XMLSchema/");
    wsdl_definitions.insertDefinition("xmlns:plnk=http://schemas.xmlsoap.org/ws/2003/05/partner-link/");
    wsdl_definitions.insertDefinition("xmlns:slnk=http://schemas.xmlsoap.org/wsdl/");
    wsdl_definitions.setDefinitionDone("http://www.w3.org/2001/XMLSchema/");
    wsdl_definitions.setDefinitionDone("http://schemas.xmlsoap.org/ws/2003/05/partner-link/");
    wsdl_definitions.setDefinitionDone("http://schemas.xmlsoap.org/wsdl/");
  }


}
