/*
 * Gives typed access to the 26 required child views of the activity_ecg_pad layout. These mix the
 * custom drawing views EcgView and RespiratoryRealTimeSurfaceView with a RecyclerView, ImageViews,
 * three Guidelines and many TextViews. inflate builds the tree and passes its root to bind, and
 * bind is the only path to the private constructor. bind looks up ids one at a time in a fixed
 * order and aborts on the first missing one with a NullPointerException naming that id. A returned
 * binding therefore has every field non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.views.EcgView;
import com.zaltavia.android.views.RespiratoryRealTimeSurfaceView;

public final class EcgPadActivityBinding implements ViewBinding {
  /**
   * Private root; callers reach it only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved first, so a layout lacking ecg_view reports that id even if other views are also
   * missing.
   */
  @NonNull
  public final EcgView ecgView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSetWave;

  @NonNull
  public final ImageView ivTurnPortrait;

  @NonNull
  public final Guideline line4;

  @NonNull
  public final Guideline line8;

  @NonNull
  public final Guideline lineVertical;

  @NonNull
  public final RespiratoryRealTimeSurfaceView respiratoryView;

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
  public final TextView tvSignalQuality;

  @NonNull
  public final TextView tvTitleEcg;

  @NonNull
  public final TextView tvUserName;

  /**
   * A plain View; bind only checks that it is present.
   */
  @NonNull
  public final View viewEcgParam;

  /**
   * Only bind calls this, after all 26 lookups succeed. The argument order must match between this
   * signature and the call in bind: many parameters share the TextView type, so swapped arguments
   * would still compile and bind the wrong views.
   */
  private EcgPadActivityBinding(@NonNull ConstraintLayout rootView, @NonNull EcgView ecgView,
      @NonNull ImageView ivLock, @NonNull ImageView ivSetWave, @NonNull ImageView ivTurnPortrait,
      @NonNull Guideline line4, @NonNull Guideline line8, @NonNull Guideline lineVertical,
      @NonNull RespiratoryRealTimeSurfaceView respiratoryView, @NonNull RecyclerView rvDetection,
      @NonNull TextView tvCcgUnit, @NonNull TextView tvEcgValue, @NonNull TextView tvKeyMax,
      @NonNull TextView tvKeyMin, @NonNull TextView tvKeyRespiratoryMax,
      @NonNull TextView tvKeyRespiratoryMin, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvRespiratory, @NonNull TextView tvRespiratoryMax,
      @NonNull TextView tvRespiratoryMin, @NonNull TextView tvRespiratoryUnit,
      @NonNull TextView tvRespiratoryValue, @NonNull TextView tvSignalQuality,
      @NonNull TextView tvTitleEcg, @NonNull TextView tvUserName, @NonNull View viewEcgParam) {
    this.rootView = rootView;
    this.ecgView = ecgView;
    this.ivLock = ivLock;
    this.ivSetWave = ivSetWave;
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
    this.tvSignalQuality = tvSignalQuality;
    this.tvTitleEcg = tvTitleEcg;
    this.tvUserName = tvUserName;
    this.viewEcgParam = viewEcgParam;
  }

  /**
   * A covariant override of ViewBinding.getRoot, letting callers use ConstraintLayout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is not attached and gets no LayoutParams from a
   * container.
   */
  @NonNull
  public static EcgPadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgPadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent. The
    // parent, when given, only supplies LayoutParams, and attaching happens through addView, so
    // bind always receives the root.
    View root = inflater.inflate(R.layout.activity_ecg_pad, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a view inflated elsewhere; that view must be a ConstraintLayout whose descendants
   * carry all 26 ids.
   */
  @NonNull
  public static EcgPadActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ecg_view;
      // findChildViewById searches below rootView and returns null when the id is absent. Its
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException instead of taking the break.
      EcgView ecgView = ViewBindings.findChildViewById(rootView, id);
      if (ecgView == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_set_wave;
      ImageView ivSetWave = ViewBindings.findChildViewById(rootView, id);
      if (ivSetWave == null) {
        break missingId;
      }

      id = R.id.iv_turn_portrait;
      ImageView ivTurnPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnPortrait == null) {
        break missingId;
      }

      // Guidelines are invisible ConstraintLayout helpers, yet each one is required here; removing
      // one from the layout makes bind throw even though nothing visible changes.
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
      RespiratoryRealTimeSurfaceView respiratoryView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_signal_quality;
      TextView tvSignalQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalQuality == null) {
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
      View viewEcgParam = ViewBindings.findChildViewById(rootView, id);
      if (viewEcgParam == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // class would be.
      return new EcgPadActivityBinding((ConstraintLayout) rootView, ecgView, ivLock, ivSetWave,
          ivTurnPortrait, line4, line8, lineVertical, respiratoryView, rvDetection, tvCcgUnit,
          tvEcgValue, tvKeyMax, tvKeyMin, tvKeyRespiratoryMax, tvKeyRespiratoryMin, tvMax, tvMin,
          tvRespiratory, tvRespiratoryMax, tvRespiratoryMin, tvRespiratoryUnit, tvRespiratoryValue,
          tvSignalQuality, tvTitleEcg, tvUserName, viewEcgParam);
    }
    // id still holds the value set just before the break. For example, if tv_key_min is the only
    // absent view, the first twelve lookups have succeeded and the message names tv_key_min.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled as a NullPointerException, so a caller that wants to recover
    // must catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
