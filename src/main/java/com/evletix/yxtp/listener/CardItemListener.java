/*
 * Callback fired with the card item of type T that was tapped.
 */
package com.evletix.yxtp.listener;

public interface CardItemListener<T> {
    void onItemClick(T cardItem);
}
