/*
 * Shows a bottom-sheet dialog with one row for each string passed to newInstance; tapping a row
 * reports its position to a Listener and closes the sheet. The list travels in the fragment's
 * arguments Bundle, so it is still there when the fragment is recreated, and onViewCreated reads
 * it back into ItemAdapter. The Listener is the parent fragment when one exists, otherwise the
 * host context; it is set in onAttach and cleared in onDetach.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

import java.util.ArrayList;

/**
 * default TransparentBottomSheetStyle
 */
public class ItemListDialogFragment extends BottomSheetDialogFragment {

    /**
     * The key stores the whole string list, not a count.
     */
    private static final String ARG_ITEM_COUNT = "item_count";

    private Listener mListener;

    public static ItemListDialogFragment newInstance(ArrayList<String> list) {

        final ItemListDialogFragment fragment = new ItemListDialogFragment();
        final Bundle args = new Bundle();
        args.putStringArrayList(ARG_ITEM_COUNT, list);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No frame is drawn, and the sheet takes the TransparentBottomSheetStyle theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TransparentBottomSheetStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout's root must be a RecyclerView, because onViewCreated casts the whole view to
        // one.
        return inflater.inflate(R.layout.fragment_item_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        final RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ItemAdapter(getArguments().getStringArrayList(ARG_ITEM_COUNT)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Fragment parent = getParentFragment();
        if (parent != null) {
            // The chosen host must implement Listener, or this cast throws ClassCastException.
            mListener = (Listener) parent;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface Listener {

        /**
         * position is the adapter index of the tapped row, which matches the index in the list
         * given to newInstance.
         */
        void onItemClicked(int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        final RelativeLayout rl_bless;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {

            super(inflater.inflate(R.layout.fragment_item_list_dialog_item, parent, false));
            text = (TextView) itemView.findViewById(R.id.tv_category_name);

            rl_bless = (RelativeLayout) itemView.findViewById(R.id.rl_bless);
            rl_bless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap after onDetach finds no listener and does nothing, not even dismiss.
                    if (mListener != null) {
                        mListener.onItemClicked(getAdapterPosition());
                        // The sheet closes only after the listener has been told.
                        dismiss();
                    }
                }
            });
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final ArrayList<String> list;

        ItemAdapter(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.text.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            // A missing list yields zero rows instead of a NullPointerException.
            return list != null ? list.size() : 0;
        }
    }
}
