package com.elreza.json.bean;

import java.util.List;

import com.google.gson.annotations.Expose;

/**
 * 频道筛选项: a channel of the filter params reply, with its sub-channels.
 */
public class TcParam {

	@Expose
	private String id;
	@Expose
	private String tc;		// 频道类型
	@Expose
	private String cname;		// 名称
	@Expose
	private String icon;		// 图标
	@Expose
	private String color;		// 颜色
	@Expose
	private List<TcParam> subs;		// 子频道

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTc() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<TcParam> getSubs() {
		return subs;
	}

	public void setSubs(List<TcParam> subs) {
		this.subs = subs;
	}

}
