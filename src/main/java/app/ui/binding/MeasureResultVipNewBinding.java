package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomChartView;

/**
 * Holds the views of item_measure_result_vip_new. Each one is looked up once in bind, so callers
 * read these fields instead of searching the tree again.
 */
public final class MeasureResultVipNewBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final CustomChartView chart;

  @e0_2
  public final ImageView ivAttention;

  @e0_2
  public final LinearLayout llDeclaration;

  @e0_2
  public final LinearLayout llMinnesota;

  @e0_2
  public final LinearLayout llResult;

  @e0_2
  public final LinearLayout llRhythm;

  @e0_2
  public final TextView tvChartTitle;

  /**
   * Typed as a LinearLayout. The cast in bind must match the element behind tv_explain in the
   * layout.
   */
  @e0_2
  public final LinearLayout tvExplain;

  @e0_2
  public final TextView tvNodata;

  @e0_2
  public final TextView tvSummarize;

  @e0_2
  public final TextView tvTitle;

  private MeasureResultVipNewBinding(@e0_2 LinearLayout rootView,
      @e0_2 CustomChartView chart, @e0_2 ImageView ivAttention,
      @e0_2 LinearLayout llDeclaration, @e0_2 LinearLayout llMinnesota,
      @e0_2 LinearLayout llResult, @e0_2 LinearLayout llRhythm,
      @e0_2 TextView tvChartTitle, @e0_2 LinearLayout tvExplain, @e0_2 TextView tvNodata,
      @e0_2 TextView tvSummarize, @e0_2 TextView tvTitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.ivAttention = ivAttention;
    this.llDeclaration = llDeclaration;
    this.llMinnesota = llMinnesota;
    this.llResult = llResult;
    this.llRhythm = llRhythm;
    this.tvChartTitle = tvChartTitle;
    this.tvExplain = tvExplain;
    this.tvNodata = tvNodata;
    this.tvSummarize = tvSummarize;
    this.tvTitle = tvTitle;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static MeasureResultVipNewBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout params
   * and addView attaches it. Passing attachToParent true with a null parent throws
   * NullPointerException.
   */
  @e0_2
  public static MeasureResultVipNewBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measure_result_vip_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so after a break it names the first missing view in this order,
   * and the message carries its resource name. A view of the wrong type fails its cast with
   * ClassCastException instead.
   */
  @e0_2
  public static MeasureResultVipNewBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.chart;
      CustomChartView chart = (CustomChartView) d_2.a(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.iv_attention;
      ImageView ivAttention = (ImageView) d_2.a(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.ll_declaration;
      LinearLayout llDeclaration = (LinearLayout) d_2.a(rootView, id);
      if (llDeclaration == null) {
        break missingId;
      }

      id = R.id.ll_minnesota;
      LinearLayout llMinnesota = (LinearLayout) d_2.a(rootView, id);
      if (llMinnesota == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = (LinearLayout) d_2.a(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_rhythm;
      LinearLayout llRhythm = (LinearLayout) d_2.a(rootView, id);
      if (llRhythm == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      TextView tvChartTitle = (TextView) d_2.a(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      LinearLayout tvExplain = (LinearLayout) d_2.a(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = (TextView) d_2.a(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_summarize;
      TextView tvSummarize = (TextView) d_2.a(rootView, id);
      if (tvSummarize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new MeasureResultVipNewBinding((LinearLayout) rootView, chart, ivAttention,
          llDeclaration, llMinnesota, llResult, llRhythm, tvChartTitle, tvExplain, tvNodata,
          tvSummarize, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
