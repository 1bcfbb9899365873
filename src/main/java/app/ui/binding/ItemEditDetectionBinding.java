/*
 * Holds typed references to the six children of the item_edit_detectiont layout: four ImageViews,
 * a Switch and a TextView. inflate builds the tree and passes it to bind, which resolves the
 * children in a fixed order and returns the holder only when all six exist. bind also accepts a
 * root inflated elsewhere, and the fields are final, so a holder stays tied to the views it was
 * built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class ItemEditDetectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final Switch switchWarn;

  @NonNull
  public final TextView tvName;

  private ItemEditDetectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivSelector, @NonNull ImageView ivUp, @NonNull ImageView ivWarn,
      @NonNull Switch switchWarn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivSelector = ivSelector;
    this.ivUp = ivUp;
    this.ivWarn = ivWarn;
    this.switchWarn = switchWarn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent's layout params on the new root while
    // returning that root; the manual addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_detectiont, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditDetectionBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    // Lookups run top to bottom: if iv_up is absent, iv_down and iv_selector are found, id still
    // holds R.id.iv_up at the break, the message names iv_up, and iv_warn, switch_warn and tv_name
    // are never searched.
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_selector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.iv_warn;
      ImageView ivWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.switch_warn;
      // findChildViewById is generic, so the result takes the variable's type; a view with this id
      // that is not a Switch fails here with a ClassCastException.
      Switch switchWarn = ViewBindings.findChildViewById(rootView, id);
      if (switchWarn == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a ConstraintLayout root.
      return new ItemEditDetectionBinding((ConstraintLayout) rootView, ivDown, ivSelector, ivUp,
          ivWarn, switchWarn, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
