/*
 * Decides whether the current user may act on another user when access can be limited to friends.
 * Access is refused only if the restriction applies, the user's own StaffInfo is not executive,
 * and the other user is not a friend. The second overload takes the friend status from the caller
 * instead of looking it up in FriendTask.
 */
package cn.rongcloud.rce.lib.utils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class IAM {

    public static boolean granted(String id, boolean restrictedToFriends) {
        StaffInfo mStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        // Because of short-circuit evaluation, the user's own staff info is read only when
        // restrictedToFriends is true.
        if (restrictedToFriends && !mStaffInfo.isExecutive()) {
            boolean isFriend = FriendTask.getInstance().isFriend(id);
            if (isFriend) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean granted(boolean restrictedToFriends, boolean isFriend) {
        StaffInfo mStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (restrictedToFriends && !mStaffInfo.isExecutive() && !isFriend) {
            return false;
        }
        return true;
    }
}
