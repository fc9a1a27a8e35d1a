package com.ds.lcajlifecyclegraphviewer.lcajcommunservlet.servlet;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATXMLNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.util.Enumeration;

/**
 * This class is used to load the command implementation corresponding command
 * to the command name and web type.
 * 
 */
public class LCAJLifecycleCmdsLoader {

  private static final String TRACE_NAME = "LCAJLifecycleGraphViewer.LCAJLifecycleGraphApplet.LCAJLifecycleCmdsLoader";

  /**
   * Constructor
   */
  public LCAJLifecycleCmdsLoader() {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleCmdsLoader::LCAJLifecycleCmdsLoader()");
    trace.endMethod();
  }

  /**
   * This method gets the Implementation class for the passed command name.
   *
   * @param sWebType
   *            [IN] The web type for which we want the corresponding
   *                 impementation.
   * @param sCmdIdentifier
   *            [IN] The command identifier for which we want the
   *            implementation.
   * @return
   *         Get the Handler class
   *
   */
  public static String getHandlerClass(CATSession session, String sWebType, String sCmdIdentifier) {
    // Looks up the handler in the file for the web type. If there is no match, it walks up the
    // parent web types until one matches or Generic is reached. Each level reads one file.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
		  "LCAJLifecycleCmdsLoader::getHandlerClass()");
    try
    {
      String sHandlerClass = null;

      if (null == sWebType) {
        // A null web type is searched as Generic. A null parent returned further up the hierarchy
        // therefore ends the search at Generic too.
        sWebType = "Generic";
      }

      if (null == sHandlerClass) {
        // <Example>
        //  <Command CmdId="SmrySpecContent" ImplClass="SpecSummary" />
        //  <Command CmdId="VPLModelContent" ImplClass="VPLModelHandler" />
        // </Example>
        sHandlerClass = loadHandlerClass(session, sWebType, sCmdIdentifier);
        // Generic is the root of the search, so the result can still be null when Generic has no
        // entry for the command.
        if (sHandlerClass != null || sWebType.equals("Generic")) {
          // Found, or no parent web type left to search
        } else {
          // Load implementation here from parent web type.
          String resParentWebType = ENOVWebType.getWebType(sWebType).getParent();
          // Recursion moves one level up the web type hierarchy per call.
          sHandlerClass = getHandlerClass(session, resParentWebType,
            sCmdIdentifier);
        }
      }
      return sHandlerClass;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      trace.endMethod();
    }
  }

  /**
   * This method loads the Implementation class for the passed command name from xml file.
   *
   * @param sWebType
   *            [IN] The web type for which we want the corresponding
   *                 impementation.
   * @param sCmdIdentifier
   *            [IN] The command identifier for which we want the implementation.
   * @return
   *         Get the Handler class
   *
   */
  private static String loadHandlerClass(CATSession session, String sWebType, String sCmdIdentifier) {
    // Reads resources/graphCmdImpl/<webType>.xmlGraphCmd; for example, web type "Part" reads
    // resources/graphCmdImpl/Part.xmlGraphCmd. Returns the ImplClass of the first child whose
    // CmdId matches ignoring case, otherwise null.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleCmdsLoader::getHandlerClass()");
    String sHandlerClass = null;

    try
    {
      // Only names without '/' or '\\' are turned into a file path, so the lookup stays directly
      // inside the command folder.
      if (!isFileName(sWebType)) {
        return null;
      }
      // Get the xmlNode from the file
      CATXMLNode superRoot = LCAJDialogUtils.getXmlData(
          "resources/graphCmdImpl/" + sWebType + ".xmlGraphCmd", session);
      if(null != superRoot){

        for (Enumeration oCmds = superRoot.getChildren(); oCmds.hasMoreElements();) {

          CATXMLNode xmlNode = (CATXMLNode) oCmds.nextElement();
          String sCmdId = xmlNode.getAttr("CmdId", null);
          if (sCmdId.equalsIgnoreCase(sCmdIdentifier)) {
            sHandlerClass = xmlNode.getAttr("ImplClass", null);
            break;
          }
        }
      }
      return sHandlerClass;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      trace.endMethod();
    }
  }

  /**
   * This method loads the visible enablement from xml file.
   *
   * @param sWebType
   *            [IN] The web type for which we want the corresponding
   *                 impementation.
   * @param sCmdIdentifier
   *            [IN] The command identifier for which we want the implementation.
   * @return
   *         Get the visible enablement
   *
   */
  public static String getChangeStatusEnablement(CATSession session, String sWebType, String sCmdIdentifier) {
    // Same file and matching rule as loadHandlerClass, but returns the Enablement attribute. It
    // does not fall back to parent web types.
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "LCAJLifecycleCmdsLoader::getHandlerClass()");

    String sEnbVisible = null;
    try
    {
      if (!isFileName(sWebType)) {
        return null;
      }
      // Get the xmlNode from the file
      CATXMLNode superRoot = LCAJDialogUtils.getXmlData(
          "resources/graphCmdImpl/" + sWebType + ".xmlGraphCmd", session);
      if(null != superRoot){

        for (Enumeration oCmds = superRoot.getChildren(); oCmds.hasMoreElements();) {

          CATXMLNode xmlNode = (CATXMLNode) oCmds.nextElement();
          String sCmdId = xmlNode.getAttr("CmdId", null);
          if (sCmdId.equalsIgnoreCase(sCmdIdentifier)) {
            sEnbVisible = xmlNode.getAttr("Enablement", null);
            break;
          }
        }
      }
      return sEnbVisible;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      trace.endMethod();

    }
  }

  /**
   * Checks that the web type names a file directly inside the command folder.
   */
  private static boolean isFileName(String sWebType) {
    // Null counts as a file name here. getHandlerClass never passes null, because it substitutes
    // Generic first.
    return null == sWebType
        || (sWebType.indexOf('/') < 0 && sWebType.indexOf('\\') < 0);
  }
}
