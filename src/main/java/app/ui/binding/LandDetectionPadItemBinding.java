/*
 * Gives typed access to the views of the item_land_detection_pad layout: seven TextViews and one
 * plain View under a ConstraintLayout root. inflate builds the tree from that layout and passes it
 * to bind, which looks each id up in a fixed order and constructs the binding only when all eight
 * are found. The first missing id is reported by resource name in a NullPointerException, so a
 * binding in hand always holds every view.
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

public final class LandDetectionPadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvKeyMax;

  @NonNull
  public final TextView tvKeyMin;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * Typed as plain View, so only its presence matters. It is found beneath the root and so is a
   * separate view from rootView.
   */
  @NonNull
  public final View viewRoot;

  /**
   * Argument order must follow bind. Seven parameters share the TextView type, so a swap compiles
   * and silently misplaces a view.
   */
  private LandDetectionPadItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView tvKeyMax, @NonNull TextView tvKeyMin,
                                      @NonNull TextView tvMax, @NonNull TextView tvMin,
                                      @NonNull TextView tvTitle, @NonNull TextView tvUnit,
                                      @NonNull TextView tvValue, @NonNull View viewRoot) {
    this.rootView = rootView;
    this.tvKeyMax = tvKeyMax;
    this.tvKeyMin = tvKeyMin;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandDetectionPadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandDetectionPadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root. The manual addView below needs parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_land_detection_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandDetectionPadItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With both tv_max and tv_value absent, the exception names tv_max, because its lookup comes
      // first.
      id = R.id.tv_key_max;
      TextView tvKeyMax = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMax == null) {
        break missingId;
      }

      id = R.id.tv_key_min;
      TextView tvKeyMin = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMin == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_root;
      // Any View matches this lookup, so unlike the TextView lookups above it cannot fail on type,
      // only on absence.
      View viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must itself be a ConstraintLayout.
      return new LandDetectionPadItemBinding((ConstraintLayout) rootView, tvKeyMax, tvKeyMin, tvMax,
          tvMin, tvTitle, tvUnit, tvValue, viewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
