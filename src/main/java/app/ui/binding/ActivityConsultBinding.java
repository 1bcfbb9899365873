/*
 * Holds typed references to the views of the activity_consult layout: a ConstraintLayout root with
 * three EditText inputs, an ImageView, five TextViews and a nested ConstraintLayout. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each child by resource id in a
 * fixed order and only then calls the private constructor, so a returned instance has all ten
 * fields set. A view absent from the layout stops bind with a NullPointerException naming that id,
 * and a root that is not a ConstraintLayout fails the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityConsultBinding implements ViewBinding {
  /**
   * The view that was passed to bind; it is private and reached only through getRoot, while the
   * child views are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled once, by bind through the constructor, and is never null
   * afterwards.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvKeyAddress;

  @NonNull
  public final TextView tvKeyAllergy;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * A ConstraintLayout nested under the root and found by id like the other children, so it is a
   * different view from rootView.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  private ActivityConsultBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etMobile, @NonNull EditText etTitle, @NonNull ImageView ivBack,
      @NonNull TextView tvKeyAddress, @NonNull TextView tvKeyAllergy, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etMobile = etMobile;
    this.etTitle = etTitle;
    this.ivBack = ivBack;
    this.tvKeyAddress = tvKeyAddress;
    this.tvKeyAllergy = tvKeyAllergy;
    this.tvSubmit = tvSubmit;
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
  public static ActivityConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a parent's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a parent, when present, only supplies layout
    // params, and adding happens in the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Each lookup sets id first and breaks out of this block on the first null, so the constructor
    // is reached only when all ten views exist. The order decides the message: if both et_title
    // and tv_submit are absent, et_title is checked first and is the one reported.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_key_address;
      TextView tvKeyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyAddress == null) {
        break missingId;
      }

      id = R.id.tv_key_allergy;
      TextView tvKeyAllergy = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyAllergy == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityConsultBinding((ConstraintLayout) rootView, etContent, etMobile, etTitle,
          ivBack, tvKeyAddress, tvKeyAllergy, tvSubmit, tvTitle, tvUserName, viewContent);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
