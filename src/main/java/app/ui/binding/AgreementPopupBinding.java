/*
 * Gives typed access to the title and content text views of the popup_agreement layout, so callers
 * avoid repeated findViewById calls. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves both children, then constructs the binding, and it also works on a
 * tree inflated elsewhere.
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
 * A view binding implementation for the file {@code popup_agreement.xml}.
 */
public final class AgreementPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  private AgreementPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static AgreementPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so passing
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.popup_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementPopupBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new AgreementPopupBinding((LinearLayout) rootView, contentText, titleText);
    }
    // Reached only by a break, with id holding the lookup that failed: if tv_content is found but
    // tv_title is not, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
