/*
 * Binds the popup_open_notification_permission layout, a LinearLayout root with one required
 * TextView, continueText. The inflate overloads create the tree and pass it to bind. bind either
 * returns the binding or throws a NullPointerException naming tv_continue.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class NotificationPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueText;

  private NotificationPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueText) {
    this.rootView = rootView;
    this.continueText = continueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // by hand; a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.popup_open_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPopupBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    // With a single lookup, reaching the code after this block always means tv_continue was
    // absent.
    missingId: {
      id = R.id.tv_continue;
      TextView continueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // Casting the root means a tree whose top view is not a LinearLayout throws
      // ClassCastException.
      return new NotificationPopupBinding((LinearLayout) rootView, continueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
