/*
 * Gives typed access to the two text views of the popup_check_continue layout, found by id beneath
 * a LinearLayout root. Inflation passes the root to bind, which looks up tv_continue and then
 * tv_finish. If one is absent, bind throws a NullPointerException with that view's resource name;
 * otherwise it builds the binding.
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

public final class PopupCheckContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView finishText;

  private PopupCheckContinueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueText, @NonNull TextView finishText) {
    this.rootView = rootView;
    this.continueText = continueText;
    this.finishText = finishText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCheckContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCheckContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own root; attaching, when asked, follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_check_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckContinueBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks here with id still holding that view's id. If both are missing, only
    // tv_continue is reported, since it is checked first.
    missingId: {
      id = R.id.tv_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new PopupCheckContinueBinding((LinearLayout) rootView, continueText, finishText);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
