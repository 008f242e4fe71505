/*
 * Base for parameter responses that hold channel, label, district and sort data. Each getter loads
 * its field from dataSource on first use and keeps the result. A Parcel carries the four
 * collections after the parent's fields, so a restored instance need not query again. The class
 * never assigns dataSource itself, so a subclass has to set it before any getter finds a null
 * field.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import api.BaseDao;
import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.entity.District;
import com.elreza.entity.Sort;

import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class ParamResponse extends BaseResponse {
	
	public static final Parcelable.Creator<ParamResponse> CREATOR = new ParamResponseCreator();
	/**
	 * 数据源
	 */
	protected BaseDao.ParamDao dataSource;
	/**
	 * 分类（一级）
	 */
	protected List<Channel> channels;
	/**
	 * 团购类型
	 */
	protected Map<String, ChannelLable> channelLabels;
	/**
	 * 城区列表
	 */
	protected List<District> districts;
	/**
	 * 排序列表
	 */
	protected List<Sort> sorts;

	public ParamResponse() {
		super();
	}
	
	/**
	 * Feeds each attribute's local name and value to parseField; the call is virtual, so a
	 * subclass override handles them before the subclass constructor body runs.
	 */
	public ParamResponse(Attributes attrs){
		super();
		for(int index = 0 ; index < attrs.getLength() ; index++){
			String qName = attrs.getLocalName(index);
			this.parseField(qName, attrs.getValue(qName));
		}
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
	}
	
	public ParamResponse(Parcel in){
		super(in);
		// Read order is channels, channelLabels, districts, sorts, matching writeToParcel; a
		// missing or reordered entry shifts every later value.
		channels = in.readArrayList(ParamResponse.class.getClassLoader());
		channelLabels = in.readHashMap(ParamResponse.class.getClassLoader());
		districts = in.readArrayList(ParamResponse.class.getClassLoader());
		sorts = in.readArrayList(ParamResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(channels);
		dest.writeMap(channelLabels);
		dest.writeList(districts);
		dest.writeList(sorts);
	}

	public List<Channel> getChannels() {
		// A null result from dataSource leaves the field null, so the lookup repeats on the next
		// call.
		if(channels==null){
			channels = dataSource.findChannels();
		}
		return channels;
	}

	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}

	public Map<String,ChannelLable> getChannelLabels() {
		if(channelLabels==null){
			channelLabels = dataSource.findLabels();
		}
		return channelLabels;
	}
	

	public List<District> getDistricts() {
		if(districts==null){
			districts = dataSource.findDistricts();
		}
		return districts;
	}

	public void setDistricts(List<District> districts) {
		this.districts = districts;
	}

	public List<Sort> getSorts() {
		if(sorts==null){
			sorts = dataSource.findSorts();
		}
		return sorts;
	}

	public void setSorts(List<Sort> sorts) {
		this.sorts = sorts;
	}

	
}
