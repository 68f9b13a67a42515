// Stand-in for the io.rong IM SDK: taps on the emoji board.
package io.rong.imkit.emoticon;

public interface IEmojiItemClickListener {
    void onEmojiClick(String emoji);

    void onDeleteClick();
}
