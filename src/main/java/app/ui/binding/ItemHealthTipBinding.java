/*
 * Gives typed access to the thumbnail and the two text views of the item_health_tip layout, whose
 * root is a LinearLayout. Inflation and external binding both go through bind, which requires all
 * three ids and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Binding for {@code item_health_tip.xml}.
 */
public final class ItemHealthTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final TextView tvTitle;

    private ItemHealthTipBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView ivThumb,
                                 @NonNull TextView tvDateTime,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivThumb = ivThumb;
        this.tvDateTime = tvDateTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root keeps default layout params. Passing a parent to the
     * three-argument form instead lets the inflater build layout params for the root from that
     * parent.
     */
    @NonNull
    public static ItemHealthTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHealthTipBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated detached and added separately, because inflating with attach set to true would
        // return the parent, and bind would then cast the parent to LinearLayout.
        View root = inflater.inflate(R.layout.item_health_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHealthTipBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block so its id can be reported.
        root: {
            // Lookups run top to bottom and stop at the first null, so with iv_thumb and tv_title
            // both absent, only iv_thumb is reported.
            id = R.id.iv_thumb;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) break root;

            id = R.id.tv_date_time;
            TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) break root;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break root;

            // The root cast to LinearLayout happens only after all three children are found.
            return new ItemHealthTipBinding((LinearLayout) rootView,
                    ivThumb, tvDateTime, tvTitle);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
