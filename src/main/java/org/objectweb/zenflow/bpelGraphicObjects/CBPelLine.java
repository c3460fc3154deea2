/*
 * Base for lines that connect graph objects, holding the second endpoint's coordinates and
 * references to a father, a source and a target object. The get methods read ids from the attached
 * objects, while the separately stored ids let a link be restored before those objects are
 * attached again.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

public abstract class CBPelLine extends CObjectSimple
{
  /*============================================================*/
  //////////////
  /// Attributes
  //////////////

  //----- Posicion absoluta

  protected double posx2,posy2;


  /*---- Posicion relativa ------*/

  private int id_father;
  private int id_source=-1;  /* Observar que en los ejes horizontales el id_source*/
  private int id_target=-1;  /* corresponde con las X y , si estos son -1 no estan definidos*/


  protected CGraphObject o_father;
  protected CGraphObject o_ini;
  protected CGraphObject o_fin;


  /*============================================================*/
  ////////
  /// Methods
  ////////

  public void setObjectSource(CGraphObject o)
  {
    // Detaches this line, by its name, from the previous source before the new source takes its
    // place.
    if(o_ini!=null) o_ini.removeLink(name);
    o_ini=o;
  }

  public void setObjectTarget(CGraphObject o)
  {
    if(o_fin!=null) o_fin.removeLink(name);
    o_fin=o;
  }

  public void setObjectFather(CGraphObject o)
  {
    o_father=o;
  }

  public CGraphObject getObjectFather()
  {
    return o_father;
  }

  public CGraphObject getObjectSource()
  {
    return o_ini;
  }

  public CGraphObject getObjectTarget()
  {
    return o_fin;
  }

  public void setFatherId(int fid)
  {
    id_father=fid;
  }

  public void setSourceId(int sid)
  {
    id_source=sid;
  }

  public void setTargetId(int tid)
  {
     id_target=tid;
  }

  /**
   * Reads the id from the attached father object, not from the stored id_father.
   */
  public int getFatherId()
  {
    return o_father.getID_Object();
  }

  public int getSourceId()
  {
    if(o_ini!=null)
        return o_ini.getID_Object();
    return -1;
  }

  public int getTargetId()
  {
    if(o_fin!=null)
        return o_fin.getID_Object();
    return -1;
  }

  public double getX2()
  {
      return posx2;
  }

  public double getY2()
  {
      return posy2;
  }

  public boolean isDefinedSource()
  {
      if(o_ini!=null)  return true;
      return false;
  }

  public boolean isDefinedTarget()
  {
      if(o_fin!=null)  return true;
      return false;
  }


  /**
   * Returns the id stored by setSourceId, which can differ from getSourceId until an object
   * reference is set.
   */
  public int restoreSourceId()
  {
      return id_source;
  }

  public int restoreTargetId()
  {
      return id_target;
  }

  public boolean isLine()
  {
     return true;
  }

}
