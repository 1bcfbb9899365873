/*
 * Binds the popup_device_disconnected layout: a status image, a content text and a confirm text
 * under a LinearLayout root. inflate or inflateWithParent build the tree and pass it to bind. bind
 * looks up the three ids in order and throws, naming the missing one, if any is absent, so a built
 * binding holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupDeviceDisconnectedBinding implements ViewBinding {
    /**
     * The popup's root. Callers hand it to whatever window shows the popup; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivStatus;
    /**
     * A TextView rather than a Button, so any click handling has to be set on it by the caller.
     */
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;

    private PopupDeviceDisconnectedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus, @NonNull TextView tvConfirm, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    @NonNull
    public static PopupDeviceDisconnectedBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_status;
        ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivStatus != null) {
            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvConfirm != null) {
                id = R.id.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvContent != null) {

                    // The root is cast to LinearLayout here; a different root type throws
                    // ClassCastException.
                    return new PopupDeviceDisconnectedBinding((LinearLayout) view, ivStatus, tvConfirm, tvContent);
                }
            }
        }
        // For example, if iv_status is found but tv_confirm is not, id holds R.id.tv_confirm, and
        // the message ends in id/tv_confirm.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopupDeviceDisconnectedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout attributes on the popup root that need a parent are not applied.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static PopupDeviceDisconnectedBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup, since addView is then called on it.
        View root = layoutInflater.inflate(R.layout.popup_device_disconnected, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
