/*
 * Shows the textbooks of the category chosen in a spinner and lets the user pick, download,
 * re-download or clear each one. onCreateView first calls update() to load categories from
 * SelectedDao into list1, then intoselse to fill the spinner from that list, then attaches a
 * MyAdapter, which queries books for the spinner's current selection. Each new spinner selection
 * sets a fresh MyAdapter on the list. Row buttons write changes through SelectedDao, start
 * DownloadActivity, or report a pick to the host activity through OnHeadlineSelectedListener,
 * which onAttach requires the host to implement.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.Adapter.CItem;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.LearnDataDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SelectedFragment extends Fragment {

	private Button seleted_texttop_btn1 = null;
	
	private SelectedDao sldao = null;
	private ArrayList<SelectedModel> sellist = new ArrayList<SelectedModel>();
	/**
	 * One CItem per category from findMuAll, holding the category id as a string and its types
	 * text; the spinner adapter is built over this list.
	 */
	private List<CItem> list1 = null;
	private ListView listView = null;
	private Context context1 = null;

	/**
	 * Must be assigned before any MyAdapter is built, because the adapter constructor reads its
	 * selected item.
	 */
	private Spinner spinner1;
	private ArrayAdapter<CItem> adapter1;
	private MyAdapter myad;
	private View view;
    
     //所用的接口
    public interface OnHeadlineSelectedListener {
        void onArticleSelected(String title);
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.fragment_selected, container, false);
		listView = (ListView) view.findViewById(R.id.listView);

		seleted_texttop_btn1= (Button) view.findViewById(R.id.seleted_texttop_btn1);

		context1 = getActivity();
		sldao = new SelectedDao(getActivity());
		// Order matters: update() fills list1 before intoselse builds the spinner adapter from it,
		// and intoselse assigns spinner1 before MyAdapter reads it.
		update();
		intoselse(view);
		myad = new MyAdapter(getActivity());
		listView.setAdapter(myad);
		return view;
	}

 	//获得所点的对应的fragment函数
    private OnHeadlineSelectedListener mCallback;
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host that does not implement the interface fail at attach time with
            // a readable message, rather than later when a row's pick button is tapped.
            mCallback = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
	public void updateArticleView(String position) {
    }
	public void intoselse(View v) {
		spinner1=((Spinner) v.findViewById(R.id.seleted_texttop_one_select));

		adapter1 = new ArrayAdapter<CItem>(getActivity(),R.layout.my_simple_spinner_item,list1);
		// 设置下拉列表的风格
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		spinner1.setAdapter(adapter1);
		// 添加Spinner事件监听
		spinner1.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());
		seleted_texttop_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isFastDoubleClick gates this and every row button, so quick repeated taps do not
				// start the same action twice.
				if(!Utils.isFastDoubleClick()){
					try {
						// With a network, this opens MuDownloadActivity; otherwise
						// Utils.setNetworkMethod is called instead.
						if (Utils.isNetworkAvailable(context1)) {
							Intent intent = new Intent(context1,
									MuDownloadActivity.class);
							context1.startActivity(intent);

						} else {
							Utils.setNetworkMethod(context1);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	class SpinnerdanyanSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> argO, View arg1, int arg2,
				long arg3) {
			// Builds a new adapter on every selection rather than reloading the old one, so the
			// book list is queried again for the newly chosen category.
			listView.setAdapter(new MyAdapter(context1));
		}
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	public void update() {
		// If findMuAll returns null, list1 stays empty and the spinner shows no categories.
		sellist = (ArrayList<SelectedModel>) sldao.findMuAll();
		list1 = new ArrayList<CItem>();
		if (sellist != null) {
			try {
				for (int i = 0; i < sellist.size(); i++) {
					CItem ct = new CItem(String.valueOf(sellist.get(i)
							.getId()), sellist.get(i).getTypes());
					list1.add(ct);

				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * 所选类别下课本列表的适配器
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private List<SelectedModel> slm = null;

		private Context context1 = null;

		private MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			try {
				SelectedDao sl = new SelectedDao(context);
				// If the spinner has no selection (for example, list1 is empty), getSelectedItem
				// gives null and GetValue throws. The catch then leaves slm null, so getCount
				// returns 0 and the list is blank.
				slm = sl.findAll(((CItem) spinner1.getSelectedItem()).GetValue());
			} catch (Exception e) {
				e.printStackTrace();
			}

			context1 = context;

		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return slm != null ? slm.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the SelectedModel; the list code uses
			// slm.get(position) directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				final android.view.ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child views only for new rows. Recycled rows reuse the
			// ViewHolder from the tag, so every field set below must be set again for each
			// position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.tv);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.ant_one_one = (Button) convertView
						.findViewById(R.id.ant_one_one);
				holder.ant_one = (Button) convertView
						.findViewById(R.id.ant_one);
				holder.ant_two = (Button) convertView
						.findViewById(R.id.ant_two);
				holder.ant_three = (Button) convertView
						.findViewById(R.id.ant_three);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (slm != null) {
				final SelectedModel slModel = slm.get(position);
				// A danyan value of "0" shows only the ant_three button. Any other value shows the
				// other three and hides ant_three with INVISIBLE, which keeps its space in the
				// layout.
				if (slModel.getDanyan().equals("0")) {
					holder.img.setImageResource(R.drawable.xuanshu_pic2);
					holder.ant_one_one.setVisibility(View.GONE);
					holder.ant_one.setVisibility(View.GONE);
					holder.ant_two.setVisibility(View.GONE);
					holder.ant_three.setVisibility(View.VISIBLE);
				} else {
					holder.ant_one_one.setVisibility(View.VISIBLE);
					holder.ant_one.setVisibility(View.VISIBLE);
					holder.ant_two.setVisibility(View.VISIBLE);
					holder.ant_three.setVisibility(View.INVISIBLE);
					holder.img.setImageResource(R.drawable.xuanshu_pic1);
				}
				holder.title.setText(slModel.getTitles());
				holder.info.setText(slModel.getAges());
				// Listeners are reattached on every bind because a recycled row may belong to a
				// different book.
				holder.ant_one_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(!Utils.isFastDoubleClick()) {
							// setselke runs before this row is marked. The row is then reloaded by
							// id (the other two find arguments are empty), given issel "是", saved,
							// and its title is passed to the host.
							sldao.setselke();
							SelectedModel selmodel = sldao.find(String.valueOf(slModel.getId()), "", "");
							selmodel.setIssel("是");
							sldao.update(selmodel);
							mCallback.onArticleSelected(slModel.getTitles());
						}
					}
				});
				// 开始下载
				holder.ant_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!Utils.isFastDoubleClick()) {
							try {
								if (Utils.isNetworkAvailable(context1)) {

									if (Utils.isNotEmpty(slModel.getEname())) {
										Intent intent = new Intent();
										intent.setClass(context1,
												DownloadActivity.class);
										Bundle bundle = new Bundle();
										// Passes the model's own versions value. ant_three does
										// the same but sends "-1".
										bundle.putString("ename",
												slModel.getEname());
										bundle.putString("versions",
												slModel.getVersions());
										intent.putExtras(bundle);
										startActivity(intent);
										// Runs right after startActivity returns, not after the
										// download finishes. onActivityResult also refreshes myad.
										notifyDataSetChanged();
									} else {
										Toast.makeText(context1,
												"目录有问题，请重新更新一下目录或重新安装软件！",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Utils.setNetworkMethod(context1);
								}

							} catch (Exception e) {
								Toast.makeText(context1, "下载失败了，请检查网络是否启用！",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
				});
				holder.ant_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!Utils.isFastDoubleClick()) {
							// 清空记录前先保存音频文件名，用于删除文件
							String mp3name = slModel.getMp3name();
							// slModel is the object held in slm, not a copy, so these resets
							// also change that row. That is why notifyDataSetChanged()
							// redraws the row with danyan "0".
							slModel.setIssel("否");
							slModel.setDanyan("0");
							slModel.setKeshi("0");
							slModel.setJizic("0");
							slModel.setMp3name("");
							slModel.setXieseldanyan("0");
							slModel.setXeijingzi("0");
							slModel.setXeibaofen("0");
							slModel.setCenjingfen("0");
							slModel.setCenjingtimes("00:00:00");
							slModel.setPaixi("5");
							// The reset model is saved first, then learn data for this ename is
							// deleted, then the audio file is deleted.
							SelectedDao sl = new SelectedDao(context1);
							sl.update(slModel);
							new LearnDataDao(context1).delete(slModel.getEname());
							// The path is relative, so it resolves against the process working
							// directory. The file is removed only if it exists.
							File file = new File("Android/data/" + mp3name);
							if (file != null && file.exists()) {
								file.delete();
							}
							notifyDataSetChanged();
							Toast.makeText(context1, "删除课本成功!", Toast.LENGTH_SHORT).show();
						}
					}
				});
				holder.ant_three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!Utils.isFastDoubleClick()){
							try {
								if (Utils.isNetworkAvailable(context1)) {
									if (Utils.isNotEmpty(slModel.getEname())) {
										Intent intent = new Intent();
										intent.setClass(context1,
												DownloadActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("ename",
												slModel.getEname());
										// Passes "-1" as versions. This button is the only one
										// shown when danyan is "0".
										bundle.putString("versions", "-1");
										intent.putExtras(bundle);
										startActivity(intent);
									} else {
										Toast.makeText(context1,
												"目录有问题，请重新更新一下目录或重新安装软件！",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Utils.setNetworkMethod(context1);
								}
							} catch (Exception e) {
								Toast.makeText(context1, "下载失败了，请检查网络是否启用！",
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}
					}
				});
			}
			return convertView;
		}

	}

	private boolean userb = false;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message shows the up-to-date toast unless userb is true.
			if (!userb) {
				Toast.makeText(context1, "已经最新版本,无需更新!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws rows from myad's slm after any started activity returns.
		myad.notifyDataSetChanged();
		Log.e("地", "我加来选择页面了。");
	}
	/**
	 * Holds the row's child views so getView looks them up once per inflated row, not once per
	 * bind.
	 */
	static class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView info;
		public Button ant_one_one;
		public Button ant_one;
		public Button ant_two;
		public Button ant_three;
	}
}
