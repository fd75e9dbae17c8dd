// Plain stand-in for the NetEase IM SDK's AuthService: no IM server, so login fails (onFailed 408).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.UnreachableFuture;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return new UnreachableFuture<>();
    }

    public void logout() {
    }
}
