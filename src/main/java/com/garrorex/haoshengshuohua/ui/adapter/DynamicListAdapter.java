/*
 * Binds feed posts into item_dynamic_list rows, each with its text, up to nine pictures in a
 * NineGridView, a praise button and a comment count. Tapping the praise button posts the post id
 * and the current user id through HttpUtils.okPost. When the server answers with status 1, the
 * DynamicListBean itself is updated (praise count plus one, if_praise set to 1), so the next bind
 * of that item shows it as praised. The praise view is tagged with the bean it shows, so an answer
 * that arrives late restyles the view only if it still shows the same post.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.DynamicListBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListAdapter extends BaseQuickAdapter<DynamicListBean, BaseViewHolder> {
    public DynamicListAdapter(@Nullable List<DynamicListBean> data) {
        super(R.layout.item_dynamic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListBean item) {

        TextView tv_content = helper.getView(R.id.tv_content);
        NineGridView ninegridview = helper.getView(R.id.ninegridview);
        TextView tv_thumb = helper.getView(R.id.tv_thumb);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // The asynchronous callback compares this tag with its own bean, because the recycler may
        // rebind this holder to another post before the response arrives.
        tv_thumb.setTag(R.id.tv_thumb, item);
        tv_content.setText(item.getContent());
        // The nine fixed picture fields are gathered in order and null or empty ones are skipped,
        // so the grid has no gaps; for example, pic01 and pic03 set with the rest empty gives a
        // list of two, in that order.
        List<String> photoList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getPic01())) {
            photoList.add(item.getPic01());
        }
        if (!TextUtils.isEmpty(item.getPic02())) {
            photoList.add(item.getPic02());
        }
        if (!TextUtils.isEmpty(item.getPic03())) {
            photoList.add(item.getPic03());
        }
        if (!TextUtils.isEmpty(item.getPic04())) {
            photoList.add(item.getPic04());
        }
        if (!TextUtils.isEmpty(item.getPic05())) {
            photoList.add(item.getPic05());
        }
        if (!TextUtils.isEmpty(item.getPic06())) {
            photoList.add(item.getPic06());
        }
        if (!TextUtils.isEmpty(item.getPic07())) {
            photoList.add(item.getPic07());
        }
        if (!TextUtils.isEmpty(item.getPic08())) {
            photoList.add(item.getPic08());
        }
        if (!TextUtils.isEmpty(item.getPic09())) {
            photoList.add(item.getPic09());
        }
        // Each URL serves as both the thumbnail and the full-size preview image; an empty list
        // gives the grid zero images.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            LogUtil.i("---->   " + photoList.get(i));
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(photoList.get(i));
            info.setBigImageUrl(photoList.get(i));
            imageInfo.add(info);
        }
        // A fresh click adapter is built on every bind because the holder is reused for other
        // posts.
        NineGridViewClickAdapter mAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
        ninegridview.setAdapter(mAdapter);
        // if_praise 0 means not yet praised, so the plain style and a click handler are set up;
        // any other value takes the praised branch.
        if (item.getIf_praise() == 0) {
            tv_thumb.setBackgroundResource(R.drawable.shape_btn_black_line);
            tv_thumb.setText("赞一下");
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.garden_thumb_normal);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tv_thumb.setCompoundDrawables(leftDrawable, null, null, null);
            tv_thumb.setTextColor(mContext.getResources().getColor(R.color.gray));
            // These params are built at bind time, so the user id sent is the one read when the
            // row was bound, not when it is tapped.
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", item.getId());
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            tv_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=get_dynamic_praise", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // optInt yields 0 when status is absent, which counts as not
                                // praised; the server's info text is toasted whatever the status.
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                ToastUtils.showShort(mContext, info);
                                if (status == 1) {
                                    // The bean is updated even if the view has since moved to
                                    // another post, so this post shows as praised when it scrolls
                                    // back; for example, a count of 4 becomes 5 and the label ends
                                    // in 5.
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    item.setIf_praise(1);
                                    // Identity comparison: the view is restyled only while it is
                                    // still bound to this exact bean.
                                    if (tv_thumb.getTag(R.id.tv_thumb) == item) {
                                        tv_thumb.setBackgroundResource(R.drawable.shape_dynamic_thumb);
                                        tv_thumb.setText("已赞 " + item.getPraise_num());
                                        Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.garden_thumb_press);
                                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                        tv_thumb.setCompoundDrawables(leftDrawable, null, null, null);
                                        tv_thumb.setTextColor(mContext.getResources().getColor(R.color.white));
                                        // The listener is dropped so this view cannot send a
                                        // second praise request.
                                        tv_thumb.setOnClickListener(null);
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only printed, and the bean and
                                // view stay as they were.
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });

        } else {
            // Already praised: this branch shows the count and clears the listener, so a recycled
            // view keeps no click handler from a post shown earlier.
            tv_thumb.setBackgroundResource(R.drawable.shape_dynamic_thumb);
            tv_thumb.setText("已赞 " + item.getPraise_num());
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.garden_thumb_press);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tv_thumb.setCompoundDrawables(leftDrawable, null, null, null);
            tv_thumb.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_thumb.setOnClickListener(null);
        }
        // A zero count shows the label alone; otherwise the count follows the label after a space.
        if (item.getComments_num() == 0) {
            tv_comment.setText("评论");
        } else {
            tv_comment.setText("评论 " + item.getComments_num());
        }


    }
}
