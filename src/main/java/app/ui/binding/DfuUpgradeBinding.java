package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.c_2;
import b1.d_2;

import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for activity_dfu_upgrade. All thirteen child views are required, and the root must be a
 * ConstraintLayout.
 */
public final class DfuUpgradeBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView ivBack;

  @e0_2
  public final LinearLayout llCancel;

  @e0_2
  public final LinearLayout llDfuUpgrade;

  @e0_2
  public final LinearLayout llTips;

  @e0_2
  public final ProgressBar pbUpgrade;

  @e0_2
  public final TextView tvDeviceNames;

  @e0_2
  public final TextView tvDfuUpgrade;

  @e0_2
  public final TextView tvForceUpgrade;

  @e0_2
  public final TextView tvProgress;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final TextView tvUpgradeStatus;

  @e0_2
  public final TextView tvUpgradeTip;

  @e0_2
  public final TextView tvVersion;

  /**
   * Private so instances come only from bind(), which never passes null.
   */
  private DfuUpgradeBinding(@e0_2 ConstraintLayout rootView, @e0_2 ImageView ivBack,
      @e0_2 LinearLayout llCancel, @e0_2 LinearLayout llDfuUpgrade,
      @e0_2 LinearLayout llTips, @e0_2 ProgressBar pbUpgrade,
      @e0_2 TextView tvDeviceNames, @e0_2 TextView tvDfuUpgrade,
      @e0_2 TextView tvForceUpgrade, @e0_2 TextView tvProgress, @e0_2 TextView tvTitle,
      @e0_2 TextView tvUpgradeStatus, @e0_2 TextView tvUpgradeTip,
      @e0_2 TextView tvVersion) {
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
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Without a parent, the root gets default layout params until it is added to a container.
   */
  @e0_2
  public static DfuUpgradeBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static DfuUpgradeBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout's own root. parent, if given, only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dfu_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static DfuUpgradeBinding bind(@e0_2 View rootView) {
    // Records the id being looked up so the exception after the block can name it.
    int id;
    // A null result at any step jumps past the constructor call, so a partly bound object is never
    // returned.
    missingId: {
      // iv_back, pb_upgrade and tv_title are also used by other bindings. Each binding passes its
      // own root to the lookup.
      id = R.id.iv_back;
      ImageView ivBack = d_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = d_2.a(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_dfu_upgrade;
      LinearLayout llDfuUpgrade = d_2.a(rootView, id);
      if (llDfuUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = d_2.a(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.pb_upgrade;
      ProgressBar pbUpgrade = d_2.a(rootView, id);
      if (pbUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_device_names;
      TextView tvDeviceNames = d_2.a(rootView, id);
      if (tvDeviceNames == null) {
        break missingId;
      }

      id = R.id.tv_dfu_upgrade;
      TextView tvDfuUpgrade = d_2.a(rootView, id);
      if (tvDfuUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_force_upgrade;
      TextView tvForceUpgrade = d_2.a(rootView, id);
      if (tvForceUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = d_2.a(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_status;
      TextView tvUpgradeStatus = d_2.a(rootView, id);
      if (tvUpgradeStatus == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = d_2.a(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = d_2.a(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new DfuUpgradeBinding((ConstraintLayout) rootView, ivBack, llCancel, llDfuUpgrade,
          llTips, pbUpgrade, tvDeviceNames, tvDfuUpgrade, tvForceUpgrade, tvProgress, tvTitle,
          tvUpgradeStatus, tvUpgradeTip, tvVersion);
    }
    // Names the first missing id, for example "<package>:id/tv_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
