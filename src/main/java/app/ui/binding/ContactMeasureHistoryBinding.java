/*
 * Collects typed references to the six required child views of the
 * fragment_contact_measure_history layout, including an XRecyclerView and two views typed only as
 * View. The inflate overloads produce the view tree and delegate to bind. bind resolves each id in
 * order and stops at the first absent one with a NullPointerException naming it. Otherwise it
 * constructs the binding with the root cast to ConstraintLayout.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

public final class ContactMeasureHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by rv_measure_list, so the field name and the layout id differ.
   */
  @NonNull
  public final XRecyclerView measureList;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvLastDay;

  @NonNull
  public final TextView tvNextDay;

  /**
   * Typed only as View, as is viewSelectDay, so callers must cast to use any subclass methods.
   */
  @NonNull
  public final View viewHistory;

  @NonNull
  public final View viewSelectDay;

  private ContactMeasureHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull XRecyclerView measureList, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvLastDay, @NonNull TextView tvNextDay, @NonNull View viewHistory,
      @NonNull View viewSelectDay) {
    this.rootView = rootView;
    this.measureList = measureList;
    this.tvCurrentTime = tvCurrentTime;
    this.tvLastDay = tvLastDay;
    this.tvNextDay = tvNextDay;
    this.viewHistory = viewHistory;
    this.viewSelectDay = viewSelectDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactMeasureHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the returned root is detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactMeasureHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root itself, which bind needs.
    // The addView below then attaches it only when requested, and that step requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_contact_measure_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactMeasureHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_measure_list;
      XRecyclerView measureList = ViewBindings.findChildViewById(rootView, id);
      if (measureList == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_last_day;
      TextView tvLastDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDay == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.view_history;
      View viewHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewHistory == null) {
        break missingId;
      }

      id = R.id.view_select_day;
      View viewSelectDay = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectDay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ContactMeasureHistoryBinding((ConstraintLayout) rootView, measureList,
          tvCurrentTime, tvLastDay, tvNextDay, viewHistory, viewSelectDay);
    }
    // getResourceName gives the package-qualified entry name for the id of the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
