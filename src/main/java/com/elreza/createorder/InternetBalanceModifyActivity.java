/*
 * Shows the order details to check again after a network problem, using the goods, pay-order and
 * place-order data passed in the intent extras. onCreate fills the price and warning texts and
 * adds a BalanceModifyView built from that data into the scroll layout. The place-order messages
 * are joined into one HTML text, and a CountDownTimerTask is started when there are any. Three
 * broadcast receivers are registered in onCreate and unregistered in onDestroy, so the two lists
 * must stay matched.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.TMessage;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;

import java.util.List;

import com.elreza.view.BalanceModifyView;

/**
 * 网络异常，核对订单信息的页面 控制类
 * 
 * @ClassId: InternetBalanceModifyActivity
 */
public class InternetBalanceModifyActivity extends BaseActivity {

    private BalanceModifyView balanceView;

    private ImageView closeImage;

    private LinearLayout scrollLayout;

    private Intent intent;

    private Context context;

    private Bundle extras;

    private TransferGoodsInfo goodsInfo;

    private PayOrderResponse payOrder;

    private PlaceOrderResponse placeOrder;

    private String moneyValue;

    private String location;

    private TextView moneyText;

    /**
     * The receivers are created with the activity and hold a reference to it. They receive
     * broadcasts only between registration in onCreate and unregistration in onDestroy.
     */
    private BroadcastReceiver alipayCloseReceiver = new AlipayCloseReceiver2(this);

    private BroadcastReceiver wowoMessageReceiver = new WowoMessageReceiver(this);

    private BroadcastReceiver closeOrderReceiver = new CloseOrderReceiver(this);

    private TextView dangerMsgText;

    private String dangerMessage;

    private LinearLayout contentLayout;

    private TextView messageText;

    private ImageButton closeButton;

    /**
     * Place-order messages. Each element is cast to TMessage.
     */
    private List messages;

    public static LinearLayout getContentLayout(InternetBalanceModifyActivity place) {
        return place.contentLayout;
    }

    /**
     * 初始化个控件
     */
    private void initViews() {
        closeImage = (ImageView) findViewById(R.id.closeiv);
        dangerMsgText = (TextView) findViewById(R.id.dangermsg);
        moneyText = (TextView) findViewById(R.id.money);
        intent = this.getIntent();
        scrollLayout = (LinearLayout) findViewById(R.id.svlayout);
        context = this;

        // Requires the intent to carry extras. payOrder and placeOrder are used in onCreate
        // without null checks.
        extras = intent.getExtras();
        goodsInfo = (TransferGoodsInfo) extras.getParcelable("GOODSINFO");
        payOrder = (PayOrderResponse) extras.getParcelable("PAYORDERINFO");
        placeOrder = (PlaceOrderResponse) extras.getParcelable("PLACEORDERINFODETAIL");
        location = extras.getString("lo");

        contentLayout = (LinearLayout) findViewById(R.id.linearlayout);
        messageText = (TextView) findViewById(R.id.messagetextview);
        closeButton = (ImageButton) findViewById(R.id.closebutton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_balance_modifylayout);

        initViews();

        closeImage.setOnClickListener(new CloseClickListener2(this));

        // 支付宝关闭的receiver
        IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
        registerReceiver(alipayCloseReceiver, filter);

        IntentFilter intentFilter = new IntentFilter("com.elreza.wowo10002");
        registerReceiver(wowoMessageReceiver, intentFilter);

        IntentFilter closeOrderIntentFilter = new IntentFilter("close_modify_order_activity");
        registerReceiver(closeOrderReceiver, closeOrderIntentFilter);

        messages = placeOrder.getMessages();

        StringBuffer sb = new StringBuffer();
        if (messages != null) {
            int messagesSize = messages.size();
            if (messagesSize > 0) {

                for (int i = 0; i < messagesSize; i++) {
                    // 大于第一个元素
                    if (1 <= i && i <= messagesSize - 1) {
                        sb.append("<br>");
                    }
                    TMessage m = (TMessage) messages.get(i);
                    sb.append(m.getText());
                }

                messageText.setText(Html.fromHtml(sb.toString()));
                contentLayout.setVisibility(View.VISIBLE);
                // Started only when at least one message was shown, with the values 5000 and 1000.
                new CountDownTimerTask(this, 5000L, 1000L).start();
            }
        }

        closeButton.setOnClickListener(new ButtonClickListener(this));

        moneyValue = payOrder.getPrice();

        dangerMessage = placeOrder.getUserMsg();

        // The warning text is shown unless it is null or equal to the empty string.
        if (dangerMessage != null && !"".trim().equals(dangerMessage)) {
            dangerMsgText.setVisibility(View.VISIBLE);
            dangerMsgText.setText(dangerMessage);
        } else {
            dangerMsgText.setVisibility(View.GONE);
        }

        // The price is shown with the 元 unit appended only when it is non-blank. Otherwise the
        // layout's default text stays.
        if (moneyValue != null && !moneyValue.trim().equals("")) {
            moneyText.setText(moneyValue + "元");
        }

        balanceView = new BalanceModifyView(context, goodsInfo, placeOrder, location,
                4, null);
        scrollLayout.addView(balanceView.getView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is unregistered here, and one added there needs a
        // matching call here.
        unregisterReceiver(wowoMessageReceiver);
        unregisterReceiver(alipayCloseReceiver);
        unregisterReceiver(closeOrderReceiver);
    }
}
