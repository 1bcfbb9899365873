package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.R;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of popup_dfu_charge_tip, rooted at a LinearLayout.
 */
public final class PopupDfuChargeTipBinding implements c_2 {
    @e0_2
    private final LinearLayout rootView;
    @e0_2
    public final TextView tvContent;
    @e0_2
    public final TextView tvStillFinish;

    private PopupDfuChargeTipBinding(@e0_2 LinearLayout rootView, @e0_2 TextView tvContent, @e0_2 TextView tvStillFinish) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvStillFinish = tvStillFinish;
    }

    /**
     * Looks up tv_content, then tv_still_finish. The root cast happens only once both are found.
     */
    @e0_2
    public static PopupDfuChargeTipBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.tv_content;
        TextView tvContent = (TextView) d_2.a(view, id);
        if (tvContent != null) {
            id = R.id.tv_still_finish;
            TextView tvStillFinish = (TextView) d_2.a(view, id);
            if (tvStillFinish != null) {

                return new PopupDfuChargeTipBinding((LinearLayout) view, tvContent, tvStillFinish);
            }
        }
        // id is tv_content if the first lookup returned null, otherwise tv_still_finish.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @e0_2
    public static PopupDfuChargeTipBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is added before bind runs. attachToParent true with a null viewGroup throws
     * NullPointerException.
     */
    @e0_2
    public static PopupDfuChargeTipBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.popup_dfu_charge_tip, viewGroup, false);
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
