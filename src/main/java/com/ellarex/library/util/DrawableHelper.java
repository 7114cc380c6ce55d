package com.ellarex.library.util;

import java.util.Collection;

public class DrawableHelper {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
