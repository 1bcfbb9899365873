/*
 * Gives typed access to the 24 required child views of the fragment_home layout, found by id
 * beneath a ConstraintLayout root. Inflation always goes through bind, which checks each view in a
 * fixed order and constructs the binding only when every one is present. The first id that cannot
 * be found is turned into its resource name and thrown as a NullPointerException. The result
 * exposes each found view in its own public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Both the private constructor and the field set are tied to bind: each field is filled from one
 * lookup there, so adding a field means adding a lookup and a constructor argument in matching
 * positions.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to ConstraintLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final ImageView bpImage;

  @NonNull
  public final ImageView checkLandImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView signalQualityImage;

  @NonNull
  public final ImageView spoImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout lockLayout;

  /**
   * Found like any other child; this class assigns no adapter or layout manager to the list.
   */
  @NonNull
  public final RecyclerView detectionItemsList;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView checkingText;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView measureTipsText;

  @NonNull
  public final TextView signalQualityText;

  @NonNull
  public final TextView startMeasureText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final View changeUserView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View statusBarView;

  /**
   * The argument order must match the call in bind; every argument has the same kind of value
   * there, but swapping two of the same type would wire the wrong view to a field without any
   * error.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ImageView batteryImage, @NonNull ImageView bpImage,
      @NonNull ImageView checkLandImage, @NonNull ImageView headImage,
      @NonNull ImageView lockImage, @NonNull ImageView signalQualityImage,
      @NonNull ImageView spoImage, @NonNull ImageView statusImage,
      @NonNull LinearLayout lockLayout, @NonNull RecyclerView detectionItemsList,
      @NonNull TextView ageText, @NonNull TextView batteryText, @NonNull TextView checkingText,
      @NonNull TextView deviceNameText, @NonNull TextView genderText,
      @NonNull TextView measureTipsText, @NonNull TextView signalQualityText,
      @NonNull TextView startMeasureText, @NonNull TextView statusText,
      @NonNull TextView usernameText, @NonNull View changeUserView, @NonNull View shadowView,
      @NonNull View statusBarView) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.batteryImage = batteryImage;
    this.bpImage = bpImage;
    this.checkLandImage = checkLandImage;
    this.headImage = headImage;
    this.lockImage = lockImage;
    this.signalQualityImage = signalQualityImage;
    this.spoImage = spoImage;
    this.statusImage = statusImage;
    this.lockLayout = lockLayout;
    this.detectionItemsList = detectionItemsList;
    this.ageText = ageText;
    this.batteryText = batteryText;
    this.checkingText = checkingText;
    this.deviceNameText = deviceNameText;
    this.genderText = genderText;
    this.measureTipsText = measureTipsText;
    this.signalQualityText = signalQualityText;
    this.startMeasureText = startMeasureText;
    this.statusText = statusText;
    this.usernameText = usernameText;
    this.changeUserView = changeUserView;
    this.shadowView = shadowView;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root element gets no layout params from a parent until the caller
   * attaches it somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root and not the
    // parent, which bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching after inflation gives the same tree as letting the inflater attach, but keeps root
    // pointing at the layout's own root. parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree holds every id below; a root of another type
   * passes all lookups but fails with ClassCastException at construction.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Leaving this block early skips the return and falls through to the error path, where id
    // still names the lookup that failed.
    missingId: {
      id = R.id.iv_arrow;
      // The lookup skips rootView itself and searches its descendants, giving null for an absent
      // id.
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // iv_battery and tv_battery are separate ids, each checked in its own step, so either can be
      // the one reported as missing.
      id = R.id.iv_battery;
      ImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.iv_bp;
      ImageView bpImage = ViewBindings.findChildViewById(rootView, id);
      if (bpImage == null) {
        break missingId;
      }

      id = R.id.iv_check_land;
      ImageView checkLandImage = ViewBindings.findChildViewById(rootView, id);
      if (checkLandImage == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.iv_signal_quality;
      ImageView signalQualityImage = ViewBindings.findChildViewById(rootView, id);
      if (signalQualityImage == null) {
        break missingId;
      }

      id = R.id.iv_spo;
      ImageView spoImage = ViewBindings.findChildViewById(rootView, id);
      if (spoImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.rv_detection_items;
      RecyclerView detectionItemsList = ViewBindings.findChildViewById(rootView, id);
      if (detectionItemsList == null) {
        break missingId;
      }

      // For example, if both tv_age and view_shadow are missing, the block breaks here and only
      // tv_age is named, because it comes first in this order.
      id = R.id.tv_age;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.tv_checking;
      TextView checkingText = ViewBindings.findChildViewById(rootView, id);
      if (checkingText == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.tv_measure_tips;
      TextView measureTipsText = ViewBindings.findChildViewById(rootView, id);
      if (measureTipsText == null) {
        break missingId;
      }

      id = R.id.tv_signal_quality;
      TextView signalQualityText = ViewBindings.findChildViewById(rootView, id);
      if (signalQualityText == null) {
        break missingId;
      }

      id = R.id.tv_start_measure;
      TextView startMeasureText = ViewBindings.findChildViewById(rootView, id);
      if (startMeasureText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.view_change_user;
      View changeUserView = ViewBindings.findChildViewById(rootView, id);
      if (changeUserView == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeed, so no field of the new binding is null.
      return new FragmentHomeBinding((ConstraintLayout) rootView, arrowImage, batteryImage,
          bpImage, checkLandImage, headImage, lockImage, signalQualityImage, spoImage, statusImage,
          lockLayout, detectionItemsList, ageText, batteryText, checkingText, deviceNameText,
          genderText, measureTipsText, signalQualityText, startMeasureText, statusText, usernameText,
          changeUserView, shadowView, statusBarView);
    }
    // getResourceName maps the id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
