/*
 * Binds the item_upgrade_text layout: a RelativeLayout root, a dot ImageView and a content
 * TextView. inflate passes the inflated root to bind, which requires both children and throws
 * naming the first one absent. Once built, the binding's fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Auto-ViewBinding class for the item_upgrade_text layout.
 */
public final class ItemUpgradeTextBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDot;

    @NonNull
    public final TextView tvContent;

    private ItemUpgradeTextBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivDot,
            @NonNull TextView tvContent
    ) {
        this.rootView = rootView;
        this.ivDot = ivDot;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUpgradeTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent. The caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUpgradeTextBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so bind receives the item's root. The parent, when given, only
        // determines its layout params, and an attachToParent of true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_upgrade_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUpgradeTextBinding bind(@NonNull View view) {
        int id;
        id = R.id.iv_dot;
        // If iv_dot is missing, tv_content is never looked up, and the exception names iv_dot
        // alone.
        ImageView ivDot = ViewBindings.findChildViewById(view, id);
        if (ivDot == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // view must be the RelativeLayout root of this layout, otherwise the cast throws
        // ClassCastException.
        return new ItemUpgradeTextBinding(
                (RelativeLayout) view,
                ivDot,
                tvContent
        );
    }
}
