/*
 * Binds the popup_check_result layout, holding an ImageView and three TextViews found under a
 * LinearLayout root. The inflate overloads inflate the layout and delegate to bind. bind checks
 * the ids in the order iv_status, tv_confirm, tv_content, tv_still_finish, and builds the binding
 * only if all four are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class PopupCheckResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; this class sets no image.
   */
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStillFinish;

  private PopupCheckResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvStillFinish) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvStillFinish = tvStillFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static PopupCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_check_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckResultBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_status;
      // Any descendant of the root's children can match, so a view nested deep in the layout is
      // found the same way as a direct child.
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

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

      id = R.id.tv_still_finish;
      TextView tvStillFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvStillFinish == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups have succeeded; a root of
      // another class throws ClassCastException here.
      return new PopupCheckResultBinding((LinearLayout) rootView, ivStatus, tvConfirm, tvContent,
          tvStillFinish);
    }
    // For example, if iv_status is absent, the block is left at the first check, no other lookup
    // runs, and the message names iv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
