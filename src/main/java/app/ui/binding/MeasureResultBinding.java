/*
 * Binds the activity_measure_reuslt layout, whose ConstraintLayout root holds a ScoreArcView,
 * tabs, a ViewPager, scroll content, two item containers, several text views and an included error
 * layout. inflate creates the tree and passes its root to bind. bind checks fourteen IDs in a
 * fixed order and either builds the binding or throws, naming the first missing ID. The included
 * layout is wrapped in its own LayoutErrorBinding, so its inner views are reached through
 * includeError rather than through this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaltavia.android.R;
import com.zaltavia.android.views.ScoreArcView;

/**
 * MeasureResultBinding
 *  描述：测量结果页面
 */
public final class MeasureResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included error layout, not a plain view; its root is the view found
   * under include_error.
   */
  @NonNull
  public final LayoutErrorBinding includeError;

  @NonNull
  public final ScoreArcView indicatorArc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final LinearLayout llTopItemContainer;

  @NonNull
  public final ScrollView srContent;

  @NonNull
  public final TabLayout tlItems;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSendContact;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View, so any element type with this ID is accepted.
   */
  @NonNull
  public final View viewIndicator;

  @NonNull
  public final ViewPager vpDetection;

  private MeasureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutErrorBinding includeError, @NonNull ScoreArcView indicatorArc,
      @NonNull ImageView ivBack, @NonNull LinearLayout llItemContainer,
      @NonNull LinearLayout llTopItemContainer, @NonNull ScrollView srContent,
      @NonNull TabLayout tlItems, @NonNull TextView tvCheckDetail, @NonNull TextView tvScore,
      @NonNull TextView tvSendContact, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull View viewIndicator, @NonNull ViewPager vpDetection) {
    this.rootView = rootView;
    this.includeError = includeError;
    this.indicatorArc = indicatorArc;
    this.ivBack = ivBack;
    this.llItemContainer = llItemContainer;
    this.llTopItemContainer = llTopItemContainer;
    this.srContent = srContent;
    this.tlItems = tlItems;
    this.tvCheckDetail = tvCheckDetail;
    this.tvScore = tvScore;
    this.tvSendContact = tvSendContact;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
    this.vpDetection = vpDetection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; the child is added below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_measure_reuslt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasureResultBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Each lookup below sets id before searching, so on a break the code after the block reports
    // exactly the view that was absent. Views are checked in declaration order, so a missing
    // iv_back is reported even if vp_detection is missing too.
    missingId: {
      id = R.id.include_error;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // The included layout is bound before the remaining lookups, so anything
      // LayoutErrorBinding.bind throws surfaces ahead of the checks for indicator_arc and later
      // IDs.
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

      id = R.id.ll_item_container;
      LinearLayout llItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_item_container;
      LinearLayout llTopItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopItemContainer == null) {
        break missingId;
      }

      id = R.id.sr_content;
      ScrollView srContent = ViewBindings.findChildViewById(rootView, id);
      if (srContent == null) {
        break missingId;
      }

      id = R.id.tl_items;
      TabLayout tlItems = ViewBindings.findChildViewById(rootView, id);
      if (tlItems == null) {
        break missingId;
      }

      id = R.id.tv_check_detail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_send_contact;
      TextView tvSendContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContact == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.vp_detection;
      ViewPager vpDetection = ViewBindings.findChildViewById(rootView, id);
      if (vpDetection == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new MeasureResultBinding((ConstraintLayout) rootView, binding_includeError,
          indicatorArc, ivBack, llItemContainer, llTopItemContainer, srContent, tlItems,
          tvCheckDetail, tvScore, tvSendContact, tvStatus, tvTitle, viewIndicator, vpDetection);
    }
    // getResourceName turns the numeric ID into its full resource name for a readable
    // NullPointerException message; it is built only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
