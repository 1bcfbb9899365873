/*
 * Gives typed access to the views of the item_long_check_detection layout: a card, icon and status
 * images, an animation view and five text views. bind checks each required child by id in a fixed
 * order and throws a NullPointerException naming the first absent one. Unlike the other children,
 * container is the root itself, so container and getRoot return the same object. Each view's
 * actual class must match its field type, or the typed assignment in bind fails with
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zaltavia.android.R;

/**
 * Every field is non-null once built, since the private constructor is only called from bind after
 * all lookups succeed.
 */
public final class ItemLongCheckDetectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Not a separate child: bind fills it with rootView itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconImage;

  /**
   * Held as a LottieAnimationView, so the view under the iv_right_bottom_image id must be of that
   * class or one derived from it.
   */
  @NonNull
  public final LottieAnimationView rightBottomAnimation;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView intervalText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  /**
   * The argument order must line up with the call in bind; container and rootView receive the same
   * object there.
   */
  private ItemLongCheckDetectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout container, @NonNull ImageView iconImage,
      @NonNull LottieAnimationView rightBottomAnimation, @NonNull ImageView statusImage,
      @NonNull TextView detailText, @NonNull TextView intervalText, @NonNull TextView statusText,
      @NonNull TextView titleText, @NonNull TextView unitText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.iconImage = iconImage;
    this.rightBottomAnimation = rightBottomAnimation;
    this.statusImage = statusImage;
    this.detailText = detailText;
    this.intervalText = intervalText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLongCheckDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLongCheckDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's root; bind relies on that for the
    // container cast and the lookups.
    View root = inflater.inflate(R.layout.item_long_check_detection, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; with any other type, the cast for container throws
   * ClassCastException once cardView has been found.
   */
  @NonNull
  public static ItemLongCheckDetectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out here with id still set to that view's id, and no later id is
    // checked.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches below rootView, not rootView itself, and gives null when the id
      // is absent.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup is needed for container, so id is left as cardView's id; this line cannot cause
      // a missing-view error, only a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_right_bottom_image;
      // The lookup's result is typed by this assignment; a view of another class under this id
      // throws ClassCastException here rather than returning null.
      LottieAnimationView rightBottomAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomAnimation == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. rootView is passed twice, once as the root
      // and once, already cast, as container.
      return new ItemLongCheckDetectionBinding((ConstraintLayout) rootView, cardView, container,
          iconImage, rightBottomAnimation, statusImage, detailText, intervalText, statusText,
          titleText, unitText, valueText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
