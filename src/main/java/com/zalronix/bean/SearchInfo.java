/*
 * A Gson reply model. There are no annotations, so the field names must match the JSON keys
 * exactly. Gson fills the fields by reflection, which is why there are no setters.
 */
package com.zalronix.bean;

import java.util.List;

/**
 * 基金搜索应答（Gson 解析）：{"error_no":"0","results":[{"code":..,"name":..,"url":..,"type":..}]}
 */
public class SearchInfo {

	private String error_no;
	/**
	 * Null if the reply has no "results" key.
	 */
	private List<ResultsEntity> results;

	public String getError_no() {
		return error_no;
	}

	public List<ResultsEntity> getResults() {
		return results;
	}

	/**
	 * One search hit, with keys code, name, url and type.
	 */
	public static class ResultsEntity {
		private String code;
		private String name;
		private String url;
		private String type;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		public String getType() {
			return type;
		}
	}
}
