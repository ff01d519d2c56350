/*
 * Welvaren.inviteFBfriends calls exactly one of these, following Facebook.invite's result.
 */
package com.welvaren.facebook;

public interface FBInviteFriendsCallback {
    void onSuccess();

    void onFail();
}
