/*
 * Offers six feedback categories. A tap on one finishes this screen and opens FeedbackActivity
 * with that category's label in "fb_type" and its numeric id in "fb_typeid". The back item only
 * finishes the screen.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elreza.R;

/**
 * The activity itself is the click listener for all seven items, so onClick tells them apart by
 * comparing view references.
 */
public class FeedbackSortActivity extends BaseActivity implements View.OnClickListener {
    View paymentItem, refundItem, merchantItem, functionItem, uiItem, otherItem, backItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_sort);

        paymentItem = findViewById(R.id.sort_payment);
        refundItem = findViewById(R.id.sort_refund);
        merchantItem = findViewById(R.id.sort_merchant);
        functionItem = findViewById(R.id.sort_function);
        uiItem = findViewById(R.id.sort_ui);
        otherItem = findViewById(R.id.sort_other);
        backItem = findViewById(R.id.back_image);
        paymentItem.setOnClickListener(this);
        refundItem.setOnClickListener(this);
        merchantItem.setOnClickListener(this);
        functionItem.setOnClickListener(this);
        uiItem.setOnClickListener(this);
        otherItem.setOnClickListener(this);
        backItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the checks, so every category branch only adds its two
        // extras.
        Intent intent = new Intent(this, FeedbackActivity.class);
        if (v == paymentItem) {
            intent.putExtra("fb_type", "支付相关");
            // The ids are strings, and the six items send 1, 2, 5, 6, 7 and 8.
            intent.putExtra("fb_typeid", "1");
        } else if (v == refundItem) {
            intent.putExtra("fb_type", "退款相关");
            intent.putExtra("fb_typeid", "2");
        } else if (v == merchantItem) {
            intent.putExtra("fb_type", "商户合作");
            intent.putExtra("fb_typeid", "5");
        } else if (v == functionItem) {
            intent.putExtra("fb_type", "功能建议");
            intent.putExtra("fb_typeid", "6");
        } else if (v == uiItem) {
            intent.putExtra("fb_type", "界面错误");
            intent.putExtra("fb_typeid", "7");
        } else if (v == otherItem) {
            intent.putExtra("fb_type", "其他");
            intent.putExtra("fb_typeid", "8");
        } else if (v == backItem) {
            finish();
            return;
        }
        // This screen finishes before the form starts, so pressing back on the form does not
        // return to this chooser.
        finish();
        startActivity(intent);
    }
}
