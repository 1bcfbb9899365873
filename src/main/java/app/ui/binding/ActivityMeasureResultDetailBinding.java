package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of activity_measure_result_detail. includeError is a nested binding over the
 * included layout rather than a plain view.
 */
public final class ActivityMeasureResultDetailBinding implements c_2 {
    @e0_2
    private final ConstraintLayout rootView;
    @e0_2
    public final FrameLayout flContainer;
    @e0_2
    public final LayoutErrorBinding includeError;
    @e0_2
    public final ImageView ivBack;
    @e0_2
    public final TextView tvTitle;

    private ActivityMeasureResultDetailBinding(@e0_2 ConstraintLayout rootView, @e0_2 FrameLayout flContainer, @e0_2 LayoutErrorBinding includeError, @e0_2 ImageView ivBack, @e0_2 TextView tvTitle) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.includeError = includeError;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @e0_2
    public static ActivityMeasureResultDetailBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.fl_container;
        FrameLayout flContainer = (FrameLayout) d_2.a(view, id);
        if (flContainer != null) {
            id = R.id.include_error;
            View includeErrorView = d_2.a(view, id);
            if (includeErrorView != null) {
                // The included view is bound here, before iv_back and tv_title are looked up. Any
                // exception from this call propagates as is, without this class's missing-view
                // message.
                LayoutErrorBinding includeError = LayoutErrorBinding.bind(includeErrorView);
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) d_2.a(view, id);
                if (ivBack != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) d_2.a(view, id);
                    if (tvTitle != null) {

                        return new ActivityMeasureResultDetailBinding((ConstraintLayout) view,
                                flContainer, includeError, ivBack, tvTitle);
                    }
                }
            }
        }
        // id names the first lookup in this class that returned null. A failure inside the nested
        // bind never reaches this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @e0_2
    public static ActivityMeasureResultDetailBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is added before bind runs, so a bind failure leaves it attached. viewGroup must be
     * non-null when attachToParent is true.
     */
    @e0_2
    public static ActivityMeasureResultDetailBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_measure_result_detail, viewGroup, false);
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
