/*
 * Binds the activity_measure_history layout. bind finds five required children under a
 * ConstraintLayout root, wraps the view found under include_error in its own LayoutErrorBinding,
 * and stores the results in final fields. The inflate overloads inflate the layout and delegate to
 * bind, which throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class ActivityMeasureHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Held as a nested binding rather than a raw view, so the included layout's children are reached
   * through it. Its root is the view found under R.id.include_error.
   */
  @NonNull
  public final LayoutErrorBinding includeError;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so a view of any class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ActivityMeasureHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LayoutErrorBinding includeError,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.includeError = includeError;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityMeasureHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measure_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureHistoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.include_error;
      // Looked up as a plain View because the include's id is set on the root of the included
      // layout, whatever that root's class is.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // The nested binding is built here, before iv_back, tv_title and view_line are checked. So
      // LayoutErrorBinding.bind runs even if one of those later lookups then fails.
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityMeasureHistoryBinding((ConstraintLayout) rootView, flContainer,
          binding_includeError, ivBack, tvTitle, viewLine);
    }
    // Only the first missing id in lookup order is reported. For example, if iv_back and view_line
    // are both absent, the message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
