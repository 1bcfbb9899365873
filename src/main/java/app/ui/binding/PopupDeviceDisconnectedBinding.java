package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.R;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of popup_device_disconnected, rooted at a LinearLayout.
 */
public final class PopupDeviceDisconnectedBinding implements c_2 {
    @e0_2
    private final LinearLayout rootView;
    @e0_2
    public final ImageView ivStatus;
    @e0_2
    public final TextView tvConfirm;
    @e0_2
    public final TextView tvContent;

    private PopupDeviceDisconnectedBinding(@e0_2 LinearLayout rootView, @e0_2 ImageView ivStatus, @e0_2 TextView tvConfirm, @e0_2 TextView tvContent) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
    }

    /**
     * Looks up iv_status, tv_confirm and tv_content in that order. The first null result stops the
     * chain, and its id goes into the exception message. A root that is not a LinearLayout throws
     * ClassCastException only after all three are found.
     */
    @e0_2
    public static PopupDeviceDisconnectedBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_status;
        ImageView ivStatus = (ImageView) d_2.a(view, id);
        if (ivStatus != null) {
            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) d_2.a(view, id);
            if (tvConfirm != null) {
                id = R.id.tv_content;
                TextView tvContent = (TextView) d_2.a(view, id);
                if (tvContent != null) {

                    return new PopupDeviceDisconnectedBinding((LinearLayout) view, ivStatus, tvConfirm, tvContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * A null parent means layout_* attributes on the root are not applied.
     */
    @e0_2
    public static PopupDeviceDisconnectedBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is added before bind runs. attachToParent true with a null viewGroup throws
     * NullPointerException.
     */
    @e0_2
    public static PopupDeviceDisconnectedBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.popup_device_disconnected, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @e0_2
    public LinearLayout b() {
        return rootView;
    }
}
