// Plain stand-in for the NetEase IM SDK's MixPushService: no push config is stored on a server.
package com.netease.nimlib.sdk.mixpush;

public class MixPushService {
    public boolean isPushNoDisturbConfigExist() {
        return false;
    }

    public void setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
    }
}
