/*
 * Holds a table as an array of rows, each row an Object array, and rebuilds the outer array on
 * every successful insert or delete while keeping the existing row arrays. Rows are found by
 * comparing a String column to a name, and one column can have a namespace prefix rewritten in
 * place. Row arrays are shared rather than copied by the constructor, insertRow, insertObjectList,
 * actualizeList and getCopy, so writing a cell through one ObjectList shows in any other that
 * holds the same row.
 */
package org.objectweb.zenflow.dialogClasses;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObjectList implements Serializable
{
   /**
    * May be null if passed that way to the constructor; getNumberObjects, deleteObject and the
    * finders treat null as empty, and insertRow and insertNewPartner start a one-row table from
    * it.
    */
   private Object[][] the_list;

   public ObjectList(Object[][] list1) {
        the_list = list1;
      }
   public ObjectList(){
         the_list = new Object[0][0];
      }
   public Object[][] getListObjects(){return the_list;}
   public int getNumberObjects(){
        if (the_list != null)
          return the_list.length;
        return 0;
      }
   /**
    * Reads the width of row 0 only and returns -1 for an empty table.
    */
   public int getNumberColumns(){
        if (getNumberObjects()>0)
          return the_list[0].length;
        return -1;
      }
   /**
    * Later rows move up by one, e.g. deleting row 1 of [a,b,c] gives [a,c]; an index outside
    * 0..length-1 leaves the table untouched.
    */
   public void deleteObject(int row){
        if (the_list !=null && 0<=row && row <the_list.length){
          Object[][] newList = new Object[the_list.length -1][];
          int i;
          for (i=0; i<row; i++)
            newList[i]=the_list[i];
          for (i=row+1; i<the_list.length; i++)
            newList[i-1]=the_list[i];
          the_list=newList;
        }
     }
   public void actualizeList(Object[][] new_list){
        if (new_list.length>0){
          the_list=new Object[new_list.length][new_list[0].length];
          for (int i=0; i<new_list.length; i++)
            the_list[i]=new_list[i];
        }else the_list = new Object [0][];
      }
   /**
    * Returns the new row's index, which equals the old row count, e.g. 3 for a table that had 3
    * rows.
    */
   public int insertRow(Object[] new_row){
         int i;
           if (the_list==null){
                  the_list = new Object[1][];
                  the_list[0]=new_row;
                  return 0;
                }
           Object[][] the_new_list= new Object[the_list.length+1][new_row.length];
           for (i=0; i<the_list.length; i++)
              the_new_list[i]=the_list[i];
          the_new_list[i]=new_row;
          the_list = the_new_list;
          return i;
      }
    public void insertNewPartner(Object[] new_partner){
           int i=0;
           if (the_list!=null){
                  Object[][] the_new_list= new Object[the_list.length+1][new_partner.length];
                  for (i=0; i<the_list.length; i++)
                     the_new_list[i]=the_list[i];
                  the_new_list[i]=new_partner;
                  the_list = the_new_list;
                }else {the_list=new Object[1][new_partner.length]; the_list[0]=new_partner;}
         }
    /**
     * Returns the first row whose column 0 equals the name exactly, or -1; non-null cells in that
     * column must be Strings or the cast throws.
     */
    public int findByName(String the_name){
            if (the_list == null)
              return -1;
            for (int i=0; i< the_list.length; i++){
             String aux1 = (String) the_list[i][0];
              if (aux1 !=null && aux1.compareTo(the_name)==0)
                return i;
            }
            return -1;
          }
    public int findByName(String the_name, int pos){
            if (the_list == null)
              return -1;
            for (int i=0; i< the_list.length; i++){
             String aux1 = (String) the_list[i][pos];
              if (aux1 !=null && aux1.compareTo(the_name)==0)
                return i;
            }
            return -1;
          }
    /**
     * Any RuntimeException from the lookup, such as an index out of range, yields null, so null
     * means either an empty cell or a bad index.
     */
    public Object getValueAt(int i, int j){
	Object o=null;
	try{
          o=the_list[i][j]; //Se produce ArrayIndexOutOfBoundsException
	}catch (RuntimeException e){
	}
        return o;
      }
    public void setValueAt(int i, Object[] value){the_list[i]=value;}
    public void setValueAt(int i, int j, Object value){the_list[i][j]=value;}
    public Object[] getRowAt(int i){return the_list[i];}
    /**
     * With both tables non-empty and of different widths nothing is added and -1 is returned;
     * otherwise every row is appended in order and 1 is returned.
     */
    public int insertObjectList(ObjectList aux_list){

      if (getNumberObjects()>0 && aux_list.getNumberObjects()>0
				&& getNumberColumns()!=aux_list.getNumberColumns())
            return -1; //Distinct structures
      for (int i=0; i<aux_list.getNumberObjects(); i++)
        insertRow(aux_list.getRowAt(i));
      return 1;
    }
   public int changeNsReferenceFromList(String last_ns, String new_ns, int pos){
      if (the_list == null)
        return -1;
      for (int i=0; i< the_list.length; i++){
       String aux1 = (String) the_list[i][pos];
        if (aux1!=null){
          // last_ns is matched literally as a whole prefix. Only the first "last_ns:" is changed, so
          // "a:x" with a→b gives "b:x".
          String new_string=aux1.replaceFirst("(?<![\\w.\\-])"+Pattern.quote(last_ns+":"),
              Matcher.quoteReplacement(new_ns+":"));
          if (new_string.length()>0)
            the_list[i][pos]=new String(new_string);
        }
      }
        return 1;
    }
   public ObjectList getCopy(){
          // Only the outer array is new: replacing a row in the copy leaves the original alone,
          // but setting a cell changes both.
          Object copy [] [] = new Object [the_list.length][];
          for (int i=0; i<the_list.length; i++)
            copy[i] = the_list[i];
       return new ObjectList(copy);
    }
}
