// Stand-in for the io.rong IM SDK's contact card module: the app's user info for a card.
package io.rong.contactcard;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public interface IContactCardInfoProvider {
    void getContactAppointedInfoProvider(String targetId, String targetName, String targetUrl, IContactCardInfoCallback callback);

    void getContactAllInfoProvider(IContactCardInfoCallback callback);

    interface IContactCardInfoCallback {
        void getContactCardInfoCallback(List<? extends UserInfo> list);
    }
}
