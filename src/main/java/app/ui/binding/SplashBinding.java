package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Typed holder for the views of R.layout.activity_splash. Every field is non-null because bind
 * returns an instance only after all five lookups succeed.
 */
public final class SplashBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView splashImage;

  @e0_2
  public final SurfaceView surfaceView;

  @e0_2
  public final TextView jumpMainText;

  @e0_2
  public final TextView testText;

  @e0_2
  public final ViewPager2 viewPager;

  private SplashBinding(@e0_2 ConstraintLayout rootView, @e0_2 ImageView splashImage,
      @e0_2 SurfaceView surfaceView, @e0_2 TextView jumpMainText, @e0_2 TextView testText,
      @e0_2 ViewPager2 viewPager) {
    this.rootView = rootView;
    this.splashImage = splashImage;
    this.surfaceView = surfaceView;
    this.jumpMainText = jumpMainText;
    this.testText = testText;
    this.viewPager = viewPager;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static SplashBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static SplashBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below at most once, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static SplashBinding bind(@e0_2 View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id keeps the last id tried, so only the first missing view in this order is named.
    missingId: {
      id = R.id.iv_splash;
      ImageView splashImage = (ImageView) d_2.a(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.sv;
      SurfaceView surfaceView = (SurfaceView) d_2.a(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_jump_main;
      TextView jumpMainText = (TextView) d_2.a(rootView, id);
      if (jumpMainText == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView testText = (TextView) d_2.a(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 viewPager = (ViewPager2) d_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new SplashBinding((ConstraintLayout) rootView, splashImage, surfaceView, jumpMainText,
          testText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
