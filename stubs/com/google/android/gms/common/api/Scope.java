// Stand-in for Play services base internals (Scope): not served here; reached only from library-role code no job runs.
package com.google.android.gms.common.api;

public class Scope {
}
