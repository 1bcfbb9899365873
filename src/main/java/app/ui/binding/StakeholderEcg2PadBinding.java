/*
 * Binds the activity_stakeholder_ecg2_pad layout, a ConstraintLayout root holding twenty-three
 * required children: an EcgView, a RespiratoryCheckingRealTimeSurfaceView, a RecyclerView, three
 * Guidelines, an ImageView, fifteen TextViews and a plain View. The class name differs from the
 * layout name, but only R.layout.activity_stakeholder_ecg2_pad is inflated here. inflate builds
 * that tree and passes it to bind. bind searches for each child by id in declaration order and
 * calls the private constructor only when all are found. A missing child ends binding with a
 * NullPointerException naming its id; the fields are final and set once, so callers can use them
 * without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.android.R;
import com.zaltavia.android.views.EcgView;
import com.zaltavia.android.views.RespiratoryCheckingRealTimeSurfaceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StakeholderEcg2PadBinding implements ViewBinding {
  /**
   * The layout root passed to bind and returned by getRoot; unlike the fields below it is private.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lookups are generic, so whatever view sits under ecg_view is cast to EcgView on assignment; a
   * view of another class under that id fails with ClassCastException during bind.
   */
  @NonNull
  public final EcgView ecgView;

  @NonNull
  public final ImageView ivTurnPortrait;

  /**
   * Guidelines are views, so line_4, line_8 and line_vertical must be present under the root like
   * any other child, or bind fails.
   */
  @NonNull
  public final Guideline line4;

  @NonNull
  public final Guideline line8;

  @NonNull
  public final Guideline lineVertical;

  /**
   * Typed as RespiratoryCheckingRealTimeSurfaceView; the view under respiratory_view must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RespiratoryCheckingRealTimeSurfaceView respiratoryView;

  /**
   * Only the reference is held; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvDetection;

  @NonNull
  public final TextView tvCcgUnit;

  @NonNull
  public final TextView tvEcgValue;

  @NonNull
  public final TextView tvKeyMax;

  @NonNull
  public final TextView tvKeyMin;

  @NonNull
  public final TextView tvKeyRespiratoryMax;

  @NonNull
  public final TextView tvKeyRespiratoryMin;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvRespiratory;

  @NonNull
  public final TextView tvRespiratoryMax;

  @NonNull
  public final TextView tvRespiratoryMin;

  @NonNull
  public final TextView tvRespiratoryUnit;

  @NonNull
  public final TextView tvRespiratoryValue;

  @NonNull
  public final TextView tvTitleEcg;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as plain View, so any view class may sit under view_ecg_param without a cast failure.
   */
  @NonNull
  public final View viewEcgParam;

  private StakeholderEcg2PadBinding(@NonNull ConstraintLayout rootView, @NonNull EcgView ecgView,
      @NonNull ImageView ivTurnPortrait, @NonNull Guideline line4, @NonNull Guideline line8,
      @NonNull Guideline lineVertical, @NonNull RespiratoryCheckingRealTimeSurfaceView respiratoryView,
      @NonNull RecyclerView rvDetection, @NonNull TextView tvCcgUnit, @NonNull TextView tvEcgValue,
      @NonNull TextView tvKeyMax, @NonNull TextView tvKeyMin, @NonNull TextView tvKeyRespiratoryMax,
      @NonNull TextView tvKeyRespiratoryMin, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvRespiratory, @NonNull TextView tvRespiratoryMax,
      @NonNull TextView tvRespiratoryMin, @NonNull TextView tvRespiratoryUnit,
      @NonNull TextView tvRespiratoryValue, @NonNull TextView tvTitleEcg,
      @NonNull TextView tvUserName, @NonNull View viewEcgParam) {
    // Each argument is stored unchanged; the constructor is private, so instances come only from
    // bind, which has already checked every argument for null.
    this.rootView = rootView;
    this.ecgView = ecgView;
    this.ivTurnPortrait = ivTurnPortrait;
    this.line4 = line4;
    this.line8 = line8;
    this.lineVertical = lineVertical;
    this.respiratoryView = respiratoryView;
    this.rvDetection = rvDetection;
    this.tvCcgUnit = tvCcgUnit;
    this.tvEcgValue = tvEcgValue;
    this.tvKeyMax = tvKeyMax;
    this.tvKeyMin = tvKeyMin;
    this.tvKeyRespiratoryMax = tvKeyRespiratoryMax;
    this.tvKeyRespiratoryMin = tvKeyRespiratoryMin;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvRespiratory = tvRespiratory;
    this.tvRespiratoryMax = tvRespiratoryMax;
    this.tvRespiratoryMin = tvRespiratoryMin;
    this.tvRespiratoryUnit = tvRespiratoryUnit;
    this.tvRespiratoryValue = tvRespiratoryValue;
    this.tvTitleEcg = tvTitleEcg;
    this.tvUserName = tvUserName;
    this.viewEcgParam = viewEcgParam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StakeholderEcg2PadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StakeholderEcg2PadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards instead of in the inflater call; the parent, if any,
    // only provides layout params here.
    View root = inflater.inflate(R.layout.activity_stakeholder_ecg2_pad, parent, false);
    if (attachToParent) {
      // Runs only when attaching was requested, and needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StakeholderEcg2PadBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // The checks follow the field order from ecg_view to view_ecg_param, and the first null breaks
    // out with id still set. For example, a layout lacking both tv_key_min and tv_user_name
    // reports tv_key_min, and every lookup after it is skipped.
    missingId: {
      id = R.id.ecg_view;
      EcgView ecgView = ViewBindings.findChildViewById(rootView, id);
      if (ecgView == null) {
        break missingId;
      }

      id = R.id.iv_turn_portrait;
      ImageView ivTurnPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnPortrait == null) {
        break missingId;
      }

      id = R.id.line_4;
      Guideline line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_8;
      Guideline line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      Guideline lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.respiratory_view;
      RespiratoryCheckingRealTimeSurfaceView respiratoryView = ViewBindings.findChildViewById(rootView, id);
      if (respiratoryView == null) {
        break missingId;
      }

      id = R.id.rv_detection;
      RecyclerView rvDetection = ViewBindings.findChildViewById(rootView, id);
      if (rvDetection == null) {
        break missingId;
      }

      id = R.id.tv_ccg_unit;
      TextView tvCcgUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCcgUnit == null) {
        break missingId;
      }

      id = R.id.tv_ecg_value;
      TextView tvEcgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEcgValue == null) {
        break missingId;
      }

      id = R.id.tv_key_max;
      TextView tvKeyMax = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMax == null) {
        break missingId;
      }

      id = R.id.tv_key_min;
      TextView tvKeyMin = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMin == null) {
        break missingId;
      }

      id = R.id.tv_key_respiratory_max;
      TextView tvKeyRespiratoryMax = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyRespiratoryMax == null) {
        break missingId;
      }

      id = R.id.tv_key_respiratory_min;
      TextView tvKeyRespiratoryMin = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyRespiratoryMin == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_respiratory;
      TextView tvRespiratory = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratory == null) {
        break missingId;
      }

      id = R.id.tv_respiratory_max;
      TextView tvRespiratoryMax = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratoryMax == null) {
        break missingId;
      }

      id = R.id.tv_respiratory_min;
      TextView tvRespiratoryMin = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratoryMin == null) {
        break missingId;
      }

      id = R.id.tv_respiratory_unit;
      TextView tvRespiratoryUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratoryUnit == null) {
        break missingId;
      }

      id = R.id.tv_respiratory_value;
      TextView tvRespiratoryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRespiratoryValue == null) {
        break missingId;
      }

      id = R.id.tv_title_ecg;
      TextView tvTitleEcg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEcg == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_ecg_param;
      // The last lookup; getting past it means all twenty-three children were found.
      View viewEcgParam = ViewBindings.findChildViewById(rootView, id);
      if (viewEcgParam == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with a different root
      // type throws ClassCastException here rather than the missing-view error.
      return new StakeholderEcg2PadBinding((ConstraintLayout) rootView, ecgView, ivTurnPortrait,
          line4, line8, lineVertical, respiratoryView, rvDetection, tvCcgUnit, tvEcgValue, tvKeyMax,
          tvKeyMin, tvKeyRespiratoryMax, tvKeyRespiratoryMin, tvMax, tvMin, tvRespiratory,
          tvRespiratoryMax, tvRespiratoryMin, tvRespiratoryUnit, tvRespiratoryValue, tvTitleEcg,
          tvUserName, viewEcgParam);
    }
    // Reached only by a break; getResourceName expands the int id into its full resource name so
    // the exception message identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
