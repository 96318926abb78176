/*
 * Looks up text under a group and a key in an XML tree, and turns escaped line breaks into real
 * ones.
 */
package com.lorvitro.battlestation.tutorial;

import fi.braretec.utils.XmlNode;

public class TextHelper {
    protected XmlNode root;

    /**
     * root must be set first. Returns the string "null", not a null reference, when root has no
     * children or the group or key is missing.
     */
    protected String lookupText(String group, String key) {
        if (root.hasChildren()) {
            XmlNode topics = root.getChild(group);
            if (topics != null) {
                XmlNode text = topics.getChild(key);
                if (text != null) {
                    String value = text.getText();
                    if (value != null)
                        value = convertLineBreaks(value);
                    return value;
                }
            }
        }
        return "null";

    }

    /**
     * Drops tabs, then replaces each two-character backslash-n with a newline, and drops any
     * backslash not followed by n. For a, backslash, n, b: the backslash sets slash, the n becomes
     * a newline, and the result is a, newline, b.
     */
    public static String convertLineBreaks(String s) {
        char[] arr = s.replaceAll("\t", "").toCharArray();
        StringBuilder sb = new StringBuilder();
        boolean slash = false;
        for (int i = 0; i < arr.length; i++) {
            if (slash) {
                sb.append('\n');
                slash = false;
            } else if (arr[i] == '\\') {
                if (i + 1 < arr.length && arr[i + 1] == 'n') {
                    slash = true;
                }
            } else {
                sb.append(arr[i]);
            }
        }
        return sb.toString();
    }


}
