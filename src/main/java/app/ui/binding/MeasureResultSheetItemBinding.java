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
 * Binding for item_measure_result_sheet_white, one row with four text views.
 */
public final class MeasureResultSheetItemBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView. This field is public, while rootView is reachable only
   * through b().
   */
  @e0_2
  public final LinearLayout root;

  @e0_2
  public final TextView exText;

  @e0_2
  public final TextView scopeText;

  @e0_2
  public final TextView titleText;

  @e0_2
  public final TextView valueText;

  private MeasureResultSheetItemBinding(@e0_2 LinearLayout rootView, @e0_2 LinearLayout root,
      @e0_2 TextView exText, @e0_2 TextView scopeText, @e0_2 TextView titleText,
      @e0_2 TextView valueText) {
    this.rootView = rootView;
    this.root = root;
    this.exText = exText;
    this.scopeText = scopeText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static MeasureResultSheetItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static MeasureResultSheetItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the row itself rather than the parent. Attaching
    // happens below only when asked.
    View root = inflater.inflate(R.layout.item_measure_result_sheet_white, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static MeasureResultSheetItemBinding bind(@e0_2 View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Taken from rootView itself rather than looked up, so it can never be missing and is not
      // null-checked. A root that is not a LinearLayout throws ClassCastException here, before any
      // child lookup.
      LinearLayout root = (LinearLayout) rootView;

      // id is updated before each lookup so a break reports the view that was absent.
      id = R.id.tv_ex;
      TextView exText = (TextView) d_2.a(rootView, id);
      if (exText == null) {
        break missingId;
      }

      id = R.id.tv_scope;
      TextView scopeText = (TextView) d_2.a(rootView, id);
      if (scopeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView valueText = (TextView) d_2.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new MeasureResultSheetItemBinding((LinearLayout) rootView, root, exText, scopeText,
          titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
