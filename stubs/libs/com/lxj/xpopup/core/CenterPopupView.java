// Stand-in for XPopup (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    /** Centred; content as wide as the screen is kept to 80 % of it. */
    @Override
    void placeContent(LayoutParams params) {
        params.gravity = Gravity.CENTER;
        if (params.width == LayoutParams.MATCH_PARENT) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        }
    }
}
