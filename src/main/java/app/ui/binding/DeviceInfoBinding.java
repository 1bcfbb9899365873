/*
 * Binds the activity_device_info layout, whose root is a ConstraintLayout, to eighteen typed child
 * references: two ConstraintLayout groups, an ImageView, a LinearLayout, nine TextViews and five
 * plain Views. inflate creates the view tree and passes its root to bind. bind resolves every
 * child by id in a fixed order and calls the private constructor only when all of them are found,
 * so every public field of a built instance is non-null. Callers read the fields directly; the
 * instance holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class DeviceInfoBinding implements ViewBinding {
  /**
   * rootView stays private and is reached only through getRoot, which returns the ConstraintLayout
   * type rather than View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBindDeviceInfo;

  @NonNull
  public final ConstraintLayout clConnectDeviceInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDeviceBattery;

  @NonNull
  public final TextView tvConnectDevice;

  @NonNull
  public final TextView tvConnectDeviceMac;

  @NonNull
  public final TextView tvConnectDeviceName;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFmVersion;

  @NonNull
  public final TextView tvLoginBind;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBindAccount;

  /**
   * viewConnectDevice2 is filled from the id view_connect_device, not from an id ending in 2;
   * renaming either side must keep this pairing in bind.
   */
  @NonNull
  public final View viewConnectDevice2;

  @NonNull
  public final View viewConnectDeviceMac;

  @NonNull
  public final View viewMyContact;

  @NonNull
  public final View viewStatusBar;

  /**
   * The constructor only stores its arguments. It is private, so an instance can come only from
   * bind, after every lookup has succeeded.
   */
  private DeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBindDeviceInfo, @NonNull ConstraintLayout clConnectDeviceInfo,
      @NonNull ImageView ivBack, @NonNull LinearLayout llDeviceBattery,
      @NonNull TextView tvConnectDevice, @NonNull TextView tvConnectDeviceMac,
      @NonNull TextView tvConnectDeviceName, @NonNull TextView tvDeviceBattery,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName, @NonNull TextView tvFmVersion,
      @NonNull TextView tvLoginBind, @NonNull TextView tvTitle, @NonNull View viewBindAccount,
      @NonNull View viewConnectDevice2, @NonNull View viewConnectDeviceMac,
      @NonNull View viewMyContact, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.clBindDeviceInfo = clBindDeviceInfo;
    this.clConnectDeviceInfo = clConnectDeviceInfo;
    this.ivBack = ivBack;
    this.llDeviceBattery = llDeviceBattery;
    this.tvConnectDevice = tvConnectDevice;
    this.tvConnectDeviceMac = tvConnectDeviceMac;
    this.tvConnectDeviceName = tvConnectDeviceName;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvFmVersion = tvFmVersion;
    this.tvLoginBind = tvLoginBind;
    this.tvTitle = tvTitle;
    this.viewBindAccount = viewBindAccount;
    this.viewConnectDevice2 = viewConnectDevice2;
    this.viewConnectDeviceMac = viewConnectDeviceMac;
    this.viewMyContact = viewMyContact;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root is left unattached and gets
    // no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater compute the root's layout
    // parameters from the parent without adding it. The addView call below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInfoBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails it still holds the missing id. The
    // labeled block lets any failure jump straight to the error path after the block.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if the root has the two
      // ConstraintLayouts, iv_back and ll_device_battery but no tv_connect_device, the break
      // leaves id equal to R.id.tv_connect_device. The message then names that view, and the later
      // views are never searched.
      id = R.id.cl_bind_device_info;
      ConstraintLayout clBindDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBindDeviceInfo == null) {
        break missingId;
      }

      id = R.id.cl_connect_device_info;
      ConstraintLayout clConnectDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (clConnectDeviceInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_device_battery;
      LinearLayout llDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_connect_device;
      TextView tvConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDevice == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_mac;
      TextView tvConnectDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_name;
      TextView tvConnectDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_battery;
      TextView tvDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fm_version;
      TextView tvFmVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFmVersion == null) {
        break missingId;
      }

      id = R.id.tv_login_bind;
      TextView tvLoginBind = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bind_account;
      View viewBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewBindAccount == null) {
        break missingId;
      }

      // This lookup, for view_connect_device, fills the viewConnectDevice2 field.
      id = R.id.view_connect_device;
      View viewConnectDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectDevice2 == null) {
        break missingId;
      }

      id = R.id.view_connect_device_mac;
      View viewConnectDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectDeviceMac == null) {
        break missingId;
      }

      id = R.id.view_my_contact;
      View viewMyContact = ViewBindings.findChildViewById(rootView, id);
      if (viewMyContact == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all children were found.
      return new DeviceInfoBinding((ConstraintLayout) rootView, clBindDeviceInfo,
          clConnectDeviceInfo, ivBack, llDeviceBattery, tvConnectDevice, tvConnectDeviceMac,
          tvConnectDeviceName, tvDeviceBattery, tvDeviceId, tvDeviceName, tvFmVersion, tvLoginBind,
          tvTitle, viewBindAccount, viewConnectDevice2, viewConnectDeviceMac, viewMyContact,
          viewStatusBar);
    }
    // Reached only through a break, never after the return above; getResourceName maps the numeric
    // id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
