package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of item_measure_history. The layout field and rootView are the same root object.
 */
public final class ItemMeasureHistoryBinding implements c_2 {
    @e0_2
    private final ConstraintLayout rootView;
    @e0_2
    public final ImageView ivTag;
    @e0_2
    public final ConstraintLayout layout;
    @e0_2
    public final TextView tvScore;
    @e0_2
    public final TextView tvStatus;
    @e0_2
    public final TextView tvTime;

    private ItemMeasureHistoryBinding(@e0_2 ConstraintLayout rootView, @e0_2 ImageView ivTag, @e0_2 ConstraintLayout layout, @e0_2 TextView tvScore, @e0_2 TextView tvStatus, @e0_2 TextView tvTime) {
        this.rootView = rootView;
        this.ivTag = ivTag;
        this.layout = layout;
        this.tvScore = tvScore;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    /**
     * Looks up iv_tag, tv_score, tv_status and tv_time in that order. The first null result stops
     * the chain, and its id goes into the exception message.
     */
    @e0_2
    public static ItemMeasureHistoryBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_tag;
        ImageView ivTag = (ImageView) d_2.a(view, id);
        if (ivTag != null) {
            // The root is cast here, after iv_tag is found but before the other lookups. A root
            // that is not a ConstraintLayout therefore throws ClassCastException ahead of any
            // missing tv_score, tv_status or tv_time.
            ConstraintLayout layout = (ConstraintLayout) view;
            id = R.id.tv_score;
            TextView tvScore = (TextView) d_2.a(view, id);
            if (tvScore != null) {
                id = R.id.tv_status;
                TextView tvStatus = (TextView) d_2.a(view, id);
                if (tvStatus != null) {
                    id = R.id.tv_time;
                    TextView tvTime = (TextView) d_2.a(view, id);
                    if (tvTime != null) {

                        return new ItemMeasureHistoryBinding((ConstraintLayout) view, ivTag, layout,
                                tvScore, tvStatus, tvTime);
                    }
                }
            }
        }
        // id names the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @e0_2
    public static ItemMeasureHistoryBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is added before bind runs, so a bind failure leaves it attached. viewGroup must be
     * non-null when attachToParent is true.
     */
    @e0_2
    public static ItemMeasureHistoryBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_measure_history, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @e0_2
    public ConstraintLayout b() {
        return rootView;
    }
}
