/*
 * Binding needs no child lookups: bind casts the inflated root and stores that one view as both
 * the root and messageText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltavia.android.R;

import java.util.Objects;

/**
 * Binding for {@code message_dialog.xml}.
 *
 * <p>The root view is itself the message text view.</p>
 */
public final class MessageDialogBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView rootView;

    /**
     * Refers to the same object as rootView, so any change made through either field affects the
     * same view.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageText;

    private MessageDialogBinding(@NonNull androidx.appcompat.widget.AppCompatTextView rootView,
                                 @NonNull androidx.appcompat.widget.AppCompatTextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing false keeps the returned view the text view itself rather than the parent, which
        // the cast in bind requires.
        View root = inflater.inflate(R.layout.message_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException carrying the name rootView, before
        // the cast is reached.
        Objects.requireNonNull(rootView, "rootView");
        // The layout root must be an AppCompatTextView, or this cast throws ClassCastException. No
        // id is looked up, so nothing else is checked.
        androidx.appcompat.widget.AppCompatTextView root =
                (androidx.appcompat.widget.AppCompatTextView) rootView;
        return new MessageDialogBinding(root, root);
    }
}
