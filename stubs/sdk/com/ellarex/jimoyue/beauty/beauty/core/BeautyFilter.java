// Stand-in for the beauty library's GL beauty filter (a shader that smooths and brightens camera frames). There are no
// camera frames here: the filter lightens the recorder's plain preview colour by the beauty level.
package com.ellarex.jimoyue.beauty.beauty.core;

public class BeautyFilter {

    /** channel and level from 0 to 1; level 1 takes the channel halfway to white. */
    public float apply(float channel, float level) {
        return channel + (1f - channel) * level / 2f;
    }
}
