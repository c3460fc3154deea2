package org.objectweb.zenflow.graphicInterface.propertiesView;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPortType;

/**
 * The properties the Properties view shows for a selected activity.
 */
public class MyPropertiesElementTest {

  /**
   * An invoke whose operation its port type lacks is still shown, with only NotDefined as its
   * variable, so that its operation can be corrected.
   */
  @Test
  public void operationMissingFromItsPortTypeOffersNoVariable() {
    CInvoke invoke = new CInvoke(1);
    invoke.setOperation("check");
    MyPropertiesElement element = new MyPropertiesElement(null, invoke, new CMainObject());
    // As getOperationsFromPorts leaves it, after reporting the undefined operation
    element.actual_portType = new CPortType("loanPT");
    element.actual_portType.insertSon(new COperation("request"));
    assertArrayEquals(new String[] {CDefineGraphics.NOTDEFINED}, element.getVariablesForInputOrOutputMessage(true));
  }

  /** An invoke whose partner link the process lacks offers only NotDefined as its port type. */
  @Test
  public void unknownPartnerLinkOffersNoPortType() {
    CInvoke invoke = new CInvoke(1);
    invoke.setPartnerLink("loaner");
    MyPropertiesElement element = new MyPropertiesElement(null, invoke, new CMainObject());
    assertArrayEquals(new String[] {CDefineGraphics.NOTDEFINED}, element.getPortsFromPartners());
  }
}
