/*
 * Binds the fragment_measure_date layout, whose root is a LinearLayout, to a GridView and four
 * TextViews found by id. Either inflate overload inflates the layout and passes the root to bind.
 * bind returns a binding only when all five views exist; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class FragmentMeasureDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; this class sets no adapter or listener on the grid.
   */
  @NonNull
  public final GridView gvDate;

  @NonNull
  public final TextView tvCurrentMonth;

  @NonNull
  public final TextView tvLastMonth;

  @NonNull
  public final TextView tvNextMonth;

  @NonNull
  public final TextView tvSelectDay;

  private FragmentMeasureDateBinding(@NonNull LinearLayout rootView, @NonNull GridView gvDate,
      @NonNull TextView tvCurrentMonth, @NonNull TextView tvLastMonth,
      @NonNull TextView tvNextMonth, @NonNull TextView tvSelectDay) {
    this.rootView = rootView;
    this.gvDate = gvDate;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvLastMonth = tvLastMonth;
    this.tvNextMonth = tvNextMonth;
    this.tvSelectDay = tvSelectDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentMeasureDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_measure_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureDateBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.gv_date;
      // The GridView type comes from the variable, so another view class under gv_date fails with
      // ClassCastException here rather than being reported as missing.
      GridView gvDate = ViewBindings.findChildViewById(rootView, id);
      if (gvDate == null) {
        break missingId;
      }

      id = R.id.tv_current_month;
      TextView tvCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMonth == null) {
        break missingId;
      }

      id = R.id.tv_last_month;
      TextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonth == null) {
        break missingId;
      }

      id = R.id.tv_next_month;
      TextView tvNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvNextMonth == null) {
        break missingId;
      }

      id = R.id.tv_select_day;
      TextView tvSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDay == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five lookups have passed, so a root of
      // another class throws ClassCastException at this point.
      return new FragmentMeasureDateBinding((LinearLayout) rootView, gvDate, tvCurrentMonth,
          tvLastMonth, tvNextMonth, tvSelectDay);
    }
    // For example, if tv_next_month is absent, the four lookups before it succeed, id equals
    // R.id.tv_next_month, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
