/*
 * Binds the item_check_result_top layout, a ConstraintLayout with an image and three TextViews for
 * type, unit and value. The inflate overloads create the tree and pass it to bind. bind looks the
 * four children up in order and builds the binding only when every one is present. A missing child
 * ends the lookups at once and throws a NullPointerException whose message is built from that
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class TopDetectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView topDetectionImage;

  @NonNull
  public final TextView topDetectionType;

  @NonNull
  public final TextView topDetectionUnit;

  @NonNull
  public final TextView topDetectionValue;

  /**
   * Private, so every instance comes from bind with all four children already checked for null.
   */
  private TopDetectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView topDetectionImage, @NonNull TextView topDetectionType,
      @NonNull TextView topDetectionUnit, @NonNull TextView topDetectionValue) {
    this.rootView = rootView;
    this.topDetectionImage = topDetectionImage;
    this.topDetectionType = topDetectionType;
    this.topDetectionUnit = topDetectionUnit;
    this.topDetectionValue = topDetectionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDetectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDetectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent, if any, only shapes layout parameters; when
    // attachToParent is true, the root is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.item_check_result_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDetectionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The lookup order is image, type, unit, value. For example, if unit and value are both
    // missing, the message names tv_top_detection_unit, because the break at unit skips the value
    // lookup.
    missingId: {
      id = R.id.iv_top_detection;
      ImageView topDetectionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topDetectionImage == null) {
        break missingId;
      }

      id = R.id.tv_top_detection_type;
      TextView topDetectionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topDetectionType == null) {
        break missingId;
      }

      id = R.id.tv_top_detection_unit;
      TextView topDetectionUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topDetectionUnit == null) {
        break missingId;
      }

      id = R.id.tv_top_detection_value;
      TextView topDetectionValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topDetectionValue == null) {
        break missingId;
      }

      // Casting the root means a tree whose top view is not a ConstraintLayout throws
      // ClassCastException here, after all four lookups succeeded.
      return new TopDetectionItemBinding((ConstraintLayout) rootView, topDetectionImage,
          topDetectionType, topDetectionUnit, topDetectionValue);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
