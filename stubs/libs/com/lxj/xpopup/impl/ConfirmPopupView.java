// Stand-in for XPopup (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Title, content, cancel and confirm. With a bound layout its views are found by the ids tv_title, tv_content,
 * tv_cancel and tv_confirm (the library's contract); without one they are built in code.
 */
public class ConfirmPopupView extends CenterPopupView {
    final int bindLayoutId;
    CharSequence title;
    CharSequence content;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    TextView tv_title;
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_confirm;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void initPopupContent() {
        if (bindLayoutId != 0) {
            super.initPopupContent();
            tv_title = findViewById(id("tv_title"));
            tv_content = findViewById(id("tv_content"));
            tv_cancel = findViewById(id("tv_cancel"));
            tv_confirm = findViewById(id("tv_confirm"));
            return;
        }
        LinearLayout box = card(getContext());
        tv_title = text(box, 18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_content = text(box, 15);
        addInput(box);
        LinearLayout buttons = new LinearLayout(getContext());
        box.addView(buttons);
        tv_cancel = text(buttons, 16);
        tv_cancel.setText("取消");
        tv_confirm = text(buttons, 16);
        tv_confirm.setText("确定");
        tv_confirm.setTextColor(0xFF121212);
        for (TextView button : new TextView[]{tv_cancel, tv_confirm}) {
            button.setLayoutParams(new LinearLayout.LayoutParams(0, dp(getContext(), 44), 1));
            button.setGravity(Gravity.CENTER);
        }
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Where the input popup puts its input box in the built layout. */
    void addInput(LinearLayout box) {
    }

    int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_title.setText(title);
        tv_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tv_content.setText(content);
        tv_cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            onConfirmClick();
            dismiss();
        });
    }

    void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A white rounded box, the look of the library's built-in popups. */
    static LinearLayout card(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        box.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 15));
        box.setBackground(bg);
        return box;
    }

    static TextView text(LinearLayout parent, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        view.setPadding(0, 0, 0, dp(parent.getContext(), 12));
        parent.addView(view);
        return view;
    }
}
