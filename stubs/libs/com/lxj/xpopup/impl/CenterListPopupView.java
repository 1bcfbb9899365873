// Stand-in for XPopup (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A title over a list of texts; a tap on an item reports its position and text, then closes the popup. */
public class CenterListPopupView extends CenterPopupView {
    CharSequence title;
    String[] data;
    OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context) {
        super(context);
    }

    public CenterListPopupView setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout box = ConfirmPopupView.card(getContext());
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = ConfirmPopupView.text(box, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
        }
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items);
        box.addView(scroll);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = ConfirmPopupView.text(items, 16);
            item.setPadding(0, ConfirmPopupView.dp(getContext(), 12), 0, ConfirmPopupView.dp(getContext(), 12));
            item.setGravity(Gravity.CENTER);
            item.setText(data[i]);
            item.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(position, data[position]);
                dismiss();
            });
        }
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
