/*
 * Shows a list of family-member titles fetched from the server and returns the one the user taps
 * to the calling activity. The request fills two parallel lists, names and tags, in the same
 * order. The adapter displays names directly, so a row's position indexes both lists. Tapping a
 * row puts that index's name and tag into the result intent with RESULT_OK and closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择家庭成员称谓: the server's member tags; the chosen one goes back as "result" (name) and "tag".
 */
public class AddPersonActivity extends BaseToolBarActivity {

    /**
     * Parallel to tags: entry i of each comes from the same element of data_list. The adapter
     * wraps this very list, so new rows appear only after notifyDataSetChanged.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        final ListView listView = (ListView) findViewById(R.id.listView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes both lists; each loop pass adds to both together, so the name
                // and tag returned here come from the same server element.
                intent.putExtra("result", names.get(position));
                intent.putExtra("tag", tags.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        HttpUtils.okGet(AppUrl.getMemberTag(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A missing data_list gives null, which the loop guard turns into zero passes
                    // and an empty list. optString does not throw for a missing name or tag key.
                    JSONArray array = new JSONObject(response.body()).optJSONArray("data_list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        names.add(array.getJSONObject(i).optString("name"));
                        tags.add(array.getJSONObject(i).optString("tag"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("选择家庭成员");
    }
}
