/*
 * Welvaren.facebookShareAndLike passes this unchanged to FBShareAndLike.
 */
package com.welvaren.facebook;

/**
 * 分享内容：图片地址和链接。
 */
public class FBShareDoc {
    public String imageUrl;
    public String link;
}
