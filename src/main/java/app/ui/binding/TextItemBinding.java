/*
 * Binds the item_text layout, giving typed access to two image views and one text view under a
 * RelativeLayout root. inflate builds the view tree and passes its root to bind, which checks
 * iv_dot, iv_play and tv_content in that order and creates the holder only when all three exist,
 * otherwise throwing with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView dotImage;

    @NonNull
    public final ImageView playImage;

    /**
     * Parameter order follows the lookup order in bind, with contentText last though it is
     * declared first among the fields.
     */
    private TextItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dotImage,
            @NonNull ImageView playImage, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.dotImage = dotImage;
        this.playImage = playImage;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is attached solely through addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_dot;
            ImageView dotImage = ViewBindings.findChildViewById(rootView, id);
            if (dotImage == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView playImage = ViewBindings.findChildViewById(rootView, id);
            if (playImage == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            // Requires the root itself to be a RelativeLayout, or the cast throws
            // ClassCastException.
            return new TextItemBinding((RelativeLayout) rootView, dotImage, playImage, contentText);
        }
        // id holds the id of the failed lookup; for example, a missing iv_play is reported without
        // tv_content ever being checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
