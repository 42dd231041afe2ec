/*
 * One contact record: setData stores any tag text by name, and getNodeName returns the four
 * accepted tag names, in list order, in a new Vector on each call.
 */
package com.welrolio.hotelbook.mode;

import com.welrolio.hotelbook.demand.ModelInterface;

import java.util.HashMap;
import java.util.Vector;

/**
 * 联系人信息（XmlParser.parserProfile中的一个profile节点）
 */
public class RelateModel implements ModelInterface {
	private static final String[] NODES = { "lashouname", "phone", "email", "nationality" };
	private HashMap<String, String> data = new HashMap<String, String>();

	public void setData(String nodeName, String text) {
		data.put(nodeName, text);
	}

	public Vector<String> getNodeName() {
		Vector<String> names = new Vector<String>();
		for (String name : NODES) {
			names.add(name);
		}
		return names;
	}
}
