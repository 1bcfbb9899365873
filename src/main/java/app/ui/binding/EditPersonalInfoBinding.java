/*
 * Binds the activity_edit_personal_information layout to 27 typed view fields so callers reach
 * each view without a lookup of their own. inflate turns the layout into a view tree and passes it
 * to bind, which resolves the ids one by one from et_address through view_content. It calls the
 * private constructor only after all of them are found. The first id that cannot be found ends the
 * walk and is reported by resource name in a NullPointerException, so every binding that exists
 * holds all of its views. getRoot hands back the outer ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class EditPersonalInfoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type narrows the ViewBinding contract from
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The et fields are declared as TextView, so the view under each id may be a TextView or any
   * subclass of it. A view of an unrelated class makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView etAddress;

  @NonNull
  public final TextView etMedicalHistory;

  @NonNull
  public final TextView etUserName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHead;

  /**
   * llCopd is the one LinearLayout field. Changing that view's class in the layout requires
   * changing this declaration, the constructor parameter and the matching local in bind together.
   */
  @NonNull
  public final LinearLayout llCopd;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvAgeValue;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBodyHeight;

  @NonNull
  public final TextView tvBodyWeight;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvCopd;

  @NonNull
  public final TextView tvDoctor;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvKeyAddress;

  @NonNull
  public final TextView tvKeyArea;

  @NonNull
  public final TextView tvKeyBodyHeight;

  @NonNull
  public final TextView tvKeyBodyWeight;

  @NonNull
  public final TextView tvKeyDoctor;

  @NonNull
  public final TextView tvKeyMedicalHistory;

  @NonNull
  public final TextView tvSaveUserInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Found beneath the root by id, so it is a separate ConstraintLayout from rootView even though
   * both share the type.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Parameters arrive in exactly the order bind passes them. Because most are TextView, swapping
   * two would still compile yet wire a field to the wrong view.
   */
  private EditPersonalInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etAddress,
                                  @NonNull TextView etMedicalHistory, @NonNull TextView etUserName,
                                  @NonNull ImageView ivBack, @NonNull ImageView ivHead,
                                  @NonNull LinearLayout llCopd, @NonNull TextView tvAge,
                                  @NonNull TextView tvAgeValue, @NonNull TextView tvArea,
                                  @NonNull TextView tvBirthday, @NonNull TextView tvBodyHeight,
                                  @NonNull TextView tvBodyWeight, @NonNull TextView tvContactName,
                                  @NonNull TextView tvCopd, @NonNull TextView tvDoctor,
                                  @NonNull TextView tvGender, @NonNull TextView tvGenderValue,
                                  @NonNull TextView tvKeyAddress, @NonNull TextView tvKeyArea,
                                  @NonNull TextView tvKeyBodyHeight, @NonNull TextView tvKeyBodyWeight,
                                  @NonNull TextView tvKeyDoctor, @NonNull TextView tvKeyMedicalHistory,
                                  @NonNull TextView tvSaveUserInfo, @NonNull TextView tvTitle,
                                  @NonNull TextView tvUserName, @NonNull ConstraintLayout viewContent) {
    // Each field is assigned once from its argument and, being final, never reassigned, so the
    // binding keeps pointing at the views found during bind.
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etMedicalHistory = etMedicalHistory;
    this.etUserName = etUserName;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.llCopd = llCopd;
    this.tvAge = tvAge;
    this.tvAgeValue = tvAgeValue;
    this.tvArea = tvArea;
    this.tvBirthday = tvBirthday;
    this.tvBodyHeight = tvBodyHeight;
    this.tvBodyWeight = tvBodyWeight;
    this.tvContactName = tvContactName;
    this.tvCopd = tvCopd;
    this.tvDoctor = tvDoctor;
    this.tvGender = tvGender;
    this.tvGenderValue = tvGenderValue;
    this.tvKeyAddress = tvKeyAddress;
    this.tvKeyArea = tvKeyArea;
    this.tvKeyBodyHeight = tvKeyBodyHeight;
    this.tvKeyBodyWeight = tvKeyBodyWeight;
    this.tvKeyDoctor = tvKeyDoctor;
    this.tvKeyMedicalHistory = tvKeyMedicalHistory;
    this.tvSaveUserInfo = tvSaveUserInfo;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call: the view inflate produced or the one given to bind.
    return rootView;
  }

  @NonNull
  public static EditPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because an inflater told to attach returns the parent instead of
    // the layout root, and bind needs the root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_edit_personal_information, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPersonalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order and id is updated before each one, so when several
      // views are absent the message names the earliest. For example, with both tv_age and
      // tv_title missing, tv_age is reported.
      id = R.id.et_address;
      TextView etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_medical_history;
      TextView etMedicalHistory = ViewBindings.findChildViewById(rootView, id);
      if (etMedicalHistory == null) {
        break missingId;
      }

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

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The LinearLayout here must match the llCopd field type, because the generic lookup casts
      // to whatever the local is declared as.
      id = R.id.ll_copd;
      LinearLayout llCopd = ViewBindings.findChildViewById(rootView, id);
      if (llCopd == null) {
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

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_body_height;
      TextView tvBodyHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyHeight == null) {
        break missingId;
      }

      id = R.id.tv_body_weight;
      TextView tvBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyWeight == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_copd;
      TextView tvCopd = ViewBindings.findChildViewById(rootView, id);
      if (tvCopd == null) {
        break missingId;
      }

      id = R.id.tv_doctor;
      TextView tvDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctor == null) {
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

      id = R.id.tv_key_address;
      TextView tvKeyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyAddress == null) {
        break missingId;
      }

      id = R.id.tv_key_area;
      TextView tvKeyArea = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyArea == null) {
        break missingId;
      }

      id = R.id.tv_key_body_height;
      TextView tvKeyBodyHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyBodyHeight == null) {
        break missingId;
      }

      id = R.id.tv_key_body_weight;
      TextView tvKeyBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyBodyWeight == null) {
        break missingId;
      }

      id = R.id.tv_key_doctor;
      TextView tvKeyDoctor = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyDoctor == null) {
        break missingId;
      }

      id = R.id.tv_key_medical_history;
      TextView tvKeyMedicalHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyMedicalHistory == null) {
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

      // view_content is the last of the 27 checks; getting past it means every required view was
      // found.
      id = R.id.view_content;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException even after all lookups passed.
      return new EditPersonalInfoBinding((ConstraintLayout) rootView, etAddress, etMedicalHistory,
          etUserName, ivBack, ivHead, llCopd, tvAge, tvAgeValue, tvArea, tvBirthday, tvBodyHeight,
          tvBodyWeight, tvContactName, tvCopd, tvDoctor, tvGender, tvGenderValue, tvKeyAddress,
          tvKeyArea, tvKeyBodyHeight, tvKeyBodyWeight, tvKeyDoctor, tvKeyMedicalHistory, tvSaveUserInfo,
          tvTitle, tvUserName, viewContent);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns that number into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
