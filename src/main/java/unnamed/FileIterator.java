/*
 * Yields the root first. On later calls it lists the root's direct children once and returns them
 * one at a time. It returns null when they run out, or when the root has no children or cannot be
 * listed. Subdirectories are not entered.
 */
package unnamed;

import java.io.File;

public final class FileIterator extends FileSource {
    public boolean firstReturned;
    public File[] children;
    public int index;

    public FileIterator(File parent) {
        super(parent);
    }

    @Override
    public final File next() {
        if (!firstReturned) {
            firstReturned = true;
            return this.root;
        }
        if (children != null && this.index >= children.length) {
            return null;
        }
        if (children == null) {
            children = this.root.listFiles();
            if (children == null || children.length == 0) {
                return null;
            }
        }
        return children[this.index++];
    }
}
