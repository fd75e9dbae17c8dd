package com.garrorex.haoshengshuohua.javaBean;

/** A row of my follow list: the same person fields as a row of the fans list. */
public class FriendCircleFollowBean extends FriendCircleFansBean {
}
