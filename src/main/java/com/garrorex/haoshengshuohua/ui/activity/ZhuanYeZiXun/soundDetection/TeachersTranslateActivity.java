/*
 * Lets a teacher review one member's voice test order. The screen shows the member's name, photo
 * and date, collects a score and a comment, and posts both to the server to finish the order.
 * gotoTeachersTranslateActivity packs the four extras that onCreate reads back, and initData fills
 * the header from them. Tapping OK checks the input, sends the member id, order id, comment and
 * score, and on a status of 1 shows a toast. It then broadcasts SoundTestPayEvent through EventBus
 * so other screens can react, and closes.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.SoundTestPayEvent;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门给老师点评声音质量的类
 */
public class TeachersTranslateActivity extends BaseActivity {


    @BindView(R.id.civ_phopo)
    CircleImageView mCivPhopo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.et_score)
    EditText mEtScore;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private String mMember_name;
    private String mMember_photo;
    private String mIn_time;
    private String mOrder_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_translate);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mMember_name = intent.getStringExtra("member_name");
        mMember_photo = intent.getStringExtra("member_photo");
        mIn_time = intent.getStringExtra("in_time");
        mOrder_id = intent.getStringExtra("order_id");
        initData();
    }


    private void initData() {
        mTvName.setText(mMember_name);
        // The raw in_time extra is passed to DateUtil together with the pattern yyyy.MM.dd, which
        // gives a date with no time of day.
        mTvTime.setText(DateUtil.getStrTime("yyyy.MM.dd", mIn_time));
        // A photo value that already starts with http is loaded as it is. Any other value is
        // treated as a path on the API host: "/head/1.jpg" becomes the host prefix followed by
        // "/head/1.jpg" before it is loaded.
        if (mMember_photo.startsWith("http") || mMember_photo.startsWith("https")) {
            ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
        } else {
            mMember_photo = "http://api.example" + mMember_photo;
            ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
        }
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar handling with the immersive bar.
        setImmersionBar();
    }

    /**
     * Entry point for opening this screen. The extra keys must match those read in onCreate, and
     * order_id is the one sent back when the review is submitted.
     */
    public static void gotoTeachersTranslateActivity(Context context, String member_name, String member_photo, String in_time,String order_id) {
        Intent intent = new Intent(context, TeachersTranslateActivity.class);
        intent.putExtra("member_name", member_name);
        intent.putExtra("member_photo", member_photo);
        intent.putExtra("order_id", order_id);
        intent.putExtra("in_time", in_time);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // The score is trimmed before parsing, but the comment is sent exactly as typed.
        String score = mEtScore.getText().toString().trim();
        String content = mEtContent.getText().toString();
        //分数大于100
        if(!TextUtils.isEmpty(score)){
            if(Integer.parseInt(score)>100){
                ToastUtils.showShort(mContext,"最大分数是100!");
                return;
            }
        }
        // Either field left empty cancels the submit silently, with no toast.
        if(TextUtils.isEmpty(score) || TextUtils.isEmpty(content)){
            return;
        }

        HttpParams params = new HttpParams();
        // The reviewer is identified by the logged-in user's id from PreferenceManager, not by
        // anything in the intent.
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("order_id", mOrder_id);
        params.put("comment", content);
        params.put("test_score", score);
        String url = "https://api.example/appShuohua/kaiyan_voice_testing.php?action=finish_order";
        HttpUtils.okPost(url,params,new StringCallback(){

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only status 1 counts as success. Any other status leaves the screen open
                    // with no message, and a body that is not JSON only prints the stack trace.
                    if(obj.optInt("status") == 1){
                        ToastUtils.showShort(mContext,"点评成功！");
                        // The event is posted before finish, so listeners learn that the order was
                        // reviewed while this screen is still closing.
                        EventBus.getDefault().post(new SoundTestPayEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
