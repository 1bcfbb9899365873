/*
 * Gives typed access to the device icon and two text views of the popup_bp_spo_connected layout.
 * inflate builds the tree and hands the root to bind. bind resolves the three children in a fixed
 * order and creates the instance only after all are found, so a returned binding has no null field
 * and holds references only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * A view binding implementation for the file {@code popup_bp_spo_connected.xml}.
 */
public final class BpSpoConnectedPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView stillFinishText;

  private BpSpoConnectedPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceIcon,
      @NonNull TextView contentText, @NonNull TextView stillFinishText) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.contentText = contentText;
    this.stillFinishText = stillFinishText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BpSpoConnectedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BpSpoConnectedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.popup_bp_spo_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BpSpoConnectedPopupBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    // A break leaves id at the failed lookup. With iv_device and tv_content present but
    // tv_still_finish absent, the third check breaks and the error names tv_still_finish.
    missingId: {
      id = R.id.iv_device;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_still_finish;
      TextView stillFinishText = ViewBindings.findChildViewById(rootView, id);
      if (stillFinishText == null) {
        break missingId;
      }

      // The root is narrowed to LinearLayout only after all three children are found. A root of
      // another type throws ClassCastException rather than the missing-view error.
      return new BpSpoConnectedPopupBinding((LinearLayout) rootView, deviceIcon, contentText,
          stillFinishText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
