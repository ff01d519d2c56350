/*
 * Keeps the application context in a static field so pixel conversion and asset images work from
 * anywhere; init must run first, because both methods read that field.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 界面工具：dp 换算和 assets 中的图片。
 */
public class UiHelper {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 100 dp at density 2.625
        // gives 262.5 + 0.5 = 263.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** assets 中的图片，没有时为 null */
    public static Drawable getDrawable(String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                return new BitmapDrawable(context.getResources(), in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
