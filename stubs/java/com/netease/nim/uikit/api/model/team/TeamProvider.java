// Plain stand-in for the NetEase UIKit's team provider: with no IM server no team is known.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

public class TeamProvider {
    public Team getTeamById(String teamId) {
        return null;
    }
}
