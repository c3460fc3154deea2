package org.objectweb.zenflow.projectBPELCompiler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 * <p><b>BPELGlobalData</b> holds the data of the &lt;process&gt; element: its attributes, the
 * namespace declarations, and the partner links, variables and correlation sets declared at
 * process level. It is saved with the model.
 */
public class BPELGlobalData implements Serializable
{
  private String name="";
  private String targetNameSpace="";
  private String queryLanguage="http://www.w3.org/TR/1999/REC-xpath-19991116";
  private String expressionLanguage="http://www.w3.org/TR/1999/REC-xpath-19991116";
  private boolean suppressJoinFailure=false;
  private boolean enableInstanceCompensation=false;
  private boolean abstractProcess=false;
  private String bpelVersion="1.1";
  private boolean bpelJEnabled=false;
  private String bpelJPackageName="";

  /**
   * Namespace declarations, rows {String prefix, String URI, Boolean defined}.
   */
  private ObjectList xmlns=new ObjectList();
  private ObjectList partnerLinkList=new ObjectList();
  private ObjectList variables=new ObjectList();
  private ObjectList correlationSets=new ObjectList();
  private Map partners=new HashMap();

  public BPELGlobalData(){}

  public String getName(){return name;}
  public void setName(String the_name){name=the_name;}
  public String getTargetNameSpace(){return targetNameSpace;}
  public void setTargetNameSpace(String the_tns){targetNameSpace=the_tns;}
  public String getQueryLanguage(){return queryLanguage;}
  public void setQueryLanguage(String the_language){queryLanguage=the_language;}
  public String getExpressionLanguage(){return expressionLanguage;}
  public void setExpressionLanguage(String the_language){expressionLanguage=the_language;}
  public boolean getSuppressJoinFailure(){return suppressJoinFailure;}
  public void setSuppressJoinFailure(boolean the_value){suppressJoinFailure=the_value;}
  public boolean getEnableInstanceCompensation(){return enableInstanceCompensation;}
  public void setEnableInstanceCompensation(boolean the_value){enableInstanceCompensation=the_value;}
  public boolean getAbstractProcess(){return abstractProcess;}
  public void setAbstractProcess(boolean the_value){abstractProcess=the_value;}
  public String getBpelVersion(){return bpelVersion;}
  public void setBpelVersion(String the_version){bpelVersion=the_version;}
  public boolean isBpelJEnabled(){return bpelJEnabled;}
  public void setBpelJEnabled(boolean the_value){bpelJEnabled=the_value;}
  public String getBpelJPackageName(){return bpelJPackageName;}
  public void setBpelJPackageName(String the_name){bpelJPackageName=the_name;}

  /**
   * Returns the rows of the namespace list themselves, so changes made in them stay in this data.
   */
  public Object[][] getXmlns(){return xmlns.getListObjects();}
  public void setXmlns(ObjectList the_list){xmlns=the_list;}

  public ObjectList getPartnerLinkList(){return partnerLinkList;}
  public ObjectList getVariables(){return variables;}
  public ObjectList getCorrelationSets(){return correlationSets;}
  public Map getPartners(){return partners;}
  public void setPartners(Map the_partners){partners=the_partners;}

  /**
   * Declares, as not yet defined, every namespace of the documents map that has no row in the
   * namespace list. The prefix given to each of them ("ns1", "ns2"...) is put in newPrefixes,
   * keyed by the namespace URI.
   * @param docsByNsURI map with the namespace URI as key (value: the documents of that namespace).
   * @param newPrefixes receives the prefixes created.
   */
  public void setWsdlDocuments(Map docsByNsURI, Map newPrefixes)
  {
    for (Iterator it=docsByNsURI.keySet().iterator(); it.hasNext(); )
    {
      String nsURI=(String)it.next();
      if (xmlns.findByName(nsURI,1)<0)
      {
        int n=1;
        while (xmlns.findByName("ns"+n)>=0)
          n++;
        xmlns.insertRow(new Object[]{"ns"+n, nsURI, Boolean.FALSE});
        newPrefixes.put(nsURI,"ns"+n);
      }
    }
  }

  /**
   * Returns the partner link types of the WSDL data that no partner link of the process refers
   * to. Like CWSDLData.getPortTypesWithNoPLinkType, the result is null when there are no partner
   * link types, and otherwise has the matches at the front followed by nulls.
   */
  public CPartnerLinkType[] getPLinkTypesWithNoPLink(CWSDLData wsdlData)
  {
    CPartnerLinkType[] the_types=wsdlData.getPartnerLinkTypes();
    if ((the_types == null) || (the_types.length == 0))
      return null;
    CPartnerLinkType[] unRefedTypes=new CPartnerLinkType[the_types.length];
    int count=0;
    for (int i=0; i<the_types.length && the_types[i]!=null; i++)
    {
      boolean found=false;
      for (int j=0; j<partnerLinkList.getNumberObjects() && !found; j++)
      {
        String the_type=(String)partnerLinkList.getValueAt(j,3);
        found=(the_type!=null && wsdlData.findPartnerLinkTypeByName(the_type)==the_types[i]);
      }
      if (!found)
      {
        unRefedTypes[count]=the_types[i];
        count++;
      }
    }
    return unRefedTypes;
  }
}
