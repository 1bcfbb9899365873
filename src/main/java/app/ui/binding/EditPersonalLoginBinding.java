/*
 * Binds the activity_edit_personal_login layout to ten typed fields under a ConstraintLayout root:
 * eight TextViews, one ImageView and one ConstraintLayout. inflate builds the view tree from that
 * layout and passes it to bind, which looks up each id in a fixed order and calls the private
 * constructor only when all ten are found. Otherwise bind throws a NullPointerException that names
 * the first missing id, so any binding in hand holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class EditPersonalLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view with id et_user_name may be a TextView or any subclass. A
   * view of another class fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView etUserName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAgeValue;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvSaveUserInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Looked up beneath the root, so it is a distinct ConstraintLayout from rootView.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Parameter order must match the argument order in bind. With mostly TextView parameters, a swap
   * would compile and bind a field to the wrong view.
   */
  private EditPersonalLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etUserName,
                                   @NonNull ImageView ivBack, @NonNull TextView tvAge,
                                   @NonNull TextView tvAgeValue, @NonNull TextView tvGender,
                                   @NonNull TextView tvGenderValue,
                                   @NonNull TextView tvSaveUserInfo, @NonNull TextView tvTitle,
                                   @NonNull TextView tvUserName,
                                   @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.etUserName = etUserName;
    this.ivBack = ivBack;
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPersonalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPersonalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root, not parent. When attachToParent is true
    // the root is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_edit_personal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPersonalLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so if both tv_gender and tv_title are absent, the exception
      // names tv_gender.
      id = R.id.et_user_name;
      TextView etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_age_value;
      TextView tvAgeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeValue == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView tvGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tv_save_user_info;
      TextView tvSaveUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_content;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new EditPersonalLoginBinding((ConstraintLayout) rootView, etUserName, ivBack, tvAge,
          tvAgeValue, tvGender, tvGenderValue, tvSaveUserInfo, tvTitle, tvUserName, viewContent);
    }
    // Only reached through a break. id then holds the lookup that returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
