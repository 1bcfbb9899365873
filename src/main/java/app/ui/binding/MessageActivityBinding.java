package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for activity_message. includeError wraps the included layout in its own binding rather
 * than exposing the raw view.
 */
public final class MessageActivityBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final EditText etSearch;

  /**
   * Nested binding built from the view with id include_error.
   */
  @e0_2
  public final LayoutErrorBinding includeError;

  @e0_2
  public final ImageView ivBack;

  @e0_2
  public final RelativeLayout llSearch;

  @e0_2
  public final XRecyclerView rvMessages;

  @e0_2
  public final TextView tvReadAll;

  @e0_2
  public final TextView tvSearch;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final View viewStatusBar;

  private MessageActivityBinding(@e0_2 ConstraintLayout rootView, @e0_2 EditText etSearch,
      @e0_2 LayoutErrorBinding includeError, @e0_2 ImageView ivBack,
      @e0_2 RelativeLayout llSearch, @e0_2 XRecyclerView rvMessages,
      @e0_2 TextView tvReadAll, @e0_2 TextView tvSearch, @e0_2 TextView tvTitle,
      @e0_2 View viewStatusBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.includeError = includeError;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.rvMessages = rvMessages;
    this.tvReadAll = tvReadAll;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static MessageActivityBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static MessageActivityBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked. attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static MessageActivityBinding bind(@e0_2 View rootView) {
    // id tracks each lookup, so the exception names the first missing view. A view of the wrong
    // type throws ClassCastException instead.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) d_2.a(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.include_error;
      View includeError = d_2.a(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Built right after the null check, so a missing include_error is reported under its own id
      // before LayoutErrorBinding sees anything. Any failure inside LayoutErrorBinding.bind
      // propagates from here.
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) d_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RelativeLayout llSearch = (RelativeLayout) d_2.a(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      XRecyclerView rvMessages = (XRecyclerView) d_2.a(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tv_read_all;
      TextView tvReadAll = (TextView) d_2.a(rootView, id);
      if (tvReadAll == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) d_2.a(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      // Plain View with no cast, so only absence can fail this step.
      View viewStatusBar = d_2.a(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new MessageActivityBinding((ConstraintLayout) rootView, etSearch, binding_includeError,
          ivBack, llSearch, rvMessages, tvReadAll, tvSearch, tvTitle, viewStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
