/*
 * Gives typed access to the fragment_guide layout, which holds an image, an ExoPlayer PlayerView
 * and a text view. Either inflate overload hands the root to bind. bind resolves the three ids in
 * order and returns a binding only when all three exist. The binding sets no player on the
 * PlayerView; it only holds the reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zaltavia.android.R;

/**
 * A view binding implementation for the file {@code fragment_guide.xml}.
 */
public final class GuideFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideImage;

  /**
   * videoPlayer comes from sv_video, and the PlayerView type is checked when assigned. A different
   * view class under that id throws ClassCastException.
   */
  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final TextView jumpToMainText;

  private GuideFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideImage,
      @NonNull PlayerView videoPlayer, @NonNull TextView jumpToMainText) {
    this.rootView = rootView;
    this.guideImage = guideImage;
    this.videoPlayer = videoPlayer;
    this.jumpToMainText = jumpToMainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    // Example: if iv_guide is found but sv_video is not, id is R.id.sv_video at the break and
    // tv_jumpto_main is never looked up.
    missingId: {
      id = R.id.iv_guide;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.sv_video;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.tv_jumpto_main;
      TextView jumpToMainText = ViewBindings.findChildViewById(rootView, id);
      if (jumpToMainText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes that type for the layout's top element. Any other
      // root throws ClassCastException after all lookups succeed.
      return new GuideFragmentBinding((ConstraintLayout) rootView, guideImage, videoPlayer,
          jumpToMainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
