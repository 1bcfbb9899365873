// Stand-in for Android-PickerView (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
