/*
 * Splits the text of a MultiAutoCompleteTextView into tokens at space characters, so that each
 * word of the query is completed on its own, and terminates a completed token with one space.
 */
package com.zalmelin.search;

import android.widget.MultiAutoCompleteTextView;

public class MySearchHintSpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int start;
        // Walks left until the character before start is a space; in "foo bar" with the cursor at
        // 7 the token starts at 4.
        for (start = cursor; start > 0 && text.charAt(start - 1) != ' '; --start) {
        }
        return start;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int length;
        length = text.length();
        // Returns the index of the first space at or after the cursor, or the text length when
        // there is none; "foo bar baz" from 4 gives 7.
        for (int i = cursor; i < length; ++i) {
            if (text.charAt(i) != ' ') continue;
            return i;
        }
        return length;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        // Trailing spaces are counted off, then one space is appended to the unchanged text, so
        // "bar" becomes "bar ".
        int length = text.length();
        while (length > 0 && text.charAt(length - 1) == ' ') {
            --length;
        }
        if (length > 0 && text.charAt(length - 1) == ' ') {
            return text;
        }
        return text + " ";
    }
}
