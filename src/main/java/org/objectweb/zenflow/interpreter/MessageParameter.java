/*
 * A WSDL part that also carries a value; two parameters match when their values and type names are
 * equal.
 */
package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.wsdl.CPart;

public class MessageParameter extends CPart {
	
	Object value;
	
	public MessageParameter(){
		
	}
	
	public MessageParameter(String type, int type_reference, Object value){
		this.value = value;
		setType(type);
		setTypeReference(type_reference);
	}
	
	public Object getValue(){
		return value;
	}
	
	public void setValue(Object value){
		this.value = value;
	}
	
	/**
	 * Ignores the type reference and part name, so MessageInfo's containment check matches on
	 * value and type alone.
	 */
	public boolean equals(Object obj){
		MessageParameter comparate = (MessageParameter) obj;
		if (comparate.getValue().equals(this.getValue()) &&
			comparate.getType().equals(this.getType()))
			return true;
		else
			return false;
    }
	
	public int hashCode(){
		return (value.hashCode() + this.getType().hashCode());
	}

}
