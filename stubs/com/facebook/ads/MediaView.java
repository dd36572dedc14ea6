// Stand-in for Audience Network SDK (MediaView): not served here; reached only from library-role code no job runs.
package com.facebook.ads;

public class MediaView {
}
