/*
 * A single callback, pastFile, that receives an int type code.
 */
package mobi.valvovik.manager.interfaces;

public interface IFileManager {
    void pastFile(int typeFile);
}
