package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import b1.c_2;
import b1.d_2;

import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for activity_welcome. It has a single required child, so bind() checks it inline instead
 * of using a labeled block.
 */
public final class WelcomeBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ViewPager2 viewPager;

  private WelcomeBinding(@e0_2 ConstraintLayout rootView, @e0_2 ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static WelcomeBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static WelcomeBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static WelcomeBinding bind(@e0_2 View rootView) {
    // The field is viewPager but the id is vp_container.
    int id = R.id.vp_container;
    ViewPager2 viewPager = d_2.a(rootView, id);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException unless the root is a ConstraintLayout.
    return new WelcomeBinding((ConstraintLayout) rootView, viewPager);
  }
}
