/*
 * Looks up ModifyPwdActivity's two password fields and assigns them. unbind clears them once and
 * throws on a second call.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

/**
 * 修改密码 绑定
 */
public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // The root is the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        this.target = target;

        // Both fields are required: a missing id or a view of another type throws.
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'mEtNewPwd'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPwd = null;
        target.mEtNewPwd = null;
    }
}
