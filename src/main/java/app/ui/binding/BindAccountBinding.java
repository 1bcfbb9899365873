/*
 * Gives typed access to the views of the activity_bind_account layout. A caller either uses an
 * inflate overload, which inflates the layout and passes its root to bind, or hands an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order and
 * calls the private constructor only after every lookup succeeds, so every public field of a
 * returned instance is non-null. The first child that cannot be found ends the lookups and raises
 * a NullPointerException carrying that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Instances come only from bind, and all fields are final, so the held views never change after
 * construction.
 */
public final class BindAccountBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the given root to this type before
     * storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bindAlipayText;

    @NonNull
    public final TextView bindPhoneText;

    @NonNull
    public final TextView bindWechatText;

    @NonNull
    public final TextView bindWechatPayText;

    @NonNull
    public final ImageView backImage;

    /**
     * The View-typed fields accept any view class under their ids, since bind assigns the lookup
     * result without a narrower type.
     */
    @NonNull
    public final View aboutUsView;

    @NonNull
    public final View bindAccountView;

    @NonNull
    public final View myContactView;

    @NonNull
    public final View settingView;

    @NonNull
    public final View statusBarView;

    @NonNull
    public final TextView titleText;

    /**
     * A ConstraintLayout nested inside the root, found under the id cl_personal_info.
     */
    @NonNull
    public final ConstraintLayout personalInfoLayout;

    @NonNull
    public final TextView loginBindText;

    @NonNull
    public final TextView payBindText;

    /**
     * Parameters are matched by position and follow a different order from the field declarations,
     * so adding a view means adding it at the same position here and in the constructor call at
     * the end of bind.
     */
    private BindAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout personalInfoLayout, @NonNull ImageView backImage,
            @NonNull TextView bindAlipayText, @NonNull TextView bindPhoneText,
            @NonNull TextView bindWechatText, @NonNull TextView bindWechatPayText,
            @NonNull TextView loginBindText, @NonNull TextView payBindText, @NonNull TextView titleText,
            @NonNull View aboutUsView, @NonNull View bindAccountView, @NonNull View myContactView,
            @NonNull View settingView, @NonNull View statusBarView) {
        this.rootView = rootView;
        this.bindAlipayText = bindAlipayText;
        this.bindPhoneText = bindPhoneText;
        this.bindWechatText = bindWechatText;
        this.bindWechatPayText = bindWechatPayText;
        this.backImage = backImage;
        this.aboutUsView = aboutUsView;
        this.bindAccountView = bindAccountView;
        this.myContactView = myContactView;
        this.settingView = settingView;
        this.statusBarView = statusBarView;
        this.titleText = titleText;
        this.personalInfoLayout = personalInfoLayout;
        this.loginBindText = loginBindText;
        this.payBindText = payBindText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the root from parent
        // without attaching it; attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if tv_bind_phone and tv_title are both absent, tv_bind_phone is looked up first, so
     * the exception names it and tv_title is never checked.
     */
    @NonNull
    public static BindAccountBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.cl_personal_info;
            ConstraintLayout personalInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.tv_bind_alipay;
            TextView bindAlipayText = ViewBindings.findChildViewById(rootView, id);
            if (bindAlipayText == null) {
                break missingId;
            }

            id = R.id.tv_bind_phone;
            TextView bindPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (bindPhoneText == null) {
                break missingId;
            }

            id = R.id.tv_bind_wechat;
            TextView bindWechatText = ViewBindings.findChildViewById(rootView, id);
            if (bindWechatText == null) {
                break missingId;
            }

            id = R.id.tv_bind_wechat_pay;
            TextView bindWechatPayText = ViewBindings.findChildViewById(rootView, id);
            if (bindWechatPayText == null) {
                break missingId;
            }

            id = R.id.tv_login_bind;
            TextView loginBindText = ViewBindings.findChildViewById(rootView, id);
            if (loginBindText == null) {
                break missingId;
            }

            id = R.id.tv_pay_bind;
            TextView payBindText = ViewBindings.findChildViewById(rootView, id);
            if (payBindText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_about_us;
            View aboutUsView = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsView == null) {
                break missingId;
            }

            id = R.id.view_bind_account;
            View bindAccountView = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountView == null) {
                break missingId;
            }

            id = R.id.view_my_contact;
            View myContactView = ViewBindings.findChildViewById(rootView, id);
            if (myContactView == null) {
                break missingId;
            }

            id = R.id.view_setting;
            View settingView = ViewBindings.findChildViewById(rootView, id);
            if (settingView == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            View statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            // The cast needs rootView itself to be a ConstraintLayout; any other root type throws
            // ClassCastException here even after all children were found.
            return new BindAccountBinding((ConstraintLayout) rootView, personalInfoLayout, backImage,
                    bindAlipayText, bindPhoneText, bindWechatText, bindWechatPayText, loginBindText,
                    payBindText, titleText, aboutUsView, bindAccountView, myContactView, settingView,
                    statusBarView);
        }
        // Reached only by a break, so id holds the id of the failed lookup; getResourceName turns
        // that number into the readable resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
