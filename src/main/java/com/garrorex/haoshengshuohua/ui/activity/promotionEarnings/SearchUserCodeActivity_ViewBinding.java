/*
 * Looks up the activity's annotated views by resource id and assigns them to its fields, and
 * unbind releases them again. The constructor requires every view to exist and casts it to the
 * field type. For the three buttons it also keeps the view and routes clicks through a debouncing
 * listener to onViewClicked. unbind nulls every field, detaches those listeners, and may run only
 * once.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which marks the bindings as cleared.
   */
  private SearchUserCodeActivity target;

  /**
   * Buttons kept only so that unbind can detach their click listeners.
   */
  private View btnSendVipView;
  private View btnChatView;
  private View btnBindView;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found.
   */
  public SearchUserCodeActivity_ViewBinding(SearchUserCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchUserCodeActivity_ViewBinding(final SearchUserCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    // findRequiredView fails with this description if the id is missing from the layout, and
    // castView does the same on a type mismatch.
    view = Utils.findRequiredView(source, R.id.btn_sendVip, "field 'mBtnSendVip' and method 'onViewClicked'");
    target.mBtnSendVip = Utils.castView(view, R.id.btn_sendVip, "field 'mBtnSendVip'", Button.class);
    btnSendVipView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so one tap
    // sends one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'mLayoutUserInfo'", RelativeLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat' and method 'onViewClicked'");
    target.mBtnChat = Utils.castView(view, R.id.btn_chat, "field 'mBtnChat'", Button.class);
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvStateBind = Utils.findRequiredViewAsType(source, R.id.tv_state_bind, "field 'mTvStateBind'", TextView.class);
    target.mTvStateSend = Utils.findRequiredViewAsType(source, R.id.tv_state_send, "field 'mTvStateSend'", TextView.class);
    target.mTvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_userCode, "field 'mTvUserCode'", TextView.class);
    target.mTvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_userIdentity, "field 'mTvUserIdentity'", TextView.class);
    target.mLayoutChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'mLayoutChat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchUserCodeActivity target = this.target;
    // A second call throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvHead = null;
    target.mTvNickname = null;
    target.mBtnSendVip = null;
    target.mLayoutUserInfo = null;
    target.mTvEmpty = null;
    target.mIvTag = null;
    target.mBtnChat = null;
    target.mBtnBind = null;
    target.mTvStateBind = null;
    target.mTvStateSend = null;
    target.mTvUserCode = null;
    target.mTvUserIdentity = null;
    target.mLayoutChat = null;

    btnSendVipView.setOnClickListener(null);
    btnSendVipView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
