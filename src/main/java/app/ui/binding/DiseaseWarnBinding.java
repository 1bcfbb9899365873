/*
 * Binds item_disease_warn, a LinearLayout holding the TextViews tv_check_id and tv_warning_type.
 * inflate builds the root and passes it to bind, which checks the two children in that order. It
 * constructs the binding only when both are found; a missing child ends in a NullPointerException
 * naming that child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

/**
 * Binding for item_disease_warn. rootLayout is the root itself, exposed as a public field
 * alongside getRoot().
 */
public final class DiseaseWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvCheckId;

  @NonNull
  public final TextView tvWarningType;

  private DiseaseWarnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvCheckId, @NonNull TextView tvWarningType) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvCheckId = tvCheckId;
    this.tvWarningType = tvWarningType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiseaseWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiseaseWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout parameters. Attaching happens through
    // addView, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_disease_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiseaseWarnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if both TextViews exist.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // If both TextViews are missing, the break happens here with id still at tv_check_id, so
      // only that view is named in the message.
      id = R.id.tv_check_id;
      TextView tvCheckId = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckId == null) {
        break missingId;
      }

      id = R.id.tv_warning_type;
      TextView tvWarningType = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningType == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and rootLayout.
      return new DiseaseWarnBinding((LinearLayout) rootView, rootLayout, tvCheckId, tvWarningType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
