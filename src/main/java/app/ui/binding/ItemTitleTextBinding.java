/*
 * Binds the item_title_text layout, a RelativeLayout root with a play ImageView and two TextViews,
 * to final fields. inflate hands the inflated root to bind. bind looks up iv_play, tv_content and
 * tv_title in that order and throws on the first missing one, so a returned binding has no null
 * view.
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
 * Auto-ViewBinding class for the item_title_text layout.
 */
public final class ItemTitleTextBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ItemTitleTextBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivPlay,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the row's root gets no layout params from a container at inflation
        // time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitleTextBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The returned view is the layout's RelativeLayout root, not parent, because attachToRoot
        // is false. Attaching, if requested, happens on the next lines and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_title_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTitleTextBinding bind(@NonNull View view) {
        int id;
        id = R.id.iv_play;
        ImageView ivPlay = ViewBindings.findChildViewById(view, id);
        if (ivPlay == null) {
            // getResourceName turns the numeric ID back into its package:id/name form for the
            // message.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Throws ClassCastException if view is not a RelativeLayout, a check made only after the
        // three children were found.
        return new ItemTitleTextBinding(
                (RelativeLayout) view,
                ivPlay,
                tvContent,
                tvTitle
        );
    }
}
