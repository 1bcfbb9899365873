package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for activity_measureing. It holds four required views plus the ConstraintLayout root.
 */
public final class MeasureingActivityBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView ivBack;

  @e0_2
  public final TabLayout tlItems;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final ViewPager vpDetection;

  private MeasureingActivityBinding(@e0_2 ConstraintLayout rootView, @e0_2 ImageView ivBack,
      @e0_2 TabLayout tlItems, @e0_2 TextView tvTitle, @e0_2 ViewPager vpDetection) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tlItems = tlItems;
    this.tvTitle = tvTitle;
    this.vpDetection = vpDetection;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static MeasureingActivityBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand, so parent may be null only when attachToParent is
   * false.
   */
  @e0_2
  public static MeasureingActivityBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measureing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported. If both iv_back and vp_detection are absent, only
   * iv_back appears in the message.
   */
  @e0_2
  public static MeasureingActivityBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) d_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tl_items;
      TabLayout tlItems = (TabLayout) d_2.a(rootView, id);
      if (tlItems == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_detection;
      ViewPager vpDetection = (ViewPager) d_2.a(rootView, id);
      if (vpDetection == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MeasureingActivityBinding((ConstraintLayout) rootView, ivBack, tlItems, tvTitle,
          vpDetection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
