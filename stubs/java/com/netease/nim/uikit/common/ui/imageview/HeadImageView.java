// Plain stand-in for the NetEase UIKit's avatar view: a round image view; with no IM server there is no
// avatar to load, so a buddy shows a plain grey disc and a team keeps the image already set.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.team.model.Team;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeadImageView extends CircleImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadBuddyAvatar(String account) {
        setImageDrawable(new ColorDrawable(0xFFCCCCCC));
    }

    public void loadTeamIconByTeam(Team team) {
    }
}
