package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;
import com.zaltavia.android.views.ScoreArcView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of fragment_measure_result. indicatorArc is typed ScoreArcView, so the element
 * with that id must be that class or a subclass.
 */
public final class FragmentMeasureResultBinding implements c_2 {
    @e0_2
    private final ConstraintLayout rootView;
    @e0_2
    public final ScoreArcView indicatorArc;
    @e0_2
    public final ImageView ivTopDetection;
    @e0_2
    public final LinearLayout llItemContainer;
    @e0_2
    public final TextView tvScore;
    @e0_2
    public final TextView tvStatus;
    @e0_2
    public final TextView tvTopDetectionType;
    @e0_2
    public final TextView tvTopDetectionUnit;
    @e0_2
    public final TextView tvTopDetectionValue;
    @e0_2
    public final View viewIndicator;

    private FragmentMeasureResultBinding(@e0_2 ConstraintLayout rootView, @e0_2 ScoreArcView indicatorArc, @e0_2 ImageView ivTopDetection, @e0_2 LinearLayout llItemContainer, @e0_2 TextView tvScore, @e0_2 TextView tvStatus, @e0_2 TextView tvTopDetectionType, @e0_2 TextView tvTopDetectionUnit, @e0_2 TextView tvTopDetectionValue, @e0_2 View viewIndicator) {
        this.rootView = rootView;
        this.indicatorArc = indicatorArc;
        this.ivTopDetection = ivTopDetection;
        this.llItemContainer = llItemContainer;
        this.tvScore = tvScore;
        this.tvStatus = tvStatus;
        this.tvTopDetectionType = tvTopDetectionType;
        this.tvTopDetectionUnit = tvTopDetectionUnit;
        this.tvTopDetectionValue = tvTopDetectionValue;
        this.viewIndicator = viewIndicator;
    }

    /**
     * Runs nine lookups in a fixed order, and the first null result ends the chain. For example,
     * if indicator_arc through tv_status are found but tv_top_detection_type is not, the message
     * names tv_top_detection_type and the last three ids are never looked up.
     */
    @e0_2
    public static FragmentMeasureResultBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.indicator_arc;
        // A null result passes the cast and is caught by the check below. A view of another type
        // throws ClassCastException here instead.
        ScoreArcView indicatorArc = (ScoreArcView) d_2.a(view, id);
        if (indicatorArc != null) {
            id = R.id.iv_top_detection;
            ImageView ivTopDetection = (ImageView) d_2.a(view, id);
            if (ivTopDetection != null) {
                id = R.id.ll_item_container;
                LinearLayout llItemContainer = (LinearLayout) d_2.a(view, id);
                if (llItemContainer != null) {
                    id = R.id.tv_score;
                    TextView tvScore = (TextView) d_2.a(view, id);
                    if (tvScore != null) {
                        id = R.id.tv_status;
                        TextView tvStatus = (TextView) d_2.a(view, id);
                        if (tvStatus != null) {
                            id = R.id.tv_top_detection_type;
                            TextView tvTopDetectionType = (TextView) d_2.a(view, id);
                            if (tvTopDetectionType != null) {
                                id = R.id.tv_top_detection_unit;
                                TextView tvTopDetectionUnit = (TextView) d_2.a(view, id);
                                if (tvTopDetectionUnit != null) {
                                    id = R.id.tv_top_detection_value;
                                    TextView tvTopDetectionValue = (TextView) d_2.a(view, id);
                                    if (tvTopDetectionValue != null) {
                                        id = R.id.view_indicator;
                                        // view_indicator is kept as a plain View, so any view type
                                        // with this id is accepted.
                                        View viewIndicator = d_2.a(view, id);
                                        if (viewIndicator != null) {

                                            // The root is cast only after all nine children are
                                            // found.
                                            return new FragmentMeasureResultBinding((ConstraintLayout) view, indicatorArc, ivTopDetection, llItemContainer, tvScore, tvStatus, tvTopDetectionType, tvTopDetectionUnit, tvTopDetectionValue, viewIndicator);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * A null parent means layout_* attributes on the root are not applied.
     */
    @e0_2
    public static FragmentMeasureResultBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is added before bind runs. attachToParent true with a null viewGroup throws
     * NullPointerException.
     */
    @e0_2
    public static FragmentMeasureResultBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_measure_result, viewGroup, false);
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
