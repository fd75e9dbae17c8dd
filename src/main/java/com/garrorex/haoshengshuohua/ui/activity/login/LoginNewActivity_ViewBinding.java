/*
 * Connects LoginNewActivity to the views of its window. The constructor looks up each required
 * view by resource id and stores it in the matching activity field. Nine clickable views get a
 * debouncing listener, and every one of them forwards its clicks to the same
 * target.onViewClicked(View), which has to tell the views apart by id. Those nine views are also
 * kept in this object's own fields so that unbind can later detach their listeners. unbind clears
 * the activity's view fields and the listeners, and it can run only once per binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null and then uses that null as its "already
   * cleared" marker.
   */
  private LoginNewActivity target;

  /**
   * Holds the unlogin text view so unbind can remove its click listener. Each view field below
   * does the same for its own clickable view.
   */
  private View view1972;

  private View view1973;

  private View view1977;

  private View view1988;

  private View view1982;

  private View view1986;

  private View view1987;

  private View view1975;

  private View view1974;

  /**
   * Looks up the views under the activity's decor view, so every id must exist somewhere in the
   * activity's window hierarchy.
   */
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or the view has the
   * wrong type. The description string names the field and method in that error.
   */
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.login_title_back_layout, "field 'backLayout'", LinearLayout.class);
    // The view is found once and used both as the field value and as the click source, so castView
    // only checks the type of the view already found.
    view = Utils.findRequiredView(source, R.id.tv_unLogin, "field 'mTvUnLogin' and method 'onViewClicked'");
    target.mTvUnLogin = Utils.castView(view, R.id.tv_unLogin, "field 'mTvUnLogin'", TextView.class);
    view1972 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mRlCode1 = Utils.findRequiredViewAsType(source, R.id.rl_code1, "field 'mRlCode1'", RelativeLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    view1973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCode2 = Utils.findRequiredViewAsType(source, R.id.rl_code2, "field 'mRlCode2'", RelativeLayout.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mRlPwd1 = Utils.findRequiredViewAsType(source, R.id.rl_pwd1, "field 'mRlPwd1'", RelativeLayout.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    view1977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlPwd2 = Utils.findRequiredViewAsType(source, R.id.rl_pwd2, "field 'mRlPwd2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'mIvLogin' and method 'onViewClicked'");
    target.mIvLogin = Utils.castView(view, R.id.iv_login, "field 'mIvLogin'", ImageView.class);
    view1988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'mTvState' and method 'onViewClicked'");
    target.mTvState = Utils.castView(view, R.id.tv_state, "field 'mTvState'", TextView.class);
    view1982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
    target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
    target.mTvTipTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_title2, "field 'mTvTipTitle2'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // The agreement, privacy policy, wx and wb views are only click sources and no activity field
    // receives them. The stored view field is the only reference that unbind has to them.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view1986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyPolicy, "method 'onViewClicked'");
    view1987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
    view1975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wb, "method 'onViewClicked'");
    view1974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding by clearing the activity's view fields and removing every click listener
   * the constructor installed.
   */
  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second call fails at once instead of writing to an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a call that fails partway leaves the guard
    // above seeing the binding as released.
    this.target = null;

    // After this, code in the activity must not read these view fields. They are null until
    // something binds them again.
    target.backLayout = null;
    target.mTvUnLogin = null;
    target.mEtPhone = null;
    target.mRlCode1 = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mRlCode2 = null;
    target.mEtAccount = null;
    target.mRlPwd1 = null;
    target.mEtPassword = null;
    target.mIvShowPwd = null;
    target.mRlPwd2 = null;
    target.mIvLogin = null;
    target.mTvState = null;
    target.mLlCode = null;
    target.mTvTipTitle = null;
    target.mTvTipTitle2 = null;
    target.checkBox = null;

    // Every stored view is non-null here, because the constructor either set all nine or threw.
    // Removing the listeners drops the views' references back to the activity.
    view1972.setOnClickListener(null);
    view1972 = null;
    view1973.setOnClickListener(null);
    view1973 = null;
    view1977.setOnClickListener(null);
    view1977 = null;
    view1988.setOnClickListener(null);
    view1988 = null;
    view1982.setOnClickListener(null);
    view1982 = null;
    view1986.setOnClickListener(null);
    view1986 = null;
    view1987.setOnClickListener(null);
    view1987 = null;
    view1975.setOnClickListener(null);
    view1975 = null;
    view1974.setOnClickListener(null);
    view1974 = null;
  }
}
