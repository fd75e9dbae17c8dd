/*
 * Shows a blessing panel from the money-making block whose only button opens BlessNewActivity; the
 * fragment holds no state of its own.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.MoneyMakingBlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessNewActivity;

/**
 * 赚钱块：祝福领红包，打开祝福
 */
public class BlessForRedPacketFragment extends BaseSupportFragment {

    /**
     * Gives the fragment an empty arguments Bundle, so getArguments is not null for it, though
     * nothing is read from it in this class.
     */
    public static BlessForRedPacketFragment newInstance() {
        BlessForRedPacketFragment fragment = new BlessForRedPacketFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bless_for_red_packet, container, false);
        // Each tap starts BlessNewActivity with mContext from the base class.
        view.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, BlessNewActivity.class));
            }
        });
        return view;
    }
}
