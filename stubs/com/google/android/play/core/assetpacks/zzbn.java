// Stand-in for Play Core asset packs (pack state): not served here; reached only from library-role code no job runs.
package com.google.android.play.core.assetpacks;

public class zzbn {
}
