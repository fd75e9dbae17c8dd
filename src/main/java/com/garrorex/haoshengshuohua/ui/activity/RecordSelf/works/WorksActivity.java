package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works;

import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.SoundFriendCircleActivity;

/**
 * 声友作品（最新/最热/关注）: the older circle's entry, shown by the newer circle screen.
 */
public class WorksActivity extends SoundFriendCircleActivity {
}
