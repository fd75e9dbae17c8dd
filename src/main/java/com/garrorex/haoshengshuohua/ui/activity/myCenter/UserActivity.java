/*
 * Hosts the personal center. It inflates a container layout and loads a new UserFragment as root
 * into R.id.content only if one is not already attached, as after recreation. The status bar uses
 * a default ImmersionBar setup.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.UserFragment;

/**
 * 个人中心
 */
public class UserActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user);
    if (findFragment(UserFragment.class) == null) {
      loadRootFragment(R.id.content, UserFragment.newInstance());
    }
  }

  @Override
  public void setImmersionBar() {
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.init();
  }
}
