/*
 * Binds the popup_dfu_charge_tip layout, a content text and a tv_still_finish text under a
 * LinearLayout root, to typed fields. inflateWithParent inflates the layout and calls bind, which
 * looks up both ids in turn and builds the instance only when both are present; otherwise it
 * throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupDfuChargeTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    /**
     * Typed as TextView, so a tap on it is handled by whatever listener the caller sets.
     */
    @NonNull
    public final TextView tvStillFinish;

    private PopupDfuChargeTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvStillFinish) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvStillFinish = tvStillFinish;
    }

    @NonNull
    public static PopupDfuChargeTipBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.tv_content;
        TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvContent != null) {
            id = R.id.tv_still_finish;
            TextView tvStillFinish = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvStillFinish != null) {

                // The root cast happens only after both children are found. If the root is not a
                // LinearLayout, it throws ClassCastException.
                return new PopupDfuChargeTipBinding((LinearLayout) view, tvContent, tvStillFinish);
            }
        }
        // If tv_content is found but tv_still_finish is not, id holds R.id.tv_still_finish, and
        // the message ends in id/tv_still_finish.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopupDfuChargeTipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static PopupDfuChargeTipBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so viewGroup only sets layout params unless attachToParent
        // adds the root.
        View root = layoutInflater.inflate(R.layout.popup_dfu_charge_tip, viewGroup, false);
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
