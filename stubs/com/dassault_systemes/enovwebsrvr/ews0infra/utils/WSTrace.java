// Stand-in for the ENOVIA web server: the trace of one method, written to standard error.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTrace {

  private final String method;

  WSTrace(String method) {
    this.method = method;
  }

  public void println(String message) {
    System.err.println(method + ": " + message);
  }

  public void printError(String message) {
    System.err.println(method + ": ERROR: " + message);
  }

  public void endMethod() {
  }
}
