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

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Typed holder for the views of R.layout.activity_add_contact. Instances come only from bind,
 * which returns one only after every child is found, so no field is ever null.
 */
public final class AddContactBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ConstraintLayout clSms;

  @e0_2
  public final EditText etCode;

  @e0_2
  public final EditText etContactName;

  @e0_2
  public final EditText etPhone;

  @e0_2
  public final ImageView ivBack;

  @e0_2
  public final Switch switchNotify;

  @e0_2
  public final TextView tvAddContact;

  @e0_2
  public final TextView tvContactName;

  @e0_2
  public final TextView tvContactRelationship;

  @e0_2
  public final TextView tvDelete;

  @e0_2
  public final TextView tvGetCode;

  @e0_2
  public final TextView tvKeyContactPhone;

  @e0_2
  public final TextView tvKeyContactRelationship;

  @e0_2
  public final TextView tvNotifyContact;

  @e0_2
  public final TextView tvPhone;

  @e0_2
  public final TextView tvSmsCode;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final LinearLayout viewContent;

  private AddContactBinding(@e0_2 ConstraintLayout rootView, @e0_2 ConstraintLayout clSms,
      @e0_2 EditText etCode, @e0_2 EditText etContactName, @e0_2 EditText etPhone,
      @e0_2 ImageView ivBack, @e0_2 Switch switchNotify, @e0_2 TextView tvAddContact,
      @e0_2 TextView tvContactName, @e0_2 TextView tvContactRelationship,
      @e0_2 TextView tvDelete, @e0_2 TextView tvGetCode, @e0_2 TextView tvKeyContactPhone,
      @e0_2 TextView tvKeyContactRelationship, @e0_2 TextView tvNotifyContact,
      @e0_2 TextView tvPhone, @e0_2 TextView tvSmsCode, @e0_2 TextView tvTitle,
      @e0_2 LinearLayout viewContent) {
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
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static AddContactBinding inflate(@e0_2 LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @e0_2
  public static AddContactBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated for it. Attaching stays false here
    // and happens below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static AddContactBinding bind(@e0_2 View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // On each break, id still holds the id just looked up. The message therefore names the first
    // missing view in this order, not every missing one.
    missingId: {
      id = R.id.cl_sms;
      // Each cast throws ClassCastException if the view with this id has another type. Only a null
      // result leads to the missing-view message.
      ConstraintLayout clSms = (ConstraintLayout) d_2.a(rootView, id);
      if (clSms == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) d_2.a(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_contact_name;
      EditText etContactName = (EditText) d_2.a(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) d_2.a(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) d_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.switch_notify;
      Switch switchNotify = (Switch) d_2.a(rootView, id);
      if (switchNotify == null) {
        break missingId;
      }

      id = R.id.tv_add_contact;
      TextView tvAddContact = (TextView) d_2.a(rootView, id);
      if (tvAddContact == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = (TextView) d_2.a(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_relationship;
      TextView tvContactRelationship = (TextView) d_2.a(rootView, id);
      if (tvContactRelationship == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) d_2.a(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = (TextView) d_2.a(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_key_contact_phone;
      TextView tvKeyContactPhone = (TextView) d_2.a(rootView, id);
      if (tvKeyContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_key_contact_relationship;
      TextView tvKeyContactRelationship = (TextView) d_2.a(rootView, id);
      if (tvKeyContactRelationship == null) {
        break missingId;
      }

      id = R.id.tv_notify_contact;
      TextView tvNotifyContact = (TextView) d_2.a(rootView, id);
      if (tvNotifyContact == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) d_2.a(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      TextView tvSmsCode = (TextView) d_2.a(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = (LinearLayout) d_2.a(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other type fails with ClassCastException
      // even though all children were found.
      return new AddContactBinding((ConstraintLayout) rootView, clSms, etCode, etContactName,
          etPhone, ivBack, switchNotify, tvAddContact, tvContactName, tvContactRelationship,
          tvDelete, tvGetCode, tvKeyContactPhone, tvKeyContactRelationship, tvNotifyContact,
          tvPhone, tvSmsCode, tvTitle, viewContent);
    }
    // getResourceName gives the id in package:type/entry form. An id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; one missing view aborts the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
