/*
 * Gives typed access to the fragment_disease_warn layout: a back image, an XRecyclerView list,
 * four text views and three views typed only as View. Either inflate overload builds the tree and
 * delegates to bind. bind checks nine ids in order and jumps to the shared error path at the first
 * absent one. Otherwise it returns a binding whose fields are all non-null, with getRoot returning
 * the top ConstraintLayout already typed.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

/**
 * A view binding implementation for the file {@code fragment_disease_warn.xml}.
 */
public final class DiseaseWarnFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The lookup's generic result is checked against XRecyclerView when it is assigned. A view of
   * another class under rv_measure_list therefore throws ClassCastException, not the missing-view
   * error.
   */
  @NonNull
  public final XRecyclerView measureListRecycler;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView lastDayText;

  @NonNull
  public final TextView nextDayText;

  @NonNull
  public final TextView titleText;

  /**
   * historyView, selectDayView and statusBarView are typed as plain View. Any widget class with
   * those ids passes the lookup, but callers must cast to reach subclass methods.
   */
  @NonNull
  public final View historyView;

  @NonNull
  public final View selectDayView;

  @NonNull
  public final View statusBarView;

  private DiseaseWarnFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull XRecyclerView measureListRecycler, @NonNull TextView currentTimeText,
      @NonNull TextView lastDayText, @NonNull TextView nextDayText, @NonNull TextView titleText,
      @NonNull View historyView, @NonNull View selectDayView, @NonNull View statusBarView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.measureListRecycler = measureListRecycler;
    this.currentTimeText = currentTimeText;
    this.lastDayText = lastDayText;
    this.nextDayText = nextDayText;
    this.titleText = titleText;
    this.historyView = historyView;
    this.selectDayView = selectDayView;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiseaseWarnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the root is left detached with
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiseaseWarnFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived. attachToParent true with a null
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.fragment_disease_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiseaseWarnFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    // Example: if tv_last_day is absent, the first three lookups succeed and the fourth breaks
    // with id equal to R.id.tv_last_day. The five later ids are never checked.
    missingId: {
      // iv_back and tv_title are ids also used by other layouts. Each lookup searches only beneath
      // rootView, so those layouts do not interfere.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_measure_list;
      XRecyclerView measureListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (measureListRecycler == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.tv_last_day;
      TextView lastDayText = ViewBindings.findChildViewById(rootView, id);
      if (lastDayText == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView nextDayText = ViewBindings.findChildViewById(rootView, id);
      if (nextDayText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_history;
      View historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.view_select_day;
      View selectDayView = ViewBindings.findChildViewById(rootView, id);
      if (selectDayView == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all nine children are found. A different root
      // type throws ClassCastException.
      return new DiseaseWarnFragmentBinding((ConstraintLayout) rootView, ivBack, measureListRecycler,
          currentTimeText, lastDayText, nextDayText, titleText, historyView, selectDayView,
          statusBarView);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message points
    // at the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
