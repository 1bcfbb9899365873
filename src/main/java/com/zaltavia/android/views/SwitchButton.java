/*
 * Draws and animates a toggle: a pill-shaped coloured track, an inner track that shrinks away when
 * on and grows back when off, and a round thumb that slides between the ends. onSizeChanged
 * derives all geometry from the padded size at a fixed height-to-width ratio, and onDraw draws
 * nothing until it has. A change of checked state stores the previous and next state and restarts
 * the slide progress, and usually the colour progress, at 1; each onDraw steps them toward 0 and
 * invalidates until both reach 0. The checked flag survives recreation through the nested
 * SavedState.
 */
package com.zaltavia.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.zaltavia.android.R;

/**
 * Custom switch button.
 *
 * <p>It's tied to the border regardless of view size.
 * This is made possible by defining the aspect ratio.
 * Layout width or height is cleverly used according to the ratio.
 * The sum of the top and bottom padding will increase the height.
 * </p>
 *
 */

public final class SwitchButton extends View {

  /**
   * States are numbered so that state minus previousState identifies the transition in
   * thumbTranslation; off to on gives 2 and on to off gives -2.
   */
  private static final int STATE_OFF = 1;
  private static final int STATE_TURNING_ON = 2;
  private static final int STATE_ON = 3;
  private static final int STATE_TURNING_OFF = 4;

  // DEFAULTS
  private static final int DEFAULT_SHADOW_COLOR = 0xff333333;
  private static final int DEFAULT_OFF_BORDER_COLOR = 0xffbfbfbf;
  private static final int DEFAULT_OFF_TRACK_COLOR = 0xffe3e3e3;
  private static final int DEFAULT_ON_BORDER_COLOR = 0xff3ac652;
  private static final int DEFAULT_ON_TRACK_COLOR = 0xff4bd763;

  public final float aspectRatio = 0.68f;
  /**
   * Amount subtracted from each progress value per onDraw call, so a change from 1 to 0 takes
   * about ten frames.
   */
  public final float animStep = 0.1f;
  /**
   * With factor 2 this maps a progress p to p to the fourth power, so 0.5 becomes 0.0625; motion
   * is fast as progress leaves 1 and slows near 0.
   */
  private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
  private final Paint paint = new Paint();
  private final Path trackPath = new Path();
  private final Path thumbPath = new Path();
  private final RectF thumbRect = new RectF();

  public int onTrackColor = DEFAULT_ON_TRACK_COLOR;
  public int onBorderColor = DEFAULT_ON_BORDER_COLOR;

  public int offTrackColor = DEFAULT_OFF_TRACK_COLOR;
  public int offBorderColor = DEFAULT_OFF_BORDER_COLOR;

  public int shadowColor = DEFAULT_SHADOW_COLOR;

  /**
   * False until onSizeChanged finds room inside the padding; onDraw returns early while it is
   * false.
   */
  private boolean sizeValid;

  // Ivars
  private float trackCenterX;
  private float trackCenterY;

  private float thumbSize;
  private float thumbOnX;
  private float thumbLeftX;
  private float thumbInsetRightX;
  private float thumbInsetLeftX;
  private float thumbRight;
  private float shadowOffset;
  private float innerScale;
  private float trackRight;
  private float trackLeft;
  private float shadowDy;
  private float borderWidth;

  private RadialGradient shadowGradient;
  private float gradientRadius;

  /**
   * Both run from 1 at the start of a change down to 0 at rest; colorProgress drives the inner
   * track and slideProgress the thumb.
   */
  private float colorProgress;
  private float slideProgress;
  public boolean shadowEnabled;
  public boolean checked;

  private int state;
  private int previousState;
  @Nullable
  private OnCheckedChangeListener listener;

  public SwitchButton(Context context) {
    this(context, null);
  }

  public SwitchButton(Context context, @Nullable AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public SwitchButton(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
    this(context, attributeSet, defStyleAttr, 0);
  }

  public SwitchButton(
    Context context,
    @Nullable AttributeSet attributeSet,
    int defStyleAttr,
    int defStyleRes
  ) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SwitchButton);
    // Positions 1 and 0 in the SwitchButton styleable array give checked and enabled, each
    // defaulting to the current value when the attribute is absent.
    checked = array.getBoolean(1, checked);
    setEnabled(array.getBoolean(0, isEnabled()));
    state = checked ? STATE_ON : STATE_OFF;
    previousState = state;
    array.recycle();
  }

  /**
   * Builds a pill from a left half circle and a right half circle pushed right by shadowOffset
   * times insetLeft, so 0 gives a circle. Only left and right of thumbRect change here; top and
   * bottom come from onSizeChanged.
   */
  private void buildThumbPath(float insetLeft) {
    // A path of the oval.
    thumbPath.reset();
    thumbRect.left = trackLeft + borderWidth / 2f;
    thumbRect.right = thumbRight - borderWidth / 2f;
    thumbPath.arcTo(thumbRect, 90, 180);
    thumbRect.left = borderWidth / 2f + (shadowOffset * insetLeft + trackLeft);
    thumbRect.right = thumbRight + (shadowOffset * insetLeft) - borderWidth / 2f;
    thumbPath.arcTo(thumbRect, 270, 180);
    thumbPath.close();
  }

  /**
   * Gives the thumb's x for a progress running from 1 down to 0. Off to on (case 2, STATE_ON)
   * moves from thumbLeftX at 1 to thumbOnX at 0; on to off (case -2, STATE_OFF) moves from
   * thumbInsetRightX at 1 to thumbLeftX at 0.
   */
  private float thumbTranslation(float thumbAnim) {
    float thumbTranslation;
    int stateDiff = state - previousState;
    switch (stateDiff) {
      case 1:
        if (state == STATE_TURNING_ON) {
          thumbTranslation = thumbLeftX;
        } else if (state == STATE_ON) {
          thumbTranslation = thumbOnX - ((thumbOnX - thumbInsetRightX) * thumbAnim);
        } else {
          thumbTranslation = 0f;
        }
        break;
      case 2:
        if (state == STATE_ON) {
          thumbTranslation = thumbOnX - ((thumbOnX - thumbLeftX) * thumbAnim);
        } else if (state == STATE_TURNING_OFF) {
          thumbTranslation = thumbInsetRightX - ((thumbInsetRightX - thumbLeftX) * thumbAnim);
        } else {
          thumbTranslation = 0f;
        }
        break;
      case 3:
        thumbTranslation = thumbOnX - ((thumbOnX - thumbLeftX) * thumbAnim);
        break;
      case -1:
        if (state == STATE_TURNING_OFF) {
          thumbTranslation = ((thumbOnX - thumbInsetRightX) * thumbAnim) + thumbInsetRightX;
        } else if (state == STATE_OFF) {
          thumbTranslation = thumbLeftX;
        } else {
          thumbTranslation = 0f;
        }
        break;
      case -2:
        if (state == STATE_OFF) {
          thumbTranslation = ((thumbInsetRightX - thumbLeftX) * thumbAnim) + thumbLeftX;
        } else if (state == STATE_TURNING_ON) {
          thumbTranslation = ((thumbOnX - thumbInsetLeftX) * thumbAnim) + thumbInsetLeftX;
        } else {
          thumbTranslation = 0f;
        }
        break;
      case -3:
        thumbTranslation = ((thumbOnX - thumbLeftX) * thumbAnim) + thumbLeftX;
        break;
      default:
        if (state == STATE_OFF) {
          thumbTranslation = thumbLeftX;
        } else if (state == STATE_ON) {
          thumbTranslation = thumbOnX;
        } else {
          thumbTranslation = 0f;
        }
    }
    // The thumb path is built at the left end, so subtracting thumbLeftX turns the absolute x into
    // a canvas translation.
    return thumbTranslation - thumbLeftX;
  }

  public boolean isChecked() {
    return checked;
  }

  public void updateChecked(boolean checked, boolean notifyListener) {
    int nextState = checked ? STATE_ON : STATE_OFF;
    // Setting the current value again returns here, so neither the listener nor a new animation
    // runs.
    if (nextState == state) {
      return;
    }
    // Restarts the colour animation when moving between on and off, or when a turning state
    // continues in its own direction.
    if ((nextState == STATE_ON && (state == STATE_OFF || state == STATE_TURNING_ON)) || (nextState == STATE_OFF && (state == STATE_ON || state == STATE_TURNING_OFF))) {
      colorProgress = 1f;
    }
    slideProgress = 1f;
    if (!this.checked && nextState == STATE_ON) {
      this.checked = true;
    } else if (this.checked && nextState == STATE_OFF) {
      this.checked = false;
    }
    previousState = state;
    state = nextState;
    postInvalidate();
    if (notifyListener) {
      if (listener != null) {
        listener.onCheckedChanged(this, checked);
      }
    }
  }

  public void setOnColors(int trackColor, int borderColor) {
    setOnOffColors(trackColor, borderColor, offTrackColor, offBorderColor);
  }

  public void setOnOffColors(int onTrackColor, int onBorderColor, int offTrackColor, int offBorderColor) {
    setAllColors(onTrackColor, onBorderColor, offTrackColor, offBorderColor, shadowColor);
  }

  /**
   * Only redraws; the shadow gradient built in onSizeChanged keeps the shadow colour it had then.
   */
  public void setAllColors(int onTrackColor, int onBorderColor, int offTrackColor, int offBorderColor, int shadowColor) {
    this.onTrackColor = onTrackColor;
    this.onBorderColor = onBorderColor;
    this.offTrackColor = offTrackColor;
    this.offBorderColor = offBorderColor;
    this.shadowColor = shadowColor;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (!sizeValid) {
      return;
    }
    // paint.reset at the end of each frame clears anti-aliasing, style and shader, so each is set
    // again here.
    paint.setAntiAlias(true);
    // TRACK
    boolean switchToOnColors = state == STATE_ON || state == STATE_TURNING_OFF;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(switchToOnColors ? onTrackColor : offTrackColor);
    canvas.drawPath(trackPath, paint);
    // Stepping before drawing means the first frame after a change already uses 0.9; the check
    // clamps at 0 so float error can't leave a small negative value.
    colorProgress = (colorProgress - animStep) > 0 ? colorProgress - animStep : 0f;
    slideProgress = (slideProgress - animStep) > 0 ? slideProgress - animStep : 0f;
    float color = interpolator.getInterpolation(colorProgress);
    float slide = interpolator.getInterpolation(slideProgress);

    // SHRINK
    float colorBorder = switchToOnColors ? color : 1 - color;
    float shrink = colorBorder * innerScale;
    // The scale pivot slides between the centre and trackRight minus gradientRadius, so the inner
    // track collapses toward the thumb's on position.
    float distance = (trackRight - trackCenterX - gradientRadius);
    float slideBorder = switchToOnColors ? 1 - color : color;
    float move = distance * slideBorder;
    canvas.save();
    canvas.scale(shrink, shrink, trackCenterX + move, trackCenterY);
    // ROUND INNER TRACK
    if (isEnabled()) {
      paint.setColor(0xFFFFFFFF);
    } else {
      paint.setColor(0xFFBBBBBB);
    }
    canvas.drawPath(trackPath, paint);
    canvas.restore();

    // THUMB
    canvas.save();
    canvas.translate(thumbTranslation(slide), shadowDy);
    // For on and off the stretch follows slide, so the thumb is widest when a slide starts and
    // round at rest.
    buildThumbPath((state == STATE_TURNING_OFF || state == STATE_TURNING_ON) ? 1 - slide : slide);

    if (shadowEnabled) {
      paint.setStyle(Paint.Style.FILL);
      paint.setShader(shadowGradient);
      canvas.drawPath(thumbPath, paint);
      paint.setShader(null);
    }

    // THUMB COLOR AND BORDER
    canvas.translate(0, -shadowDy);
    float scaleThumb = 0.98f;
    canvas.scale(scaleThumb, scaleThumb,
            thumbSize / 2,
            thumbSize / 2);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xFFFFFFFF);
    canvas.drawPath(thumbPath, paint);

    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(borderWidth * 0.5f);
    paint.setColor(switchToOnColors ? onBorderColor : offBorderColor);
    canvas.drawPath(thumbPath, paint);
    canvas.restore();
    paint.reset();

    // Keeps requesting frames until both progress values reach 0, which drives the animation.
    if (colorProgress > 0 || slideProgress > 0) {
      invalidate();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Wrap content or no limit gives a width of the dp_56 dimension plus horizontal padding; the
    // height then becomes that width times aspectRatio plus vertical padding, so 112 pixels with
    // no padding gives 76.
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getResources().getDimension(R.dimen.dp_56) + getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY);
    }
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
    }
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onRestoreInstanceState(Parcelable parcelable) {
    // The parcel must be the SavedState from onSaveInstanceState, or the cast throws. The state is
    // set with no animation or listener call; with slideProgress at 0 the thumb draws at its end.
    SavedState savedState = (SavedState) parcelable;
    super.onRestoreInstanceState(savedState.getSuperState());
    checked = SavedState.getChecked(savedState);
    state = checked ? STATE_ON : STATE_OFF;
    invalidate();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    SavedState savedState = new SavedState(super.onSaveInstanceState());
    SavedState.setChecked2(savedState, checked);
    return savedState;
  }

  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    // Geometry is derived only when space is left inside the padding; otherwise sizeValid stays
    // false and nothing is drawn.
    sizeValid = (width > (getPaddingLeft() + getPaddingRight())) && (height > (getPaddingTop() + getPaddingBottom()));
    if (sizeValid) {
      int fullWidth = width;
      width = width - getPaddingLeft() - getPaddingRight();
      height = height - getPaddingTop() - getPaddingBottom();

      int left;
      int right;
      int top;
      int bottom;
      // The track takes the full inner width or height, whichever fits aspectRatio, and is centred
      // on the other axis. For 112 by 80 with no padding, 112 times 0.68 is 76.16, under 80, so
      // left 0, right 112, top 1, bottom 79.
      if (((float) width * aspectRatio) < (float) height) {
        left = getPaddingLeft();
        right = fullWidth - getPaddingRight();
        top = getPaddingTop() + (((int) ((float) height - (float) width * aspectRatio)) / 2);
        bottom = getHeight() - getPaddingBottom() - (((int) ((float) height - (float) width * aspectRatio)) / 2);
      } else {
        left = getPaddingLeft() + (((int) ((float) width - (float) height / aspectRatio)) / 2);
        right = getWidth() - getPaddingRight() - (((int) ((float) width - (float) height / aspectRatio)) / 2);
        top = getPaddingTop();
        bottom = getHeight() - getPaddingBottom();
      }

      // 7% of the track height is taken from top and bottom, and the thumb shadow is drawn
      // shadowDy lower: 78 gives 5, so top 6 and bottom 74.
      shadowDy = (int) ((bottom - top) * 0.07f);
      top = (int) (top + shadowDy);
      bottom = (int) (bottom - shadowDy);

      trackLeft = left;
      trackRight = right;

      // The thumb's diameter equals the track height, 68 in the example, so thumbRight is 68 and
      // thumbOnX is 44.
      thumbSize = bottom - top;
      thumbRight = left + thumbSize;
      trackCenterX = ((trackRight - trackLeft) / 2f) + left;
      trackCenterY = ((bottom - top) / 2f) + top;

      // gradientRadius is 95% of the thumb radius, 32.3 for 68; the border is the remaining 5% of
      // the diameter, 3.4, so shadowOffset is 6.46 and innerScale 0.95.
      gradientRadius = (thumbSize / 2) * 0.95f;
      shadowOffset = gradientRadius * 0.2f;

      borderWidth = ((thumbSize / 2) - gradientRadius) * 2;
      thumbOnX = trackRight - thumbSize;
      thumbInsetRightX = thumbOnX - shadowOffset;
      thumbInsetLeftX = trackLeft + shadowOffset;
      thumbLeftX = trackLeft;

      float shrinkPixels = 1f - (borderWidth / thumbSize);
      innerScale = shrinkPixels;

      // The track is a stadium: a left half circle from bottom to top, a right half circle from
      // top back to bottom, joined by close.
      trackPath.reset();
      RectF trackRect = new RectF();
      trackRect.top = top;
      trackRect.bottom = bottom;
      trackRect.left = left;
      trackRect.right = left + thumbSize;
      trackPath.arcTo(trackRect, 90, 180);
      trackRect.left = trackRight - thumbSize;
      trackRect.right = trackRight;
      trackPath.arcTo(trackRect, 270, 180);
      trackPath.close();

      thumbRect.left = trackLeft;
      thumbRect.right = thumbRight;
      thumbRect.top = top + borderWidth / 2f;
      thumbRect.bottom = bottom - borderWidth / 2f;

      // The shadow's colour channels are taken with alpha dropped; the gradient fades from alpha
      // 200 at the thumb centre to 25 at gradientRadius.
      int shadowRed = shadowColor >> 16 & 0xff;
      int shadowGreen = shadowColor >> 8 & 0xff;
      int shadowBlue = shadowColor & 0xff;
      float centerX = (thumbRight + trackLeft) / 2f;
      float centerY = (top + bottom) / 2f;
      shadowGradient = new RadialGradient(
              centerX,
              centerY,
              gradientRadius,
              Color.argb(200, shadowRed, shadowGreen, shadowBlue),
              Color.argb(25, shadowRed, shadowGreen, shadowBlue),
              Shader.TileMode.CLAMP);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    // A toggle needs the view enabled, at rest in on or off, a finished animation (the product is
    // 0 once either progress reaches 0) and a finger lift anywhere on the view.
    if (isEnabled() && (state == STATE_ON || state == STATE_OFF) && (colorProgress * slideProgress == 0f) && event.getAction() == MotionEvent.ACTION_UP) {
      previousState = state;
      slideProgress = 1f;
      if (state == STATE_OFF) {
        updateChecked(true, false);
        if (listener != null) {
          listener.onCheckedChanged(this, true);
        }
      } else if (state == STATE_ON) {
        updateChecked(false, false);
        if (listener != null) {
          listener.onCheckedChanged(this, false);
        }
      }
    }
    // Returning true for every event keeps the gesture, so the ACTION_UP reaches this view.
    return true;
  }

  public void setChecked(boolean checked) {
    updateChecked(checked, true);
  }

  public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  public static final class SavedState extends BaseSavedState {
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    private boolean checked;

    public SavedState(Parcelable parcelable) {
      super(parcelable);
    }

    private SavedState(Parcel parcel) {
      super(parcel);
      checked = 1 == parcel.readInt();
    }

    // getter
    public static boolean getChecked(SavedState vs) {
      return vs.checked;
    }

    // setter
    public static boolean setChecked2(SavedState vs, boolean checked) {
      vs.checked = checked;
      return checked;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
      return 0;
    }
  }

  public void setShadow(boolean shadow) {
    this.shadowEnabled = shadow;
    invalidate();
  }

  public interface OnCheckedChangeListener {

    void onCheckedChanged(SwitchButton switchButton, boolean checked);
  }

}
