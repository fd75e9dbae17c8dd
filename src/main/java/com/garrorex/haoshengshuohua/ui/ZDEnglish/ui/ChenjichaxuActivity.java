/*
 * Shows a list of saved score records loaded through ChenjijiluDao, with a record count in the
 * header. onCreate loads every record into the activity's list field. If there are more than 59,
 * it calls the DAO's del() and reloads the list before the count is shown. MyAdapter reads that
 * same list field to draw one row per record. The back button and the toolbar home item both close
 * the screen through exitcc.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.ChenjijiluDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.ChenjijiluModel;

import java.util.ArrayList;

public class ChenjichaxuActivity extends BaseToolBarActivity {
    private Toast toast;
    /**
     * Shared with MyAdapter, which reads it for the row count and for each row's text, so it must
     * be replaced before the adapter is attached.
     */
    private ArrayList<ChenjijiluModel> list = new ArrayList<ChenjijiluModel>();
    private TextView chenjichaxu_title_name_one;
    private ImageButton chenjichaxu_Image_hui;
    private TextView tv_title;

    /**
     * Inflates the back-button toolbar layout into the given toolbar and keeps its title view;
     * onCreate needs tv_title to have been set here already, or its setText call fails.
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
        setContentView(R.layout.activity_chenjichaxu);
        ListView listView = (ListView) findViewById(R.id.chenjichaxu_listView);
        tv_title.setText("成绩记录查询");
        ChenjijiluDao cjDao = new ChenjijiluDao(ChenjichaxuActivity.this);
        list = cjDao.findAll();
        // Counted once here and shown in the header text; reassigned only when the cleanup branch
        // runs.
        long ccc1 = list.size();
        // With 60 or more records, del() is called and the list is fetched again, so the header
        // shows the count after cleanup rather than before.
        if (ccc1 > 59) {
            cjDao.del();
            list = cjDao.findAll();
            ccc1 = list.size();
            DisplayToast("自动删除大于50条的记录！");
        }
        // Attached after any reload, so the adapter's first getCount sees the cleaned-up list.
        listView.setAdapter(new MyAdapter(ChenjichaxuActivity.this));
        listView.setDivider(null);//去掉分割线
        chenjichaxu_title_name_one = (TextView) findViewById(R.id.chenjichaxu_title_name_one);
        chenjichaxu_title_name_one.setText("共" + ccc1 + "条记录");
        chenjichaxu_Image_hui = (ImageButton) findViewById(R.id.chenjichaxu_Image_hui);
        chenjichaxu_Image_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitcc();
            }
        });
    }

    /**
     * Keeps the last shown toast in a field; each call replaces it.
     */
    private void DisplayToast(String str) {
        toast = Toast.makeText(ChenjichaxuActivity.this, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void exitcc() {
        finish();
    }

    /**
     * Only the toolbar home item is handled here, and it closes the screen; any other item returns
     * false so other handlers may take it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitcc();
                return true;
        }
        return false;

    }

    /**
     * Inner (non-static) adapter, so it can read the enclosing activity's list field directly
     * instead of holding its own copy.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        private MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        public int getCount() {
            return list.size();
        }


        /**
         * Returns the position itself rather than the record; callers that want the record must
         * index into list.
         */
        public Object getItem(int position) {
            return position;
        }


        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses convertView when the ListView recycles a row, finding the six text views only for
         * a newly inflated row and caching them in a ViewHolder tag. Every row's text is then
         * reset from list.get(position), so a recycled row never keeps the previous record's
         * values.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.chenjichaxu_list_item, null);
                holder.chenjichaxu_info_one = (TextView) convertView.findViewById(R.id.chenjichaxu_info_one);
                holder.chenjichaxu_info_two = (TextView) convertView.findViewById(R.id.chenjichaxu_info_two);
                holder.chenjichaxu_tv_str1 = (TextView) convertView.findViewById(R.id.chenjichaxu_tv_str1);
                holder.chenjichaxu_tv_str2 = (TextView) convertView.findViewById(R.id.chenjichaxu_tv_str2);
                holder.chenjichaxu_tv_one = (TextView) convertView.findViewById(R.id.chenjichaxu_tv_one);
                holder.chenjichaxu_tv_two = (TextView) convertView.findViewById(R.id.chenjichaxu_tv_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.chenjichaxu_info_one.setText(list.get(position).getCeshitype());
            holder.chenjichaxu_info_two.setText(list.get(position).getHaoshi());
            holder.chenjichaxu_tv_str1.setText(list.get(position).getKebennames());
            holder.chenjichaxu_tv_str2.setText(list.get(position).getKeshi());
            holder.chenjichaxu_tv_one.setText(list.get(position).getStartime());
            // The score is shown with the 分 suffix appended, so a score of 85 is displayed as 85分.
            holder.chenjichaxu_tv_two.setText(list.get(position).getBendefen() + "分");
            return convertView;
        }

    }

    /**
     * Holds the six looked-up text views of one row so getView does not repeat findViewById on
     * recycled rows.
     */
    static class ViewHolder {
        public TextView chenjichaxu_info_one;
        public TextView chenjichaxu_info_two;
        public TextView chenjichaxu_tv_str1;
        public TextView chenjichaxu_tv_str2;
        public TextView chenjichaxu_tv_one;
        public TextView chenjichaxu_tv_two;
    }


}
