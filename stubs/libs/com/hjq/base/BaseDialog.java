// Stand-in for com.hjq.base (not served by any registry): a small working replacement written for this project; only the members the app calls.
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A platform Dialog without title or frame: the content view is all it shows. */
public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    public BaseDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismiss(this);
        }
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /** Collects the content and options; the app's dialog builders extend it. show() creates the dialog once. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        private final List<OnDismissListener> onDismissListeners = new ArrayList<>();
        private View contentView;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            if (dialog != null) dialog.addOnDismissListener(listener);
            else onDismissListeners.add(listener);
            return (B) this;
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            // the content keeps the size its layout gives it (a view inflated with a parent has its layout params)
            if (contentView.getLayoutParams() != null) dialog.setContentView(contentView, contentView.getLayoutParams());
            else dialog.setContentView(contentView);
            // in this order: setCanceledOnTouchOutside(true) would make the dialog cancelable again
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            for (OnDismissListener listener : onDismissListeners) {
                dialog.addOnDismissListener(listener);
            }
            onDismissListeners.clear();
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public Context getContext() {
            return context;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }
    }
}
