/*
 * Maps a string resource id to a Share target. Both 0 and any unmatched id yield null, so callers
 * must check the result before calling setInfo or jump.
 */
package com.evletix.share.module;

import com.evletix.share.R;

public class ShareFactory {

    public static Share getShare(int type) {
        if (type == 0) {
            return null;
        } else {
            if (type == R.string.share_im) {
                return new ImShare();
            } else if (type == R.string.share_yundoc) {
                return new YundocShare();
            } else if (type == R.string.share_collection) {
                return new CollectionShare();
            }
        }
        return null;
    }
}
