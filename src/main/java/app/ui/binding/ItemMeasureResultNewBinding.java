/*
 * Exposes the views of the item_measure_result_new layout: title, status, content, data and
 * explain texts, an attention image, a play image, a chart info row and two line charts of
 * different classes. inflateWithParent inflates the layout and passes the root to bind. bind
 * resolves ten ids in fixed order and reports the first missing one by name. The private
 * constructor runs only after all ten are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.zaltavia.android.R;
import com.zaltavia.android.views.ReportLineChartView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemMeasureResultNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivAttention;
    @NonNull
    public final ImageView ivPlay;
    /**
     * Cast to ReportLineChartView, so the line_chart id must be on that class or a subclass, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final ReportLineChartView lineChart;
    /**
     * A chart typed as MPAndroidChart's LineChart, held apart from lineChart so callers can drive
     * the two charts separately.
     */
    @NonNull
    public final LineChart lineChart2;
    @NonNull
    public final LinearLayout llChartInfo;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvData;
    @NonNull
    public final TextView tvExplain;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTitle;

    private ItemMeasureResultNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAttention, @NonNull ImageView ivPlay, @NonNull ReportLineChartView lineChart, @NonNull LineChart lineChart2, @NonNull LinearLayout llChartInfo, @NonNull TextView tvContent, @NonNull TextView tvData, @NonNull TextView tvExplain, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivAttention = ivAttention;
        this.ivPlay = ivPlay;
        this.lineChart = lineChart;
        this.lineChart2 = lineChart2;
        this.llChartInfo = llChartInfo;
        this.tvContent = tvContent;
        this.tvData = tvData;
        this.tvExplain = tvExplain;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemMeasureResultNewBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_attention;
        // Each lookup sits inside the previous null check, so once one view is missing no later id
        // is searched.
        ImageView ivAttention = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivAttention != null) {
            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivPlay != null) {
                id = R.id.line_chart;
                ReportLineChartView lineChart = (ReportLineChartView) ViewBindings.findChildViewById(view, id);
                if (lineChart != null) {
                    id = R.id.line_chart2;
                    // The line_chart2 id must be on a LineChart or a subclass for this cast to
                    // work.
                    LineChart lineChart2 = (LineChart) ViewBindings.findChildViewById(view, id);
                    if (lineChart2 != null) {
                        id = R.id.ll_chart_info;
                        LinearLayout llChartInfo = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llChartInfo != null) {
                            id = R.id.tv_content;
                            TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvContent != null) {
                                id = R.id.tv_data;
                                TextView tvData = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvData != null) {
                                    id = R.id.tv_explain;
                                    TextView tvExplain = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvExplain != null) {
                                        id = R.id.tv_status;
                                        TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvStatus != null) {
                                            id = R.id.tv_title;
                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvTitle != null) {

                                                // The root is cast only after every child lookup
                                                // succeeds. A wrong root type therefore shows up
                                                // only when the layout has all ten children.
                                                return new ItemMeasureResultNewBinding((LinearLayout) view, ivAttention, ivPlay,
                                                        lineChart, lineChart2, llChartInfo, tvContent, tvData,
                                                        tvExplain, tvStatus, tvTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the lookup that stopped the chain. For example, if everything up to tv_data is
        // found but tv_explain is absent, the message ends in id/tv_explain.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemMeasureResultNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Returns a root with no parent, so the caller must attach it before it can be shown.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static ItemMeasureResultNewBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that attaching depends only on attachToParent; when that flag
        // is true, viewGroup must not be null.
        View root = layoutInflater.inflate(R.layout.item_measure_result_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
