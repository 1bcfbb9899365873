/*
 * Holds typed references to the child views of the measure result layout, so callers read fields
 * instead of searching the view tree. Instances come only from bind; inflate calls bind after
 * inflating R.layout.activity_measure_reuslt_new, and the private constructor only stores views
 * that bind has already found. bind looks up thirty-five required views by ID under the root and
 * wraps the included error layout in its own LayoutErrorBinding. It throws on the first view it
 * cannot find. Every field is final, so a binding always points at the tree it was built from, and
 * a re-inflated layout needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomScoreView;
import com.zaltavia.android.views.ScoreArcView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through getRoot
 * without knowing this concrete layout.
 */
public final class MeasureResultNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final CustomScoreView scoreView;

  /**
   * Not a view but a nested binding for the included error layout, so that layout's children are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final LayoutErrorBinding includeError;

  @NonNull
  public final ScoreArcView indicatorArc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClosePlay;

  @NonNull
  public final ImageView ivPlayControl;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final LinearLayout llItemContainerVip;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTopItemContainer;

  @NonNull
  public final LinearLayout llVipPrintBtn;

  @NonNull
  public final SeekBar pbPlayProgress;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBaseContent;

  /**
   * Typed as LinearLayout, not TextView, because bind casts the view found under tv_base_sum_up to
   * LinearLayout; TextView methods are not available on it.
   */
  @NonNull
  public final LinearLayout tvBaseSumUp;

  @NonNull
  public final TextView tvBaseTitleVip;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDeclaration;

  @NonNull
  public final TextView tvGetVip;

  @NonNull
  public final TextView tvHealthStatus;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPlaying;

  @NonNull
  public final TextView tvPrintBasePdf;

  @NonNull
  public final TextView tvPrintEcg;

  @NonNull
  public final TextView tvPrintPdf;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Kept as a plain View because bind stores whatever view carries view_indicator without a cast,
   * so any view type is accepted.
   */
  @NonNull
  public final View viewIndicator;

  @NonNull
  public final WebView wvBase;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the constructor just copies them into the final fields.
   */
  private MeasureResultNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlay, @NonNull ConstraintLayout clScore,
      @NonNull CustomScoreView scoreView, @NonNull LayoutErrorBinding includeError,
      @NonNull ScoreArcView indicatorArc, @NonNull ImageView ivBack,
      @NonNull ImageView ivClosePlay, @NonNull ImageView ivPlayControl, @NonNull ImageView ivTest,
      @NonNull LinearLayout llItemContainer, @NonNull LinearLayout llItemContainerVip,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llTopItemContainer,
      @NonNull LinearLayout llVipPrintBtn, @NonNull SeekBar pbPlayProgress,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvBaseContent,
      @NonNull LinearLayout tvBaseSumUp, @NonNull TextView tvBaseTitleVip,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvDeclaration, @NonNull TextView tvGetVip,
      @NonNull TextView tvHealthStatus, @NonNull TextView tvNotes, @NonNull TextView tvPlaying,
      @NonNull TextView tvPrintBasePdf, @NonNull TextView tvPrintEcg, @NonNull TextView tvPrintPdf,
      @NonNull TextView tvReport, @NonNull TextView tvScore, @NonNull TextView tvSn,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalTime, @NonNull View viewIndicator,
      @NonNull WebView wvBase) {
    this.rootView = rootView;
    this.clPlay = clPlay;
    this.clScore = clScore;
    this.scoreView = scoreView;
    this.includeError = includeError;
    this.indicatorArc = indicatorArc;
    this.ivBack = ivBack;
    this.ivClosePlay = ivClosePlay;
    this.ivPlayControl = ivPlayControl;
    this.ivTest = ivTest;
    this.llItemContainer = llItemContainer;
    this.llItemContainerVip = llItemContainerVip;
    this.llRoot = llRoot;
    this.llTopItemContainer = llTopItemContainer;
    this.llVipPrintBtn = llVipPrintBtn;
    this.pbPlayProgress = pbPlayProgress;
    this.rlTop = rlTop;
    this.tvBaseContent = tvBaseContent;
    this.tvBaseSumUp = tvBaseSumUp;
    this.tvBaseTitleVip = tvBaseTitleVip;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDeclaration = tvDeclaration;
    this.tvGetVip = tvGetVip;
    this.tvHealthStatus = tvHealthStatus;
    this.tvNotes = tvNotes;
    this.tvPlaying = tvPlaying;
    this.tvPrintBasePdf = tvPrintBasePdf;
    this.tvPrintEcg = tvPrintEcg;
    this.tvPrintPdf = tvPrintPdf;
    this.tvReport = tvReport;
    this.tvScore = tvScore;
    this.tvSn = tvSn;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.viewIndicator = viewIndicator;
    this.wvBase = wvBase;
  }

  /**
   * Returns the same object bind received as rootView, so the views these fields point to are
   * exactly the ones shown when this root is displayed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and must be added or set as content by the caller.
   */
  @NonNull
  public static MeasureResultNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView, and with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static MeasureResultNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching, so the inflater can derive layout params from
    // parent while returning the layout root itself rather than the parent; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_measure_reuslt_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well as on one from inflate; rootView must be a
   * ConstraintLayout, or the cast made when the binding is built throws ClassCastException.
   */
  @NonNull
  public static MeasureResultNewBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // The only normal exit is the return at the block's end, so reaching the code after the block
    // means a view was missing.
    missingId: {
      id = R.id.cl_play;
      // Lookups run in a fixed order and stop at the first null, so if both cl_play and tv_sn are
      // absent, only cl_play is reported; the cast throws ClassCastException if a view with this
      // ID exists but is not a ConstraintLayout.
      ConstraintLayout clPlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.csv;
      CustomScoreView scoreView = (CustomScoreView) ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.include_error;
      // Found as a plain View because it is the root of an included layout; that layout's own
      // children are bound by LayoutErrorBinding on the next step.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure raised by this call happens before the
      // views further down this list are checked.
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      id = R.id.indicator_arc;
      ScoreArcView indicatorArc = (ScoreArcView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorArc == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_play;
      ImageView ivClosePlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClosePlay == null) {
        break missingId;
      }

      id = R.id.iv_play_control;
      ImageView ivPlayControl = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ll_item_container;
      LinearLayout llItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_item_container_vip;
      LinearLayout llItemContainerVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItemContainerVip == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_top_item_container;
      LinearLayout llTopItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_vip_print_btn;
      LinearLayout llVipPrintBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVipPrintBtn == null) {
        break missingId;
      }

      id = R.id.pb_play_progress;
      SeekBar pbPlayProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (pbPlayProgress == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_base_content;
      TextView tvBaseContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_base_sum_up;
      // The cast to LinearLayout matches the field type, so the layout's view with this ID must be
      // a LinearLayout or a subclass of it.
      LinearLayout tvBaseSumUp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvBaseSumUp == null) {
        break missingId;
      }

      id = R.id.tv_base_title_vip;
      TextView tvBaseTitleVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitleVip == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_declaration;
      TextView tvDeclaration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclaration == null) {
        break missingId;
      }

      id = R.id.tv_get_vip;
      TextView tvGetVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetVip == null) {
        break missingId;
      }

      id = R.id.tv_health_status;
      TextView tvHealthStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHealthStatus == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_print_base_pdf;
      TextView tvPrintBasePdf = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrintBasePdf == null) {
        break missingId;
      }

      id = R.id.tv_print_ecg;
      TextView tvPrintEcg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrintEcg == null) {
        break missingId;
      }

      id = R.id.tv_print_pdf;
      TextView tvPrintPdf = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrintPdf == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      // No cast here, so any view type with this ID is accepted.
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.wv_base;
      WebView wvBase = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (wvBase == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type is reported as
      // ClassCastException only when every child was found.
      return new MeasureResultNewBinding((ConstraintLayout) rootView, clPlay, clScore, scoreView,
          binding_includeError, indicatorArc, ivBack, ivClosePlay, ivPlayControl, ivTest,
          llItemContainer, llItemContainerVip, llRoot, llTopItemContainer, llVipPrintBtn,
          pbPlayProgress, rlTop, tvBaseContent, tvBaseSumUp, tvBaseTitleVip, tvCurrentTime,
          tvDeclaration, tvGetVip, tvHealthStatus, tvNotes, tvPlaying, tvPrintBasePdf, tvPrintEcg,
          tvPrintPdf, tvReport, tvScore, tvSn, tvTitle, tvTotalTime, viewIndicator, wvBase);
    }
    // Turns the numeric ID into its resource name in package:id/entry form, so the message names
    // the missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers never receive a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
