package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elreza.entity.Lycj;
import com.elreza.entity.LycjResult;

import java.util.List;

/**
 * 抽奖开奖结果：按期列出中奖用户，可回到抽奖详情
 */
public class LotteryResultActivity extends BaseActivity {
	Lycj lottery;
	List<LycjResult> lotteryResults;
	TableLayout resultTable;
	Handler handler = new LotteryResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_result);
		lottery = (Lycj) getIntent().getParcelableExtra("info");
		((ImageView) findViewById(R.id.lottery_result_back)).setOnClickListener(new LotteryResultCloseListener(this));
		((Button) findViewById(R.id.lottery_result_lucky)).setOnClickListener(new LotteryResultLuckyClickListener(this));
		((TextView) findViewById(R.id.lottery_result_title)).setText(lottery.getGroupBuyDetail().getTitle());
		resultTable = (TableLayout) findViewById(R.id.lottery_result_table);
		new Thread(new LotteryResultLoadTask(this)).start();
	}
}
