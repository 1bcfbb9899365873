/*
 * Wraps the activity_disease_warning layout so callers reach its ConstraintLayout root, the
 * fl_container frame and the included error layout as typed fields instead of repeated id lookups.
 * Either inflate overload creates the view tree and hands it to bind; bind can also be called
 * directly on a tree inflated elsewhere. bind resolves each child once and builds a holder whose
 * fields never change, or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class ActivityDiseaseWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Holds a nested binding over the included layout rather than a plain View, so that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final LayoutErrorBinding includeError;

  private ActivityDiseaseWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LayoutErrorBinding includeError) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.includeError = includeError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiseaseWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiseaseWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the call still
    // returns the new root rather than parent; the root is then added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_disease_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiseaseWarningBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.include_error;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Only the include's root view is found here; its children are resolved inside
      // LayoutErrorBinding.bind.
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      return new ActivityDiseaseWarningBinding((ConstraintLayout) rootView, flContainer,
          binding_includeError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
