/*
 * Binds Order items to order rows showing the price, refusal reason, teacher photo and name, title
 * and order date. The order's status code decides which labels and buttons are visible. Only
 * status 20 shows pay and cancel. Its cancel button sends a cancel request with the order id and
 * the stored user id, then shows a toast based on the status in the returned JSON. The Activity
 * passed to the constructor hosts that request's progress dialog.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Order;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * Hosts the cancel request's dialog callback. Toasts use the adapter's own context instead.
     */
    private Activity mActivity;

    public OrderAdapter(List<Order> data,Activity activity) {
        super(R.layout.item_order, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Order order) {
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_nickname = baseViewHolder.getView(R.id.tv_nickname);
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        TextView tv_reason = baseViewHolder.getView(R.id.tv_reason);
        TextView tv_fee = baseViewHolder.getView(R.id.tv_fee);
        TextView textView8 = baseViewHolder.getView(R.id.textView8);
        TextView textView9 = baseViewHolder.getView(R.id.textView9);

        ImageView iv_head = baseViewHolder.getView(R.id.iv_head);
        Button btn_look = baseViewHolder.getView(R.id.btn_look);
        Button btn_pay = baseViewHolder.getView(R.id.btn_pay);
        Button btn_cancel = baseViewHolder.getView(R.id.btn_cancel);

        // Price and reason are always filled in. The status switch below decides whether they are
        // seen.
        tv_fee.setText(order.getPrice() + "元");
        tv_reason.setText(order.getRefuse_reason());


        ImageLoadUtil.getInstance().displayHeadImage(order.getTeacher_photo(), iv_head);


        // Each listed status sets all six views, so a recycled row keeps no visibility from an
        // earlier order. A status that is not listed, such as 40, matches no case and keeps
        // whatever the recycled view last showed.
        switch (order.getStatus()) {
            // Status 10 hides the fee, the reason, both labels and both buttons.
            case 10:
                textView8.setVisibility(View.GONE);
                textView9.setVisibility(View.GONE);
                tv_reason.setVisibility(View.GONE);
                tv_fee.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            // Status 20 is the only case that shows pay and cancel and the only one that sets
            // their listeners.
            case 20:
                textView8.setVisibility(View.GONE);
                textView9.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries the order id and the user id as read at click time.
                        // The list is not changed or reloaded afterwards, whatever the result.
                        HttpUtils.okGet(AppUrl.getCancleArticleUrl(order.getId(), PreferenceManager.getInstance().getUserId()), new StringDialogCallback(mActivity,"取消订单中。。。") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // Status 1 shows the success toast, and any other value shows
                                    // the failure toast. A body that is not JSON, or has no int
                                    // status field, ends in the catch and shows no toast.
                                    int status = jsonObject.getInt("status");
                                    if (status == 1) {
                                        ToastUtils.showShort(OrderAdapter.this.mContext,"取消订单成功！");
                                    } else {
                                        ToastUtils.showShort(OrderAdapter.this.mContext,"取消订单失败！");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                break;
            // Statuses 30, 50 and 52 share one layout: the fee and textView9 are shown, while the
            // reason, textView8 and both buttons are hidden.
            case 30:
                textView8.setVisibility(View.GONE);
                textView9.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case 50:
                textView8.setVisibility(View.GONE);
                textView9.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            // Status 51 is the only case that shows tv_reason and textView8, and it hides the fee.
            case 51:
                textView8.setVisibility(View.VISIBLE);
                textView9.setVisibility(View.GONE);
                tv_reason.setVisibility(View.VISIBLE);
                tv_fee.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case 52:
                textView8.setVisibility(View.GONE);
                textView9.setVisibility(View.VISIBLE);
                tv_reason.setVisibility(View.GONE);
                tv_fee.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
        }

        btn_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_title.setText(order.getTitle());
        tv_nickname.setText(order.getTeacher_name());
        // Only the date part of In_time is shown, in the yyyy-MM-dd pattern.
        tv_time.setText(DateUtil.getStrTime("yyyy-MM-dd", order.getIn_time()));
    }

}
