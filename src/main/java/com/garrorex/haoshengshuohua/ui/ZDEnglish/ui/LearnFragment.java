/*
 * Shows the study page for the book currently selected in the local database, with a unit spinner,
 * a play-order spinner and progress fields, and starts XuexiActivity from two buttons.
 * onCreateView finds the views, then update() reads the book record through SelectedDao, fills the
 * progress fields and builds the unit list, and then intoselse() binds that list to the unit
 * spinner. Picking a unit loads its own record through XiexijiluDao. The result of XuexiActivity
 * comes back through onActivityResult and refreshes the same progress fields.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.Adapter.CItem;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.XiexijiluDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.XiexijiluModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends Fragment {
	private View view;
	private Spinner spinner1, spinner2;
	private String[] Spinner_danyan_nurou = new String[] {"第一单元" };
	private List<CItem> list1 = null; // adapter的参数
	private Context context;
	private ArrayAdapter<CItem> adapter1;
	private String[] Spinner_keshi_nurou = new String[] {"顺序播放", "倒序播放", "随机播放" };
	private ArrayAdapter<String> adapter2;
	private int spint1 = 1, spint2 = 0;
	/**
	 * Book record loaded by update(). When it is null, both buttons stop with a "choose a book
	 * first" toast.
	 */
	private SelectedModel selMod = null;
	/**
	 * Created in update(). Both buttons also use it to save the chosen unit label back into
	 * selMod.
	 */
	private SelectedDao selDao = null;
	private TextView learn_jingdu_one_title_1 = null,
			learn_jingdu_one_title_3 = null;

	/** 当前课程名,title,mp3 */
	private String kechengliname = "", title = "", kechenglimp3 = "";

	/**
	 * Created in onCreateView before the spinners exist, so the unit listener can always query it.
	 */
	private XiexijiluDao xieDao;
	private TextView learn_jingdu_one_title_6, learn_jingdu_one_title_8;
	private RoundProgressBar mRoundProgressBar1 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_learn, container,false); 
		context = this.getActivity();
		xieDao = new XiexijiluDao(context);
		Button btn1 = (Button) view.findViewById(R.id.learn_btn_yibang);
		// 继续学习
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Continue" runs its checks in order: a book must be loaded, then the spinner
				// must exist, then a unit must be selected.
				if (selMod == null) {
					Toast.makeText(context.getApplicationContext(), "请先选择要学习的书！",
							Toast.LENGTH_LONG).show();
				} else {
					if (spinner1 == null) {
						Toast.makeText(context.getApplicationContext(),
								"请在选书页面下载本书！", Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(getActivity(),
								XuexiActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("titlename", "继续学习");
						// With an empty unit list nothing is selected, so this toast is shown
						// instead of launching. An empty list comes from a unit count such as "0"
						// or a non-number.
						if(spinner1.getSelectedItem() != null) {
							String strsp1 = ((CItem) spinner1.getSelectedItem()).GetValue();
							bundle.putString("Spinner_danyan_one_select1", strsp1);
							bundle.putString("Spinner_danyan_one_select2",((CItem) spinner1.getSelectedItem()).GetID());
							bundle.putString("kechengliname", kechengliname);
							bundle.putString("title", title);
							bundle.putString("kechenglimp3", kechenglimp3);
							bundle.putString("Spinner_danyan_two_select",spinner2.getSelectedItem().toString());
							intent.putExtras(bundle);
							// The chosen unit label is written into the book record and saved
							// before launch. onActivityResult does not check request code 100.
							selMod.setXieseldanyan(strsp1);
							selDao.update(selMod);
							startActivityForResult(intent, 100);
						} else {
							Toast.makeText(context.getApplicationContext(),
									"没有可选的单元，请重新下载本书！", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
		Button btn2 = (Button) view.findViewById(R.id.learn_btn_tingli); // "听力"
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selMod == null) {
					Toast.makeText(context.getApplicationContext(), "请先选择要学习的书！",
							Toast.LENGTH_LONG).show();
				} else {
					// "New lesson" asks for confirmation first. Cancel only closes the dialog, and
					// nothing is saved.
					if (spinner1.getSelectedItem() != null) {
						new AlertDialog.Builder(context)
								.setTitle("温馨提示")
								.setMessage("开始新课将清除学习进度，是否继续？")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The extras are the same as for "continue" and
												// differ only in the "titlename" value.
												Intent intent = new Intent(
														getActivity(),
														XuexiActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString("titlename",
														"新学习");
												String strsp1 = ((CItem) spinner1
														.getSelectedItem())
														.GetValue();
												bundle.putString(
														"Spinner_danyan_one_select1",
														strsp1);
												bundle.putString(
														"Spinner_danyan_one_select2",
														((CItem) spinner1
																.getSelectedItem())
																.GetID());
												bundle.putString(
														"kechengliname",
														kechengliname);
												bundle.putString("title",
														title);
												bundle.putString("kechenglimp3",
														kechenglimp3);
												bundle.putString(
														"Spinner_danyan_two_select",
														spinner2.getSelectedItem()
																.toString());
												intent.putExtras(bundle);
												selMod.setXieseldanyan(strsp1);
												selDao.update(selMod);
												startActivityForResult(intent,
														100);
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {
						Toast.makeText(context.getApplicationContext(),
								"没有可选的单元，请重新下载本书！", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});

		// These views must be found before update() runs, because update() writes straight into
		// them.
		learn_jingdu_one_title_1 = (TextView) view.findViewById(R
				.id.learn_jingdu_one_title_1);
		learn_jingdu_one_title_3 = (TextView) view.findViewById(R
				.id.learn_jingdu_one_title_3);
		mRoundProgressBar1 = (RoundProgressBar) view
				.findViewById(R.id.roundProgressBar1);
		learn_jingdu_one_title_6 = (TextView) view.findViewById(R
				.id.learn_jingdu_one_title_6);
		learn_jingdu_one_title_8 = (TextView) view.findViewById(R
				.id.learn_jingdu_one_title_8);
		// 更新数据
		update();
		// 选项设置
		intoselse();
		return view;
	}

	// 选项设置
	public void intoselse() {
		// adapter1 wraps the list1 object built by update(), so update() has to run first. A later
		// call to update() assigns a new list that this adapter does not hold.
		spinner1 = (Spinner) view.findViewById(R.id.Spinner_danyan_one_select);
		// 数据源用List
		adapter1 = new ArrayAdapter<CItem>(getActivity(),R.layout.my_simple_spinner_item, list1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);
		spinner1.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());

		spinner2 = (Spinner) view.findViewById(R.id.Spinner_keshi_one_select);
		// Play-order labels are fixed. The selected label text is passed to XuexiActivity
		// unchanged.
		adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.my_simple_spinner_item, Spinner_keshi_nurou);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter2);
		spinner2.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());
	}

	// 更新数据
	public void update() {
		/* 本书 */
		selDao = new SelectedDao(getActivity());
		// A null result means no book is loaded, and the branch at the end of this method then
		// adds a single default unit.
		selMod = selDao.find("", "是", "");
		// 初始化
		list1 = new ArrayList<CItem>();
		// 赋值
		if (selMod != null) {
			learn_jingdu_one_title_1.setText(selMod.getDanyan());
			learn_jingdu_one_title_3.setText(selMod.getJizic());
			
			kechengliname = selMod.getEname();
			title = selMod.getTitles();
			kechenglimp3 = selMod.getMp3name();
			
			try {
				// The unit count is stored as text. For example "3" yields items with IDs "1", "2"
				// and "3", each labelled through Utils.transition.
				int unitCount = Integer.parseInt(selMod.getDanyan());
				for (int i = 1; i <= unitCount; i++) {
					CItem ct = new CItem(String.valueOf(i), "第" + Utils.transition(i + "") + "单元");
					list1.add(ct);
				}
			} catch (NumberFormatException e1) {
				// A non-numeric count leaves list1 empty, so the unit spinner has no selection.
				e1.printStackTrace();
			}
			learn_jingdu_one_title_6.setText(selMod.getXieseldanyan());
			learn_jingdu_one_title_8.setText(selMod.getXeijingzi());
			try {
				// A progress value that is not a number leaves the bar at its current value.
				mRoundProgressBar1.setProgress(Integer.parseInt(selMod.getXeibaofen()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			if (list1 != null) {
				// With no book loaded, a single default unit with ID "1" is listed.
				CItem ct = new CItem("1", "第一单元");
				list1.add(ct);
			}
		}
	}

	// 听力页面返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any returned Intent updates the fields, whatever the request or result code. A null
		// Intent, for example from pressing back without a result, leaves them unchanged.
		if (data != null) {
			learn_jingdu_one_title_6.setText(data.getStringExtra("xuetanyun"));
			learn_jingdu_one_title_8.setText(data.getStringExtra("xueno"));
			try {
				// Integer.parseInt throws NumberFormatException for a missing (null) extra as
				// well, so the bar keeps its value in that case too.
				mRoundProgressBar1.setProgress(Integer.parseInt(data.getStringExtra("xuebaofu")));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 单元选择
	class SpinnerdanyanSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
			// Looks up the record for the current book name and the selected unit ID. A Spinner
			// also reports its first item once it is laid out, so this can overwrite the values
			// update() just set.
			XiexijiluModel   xieModel = xieDao.find("", kechengliname,((CItem) spinner1.getSelectedItem()).GetID());
			if (xieModel != null) {
				learn_jingdu_one_title_6.setText(((CItem) spinner1.getSelectedItem()).GetID());
				learn_jingdu_one_title_8.setText(xieModel.getBendanyuanj());
				try {
					mRoundProgressBar1.setProgress(Integer.parseInt(xieModel.getXeibaofen()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				// A unit with no record shows zero progress.
				learn_jingdu_one_title_6.setText("0");
				learn_jingdu_one_title_8.setText("0");
				mRoundProgressBar1.setProgress(0);
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	// 课时选择
	class SpinnerkeishiSelectedListener implements AdapterView.OnItemSelectedListener {
		/**
		 * Nothing happens on selection. The play order is read straight from spinner2 when a
		 * button is pressed.
		 */
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
