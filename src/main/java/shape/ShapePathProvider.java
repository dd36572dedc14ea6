/*
 * Builds the outline Path of a shape from a ShapeAppearanceModel and bounds. Corners are handled
 * clockwise as top-right, bottom-right, bottom-left, top-left. setCornerPath has each corner
 * treatment draw in local coordinates and sets matrices that place it at its bounds corner;
 * calculatePath then joins each corner's end to the next corner's start with a straight edge.
 * Edges that overlap a corner go into a separate interior path that is unioned into the result,
 * and an optional cache receives shadow operations for each corner and edge. All working paths,
 * points and matrices are fields reused on every call.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ActionMenuCallback;

import java.util.ArrayList;
import java.util.BitSet;

/** Provides the path for the shape. */
public final class ShapePathProvider {

  /**
   * Indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left, as chosen in setCornerPath.
   */
  @NonNull
  public final ShapePath[] cornerPaths = new ShapePath[4];
  /**
   * One per corner: translate to the bounds corner, then rotate, mapping corner-local points into
   * view space.
   */
  @NonNull
  public final Matrix[] edgeMatrices = new Matrix[4];
  /**
   * One per corner: translate to the corner's mapped end point, with the same rotation, to place
   * the edge that follows.
   */
  @NonNull
  public final Matrix[] cornerMatrices = new Matrix[4];
  /**
   * Scratch state shared by every call, so calls on one instance must not overlap.
   */
  @NonNull
  public final PointF scratchPoint = new PointF();
  @NonNull
  public final Path interiorPath = new Path();
  @NonNull
  public final Path boundsPath = new Path();
  @NonNull
  public final ShapePath arcPath = new ShapePath();
  @NonNull
  public final float[] pointsBuffer = new float[2];
  @NonNull
  public final float[] adjacentPointsBuffer = new float[2];
  @NonNull
  public final Path cornerEdgePath = new Path();
  @NonNull
  public final Path intersectionScratchPath = new Path();
  public final boolean clipEdges;

  public ShapePathProvider() {
    clipEdges = true;
    for (int i = 0; i < 4; i++) {
      cornerPaths[i] = new ShapePath();
      edgeMatrices[i] = new Matrix();
      cornerMatrices[i] = new Matrix();
    }
  }

  public final void calculatePath(
          @NonNull ShapeAppearanceModel shapeAppearanceModel,
          float interpolation,
          @NonNull RectF bounds,
          @Nullable ActionMenuCallback shadowCompatOperationCache,
          @NonNull Path path) {
    // path is the caller's output and is cleared first; interiorPath and boundsPath are cleared
    // because they still hold the previous call's data.
    path.rewind();
    interiorPath.rewind();
    boundsPath.rewind();
    boundsPath.addRect(bounds, Path.Direction.CW);

    // All corners are placed before any edge, because each edge needs the next corner's start
    // point.
    for (int index = 0; index < 4; index++) {
      setCornerPath(
              index,
              shapeAppearanceModel,
              interpolation,
              bounds);
    }

    for (int i = 0, j = 1; i < 4; i++, j++) {
      // j is the next corner, wrapping after the last: i = 3 gives j = 0.
      j %= 4;

      ShapePath corner = cornerPaths[i];
      pointsBuffer[0] = corner.startX;
      pointsBuffer[1] = corner.startY;
      edgeMatrices[i].mapPoints(pointsBuffer);

      // The first corner starts the contour; each later corner is joined by a line from where the
      // previous edge ended.
      if (i == 0) {
        path.moveTo(pointsBuffer[0], pointsBuffer[1]);
      } else {
        path.lineTo(pointsBuffer[0], pointsBuffer[1]);
      }

      corner.applyToPath( /*matrix=*/
              edgeMatrices[i], path);

      if (shadowCompatOperationCache != null) {
        Matrix matrix = edgeMatrices[i];
        BitSet incompatibleOps = ((ShadowState) shadowCompatOperationCache.host).incompatibleOps;
        incompatibleOps.set(i, false);
        ShadowOperation[] cornerOperations = ((ShadowState) shadowCompatOperationCache.host).cornerOperations;
        corner.connectShadow(corner.currentShadowAngle);
        // The matrix and the operation list are copied, so the cached shadow op does not change
        // when these fields are reused for the next corner or call.
        Matrix matrixCopy = new Matrix(matrix);
        ArrayList operations = new ArrayList<>(corner.shadowCompatOperations);
        cornerOperations[i] = new PathShadowOperation(operations, matrixCopy);
      }

      // End of this corner and start of the next one.
      pointsBuffer[0] = corner.endX;
      pointsBuffer[1] = corner.endY;
      edgeMatrices[i].mapPoints(pointsBuffer);
      ShapePath nextCorner = cornerPaths[j];
      adjacentPointsBuffer[0] = nextCorner.startX;
      adjacentPointsBuffer[1] = nextCorner.startY;
      edgeMatrices[j].mapPoints(adjacentPointsBuffer);

      // Gap from this corner's end to the next corner's start, shortened by 0.001 and never below
      // 0. Example: ends at (100,10) and (100,90) give 79.999.
      float cornerStartToEdgeEndDistance =
              Math.max(
                      (float) Math.hypot(
                              pointsBuffer[0] - adjacentPointsBuffer[0],
                              pointsBuffer[1] - adjacentPointsBuffer[1])
                              - 0.001f,
                      0.0f);

      pointsBuffer[0] = corner.endX;
      pointsBuffer[1] = corner.endY;
      edgeMatrices[i].mapPoints(pointsBuffer);

      float center;
      float cornerPosition;
      if (i != 1 && i != 3) {
        center = bounds.centerY();
        cornerPosition = pointsBuffer[1];
      } else {
        center = bounds.centerX();
        cornerPosition = pointsBuffer[0];
      }
      Math.abs(center - cornerPosition);

      // Builds a straight edge of that length in arcPath, and a copy placed by cornerMatrices[i]
      // in cornerEdgePath.
      edgePath(
              cornerStartToEdgeEndDistance,
              i);

      // Need to clip the interior corner if it overlaps with the quad between two cornerStarts
      if (clipEdges && (intersectsEdge(cornerEdgePath, i) || intersectsEdge(cornerEdgePath, j))) {
        cornerEdgePath.op(cornerEdgePath, boundsPath, Path.Op.DIFFERENCE);
        pointsBuffer[0] = arcPath.startX;
        pointsBuffer[1] = arcPath.startY;
        cornerMatrices[i].mapPoints(pointsBuffer);
        // The overlapping edge starts a new contour in interiorPath instead of extending path.
        interiorPath.moveTo(pointsBuffer[0], pointsBuffer[1]);
        arcPath.applyToPath( /*matrix=*/
                cornerMatrices[i], interiorPath);
      } else {
        arcPath.applyToPath( /*matrix=*/
                cornerMatrices[i], path);
      }

      if (shadowCompatOperationCache != null) {
        // Edge bits use indices 4 to 7, after the corner bits 0 to 3.
        Matrix matrix = cornerMatrices[i];
        ((ShadowState) shadowCompatOperationCache.host).incompatibleOps.set(i + 4, false);
        ShadowOperation[] edgeOperations = ((ShadowState) shadowCompatOperationCache.host).edgeOperations;
        arcPath.connectShadow(arcPath.currentShadowAngle);
        Matrix matrixCopy = new Matrix(matrix);
        ArrayList operations = new ArrayList<>(arcPath.shadowCompatOperations);
        edgeOperations[i] = new PathShadowOperation(operations, matrixCopy);
      }
    }

    path.close();
    interiorPath.close();

    // interiorPath holds a contour only when some edge was clipped into it.
    if (!interiorPath.isEmpty()) {
      path.op(interiorPath, Path.Op.UNION);
    }
  }

  private void setCornerPath(
          int index,
          @NonNull ShapeAppearanceModel shapeAppearanceModel,
          float interpolation,
          @NonNull RectF bounds) {

    final CornerSize cornerSize;
    final CornerTreatment treatment;
    switch (index) {
      case 1:
        cornerSize =
                shapeAppearanceModel.bottomRightCornerSize;
        treatment =
                shapeAppearanceModel.bottomRightCornerTreatment;
        break;
      case 2:
        cornerSize =
                shapeAppearanceModel.bottomLeftCornerSize;
        treatment =
                shapeAppearanceModel.bottomLeftCornerTreatment;
        break;
      case 3:
        cornerSize =
                shapeAppearanceModel.topLeftCornerSize;
        treatment =
                shapeAppearanceModel.topLeftCornerTreatment;
        break;
      default:
        cornerSize =
                shapeAppearanceModel.topRightCornerSize;
        treatment =
                shapeAppearanceModel.topRightCornerTreatment;
        break;
    }
    // The resolved size for these bounds and cornerPaths[index] are handed to treatment.getCornerPath.
    treatment.getCornerPath(
            interpolation,
            cornerSize.getCornerSize(bounds),
            cornerPaths[index]);

    // Rotation steps by 90 per corner: index 0 gives 90, 1 gives 180, 2 gives 270, and 3 wraps to
    // 0.
    float edgeRotation = (index + 1) % 4 * 90;

    edgeMatrices[index].reset();

    // Move to the corner of the bounds.
    PointF pointF = scratchPoint;

    if (index == 1) {
      pointF.set(bounds.right, bounds.bottom);
    } else if (index == 2) {
      pointF.set(bounds.left, bounds.bottom);
    } else if (index == 3) {
      pointF.set(bounds.left, bounds.top);
    } else {
      pointF.set(bounds.right, bounds.top);
    }

    edgeMatrices[index].setTranslate(pointF.x, pointF.y);
    // preRotate applies the rotation before the translation, so local points turn about the origin
    // and then move to the bounds corner.
    edgeMatrices[index].preRotate(edgeRotation);

    // The following edge starts at the mapped end point of the corner.
    pointsBuffer[0] = cornerPaths[index].endX;
    pointsBuffer[1] = cornerPaths[index].endY;
    edgeMatrices[index].mapPoints(pointsBuffer);
    cornerMatrices[index].reset();
    cornerMatrices[index].setTranslate(pointsBuffer[0], pointsBuffer[1]);
    cornerMatrices[index].preRotate(edgeRotation);
  }

  private void edgePath(
      float edgeLength, int arrayIndex) {
    // The edge is one segment along local x from the origin; cornerMatrices then rotates it and
    // moves it into place.
    arcPath.reset(0.0f, 270.0f, 0.0f);
    arcPath.lineTo(edgeLength, 0.0f);
    cornerEdgePath.reset();
    arcPath.applyToPath(cornerMatrices[arrayIndex], cornerEdgePath);
  }

  /**
   * Replaces path with its intersection with corner index's outline, so the caller's path is
   * changed. Returns true when that intersection's bounds have positive width and height.
   */
  public final boolean intersectsEdge( @NonNull Path path, int index) {
    intersectionScratchPath.reset();
    cornerPaths[index].applyToPath( /*matrix=*/
        edgeMatrices[index], intersectionScratchPath);
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    intersectionScratchPath.computeBounds(bounds, true);
    path.op(intersectionScratchPath, Path.Op.INTERSECT);
    path.computeBounds(bounds, true);
    return !bounds.isEmpty() || bounds.width() > 1 && bounds.height() > 1;
  }
}
