// Plain stand-in for the NetEase IM SDK's MsgService: no IM server, so notifications go nowhere and
// there are no recent contacts to delete.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class MsgService {
    public void sendCustomNotification(CustomNotification notification) {
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
    }
}
