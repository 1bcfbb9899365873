/*
 * Wraps the item_measure_result_sheet_blue layout, whose LinearLayout root has no child views
 * referenced by ID, so the binding holds only the root. inflate builds the view, and bind wraps it
 * without any lookup.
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

/**
 * MeasureResultSheetBinding
 * 描述： LinearLayout 测量结果表格项（蓝色）
 */
public final class MeasureResultSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MeasureResultSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureResultSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureResultSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measure_result_sheet_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureResultSheetBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView instead of failing later; a
    // root that is not a LinearLayout still fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MeasureResultSheetBinding((LinearLayout) rootView);
  }
}
