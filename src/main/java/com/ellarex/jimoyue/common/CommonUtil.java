/*
 * Returns the default avatar and image resources from ImageOptions, and URL-decodes server text as
 * UTF-8.
 */
package com.ellarex.jimoyue.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 聊天里用的默认图和服务端文字解码
 */
public class CommonUtil {

    public static int getDefaultAvatarRes() {
        return ImageOptions.getDefaultAvatar();
    }

    public static int getDefaultImageRes() {
        return ImageOptions.getDefaultImage();
    }

    /**
     * 服务端推来的文字是 UTF-8 的 URL 编码
     */
    public static String decodeText(String text) {
        try {
            // URLDecoder also turns '+' into a space, so "a+b" decodes to "a b".
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }
}
