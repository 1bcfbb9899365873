package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.c_2;
import b1.d_2;
import c.e0_2;
import c.g0_2;

import com.zaltavia.android.R;

/**
 * Typed holder for the views of R.layout.item_check_result_top. Fields are set once and are never
 * null, since bind builds an instance only when all four children are found.
 */
public final class TopDetectionItemBinding implements c_2 {
  @e0_2
  private final ConstraintLayout rootView;

  @e0_2
  public final ImageView topDetectionImage;

  @e0_2
  public final TextView topDetectionType;

  @e0_2
  public final TextView topDetectionUnit;

  @e0_2
  public final TextView topDetectionValue;

  private TopDetectionItemBinding(@e0_2 ConstraintLayout rootView,
      @e0_2 ImageView topDetectionImage, @e0_2 TextView topDetectionType,
      @e0_2 TextView topDetectionUnit, @e0_2 TextView topDetectionValue) {
    this.rootView = rootView;
    this.topDetectionImage = topDetectionImage;
    this.topDetectionType = topDetectionType;
    this.topDetectionUnit = topDetectionUnit;
    this.topDetectionValue = topDetectionValue;
  }

  @Override
  @e0_2
  public ConstraintLayout b() {
    return rootView;
  }

  @e0_2
  public static TopDetectionItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @e0_2
  public static TopDetectionItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so the parent only shapes layout
    // params. Setting attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_check_result_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @e0_2
  public static TopDetectionItemBinding bind(@e0_2 View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_top_detection;
      ImageView topDetectionImage = (ImageView) d_2.a(rootView, id);
      if (topDetectionImage == null) {
        break missingId;
      }

      id = R.id.tv_top_detection_type;
      TextView topDetectionType = (TextView) d_2.a(rootView, id);
      if (topDetectionType == null) {
        break missingId;
      }

      id = R.id.tv_top_detection_unit;
      TextView topDetectionUnit = (TextView) d_2.a(rootView, id);
      if (topDetectionUnit == null) {
        break missingId;
      }

      id = R.id.tv_top_detection_value;
      TextView topDetectionValue = (TextView) d_2.a(rootView, id);
      if (topDetectionValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new TopDetectionItemBinding((ConstraintLayout) rootView, topDetectionImage,
          topDetectionType, topDetectionUnit, topDetectionValue);
    }
    // id holds the first lookup that came back null, named in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
