/*
 * Exposes the views of activity_dfu_upgrade as typed fields over a ConstraintLayout root: a back
 * ImageView, three LinearLayouts, the ProgressBar pbUpgrade and eight TextViews. Both inflate
 * methods end in bind, which finds each child by id in declaration order. It returns a binding
 * only when all thirteen are found; the first absent one stops it with a NullPointerException
 * naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class DfuUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llDfuUpgrade;

  @NonNull
  public final LinearLayout llTips;

  /**
   * pbUpgrade is typed as ProgressBar, so callers can set progress on it without casting.
   */
  @NonNull
  public final ProgressBar pbUpgrade;

  @NonNull
  public final TextView tvDeviceNames;

  @NonNull
  public final TextView tvDfuUpgrade;

  @NonNull
  public final TextView tvForceUpgrade;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeStatus;

  @NonNull
  public final TextView tvUpgradeTip;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor is private and only stores references, so the only way to get an instance is
   * bind.
   */
  private DfuUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llDfuUpgrade,
      @NonNull LinearLayout llTips, @NonNull ProgressBar pbUpgrade,
      @NonNull TextView tvDeviceNames, @NonNull TextView tvDfuUpgrade,
      @NonNull TextView tvForceUpgrade, @NonNull TextView tvProgress, @NonNull TextView tvTitle,
      @NonNull TextView tvUpgradeStatus, @NonNull TextView tvUpgradeTip,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llCancel = llCancel;
    this.llDfuUpgrade = llDfuUpgrade;
    this.llTips = llTips;
    this.pbUpgrade = pbUpgrade;
    this.tvDeviceNames = tvDeviceNames;
    this.tvDfuUpgrade = tvDfuUpgrade;
    this.tvForceUpgrade = tvForceUpgrade;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvUpgradeStatus = tvUpgradeStatus;
    this.tvUpgradeTip = tvUpgradeTip;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfuUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off, so the returned root has no parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfuUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView attaches the view just as the inflater
    // would. The difference is that the inflater's return value stays the inflated root rather
    // than the parent, and that root is what bind needs. With attachToParent true, a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dfu_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfuUpgradeBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; a break out of the labeled block leaves it at the missing
    // id for the message below.
    int id;
    missingId: {
      // The order only decides which missing view is reported. With both iv_back and ll_cancel
      // absent, the check stops at iv_back and names it, and ll_cancel is never looked up.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_dfu_upgrade;
      LinearLayout llDfuUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (llDfuUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.pb_upgrade;
      ProgressBar pbUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (pbUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_device_names;
      TextView tvDeviceNames = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNames == null) {
        break missingId;
      }

      id = R.id.tv_dfu_upgrade;
      TextView tvDfuUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvDfuUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_force_upgrade;
      TextView tvForceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_status;
      TextView tvUpgradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeStatus == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; calling bind on a view of another type throws
      // ClassCastException at this point.
      return new DfuUpgradeBinding((ConstraintLayout) rootView, ivBack, llCancel, llDfuUpgrade,
          llTips, pbUpgrade, tvDeviceNames, tvDfuUpgrade, tvForceUpgrade, tvProgress, tvTitle,
          tvUpgradeStatus, tvUpgradeTip, tvVersion);
    }
    // Reached only via break; it turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
