/*
 * Welvaren calls ongetListNull for an empty friend list, otherwise ongetListSuccess.
 */
package com.welvaren.facebook;

import java.util.ArrayList;

public interface FBGetFriendsListCallback {
    void ongetListSuccess(ArrayList aryList);

    void ongetListNull();

    void ongetListError();
}
