package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Typed holder for R.layout.item_tab, whose root must be a LinearLayout. Both children are
 * required and never null once bound.
 */
public final class TabItemBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final ImageView tabIcon;

  @e0_2
  public final TextView tabName;

  private TabItemBinding(@e0_2 LinearLayout rootView, @e0_2 ImageView tabIcon,
      @e0_2 TextView tabName) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabName = tabName;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static TabItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static TabItemBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static TabItemBinding bind(@e0_2 View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_tab_icon;
      ImageView tabIcon = (ImageView) d_2.a(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tabName = (TextView) d_2.a(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      return new TabItemBinding((LinearLayout) rootView, tabIcon, tabName);
    }
    // id names the first of the two lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
