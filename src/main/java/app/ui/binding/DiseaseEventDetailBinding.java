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
 * Binding for item_disease_event_detail. rootLayout and the private root are the same LinearLayout
 * object.
 */
public final class DiseaseEventDetailBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final LinearLayout rootLayout;

  @e0_2
  public final TextView tvEvent;

  private DiseaseEventDetailBinding(@e0_2 LinearLayout rootView,
      @e0_2 LinearLayout rootLayout, @e0_2 TextView tvEvent) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvEvent = tvEvent;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static DiseaseEventDetailBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static DiseaseEventDetailBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true it must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_disease_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static DiseaseEventDetailBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a wrong root type fails with ClassCastException
      // before a missing tv_event can be reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_event;
      TextView tvEvent = d_2.a(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      return new DiseaseEventDetailBinding((LinearLayout) rootView, rootLayout, tvEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
