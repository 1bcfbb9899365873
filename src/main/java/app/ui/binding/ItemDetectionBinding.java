/*
 * Binds one item_detection row: a ConstraintLayout root with three ImageViews, a LinearLayout and
 * five TextViews. inflate produces the root and passes it to bind, which checks the nine children
 * inside a labelled block. Any missing child breaks out of the block with id still holding that
 * child's resource ID, and the single throw after the block reports it. The root is stored twice,
 * as rootView for getRoot and as the public container field, so both refer to the same
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Auto-ViewBinding class for the item_detection layout.
 */
public final class ItemDetectionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a separate child: bind assigns the root view here, so changes made through container
     * also affect what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ImageView ivWarn;

    @NonNull
    public final LinearLayout llAdd;

    @NonNull
    public final TextView tvInterval;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvValue;

    private ItemDetectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull ImageView ivIcon,
            @NonNull ImageView ivStatus,
            @NonNull ImageView ivWarn,
            @NonNull LinearLayout llAdd,
            @NonNull TextView tvInterval,
            @NonNull TextView tvStatus,
            @NonNull TextView tvTitle,
            @NonNull TextView tvUnit,
            @NonNull TextView tvValue
    ) {
        this.rootView = rootView;
        this.container = container;
        this.ivIcon = ivIcon;
        this.ivStatus = ivStatus;
        this.ivWarn = ivWarn;
        this.llAdd = llAdd;
        this.tvInterval = tvInterval;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetectionBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item's root rather than parent, and
        // parent only supplies layout params. An attachToParent of true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_detection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetectionBinding bind(@NonNull View view) {
        int id;
        // Each successful lookup falls through to the next one. A null result jumps past the
        // return straight to the throw below, so the locals declared here are used only when all
        // nine were found.
        missingId: {
            // The root view itself serves as the container
            ConstraintLayout container = (ConstraintLayout) view;

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(view, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.iv_warn;
            ImageView ivWarn = ViewBindings.findChildViewById(view, id);
            if (ivWarn == null) {
                break missingId;
            }

            id = R.id.ll_add;
            LinearLayout llAdd = ViewBindings.findChildViewById(view, id);
            if (llAdd == null) {
                break missingId;
            }

            id = R.id.tv_interval;
            TextView tvInterval = ViewBindings.findChildViewById(view, id);
            if (tvInterval == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(view, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(view, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(view, id);
            if (tvValue == null) {
                break missingId;
            }

            // Argument order follows the constructor's parameters. Several share a type, so
            // swapping two TextView arguments would still compile but bind the wrong views.
            return new ItemDetectionBinding(container, container, ivIcon, ivStatus,
                    ivWarn, llAdd, tvInterval, tvStatus, tvTitle, tvUnit, tvValue);
        }
        // Reachable only through a break. id is the first missing child in the order above: if
        // iv_status is absent, the message ends in id/iv_status even when later views are also
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
