/*
 * Holds a text and its language string, both set in the constructor.
 */
package com.zalmelin.mp3;

public class MyTTSObject {

    public String lang;
    public String text;

    public MyTTSObject(
            String lang1,
            String text1) {
        text = text1;
        lang = lang1;
    }
}
