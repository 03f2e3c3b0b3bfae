/*
 * Builds an in-memory tree from an XML stream with a pull parser. loadInputStream keeps a stack of
 * open nodes: each start tag becomes a child of the current node and then becomes current, and
 * each end tag returns to the parent. The node it is called on stays the document node, so the
 * root element is its first child.
 */
package com.zalravel.android.simple.tool;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * XML 节点：节点名、文本和子节点(XmlNodeList)。loadInputStream 读入整个文档，
 * 本节点作为文档节点，根元素是它的第一个子节点。
 */
public class XmlNode {

	private String m_sName = "";
	private String m_sValue = "";
	private XmlNodeList m_pChildNodes = new XmlNodeList();

	public XmlNode() {
	}

	public XmlNode(String sName) {
		m_sName = sName;
	}

	/**
	 * 读入 XML 文档，原有子节点先清除
	 */
	public void loadInputStream(InputStream inputStream) throws Exception {
		m_pChildNodes.clear();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "utf-8");
		XmlNode curNode = this;
		java.util.Stack<XmlNode> stack = new java.util.Stack<XmlNode>();
		int nEventType = parser.getEventType();
		while (nEventType != XmlPullParser.END_DOCUMENT) {
			switch (nEventType) {
			case XmlPullParser.START_TAG: {
				XmlNode node = new XmlNode(parser.getName());
				curNode.m_pChildNodes.add(node);
				stack.push(curNode);
				curNode = node;
				break;
			}
			case XmlPullParser.TEXT:
				if (parser.getText() != null)
					curNode.m_sValue += parser.getText().trim();
				break;
			case XmlPullParser.END_TAG:
				// The empty check keeps an unmatched end tag from popping past the document node.
				if (!stack.isEmpty())
					curNode = stack.pop();
				break;
			default:
				break;
			}
			nEventType = parser.next();
		}
	}

	public String getName() {
		return m_sName;
	}

	public String getValue() {
		return m_sValue;
	}

	public XmlNodeList getChildNodes() {
		return m_pChildNodes;
	}

	/**
	 * 第一个名为 sName 的子节点，没有时返回 null
	 */
	public XmlNode getChildNode(String sName) {
		for (int i = 0; i < m_pChildNodes.count(); i++) {
			XmlNode node = m_pChildNodes.get(i);
			if (node != null && node.getName().equals(sName))
				return node;
		}
		return null;
	}
}
