/*
 * Binds each YuLiaoXinBean to a list row: cover image, title, star rating, and a play button shown
 * only when the item has a video. Taps on the play button and the record text are passed on as
 * child clicks. Moving the stars posts the new grade for the current user and this item. The bar
 * keeps the new value only if the server answers with status 1.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.RatingBarView1;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuLiaoXinAdapter extends BaseQuickAdapter<YuLiaoXinBean, BaseViewHolder> {

    /**
     * Only used as the host for the dialog callback of the rating request. The toast uses the
     * adapter's own context.
     */
    private Activity activity;

    public YuLiaoXinAdapter(List<YuLiaoXinBean> data, Activity activity) {
        super(R.layout.item_yu_liao_xin, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, YuLiaoXinBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_paly = helper.getView(R.id.iv_paly);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_record = helper.getView(R.id.tv_record);
        RatingBarView1 mCustomRatingbar = helper.getView(R.id.custom_ratingbar);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_path(), iv_img);
        tv_title.setText(item.getTitle());
        // Registered child ids reach whatever OnItemChildClickListener the host sets on this
        // adapter, not an item click.
        helper.addOnClickListener(R.id.iv_paly);
        helper.addOnClickListener(R.id.tv_record);


        mCustomRatingbar.setStar(item.getGrade(), true);

        // TextUtils.isEmpty treats both null and "" as no video, so the play button is GONE and
        // takes no space.
        if (TextUtils.isEmpty(item.getVideo())) {
            iv_paly.setVisibility(View.GONE);
        } else {
            iv_paly.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a recycled row always rates the item it is
        // currently showing, not the one it was first bound to.
        mCustomRatingbar.setOnRatingListener(new RatingBarView1.OnRatingListener() {
            @Override
            public void onRating(Object obj, int RatingScore) {

                HttpParams httpParams = new HttpParams();
                // The user id comes from the shared preference singleton at the moment of rating,
                // not at bind time.
                httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("x_id", item.getId());
                httpParams.put("grade", RatingScore);

                HttpUtils.okPost("http://app.example/appShuohua/xinling.php?action=add_garde", httpParams, new StringDialogCallback(activity, "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing or non-numeric "status" gives 0 from optInt, so the stars
                            // are only redrawn on an explicit 1.
                            if (jsonObject.optInt("status") == 1) {
                                mCustomRatingbar.setStar(RatingScore, true);
                            }
                            // The server's "info" text is shown whatever the status, so failures
                            // also reach the user. A body that is not JSON goes to the catch and
                            // shows nothing.
                            ToastUtils.showShort(YuLiaoXinAdapter.this.mContext, jsonObject.optString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
}
