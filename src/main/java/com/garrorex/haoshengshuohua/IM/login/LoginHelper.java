/*
 * Logs in to the NIM AuthService. On success it records the account in IMCache, saves account and
 * token through Preferences, and then notifies the caller. getLoginInfo reads the saved pair back
 * so the SDK can be started with it.
 */
package com.garrorex.haoshengshuohua.IM.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.IM.IMCache;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信登录：成功后保存账号和 token，再回调
 */
public class LoginHelper {

    public void loginIM(final Context context, final String account, final String token, final IMLoginCallback callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                // Cache and storage are written before callback.onSuccess(), so the callback can
                // already read IMCache.getAccount().
                IMCache.setAccount(account);
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(token);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception only show a toast; the callback has no failure method and
                // is not called.
                Toast.makeText(context, "聊天账号登录失败：" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(context, "聊天账号登录出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 本地保存的账号（自动登录用），没有时为 null
     */
    public static LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Either value missing or empty yields null, which MyApplication passes to NIMClient.init
        // as "no saved login".
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        // Side effect: IMCache gets the stored account even before any login succeeds.
        IMCache.setAccount(account);
        return new LoginInfo(account, token);
    }

    public interface IMLoginCallback {
        void onSuccess();
    }
}
