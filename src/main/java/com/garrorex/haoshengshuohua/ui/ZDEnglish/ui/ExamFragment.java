/*
 * Shows the selected book's score and attempt count, lets the user pick a unit and a play order,
 * and launches an exercise screen or a score-history screen. onCreateView binds the two score
 * labels, then update1 loads the selected book record and fills list2 with one item per unit, and
 * only then intoselect builds the spinners from list2. Each exercise launch writes the chosen unit
 * back into the shared SelectedModel through selDao1 before starting the activity with request
 * code 100. onActivityResult copies the returned score and count strings into the two labels.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.Adapter.CItem;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends Fragment {

    private View view;
    private Context context = null;
    private Spinner spinner1, spinner2;//spinner1选择单元 spinner2选择课时
    private ArrayAdapter<CItem> adapter1;//spinner1选择单元适配器
    private ArrayAdapter<String> adapter2;//spinner2选择课时适配器

    private TextView Spinner_fenshu_title, Spinner_censhijian_title2;//成绩显示 次数

    /**
     * Book record loaded by update1. Null means no book is selected, and both exercise buttons
     * check this before touching selDao1.
     */
    private SelectedModel selMod1 = null;
    private SelectedDao selDao1 = null;
    private List<CItem> list2 = null;// 材料单元

    /**
     * Copied from selMod1 in update1 and left empty when there is no book. Both exercise launches
     * pass them on unchanged.
     */
    private String kechengliname = "", title = "", kechenglimp3 = "";

    private String[] Spinner_danyan_nurou = {"第一单元"};

    /**
     * Play-order labels (random, reverse, sequential) shown by spinner2. The chosen label text
     * itself is sent as "Spinner_danyan_two_select".
     */
    private String[] Spinner_keshi_nurou = {"随机播放", "倒序播放", "顺序播放"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exam, container, false);
        context = getActivity();
        Spinner_fenshu_title = view.findViewById(R.id.Spinner_fenshu_title);
        Spinner_censhijian_title2 = view.findViewById(R.id.Spinner_censhijian_title2);
        // update1 must run before intoselect, because intoselect hands list2 to adapter1; in the
        // other order the adapter would be given a null list.
        update1();
        intoselect();

        return view;
    }

    public void update() {

    }

    private void intoselect() {


        spinner1 = view.findViewById(R.id.Spinner_danyan_select);
        // ArrayAdapter renders each CItem through its toString(), using the shared list2 built by
        // update1.
        adapter1 = new ArrayAdapter<CItem>(getActivity(), R.layout.my_simple_spinner_item, list2);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());

        spinner2 = view.findViewById(R.id.Spinner_keshi_select);
        adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.my_simple_spinner_item, Spinner_keshi_nurou);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());

        Button btn1 = view.findViewById(R.id.btn_yibang);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // selMod1 is only set by update1, so a null here means no selected book was found
                // when the view was created.
                if (selMod1 == null) {
                    Toast.makeText(context.getApplicationContext(), "请先选择要学习的书！", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getActivity(), YibangxianActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titlename", "继续选题");
                    // getSelectedItem() returns null when list2 is empty, for example when the
                    // book's unit count parses to 0 and the loop in update1 adds nothing.
                    if (spinner1.getSelectedItem() != null) {
                        String strsp1 = ((CItem) spinner1.getSelectedItem()).GetValue();
                        bundle.putString("Spinner_danyan_one_select1", strsp1);//spinner1选择原文单元
                        bundle.putString("Spinner_danyan_one_select2", ((CItem) spinner1.getSelectedItem()).GetID());//spinner1选择原文单元id
                        bundle.putString("kechengliname", kechengliname);
                        bundle.putString("title", title);
                        bundle.putString("kechenglimp3", kechenglimp3);
                        bundle.putString("Spinner_danyan_two_select", spinner2.getSelectedItem().toString());//spinner2选择课时
                        intent.putExtras(bundle);
                        // The unit's GetValue() string is stored on the book record and saved
                        // through selDao1 before the exercise starts, so the choice persists.
                        selMod1.setXieseldanyan(strsp1);
                        selDao1.update(selMod1);
                        // All three launches use request code 100, and onActivityResult does not
                        // check it, so any returned data refreshes the score labels.
                        startActivityForResult(intent, 100);
                    } else {
                        Toast.makeText(context.getApplicationContext(), "没有可选的单元，请重新下载本书！", Toast.LENGTH_LONG).show();
                    }
                }


            }

        });
        Button btn2 = view.findViewById(R.id.btn_tingli);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selMod1 == null) {
                    Toast.makeText(context.getApplicationContext(), "请先选择要学习的书！", Toast.LENGTH_LONG).show();
                } else if (spinner1.getSelectedItem() != null) {
                    // Both dialog buttons build the same bundle and differ only in the "ttc"
                    // extra: "2" for yes (repeat the audio once) and "1" for no.
                    new AlertDialog.Builder(context).setTitle("复读提示：")
                            .setMessage("听音是否复读一次？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(getActivity(), TinglixianActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("titlename", "听力题");
                                    String strsp1 = ((CItem) spinner1.getSelectedItem()).GetValue();
                                    bundle.putString("Spinner_danyan_one_select1", strsp1);//spinner1选择原文单元
                                    bundle.putString("Spinner_danyan_one_select2", ((CItem) spinner1.getSelectedItem()).GetID());//spinner1选择原文单元id
                                    bundle.putString("kechengliname", kechengliname);
                                    bundle.putString("title", title);
                                    bundle.putString("kechenglimp3", kechenglimp3);
                                    bundle.putString("Spinner_danyan_two_select", spinner2.getSelectedItem().toString());//spinner2选择课时
                                    // "2" marks the repeat-once choice.
                                    bundle.putString("ttc", "2");
                                    intent.putExtras(bundle);
                                    selMod1.setXieseldanyan(strsp1);
                                    selDao1.update(selMod1);
                                    startActivityForResult(intent, 100);
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(getActivity(), TinglixianActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("titlename", "听力题");
                            String strsp1 = ((CItem) spinner1.getSelectedItem()).GetValue();
                            bundle.putString("Spinner_danyan_one_select1", strsp1);//spinner1选择原文单元
                            bundle.putString("Spinner_danyan_one_select2", ((CItem) spinner1.getSelectedItem()).GetID());//spinner1选择原文单元id
                            bundle.putString("kechengliname", kechengliname);
                            bundle.putString("title", title);
                            bundle.putString("kechenglimp3", kechenglimp3);
                            bundle.putString("Spinner_danyan_two_select", spinner2.getSelectedItem().toString());//spinner2选择课时
                            // "1" marks the no-repeat choice.
                            bundle.putString("ttc", "1");
                            intent.putExtras(bundle);
                            selMod1.setXieseldanyan(strsp1);
                            selDao1.update(selMod1);
                            startActivityForResult(intent, 100);
                        }
                    }).show();

                } else {
                    Toast.makeText(context.getApplicationContext(), "没有可选的单元，请重新下载本书！", Toast.LENGTH_LONG).show();
                }


            }

        });
        // Score-history row. Unlike the two buttons, it launches whether or not a book is
        // selected. It shares request code 100, so its result also updates the labels.
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.Spinner_chenji);
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChenjichaxuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("company", "CSDN");
                bundle.putInt("age", 11);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }

        });
    }


    /**
     * Loads the currently selected book and builds the unit list.
     */
    private void update1() {
        // The DAO is kept in selDao1 because the button handlers reuse it to save the unit choice.
        selDao1 = new SelectedDao(getActivity());
        // Looks up the book record with "是" ("yes") as the middle argument. The branch below
        // treats a null result as no selected book.
        selMod1 = selDao1.find("", "是", "");
        list2 = new ArrayList<CItem>();
        if (selMod1 != null) {
            Spinner_fenshu_title.setText(selMod1.getCenjingfen());
            Spinner_censhijian_title2.setText(selMod1.getCenjingtimes());
            kechengliname = selMod1.getEname();
            title = selMod1.getTitles();
            kechenglimp3 = selMod1.getMp3name();
            // getDanyan() must hold a base-10 integer, otherwise parseInt throws
            // NumberFormatException and view creation fails. Example: "3" gives items with ids
            // "1", "2" and "3", each labelled "第" + Utils.transition(index) + "单元".
            int unitCount = Integer.parseInt(selMod1.getDanyan());
            for (int i = 1; i <= unitCount; i++) {
                CItem ct = new CItem(String.valueOf(i), "第" + Utils.transition("" + i) + "单元");
                list2.add(ct);
            }
        } else if (list2 != null) {
            // With no book, a single placeholder unit keeps spinner1 from being empty, although
            // the buttons still stop at the selMod1 check.
            CItem ct = new CItem("1", "第一单元");
            list2.add(ct);
        }


    }

    /**
     * spinner1 listener
     */
    class SpinnerdanyanSelectedListener implements
            AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * spinner2 listener
     */
    class SpinnerkeishiSelectedListener implements
            AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the started activity finishes without returning an Intent, for example
        // on back, and the labels then keep their current text.
        if (data != null) {

            Spinner_fenshu_title.setText(data.getStringExtra("cenfu"));
            Spinner_censhijian_title2.setText(data.getStringExtra("centimes"));

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
