/*
 * Binds the listview_header layout: a LinearLayout root with two LinearLayouts, a RelativeLayout,
 * an ImageView, a SimpleViewSwitcher and two TextViews, each exposed as a final field. inflate
 * creates the tree and bind resolves all seven children, returning the holder only if every one is
 * found; otherwise it throws a NullPointerException naming the first id it could not find. The
 * fields are set once in the private constructor, so a binding always points at the same views for
 * its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.SimpleViewSwitcher;
import com.zaltavia.android.R;

public final class ListviewHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRefreshTimeContainer;

  @NonNull
  public final TextView lastRefreshTime;

  @NonNull
  public final ImageView listviewHeaderArrow;

  @NonNull
  public final RelativeLayout listviewHeaderContent;

  /**
   * Typed as the library class SimpleViewSwitcher rather than a platform widget, so the view at
   * this id must be that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final SimpleViewSwitcher listviewHeaderProgressbar;

  @NonNull
  public final LinearLayout listviewHeaderText;

  @NonNull
  public final TextView refreshStatusTextview;

  private ListviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRefreshTimeContainer, @NonNull TextView lastRefreshTime,
      @NonNull ImageView listviewHeaderArrow, @NonNull RelativeLayout listviewHeaderContent,
      @NonNull SimpleViewSwitcher listviewHeaderProgressbar,
      @NonNull LinearLayout listviewHeaderText, @NonNull TextView refreshStatusTextview) {
    this.rootView = rootView;
    this.headerRefreshTimeContainer = headerRefreshTimeContainer;
    this.lastRefreshTime = lastRefreshTime;
    this.listviewHeaderArrow = listviewHeaderArrow;
    this.listviewHeaderContent = listviewHeaderContent;
    this.listviewHeaderProgressbar = listviewHeaderProgressbar;
    this.listviewHeaderText = listviewHeaderText;
    this.refreshStatusTextview = refreshStatusTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies parent's layout params and returns the new
    // root; the root is then added by hand, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    // The seven ids are checked in the order below, so if both listview_header_progressbar and
    // refresh_status_textview are missing, only listview_header_progressbar is reported; the later
    // one surfaces once the first is present.
    missingId: {
      id = R.id.header_refresh_time_container;
      // findChildViewById searches the views beneath rootView, so a child is found even when it is
      // nested inside another container of this layout.
      LinearLayout headerRefreshTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerRefreshTimeContainer == null) {
        break missingId;
      }

      id = R.id.last_refresh_time;
      TextView lastRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (lastRefreshTime == null) {
        break missingId;
      }

      id = R.id.listview_header_arrow;
      ImageView listviewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.listview_header_content;
      RelativeLayout listviewHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderContent == null) {
        break missingId;
      }

      id = R.id.listview_header_progressbar;
      SimpleViewSwitcher listviewHeaderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderProgressbar == null) {
        break missingId;
      }

      id = R.id.listview_header_text;
      LinearLayout listviewHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderText == null) {
        break missingId;
      }

      id = R.id.refresh_status_textview;
      TextView refreshStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusTextview == null) {
        break missingId;
      }

      // All seven views exist at this point; the cast requires the layout's root to be a
      // LinearLayout.
      return new ListviewHeaderBinding((LinearLayout) rootView, headerRefreshTimeContainer,
          lastRefreshTime, listviewHeaderArrow, listviewHeaderContent, listviewHeaderProgressbar,
          listviewHeaderText, refreshStatusTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
