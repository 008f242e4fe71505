/*
 * Turns a filter-parameter business object into a ChoiceParamResponse that holds channel, district
 * and sort lists. toChoiceResponse walks each of the three source lists and passes every element
 * to toChannel, toDistrict or toSort. The channel and district converters go one level further
 * into their sub-lists through toSubChannel and toSubDistrict. Each converter only copies fields
 * into a newly built entity.
 */
package com.elreza.utils;

import com.elreza.entity.Channel;
import com.elreza.entity.District;
import com.elreza.entity.Sort;
import com.elreza.entity.SubChannel;
import com.elreza.entity.SubDistrict;
import com.elreza.json.bean.SortParam;
import com.elreza.json.bean.TcParam;
import com.elreza.json.bean.TdParam;
import com.elreza.json.bean.business.FilterParamBusiness;
import com.elreza.response.ChoiceParamResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 将筛选条件JSON对象转换为Bean
 * 
 */
public class ChoiceParamConverter {

	public static ChoiceParamResponse toChoiceResponse(
			FilterParamBusiness business) {
		ChoiceParamResponse result = new ChoiceParamResponse();
		// A null business gives a response with none of the three lists set. A non-null one always
		// gets all three, each empty where its source list is null.
		if (business != null) {

			List<Channel> channels = new ArrayList<Channel>();
			List<TcParam> tcList = business.getCategories();
			// A null source list leaves the matching result list empty rather than unset.
			if (tcList != null) {
				for (TcParam tc : tcList) {
					channels.add(toChannel(tc));
				}
			}
			result.setChannels(channels);

			List<District> districts = new ArrayList<District>();
			List<TdParam> tdList = business.getDistricts();
			if (tdList != null) {
				for (TdParam td : tdList) {
					districts.add(toDistrict(td));
				}
			}
			result.setDistricts(districts);

			List<Sort> sorts = new ArrayList<Sort>();
			List<SortParam> sortList = business.getSort();
			if (sortList != null) {
				for (SortParam sort : sortList) {
					sorts.add(toSort(sort));
				}
			}
			result.setSorts(sorts);

		}
		return result;
	}

	public static Channel toChannel(TcParam tc) {
		Channel result = new Channel();
		result.setItemId(tc.getId());
		result.setTc(tc.getTc());
		result.setItemName(tc.getCname());
		result.setIcon(tc.getIcon());
		List<TcParam> subTcs = tc.getSubs();
		// Sub-channels are set only when the source has at least one. A null or empty sub-list
		// leaves the entity's sub-channel field untouched rather than setting an empty list.
		if (subTcs != null && subTcs.size() > 0) {
			List<SubChannel> subChannels = new ArrayList<SubChannel>();
			for (TcParam subTc : subTcs) {
				subChannels.add(toSubChannel(subTc));
			}
			result.setSubChannels(subChannels);
		}
		return result;
	}

	/**
	 * This is the same field copy as toChannel without the sub-list step, so nesting stops at two
	 * levels.
	 */
	public static SubChannel toSubChannel(TcParam tc) {
		SubChannel result = new SubChannel();
		result.setItemId(tc.getId());
		result.setTc(tc.getTc());
		result.setItemName(tc.getCname());
		result.setIcon(tc.getIcon());
		return result;
	}

	public static District toDistrict(TdParam td) {
		District result = new District();
		result.setItemId(td.getId());
		result.setPositionId(td.getTd());
		result.setItemName(td.getDname());
		List<TdParam> subs = td.getSubs();
		// The district's td value is stored as positionId. As with channels, sub-districts are set
		// only when at least one exists.
		if (subs != null && subs.size() > 0) {
			List<SubDistrict> subDistricts = new ArrayList<SubDistrict>();
			for (TdParam sub : subs) {
				subDistricts.add(toSubDistrict(sub));
			}
			result.setSubDistricts(subDistricts);
		}
		return result;
	}

	public static SubDistrict toSubDistrict(TdParam td) {
		SubDistrict result = new SubDistrict();
		result.setItemId(td.getId());
		result.setPositionId(td.getTd());
		result.setItemName(td.getDname());
		return result;
	}

	public static Sort toSort(SortParam sort) {
		Sort result = new Sort();
		result.setItemId(sort.getId());
		result.setItemName(sort.getSname());
		// Every converted sort gets the same fixed channel-hide value, because nothing in
		// SortParam sets it.
		result.setChannelHide("v");
		return result;
	}

}
