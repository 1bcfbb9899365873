package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of fragment_measure_history. Every field is filled once in bind and is never
 * null afterwards.
 */
public final class MeasureHistoryBinding implements c_2 {
    @e0_2
    private final ConstraintLayout rootView;
    @e0_2
    public final XRecyclerView rvMeasureList;
    @e0_2
    public final TextView tvCurrentTime;
    @e0_2
    public final TextView tvLastDay;
    @e0_2
    public final TextView tvNextDay;
    @e0_2
    public final TextView tvTitle;
    @e0_2
    public final View viewHistory;
    @e0_2
    public final View viewSelectDay;
    @e0_2
    public final View viewStatusBar;

    private MeasureHistoryBinding(@e0_2 ConstraintLayout rootView, @e0_2 XRecyclerView rvMeasureList, @e0_2 TextView tvCurrentTime, @e0_2 TextView tvLastDay, @e0_2 TextView tvNextDay, @e0_2 TextView tvTitle, @e0_2 View viewHistory, @e0_2 View viewSelectDay, @e0_2 View viewStatusBar) {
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

    /**
     * Looks up each required child in a fixed order. The first null result stops the chain, so
     * later ids are never looked up.
     */
    @e0_2
    public static MeasureHistoryBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.rv_measure_list;
        XRecyclerView rvMeasureList = (XRecyclerView) d_2.a(view, id);
        if (rvMeasureList != null) {
            id = R.id.tv_current_time;
            TextView tvCurrentTime = (TextView) d_2.a(view, id);
            if (tvCurrentTime != null) {
                id = R.id.tv_last_day;
                TextView tvLastDay = (TextView) d_2.a(view, id);
                if (tvLastDay != null) {
                    id = R.id.tv_next_day;
                    TextView tvNextDay = (TextView) d_2.a(view, id);
                    if (tvNextDay != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = (TextView) d_2.a(view, id);
                        if (tvTitle != null) {
                            id = R.id.view_history;
                            View viewHistory = d_2.a(view, id);
                            if (viewHistory != null) {
                                id = R.id.view_select_day;
                                View viewSelectDay = d_2.a(view, id);
                                if (viewSelectDay != null) {
                                    id = R.id.view_status_bar;
                                    View viewStatusBar = d_2.a(view, id);
                                    if (viewStatusBar != null) {

                                        // The root is cast only after all eight children are
                                        // found. A missing child is therefore reported even if the
                                        // root is also not a ConstraintLayout; that case throws
                                        // ClassCastException here.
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
        // Reached only when a lookup returned null. id still holds that lookup's id; for example,
        // it holds tv_title when the first four children were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so layout_* attributes on the layout's root are not applied.
     */
    @e0_2
    public static MeasureHistoryBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Inflates unattached so the parent's layout params are generated, then adds the root itself
     * when asked. attachToParent true with a null viewGroup throws NullPointerException at
     * addView. The root is added before bind runs, so a bind failure leaves it attached.
     */
    @e0_2
    public static MeasureHistoryBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_measure_history, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root given to bind, which is the inflated view itself.
     */
    @Override
    @e0_2
    public ConstraintLayout b() {
        return rootView;
    }
}
