/*
 * Static helpers for trimming, padding, searching, replacing, counting and splitting text, for
 * wrapping plain and HTML text into lines, and for converting between plain text and HTML. The
 * class has no fields, so calls share no state and can run in any order. Several methods build on
 * others in this class: the String and StringBuilder replaceAll variants search with the
 * StringBuilder indexOf defined here, and tokenizeReturnArray and lineTokenize wrap tokenize and
 * lineTokenizeIntoVector. The HTML methods set flags on a new MyHTMLParser before calling parse,
 * then read its elements one at a time with hasNext and next.
 */
package com.zalmelin.util;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class MyUtilString {
	
	/**
	 * Removes spaces, newlines, carriage returns and tabs from both ends; lTrim, rTrim and allTrim
	 * below remove plain spaces only.
	 */
	public static String textTrim(String text) {
		return MyUtilString.trim(text, " \n\r\t", true, true);
	}

	public static String lTrim(String text) {
		return MyUtilString.trim(text, " ", true, false);
	}
	
	public static String rTrim(String text) {
		return MyUtilString.trim(text, " ", false, true);
	}
	
	public static String allTrim(String text) {
		return MyUtilString.trim(text, " ", true, true);
	}

	/**
	 * Any character contained in strToTrim is removed, so the set order does not matter:
	 * trim("--ab-", "-", true, true) gives "ab". The right-hand loop also stops at start, so text
	 * made only of trimmed characters gives "".
	 */
	public static String trim(String text, String strToTrim, boolean trimLeft, boolean trimRight) {
		int start = 0;
		int end = text.length();
		
		if (trimLeft) {
			while ((start < end) && (strToTrim.indexOf(text.charAt(start)) != -1)) {
				start++;
			}
		}
		if (trimRight) {
			while ((start < end) && (strToTrim.indexOf(text.charAt(end - 1)) != -1)) {
				end--;
			}
		}
		// Nothing was removed, so the same instance is returned and no substring is built.
		if ((start == 0) && (end == text.length())) {
			return text;
		}
		return text.substring(start, end);
	}
	

	public static String strZero(int i, int length) {
		return strZero(String.valueOf(i), length);
	}

	public static String strZero(long l, int length) {
		return strZero(String.valueOf(l), length);
	}

	/**
	 * Prepends zeros up to length and never truncates: strZero("7", 3) gives "007", and
	 * strZero("1234", 3) gives "1234" unchanged.
	 */
	public static String strZero(String s, int length) {
		StringBuilder res = new StringBuilder(length);

		int needZero = length - s.length();

		for (int i = 1; i <= needZero; i++) {
			res.append("0");
		}

		res.append(s);

		return res.toString();
	}
	
	/**
	 * A times of zero or less gives "".
	 */
	public static String replicate(String val, int times) {
		StringBuilder res = new StringBuilder("");
		for (int i = 1; i <= times; i++) {
			res.append(val);
		}
		return res.toString();
	}

	public static String padL(String s, int requestedLength) {
		return padL(s, requestedLength, " ");
	}

	/**
	 * Longer input is cut from the right, keeping its first requestedLength characters. Shorter
	 * input gets paddedSymbols prepended once per missing character: padL("7", 3, "0") gives
	 * "007".
	 */
	public static String padL(String s, int requestedLength, String paddedSymbols) {
		int curLength = s.length();
		
		if (curLength == requestedLength) {
			return s;
		} else if (curLength > requestedLength) {
			return s.substring(0, requestedLength); 
		} else {
			StringBuilder res = new StringBuilder(requestedLength);
			int needSymbols = requestedLength - curLength;
			for (int i = 1; i <= needSymbols; i++) {
				res.append(paddedSymbols);
			}
			res.append(s);
			
			
			return res.toString();
		}
		
	}

	public static String padR(String s, int requestedLength) {
		return padR(s, requestedLength, " ");
	}

	/**
	 * Mirrors padL: the same truncation keeps the start of the text, but the padding goes after s.
	 */
	public static String padR(String s, int requestedLength, String paddedSymbols) {
		int curLength = s.length();
		
		if (curLength == requestedLength) {
			return s;
		} else if (curLength > requestedLength) {
			return s.substring(0, requestedLength); 
		} else {
			StringBuilder res = new StringBuilder(requestedLength);
			res.append(s);
			int needSymbols = requestedLength - curLength;
			for (int i = 1; i <= needSymbols; i++) {
				res.append(paddedSymbols);
			}
			
			
			return res.toString();
		}
		
	}

	public static int indexOf(StringBuilder s, int c) {
		return indexOf(s, c, 0);
	}
	
	/**
	 * A negative fromIndex is treated as 0, and one at or past the end gives -1 without scanning.
	 */
	public static int indexOf(StringBuilder s, int c, int fromIndex) {
		int len = s.length();
		
		if (fromIndex < 0) {
			fromIndex = 0;
		} else if (fromIndex >= len) {
			return -1;
		}
		
		for (int i = fromIndex; i < len; i++) {
			if (s.charAt(i) == c) {
				return i;
			}
		}
		
		return -1;
	}
	
	
	
	public static int indexOf(StringBuilder s, String str) {
		return indexOf(s, str, 0);
	}
	
	/**
	 * A naive scan that compares str one character at a time at each position whose character
	 * equals str's first. An empty str gives -1 here, while String.indexOf would return fromIndex.
	 */
	public static int indexOf(StringBuilder s, String str, int fromIndex) {
		int len = s.length();
		int strLen = str.length();
		
		if (fromIndex < 0) {
			fromIndex = 0;
		} else if (fromIndex >= len) {
			return -1;
		}
		
		if (strLen == 0) {
			return -1;
		}
		
		char strFirstChar = str.charAt(0);
		
		for (int i = fromIndex; i < len; i++) {
			if (s.charAt(i) == strFirstChar) {
				int j;
				for (j = 1; j < strLen; j++) {
					// The i+j bound ends a partial match at the end of s. For s "abcab" and str
					// "abc", the candidate at 3 fails at j=2 because 5 > 4, so the result is -1.
					if ((i+j > len-1) || (s.charAt(i + j) != str.charAt(j))) {
						break;
					}
				}
				if (j >= strLen) {
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Edits s in place and returns the same builder. A null s returns null.
	 */
	public static StringBuilder replaceAll(StringBuilder s, String find, String replace) {
		if (s == null) {
			return null;
		}
		
		int index = 0;
		while(true) {
			int newIndex = indexOf(s, find, index);
			if (newIndex == -1) {
				break;
			} else {
				s.replace(newIndex, newIndex + find.length(), replace);
				// Searching resumes after the inserted text, so the replacement is never
				// rescanned. For "aaa" with "a" replaced by "aa", the index goes 2, 4, 6 and the
				// result is "aaaaaa".
				index = newIndex + replace.length();
			}
		}
		
		return s;
	}
	
	/**
	 * The builder is created only at the first match, so a string with no match comes back as the
	 * same instance.
	 */
	public static String replaceAll(String s, String find, String replace) {
		if (s == null) {
			return null;
		}
		
		StringBuilder res = null;
		int index = 0;
		while(true) {
			int newIndex;
			if (res == null) {
				newIndex = s.indexOf(find, index);
			} else {
				// After the first edit, offsets apply to res rather than s, so the search moves to
				// the builder copy.
				newIndex = indexOf(res, find, index);
			}
			if (newIndex == -1) {
				break;
			} else {
				if (res == null) {
					res = new StringBuilder(s);
				}
				res.replace(newIndex, newIndex + find.length(), replace);
				index = newIndex + replace.length();
			}
		}
		
		if (res != null) {
			return res.toString();
		} else {
			return s;
		}
	}

	/**
	 * Matches are found in a lower-case copy, but the replacement goes into the original-case
	 * text.
	 */
	public static String replaceAllIgnoreCase(String s, String find, String replace) {
		if (s == null) {
			return null;
		}
		
		StringBuilder resMain = null;
		StringBuilder res = null;
		String sLowerCase = s.toLowerCase();
		String findLowerCase = find.toLowerCase();
		
		int index = 0;
		while(true) {
			int newIndex;
			if (resMain == null) {
				newIndex = sLowerCase.indexOf(findLowerCase, index);
			} else {
				newIndex = indexOf(res, findLowerCase, index);
			}
			if (newIndex == -1) {
				break;
			} else {
				if (resMain == null) {
					resMain = new StringBuilder(s);
					res = new StringBuilder(sLowerCase);
				}
				// Both builders receive the same edit at the same offset, so an index found in the
				// lower-case builder res also locates the text in resMain.
				resMain.replace(newIndex, newIndex + findLowerCase.length(), replace);
				res.replace(newIndex, newIndex + findLowerCase.length(), replace);
				index = newIndex + replace.length();
			}
		}
		
		if (resMain != null) {
			return resMain.toString();
		} else {
			return s;
		}
	}

	
	/**
	 * Finds occurrences of find in s but writes replace into anotherString at the same offsets.
	 * With s "a-b-c", find "-", replace "+" and anotherString "XXXXX", the result is "X+X+X".
	 */
	public static String replaceAllInAnotherInPosition(String s, 
			String find, String replace, String anotherString) {
		if (s == null) {
			return null;
		}
		if (s.length() != anotherString.length()) {
			throw new IllegalArgumentException("replaceAllInAnotherInPosition  length?");
		}
		// The equal-length checks keep offsets in s and in the copy of anotherString lined up
		// after each edit.
		if (find.length() != replace.length()) {
			throw new IllegalArgumentException("replaceAllInAnotherInPosition  length.?");
		}
		
		StringBuilder res = null;
		int index = 0;
		while(true) {
			int newIndex = s.indexOf(find, index);
			if (newIndex == -1) {
				break;
			} else {
				if (res == null) {
					res = new StringBuilder(anotherString);
				}
				res.replace(newIndex, newIndex + find.length(), replace);
				index = newIndex + replace.length();
			}
		}
		
		if (res != null) {
			return res.toString();
		} else {
			return anotherString;
		}
	}
	
	
	
	/**
	 * s is trimmed and both sides are upper-cased, so "  abc" matches an element "AB". An empty
	 * list gives false, and an empty element matches any s. Each element is cast to String.
	 */
	public static boolean startsWithVectorIgnoreCase(MyVector vList, String s) {
		int size = vList.size();
		
		String sUpperCase = s.trim().toUpperCase();
		
		for (int i = 0; i < size; i++) {
			String cs = (String)vList.elementAt(i);
			
			if (sUpperCase.startsWith(cs.toUpperCase())) {
				return true;
			}
		}

		return false;
	}
	
	public static MyVector tokenize(String s, String delimStr) {
		return tokenize(s, delimStr, false);
	}

	/**
	 * StringTokenizer treats each character of delimStr as a delimiter and drops empty fields:
	 * "a,,b" with "," gives [a, b]. When MyUtil.isEmpty reports s as empty, the result is an empty
	 * vector.
	 */
	public static MyVector tokenize(String s, String delimStr, 
			boolean isTrimFields) {
		MyVector res = new MyVector();
		
		if (!MyUtil.isEmpty(s)) {
			StringTokenizer stringTokenizer = new StringTokenizer(s, delimStr);
		
			while (stringTokenizer.hasMoreTokens()) {
				String token = stringTokenizer.nextToken();
				if (isTrimFields) {
					token = token.trim();
				}
				res.addElement(token);
			}
		}
		
		return res;
	}

	public static MyVector tokenizeWithDelims(String s, String delimStr, 
			boolean isTrimFields) {
		return tokenizeWithDelims(s, delimStr, isTrimFields, false);
	}

	/**
	 * Delimiters come back as tokens of their own. With missingTokensToNull, a null marks each
	 * empty field: ",a,," gives [null, ",", "a", ",", null, ",", null]. The public overload always
	 * passes false, so it never adds nulls.
	 */
	private static MyVector tokenizeWithDelims(String s, String delimStr, 
			boolean isTrimFields, boolean missingTokensToNull) {
		MyVector res = new MyVector();
		
		if (!MyUtil.isEmpty(s)) {
			StringTokenizer stringTokenizer = new StringTokenizer(s, delimStr, true);
		
			boolean isPrevTokenDelim = true;
			while (stringTokenizer.hasMoreTokens()) {
				String token = stringTokenizer.nextToken();
				if (isTrimFields) {
					token = token.trim();
				}
				if (missingTokensToNull) {
					// The check on "" means a token that trimming reduced to nothing is never
					// counted as a delimiter.
					boolean isTokenDelim = MyUtil.isConsistOf(token, delimStr) && 
							(!"".equals(token));  
							
					if (isPrevTokenDelim && isTokenDelim) {
						res.addElement((String)null);
					}
					isPrevTokenDelim = isTokenDelim;
				}
				res.addElement(token);
			}
			// A trailing delimiter leaves one more empty field at the end.
			if (missingTokensToNull && isPrevTokenDelim) {
				res.addElement((String)null);
			}
			
		}
		
		return res;
	}
	
	public static MyVector myTokenize(String s, String delimStr, 
			boolean isTrimFields) {
		MyVector res = new MyVector();
		
		if (!MyUtil.isEmpty(s)) {
			MyStringTokenizer stringTokenizer = new MyStringTokenizer(s, delimStr, 2);
		
			while (stringTokenizer.hasMoreTokens()) {
				String token = stringTokenizer.nextToken();
				if (isTrimFields) {
					token = token.trim();
				}
				res.addElement(token);
			}
		}
		
		return res;
	}
	
	public static MyVector tokenizeWithText(String s, String delimStr) {
		return tokenizeWithText(s, delimStr, false);
	}

	/**
	 * Splits on the whole delimStr rather than on single characters. An empty piece before a
	 * delimiter at position 0 is skipped, but later empty pieces are kept, and a trailing
	 * delimiter adds no empty last piece: "a--b----c" with "--" gives [a, b, "", c].
	 */
	public static MyVector tokenizeWithText(String s, String delimStr, boolean addDelimToVector) {
		MyVector res = new MyVector();
		
		if (!MyUtil.isEmpty(s)) { 
			int index = 0;
			
			while (true) {
				int nextIndex = s.indexOf(delimStr, index);
				
				if (nextIndex == -1) {
					break;
				} else {
					String token = s.substring(index, nextIndex);
					// nextIndex is 0 only for the first search, so only a leading delimiter's
					// empty piece is dropped.
					if (nextIndex > 0) {
						res.add(token);
					}
					index = nextIndex + delimStr.length();
					if (addDelimToVector) {
						res.add(delimStr);
					}
				}
			}
			if (index < s.length()) {
				res.add(s.substring(index));
			}
		}
		
		return res;
	}
	
	public static String[] tokenizeReturnArray(String s, String delimStr) {
		return tokenizeReturnArray(s, delimStr, false);
	}
	
	public static String[] tokenizeReturnArray(String s, String delimStr, 
			boolean isTrimFields) {
		MyVector vTokens = tokenize(s, delimStr, isTrimFields);
		
		String[] aList = new String[vTokens.size()];
		for (int i = 0; i < aList.length; i++) {
			aList[i] = (String)vTokens.elementAt(i);
		}
		
		return aList;
	}
	
	/**
	 * Joins the wrapped lines with "\n" and puts no newline after the last one.
	 */
	public static String lineTokenize(String s, int maxTokenLength) {
		MyVector v = lineTokenizeIntoVector(s, maxTokenLength);
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < v.size(); i++) {
			res.append(v.elementAt(i));
			if (i != v.size() - 1) {
				res.append("\n");
			}
		}
		return res.toString();
	}
	
	public static MyVector lineTokenizeIntoVector(String s, int maxTokenLength) {
		return lineTokenizeIntoVector(s, "\n", 0, maxTokenLength);
	}
	
	/**
	 * Each line ends at the last newLineInSList at or before i + maxTokenLength, else at the last
	 * space before that point, else at a hard cut. With maxTokenLength 8, "hello world foo" gives
	 * [hello, world, foo].
	 */
	public static MyVector lineTokenizeIntoVector(String s, 
			String newLineInSList, int indent, int maxTokenLength) {
		MyVector res = new MyVector();
		
		int i = 0;
		boolean isFirstToken = true;

		while (i < s.length()) {
			int newLineIndex = i + maxTokenLength;
			// the first line is shorter by the indent
			if (isFirstToken) {
				newLineIndex -= indent;
			}
			int intNewLine;
			if (newLineIndex < s.length()) {
				intNewLine = s.lastIndexOf(newLineInSList, newLineIndex);
				// A separator at or before the line start would give an empty or backward line, so
				// the search falls back to spaces.
				if (intNewLine == -1 || intNewLine <= i) {
					if (s.charAt(newLineIndex) != ' ') {
						intNewLine = s.lastIndexOf(" ", newLineIndex);
					} else {
						intNewLine = newLineIndex;
					}
				}
			} else {
				newLineIndex = s.length();
				intNewLine = newLineIndex;
			}
			
			boolean skipSeparator;
			// When no usable break exists, the line is cut at exactly maxTokenLength characters
			// and nothing is skipped: "abcdefghij" with 4 gives "abcd" first.
			if (intNewLine >= i) {
				skipSeparator = true;
			} else {
				intNewLine = newLineIndex;
				skipSeparator = false;
			}
			
			res.addElement(s.substring(i, intNewLine));
			if (skipSeparator) {
				// Only one character is skipped past the break, so a separator longer than one
				// character leaves its remainder at the start of the next line.
				intNewLine++;
			}
			i = intNewLine;
			isFirstToken = false;
		}
		
		return res;
	}

	/**
	 * Wraps the visible text of HTML at maxLength by inserting "<br>", counting only text elements
	 * toward line length. Markup is copied through, and each existing <br> tag resets the count.
	 */
	public static String htmlLineTokenize(String text, int maxLength) {
		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = false;
		parser.parse(text);
		
		StringBuilder resBuff = new StringBuilder(text.length());

		// spaceIndex is the parser.stackIndex of the latest text element that contained a space
		// and still fit on the line, or -1. indexDelem is the first element not yet copied to
		// resBuff.
		int spaceIndex = -1;
		int indexDelem = 0;
		int currentLength = 0;
		
		while (parser.hasNext()) {
			MyHtmlElement elem = parser.next();
			
			if (elem.isText) {
				if ((currentLength + elem.text.length()) > maxLength) {
					if (spaceIndex >= 0) {
						int newSpaceIndex = elem.text.indexOf(" ");
						if (newSpaceIndex != -1) {
							// If the overflowing element has its own space early enough to break
							// inside it, the remembered earlier break is dropped in favour of
							// wrapping this element.
							if (newSpaceIndex + currentLength + 1 < maxLength) {
								spaceIndex = -1;
							}
						}
					}
					
					if (spaceIndex >= 0) {
						// Breaks at the first space of the remembered element. Elements before it
						// are copied, then its text is split around that space with "<br>" between
						// the two parts.
						resBuff.append(parser.getHtml(indexDelem, spaceIndex - 1));
						
						MyHtmlElement prevElem = parser.getElem(spaceIndex);
						
						int indexSpace = prevElem.text.indexOf(" ");
						resBuff.append(prevElem.text.substring(0, indexSpace));
						resBuff.append("<br>");
						String remindWord = prevElem.text.substring(indexSpace + 1);
						resBuff.append(remindWord);
						currentLength = remindWord.length();
						// The new line length is the leftover word plus every text element after
						// the break, up to and including the current one; those elements are
						// copied later from indexDelem.
						for (int k = spaceIndex + 1; k <= parser.stackIndex; k++) {
							MyHtmlElement nextElem = parser.getElem(k);
							if (nextElem.isText) {
								currentLength += nextElem.text.length();
							}
						}
						
						indexDelem = spaceIndex + 1;
					} else {
						resBuff.append(parser.getHtml(indexDelem, parser.stackIndex - 1));
						
						// The current text is split by MyUtilBase.lineTokenizeIntoVector, with
						// currentLength passed in so the space already used on the line is taken
						// into account. The pieces are joined with "<br>", and the last piece's
						// length carries over.
						MyVector v = MyUtilBase.lineTokenizeIntoVector(elem.text, 
								"\uffff", currentLength, maxLength);
						
						for (int j = 0; j < v.size(); j++) {
							String s = (String)v.get(j);
							resBuff.append(s);
							
							if (j < v.size() - 1) {
								resBuff.append("<br>");
								currentLength = 0;
							} else {
								currentLength = s.length();
							}
						}
						
						indexDelem = parser.stackIndex + 1;
					}

					spaceIndex = -1;
				} else {
					currentLength += elem.text.length();
					if (elem.text.indexOf(" ") != -1) {
						spaceIndex = parser.stackIndex;
					}
				}
			} else {
				if (elem.tagName.equalsIgnoreCase("br")) {
					resBuff.append(parser.getHtml(indexDelem, parser.stackIndex));
					indexDelem = parser.stackIndex + 1;
					
					spaceIndex = -1;
					currentLength = 0;
				}
			}
		}

		// Copies whatever elements remain after the last break.
		resBuff.append(parser.getHtml(indexDelem, parser.size() - 1));
		return resBuff.toString();
	}
	
	/**
	 * Returns true when the text contains '<' anywhere, so plain text such as "a < b" also counts
	 * as HTML.
	 */
	public static boolean isHtml(String text) {
		if (text == null) {
			return false;
		}
		if (text.startsWith("<html")) {
			return true;
		}
		int ltPos = text.indexOf("<");
		if (ltPos != -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Concatenates textNonHtml from every element, text and tag alike, after the parser has
	 * decoded entities and fixed elements.
	 */
	public static String htmlToPlain(String text) {
		if (text == null) {
			return null;
		}

		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = true;
		parser.isFixElement = true;
		parser.parse(text);
		
		StringBuilder result = new StringBuilder(text.length());
				
		while (parser.hasNext()) {
			MyHtmlElement elem = parser.next();
			if (elem.isText) {
				result.append(elem.textNonHtml);
			} else {
				result.append(elem.textNonHtml);
			}	
		}
		
		return result.toString();
	}
	
	/**
	 * Text elements are re-encoded with htmlEncodeText after parsing with decoding on, while tags
	 * are copied as their tagText.
	 */
	public static String htmlWithEncode(String text) {
		if (text == null) {
			return null;
		}

		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = true;
		parser.isFixElement = true;
		parser.parse(text);
		
		StringBuilder result = new StringBuilder(text.length());
				
		while (parser.hasNext()) {
			MyHtmlElement elem = parser.next();
			if (elem.isText) {
				elem.htmlEncodeText();
				result.append(elem.text);
			} else {
				result.append(elem.tagText);
			}	
		}
		
		return result.toString();
	}

	public static String htmlEncode(String s) {
		StringBuilder result = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<' :
				result.append("&lt;");
				break;
			case '>' :
				result.append("&gt;");
				break;
			case '&' :
				result.append("&amp;");
				break;
			case '"' :
				result.append("&quot;");
				break;
			case '\'' :
				result.append("&#39;");
				break;
			default :
				// Non-ASCII characters become decimal references: 'é' (233) gives "&#233;".
				if (c > 127) {
					result.append("&#" + (int)c + ";");
				} else {
					result.append(c);
				}
			}
		}
		return result.toString();
	}

	
	/**
	 * Copies text and tags, but closes an open paragraph before each new <p>, and at the end
	 * closes every tag the parser still lists as open.
	 */
	public static String htmlNormalize(String text) {
		if (text == null) {
			return null;
		}

		MyHTMLParser parser = new MyHTMLParser();
		parser.isDecodeHtml = false;
		parser.isFixElement = true;
		parser.needCorrectStartEnd = false;
		parser.parse(text);
		
		StringBuilder result = new StringBuilder(text.length());
				
		while (parser.hasNext()) {
			MyHtmlElement elem = parser.next();
			if (elem.isText) {
				result.append(elem.text);
			} else {
				if (elem.isStartTag && elem.tagName.equals("p")) {
					// Only the first "p" found in stackV is removed and closed for each new <p>.
					for (int i = 0; i < parser.stackV.size(); i++) {
						MyHtmlElement elemRemove = (MyHtmlElement)parser.stackV.get(i);
						if (elemRemove.tagName.equals("p")) {
							parser.stackV.removeAt(i);
							result.append("</p>");
							break;
						}
					}
				}
				result.append(elem.tagText);
			}
		}
		
		parser.next();
		
		// Walks stackV from the end, so the entry added last is closed first.
		for (int i = parser.stackV.size() - 1; i >= 0; i--) {
			String tag = ((MyHtmlElement)parser.stackV.get(i)).tagName;
			result.append("</" + tag + ">");
		}
		
		return result.toString();
	}
	
	/**
	 * Weights characters by position as 1, 2, 3, 1, 2, 3, and so on: "abc" gives 97*1 + 98*2 +
	 * 99*3 = 590. Long strings wrap around in int arithmetic.
	 */
	public static int stringSum(String s) {
		int len = s.length();
		int res = 0;
		for (int i = 0; i < len; i++) {
			int mod = i % 3;
			char ch = s.charAt(i);
			res += (mod + 1) * ch;
		}
		return res;
	}


	public static int stringCount(String s, char c) {
		int len = s.length();
		int res = 0;
		for (int i = 0; i < len; i++) {
			if (c == s.charAt(i)) {
				res++;
			}
		}
		return res;
	}

	
	/**
	 * Counts matches that do not overlap, because the search resumes after each match: "aaaa" with
	 * "aa" gives 2.
	 */
	public static int stringCount(String s, String str) {
		int strLen = str.length();
		int res = 0;
		int index = 0;
		
		while (true) {
			int nextIndex = s.indexOf(str, index);
			if (nextIndex == -1) {
				break;
			} else {
				index = nextIndex + strLen;
				res++;
			}
		}
		
		return res;
	}

	/**
	 * Counts matches that start before indexTo, even if they run past it. For "abcabc" and "bc"
	 * from 0 to 5, the match at 4 is still counted, giving 2.
	 */
	public static int getStringCount(String s, String str, 
			int indexFrom, int indexTo) {
		int res = 0;
		int index = indexFrom;
		int strLen = str.length();
		
		while (index < indexTo) {
			int nextIndex = s.indexOf(str, index);
			if (nextIndex == -1) {
				break;
			} else if (nextIndex >= indexTo) {
				break;
			} else {
				index = nextIndex + strLen;
				res++;
			}
		}
		
		return res;
	}

	/**
	 * Both strings are upper-cased first, so indexFrom and indexTo refer to the upper-cased text.
	 */
	public static int getStringCountIgnoreCase(String s_in, String str_in, 
			int indexFrom, int indexTo) {
		String s = s_in.toUpperCase();
		String str = str_in.toUpperCase();
		
		int res = 0;
		int index = indexFrom;
		int strLen = str.length();
		
		while (index < indexTo) {
			int nextIndex = s.indexOf(str, index);
			if (nextIndex == -1) {
				break;
			} else if (nextIndex >= indexTo) {
				break;
			} else {
				index = nextIndex + strLen;
				res++;
			}
		}
		
		return res;
	}
	
	/**
	 * Each char_ accessor returns its one letter as a String.
	 */
	public static String char_A() {
		return "A";
	}
	public static String char_B() {
		return "B";
	}
	public static String char_C() {
		return "C";
	}
	public static String char_D() {
		return "D";
	}
	public static String char_E() {
		return "E";
	}
	public static String char_F() {
		return "F";
	}
	public static String char_G() {
		return "G";
	}
	public static String char_H() {
		return "H";
	}
	public static String char_I() {
		return "I";
	}
	public static String char_J() {
		return "J";
	}
	public static String char_K() {
		return "K";
	}
	public static String char_L() {
		return "L";
	}
	public static String char_M() {
		return "M";
	}
	public static String char_N() {
		return "N";
	}
	public static String char_O() {
		return "O";
	}
	public static String char_P() {
		return "P";
	}
	public static String char_Q() {
		return "Q";
	}
	public static String char_R() {
		return "R";
	}
	public static String char_S() {
		return "S";
	}
	public static String char_T() {
		return "T";
	}
	public static String char_U() {
		return "U";
	}
	public static String char_V() {
		return "V";
	}
	public static String char_W() {
		return "W";
	}
	public static String char_X() {
		return "X";
	}
	public static String char_Y() {
		return "Y";
	}
	public static String char_Z() {
		return "Z";
	}
	public static String char_a() {
		return "a";
	}
	public static String char_b() {
		return "b";
	}
	public static String char_c() {
		return "c";
	}
	public static String char_d() {
		return "d";
	}
	public static String char_e() {
		return "e";
	}
	public static String char_f() {
		return "f";
	}
	public static String char_g() {
		return "g";
	}
	public static String char_h() {
		return "h";
	}
	public static String char_i() {
		return "i";
	}
	public static String char_j() {
		return "j";
	}
	public static String char_k() {
		return "k";
	}
	public static String char_l() {
		return "l";
	}
	public static String char_m() {
		return "m";
	}
	public static String char_n() {
		return "n";
	}
	public static String char_o() {
		return "o";
	}
	public static String char_p() {
		return "p";
	}
	public static String char_q() {
		return "q";
	}
	public static String char_r() {
		return "r";
	}
	public static String char_s() {
		return "s";
	}
	public static String char_t() {
		return "t";
	}
	public static String char_u() {
		return "u";
	}
	public static String char_v() {
		return "v";
	}
	public static String char_w() {
		return "w";
	}
	public static String char_x() {
		return "x";
	}
	public static String char_y() {
		return "y";
	}
	public static String char_z() {
		return "z";
	}

	/**
	 * Returns true if any character of s occurs in anySymbolStr. A null or empty s gives false.
	 */
	public static boolean isContains(String s, String anySymbolStr) {
		if (s == null || "".equals(s)) {
			return false;
		}
		
		for (int i = 0; i < s.length(); i++) {
			String ch = s.charAt(i) + "";
			
			if (anySymbolStr.indexOf(ch) != -1) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * A null or empty s gives false even though it has no disallowed character, so
	 * isNumberString("") is false.
	 */
	public static boolean isConsistOf(String s, String allowedSymbolsStr) {
		if (s == null || "".equals(s)) {
			return false;
		}
		
		for (int i = 0; i < s.length(); i++) {
			String ch = s.charAt(i) + "";
			if (allowedSymbolsStr.indexOf(ch) == -1) {
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean isNumberString(String s) {
		return isConsistOf(s, "0123456789");
	}

	/**
	 * length is clamped to the range 0 to s.length(): right("abcdef", 10) gives "abcdef", and a
	 * negative length gives "".
	 */
	public static String right(String s, int length) {
		if (s == null) {
			return null;
		}
		if (length > s.length()) {
			length = s.length();
		}
		if (length < 0) {
			length = 0;
		}
		if (length == 0) {
			return "";
		}
		return s.substring(s.length() - length);
	}
	
	public static String right(StringBuilder s, int length) {
		if (s == null) {
			return null;
		}
		
		if (length > s.length()) {
			length = s.length();
		}
		if (length < 0) {
			length = 0;
		}
		if (length == 0) {
			return "";
		}
		return s.substring(s.length() - length);
	}
	public static String left(String s, int length) {
		if (s == null) {
			return null;
		}
		if (length > s.length()) {
			length = s.length();
		}
		if (length < 0) {
			length = 0;
		}
		if (length == 0) {
			return "";
		}
		return s.substring(0, length);
	}
	public static String left(StringBuilder s, int length) {
		if (s == null) {
			return null;
		}
		
		if (length > s.length()) {
			length = s.length();
		}
		if (length < 0) {
			length = 0;
		}
		if (length == 0) {
			return "";
		}
		return s.substring(0, length);
	}

	/**
	 * Compares the last toCompare.length() characters, as returned by MyUtil.right, against
	 * toCompare.
	 */
	public static boolean ends(StringBuilder s, String toCompare) {
		if (s == null || toCompare == null) {
			return false;
		}
		
		String endStr = MyUtil.right(s, toCompare.length());
		return endStr.equals(toCompare);
	}
	
	/**
	 * A single trailing "</font>" is allowed after the break, so "x<br></font>" and "x<br/>" both
	 * give true.
	 */
	public static boolean endsWithBr(StringBuilder s) {
		String endFontTag = "</font>";
		if (!MyUtil.ends(s, endFontTag)) {
			endFontTag = "";
		}
		return MyUtil.ends(s, "<br>" + endFontTag) 
				|| MyUtil.ends(s, "<br/>" + endFontTag)
				|| MyUtil.ends(s, "<br />" + endFontTag);
	}
	
	public static boolean endsWithBr(String s) {
		String endFontTag = "</font>";
		if (!s.endsWith(endFontTag)) {
			endFontTag = "";
		}
		return s.endsWith("<br>" + endFontTag) 
				|| s.endsWith("<br/>" + endFontTag)
				|| s.endsWith("<br />" + endFontTag);
	}
	
	public static String getFirstUpperCase(String sRecObjSelected) {
		if (sRecObjSelected == null) {
			return null;
		}
		if (sRecObjSelected.length() == 0) {
			return sRecObjSelected;
		}
		if (sRecObjSelected.length() == 1) {
			return sRecObjSelected.toUpperCase();
		}
		return sRecObjSelected.substring(0, 1).toUpperCase() + sRecObjSelected.substring(1);
	}
	
	/**
	 * matches() requires the whole input to fit the pattern, not just part of it.
	 */
	public static boolean myRegularExpressionMatches(Pattern pattern, String input) {
		return pattern.matcher(input).matches();
    }

	public static boolean myRegularExpressionMatches(String regExp, String input) {
		return myRegularExpressionMatches(myRegularExpressionPattern(regExp), input);
    }
	
	/**
	 * Inserts "." before each *, ? or + that does not already follow a '.', so wildcard style
	 * turns into regex: "*.txt" becomes ".*.txt". The dot already in ".txt" still matches any
	 * character.
	 */
	public static Pattern myRegularExpressionPattern(String regExp) {
		StringBuilder regExpModified = new StringBuilder(regExp.length() + 10);

		char prevChar = ' '; 
		for (int i = 0; i < regExp.length(); i++) {
			char c = regExp.charAt(i);
			if ((c == '*' || c == '?' || c == '+') && prevChar != '.') {
				regExpModified.append(".");
			}
			regExpModified.append(c);
			prevChar = c;
		}
	
		return Pattern.compile(regExpModified.toString());
    }	
	
	public static String convertPlainToHTML(String s) {
		// & is escaped first so that the & in the &lt;, &gt; and &nbsp; added afterwards is not
		// escaped again.
		s = MyUtil.replaceAll(s, "&", "&amp;");
		s = MyUtil.replaceAll(s, "<", "&lt;");
		s = MyUtil.replaceAll(s, ">", "&gt;");

		s = MyUtil.replaceAll(s, "\u00A0", "&nbsp;");
		
		// "\r\n" is replaced before the lone "\r" and "\n", so a CRLF pair becomes one <br> rather
		// than two.
		s = MyUtil.replaceAll(s, "\r\n", "<br>");
		s = MyUtil.replaceAll(s, "\r", "<br>");
		s = MyUtil.replaceAll(s, "\n", "<br>");
		
		return s;
	}
	
	public static String convertHTMLToPlain(String s) {
		s = MyUtil.replaceAll(s, "<br>", MyUtil.getEndOfLine());
		s = MyUtil.replaceAll(s, "&lt;", "<");
		s = MyUtil.replaceAll(s, "&gt;", ">");
		
		s = MyUtil.replaceAll(s, "&nbsp;", "\u00A0");
		// &amp; is decoded last, so "&amp;lt;" becomes the literal "&lt;" instead of "<".
		s = MyUtil.replaceAll(s, "&amp;", "&");
		
		return s;
	}

	/**
	 * Decodes only decimal references such as "&#65;" to "A". Processing stops at the first
	 * reference without a ';' or whose number converts to 0.
	 */
	public static String convertHTMLSpecChars(String text) {
		String ampDashDash = "&#";
		int ampDashDashIndex = text.indexOf(ampDashDash);
		
		while (ampDashDashIndex != -1) {
			int ampDashDash2Index = text.indexOf(";", ampDashDashIndex);
			if (ampDashDash2Index == -1) {
				break;
			}
			
			String integerStr = text.substring(ampDashDashIndex + ampDashDash.length(), ampDashDash2Index);
			int integer = MyUtil.stringToInt(integerStr);
			
			if (integer == 0) {
				break;
			}
			// The char cast keeps only the low 16 bits, so numbers above 65535 wrap around.
			char ch = (char)integer;
			
			text = text.substring(0, ampDashDashIndex) + ch + text.substring(ampDashDash2Index + 1);
			
			// The search restarts at the same index because the reference there has been replaced
			// by a single character, which shifts the rest of the text left.
			ampDashDashIndex = text.indexOf(ampDashDash, ampDashDashIndex);
		}
		
		return text;
	}
	
	
}
