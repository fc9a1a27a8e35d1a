// Stand-in for the ENOVIA web server: loads a servlet and sends it the requests given as arguments.
package com.dassault_systemes.catjsystem;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.pprnblcabase.utils.DataObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Usage: CATServletHost servletClass query...
 * A query with cmdName is a request, whose answer is printed; one with PARENT
 * defines the web type WEBTYPE; any other is a data object, kept under its UUID.
 */
public class CATServletHost {

  public static void main(String[] args) throws Exception {
    CATServlet servlet = (CATServlet) Class.forName(args[0]).newInstance();
    CATSession session = new CATSession();
    for (int i = 1; i < args.length; i++) {
      Hashtable parameters = new Hashtable();
      String[] pairs = args[i].split("&");
      for (int j = 0; j < pairs.length; j++) {
        int eq = pairs[j].indexOf('=');
        parameters.put(URLDecoder.decode(pairs[j].substring(0, eq), "UTF-8"),
            URLDecoder.decode(pairs[j].substring(eq + 1), "UTF-8"));
      }
      if (parameters.containsKey("cmdName")) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        servlet.request(args[0], session, new CATServletRequest(parameters, output));
        System.out.println(output.toString("UTF-8"));
      } else if (parameters.containsKey("PARENT")) {
        new ENOVWebType((String) parameters.get("WEBTYPE"), (String) parameters.get("PARENT"));
      } else {
        DataObject dataObject = new DataObject();
        for (Enumeration names = parameters.keys(); names.hasMoreElements();) {
          String sName = (String) names.nextElement();
          dataObject.setAttrValue(sName, parameters.get(sName));
        }
        session.getDataObjects().put(parameters.get("UUID"), dataObject);
      }
    }
  }
}
