package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;
import com.zaltavia.android.R;

/**
 * Binding for popup_edit_detection_item, holding a close icon, a list, and two text views under a
 * ConstraintLayout root.
 */
public final class PopupEditDetectionItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView closeIcon;

  @e0_2
  public final RecyclerView detectionList;

  @e0_2
  public final TextView addDetection;

  @e0_2
  public final TextView titleText;

  private PopupEditDetectionItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ImageView closeIcon, @e0_2 RecyclerView detectionList,
      @e0_2 TextView addDetection, @e0_2 TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.detectionList = detectionList;
    this.addDetection = addDetection;
    this.titleText = titleText;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static PopupEditDetectionItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static PopupEditDetectionItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the popup's own root, not the parent. Attaching is
    // done manually below.
    View root = inflater.inflate(R.layout.popup_edit_detection_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static PopupEditDetectionItemBinding bind(@e0_2 View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Checks run iv_close, rv_detection, tv_add_detection, tv_title. The first null result ends
    // the block with id still set to that view.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) d_2.a(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rv_detection;
      RecyclerView detectionList = (RecyclerView) d_2.a(rootView, id);
      if (detectionList == null) {
        break missingId;
      }

      id = R.id.tv_add_detection;
      TextView addDetection = (TextView) d_2.a(rootView, id);
      if (addDetection == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children were found.
      return new PopupEditDetectionItemBinding((ConstraintLayout) rootView, closeIcon,
          detectionList, addDetection, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
