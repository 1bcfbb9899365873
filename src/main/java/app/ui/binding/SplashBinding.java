/*
 * Binds the activity_splash layout, a ConstraintLayout root holding an image, a SurfaceView, two
 * texts and a ViewPager2. inflate creates the tree and delegates to bind. bind finds the children
 * in the order iv_splash, sv, tv_jump_main, tv_test, vp_container. The first one absent stops the
 * search and is named in a NullPointerException. The fields are final, so each binding stays tied
 * to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashImage;

  /**
   * Looked up under the short ID sv; the exception message would show that ID, not this field
   * name.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView jumpMainText;

  @NonNull
  public final TextView testText;

  @NonNull
  public final ViewPager2 viewPager;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashImage,
      @NonNull SurfaceView surfaceView, @NonNull TextView jumpMainText, @NonNull TextView testText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.splashImage = splashImage;
    this.surfaceView = surfaceView;
    this.jumpMainText = jumpMainText;
    this.testText = testText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself, so the returned root is the layout's own
    // ConstraintLayout; parent, when given, only supplies layout parameters unless attachToParent
    // adds the root to it below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_splash;
      ImageView splashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      // If sv and a later view are both missing, only sv is reported, because the break happens at
      // the first failure.
      id = R.id.sv;
      SurfaceView surfaceView = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_jump_main;
      TextView jumpMainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jumpMainText == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView testText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.vp_container;
      // The cast requires the view with this ID to be a ViewPager2; a view of another class throws
      // ClassCastException.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, splashImage, surfaceView, jumpMainText,
          testText, viewPager);
    }
    // id holds the lookup that failed; for example, R.id.tv_test if the first three children were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
