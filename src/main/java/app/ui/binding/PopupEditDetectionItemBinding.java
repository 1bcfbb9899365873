/*
 * Binds the popup layout R.layout.popup_edit_detection_item, a ConstraintLayout with a close icon,
 * a RecyclerView and two text views, to typed final fields. inflate uses parent only for layout
 * params, attaches the root by hand if asked, and then calls bind. bind finds iv_close,
 * rv_detection, tv_add_detection and tv_title in that order and throws an exception naming the
 * first that is absent. The RecyclerView is only bound here; no adapter or layout manager is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zaltavia.android.R;

public final class PopupEditDetectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView detectionList;

  @NonNull
  public final TextView addDetection;

  @NonNull
  public final TextView titleText;

  private PopupEditDetectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull RecyclerView detectionList,
      @NonNull TextView addDetection, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.detectionList = detectionList;
    this.addDetection = addDetection;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEditDetectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEditDetectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_edit_detection_item, parent, false);
    // parent must be non-null in this branch; inflate(inflater) passes null, but with
    // attachToParent false this branch is skipped.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditDetectionItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rv_detection;
      // Cast to RecyclerView, so the view with rv_detection must be a RecyclerView or a subclass
      // of it, otherwise ClassCastException is thrown.
      RecyclerView detectionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (detectionList == null) {
        break missingId;
      }

      id = R.id.tv_add_detection;
      TextView addDetection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addDetection == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children have been found.
      return new PopupEditDetectionItemBinding((ConstraintLayout) rootView, closeIcon,
          detectionList, addDetection, titleText);
    }
    // id holds the ID of the failed lookup, and the exception message uses its resource name
    // rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
