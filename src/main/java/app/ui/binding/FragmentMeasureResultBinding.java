/*
 * Binds the fragment_measure_result layout, a score screen with a score arc, score and status
 * texts, a "top detection" block and an item container, to one object with a typed field per view.
 * inflateWithParent inflates the layout and calls bind. bind probes nine ids in a fixed order,
 * each lookup nested inside the previous null check. It reaches the private constructor only when
 * all nine are found; otherwise it throws, naming the id that failed. The fields are final and
 * public, so callers read views directly and cannot replace them after construction.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentMeasureResultBinding implements ViewBinding {
    /**
     * Root of the layout, cast from the view given to bind. A root that is not a ConstraintLayout
     * fails with ClassCastException at that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The arc is cast to ScoreArcView, so the view under indicator_arc must be that class or a
     * subclass; otherwise bind fails with ClassCastException, not the missing-view exception.
     */
    @NonNull
    public final ScoreArcView indicatorArc;
    @NonNull
    public final ImageView ivTopDetection;
    /**
     * Container kept as a LinearLayout, so callers can add child rows to it at run time.
     */
    @NonNull
    public final LinearLayout llItemContainer;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTopDetectionType;
    @NonNull
    public final TextView tvTopDetectionUnit;
    @NonNull
    public final TextView tvTopDetectionValue;
    /**
     * Kept as a plain View with no cast, so any view type may carry the view_indicator id.
     */
    @NonNull
    public final View viewIndicator;

    private FragmentMeasureResultBinding(@NonNull ConstraintLayout rootView, @NonNull ScoreArcView indicatorArc, @NonNull ImageView ivTopDetection, @NonNull LinearLayout llItemContainer, @NonNull TextView tvScore, @NonNull TextView tvStatus, @NonNull TextView tvTopDetectionType, @NonNull TextView tvTopDetectionUnit, @NonNull TextView tvTopDetectionValue, @NonNull View viewIndicator) {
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

    @NonNull
    public static FragmentMeasureResultBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.indicator_arc;
        // The lookups run in this order; the first null ends the chain, and the later ids are
        // never searched.
        ScoreArcView indicatorArc = (ScoreArcView) ViewBindings.findChildViewById(view, id);
        if (indicatorArc != null) {
            id = R.id.iv_top_detection;
            ImageView ivTopDetection = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivTopDetection != null) {
                id = R.id.ll_item_container;
                LinearLayout llItemContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llItemContainer != null) {
                    id = R.id.tv_score;
                    TextView tvScore = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvScore != null) {
                        id = R.id.tv_status;
                        TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvStatus != null) {
                            id = R.id.tv_top_detection_type;
                            TextView tvTopDetectionType = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTopDetectionType != null) {
                                id = R.id.tv_top_detection_unit;
                                TextView tvTopDetectionUnit = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvTopDetectionUnit != null) {
                                    id = R.id.tv_top_detection_value;
                                    TextView tvTopDetectionValue = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvTopDetectionValue != null) {
                                        id = R.id.view_indicator;
                                        View viewIndicator = ViewBindings.findChildViewById(view, id);
                                        if (viewIndicator != null) {

                                            // The root cast comes last, after all children are
                                            // found, so a missing child is reported before a wrong
                                            // root type would be.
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
        // Because id is reassigned before each lookup, it still holds the failing one at the
        // throw. For example, if tv_status is absent after indicator_arc through tv_score were
        // found, the message ends in id/tv_status. getResourceName gives the package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentMeasureResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, layout attributes on the root that need a parent are not applied
        // until the caller attaches the root somewhere.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentMeasureResultBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the root's layout params; adding the
        // root stays under attachToParent, which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_measure_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
