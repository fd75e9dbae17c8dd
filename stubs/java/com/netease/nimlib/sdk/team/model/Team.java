// Stand-in for the NetEase IM SDK's team (group) type; with no IM server no team is ever known.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();
}
