/*
 * Shows a promotion panel from the money-making block whose only button opens IncomeActivity; the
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
import com.garrorex.haoshengshuohua.ui.activity.promotionEarnings.IncomeActivity;

/**
 * 赚钱块：申请推广，打开我的收益
 */
public class ApplyForPromotionFragment extends BaseSupportFragment {

    /**
     * Gives the fragment an empty arguments Bundle, so getArguments is not null for it, though
     * nothing is read from it in this class.
     */
    public static ApplyForPromotionFragment newInstance() {
        ApplyForPromotionFragment fragment = new ApplyForPromotionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_for_promotion, container, false);
        // Each tap starts IncomeActivity with mContext from the base class.
        view.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, IncomeActivity.class));
            }
        });
        return view;
    }
}
