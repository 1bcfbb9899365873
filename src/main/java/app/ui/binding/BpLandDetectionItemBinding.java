/*
 * Holds the views of the item_bp_land_detection layout, five text views and a plain View, all read
 * through public final fields. A caller gets an instance from inflate, which creates the layout
 * and forwards it to bind, or calls bind directly on an existing tree. bind finds every child by
 * id and only then invokes the private constructor, so no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class BpLandDetectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final View viewRoot;

  private BpLandDetectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMax,
      @NonNull TextView tvMin, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull TextView tvValue, @NonNull View viewRoot) {
    this.rootView = rootView;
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
  public static BpLandDetectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpLandDetectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with the parent's layout parameters, while
    // false keeps the root detached; it is attached only through the addView below.
    View root = inflater.inflate(R.layout.item_bp_land_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpLandDetectionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks to the code after
    // it, with id still holding the id searched last.
    missingId: {
      id = R.id.tv_max;
      TextView tvMax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_root;
      // viewRoot is kept as a plain View, so no cast is needed and a widget of any type with this
      // id is accepted.
      View viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups have succeeded; a
      // root of another type throws ClassCastException at this point.
      return new BpLandDetectionItemBinding((ConstraintLayout) rootView, tvMax, tvMin, tvTitle,
          tvUnit, tvValue, viewRoot);
    }
    // getResourceName turns the numeric id into its resource name so the exception message names
    // the missing view. For example, a layout lacking tv_unit fails here after tv_max, tv_min and
    // tv_title were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
