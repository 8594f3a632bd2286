/*
 * Mutable holder for a path, label, nullable checked flag and type, with no behavior.
 */
package mediastore;

public final class MediaSpecB {
    public String path;
    public String label;
    public Boolean checked;
    public String type;
}
