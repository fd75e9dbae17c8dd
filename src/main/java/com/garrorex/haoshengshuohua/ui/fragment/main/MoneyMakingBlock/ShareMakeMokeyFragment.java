/*
 * Shows a sharing panel from the money-making block whose only button opens
 * ShareRecommendActivity; the fragment holds no state of its own.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.MoneyMakingBlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.ui.activity.myCenter.ShareRecommendActivity;

/**
 * 赚钱块：分享赚钱，打开推广有礼
 */
public class ShareMakeMokeyFragment extends BaseSupportFragment {

    /**
     * Gives the fragment an empty arguments Bundle, so getArguments is not null for it, though
     * nothing is read from it in this class.
     */
    public static ShareMakeMokeyFragment newInstance() {
        ShareMakeMokeyFragment fragment = new ShareMakeMokeyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_make_mokey, container, false);
        // Each tap starts ShareRecommendActivity with mContext from the base class.
        view.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShareRecommendActivity.class));
            }
        });
        return view;
    }
}
