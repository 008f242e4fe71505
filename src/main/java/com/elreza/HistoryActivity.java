package com.elreza;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.BaseDao.GroupBuyDetailDao;
import app.adapter.GroupBuyListAdapter;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史：看过的团购，可清空
 */
public class HistoryActivity extends BaseActivity {
	ListView historyList;
	TextView emptyText;
	TextView clearButton;
	ImageView closeButton;
	GroupBuyListAdapter adapter;
	List<GroupBuyDetail> details = new ArrayList<GroupBuyDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		historyList = (ListView) findViewById(R.id.history_list);
		emptyText = (TextView) findViewById(R.id.history_empty);
		clearButton = (TextView) findViewById(R.id.history_clear);
		closeButton = (ImageView) findViewById(R.id.history_close);
		clearButton.setOnClickListener(new HistoryClearClickListener(this));
		closeButton.setOnClickListener(new HistoryCloseClickListener(this));
		adapter = new GroupBuyListAdapter(this, details,
				getSharedPreferences("wowoPrefs", MODE_PRIVATE).getString("cityname", ""));
		adapter.setPvType(getIntent().getIntExtra("lo_int", 366));
		historyList.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadHistory();
	}

	final void loadHistory() {
		details.clear();
		List<GroupBuyDetail> history = GroupBuyDetailDao.getInstance().loadHistory();
		if (history != null) {
			details.addAll(history);
		}
		adapter.notifyDataSetChanged();
		showEmpty();
	}

	private void showEmpty() {
		emptyText.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
		clearButton.setEnabled(!details.isEmpty());
	}

	final void showClearDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.history_clear_title);
		dialog.setMessageRes(R.string.history_clear_message);
		dialog.setPositiveButton(getString(R.string.history_clear_confirm), new HistoryConfirmClickListener(this, dialog));
		dialog.setNegativeButton(getString(R.string.history_clear_cancel), new HistoryCancelClickListener(this, dialog));
		dialog.show();
	}

	final void clearHistory() {
		GroupBuyDetailDao.getInstance().clearHistory();
		loadHistory();
	}
}
