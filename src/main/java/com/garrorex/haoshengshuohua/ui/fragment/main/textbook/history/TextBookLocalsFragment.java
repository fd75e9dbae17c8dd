/*
 * Lists the current user's locally stored textbook recordings, read from the database through
 * TextBookVoiceDao, and lets a tapped row open a bottom menu for deleting, uploading, playing or
 * stopping that recording. Loading waits for onLazyInitView, which builds the list and runs
 * onRefresh. Tapping the empty view runs onRefresh again. Every menu action is handed to
 * TextBooksLocalAdapter, and the lifecycle callbacks stop or pause that adapter's mPlayer. The
 * window is kept awake from onCreate until onDestroy clears the same flag.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.database.TextBookVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.ui.adapter.TextBooksLocalAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.widget.BottomLocalMenu;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;

import java.util.List;

public class TextBookLocalsFragment extends BaseSupportFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set in onCreateView and released in onDestroyView; it holds the ButterKnife binding for
     * mRecyclerView.
     */
    Unbinder unbinder;
    /**
     * Captured in onAttach and used for inflating views, for the layout manager and, cast to
     * Activity, as the host of the bottom menu, so the fragment must be attached to an Activity.
     */
    private Context mContext;
    private TextBooksLocalAdapter mAdapter;
    private View notDataView;
    private View errorView;

    /**
     * Replaced by a new menu on each row tap; the menu's click listener reads it back to reach the
     * menu view and its popup.
     */
    private BottomLocalMenu mBottomLocalMenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
            mContext = context;
    }


    public static TextBookLocalsFragment newInstance() {
        TextBookLocalsFragment fragment = new TextBookLocalsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this fragment exists; onDestroy clears the same flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_book_locals, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Building the list here rather than in onCreateView defers the database read to the base
        // fragment's lazy-init callback.
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    private void initData() {

        // Inflated against the RecyclerView's parent only for layout params and not attached;
        // onRefresh hands it to the adapter when there are no recordings, and tapping it reloads.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ImageAutoLoadScrollListener scrollListener = new ImageAutoLoadScrollListener(mContext);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Starts with no data, and onRefresh fills it from the database before it is attached.
        // isFirstOnly(false) lets the row animation replay on each bind, not only the first.
        mAdapter = new TextBooksLocalAdapter(null, getActivity());
        mAdapter.isFirstOnly(false);
        onRefresh();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // These two fields carry the tapped row from onItemClick to clickListener, so each
            // menu action applies to the row tapped last.
            private int mPosition;
            private TextBookVoice mItem;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;

                // clickListener is a field of this anonymous object, initialised when the object
                // is built, so it is already set when passed here.
                mBottomLocalMenu = new BottomLocalMenu((Activity) mContext, clickListener);
                View mMenuView = mBottomLocalMenu.getView();
                RelativeLayout rl_upload = mMenuView.findViewById(R.id.rl_upload);
                RelativeLayout rl_upload_ok = mMenuView.findViewById(R.id.rl_upload_ok);
                mItem = (TextBookVoice) adapter.getData().get(position);
                // The upload row and the uploaded marker are mutually exclusive: an uploaded
                // recording shows rl_upload_ok, any other shows rl_upload.
                boolean isUpload = mItem.isUpload();

                TextView tvStop = mMenuView.findViewById(R.id.tv_stop);
                // The stored duration is made an int and multiplied by 1000 before
                // DateUtil.getMyTime formats it, so 90 becomes 90000.
                tvStop.setText(DateUtil.getMyTime(Integer.valueOf(mItem.getSound_duration()) * 1000));

                if (isUpload) {
                    rl_upload.setVisibility(View.GONE);
                    rl_upload_ok.setVisibility(View.VISIBLE);
                    mBottomLocalMenu.show();
                } else {
                    rl_upload.setVisibility(View.VISIBLE);
                    rl_upload_ok.setVisibility(View.GONE);
                    mBottomLocalMenu.show();
                }
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View mMenuView = mBottomLocalMenu.getView();
                    // Each branch hands the remembered row and position to the adapter; ids not
                    // listed do nothing.
                    switch (view.getId()) {
                        case R.id.rl_delete:
                            mAdapter.deleteLocal(mPosition, mItem, mBottomLocalMenu.getPopWindoW());
                            break;

                        case R.id.rl_upload:
                            mAdapter.upLoadlocal(mMenuView, mItem, mPosition);
                            break;

                        case R.id.rl_play:
                            mAdapter.playloacl(mItem, mMenuView, mPosition, view);
                            break;

                        case R.id.rl_stop:
                            mAdapter.stoploacl(mMenuView);
                            break;

                        default:
                            break;
                    }

                }
            };
        });

    }


    public void onRefresh() {
        // Synchronous query scoped to the saved user id; a non-empty result replaces the adapter's
        // whole data set.
        List<TextBookVoice> list = TextBookVoiceDao.queryAll(PreferenceManager.getInstance().getUserId());
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
        } else {
            // A null or empty result clears the list and shows notDataView, so tapping it repeats
            // this query.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops playback when the page is hidden; mAdapter is still null if this runs before
        // initData.
        if (!isVisibleToUser) {
            if (mAdapter != null && mAdapter.mPlayer != null) {
                mAdapter.mPlayer.stop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            // Pauses rather than stops, and only while audio is actually playing.
            if (mAdapter.mPlayer.isPlaying()) {
                mAdapter.mPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the flag set in onCreate, then stops any player the adapter still holds.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }
}
