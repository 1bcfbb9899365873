// Stand-in for XPopup (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A popup is this full-screen view (the shadow) holding its content, shown in a translucent platform Dialog.
 * The content is put in on the first show, then onCreate runs once.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_BG_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;
    private Lifecycle lifecycle;
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) dismiss();
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The content layout; 0 when the popup builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }

    /** Where the content sits in the popup (centre or bottom). */
    abstract void placeContent(LayoutParams params);

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Runs when the popup has closed, however it was closed. */
    protected void doAfterDismiss() {
        if (lifecycle != null) lifecycle.removeObserver(lifecycleObserver);
        onDismiss();
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> doAfterDismiss());
        }
        if (!created) {
            initPopupContent();
            placeContent((LayoutParams) getChildAt(0).getLayoutParams());
            created = true;
            onCreate();
        }
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_BG_COLOR : 0);
        lifecycle = popupInfo.hostLifecycle != null ? popupInfo.hostLifecycle
                : getContext() instanceof LifecycleOwner ? ((LifecycleOwner) getContext()).getLifecycle() : null;
        if (lifecycle != null) lifecycle.addObserver(lifecycleObserver);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** A tap on the shadow, outside the content, closes the popup when dismissOnTouchOutside is on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect content = new Rect();
            getChildAt(0).getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }
}
