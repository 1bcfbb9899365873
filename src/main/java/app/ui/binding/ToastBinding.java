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
 * Binding for layout_toast: a LinearLayout root holding the required tvMsg.
 */
public final class ToastBinding implements c_2 {
  @e0_2
  private final LinearLayout rootView;

  @e0_2
  public final TextView tvMsg;

  private ToastBinding(@e0_2 LinearLayout rootView, @e0_2 TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @e0_2
  public LinearLayout b() {
    return rootView;
  }

  @e0_2
  public static ToastBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static ToastBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static ToastBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.tv_msg;
      TextView tvMsg = d_2.a(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ToastBinding((LinearLayout) rootView, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
