/*
 * Binds the item_measure_result_vip_new layout to eleven typed fields under a LinearLayout root: a
 * CustomChartView, an ImageView, five LinearLayouts and four TextViews. Callers go through inflate
 * or bind. bind resolves all eleven children by id, in the same order as the fields, and passes
 * them to the private constructor only once none is null. Because the fields are final and set
 * once, a binding always points at the views of the single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomChartView;

public final class MeasureResultVipNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * chart is typed as CustomChartView, and the cast in bind throws ClassCastException if the view
   * with this id is another class.
   */
  @NonNull
  public final CustomChartView chart;

  @NonNull
  public final ImageView ivAttention;

  @NonNull
  public final LinearLayout llDeclaration;

  @NonNull
  public final LinearLayout llMinnesota;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llRhythm;

  @NonNull
  public final TextView tvChartTitle;

  /**
   * Despite the tv prefix, tvExplain is a LinearLayout, both here and in the cast inside bind, so
   * it has no setText of its own.
   */
  @NonNull
  public final LinearLayout tvExplain;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvSummarize;

  @NonNull
  public final TextView tvTitle;

  private MeasureResultVipNewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomChartView chart, @NonNull ImageView ivAttention,
      @NonNull LinearLayout llDeclaration, @NonNull LinearLayout llMinnesota,
      @NonNull LinearLayout llResult, @NonNull LinearLayout llRhythm,
      @NonNull TextView tvChartTitle, @NonNull LinearLayout tvExplain, @NonNull TextView tvNodata,
      @NonNull TextView tvSummarize, @NonNull TextView tvTitle) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureResultVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureResultVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_measure_result_vip_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureResultVipNewBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early by break whenever a lookup misses. id is overwritten before each
    // search, so after a break it equals the id of the first child not found; for example, it is
    // R.id.ll_result if chart, ivAttention, llDeclaration and llMinnesota were all present.
    missingId: {
      id = R.id.chart;
      CustomChartView chart = (CustomChartView) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.iv_attention;
      ImageView ivAttention = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.ll_declaration;
      LinearLayout llDeclaration = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeclaration == null) {
        break missingId;
      }

      id = R.id.ll_minnesota;
      LinearLayout llMinnesota = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMinnesota == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_rhythm;
      LinearLayout llRhythm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRhythm == null) {
        break missingId;
      }

      id = R.id.tv_chart_title;
      TextView tvChartTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      // The cast matches the field type, so a tv_explain view that is not a LinearLayout makes
      // this line throw ClassCastException.
      LinearLayout tvExplain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_summarize;
      TextView tvSummarize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSummarize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups succeed.
      return new MeasureResultVipNewBinding((LinearLayout) rootView, chart, ivAttention,
          llDeclaration, llMinnesota, llResult, llRhythm, tvChartTitle, tvExplain, tvNodata,
          tvSummarize, tvTitle);
    }
    // A NullPointerException naming the missing id is thrown instead of returning a binding with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
