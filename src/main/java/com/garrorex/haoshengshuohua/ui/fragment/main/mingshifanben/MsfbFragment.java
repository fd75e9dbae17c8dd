package com.garrorex.haoshengshuohua.ui.fragment.main.mingshifanben;

import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.fragment.NewFragment;

/**
 * 名师范本列表（旧的 mingshifanben.MsfbActivity 用）：与 repeatAfterNew 的 NewFragment 同一列表，name 只作标题，由宿主显示。
 */
public class MsfbFragment extends NewFragment {

    public static MsfbFragment newInstance(String ming_id, String name) {
        MsfbFragment fragment = new MsfbFragment();
        fragment.setArguments(NewFragment.newInstance(ming_id).getArguments());
        return fragment;
    }
}
