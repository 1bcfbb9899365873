/*
 * Wraps the item_history_indicator_result layout in typed fields: a ConstraintLayout root holding
 * a CustomIndicatorView, an ImageView and two TextViews. inflate builds the tree and passes the
 * root to bind. bind finds the four child ids in order and either constructs the binding or throws
 * a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomIndicatorView;

public final class HistoryIndicatorResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to this custom type on assignment in bind, so a view of a different
   * class under civ_indicator throws ClassCastException.
   */
  @NonNull
  public final CustomIndicatorView civIndicator;

  @NonNull
  public final ImageView ivDetection;

  @NonNull
  public final TextView tvDetailData;

  @NonNull
  public final TextView tvDetectionValue;

  private HistoryIndicatorResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomIndicatorView civIndicator, @NonNull ImageView ivDetection,
      @NonNull TextView tvDetailData, @NonNull TextView tvDetectionValue) {
    this.rootView = rootView;
    this.civIndicator = civIndicator;
    this.ivDetection = ivDetection;
    this.tvDetailData = tvDetailData;
    this.tvDetectionValue = tvDetectionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root lacks container LayoutParams. The three-argument form with a
   * parent and attachToParent false keeps the root's layout_ attributes without attaching it.
   */
  @NonNull
  public static HistoryIndicatorResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryIndicatorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. addView runs only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_indicator_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryIndicatorResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.civ_indicator;
      CustomIndicatorView civIndicator = ViewBindings.findChildViewById(rootView, id);
      if (civIndicator == null) {
        break missingId;
      }

      id = R.id.iv_detection;
      ImageView ivDetection = ViewBindings.findChildViewById(rootView, id);
      if (ivDetection == null) {
        break missingId;
      }

      id = R.id.tv_detail_data;
      TextView tvDetailData = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailData == null) {
        break missingId;
      }

      id = R.id.tv_detection_value;
      TextView tvDetectionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDetectionValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root class fails here with
      // ClassCastException.
      return new HistoryIndicatorResultBinding((ConstraintLayout) rootView, civIndicator, ivDetection,
          tvDetailData, tvDetectionValue);
    }
    // Example: if tv_detail_data is absent, civ_indicator and iv_detection were already found, id
    // holds tv_detail_data, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
