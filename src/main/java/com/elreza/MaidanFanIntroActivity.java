/*
 * Shows the rebate rules of a shop from the order-preparation data held in the UpdateSession
 * singleton. If that data or its business part is missing, the activity finishes at once without
 * touching any view. Otherwise it fills the shop name and explanation text, and gives an adapter a
 * flat list of rebate rows built from the grouped rebate lists.
 */
package com.elreza;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.RebateAdapter;

import com.elreza.json.bean.Rebate;
import com.elreza.json.bean.RebatesDesc;
import com.elreza.json.bean.business.PrepareOrderRespBusiness;
import com.elreza.json.response.PrepareOrderResponse;
import com.elreza.utils.UpdateSession;
import com.elreza.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

public class MaidanFanIntroActivity extends BaseActivity {
    private ImageView shopImage;
    private TextView shopNameText;
    private LinearLayoutForListView rebateListView;
    private TextView rebateExplainText;
    private PrepareOrderResponse prepareOrderResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maidan_fan_intro);
        UpdateSession bean = UpdateSession.getInstance(this);
        // The cast assumes the session singleton currently holds a PrepareOrderResponse.
        prepareOrderResponse = (PrepareOrderResponse) bean.getData();

        if (prepareOrderResponse == null
                || prepareOrderResponse.getBusiness() == null) {
            // Returning right after finish keeps the view setup below from running on missing
            // data.
            this.finish();
            return;
        }

        shopImage = (ImageView) findViewById(R.id.close_button);
        shopNameText = (TextView) findViewById(R.id.shop_name_text);
        rebateListView = (LinearLayoutForListView) findViewById(R.id.rebate_list);
        rebateExplainText = (TextView) findViewById(R.id.rebate_explain_text);

        // The view with id close_button gets MaidanFanIntroCloseListener with this activity.
        shopImage.setOnClickListener(new MaidanFanIntroCloseListener(this));

        PrepareOrderRespBusiness prepareOrderBusiness = prepareOrderResponse
                .getBusiness();

        shopNameText.setText(prepareOrderBusiness.getShopname());

        // Flattens the groups into one list of new Rebate objects, copying time, value and rate.
        // Only the first row of each group carries the group's name. Group A with two rebates and
        // group B with one give three rows: A, unnamed, B. Null group lists are skipped.
        List<Rebate> rebates = new ArrayList<Rebate>();
        List<RebatesDesc> rebateList = prepareOrderBusiness.getRebatelist();
        if (rebateList != null) {
            for (RebatesDesc desc : rebateList) {
                List<Rebate> temp = desc.getRebates();
                if (temp != null) {
                    for (int i = 0; i < temp.size(); i++) {
                        Rebate rebate = temp.get(i);
                        Rebate newRebate = new Rebate();
                        if (i == 0) {
                            newRebate.setRebatename(desc.getRebatename());
                        }
                        newRebate.setTime(rebate.getTime());
                        newRebate.setRebateval(rebate.getRebateval());
                        newRebate.setRate(rebate.getRate());
                        rebates.add(newRebate);
                    }
                }
            }
        }
        RebateAdapter adapter = new RebateAdapter(this, rebates);
        rebateListView.setAdapter(adapter);

        // Set after the adapter, straight from the business part, without an empty check.
        rebateExplainText.setText(prepareOrderBusiness.getRebateexplain());

    }

}
