/*
 * Holds typed references to the CardView root of the device-disconnected dialog layout and three
 * of its descendants, so screen code can reach them without repeated lookups. Either inflate
 * overload inflates the layout and passes its root to bind, and bind can also be called on a view
 * already inflated from that layout. bind looks up each child by ID in field order and throws on
 * the first one absent, so every constructed binding has all fields non-null. The private
 * constructor only stores the four views, and nothing changes them afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.views.dialog.SmartTextView;

/**
 * Auto-ViewBinding class for the activity_device_disconnected_dialog layout.
 */
public final class ActivityDeviceDisconnectedDialogBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout llUiContainer;

    @NonNull
    public final AppCompatTextView tvUiConfirm;

    @NonNull
    public final SmartTextView tvUiTitle;

    private ActivityDeviceDisconnectedDialogBinding(
            @NonNull CardView rootView,
            @NonNull LinearLayout llUiContainer,
            @NonNull AppCompatTextView tvUiConfirm,
            @NonNull SmartTextView tvUiTitle
    ) {
        this.rootView = rootView;
        this.llUiContainer = llUiContainer;
        this.tvUiConfirm = tvUiConfirm;
        this.tvUiTitle = tvUiTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceDisconnectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container-derived layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceDisconnectedDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind casts to CardView. The parent, if given, only shapes that root's layout params, and
        // attaching happens separately. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_device_disconnected_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceDisconnectedDialogBinding bind(@NonNull View view) {
        int id;
        id = R.id.ll_ui_container;
        // findChildViewById searches below the given view rather than the view itself, and yields
        // null instead of throwing when the ID is absent.
        LinearLayout llUiContainer = ViewBindings.findChildViewById(view, id);
        if (llUiContainer == null) {
            // The message carries the full resource name, ending in id/ll_ui_container, so the
            // failing lookup can be identified. Later lookups are not attempted.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_ui_confirm;
        AppCompatTextView tvUiConfirm = ViewBindings.findChildViewById(view, id);
        if (tvUiConfirm == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_ui_title;
        SmartTextView tvUiTitle = ViewBindings.findChildViewById(view, id);
        if (tvUiTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast requires the layout root to be a CardView. A view of another type passed to
        // bind throws ClassCastException here, after all three children were found.
        return new ActivityDeviceDisconnectedDialogBinding(
                (CardView) view,
                llUiContainer,
                tvUiConfirm,
                tvUiTitle
        );
    }
}
