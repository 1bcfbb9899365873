/*
 * Gives typed, non-null access to the views of the activity_ecg2 layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate overloads
 * or pass an already inflated tree to bind. Both paths end in bind, which looks up every required
 * child by id in a fixed order and only then calls the private constructor. The first id that
 * cannot be found stops the lookups and is reported in a NullPointerException, so a returned
 * binding always has every field set. All fields are final and set once, and the binding holds no
 * other state.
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
import com.zaltavia.android.views.RespiratoryRealTimeSurfaceView;

/**
 * Binding for {@code activity_ecg2.xml}.
 */
public final class ActivityEcg2Binding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. bind casts the passed view to ConstraintLayout, so
     * the layout's top element must be a ConstraintLayout or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and is assigned only by the private constructor. bind calls
     * that constructor only after every lookup has returned non-null, so callers may use any field
     * without a null check.
     */
    @NonNull
    public final ConstraintLayout clLine;
    /**
     * Declared with the custom EcgView class. The lookup result is cast to this type at the
     * assignment in bind, so a view of another class under ecg_view fails with ClassCastException
     * rather than being treated as missing.
     */
    @NonNull
    public final EcgView ecgView;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final ImageView ivSetWave;
    @NonNull
    public final ImageView ivTurnPortrait;
    /**
     * Guidelines are Views too, so they are looked up and required like every other child even
     * though they draw nothing. Removing one from the layout makes bind throw.
     */
    @NonNull
    public final Guideline lineEcg;
    @NonNull
    public final Guideline lineRight;
    /**
     * Another custom view type; as with ecgView, the declared class must match what the layout
     * inflates under respiratory_view.
     */
    @NonNull
    public final RespiratoryRealTimeSurfaceView respiratoryView;
    @NonNull
    public final RecyclerView rvDetection;
    @NonNull
    public final TextView tvBpHRange;
    @NonNull
    public final TextView tvBpHValue;
    @NonNull
    public final TextView tvBpLRange;
    @NonNull
    public final TextView tvBpLValue;
    @NonNull
    public final TextView tvCcgUnit;
    @NonNull
    public final TextView tvEcgValue;
    @NonNull
    public final TextView tvKeyMax;
    @NonNull
    public final TextView tvKeyMin;
    @NonNull
    public final TextView tvKeyRespiratoryMax;
    @NonNull
    public final TextView tvKeyRespiratoryMin;
    @NonNull
    public final TextView tvKeySpoMax;
    @NonNull
    public final TextView tvKeySpoMin;
    @NonNull
    public final TextView tvMax;
    @NonNull
    public final TextView tvMin;
    @NonNull
    public final TextView tvRespiratory;
    @NonNull
    public final TextView tvRespiratoryMax;
    @NonNull
    public final TextView tvRespiratoryMin;
    @NonNull
    public final TextView tvRespiratoryUnit;
    @NonNull
    public final TextView tvRespiratoryValue;
    @NonNull
    public final TextView tvSignalQuality;
    @NonNull
    public final TextView tvSpo;
    @NonNull
    public final TextView tvSpoMax;
    @NonNull
    public final TextView tvSpoMin;
    @NonNull
    public final TextView tvSpoUnit;
    @NonNull
    public final TextView tvSpoValue;
    @NonNull
    public final TextView tvTitleEcg;
    @NonNull
    public final TextView tvUserName;
    /**
     * A nested ConstraintLayout. Its own children are still found by bind, because each lookup
     * searches the whole subtree below the root, not only its direct children.
     */
    @NonNull
    public final ConstraintLayout viewEcgParam;

    /**
     * Private, so the only way to get an instance is through bind, which guarantees every argument
     * is non-null. The parameter order must match the order bind passes the views in, so a change
     * here must be mirrored in the call at the end of bind.
     */
    private ActivityEcg2Binding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout clLine,
                                @NonNull EcgView ecgView,
                                @NonNull ImageView ivLock,
                                @NonNull ImageView ivSetWave,
                                @NonNull ImageView ivTurnPortrait,
                                @NonNull Guideline lineEcg,
                                @NonNull Guideline lineRight,
                                @NonNull RespiratoryRealTimeSurfaceView respiratoryView,
                                @NonNull RecyclerView rvDetection,
                                @NonNull TextView tvBpHRange,
                                @NonNull TextView tvBpHValue,
                                @NonNull TextView tvBpLRange,
                                @NonNull TextView tvBpLValue,
                                @NonNull TextView tvCcgUnit,
                                @NonNull TextView tvEcgValue,
                                @NonNull TextView tvKeyMax,
                                @NonNull TextView tvKeyMin,
                                @NonNull TextView tvKeyRespiratoryMax,
                                @NonNull TextView tvKeyRespiratoryMin,
                                @NonNull TextView tvKeySpoMax,
                                @NonNull TextView tvKeySpoMin,
                                @NonNull TextView tvMax,
                                @NonNull TextView tvMin,
                                @NonNull TextView tvRespiratory,
                                @NonNull TextView tvRespiratoryMax,
                                @NonNull TextView tvRespiratoryMin,
                                @NonNull TextView tvRespiratoryUnit,
                                @NonNull TextView tvRespiratoryValue,
                                @NonNull TextView tvSignalQuality,
                                @NonNull TextView tvSpo,
                                @NonNull TextView tvSpoMax,
                                @NonNull TextView tvSpoMin,
                                @NonNull TextView tvSpoUnit,
                                @NonNull TextView tvSpoValue,
                                @NonNull TextView tvTitleEcg,
                                @NonNull TextView tvUserName,
                                @NonNull ConstraintLayout viewEcgParam) {
        // Plain assignments with no checks; the non-null promise rests entirely on bind.
        this.rootView = rootView;
        this.clLine = clLine;
        this.ecgView = ecgView;
        this.ivLock = ivLock;
        this.ivSetWave = ivSetWave;
        this.ivTurnPortrait = ivTurnPortrait;
        this.lineEcg = lineEcg;
        this.lineRight = lineRight;
        this.respiratoryView = respiratoryView;
        this.rvDetection = rvDetection;
        this.tvBpHRange = tvBpHRange;
        this.tvBpHValue = tvBpHValue;
        this.tvBpLRange = tvBpLRange;
        this.tvBpLValue = tvBpLValue;
        this.tvCcgUnit = tvCcgUnit;
        this.tvEcgValue = tvEcgValue;
        this.tvKeyMax = tvKeyMax;
        this.tvKeyMin = tvKeyMin;
        this.tvKeyRespiratoryMax = tvKeyRespiratoryMax;
        this.tvKeyRespiratoryMin = tvKeyRespiratoryMin;
        this.tvKeySpoMax = tvKeySpoMax;
        this.tvKeySpoMin = tvKeySpoMin;
        this.tvMax = tvMax;
        this.tvMin = tvMin;
        this.tvRespiratory = tvRespiratory;
        this.tvRespiratoryMax = tvRespiratoryMax;
        this.tvRespiratoryMin = tvRespiratoryMin;
        this.tvRespiratoryUnit = tvRespiratoryUnit;
        this.tvRespiratoryValue = tvRespiratoryValue;
        this.tvSignalQuality = tvSignalQuality;
        this.tvSpo = tvSpo;
        this.tvSpoMax = tvSpoMax;
        this.tvSpoMin = tvSpoMin;
        this.tvSpoUnit = tvSpoUnit;
        this.tvSpoValue = tvSpoValue;
        this.tvTitleEcg = tvTitleEcg;
        this.tvUserName = tvUserName;
        this.viewEcgParam = viewEcgParam;
    }

    /**
     * Narrows ViewBinding.getRoot's return type to ConstraintLayout, so callers get the typed root
     * without a cast. It is the same object that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot resolve the root's layout attributes against a
     * container. The returned root therefore carries default layout params until it is added
     * somewhere.
     */
    @NonNull
    public static ActivityEcg2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent may be null only when attachToParent is false, because the attach step calls addView
     * on it. With a non-null parent, the inflater uses it to build layout params for the root.
     */
    @NonNull
    public static ActivityEcg2Binding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Always passes false to the inflater, even when attaching. With true, LayoutInflater
        // would return the parent instead of the inflated root, and bind would then search and
        // cast the wrong view.
        View root = inflater.inflate(R.layout.activity_ecg2, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation and before bind, so the returned binding's root is
            // already inside the parent. The views are looked up either way, since bind runs on
            // root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout and that contains every id below. It
     * inflates nothing, so it can also bind a tree produced elsewhere.
     */
    @NonNull
    public static ActivityEcg2Binding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. When a lookup fails and the block is left, it
        // still names the missing view, which the error message after the block relies on.
        int id;
        // A missing view leaves this block so its id can be reported.
        root: {
            // Lookups run in a fixed order and stop at the first miss, so only the earliest
            // missing id is reported. For example, if tv_spo_min were absent, every lookup through
            // tv_spo_max would succeed and id would then hold R.id.tv_spo_min. bind would throw
            // naming that id without checking the ids after it.
            id = R.id.cl_line;
            // findChildViewById searches below the children of rootView, skips rootView itself,
            // and returns null when rootView is not a ViewGroup. Its generic result takes its type
            // from this assignment.
            ConstraintLayout clLine = ViewBindings.findChildViewById(rootView, id);
            if (clLine == null) break root;

            id = R.id.ecg_view;
            EcgView ecgView = ViewBindings.findChildViewById(rootView, id);
            if (ecgView == null) break root;

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) break root;

            id = R.id.iv_set_wave;
            ImageView ivSetWave = ViewBindings.findChildViewById(rootView, id);
            if (ivSetWave == null) break root;

            id = R.id.iv_turn_portrait;
            ImageView ivTurnPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivTurnPortrait == null) break root;

            id = R.id.line_ecg;
            Guideline lineEcg = ViewBindings.findChildViewById(rootView, id);
            if (lineEcg == null) break root;

            id = R.id.line_right;
            Guideline lineRight = ViewBindings.findChildViewById(rootView, id);
            if (lineRight == null) break root;

            id = R.id.respiratory_view;
            RespiratoryRealTimeSurfaceView respiratoryView = ViewBindings.findChildViewById(rootView, id);
            if (respiratoryView == null) break root;

            // The RecyclerView is only located here; the binding sets no adapter or layout manager
            // on it.
            id = R.id.rv_detection;
            RecyclerView rvDetection = ViewBindings.findChildViewById(rootView, id);
            if (rvDetection == null) break root;

            id = R.id.tv_bp_h_range;
            TextView tvBpHRange = ViewBindings.findChildViewById(rootView, id);
            if (tvBpHRange == null) break root;

            id = R.id.tv_bp_h_value;
            TextView tvBpHValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBpHValue == null) break root;

            id = R.id.tv_bp_l_range;
            TextView tvBpLRange = ViewBindings.findChildViewById(rootView, id);
            if (tvBpLRange == null) break root;

            id = R.id.tv_bp_l_value;
            TextView tvBpLValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBpLValue == null) break root;

            id = R.id.tv_ccg_unit;
            TextView tvCcgUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvCcgUnit == null) break root;

            id = R.id.tv_ecg_value;
            TextView tvEcgValue = ViewBindings.findChildViewById(rootView, id);
            if (tvEcgValue == null) break root;

            id = R.id.tv_key_max;
            TextView tvKeyMax = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyMax == null) break root;

            id = R.id.tv_key_min;
            TextView tvKeyMin = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyMin == null) break root;

            id = R.id.tv_key_respiratory_max;
            TextView tvKeyRespiratoryMax = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyRespiratoryMax == null) break root;

            id = R.id.tv_key_respiratory_min;
            TextView tvKeyRespiratoryMin = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyRespiratoryMin == null) break root;

            id = R.id.tv_key_spo_max;
            TextView tvKeySpoMax = ViewBindings.findChildViewById(rootView, id);
            if (tvKeySpoMax == null) break root;

            id = R.id.tv_key_spo_min;
            TextView tvKeySpoMin = ViewBindings.findChildViewById(rootView, id);
            if (tvKeySpoMin == null) break root;

            id = R.id.tv_max;
            TextView tvMax = ViewBindings.findChildViewById(rootView, id);
            if (tvMax == null) break root;

            id = R.id.tv_min;
            TextView tvMin = ViewBindings.findChildViewById(rootView, id);
            if (tvMin == null) break root;

            id = R.id.tv_respiratory;
            TextView tvRespiratory = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratory == null) break root;

            id = R.id.tv_respiratory_max;
            TextView tvRespiratoryMax = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryMax == null) break root;

            id = R.id.tv_respiratory_min;
            TextView tvRespiratoryMin = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryMin == null) break root;

            id = R.id.tv_respiratory_unit;
            TextView tvRespiratoryUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryUnit == null) break root;

            id = R.id.tv_respiratory_value;
            TextView tvRespiratoryValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRespiratoryValue == null) break root;

            id = R.id.tv_signal_quality;
            TextView tvSignalQuality = ViewBindings.findChildViewById(rootView, id);
            if (tvSignalQuality == null) break root;

            id = R.id.tv_spo;
            TextView tvSpo = ViewBindings.findChildViewById(rootView, id);
            if (tvSpo == null) break root;

            id = R.id.tv_spo_max;
            TextView tvSpoMax = ViewBindings.findChildViewById(rootView, id);
            if (tvSpoMax == null) break root;

            id = R.id.tv_spo_min;
            TextView tvSpoMin = ViewBindings.findChildViewById(rootView, id);
            if (tvSpoMin == null) break root;

            id = R.id.tv_spo_unit;
            TextView tvSpoUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSpoUnit == null) break root;

            id = R.id.tv_spo_value;
            TextView tvSpoValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSpoValue == null) break root;

            id = R.id.tv_title_ecg;
            TextView tvTitleEcg = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleEcg == null) break root;

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) break root;

            // The last lookup. Once it succeeds, every local holds a non-null view and control
            // reaches the return below.
            id = R.id.view_ecg_param;
            ConstraintLayout viewEcgParam = ViewBindings.findChildViewById(rootView, id);
            if (viewEcgParam == null) break root;

            // The root cast happens only once all children are found, so a root of the wrong type
            // shows up as ClassCastException only for a layout that is otherwise complete. The
            // arguments must follow the constructor's parameter order exactly, because many share
            // the type TextView and a swap would still compile.
            return new ActivityEcg2Binding((ConstraintLayout) rootView,
                    clLine,
                    ecgView,
                    ivLock,
                    ivSetWave,
                    ivTurnPortrait,
                    lineEcg,
                    lineRight,
                    respiratoryView,
                    rvDetection,
                    tvBpHRange,
                    tvBpHValue,
                    tvBpLRange,
                    tvBpLValue,
                    tvCcgUnit,
                    tvEcgValue,
                    tvKeyMax,
                    tvKeyMin,
                    tvKeyRespiratoryMax,
                    tvKeyRespiratoryMin,
                    tvKeySpoMax,
                    tvKeySpoMin,
                    tvMax,
                    tvMin,
                    tvRespiratory,
                    tvRespiratoryMax,
                    tvRespiratoryMin,
                    tvRespiratoryUnit,
                    tvRespiratoryValue,
                    tvSignalQuality,
                    tvSpo,
                    tvSpoMax,
                    tvSpoMin,
                    tvSpoUnit,
                    tvSpoValue,
                    tvTitleEcg,
                    tvUserName,
                    viewEcgParam);
        }
        // Reached only through a break, so id is the one that failed. getResourceName turns it
        // into a name of the form package:type/entry, which makes the message readable.
        String resourceName = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
