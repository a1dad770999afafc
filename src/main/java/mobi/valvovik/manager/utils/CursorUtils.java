/*
 * Builds SQL selection strings that OR together one clause per entry of TYPE_ARCHIVE or TYPE_DOCS,
 * each made of a caller-supplied prefix and the entry.
 */
package mobi.valvovik.manager.utils;

import mobi.valvovik.manager.interfaces.Constant;

public class CursorUtils implements Constant {

    public static String requestBodyArchive(String selectionMimeType){
        String requestBody = "";
        // The prefix must open a quoted literal, and each entry closes it with a quote. Entries a
        // and b with prefix "x LIKE '%" give "x LIKE '%a' OR x LIKE '%b'". An empty array yields
        // an empty string.
        for (int i = 0; i < TYPE_ARCHIVE.length; i++) {
            if (i != TYPE_ARCHIVE.length - 1) {
                requestBody += selectionMimeType + TYPE_ARCHIVE[i] + "' OR ";
            } else {
                requestBody += selectionMimeType + TYPE_ARCHIVE[i] + "'";
            }
        }
        return requestBody;
    }

    public static String requestBodyDoc(String selectionMimeType){
        String requestBody = "";
        for (int i = 0; i < TYPE_DOCS.length; i++) {
            if (i != TYPE_DOCS.length - 1) {
                requestBody += selectionMimeType + TYPE_DOCS[i] + "' OR ";
            } else {
                requestBody += selectionMimeType + TYPE_DOCS[i] + "'";
            }
        }
        return requestBody;
    }

}
