/* Stand-in for Android-PickerView's item text (see com.bigkoo.pickerview.OptionsPickerView). */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
