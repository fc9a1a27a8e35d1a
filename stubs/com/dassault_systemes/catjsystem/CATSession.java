// Stand-in for the ENOVIA web server: a user's session, holding its data objects by UUID.
package com.dassault_systemes.catjsystem;

import java.util.Hashtable;

public class CATSession {

  private final Hashtable dataObjects = new Hashtable();

  public Hashtable getDataObjects() {
    return dataObjects;
  }
}
