/*
 * Wraps the item_disease_event_detail layout: a LinearLayout root plus the TextView tv_event
 * inside it. The root is exposed twice, through getRoot and through the public rootLayout field,
 * and both refer to the same object. bind builds the instance once tv_event is found and otherwise
 * throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltavia.android.R;

public final class DiseaseEventDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvEvent;

  private DiseaseEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvEvent) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvEvent = tvEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiseaseEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiseaseEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the inflated root's layout parameters. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_disease_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiseaseEventDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootLayout is the root itself cast to LinearLayout, not a looked-up child, so it needs no
      // null check. A root of another type throws ClassCastException here, before any lookup.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      return new DiseaseEventDetailBinding((LinearLayout) rootView, rootLayout, tvEvent);
    }
    // Runs only when tv_event is absent; the message carries its resource name rather than the int
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
