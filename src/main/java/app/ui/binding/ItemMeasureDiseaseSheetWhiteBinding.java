/*
 * Binds the item_measure_disease_sheet_white layout, exposing its LinearLayout root both through
 * getRoot and as the layout field, together with two TextViews. bind casts the root once, looks up
 * tv_title and then tv_value, and throws a NullPointerException naming whichever of them is
 * missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class ItemMeasureDiseaseSheetWhiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so layout and getRoot() return one instance.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemMeasureDiseaseSheetWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureDiseaseSheetWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureDiseaseSheetWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.item_measure_disease_sheet_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureDiseaseSheetWhiteBinding bind(@NonNull View rootView) {
    // The root itself doubles as the layout field.
    LinearLayout layout = (LinearLayout) rootView;

    // The root needs no search. The cast above throws ClassCastException at once if the root is
    // not a LinearLayout, before any id is checked.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layout, so the two fields point to
      // the same view.
      return new ItemMeasureDiseaseSheetWhiteBinding((LinearLayout) rootView, layout, tvTitle,
          tvValue);
    }
    // Only tv_title or tv_value can be named here, because they are the only lookups; a failed
    // root cast throws before this point is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
