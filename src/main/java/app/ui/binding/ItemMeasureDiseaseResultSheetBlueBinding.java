/*
 * Wraps the root of the item_measure_disease_result_sheet_blue layout, which has no named children
 * to look up. bind only checks that the root is non-null and narrows it to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltavia.android.R;

import java.util.Objects;

public final class ItemMeasureDiseaseResultSheetBlueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMeasureDiseaseResultSheetBlueBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureDiseaseResultSheetBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureDiseaseResultSheetBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root and not the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_measure_disease_result_sheet_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView throws NullPointerException with the message "rootView"; a root that is not a
   * LinearLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static ItemMeasureDiseaseResultSheetBlueBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new ItemMeasureDiseaseResultSheetBlueBinding((LinearLayout) rootView);
  }
}
