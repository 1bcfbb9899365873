/*
 * Gives typed access to the views of the activity_ecg layout. Both inflate overloads funnel into
 * bind, which looks up each id in turn and builds the binding only when all three are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.ecgview.ECG_allData_View;
import com.zaltavia.android.ecgview.WH_ECGView;

/**
 * Binding for {@code activity_ecg.xml}.
 *
 * <p>Root is a RelativeLayout that hosts {@link ECG_allData_View} and {@link WH_ECGView},
 * plus an inner LinearLayout container.</p>
 */
public final class ActivityEcgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared with the exact custom class. A view of another class under allData_ecgView fails
     * the implicit cast at the assignment in bind with ClassCastException.
     */
    @NonNull
    public final ECG_allData_View allDataEcgView;
    @NonNull
    public final WH_ECGView ecgDataEcgView;
    @NonNull
    public final LinearLayout llContainer;

    private ActivityEcgBinding(@NonNull RelativeLayout rootView,
                               @NonNull ECG_allData_View allDataEcgView,
                               @NonNull WH_ECGView ecgDataEcgView,
                               @NonNull LinearLayout llContainer) {
        this.rootView = rootView;
        this.allDataEcgView = allDataEcgView;
        this.ecgDataEcgView = ecgDataEcgView;
        this.llContainer = llContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEcgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEcgBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than the parent, so bind
        // sees the right tree. Attaching, if asked for, is done by addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_ecg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEcgBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block so its id can be reported.
        root: {
            // The order of lookups decides which id is reported. If both allData_ecgView and
            // ll_container were missing, only allData_ecgView would be named.
            id = R.id.allData_ecgView;
            ECG_allData_View allDataEcgView = ViewBindings.findChildViewById(rootView, id);
            if (allDataEcgView == null) break root;

            id = R.id.ecg_data_ecgView;
            WH_ECGView ecgDataEcgView = ViewBindings.findChildViewById(rootView, id);
            if (ecgDataEcgView == null) break root;

            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) break root;

            // The cast comes last, so a root that is not a RelativeLayout fails here with
            // ClassCastException only after all three children are found.
            return new ActivityEcgBinding((RelativeLayout) rootView,
                    allDataEcgView, ecgDataEcgView, llContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
