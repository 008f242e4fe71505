/*
 * Parameter response whose channel, label, district and sort data load lazily from the data source
 * set in its constructor. It also parses an extra timestamp from the reply.
 */
package com.elreza.response;

import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.entity.District;
import com.elreza.entity.Sort;

import java.util.List;
import java.util.Map;

public class ChoiceParamResponse extends ParamResponse{

	private String timestamp;		//时间戳
	
	public ChoiceParamResponse(){
		super();
		// The getters below all read from this source, so it must be set before any of them is
		// called.
		dataSource = api.BaseDao.ChoiceParamDao.getInstance();
	}
	
	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("timestamp".equals(field)){
			this.timestamp = value;
		}
	}

	@Override
	public List<Channel> getChannels() {
		// Loads on the first call and keeps the result. If the source returns null, the lookup
		// repeats on the next call, and the other three getters follow the same pattern.
		if (null == channels){
			channels = dataSource.findChannels();
		}
		return channels;
	}
	
	@Override
	public Map<String, ChannelLable> getChannelLabels(){
		if (null == channelLabels){
			channelLabels = dataSource.findLabels();
		}
		return channelLabels;
	}

	@Override
	public List<District> getDistricts() {
		if (null == districts){
			districts = dataSource.findDistricts();
		}
		return districts;
	}

	@Override
	public List<Sort> getSorts() {
		if (null == sorts){
			sorts = dataSource.findSorts();
		}
		return sorts;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
