/*
 * Gives typed access to the views of the activity_measure_result_detail layout: a title, a back
 * image, a content frame and an included error panel. inflate and inflateWithParent build the view
 * tree and pass its root to bind. bind looks up each required child by id and builds the single
 * instance through the private constructor. If any child is missing, bind throws instead of
 * returning, so every binding it returns holds all four views and the nested error binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltavia.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMeasureResultDetailBinding implements ViewBinding {
    /**
     * Root of the bound layout. It is the same object that was passed to bind, and getRoot hands
     * it back.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout flContainer;
    /**
     * Nested binding for the included error layout. bind builds it with LayoutErrorBinding.bind
     * from the include's root view.
     */
    @NonNull
    public final LayoutErrorBinding includeError;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way in, and it calls this only after every lookup has returned
     * a non-null view.
     */
    private ActivityMeasureResultDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer, @NonNull LayoutErrorBinding includeError, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.includeError = includeError;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityMeasureResultDetailBinding bind(@NonNull View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.fl_container;
        FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (flContainer != null) {
            id = R.id.include_error;
            // The include is found as a plain View, because LayoutErrorBinding.bind takes the
            // typing of its inner views from here.
            View includeErrorView = ViewBindings.findChildViewById(view, id);
            if (includeErrorView != null) {
                LayoutErrorBinding includeError = LayoutErrorBinding.bind(includeErrorView);
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivBack != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {

                        return new ActivityMeasureResultDetailBinding((ConstraintLayout) view,
                                flContainer, includeError, ivBack, tvTitle);
                    }
                }
            }
        }
        // id always holds the last id tried, so the message names the first missing view. For
        // example, if fl_container and include_error are found but iv_back is not, the loop exits
        // with id set to R.id.iv_back, and the message ends in id/iv_back.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityMeasureResultDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the returned root is left unattached and the caller must place it,
        // for example as content.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMeasureResultDetailBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so a non-null viewGroup only supplies layout params
        // for the root; attaching is left to the flag below. If attachToParent is true with a null
        // viewGroup, addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.activity_measure_result_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
