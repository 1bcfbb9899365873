/*
 * Binds the activity_message layout, holding an EditText, a RelativeLayout, an XRecyclerView,
 * three TextViews, an ImageView, a plain View and an included layout wrapped in its own
 * LayoutErrorBinding. inflate produces the tree and hands it to bind, which looks up each id in
 * turn and, for the include, binds the found view into the nested binding before continuing. A
 * binding is built only after all nine lookups succeed, so callers can use every field without
 * null checks.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class MessageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Holds a binding object, not a View; the included layout's children are reached through this
   * nested binding.
   */
  @NonNull
  public final LayoutErrorBinding includeError;

  @NonNull
  public final ImageView ivBack;

  /**
   * Named with an ll prefix, but typed and cast as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final XRecyclerView rvMessages;

  @NonNull
  public final TextView tvReadAll;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatusBar;

  private MessageActivityBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull LayoutErrorBinding includeError, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llSearch, @NonNull XRecyclerView rvMessages,
      @NonNull TextView tvReadAll, @NonNull TextView tvSearch, @NonNull TextView tvTitle,
      @NonNull View viewStatusBar) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; the inflater only uses parent for layout parameters.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.include_error;
      // The include is first found as a plain View, so a missing include is reported like any
      // other missing child, before LayoutErrorBinding.bind is called on it.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // The nested bind runs at once, inside this block. If it throws, the exception comes from
      // LayoutErrorBinding and the remaining lookups here do not run.
      LayoutErrorBinding binding_includeError = LayoutErrorBinding.bind(includeError);

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RelativeLayout llSearch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      XRecyclerView rvMessages = (XRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tv_read_all;
      TextView tvReadAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadAll == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The constructor stores the local binding_includeError, not the raw included view.
      return new MessageActivityBinding((ConstraintLayout) rootView, etSearch, binding_includeError,
          ivBack, llSearch, rvMessages, tvReadAll, tvSearch, tvTitle, viewStatusBar);
    }
    // id still holds the first missing id. For example, it is R.id.rv_messages if the list is
    // absent while et_search, include_error, iv_back and ll_search were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
