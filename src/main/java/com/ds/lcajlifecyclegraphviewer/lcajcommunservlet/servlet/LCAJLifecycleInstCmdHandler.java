/*
 * Builds the lifecycle XML for one object by handing the work to a handler class chosen per web
 * type. execute reads UUID, WEBTYPE and LIFECYCLENAME, then fetches the object with read access to
 * get its current V_status value. It asks LCAJLifecycleCmdsLoader for the class registered under
 * Lifecycle_Instance and calls that class's execute reflectively. The handler's string is returned
 * unchanged, while a null string, a missing parameter table or any exception gives null.
 */
package com.ds.lcajlifecyclegraphviewer.lcajcommunservlet.servlet;

import com.dassault_systemes.catjsystem.CATServletRequest;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class LCAJLifecycleInstCmdHandler {

  private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphApplet.LCAJLifecycleInstCmdHandler";
 

  /**
   * Constructor
   */
  public LCAJLifecycleInstCmdHandler() {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleInstCmdHandler::LCAJLifecycleInstCmdHandler()");
    trace.endMethod();
  }

  /**
   * execute commands to get  Information for current status.
   * 
   * @param session
   * @param request
   */
  public String execute(CATSession session, CATServletRequest request) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleInstCmdHandler::execute()");
    try
    {
      Hashtable parameters = request.getParameters();
      String xmlResponse = null;
      String uuid = null;
      String sWebType = null;
      String sLifecycleName = null;
      Object oToLoad = null;
      Class classToLoad = null;
      ClassLoader oLoader = getClass().getClassLoader();
      
      if (null == parameters) {
        return null;
      }
      // The UUID is used only to look up the object's current status, and the handler receives
      // that status instead of the UUID itself.
      uuid = (String) parameters.get("UUID");
      sLifecycleName = (String) parameters.get("LIFECYCLENAME");
      
      // Get the Current State of DataObject
      String curState = (String) LCAJDialogUtils.getDataObject(session, uuid, ENOVTypeMask.READ_MASK).getAttrValue("V_status");
                  
      sWebType = (String) parameters.get("WEBTYPE");
      
      // Get the handler class name from WEBTYPE and action identifier
      String sHandlerClass = LCAJLifecycleCmdsLoader.getHandlerClass(session,
          sWebType, "Lifecycle_Instance");
      
      // Get the handler class to load for data
      if (null == oLoader) {
         classToLoad = Class.forName(sHandlerClass);
      } else {
        classToLoad = oLoader.loadClass(sHandlerClass);
      }
      
      if (null == classToLoad) {
        return xmlResponse;
      }
    
      oToLoad = classToLoad.newInstance();
     
      trace.println("Executing the execute() method in "+ sHandlerClass +"class.....");
      // The handler must expose a public execute(CATSession, String, String) returning a String.
      // It is passed the current status and the lifecycle name, in that order, so it sees the
      // state but not the object.
      Method method = classToLoad.getMethod("execute", new Class[] {
              CATSession.class, String.class, String.class });
      method.setAccessible(true);
      xmlResponse = (String) method.invoke( oToLoad, new Object[]{ session, curState, sLifecycleName });
      if (null != xmlResponse)
      {
        return xmlResponse;
      }
     
      // A null from the handler is traced as an error here and again by the servlet's
      // processRequest.
      trace.printError("Command to get lifecycle information failed...");
      return null;
     
    }
    catch (Exception e) {
      // Any failure, whether in reading the status or in resolving, loading or invoking the
      // handler, is printed and reported as null.
      e.printStackTrace();
      return null;

    } finally {
      trace.endMethod();
    }
  }
}
