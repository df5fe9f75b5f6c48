package com.zalmelin.textstyle;

/**
 * Static getters and setters of the style attributes in a SimpleAttributeSet. The keys are the
 * string literals that MyDocument and MyHtmlAttributeSetParser compare with ==, so they must stay
 * literals. Colours are ARGB ints, sizes and spaces are pixels.
 */
public class StyleConstants {

	public static void setForeground(SimpleAttributeSet a, int color) {
		a.addAttribute("foreground", Integer.valueOf(color));
	}

	/**
	 * Null when the set has no foreground.
	 */
	public static Integer getForeground(SimpleAttributeSet a) {
		return (Integer) a.getAttribute("foreground");
	}

	public static void setBackground(SimpleAttributeSet a, int color) {
		a.addAttribute("background", Integer.valueOf(color));
	}

	public static Integer getBackground(SimpleAttributeSet a) {
		return (Integer) a.getAttribute("background");
	}

	public static void setFontFamily(SimpleAttributeSet a, String family) {
		a.addAttribute("family", family);
	}

	/**
	 * Null when the set has no family.
	 */
	public static String getFontFamily(SimpleAttributeSet a) {
		return (String) a.getAttribute("family");
	}

	public static void setFontSize(SimpleAttributeSet a, int size) {
		a.addAttribute("size", Integer.valueOf(size));
	}

	/**
	 * 0 when the set has no size.
	 */
	public static int getFontSize(SimpleAttributeSet a) {
		Integer size = (Integer) a.getAttribute("size");
		if (size == null) {
			return 0;
		}
		return size;
	}

	public static void setBold(SimpleAttributeSet a, boolean b) {
		a.addAttribute("bold", Boolean.valueOf(b));
	}

	public static void setItalic(SimpleAttributeSet a, boolean b) {
		a.addAttribute("italic", Boolean.valueOf(b));
	}

	public static void setUnderline(SimpleAttributeSet a, boolean b) {
		a.addAttribute("underline", Boolean.valueOf(b));
	}

	public static void setSuperscript(SimpleAttributeSet a, boolean b) {
		a.addAttribute("superscript", Boolean.valueOf(b));
	}

	public static void setSubscript(SimpleAttributeSet a, boolean b) {
		a.addAttribute("subscript", Boolean.valueOf(b));
	}

	public static void setSpaceAbove(SimpleAttributeSet a, int px) {
		a.addAttribute("SpaceAbove", Integer.valueOf(px));
	}

	public static void setSpaceBelow(SimpleAttributeSet a, int px) {
		a.addAttribute("SpaceBelow", Integer.valueOf(px));
	}

	public static void setLeftIndent(SimpleAttributeSet a, int px) {
		a.addAttribute("LeftIndent", Integer.valueOf(px));
	}

	/**
	 * 0 left, 1 center, 2 right.
	 */
	public static void setAlignment(SimpleAttributeSet a, int alignment) {
		a.addAttribute("Alignment", Integer.valueOf(alignment));
	}

	/**
	 * resId is a drawable resource id; MyDocument draws it as an image span.
	 */
	public static void setIcon(SimpleAttributeSet a, int resId) {
		a.addAttribute("icon", Integer.valueOf(resId));
	}
}
