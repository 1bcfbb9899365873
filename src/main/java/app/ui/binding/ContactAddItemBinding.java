/*
 * Binds the item_contact_add layout to a typed holder: inflate creates the view tree and passes it
 * to bind, which requires a tv_add_contact child under a LinearLayout root and throws when either
 * condition fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltavia.android.R;

public final class ContactAddItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addContactText;

    private ContactAddItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addContactText) {
        this.rootView = rootView;
        this.addContactText = addContactText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactAddItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens through addView when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_contact_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactAddItemBinding bind(@NonNull View rootView) {
        // With a single lookup, a failure always reports R.id.tv_add_contact.
        int id;
        missingId: {
            id = R.id.tv_add_contact;
            TextView addContactText = ViewBindings.findChildViewById(rootView, id);
            if (addContactText == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with ClassCastException.
            return new ContactAddItemBinding((LinearLayout) rootView, addContactText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
