// Plain stand-in for the NetEase UIKit entry (NimUIKit): there is no IM server, so a chat session
// cannot open; it says so in a toast.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public class NimUIKit {
    private static final TeamProvider TEAM_PROVIDER = new TeamProvider();

    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, "聊天服务连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    public static void startTeamSession(Context context, String teamId) {
        Toast.makeText(context, "聊天服务连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    public static TeamProvider getTeamProvider() {
        return TEAM_PROVIDER;
    }

    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
    }

    public static void exitedChatRoom(String roomId) {
    }
}
