/*
 * Holds typed references to the views of the activity_main layout, so callers can reach them
 * without doing their own lookups. Only bind creates an instance: it finds twenty-eight required
 * views under a ConstraintLayout root and passes them to the private constructor. Both inflate
 * overloads first inflate the layout and then delegate to bind. If any required view is absent,
 * bind throws a NullPointerException that names the first missing id, and no partly filled binding
 * is ever returned. Every field is final, so the references stay fixed for the life of the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltavia.android.R;
import com.zaltavia.android.views.EcgView;
import com.zaltavia.android.views.TabBottomView;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot. Instances only
 * hold references and keep no listeners or other state of their own.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which returns
   * the same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.ecg_view. bind refuses to build a binding without it, so this field is never
   * null once an instance exists.
   */
  @NonNull
  public final EcgView ecgView;

  @NonNull
  public final TabBottomView tabBottom;

  /**
   * This field and each TextView field after it map one-to-one to an id of the same name in snake
   * case. For example, tvHeartRateValue maps to R.id.tv_heart_rate_value and tvRR maps to
   * R.id.tv_r_r.
   */
  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvEmg;

  @NonNull
  public final TextView tvEmgValue;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvHeartRateValue;

  @NonNull
  public final TextView tvMovement;

  @NonNull
  public final TextView tvMovementValue;

  @NonNull
  public final TextView tvPain;

  @NonNull
  public final TextView tvPainValue;

  @NonNull
  public final TextView tvRR;

  @NonNull
  public final TextView tvRRValue;

  @NonNull
  public final TextView tvRespiratory;

  @NonNull
  public final TextView tvRespiratoryValue;

  @NonNull
  public final TextView tvSdnn;

  @NonNull
  public final TextView tvSdnnValue;

  @NonNull
  public final TextView tvSkinConductivity;

  @NonNull
  public final TextView tvSkinConductivityValue;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final TextView tvVAngle;

  @NonNull
  public final TextView tvVAngleValue;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeValue;

  /**
   * Checked last in bind. A layout that lacks only vp_container still runs all twenty-seven
   * earlier lookups before failing.
   */
  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null. Many parameters share the TextView type, so two swapped arguments here or in bind would
   * still compile; keep the parameter order and the argument order in bind the same.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull EcgView ecgView,
      @NonNull TabBottomView tabBottom, @NonNull TextView tvBattery, @NonNull TextView tvConnect,
      @NonNull TextView tvData, @NonNull TextView tvEmg, @NonNull TextView tvEmgValue,
      @NonNull TextView tvHeartRate, @NonNull TextView tvHeartRateValue,
      @NonNull TextView tvMovement, @NonNull TextView tvMovementValue, @NonNull TextView tvPain,
      @NonNull TextView tvPainValue, @NonNull TextView tvRR, @NonNull TextView tvRRValue,
      @NonNull TextView tvRespiratory, @NonNull TextView tvRespiratoryValue,
      @NonNull TextView tvSdnn, @NonNull TextView tvSdnnValue,
      @NonNull TextView tvSkinConductivity, @NonNull TextView tvSkinConductivityValue,
      @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureValue,
      @NonNull TextView tvVAngle, @NonNull TextView tvVAngleValue, @NonNull TextView tvVolume,
      @NonNull TextView tvVolumeValue, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.ecgView = ecgView;
    this.tabBottom = tabBottom;
    this.tvBattery = tvBattery;
    this.tvConnect = tvConnect;
    this.tvData = tvData;
    this.tvEmg = tvEmg;
    this.tvEmgValue = tvEmgValue;
    this.tvHeartRate = tvHeartRate;
    this.tvHeartRateValue = tvHeartRateValue;
    this.tvMovement = tvMovement;
    this.tvMovementValue = tvMovementValue;
    this.tvPain = tvPain;
    this.tvPainValue = tvPainValue;
    this.tvRR = tvRR;
    this.tvRRValue = tvRRValue;
    this.tvRespiratory = tvRespiratory;
    this.tvRespiratoryValue = tvRespiratoryValue;
    this.tvSdnn = tvSdnn;
    this.tvSdnnValue = tvSdnnValue;
    this.tvSkinConductivity = tvSkinConductivity;
    this.tvSkinConductivityValue = tvSkinConductivityValue;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureValue = tvTemperatureValue;
    this.tvVAngle = tvVAngle;
    this.tvVAngleValue = tvVAngleValue;
    this.tvVolume = tvVolume;
    this.tvVolumeValue = tvVolumeValue;
    this.vpContainer = vpContainer;
  }

  /**
   * Returns the same root object on every call; it creates no view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to build LayoutParams from. The root's layout_*
   * attributes in the XML are therefore not turned into LayoutParams.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams of the parent's type.
    // Attaching is always false here, so this method decides for itself whether to attach.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attaching, the root is added as the last child of parent before bind runs. bind does
    // not depend on whether the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated. Views are checked in a fixed order and the first one
   * not found ends the search. rootView must be a ConstraintLayout; if it is not, the cast throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor call and jumps to the error path
    // after it. The block always ends in a return, so control only leaves it through a break.
    missingId: {
      id = R.id.ecg_view;
      // findChildViewById searches the subtrees of rootView's children but not rootView itself, so
      // an id placed on the root counts as missing. The generic result is cast to the variable's
      // type, so a view of another class under this id throws ClassCastException rather than being
      // reported as missing.
      EcgView ecgView = ViewBindings.findChildViewById(rootView, id);
      if (ecgView == null) {
        break missingId;
      }

      id = R.id.tab_bottom;
      TabBottomView tabBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabBottom == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_emg;
      TextView tvEmg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmg == null) {
        break missingId;
      }

      id = R.id.tv_emg_value;
      TextView tvEmgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmgValue == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_value;
      TextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      id = R.id.tv_movement;
      TextView tvMovement = ViewBindings.findChildViewById(rootView, id);
      if (tvMovement == null) {
        break missingId;
      }

      id = R.id.tv_movement_value;
      TextView tvMovementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMovementValue == null) {
        break missingId;
      }

      id = R.id.tv_pain;
      TextView tvPain = ViewBindings.findChildViewById(rootView, id);
      // If tv_pain and tv_volume are both absent, this break fires first and the error names only
      // tv_pain; the tv_volume check never runs.
      if (tvPain == null) {
        break missingId;
      }

      id = R.id.tv_pain_value;
      TextView tvPainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPainValue == null) {
        break missingId;
      }

      id = R.id.tv_r_r;
      TextView tvRR = ViewBindings.findChildViewById(rootView, id);
      if (tvRR == null) {
        break missingId;
      }

      id = R.id.tv_r_r_value;
      TextView tvRRValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRRValue == null) {
        break missingId;
      }

      id = R.id.tv_respiratory;
      TextView tvRespiratory = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratory == null) {
        break missingId;
      }

      id = R.id.tv_respiratory_value;
      TextView tvRespiratoryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratoryValue == null) {
        break missingId;
      }

      id = R.id.tv_sdnn;
      TextView tvSdnn = ViewBindings.findChildViewById(rootView, id);
      if (tvSdnn == null) {
        break missingId;
      }

      id = R.id.tv_sdnn_value;
      TextView tvSdnnValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSdnnValue == null) {
        break missingId;
      }

      id = R.id.tv_skin_conductivity;
      TextView tvSkinConductivity = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinConductivity == null) {
        break missingId;
      }

      id = R.id.tv_skin_conductivity_value;
      TextView tvSkinConductivityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinConductivityValue == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_value;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tv_v_angle;
      TextView tvVAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvVAngle == null) {
        break missingId;
      }

      id = R.id.tv_v_angle_value;
      TextView tvVAngleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVAngleValue == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each lookup above has passed its check.
      return new ActivityMainBinding((ConstraintLayout) rootView, ecgView, tabBottom, tvBattery,
          tvConnect, tvData, tvEmg, tvEmgValue, tvHeartRate, tvHeartRateValue, tvMovement,
          tvMovementValue, tvPain, tvPainValue, tvRR, tvRRValue, tvRespiratory, tvRespiratoryValue,
          tvSdnn, tvSdnnValue, tvSkinConductivity, tvSkinConductivityValue, tvTemperature,
          tvTemperatureValue, tvVAngle, tvVAngleValue, tvVolume, tvVolumeValue, vpContainer);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into a string of the form package:id/entry, for example one ending in id/tv_pain. An id with
    // no resource entry would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate or bind receive this exception instead of a binding; the message is the
    // fixed prefix joined to the resource name by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
