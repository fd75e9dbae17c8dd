/*
 * Shows one self-recording article passed in the Intent and starts the recorder for it, using an
 * output file named after the title. onCreate registers with EventBus and reads the ZLArticleBean
 * extra. initData then fills the text views and creates the article's mp3 folder, which the record
 * button uses for its path. A ZiLuRefreshEvent with position 1 closes the screen, and onDestroy
 * unregisters from the bus.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.event.ZiLuRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *录制自录页
 */
public class RecordSelf2Activity extends BaseToolBarActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.go_record)
    Button mGoRecord;


    private ZLArticleBean mBean;
    private String mp3Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_self2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The extra must be present, because initData reads its title and content right away.
        mBean = (ZLArticleBean) getIntent().getSerializableExtra("ZLArticleBean");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("自录");
    }


    private void initData() {

         mTvTitle.setText(mBean.getTitle());
         mTvContent.setText(mBean.getContent());
        //录音。MP3文件所在的文件夹
        String voicePath = Variable.ZiLuPath +
                PreferenceManager.getInstance().getUserId()
                + "/" + mBean.getTitle();

        // For user 42 and title "Spring", this folder is Variable.ZiLuPath + "42/Spring", and
        // recordings go in its "mp3/" subfolder.
        FileFunction.CreateDirectory(voicePath);
        mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(mp3Path);
    }

    @OnClick(R.id.go_record)
    public void onViewClicked() {
        if (mBean != null){
            // The file is named after the title, for example ".../Spring/mp3/Spring.mp3". Mode 2
            // is the same value FreeRecordingActivity passes.
            String filePath = mp3Path + mBean.getTitle() + ".mp3";
            SuperRecordActivity.goToRecord(mContext,2,mBean.getTitle(),mBean.getId(),filePath,mBean.getContent());
        }
    }

    /**
     * Runs for every ZiLuRefreshEvent posted while this activity is registered, and only position
     * 1 closes it.
     */
    @Subscribe
    public void onZiLuRefreshEvent(ZiLuRefreshEvent event){
        if (event.position == 1){
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
