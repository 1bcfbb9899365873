/*
 * Holds typed references to the views of the activity_add_contact layout, so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind can also take a tree inflated elsewhere. It finds the eighteen required children by
 * ID, casts each to its declared type and gives them, with the root, to the private constructor.
 * All fields are final and set once, so a binding stays tied to the tree it was built from. If any
 * child is missing, no binding is returned and a NullPointerException names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class AddContactBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and reached only through getRoot, whose return type
   * is narrowed to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSms;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etContactName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Switch switchNotify;

  @NonNull
  public final TextView tvAddContact;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactRelationship;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvKeyContactPhone;

  @NonNull
  public final TextView tvKeyContactRelationship;

  @NonNull
  public final TextView tvNotifyContact;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSmsCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references and checks nothing itself.
   */
  private AddContactBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clSms,
      @NonNull EditText etCode, @NonNull EditText etContactName, @NonNull EditText etPhone,
      @NonNull ImageView ivBack, @NonNull Switch switchNotify, @NonNull TextView tvAddContact,
      @NonNull TextView tvContactName, @NonNull TextView tvContactRelationship,
      @NonNull TextView tvDelete, @NonNull TextView tvGetCode, @NonNull TextView tvKeyContactPhone,
      @NonNull TextView tvKeyContactRelationship, @NonNull TextView tvNotifyContact,
      @NonNull TextView tvPhone, @NonNull TextView tvSmsCode, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.clSms = clSms;
    this.etCode = etCode;
    this.etContactName = etContactName;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.switchNotify = switchNotify;
    this.tvAddContact = tvAddContact;
    this.tvContactName = tvContactName;
    this.tvContactRelationship = tvContactRelationship;
    this.tvDelete = tvDelete;
    this.tvGetCode = tvGetCode;
    this.tvKeyContactPhone = tvKeyContactPhone;
    this.tvKeyContactRelationship = tvKeyContactRelationship;
    this.tvNotifyContact = tvNotifyContact;
    this.tvPhone = tvPhone;
    this.tvSmsCode = tvSmsCode;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only shapes the root's layout
    // parameters; attaching by hand below keeps the returned view the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the ID just searched, so the
    // code after the block knows which view was absent; reaching the return inside means all were
    // found.
    missingId: {
      // id is set before each lookup for that reason, and the lookup order decides which ID is
      // reported. Example: if cl_sms, et_code and et_contact_name are found but et_phone is not,
      // the break leaves id equal to R.id.et_phone.
      id = R.id.cl_sms;
      // A view found under this ID but of another class makes the cast throw ClassCastException
      // instead of being reported as missing.
      ConstraintLayout clSms = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSms == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_contact_name;
      EditText etContactName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.switch_notify;
      Switch switchNotify = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchNotify == null) {
        break missingId;
      }

      id = R.id.tv_add_contact;
      TextView tvAddContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddContact == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_relationship;
      TextView tvContactRelationship = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactRelationship == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_key_contact_phone;
      TextView tvKeyContactPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_key_contact_relationship;
      TextView tvKeyContactRelationship = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyContactRelationship == null) {
        break missingId;
      }

      id = R.id.tv_notify_contact;
      TextView tvNotifyContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyContact == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      TextView tvSmsCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast too, so a tree whose top view is not a ConstraintLayout fails here with
      // ClassCastException even when every child exists.
      return new AddContactBinding((ConstraintLayout) rootView, clSms, etCode, etContactName,
          etPhone, ivBack, switchNotify, tvAddContact, tvContactName, tvContactRelationship,
          tvDelete, tvGetCode, tvKeyContactPhone, tvKeyContactRelationship, tvNotifyContact,
          tvPhone, tvSmsCode, tvTitle, viewContent);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a name of the form
    // package:id/entry, which for the example above ends in id/et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
