/*
 * Binds the fragment_measure_history layout, a day-by-day history screen with a list, a
 * current-time label, previous-day and next-day texts, a title and three plain marker views, to
 * typed fields. The class name and the layout name differ, and only the layout name in
 * inflateWithParent decides which tree is built. bind checks eight ids in order, and only when all
 * resolve does it call the private constructor. Otherwise it throws with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MeasureHistoryBinding implements ViewBinding {
    /**
     * Root of the fragment view, cast from the view given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The list is cast to XRecyclerView, so the rv_measure_list id must be on that class or a
     * subclass.
     */
    @NonNull
    public final XRecyclerView rvMeasureList;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvLastDay;
    @NonNull
    public final TextView tvNextDay;
    @NonNull
    public final TextView tvTitle;
    /**
     * These three fields stay plain Views, with no cast, so any view class carrying their ids is
     * accepted.
     */
    @NonNull
    public final View viewHistory;
    @NonNull
    public final View viewSelectDay;
    @NonNull
    public final View viewStatusBar;

    private MeasureHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull XRecyclerView rvMeasureList, @NonNull TextView tvCurrentTime, @NonNull TextView tvLastDay, @NonNull TextView tvNextDay, @NonNull TextView tvTitle, @NonNull View viewHistory, @NonNull View viewSelectDay, @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.rvMeasureList = rvMeasureList;
        this.tvCurrentTime = tvCurrentTime;
        this.tvLastDay = tvLastDay;
        this.tvNextDay = tvNextDay;
        this.tvTitle = tvTitle;
        this.viewHistory = viewHistory;
        this.viewSelectDay = viewSelectDay;
        this.viewStatusBar = viewStatusBar;
    }

    @NonNull
    public static MeasureHistoryBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.rv_measure_list;
        // The first failed lookup ends the nested checks; the ids after it are never searched.
        XRecyclerView rvMeasureList = (XRecyclerView) ViewBindings.findChildViewById(view, id);
        if (rvMeasureList != null) {
            id = R.id.tv_current_time;
            TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvCurrentTime != null) {
                id = R.id.tv_last_day;
                TextView tvLastDay = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvLastDay != null) {
                    id = R.id.tv_next_day;
                    TextView tvNextDay = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvNextDay != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            id = R.id.view_history;
                            View viewHistory = ViewBindings.findChildViewById(view, id);
                            if (viewHistory != null) {
                                id = R.id.view_select_day;
                                View viewSelectDay = ViewBindings.findChildViewById(view, id);
                                if (viewSelectDay != null) {
                                    id = R.id.view_status_bar;
                                    View viewStatusBar = ViewBindings.findChildViewById(view, id);
                                    if (viewStatusBar != null) {

                                        // The root is cast last, so a root that is not a
                                        // ConstraintLayout raises ClassCastException only after
                                        // all children are present.
                                        return new MeasureHistoryBinding((ConstraintLayout) view, rvMeasureList, tvCurrentTime,
                                                tvLastDay, tvNextDay, tvTitle, viewHistory, viewSelectDay, viewStatusBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if rv_measure_list through tv_title are found and view_history is not, id
        // still holds R.id.view_history, and the message ends in id/view_history.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeasureHistoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The null parent leaves the root detached; a fragment would normally call
        // inflateWithParent with its container instead.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static MeasureHistoryBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false gives the root correct layout params without
        // adding it. The fragment container is typically left to the framework, so attachToParent
        // would be false.
        View root = layoutInflater.inflate(R.layout.fragment_measure_history, viewGroup, false);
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
