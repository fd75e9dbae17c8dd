// Plain stand-in for the NetEase UIKit's chat-room message list: a plain empty view, since no room
// messages can come without an IM server.
package com.netease.nim.uikit.business.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ChatRoomMessageFragment extends Fragment {
    private String roomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void init(String roomId) {
        this.roomId = roomId;
    }

    public boolean onBackPressed() {
        return false;
    }
}
