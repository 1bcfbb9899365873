/*
 * Binds the popup_upgrade_confirm layout, a LinearLayout holding three TextViews, so they can be
 * reached as fields without id lookups. inflate creates the tree with or without a parent, and
 * bind looks up tv_continue, tv_finish and tv_force_upgrade in that order. If any of them is
 * missing, bind throws a NullPointerException whose message holds the full resource name of the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class PopupUpgradeConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvForceUpgrade;

  private PopupUpgradeConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContinue,
      @NonNull TextView tvFinish, @NonNull TextView tvForceUpgrade) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvFinish = tvFinish;
    this.tvForceUpgrade = tvForceUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUpgradeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUpgradeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps parent's layout params on the root while
    // returning the root instead of parent.
    View root = inflater.inflate(R.layout.popup_upgrade_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUpgradeConfirmBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    // If only tv_finish is missing, tv_continue is found, id is left at R.id.tv_finish, and the
    // exception names tv_finish without ever searching for tv_force_upgrade.
    missingId: {
      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_force_upgrade;
      TextView tvForceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpgrade == null) {
        break missingId;
      }

      return new PopupUpgradeConfirmBinding((LinearLayout) rootView, tvContinue, tvFinish,
          tvForceUpgrade);
    }
    // Runs only after a break, when id holds the last id tried; a successful bind has already
    // returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
