/*
 * Holds typed references to the views of the popup_add_user layout so callers can use them without
 * looking up ids. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up nine required child ids in a fixed order and passes the results to the private
 * constructor. Because bind is the only caller of that constructor, every instance has all fields
 * set. If any id is absent, bind stops at the first one and throws a NullPointerException naming
 * it, so it never returns a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class AddUserPopupBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView etUserName;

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
   * A ConstraintLayout nested below the root, separate from rootView; bind requires it like any
   * other child.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  private AddUserPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etUserName,
      @NonNull TextView tvAge, @NonNull TextView tvAgeValue, @NonNull TextView tvGender,
      @NonNull TextView tvGenderValue, @NonNull TextView tvSaveUserInfo, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName, @NonNull ConstraintLayout viewContent) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
   * container; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static AddUserPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddUserPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; parent, when given, only supplies LayoutParams. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.popup_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view; its class must be ConstraintLayout, or the cast before
   * construction throws ClassCastException.
   */
  @NonNull
  public static AddUserPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_user_name;
      TextView etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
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

      return new AddUserPopupBinding((ConstraintLayout) rootView, etUserName, tvAge, tvAgeValue,
          tvGender, tvGenderValue, tvSaveUserInfo, tvTitle, tvUserName, viewContent);
    }
    // Reached only by a break, so id holds the first missing view in lookup order; for example,
    // with both tv_age and tv_gender absent, the message names tv_age.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
