/*
 * Checked exception raised when a WSDL copy or an entry cannot be created in the cache, keeping
 * the underlying cause.
 */
package org.objectweb.zenflow.wsdl.cache;

public class WsdlCacheException extends Exception {

  private static final long serialVersionUID = -2605093123859416649L;

  public WsdlCacheException() {

  }

  public WsdlCacheException(String message) {
    super(message);
  }

  public WsdlCacheException(String message, Throwable cause) {
    super(message, cause);
  }

}
