// Stand-in for material 1.2.1 internals (ShapePath shadow operation over a list and a matrix): not served here under this name; reached only from library-role code no job runs.
package shape;

public class PathShadowOperation extends ShadowOperation {
    public final java.util.List operations;
    public final android.graphics.Matrix matrix;

    public PathShadowOperation(java.util.List operations, android.graphics.Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }
}
