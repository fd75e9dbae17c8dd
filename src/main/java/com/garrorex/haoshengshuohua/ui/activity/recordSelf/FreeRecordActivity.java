/*
 * Runs the free-recording screen, where the user picks an article, optionally picks an
 * accompaniment track, then starts a recording. Three buttons form an ordered stack: only the add
 * button is clickable at first, and it pulses. The first article result and the first music result
 * each reorder the stack with a slide-and-scale animation, which moves the just-used button to the
 * bottom and starts the pulse on the next one. The chosen article, music path and name, and the
 * accompaniment flag are kept in fields, and the record button passes them to the recording
 * screen. An EventBus event with position 1 closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.recordSelf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.ZiLuRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.superRecorder.ui.ExtraParameter;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.lib.FreeRecordLibActivity;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自由录制
 */
public class FreeRecordActivity extends BaseActivity {

    @BindView(R.id.tv_works)
    TextView mTvWorks;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.btn_choose)
    Button mBtnChoose;
    @BindView(R.id.btn_record)
    Button mBtnRecord;

    /**
     * Passed unchanged as the first argument of every ExtraParameter built in goRecord.
     */
    private int type = 2;
    private ZLArticleBean mZlArticleBean;
    private String mMusicPath;
    private String mMusicName;
    /**
     * Only a REQUEST_CODE_MODE result sets this to 1, and nothing shown sets it back to 0 once it
     * is 1.
     */
    private int numType = 0;//0：不带伴奏 ;1:带伴奏
    private AnimatorSet animationSet;
    private ObjectAnimator animator1;
    private ObjectAnimator animator3;
    private ObjectAnimator animator2;
    private ObjectAnimator scaleAnimator;
    /**
     * Vertical gap between stacked buttons; h1 + dimension is one slot step in translateAnim.
     */
    float dimension;
    /**
     * Button height in pixels, used with dimension to compute the slot step.
     */
    int h1;
    @BindView(R.id.ll_ui)
    LinearLayout llUi;

    public static final int FREE_ARTICLE_CODE = 115;
    public static final int REQUEST_CODE_MODE = 116;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ratio decides below which top margin the button column gets.
        float hwScale = ScreenUtils.getHWScale(mContext);
        LogUtil.i("scale","height="+ScreenUtils.getScreenHeight(mContext)+
                "，width="+ScreenUtils.getScreenWidth(mContext)+
                "，scale="+hwScale);
        setContentView(R.layout.activity_free_record1);
        // Must come before any use of the bound fields (llUi, the buttons) below.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        int topMargin = getResources().getDimensionPixelSize(R.dimen.qb_px_590);
        // When the ratio is above 1.9, the larger qb_px_720 margin is used instead of qb_px_590.
        if(hwScale>1.9){
            topMargin = getResources().getDimensionPixelSize(R.dimen.qb_px_720);
        }
        // The cast requires llUi's parent to be a FrameLayout, otherwise a ClassCastException is
        // thrown.
        FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) llUi.getLayoutParams();
        mlp.topMargin = topMargin;
        llUi.setLayoutParams(mlp);

        // Must run after binding: binding sets click listeners, and setting a listener makes a
        // view clickable again, which would undo the setClickable(false) calls.
        initAnim();

    }

    private void initAnim() {
        //添加点击成功,后两者不能点击
        mBtnAdd.setClickable(true);
        mBtnChoose.setClickable(false);
        mBtnRecord.setClickable(false);

        dimension = getResources().getDimension(R.dimen.qb_px_20);
        h1 = getResources().getDimensionPixelSize(R.dimen.qb_px_164);

        //开始放大缩小动画
        scaleAnim(mBtnAdd);

    }

    //放大缩小动画
    private void scaleAnim(View target) {

        // One cycle shrinks to 96% and back over 600 ms. Because the values are symmetric, REVERSE
        // repeats look the same as forward ones, and the pulse runs until it is cancelled.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f,0.96f,1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f,0.96f,1f);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);

        scaleAnimator.setDuration(600);
        scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimator.start();
    }

    private void translateAnim(final View v1, final View v2, final View v3) {
        LogUtil.i("getTranslationY","v1="+v1.getTranslationY()+",v2="+v2.getTranslationY()+",v3="+v3.getTranslationY());

        // Stops the current pulse and any reorder still running, so only one button pulses and the
        // translations do not overlap.
        if(scaleAnimator!=null)
            scaleAnimator.cancel();
        if(animationSet!=null)
            animationSet.cancel();

        // v1 ends at 0.53/0.61, the size of the third slot; v2 grows to full size and v3 grows to
        // the second-slot size.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f,0.74f,0.53f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f,0.78f,0.61f);

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f,0.2f,1f);
        // v1 jumps one slot down, then slides to two slots below its start. With a step of 184 px
        // and v1 at 0, it goes from 184 to 368, landing at the bottom.
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, h1+dimension+v1.getTranslationY(),(h1+dimension)*2+v1.getTranslationY());
        animator1 = ObjectAnimator.ofPropertyValuesHolder(v1, scaleX,scaleY,alpha,translateY);//v1
        animator1.setDuration(800);

        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.74f,1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.78f,1f);
        PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.69f,1f);
        // A single value animates from the current translation, so v2 moves up one step; v3 below
        // does the same.
        PropertyValuesHolder translateY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(h1+dimension)+v2.getTranslationY());
        animator2 = ObjectAnimator.ofPropertyValuesHolder(v2, scaleX2,scaleY2,alpha2,translateY2);//v2
        animator2.setDuration(800);

        PropertyValuesHolder scaleX3 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.53f,0.74f);
        PropertyValuesHolder scaleY3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.61f,0.78f);
        PropertyValuesHolder alpha3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.43f,1f);
        PropertyValuesHolder translateY3 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(h1+dimension)+v3.getTranslationY());
        animator3 = ObjectAnimator.ofPropertyValuesHolder(v3, scaleX3,scaleY3,alpha3,translateY3);//v3
        animator3.setDuration(800);

        animationSet = new AnimatorSet();
        animationSet.playTogether(animator1, animator2, animator3);
        animationSet.start();
        // Adding the listener after start still works, because the end callback is delivered later
        // on the main thread.
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //开始v2放大缩小动画
                scaleAnim(v2);

                // Choose and record become clickable only after the first reorder, the one that
                // moves the add button down.
                if(v1==mBtnAdd){
                    //设置可点击
                    mBtnChoose.setClickable(true);
                    mBtnRecord.setClickable(true);
                }
            }
        });
    }


    @OnClick({R.id.tv_works, R.id.btn_add, R.id.btn_choose, R.id.btn_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_works:
                gotoActivity(MyFreeWorksActivity.class);
                break;
            case R.id.btn_add:
                //添加稿件
                Intent intent = new Intent(FreeRecordActivity.this, FreeRecordLibActivity.class);
                startActivityForResult(intent,FREE_ARTICLE_CODE);
                break;
            case R.id.btn_choose:
                //选择伴奏
                Intent intent1 = new Intent(FreeRecordActivity.this, MusicSortActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_MODE);
                break;

            case R.id.btn_record:
                //去录制
                if(mZlArticleBean!=null){
                    goRecord();
                }
                break;
        }
    }

    private void goRecord() {

        // Recordings go in a per-user directory under Variable.ZiLuPath, in an mp3 subfolder.
        String mStrPath = Variable.ZiLuPath + PreferenceManager.getInstance().getUserId();
        FileFunction.CreateDirectory(mStrPath);
        // 创建文件夹
        String recordFileNameM = mStrPath + "/mp3/";
        FileFunction.CreateDirectory(recordFileNameM);

        // The output file name is fixed, so every recording from this screen targets the same
        // path.
        String mp3Path = recordFileNameM + "0.mp3";
        if (numType == 0) {
            SuperRecordActivity.goToRecord(mContext,new ExtraParameter(type, mZlArticleBean.getZl_type(),
                    mZlArticleBean.getTitle(), mZlArticleBean.getContent(), mZlArticleBean.getId(), mp3Path));
        } else if (numType == 1) {
            //带伴奏
            if (mMusicPath != null && mMusicName != null) {
                SuperRecordActivity.goToRecord(mContext,new ExtraParameter(type, mZlArticleBean.getZl_type(),
                        mZlArticleBean.getTitle(), mZlArticleBean.getContent(), mZlArticleBean.getId(), mp3Path,
                        mMusicPath,mMusicName));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if(data!=null && resultCode==RESULT_OK){
            switch (requestCode){
                case FREE_ARTICLE_CODE:
                    if (numType==1){
                        numType = 1;
                    }else{
                        numType = 0;
                    }

                    // Checked before the assignment below, so the reorder happens only on the
                    // first article choice; later choices just update the label.
                    if(mZlArticleBean==null){
                        //排序
                        translateAnim(mBtnAdd,mBtnChoose,mBtnRecord);
                    }

                    mZlArticleBean = (ZLArticleBean) data.getSerializableExtra("data");
                    mBtnAdd.setText("① "+mZlArticleBean.getTitle()+" (点击更改)");

                    break;

                case REQUEST_CODE_MODE:
                    numType = 1;

                    // Checked before the music fields are assigned, so the stack is reordered only
                    // on the first music choice.
                    if(TextUtils.isEmpty(mMusicPath) || TextUtils.isEmpty(mMusicName)){
                        //排序
                        translateAnim(mBtnChoose,mBtnRecord,mBtnAdd);
                    }

                    //记录下路径
                    mMusicPath = data.getStringExtra("musicPath");
                    mMusicName = data.getStringExtra("musicName");

                     LogUtil.i("---->    "+mMusicPath+"   "+mMusicName);
                    mBtnChoose.setText("② "+mMusicName+" (点击更改)");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the infinite pulse, which would otherwise keep running on views of
        // a destroyed activity.
        if(scaleAnimator!=null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if(animationSet!=null) {
            animationSet.cancel();
            animationSet.removeAllListeners();
            animationSet = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZiLuRefreshEvent(ZiLuRefreshEvent msg){
        // Only position 1 closes this screen; events with any other position are ignored.
        switch (msg.position){
            case 1:
                LogUtil.i(  "event" , "FreeRecordActivity" + msg.position) ;
                finish();
                break;
        }
    }

}
