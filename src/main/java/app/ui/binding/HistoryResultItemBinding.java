/*
 * Gives typed access to the item_history_result layout: a title, three LinearLayout fields and
 * three text views sharing the name stems other, performance and suggestion. Either inflate
 * overload delegates to bind. bind resolves seven ids in order and builds the binding only when
 * all are found. After that it holds references only, so callers set text and visibility directly
 * through the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * A view binding implementation for the file {@code item_history_result.xml}.
 */
public final class HistoryResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Layouts and text views are looked up separately by ll_ and tv_ ids. The binding records no
   * parent-child link between, for example, ll_other and tv_other.
   */
  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final LinearLayout performanceLayout;

  @NonNull
  public final LinearLayout suggestionLayout;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final TextView performanceText;

  @NonNull
  public final TextView suggestionText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so a binding is only obtained from bind once all seven views were
   * found.
   */
  private HistoryResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout otherLayout, @NonNull LinearLayout performanceLayout,
      @NonNull LinearLayout suggestionLayout, @NonNull TextView otherText,
      @NonNull TextView performanceText, @NonNull TextView suggestionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.otherLayout = otherLayout;
    this.performanceLayout = performanceLayout;
    this.suggestionLayout = suggestionLayout;
    this.otherText = otherText;
    this.performanceText = performanceText;
    this.suggestionText = suggestionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only shapes layout params. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_history_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryResultItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    // Example: if tv_other is absent, the three layout lookups succeed and the fourth breaks with
    // id equal to R.id.tv_other. tv_performance, tv_suggestion and tv_title are not checked.
    missingId: {
      id = R.id.ll_other;
      LinearLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.ll_performance;
      LinearLayout performanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceLayout == null) {
        break missingId;
      }

      id = R.id.ll_suggestion;
      LinearLayout suggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionLayout == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.tv_performance;
      TextView performanceText = ViewBindings.findChildViewById(rootView, id);
      if (performanceText == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      // tv_title is also used by other layouts. The lookup searches only beneath this rootView, so
      // those do not collide.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is also a LinearLayout, separate from the three section layouts found beneath it.
      // A root of another type throws ClassCastException here.
      return new HistoryResultItemBinding((LinearLayout) rootView, otherLayout, performanceLayout,
          suggestionLayout, otherText, performanceText, suggestionText, titleText);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
