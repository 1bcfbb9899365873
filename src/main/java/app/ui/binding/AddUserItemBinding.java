package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for item_add_user. content and the root field refer to the same ConstraintLayout object.
 */
public final class AddUserItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView ivHead;

  @e0_2
  public final ConstraintLayout content;

  @e0_2
  public final TextView tvAge;

  @e0_2
  public final TextView tvGender;

  @e0_2
  public final TextView tvLogin;

  @e0_2
  public final TextView tvName;

  private AddUserItemBinding(@e0_2 ConstraintLayout rootView, @e0_2 ImageView ivHead,
      @e0_2 ConstraintLayout content, @e0_2 TextView tvAge, @e0_2 TextView tvGender,
      @e0_2 TextView tvLogin, @e0_2 TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.content = content;
    this.tvAge = tvAge;
    this.tvGender = tvGender;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static AddUserItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Detached inflate followed by an optional addView. A null parent is allowed only with
   * attachToParent false.
   */
  @e0_2
  public static AddUserItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup sets id before it runs, so a break reports the first missing view by
   * resource name.
   */
  @e0_2
  public static AddUserItemBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = (ImageView) d_2.a(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // content is taken from the root itself rather than looked up, so it can never be missing
      // and id is left unchanged. A wrong root type surfaces here as ClassCastException, not as
      // the missing-view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.tv_age;
      TextView tvAge = (TextView) d_2.a(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) d_2.a(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) d_2.a(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) d_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AddUserItemBinding((ConstraintLayout) rootView, ivHead, content, tvAge, tvGender,
          tvLogin, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
