/*
 * Unrelated static helpers: a null-or-empty collection test, reading clipboard text, and
 * assembling a frame animation.
 */
package com.ellarex.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collection;
import java.util.List;

public class DrawableHelper {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 剪贴板中第一条内容的文字，剪贴板为空时返回 null
     */
    public static String getClipText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns URI or intent items into text, so non-text clips still yield a
        // string.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    /**
     * 逐帧动画，每帧 frameDuration 毫秒，repeat 为 true 时循环播放
     */
    public static AnimationDrawable createAnimation(List<Drawable> frames, boolean repeat, int frameDuration) {
        AnimationDrawable animation = new AnimationDrawable();
        // Frames play in list order, each for frameDuration ms; an empty list gives an animation
        // with no frames.
        for (Drawable frame : frames) {
            animation.addFrame(frame, frameDuration);
        }
        animation.setOneShot(!repeat);
        return animation;
    }
}
