/*
 * Serializes one task item as an item element: minute is always written, accept only when true as
 * yes, and the text sits inside a CDATA section that is left empty for empty text.
 */
package com.zalmelin.meditation;

import com.zalmelin.util.MyUtil;

public class MyMeditationTaskItem
{
    public String text;
    public int minute=0;
    public boolean accept=false;

    public String getXML() {
        // Example: minute 5, accept true, text Pray gives <item minute="5" accept="yes"><![CDATA[,
        // a newline, Pray]]>, a newline, </item>.
        StringBuilder s = new StringBuilder(100);
        s.append("<item");
        String attStr = "minute=\""+minute+"\"";
        if (accept) {
            if (!"".equals(attStr))
                attStr+=" ";
            attStr+= "accept=\""+ "yes" + "\"";
        } 
        if (!MyUtil.isEmpty(attStr))
            s.append(" "+attStr);
        s.append(">");
        s.append("<![CDATA[");
        s.append("\n");
        
        if (!MyUtil.isEmpty(text))
            s.append(text);
        s.append("]]>");
        s.append("\n");
        s.append("</item>");
        
        return s.toString();
    }
}
