/*
 * Collects the inputs for a free recording and hands them to the recorder screen. The article and
 * music pickers are started for a result. onActivityResult stores the chosen article or music in
 * fields and shows its title or name on the matching button. Go-record needs an article but not
 * music. It creates the user's mp3 folder and opens SuperRecordActivity with the article, the
 * output path and the music fields, which may still be null.
 */
package com.garrorex.haoshengshuohua.ui.fragment.freeRecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.superRecorder.ui.ExtraParameter;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.MyFreeWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.lib.FreeRecordLibActivity;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

/**
 * 自由之录：选稿件、选配乐（可不选）、看作品、去录制（与自由录制页同一流程）。
 */
public class FreeRecordFragment extends BaseSupportFragment implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private static final int ARTICLE_CODE = 115;
    private static final int MUSIC_CODE = 116;
    private TextView mTvAddArticle, mTvAddSound;
    /**
     * Null until an article is picked; go-record refuses to start while it is null.
     */
    private ZLArticleBean mZlArticleBean;
    /**
     * Both stay null when no music was picked and are passed on to the recorder as they are.
     */
    private String mMusicPath, mMusicName;

    public static FreeRecordFragment newInstance() {
        return new FreeRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_record, container, false);
        mTvAddArticle = view.findViewById(R.id.tv_add_article);
        mTvAddSound = view.findViewById(R.id.tv_add_sound);
        mTvAddArticle.setOnClickListener(this);
        mTvAddSound.setOnClickListener(this);
        view.findViewById(R.id.tv_works).setOnClickListener(this);
        view.findViewById(R.id.tv_go_record).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_article:
                startActivityForResult(new Intent(mContext, FreeRecordLibActivity.class), ARTICLE_CODE);
                break;
            case R.id.tv_add_sound:
                startActivityForResult(new Intent(mContext, MusicSortActivity.class), MUSIC_CODE);
                break;
            case R.id.tv_works:
                MyFreeWorksActivity.gotoMyWorksActivity(mContext, 1);
                break;
            case R.id.tv_go_record:
                if (mZlArticleBean == null) {
                    ToastUtils.showShort(mContext, "请选择自录文章!");
                } else {
                    // For user 42 the folder is ZiLuPath + "42/mp3/" and the output is 0.mp3
                    // inside it, so every recording of that user targets the same file name.
                    String mp3Path = Variable.ZiLuPath + PreferenceManager.getInstance().getUserId() + "/mp3/";
                    // The folder is created before the recorder is given the path.
                    FileFunction.CreateDirectory(mp3Path);
                    SuperRecordActivity.goToRecord(mContext, new ExtraParameter(2, mZlArticleBean.getZl_type(),
                            mZlArticleBean.getTitle(), mZlArticleBean.getContent(), mZlArticleBean.getId(),
                            mp3Path + "0.mp3", mMusicPath, mMusicName));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (data == null || resultCode != Activity.RESULT_OK) return;
        if (requestCode == ARTICLE_CODE) {
            // The article comes back as a Serializable under "data"; music comes back as two
            // strings, "musicPath" and "musicName".
            mZlArticleBean = (ZLArticleBean) data.getSerializableExtra("data");
            mTvAddArticle.setText(mZlArticleBean.getTitle());
        } else if (requestCode == MUSIC_CODE) {
            mMusicPath = data.getStringExtra("musicPath");
            mMusicName = data.getStringExtra("musicName");
            mTvAddSound.setText(mMusicName);
        }
    }
}
