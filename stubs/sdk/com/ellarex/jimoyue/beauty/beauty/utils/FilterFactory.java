// Stand-in for the beauty library's filter factory. Type 1 is the beauty filter, the only one this stand-in has;
// other types give no filter.
package com.ellarex.jimoyue.beauty.beauty.utils;

import android.content.Context;

import com.ellarex.jimoyue.beauty.beauty.core.BeautyFilter;

public class FilterFactory {
    public static final int TYPE_BEAUTY = 1;

    public static BeautyFilter createFilter(int type, Context context) {
        return type == TYPE_BEAUTY ? new BeautyFilter() : null;
    }
}
