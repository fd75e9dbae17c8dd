/*
 * Lists the file path of every audio item that MediaStore reports on external storage, newest
 * first, and returns the tapped item through setResult. The query runs once, synchronously in
 * onCreate, before the adapter is attached. The list therefore stays fixed while the page is open,
 * and files added later appear only after the page is reopened.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.javaBean.LocalMusicListBean;
import com.garrorex.haoshengshuohua.ui.adapter.LocalMusicListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选本地音频：列出手机里的音频文件（MediaStore），点一首返回 "name" 和 "path"。
 */
public class LocalMusicListActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final LocalMusicListAdapter adapter = new LocalMusicListAdapter(queryAudio());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes the adapter's data, which is the list that queryAudio returned.
                String path = adapter.getData().get(position).getPath();
                Intent intent = new Intent();
                // The name is the last path segment, so /sdcard/Music/song.mp3 gives song.mp3.
                intent.putExtra("name", new File(path).getName());
                intent.putExtra("path", path);
                setResult(Activity.RESULT_OK, intent);
                // Finishing right away delivers the result to the caller's onActivityResult.
                finish();
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back layout has to be inflated into the toolbar before tv_title can be found in it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("本地音乐");
    }

    private List<LocalMusicListBean> queryAudio() {
        List<LocalMusicListBean> list = new ArrayList<>();
        // Only the DATA column, which holds the file path, is requested, sorted by DATE_ADDED in
        // descending order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list instead of an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalMusicListBean bean = new LocalMusicListBean();
                // Index 0 is DATA because the projection has only that one column.
                bean.setPath(cursor.getString(0));
                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }
}
