// Stand-in for the ENOVIA web server: the attribute values of one object.
package com.dassault_systemes.pprnblcabase.utils;

import java.util.Hashtable;

public class DataObject {

  private final Hashtable attrValues = new Hashtable();

  public Object getAttrValue(String name) {
    return attrValues.get(name);
  }

  public void setAttrValue(String name, Object value) {
    attrValues.put(name, value);
  }
}
