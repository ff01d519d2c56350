/*
 * Robolectric test helpers: await polls a condition while running queued main-looper work, and
 * views collects matching views from a layout tree.
 */
package com.welvaren.sdk;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for answers posted to the main looper, and finding views in a built screen. */
public class TestSupport {

    public static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 10 seconds, idling the main looper each time so posted
        // handler work can make the condition true; the final assert fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth-first with each parent before its children, so list order matches layout order;
        // the share tests rely on this to take like at index 0 and share at index 1.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
