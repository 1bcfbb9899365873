/*
 * Gives typed access to the tips_dialog layout's icon and message views. bind finds both by id
 * under the card root and constructs the binding only when both exist. A missing one ends in a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Binding for {@code tips_dialog.xml}.
 *
 * <p>Root is a CardView containing
 * {@code iv_tips_icon} (ImageView) and {@code tv_tips_message} (TextView).</p>
 */
public final class TipsDialogBinding implements ViewBinding {
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    /**
     * These AppCompat types must match the classes the layout inflates. A view of another class
     * under these ids makes the implicit cast in bind throw ClassCastException.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTipsIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTipsMessage;

    private TipsDialogBinding(@NonNull androidx.cardview.widget.CardView rootView,
                              @NonNull androidx.appcompat.widget.AppCompatImageView ivTipsIcon,
                              @NonNull androidx.appcompat.widget.AppCompatTextView tvTipsMessage) {
        this.rootView = rootView;
        this.ivTipsIcon = ivTipsIcon;
        this.tvTipsMessage = tvTipsMessage;
    }

    @Override
    @NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Because false is passed, the inflated card is returned and bound, not the parent.
        // Attaching is done afterward by addView, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.tips_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TipsDialogBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block so its id can be reported.
        root: {
            // iv_tips_icon is checked first, so when both ids are absent the message names
            // iv_tips_icon.
            id = R.id.iv_tips_icon;
            androidx.appcompat.widget.AppCompatImageView ivTipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTipsIcon == null) break root;

            id = R.id.tv_tips_message;
            androidx.appcompat.widget.AppCompatTextView tvTipsMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsMessage == null) break root;

            // Casting the root to CardView comes after both lookups, so a root of another type
            // surfaces as ClassCastException only when both children exist.
            return new TipsDialogBinding((androidx.cardview.widget.CardView) rootView,
                    ivTipsIcon, tvTipsMessage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
