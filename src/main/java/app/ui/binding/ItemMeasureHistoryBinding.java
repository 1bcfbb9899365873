/*
 * Binds one row of the item_measure_history layout, with a tag image, score, status and time
 * texts, so list code can fill a row through fields. inflateWithParent inflates the row and calls
 * bind. bind finds the four children by id and takes the root itself as the layout field. A
 * missing child makes bind throw, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMeasureHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivTag;
    /**
     * The same object as rootView: bind takes it from the root by casting, not by lookup. Through
     * either this field or getRoot, callers reach the identical ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    private ItemMeasureHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTag, @NonNull ConstraintLayout layout, @NonNull TextView tvScore, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivTag = ivTag;
        this.layout = layout;
        this.tvScore = tvScore;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemMeasureHistoryBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_tag;
        ImageView ivTag = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivTag != null) {
            // No lookup is needed for the root, so id is not changed here. The cast throws
            // ClassCastException if the row root is not a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) view;
            id = R.id.tv_score;
            TextView tvScore = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvScore != null) {
                id = R.id.tv_status;
                TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvStatus != null) {
                    id = R.id.tv_time;
                    TextView tvTime = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTime != null) {

                        return new ItemMeasureHistoryBinding((ConstraintLayout) view, ivTag, layout,
                                tvScore, tvStatus, tvTime);
                    }
                }
            }
        }
        // For example, if iv_tag and tv_score are found but tv_status is not, id holds
        // R.id.tv_status, and the message ends in id/tv_status.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemMeasureHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static ItemMeasureHistoryBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Pass the list's parent with attachToParent false; the parent then only provides layout
        // params and does not receive the row.
        View root = layoutInflater.inflate(R.layout.item_measure_history, viewGroup, false);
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
