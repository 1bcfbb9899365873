/*
 * Gives typed access to the views of the fragment_chat layout: two XRecyclerView lists, several
 * text views and a plain View. inflate builds the tree and hands its root to bind, and bind can
 * also be used on a tree inflated elsewhere. Either way, bind looks up each required id in order
 * and returns a binding only if all exist. Otherwise it throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltavia.android.R;

/**
 * Binding for {@code fragment_chat.xml}.
 */
public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final XRecyclerView rvContact;
    @NonNull
    public final XRecyclerView rvMembers;
    @NonNull
    public final TextView tvAddContact;
    @NonNull
    public final TextView tvGroupMembers;
    @NonNull
    public final TextView tvRelations;
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as plain View, so any class the layout declares under view_status_bar is accepted;
     * only its presence is checked.
     */
    @NonNull
    public final View viewStatusBar;

    /**
     * Private: instances come only from bind, whose checks make every field non-null.
     */
    private FragmentChatBinding(@NonNull ConstraintLayout rootView,
                                @NonNull XRecyclerView rvContact,
                                @NonNull XRecyclerView rvMembers,
                                @NonNull TextView tvAddContact,
                                @NonNull TextView tvGroupMembers,
                                @NonNull TextView tvRelations,
                                @NonNull TextView tvTitle,
                                @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.rvContact = rvContact;
        this.rvMembers = rvMembers;
        this.tvAddContact = tvAddContact;
        this.tvGroupMembers = tvGroupMembers;
        this.tvRelations = tvRelations;
        this.tvTitle = tvTitle;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout attributes cannot be resolved against a container, so
     * the root has default layout params until it is added to one.
     */
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false keeps the returned value the fragment root instead of the parent. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block so its id can be reported.
        root: {
            // findChildViewById is generic, and the assignment fixes the expected class. A view
            // under rv_contact that is not an XRecyclerView therefore fails with
            // ClassCastException here rather than being reported as missing.
            id = R.id.rv_contact;
            XRecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
            if (rvContact == null) break root;

            id = R.id.rv_members;
            XRecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
            if (rvMembers == null) break root;

            id = R.id.tv_add_contact;
            TextView tvAddContact = ViewBindings.findChildViewById(rootView, id);
            if (tvAddContact == null) break root;

            id = R.id.tv_group_members;
            TextView tvGroupMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupMembers == null) break root;

            id = R.id.tv_relations;
            TextView tvRelations = ViewBindings.findChildViewById(rootView, id);
            if (tvRelations == null) break root;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break root;

            id = R.id.view_status_bar;
            View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBar == null) break root;

            return new FragmentChatBinding((ConstraintLayout) rootView,
                    rvContact,
                    rvMembers,
                    tvAddContact,
                    tvGroupMembers,
                    tvRelations,
                    tvTitle,
                    viewStatusBar);
        }
        // id still holds the id of the lookup that broke out, for example R.id.tv_title if the
        // title is the first view absent. Its resource name goes into the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
