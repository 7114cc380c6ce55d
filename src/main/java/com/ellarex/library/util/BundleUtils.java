/*
 * Wraps one Parcelable in a new Bundle so a fragment can read it the way an activity reads its
 * intent extra.
 */
package com.ellarex.library.util;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleUtils {

    /**
     * Fragment 参数：与 ActivityNavigator 传给页面的 Parcelable 用同一个 key
     */
    public static Bundle fromParcelable(Parcelable data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ActivityNavigator.KEY_PARCELABLE, data);
        return bundle;
    }
}
