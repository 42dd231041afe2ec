package com.welrolio.hotelbook.demand;

import java.util.Vector;

/**
 * 接收内容  方法接口 
 * 
 *
 */
public interface ModelInterface {
  /**
   * Called with a node name and its text.
   */
  public void setData(String nodeName, String text);
  /**
   * Returns the node names as a Vector.
   */
  public Vector<String> getNodeName();
}// End Interface ModelInterface
