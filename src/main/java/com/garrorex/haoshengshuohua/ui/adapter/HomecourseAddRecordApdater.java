/*
 * Lists recorded clips by length and passes delete, play and stop taps to the
 * AddRecordApdaterDelInterface given at construction, which does the actual work. The only state
 * is tagPlayer, the position last started, which makes the play control a toggle.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;

import java.util.List;
import java.util.Map;

public class HomecourseAddRecordApdater extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    private AddRecordApdaterDelInterface delInterface;
    /**
     * -1 means no clip is marked as playing; it is set back to -1 by a second tap on the same row.
     */
    private int tagPlayer = -1;


    public HomecourseAddRecordApdater(@Nullable List<Map<String, String>> data, AddRecordApdaterDelInterface delInterface) {
        super(R.layout.adapter_hc_add_record, data);
        this.delInterface = delInterface;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final Map<String, String> item) {
        // Captured at bind; the delete and play callbacks receive the index from this bind.
        final int position = helper.getLayoutPosition();
        helper.getView(R.id.adapter_hc_add_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delInterface.deleteRecord(position);
            }
        });

        helper.getView(R.id.adapter_hc_add_playering).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle: tapping row 1 twice calls playerRecord(1) then stopPlayer(1); a tap on
                // row 2 in between calls playerRecord(2) without a stop for row 1.
                if (tagPlayer == position) {
                    tagPlayer = -1;
                    delInterface.stopPlayer(position);
                } else {
                    tagPlayer = position;
                    delInterface.playerRecord(position);
                }


            }
        });

        ((TextView) helper.getView(R.id.adapter_hc_add_time)).setText(item.get("recordTime") + "\'");
    }

    /**
     * Callbacks implemented by the owner, which deletes and plays the recordings by position.
     */
    public interface AddRecordApdaterDelInterface {
        void deleteRecord(int position);

        void playerRecord(int position);

        void stopPlayer(int position);
    }

}
