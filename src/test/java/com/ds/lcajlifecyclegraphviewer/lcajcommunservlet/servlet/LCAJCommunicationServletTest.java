/*
 * Drives the communication servlet with one session holding a single object P1, a Part whose
 * status starts at IN_WORK in the Standard lifecycle. Each test sends parameters through send and
 * checks the UTF-8 text written back. The tests cover reading the lifecycle, changing status, the
 * change-status enablement and unknown input.
 */
package com.ds.lcajlifecyclegraphviewer.lcajcommunservlet.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dassault_systemes.catjsystem.CATServletRequest;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.pprnblcabase.utils.DataObject;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

public class LCAJCommunicationServletTest {

  private CATSession session;

  /**
   * Runs before each test, so every test starts from a fresh session with P1 at IN_WORK; the web
   * type registry is static, so registering Part again replaces the earlier entry.
   */
  @Before
  public void setUp() {
    new ENOVWebType("Part", "Generic");
    session = new CATSession();
    DataObject part = new DataObject();
    part.setAttrValue("V_status", "IN_WORK");
    part.setAttrValue("V_lifecycle", "Standard");
    session.getDataObjects().put("P1", part);
  }

  /**
   * Every request targets P1 as a Part; sName and sValue add the one command-specific parameter,
   * such as TRANSITION or LIFECYCLENAME.
   */
  private String send(String cmdName, String sName, String sValue) throws Exception {
    Hashtable parameters = new Hashtable();
    parameters.put("cmdName", cmdName);
    parameters.put("UUID", "P1");
    parameters.put("WEBTYPE", "Part");
    parameters.put(sName, sValue);
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    new LCAJCommunicationServlet().request("LCAJCommunicationServlet", session,
        new CATServletRequest(parameters, output));
    return output.toString("UTF-8");
  }

  @Test
  public void lifecycleInstanceFallsBackToGenericHandler() throws Exception {
    String xml = send("Lifecycle_Instance", "LIFECYCLENAME", "Standard");
    assertTrue(xml, xml.contains("<Lifecycle Name='Standard' CurrentState='IN_WORK'>"));
    assertTrue(xml, xml.contains("<Transition Name='Freeze' From='IN_WORK' To='FROZEN'/>"));
  }

  @Test
  public void changeStatusMovesOnlyFromTheCurrentState() throws Exception {
    // The first Freeze moves P1 from IN_WORK to FROZEN, the second is refused because P1 is no
    // longer IN_WORK, and the lifecycle read confirms FROZEN.
    assertTrue(send("Change_Status", "TRANSITION", "Freeze").contains("<Msg>ChangeStatusOK</Msg>"));
    assertTrue(send("Change_Status", "TRANSITION", "Freeze").contains("<Msg>ChangeStatusKO</Msg>"));
    assertTrue(send("Lifecycle_Instance", "LIFECYCLENAME", "Standard").contains("CurrentState='FROZEN'"));
  }

  @Test
  public void changeStatusEnablementReadsTheCommandFile() {
    assertEquals("true", LCAJLifecycleCmdsLoader.getChangeStatusEnablement(session, "Generic", "Change_Status"));
    // A type name containing a parent-directory step must yield null.
    assertNull(LCAJLifecycleCmdsLoader.getChangeStatusEnablement(session, "../graphCmdImpl/Generic", "Change_Status"));
  }

  @Test
  public void unknownCommandOrLifecycleAnswersNull() throws Exception {
    // With no answer, the servlet writes the literal text null.
    assertEquals("null", send("Unknown", "LIFECYCLENAME", "Standard"));
    assertEquals("null", send("Lifecycle_Instance", "LIFECYCLENAME", "Unknown"));
  }
}
