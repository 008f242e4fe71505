/*
 * Adapter for the user's waiting-queue list that draws each Queue row and lets rows in state "2"
 * cancel their place. getView binds the row fields through a QueueViewHolder cached in the view's
 * tag and attaches a CancelClickListener, which starts the inner CancelQueueTask. The task calls
 * WowoApi off the main thread, reports the outcome in a toast and refreshes the shared
 * CustomListView on success. The context passed in must be an Activity, because the task's loading
 * dialog casts it to one.
 */
package com.elreza.createorder;

import api.WowoApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.entity.Queue;
import com.elreza.response.QueueNoResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.view.CustomListView;

import java.util.List;

/**
 * 排队列表适配器
 */
public class QueueAdapter extends BaseAdapter {

    /**
     * The item click handler indexes into this list directly. It is also the list the adapter
     * draws, so changes to it need notifyDataSetChanged.
     */
    public List<Queue> queues;
    /**
     * context and listView are package-visible so that CancelClickListener can hand them to a new
     * CancelQueueTask.
     */
    Context context;
    CustomListView listView;
    /**
     * Sent with every cancel request the inner task makes.
     */
    private String userToken;

    public QueueAdapter(Context context, List<Queue> queues, CustomListView listView, String userToken) {
        this.queues = queues;
        this.context = context;
        this.listView = listView;
        this.userToken = userToken;
    }

    @Override
    public int getCount() {
        return queues.size();
    }

    @Override
    public Object getItem(int position) {
        return queues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        QueueViewHolder holder = null;
        Queue queue = queues.get(position);
        // Only a newly inflated row creates a holder; a recycled row already carries its holder in
        // its tag.
        if (convertView == null) {
            // 获取view布局
            view = (LinearLayout) View.inflate(context, R.layout.queue_item, null);
            // 新建一个ViewHolder,负责封装view里面的控件
            holder = new QueueViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            //将ViewHolder从View中取出
            holder = (QueueViewHolder) view.getTag();
        }

        // 设置排队号
        TextView pnhm = holder.getNumberView();
        pnhm.setText(AppUtils.nullToEmpty(queue.getNum()));
        // 设置前面等待
        TextView phdd = holder.getWaitingView();
        // Example: a wait value of "3" shows "前面等待:3桌". A null value shows the label with nothing
        // between the two parts.
        phdd.setText("前面等待:" + AppUtils.nullToEmpty(queue.getWait()) + "桌");
        // 设置预计时间
        TextView pyjsj = holder.getTimeView();
        String waitTime = queue.getWaitTime();
        // An empty or missing wait time is shown as "- -".
        pyjsj.setText("预计时间:" + (TextUtils.isEmpty(waitTime) ? "- -" : waitTime));
        // 设置姓名
        TextView pxm = holder.getNameView();
        pxm.setText(AppUtils.nullToEmpty(queue.getName()));
        // 设置手机号
        TextView pdz = holder.getPhoneView();
        // The phone label is filled from getQname.
        pdz.setText(AppUtils.nullToEmpty(queue.getQname()));
        TextView qx = holder.getCancelView();
        TextView shda = holder.getShopView();
        shda.setText(AppUtils.nullToEmpty(queue.getNotice()));
        LinearLayout bgLay = holder.getContainer();
        String state = queue.getState();
        // State "2" rows get white text, a visible cancel button with an icon above its label, and
        // an orange background. Every other state greys the row and hides the button.
        if (!TextUtils.isEmpty(state) && "2".equals(state)) {
            pnhm.setTextColor(Color.parseColor("#ffffff"));
            phdd.setTextColor(Color.parseColor("#ffffff"));
            pyjsj.setTextColor(Color.parseColor("#ffffff"));
            qx.setTextColor(Color.parseColor("#ffffff"));

            Drawable right = context.getResources().getDrawable(R.drawable.queue_cancel_icon);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            // Bounds are set explicitly because setCompoundDrawables does not size the icon
            // itself; the icon goes in the top slot.
            qx.setCompoundDrawables(null, right, null, null);
            qx.setText("取消");
            qx.setVisibility(View.VISIBLE);

            bgLay.setBackgroundColor(Color.parseColor("#ff8d12"));

        } else {
            // This branch must reset colors and visibility, because a recycled row may still carry
            // state "2" styling.
            pnhm.setTextColor(Color.parseColor("#a1a3a5"));
            phdd.setTextColor(Color.parseColor("#a1a3a5"));
            pyjsj.setTextColor(Color.parseColor("#a1a3a5"));
            qx.setVisibility(View.GONE);
            bgLay.setBackgroundColor(Color.parseColor("#d3d2d1"));
        }

        // A listener is attached to every row, but it acts only when the captured state is "2",
        // which matches the rows where the button is visible.
        qx.setOnClickListener(new CancelClickListener(this, state, queue));
        return view;
    }

    /**
     * 取消排队
     */
    class CancelQueueTask extends AsyncTask<Void,Void,QueueNoResponse>{

        String shopId;// 商家id
        String queueNo;// 排队id
        WowoApi api = WowoApi.getInstance();
        Context context;
        CustomListView listView;
        Dialog progressDialog;
        /**
         * Stays empty unless the preferences hold a saved location city; it is sent with the
         * cancel request.
         */
        String cityName = "";

        /**
         * A new task is built for each click, because an AsyncTask instance can be executed only
         * once. The city name is read from the "wowoPrefs" preferences under "loccityname" when
         * the task is constructed.
         */
        public CancelQueueTask(Context context, String shopId, String queueNo,
                               CustomListView listView) {
            super();
            this.context = context;
            this.shopId = shopId;
            this.queueNo = queueNo;
            this.listView = listView;
            cityName = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).getString("loccityname","");
        }

        @Override
        protected void onPreExecute() {
            // Requires context to be an Activity. The user can dismiss the dialog, but that does
            // not stop the request.
            progressDialog = new LoadingDialogBuilder((Activity) context,
                    "正在载入")
                    .show();
            progressDialog.setCancelable(true);
        }

        @Override
        protected QueueNoResponse doInBackground(Void... params) {
            QueueNoResponse queueNoResponse = null;
            // Any exception is printed and swallowed, leaving a null response that onPostExecute
            // treats as a network failure.
            try {
                queueNoResponse = api.userCancelQueue(context, cityName, shopId, queueNo, userToken);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return queueNoResponse;
        }

        @Override
        protected void onPostExecute(QueueNoResponse result) {
            // The dialog is dismissed first, so it closes whatever the outcome.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                String errNo = result.getRet();
                String errMsg = result.getTxt();
                String status = result.getRcode();
                String msg = result.getMessage();
                // Success needs both ret and rcode to be "0". For example, ret "0" with rcode "1"
                // is reported as a failure using txt.
                if (!TextUtils.isEmpty(errNo) && "0".equals(errNo) && !TextUtils.isEmpty(status) && "0".equals(status)) {

                    // On success the server's message is shown, with a fixed text when that
                    // message is empty.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "取消排队成功";
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    //刷新列表
                    listView.refresh();
                } else {
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "取消失败";
                    }
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                NetworkUtils.showToast(context);
            }

        }

    }

    /**
     * ViewHolder实现
     */
    class QueueViewHolder {
        /**
         * Child views are looked up on first access and then cached, so each findViewById runs at
         * most once per inflated row.
         */
        private View rootView; // 根View
        private TextView numberView;
        private TextView waitingView;
        private TextView timeView;
        private TextView cancelView;
        private TextView nameView;
        private TextView phoneView;
        private TextView shopView;
        private LinearLayout container;

        private QueueViewHolder(View rootView) {
            this.rootView = rootView;
        }

        /**
         * Every getter follows the same pattern: find the view on the first call, then return the
         * cached reference.
         */
        public LinearLayout getContainer() {
            if (container == null) {
                container = (LinearLayout) rootView.findViewById(R.id.queue_container);
            }
            return container;
        }

        public TextView getNumberView() {
            if (numberView == null) {
                numberView = (TextView) rootView.findViewById(R.id.queue_number);
            }
            return numberView;
        }

        public TextView getWaitingView() {
            if (waitingView == null) {
                waitingView = (TextView) rootView.findViewById(R.id.queue_waiting);
            }
            return waitingView;
        }

        public TextView getTimeView() {
            if (timeView == null) {
                timeView = (TextView) rootView.findViewById(R.id.queue_time);
            }
            return timeView;
        }

        public TextView getCancelView() {
            if (cancelView == null) {
                cancelView = (TextView) rootView.findViewById(R.id.queue_cancel);
            }
            return cancelView;
        }

        public TextView getNameView() {
            if (nameView == null) {
                nameView = (TextView) rootView.findViewById(R.id.queue_name);
            }
            return nameView;
        }

        public TextView getPhoneView() {
            if (phoneView == null) {
                phoneView = (TextView) rootView.findViewById(R.id.queue_phone);
            }
            return phoneView;
        }

        public TextView getShopView() {
            if (shopView == null) {
                shopView = (TextView) rootView.findViewById(R.id.queue_notice);
            }
            return shopView;
        }
    }

}
