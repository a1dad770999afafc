/*
 * Two event name strings; SKIN_SET_NUMBER ends in an underscore.
 */
package mobi.valvovik.manager.interfaces;

public interface EventConstants {
    //EVENT
    String SKIN_DISPLAY = "Skin_Display";
    String SKIN_SET_NUMBER = "SKIN_SET_";
}
