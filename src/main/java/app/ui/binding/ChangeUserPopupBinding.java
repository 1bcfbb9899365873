/*
 * Gives typed access to the views of the popup_change_user layout: inflate builds the view tree
 * from that layout and hands it to bind, which finds an ImageView, a RecyclerView and two
 * TextViews by id and stores them in final fields of a new binding. bind checks the ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so a binding exists
 * only when all four views are present. getRoot returns the LinearLayout at the top of the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class ChangeUserPopupBinding implements ViewBinding {
  /**
   * Set only by the private constructor, which bind reaches after every lookup has succeeded, so
   * none of these fields is null once a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvDetection;

  @NonNull
  public final TextView tvAddDetection;

  @NonNull
  public final TextView tvTitle;

  private ChangeUserPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                                 @NonNull RecyclerView rvDetection,
                                 @NonNull TextView tvAddDetection, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvDetection = rvDetection;
    this.tvAddDetection = tvAddDetection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeUserPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeUserPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than parent, while parent
    // still supplies layout params. Attaching happens next by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_change_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeUserPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_detection;
      RecyclerView rvDetection = ViewBindings.findChildViewById(rootView, id);
      if (rvDetection == null) {
        break missingId;
      }

      id = R.id.tv_add_detection;
      TextView tvAddDetection = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDetection == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ChangeUserPopupBinding((LinearLayout) rootView, ivClose, rvDetection,
          tvAddDetection, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
