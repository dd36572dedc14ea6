package shape;

/**
 * Implementers receive the model to use from then on.
 */
public interface ShapeAppearanceAware {
	/** Set the shape appearance model */
	void setShapeAppearanceModel( ShapeAppearanceModel shapeAppearanceModel);
}
