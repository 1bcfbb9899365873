/*
 * Binds the popup_edit_personal_login layout, exposing eight text views and an inner
 * ConstraintLayout as typed fields for the code that fills and reads this popup. Construction runs
 * inflate, then bind, then the private constructor: inflate creates the tree, bind locates the
 * nine children by id in a fixed order, and the constructor only stores what bind found. If any
 * child is absent, bind throws instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class EditPersonalLoginPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its et prefix, this field is typed and cast as TextView, so only TextView methods are
   * available on it without a further cast.
   */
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

  @NonNull
  public final ConstraintLayout viewContent;

  private EditPersonalLoginPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView etUserName, @NonNull TextView tvAge, @NonNull TextView tvAgeValue,
      @NonNull TextView tvGender, @NonNull TextView tvGenderValue, @NonNull TextView tvSaveUserInfo,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout viewContent) {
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

  @NonNull
  public static EditPersonalLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the popup detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPersonalLoginPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_edit_personal_login, parent, false);
    // attachToParent true needs a non-null parent, because the view is added with addView after
    // inflation rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPersonalLoginPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup in this block first records its id, so the failure path below can report
      // which of the nine children was not found. Lookups stop at the first miss.
      id = R.id.et_user_name;
      TextView etUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_age_value;
      TextView tvAgeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgeValue == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView tvGenderValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tv_save_user_info;
      TextView tvSaveUserInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_content;
      // viewContent is a ConstraintLayout below the root, found by id like the text views, whereas
      // rootView is the view passed in.
      ConstraintLayout viewContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type could
      // throw ClassCastException.
      return new EditPersonalLoginPopupBinding((ConstraintLayout) rootView, etUserName, tvAge,
          tvAgeValue, tvGender, tvGenderValue, tvSaveUserInfo, tvTitle, tvUserName, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
