// Stand-in for the NetEase IM SDK's chat-room information.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {
}
