package com.pingan.pfmcdemo.meeting;

/**
 * Callback for a row's actions in a list.
 */
public interface ItemClickListener {
    /**
     * notify the item's transfer action is clicked
     */
    void itemTransferClick (String userId);

    /**
     * notify the item's mute action is clicked
     */
    void itemMuteClick ();

}
