/*
 * Wraps the item_measure_result_vip_sheet layout, a LinearLayout root holding a title text view
 * and a LinearLayout container, so callers can reach both through fields. inflate builds the tree
 * and calls bind, which looks up the two children by id and constructs the binding only when both
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class MeasureResultVipSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemContainerSheet;

  @NonNull
  public final TextView tvTitle;

  private MeasureResultVipSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemContainerSheet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llItemContainerSheet = llItemContainerSheet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that bind received as rootView.
    return rootView;
  }

  @NonNull
  public static MeasureResultVipSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureResultVipSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measure_result_vip_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureResultVipSheetBinding bind(@NonNull View rootView) {
    int id;
    // The container is looked up first, so a layout lacking both children reports
    // ll_item_container_sheet rather than tv_title.
    missingId: {
      id = R.id.ll_item_container_sheet;
      LinearLayout llItemContainerSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItemContainerSheet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MeasureResultVipSheetBinding((LinearLayout) rootView, llItemContainerSheet,
          tvTitle);
    }
    // getResourceName converts the stored id into its name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
