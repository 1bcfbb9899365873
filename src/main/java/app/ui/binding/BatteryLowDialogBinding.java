/*
 * Binds the activity_battery_low_dialog layout, whose root is a CardView, to five typed child
 * references. inflate creates the tree and delegates to bind. bind looks up the container, the
 * cancel, confirm and title texts and a plain line view, then builds the binding. A missing child
 * ends the lookups at once with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;
import com.zaltavia.android.views.dialog.SmartTextView;

public final class BatteryLowDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout uiContainer;

  @NonNull
  public final SmartTextView cancelText;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final SmartTextView titleText;

  /**
   * Kept as a plain View because its lookup applies no cast, so any view class with that ID is
   * accepted.
   */
  @NonNull
  public final View uiLine;

  private BatteryLowDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout uiContainer,
      @NonNull SmartTextView cancelText, @NonNull AppCompatTextView confirmText,
      @NonNull SmartTextView titleText, @NonNull View uiLine) {
    this.rootView = rootView;
    this.uiContainer = uiContainer;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
    this.uiLine = uiLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryLowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryLowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout parameters; attaching happens below,
    // so bind receives the card itself and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_battery_low_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryLowDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The field names differ from the IDs; for example, uiContainer comes from ll_ui_container.
      // The exception message uses the ID, not the field name.
      id = R.id.ll_ui_container;
      LinearLayout uiContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uiContainer == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      SmartTextView cancelText = (SmartTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      AppCompatTextView confirmText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      SmartTextView titleText = (SmartTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      // The only lookup without a cast, so it can fail only by being absent.
      View uiLine = ViewBindings.findChildViewById(rootView, id);
      if (uiLine == null) {
        break missingId;
      }

      // rootView is cast to CardView; any other root type throws ClassCastException.
      return new BatteryLowDialogBinding((CardView) rootView, uiContainer, cancelText, confirmText,
          titleText, uiLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
