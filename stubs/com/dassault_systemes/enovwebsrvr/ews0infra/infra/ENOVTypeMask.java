// Stand-in for the ENOVIA web server: the access masks an object is opened with.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

public class ENOVTypeMask {

  public static final int READ_MASK = 1;
  public static final int WRITE_MASK = 2;
}
