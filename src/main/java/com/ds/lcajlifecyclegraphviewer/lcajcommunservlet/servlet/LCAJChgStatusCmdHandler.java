/*
 * Changes the lifecycle status of one object for a servlet request by handing the work to a
 * handler class chosen per web type. execute reads the request parameters and asks
 * LCAJLifecycleCmdsLoader for the class registered under the Change_Status command for WEBTYPE. It
 * then creates that class reflectively and calls its four-argument execute method. writeXmlMessage
 * turns the handler's Boolean result into a short XML message, and any failure along the way
 * yields null instead of a message.
 */
package com.ds.lcajlifecyclegraphviewer.lcajcommunservlet.servlet;

import com.dassault_systemes.catjsystem.CATServletRequest;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class LCAJChgStatusCmdHandler {

    private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphApplet.LCAJChgStatusCmdHandler";

    /**
     * Constructor
     */
    public LCAJChgStatusCmdHandler() {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
		"LCAJChgStatusCmdHandler::LCAJChgStatusCmdHandler()");
	trace.endMethod();
    }

    /**
     * Change the status of an object through the handler class configured
     * for its web type.
     * 
     * @param session
     * @param request
     */
    public String execute(CATSession session, CATServletRequest request) {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
		"LCAJChgStatusCmdHandler::execute()");
	String xmlResponse = null;
	try {
	    Hashtable parameters = request.getParameters();
	    String objectId = null;
	    String sTransition = null;
	    String sComment = null;
	    String sNextState = null;
	    String sLifecycleName = null;
	    Object oToLoad = null;
	    Class classToLoad = null;
	    boolean bStatusChanged = false;
	    // The loader of this class is preferred so handler classes are resolved from the same
	    // class path; Class.forName is used only when getClass().getClassLoader() returns null, as
	    // it does for classes loaded by the bootstrap loader.
	    ClassLoader oLoader = getClass().getClassLoader();

	    if (null == parameters) {
		return null;
	    }

	    objectId = (String) parameters.get("UUID");
	    sTransition = (String) parameters.get("TRANSITION");
	    sComment = (String) parameters.get("COMMENT");
	    sNextState = (String) parameters.get("NEXTSTATE");
	    sLifecycleName = (String) parameters.get("LIFECYCLENAME");
	    String sWebType = (String) parameters.get("WEBTYPE");

	    // Get the handler class name from WEBTYPE and action identifier
	    String sHandlerClass = LCAJLifecycleCmdsLoader.getHandlerClass(
		    session, sWebType, "Change_Status");

	    // Load the handler class that changes the status
	    if (null == oLoader) {
		classToLoad = Class.forName(sHandlerClass);
	    } else {
		classToLoad = oLoader.loadClass(sHandlerClass);
	    }

	    if (null != classToLoad) {
		oToLoad = classToLoad.newInstance();

		trace
			.println("Executing the execute() method in "
				+ sHandlerClass + "class.....");
		// The handler must expose a public execute(CATSession, String, String, String) returning a
		// Boolean, and it receives the UUID, TRANSITION and COMMENT parameters in that order. A
		// missing method raises NoSuchMethodException, and a null result makes booleanValue throw;
		// both end in the catch below.
		Method method = classToLoad.getMethod("execute",
			new Class[] { CATSession.class, String.class,
				String.class, String.class });

		if (null != method) {
		    method.setAccessible(true);
		    bStatusChanged = ((Boolean) method.invoke(oToLoad,
			    new Object[] { session, objectId, sTransition,
				    sComment })).booleanValue();
		    xmlResponse = writeXmlMessage(bStatusChanged);
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;

	} finally {
	    trace.endMethod();
	}

	return xmlResponse;
    }

    /**
     * Builds the reply body: an XML declaration, a newline, then <Msg>ChangeStatusOK</Msg> when
     * the handler reported true and <Msg>ChangeStatusKO</Msg> otherwise.
     */
    private String writeXmlMessage(boolean bStatusChanged) {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
		"LCAJChgStatusCmdHandler::writeXmlMessage()");
	try {
	    StringBuffer xmlStream = new StringBuffer();
	    xmlStream.append("<?xml version='1.0' encoding='UTF-8'?>");
	    xmlStream.append("\n");

	    if (bStatusChanged) {
		xmlStream.append("<Msg>ChangeStatusOK</Msg>");
	    } else {
		xmlStream.append("<Msg>ChangeStatusKO</Msg>");
	    }

	    return xmlStream.toString();

	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	} finally {
	    trace.endMethod();
	}
    }
}
