/*
 * Wires the join-request screen to its layout. The constructor looks up the five input fields and
 * the submit button under a root view and stores them in the activity's fields. Clicks on the
 * button reach addAction through a debouncing listener. unbind clears every reference and can run
 * only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenAddSchoolActivity_ViewBinding implements Unbinder {
  private StudyGardenAddSchoolActivity target;

  private View view7f090072;

  public StudyGardenAddSchoolActivity_ViewBinding(StudyGardenAddSchoolActivity target) {
    // The window's decor view contains the whole content layout, so every id the activity uses can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenAddSchoolActivity_ViewBinding(final StudyGardenAddSchoolActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.mETSchoolName = Utils.findRequiredViewAsType(source, R.id.add_school_sname, "field 'mETSchoolName'", EditText.class);
    target.mETAddress = Utils.findRequiredViewAsType(source, R.id.add_school_address, "field 'mETAddress'", EditText.class);
    target.mETUsername = Utils.findRequiredViewAsType(source, R.id.add_school_username, "field 'mETUsername'", EditText.class);
    target.mETZhiWei = Utils.findRequiredViewAsType(source, R.id.add_school_zhiwei, "field 'mETZhiWei'", EditText.class);
    target.mETTel = Utils.findRequiredViewAsType(source, R.id.add_school_tel, "field 'mETTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_school_action, "method 'addAction'");
    view7f090072 = view;
    // The debouncing listener ignores rapid repeat taps, which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAction();
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenAddSchoolActivity target = this.target;
    // target is cleared first, so a second unbind call fails fast instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETSchoolName = null;
    target.mETAddress = null;
    target.mETUsername = null;
    target.mETZhiWei = null;
    target.mETTel = null;

    // Removing the listener means the button no longer holds a reference to the activity.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
  }
}
