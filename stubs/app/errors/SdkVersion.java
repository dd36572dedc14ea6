// Stand-in for kotlin-stdlib internals (JDK7 PlatformImplementations.ReflectSdkVersion): not served here; reached only from library-role code no job runs.
package app.errors;

public class SdkVersion {
    public static Integer value;
}
