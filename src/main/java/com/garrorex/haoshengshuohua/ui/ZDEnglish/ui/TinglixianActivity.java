/*
 * Runs a dictation-style listening test over one unit of a course: each item's clip is cut from a
 * single audio file on external storage, and the learner types its English text. onCreate loads
 * the unit's items through LearnDataDao, keeps three orderings of them and calls UpdateView.
 * UpdateView picks the ordering for the chosen mode, clears the inputs and plays the current
 * item's span through play, which replays it while the repeat counter ccs1 stays positive. The
 * answer buttons in playcc wait for that counter to reach zero, then score the item, advance
 * currentnum and call UpdateView again. exitcc scores the run, saves it through the record DAOs,
 * releases the shared MediaPlayer and finishes; the Timer thread and the lifecycle methods guard
 * that player with the activity's monitor.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.ChenjijiluDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.LearnDataDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.ChenjijiluModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Datatimes;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class TinglixianActivity extends BaseToolBarActivity {

    private EditText ed_name;
    private TextView tinglixian_title_six, tinglixian_title_five, tinglixian_title_one_tishi, tinglixian_title_one_t;
    private TextView tv_title;
    private TextView tinglixian_title_four;
    private LEDView ledView;
    private Toast toast;
    private File audio;
    /**
     * Correct-answer count; it is shown in tinglixian_title_five and is the numerator of the final
     * percentage.
     */
    private int anz = 0;
    /**
     * Wrong-answer count, shown in tinglixian_title_six.
     */
    private int anc = 0;
    /**
     * Counts hint presses for the current item; UpdateView resets it to 1, so the first press
     * shows only the Chinese and later presses also show the English.
     */
    private int ccan = 1;
    private String danyantitle = "第一单元";
    private String danyanvalue = "1";
    private String kechengliname = "";
    private LearnDataDao leDao = null;
    /**
     * Selects the item ordering: 1 uses list3, 2 uses list2, and any other value uses list1.
     */
    private int mCurMode = 0;
    private String[] xuexi_playmode_ivName = new String[]{"顺序播放", "倒序播放", "随机播放"};
    /**
     * Item total from leDao.getCount, used as the score denominator; it comes from a separate
     * query, not from list.size().
     */
    private int conunin = 0;
    private int currentnum = 0;
    private int numoflist = 1;
    /**
     * Working order for the current run; UpdateView rebuilds it from one of list1, list2 or list3
     * each time it runs.
     */
    private ArrayList<LearnDataModel> list = new ArrayList<LearnDataModel>();
    private ArrayList<LearnDataModel> list1 = new ArrayList<LearnDataModel>();
    private ArrayList<LearnDataModel> list2 = new ArrayList<LearnDataModel>();
    private ArrayList<LearnDataModel> list3 = new ArrayList<LearnDataModel>();
    private MediaPlayer mediaPlayer = null;
    private static int ccx1 = 0, ccx2 = 0, ccx3 = 0;
    private boolean pause;
    private String path;
    private int position;
    private String filePath1;
    private String title1 = "";
    /**
     * Playback gate: play starts nothing while it is false, and onStop, onDestroy and exitcc clear
     * it.
     */
    private boolean ccx4 = true;
    /**
     * Plays left for the current clip; the Timer decrements it after each play, and the answer
     * buttons stay locked while it is above zero.
     */
    private volatile int ccs1 = 1;
    private String ttc = "";
    private String stattimes;
    private MyPhoneListener myPhoneListener;

    /**
     * Orders items by LearnDataModel.compareTo; it builds list3 in onCreate.
     */
    private static final Comparator<LearnDataModel> COMPARATOR = new Comparator<LearnDataModel>() {

        @Override
        public int compare(LearnDataModel arg0, LearnDataModel arg1) {
            return arg0.compareTo(arg1);
        }
    };

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tinglixian);
        initView();
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        bundle.getString("titlename");
        // All of these extras are read without a null check; a missing Spinner_danyan_two_select
        // or ttc throws NullPointerException at the first equals call.
        danyantitle = bundle.getString("Spinner_danyan_one_select1");
        danyanvalue = bundle.getString("Spinner_danyan_one_select2");
        kechengliname = bundle.getString("kechengliname");
        title1 = bundle.getString("title");
        String kechenglimp3 = bundle.getString("kechenglimp3");
        String Spinner_danyan_two_select = bundle.getString("Spinner_danyan_two_select");
        ttc = bundle.getString("ttc");
        if (Spinner_danyan_two_select.equals("倒序播放")) {
            mCurMode = 1;
        } else if (Spinner_danyan_two_select.equals("随机播放")) {
            mCurMode = 2;
        }
        tv_title.setText(title1 + "-" + danyantitle);
        leDao = new LearnDataDao(TinglixianActivity.this);
        filePath1 = "Android/data/" + kechenglimp3;
        list = leDao.findAll("", kechengliname, danyanvalue, "", "", "");
        leDao.update(kechengliname, danyanvalue);
        // list1 keeps the order returned by findAll. The three lists are separate ArrayLists that
        // hold the same model objects.
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i));
        }
        // list is shuffled and then sorted. Collections.sort is stable, so items that compare
        // equal keep their shuffled order in list3.
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i));
        }
        Collections.sort(list, COMPARATOR);
        for (int i = 0; i < list.size(); i++) {
            list3.add(list.get(i));
        }
        numoflist = list.size();
        conunin = (int) leDao.getCount(kechengliname, danyanvalue);
        tinglixian_title_four.setText(String.valueOf(conunin));
        stattimes = Utils.getNowTimes();
        Datatimes.setDensityDpi(stattimes);
        ledView = (LEDView) findViewById(R.id.ledview);
        // The audio path is relative to external storage, for example Android/data/ followed by
        // the kechenglimp3 extra. A missing file leaves path null, and only a toast reports it.
        audio = new File(Environment.getExternalStorageDirectory(), filePath1);
        if (audio.exists()) {
            path = audio.getAbsolutePath();
        } else {
            path = null;
            Toast.makeText(getApplicationContext(), R.string.filenoexist, Toast.LENGTH_LONG).show();
        }
        UpdateView();
    }

    private void initView() {
        tinglixian_title_four = (TextView) findViewById(R.id.tinglixian_title_four);
        tinglixian_title_five = (TextView) findViewById(R.id.tinglixian_title_five);
        tinglixian_title_six = (TextView) findViewById(R.id.tinglixian_title_six);
        tinglixian_title_one_tishi = (TextView) findViewById(R.id.tinglixian_title_one_tishi);
        tinglixian_title_one_t = (TextView) findViewById(R.id.tinglixian_title_one_t);
        ed_name = (EditText) findViewById(R.id.ed_name);
        mediaPlayer = new MediaPlayer();
        /** 获得系统服务 */
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        /** 监听电话状态 */
        myPhoneListener = new MyPhoneListener();
        // The listener stays registered until onDestroy unregisters it with LISTEN_NONE.
        telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Resets per-item UI state and plays the item at currentnum. Once currentnum reaches numoflist
     * it shows the completion dialog instead.
     */
    private void UpdateView() {
        ccx4 = true;
        // ccs1 is set to 2 here only when ttc is "2"; otherwise it keeps the value the previous
        // item's timer left.
        if (ttc.equals("2")) {
            ccs1 = 2;
        }
        ccan = 1;
        clearAnswerViews();
        tinglixian_title_five.setText(String.valueOf(anz));
        tinglixian_title_six.setText(String.valueOf(anc));
        if (mCurMode == 1) {
            list.clear();
            for (int i = 0; i < list3.size(); i++) {
                list.add(list3.get(i));
            }
        } else if (mCurMode == 2) {
            list.clear();
            for (int i = 0; i < list2.size(); i++) {
                list.add(list2.get(i));
            }
        } else {
            list.clear();
            for (int i = 0; i < list1.size(); i++) {
                list.add(list1.get(i));
            }
        }
        if (currentnum < numoflist) {
            try {
                // Spos and Epos are millisecond strings. For example, Spos "12000" and Epos
                // "15500" give ccx3 = 12000 as the seek point and ccx2 = 3500 as the pause delay.
                // A parse failure is printed and nothing plays.
                ccx2 = Integer.parseInt(list.get(currentnum).getEpos()) - Integer.parseInt(list.get(currentnum).getSpos());
                ccx3 = Integer.parseInt(list.get(currentnum).getSpos());
                play(ccx3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentnum >= numoflist) {
            xuejend();
        }
    }

    /**
     * Click handler for the hint, submit, end and next buttons. The fast-double-click guard drops
     * rapid repeat taps before any of them runs.
     */
    public void playcc(View v) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        String answer = ed_name.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tinglixian_playmode_iv:
                if (currentnum < numoflist) {
                    tinglixian_title_one_tishi.setText(list.get(currentnum).getCh());
                    if (ccan != 1) {
                        tinglixian_title_one_t.setText(list.get(currentnum).getEn());
                    }
                    ccan++;
                }
                break;
            // Submit needs a non-blank answer and finished playback before it scores the item.
            case R.id.btn_tinglixian_one:
                if (currentnum < numoflist) {
                    if (answer.equals("")) {
                        DisplayToast("请填写答案！");
                    } else if (ccs1 > 0) {
                        DisplayToast("读音还没有完，请稍后操作...");
                    } else {
                        if (currentnum < numoflist) {
                            // The match is case-sensitive. It accepts the exact English text, or
                            // that text followed by one trailing period: for En "Good morning",
                            // both "Good morning" and "Good morning." count as correct.
                            if (list.get(currentnum).getEn().equals(answer) || answer.equals(list.get(currentnum).getEn() + ".")) {
                                anz++;
                            } else {
                                anc++;
                            }
                            currentnum++;
                            UpdateView();
                        } else {
                            xuejend();
                        }
                    }
                }
                break;
            case R.id.btn_img_tinglixian_two:
                xueshoujie();
                break;
            // Next works like submit but accepts a blank answer, which is scored as wrong unless
            // the stored English is also empty.
            case R.id.btn_img_tinglixian_three:
                if (ccs1 > 0) {
                    DisplayToast("读音还没有完，请稍后操作...");
                } else {
                    if (currentnum < numoflist) {
                        if (list.get(currentnum).getEn().equals(answer) || answer.equals(list.get(currentnum).getEn() + ".")) {
                            anz++;
                        } else {
                            anc++;
                        }
                        currentnum++;
                        UpdateView();
                    } else {
                        xuejend();
                    }
                }

                break;
        }
    }

    private void clearAnswerViews() {
        tinglixian_title_one_tishi.setText("");
        tinglixian_title_one_t.setText("");
        ed_name.setText("");
    }

    /**
     * 自定义的toast消息框方法
     */
    private void DisplayToast(String str) {
        toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Asks for confirmation before ending early; Cancel only dismisses the dialog.
     */
    private void xueshoujie() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle("结束提示").setMessage("是否结束听力测试？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                exitcc();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).create();
        dialog.show();
    }

    /**
     * Shown once every item has been answered; its only button ends the test through exitcc.
     */
    private void xuejend() {
        new AlertDialog.Builder(this).setTitle("退出提示：").setMessage("本单元听力测试已完成，退出听力测试！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                exitcc();
            }
        }).show();
    }

    /**
     * Looks up the audio file again only if it has disappeared since the last check, and updates
     * path to match.
     */
    public void playName() {
        if (!audio.exists()) {
            audio = new File(Environment.getExternalStorageDirectory(), filePath1);
            if (audio.exists()) {
                path = audio.getAbsolutePath();
            } else {
                path = null;
                Toast.makeText(getApplicationContext(), R.string.filenoexist, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Pauses playback and advances currentnum, capped at numoflist. It does not refresh the view
     * or start the next clip.
     */
    public void playNext() {

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pause = true;

        }
        if (currentnum < numoflist) {
            currentnum = currentnum + 1;
        }
    }

    /**
     * Starts the player and seeks to the stored offset; an offset of 0 plays from the start of the
     * file.
     */
    private final class PrepareListener implements MediaPlayer.OnPreparedListener {
        private int position;
        public PrepareListener(int position) {
            this.position = position;
        }
        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            if (position > 0) {
                mediaPlayer.seekTo(position);
            }

        }
    }

    /**
     * Runs on the UI thread for the first play and on a Timer thread for repeats; the method's
     * lock makes those calls take turns.
     */
    private synchronized void play(final int position) {
        ccx1 = position;
        try {
            try {
                // This fixed 500 ms pause blocks whichever thread called play.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mediaPlayer != null && ccx4) {
                // Every play resets the shared player and loads the whole file again, then
                // prepares it synchronously before setting the start-and-seek listener.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new PrepareListener(position));
                // The pause is scheduled ccx2 ms after this call, not after the seek. With ccx2 =
                // 3500, the timer pauses the clip roughly 3.5 s later.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        boolean again = false;
                        // The activity's monitor keeps this check from running while onDestroy or
                        // exitcc release the player and set it to null.
                        synchronized (TinglixianActivity.this) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                // With ccs1 = 2 the first pause leaves 1, so the clip replays
                                // once; the second pause leaves 0, which unlocks the answer
                                // buttons.
                                ccs1 = ccs1 - 1;
                                again = ccs1 > 0;
                            }
                        }
                        {
                            // The replay waits 1 s outside the lock and reuses ccx3. Because the
                            // field is read at that moment, the replay starts wherever the current
                            // item begins.
                            if (again) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    play(ccx3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, ccx2);
            }
        } catch (Exception e) {
            ccs1 = 0;
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ledView.start();
        ccx4 = true;
    }

    /**
     * Stopping the LED view and clearing ccx4 keeps play from starting new clips while the
     * activity is not visible; onResume restores both.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ledView.stop();
        ccx4 = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                exitcc();
                retValue = true;
                break;
            default:
                retValue = false;
                break;
        }
        return retValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        exitcc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ccx4 = false;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
        // This lock matches the lock the Timer task holds, so the task cannot use the player while
        // it is being released.
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        ledView.stop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitcc();
                break;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Can run more than once, from back, home, onActivityResult or either dialog; each run saves
     * another record.
     */
    private void exitcc() {
        Intent data = new Intent();
        String cstimes = ledView.gettimeView();
        data.putExtra("centimes", cstimes);
        // For example, 7 correct out of conunin = 9 gives 77.78, which rounds to "78". With
        // conunin = 0 the division gives NaN or Infinity, and Math.round turns those into 0 or
        // Long.MAX_VALUE.
        String cstr1 = String.valueOf(Math.round(((double) anz / (double) conunin) * 100));
        data.putExtra("cenfu", cstr1);
        // The result code is Activity.RESULT_CANCELED; the caller reads the centimes and
        // cenfu extras.
        setResult(RESULT_CANCELED, data);
        ChenjijiluDao xieDao = new ChenjijiluDao(TinglixianActivity.this);
        ChenjijiluModel chenmodel = new ChenjijiluModel();
        chenmodel.setCeshitype("听力测试");
        chenmodel.setKebennames(title1);
        chenmodel.setDanyuan(danyanvalue);
        chenmodel.setKeshi(danyantitle);
        // defen stores the item total and bendefen the percentage; haoshi stores the LED view's
        // text as the time taken.
        chenmodel.setDefen(String.valueOf(conunin));
        chenmodel.setBendefen(cstr1);
        chenmodel.setStartime(String.valueOf(stattimes));
        chenmodel.setEndtime(Utils.getNowTimes());
        chenmodel.setHaoshi(cstimes);
        xieDao.save(chenmodel);
        SelectedDao sldao = new SelectedDao(TinglixianActivity.this);
        // Updates only the entry that this query returns; when it returns null, no selection is
        // changed.
        SelectedModel selMod = sldao.find("", "是", "");
        if (selMod != null) {
            selMod.setCeseldanyan(danyanvalue);
            selMod.setCenjingfen(cstr1);
            selMod.setCenjingtimes(cstimes);
            sldao.update(selMod);
        }
        ledView.stop();
        ccx4 = false;
        // The player is released under the lock and set to null, so any pending Timer task skips
        // its pause and replay.
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        this.finish();
    }

    /**
     * Pauses the test for incoming calls: while ringing it saves the player position and stops,
     * and back at idle it replays from that position.
     */
    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Only a positive saved position resumes playback. The replay uses the current
                // item's ccx2 as its pause delay, measured from this resume.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (position > 0 && path != null) {
                        play(position);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        position = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                    }
                    break;
            }
        }
    }
}
