/*
 * Shows the user's comments in two tabs, pending (tab 1) and all (tab 2), each with its own list,
 * adapter and display state, while one loading view and one message view are shared between them.
 * Each tab's state is 0 for none, 1 for loading, 2 for a message and 3 for the list, and setState
 * is the single place that swaps views and records it. The first fetch starts in onGlobalLayout
 * once the layout is measured. loadData then hands a CommentRequest to CommentsLoadTask, whose
 * result returns through handleResponse to onResponse. The paging cursor (moreID, moreFlag) and
 * isRequesting come from the base class and are shared by both tabs, so a tab switch resets them.
 */
package com.elreza.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elreza.BaseListActivity;
import com.elreza.R;
import com.elreza.entity.Comment;
import com.elreza.response.CommentsResponse;
import com.elreza.view.CustomListView;
import com.elreza.view.MyScroll;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllRefreshListener;
import unnamed.AllScrollListener;
import unnamed.AppUtil;
import unnamed.BackClickListener;
import app.adapter.CommentAdapter;
import unnamed.CommentRequest;
import unnamed.CommentsHandler;
import unnamed.CommentsLoadTask;
import unnamed.MsgRetryListener;
import unnamed.PendingRefreshListener;
import unnamed.PendingScrollListener;
import unnamed.TabCheckedListener;

/**
 * 用户评论列表
 */
public class UserCommentActivity extends BaseListActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener {

    /**
     * 未评价
     */
    private RadioButton pendingRadio;

    /**
     * 所有评价
     */
    private RadioButton allRadio;

    /**
     * 列表状态：初始化 加载中 加载失败
     */
    private LinearLayout loadingLayout;

    private ProgressBar loadingProgress;

    /**
     * 消息显示
     */
    private MyScroll messageScroll;

    private TextView messageText;

    /**
     * 评论列表部分
     */
    private RadioGroup radioGroup;

    private CustomListView pendingList;

    private CustomListView allList;

    private List pendingComments;

    private List allComments;

    private CommentAdapter pendingAdapter;

    private CommentAdapter allAdapter;

    /**
     * Display state of the pending tab: 0 none, 1 loading, 2 message, 3 list. allState uses the
     * same codes for the all tab.
     */
    private int pendingState;

    private int allState;

    /**
     * 1 for the pending tab, 2 for the all tab. Every per-tab branch in this class tests only
     * these two values.
     */
    private int currentTab;

    /**
     * Load type of the last request sent: 1 for the first page, 2 for the next page.
     */
    private int refreshType;

    /**
     * True until the first onResume has finished. That first resume only shows the loading view,
     * because the first fetch starts in onGlobalLayout.
     */
    private boolean isFirstLoad;

    private Handler handler;

    /**
     * Last request sent, readable through getRequest.
     */
    private CommentRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_user);

        // 判断Layout绘制完毕的事件通知
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(this);
        }

        // 返回键
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));

        // 切换
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        pendingRadio = (RadioButton) findViewById(R.id.rb_pending);
        allRadio = (RadioButton) findViewById(R.id.rb_all);

        // 加载提示
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        loadingProgress = (ProgressBar) findViewById(R.id.progressbar_loading);

        // 消息
        messageScroll = (MyScroll) findViewById(R.id.layout_msg);
        messageScroll.setRefreshListener(new MsgRetryListener(this)); // 加载失败后点击文字进行重新刷新
        LinearLayout errorLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_favorite_error,
                null);
        messageScroll.setContent(errorLayout);
        messageText = (TextView) messageScroll.findViewById(R.id.textview);

        // 未评价Tab
        pendingList = (CustomListView) findViewById(R.id.listview_pending);
        pendingList.init();
        pendingList.setOnRefreshListener(new PendingRefreshListener(this));
        pendingList.setOnScrollListener(new PendingScrollListener(this));
        pendingList.setOnItemClickListener(this);
        pendingComments = new ArrayList();
        pendingAdapter = new CommentAdapter(this, pendingComments);
        pendingList.setAdapter(pendingAdapter);

        // 所有评论Tab
        allList = (CustomListView) findViewById(R.id.listview_all);
        allList.init();
        allList.setOnRefreshListener(new AllRefreshListener(this));
        allList.setOnScrollListener(new AllScrollListener(this));
        allList.setOnItemClickListener(this);
        allComments = new ArrayList();
        allAdapter = new CommentAdapter(this, allComments);
        allList.setAdapter(allAdapter);

        isFirstLoad = true;
        handler = new CommentsHandler(this);

        // 待点评数量不等于0时切换到[待点评]Tab
        String ncc = sharedPreferences.getString("extra_ncc", "");
        // A non-empty count other than "0" opens the pending tab. currentTab is set before
        // setChecked, so any switchTab call for that same tab returns without doing anything.
        if (null != ncc && !"".equals(ncc) && !"0".equals(ncc.trim())) {
            currentTab = 1;
            pendingRadio.setChecked(true);
        } else {
            currentTab = 2;
            allRadio.setChecked(true);
        }
    }

    /**
     * 显示提示信息
     * 
     * @param msg
     */
    private void showError(String msg) {
        // If the message view is already showing, setState returns early and only the text
        // changes.
        setState(currentTab, 2);
        messageText.setText(msg);
    }

    /**
     * 切换tab
     * 
     * @param tab
     */
    private synchronized void switchTab(int tab) {
        // A tab whose list is already showing (state 3) is shown again without a reload. Any other
        // state shows the loading view and fetches the first page. setState has already moved
        // currentTab, so the request is built for the new tab.
        if (currentTab != tab) {
            if (tab == 1) {
                if (pendingState != 3) {
                    setState(tab, 1);
                    loadData(1);// 默认用最新开始
                } else {
                    setState(tab, 3);
                }
            } else if (tab == 2) {
                if (allState != 3) {
                    setState(tab, 1);
                    loadData(1);// 默认用最新开始
                } else {
                    setState(tab, 3);
                }
            }
        }
    }

    /**
     * 设置状态
     * 
     * @param tabId
     * @param state
     */
    private synchronized void setState(int tabId, int state) {
        // Setting the current tab to the state it already has does nothing, which keeps repeated
        // calls from re-posting handler messages. onResume resets both states to 0 so that this
        // check cannot skip a forced reload.
        if ((tabId == 1 && currentTab == tabId && pendingState == state) || (tabId == 2 && currentTab == tabId && allState == state)) {
            return;
        }

        // State 0, or any code other than 1 to 3, changes no views but is still recorded below.
        switch (state) {
        // 加载中
        case 1:
            messageScroll.setVisibility(View.GONE);
            handler.sendEmptyMessage(5);
            pendingList.setVisibility(View.GONE);
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            allList.setVisibility(View.GONE);
            handler.sendEmptyMessage(3);
            handler.sendEmptyMessage(4);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            break;
        // 显示提示消息
        case 2:
            loadingProgress.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            pendingList.setVisibility(View.GONE);
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            allList.setVisibility(View.GONE);
            handler.sendEmptyMessage(3);
            handler.sendEmptyMessage(4);
            messageScroll.setVisibility(View.VISIBLE);
            break;
        // 显示列表
        case 3:
            loadingProgress.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            messageScroll.setVisibility(View.GONE);
            handler.sendEmptyMessage(5);
            if (tabId == 1) {
                allList.setVisibility(View.GONE);
                handler.sendEmptyMessage(3);
                handler.sendEmptyMessage(4);
                pendingList.setVisibility(View.VISIBLE);
            } else if (tabId == 2) {
                pendingList.setVisibility(View.GONE);
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                allList.setVisibility(View.VISIBLE);
            }
            break;
        }

        // 设置tab
        if (currentTab != tabId) {
            currentTab = tabId;
            isRequesting = false;
            moreFlag = "";
            moreID = "";
        }
        currentTab = tabId;
        if (tabId == 1) {
            pendingState = state;
        } else if (tabId == 2) {
            allState = state;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            // 设置加载中
            setState(currentTab, 1);
        } else {
            // Set elsewhere when comments were edited. Here it forces both tabs back to state 0
            // and reloads the current tab's first page. The flag is read but not cleared in this
            // method.
            boolean isChanged = sharedPreferences.getBoolean("comment_changed", false);
            if (isChanged) {
                pendingState = 0;
                allState = 0;
                setState(currentTab, 1);
                loadData(1);
            }
        }

        isFirstLoad = false;
    }

    /**
     * 载入状态（1-首页最新数据，2-下一页）
     */
    private synchronized void loadData(int loadState) {
        // With no network, the reaction depends on the current tab's state. In the loading or
        // message state the error text is shown. With the list showing, a refresh gets a toast and
        // a handler message for that tab, and a next-page load does nothing.
        if (!AppUtil.isNetworkAvailable((Context) this)) {
            int state = 0;
            if (currentTab == 1) {
                state = pendingState;
            } else if (currentTab == 2) {
                state = allState;
            }
            if (state == 1) {
                showError(getString(R.string.comment_loading_error));
            } else if (state == 2) {
                handler.sendEmptyMessage(5);
                showError(getString(R.string.comment_loading_error));
            } else if (state == 3) {
                if (1 == loadState) {
                    AppUtil.showToast(this, getString(R.string.comment_refresh_error));
                    if (currentTab == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (currentTab == 2) {
                        handler.sendEmptyMessage(3);
                    }
                }
            }
            return;
        }

        // A first-page load drops the cursor, so the request starts from the top. A next-page load
        // sends the moreID kept by updateListState.
        if (loadState == 1) {
            moreID = "";
        }
        refreshType = loadState;
        request = new CommentRequest();
        // Request ids cycle through 0 to 999. For example, sequence 999 wraps to 0.
        CommentRequest.sequence = (CommentRequest.sequence + 1) % 1000;
        request.id = CommentRequest.sequence;
        request.loadType = refreshType;
        request.tab = currentTab;
        request.moreId = moreID;
        new CommentsLoadTask(this).execute(request);
        isRequesting = true;
    }

    /**
     * 处理返回结果
     * 
     * @param loadState
     * @param tabId
     * @param response
     */
    private synchronized void onResponse(int loadState, int tabId, CommentsResponse response) {
        // Responses for a tab that is no longer current are dropped, and isRequesting stays as
        // setState left it.
        if (currentTab != tabId) {
            return;
        }
        isRequesting = false;
        CustomListView listView = null;
        List comments = null;
        CommentAdapter adapter = null;
        int state = 0;
        if (tabId == 1) {
            state = pendingState;
            listView = pendingList;
            comments = pendingComments;
            adapter = pendingAdapter;
        } else if (tabId == 2) {
            state = allState;
            listView = allList;
            comments = allComments;
            adapter = allAdapter;
        } else {
            return;
        }
        // 首页数据
        if (loadState == 1) {
            // The refresh indicator that gets stopped depends on where the pull came from: the
            // list in state 3, or the message view in state 2.
            if (state == 3) {
                listView.onRefreshComplete(); // 恢复刷新箭头
            } else if (state == 2) {
                messageScroll.finishRefresh(); // 恢复刷新箭头
            }
            if (response != null) {
                if (response.getResultCode().equals("0")) {
                    // The list is cleared before the emptiness check, so an empty first page both
                    // empties the list and shows the empty-comments message.
                    comments.clear();
                    List tempList = response.getComments();
                    if (tempList != null && tempList.size() > 0) {
                        // The state changes before the data is added, so the list becomes visible
                        // and then receives its items.
                        setState(tabId, 3);
                        comments.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        updateListState(listView, response.getMoreId());
                    } else {
                        showError(getString(R.string.comment_empty));
                    }
                } else {
                    // A server error replaces the screen with the message only when no list is
                    // showing. Otherwise it is shown as a toast and the old list stays.
                    if (state != 3) {
                        showError(response.getErrorMessage());
                    } else {
                        AppUtil.showToast(UserCommentActivity.this, response.getErrorMessage());
                    }
                }
            } else {
                // A null first-page response shows an error only while loading. In the message or
                // list state only the refresh indicator is reset.
                if (state == 1) {
                    showError(getString(R.string.comment_loading_error));
                }
            }
        }
        // 加载更多时
        else if (loadState == 2) {
            // 恢复加载更多事件
            listView.setMoreVisibility(View.GONE);

            // On a failed or empty next page, the cursor and moreFlag keep their previous values,
            // and the more footer stays hidden.
            if (null != response) {
                // 成功加载新的一页数据
                if (response.getResultCode().equals("0")) {
                    List tempList = response.getComments();
                    if (tempList != null && tempList.size() > 0) {
                        comments.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        updateListState(listView, response.getMoreId());
                    }
                } else {
                    AppUtil.showToast(UserCommentActivity.this, response.getErrorMessage());
                }
            }
        }
    }

    /**
     * 更新状态
     * 
     * @param listview
     * @param moreID
     */
    private void updateListState(CustomListView listview, String moreID) {
        // A missing or "0" moreID means no further page: moreFlag becomes "0" and the end footer
        // is shown. For example, moreID "57" gives moreFlag "1", shows the more footer and is sent
        // as moreId on the next page load.
        this.moreID = moreID;
        if (TextUtils.isEmpty(moreID) || moreID.equals("0")) {
            moreFlag = "0";
            listview.setMoreVisibility(View.GONE);
            listview.setEndVisibility(View.VISIBLE);
        } else {
            moreFlag = "1";
            listview.setMoreVisibility(View.VISIBLE);
            listview.setEndVisibility(View.GONE);
        }
    }

    /**
     * 判断Layout绘制完毕的事件通知
     */
    @Override
    public void onGlobalLayout() {
        // The listener removes itself, so the centering and first fetch run only once.
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();
        if (vto != null) {
            vto.removeGlobalOnLayoutListener(this);
        }

        LinearLayout linearLayout = (LinearLayout) messageScroll.findViewById(R.id.layout);
        // Measuring with UNSPECIFIED gives the message content its natural height, independent of
        // its parent.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // For example, a loading layout 800 high and content 200 high give 300, which is added to
        // the layout's current top as its top padding.
        int top = (loadingLayout.getHeight() - linearLayout.getMeasuredHeight()) / 2;
        linearLayout.setPadding(linearLayout.getLeft(), top + linearLayout.getTop(),
                linearLayout.getRight(), linearLayout.getBottom());

        // 开始加载数据
        loadData(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks less than one second after the last accepted click are ignored.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();
            CustomListView listView = null;
            List list = null;
            if (currentTab == 1) {
                listView = pendingList;
                list = pendingComments;
            } else if (currentTab == 2) {
                listView = allList;
                list = allComments;
            } else {
                return;
            }

            if (listView.clickEnabled) {
                int headerSize = listView.getHeaderViewsCount();
                // Header rows and the last row (the footer) are excluded. With one header and a
                // count of 12, positions 1 to 10 map to list indexes 0 to 9.
                if (position < headerSize || position >= listView.getCount() - 1) {
                    return;
                }
                Comment comment = (Comment) list.get(position - headerSize);
                if (comment.isCommentable()) {
                    Intent intent = new Intent(UserCommentActivity.this, SubmitCommentActivity.class);
                    intent.putExtra("comment", comment);
                    // SubmitCommentActivity receives "from" 0 for the pending tab and 1 for the
                    // all tab.
                    int from = currentTab == 1 ? 0 : 1;
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }
        }
    }

    public static RadioButton getPendingRadio(UserCommentActivity activity) {
        return activity.pendingRadio;
    }

    public static void changeTab(UserCommentActivity activity, int tab) {
        activity.switchTab(tab);
    }

    public static void handleResponse(UserCommentActivity activity, int loadState, int tabId,
            CommentsResponse response) {
        activity.onResponse(loadState, tabId, response);
    }

    public static RadioButton getAllRadio(UserCommentActivity activity) {
        return activity.allRadio;
    }

    public static void requestData(UserCommentActivity activity, int loadState) {
        activity.loadData(loadState);
    }

    public static CustomListView getPendingList(UserCommentActivity activity) {
        return activity.pendingList;
    }

    public static int getCurrentTab(UserCommentActivity activity) {
        return activity.currentTab;
    }

    /**
     * Returns the same shared moreFlag as getAllMoreFlag, and isPendingRequesting returns the same
     * isRequesting as isAllRequesting.
     */
    public static String getPendingMoreFlag(UserCommentActivity activity) {
        return activity.moreFlag;
    }

    public static boolean isPendingRequesting(UserCommentActivity activity) {
        return activity.isRequesting;
    }

    public static CustomListView getAllList(UserCommentActivity activity) {
        return activity.allList;
    }

    public static String getAllMoreFlag(UserCommentActivity activity) {
        return activity.moreFlag;
    }

    public static boolean isAllRequesting(UserCommentActivity activity) {
        return activity.isRequesting;
    }

    public static CommentRequest getRequest(UserCommentActivity activity) {
        return activity.request;
    }

    public static MyScroll getMessageScroll(UserCommentActivity activity) {
        return activity.messageScroll;
    }
}
