/*
 * A single callback, updateHeightRecycler, that takes no arguments and returns nothing.
 */
package mobi.valvovik.manager.interfaces;

public interface ICreateLink {
    void updateHeightRecycler();
}
