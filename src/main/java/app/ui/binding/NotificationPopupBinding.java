package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Typed holder for R.layout.popup_open_notification_permission. Its only required child is
 * tv_continue, and the root must be a LinearLayout.
 */
public final class NotificationPopupBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final TextView continueText;

  private NotificationPopupBinding(@e0_2 LinearLayout rootView,
      @e0_2 TextView continueText) {
    this.rootView = rootView;
    this.continueText = continueText;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static NotificationPopupBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static NotificationPopupBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching happens below instead of in the inflater, and attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_open_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static NotificationPopupBinding bind(@e0_2 View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_continue;
      TextView continueText = (TextView) d_2.a(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException.
      return new NotificationPopupBinding((LinearLayout) rootView, continueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
