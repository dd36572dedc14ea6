// Stand-in for material 1.2.1 internals (EdgeTreatment): not served here under this name; reached only from library-role code no job runs.
package shape;

public class EdgeTreatment {
}
