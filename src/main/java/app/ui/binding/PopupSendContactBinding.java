/*
 * Binds the popup_send_contact layout: a ConstraintLayout root with a close ImageView, a
 * RecyclerView and two TextViews. inflate produces the root and passes it to bind, which requires
 * all four children and throws a NullPointerException naming the first ID it cannot find. The
 * constructor is private and is called only from bind, so every instance has all fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Auto-ViewBinding class for the popup_send_contact layout.
 */
public final class PopupSendContactBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvDetection;

    @NonNull
    public final TextView tvAddDetection;

    @NonNull
    public final TextView tvTitle;

    private PopupSendContactBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose,
            @NonNull RecyclerView rvDetection,
            @NonNull TextView tvAddDetection,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvDetection = rvDetection;
        this.tvAddDetection = tvAddDetection;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupSendContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSendContactBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot false keeps the return value as the inflated ConstraintLayout rather than
        // parent. An attachToParent of true then adds the root manually and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.popup_send_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupSendContactBinding bind(@NonNull View view) {
        int id;
        // id is reassigned before each lookup, so the exception message always refers to the view
        // just searched for.
        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(view, id);
        if (ivClose == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rv_detection;
        RecyclerView rvDetection = ViewBindings.findChildViewById(view, id);
        if (rvDetection == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_add_detection;
        TextView tvAddDetection = ViewBindings.findChildViewById(view, id);
        if (tvAddDetection == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // view is cast to ConstraintLayout only after all four children were found, so a wrong
        // root type surfaces as a ClassCastException rather than a missing-view error.
        return new PopupSendContactBinding(
                (ConstraintLayout) view,
                ivClose,
                rvDetection,
                tvAddDetection,
                tvTitle
        );
    }
}
