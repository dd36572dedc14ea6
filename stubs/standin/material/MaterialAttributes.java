// Stand-in for material 1.2.1 internals (MaterialAttributes.resolveOrThrow): not served here; reached only from library-role code no job runs.
package standin.material;

public class MaterialAttributes {
    public static android.util.TypedValue resolveAttribute(android.content.Context context, String componentName, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(componentName + " requires a value for the attribute " + attr);
        }
        return value;
    }
}
