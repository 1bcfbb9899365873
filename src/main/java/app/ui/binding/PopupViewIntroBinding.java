/*
 * Binds the popup_view_intro layout, a LinearLayout root with tv_content and tv_still_finish
 * TextViews, into a holder with final fields. inflate builds the tree and calls bind, and bind can
 * also wrap a tree inflated elsewhere. It either returns a holder with both views set or throws a
 * NullPointerException naming the missing id.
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

public final class PopupViewIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStillFinish;

  private PopupViewIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvStillFinish) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvStillFinish = tvStillFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupViewIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupViewIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_view_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupViewIntroBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block and report that child's id.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_still_finish;
      TextView tvStillFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvStillFinish == null) {
        break missingId;
      }

      // Both lookups succeeded here; a missing tv_content breaks out before tv_still_finish is
      // searched.
      return new PopupViewIntroBinding((LinearLayout) rootView, tvContent, tvStillFinish);
    }
    // getResourceName returns the package-qualified name in package:type/entry form, so the
    // message names the id rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
