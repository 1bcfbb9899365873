/*
 * Binds the activity_measureing layout, giving typed access to an ImageView, a TabLayout, a title
 * TextView and a ViewPager under a ConstraintLayout root. inflate creates the tree and passes it
 * to bind, which checks for the four children in turn and builds the binding only when all are
 * found; getRoot then returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class MeasureingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * tlItems and vpDetection are held as separate fields, and nothing in this class connects the
   * tabs to the pager.
   */
  @NonNull
  public final TabLayout tlItems;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpDetection;

  private MeasureingActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tlItems, @NonNull TextView tvTitle, @NonNull ViewPager vpDetection) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tlItems = tlItems;
    this.tvTitle = tvTitle;
    this.vpDetection = vpDetection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root view is created without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measureing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureingActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so the code after this block can name whichever of
    // iv_back, tl_items, tv_title or vp_detection was missing first.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tl_items;
      TabLayout tlItems = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlItems == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_detection;
      ViewPager vpDetection = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpDetection == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes last, so a root of another type throws
      // ClassCastException even when every child was found.
      return new MeasureingActivityBinding((ConstraintLayout) rootView, ivBack, tlItems, tvTitle,
          vpDetection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
