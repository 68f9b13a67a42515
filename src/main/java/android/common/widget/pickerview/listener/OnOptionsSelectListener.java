package android.common.widget.pickerview.listener;

import android.view.View;

/**
 * The chosen index of each wheel (0 for a wheel not shown) when the choice is confirmed.
 */
public interface OnOptionsSelectListener {
    /**
     * v is the confirm button that was pressed.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
