/*
 * Lets the user pick an article and, optionally, a music track, then launches the recorder with
 * them. Two picker screens are started for a result. onActivityResult stores the returned article,
 * or the music path and name, in fields and relabels the matching button. Pressing record needs an
 * article first; goRecord then builds the output path and picks the silent or the music overload
 * of SuperRecordActivity.goToRecord from numType.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

/**
 * 自由之录
 */
public class FreeRecordingActivity extends BaseActivity {
    /**
     * Sent as the request code when the article picker opens, and also compared with the result
     * code in onActivityResult.
     */
    private final int FREE_ARTICLE_CODE = 0x73;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.tv_add_article)
    TextView mTvAddArticle;
    @BindView(R.id.tv_add_sound)
    TextView mTvAddSound;
    @BindView(R.id.tv_works)
    TextView mTvWorks;
    @BindView(R.id.tv_go_record)
    TextView mTvGoRecord;

    /**
     * Stays null until the article picker returns one, and recording is refused while it is null.
     */
    private ZLArticleBean mZlArticleBean;
    /**
     * Mode value handed unchanged to SuperRecordActivity.goToRecord and never changed in this
     * class.
     */
    private int type = 2;
    private int numType = 0; // 0: 静音 , 1:选择音乐
    /**
     * Request code for the music picker. Like FREE_ARTICLE_CODE it is matched against the result
     * code, so the picker must finish with this value as its result code.
     */
    private final int REQUEST_CODE_MODE = 0x74;
    private String mMusicPath;
    private String mMusicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_recording);
        ButterKnife.bind(this);
        mTvTitle.setText("自由之录");
    }

    @OnClick({R.id.tv_add_article, R.id.tv_add_sound, R.id.tv_works, R.id.tv_go_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 添加文章
            case R.id.tv_add_article:
                Intent intent = new Intent(this, FreeRecordArticleActivity.class);
                startActivityForResult(intent, FREE_ARTICLE_CODE);
                break;
            // 添加原音/配乐
            case R.id.tv_add_sound:
                Intent musicIntent = new Intent(this, MusicSortActivity.class);
                startActivityForResult(musicIntent, REQUEST_CODE_MODE);
                break;
            // 作品
            case R.id.tv_works:
                gotoActivity(FreeRecordWorksActivity.class);
                break;
            // 开始录制
            case R.id.tv_go_record:
                // Recording needs an article, because goRecord reads its title, id and content
                // without a null check.
                if (mZlArticleBean == null) {
                    ToastUtils.showShort(mContext, "请选择自录文章!");
                } else {
                    goRecord();
                }
                break;
        }
    }


    private void goRecord() {
        // Every recording here goes to one fixed name under the user's folder. For user id 42 the
        // file is Variable.ZiLuPath + "42/mp3/0.mp3", so each new recording gets the same path.
        String voicePath = Variable.ZiLuPath + PreferenceManager.getInstance().getUserId();
        // The user folder is created before the mp3 subfolder inside it.
        FileFunction.CreateDirectory(voicePath);
        String mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(mp3Path);
        String filePath = mp3Path + "0" + ".mp3";
        // numType 0 starts a silent recording. numType 1 passes the chosen music, but only when
        // both its path and name came back; otherwise no recorder is started.
        if (numType == 0) {
            SuperRecordActivity.goToRecord(mContext, type,
                    mZlArticleBean.getTitle(),
                    mZlArticleBean.getId(),
                    filePath,
                    mZlArticleBean.getContent());
        } else if (numType == 1 && mMusicPath != null && mMusicName != null) {
            SuperRecordActivity.goToRecord(mContext, type,
                    mZlArticleBean.getTitle(),
                    mZlArticleBean.getId(),
                    filePath,
                    mZlArticleBean.getContent(), mMusicPath, mMusicName);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result Intent, nothing is stored or relabelled.
        if (data == null) {
            return;
        }
        // This switch reads resultCode, not requestCode, so a picker must finish with one of these
        // constants as its result code before anything is stored.
        switch (resultCode) {
            case FREE_ARTICLE_CODE:
                // Choosing an article leaves numType at 1 if music was already picked, and sets it
                // to 0 otherwise.
                if (numType == 1) {
                    numType = 1;
                } else {
                    numType = 0;
                }
                // The article arrives as a Serializable under the "data" key, and its title
                // replaces the button text.
                mZlArticleBean = (ZLArticleBean) data.getSerializableExtra("data");
                mTvAddArticle.setBackgroundResource(R.mipmap.free_record_modify);
                mTvAddArticle.setText(mZlArticleBean.getTitle());
                break;
            case REQUEST_CODE_MODE:
                // Choosing music switches later recordings to the music overload and keeps the
                // path and name for goRecord.
                numType = 1;
                mMusicPath = data.getStringExtra("musicPath");
                mMusicName = data.getStringExtra("musicName");
                LogUtil.i("---->    "+mMusicPath + "   "+mMusicName);
                mTvAddSound.setBackgroundResource(R.mipmap.free_record_modify);
                mTvAddSound.setText(mMusicName);
                break;
        }
    }

}
