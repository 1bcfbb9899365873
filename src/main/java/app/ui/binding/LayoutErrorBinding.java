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
 * Binding for layout_error. Both children are required, and the root must be a LinearLayout.
 */
public final class LayoutErrorBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final TextView tvBack;

  @e0_2
  public final TextView tvErrorContent;

  private LayoutErrorBinding(@e0_2 LinearLayout rootView, @e0_2 TextView tvBack,
      @e0_2 TextView tvErrorContent) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvErrorContent = tvErrorContent;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static LayoutErrorBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static LayoutErrorBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given. The parent gets the view only through addView
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static LayoutErrorBinding bind(@e0_2 View rootView) {
    // Holds the id being tried, so if both views are missing the error names tv_back.
    int id;
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = d_2.a(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_error_content;
      TextView tvErrorContent = d_2.a(rootView, id);
      if (tvErrorContent == null) {
        break missingId;
      }

      return new LayoutErrorBinding((LinearLayout) rootView, tvBack, tvErrorContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
