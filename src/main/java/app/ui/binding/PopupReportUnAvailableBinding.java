/*
 * Binds the popup_report_un_available layout, a ConstraintLayout root with four TextViews, into
 * public final fields. inflate creates the tree and bind resolves tv_confirm, tv_content,
 * tv_countdown_time and tv_title in that order. The binding is constructed only when all four
 * exist. The first missing id ends the search and is thrown as a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupReportUnAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountdownTime;

  @NonNull
  public final TextView tvTitle;

  private PopupReportUnAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvCountdownTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvCountdownTime = tvCountdownTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReportUnAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReportUnAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent supplies layout params, and addView below
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_report_un_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReportUnAvailableBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // A break leaves id at the failing lookup. If tv_content is missing, tv_countdown_time and
    // tv_title are never searched for, and the message names tv_content.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_countdown_time;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast without a check; a non-ConstraintLayout root throws ClassCastException instead of the
      // missing-view error.
      return new PopupReportUnAvailableBinding((ConstraintLayout) rootView, tvConfirm, tvContent,
          tvCountdownTime, tvTitle);
    }
    // getResourceName expands the int id kept from the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
