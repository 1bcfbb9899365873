/*
 * Binds the four text views of a result sheet item, inflated from
 * R.layout.item_measure_result_sheet_white, to typed final fields. inflate inflates the layout and
 * hands its root to bind. bind casts the root and finds tv_ex, tv_scope, tv_title and tv_value
 * under it, in that order. It throws an exception naming the first view that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zaltavia.android.R;

public final class MeasureResultSheetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView. This field is public, while rootView is reachable only
   * through getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView exText;

  @NonNull
  public final TextView scopeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * rootView and root receive the same object from bind, so a change made to that view through
   * either field is visible through the other.
   */
  private MeasureResultSheetItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView exText, @NonNull TextView scopeText, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.root = root;
    this.exText = exText;
    this.scopeText = scopeText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureResultSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureResultSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only to derive layout params; when asked, the addView below does the
    // attaching, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_measure_result_sheet_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureResultSheetItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once, even if all four children exist; this cast object later fills
      // both rootView and root.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_ex;
      TextView exText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exText == null) {
        break missingId;
      }

      id = R.id.tv_scope;
      TextView scopeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scopeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new MeasureResultSheetItemBinding((LinearLayout) rootView, root, exText, scopeText,
          titleText, valueText);
    }
    // Reached only through a break, with id holding the first ID that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
