/*
 * Holds XmlNode objects in a public list, with add, clear, count and get all tolerating the list
 * being set to null.
 */
package com.zalravel.android.simple.tool;

import java.util.ArrayList;

/**
 * 创建节点链表。
 */
public class XmlNodeList {
	
	/**
	 * XmlNodeList构造函数
	 */
	public XmlNodeList() {
		nodes = new ArrayList<XmlNode>();
	}
	
	public void add(XmlNode value) {
		if (nodes != null) {
			nodes.add(value);
		}
	}
	
	/**
	 * 移除所有的XmlNode对象
	 */
	public void clear() {
		if (nodes != null) {
			nodes.clear();
		}
	}
	
	/**
	 * 获取索引处的元素
	 * @param i 要获取的元素的从零开始的索引。
	 * @return 位于指定索引处的元素。
	 */
	public XmlNode get(int i) {
		XmlNode node = null;
		// An index outside 0 to count()-1, or a null list, yields null instead of an exception.
		if (nodes != null && i >= 0 && i < count()) {
			node = nodes.get(i);
		}
		return node;
	}
	
	/**
	 * 获取元素的个数
	 * @return 元素的个数
	 */
	public int count() {
		return (nodes != null) ? nodes.size() : 0;
	}
	
	/**
	 * 存储全部子节点
	 */
	public ArrayList<XmlNode> nodes = null;
}
