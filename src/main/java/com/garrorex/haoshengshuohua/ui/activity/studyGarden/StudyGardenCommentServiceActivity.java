/*
 * Shows a paid comment service for one item, identified by the "tid" intent extra. It fetches the
 * service's name, icon, description, price, purchase flag and list of entries from the server,
 * fills the header views, and hands the entries to a RecyclerView adapter as string maps. The buy
 * button reflects the if_buy flag, and clicking it opens the payment screen only when the item is
 * not yet bought. The activity stays registered on EventBus from creation to destruction, and a
 * StudyGardenCommentPayEvent triggers a fresh request so the button and list are redrawn from the
 * new server state.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenCommentPayActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyGardenCommentServiceActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_action)
    TextView btn_pay;
    @BindView(R.id.dianping_name)
    TextView tv_name;
    @BindView(R.id.dianping_content)
    TextView tv_content;
    @BindView(R.id.iv_photo)
    RoundedImageView iv_image;

    private MyAdapter myAdapter;
    private String tid;
    /**
     * Purchase flag from the last response. 1 means bought. Any other value, including the initial
     * 0 before data arrives, lets the buy button open payment.
     */
    private int if_buy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_lesson_dianping);
        ButterKnife.bind(this);
        // Registered before the tid check so that onDestroy, which always unregisters, stays
        // balanced even when the activity finishes straight away.
        EventBus.getDefault().register(this);
        tid = getIntent().getStringExtra("tid");
        // Without a tid no request can be built, so the screen closes. A null extra and an empty
        // extra are both handled this way.
        if (TextUtils.isEmpty(tid)) {
            finish();
            return;
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that its own size does not depend on the adapter content, so list
        // updates skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new MyAdapter(null);
        // Lets the adapter's item animation run every time a row appears, not only the first time
        // it is shown.
        myAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(myAdapter);
        requestDatas();
    }

    private void requestDatas() {
        // Requests with the tid and the user_id from BaseActivity. An empty body leaves the screen
        // unchanged, and a failed request only shows a retry toast.
        HttpUtils.okGet(AppUrl.getCommentService(tid, user_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!TextUtils.isEmpty(response.body())){
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    String study_name = jsonObject.getString("tname");
                    String imageUrl = jsonObject.getString("icon");
                    String introduce = jsonObject.getString("buyInfo");
                    String money = jsonObject.getString("money");
                     // Stored in the field so payActionOnClick sees the latest value. A missing
                     // key makes getIntValue return 0, which counts as not bought.
                     if_buy = jsonObject.getIntValue("if_buy");
                    if(if_buy == 1){
                        btn_pay.setBackgroundColor(Color.parseColor("#999999"));
                        btn_pay.setText("您已购买");
                    } else {
                        btn_pay.setBackgroundColor(Color.parseColor("#007be2"));
                        // For example, a money value of "29.9" gives the label 我要购买(29.9元) on a
                        // blue background.
                        btn_pay.setText("我要购买(" + money + "元)");
                    }
                    String data = jsonObject.getString("dataList");
                    tv_name.setText(study_name);
                    tv_content.setText(introduce);
                    if (imageUrl.startsWith("http") || imageUrl.startsWith("https")){
                        ImageLoadUtil.getInstance().displayHeadImage(imageUrl , iv_image);
                    } else {
                        String url = "http://app.example" + imageUrl;
                        ImageLoadUtil.getInstance().displayHeadImage(url , iv_image);
                    }
                    // Each array element becomes a map with title, content and image_url keys,
                    // with the URL normalised the same way as the header icon. This is the shape
                    // MyAdapter reads.
                    List<Map<String , String>> dataList = new ArrayList<>();
                    JSONArray jsonArray = JSON.parseArray(data);
                    for(int i = 0 ; i < jsonArray.size() ; i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String itemTitle = jsonObject1.getString("title");
                        String itemContent = jsonObject1.getString("content");
                        String itemImageUrl = jsonObject1.getString("image_url");
                        Map<String , String> map = new HashMap<>();
                        map.put("title" , itemTitle);
                        map.put("content" , itemContent);
                        if (itemImageUrl.startsWith("http") || itemImageUrl.startsWith("https")){
                            map.put("image_url" , itemImageUrl);
                        } else {
                            String url = "http://app.example" + itemImageUrl;
                            map.put("image_url" , url);
                        }
                        dataList.add(map);
                    }
                    // setNewData replaces the whole list, so a reload after an event does not
                    // append duplicate rows.
                    myAdapter.setNewData(dataList);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("请求失败，请重试");
            }
        });
    }

    @OnClick(R.id.btn_action)
    public void payActionOnClick(){
        // Clicks on a bought item do nothing. Before the first response arrives, if_buy is still
        // 0, so a click at that point still opens payment.
        if(if_buy != 1){
            StudyGardenCommentPayActivity.gotoCommentPay(this , tid);
        }
    }


    /**
     * Binds one entry map per row (title, content and image) and shows a divider line between
     * rows.
     */
    private class MyAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        public MyAdapter(List<Map<String, String>> data) {
            super(R.layout.adapter_comment_service, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Map<String, String> study_name) {
            int position = baseViewHolder.getLayoutPosition();
            ImageView iv_image = baseViewHolder.getView(R.id.adapter_image);
            TextView tv_name = baseViewHolder.getView(R.id.adapter_name);
            TextView tv_content = baseViewHolder.getView(R.id.adapter_content);
            View xian = baseViewHolder.getView(R.id.adapter_xian);

            tv_name.setText(study_name.get("title"));
            tv_content.setText(study_name.get("content"));
            ImageLoadUtil.getInstance().displayDetailImage(study_name.get("image_url") , iv_image);
            // Hides the divider only under the last row; with 3 entries, for example, only the row
            // at position 2 has none. Rows are rebound as they scroll, so both branches must set
            // the visibility.
            if(position == getData().size() - 1){
                xian.setVisibility(View.GONE);
            } else {
                xian.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenEvent(StudyGardenCommentPayEvent studyGardenCommentPayEvent){
        requestDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
