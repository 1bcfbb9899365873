// Stand-in for XPopup (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
