// Stand-in for the io.rong IM SDK: told the total unread count whenever it may have changed.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
