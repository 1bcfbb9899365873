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
 * Binding for item_measure_result_vip_sheet: a LinearLayout root holding a container and a title.
 */
public final class MeasureResultVipSheetBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final LinearLayout llItemContainerSheet;

  @e0_2
  public final TextView tvTitle;

  private MeasureResultVipSheetBinding(@e0_2 LinearLayout rootView,
      @e0_2 LinearLayout llItemContainerSheet, @e0_2 TextView tvTitle) {
    this.rootView = rootView;
    this.llItemContainerSheet = llItemContainerSheet;
    this.tvTitle = tvTitle;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static MeasureResultVipSheetBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static MeasureResultVipSheetBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Always detached, so parent only shapes layout params. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_measure_result_vip_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If ll_item_container_sheet is missing, the message names it and tv_title is never checked.
   */
  @e0_2
  public static MeasureResultVipSheetBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.ll_item_container_sheet;
      LinearLayout llItemContainerSheet = (LinearLayout) d_2.a(rootView, id);
      if (llItemContainerSheet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MeasureResultVipSheetBinding((LinearLayout) rootView, llItemContainerSheet,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
