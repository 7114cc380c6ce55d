/*
 * Returns the tags from ImageOptions.getTags, turned into a list by StringUtil.toList.
 */
package com.ellarex.jimoyue.data.tags;

import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.common.StringUtil;

import java.util.List;

public class TagListProvider {

    public static List<String> getTags() {
        return StringUtil.toList(ImageOptions.getTags());
    }
}
