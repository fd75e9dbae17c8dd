/*
 * Runs a four-option multiple-choice word quiz: each question shows a word's getCh() text, and the
 * user picks the matching getEn() text from options drawn from the course's full word table.
 * onCreate loads the unit's words once and keeps three fixed orderings of them: as loaded,
 * shuffled, and sorted by the model's compareTo. UpdateView rebuilds the working list from the
 * ordering chosen by mCurMode, then shows the question at currentnum. A radio selection or the
 * skip button scores the question into anz or anc and advances currentnum, and once currentnum
 * reaches numoflist, xuejend ends the quiz. Home, back key, dialogs and activity results all leave
 * through exitcc, which returns the elapsed time and percentage score, saves a score record and
 * finishes.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.ChenjijiluDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.LearnDataDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.ChenjijiluModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataEnModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Datatimes;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 一般选择题
 *
 */
public class YibangxianActivity extends BaseToolBarActivity {

    /**
     * Group whose check-change listener triggers scoring; UpdateView clears its check before each
     * question.
     */
    private RadioGroup yibangxian_radio_name_one;

    private TextView yibangxian_title_four, yibang_daan_two;
    private TextView yibangxian_title_five, yibangxian_title_six;
    private TextView yibangxian_title_one = null;

    /**
     * anz counts correct answers and anc counts wrong or skipped ones; both are shown on screen,
     * and anz is the numerator of the percentage in exitcc.
     */
    private int anz = 0, anc = 0;

    private RadioButton yibangxian_btn_0, yibangxian_btn_1,
            yibangxian_btn_2, yibangxian_btn_3;
    private ImageButton btn_img_yibangxian_a, btn_img_yibangxian_two, btn_img_yibangxian_three;

    private Toast toast;
    private String stattimes;

    /**
     * Checked option text with its letter prefix stripped, emptied again after each comparison.
     */
    private String anss = "";

    RadioButton radioButton = null;

    private String danyantitle = "";
    /**
     * Unit value used in the DAO queries and saved with the score; the extra read in onCreate
     * replaces this default.
     */
    private String danyanvalue = "1";

    /**
     * Path under Android/data/ formed from the kechenglimp3 extra.
     */
    private String filePath1;

    private String kechengliname = "";

    private LearnDataDao leDao = null;

    /*
     * 播放模式：0 顺序，1 倒序，2 随机
     */
    private int mCurMode = 0;

    /**
     * Labels for mCurMode values 0, 1 and 2 in that order; onCreate matches the incoming extra
     * against the same strings.
     */
    private String xuexi_playmode_ivName[] = {"顺序播放", "倒序播放", "随机播放"};

    /**
     * LED view
     */
    private LEDView ledView;

    /* 计算 */
    private int conunin = 0;
    /* 计算 */

    private int currentnum = 0;

    /* 题号 */
    private int numoflist = 1;
    /* 题号 */

    /**
     * 单词表
     */
    private ArrayList<LearnDataEnModel> allList = new ArrayList<LearnDataEnModel>();
    /**
     * Working question list that UpdateView refills from list1, list2 or list3 on every call;
     * currentnum indexes into it.
     */
    private ArrayList<LearnDataModel> list = new ArrayList<LearnDataModel>();

    /**
     * Unit words in the order the DAO returned them, used for mode 0.
     */
    private ArrayList<LearnDataModel> list1 = new ArrayList<LearnDataModel>();
    /**
     * Copy taken after a single shuffle in onCreate, so mode 2 keeps one random order for the
     * whole session instead of reshuffling per question.
     */
    private ArrayList<LearnDataModel> list2 = new ArrayList<LearnDataModel>();
    /**
     * Copy sorted by COMPARATOR, used for mode 1.
     */
    private ArrayList<LearnDataModel> list3 = new ArrayList<LearnDataModel>();
    /**
     * Four values from options() for the current question; each is compared with the word's
     * getId() and also used as an index into allList.
     */
    private int[] opt;
    /**
     * Slot 0 to 3 where options() last inserted the word id; it is set only when the random draw
     * missed that id.
     */
    private int rightAns;
    /**
     * Size of allList, the range that options() and random() draw from.
     */
    private int alllistLength;
    /**
     * Armed at the end of UpdateView and disarmed before scoring, so the clearCheck() that starts
     * each UpdateView, which itself fires the listener, is not scored, and a question scores at
     * most once.
     */
    private boolean isCheck;// 单选按钮选择标志

    private TextView tv_title;
    private static final String RadioButton = null;
    private String title1 = "";

    /**
     * Inflates the back-arrow toolbar layout and keeps its title view, which onCreate fills with
     * title1 and danyantitle.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yibangxian);
        initView();
        // The intent must carry extras, including Spinner_danyan_two_select; if either is missing,
        // the calls below throw NullPointerException.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String Spinner_danyan_one_select = bundle.getString("titlename");
        danyantitle = bundle.getString("Spinner_danyan_one_select1");
        danyanvalue = bundle.getString("Spinner_danyan_one_select2");
        kechengliname = bundle.getString("kechengliname");
        title1 = bundle.getString("title");

        String kechenglimp3 = bundle.getString("kechenglimp3");

        String Spinner_danyan_two_select = bundle
                .getString("Spinner_danyan_two_select");
        // Any value other than the two labels leaves mCurMode at 0, the as-loaded order.
        if (Spinner_danyan_two_select.equals("倒序播放")) {
            mCurMode = 1;
        } else if (Spinner_danyan_two_select.equals("随机播放")) {
            mCurMode = 2;
        }

        tv_title.setText(title1 + "-" + danyantitle);

        leDao = new LearnDataDao(this);

        filePath1 = "Android/data/" + kechenglimp3;
        // Question words for this course and unit, filtered by kechengliname and danyanvalue.
        list = leDao.findAll("", kechengliname, danyanvalue, "", "", "");

        leDao.update(kechengliname, danyanvalue);
        // allList holds every word of the course and is the pool that wrong options come from, so
        // it can be larger than list.
        allList = leDao.findAll(kechengliname);
        alllistLength = allList.size();
        // The copies must be taken in this order, list1 before the shuffle, list2 after it and
        // list3 after the sort, because all three read the same list object as it is reordered in
        // place.
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i));
        }
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i));
        }
        Collections.sort(list, COMPARATOR);
        for (int i = 0; i < list.size(); i++) {
            list3.add(list.get(i));
        }

        // Question count; UpdateView ends the quiz once currentnum reaches it.
        numoflist = list.size();

		/* 计算 : 总单词树 */
        conunin = (int) leDao.getCount(kechengliname, danyanvalue);
        yibangxian_title_four.setText(String.valueOf(conunin));
        /* 计算 : 总单词树 */

        stattimes = Utils.getNowTimes();

        // stattimes is later saved as the record's start time.
        Datatimes.setDensityDpi(stattimes);

        // ledView must be bound here because onResume, which starts it, runs right after onCreate.
        ledView = (LEDView) findViewById(R.id.ledview);

        // The listener is attached before the first UpdateView; isCheck is still false, so the
        // clearCheck inside that call scores nothing.
        xiangClick();

        UpdateView();
    }

    /**
     * Binds the widgets; it runs first in onCreate because every later step writes into these
     * views.
     */
    private void initView() {

        yibangxian_title_four = (TextView) findViewById(R.id.yibangxian_title_four);

        yibangxian_title_five = (TextView) findViewById(R.id.yibangxian_title_five);
        yibangxian_title_six = (TextView) findViewById(R.id.yibangxian_title_six);

        yibangxian_title_one = (TextView) findViewById(R.id.yibangxian_title_one);
        yibangxian_radio_name_one = (RadioGroup) findViewById(R.id.yibangxian_radio_name_one);

        yibangxian_btn_0 = (RadioButton) findViewById(R.id.yibangxian_btn_0);
        yibangxian_btn_1 = (RadioButton) findViewById(R.id.yibangxian_btn_1);
        yibangxian_btn_2 = (RadioButton) findViewById(R.id.yibangxian_btn_2);
        yibangxian_btn_3 = (RadioButton) findViewById(R.id.yibangxian_btn_3);
        yibang_daan_two = (TextView) findViewById(R.id.yibang_daan_two);

        btn_img_yibangxian_a = (ImageButton) findViewById(R.id.btn_img_yibangxian_a);
        btn_img_yibangxian_two = (ImageButton) findViewById(R.id.btn_img_yibangxian_two);
        btn_img_yibangxian_three = (ImageButton) findViewById(R.id.btn_img_yibangxian_three);

    }

    /**
     * onCheckedChanged fires on user checks and also on clearCheck; only the first change after
     * UpdateView armed isCheck is scored.
     */
    private void xiangClick() {

        yibangxian_radio_name_one
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (isCheck) {
                            isCheck = false;
                            scoreCheckedAnswer();
                        }
                    }
                });
    }

    /**
     * findViewById of the checked id returns null when nothing is checked (id -1), and then
     * nothing is counted. The letter prefixes are stripped so that, for example, "B、apple"
     * compares equal to getEn() "apple".
     */
    private void scoreCheckedAnswer() {
        radioButton = (RadioButton) findViewById(yibangxian_radio_name_one
                .getCheckedRadioButtonId());
        if (radioButton != null) {
            anss = radioButton.getText().toString();
            anss = anss.replaceAll("A、", "");
            anss = anss.replaceAll("B、", "");
            anss = anss.replaceAll("C、", "");
            anss = anss.replaceAll("D、", "");
            if (anss.equals(list.get(currentnum).getEn())) {
                anz++;
            } else {
                anc++;
            }
            anss = "";
            // currentnum must advance before UpdateView, so that it shows the next question, or
            // calls xuejend after the last.
            currentnum++;
            UpdateView();
        }
    }

    /**
     * Shows a short toast and keeps it in the toast field.
     */
    private void DisplayToast(String str) {
        toast = Toast.makeText(YibangxianActivity.this, str,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Handles the three image buttons; clicks that Utils.isFastDoubleClick reports as too quick
     * are ignored entirely.
     */
    public void playtt(View v) {
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_img_yibangxian_a:
                    /* 显示正确答案 */
                    if (currentnum < numoflist) {
                        // Strips each button's prefix and compares it with the current getEn(),
                        // writing the first matching letter; if none matches, the label stays
                        // blank. Revealing the answer does not change the score or advance.
                        String eda = yibangxian_btn_0.getText().toString()
                                .replaceAll("A、", "");
                        if (eda.equals(list.get(currentnum).getEn())) {
                            yibang_daan_two.setText("A");
                            return;
                        }
                        eda = yibangxian_btn_1.getText().toString().replaceAll("B、",
                                "");
                        if (eda.equals(list.get(currentnum).getEn())) {
                            yibang_daan_two.setText("B");
                            return;
                        }
                        eda = yibangxian_btn_2.getText().toString().replaceAll("C、",
                                "");
                        if (eda.equals(list.get(currentnum).getEn())) {
                            yibang_daan_two.setText("C");
                            return;
                        }
                        eda = yibangxian_btn_3.getText().toString().replaceAll("D、",
                                "");
                        if (eda.equals(list.get(currentnum).getEn())) {
                            yibang_daan_two.setText("D");
                            return;}
                    }
                    /* 显示正确答案 */
                    return;
                case R.id.btn_img_yibangxian_two:
                    xueshoujie();
                    return;
                case R.id.btn_img_yibangxian_three:
                    /* 跳过本题，计为答错 */
                    if (currentnum < numoflist) {
                        anc++;
                        currentnum++;
                        /* UI更新 */
                        UpdateView();
                        /* UI更新 */
                    } else {
                        xuejend();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Confirms an early quit: only 确定 calls exitcc, which saves the score so far, while 取消 just
     * closes the dialog.
     */
    private void xueshoujie() {
        Dialog dlg = new AlertDialog.Builder(YibangxianActivity.this)
                .setTitle("结束提示")
                .setMessage("是否结束一般选择题？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                exitcc();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
							/* 用户点击”Cancel“按钮的操作 */
                            }
                        }).create();// 创建对话框
        dlg.show();
    }

    /**
     * Refreshes the counters, rebuilds list for the mode and shows question currentnum, or ends
     * the quiz when none remain. It runs once from onCreate and after every scored or skipped
     * question.
     */
    private void UpdateView() {
        yibang_daan_two.setText("");
        // clearCheck fires the group listener, but isCheck is false at this point, so no answer is
        // scored.
        yibangxian_radio_name_one.clearCheck();
        yibangxian_title_five.setText(String.valueOf(anz));
        yibangxian_title_six.setText(String.valueOf(anc));

        /* 按播放模式重排 list */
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
        /* 按播放模式重排 list */
        if (currentnum < numoflist) {
            // Each slot k shows the current getEn() when opt[k] equals the word id. Otherwise it
            // shows allList[opt[k]].getEn(), unless that text equals the answer, in which case the
            // adjacent entry is used (index 1 when opt[k] is 0, else opt[k]-1). For example, opt
            // [7,2,3,5] with id 3 puts the answer in C.
            opt = options(String.valueOf(list.get(currentnum)
                    .getId()));// 設置選項
            yibangxian_title_one.setText(list.get(currentnum).getCh());
            if (opt[0] == list.get(currentnum).getId()) {
                yibangxian_btn_0.setText("A、" + list.get(currentnum).getEn());
            } else {
                if (allList.get(opt[0]).getEn()
                        .equals(list.get(currentnum).getEn())) {
                    if (opt[0] == 0) {
                        yibangxian_btn_0.setText("A、"
                                + allList.get((opt[0] + 1)).getEn());
                    } else {
                        yibangxian_btn_0.setText("A、"
                                + allList.get((opt[0] - 1)).getEn());
                    }
                } else {
                    yibangxian_btn_0.setText("A、" + allList.get(opt[0]).getEn());
                }
            }
            if (opt[1] == list.get(currentnum).getId()) {
                yibangxian_btn_1.setText("B、" + list.get(currentnum).getEn());
            } else {
                if (allList.get(opt[1]).getEn()
                        .equals(list.get(currentnum).getEn())) {
                    if (opt[1] == 0) {
                        yibangxian_btn_1.setText("B、"
                                + allList.get((opt[1] + 1)).getEn());
                    } else {
                        yibangxian_btn_1.setText("B、"
                                + allList.get((opt[1] - 1)).getEn());
                    }
                } else {
                    yibangxian_btn_1.setText("B、" + allList.get(opt[1]).getEn());
                }
            }
            if (opt[2] == list.get(currentnum).getId()) {
                yibangxian_btn_2.setText("C、" + list.get(currentnum).getEn());
            } else {
                if (allList.get(opt[2]).getEn()
                        .equals(list.get(currentnum).getEn())) {
                    if (opt[2] == 0) {
                        yibangxian_btn_2.setText("C、"
                                + allList.get((opt[2] + 1)).getEn());
                    } else {
                        yibangxian_btn_2.setText("C、"
                                + allList.get((opt[2] - 1)).getEn());
                    }
                } else {
                    yibangxian_btn_2.setText("C、" + allList.get(opt[2]).getEn());
                }
            }
            if (opt[3] == list.get(currentnum).getId()) {
                yibangxian_btn_3.setText("D、" + list.get(currentnum).getEn());
            } else {
                if (allList.get(opt[3]).getEn()
                        .equals(list.get(currentnum).getEn())) {
                    if (opt[3] == 0) {
                        yibangxian_btn_3.setText("D、"
                                + allList.get((opt[3] + 1)).getEn());
                    } else {
                        yibangxian_btn_3.setText("D、"
                                + allList.get((opt[3] - 1)).getEn());
                    }
                } else {
                    yibangxian_btn_3.setText("D、" + allList.get(opt[3]).getEn());
                }
            }
            // Armed only after all four options are written, so the next check scores against
            // them.
            isCheck = true;
        } else if (currentnum >= numoflist) {
            xuejend();
        }
    }

    /**
     * Draws four distinct values in [0, alllistLength) and ensures the word id is among them. On a
     * repeat, i-- redraws the same slot, so the loop finishes only when four distinct values
     * exist, which needs at least four entries. For example, with length 10 and id 3, draws 7, 2,
     * 7 (repeat, redrawn as 9) and 5 give [7,2,9,5]; rightAns 2 then gives [7,2,3,5].
     */
    public int[] options(String wordId) {
        int id = Integer.parseInt(wordId);
        int[] optionNum = new int[4];
        for (int i = 0; i < 4; ++i) {
            optionNum[i] = (int) (Math.random() * alllistLength);
            if (i > 0) {
                for (int j = 0; j < i; j++) {
                    if (optionNum[j] == optionNum[i]) {
                        i--;
                        break;
                    }
                }
            }
        }
        boolean isExist = true;
        for (int k = 0; k < 4; k++) {
            if (optionNum[k] == id) {
                isExist = false;
                break;
            }
        }
        // When the id was already drawn, it keeps its random slot and rightAns is left unchanged.
        if (isExist) {
            rightAns = (int) (Math.random() * 4);
            optionNum[rightAns] = id;
        }
        return optionNum;
    }

    /**
     * Returns a permutation of 0..alllistLength-1 by starting from the identity and swapping each
     * position i with a random position. For example, length 3 gives [0,1,2]; i=0 swapped with 2
     * gives [2,1,0], i=1 with 1 leaves it, and i=2 with 0 gives [0,1,2].
     */
    public int[] random() {
        /* 随机按顺序插入一个数组 */
        int rand[] = new int[alllistLength];
        for (int i = 0; i < alllistLength; ++i) {
            rand[i] = i;
        }
        for (int i = 0; i < alllistLength; i++) {
            int temp = rand[i];
            int rani = (int) (Math.random() * alllistLength);
            rand[i] = rand[rani];
            rand[rani] = temp;
        }
        return rand;
    }

    /**
     * Disables the options so no further check can fire, then shows the completion dialog, whose
     * only button leads to exitcc.
     */
    private void xuejend() {
        yibangxian_btn_0.setEnabled(false);
        yibangxian_btn_1.setEnabled(false);
        yibangxian_btn_2.setEnabled(false);
        yibangxian_btn_3.setEnabled(false);
        new AlertDialog.Builder(YibangxianActivity.this).setTitle("退出提示：")
                .setMessage("本单元选择题测试已完成，退出测试！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitcc();
                        /* finish当前Activity */
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs while the activity is visible; onStop and onDestroy both stop it.
        ledView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ledView.stop();
    }

    // 动作栏
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled: it exits through exitcc and returns true, while
        // other items return false.
        boolean bool = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                exitcc();
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started activity ends this quiz through exitcc, whatever its codes.
        exitcc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ledView.stop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Releasing the back key saves and finishes through exitcc before the event goes
                // on to super.
                exitcc();
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The single exit path reports time and score, stores them, and finishes; it runs on early
     * quit, completion, back, home and activity results alike.
     */
    private void exitcc() {
        Intent data = new Intent();
        // 获取用时
        String cstimes = ledView.gettimeView();
        data.putExtra("centimes", cstimes);

        // Rounded percentage of conunin answered correctly; for example, anz 7 of conunin 9 gives
        // 77.78, which rounds to 78. When conunin and anz are both 0, the double division gives
        // NaN, which Math.round turns into 0.
        String cstr1 = String
                .valueOf(Math.round(((double) anz / (double) conunin) * 100));
        data.putExtra("cenfu", cstr1);

        // The result code is RESULT_CANCELED on every exit; the caller reads the time and score
        // from the extras.
        setResult(Activity.RESULT_CANCELED, data);

        ChenjijiluDao xieDao = new ChenjijiluDao(YibangxianActivity.this);
        ChenjijiluModel chenmodel = new ChenjijiluModel();
        chenmodel.setCeshitype("一般选择题");
        chenmodel.setKebennames(title1);
        chenmodel.setDanyuan(danyanvalue);
        chenmodel.setKeshi(danyantitle);
        // Defen receives the total count conunin, and Bendefen the percentage.
        chenmodel.setDefen(String.valueOf(conunin));
        chenmodel.setBendefen(cstr1);
        chenmodel.setStartime(String.valueOf(stattimes));
        chenmodel.setEndtime(Utils.getNowTimes());
        chenmodel.setHaoshi(cstimes);
        xieDao.save(chenmodel);

        SelectedDao sldao = new SelectedDao(YibangxianActivity.this);
        // Updates the SelectedModel the DAO finds for the "是" argument, if any, with this unit,
        // score and time; with no match, only the score record is saved.
        SelectedModel selMod = sldao.find("", "是", "");
        if (selMod != null) {
            selMod.setCeseldanyan(danyanvalue);
            selMod.setCenjingfen(cstr1);
            selMod.setCenjingtimes(cstimes);
            sldao.update(selMod);
        }

        // The timer stops after gettimeView was read, so the saved time matches the reported one.
        ledView.stop();

        finish();

    }

    /**
     * Delegates to LearnDataModel.compareTo, which defines the order of list3 and therefore of
     * mode 1.
     */
    private static final Comparator<LearnDataModel> COMPARATOR = new Comparator<LearnDataModel>() {

        @Override
        public int compare(LearnDataModel o1, LearnDataModel o2) {
            return o1.compareTo(o2);
        }
    };
}
