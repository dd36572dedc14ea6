/*
 * Plain holder of two public fields that carry the same folder name.
 */
package app.storage;

/**
 * Holds the folder name of the USB storage volume, if one is mounted (null otherwise).
 */
public final class UsbVolumeInfo {
    public String value;

    /** The same name, as the file list reads it. */
    public String label;
}
