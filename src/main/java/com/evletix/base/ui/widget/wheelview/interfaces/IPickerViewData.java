/*
 * Supplies the text a picker wheel shows for one data item.
 */
package com.evletix.base.ui.widget.wheelview.interfaces;

public interface IPickerViewData {

    String getPickerViewText();

}
