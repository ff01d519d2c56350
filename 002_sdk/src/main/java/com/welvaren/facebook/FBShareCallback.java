/*
 * Welvaren.facebookShareAndLike hands this unchanged to FBShareAndLike's share-and-like dialog.
 */
package com.welvaren.facebook;

public interface FBShareCallback {
    void onShareSuccess();

    void onShareFail();
}
