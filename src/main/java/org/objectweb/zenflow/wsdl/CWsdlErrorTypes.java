package org.objectweb.zenflow.wsdl;

import java.io.Serializable;

/**
 * <p><b>CWsdlErrorTypes</b> returns the error type and error message for a coded WSDL error.
 * To each error type a negative number is associated.
 *
 */
public class  CWsdlErrorTypes implements Serializable
{
  /**
  * Field to get unique identifier in streams.
  */
  private static final long serialVersionUID = 644797026342092683L;


  /**
  * Target namespace already defined.
  */
  private static final int TARGETNAMESPACEDEFINED=-1;

  /**
  * Invalid element reference.
  */
  private static final int INVALIDELEMENTREFERENCE=-2;

  /**
  * Invalid reference.
  */
  private static final int INVALIDREFERENCE=-3;

  /**
  * Unexpected attribute in description.
  */
  private static final int UNEXPECTEDATTRIBUTE=-4;

  /**
  * Unexpected element in description.
  */
  private static final int UNEXPECTEDELEMENT=-5;

  /**
  * Port type not defined in the given, analyzed WSDL document.
  */
  private static final int NOPORTTYPEDEFINED=-6;

  /**
  * Bad namespace reference of a porttype in the analyzed document.
  */
  private static final int BADREFERENCEDPORTTYPE=-7;

  /**
  * Not defined message defined in the analyzed document.
  */
  private static final int NOMESSAGEDEFINED=-8;

  /**
  * Bad namespace reference of a message in the analyzed document.
  */
  private static final int BADREFERENCEDMESSAGE=-9;

    /**
  * Unknown error.
  */
  private static final int UNKNOWNERROR=-10;



  /**
  * Gets the number associated to the error type TARGETNAMESPACEDEFINED (-1).
  * @return the error number
  */
  public int getTargetNamespaceDefined()
  {
    return TARGETNAMESPACEDEFINED;
  }

  /**
  * Gets the number associated to the error type INVALIDELEMENTREFERENCE (-2);
  * @return the error number
  */
  public int getInvalidElementReference()
  {
    return INVALIDELEMENTREFERENCE;
  }

  /**
  * Gets the number associated to the error type INVALIDREFERENCE (-3).
  * @return the error number
  */
  public int getInvalidReference()
  {
    return INVALIDREFERENCE;
  }

  /**
  * Gets the number associated to the error type UNEXPECTEDATTRIBUTE (-4).
  * @return the error number
  */
  public int getUnexpectedAttribute()
  {
    return UNEXPECTEDATTRIBUTE;
  }

  /**
  * Gets the number associated to the error type UNEXPECTEDELEMENT (-5).
  * @return the error number
  */
  public int getUnexpectedElement()
  {
    return UNEXPECTEDELEMENT;
  }

  /**
  * Gets the number associated to the error type NOPORTTYPEDEFINED (-6).
  * @return the error number
  */
  public int getNoPorttypeDefined()
  {
    return NOPORTTYPEDEFINED;
  }

  /**
  * Gets the number associated to the error type BADREFERENCEDPORTTYPE (-7).
  * @return the error number
  */
  public int getBadReferencePorttype()
  {
    return BADREFERENCEDPORTTYPE;
  }

  /**
  * Gets the number associated to the error type NOMESSAGEDEFINED (-8).
  * @return the error number
  */
  public int getNoMessageDefined()
  {
    return NOMESSAGEDEFINED;
  }

  /**
  * Gets the number associated to the error type BADREFERENCEDMESSAGE (-9).
  * @return the error number
  */
  public int getBadReferenceMessage()
  {
    return BADREFERENCEDMESSAGE;
  }

    /**
  * Gets the number associated to the error type UNKNOWNERROR (-10).
  * @return the error number
  */
  public int getUnknownError()
  {
    return UNKNOWNERROR;
  }


  /**
  * @return the number of the error type TARGETNAMESPACEDEFINED (-1)
  */
  public int isTargetNamespaceDefined()
  {
    // A literal, not the constant, so changing TARGETNAMESPACEDEFINED would not change this
    // result.
    return -1;
  }

  /**
  * @return the number of the error type INVALIDELEMENTREFERENCE (-2)
  */
  public int isInvalidElementReference()
  {
    // A literal; it matches INVALIDELEMENTREFERENCE only while that constant stays -2.
    return -2;
  }

  /**
  * @return the number of the error type INVALIDREFERENCE (-3)
  */
  public int isInvalidReference()
  {
    // A literal; it matches INVALIDREFERENCE only while that constant stays -3.
    return -3;
  }

  /**
  * @return the number of the error type UNKNOWNERROR (-10)
  */
  public int isUnknownError()
  {
    // A literal; it matches UNKNOWNERROR only while that constant stays -10.
    return -10;
  }

  /**
  * Function that allows get error Messages at this class.
  * @param error_type
  * @return error_message is the written str with the error message, if error_type not found, it returns "Unknown error...".
  */
  public String getErrorMessage(int error_type)
  {
    String error_message;


    // UNKNOWNERROR has no case of its own; it and any unlisted code, such as 0 or -11, take the
    // default text.
    switch (error_type)
    {
      case(BADREFERENCEDMESSAGE):error_message="Bad namespace reference of this message. "; break;
      case(NOMESSAGEDEFINED):error_message="Not defined this message in any WSDL document. "; break;
      case(BADREFERENCEDPORTTYPE):error_message="Bad namespace reference of this porttype. "; break;
      case(NOPORTTYPEDEFINED):error_message="Not defined this porttype in any WSDL document. "; break;
      case(UNEXPECTEDELEMENT):error_message="Unexpected element found. "; break;
      case(UNEXPECTEDATTRIBUTE):error_message="Unexpected attribute found. "; break;
      case(INVALIDREFERENCE):error_message="Invalid reference. The namespace does not exists or is bad written in the wsdl document..."; break;
      case(INVALIDELEMENTREFERENCE):error_message="Invalid reference of an element of the document...  NO namspace associated to this document."; break;
      case(TARGETNAMESPACEDEFINED):error_message="Target namespace already defined...."; break;
      default: error_message="Unknown error...";
    }
    return error_message;
  }


  /**
  * Function that returns if a given error is an error message of type warning (0),
  * information (1) or error (2).
  * @param error_type is the error to detect and classify
  */
  public int getErrorMessageType(int error_type)
  {
    // Severity codes are 0 warning, 1 information and 2 error. Only -4 and -5 give 1, no code
    // gives 0, and unknown codes count as errors.
    switch (error_type)
    {
      case(BADREFERENCEDMESSAGE):return 2;
      case(NOMESSAGEDEFINED):return 2;
      case(BADREFERENCEDPORTTYPE):return 2;
      case(NOPORTTYPEDEFINED):return 2;
      case(UNEXPECTEDELEMENT):return 1;
      case(UNEXPECTEDATTRIBUTE):return 1;
      case(INVALIDREFERENCE):return 2;
      case(INVALIDELEMENTREFERENCE):return 2;
      case(TARGETNAMESPACEDEFINED):return 2;
      default: return 2;
    }
  }
}
