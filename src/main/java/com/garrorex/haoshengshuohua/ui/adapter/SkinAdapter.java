/*
 * Lists theme skins for one group, marks the skin in use with a different button image, and lets
 * the user switch to another skin through the server. The group id and the owning
 * ThemeListActivity come from the constructor. Tapping a row's button posts the member id, group
 * id and skin id. On success, the activity refreshes, the rows rebind and a HomeWorkCircleEvent is
 * posted so other subscribers can update.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.HomeWorkCircleEvent;
import com.garrorex.haoshengshuohua.javaBean.SkinBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.ThemeListActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SkinAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {

    /**
     * Sent as tid with every switch request; it stays fixed for the adapter's lifetime.
     */
    private String groupId;
    /**
     * Held so that a successful switch can call onRefresh on it.
     */
    private ThemeListActivity mThemeListActivity;

    public SkinAdapter(@Nullable List<SkinBean> data, String groupId, ThemeListActivity themeListActivity) {
        super(R.layout.item_skin, data);
        this.groupId = groupId;
        mThemeListActivity = themeListActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SkinBean item) {
        ImageView iv_skin = helper.getView(R.id.iv_skin);
        TextView tv_title = helper.getView(R.id.tv_title);
        final ImageView iv_replace = helper.getView(R.id.iv_replace);
        // An is_use of 1 shows the in-use image; any other value, including 0, shows the replace
        // image.
        if (item.getIs_use() == 1) {
            iv_replace.setImageResource(R.mipmap.garden_theme_use);
        } else {
            iv_replace.setImageResource(R.mipmap.garden_theme_replace);
        }
        iv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("tid", groupId);
                httpParams.put("id", item.getId());
                HttpUtils.okPost("http://api.example/app/learning_field.php?action=change_theme_skin", httpParams, new StringDialogCallback(mContext, "设置中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            // Only status 1 updates the views and posts the event. The info
                            // message is toasted either way, so status 0 still shows the server's
                            // text.
                            if (status == 1) {
                                iv_replace.setImageResource(R.mipmap.garden_theme_use);
                                mThemeListActivity.onRefresh();
                                // The rebind reads each bean's is_use, which this callback does
                                // not change, so the row images follow the beans until onRefresh
                                // supplies new data.
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new HomeWorkCircleEvent());
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged: no toast appears and no view
                            // changes.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        ImageLoadUtil.getInstance().displayDetailImage(item.getSmall_pic_url(), iv_skin);
        tv_title.setText(item.getTitle());
    }
}
