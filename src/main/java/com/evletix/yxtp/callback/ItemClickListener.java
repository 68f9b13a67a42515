/*
 * Listener told the index and CardItem of each added or deleted card.
 */
package com.evletix.yxtp.callback;

import com.evletix.yxtp.net.CardItem;

public interface ItemClickListener {
    void onItemAdd(int index, CardItem cardItem);

    void onItemDelete(int index, CardItem cardItem);
}
