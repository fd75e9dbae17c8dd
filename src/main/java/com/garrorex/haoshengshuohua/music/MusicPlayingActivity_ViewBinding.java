/*
 * Connects MusicPlayingActivity to its layout. Each annotated field gets the view with the
 * matching id, and each of the six clickable image views gets a debouncing listener that forwards
 * to onViewClicked. The clickable views are also kept here, because unbind must later remove their
 * listeners. unbind may run once: it nulls the activity's fields and this object's view
 * references, and a second call throws.
 */
package com.garrorex.haoshengshuohua.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.widget.AlbumCoverView;
import com.garrorex.haoshengshuohua.music.widget.PlayerSeekBar;

public class MusicPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that the bindings are gone.
   */
  private MusicPlayingActivity target;

  /**
   * These six are held only so that unbind can remove the click listeners set on them.
   */
  private View playingModeView;
  private View playingPreView;
  private View playingPlayView;
  private View playingNextView;
  private View playingPlaylistView;
  private View shareView;

  public MusicPlayingActivity_ViewBinding(MusicPlayingActivity target) {
    // Looks views up from the window's decor view, which holds the whole content layout, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MusicPlayingActivity_ViewBinding(final MusicPlayingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout; castView throws likewise when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.playing_mode, "field 'mPlayingMode' and method 'onViewClicked'");
    target.mPlayingMode = Utils.castView(view, R.id.playing_mode, "field 'mPlayingMode'", ImageView.class);
    playingModeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playing_pre, "field 'mPlayingPre' and method 'onViewClicked'");
    target.mPlayingPre = Utils.castView(view, R.id.playing_pre, "field 'mPlayingPre'", ImageView.class);
    playingPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playing_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.playing_play, "field 'ivPlay'", ImageView.class);
    playingPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playing_next, "field 'mPlayingNext' and method 'onViewClicked'");
    target.mPlayingNext = Utils.castView(view, R.id.playing_next, "field 'mPlayingNext'", ImageView.class);
    playingNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.playing_playlist, "field 'mPlayingPlaylist' and method 'onViewClicked'");
    target.mPlayingPlaylist = Utils.castView(view, R.id.playing_playlist, "field 'mPlayingPlaylist'", ImageView.class);
    playingPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and type-checked in one call and are not kept
    // here.
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'sbProgress'", PlayerSeekBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'tvTotalTime'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.mAlbumCoverView = Utils.findRequiredViewAsType(source, R.id.album_cover_view, "field 'mAlbumCoverView'", AlbumCoverView.class);
    target.ivPlayingBg = Utils.findRequiredViewAsType(source, R.id.albumArt, "field 'ivPlayingBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MusicPlayingActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from pointing at views once the bindings are released.
    target.mPlayingMode = null;
    target.mPlayingPre = null;
    target.ivPlay = null;
    target.mPlayingNext = null;
    target.mPlayingPlaylist = null;
    target.sbProgress = null;
    target.mTvTitle = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.ll_content = null;
    target.mAlbumCoverView = null;
    target.ivPlayingBg = null;
    target.iv_share = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    playingModeView.setOnClickListener(null);
    playingModeView = null;
    playingPreView.setOnClickListener(null);
    playingPreView = null;
    playingPlayView.setOnClickListener(null);
    playingPlayView = null;
    playingNextView.setOnClickListener(null);
    playingNextView = null;
    playingPlaylistView.setOnClickListener(null);
    playingPlaylistView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
