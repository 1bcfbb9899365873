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
 * Binding for custom_marker_view: a single required TextView under a LinearLayout root.
 */
public final class CustomMarkerViewBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final TextView tvPoint;

  private CustomMarkerViewBinding(@e0_2 LinearLayout rootView, @e0_2 TextView tvPoint) {
    this.rootView = rootView;
    this.tvPoint = tvPoint;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static CustomMarkerViewBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static CustomMarkerViewBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. When attachToParent is true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.custom_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static CustomMarkerViewBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      // If tv_point is absent, the exception names it and no binding is created.
      id = R.id.tv_point;
      TextView tvPoint = d_2.a(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new CustomMarkerViewBinding((LinearLayout) rootView, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
