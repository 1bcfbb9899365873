/*
 * Binds the popup_scan_result layout: a ConstraintLayout root with a refresh ImageView, a
 * LinearLayout, a RecyclerView and four TextViews, exposed as final public fields. inflate
 * inflates the layout and hands its root to bind, and bind may also wrap a view inflated elsewhere
 * from the same layout. bind resolves all seven children in field order and throws a
 * NullPointerException that names the first missing ID, so the constructor only ever receives
 * non-null views. The class attaches no adapters or listeners; callers configure rvDevices and the
 * other views through the fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

/**
 * Auto-ViewBinding class for the popup_scan_result layout.
 */
public final class PopupScanResultBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivRefreshScan;

    @NonNull
    public final LinearLayout llStartConnect;

    @NonNull
    public final RecyclerView rvDevices;

    @NonNull
    public final TextView tvBindConnect;

    @NonNull
    public final TextView tvRefresh;

    @NonNull
    public final TextView tvStartConnect;

    @NonNull
    public final TextView tvTitle;

    private PopupScanResultBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivRefreshScan,
            @NonNull LinearLayout llStartConnect,
            @NonNull RecyclerView rvDevices,
            @NonNull TextView tvBindConnect,
            @NonNull TextView tvRefresh,
            @NonNull TextView tvStartConnect,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivRefreshScan = ivRefreshScan;
        this.llStartConnect = llStartConnect;
        this.rvDevices = rvDevices;
        this.tvBindConnect = tvBindConnect;
        this.tvRefresh = tvRefresh;
        this.tvStartConnect = tvStartConnect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupScanResultBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the popup's ConstraintLayout root
        // instead of parent, which is what bind casts. The parent only supplies layout params
        // here.
        View root = inflater.inflate(R.layout.popup_scan_result, parent, false);
        if (attachToParent) {
            // An attachToParent of true requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupScanResultBinding bind(@NonNull View view) {
        int id;
        // Lookups run in field order and the first null one throws. A layout lacking both
        // ll_start_connect and tv_refresh therefore reports ll_start_connect only.
        id = R.id.iv_refresh_scan;
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // instead of throwing when the ID is absent.
        ImageView ivRefreshScan = ViewBindings.findChildViewById(view, id);
        if (ivRefreshScan == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.ll_start_connect;
        LinearLayout llStartConnect = ViewBindings.findChildViewById(view, id);
        if (llStartConnect == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rv_devices;
        RecyclerView rvDevices = ViewBindings.findChildViewById(view, id);
        if (rvDevices == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_bind_connect;
        TextView tvBindConnect = ViewBindings.findChildViewById(view, id);
        if (tvBindConnect == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_refresh;
        TextView tvRefresh = ViewBindings.findChildViewById(view, id);
        if (tvRefresh == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_start_connect;
        TextView tvStartConnect = ViewBindings.findChildViewById(view, id);
        if (tvStartConnect == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Argument order must match the constructor's parameter order. The four TextViews share a
        // type, so a swapped pair would compile and bind the wrong view. The root cast throws
        // ClassCastException for a view that is not a ConstraintLayout.
        return new PopupScanResultBinding(
                (ConstraintLayout) view,
                ivRefreshScan,
                llStartConnect,
                rvDevices,
                tvBindConnect,
                tvRefresh,
                tvStartConnect,
                tvTitle
        );
    }
}
