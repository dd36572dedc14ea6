// Stand-in for material 1.2.1 internals (MaterialShapeDrawable shadow operation cache): not served here under this name; reached only from library-role code no job runs.
package shape;

public class ShadowState {
    public final java.util.BitSet incompatibleOps = new java.util.BitSet(8);
    public final ShadowOperation[] cornerOperations = new ShadowOperation[4];
    public final ShadowOperation[] edgeOperations = new ShadowOperation[4];
}
