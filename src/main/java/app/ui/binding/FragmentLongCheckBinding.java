/*
 * Gives typed access to the three required children of the fragment_long_check layout: a list, a
 * title text and a status bar view. Inflation passes the layout root to bind, which checks each id
 * in turn and throws a NullPointerException naming the first one it cannot find. Otherwise it
 * builds the binding with a root that must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class FragmentLongCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView detectionItemsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View statusBarView;

  private FragmentLongCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView detectionItemsList, @NonNull TextView titleText,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    this.detectionItemsList = detectionItemsList;
    this.titleText = titleText;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLongCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLongCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root and not the parent; attaching, if
    // asked, follows, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_long_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stay within rootView's descendants, so ids also used in other layouts still resolve to
   * this tree's views.
   */
  @NonNull
  public static FragmentLongCheckBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks here to the error path with id set to the missing view's id; later
    // ids are not checked.
    missingId: {
      id = R.id.rv_detection_items;
      RecyclerView detectionItemsList = ViewBindings.findChildViewById(rootView, id);
      if (detectionItemsList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only at this point, after all three lookups have
      // succeeded.
      return new FragmentLongCheckBinding((ConstraintLayout) rootView, detectionItemsList,
          titleText, statusBarView);
    }
    // The id is turned into its package:type/entry resource name so the exception message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
