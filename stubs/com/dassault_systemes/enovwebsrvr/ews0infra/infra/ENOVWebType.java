// Stand-in for the ENOVIA web server: the dictionary of web types and their parents.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Hashtable;

public class ENOVWebType {

  private static final Hashtable webTypes = new Hashtable();

  private final String parent;

  /** Registers the web type name, derived from the web type parent. */
  public ENOVWebType(String name, String parent) {
    this.parent = parent;
    webTypes.put(name, this);
  }

  /** The web type called name, or null when there is none. */
  public static ENOVWebType getWebType(String name) {
    return (ENOVWebType) webTypes.get(name);
  }

  public String getParent() {
    return parent;
  }
}
