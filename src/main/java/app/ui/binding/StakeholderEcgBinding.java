/*
 * Collects typed references to the views of the activity_stakeholder_ecg2 layout: two custom
 * drawing views, a RecyclerView, two Guidelines, a nested ConstraintLayout and fifteen TextViews.
 * Callers obtain an instance through an inflate overload, which inflates the layout and hands its
 * root to bind, or by passing an existing root to bind. bind finds each child by id in a fixed
 * order and invokes the private constructor only when all twenty-two lookups succeed, so the
 * fields of any instance are non-null. The first missing id aborts the chain with a
 * NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.views.EcgView;
import com.zaltavia.android.views.RespiratoryCheckingRealTimeSurfaceView;

/**
 * All fields are final and assigned once by the constructor, so a binding keeps the same view
 * objects for its whole life.
 */
public final class StakeholderEcgBinding implements ViewBinding {
    /**
     * Root returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView ccgUnitText;

    /**
     * RecyclerView found under rv_detection; this binding only stores it and sets nothing on it.
     */
    @NonNull
    public final RecyclerView detectionList;

    /**
     * Custom EcgView found under ecg_view; a view of another class under that id fails with
     * ClassCastException when bind assigns the lookup result to its typed local.
     */
    @NonNull
    public final EcgView ecgView;

    @NonNull
    public final TextView ecgValueText;

    /**
     * Guidelines found under line_ecg and line_right; a Guideline is not drawn and only serves as
     * an anchor for constraints in a ConstraintLayout.
     */
    @NonNull
    public final Guideline ecgLineGuide;

    @NonNull
    public final TextView keyMaxText;

    @NonNull
    public final TextView keyMinText;

    @NonNull
    public final TextView keyRespiratoryMaxText;

    @NonNull
    public final TextView keyRespiratoryMinText;

    @NonNull
    public final TextView maxText;

    @NonNull
    public final TextView minText;

    @NonNull
    public final Guideline rightLineGuide;

    @NonNull
    public final TextView respiratoryText;

    /**
     * Custom surface view found under respiratory_view; as with ecgView, the layout must declare
     * this class under the id for the typed assignment in bind to succeed.
     */
    @NonNull
    public final RespiratoryCheckingRealTimeSurfaceView respiratoryView;

    @NonNull
    public final TextView respiratoryMaxText;

    @NonNull
    public final TextView respiratoryMinText;

    @NonNull
    public final TextView respiratoryUnitText;

    @NonNull
    public final TextView respiratoryValueText;

    @NonNull
    public final TextView titleEcgText;

    @NonNull
    public final ImageView turnPortraitView;

    @NonNull
    public final TextView userNameText;

    /**
     * ConstraintLayout nested in the root, found under view_ecg_param.
     */
    @NonNull
    public final ConstraintLayout paramsLayout;

    /**
     * Parameters after rootView follow the lookup order in bind rather than the field order; the
     * call at the end of bind must list its arguments in these same positions.
     */
    private StakeholderEcgBinding(@NonNull ConstraintLayout rootView, @NonNull EcgView ecgView,
            @NonNull ImageView turnPortraitView, @NonNull Guideline ecgLineGuide,
            @NonNull Guideline rightLineGuide, @NonNull RespiratoryCheckingRealTimeSurfaceView respiratoryView,
            @NonNull RecyclerView detectionList, @NonNull TextView ccgUnitText,
            @NonNull TextView ecgValueText, @NonNull TextView keyMaxText, @NonNull TextView keyMinText,
            @NonNull TextView keyRespiratoryMaxText, @NonNull TextView keyRespiratoryMinText,
            @NonNull TextView maxText, @NonNull TextView minText, @NonNull TextView respiratoryText,
            @NonNull TextView respiratoryMaxText, @NonNull TextView respiratoryMinText,
            @NonNull TextView respiratoryUnitText, @NonNull TextView respiratoryValueText,
            @NonNull TextView titleEcgText, @NonNull TextView userNameText,
            @NonNull ConstraintLayout paramsLayout) {
        this.rootView = rootView;
        this.ecgView = ecgView;
        this.turnPortraitView = turnPortraitView;
        this.ecgLineGuide = ecgLineGuide;
        this.rightLineGuide = rightLineGuide;
        this.respiratoryView = respiratoryView;
        this.detectionList = detectionList;
        this.ccgUnitText = ccgUnitText;
        this.ecgValueText = ecgValueText;
        this.keyMaxText = keyMaxText;
        this.keyMinText = keyMinText;
        this.keyRespiratoryMaxText = keyRespiratoryMaxText;
        this.keyRespiratoryMinText = keyRespiratoryMinText;
        this.maxText = maxText;
        this.minText = minText;
        this.respiratoryText = respiratoryText;
        this.respiratoryMaxText = respiratoryMaxText;
        this.respiratoryMinText = respiratoryMinText;
        this.respiratoryUnitText = respiratoryUnitText;
        this.respiratoryValueText = respiratoryValueText;
        this.titleEcgText = titleEcgText;
        this.userNameText = userNameText;
        this.paramsLayout = paramsLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root is neither attached nor given container layout params.
     */
    @NonNull
    public static StakeholderEcgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StakeholderEcgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with false so the inflater can derive layout params for the root while
        // attaching stays under the flag below.
        View root = inflater.inflate(R.layout.activity_stakeholder_ecg2, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if both tv_min and tv_user_name are absent, tv_min comes earlier in the chain, so
     * the message names it and the later lookups never run.
     */
    @NonNull
    public static StakeholderEcgBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // findChildViewById returns null for an id it cannot find, which is what triggers each
            // break below.
            id = R.id.ecg_view;
            EcgView ecgView = ViewBindings.findChildViewById(rootView, id);
            if (ecgView == null) {
                break missingId;
            }

            id = R.id.iv_turn_portrait;
            ImageView turnPortraitView = ViewBindings.findChildViewById(rootView, id);
            if (turnPortraitView == null) {
                break missingId;
            }

            id = R.id.line_ecg;
            Guideline ecgLineGuide = ViewBindings.findChildViewById(rootView, id);
            if (ecgLineGuide == null) {
                break missingId;
            }

            id = R.id.line_right;
            Guideline rightLineGuide = ViewBindings.findChildViewById(rootView, id);
            if (rightLineGuide == null) {
                break missingId;
            }

            // respiratory_view is looked up before rv_detection, so a layout lacking both reports
            // respiratory_view.
            id = R.id.respiratory_view;
            RespiratoryCheckingRealTimeSurfaceView respiratoryView = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryView == null) {
                break missingId;
            }

            id = R.id.rv_detection;
            RecyclerView detectionList = ViewBindings.findChildViewById(rootView, id);
            if (detectionList == null) {
                break missingId;
            }

            id = R.id.tv_ccg_unit;
            TextView ccgUnitText = ViewBindings.findChildViewById(rootView, id);
            if (ccgUnitText == null) {
                break missingId;
            }

            id = R.id.tv_ecg_value;
            TextView ecgValueText = ViewBindings.findChildViewById(rootView, id);
            if (ecgValueText == null) {
                break missingId;
            }

            id = R.id.tv_key_max;
            TextView keyMaxText = ViewBindings.findChildViewById(rootView, id);
            if (keyMaxText == null) {
                break missingId;
            }

            id = R.id.tv_key_min;
            TextView keyMinText = ViewBindings.findChildViewById(rootView, id);
            if (keyMinText == null) {
                break missingId;
            }

            id = R.id.tv_key_respiratory_max;
            TextView keyRespiratoryMaxText = ViewBindings.findChildViewById(rootView, id);
            if (keyRespiratoryMaxText == null) {
                break missingId;
            }

            id = R.id.tv_key_respiratory_min;
            TextView keyRespiratoryMinText = ViewBindings.findChildViewById(rootView, id);
            if (keyRespiratoryMinText == null) {
                break missingId;
            }

            id = R.id.tv_max;
            TextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) {
                break missingId;
            }

            id = R.id.tv_min;
            TextView minText = ViewBindings.findChildViewById(rootView, id);
            if (minText == null) {
                break missingId;
            }

            id = R.id.tv_respiratory;
            TextView respiratoryText = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryText == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_max;
            TextView respiratoryMaxText = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryMaxText == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_min;
            TextView respiratoryMinText = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryMinText == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_unit;
            TextView respiratoryUnitText = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryUnitText == null) {
                break missingId;
            }

            id = R.id.tv_respiratory_value;
            TextView respiratoryValueText = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryValueText == null) {
                break missingId;
            }

            id = R.id.tv_title_ecg;
            TextView titleEcgText = ViewBindings.findChildViewById(rootView, id);
            if (titleEcgText == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView userNameText = ViewBindings.findChildViewById(rootView, id);
            if (userNameText == null) {
                break missingId;
            }

            id = R.id.view_ecg_param;
            ConstraintLayout paramsLayout = ViewBindings.findChildViewById(rootView, id);
            if (paramsLayout == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast; another root class throws
            // ClassCastException even after all twenty-two children were found.
            return new StakeholderEcgBinding((ConstraintLayout) rootView, ecgView, turnPortraitView,
                    ecgLineGuide, rightLineGuide, respiratoryView, detectionList, ccgUnitText,
                    ecgValueText, keyMaxText, keyMinText, keyRespiratoryMaxText,
                    keyRespiratoryMinText, maxText, minText, respiratoryText, respiratoryMaxText,
                    respiratoryMinText, respiratoryUnitText, respiratoryValueText, titleEcgText,
                    userNameText, paramsLayout);
        }
        // Only reachable by a break, so id is the id of the first failed lookup; getResourceName
        // converts it to the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
