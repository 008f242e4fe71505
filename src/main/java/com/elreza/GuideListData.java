package com.elreza;

/**
 * 导购首页列表数据的类型 (NewGuideActivity.guideAdapter 字段, 页面未用到其成员)
 */
public class GuideListData {
}
