package com.elreza.entity;

/**
 * 城市: one <city code name py/> of the start-up reply; the list is stored in prefs as
 * "code<->name<->py<item>".
 */
public class City {

	private String code;
	private String name;
	private String py;	// 拼音

	public City() {
	}

	public String getCode() {
		return code == null ? "" : code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPy() {
		return py == null ? "" : py;
	}

	public void setPy(String py) {
		this.py = py;
	}
}
