/*
 * Connects RAReadingMixActivity's fields to views in its layout by resource ID. Every view is
 * looked up with a required lookup, so a missing or wrongly typed view fails with an exception at
 * bind time. The three buttons send their clicks to the activity's onViewClicked through
 * debouncing listeners. unbind clears the fields and detaches those listeners.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RAReadingMixActivity_ViewBinding implements Unbinder {
    private RAReadingMixActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners.
     */
    private View btnPlayerView;
    private View btnMixView;
    private View btnPlayer1View;

    /**
     * Uses the window's decor view as the lookup root, so it must be called after setContentView,
     * as onCreate does.
     */
    public RAReadingMixActivity_ViewBinding(RAReadingMixActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RAReadingMixActivity_ViewBinding(final RAReadingMixActivity target, View source) {
        this.target = target;

        View view;
        // The message text names the field and method and appears in the exception thrown if the
        // view is absent.
        view = Utils.findRequiredView(source, R.id.btn_player, "field 'btnPlayer' and method 'onViewClicked'");
        target.btnPlayer = Utils.castView(view, R.id.btn_player, "field 'btnPlayer'", Button.class);
        btnPlayerView = view;
        // DebouncingOnClickListener drops a click that arrives right after another handled click,
        // so a fast double tap on play or mix reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.seekBarVoice = Utils.findRequiredViewAsType(source, R.id.seekBar_voice, "field 'seekBarVoice'", SeekBar.class);
        target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'seekBarVolume'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_mix, "field 'btnMix' and method 'onViewClicked'");
        target.btnMix = Utils.castView(view, R.id.btn_mix, "field 'btnMix'", Button.class);
        btnMixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_player1, "field 'btnPlayer1' and method 'onViewClicked'");
        target.btnPlayer1 = Utils.castView(view, R.id.btn_player1, "field 'btnPlayer1'", Button.class);
        btnPlayer1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RAReadingMixActivity target = this.target;
        // Nulling target makes a second call to unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPlayer = null;
        target.tvStartTime = null;
        target.seekBar = null;
        target.tvDuration = null;
        target.seekBarVoice = null;
        target.seekBarVolume = null;
        target.btnMix = null;
        target.btnPlayer1 = null;

        // Removing the listeners stops a late click from calling into an activity whose fields are
        // now null.
        btnPlayerView.setOnClickListener(null);
        btnPlayerView = null;
        btnMixView.setOnClickListener(null);
        btnMixView = null;
        btnPlayer1View.setOnClickListener(null);
        btnPlayer1View = null;
    }
}
