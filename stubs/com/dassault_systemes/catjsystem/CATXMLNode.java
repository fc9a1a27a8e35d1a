// Stand-in for the ENOVIA web server: one element of a parsed XML document.
package com.dassault_systemes.catjsystem;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CATXMLNode {

  private final Element element;

  public CATXMLNode(Element element) {
    this.element = element;
  }

  /** The child elements, as CATXMLNodes. */
  public Enumeration getChildren() {
    Vector children = new Vector();
    for (Node child = element.getFirstChild(); null != child; child = child.getNextSibling()) {
      if (child instanceof Element) {
        children.addElement(new CATXMLNode((Element) child));
      }
    }
    return children.elements();
  }

  /** The attribute's value, or sDefault when the element has no such attribute. */
  public String getAttr(String sName, String sDefault) {
    return element.hasAttribute(sName) ? element.getAttribute(sName) : sDefault;
  }
}
