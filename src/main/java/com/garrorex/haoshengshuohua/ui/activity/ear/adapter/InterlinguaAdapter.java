/*
 * Binds each audio item to a list row that shows its image, title and total length, and lets the
 * user play, stop or share its sound. All rows share one player and the position of the row it
 * last started, so at most one row shows its stop button at a time. Tapping play on another row
 * stops that player and builds a new one bound to the tapped row's views. Sharing hands the item's
 * share fields to the share helper and shows a toast with the outcome.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.ui.activity.ear.bean.InterlinguaBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class InterlinguaAdapter extends BaseQuickAdapter<InterlinguaBean, BaseViewHolder> {

	/**
	 * The single player for the whole list. It is replaced when a different row starts playing and
	 * set to null when the playing row is stopped.
	 */
	public PlayerNoProgressUtil mPlayer;
	/**
	 * Layout position of the row that last started playing; -1 until any row is tapped.
	 */
	private int thisPosition = -1;
	/**
	 * Position read from the tag of the last tapped play or stop button.
	 */
	private int currentPos = 0;

	public InterlinguaAdapter(List<InterlinguaBean> data) {
		super(R.layout.item_interlingua, data);
	}


	@Override
	protected void convert(BaseViewHolder viewHolder, InterlinguaBean item) {
		final int layoutPosition = viewHolder.getLayoutPosition();
		final ImageView iv_photo = viewHolder.getView(R.id.iv_photo);
		final TextView tv_name = viewHolder.getView(R.id.tv_name);
		final TextView tv_start_time = viewHolder.getView(R.id.tv_start_time);
		final TextView tv_total_time = viewHolder.getView(R.id.tv_total_time);
		final LinearLayout iv_playing = viewHolder.getView(R.id.iv_playing);
		final LinearLayout iv_stop = viewHolder.getView(R.id.iv_stop);
		ImageView tv_share = viewHolder.getView(R.id.tv_share);

		ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv_photo);
		tv_name.setText(item.getTitle());
		// sound_duration is parsed with Integer.valueOf and multiplied by 1000 before formatting,
		// e.g. "95" gives 95000. A null, empty or non-numeric value leaves the total time
		// blank.
		try {
			tv_total_time.setText("/" + DateUtil.getMyTime(Integer.valueOf(item.getSound_duration()) * 1000));
		} catch (NumberFormatException e) {
			tv_total_time.setText("");
		}
		// Rows are rebound as they scroll, so the play and stop buttons are reset here from shared
		// state. Only the row at thisPosition, and only while a player exists, shows its stop
		// button.
		boolean playingRow = mPlayer != null && layoutPosition == thisPosition;
		iv_playing.setVisibility(playingRow ? View.GONE : View.VISIBLE);
		iv_stop.setVisibility(playingRow ? View.VISIBLE : View.GONE);
		// The position is captured at bind time so the click handler knows which row was tapped.
		iv_playing.setTag(layoutPosition);
		iv_playing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				playPosition(view);
			}

			private void playPosition(View view) {
				currentPos = (int) view.getTag();
				// A different row was tapped, so the old player is stopped before a new one is
				// bound to this row's play, stop and elapsed-time views.
				if (thisPosition != currentPos) {

					if (mPlayer != null) {
						mPlayer.stop();
						mPlayer = null;
					}
					mPlayer = new PlayerNoProgressUtil(iv_playing, iv_stop,tv_start_time);

					final PlayerNoProgressUtil player = mPlayer;
					thisPosition = currentPos;
					// playUrl runs on a new thread rather than on the click handler's thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							player.playUrl(item.getSound_url());
						}
					}).start();


					iv_playing.setVisibility(View.GONE);
					iv_stop.setVisibility(View.VISIBLE);
				} else {
					iv_playing.setVisibility(View.GONE);
					iv_stop.setVisibility(View.VISIBLE);
					if (mPlayer == null) {
						mPlayer = new PlayerNoProgressUtil(iv_playing, iv_stop,tv_start_time);
					}

					final PlayerNoProgressUtil player = mPlayer;
					new Thread(new Runnable() {
						@Override
						public void run() {
							player.playUrl(item.getSound_url());
						}
					}).start();
					thisPosition = currentPos;
				}

			}


		});
		iv_stop.setTag(layoutPosition);
		iv_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPos = (int) view.getTag();
				// Only the row that last played reacts. thisPosition is kept, so a later play tap
				// on this row takes the same-row branch.
				if (currentPos == thisPosition) {
					iv_playing.setVisibility(View.VISIBLE);
					iv_stop.setVisibility(View.GONE);
					if (mPlayer != null) {
						mPlayer.stop();
						mPlayer = null;
					}
				}

			}
		});

		tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext is cast to Activity for the share call.
				ShareUtils.getInstance().shareMusic((Activity) mContext, item.getSound_url(),
						item.getShare_title(), item.getShare_cons(), item.getShare_img(), item.getShare_url(), new ShareUtils.ShareResult() {
							@Override
							public void success(SHARE_MEDIA share_media) {
								ToastUtils.showShort(mContext, "分享成功");
							}

							@Override
							public void fail(SHARE_MEDIA share_media) {
								ToastUtils.showShort(mContext, "分享失败");
							}

							@Override
							public void cancel(SHARE_MEDIA share_media) {
								ToastUtils.showShort(mContext, "分享取消");
							}
						});
			}
		});

	}
}
