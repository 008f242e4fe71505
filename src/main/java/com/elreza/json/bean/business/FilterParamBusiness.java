/*
 * Gson data holder for three exposed lists: categories, districts as TdParam trees that can nest
 * further entries, and sort choices; each list stays null when the JSON omits it.
 */
package com.elreza.json.bean.business;

import com.elreza.json.bean.SortParam;
import com.elreza.json.bean.TcParam;
import com.elreza.json.bean.TdParam;

import java.util.List;

import com.google.gson.annotations.Expose;

public class FilterParamBusiness {
	@Expose
	private List<TcParam> categories;
	@Expose
	private List<TdParam> districts;
	@Expose
	private List<SortParam> sort;
	
	public List<TcParam> getCategories() {
		return categories;
	}
	public void setCategories(List<TcParam> categories) {
		this.categories = categories;
	}
	public List<TdParam> getDistricts() {
		return districts;
	}
	public void setDistricts(List<TdParam> districts) {
		this.districts = districts;
	}
	public List<SortParam> getSort() {
		return sort;
	}
	public void setSort(List<SortParam> sort) {
		this.sort = sort;
	}
	
	
	

}
