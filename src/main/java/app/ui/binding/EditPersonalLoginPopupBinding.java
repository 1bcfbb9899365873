package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Binding for popup_edit_personal_login. All nine child views are required and none is optional.
 */
public final class EditPersonalLoginPopupBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView. The layout element behind et_user_name must be a TextView or a subclass,
   * or the cast in bind throws.
   */
  @e0_2
  public final TextView etUserName;

  @e0_2
  public final TextView tvAge;

  @e0_2
  public final TextView tvAgeValue;

  @e0_2
  public final TextView tvGender;

  @e0_2
  public final TextView tvGenderValue;

  @e0_2
  public final TextView tvSaveUserInfo;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final TextView tvUserName;

  @e0_2
  public final ConstraintLayout viewContent;

  private EditPersonalLoginPopupBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 TextView etUserName, @e0_2 TextView tvAge, @e0_2 TextView tvAgeValue,
      @e0_2 TextView tvGender, @e0_2 TextView tvGenderValue, @e0_2 TextView tvSaveUserInfo,
      @e0_2 TextView tvTitle, @e0_2 TextView tvUserName,
      @e0_2 ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.etUserName = etUserName;
    this.tvAge = tvAge;
    this.tvAgeValue = tvAgeValue;
    this.tvGender = tvGender;
    this.tvGenderValue = tvGenderValue;
    this.tvSaveUserInfo = tvSaveUserInfo;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.viewContent = viewContent;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static EditPersonalLoginPopupBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent only contributes layout params, and then addView attaches once.
   * attachToParent true with a null parent throws NullPointerException.
   */
  @e0_2
  public static EditPersonalLoginPopupBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_edit_personal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup, so after a break it names the first missing view, and
   * that name goes into the exception. Checking stops at the first miss, so later gaps stay
   * unreported.
   */
  @e0_2
  public static EditPersonalLoginPopupBinding bind(@e0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.et_user_name;
      TextView etUserName = (TextView) d_2.a(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = (TextView) d_2.a(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_age_value;
      TextView tvAgeValue = (TextView) d_2.a(rootView, id);
      if (tvAgeValue == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) d_2.a(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView tvGenderValue = (TextView) d_2.a(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tv_save_user_info;
      TextView tvSaveUserInfo = (TextView) d_2.a(rootView, id);
      if (tvSaveUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) d_2.a(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_content;
      ConstraintLayout viewContent = (ConstraintLayout) d_2.a(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root must also be a ConstraintLayout. viewContent is a separate child found by
      // view_content, not the root.
      return new EditPersonalLoginPopupBinding((ConstraintLayout) rootView, etUserName, tvAge,
          tvAgeValue, tvGender, tvGenderValue, tvSaveUserInfo, tvTitle, tvUserName, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
