package com.ds.lcajlifecyclegraphviewer.lcajcommunservlet.servlet;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATXMLNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.DataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Enumeration;

/**
 * The handler class of the Generic web type: gives the lifecycle graph of an
 * object and moves an object along a transition of its lifecycle, both read
 * from resources/lifecycle/<lifecycle name>.xmlLifecycle.
 */
public class LCAJLifecycleGraphImpl {

  private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphApplet.LCAJLifecycleGraphImpl";

  /**
   * Gets the lifecycle graph xml with the current state.
   *
   * @param curState
   *            [IN] The current state of the object.
   * @param sLifecycleName
   *            [IN] The name of the lifecycle.
   * @return
   *         The lifecycle xml, or null when the lifecycle has no file
   */
  public String execute(CATSession session, String curState, String sLifecycleName) {
    // A missing lifecycle file and any exception, such as a parse error in the file, both give
    // null, so the caller cannot tell them apart.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleGraphImpl::execute()");
    try
    {
      CATXMLNode lifecycleRoot = getLifecycle(session, sLifecycleName);
      if (null == lifecycleRoot) {
        return null;
      }
      // Name and state go into the attributes as given, so the caller's curState is echoed
      // unchecked against the file.
      StringBuffer xmlStream = new StringBuffer();
      xmlStream.append("<?xml version='1.0' encoding='UTF-8'?>");
      xmlStream.append("\n");
      xmlStream.append("<Lifecycle Name='" + sLifecycleName + "' CurrentState='" + curState + "'>");
      // Every child element of the root is written as a Transition, in file order, whatever its
      // element name.
      for (Enumeration oTransitions = lifecycleRoot.getChildren(); oTransitions.hasMoreElements();) {
        CATXMLNode xmlNode = (CATXMLNode) oTransitions.nextElement();
        // An absent attribute gives null here, which string concatenation writes as the text null.
        xmlStream.append("<Transition Name='" + xmlNode.getAttr("Name", null)
            + "' From='" + xmlNode.getAttr("From", null)
            + "' To='" + xmlNode.getAttr("To", null) + "'/>");
      }
      xmlStream.append("</Lifecycle>");
      return xmlStream.toString();
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // Runs on every return, including the early null, so each started trace is ended.
      trace.endMethod();
    }
  }

  /**
   * Moves the object along the transition that leaves its current state.
   *
   * @param objectId
   *            [IN] The UUID of the object.
   * @param sTransition
   *            [IN] The name of the transition.
   * @param sComment
   *            [IN] The comment of the change.
   * @return
   *         true when the status changed
   */
  public boolean execute(CATSession session, String objectId, String sTransition, String sComment) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleGraphImpl::execute()");
    try
    {
      // The object is opened for writing because its V_status is changed below.
      DataObject oObject = LCAJDialogUtils.getDataObject(session, objectId, ENOVTypeMask.WRITE_MASK);
      if (null == oObject) {
        return false;
      }
      String sStatus = (String) oObject.getAttrValue("V_status");
      // A missing V_lifecycle gives the path resources/lifecycle/null.xmlLifecycle.
      CATXMLNode lifecycleRoot = getLifecycle(session, (String) oObject.getAttrValue("V_lifecycle"));
      if (null == lifecycleRoot) {
        return false;
      }
      for (Enumeration oTransitions = lifecycleRoot.getChildren(); oTransitions.hasMoreElements();) {
        CATXMLNode xmlNode = (CATXMLNode) oTransitions.nextElement();
        // A transition matches only on both its name and a From equal to the current status; the
        // first match wins. The "" defaults keep a transition that lacks either attribute from
        // matching a non-empty argument without throwing.
        if (xmlNode.getAttr("Name", "").equals(sTransition) && xmlNode.getAttr("From", "").equals(sStatus)) {
          // A matching transition without To sets the status to null.
          oObject.setAttrValue("V_status", xmlNode.getAttr("To", null));
          trace.println("Object " + objectId + " changed by " + sTransition + ": " + sComment);
          return true;
        }
      }
      return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      trace.endMethod();
    }
  }

  /**
   * For example, "Standard" reads resources/lifecycle/Standard.xmlLifecycle.
   */
  private static CATXMLNode getLifecycle(CATSession session, String sLifecycleName) throws Exception {
    return LCAJDialogUtils.getXmlData("resources/lifecycle/" + sLifecycleName + ".xmlLifecycle", session);
  }
}
