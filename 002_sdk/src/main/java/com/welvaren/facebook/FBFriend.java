/*
 * Mutable holder with public fields; Welvaren treats a friend as a player of the game exactly when
 * userId is non-null, whatever userName holds.
 */
package com.welvaren.facebook;

/**
 * FB 好友；玩游戏的好友带有游戏账号（userId、userName）。
 */
public class FBFriend {
    public String id;
    public String fbName;
    public String imageURL;
    public String userId;
    public String userName;

    public FBFriend(String id, String fbName, String imageURL, String userId, String userName) {
        this.id = id;
        this.fbName = fbName;
        this.imageURL = imageURL;
        this.userId = userId;
        this.userName = userName;
    }
}
