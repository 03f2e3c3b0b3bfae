package com.zalravel.android.simple.tool;

/**
 * plist 节点(dict/array/string/integer...)，由 XmlNode 读入的 plist 文档建立。
 * getRootNode 取 &lt;plist&gt; 下的根节点；dict 中用 getNodeByKey 按 &lt;key&gt; 取值节点。
 */
public class PListNode {

	private XmlNode m_pXmlNode;

	public PListNode(XmlNode xmlNode) {
		m_pXmlNode = xmlNode;
	}

	/**
	 * plist 的根值节点：文档节点下 &lt;plist&gt; 的第一个子节点
	 */
	public PListNode getRootNode() {
		XmlNode node = m_pXmlNode;
		if (node != null && !"plist".equals(node.getName())) {
			XmlNode plist = node.getChildNode("plist");
			if (plist != null)
				node = plist;
		}
		if (node != null && "plist".equals(node.getName())) {
			node = node.getChildNodes().get(0);
		}
		return node == null ? null : new PListNode(node);
	}

	/**
	 * dict 中 &lt;key&gt;sKey&lt;/key&gt; 之后的值节点，没有时返回 null
	 */
	public PListNode getNodeByKey(String sKey) {
		if (m_pXmlNode == null || !"dict".equals(m_pXmlNode.getName()))
			return null;
		XmlNodeList list = m_pXmlNode.getChildNodes();
		for (int i = 0; i + 1 < list.count(); i++) {
			XmlNode node = list.get(i);
			if ("key".equals(node.getName()) && node.getValue().equals(sKey)) {
				return new PListNode(list.get(i + 1));
			}
		}
		return null;
	}
}
