/*
 * Binds the fragment_measureing layout, whose ConstraintLayout root holds an icon, a LineChart,
 * nine text views and two plain views. inflate produces the tree and hands it to bind. bind
 * resolves the thirteen child IDs in order and stores them in final public fields for callers to
 * fill. getRoot returns the root so it can be placed on screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zaltavia.android.R;

/**
 * MeasureingFragmentBinding
 *  描述：测量页面
 */
public final class MeasureingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LineChart lcTable;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvDetectionName;

  @NonNull
  public final TextView tvKeyMax;

  @NonNull
  public final TextView tvKeyMin;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewChart;

  @NonNull
  public final View viewTop;

  /**
   * The constructor is private, so every instance comes from bind, which ensures each field was
   * found and is non-null.
   */
  private MeasureingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LineChart lcTable, @NonNull TextView tvCurrentValue,
      @NonNull TextView tvDetectionName, @NonNull TextView tvKeyMax, @NonNull TextView tvKeyMin,
      @NonNull TextView tvMax, @NonNull TextView tvMin, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvValue, @NonNull View viewChart,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lcTable = lcTable;
    this.tvCurrentValue = tvCurrentValue;
    this.tvDetectionName = tvDetectionName;
    this.tvKeyMax = tvKeyMax;
    this.tvKeyMin = tvKeyMin;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.viewChart = viewChart;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; attachToParent set to true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_measureing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureingFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The block exits at the first failed lookup with id still set to that ID. For instance, if
    // lc_table is missing, the search stops there and tv_current_value through view_top are never
    // looked up.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lc_table;
      // The found view is assigned as a LineChart; an element with this ID of another type fails
      // with a ClassCastException at this assignment.
      LineChart lcTable = ViewBindings.findChildViewById(rootView, id);
      if (lcTable == null) {
        break missingId;
      }

      id = R.id.tv_current_value;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tv_detection_name;
      TextView tvDetectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionName == null) {
        break missingId;
      }

      id = R.id.tv_key_max;
      TextView tvKeyMax = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMax == null) {
        break missingId;
      }

      id = R.id.tv_key_min;
      TextView tvKeyMin = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMin == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_chart;
      View viewChart = ViewBindings.findChildViewById(rootView, id);
      if (viewChart == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups returned non-null, which is what backs the @NonNull
      // annotations on the fields.
      return new MeasureingFragmentBinding((ConstraintLayout) rootView, ivIcon, lcTable,
          tvCurrentValue, tvDetectionName, tvKeyMax, tvKeyMin, tvMax, tvMin, tvTitle, tvUnit,
          tvValue, viewChart, viewTop);
    }
    // The failure path reports a single ID, the first missing one, as a full resource name inside
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
