package com.elreza;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.LotteryResultAdapter;

import com.elreza.entity.Lycj;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抽奖单列表，分页加载，点一项看开奖结果
 */
public class LotteryListActivity extends BaseActivity {
	CustomListView listView;
	View footer;
	TextView emptyView;
	LotteryResultAdapter adapter;
	List<Lycj> results = new ArrayList<Lycj>();
	List<Lycj> items;
	/** 下一页的页码，空表示没有更多 */
	String emptyText = "";
	boolean loading;
	Dialog loadingDialog;
	Handler handler = new LotteryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_list);
		((ImageView) findViewById(R.id.lottery_list_back)).setOnClickListener(new FinishClickListener(this));
		listView = (CustomListView) findViewById(R.id.lottery_list_view);
		footer = LayoutInflater.from(this).inflate(R.layout.lottery_list_empty, null);
		emptyView = (TextView) footer.findViewById(R.id.lottery_list_empty_text);
		emptyView.setOnClickListener(new LotteryListRetryClickListener(this));
		listView.addFooterView(footer);
		footer.setVisibility(View.GONE);
		adapter = new LotteryResultAdapter(this, results);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LotteryItemClickListener(this));
		listView.setOnScrollListener(new LotteryListScrollListener(this));
		listView.setOnLoadMoreListener(new RefreshListener(this));
		checkSessionTimeout();
		loadData(false);
	}

	/**
	 * 显示加载对话框
	 */
	final void checkSessionTimeout() {
		loadingDialog = new LoadingDialogBuilder(this, getString(R.string.loading)).create();
		loadingDialog.setOnKeyListener(new LotteryListKeyListener(this));
		loadingDialog.show();
	}

	/**
	 * 加载抽奖单；more为true时接着emptyText记下的页码取下一页
	 */
	final void loadData(boolean more) {
		loading = more;
		new Thread(new LotteryListLoadTask(this)).start();
	}
}
