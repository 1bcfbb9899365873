package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;

import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for item_disease_warn. rootLayout is the root itself, exposed as a public field
 * alongside b().
 */
public final class DiseaseWarnBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final LinearLayout rootLayout;

  @e0_2
  public final TextView tvCheckId;

  @e0_2
  public final TextView tvWarningType;

  private DiseaseWarnBinding(@e0_2 LinearLayout rootView, @e0_2 LinearLayout rootLayout,
      @e0_2 TextView tvCheckId, @e0_2 TextView tvWarningType) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvCheckId = tvCheckId;
    this.tvWarningType = tvWarningType;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static DiseaseWarnBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static DiseaseWarnBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_disease_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static DiseaseWarnBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      // Casting first means a non-LinearLayout root fails with ClassCastException before any
      // missing child is reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_check_id;
      TextView tvCheckId = d_2.a(rootView, id);
      if (tvCheckId == null) {
        break missingId;
      }

      // If both children are missing, only tv_check_id is reported, because the first null stops
      // binding.
      id = R.id.tv_warning_type;
      TextView tvWarningType = d_2.a(rootView, id);
      if (tvWarningType == null) {
        break missingId;
      }

      return new DiseaseWarnBinding((LinearLayout) rootView, rootLayout, tvCheckId, tvWarningType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
