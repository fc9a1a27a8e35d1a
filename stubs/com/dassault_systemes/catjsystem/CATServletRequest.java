// Stand-in for the ENOVIA web server: one request, its parameters and the stream its answer goes to.
package com.dassault_systemes.catjsystem;

import java.io.OutputStream;
import java.util.Hashtable;

public class CATServletRequest {

  private final Hashtable parameters;
  private final OutputStream output;

  public CATServletRequest(Hashtable parameters, OutputStream output) {
    this.parameters = parameters;
    this.output = output;
  }

  public Hashtable getParameters() {
    return parameters;
  }

  public OutputStream getOutput() {
    return output;
  }
}
