/*
 * Binds the item_text_holder layout, whose LinearLayout root contains one LinearLayout with id
 * ll_declaration. inflate builds the tree and bind finds that single child. With one lookup no
 * labeled block is needed: a missing child is reported directly by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemTextHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeclaration;

  private ItemTextHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDeclaration) {
    this.rootView = rootView;
    this.llDeclaration = llDeclaration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextHolderBinding bind(@NonNull View rootView) {
    // The search runs under rootView, so llDeclaration is a descendant view distinct from the root
    // returned by getRoot.
    LinearLayout llDeclaration = ViewBindings.findChildViewById(rootView, R.id.ll_declaration);
    if (llDeclaration == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ll_declaration);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout; any other root type throws ClassCastException.
    return new ItemTextHolderBinding((LinearLayout) rootView, llDeclaration);
  }
}
