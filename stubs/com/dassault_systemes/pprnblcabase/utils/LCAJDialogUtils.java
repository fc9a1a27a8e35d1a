// Stand-in for the ENOVIA web server: the LCA utilities that read XML resources and data objects.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATXMLNode;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class LCAJDialogUtils {

  /** The root element of the class-path resource at path, or null when there is none. */
  public static CATXMLNode getXmlData(String path, CATSession session) throws Exception {
    InputStream input = LCAJDialogUtils.class.getClassLoader().getResourceAsStream(path);
    if (null == input) {
      return null;
    }
    try {
      return new CATXMLNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(input).getDocumentElement());
    } finally {
      input.close();
    }
  }

  /** The session's data object for uuid, or null when there is none; the stand-in checks no access mask. */
  public static DataObject getDataObject(CATSession session, String uuid, int mask) {
    return (DataObject) session.getDataObjects().get(uuid);
  }
}
