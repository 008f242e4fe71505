/*
 * Base screen for lists that builds a filter bar with district, channel, sort and label rows from
 * a ParamResponse. It keeps each row's selected index and the request value derived from it.
 * bindFilterViews settles every selection from a shortcut position, a passed id or the defaults,
 * then writes the row text and the request values along with flags such as hideDistrict and
 * noFilterSelected; showSelectPop opens SelectPopView at the stored indices. Recent-visit history
 * is put in front of district lists as a district named RECENT_VISIT_LABEL. The activity also
 * listens on the application's shared LocationClient, caches each fix and posts handler messages
 * so subclasses can reload. Vendor clicks open a detail screen with a source code.
 */
package com.elreza;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.VendorListAdapter;
import api.BaseDao.ChoiceParamDao;
import api.BaseDao.NearbyParamDao;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.entity.District;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Item;
import com.elreza.entity.ShortcutPosition;
import com.elreza.entity.Sort;
import com.elreza.entity.SubChannel;
import com.elreza.entity.SubDistrict;
import com.elreza.entity.Vendor;
import com.elreza.response.ChoiceParamResponse;
import com.elreza.response.CinemaParamResponse;
import com.elreza.response.NearbyParamResponse;
import com.elreza.response.ParamResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.WoContext;
import com.elreza.view.SelectPopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表类界面公用类，筛选行的初始化、事件处理
 */
public class BaseListActivity extends BaseActivity implements BDLocationListener {

    /** 默认模式 */
    public static final int MODE_DEFAULT = 0;

    /** 附近模式 */
    public static final int MODE_1 = 1;

    /** 电影模式 */
    public static final int MODE_2 = 2;

    /**
     * In this mode bindFilterViews narrows sorts through filterSorts and keeps the label row
     * hidden, and district history comes from the same store as MODE_DEFAULT.
     */
    public static final int MODE_3 = 3;

    /** 选区域的视图标识 */
    public static final int SELECT_DISTRICT = 1;

    /** 选频道的视图标识 */
    public static final int SELECT_CHANNEL = 2;

    /** 选排序的视图标识 */
    public static final int SELECT_SORT = 3;

    /** 选标签的视图标识 */
    public static final int SELECT_LABEL = 4;

    protected static final int TYPE_NEARBY = 1;

    protected static final int TYPE_CINEMA = 2;

    protected static final int TYPE_CHOICE = 3;

    public static final int MSG_CODE_4 = 4;

    protected static final int MSG_CODE_5 = 5;

    protected static final int MSG_CODE_6 = 6;

    protected static final int MSG_CODE_7 = 7;

    public static final int MSG_CODE_8 = 8;

    public static final int MSG_CODE_9 = 9;

    public static final int MSG_CODE_10 = 10;

    /** 定位成功，需要重新请求加载数据 */
    protected static final int MSG_LOCATION_OK = 11;

    /** 定位成功，但没有地标数据 */
    protected static final int MSG_CODE_12 = 12;

    /** 定位失败或网络异常 */
    protected static final int MSG_CODE_13 = 13;

    public static final int MSG_CODE_15 = 15;

    protected static final int MSG_CODE_16 = 16;

    protected static final int MSG_CODE_17 = 17;

    /** 最近访问的固定名称 */
    public static final String RECENT_VISIT_LABEL = "最近访问";

    protected LinearLayout containerLayout;

    public LinearLayout filterBar;

    public TextView subtitleText;

    /** 页面标题 */
    protected TextView titleText;

    /** 区域 */
    public TextView districtText;

    /** 频道 */
    public TextView channelText;

    /** 排序 */
    public TextView sortText;

    /** 筛选标签 */
    public TextView labelText;

    /** 区域筛选行 */
    public RelativeLayout districtRow;

    /** 频道筛选行 */
    public RelativeLayout channelRow;

    /** 排序筛选行 */
    public RelativeLayout sortRow;

    /** 标签筛选行 */
    public RelativeLayout labelRow;

    /** 区域筛选小箭头 */
    View districtArrow;

    /** 频道筛选小箭头 */
    private View channelArrow;

    /** 排序筛选小箭头 */
    private View sortArrow;

    /** 标签筛选小箭头 */
    View labelArrow;

    /** 弹出列表 */
    public SelectPopView selectPopView;

    /**
     * Container that showSelectPop adds the SelectPopView to on its first call, so it must be set
     * before that call.
     */
    protected RelativeLayout popupParent;

    /**
     * Receives the location result messages from onReceiveLocation; while it is null, a fix stops
     * the client and is dropped without being cached.
     */
    protected Handler handler;

    /** 列表 */
    protected VendorListAdapter adapter;

    protected boolean loading;

    /** 带过来的筛选条件 */
    protected ShortcutPosition shortcutPosition;

    /** 区域的顺序 */
    public int districtIndex = 0;

    /**
     * Position within the selected district's sub-districts; bindFilterViews checks it against the
     * sub-list size before using it and otherwise falls back to the district itself.
     */
    public int subDistrictIndex = 0;

    /**
     * Index into paramResponse channels; when it is not below the channel count, bindFilterViews
     * hides the whole filter bar.
     */
    public int channelIndex = 0;

    /**
     * Index into the selected channel's sub-channels; matching a channel by its own id points it
     * at the sub-channel named 全部.
     */
    public int subChannelIndex = 0;

    /**
     * Index into the sort list, which in MODE_3 is the filtered list; restore, default selection
     * and the channelHide check in bindFilterViews can each move it.
     */
    public int sortIndex = 0;

    /**
     * -1 means no label item is chosen, so the label group's own name, id and param type are shown
     * and used.
     */
    public int labelIndex = -1;

    /** 区域code */
    public String districtCode = "";

    /** 频道flag */
    public String channelFlag = "";

    /** 地标ID */
    public String districtId = "";

    /** 频道/子频道的值 */
    public String channelValue;

    /**
     * Label id sent with requests; cleared at the start of each bindFilterViews, then filled from
     * the label group or the chosen item.
     */
    protected String labelValue = "";

    /** 列表排序 */
    public String sortValue = "0";

    /** 排序过滤方式 */
    public int sortFilterType = SORT_FILTER_VENDOR;

    /** 只保留参数类型含g的排序 */
    public static final int SORT_FILTER_GROUP = 0x11;

    /** 只保留参数类型含v的排序 */
    public static final int SORT_FILTER_VENDOR = 0x12;

    /** 当前选中的频道是否是电影频道 */
    protected boolean isMovieChannel = false;

    /** 是否需要隐藏区域显示 */
    protected boolean hideDistrict = false;

    /** 频道提供B筛选排序 */
    protected boolean hasSortFilterB = false;

    /** 频道提供C筛选排序 */
    protected boolean hasSortFilterC = false;

    /** 频道、排序、标签的参数类型是否都是v */
    protected boolean noFilterSelected = false;

    /** 列表展示项 */
    protected ArrayList<Object> listItems = new ArrayList<Object>();

    /** 团购列表的对象 */
    protected List<GroupBuyDetail> groupBuys = new ArrayList<GroupBuyDetail>();

    /** 商家列表的对象 */
    protected List<Vendor> vendors = new ArrayList<Vendor>();

    /** 列表模式 */
    protected int listMode = MODE_DEFAULT;

    /** 搜索关键字 */
    public String searchKeyword = "";

    /** 定位客户端 */
    protected LocationClient locationClient;

    /** 定位-地址显示view */
    protected TextView addressText;

    protected String defaultSortId = "0";

    protected long lastRequestTime = 0;

    public boolean channelFlagA = false;

    public boolean channelFlagB = false;

    public boolean channelFlagC = false;

    public boolean channelFlagD = false;

    public boolean channelFlagE = false;

    /** 入口标志 */
    protected int launchSource = -1;

    /** 没有最近访问的地标数据 */
    protected boolean noDistrictData = false;

    /** 列表地标要选中默认地标 */
    public boolean needsDefaultDistrict = false;

    /** 列表排序要选中默认排序 */
    public boolean needsDefaultSort = false;

    /** 从shortcutPosition恢复频道、标签、排序 */
    protected boolean needsChannelRestore = false;

    /**
     * Like needsChannelRestore, but reads the label id from shortcutPosition's tertiary value;
     * cleared after one use.
     */
    protected boolean needsLabelRestore = false;

    /**
     * Reads the sort id from shortcutPosition's secondary value; a match also cancels the
     * default-sort search.
     */
    protected boolean needsSortRestore = false;

    /** 基础参数响应对象 */
    public ParamResponse paramResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is shared through the application, so this listener must be unregistered in
        // stopLocation or onDestroy.
        locationClient = ((WoContext) getApplication()).locationClient;
        locationClient.registerLocationListener(this);

        // A "lo" extra of 210 or 302 makes the first bind pick the stored default nearby district.
        launchSource = getIntent().getIntExtra("lo", -1);
        if (launchSource == 210 || launchSource == 302) {
            needsDefaultDistrict = true;
        }
        // Both flags are consumed by the first bindFilterViews call, so only the first bind picks
        // the default sort.
        needsDefaultSort = true;
        channelFlagE = true;
    }

    /**
     * Unregisters before stopping so no later fix reaches this activity; the null check covers a
     * call made before onCreate set the client.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    /**
     * Must run before the first bindFilterViews, because listMode then fixes which ParamResponse
     * type is created and which history store fills 最近访问.
     */
    protected void setNearbyMode() {
        listMode = MODE_1;
    }

    /**
     * 初始化筛选行相应的View
     * 
     * @param vendorCountText 显示频道名称的视图
     * @param selectedId 要默认选中的频道或地标ID
     * @param clickListener 筛选行点击事件
     * @param filterBar 筛选行布局
     */
    public void bindFilterViews(TextView vendorCountText, String selectedId, View.OnClickListener clickListener, LinearLayout filterBar) {

        /**
         * 控件初始化
         */
        if (null == this.districtText) {
            // Views are looked up and click listeners bound only on the first call, detected by
            // districtText being null; later calls reuse them even if another filterBar is passed.
            districtText = (TextView) filterBar.findViewById(R.id.district_text);
            this.channelText = (TextView) filterBar.findViewById(R.id.channel_text);
            sortText = (TextView) filterBar.findViewById(R.id.sort_text);
            labelText = (TextView) filterBar.findViewById(R.id.label_text);
            channelRow = (RelativeLayout) filterBar.findViewById(R.id.channel_row);
            districtRow = (RelativeLayout) filterBar.findViewById(R.id.district_row);
            sortRow = (RelativeLayout) filterBar.findViewById(R.id.sort_row);
            labelRow = (RelativeLayout) filterBar.findViewById(R.id.label_row);
            channelRow.setOnClickListener(clickListener);
            districtRow.setOnClickListener(clickListener);
            sortRow.setOnClickListener(clickListener);
            labelRow.setOnClickListener(clickListener);

            districtArrow = filterBar.findViewById(R.id.district_arrow);
            channelArrow = filterBar.findViewById(R.id.channel_arrow);
            sortArrow = filterBar.findViewById(R.id.sort_arrow);
            labelArrow = filterBar.findViewById(R.id.label_arrow);
        }

        // Chosen once, from listMode: MODE_1 gives a nearby response, MODE_2 a cinema response,
        // and any other mode a choice response.
        if (null == paramResponse) {
            if (listMode == MODE_1) {
                paramResponse = new NearbyParamResponse();
            } else if (listMode == MODE_2) {
                paramResponse = new CinemaParamResponse();
            } else {
                paramResponse = new ChoiceParamResponse();
            }
        }

        List<Channel> arraychannel = paramResponse.getChannels();

        String channelId;
        // A pending shortcut restore overrides selectedId for the channel once, then is cleared so
        // later binds use selectedId.
        if (needsChannelRestore) {
            channelId = shortcutPosition.getPrimary();
            needsChannelRestore = false;
        } else {
            channelId = selectedId;
        }

        // Runs only in MODE_DEFAULT or for launch sources 302 and 303. Scanning backwards, a
        // channel-id match selects that channel and its 全部 sub-channel; otherwise a sub-channel id
        // match selects both indices. Example: channels A[全部,x] and B[全部,y] with id y pick
        // channelIndex 1 and subChannelIndex 1. With no match the previous indices stay.
        if (channelId != null && (listMode == MODE_DEFAULT || launchSource == 302 || launchSource == 303)) {
            for (int i = arraychannel.size() - 1; i >= 0; i--) {
                if (channelId.equals(arraychannel.get(i).getId())) {
                    channelIndex = i;
                    List<SubChannel> arraychannellist1 = arraychannel.get(i).getSubChannels();
                    // 选中子频道中的全部
                    for (int q = arraychannellist1.size() - 1; q >= 0; q--) {
                        if ("全部".equals(arraychannellist1.get(q).getName())) {
                            subChannelIndex = q;
                            break;
                        }
                    }
                    break;
                } else {
                    boolean Found = false;
                    List<SubChannel> arraychannellist1 = arraychannel.get(i).getSubChannels();
                    for (int q = arraychannellist1.size() - 1; q >= 0; q--) {
                        if (channelId.equals(arraychannellist1.get(q).getId())) {
                            channelIndex = i;
                            subChannelIndex = q;
                            Found = true;
                            break;
                        }
                    }
                    if (Found == true) {
                        break;
                    }
                }
            }
        }

        // Reset on every call. labelParamType starts as v so that a channel without labels does
        // not on its own rule out noFilterSelected.
        channelValue = "";
        labelValue = "";
        String channelParamType = "";
        String labelParamType = "v";

        if (arraychannel != null && arraychannel.size() > channelIndex) {

            filterBar.setVisibility(View.VISIBLE);
            List<SubChannel> arraychannellist = arraychannel.get(channelIndex).getSubChannels();
            /*
             * 默认显示区域
             */
            if (arraychannel.get(channelIndex).isHidden())
            {
                // A hidden channel hides the channel row and sets hideDistrict. That flag later
                // enables bit 1 of the channelHide sort check and is passed to the popup.
                hideDistrict = true;
                channelRow.setVisibility(View.GONE);
              
            } else {
                hideDistrict = false;
                channelRow.setVisibility(View.VISIBLE);
               
            }
            /*
             * 电影频道特殊处理
             */
            if (arraychannel.get(channelIndex).isSubscribed() || arraychannel.get(channelIndex).getName().equals("电影")) {
                // A subscribed channel and the channel named 电影 both count as movie channels,
                // which enables bit 2 of the channelHide check.
                isMovieChannel = true;
            } else {
                isMovieChannel = false;
            }

            if (arraychannel.get(channelIndex).isOffline()) {
                hasSortFilterB = true;
            } else {
                hasSortFilterB = false;
            }

            if (arraychannel.get(channelIndex).isHotel()) {
                // Hotel channels set hasSortFilterC, which enables bit 4 of the channelHide check.
                hasSortFilterC = true;
            } else {
                hasSortFilterC = false;
            }

            StringBuffer listTitleSB = new StringBuffer();
            if (arraychannellist != null && arraychannellist.size() > 0) {

                // subChannelIndex must be a valid index into this channel's sub-channels. A
                // sub-channel named 全部 is shown under the parent channel's name.
                String tempname = arraychannellist.get(subChannelIndex).getName();
                // 全部频道
                if ("全部".equals(tempname)) {
                    tempname = arraychannel.get(channelIndex).getName();
                    listTitleSB.append(arraychannel.get(channelIndex).getName());
                } else {
                    listTitleSB.append(arraychannellist.get(subChannelIndex).getName());
                }
                // Passing SELECT_DISTRICT makes setFilterText use the normal grey style; it does
                // not mean the district row.
                setFilterText(this.channelText, tempname, SELECT_DISTRICT);
                // Flag 3 makes the sub-channel id the request value. Flag 2, checked below, uses
                // the parent channel's id and param type instead and overrides any sub-channel
                // value.
                channelFlag = arraychannellist.get(subChannelIndex).getFlag();

                if ("3".equals(channelFlag)) {
                    channelValue = arraychannellist.get(subChannelIndex).getId();
                    channelParamType = arraychannellist.get(subChannelIndex).getParamType();
                } else {
                    channelParamType = "";
                }
            } else {
                setFilterText(this.channelText, arraychannel.get(channelIndex).getName(), SELECT_DISTRICT);
                listTitleSB.append(arraychannel.get(channelIndex).getName());
                // With no sub-channels the flag comes from the channel's tc value and the param
                // type stays empty.
                channelFlag = arraychannel.get(channelIndex).getTc();
                channelParamType = "";
            }

            if (vendorCountText != null) {
                vendorCountText.setVisibility(View.VISIBLE);
                vendorCountText.setText(listTitleSB.toString());
            }

            if (titleText != null) {
                titleText.setText(listTitleSB.toString());
            }

            if ("2".equals(channelFlag)) {
                channelValue = arraychannel.get(channelIndex).getId();
                channelParamType = arraychannel.get(channelIndex).getParamType();
            }

            // The label group is looked up in the channelLabels map by the channel's label key;
            // with no group the label row is hidden and label state cleared.
            ChannelLable labellist = (ChannelLable) paramResponse.getChannelLabels().get(arraychannel.get(channelIndex).getChannelLabel());
            if (labellist != null) {
                List<Item> labelistitems = labellist.getItems();
                if (labelistitems != null && labelistitems.size() > 0) {
                    // Restore selects the label item whose id equals the shortcut's tertiary
                    // value; with no match labelIndex keeps its old value.
                    if (needsLabelRestore) {
                        String labelId = shortcutPosition.getTertiary();
                        int labelsize = labelistitems.size();
                        for (int c = 0; c < labelsize; c++) {
                            if (labelId.equals(labelistitems.get(c).getId())) {
                                labelIndex = c;
                                break;
                            }
                        }

                        needsLabelRestore = false;
                    }

                    if (labelIndex == -1) {
                        setFilterText(this.labelText, labellist.getName(), SELECT_DISTRICT);
                        labelValue = labellist.getId();
                        labelParamType = labellist.getParamType();
                    } else {
                        setFilterText(this.labelText, labelistitems.get(labelIndex).getName(), SELECT_DISTRICT);
                        labelValue = labelistitems.get(labelIndex).getId();
                        labelParamType = labelistitems.get(labelIndex).getParamType();
                    }
                } else {
                    labelParamType = "v";
                }

                // MODE_3 keeps the label row hidden even when labels exist.
                if (listMode == MODE_3) {
                    labelRow.setVisibility(View.GONE);

                } else {
                    labelRow.setVisibility(View.VISIBLE);
                }

            } else {
                labelIndex = -1;
                labelValue = "";
                labelRow.setVisibility(View.GONE);
                labelParamType = "v";
            }
        } else {
            // With no usable channel the bar is hidden and label state cleared; channelParamType
            // stays empty, so noFilterSelected ends false.
            labelIndex = -1;
            labelValue = "";
            labelRow.setVisibility(View.GONE);
            filterBar.setVisibility(View.GONE);
        }

        /*
         * 把最近访问加入地标列表
         */
        List<District> arraydistrict = paramResponse.getDistricts();
        if (!noDistrictData) {
            addNearbyDistrict(arraydistrict);
        }

        // && binds tighter than ||, so a pending default-district request is enough by itself;
        // otherwise selectedId must be non-null and the mode or launch source must allow it. A
        // default request replaces selectedId with the stored default nearby id.
        if (needsDefaultDistrict || selectedId != null && (listMode == MODE_DEFAULT || launchSource == 303 || launchSource == 304)) {

            if (needsDefaultDistrict) {
                selectedId = NearbyParamDao.getInstance().findDefaultNearbyId();
                needsDefaultDistrict = false;
            }

            // Scanning backwards, each district's sub-districts are checked before its own id. A
            // match on the district's own id leaves subDistrictIndex as it was, and with no match
            // both indices stay.
            for (int i = arraydistrict.size() - 1; i >= 0; i--) {

                boolean Found = false;

                List<SubDistrict> arraydistrictlist = arraydistrict.get(i).getSubDistricts();
                for (int q = arraydistrictlist.size() - 1; q >= 0; q--) {
                    if (selectedId.equals(arraydistrictlist.get(q).getId())) {
                        districtIndex = i;
                        subDistrictIndex = q;
                        Found = true;
                        break;
                    }
                }
                if (Found == true) {
                    break;
                }

                if (selectedId.equals(arraydistrict.get(i).getId())) {
                    districtIndex = i;
                    break;
                }
            }

        }

        districtId = "";
        if (arraydistrict != null) {

            /*
             * 跳过第一个最近访问
             */
            if (arraydistrict.size() > 0 && listMode != MODE_1 && RECENT_VISIT_LABEL.equals(arraydistrict.get(0).getName()) && needsDefaultSort && districtIndex == 0) {
                districtIndex = 1;
            }

            if (arraydistrict.size() > districtIndex) {
                List<SubDistrict> arraydistrictlist = arraydistrict.get(districtIndex).getSubDistricts();
                // 防止数组越界
                if (arraydistrictlist != null && arraydistrictlist.size() > 0 && subDistrictIndex < arraydistrictlist.size()) {
                    String tempname = arraydistrictlist.get(subDistrictIndex).getName();
                    // 全部选区
                    if ("全部".equals(tempname)) {
                        // A 全部 sub-district shows the parent's name but still sends that
                        // sub-district's position id and id.
                        tempname = arraydistrict.get(districtIndex).getName();
                    }
                    setFilterText(this.districtText, tempname, SELECT_DISTRICT);
                    districtCode = arraydistrictlist.get(subDistrictIndex).getPositionId();
                    districtId = arraydistrictlist.get(subDistrictIndex).getId();
                } else {
                    // Without sub-districts, or with subDistrictIndex out of range, the district's
                    // own name, position id and id are used.
                    setFilterText(this.districtText, arraydistrict.get(districtIndex).getName(), SELECT_DISTRICT);
                    districtCode = arraydistrict.get(districtIndex).getPositionId();
                    districtId = arraydistrict.get(districtIndex).getId();
                }

            }
        }

        List<Sort> arraysort = paramResponse.getSorts();

        /* 过滤不需要的排序 */
        if (listMode == MODE_3) {
            arraysort = this.filterSorts(arraysort);
        }

        // If sortIndex is not below the sort count, sortValue stays 0 and tempSortParam stays
        // empty, which keeps noFilterSelected false.
        sortValue = "0";
        String tempSortParam = "";
        if (arraysort != null && arraysort.size() > sortIndex) {

            // The shortcut's secondary id restores the sort; a match switches off the default-sort
            // search that follows.
            if (needsSortRestore) {
                String sort = shortcutPosition.getSecondary();
                int sortsize = arraysort.size();
                for (int c = 0; c < sortsize; c++) {
                    if (sort.equals(arraysort.get(c).getId())) {
                        sortIndex = c;
                        needsDefaultSort = false;
                        break;
                    }
                }

                needsSortRestore = false;
            }

            // Picks the first sort flagged as default; if none is flagged, sortIndex is unchanged.
            // Cleared after one run so later binds keep the user's choice.
            if (needsDefaultSort) {
                int sortsize = arraysort.size();

                for (int q = 0; q < sortsize; q++) {
                    if (arraysort.get(q).isDefault()) {
                        sortIndex = q;
                        break;
                    }
                }
                needsDefaultSort = false;
            }

            /* 对排序进行二次筛选 */
            boolean hasFound = false;
            // channelHide is a decimal bit set: 1 hides the sort when hideDistrict, 2 for movie
            // channels, 4 for hotel channels. If the chosen sort is hidden, the first default sort
            // is tried; if that is hidden too, or the chosen sort was itself the default, the
            // first sort without an active bit is taken. Example: hideDistrict, chosen "3" (3&1=1,
            // hidden), default "2" (2&1=0) gives the default. With no default flagged, hasFound
            // stays false and nothing changes.
            if (hideDistrict || isMovieChannel || hasSortFilterC) {

                String sortList = arraysort.get(sortIndex).getChannelHide();
                if (!TextUtils.isEmpty(sortList)) {
                    int newsortInt = Integer.parseInt(sortList);
                    if ((hideDistrict && ((newsortInt & 1) == 1))
                            || (isMovieChannel && ((newsortInt & 2) == 2))
                            || (hasSortFilterC && ((newsortInt & 4) == 4))) {
                        boolean needChoiceFirst = true;
                        if (!arraysort.get(sortIndex).isDefault()) {
                            int sortsize = arraysort.size();
                            for (int q = 0; q < sortsize; q++) {

                                Sort tempSort = arraysort.get(q);
                                if (tempSort.isDefault()) {
                                    String sortstr = tempSort.getChannelHide();

                                    if (!TextUtils.isEmpty(sortstr)) {
                                        int odlsortInt = Integer.parseInt(sortstr);
                                        if ((hideDistrict && ((odlsortInt & 1) == 1)) || (isMovieChannel && ((odlsortInt & 2) == 2))
                                                || (hasSortFilterC && ((odlsortInt & 4) == 4))) {
                                            hasFound = true;
                                            needChoiceFirst = true;
                                            break;
                                        } else {
                                            sortIndex = q;
                                            needChoiceFirst = false;
                                            hasFound = false;
                                            break;
                                        }
                                    } else {
                                        sortIndex = q;
                                        needChoiceFirst = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            hasFound = true;
                        }

                        // Acts only when hasFound is true, taking the first sort whose channelHide
                        // is empty or matches none of the active flags.
                        if (needChoiceFirst) {

                            int sortsize = arraysort.size();
                            for (int q = 0; q < sortsize; q++) {
                                Sort tempSort = arraysort.get(q);
                                if (hasFound) {
                                    String sortstr = tempSort.getChannelHide();
                                    if (TextUtils.isEmpty(sortstr)) {
                                        sortIndex = q;
                                        break;
                                    }
                                    int oldsortInt = Integer.parseInt(sortstr);
                                    if ((!hideDistrict || ((oldsortInt & 1) != 1)) && (!isMovieChannel || ((oldsortInt & 2) != 2))
                                            && (!hasSortFilterC || ((oldsortInt & 4) != 4))) {
                                        sortIndex = q;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // The final index supplies the sort text, the request id and the param type used for
            // noFilterSelected.
            setFilterText(this.sortText, arraysort.get(sortIndex).getName(), SELECT_DISTRICT);
            sortValue = arraysort.get(sortIndex).getId();
            tempSortParam = arraysort.get(sortIndex).getParamType();
        }

        /*
         * 频道|子频道|排序|标签对应的参数类型都是 v 的时候
         */
        if (channelParamType.equals("v") && tempSortParam.equals("v") && labelParamType.equals("v")) {
            noFilterSelected = true;
        } else {
            noFilterSelected = false;

        }
    }

    /**
     * 设置筛选文本
     */
    public void setFilterText(TextView selectView, String str, int select) {
        // A null text keeps the current text but still restyles the view.
        if (str != null) {
            selectView.setText(str);
        }

        // All four arrows are hidden first, so at most one shows: the arrow under the view given
        // the selected style.
        districtArrow.setVisibility(View.GONE);
        channelArrow.setVisibility(View.GONE);
        sortArrow.setVisibility(View.GONE);
        labelArrow.setVisibility(View.GONE);

        Drawable leftDrawable;
        // SELECT_DISTRICT gives grey text and the normal drawable. Any other value gives orange
        // text, the selected drawable and the arrow matching the view's id.
        if (select == SELECT_DISTRICT) {
            selectView.setTextColor(0xff393939);
            leftDrawable = getResources().getDrawable(R.drawable.filter_arrow_normal);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        } else {
            selectView.setTextColor(0xffff7800);
            leftDrawable = getResources().getDrawable(R.drawable.filter_arrow_selected);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

            if (R.id.district_text == selectView.getId()) {
                districtArrow.setVisibility(View.VISIBLE);
            } else if (R.id.channel_text == selectView.getId()) {
                channelArrow.setVisibility(View.VISIBLE);
            } else if (R.id.sort_text == selectView.getId()) {
                sortArrow.setVisibility(View.VISIBLE);
            } else if (R.id.label_text == selectView.getId()) {

                labelArrow.setVisibility(View.VISIBLE);
            }
        }
        // The drawable goes in the right-hand slot; the setBounds calls above are needed because
        // setCompoundDrawables does not size drawables itself.
        selectView.setCompoundDrawables(null, null, leftDrawable, null);
    }

    /**
     * 显示筛选弹框
     * 
     * @param list 数组信息
     * @param selectType 针对那种类型
     * @param dataHandler 处理响应数据
     * @param clickView 点击的视图
     */
    public void showSelectPop(Object list, int selectType, Handler dataHandler, LinearLayout clickView) {

        // The popup takes a group index and a child index; sort and label lists are flat, so their
        // group is 0 and the stored index is the child.
        int selectedPosition = 0; // 大类
        int childPosition = 0; // 小类

        switch (selectType) {
            // 区域选择
            case SELECT_DISTRICT:
                selectedPosition = districtIndex;
                childPosition = subDistrictIndex;
                break;
            case SELECT_CHANNEL:
                selectedPosition = channelIndex;
                childPosition = subChannelIndex;
                break;
            case SELECT_SORT:
                selectedPosition = 0;
                childPosition = sortIndex;
                break;
            case SELECT_LABEL:
                selectedPosition = 0;
                childPosition = labelIndex;
                break;
        }

        // Created once with the first caller's handler and added to popupParent; later calls reuse
        // it and ignore a different dataHandler.
        if (this.selectPopView == null) {
            selectPopView = new SelectPopView(this, dataHandler, listMode,shortcutPosition);
            popupParent.addView(selectPopView);
        }

        int selectIndex = 0;

        // A null list counts as size 0 and takes the hide branch.
        int checkSize = list != null ? ((List<?>) list).size() : 0;
        // The popup opens only when the list has an item at the group index.
        if (list != null && checkSize > selectedPosition) {
            selectPopView.setVisibility(View.VISIBLE);
            /*
             * 加入最近访问的数据
             */
            if (selectType == SELECT_DISTRICT) {
                // History is put first in the list itself. If that makes the list longer than
                // checkSize, the group index shifts by one: 5 districts with districtIndex 2
                // become 6, and the popup opens at 3. An existing 最近访问 entry is replaced instead,
                // so size and index stay.
                addNearbyDistrict((List<District>) list);
            }

            /*
             * 加入最近访问后，选中项下移一位
             */
            if (((List<?>) list).size() > checkSize) {
                selectIndex = selectedPosition + 1;
            } else {
                selectIndex = selectedPosition;
            }
            // Placed just below clickView, and given the channel flags and current request values
            // so it can mark and filter its entries.
            selectPopView.show(list, selectType, selectIndex, childPosition, clickView.getTop() + clickView.getHeight(), hideDistrict,
                    isMovieChannel, hasSortFilterC, this.channelValue, this.sortValue, this.labelValue);
        } else {
            // Otherwise the tapped row is returned to the normal style and the popup hidden;
            // selectPopView is non-null here because it was created above.
            switch (selectType) {
                // 区域选择
                case SELECT_DISTRICT:
                    setFilterText(districtText, districtText.getText().toString(), SELECT_DISTRICT);
                    break;
                case SELECT_CHANNEL:
                    setFilterText(channelText, channelText.getText().toString(), SELECT_DISTRICT);
                    break;
                case SELECT_SORT:
                    setFilterText(sortText, sortText.getText().toString(), SELECT_DISTRICT);
                    break;
                case SELECT_LABEL:
                    setFilterText(labelText, labelText.getText().toString(), SELECT_DISTRICT);
                    break;
            }
            selectPopView.setVisibility(View.GONE);
        }
    }

    /**
     * 排序二次筛选
     * 
     * @param sortList 排序列表
     */
    public List<Sort> filterSorts(List<Sort> sortList) {
        // Returns a new list, in the original order, of sorts whose param type contains g or v as
        // sortFilterType selects. Example: types v, g, gv with SORT_FILTER_VENDOR keep v and gv.
        // Any other sortFilterType yields an empty list.
        List<Sort> result = new ArrayList<Sort>();
        switch (sortFilterType) {
            case SORT_FILTER_GROUP:
                for (int i = 0; i < sortList.size(); i++) {
                    Sort sort = sortList.get(i);
                    String label = sort.getParamType();
                    if (label.contains("g")) {
                        result.add(sort);
                    }
                }
                break;
            case SORT_FILTER_VENDOR:
                for (int i = 0; i < sortList.size(); i++) {
                    Sort sort = sortList.get(i);
                    String label = sort.getParamType();
                    if (label.contains("v")) {
                        result.add(sort);
                    }
                }

                break;
        }
        return result;
    }

    /**
     * 把最近访问的地标数据添加到列表中
     * 
     * @param arraydistrict
     */
    private void addNearbyDistrict(List<District> arraydistrict) {

        List<SubDistrict> nearbySubDistrictList = null;
        // MODE_2 and other modes load no history, so they always end with noDistrictData set.
        switch (listMode) {
            case MODE_1: {
                nearbySubDistrictList = NearbyParamDao.getInstance().loadHistory();
                break;
            }
            case MODE_3:
            case MODE_DEFAULT: {
                nearbySubDistrictList = ChoiceParamDao.getInstance().loadHistory();
                break;
            }
        }

        if (nearbySubDistrictList != null && nearbySubDistrictList.size() > 0) {
            noDistrictData = false;
            // An existing 最近访问 head is removed before the new one is added, so repeated calls keep
            // a single entry at index 0.
            if (arraydistrict.size() > 0 && RECENT_VISIT_LABEL.equals(arraydistrict.get(0).getName())) {
                arraydistrict.remove(0);
            }
            District tempDistrict = new District();
            tempDistrict.setName(RECENT_VISIT_LABEL);
            tempDistrict.setSubDistricts(nearbySubDistrictList);
            arraydistrict.add(0, tempDistrict);
        } else {
            // Empty history leaves the list untouched.
            noDistrictData = true;
        }

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes arriving after the activity starts finishing are ignored without stopping the
        // client.
        if (isFinishing()) {
            return;
        }

        locationClient.stop();
        if (handler != null) {
            // A null fix or a Double.MIN_VALUE latitude posts MSG_CODE_13 and caches nothing.
            if (location == null || location.getLatitude() == Double.MIN_VALUE) {
                handler.sendEmptyMessage(MSG_CODE_13);
            } else {
                // Latitude goes to cachedDoubleZ and longitude to cachedDoubleA, and preferences
                // store "longitude,latitude": lat 31.2 and lon 121.4 give "121.4,31.2".
                AppConfig.cachedDoubleZ = location.getLatitude();
                AppConfig.cachedDoubleA = location.getLongitude();
                prefs.edit().putString("lon_lat", AppConfig.cachedDoubleA + "," + AppConfig.cachedDoubleZ).commit();
                // Reporting runs on its own thread, so the handler messages below may be sent
                // before it finishes.
                reportLocation(location);

                if (AppUtils.isNetworkConnected((Context) this)) {
                    if (addressText != null) {
                        addressText.setText(location.getAddrStr());
                        addressText.setVisibility(View.VISIBLE);
                    }

                    // 附近和电影列表需要有地标数据才重新加载
                    if (listMode == MODE_1 || listMode == MODE_2) {
                        // A null paramResponse counts as no district data, so MSG_CODE_12 is sent
                        // instead of a reload.
                        if (paramResponse != null && paramResponse.getDistricts().size() != 0) {
                            handler.sendEmptyMessage(MSG_LOCATION_OK);
                        } else {
                            handler.sendEmptyMessage(MSG_CODE_12);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_LOCATION_OK);
                    }
                } else {
                    // With no network after a fix, MSG_CODE_13 is sent although the coordinates
                    // were already cached and reported.
                    handler.sendEmptyMessage(MSG_CODE_13);
                }
            }
        }

    }

    private void reportLocation(BDLocation location) {
        // Each call starts a new thread running SaveLocationTask.
        new Thread(new SaveLocationTask(this, location)).start();
    }

    /**
     * 团购列表页:团购点击
     * 
     * @param groupBuy 落点团购
     * @param dishNames 菜品名称合并
     * @param showDetail 查看团购详情
     * @param groupBuyPosition 落点团购在团购列表中的位置
     */
    public void onGroupBuyClicked(GroupBuyDetail groupBuy, String dishNames, boolean showDetail, int groupBuyPosition) {
        // do nothing, override by subclass
    }

    /**
     * 商家列表页：打开商家详情页
     * 
     * @param vendor 落点商家
     * @param vendorPosition 落点商家在列表中的位置
     */
    public void openVendorDetail(Vendor vendor, int vendorPosition) {
        // Positions above 999 become 0, so the position fits the last three digits. In
        // MODE_DEFAULT the "lo" extra is launchSource*1000 plus it: source 12 and position 7 give
        // 12007. Other modes pass launchSource unchanged.
        int source = vendorPosition > 999 ? 0 : vendorPosition;
        Intent intent = new Intent(this, VendorDetailActivity.class);
        intent.putExtra("lo", listMode == MODE_DEFAULT ? launchSource * 1000 + source : launchSource);
        intent.putExtra("id", vendor.getVendorId());
        intent.putExtra("dz", vendor.isDz());
        intent.putExtra("isfavorite", vendor.isFavorite());
        // The hook runs before the city extra is put, so a city set by a subclass here is
        // overwritten.
        prepareIntent(intent, 0);// 给intent添加一些额外的数据
        // Nearby mode sends the loccityname preference; every other mode sends cityname.
        if (listMode == MODE_1) {
            intent.putExtra("city", prefs.getString("loccityname", ""));
        } else {
            intent.putExtra("city", prefs.getString("cityname", ""));
        }
        this.startActivity(intent);
    }

    /**
     * 商家列表页：子类可向intent添加额外的数据
     * 
     * @param intent 打开商家详情页的意图
     * @param event 商家事件
     */
    protected void prepareIntent(Intent intent, int event) {

    }

    /**
     * 商家列表页：商家事件
     * 
     * @param vendor 落点商家
     * @param vendorPosition 落点商家在列表中的位置
     */
    public void onVendorEvent(Vendor vendor, int vendorPosition) {
        // do nothing, override by subclass
    }
}
