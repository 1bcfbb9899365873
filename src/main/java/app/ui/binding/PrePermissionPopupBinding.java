/*
 * Wraps the popup_pre_apply_permission layout in a holder with three typed text views. inflate
 * builds the view tree and forwards its root to bind; bind checks tv_agree, tv_cancel and
 * tv_content in that order and builds the holder only if all three exist under a LinearLayout
 * root, otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class PrePermissionPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView contentText;

    /**
     * Callable only from bind, which passes views it has already checked to be non-null; the
     * parameter order matches the lookup order there.
     */
    private PrePermissionPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeText,
            @NonNull TextView cancelText, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.agreeText = agreeText;
        this.cancelText = cancelText;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrePermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrePermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params to the root; the root is attached only through the
        // addView step, which requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_pre_apply_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: with tv_cancel missing, the lookup stops right after tv_agree succeeds and the
     * message names tv_cancel; tv_content is not looked up.
     */
    @NonNull
    public static PrePermissionPopupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.tv_agree;
            TextView agreeText = ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            return new PrePermissionPopupBinding((LinearLayout) rootView, agreeText, cancelText,
                    contentText);
        }
        // id still holds the failed lookup's id because each step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
