/*
 * Rebuilds the local database without losing its cached rows. First it reads five collections into
 * LoadingActivity fields: group-buy history, advertisements, topics and two sub-district
 * histories. It then raises the stored database_version, releases BaseDao and initializes it
 * again. Only after BaseDao.init does it write each non-empty collection back, so the rows outlive
 * the reset.
 */
package com.elreza;

import api.BaseDao;
import api.BaseDao.AdvertisementDao;
import api.BaseDao.ChoiceParamDao;
import api.BaseDao.GroupBuyDetailDao;
import api.BaseDao.NearbyParamDao;
import api.BaseDao.TopicDao;
import com.elreza.entity.Advertisement;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.SubDistrict;
import com.elreza.entity.Topic;

import java.util.List;

/**
 * activity的数据加载处理程序
 */
class LoadingDataLoader implements Runnable {

    final LoadingActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoadingDataLoader(LoadingActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	try {
	    // Each read sits in its own try, so a failing query leaves only that field unassigned, and
	    // the other reads still run. Null and empty lists are both skipped later.
	    activity.groupBuyDetails = GroupBuyDetailDao.getInstance().loadHistory();
	} catch (Exception ex) {
	}

	try {
	    activity.advertisements = (List<Advertisement>) AdvertisementDao.getInstance().queryAll();
	} catch (Exception ex) {
	}

	try {
	    activity.topics = (List<Topic>) TopicDao.getInstance().queryAll();
	} catch (Exception ex) {
	}

	try {
	    activity.subDistricts = ChoiceParamDao.getInstance().loadHistory();
	} catch (Exception ex) {
	}

	try {
	    activity.subDistrictList = NearbyParamDao.getInstance().loadHistory();
	} catch (Exception ex) {
	}

	// When the key is missing the default is 8, so the first run stores 9; otherwise the stored
	// value goes up by one.
	int databaseVersion = activity.prefs.getInt("database_version", 8);
	activity.prefsEditor.putInt("database_version", databaseVersion + 1);
	activity.prefsEditor.commit();

	// 重新初始化数据库，再写回读出的数据
	BaseDao.release();
	BaseDao.init(activity);

	if (activity.groupBuyDetails != null && activity.groupBuyDetails.size() > 0) {
	    // Saves from the last element to the first, the reverse of the read order. The two
	    // sub-district lists below use the same reverse loop.
	    for (int index = activity.groupBuyDetails.size() - 1; index >= 0; index--) {
		GroupBuyDetail gd = (GroupBuyDetail) activity.groupBuyDetails.get(index);
		GroupBuyDetailDao.getInstance().saveEntity(gd);
	    }
	}

	if (activity.advertisements != null && activity.advertisements.size() > 0) {
	    for (Advertisement adv : activity.advertisements) {
		AdvertisementDao.getInstance().saveEntity(adv);
	    }
	}

	if (activity.topics != null && activity.topics.size() > 0) {
	    for (Topic topic : activity.topics) {
		TopicDao.getInstance().saveEntity(topic);
	    }
	}

	if (activity.subDistricts != null && activity.subDistricts.size() > 0) {
	    for (int index = activity.subDistricts.size() - 1; index >= 0; index--) {
		SubDistrict subDistrict = (SubDistrict) activity.subDistricts.get(index);
		ChoiceParamDao.getInstance().postSave(subDistrict);
	    }
	}

	if (activity.subDistrictList != null && activity.subDistrictList.size() > 0) {
	    for (int index = activity.subDistrictList.size() - 1; index >= 0; index--) {
		SubDistrict subDistrict = (SubDistrict) activity.subDistrictList.get(index);
		NearbyParamDao.getInstance().postSave(subDistrict);
	    }
	}
    }
}
