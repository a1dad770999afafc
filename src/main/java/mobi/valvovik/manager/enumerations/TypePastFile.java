/*
 * Paste modes stored in BaseFragment.typePastFile; PastFileDialog sets replace-all and cancel-all.
 */
package mobi.valvovik.manager.enumerations;

public enum TypePastFile
{
    PAST_ALL_YES,
    PAST_ALL_NO,
    CANCEL
}
