/*
 * Lists withdrawal records from WithDrawBean in item_withdraw rows. Each row shows the amount in
 * 元, the date as yyyy.MM.dd, and a state chosen by pay_status. Only status 1 shows the revoke
 * button. A tap on it sends a GET with the stored user id and the record id, under a progress
 * dialog tied to the activity passed in. When the response status is 1, the row switches to the
 * icon view and the bean's pay_status becomes 3, so a later rebind draws the same state.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.WithDrawBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawAdapter extends BaseQuickAdapter<WithDrawBean, BaseViewHolder> {


    /**
     * The host activity, used by StringDialogCallback to show its progress dialog while the revoke
     * request runs.
     */
    private Activity mActivity;

    public WithDrawAdapter(List<WithDrawBean> data,Activity mActivity) {
        super(R.layout.item_withdraw, data);
        this.mActivity=mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WithDrawBean item) {
        TextView tvWithdraw = helper.getView(R.id.tv_withdraw);
        TextView tvTime = helper.getView(R.id.tv_time);
        final TextView tv_state = helper.getView(R.id.tv_state);
        final ImageView icon = helper.getView(R.id.icon);
        final TextView tv_revoke=helper.getView(R.id.tv_revoke);
        tvWithdraw.setText(item.getPrice() + "元");
        tvTime.setText(DateUtil.getStrTime("yyyy.MM.dd", item.getIn_time()));
        // Each case sets all three views, because a recycled row may still carry another status's
        // visibility. An unknown status changes nothing and leaves whatever the previous bind set.
        // Case 3, the state reached after a successful revoke, shows only the icon.
        switch (item.getPay_status()) {
            case 1:
                icon.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                tv_revoke.setVisibility(View.VISIBLE);
                tv_state.setText("提现中");
                break;
            case 2:
                icon.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                tv_revoke.setVisibility(View.GONE);
                tv_state.setText("提现成功");
                break;
            case 3:
                icon.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.GONE);
                tv_revoke.setVisibility(View.GONE);
                break;
            case 4:
                icon.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                tv_revoke.setVisibility(View.GONE);
                tv_state.setText("提现失败");
                break;

            default:
                break;
        }
        //  撤销提现
        tv_revoke.setTag(item.getId());
        tv_revoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tag = (String) v.getTag();
                HttpUtils.okGet(AppUrl.getBillCanclewithdrawUrl(
                        PreferenceManager.getInstance().getUserId(), tag),
                        new StringDialogCallback(mActivity,"撤销提现中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            int status = obj.optInt("status");
                            String info = obj.optString("info");
                            // For any status the server's info text is shown as a toast. A body
                            // that is not JSON is caught and printed, with no toast.
                            if (status == 1) {
                                //成功
                                icon.setVisibility(View.VISIBLE);
                                tv_state.setVisibility(View.GONE);
                                tv_revoke.setVisibility(View.GONE);
                                item.setPay_status(3);
                            }
                            ToastUtils.showShort(WithDrawAdapter.this.mContext,info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
