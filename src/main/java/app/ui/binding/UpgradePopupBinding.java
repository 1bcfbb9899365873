package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;

import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for popup_upgrade with one ProgressBar and three TextViews, all required.
 */
public final class UpgradePopupBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final ProgressBar pbUpgrade;

  @e0_2
  public final TextView tvConfirm;

  @e0_2
  public final TextView tvContent;

  @e0_2
  public final TextView tvTitle;

  private UpgradePopupBinding(@e0_2 LinearLayout rootView, @e0_2 ProgressBar pbUpgrade,
      @e0_2 TextView tvConfirm, @e0_2 TextView tvContent, @e0_2 TextView tvTitle) {
    this.rootView = rootView;
    this.pbUpgrade = pbUpgrade;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static UpgradePopupBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static UpgradePopupBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params; addView attaches the root afterwards. A
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.popup_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static UpgradePopupBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first one that returns null is the id named in the
      // exception.
      id = R.id.pb_upgrade;
      ProgressBar pbUpgrade = d_2.a(rootView, id);
      if (pbUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = d_2.a(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = d_2.a(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of popup_upgrade is not a LinearLayout.
      return new UpgradePopupBinding((LinearLayout) rootView, pbUpgrade, tvConfirm, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
