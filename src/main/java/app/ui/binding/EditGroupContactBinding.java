/*
 * Gives typed access to the activity_edit_group_contact layout: two ConstraintLayout rows, two
 * EditText inputs, a back image, nine text views and a LinearLayout container. Either inflate
 * overload creates the tree and passes the root to bind. bind resolves fifteen ids in declaration
 * order and constructs the binding only when every one is present. Otherwise control leaves the
 * labeled block with id naming the first absent view, and no binding is created. After
 * construction the instance just keeps the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * A view binding implementation for the file {@code activity_edit_group_contact.xml}.
 */
public final class EditGroupContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ageLayout and genderLayout are found beneath rootView, so they are descendants. They are
   * distinct from the top-level ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ageLayout;

  @NonNull
  public final ConstraintLayout genderLayout;

  @NonNull
  public final EditText contactNameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView addContactText;

  /**
   * ageLabel and ageValue come from separate ids, tv_age and tv_age_value, as do the gender pair.
   * Writing text into one field leaves the other unchanged.
   */
  @NonNull
  public final TextView ageLabel;

  @NonNull
  public final TextView ageValue;

  @NonNull
  public final TextView contactNameLabel;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView genderValue;

  @NonNull
  public final TextView keyContactPhoneText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The constructor is private, so instances exist only through bind, after every lookup has
   * succeeded.
   */
  private EditGroupContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ageLayout, @NonNull ConstraintLayout genderLayout,
      @NonNull EditText contactNameInput, @NonNull EditText phoneInput, @NonNull ImageView backImage,
      @NonNull TextView addContactText, @NonNull TextView ageLabel, @NonNull TextView ageValue,
      @NonNull TextView contactNameLabel, @NonNull TextView deleteText,
      @NonNull TextView genderLabel, @NonNull TextView genderValue,
      @NonNull TextView keyContactPhoneText, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.ageLayout = ageLayout;
    this.genderLayout = genderLayout;
    this.contactNameInput = contactNameInput;
    this.phoneInput = phoneInput;
    this.backImage = backImage;
    this.addContactText = addContactText;
    this.ageLabel = ageLabel;
    this.ageValue = ageValue;
    this.contactNameLabel = contactNameLabel;
    this.deleteText = deleteText;
    this.genderLabel = genderLabel;
    this.genderValue = genderValue;
    this.keyContactPhoneText = keyContactPhoneText;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. Attaching is done by
    // hand, so attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_edit_group_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupContactBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    int id;
    // Example: with cl_age and cl_gender present but et_contact_name absent, the third check
    // breaks with id set to R.id.et_contact_name. The other twelve ids are never looked up.
    missingId: {
      id = R.id.cl_age;
      // The generic lookup result is checked against the declared local type when assigned. A view
      // of another class under one of these ids throws ClassCastException rather than reaching the
      // missing-view path.
      ConstraintLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.cl_gender;
      ConstraintLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.et_contact_name;
      EditText contactNameInput = ViewBindings.findChildViewById(rootView, id);
      if (contactNameInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // iv_back and tv_title are ids shared with other layouts. The search is limited to
      // rootView's descendants, so matches in other layouts never apply.
      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tv_add_contact;
      TextView addContactText = ViewBindings.findChildViewById(rootView, id);
      if (addContactText == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView ageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageLabel == null) {
        break missingId;
      }

      id = R.id.tv_age_value;
      TextView ageValue = ViewBindings.findChildViewById(rootView, id);
      if (ageValue == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView contactNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.tv_gender_value;
      TextView genderValue = ViewBindings.findChildViewById(rootView, id);
      if (genderValue == null) {
        break missingId;
      }

      id = R.id.tv_key_contact_phone;
      TextView keyContactPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (keyContactPhoneText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Narrowing the root to ConstraintLayout happens only after all fifteen lookups succeed. A
      // root of another type throws ClassCastException here.
      return new EditGroupContactBinding((ConstraintLayout) rootView, ageLayout, genderLayout,
          contactNameInput, phoneInput, backImage, addContactText, ageLabel, ageValue,
          contactNameLabel, deleteText, genderLabel, genderValue, keyContactPhoneText, titleText,
          contentLayout);
    }
    // The name from getResourceName identifies the absent view in readable form instead of as a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
