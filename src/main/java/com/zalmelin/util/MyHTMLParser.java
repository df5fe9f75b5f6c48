/*
 * Splits an HTML or XML string into a flat list of MyHtmlElement entries, text runs and tags with
 * their attributes, using a character-by-character state machine in parse that fills elemV. The
 * public flags steer entity decoding, attribute filtering, CDATA handling and tag clean-up, so
 * they must be set before parse is called. After parse, initStack resets a cursor. next and
 * hasNext then walk elemV in order, keeping stackV as a stack of open start tags, and
 * skipThisBlock and isLastElemCloseTagOf use that stack to find the end tag that closes a block.
 * Static helpers decode entities, rebuild markup from elements, strip comment spans, encode runs
 * of spaces as &nbsp; and flatten a document into a map.
 */
package com.zalmelin.util;

public class MyHTMLParser {
	/**
	 * When true, the raw source of each tag is collected in tagSb and stored as the element's
	 * tagText, which getHtml and buildString emit for tags.
	 */
	public boolean isHandleTagText = true;

	/**
	 * Replaced with a new vector on every parse call; holds the elements in source order, and the
	 * stack cursor indexes into it.
	 */
	public MyVector	elemV;
	/**
	 * Attribute names listed here are still parsed, but are not added to the element's attribute
	 * list; the test is MyUtil.arrayContains on the raw, not lowercased, name.
	 */
	public String[] exceptAttributeArray = new String[0];
	/**
	 * Read only in fixElement, where it removes the slash from the tagText of br and hr closing
	 * forms.
	 */
	public boolean isConvertXMLToHtml = false;
	/**
	 * Controls entity decoding in text runs only; text inside tags is never decoded by this flag.
	 */
	public boolean isDecodeHtml = true;
	/**
	 * When true, each kept attribute value goes through getHtmlDecodedStr just before it is added
	 * to its element.
	 */
	public boolean isDecodeHtmlAttribute = false;
	/**
	 * When false, a CDATA section is stored instead as an end-tag element named "cdata" whose
	 * tagText is the whole raw section.
	 */
	public boolean isCDATAToText = true;	// CDATA 는 text element 로 변환시킨다.
	/**
	 * When true, parse runs fixElement on every element; otherwise it only lowercases tag names.
	 */
	public boolean isFixElement = false;
	
	
	/**
	 * Outside a tag, characters pile up in sb as text, and a '<' flushes that text as a text
	 * element and opens a new one. Inside a tag, the first set flag in the order name, comment,
	 * attribute name, waiting for '=', attribute value handles the character, and the generic
	 * branch takes it when none is set. skipProc stops later handlers from seeing the same
	 * character. Any Throwable goes to MyUtil.msgError, so elemV can be left partly filled.
	 */
	public void parse(String aStr) {
		elemV = new MyVector();
		
		try {
	        boolean isTag = false;
	        boolean isTagName = false;
	        boolean isTagAttrName = false;
	        boolean isTagAttrValue = false;
	        boolean isTagAttrEqual = false;
	        boolean isTagComment = false;
	        MyHtmlElementAttribute elemAttr = null;
	        MyHtmlElement elem = null;
	        
	        // A null input is parsed as empty and yields an empty elemV.
	        String str = (aStr == null)? "" : aStr;
	        StringBuilder sb = new StringBuilder(100);
	        StringBuilder tagSb = new StringBuilder(100);
	        char ch, ch2, ch3;
	        	        
	        for (int i = 0, leng = str.length(); i < leng; i++) {
	            boolean skipProc = false;
	            ch = str.charAt(i);
	            // Lookahead characters fall back to a space past the end, so the comment and CDATA
	            // checks need no bounds tests of their own.
	            ch2 = ((i+1) < leng)? str.charAt(i+1) : ' ';
	            ch3 = ((i+2) < leng)? str.charAt(i+2) : ' ';
	            
	            if (isDebug) MyUtil.println("ch:" + ch);
	            if (isTag) {
	                if (isHandleTagText) tagSb.append(ch);
	                
	                if (isTagName) {
	                    if (isDebug) MyUtil.println("isTagName1   tempSb:" + sb);
	                    // Whitespace ends the name and leaves the rest to the generic branch; for
	                    // "<a href=x>" the name becomes "a" and the 'h' then starts an attribute.
	                    if ((ch == ' ') || (ch == '\n')) {
	                        elem.tagName = sb.toString();
	                        sb.setLength(0);
	                        isTagName = false;
	                    } else if ((ch == '/') && (sb.length() == 0)) {
	                        elem.isStartTag = false;
	                        elem.isEndTag = true;
	                    } else if ((ch == '/') && (sb.length() != 0)) {
	                        elem.isEndTag = true;
	                        elem.tagName = sb.toString();
	                        sb.setLength(0);
	                        isTagName = false;
	                    } else if (ch == '>') {
	                        elem.tagName = sb.toString();
	                        sb.setLength(0);
	                        if (isHandleTagText) {
		                        elem.tagText = tagSb.toString();
		                        tagSb.setLength(0);
	                        }
	                    	elemV.add(elem);
	                        isTagName = false;
	                        isTag = false;
	                    } else {
	                        sb.append(ch);
	                    }
	                    if (isDebug) MyUtil.println("isTagName2   tempSb:" + sb);
	                    skipProc = true;
	                }

	                // The comment body is thrown away until "-->"; i += 2 moves onto the final '>'
	                // so the loop's i++ resumes after it. A closed comment is never added to
	                // elemV.
	                if (!skipProc && isTagComment) {
	                    if (isDebug) MyUtil.println("isTagComment1   tempSb:" + sb);
	                    if ((ch == '-') && (ch2 == '-') && (ch3 == '>')) {
	                    	i += 2;
	                        isTagComment = false;
	                        isTag = false;
	                    }
	                    if (isDebug) MyUtil.println("isTagComment2   tempSb:" + sb);
	                    skipProc = true;
	                }
	                
	                // An attribute name ends at whitespace or '/', after which the parser waits
	                // for an optional '='; a direct '=' goes straight to the value, and '>' stores
	                // the attribute without a value.
	                if (!skipProc && isTagAttrName) {
	                    if (isDebug) MyUtil.println("isTagAttrName1   tempSb:" + sb);
	                    if ((ch == ' ') || (ch == '\n') || (ch == '/')) {
	                        elemAttr.attrName = sb.toString();
	                        sb.setLength(0);
	                        isTagAttrName = false;
                            isTagAttrEqual = true;	// 공백이 있을 수도 있다.
	                    } else if (ch == '=') {
	                        elemAttr.attrName = sb.toString();
	                        sb.setLength(0);
	                        isTagAttrName = false;
	                        isTagAttrEqual = false;
	                        isTagAttrValue = true;
	                    } else if (ch == '>') {
	                        elemAttr.attrName = sb.toString();
	                        sb.setLength(0);
	                        
	                        // Attributes named in exceptAttributeArray are dropped here, the same
	                        // test being repeated at every place an attribute is completed.
	                        if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
	                        	if (isDecodeHtmlAttribute) {
	                        		elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
	                        	}
	                        	elem.elementAttributeV.add(elemAttr);
	                        }
	                        if (isHandleTagText) {
		                        elem.tagText = tagSb.toString();
		                        tagSb.setLength(0);
	                        }
	                    	elemV.add(elem);
	                        isTagAttrName = false;
	                        isTag = false;
	                    } else {
	                        sb.append(ch);
	                    }
	                    if (isDebug) MyUtil.println("isTagAttrName2   tempSb:" + sb);
	                    skipProc = true;
	                }  

	                // After a name and whitespace, '=' starts the value, while any other non-space
	                // character means the previous attribute had no value: it is stored and a new
	                // attribute starts with that character, as with "<input disabled checked>".
	                if (!skipProc && isTagAttrEqual) {
	                    if (isDebug) MyUtil.println("isTagAttrEqual1   tempSb:" + sb);
	                    if (ch == '>') {
	                        sb.setLength(0);
	                        
	                        if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
	                        	if (isDecodeHtmlAttribute) {
	                        		elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
	                        	}
	                        	elem.elementAttributeV.add(elemAttr);
	                        }
	                        if (isHandleTagText) {
		                        elem.tagText = tagSb.toString();
		                        tagSb.setLength(0);
	                        }
	                    	elemV.add(elem);
	                        isTagAttrEqual = false;
	                        isTag = false;
	                    } else if (ch == '=') {
	                        sb.setLength(0);
	                        isTagAttrEqual = false;
	                        isTagAttrValue = true;
	                    } else if ((ch == ' ') || (ch == '\n')) {
	                        //skip
	                    } else {
	                        sb.setLength(0);

	                        if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
	                        	if (isDecodeHtmlAttribute) {
	                        		elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
	                        	}
	                        	elem.elementAttributeV.add(elemAttr);
	                        }
	                        elemAttr = new MyHtmlElementAttribute();
	                        sb.append(ch);
	                        isTagAttrEqual = false;
	                        isTagAttrName = true;
	                    }
	                    if (isDebug) MyUtil.println("isTagAttrEqual2   tempSb:" + sb);
	                    skipProc = true;
	                }  

	                // When MyUtil.left(sb, 1) is not a quote mark, the value is unquoted and ends
	                // at whitespace once sb holds something, or at '>'. Otherwise characters pile
	                // up until the matching quote, and both quotes are cut off: href="a b" buffers
	                // "a b" with its quotes, which becomes a b. After a quoted value no flag is
	                // set, so the generic branch handles what follows.
	                if (!skipProc && isTagAttrValue) {
	                    if (isDebug) MyUtil.println("isTagAttrValue1   tempSb:" + sb);
	                    if ((!MyUtil.left(sb, 1).equals("\"")) && (!MyUtil.left(sb, 1).equals("'"))) {
	                        if ((ch == ' ' || ch == '\n') && (sb.length() != 0)) {
	                            elemAttr.attrValue = sb.toString();
	                            sb.setLength(0);

	                            if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
		                        	if (isDecodeHtmlAttribute) {
		                        		elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
		                        	}
	                            	elem.elementAttributeV.add(elemAttr);
	                            }
                                isTagAttrValue = false;
	                        } else if (ch == '>') {
	                            elemAttr.attrValue = sb.toString();
	                            sb.setLength(0);
	                            if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
		                        	if (isDecodeHtmlAttribute) {
		                        		elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
		                        	}
	                            	elem.elementAttributeV.add(elemAttr);
	                            }
	                            if (isHandleTagText) {
			                        elem.tagText = tagSb.toString();
			                        tagSb.setLength(0);
		                        }
		                        elemV.add(elem);
	                            isTagAttrValue = false;
	                            isTag = false;
	                        } else {
	                            sb.append(ch);
	                        }
	                    } else if ((ch == '"') && (MyUtil.left(sb, 1).equals("\""))) {
	                        sb.append(ch);
	                        elemAttr.attrValue = sb.toString();
	                        elemAttr.attrValue = elemAttr.attrValue.substring(1, elemAttr.attrValue.length() - 1);
	                        sb.setLength(0);
	                        if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
		                        if (isDecodeHtmlAttribute) {
		                        	elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
		                        }
		                        elem.elementAttributeV.add(elemAttr);
	                        }
	                        isTagAttrValue = false;
	                    } else if ((ch == '\'') && MyUtil.left(sb, 1).equals("'")) {
	                        sb.append(ch);
	                        elemAttr.attrValue = sb.toString();
	                        elemAttr.attrValue = elemAttr.attrValue.substring(1, elemAttr.attrValue.length() - 1);
	                        sb.setLength(0);
	                        if (!MyUtil.arrayContains(exceptAttributeArray, elemAttr.attrName)) {
		                        if (isDecodeHtmlAttribute) {
		                        	elemAttr.attrValue = getHtmlDecodedStr(elemAttr.attrValue);
		                        }
		                        elem.elementAttributeV.add(elemAttr);
	                        }
	                        isTagAttrValue = false;
	                    } else {
	                        sb.append(ch);
	                    }
	                    if (isDebug) MyUtil.println("isTagAttrValue2   tempSb:" + sb);
	                    skipProc = true;
	                }
	                
	                // In the generic branch whitespace is ignored, '/' marks an end tag as in
	                // "<img src=x />", '>' completes the element, and any other character starts a
	                // new attribute name.
	                if (!skipProc) {
	                    if (isDebug) MyUtil.println("isTag1   tempSb:" + sb);
	                    if ((ch == ' ') || (ch == '\n')) {
                            //nothing done
	                    } else if (ch == '/') {
	                        elem.isEndTag = true;
	                    } else if (ch == '>') {
		                    if (isHandleTagText) {
		                        elem.tagText = tagSb.toString();
		                        tagSb.setLength(0);
	                        }
	                    	elemV.add(elem);
	                        isTag = false;
	                    } else {
	                        sb.setLength(0);
	                        sb.append(ch);
	                        elemAttr = new MyHtmlElementAttribute();
                            isTagAttrEqual = false;
	                        isTagAttrName = true;
	                    }
	                    if (isDebug) MyUtil.println("isTag2   tempSb:" + sb);
	                    skipProc = true;
	                }	                
                }
                
                // Only a '<' outside a tag gets here, because every in-tag branch sets skipProc; a
                // '<' directly followed by another '<' is kept as text.
                if (!skipProc && (ch == '<') && (ch2 != '<')) {
                    if (sb.length() != 0) {
                        MyHtmlElement e = new MyHtmlElement(sb.toString());
                        sb.setLength(0);
                        elemV.add(e);
                    }
                    elem = new MyHtmlElement();
                    // For "<!--", i moves onto the second '-' so the loop continues with the first
                    // character of the body; i+4 < leng requires at least one character after the
                    // opener.
                    if ((ch2 == '!') && (ch3 == '-') && (i+4 < leng) && "!--".equals(str.substring(i+1, i+4))) {
                    	i += 3;
                        isTagComment = true;
                        isTagName = false;
                    } else {
                        isTagComment = false;
                        isTagName = true;
                    }
                    sb.setLength(0);
                    
                    // tagSb is seeded with '<', plus "!--" for comments, because the in-tag append
                    // only sees characters after this point.
                    if (isHandleTagText) {
                    	tagSb.setLength(0);
                    	tagSb.append(ch);
                    	if (isTagComment) tagSb.append("!--");
                    }
                    
                    // CDATA 인 경우 text 로 변환하여 벡터에 넣는다.
                    if ((ch2 == '!') && (i+8 < leng) && "![CDATA[".equals(str.substring(i+1, i+9))) {
                    	// CDATA: the body is the text between "<![CDATA[" and the next "]]>". For
                    	// "<![CDATA[x]]>" at i = 0, l is 10, the body is "x", and i = 12 lets the
                    	// loop's increment end at 13, past the section. Without a closing "]]>"
                    	// this block does nothing and the section is parsed as an ordinary tag.
                    	int l = str.indexOf("]]>", i+8);
                    	if (l != -1) {
                    		sb.append(str.substring(i+9, l));
                    		if (isCDATAToText) {
                    			elem.isStartTag = false;
                    			elem.isEndTag = false;
                    			elem.tagName = "cdata";
                    			elem.isText = true;
	                    		elem.text = sb.toString();
                    		} else {
                    			elem.isEndTag = true;
                    			elem.tagName = "cdata";
	                    		if (isHandleTagText) {
	                    			tagSb.setLength(0);
	                    			tagSb.append(str.substring(i, l+3));
	                    			elem.tagText = tagSb.toString();
	                    		}
                    		}
	                    	elemV.add(elem);
	                        sb.setLength(0);
                    		if (isHandleTagText) tagSb.setLength(0);
	                    	
	                        i = l+2;
		                    isTag = false;
                            isTagAttrName = false;
                            isTagAttrEqual = false;
                            isTagAttrValue = false;
                            isTagName = false;
	                        skipProc = true;
                    	}
                    }
                    
                    // An ordinary tag or comment opener enters tag mode with the attribute flags
                    // cleared; the isTagName or isTagComment flag set above picks the first
                    // handler.
                    if (!skipProc) {
	                    isTag = true;
                        isTagAttrName = false;
                        isTagAttrEqual = false;
                        isTagAttrValue = false;
	                    skipProc = true;
                    }
	            }
	            
                // Entity names are read up to ';', giving up after ten characters without one, so
                // at most nine name characters are tried. For "&nbsp;" the name "nbsp" is decoded
                // and i jumps onto the ';'. An unknown or empty name leaves '&' as literal text.
                if (!skipProc && isDecodeHtml && (ch == '&')) {
                    StringBuilder sb2 = new StringBuilder(6);
                    for (int j = i+1; j < leng; j++) {
                        char ch4 = str.charAt(j);
                        if (ch4 == ';') {
                            if (sb2.length() == 0) {
                                break;
                            }
                            String ss = sb2.toString();
                        	
                            String s = getHtmlDecodedCode(ss);
							if (s != null) {
	                            sb.append(s);
	                            i += j - i;
	                            skipProc = true;
							}
                            break;
                        }
                        sb2.append(ch4);
                        if (j > i + 9) {
                            break;
                        }
                    }
                }
                
	            if (!skipProc)
	                sb.append(ch);
	        }
	        // Leftover text becomes a final text element; if input ended inside an unfinished tag,
	        // the raw tag source collected so far is stored as a text element instead.
	        if ((sb.length() > 0) || (isTag && (tagSb.length() > 0))) {
	            MyHtmlElement e = isTag? new MyHtmlElement(tagSb.toString()) : new MyHtmlElement(sb.toString());
	            sb.setLength(0);
	            elemV.add(e);
	        }

	        for (int i = 0, leng = elemV.size(); i < leng; i++) {
	            MyHtmlElement e = (MyHtmlElement)elemV.get(i);
	            // Runs after the whole list is built because fixElement carries
	            // isStartingSpaceEnabled from each element to the next.
	            if (isFixElement) fixElement(e); else if (e.tagName != null) e.tagName = e.tagName.toLowerCase();
	        }
	        
	        // Resets the cursor for next; this also clears startEndTagArray, so
	        // setStartEndTagArray or setHTMLStartEndTagArray must be called after parse.
	        initStack();
		} catch (Throwable t) {
			MyUtil.msgError(t);
		}
	}
	
	
	/**
	 * When true, parse prints every character and the buffer state at each handler through
	 * MyUtil.println.
	 */
	public boolean isDebug = false;
	
	
    /**
     * Carried from one fixElement call to the next, it tells whether the next text may keep its
     * leading space; parse does not reset it.
     */
    private boolean isStartingSpaceEnabled = false;
    /**
     * Created on the first pushPop call and used only by it, apart from stackV.
     */
    public MyVector pushPopV;
	
	
	/**
	 * Each '&' takes the text up to the next ';' as an entity name, with no length limit. A known
	 * name replaces the whole "&name;" and i jumps to the ';'; otherwise '&' is kept and scanning
	 * resumes at the next character. "a&lt;b" becomes "a<b".
	 */
	public static String getHtmlDecodedStr(String str) {
		if (MyUtil.isEmpty(str)) return str;
		int leng = str.length();

		StringBuilder sb = new StringBuilder(leng);
		for (int i = 0; i < leng; i++) {
			boolean isOK = false;
			char ch = str.charAt(i);
			if (ch == '&') {
				int aa = str.indexOf(';', i+1);
				if (aa != -1) {
					String s = str.substring(i+1, aa);
					String s2 = getHtmlDecodedCode(s);
					if (s2 != null) {
						sb.append(s2);
						i = aa;
						isOK = true;
					}
				}
			}
			
			if (!isOK) {
				sb.append(ch);
			}
		}
		
		String s2 = sb.toString();
		return s2;
	}
	
	
	/**
	 * Accepts a name with or without its '&' and ';'. A '#' form is converted with
	 * MyUtil.stringToInt and cast to char, so "#65" gives "A", only the low 16 bits survive, and a
	 * result of 0 gives null. Other names are matched case-sensitively against a fixed list.
	 */
	public static String getHtmlDecodedCode(String s) {
		if (s.startsWith("&")) s = s.substring(1);
		if (s.endsWith(";")) s = s.substring(0, s.length() - 1);
		if (s.length() == 0) return null;
		if (s.charAt(0) == '#') {
			int i = MyUtil.stringToInt(s.substring(1));
			if (i != 0) {
				return ((char)i)+"";
			}
		} else {
			String s2 = null;
			if (s.equals("quot"))
				s2 = "\"";
			else if (s.equals("amp"))
				s2 = "&";
			else if (s.equals("lt"))
				s2 = "<";
			else if (s.equals("gt"))
				s2 = ">";
			else if (s.equals("nbsp"))
				s2 = ((char)160)+"";
			else if (s.equals("tilde"))
				s2 = ((char)732)+"";
			else if (s.equals("ndash"))
				s2 = ((char)8211)+"";
			else if (s.equals("mdash"))
				s2 = ((char)8212)+"";
			else if (s.equals("lsquo"))
				s2 = ((char)8216)+"";
			else if (s.equals("rsquo"))
				s2 = ((char)8217)+"";
			else if (s.equals("sbquo"))
				s2 = ((char)8218)+"";
			else if (s.equals("ldquo"))
				s2 = ((char)8220)+"";
			else if (s.equals("rdquo"))
				s2 = ((char)8221)+"";
			else if (s.equals("bdquo"))
				s2 = ((char)8222)+"";
			else if (s.equals("euro"))
				s2 = ((char)8364)+"";
			else if (s.equals("rsquo"))
				s2 = ((char)8217)+"";
			else if (s.equals("cent"))
				s2 = ((char)162)+"";
			else if (s.equals("pound"))
				s2 = ((char)163)+"";
			else if (s.equals("sect"))
				s2 = ((char)167)+"";
			else if (s.equals("uml"))
				s2 = ((char)168)+"";
			else if (s.equals("copy"))
				s2 = ((char)169)+"";
			else if (s.equals("reg"))
				s2 = ((char)174)+"";
			else if (s.equals("raquo"))
				s2 = ((char)187)+"";
			
			else if (s.equals("Aacute"))
				s2 = ((char)193)+"";	//Capital letter A with acute
			else if (s.equals("aacute"))
				s2 = ((char)225)+"";	//Small letter a with acute
			else if (s.equals("Eacute"))
				s2 = ((char)201)+"";	//Capital letter E with acute
			else if (s.equals("eacute"))
				s2 = ((char)233)+"";	//Small letter e with acute
			else if (s.equals("Iacute"))
				s2 = ((char)205)+"";	//Capital letter I with acute
			else if (s.equals("iacute"))
				s2 = ((char)237)+"";	//Small letter i with acute
			else if (s.equals("Oacute"))
				s2 = ((char)211)+"";	//Capital letter O with acute
			else if (s.equals("oacute"))
				s2 = ((char)243)+"";	//Small letter o with acute
			else if (s.equals("Odblac"))
				s2 = ((char)336)+"";	//Capital letter O with double acute (Hungarian)
			else if (s.equals("odblac"))
				s2 = ((char)337)+"";	//Small letter o with double acute (Hungarian)
			else if (s.equals("Otilde"))
				s2 = ((char)213)+"";	//Capital letter O with tilde
			else if (s.equals("otilde"))
				s2 = ((char)245)+"";	//Small letter o with tilde
			else if (s.equals("Ouml"))
				s2 = ((char)214)+"";	//Capital letter O with diaeresis
			else if (s.equals("ouml"))
				s2 = ((char)246)+"";	//Small letter o with diaeresis
			else if (s.equals("Uacute"))
				s2 = ((char)218)+"";	//Capital letter U with acute
			else if (s.equals("uacute"))
				s2 = ((char)250)+"";	//Small letter u with acute
			else if (s.equals("Udblac"))
				s2 = ((char)368)+"";	//Capital letter U with double acute (Hungarian)
			else if (s.equals("udblac"))
				s2 = ((char)369)+"";	//Small letter u with double acute (Hungarian)
			else if (s.equals("Uuml"))
				s2 = ((char)220)+"";	//Capital letter U with diaeresis
			else if (s.equals("uuml"))
				s2 = ((char)252)+"";	//Small letter u with diaeresis
			
			// null here means the name is not in the list, and callers then keep the source text
			// unchanged.
			return s2;
		}
		return null;
	}
	
	
	/**
	 * 열린태그와 닫힌태그가 명확히 구분되도록 변경한다.
	 */
	private void fixElement(MyHtmlElement e) {
		// Tag names are lowercased before the comparisons below, which are all in lowercase.
		if (e.tagName != null) e.tagName = e.tagName.toLowerCase();
        e.parseFillTextHtml(isStartingSpaceEnabled);
        // br becomes both start and end; br, p, hr, td, h1 to h6 and li clear
        // isStartingSpaceEnabled so the next text loses its leading space.
        if (e.isStartTag || e.isEndTag) {
            if (e.tagName.equals("br")) {
                // " /" is removed before "/" so that "<br />" becomes "<br>" rather than "<br >".
                if (e.isEndTag && isConvertXMLToHtml) {
                    e.tagText = MyUtil.replaceAll(e.tagText, " /", "");	// <br /> ==> <br>
                    e.tagText = MyUtil.replaceAll(e.tagText, "/", "");	// <br/> ==> <br>
                }
                isStartingSpaceEnabled = false;
                e.isStartTag = true;
                e.isEndTag = true;
            } else if (e.tagName.equals("p")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("hr")) {
                if (e.isEndTag && isConvertXMLToHtml) {
                    e.tagText = MyUtil.replaceAll(e.tagText, " /", "");	// <hr /> ==> <hr>
                    e.tagText = MyUtil.replaceAll(e.tagText, "/", "");	// <hr/> ==> <hr>
                }
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("td")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("h1")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("h2")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("h3")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("h4")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("h5")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("h6")) {
                isStartingSpaceEnabled = false;
            } else if (e.tagName.equals("li")) {
                isStartingSpaceEnabled = false;
            }
        } else {
            // A text's leading space is dropped unless the previous text ended in a non-space, and
            // this text's last character sets the flag for the next one; after "a " the text " c"
            // becomes "c".
            if (e.textNonHtml.length() != 0) {
                if ((e.textNonHtml.charAt(0) == ' ') && (!isStartingSpaceEnabled)) {
                    e.textNonHtml = e.textNonHtml.substring(1);
                }
            }
            if (e.textNonHtml.length() != 0) {
                if (e.textNonHtml.charAt(e.textNonHtml.length() - 1) == ' ') {
                    isStartingSpaceEnabled = false;
                } else {
                    isStartingSpaceEnabled = true;
                }
            }
        }
    }

	/**
	 * Meaningful only after parse, since elemV is created there.
	 */
	public int size() {
		return elemV.size();
	}
	public MyHtmlElement getElem(int idx) {
		return (MyHtmlElement)elemV.get(idx);
	}
	
	/**
	 * nStart 부터 nEnd 까지의 요소들을 다시 합쳐 HTML 문자열로 만든다.
	 */
	public String getHtml(int nStart, int nEnd) {
		// nEnd is inclusive. Text elements contribute their possibly decoded text, so with
		// isDecodeHtml a source "&lt;" comes back as "<"; tags contribute tagText.
		StringBuilder sb = new StringBuilder(100);
		for (int i = nStart; i <= nEnd; i++) {
			MyHtmlElement elem = getElem(i);
			if (elem.isText) {
				sb.append(elem.text);
			} else {
				sb.append(elem.tagText);
			}
		}
		return sb.toString();
	}
	
    /**
     * Index of the element last returned by next; -1 after initStack.
     */
    public int stackIndex = 0;
    /**
     * Matching against these names ignores case.
     */
    private String[] startEndTagArray;		// <p /> 등으로 사용해야만 하는 태그를 여기에 지정한다.
    /**
     * When true, next calls correctStartEnd on tags not listed in startEndTagArray.
     */
    public boolean needCorrectStartEnd = true;
	
	
	/**
	 * Must run before the first next; parse calls it at its end.
	 */
	public void initStack() {
		stackV = new MyVector();
		stackIndex = -1;
		lastElem = null;
		startEndTagArray = null;
	}

	public String[] getStartEndTagArray() {
		return startEndTagArray;
	}
	/**
	 * Lowercases the given array in place, so the caller's array is changed too.
	 */
	public void setStartEndTagArray(String[] a) {
		startEndTagArray = a;
		if (a != null) {
			for (int i = 0; i < startEndTagArray.length; i++) {
				startEndTagArray[i] = startEndTagArray[i].toLowerCase();
			}
		}
	}
	
	/**
	 * HTML 에서 주로 <br /> 등으로 사용되는 시작/종료태그를 지정한다.
	 */
	public void setHTMLStartEndTagArray() {
		// Replaces any previously set list with these four HTML void elements.
		String[] a = {"br", "meta", "link", "img"};
		this.startEndTagArray = a;
	}
	
	/**
	 * With no list set, every name returns false.
	 */
	private boolean isStartEndTag(String name) {
		if (startEndTagArray != null) {
			for (int i = 0; i < startEndTagArray.length; i++) {
				if (startEndTagArray[i].equalsIgnoreCase(name)) return true;
			}
		}
		return false;
	}
	
	
	/**
	 * The stack is updated for the element returned by the previous call, so while the caller
	 * handles an end tag, its start tag is still on stackV. Start-only tags are pushed,
	 * self-closing tags are ignored, and an end tag pops only when it matches the top by name. The
	 * element is then advanced and may have its isEndTag changed in place inside elemV.
	 */
	public MyHtmlElement next() {
		if ((lastElem != null) && (!lastElem.isText)) {
			if ((lastElem.isStartTag) && (!lastElem.isEndTag)) {
				stackV.push(lastElem);
			} else if ((lastElem.isStartTag) && (lastElem.isEndTag)) {
			} else if (!lastElem.isStartTag && lastElem.isEndTag && !stackV.empty()) {
				MyHtmlElement e = (MyHtmlElement)stackV.peek();
				if (lastElem.tagName.equals(e.tagName)) {
					stackV.pop();
				}
			}
		}

		// lastElem is cleared so that a further call after the end does not repeat the stack
		// update.
		if (!hasNext()) {
			lastElem = null;
			return lastElem;
		}
		
		lastElem = (MyHtmlElement)elemV.get(++stackIndex);
		if ((lastElem != null) && (!lastElem.isText)) {
			boolean isStartEndTag = isStartEndTag(lastElem.tagName);
			if (isStartEndTag) {
				lastElem.isEndTag = true;
			} else if (needCorrectStartEnd) {
				correctStartEnd(lastElem);
			}
		}

		return lastElem;
	}
	
	/**
	 * nIndex만큼 앞에 있는 stack Element 를 가져온다.
	 */
	public MyHtmlElement getNextStackElem() {
		// Offset 1 is the element the next call to next would return; null past the end.
		return getNextStackElem(1);
	}
	public MyHtmlElement getNextStackElem(int nIndex) {
		if ((stackIndex + nIndex) > (elemV.size() - 1)) return null;
		return (MyHtmlElement)elemV.get(stackIndex + nIndex);
	}

    /**
     * A start-only tag is treated as self-closing when no later element has the same name, start
     * or end, compared without case. For input, it is also closed when the next same-named element
     * is a start tag, so in "<input a><input b>" both become self-closing.
     */
    public void correctStartEnd(MyHtmlElement e) {
        if (e.isStartTag && (!e.isEndTag)) {
            MyHtmlElement e2 = getNextElement(e.tagName, stackIndex + 1);
            if (e2 == null) {
                e.isEndTag = true;
            } else if ("input".equals(e.tagName)) {
                if (e2.isStartTag) {
                    e.isEndTag = true;
                }
            }
        }
    }
	
	/**
	 * True while an element remains after stackIndex.
	 */
	public boolean hasNext() {
		return (stackIndex + 1) <= (elemV.size() - 1);
	}
	
	
	/**
	 * Start-only tags seen through next; the top is the innermost open one.
	 */
	public MyVector	stackV;
	
	/**
	 * The element last returned by next, or null before the first call and after the end.
	 */
	public MyHtmlElement lastElem;


	/**
	 * 시작태그는 쌓고, 종료태그는 같은 이름의 시작태그를 제거한다.
	 * 시작과 종료를 겸한 태그는 아무것도 하지않습니다.
	 */
	public void pushPop(MyHtmlElement elem) {
		// Unlike stackV, an end tag removes the earliest matching start tag, scanning from index
		// 0, and end tags with no match are ignored.
		if (pushPopV == null)
			pushPopV = new MyVector();
		
		if (elem.isStartTag && elem.isEndTag) {
		} else if (elem.isStartTag) {
			pushPopV.add(elem);
		} else if (elem.isEndTag) {
			for (int i = 0; i < pushPopV.size(); i++) {
				MyHtmlElement elem2 = (MyHtmlElement)pushPopV.get(i);
				if (elem.tagName.equals(elem2.tagName)) {
					pushPopV.removeAt(i);
					return;
				}
			}
		}
	}

	/**
	 * 대상 블럭을 모두 생략해버린다.
	 * 블럭이 내부 블럭을 포함할수있으므로, 잘고려하여 논리적으로 작성할 필요가 있다.
	 */
	public void skipThisBlock(String tagName, String attrName, String attrValue) {
		
		// Stops on an end tag of tagName whose innermost open start tag carries the attribute,
		// leaving the cursor on that end tag; otherwise it runs to the end. The name test is
		// case-sensitive while parse lowercases names, so pass lowercase names.
		while (hasNext()) {
			MyHtmlElement e = next();
			if (tagName.equals(e.tagName)) {
				if (e.isEndTag) {
					if (isLastElemCloseTagOf(tagName, attrName, attrValue))
						break;
				}
			}
		}
		
	}
	
	/**
	 * 이 함수는 스택에 쌓여있는 안쪽 테그의 열린태그가 있는지 확인하고,
	 * 있다면, 현재마지막 요소가 시작 테그의 종료태그에 해당한다고 판정한다.
	 */
	public boolean isLastElemCloseTagOf(String tagName, String attrName, String attrValue) {
		// Searches stackV from the top, so the innermost open tag of that name decides; an empty
		// stack returns false.
		MyHtmlElement elem = getPrevElement(stackV, tagName, stackV.size() - 1);
		if (elem == null) return false;
		
		return elem.isStartTag && elem.containsAttribute(attrName, attrValue);
	}
	
	
	/**
	 * elemV 에서 tagName 테그를 찾아, 제일 가까운 위치부터 검색해서 가져옵니다.
	 */
	public MyHtmlElement getPrevElement(String tagName, int idx) {
		return getPrevElement(elemV, tagName, idx);
	}
	public static MyHtmlElement getPrevElement(MyVector v, String tagName, int idx) {
		return getPrevElement(v, tagName, null, null, idx);
	}
	/**
	 * Scans backwards from idx down to 0 inclusive, comparing names without case; a null attrName
	 * matches any attributes.
	 */
	public static MyHtmlElement getPrevElement(MyVector v, String tagName, String attrName, String attrValue, int idx) {
		for (int i = idx; i >= 0; i--) {
			MyHtmlElement e = (MyHtmlElement)v.get(i);
			
			if (e.tagName.equalsIgnoreCase(tagName)) {
				if (attrName == null || e.containsAttribute(attrName, attrValue)) {
					return e;
				}
			}
		}
		return null;
	}
	public MyHtmlElement getNextElement(String tagName, int idx) {
		return getNextElement(elemV, tagName, idx);
	}
	public static MyHtmlElement getNextElement(MyVector v, String tagName, int idx) {
		return getNextElement(v, tagName, null, null, idx);
	}
	/**
	 * Scans forwards from idx to the end, with the same matching rules as getPrevElement.
	 */
	public static MyHtmlElement getNextElement(MyVector v, String tagName, String attrName, String attrValue, int idx) {
		for (int i = idx, leng = v.size(); i < leng; i++) {
			MyHtmlElement e = (MyHtmlElement)v.get(i);

			if (e.tagName.equalsIgnoreCase(tagName)) {
				if (attrName == null || e.containsAttribute(attrName, attrValue)) {
					return e;
				}
			}
		}
		return null;
	}

	
	
	/**
	 * Each run of 2–5 spaces becomes &nbsp; entities followed by one real space. Longer runs are
	 * replaced first, so "a   b" with 3 spaces becomes "a&nbsp;&nbsp; b", and 7 spaces end up as
	 * six &nbsp; and one space.
	 */
	public static String correctWhiteSpaces(String s) {
        // Non-breaking spaces are first turned into plain spaces so they go through the same
        // encoding as ordinary ones.
        if (s.indexOf("\u00a0") != -1) {
            s = MyUtil.replaceAll(s, "\u00a0", " ");
        }
        // A single leading space is encoded too, since a leading space would otherwise not show in
        // HTML.
        if (s.startsWith(" ")) {
            s = "&nbsp;" + s.substring(1);
        }

        // Without two spaces in a row there is nothing more to replace.
        if (s.indexOf("  ") == -1)
            return s;
        
        String aa = "     ";
        String bb = "&nbsp;&nbsp;&nbsp;&nbsp; ";
        s = MyUtil.replaceAll(s, aa, bb);
        aa = "    ";
        bb = "&nbsp;&nbsp;&nbsp; ";
        s = MyUtil.replaceAll(s, aa, bb);
        aa = "   ";
        bb = "&nbsp;&nbsp; ";
        s = MyUtil.replaceAll(s, aa, bb);
        aa = "  ";
        bb = "&nbsp; ";
        s = MyUtil.replaceAll(s, aa, bb);
        aa = "  ";
        bb = "&nbsp; ";
        s = MyUtil.replaceAll(s, aa, bb);
        return s;
    }

    
	public static String removeRemarks(String s) {
		// Removes every "<!--" to "-->" span, markers included.
		return removeStartEndTags(s, "<!--", "-->");
	}

	public static String removeStartEndTags(String s, String startStr, String endStr) {
		// Spans do not nest: each start marker is closed by the first end marker after it. The
		// search resumes at the removal point, so "a<!--x-->b" becomes "ab", and an unclosed start
		// marker leaves the rest unchanged.
		StringBuilder sb = new StringBuilder(s);
		int n = 0;
		while (true) {
			int nStart = sb.indexOf(startStr, n);
			if (nStart == -1) break;
			int nEnd = sb.indexOf(endStr, nStart);
			if (nEnd == -1) {
				break;
			} else {
				sb.replace(nStart, nEnd + endStr.length(), "");
				n = nStart;
			}
		}
		s = sb.toString();
		
		return s;
	}
	
	public static MyVector tokenizeHtml(String htmlOrig) {
		// Decoding is off so that text keeps its entities and buildString can reproduce it;
		// comments are still dropped and CDATA keeps only its body, so the result can differ from
		// the source.
		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = false;
		parser.parse(htmlOrig);
		return parser.elemV;
    }
	
	public static String buildString(MyVector elemV) {
		// Same rebuilding as getHtml, but over a whole vector, as returned by tokenizeHtml.
		StringBuilder sb = new StringBuilder(100);
		for (int i = 0; i < elemV.size(); i++) {
			MyHtmlElement elem = (MyHtmlElement)elemV.get(i);
			
			if (elem.isText) {
				sb.append(elem.text);
			} else {
				sb.append(elem.tagText);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Tag발견이 없으면 스킵한다. Tag이름을 key로 하고 text를 value로 한다. tag다음은 무조건 text이다.
	 * Attribute name을 key로 하고 attribute value를 value로 한다.
	 * text나 attribute value는 &amp; 을 & 로 치환해서 넣는다.
	 */
    public static MyHashMap importToMap(String html) throws Throwable {
        // Text after a start tag is stored under that tag name, and start-tag attributes under
        // their own names; later keys overwrite earlier ones. "<id>7</id><price a=1>9</price>"
        // gives id 7, a 1 and price 9. An end tag or a CDATA text clears the current tag, while
        // ordinary text keeps it, so a later text before the end tag replaces the value.
        MyHashMap m = new MyHashMap();
        MyHTMLParser p = new MyHTMLParser();
        p.isDecodeHtml = true;
		p.isDecodeHtmlAttribute = true;
        p.parse(html);
        String tag = null;
        for (int i = 0; i < p.elemV.size(); i++) {
            MyHtmlElement e = p.getElem(i);
            if (e.isText) {
                if (tag == null) {
                    continue;
                }
                if (MyUtil.isEmpty(e.text)) {
                    continue;
                }
                if (tag != null) {
                    m.put(tag, e.text);
                }
				if (!"cdata".equals(e.tagName)) {
	                continue;
	    		}
            } else {
                if (e.isStartTag) {
                    if (e.getAttributeCount() > 0) {
                        for (int j = 0; j < e.getAttributeCount(); j++) {
                            MyHtmlElementAttribute a = e.getAttributeAtIndex(j);
                            m.put(a.attrName, a.attrValue);
                        }
                    }
                    tag = e.tagName;
                    continue;
                }
                if (!e.isEndTag) {
                    continue;
                }
            }
            tag = null;
            continue;
        }
        return m;
    }
    
	
}
