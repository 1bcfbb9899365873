/*
 * Wraps one inflated result-pad layout in an object whose final fields hold each required child
 * view, so callers reach views by field instead of by id lookup. Control enters through inflate,
 * which builds the view tree and hands its root to bind, or through bind directly with an existing
 * tree. bind resolves every id in a fixed order, stops at the first one absent and throws with
 * that id's resource name. Only when all resolve does it call the private constructor, so a
 * returned instance has every field set. The instance keeps no other state and does no work after
 * construction.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomScoreView;
import com.zaltavia.android.views.ScoreArcView;

/**
 * Implements ViewBinding so code written against that interface can take the root from it; every
 * public field is final and is set once, in the constructor.
 */
public final class MeasureResultPadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final CustomScoreView csv;

  /**
   * Holds a nested binding for the included error layout rather than a view, so that layout's
   * children are reached through this object's own fields.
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
   * Typed LinearLayout despite its prefix, so TextView methods such as setText are not available
   * on it.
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
   * A plain View, so only View methods apply unless a caller casts it.
   */
  @NonNull
  public final View viewIndicator;

  @NonNull
  public final WebView wvBase;

  private MeasureResultPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlay, @NonNull ConstraintLayout clScore,
      @NonNull CustomScoreView csv, @NonNull LayoutErrorBinding includeError,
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
    this.csv = csv;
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
   * Returns the root given to bind rather than doing a new lookup; this is the view to place on
   * screen for the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so no container's layout params are
   * built for the root here.
   */
  @NonNull
  public static MeasureResultPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly with no
   * check.
   */
  @NonNull
  public static MeasureResultPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build layout params suited to
    // that parent without adding the view. Attachment, when wanted, happens next, so the value
    // handed to bind is always the inflated root and not the parent that a true flag would make
    // inflate return.
    View root = inflater.inflate(R.layout.activity_measure_reuslt_pad_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated trees go through the same checks as direct bind callers, so a layout
    // missing an id fails here too.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree; the root must be a ConstraintLayout or the cast before
   * construction throws ClassCastException, and each id is looked up among the root's descendants,
   * not the root itself.
   */
  @NonNull
  public static MeasureResultPadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup came back null and can be named in the error.
    int id;
    // Each step sets id before its lookup and breaks out on null, skipping the constructor call.
    // The first missing view in this order is the one reported: if cl_play and wv_base are both
    // absent, only cl_play appears in the message.
    missingId: {
      id = R.id.cl_play;
      // The result type is inferred from the variable, so a view of the wrong class under this id
      // throws ClassCastException at this assignment rather than being treated as missing.
      ConstraintLayout clPlay = ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = ViewBindings.findChildViewById(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.csv;
      CustomScoreView csv = ViewBindings.findChildViewById(rootView, id);
      if (csv == null) {
        break missingId;
      }

      id = R.id.include_error;
      // Only existence is checked here, as a plain View; the typed lookups of the included
      // layout's own children happen in the nested bind.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the nested bind surfaces from
      // there, ahead of any later missing id in this method.
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      id = R.id.indicator_arc;
      ScoreArcView indicatorArc = ViewBindings.findChildViewById(rootView, id);
      if (indicatorArc == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_play;
      ImageView ivClosePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePlay == null) {
        break missingId;
      }

      id = R.id.iv_play_control;
      ImageView ivPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ll_item_container;
      LinearLayout llItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_item_container_vip;
      LinearLayout llItemContainerVip = ViewBindings.findChildViewById(rootView, id);
      if (llItemContainerVip == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_top_item_container;
      LinearLayout llTopItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_vip_print_btn;
      LinearLayout llVipPrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (llVipPrintBtn == null) {
        break missingId;
      }

      id = R.id.pb_play_progress;
      SeekBar pbPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayProgress == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_base_content;
      TextView tvBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_base_sum_up;
      LinearLayout tvBaseSumUp = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseSumUp == null) {
        break missingId;
      }

      id = R.id.tv_base_title_vip;
      TextView tvBaseTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseTitleVip == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_declaration;
      TextView tvDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclaration == null) {
        break missingId;
      }

      id = R.id.tv_get_vip;
      TextView tvGetVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVip == null) {
        break missingId;
      }

      id = R.id.tv_health_status;
      TextView tvHealthStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthStatus == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_print_base_pdf;
      TextView tvPrintBasePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintBasePdf == null) {
        break missingId;
      }

      id = R.id.tv_print_ecg;
      TextView tvPrintEcg = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintEcg == null) {
        break missingId;
      }

      id = R.id.tv_print_pdf;
      TextView tvPrintPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintPdf == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.wv_base;
      WebView wvBase = ViewBindings.findChildViewById(rootView, id);
      if (wvBase == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast is the last check and can
      // still fail for a root of another class.
      return new MeasureResultPadBinding((ConstraintLayout) rootView, clPlay, clScore, csv,
          binding_includeError, indicatorArc, ivBack, ivClosePlay, ivPlayControl, ivTest,
          llItemContainer, llItemContainerVip, llRoot, llTopItemContainer, llVipPrintBtn,
          pbPlayProgress, rlTop, tvBaseContent, tvBaseSumUp, tvBaseTitleVip, tvCurrentTime,
          tvDeclaration, tvGetVip, tvHealthStatus, tvNotes, tvPlaying, tvPrintBasePdf, tvPrintEcg,
          tvPrintPdf, tvReport, tvScore, tvSn, tvTitle, tvTotalTime, viewIndicator, wvBase);
    }
    // Converts the numeric id into its full resource name so the message names the view in the
    // layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding; the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
