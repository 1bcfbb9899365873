package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for popup_general_center. All five children are required.
 */
public final class GeneralCenterPopupBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final TextView tvCancel;

  @e0_2
  public final TextView tvConfirm;

  @e0_2
  public final TextView tvContent;

  @e0_2
  public final TextView tvTitle;

  /**
   * Plain View, so any widget type behind view_line binds without a cast.
   */
  @e0_2
  public final View viewLine;

  private GeneralCenterPopupBinding(@e0_2 LinearLayout rootView, @e0_2 TextView tvCancel,
      @e0_2 TextView tvConfirm, @e0_2 TextView tvContent, @e0_2 TextView tvTitle,
      @e0_2 View viewLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static GeneralCenterPopupBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static GeneralCenterPopupBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_general_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the current lookup, so the exception names the first missing view in the order
   * cancel, confirm, content, title, line.
   */
  @e0_2
  public static GeneralCenterPopupBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) d_2.a(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) d_2.a(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) d_2.a(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No cast here, so absence is the only way this step can fail.
      View viewLine = d_2.a(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new GeneralCenterPopupBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvContent,
          tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
