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

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;
import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomScoreView;
import com.zaltavia.android.views.ScoreArcView;

/**
 * Holds direct references to the views of the activity_measure_reuslt_new layout. They are
 * resolved once in bind, so callers never search the tree again. Only bind calls the private
 * constructor, and it sets every field exactly once.
 */
public final class MeasureResultNewBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ConstraintLayout clPlay;

  @e0_2
  public final ConstraintLayout clScore;

  @e0_2
  public final CustomScoreView scoreView;

  @e0_2
  public final LayoutErrorBinding includeError;

  @e0_2
  public final ScoreArcView indicatorArc;

  @e0_2
  public final ImageView ivBack;

  @e0_2
  public final ImageView ivClosePlay;

  @e0_2
  public final ImageView ivPlayControl;

  @e0_2
  public final ImageView ivTest;

  @e0_2
  public final LinearLayout llItemContainer;

  @e0_2
  public final LinearLayout llItemContainerVip;

  @e0_2
  public final LinearLayout llRoot;

  @e0_2
  public final LinearLayout llTopItemContainer;

  @e0_2
  public final LinearLayout llVipPrintBtn;

  @e0_2
  public final SeekBar pbPlayProgress;

  @e0_2
  public final RelativeLayout rlTop;

  @e0_2
  public final TextView tvBaseContent;

  @e0_2
  public final LinearLayout tvBaseSumUp;

  @e0_2
  public final TextView tvBaseTitleVip;

  @e0_2
  public final TextView tvCurrentTime;

  @e0_2
  public final TextView tvDeclaration;

  @e0_2
  public final TextView tvGetVip;

  @e0_2
  public final TextView tvHealthStatus;

  @e0_2
  public final TextView tvNotes;

  @e0_2
  public final TextView tvPlaying;

  @e0_2
  public final TextView tvPrintBasePdf;

  @e0_2
  public final TextView tvPrintEcg;

  @e0_2
  public final TextView tvPrintPdf;

  @e0_2
  public final TextView tvReport;

  @e0_2
  public final TextView tvScore;

  @e0_2
  public final TextView tvSn;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final TextView tvTotalTime;

  @e0_2
  public final View viewIndicator;

  @e0_2
  public final WebView wvBase;

  private MeasureResultNewBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ConstraintLayout clPlay, @e0_2 ConstraintLayout clScore,
      @e0_2 CustomScoreView scoreView, @e0_2 LayoutErrorBinding includeError,
      @e0_2 ScoreArcView indicatorArc, @e0_2 ImageView ivBack,
      @e0_2 ImageView ivClosePlay, @e0_2 ImageView ivPlayControl, @e0_2 ImageView ivTest,
      @e0_2 LinearLayout llItemContainer, @e0_2 LinearLayout llItemContainerVip,
      @e0_2 LinearLayout llRoot, @e0_2 LinearLayout llTopItemContainer,
      @e0_2 LinearLayout llVipPrintBtn, @e0_2 SeekBar pbPlayProgress,
      @e0_2 RelativeLayout rlTop, @e0_2 TextView tvBaseContent,
      @e0_2 LinearLayout tvBaseSumUp, @e0_2 TextView tvBaseTitleVip,
      @e0_2 TextView tvCurrentTime, @e0_2 TextView tvDeclaration, @e0_2 TextView tvGetVip,
      @e0_2 TextView tvHealthStatus, @e0_2 TextView tvNotes, @e0_2 TextView tvPlaying,
      @e0_2 TextView tvPrintBasePdf, @e0_2 TextView tvPrintEcg, @e0_2 TextView tvPrintPdf,
      @e0_2 TextView tvReport, @e0_2 TextView tvScore, @e0_2 TextView tvSn,
      @e0_2 TextView tvTitle, @e0_2 TextView tvTotalTime, @e0_2 View viewIndicator,
      @e0_2 WebView wvBase) {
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
   * Returns the outermost inflated view, the one bind was given, not any parent it was later added
   * to.
   */
  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies the root's layout params. The caller must
   * attach the returned root itself.
   */
  @e0_2
  public static MeasureResultNewBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static MeasureResultNewBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true LayoutInflater returns the parent instead of
    // the inflated view. bind would then search and cast the wrong root. parent is still passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_measure_reuslt_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static MeasureResultNewBinding bind(@e0_2 View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the absent
    // view. Checks run in field order, which decides which ID is reported when several are
    // missing.
    missingId: {
      id = R.id.cl_play;
      // A null result means the view is absent. A view of another type under this ID makes the
      // cast throw ClassCastException instead.
      ConstraintLayout clPlay = (ConstraintLayout) d_2.a(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = (ConstraintLayout) d_2.a(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.csv;
      CustomScoreView scoreView = (CustomScoreView) d_2.a(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.include_error;
      // The included layout is kept as a plain View and passed to LayoutErrorBinding.bind, which
      // resolves that layout's children itself.
      View includeError = d_2.a(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      id = R.id.indicator_arc;
      ScoreArcView indicatorArc = (ScoreArcView) d_2.a(rootView, id);
      if (indicatorArc == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) d_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_play;
      ImageView ivClosePlay = (ImageView) d_2.a(rootView, id);
      if (ivClosePlay == null) {
        break missingId;
      }

      id = R.id.iv_play_control;
      ImageView ivPlayControl = (ImageView) d_2.a(rootView, id);
      if (ivPlayControl == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = (ImageView) d_2.a(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ll_item_container;
      LinearLayout llItemContainer = (LinearLayout) d_2.a(rootView, id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_item_container_vip;
      LinearLayout llItemContainerVip = (LinearLayout) d_2.a(rootView, id);
      if (llItemContainerVip == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = (LinearLayout) d_2.a(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_top_item_container;
      LinearLayout llTopItemContainer = (LinearLayout) d_2.a(rootView, id);
      if (llTopItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_vip_print_btn;
      LinearLayout llVipPrintBtn = (LinearLayout) d_2.a(rootView, id);
      if (llVipPrintBtn == null) {
        break missingId;
      }

      id = R.id.pb_play_progress;
      SeekBar pbPlayProgress = (SeekBar) d_2.a(rootView, id);
      if (pbPlayProgress == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) d_2.a(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_base_content;
      TextView tvBaseContent = (TextView) d_2.a(rootView, id);
      if (tvBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_base_sum_up;
      // This ID is read as a LinearLayout, not a TextView, so the layout must declare a
      // LinearLayout under tv_base_sum_up.
      LinearLayout tvBaseSumUp = (LinearLayout) d_2.a(rootView, id);
      if (tvBaseSumUp == null) {
        break missingId;
      }

      id = R.id.tv_base_title_vip;
      TextView tvBaseTitleVip = (TextView) d_2.a(rootView, id);
      if (tvBaseTitleVip == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = (TextView) d_2.a(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_declaration;
      TextView tvDeclaration = (TextView) d_2.a(rootView, id);
      if (tvDeclaration == null) {
        break missingId;
      }

      id = R.id.tv_get_vip;
      TextView tvGetVip = (TextView) d_2.a(rootView, id);
      if (tvGetVip == null) {
        break missingId;
      }

      id = R.id.tv_health_status;
      TextView tvHealthStatus = (TextView) d_2.a(rootView, id);
      if (tvHealthStatus == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = (TextView) d_2.a(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_playing;
      TextView tvPlaying = (TextView) d_2.a(rootView, id);
      if (tvPlaying == null) {
        break missingId;
      }

      id = R.id.tv_print_base_pdf;
      TextView tvPrintBasePdf = (TextView) d_2.a(rootView, id);
      if (tvPrintBasePdf == null) {
        break missingId;
      }

      id = R.id.tv_print_ecg;
      TextView tvPrintEcg = (TextView) d_2.a(rootView, id);
      if (tvPrintEcg == null) {
        break missingId;
      }

      id = R.id.tv_print_pdf;
      TextView tvPrintPdf = (TextView) d_2.a(rootView, id);
      if (tvPrintPdf == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = (TextView) d_2.a(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) d_2.a(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = (TextView) d_2.a(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = (TextView) d_2.a(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      // There is no cast, so any view type is accepted under view_indicator; only its absence
      // fails.
      View viewIndicator = d_2.a(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.wv_base;
      WebView wvBase = (WebView) d_2.a(rootView, id);
      if (wvBase == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout whose top-level element is
      // another type throws ClassCastException here, after all child lookups have passed.
      return new MeasureResultNewBinding((ConstraintLayout) rootView, clPlay, clScore, scoreView,
          binding_includeError, indicatorArc, ivBack, ivClosePlay, ivPlayControl, ivTest,
          llItemContainer, llItemContainerVip, llRoot, llTopItemContainer, llVipPrintBtn,
          pbPlayProgress, rlTop, tvBaseContent, tvBaseSumUp, tvBaseTitleVip, tvCurrentTime,
          tvDeclaration, tvGetVip, tvHealthStatus, tvNotes, tvPlaying, tvPrintBasePdf, tvPrintEcg,
          tvPrintPdf, tvReport, tvScore, tvSn, tvTitle, tvTotalTime, viewIndicator, wvBase);
    }
    // Only reached through a break. The numeric ID is turned into its resource name so the
    // exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
