package org.objectweb.zenflow.bpelGraphicObjects;

import java.io.File;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyDataPanelInterface;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 * The <process> root: its BPEL data (name, namespaces, partner links, variables...), its WSDL
 * data, and as children one sequence and at most one faultHandlers, compensationHandler and
 * eventHandlers. It is never drawn nor hit.
 */
public class CMainObject extends CObjComplexTopBottom
{
  private BPELGlobalData bpelData=new BPELGlobalData();
  private CWSDLData wsdlData=new CWSDLData();
  /**
   * The process' own WSDL file and its namespace prefix; NOTDEFINED itself until set.
   */
  private String wsdlDocument=CDefineGraphics.NOTDEFINED;
  private String wsdlNsReference=CDefineGraphics.NOTDEFINED;
  private String fileName="";
  private MyDataPanelInterface myDataPanel=null;

  public CMainObject()
  {
    super();
    mytype.setMainObject();
  }

  public void defineNode(MyFrame dialog, CMainObject root)
  {
    dialog.openProcessDefinitionDialog(this);
  }

  public BPELGlobalData getBPELData(){return bpelData;}
  public void setBPELData(BPELGlobalData the_data){bpelData=the_data;}
  public CWSDLData getWSDLData(){return wsdlData;}
  public void setWsdlData(CWSDLData the_data){wsdlData=the_data;}
  public String getWsdlDocument(){return wsdlDocument;}
  public void setWsdlDocument(String the_document){wsdlDocument=the_document;}
  public String getWsdlNsReference(){return wsdlNsReference;}
  public void setWsdlNsReference(String the_reference){wsdlNsReference=the_reference;}
  public String getFileName(){return fileName;}
  public void setFileName(String the_name){fileName=the_name;}
  public String getAbsoluteFileName(){return new File(fileName).getAbsolutePath();}
  public void setMyDataPanel(MyDataPanelInterface the_panel){myDataPanel=the_panel;}

  /**
   * The activity of a process is a sequence; each handler is taken once.
   */
  public boolean canInsert(int typ)
  {
    switch(typ)
     {
         case 11:
               return hasActivity()==null;
         case 18:
               return hasFaultHandler()==null;
         case 23:
               return hasCompensationHandler()==null;
         case 1002:
               return hasEventHandlers()==null;
         default:
               return false;
     }
  }

  public CGraphObject hasActivity()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].isActivity()) return children[i];
    return null;
  }

  public CGraphObject hasFaultHandler()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isFaultHandler()) return children[i];
    return null;
  }

  public CGraphObject hasCompensationHandler()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isCompensationHandler()) return children[i];
    return null;
  }

  public CGraphObject hasEventHandlers()
  {
    for (int i = 0; children[i]!=null; i++)
      if (children[i].getType().isEventHandlers()) return children[i];
    return null;
  }

  /**
   * The <source>/<target> entries of the links are rebuilt first, so the activities carry them
   * when they are visited.
   */
  public int generateCode (Visitor v1,int level)
  {
    int error;
    this.setTreeLevel(level);
    initLinkBuffer();
    generateLinkLinesCode();

    error=v1.visitPrefixMainObject(this);
    if(error<0) return error;

    error = generateHandlersFirst(v1,level+1);
    if (error<0) return error;

    error=v1.visitSuffixMainObject(this);
    if(error<0) return error;

    return 1;
  }

  /**
   * The process is never part of a multi-selection, so it is never copied.
   */
  public Object clone()
  {
    return null;
  }

  public String toString()
  {
      return "<process>";
  }

  /**
   * The process is visited before its children: a viewer takes the process data from it.
   */
  public void paint(Visitor v1)
  {
      v1.visitSuffixMainObject(this);
      super.paint(v1);
  }
}
