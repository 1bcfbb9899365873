/*
 * Gives typed access to the views of the fragment_health_tips layout under a RelativeLayout root:
 * an EditText, a RelativeLayout, an XRecyclerView and a TextView. inflate builds the tree from
 * that layout and passes it to bind, which finds each id in order and constructs the binding only
 * when all four exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

public final class HealthTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final XRecyclerView rvHealthTips;

  @NonNull
  public final TextView tvSearch;

  private HealthTipsBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
                            @NonNull RelativeLayout llSearch, @NonNull XRecyclerView rvHealthTips,
                            @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.rvHealthTips = rvHealthTips;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root while parent supplies layout params.
    // Adding the root by hand below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_health_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_health_tips;
      // The view under rv_health_tips must be an XRecyclerView or a subclass; any other class
      // fails this typed assignment with ClassCastException.
      XRecyclerView rvHealthTips = ViewBindings.findChildViewById(rootView, id);
      if (rvHealthTips == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a RelativeLayout.
      return new HealthTipsBinding((RelativeLayout) rootView, etSearch, llSearch, rvHealthTips,
          tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
