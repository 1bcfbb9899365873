/*
 * Binds the web-view screen layout: a ConstraintLayout root plus a back icon, a page progress bar,
 * a title text and a CustomWebView, all exposed as final public fields. Instances come from
 * inflate, which delegates to bind on the inflated root, or from bind on an existing view. bind
 * resolves the four children in declaration order and throws a NullPointerException naming the
 * first ID it cannot find, so a returned binding never carries a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;
import com.zaltavia.android.views.CustomWebView;

/**
 * Auto-ViewBinding class for the activity_web_view layout.
 */
public final class ActivityWebViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ProgressBar pageProgressBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CustomWebView webView;

    private ActivityWebViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack,
            @NonNull ProgressBar pageProgressBar,
            @NonNull TextView tvTitle,
            @NonNull CustomWebView webView
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.pageProgressBar = pageProgressBar;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, so its XML layout
        // attributes are not applied to it at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating into parent with attachToRoot true would return parent itself. Keeping it
        // false returns the ConstraintLayout root for bind, and the addView call that follows
        // produces the same attached result.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View view) {
        int id;
        // Each lookup overwrites id, so a thrown message names exactly the view that was missing.
        id = R.id.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(view, id);
        if (ivBack == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.page_progress_bar;
        ProgressBar pageProgressBar = ViewBindings.findChildViewById(view, id);
        if (pageProgressBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.web_view;
        CustomWebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // bind requires the supplied view to be a ConstraintLayout. Any other root type throws
        // ClassCastException here, once the child checks have passed.
        return new ActivityWebViewBinding(
                (ConstraintLayout) view,
                ivBack,
                pageProgressBar,
                tvTitle,
                webView
        );
    }
}
