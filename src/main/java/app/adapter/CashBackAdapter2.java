/*
 * Lists cash-back records, binding each CashBackInfo into a cash_back_item row: shop name, rounded
 * image, consumed, paid and returned amounts, and a status tip. Each bind attaches two fresh
 * listeners that carry the row's order id. PayClickListener, which also takes the cash-back
 * amount, goes on the action tag, and OrderCommentClickListener goes on the comment button. Both
 * listeners read this adapter's package-visible context field to start their work.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.CashBackInfo;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

/**
 * 抵扣返现记录适配器
 */
public class CashBackAdapter2 extends BaseAdapter {
    //上下文
    Context context;
    /**
     * Must be non-null; getCount, getItem and getView read it without checks.
     */
    private List<CashBackInfo> cashBacks;
    private LayoutInflater inflater;
    /**
     * These view fields are overwritten on every getView call and only hold the row bound last;
     * each bind looks its views up again from convertView.
     */
    private TextView titleText;
    private TextView tagText;
    private TextView discountText;
    private TextView priceText;
    private TextView profitText;
    private TextView extraText;
    private AsyncImageView imageView;
    private Button actionButton;

    public CashBackAdapter2(Context context, List<CashBackInfo> cashBacks) {
        this.context = context;
        this.cashBacks = cashBacks;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * 获得list的总长
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return cashBacks.size();
    }

    /**
     * 获得list中的一项
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return cashBacks.get(position);
    }

    /**
     * 获得list中的一项的id
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得list的一项视图
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    @android.annotation.SuppressLint(value = {"ViewHolder", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
			// A new row is inflated only when the list passes no recycled view; otherwise the old
			// row is rebound in place.
			convertView = inflater.inflate(R.layout.cash_back_item, null);
        }

        CashBackInfo item = cashBacks.get(position);

        String orderId = item.getOrderId();

        titleText = (TextView) convertView.findViewById(R.id.item_title);
        tagText = (TextView) convertView.findViewById(R.id.cash_back_action);
        discountText = (TextView) convertView.findViewById(R.id.cash_back_consumer);
        priceText = (TextView) convertView.findViewById(R.id.cash_back_pay);
        profitText = (TextView) convertView.findViewById(R.id.cash_back_profit);
        extraText = (TextView) convertView.findViewById(R.id.cash_back_tip);

		titleText.setText(item.getShopName());

		imageView = (AsyncImageView) convertView.findViewById(R.id.item_image);
		imageView.setDisplayMode(1);

		String imgUrl = item.getImgUrl();
		// With an empty URL no load is started, so the image view keeps what it showed before.
		if (!TextUtils.isEmpty(imgUrl)) {
			imageView.loadRoundedImage(imgUrl, -1, AppUtils.dpToPx(3.0F));
		}

        String consumer = item.getConsumeMoney();
        // An empty value clears the previous text on a reused row.
        if (!TextUtils.isEmpty(consumer)) {
            discountText.setText(context.getString(R.string.consumer_label) + "￥" + consumer);
        } else {
            discountText.setText("");
        }

        String payCNY = item.getPayMoney();
        if (!TextUtils.isEmpty(payCNY)) {
            // Only the amount is wrapped in a red font tag, which Html.fromHtml turns into styled
            // text; e.g. "12.50" shows as the pay label followed by a red "￥12.50".
            priceText.setText(Html.fromHtml(context.getString(R.string.pay_label) + "<font color='#e00000'>" + "￥" + payCNY + "</font>"));
        } else {
            priceText.setText("");
        }

        String profit = item.getCashBackMoney();
        if (!TextUtils.isEmpty(profit)) {
            profitText.setText(context.getString(R.string.profit_label) + "￥" + profit);
        } else {
            profitText.setText("");
        }

        // 设置返现记录状态
        String status = item.getStatus();
        // The tip text is set on every bind, whether or not it ends up visible.
        String tipStr = item.getCashBackStatusDesc();

        extraText.setText(tipStr);

        if (!TextUtils.isEmpty(status)) {
            // Status "0" or "1" shows the action tag and hides the tip with INVISIBLE, which keeps
            // its space. Other statuses, including an empty one, swap the two.
            if ("0".equals(status) || "1".equals(status)) {
                tagText.setVisibility(View.VISIBLE);
                extraText.setVisibility(View.INVISIBLE);
            } else {
                tagText.setVisibility(View.INVISIBLE);
                extraText.setVisibility(View.VISIBLE);
            }
        } else {
            tagText.setVisibility(View.INVISIBLE);
            extraText.setVisibility(View.VISIBLE);
        }

		// The listener is replaced on every bind so a reused row acts on its current order; the
		// cash-back amount is what gets passed as the pay amount.
		tagText.setOnClickListener(
				new PayClickListener(this, orderId, profit)
		);

		actionButton = (Button)convertView.findViewById(R.id.comment_button);

		// Only the value "1" shows the comment button; any other value, including null, hides it
		// and frees its space with GONE.
		if ("1".equals(item.getCanComment())) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}

		actionButton.setOnClickListener(
				new OrderCommentClickListener(this, orderId)
		);
        return convertView;
    }

}
