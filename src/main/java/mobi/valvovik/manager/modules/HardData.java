/*
 * Holds one storage volume's total and free byte counts with its name and parent directory, set
 * once in the constructor and read back through getters only.
 */
package mobi.valvovik.manager.modules;

public class HardData {
    long totalSize;
    long freeSize;
    String name;
    String parentDir;

    public HardData(long totalSize, long freeSize, String name, String parentDir) {
        this.totalSize = totalSize;
        this.freeSize = freeSize;
        this.name = name;
        this.parentDir = parentDir;
    }

    public String getParentDir() {
        return parentDir;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getFreeSize() {
        return freeSize;
    }

    public String getName() {
        return name;
    }
}
