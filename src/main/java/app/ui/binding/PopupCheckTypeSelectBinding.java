/*
 * Binds the popup_check_type_select layout: two LinearLayouts and two TextViews under a
 * LinearLayout root. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * the long pair before the short pair and throws a NullPointerException naming the first id it
 * could not find.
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

public final class PopupCheckTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a LinearLayout, so a view of another class under ll_check_long fails with
   * ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final LinearLayout llCheckLong;

  @NonNull
  public final LinearLayout llCheckShort;

  @NonNull
  public final TextView tvCheckLong;

  @NonNull
  public final TextView tvCheckShort;

  private PopupCheckTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCheckLong, @NonNull LinearLayout llCheckShort,
      @NonNull TextView tvCheckLong, @NonNull TextView tvCheckShort) {
    this.rootView = rootView;
    this.llCheckLong = llCheckLong;
    this.llCheckShort = llCheckShort;
    this.tvCheckLong = tvCheckLong;
    this.tvCheckShort = tvCheckShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCheckTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static PopupCheckTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_check_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckTypeSelectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_check_long;
      // Both container lookups run before the text lookups. If ll_check_short and tv_check_long
      // are both absent, the error names ll_check_short.
      LinearLayout llCheckLong = ViewBindings.findChildViewById(rootView, id);
      if (llCheckLong == null) {
        break missingId;
      }

      id = R.id.ll_check_short;
      LinearLayout llCheckShort = ViewBindings.findChildViewById(rootView, id);
      if (llCheckShort == null) {
        break missingId;
      }

      id = R.id.tv_check_long;
      TextView tvCheckLong = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckLong == null) {
        break missingId;
      }

      id = R.id.tv_check_short;
      TextView tvCheckShort = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckShort == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root is then cast to LinearLayout, which
      // throws ClassCastException for a root of any other class.
      return new PopupCheckTypeSelectBinding((LinearLayout) rootView, llCheckLong, llCheckShort,
          tvCheckLong, tvCheckShort);
    }
    // getResourceName turns the id of the failed lookup into a string of the form
    // package:id/entry, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
