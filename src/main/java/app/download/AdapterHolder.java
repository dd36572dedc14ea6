package app.download;

import app.list.DownloadAdapter;
import j3.v_2;

/**
 * Wraps the download adapter so it can be passed where a v_2 is expected.
 */
public final class AdapterHolder extends v_2 {

    public final DownloadAdapter adapter;

    public AdapterHolder(DownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
