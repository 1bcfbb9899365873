package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for item_bp_land_detection. viewRoot is a child found by view_root, distinct from the
 * ConstraintLayout root.
 */
public final class BpLandDetectionItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final TextView tvMax;

  @e0_2
  public final TextView tvMin;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final TextView tvUnit;

  @e0_2
  public final TextView tvValue;

  @e0_2
  public final View viewRoot;

  private BpLandDetectionItemBinding(@e0_2 ConstraintLayout rootView, @e0_2 TextView tvMax,
      @e0_2 TextView tvMin, @e0_2 TextView tvTitle, @e0_2 TextView tvUnit,
      @e0_2 TextView tvValue, @e0_2 View viewRoot) {
    this.rootView = rootView;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.viewRoot = viewRoot;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static BpLandDetectionItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static BpLandDetectionItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so parent only supplies layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bp_land_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static BpLandDetectionItemBinding bind(@e0_2 View rootView) {
    // id is updated before each lookup, so a break leaves it naming the first missing view, in the
    // order max, min, title, unit, value, root.
    int id;
    missingId: {
      id = R.id.tv_max;
      TextView tvMax = (TextView) d_2.a(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = (TextView) d_2.a(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = (TextView) d_2.a(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) d_2.a(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_root;
      // Plain View with no cast, so any element type with this id is accepted.
      View viewRoot = d_2.a(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new BpLandDetectionItemBinding((ConstraintLayout) rootView, tvMax, tvMin, tvTitle,
          tvUnit, tvValue, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
