package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

/**
 * Binding for fragment_messages. It holds the root plus four required child views, all resolved
 * once in bind.
 */
public final class MessagesBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final XRecyclerView messagesList;

  @e0_2
  public final TextView healthTitle;

  @e0_2
  public final TextView readAll;

  @e0_2
  public final View statusBar;

  private MessagesBinding(@e0_2 RelativeLayout rootView, @e0_2 XRecyclerView messagesList,
      @e0_2 TextView healthTitle, @e0_2 TextView readAll, @e0_2 View statusBar) {
    this.rootView = rootView;
    this.messagesList = messagesList;
    this.healthTitle = healthTitle;
    this.readAll = readAll;
    this.statusBar = statusBar;
  }

  @Override
  @e0_2
  public RelativeLayout b() {
    return rootView;
  }

  @e0_2
  public static MessagesBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static MessagesBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not the parent, is handed to bind. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static MessagesBinding bind(@e0_2 View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run rv_messages, tv_health_title, tv_read_all, view_status_bar. id keeps whichever
    // one failed.
    missingId: {
      id = R.id.rv_messages;
      XRecyclerView messagesList = (XRecyclerView) d_2.a(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.tv_health_title;
      TextView healthTitle = (TextView) d_2.a(rootView, id);
      if (healthTitle == null) {
        break missingId;
      }

      id = R.id.tv_read_all;
      TextView readAll = (TextView) d_2.a(rootView, id);
      if (readAll == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      // Stored as a plain View with no cast, so any view type is accepted here.
      View statusBar = d_2.a(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MessagesBinding((RelativeLayout) rootView, messagesList, healthTitle, readAll,
          statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
