/*
 * Gives typed access to the item_land_detection layout: five text views named max, min, title,
 * unit and value, plus a plain View under view_root. Either inflate overload delegates to bind.
 * bind checks six ids in order and builds the binding only when all exist, so every field is
 * non-null. getRoot returns the top ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * A view binding implementation for the file {@code item_land_detection.xml}.
 */
public final class LandDetectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  /**
   * rootItem is found beneath rootView, so it is a descendant view and not the ConstraintLayout
   * that getRoot returns. It is typed only as View.
   */
  @NonNull
  public final View rootItem;

  private LandDetectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView maxText,
      @NonNull TextView minText, @NonNull TextView titleText, @NonNull TextView unitText,
      @NonNull TextView valueText, @NonNull View rootItem) {
    this.rootView = rootView;
    this.maxText = maxText;
    this.minText = minText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.valueText = valueText;
    this.rootItem = rootItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandDetectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent, so the root is not attached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandDetectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is manual, so attachToParent true with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.item_land_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandDetectionItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    // Example: if all five text views exist but view_root does not, five lookups succeed and the
    // sixth breaks with id set to R.id.view_root.
    missingId: {
      id = R.id.tv_max;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      // tv_title is an id shared with other layouts. Lookups are limited to rootView's
      // descendants, so only this layout's view matches.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.view_root;
      View rootItem = ViewBindings.findChildViewById(rootView, id);
      if (rootItem == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all six lookups. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new LandDetectionItemBinding((ConstraintLayout) rootView, maxText, minText, titleText,
          unitText, valueText, rootItem);
    }
    // The message carries the resource name of the first absent id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
