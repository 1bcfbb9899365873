package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.c_2;
import b1.d_2;

import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Holds the views of activity_device_info. The private constructor sets every field once, and
 * instances come only from bind() or inflate().
 */
public final class DeviceInfoBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ConstraintLayout clBindDeviceInfo;

  @e0_2
  public final ConstraintLayout clConnectDeviceInfo;

  @e0_2
  public final ImageView ivBack;

  @e0_2
  public final LinearLayout llDeviceBattery;

  @e0_2
  public final TextView tvConnectDevice;

  @e0_2
  public final TextView tvConnectDeviceMac;

  @e0_2
  public final TextView tvConnectDeviceName;

  @e0_2
  public final TextView tvDeviceBattery;

  @e0_2
  public final TextView tvDeviceId;

  @e0_2
  public final TextView tvDeviceName;

  @e0_2
  public final TextView tvFmVersion;

  @e0_2
  public final TextView tvLoginBind;

  @e0_2
  public final TextView tvTitle;

  @e0_2
  public final View viewBindAccount;

  @e0_2
  public final View viewConnectDevice2;

  @e0_2
  public final View viewConnectDeviceMac;

  @e0_2
  public final View viewMyContact;

  @e0_2
  public final View viewStatusBar;

  /**
   * Private so every instance goes through bind(), which passes the constructor only non-null
   * views.
   */
  private DeviceInfoBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ConstraintLayout clBindDeviceInfo, @e0_2 ConstraintLayout clConnectDeviceInfo,
      @e0_2 ImageView ivBack, @e0_2 LinearLayout llDeviceBattery,
      @e0_2 TextView tvConnectDevice, @e0_2 TextView tvConnectDeviceMac,
      @e0_2 TextView tvConnectDeviceName, @e0_2 TextView tvDeviceBattery,
      @e0_2 TextView tvDeviceId, @e0_2 TextView tvDeviceName, @e0_2 TextView tvFmVersion,
      @e0_2 TextView tvLoginBind, @e0_2 TextView tvTitle, @e0_2 View viewBindAccount,
      @e0_2 View viewConnectDevice2, @e0_2 View viewConnectDeviceMac,
      @e0_2 View viewMyContact, @e0_2 View viewStatusBar) {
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

  /**
   * Returns the same root that was given to bind(), the view that contains every bound child.
   */
  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container until it is added somewhere.
   */
  @e0_2
  public static DeviceInfoBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. A null parent with attachToParent true
   * makes addView throw a NullPointerException.
   */
  @e0_2
  public static DeviceInfoBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves the attaching to the addView below. This way the layout's own root, not parent, is
    // what gets bound.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every id below. Otherwise an exception is thrown
   * rather than a partly filled binding returned.
   */
  @e0_2
  public static DeviceInfoBinding bind(@e0_2 View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view in lookup
    // order.
    int id;
    // Any null lookup breaks out of this block to the shared error path. Only a complete set
    // reaches the constructor.
    missingId: {
      id = R.id.cl_bind_device_info;
      ConstraintLayout clBindDeviceInfo = d_2.a(rootView, id);
      if (clBindDeviceInfo == null) {
        break missingId;
      }

      id = R.id.cl_connect_device_info;
      ConstraintLayout clConnectDeviceInfo = d_2.a(rootView, id);
      if (clConnectDeviceInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = d_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_device_battery;
      LinearLayout llDeviceBattery = d_2.a(rootView, id);
      if (llDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_connect_device;
      TextView tvConnectDevice = d_2.a(rootView, id);
      if (tvConnectDevice == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_mac;
      TextView tvConnectDeviceMac = d_2.a(rootView, id);
      if (tvConnectDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_name;
      TextView tvConnectDeviceName = d_2.a(rootView, id);
      if (tvConnectDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_battery;
      TextView tvDeviceBattery = d_2.a(rootView, id);
      if (tvDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = d_2.a(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = d_2.a(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_fm_version;
      TextView tvFmVersion = d_2.a(rootView, id);
      if (tvFmVersion == null) {
        break missingId;
      }

      id = R.id.tv_login_bind;
      TextView tvLoginBind = d_2.a(rootView, id);
      if (tvLoginBind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bind_account;
      View viewBindAccount = d_2.a(rootView, id);
      if (viewBindAccount == null) {
        break missingId;
      }

      // The field is viewConnectDevice2 but the id is view_connect_device. Search by the id when
      // changing the layout.
      id = R.id.view_connect_device;
      View viewConnectDevice2 = d_2.a(rootView, id);
      if (viewConnectDevice2 == null) {
        break missingId;
      }

      id = R.id.view_connect_device_mac;
      View viewConnectDeviceMac = d_2.a(rootView, id);
      if (viewConnectDeviceMac == null) {
        break missingId;
      }

      id = R.id.view_my_contact;
      View viewMyContact = d_2.a(rootView, id);
      if (viewMyContact == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = d_2.a(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new DeviceInfoBinding((ConstraintLayout) rootView, clBindDeviceInfo,
          clConnectDeviceInfo, ivBack, llDeviceBattery, tvConnectDevice, tvConnectDeviceMac,
          tvConnectDeviceName, tvDeviceBattery, tvDeviceId, tvDeviceName, tvFmVersion, tvLoginBind,
          tvTitle, viewBindAccount, viewConnectDevice2, viewConnectDeviceMac, viewMyContact,
          viewStatusBar);
    }
    // Turns the numeric id into its resource name for the message, for example
    // "<package>:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
