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

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

/**
 * Holds the views of item_measure_result_new. lineChart and lineChart2 have different types,
 * ReportLineChartView and LineChart, and each id must match its type.
 */
public final class ItemMeasureResultNewBinding implements c_2 {
    @e0_2
    private final LinearLayout rootView;
    @e0_2
    public final ImageView ivAttention;
    @e0_2
    public final ImageView ivPlay;
    @e0_2
    public final ReportLineChartView lineChart;
    @e0_2
    public final LineChart lineChart2;
    @e0_2
    public final LinearLayout llChartInfo;
    @e0_2
    public final TextView tvContent;
    @e0_2
    public final TextView tvData;
    @e0_2
    public final TextView tvExplain;
    @e0_2
    public final TextView tvStatus;
    @e0_2
    public final TextView tvTitle;

    private ItemMeasureResultNewBinding(@e0_2 LinearLayout rootView, @e0_2 ImageView ivAttention, @e0_2 ImageView ivPlay, @e0_2 ReportLineChartView lineChart, @e0_2 LineChart lineChart2, @e0_2 LinearLayout llChartInfo, @e0_2 TextView tvContent, @e0_2 TextView tvData, @e0_2 TextView tvExplain, @e0_2 TextView tvStatus, @e0_2 TextView tvTitle) {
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

    /**
     * Runs ten lookups in a fixed order. The first null result stops the chain, and its id goes
     * into the exception message. For example, if the lookups through tv_data succeed but
     * tv_explain is missing, the message names tv_explain.
     */
    @e0_2
    public static ItemMeasureResultNewBinding bind(@e0_2 View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_attention;
        ImageView ivAttention = (ImageView) d_2.a(view, id);
        if (ivAttention != null) {
            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) d_2.a(view, id);
            if (ivPlay != null) {
                id = R.id.line_chart;
                // A null result passes the cast. A view with this id of another type throws
                // ClassCastException here rather than the missing-view exception.
                ReportLineChartView lineChart = (ReportLineChartView) d_2.a(view, id);
                if (lineChart != null) {
                    id = R.id.line_chart2;
                    // line_chart2 is looked up only after line_chart is found.
                    LineChart lineChart2 = (LineChart) d_2.a(view, id);
                    if (lineChart2 != null) {
                        id = R.id.ll_chart_info;
                        LinearLayout llChartInfo = (LinearLayout) d_2.a(view, id);
                        if (llChartInfo != null) {
                            id = R.id.tv_content;
                            TextView tvContent = (TextView) d_2.a(view, id);
                            if (tvContent != null) {
                                id = R.id.tv_data;
                                TextView tvData = (TextView) d_2.a(view, id);
                                if (tvData != null) {
                                    id = R.id.tv_explain;
                                    TextView tvExplain = (TextView) d_2.a(view, id);
                                    if (tvExplain != null) {
                                        id = R.id.tv_status;
                                        TextView tvStatus = (TextView) d_2.a(view, id);
                                        if (tvStatus != null) {
                                            id = R.id.tv_title;
                                            TextView tvTitle = (TextView) d_2.a(view, id);
                                            if (tvTitle != null) {

                                                // The root is cast only after all ten children are
                                                // found. A root that is not a LinearLayout throws
                                                // ClassCastException.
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @e0_2
    public static ItemMeasureResultNewBinding inflate(@e0_2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * The root is added before bind runs, so a bind failure leaves it attached. viewGroup must be
     * non-null when attachToParent is true.
     */
    @e0_2
    public static ItemMeasureResultNewBinding inflateWithParent(@e0_2 LayoutInflater layoutInflater, @g0_2 ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_measure_result_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @e0_2
    public LinearLayout b() {
        return rootView;
    }
}
