/*
 * Runs a Download for the lesson named in the ename and versions extras on a background thread and
 * shows its progress. The thread builds the Download object, checks its status flags and then
 * calls down2sd. down2sd posts chunk sizes through a downhandler that sends them to a main-thread
 * Handler. That Handler adds each amount to the progress bar and leaves through exitcc once the
 * bar reaches its maximum. A message with what set to 1 instead means the lesson is already
 * current, and the screen just closes.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;

import java.util.Objects;

public class DownloadActivity extends Activity {

    private ProgressBar load;
    private TextView text;
    private Handler handler;
    private Context context2;


    ///////////////下载更新MP3//////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        context2 = DownloadActivity.this;
        text = (TextView) findViewById(R.id.label);
        load = (ProgressBar) findViewById(R.id.load);
        setTitle("正在加载数据中,请不要关闭或操作软件...");
        text.setText("开始更新，请不要操作.\n更新完成后自动关闭,需重新打开!");
        final String ename = getIntent().getExtras().getString("ename");
        final String versions = getIntent().getExtras().getString("versions");
        // Runs on the main thread. Messages from obtainMessage in the progress callback have what
        // = 0, so they take the progress branch.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {

                    Toast.makeText(context2, "已是最新版本！", Toast.LENGTH_SHORT).show();
                    text.setText("已是最新版本！");

                    DownloadActivity.this.finish();
                } else {
                    // Progress is cumulative here because Download sends per-chunk and per-row
                    // amounts. Example: with a maximum of 10,020, a total of 10,020 has to arrive
                    // before exitcc runs.
                    int pro = load.getProgress() + msg.arg1;
                    load.setProgress(pro);
                    text.setText("开始更新，请不要操作.\n更新完成后自动关闭,需重新打开!\n" + Integer.toString(pro));
                    // When getLength returned 0 the maximum is 0, so the first progress message
                    // already meets this test and exits.
                    if (pro >= load.getMax()) {
                        exitcc();
                    }
                }
            }
        };

        // The network calls in the Download constructor and down2sd run on this thread; UI changes
        // from progress go through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Download l = null;
                try {
                    l = new Download(versions, ename, context2);

                } catch (Exception e) {
                    e.printStackTrace();
                    DownloadActivity.this.finish();
                    return;
                }
                // ccs is checked before ccs2; a failed connection or SOAP fault ends the screen
                // without a message.
                if (l.getccs() == 0) {
                    DownloadActivity.this.finish();
                    return;
                }
                if (l.getccs2() == 0) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    // Sets the bar's total before any progress is posted, so the handler's
                    // comparison uses the full expected sum.
                    load.setMax(l.getLength());
                    if (l.down2sd(ename, ename + ".mp3", Objects.requireNonNull(l).new downhandler() {
                        @Override
                        public void setSize(int size) {
                            android.os.Message msg = handler.obtainMessage();
                            msg.arg1 = size;
                            msg.sendToTarget();
                        }
                    }) == 0) {
                        DownloadActivity.this.finish();
                    }
                }
            }
        }).start();
    }

    //退出事件

    private void exitcc() {
        // Returns RESULT_CANCELED with the xuebaofu extra to the caller, then brings
        // ZDMainActivity to the front. CLEAR_TOP with SINGLE_TOP removes activities above an
        // existing instance and reuses it instead of creating another one.
        Intent data = new Intent();
        data.putExtra("xuebaofu", "22");
        DownloadActivity.this.setResult(RESULT_CANCELED, data);
        Intent intent1 = new Intent(DownloadActivity.this, ZDMainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent1);
        DownloadActivity.this.finish();
    }
}
