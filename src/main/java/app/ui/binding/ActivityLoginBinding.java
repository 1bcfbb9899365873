/*
 * Holds typed references to the views of the activity_login layout so callers can use them without
 * their own lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds each required child by id in a fixed order, and only when all are found does it build
 * the instance through the private constructor. A missing child stops bind with a
 * NullPointerException naming that child's resource entry, so a returned binding never holds a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Instances come only from bind, the sole caller of the private constructor, so each public field
 * is final and set exactly once with a checked, non-null view.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ImageView selectorIcon;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final TextView jiText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView otherModeText;

  @NonNull
  public final TextView privacyAgreementText;

  @NonNull
  public final TextView useIntroText;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final View contentView;

  @NonNull
  public final View line1View;

  @NonNull
  public final View line2View;

  /**
   * Stores each view as given and does no lookups or checks of its own; bind has already verified
   * every argument.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText codeEdit,
      @NonNull EditText phoneEdit, @NonNull ImageView qqIcon, @NonNull ImageView wechatIcon,
      @NonNull ImageView selectorIcon, @NonNull ImageView topBgImage,
      @NonNull TextView agreementText, @NonNull TextView getCodeText, @NonNull TextView jiText,
      @NonNull TextView loginText, @NonNull TextView otherModeText,
      @NonNull TextView privacyAgreementText, @NonNull TextView useIntroText,
      @NonNull TextView welcomeText, @NonNull View contentView, @NonNull View line1View,
      @NonNull View line2View) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.phoneEdit = phoneEdit;
    this.qqIcon = qqIcon;
    this.wechatIcon = wechatIcon;
    this.selectorIcon = selectorIcon;
    this.topBgImage = topBgImage;
    this.agreementText = agreementText;
    this.getCodeText = getCodeText;
    this.jiText = jiText;
    this.loginText = loginText;
    this.otherModeText = otherModeText;
    this.privacyAgreementText = privacyAgreementText;
    this.useIntroText = useIntroText;
    this.welcomeText = welcomeText;
    this.contentView = contentView;
    this.line1View = line1View;
    this.line2View = line2View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root element gets no layout params from a parent and the
   * tree stays unattached until the caller adds it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it for the root's layout params without
    // attaching. With true the inflater would return the parent instead of the layout root, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_login tree and must be a ConstraintLayout, or the
   * cast just before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any failed lookup can break out of this labeled block straight to the error code below,
    // skipping construction. Only the first missing id in this order is reported, even if later
    // ones are missing too.
    missingId: {
      id = R.id.et_code;
      // findChildViewById searches the children of rootView but not rootView itself, and returns
      // null when the id is absent.
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      // For example, if et_code is found but et_phone is not, id still holds et_phone's id at the
      // break, and the message names that entry.
      id = R.id.et_phone;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      ImageView qqIcon = ViewBindings.findChildViewById(rootView, id);
      if (qqIcon == null) {
        break missingId;
      }

      id = R.id.iv_login_wechat;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.iv_selector;
      ImageView selectorIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectorIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView getCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getCodeText == null) {
        break missingId;
      }

      id = R.id.tv_ji;
      TextView jiText = ViewBindings.findChildViewById(rootView, id);
      if (jiText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tv_other_mode;
      TextView otherModeText = ViewBindings.findChildViewById(rootView, id);
      if (otherModeText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView privacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_use_intro;
      TextView useIntroText = ViewBindings.findChildViewById(rootView, id);
      if (useIntroText == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.view_content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View line1View = ViewBindings.findChildViewById(rootView, id);
      if (line1View == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View line2View = ViewBindings.findChildViewById(rootView, id);
      if (line2View == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return views; the cast of rootView is checked
      // only here, after the lookups.
      return new ActivityLoginBinding((ConstraintLayout) rootView, codeEdit, phoneEdit, qqIcon,
          wechatIcon, selectorIcon, topBgImage, agreementText, getCodeText, jiText, loginText,
          otherModeText, privacyAgreementText, useIntroText, welcomeText, contentView, line1View,
          line2View);
    }
    // getResourceName turns the numeric id into its full resource name, in the package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
