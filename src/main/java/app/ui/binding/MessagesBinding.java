/*
 * Binds the messages screen layout, R.layout.fragment_messages, whose root is a RelativeLayout
 * holding an XRecyclerView list, two text views and a status bar view. inflate inflates the layout
 * without attaching it, optionally adds the root to parent, and passes the root to bind. bind
 * looks up rv_messages, tv_health_title, tv_read_all and view_status_bar in that order. It throws
 * on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

public final class MessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XRecyclerView messagesList;

  @NonNull
  public final TextView healthTitle;

  @NonNull
  public final TextView readAll;

  @NonNull
  public final View statusBar;

  private MessagesBinding(@NonNull RelativeLayout rootView, @NonNull XRecyclerView messagesList,
      @NonNull TextView healthTitle, @NonNull TextView readAll, @NonNull View statusBar) {
    this.rootView = rootView;
    this.messagesList = messagesList;
    this.healthTitle = healthTitle;
    this.readAll = readAll;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since the root is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_messages;
      XRecyclerView messagesList = (XRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.tv_health_title;
      TextView healthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (healthTitle == null) {
        break missingId;
      }

      id = R.id.tv_read_all;
      TextView readAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readAll == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      // No cast, so any view type carrying view_status_bar is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups, so a root that is not a RelativeLayout is
      // reported as ClassCastException, and only when no child is missing.
      return new MessagesBinding((RelativeLayout) rootView, messagesList, healthTitle, readAll,
          statusBar);
    }
    // id still holds the ID whose lookup returned null; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
