/*
 * Callbacks for moving a card between positions and dismissing one.
 */
package com.evletix.yxtp.widget.cards;

/* *
 * 用于拖动卡片和删除卡片
 */
public interface CardMoveInterface {
    void onItemMove(int fromPosition,int toPosition);
    void onItemDismiss(int position);
}
