/*
 * Holds one parsed HTML token, either a start tag, an end tag or a run of text. For tags it keeps
 * the name, the raw tag text and an ordered attribute list. For text it keeps the raw text and,
 * after parseFillTextHtml, a plain-text rendering. Attribute lookups ignore case and act on the
 * first attribute with a matching name. generateTagText rebuilds tagText from tagName and the
 * attributes, so it must be called after they change for tagText to match.
 */
package com.zalmelin.util;

public class MyHtmlElement implements Cloneable {

		public boolean isEndTag;
		public boolean isText;
		public boolean isStartTag;
		public String text = "";
		public String textNonHtml = "";
		public String tagName = "";
		public String tagText = "";
		public MyVector elementAttributeV = new MyVector(0);
		
		/**
		 * A new element defaults to a start tag.
		 */
		public MyHtmlElement() {
			isEndTag = false;
			isText = false;
			isStartTag = true;
		}

		public MyHtmlElement(String textEtc) {
			isStartTag = false;
			isEndTag = false;
			text = textEtc;
			isText = true;
		}

		/**
		 * Object.clone is shallow, so the copy shares elementAttributeV and its attribute objects
		 * with the original.
		 */
		public Object clone()
		{
			try
			{
				return super.clone();
			}
			catch (CloneNotSupportedException ex)
			{
				throw new Error("Cloning not allowed.");
			}
		}


		public static MyHtmlElement getFirstMyHtmlElement(String html) {
			MyHTMLParser p = new MyHTMLParser();
			p.parse(html);
			// Returns null when the parser produced no elements.
			MyHtmlElement he = (p.elemV.size() > 0 ? (MyHtmlElement)p.elemV.get(0) : null);
			return he;
		}
		
		/**
		 * Strips only the outer angle brackets: "<a href=x>" gives "a href=x" and "</p>" gives
		 * "/p".
		 */
		public String getInnerTagText() {
			String innerText = tagText;
			if (innerText.startsWith("<") && innerText.endsWith(">")) {
				innerText = innerText.substring(1, innerText.length() - 1);
			}
			return innerText;
		}
		
		// tags become line breaks, text gets collapsed whitespace and decoded entities
		protected void parseFillTextHtml(boolean breakOnStart__DEL) {
			// br, hr, td, h1 to h6 and li give a newline on both start and end tags. p gives one
			// on its end tag, and on its start tag only when breakOnStart__DEL is true. Any other
			// tag gives an empty string.
			if (isStartTag || isEndTag) 
			{
				textNonHtml = "";
				if (tagName.equals("br")) {
					textNonHtml = "\n";
				}
				else if (tagName.equals("p")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else if (breakOnStart__DEL) {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("hr")) {
					textNonHtml = "\n";
				}
				else if (tagName.equals("td")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("h1")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("h2")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("h3")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("h4")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("h5")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("h6")) {
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
				else if (tagName.equals("li")) { 
					if (isEndTag) {
						textNonHtml = "\n";
					}
					else {
						textNonHtml = "\n";
					}
				}
			}
			else {
				int txtLen = text.length();
				StringBuilder sbTextNonHtml = new StringBuilder(txtLen);
				char lastFoundCh = ' ';
				for (int x = 0; x < txtLen; x++)
				{
					char ch = text.charAt(x);
					// Control characters become spaces, and runs of spaces shrink to one: "a \n\t
					// b" becomes "a b". A space at index 0 is always kept.
					if (ch <= 32) ch = ' ';
					boolean keepChar = true;
					if (x != 0 && ch == ' ' && lastFoundCh == ' ') keepChar = false;
					if (ch == '&')
					{
						if (keepChar)
						{
							// The bound check ensures six characters remain; "&nbsp;" ending the
							// text at x = length - 6 still matches.
							if (x + 5 < txtLen)
							{
								String str2 = text.substring(x, x + 6);
								if (str2.equals("&nbsp;"))
								{
									sbTextNonHtml.append('\u00A0');
									x += 5;
									keepChar = false;
								}
								else if (str2.equals("&quot;"))
								{
									sbTextNonHtml.append('\"');
									x += 5;
									keepChar = false;
								}
							}
						}
						if (keepChar)
						{
							if (x + 4 < txtLen)
							{
								String str2 = text.substring(x, x + 5);
								if (str2.equals("&amp;"))
								{
									sbTextNonHtml.append('&');
									x += 4;
									keepChar = false;
								}
							}
						}
						if (keepChar)
						{
							if (x + 3 < txtLen)
							{
								String str2 = text.substring(x, x + 4);
								if (str2.equals("&lt;"))
								{
									sbTextNonHtml.append('<');
									x += 3;
									keepChar = false;
								}
								else if (str2.equals("&gt;"))
								{
									sbTextNonHtml.append('>');
									x += 3;
									keepChar = false;
								}
							}
						}
					}
					if (keepChar) sbTextNonHtml.append(ch);
					// After a decoded entity lastFoundCh is '&', so a space that follows the
					// entity is kept.
					lastFoundCh = ch;
				}
				textNonHtml = sbTextNonHtml.toString();
			}
		}
		
		public String toString()
		{
			String text = "";
			if (isStartTag) text += "START TAG ";
			if (isEndTag) text += "END TAG ";
			if (isStartTag || isEndTag) text += "  ";
			if (isText) { text += "TEXT:*" + this.text + "*"; text += "  TEXTNONHTML:*" + textNonHtml + "*"; }
			if (!MyUtil.isEmpty(tagName)) text += "  tagName:" + tagName; 
			if (elementAttributeV.size() != 0) text += "  attr:" + elementAttributeV;
			return text;
		}
		
		public void removeAllAttributes() {
			elementAttributeV = new MyVector(0);
		}



		public MyHtmlElementAttribute getAttributeAtIndex(int idx) {
			MyHtmlElementAttribute attr = (MyHtmlElementAttribute)elementAttributeV.get(idx);
			return attr;
		}
		
		/**
		 * The loop resets attr on every miss, so no match returns null; the first match wins.
		 */
		public MyHtmlElementAttribute getAttribute(String attrName__LA) {
			MyHtmlElementAttribute attr = null;
			attrName__LA = attrName__LA.toUpperCase();
			for (int i = 0; i < elementAttributeV.size(); ++i) {
				attr = (MyHtmlElementAttribute)elementAttributeV.get(i);
				if (attrName__LA.equals(attr.attrName.toUpperCase())) break;
				attr = null;
			}
			return attr;
		}
		
		
		/**
		 * Returns null for a missing attribute, and also for an attribute whose value is null.
		 */
		public String getAttributeValue(String attrName__LA) {
			String attrValue = null;
			MyHtmlElementAttribute attr = getAttribute(attrName__LA);
			if (attr != null) {
				attrValue = attr.attrValue;
			}
			return attrValue;
		}
		
		// an empty value removes the attribute
		public void setAttributeValue(String attrName__LA, String attrValue) {
			// Only the first attribute with the matching name is removed.
			if (MyUtil.isEmpty(attrValue)) {
				attrName__LA = attrName__LA.toUpperCase();
				for (int i = 0; i < elementAttributeV.size(); ++i) {
					if (attrName__LA.equals(((MyHtmlElementAttribute)elementAttributeV.get(i)).attrName.toUpperCase())) {
						elementAttributeV.removeAt(i);
						break;
					}
				}
			}
			else {
				// A new attribute keeps the name in the case the caller passed, because
				// getAttribute uppercases only its own copy.
				MyHtmlElementAttribute attr = getAttribute(attrName__LA);
				if (attr != null) {
					attr.attrValue = attrValue;
				} else {
					attr = new MyHtmlElementAttribute();
					attr.attrName = attrName__LA;
					attr.attrValue = attrValue;
					addAttribute(attr);
				}
			}
		}


		public boolean containsAttribute(String attrName)
		{
			return containsAttribute(attrName, null);
		}
		
		public boolean containsAttribute(String attrName, String attrValue)
		{
			boolean contains = false;
			
			// A null name counts as a match, whatever the attributes are.
			if (attrName == null) {contains = true; return contains;}
			
			attrName = attrName.toUpperCase();
			if (attrValue != null) attrValue = attrValue.toUpperCase();
			for (int i = 0; i < elementAttributeV.size(); ++i) {
				MyHtmlElementAttribute attr = (MyHtmlElementAttribute)elementAttributeV.get(i);
				if (attrName.equals(attr.attrName.toUpperCase())) {
					if (attrValue == null) {
						contains = true;
					}
					else {
						// The value match relies on MyUtil.compare with its flag set, counting a
						// result of 0 as equal.
						contains = (MyUtil.compare(attr.attrValue, attrValue, true) == 0);
					}
					break;
				}
			}
			return contains;
		}
		
		/**
		 * attrName must not be null. The match is a case-insensitive substring test on the first
		 * attribute with that name: class="Big Box" matches the part "box".
		 */
		public boolean containsAttributeAndValuePart(String attrName, String attrValuePart)
		{
			boolean contains = false;
			attrName = attrName.toUpperCase();
			if (attrValuePart != null) {
				attrValuePart = attrValuePart.toUpperCase();
			} 
			for (int i = 0; i < elementAttributeV.size(); ++i) {
				MyHtmlElementAttribute attr = (MyHtmlElementAttribute)elementAttributeV.get(i);
				if (attrName.equals(attr.attrName.toUpperCase())) {
					if (attrValuePart == null) {
						contains = true;
					}
					else {
						contains = (attr.attrValue != null && attr.attrValue.toUpperCase().indexOf(attrValuePart) != -1);
					}
					break;
				}
			}
			return contains;
		}

		
		public void addAttribute(String attrName, String attrValue)
		{
			MyHtmlElementAttribute attr = new MyHtmlElementAttribute();
			attr.attrName = attrName;
			attr.attrValue = attrValue;
			addAttribute(attr);
		}
		
		/**
		 * Appends without a duplicate check, unlike setAttributeValue, so two attributes can share
		 * a name.
		 */
		public void addAttribute(MyHtmlElementAttribute attr)
		{
			elementAttributeV.add(attr);
		}
		
		public int getAttributeCount() {
			return elementAttributeV.size();
		}

		
		/**
		 * Examples: an end tag p with no attributes gives "</p>". img with src=x and isEndTag
		 * gives "<img src=\"x\" />". A value containing a double quote is wrapped in single
		 * quotes, and a null value is written as the bare name.
		 */
		public void generateTagText()
		{
			StringBuilder sbTagText = new StringBuilder(50);
			sbTagText.append("<");
			if (isEndTag && elementAttributeV.size() == 0) {
				sbTagText.append("/");
			}
			sbTagText.append(tagName);
			if (elementAttributeV.size() > 0) {
				sbTagText.append(" ");
			}
			for (int i = 0; i < elementAttributeV.size(); i++) {
				if (i > 0) sbTagText.append(" ");
				MyHtmlElementAttribute attribute = (MyHtmlElementAttribute)elementAttributeV.get(i);
				if (attribute.attrValue == null) {
					sbTagText.append(attribute.attrName);
				} else if (attribute.attrValue.indexOf("\"") != -1) {
					sbTagText.append(attribute.attrName + "='" + attribute.attrValue + "'");
				} else {
					sbTagText.append(attribute.attrName + "=\"" + attribute.attrValue + "\"");
				}
			}
			if (isEndTag && elementAttributeV.size() > 0) {
				sbTagText.append(" /");
			}
			sbTagText.append(">");
			tagText = sbTagText.toString();
		}
		
		public void htmlEncodeText()
		{
			// Tag elements are left untouched.
			if (isText)
			{
				text = MyUtil.htmlEncode(text);
			}
		}

}
