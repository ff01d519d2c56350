/*
 * Receives only friends with a non-null userId; no such friend means ongetListNull.
 */
package com.welvaren.facebook;

import java.util.ArrayList;

public interface FBLeaderBoardsFriendsCallback {
    void ongetListSuccess(ArrayList aryList);

    void ongetListNull();

    void ongetListError();
}
