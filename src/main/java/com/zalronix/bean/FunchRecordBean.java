/*
 * A serializable record of four strings. equals and hashCode both use all four fields, treating
 * null as equal to null, so two records with the same values match in hash collections and list
 * lookups.
 */
package com.zalronix.bean;

import java.io.Serializable;

/**
 * 基金搜索记录的一项：代码、名称、详情网址、类型。可序列化（存入缓存文件），按四项判断相同。
 */
public class FunchRecordBean implements Serializable {
	/**
	 * A fixed ID keeps the serialized stream identifier stable for stored copies.
	 */
	private static final long serialVersionUID = 1L;

	private String daima;
	private String name;
	private String url;
	private String type;

	public String getDaima() {
		return daima;
	}

	public void setDaima(String daima) {
		this.daima = daima;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private static boolean same(String a, String b) {
		// A null-safe comparison: two nulls are equal, and null never equals a non-null value.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof FunchRecordBean))
			return false;
		FunchRecordBean other = (FunchRecordBean) o;
		return same(daima, other.daima) && same(name, other.name) && same(url, other.url) && same(type, other.type);
	}

	@Override
	public int hashCode() {
		// Combines the four fields with multiplier 31, and a null field adds 0. This is consistent
		// with equals because both use the same fields.
		int h = 17;
		h = h * 31 + (daima == null ? 0 : daima.hashCode());
		h = h * 31 + (name == null ? 0 : name.hashCode());
		h = h * 31 + (url == null ? 0 : url.hashCode());
		h = h * 31 + (type == null ? 0 : type.hashCode());
		return h;
	}
}
