package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;
import com.zaltavia.android.views.dialog.SmartTextView;

/**
 * Typed holder for R.layout.activity_battery_low_dialog, whose root is a CardView. bind returns an
 * instance only once all five children are found, so none is null.
 */
public final class BatteryLowDialogBinding implements c_2 {
  @e0_2
  private final CardView rootView;

  @e0_2
  public final LinearLayout uiContainer;

  @e0_2
  public final SmartTextView cancelText;

  @e0_2
  public final AppCompatTextView confirmText;

  @e0_2
  public final SmartTextView titleText;

  @e0_2
  public final View uiLine;

  private BatteryLowDialogBinding(@e0_2 CardView rootView, @e0_2 LinearLayout uiContainer,
      @e0_2 SmartTextView cancelText, @e0_2 AppCompatTextView confirmText,
      @e0_2 SmartTextView titleText, @e0_2 View uiLine) {
    this.rootView = rootView;
    this.uiContainer = uiContainer;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
    this.uiLine = uiLine;
  }

  @Override
  @e0_2
  public CardView b() {
    return rootView;
  }

  @e0_2
  public static BatteryLowDialogBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static BatteryLowDialogBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below at most once, and
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_battery_low_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static BatteryLowDialogBinding bind(@e0_2 View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_ui_container;
      LinearLayout uiContainer = (LinearLayout) d_2.a(rootView, id);
      if (uiContainer == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      // The cast throws ClassCastException if tv_ui_cancel is declared with a class other than
      // SmartTextView or a subclass of it.
      SmartTextView cancelText = (SmartTextView) d_2.a(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      AppCompatTextView confirmText = (AppCompatTextView) d_2.a(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      SmartTextView titleText = (SmartTextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      // There is no cast here, so any view type under v_ui_line is accepted and only its absence
      // fails.
      View uiLine = d_2.a(rootView, id);
      if (uiLine == null) {
        break missingId;
      }

      return new BatteryLowDialogBinding((CardView) rootView, uiContainer, cancelText, confirmText,
          titleText, uiLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
