package com.elreza.json.bean;

import com.google.gson.annotations.Expose;

/**
 * 排序筛选项: a sort order of the filter params reply.
 */
public class SortParam {

	@Expose
	private String id;
	@Expose
	private String sname;		// 名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

}
