// Stand-in for the ENOVIA web server: the servlet base class that the server sends requests to.
package com.dassault_systemes.catjsystem;

public abstract class CATServlet {

  public abstract void request(String requestName, CATSession session, CATServletRequest request);
}
