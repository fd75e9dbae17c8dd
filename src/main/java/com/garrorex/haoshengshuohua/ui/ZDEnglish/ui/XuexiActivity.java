/*
 * An Android screen that steps through one study unit's items, showing each item's English and
 * Chinese text and playing its clip, which is a segment of one shared audio file bounded by start
 * and end offsets. onCreate loads the items through LearnDataDao and keeps three orderings of
 * them; UpdateView copies the ordering chosen by mCurMode into list, shows the item at currentnum,
 * marks it read and, in auto mode, calls playName. playName calls play, which prepares the player
 * and schedules a Timer task that pauses after the clip length. In auto mode that task advances
 * currentnum and posts message 1 to handler, which runs UpdateView on the main thread again, so
 * the steps form a loop. exitcc computes progress, returns it in the result intent, stores it
 * through XiexijiluDao and SelectedDao, releases the player and finishes.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.LearnDataDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.XiexijiluDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.XiexijiluModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单元学习播放界面
 */
public class XuexiActivity extends BaseToolBarActivity {
    /** 上一个 */
    private ImageButton btn_img_xuexi_one;
    /** 自动/手动播放切换 */
    private ImageButton btn_img_xuexi_two;
    /** 下一个 */
    private ImageButton btn_img_xuexi_three;
    /** 重新播放当前发音 */
    private ImageButton btn_img_xuexi_four;
    /** 学习进度 */
    private TextView xuexi_title_one_t;
    /** 中文 */
    private TextView xuexi_title_one_ch;
    /** 英文 */
    private TextView xuexi_title_two;
    /** 返回 */
    private ImageButton xuexi_Image_hui;
    /** 播放序模式 */
    private ImageView xuexi_playmode_iv;
    /** 学习库 */
    private LearnDataDao leDao = null;
    /** 学习的单元的内部名字 */
    private String danyanvalue = "1";
    /** 课程类库名 */
    private String kechengliname = "";
    /** 模式索引值 0：自动 1：手动*/
    private int onemCurMode=0;
    /** 播放模式资源文件*/
    private String[] btn_img_xuexi_twoName = {"自动播放","手动播放"};
    /**
     * Indexed by onemCurMode in palyMode, so index 0 (auto) shows xuexi_stop and index 1 (manual)
     * shows xuexi_start.
     */
    private int[] btn_img_xuexi_twoDrawable = {R.drawable.xuexi_stop, R.drawable.xuexi_start};

    /** 模式索引值 0：顺序 1：倒序 2：随机*/
    private int mCurMode=0;
    private String[] xuexi_playmode_ivName = {"顺序播放","倒序播放","随机播放"};
    /**
     * Indexed by mCurMode in changeModes, which first wraps any value above 2 back to 0, so the
     * index stays within 0..2.
     */
    private int[] xuexi_playmode_ivDrawable = {R.drawable.xuexi_inorder, R.drawable.xuexi_reverseorder, R.drawable.xuexi_random};



    /** 是否暂停播放 */
    private boolean pause;
    /** 播放位置 */
    private int position;
    /** 当前播放的起始位置 */
    private static int ccx1 = 0;
    /** 播放时间 */
    private static int ccx2 = 0;
    /** 行数 */
    private int conunin = 0;

    /** 多媒体播放控制 */
    private MediaPlayer mediaPlayer = null;
    /** 音频文件相对路径 */
    private String filePath1;
    /**
     * The audio file under external storage for filePath1; playName checks it again in case it was
     * missing when onCreate ran.
     */
    private File audio;
    /** 控制播放的次数 */
    private int ccs1 = 1;
    /**
     * The same instance is registered in initConnection and unregistered in onDestroy, so it must
     * not be replaced in between.
     */
    private MyPhoneListener myPhoneListener;
    /** 播放方式 1：自动 2：手动 */
    private int ccs2 = 1;
    /** 当前索引 */
    private int currentnum = 0;
    /** 学习行数 */
    private int numoflist = 1;
    /** 学习列表 */
    private ArrayList<LearnDataModel> list = new ArrayList();
    /** 顺序学习 */
    private ArrayList<LearnDataModel> list1 = new ArrayList();
    /** 随机学习 */
    private ArrayList<LearnDataModel> list2 = new ArrayList();
    /** 倒序学习 */
    private ArrayList<LearnDataModel> list3 = new ArrayList();
    /** 声音存放路径 */
    private String path;
    /**
     * Assigned at the end of onCreate, after the first UpdateView; the Timer task in play reads it
     * only when it fires.
     */
    private Handler handler;

    /**
     * Found inside the inflated toolbar layout, not the activity layout; onCreate sets it to title
     * and unit name.
     */
    private TextView tv_title;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout into the toolbar itself, which is why tv_title
        // is looked up on toolbar.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexi);
        // initView must run before initConnection, because autoPaly and the listeners there use
        // the views that initView finds.
        initView();
        initConnection();
        //获取数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String titlename = bundle.getString("titlename");
        String danyantitle = bundle.getString("Spinner_danyan_one_select1");

        danyanvalue = bundle.getString("Spinner_danyan_one_select2");
        kechengliname = bundle.getString("kechengliname");
        String title = bundle.getString("title");
        String kechenglimp3 = bundle.getString("kechenglimp3");

        String Spinner_danyan_two_select = bundle.getString("Spinner_danyan_two_select");
        // The spinner text picks the starting order: 倒序播放 gives 1, 随机播放 gives 2, and any other
        // text keeps 0. changeModes only updates the icon; UpdateView applies the order.
        if (Spinner_danyan_two_select .equals("倒序播放")) {
            mCurMode = 1;
            changeModes();
        }else if(Spinner_danyan_two_select .equals("随机播放")) {
            mCurMode = 2;
            changeModes();
        }

        tv_title.setText(title + "-" + danyantitle);
        leDao = new LearnDataDao(this);
        // The path is relative to the external storage root; for a kechenglimp3 of "x.mp3" it
        // becomes Android/data/x.mp3 under getExternalStorageDirectory.
        filePath1 = "Android/data/" + kechenglimp3;
        Log.e("filePath1:", filePath1);
        // 专为学习播放添加代码*************
        if (titlename.equals("新学习")) {
            list = leDao.findAll("", kechengliname, danyanvalue,
                    "", "", "");// 得到学的新列表
            leDao.update(kechengliname, danyanvalue);
        } else {
            list = leDao.findAll("", kechengliname, danyanvalue,
                    "否", "", "");// 得到学的新列表
        }
        // list1 copies the load order before shuffle and sort rearrange list in place, so these
        // three copy steps must stay in this order.
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i));
        }
        // 产生随机
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i));
        }
        // 散产生倒序
        Collections.sort(list, COMPARATOR);
        for (int i = 0; i < list.size(); i++) {
            list3.add(list.get(i));
        }

        // numoflist counts the items loaded for this session, while conunin is the unit total from
        // getCount. The progress text uses conunin - numoflist + currentnum + 1; with 20 in the
        // unit and 5 loaded, item 0 shows 16/20.
        numoflist = list.size();// 得到学习的个数
        conunin = (int) leDao.getCount(kechengliname, danyanvalue);
        Log.e("filePath1:", filePath1);
        audio = new File(Environment.getExternalStorageDirectory(), filePath1);
        // When the file is missing, path stays null and a toast is shown; play then fails inside
        // its own try block.
        if (audio.exists()) {
            path = audio.getAbsolutePath();
        } else {
            path = null;
            Toast.makeText(getApplicationContext(), R.string.filenoexist,
                    Toast.LENGTH_LONG).show();
        }

        // The first update shows item 0 and, because ccs2 starts at 1 (auto), it also starts
        // playback.
        UpdateView();


        // Only message 1 is handled; the Timer thread sends it so that UpdateView touches the
        // views on the main thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1) {
                    UpdateView();
                }
            }
        };
    }

    /**
     * 加载控件
     */
    private void initView() {
        xuexi_playmode_iv = (ImageView) findViewById(R.id.xuexi_playmode_iv);
        btn_img_xuexi_two = (ImageButton) findViewById(R.id.btn_img_xuexi_two);
        xuexi_Image_hui = (ImageButton) findViewById(R.id.xuexi_Image_hui);
        btn_img_xuexi_one = (ImageButton) findViewById(R.id.btn_img_xuexi_one);
        btn_img_xuexi_three = (ImageButton) findViewById(R.id.btn_img_xuexi_three);
        btn_img_xuexi_four = (ImageButton) findViewById(R.id.btn_img_xuexi_four);
        xuexi_title_one_t = (TextView) findViewById(R.id.xuexi_title_one_t);
        xuexi_title_one_ch = (TextView) findViewById(R.id.xuexi_title_one_ch);
        xuexi_title_two = (TextView) findViewById(R.id.xuexi_title_two);
        // The English text uses a font loaded from the app's assets.
        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/aaad.ttf");
        xuexi_title_two.setTypeface(tf);
    }

    /**
     * 定义事件
     */
    private void initConnection() {
        // Auto mode is the default, so prev, next and replay start disabled.
        autoPaly();// 初始控件状态设置
        xuexi_playmode_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeMode();
            }
        });
        btn_img_xuexi_two.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                palyMode();
            }
        });
        xuexi_Image_hui.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitcc();
            }
        });
        // The player is created once here; exitcc and onDestroy release it and set it to null,
        // which is why play checks for null.
        mediaPlayer = new MediaPlayer();
        // 取得话音服务
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneListener = new MyPhoneListener();
        // Call-state events let playback stop while the phone rings and resume when the line goes
        // idle.
        telephonyManager.listen(myPhoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 每次文件播放结束后更新控件状态
     */
    private void UpdateView() {
        // 学习播放帮助部分
		/*
		 *
		 * 处理上一个按钮的显示
		 */
        if (currentnum == 0) {
            // Prev is off at index 0; for index > 0 it is enabled only in manual mode (ccs2 != 1),
            // and in auto mode its state is left as it was.
            btn_img_xuexi_one.setEnabled(false);
            btn_img_xuexi_one
                    .setBackgroundResource(R.drawable.xuexi_pre_disabled);
        } else if (currentnum > 0 && ccs2 != 1) {
            btn_img_xuexi_one.setEnabled(true);
            btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre);
        }

        // list is rebuilt from the copy for the current mode on every call, so a mode change takes
        // effect at the next update while currentnum is kept, and the same index then points into
        // a different ordering.
        if (mCurMode == 1) {
            list.clear();
            for (int i = 0; i < list3.size(); i++) {
                list.add(list3.get(i));
            }
        }else if(mCurMode == 2){
            list.clear();
            for (int i = 0; i < list2.size(); i++) {
                list.add(list2.get(i));
            }
        }else{
            list.clear();
            for (int i = 0; i < list1.size(); i++) {
                list.add(list1.get(i));
            }
        }



        if (currentnum < numoflist) {
            xuexi_title_two.setText(list.get(currentnum).getYn());
            xuexi_title_one_ch.setText(list.get(currentnum).getCh());
            // 修改是否学习
            LearnDataModel lm = list.get(currentnum);
            // The read mark is persisted as soon as an item is shown, not when its clip finishes.
            lm.setIsreads("是");
            leDao.update(lm);
            // 进度条处理
            xuexi_title_one_t.setText((conunin - numoflist + currentnum + 1)
                    + "/" + conunin);
            if (ccs2 == 1) {
                playName();
            }
        } else if (currentnum >= numoflist) {
            // Past the end, the progress text drops the +1; with 20 total and 5 loaded, currentnum
            // 5 shows 20/20. currentnum then steps back to the last valid index. With no items
            // loaded (numoflist 0), the first call lands here.
            xuexi_title_one_t.setText((conunin - numoflist + currentnum) + "/"
                    + conunin);
            currentnum--;
            xuejend();
        }
    }

    // 本单元学习完成后的处理
    private void xuejend() {
        // Disables every navigation button; the dialog's only button runs exitcc, which saves
        // progress and finishes.
        btn_img_xuexi_one.setEnabled(false);
        btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre_disabled);
        btn_img_xuexi_three.setBackgroundResource(R.drawable.xuexi_next_disabled);
        btn_img_xuexi_three.setEnabled(false);
        btn_img_xuexi_four.setBackgroundResource(R.drawable.xuexi_sound_disabled);
        btn_img_xuexi_four.setEnabled(false);
        new AlertDialog.Builder(this)
                .setTitle("退出提示：")
                .setMessage("本单元学习已完成，退出学习！")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                exitcc();
                            }
                        }).show();
    }

    private void changeMode() {
        // Only the icon changes here; UpdateView swaps the item order on its next call.
        mCurMode++;
        changeModes();
    }
    //改变状态
    private void changeModes() {
        if (mCurMode > 2) {
            mCurMode = 0;
        }
        xuexi_playmode_iv.setBackgroundResource(xuexi_playmode_ivDrawable[mCurMode]);
    }

    // 改变状态
    private void palyMode() {
        // Toggles between 0 (auto) and 1 (manual). Switching to auto disables the buttons, sets
        // ccs2 to 1 and replays the current item, which restarts the timer chain. Switching to
        // manual enables the buttons through Manually and pauses playback, so the pending timer
        // task finds the player not playing and does not advance.
        onemCurMode++;
        if (onemCurMode > 1) {
            onemCurMode = 0;
        }
        if (onemCurMode == 0) {
            autoPaly();
            ccs2 = 1;
            playName();
        } else if (onemCurMode == 1) {
            Manually();
            ccs2 = 2;
            // 暂停播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                this.pause = true;
            }
        }
        btn_img_xuexi_two.setBackgroundResource(btn_img_xuexi_twoDrawable[onemCurMode]);
    }

    // 自动播放处理
    private void autoPaly() {
        btn_img_xuexi_one.setEnabled(false);
        btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre_disabled);
        btn_img_xuexi_three
                .setBackgroundResource(R.drawable.xuexi_next_disabled);
        btn_img_xuexi_three.setEnabled(false);
        btn_img_xuexi_four
                .setBackgroundResource(R.drawable.xuexi_sound_disabled);
        btn_img_xuexi_four.setEnabled(false);
    }

    // 手动播放处理
    private void Manually() {
        // On the last item nothing is enabled and a toast is shown instead; with numoflist 5,
        // currentnum 4 gives 5 >= 5.
        if ((currentnum + 1) >= numoflist) {
            Toast.makeText(this, "已经全部学习完成\n可以新课重新学习！", Toast.LENGTH_SHORT).show();
        } else {
            if (currentnum == 0) {
                btn_img_xuexi_one.setEnabled(false);
                btn_img_xuexi_one
                        .setBackgroundResource(R.drawable.xuexi_pre_disabled);
            } else if (currentnum > 0) {
                btn_img_xuexi_one.setEnabled(true);
                btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre);
            }
            btn_img_xuexi_three.setBackgroundResource(R.drawable.xuexi_next);
            btn_img_xuexi_three.setEnabled(true);
            btn_img_xuexi_four.setBackgroundResource(R.drawable.xuexi_sound);
            btn_img_xuexi_four.setEnabled(true);
        }
    }

    /**
     * 播放多媒体音频
     */
    public void playName() {
        // Resolves the file again if it was missing before, so audio added after the screen opened
        // can still be played.
        if (!audio.exists()) {
            audio = new File(Environment.getExternalStorageDirectory(),
                    filePath1);
            if (audio.exists()) {
                path = audio.getAbsolutePath();
            } else {
                path = null;
                Toast.makeText(getApplicationContext(), R.string.filenoexist,
                        Toast.LENGTH_LONG).show();
            }
        }
        // ccs1 is reset to 1, so the timer task's decrement brings it to 0 and the clip is not
        // repeated.
        ccs1 = 1;
        try {
            // Spos and Epos are offsets in milliseconds: Spos 1200 and Epos 3400 start playback at
            // 1200 and schedule the pause 2200 ms later. A parse error or an out-of-range index is
            // caught here, and nothing plays.
            ccx2 = Integer.parseInt(list.get(currentnum).getEpos())
                    - Integer.parseInt(list.get(currentnum).getSpos());
            play(Integer.parseInt(list.get(currentnum).getSpos()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        // 关闭正在进行的动作,即停止当前文件播放
        if (mediaPlayer.isPlaying()) {
            // Playback is paused first so the old clip does not keep running under the next item.
            mediaPlayer.pause();
            this.pause = true;
        }
        // The increment is capped at numoflist, so currentnum can reach numoflist, which
        // UpdateView treats as the end of the unit.
        if (currentnum < numoflist) {
            currentnum++;
        }
    }

    /**
     * 控制个控件的播放事件<播放/上一首/下一首/>
     *
     * @param v
     */
    public void mediaplay(View v) {
        // Taps that Utils.isFastDoubleClick reports as too quick are ignored, so one double tap
        // cannot skip two items.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                // 上一个
                case R.id.btn_img_xuexi_one: {
                    // 关闭正在进行的动作,即停止当前文件播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        this.pause = true;
                    }
                    // The decrement relies on prev being disabled at index 0, as UpdateView and
                    // Manually keep it.
                    currentnum--;
                    UpdateView();
                    break;
                }
                case R.id.btn_img_xuexi_three: {
                    // Next advances and updates; at or beyond the end it goes straight to the
                    // completion dialog.
                    if (currentnum < numoflist) {
                        playNext();
                        UpdateView();
                    } else {
                        xuejend();
                    }
                    break;
                }
                case R.id.btn_img_xuexi_two: {
                    // 暂停播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        this.pause = true;
                    }
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    break;
                }
                case R.id.btn_img_xuexi_four: {
                    // Replays the current item's clip without moving the index.
                    if (currentnum < numoflist) {
                        playName();
                    } else {
                        xuejend();
                    }
                    break;
                }
            }
        }

    }
    /**
     * 播放音频（时间段）
     */
    private void play(int position) {
        // ccx1 keeps the start offset so that a repeat in the timer task can restart the same
        // clip.
        ccx1 = position;
        try {
            if (mediaPlayer != null) {
                // reset must come before setDataSource each time, because the player is reused for
                // every clip; a null path throws and is caught below.
                mediaPlayer.reset();// 把各项参数恢复到初始状态
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare(); // 进行缓冲
                mediaPlayer.setOnPreparedListener(new PrepareListener(position));// 注册一个监听器
                // A new Timer is created on each call, and its task runs on that Timer's thread
                // after ccx2 ms. It acts only if the player is still playing: it pauses and
                // decrements ccs1, repeats after a 2 s sleep while ccs1 > 0, and in auto mode
                // advances currentnum and posts message 1 so UpdateView runs on the main thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ccs1 = ccs1 - 1;
                            // 重复播放处理
                            if (ccs1 > 0) {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                play(ccx1);
                            }
                            // 自动模式下切到下一条
                            if (ccs2 == 1) {
                                playNext();

                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }
                    }
                }, ccx2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
            // The toolbar home button saves and exits like the back key; other items are reported
            // as not handled.
            case android.R.id.home:
                exitcc();
                flag = true;
                break;
        }
        return flag;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned from another activity also saves progress and closes this screen.
        exitcc();
    }

    @Override
    protected void onDestroy() {
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE unregisters the listener. The player is released only if exitcc has not
        // already done so.
        telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // 返回事件
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back runs exitcc, which finishes the activity; the event is still passed to super.
            case KeyEvent.KEYCODE_BACK: {
                exitcc();
                break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    // 退出保存参数设置
    private void exitcc() {
        Intent data = new Intent();
        // strno1 is the number of items done: the unit total minus the items the 否 query still
        // returns, so 20 total with 3 left gives 17. The percentage is then round(17/20*100) = 85.
        // A total of 0 gives 0/0, which is NaN in double arithmetic, and Math.round(NaN) returns
        // 0.
        int strno1 = conunin
                - leDao.findAll("", kechengliname, danyanvalue, "否", "", "")
                .size();
        data.putExtra("xuetanyun", danyanvalue);// 单元名称 danyanvalue
        data.putExtra("xueno", String.valueOf(strno1));
        String cstr1 = String
                .valueOf(Math.round((double) strno1 / conunin * 100));
        data.putExtra("xuebaofu", cstr1);
        // The caller receives the extras under Activity.RESULT_CANCELED.
        this.setResult(RESULT_CANCELED, data);

        XiexijiluDao xieDao = new XiexijiluDao(this);
        // The record for this course and unit is updated if it exists. Otherwise a new one is
        // created that also stores the unit total and the current time. Both paths store mCurMode
        // as benid.
        XiexijiluModel xieModel = xieDao.find("", kechengliname, danyanvalue);
        if (xieModel != null) {
            xieModel.setBendanyuan(danyanvalue);
            xieModel.setBendanyuanj(String.valueOf(strno1));
            xieModel.setXeibaofen(cstr1);

            xieModel.setBenid(String.valueOf(mCurMode));

            xieDao.update(xieModel);
        } else {
            XiexijiluModel xieModel1 = new XiexijiluModel();
            xieModel1.setXiexutype(kechengliname);
            xieModel1.setDanyun(danyanvalue);
            xieModel1.setKeshigong(String.valueOf(conunin));
            xieModel1.setBendanyuan(danyanvalue);
            xieModel1.setBendanyuanj(String.valueOf(strno1));
            xieModel1.setXeibaofen(cstr1);
            xieModel1.setFatime(Utils.getNowTimes());
            xieModel1.setBenid(String.valueOf(mCurMode));
            xieDao.save(xieModel1);
        }

        SelectedDao sldao = new SelectedDao(this);
        // The record found with the 是 argument, if any, receives the same unit, done count and
        // percentage.
        SelectedModel selMod = sldao.find("", "是", "");
        if (selMod != null) {
            selMod.setXieseldanyan(danyanvalue);
            selMod.setXeijingzi(String.valueOf(strno1));
            selMod.setXeibaofen(cstr1);
            sldao.update(selMod);
        }

        // 结束音频播放
        if (mediaPlayer != null) {
            // Setting the player to null makes later play calls and pending timer tasks skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        XuexiActivity.this.finish();
    }
    /**
     * The sort order for list3 comes entirely from LearnDataModel.compareTo.
     */
    private static final Comparator<LearnDataModel> COMPARATOR = new Comparator<LearnDataModel>() {
        public int compare(LearnDataModel o1, LearnDataModel o2) {
            return (o1).compareTo(o2);
        }
    };
    /**
     * 准备完成后从指定位置开始播放
     */
    private final class PrepareListener implements MediaPlayer.OnPreparedListener {
        private int position;

        public PrepareListener(int position) {
            this.position = position;
        }

        /**
         * Playback starts and then seeks, and the seek is skipped for offset 0.
         */
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();// 开始播放
            if (position > 0) {
                mediaPlayer.seekTo(position);
            }
        }
    }

    /**
     * 电话侦听
     */
    private final class MyPhoneListener extends PhoneStateListener {
        /**
         * While ringing, the playing offset is stored in the activity's position field and the
         * player is stopped. When the line goes idle, play restarts from that offset, using the
         * ccx2 left from the last playName as the timer delay. Going off hook does nothing.
         */
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // 停止播放
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        position = mediaPlayer.getCurrentPosition();// 获取文件播放位置
                        mediaPlayer.stop();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (position > 0 && path != null) {
                        play(position);
                    }
                    break;
            }
        }
    }
}
