/*
 * Serves the lifecycle graph commands. request receives each call, processRequest picks a command
 * handler from the cmdName parameter, and the handler's XML string is written back to the
 * request's output stream as UTF-8. Two command names are recognized, case-insensitively:
 * Lifecycle_Instance goes to LCAJLifecycleInstCmdHandler and Change_Status goes to
 * LCAJChgStatusCmdHandler. A missing parameter table, a missing or unknown command name, a failing
 * handler or an exception leaves the response as null.
 */
package com.ds.lcajlifecyclegraphviewer.lcajcommunservlet.servlet;

import com.dassault_systemes.catjsystem.CATServlet;
import com.dassault_systemes.catjsystem.CATServletRequest;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

public class LCAJCommunicationServlet extends CATServlet {

  private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphApplet.LCAJCommunicationServlet";

  /**
   * Constructor
   */
  public LCAJCommunicationServlet() {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJCommunicationServlet::LCAJCommunicationServlet()");
    trace.endMethod();
  }

  /* (non-Javadoc)
   * @see com.dassault_systemes.catjsystem.CATServlet#request(java.lang.String, com.dassault_systemes.catjsystem.CATSession, com.dassault_systemes.catjsystem.CATServletRequest)
   */
  public void request(String requestName, CATSession session, CATServletRequest request) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJCommunicationServlet::request()");
    try
    {
      // A null request skips both processing and output, so nothing is written.
      if(null != request){
        String xmlToSend = processRequest(session, request);

        /* write the response */
        OutputStream output = request.getOutput();
        // The writer chain encodes the text as UTF-8, matching the encoding declared in the
        // handlers' XML. Closing the PrintWriter also closes the request's output stream, so
        // nothing can be written after this.
        if (null != output) {
          OutputStreamWriter writer = new OutputStreamWriter(output, "UTF-8");
          BufferedWriter bufWriter = new BufferedWriter(writer);
          PrintWriter out = new PrintWriter(bufWriter);

          out.print(xmlToSend);

          out.flush();
          out.close();
        }
      }
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    } finally {
      trace.endMethod();
    }
  }

  private String processRequest(CATSession session, CATServletRequest request){
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LCAJCommunicationServlet::processRequest()");
    String xmlResponse = null;
    try
    {
      // Get the parameters
      Hashtable parameters = request.getParameters();

      if (null == parameters) {
        return xmlResponse;
      }

      // The name is matched with equalsIgnoreCase, so change_status and CHANGE_STATUS select the
      // same handler as Change_Status.
      String sCmdName = (String) parameters.get("cmdName");
      if (null == sCmdName) {
        return xmlResponse;
      }

      // Commands to get Lifecycle Information
      if (sCmdName.equalsIgnoreCase("Lifecycle_Instance")) {

        // get the lifecycle information xml
        LCAJLifecycleInstCmdHandler obj = new LCAJLifecycleInstCmdHandler();
        xmlResponse = obj.execute(session, request);
        if (null == xmlResponse) {
          trace.printError("Get Lifecyle Info command failed");
          return null;
        }
        // Successful responses are traced in full, so a trace entry is as long as the lifecycle
        // XML itself.
        trace.println("Lifecyle Info response: "+ xmlResponse);

      } else if (sCmdName.equalsIgnoreCase("Change_Status")) {

        LCAJChgStatusCmdHandler obj = new LCAJChgStatusCmdHandler();
        xmlResponse = obj.execute(session, request);
        if (null != xmlResponse) {
          trace.println("Change Status response: "+ xmlResponse);
        } else {
          trace.printError("Change status command failed");
          return null;
        }
      } else {
        // Invalid Commands
        xmlResponse = null;
      }

    } catch (Exception e) {
      // Any exception here is printed and the request gets a null response rather than a partial
      // one.
      e.printStackTrace();
      return null;

    } finally {
      trace.endMethod();
    }
    return xmlResponse;

  }
}
