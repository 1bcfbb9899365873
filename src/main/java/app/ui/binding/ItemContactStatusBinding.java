/*
 * Binds the item_contact_status layout, which uses the iv_head, tv_name, tv_phone and tv_status
 * ids plus tv_check_remote and tv_check_status. Both inflate overloads create the view tree and
 * call bind. bind looks up the six children in a fixed order and passes them, with the cast root,
 * to the private constructor. The first child not found stops the lookup and is reported in a
 * NullPointerException, so a returned binding has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemContactStatusBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvCheckRemote;

  @NonNull
  public final TextView tvCheckStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatus;

  private ItemContactStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvCheckRemote, @NonNull TextView tvCheckStatus, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvCheckRemote = tvCheckRemote;
    this.tvCheckStatus = tvCheckStatus;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided after inflation: the inflater gets false, and parent.addView runs only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_contact_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactStatusBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Lookups go iv_head, tv_check_remote, tv_check_status, tv_name, tv_phone, tv_status. If
    // tv_check_status and tv_phone are both missing, the message names tv_check_status because it
    // comes first.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_check_remote;
      TextView tvCheckRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRemote == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      TextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked; another root type throws ClassCastException
      // before any binding is built.
      return new ItemContactStatusBinding((ConstraintLayout) rootView, ivHead, tvCheckRemote,
          tvCheckStatus, tvName, tvPhone, tvStatus);
    }
    // getResourceName turns the stored int id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
