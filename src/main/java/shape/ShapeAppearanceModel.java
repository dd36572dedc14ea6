package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import appearance.ShapeAppearanceBuilder;
import util.MaterialShapeUtils;

/**
 * Holds the four corner treatments, the four corner sizes and the four edge treatments of a shape.
 */
public final class ShapeAppearanceModel {

  /**
   * Shared relative corner size with a fraction of 0.5.
   */
  public static final RelativeCornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);

  @Nullable
  public final com.bumptech.glide.d_2 topLeftCornerTreatment;
  @Nullable
  public final com.bumptech.glide.d_2 topRightCornerTreatment;
  @Nullable
  public final com.bumptech.glide.d_2 bottomRightCornerTreatment;
  @Nullable
  public final com.bumptech.glide.d_2 bottomLeftCornerTreatment;
  @Nullable
  public final CornerSize topLeftCornerSize;
  @Nullable
  public final CornerSize topRightCornerSize;
  @Nullable
  public final CornerSize bottomRightCornerSize;
  @Nullable
  public final CornerSize bottomLeftCornerSize;

  @Nullable
  public final EdgeTreatment leftEdgeTreatment;
  @Nullable
  public final EdgeTreatment topEdgeTreatment;
  @Nullable
  public final EdgeTreatment rightEdgeTreatment;
  @Nullable
  public final EdgeTreatment bottomEdgeTreatment;

  /**
   * Default model: rounded treatments on all four corners with an absolute size of 0, and edge
   * treatments from MaterialShapeUtils.createDefaultEdgeTreatment().
   */
  public ShapeAppearanceModel() {
    topLeftCornerTreatment = new RoundedCornerTreatment();
    topRightCornerTreatment = new RoundedCornerTreatment();
    bottomRightCornerTreatment = new RoundedCornerTreatment();
    bottomLeftCornerTreatment = new RoundedCornerTreatment();
    topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    topRightCornerSize = new AbsoluteCornerSize(0.0f);
    bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    leftEdgeTreatment = MaterialShapeUtils.createDefaultEdgeTreatment();
    topEdgeTreatment = MaterialShapeUtils.createDefaultEdgeTreatment();
    rightEdgeTreatment = MaterialShapeUtils.createDefaultEdgeTreatment();
    bottomEdgeTreatment = MaterialShapeUtils.createDefaultEdgeTreatment();
  }

  /**
   * Resolves corner families and sizes from a style, with an optional overlay style applied on top
   * of it. Edge treatments are not read here.
   */
  @NonNull
  public static ShapeAppearanceBuilder builderFromStyles(
      @NonNull Context context,
      @StyleRes int shapeAppearanceResId,
      @StyleRes int shapeAppearanceOverlayResId,
      @NonNull CornerSize defaultCornerSize) {
    // The overlay wrapper is layered over the base wrapper, so attributes set by the overlay take
    // precedence over those of the base style.
    Context shapeAppearanceContext =
        new ContextThemeWrapper(
            context, shapeAppearanceResId);
    // An overlay id of 0 means there is no overlay, so only the base style is used.
    if (shapeAppearanceOverlayResId != 0) {
      shapeAppearanceContext = new ContextThemeWrapper(shapeAppearanceContext, shapeAppearanceOverlayResId);
    }

    TypedArray a = shapeAppearanceContext.obtainStyledAttributes(b7.a_2.B);
    try {
      // Each per-corner family falls back to the general family, which itself falls back to 0. For
      // example, if only index 0 is set to 1, all four corners get 1.
      int cornerFamily = a.getInt(0, 0);
      int cornerFamilyTopLeft = a.getInt(3, cornerFamily);
      int cornerFamilyTopRight = a.getInt(4, cornerFamily);
      int cornerFamilyBottomRight = a.getInt(2, cornerFamily);
      int cornerFamilyBottomLeft = a.getInt(1, cornerFamily);

      // Sizes use the same fallback chain: per-corner size, then general size, then
      // defaultCornerSize.
      CornerSize cornerSize = getCornerSize(a, 5, defaultCornerSize);
      CornerSize cornerSizeTopLeft = getCornerSize(a, 8, cornerSize);
      CornerSize cornerSizeTopRight = getCornerSize(a, 9, cornerSize);
      CornerSize cornerSizeBottomRight = getCornerSize(a, 7, cornerSize);
      CornerSize cornerSizeBottomLeft = getCornerSize(a, 6, cornerSize);

      ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(1);
      com.bumptech.glide.d_2 topLeftCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyTopLeft);
      // Each treatment is stored before it is checked. The size for that corner is set separately.
      builder.topLeftCornerTreatment = topLeftCorner;
      ShapeAppearanceBuilder.checkCornerTreatment(topLeftCorner);
      builder.topLeftCornerSize = cornerSizeTopLeft;
      com.bumptech.glide.d_2 topRightCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyTopRight);
      builder.topRightCornerTreatment = topRightCorner;
      ShapeAppearanceBuilder.checkCornerTreatment(topRightCorner);
      builder.topRightCornerSize = cornerSizeTopRight;
      com.bumptech.glide.d_2 bottomRightCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyBottomRight);
      builder.bottomRightCornerTreatment = bottomRightCorner;
      ShapeAppearanceBuilder.checkCornerTreatment(bottomRightCorner);
      builder.bottomRightCornerSize = cornerSizeBottomRight;
      com.bumptech.glide.d_2 bottomLeftCorner = MaterialShapeUtils.createCornerTreatment(cornerFamilyBottomLeft);
      builder.bottomLeftCornerTreatment = bottomLeftCorner;
      ShapeAppearanceBuilder.checkCornerTreatment(bottomLeftCorner);
      builder.bottomLeftCornerSize = cornerSizeBottomLeft;
      return builder;
    } finally {
      // Recycled in finally, so the TypedArray is released even when a lookup throws.
      a.recycle();
    }
  }

  /**
   * Creates a builder from the shape appearance and overlay styles referenced in the attributes.
   */
  @NonNull
  public static ShapeAppearanceBuilder builderFromAttributes( @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    final TypedArray a =
        context.obtainStyledAttributes(
            attrs, b7.a_2.t, defStyleAttr, defStyleRes);

    final int shapeAppearanceResId = a.getResourceId( 0, 0);
    final int shapeAppearanceOverlayResId = a.getResourceId( 1, 0);

    // Only the two style ids are needed, so the array is recycled right after reading them. An id
    // of 0 means the style is not set.
    a.recycle();

    // Corners left unsized by the style default to an absolute size of 0.
    return builderFromStyles(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new AbsoluteCornerSize(0));
  }

  /**
   * A dimension becomes an absolute size in whole pixels, for example 4dp at density 2.5 gives 10.
   * A fraction becomes a relative size, for example "50%" gives 0.5. An unset index or any other
   * type returns defaultValue.
   */
  @NonNull
  public static CornerSize getCornerSize(@NonNull TypedArray a, int index, @NonNull CornerSize defaultValue) {
    TypedValue value = a.peekValue(index);
    if (value == null) {
      return defaultValue;
    }
    if (value.type == TypedValue.TYPE_DIMENSION) {
      return new AbsoluteCornerSize(
          TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    } else if (value.type == TypedValue.TYPE_FRACTION) {
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    }
    return defaultValue;
  }

  /**
   * True only when all edges are exactly EdgeTreatment (subclasses fail), all four sizes resolve
   * to the same float for these bounds (exact equality), and all corners are
   * RoundedCornerTreatment or a subclass of it.
   */
  public final boolean isRoundRect( @NonNull RectF bounds) {
    boolean areEdgesSquared =
        bottomEdgeTreatment.getClass().equals(EdgeTreatment.class)
            && topEdgeTreatment.getClass().equals(EdgeTreatment.class)
            && leftEdgeTreatment.getClass().equals(EdgeTreatment.class)
            && rightEdgeTreatment.getClass().equals(EdgeTreatment.class);

    float cornerSize = topLeftCornerSize.getCornerSize(bounds);
    boolean cornerSizesAreEqual =
        topRightCornerSize.getCornerSize(bounds) == cornerSize
            && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize
            && bottomRightCornerSize.getCornerSize(bounds) == cornerSize;

    boolean isSegmentedTreatment = topRightCornerTreatment instanceof RoundedCornerTreatment
            && topLeftCornerTreatment instanceof RoundedCornerTreatment
            && bottomRightCornerTreatment instanceof RoundedCornerTreatment
            && bottomLeftCornerTreatment instanceof RoundedCornerTreatment;

    return areEdgesSquared
        && cornerSizesAreEqual
        && isSegmentedTreatment;
  }

  /**
   * Returns a new model with all four sizes absolute. This model is left unchanged.
   */
  @NonNull
  public final ShapeAppearanceModel withCornerSize( @Dimension float cornerSize) {
    ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(this);
    builder.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    builder.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
    builder.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
    builder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    return new ShapeAppearanceModel(builder);
  }

  /**
   * Copies all twelve fields from the builder.
   */
  public ShapeAppearanceModel( @NonNull ShapeAppearanceBuilder builder) {
    this.topLeftCornerTreatment = (com.bumptech.glide.d_2) builder.topLeftCornerTreatment;
    this.topRightCornerTreatment = (com.bumptech.glide.d_2) builder.topRightCornerTreatment;
    this.bottomRightCornerTreatment = (com.bumptech.glide.d_2) builder.bottomRightCornerTreatment;
    this.bottomLeftCornerTreatment = (com.bumptech.glide.d_2) builder.bottomLeftCornerTreatment;
    this.topLeftCornerSize = (CornerSize) builder.topLeftCornerSize;
    this.topRightCornerSize = (CornerSize) builder.topRightCornerSize;
    this.bottomRightCornerSize = (CornerSize) builder.bottomRightCornerSize;
    this.bottomLeftCornerSize = (CornerSize) builder.bottomLeftCornerSize;
    this.leftEdgeTreatment = (EdgeTreatment) builder.leftEdgeTreatment;
    this.topEdgeTreatment = (EdgeTreatment) builder.topEdgeTreatment;
    this.rightEdgeTreatment = (EdgeTreatment) builder.rightEdgeTreatment;
    this.bottomEdgeTreatment = (EdgeTreatment) builder.bottomEdgeTreatment;
  }
}
