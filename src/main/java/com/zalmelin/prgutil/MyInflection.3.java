package com.zalmelin.prgutil;

import com.zalmelin.R;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.transliteration.MyUnicodeInterface;
import com.zalmelin.util.MyUtil;

/*
 * Builds HTML sample inflection tables for Greek verb forms.
 */
final public class MyInflection implements MyUnicodeInterface {

    /**
     * Builds one HTML fragment: a translated heading and a small bordered table of sample forms
     * for the verb category named by tense, voice and mood. The row matching the caller's number
     * and person (or number and gender, for participles) is bolded. Only the first matching branch
     * runs, and any other combination returns an empty string. Java string concatenation turns a
     * null argument into the text "null", so a null part yields a key such as "nullAI" that
     * matches no branch.
     */
    public String getInflectionVerb(
    		String tense, 
    		String voice,
    		String mood,
    		String person,
    		String caseMF,
    		String number, 
    		String gender) throws Throwable {
    	// Stays empty unless a branch matches. Each branch overwrites it with the heading before
    	// appending any rows.
    	String ret="";
    	// This prefix stays empty in this method, but every branch still puts it before the
    	// heading. Anything assigned here would appear ahead of the font wrapper in every table.
    	String samplePrefixStr="";
		// The font is read from the verse text attribute of a format built on the Bible panel's
		// utility object. The panel chain must already exist when this is called, or the
		// dereference throws before any HTML is built.
		MyBibleTextFormat myBibleTextFormat=new MyBibleTextFormat(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil,
				0); 

		// An empty family selects the unwrapped cell markup below. Whatever this returns is placed
		// inside a quoted HTML attribute without any escaping.
		String fontFamily=StyleConstants.getFontFamily(myBibleTextFormat.bibleVerseAttr);

		String fontBegin,fontEnd;
		String tdBegin,tdEnd;
		
		// The font wrapper is added only when the verse font family is non-empty. The first test
		// compares references and the second compares content, so either an interned empty string
		// or any other empty string leaves the plain variants below in use.
		if ( (fontFamily!="") && (!"".equals(fontFamily))) {
			fontBegin="<font face=\"" + fontFamily + "\" >";
			fontEnd="</font>";
			// Each cell opens its own font tag inside the cell, and tdEnd closes it before the
			// cell ends. This keeps the font inside the table cells as well as around the heading,
			// so tdBegin and tdEnd must always be used as a pair.
			tdBegin="<td>" + fontBegin;
			tdEnd="</font></td>";
		} else {
			fontBegin="";
			fontEnd="";
			tdBegin="<td>";
			tdEnd="</td>";
		}
    	
		
		// The translation column depends only on the current language code. Only an exact "en" or
		// "hu" adds a third cell per row, and any other code, including a different letter case,
		// produces rows with just the label and the Greek form.
		String language=MyLanguageUtil.getCurLanguageCode();
		
		boolean encodeEn=(language.equals("en"));
		boolean encodeHu=(language.equals("hu"));
    	
		// Both markers start empty, so infinitive branches, which never set them, do not depend on
		// them.
		String boldPre="";
		String boldPost="";

		// The key is the three codes concatenated. For example, tense "P", voice "A", mood "I"
		// give "PAI", and number "S" with person "3" gives "S3", which bolds the third row. The
		// comparisons are case-sensitive and exact, so codes with extra characters match no
		// branch.
		if ("PAI".equals(tense+voice+mood)) {
			// The heading comes from a string resource and is followed by a line break and three
			// non-breaking spaces before the table starts.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) +
			"<br>"+"&nbsp;&nbsp;&nbsp;" +
			"<table border=\"1\" cellpadding=\"3\">";
			
			// the row matching number + person is shown in bold
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				// The bold markers are shared by every row in the table. Resetting them here keeps
				// the bold of a matched row from carrying into the rows after it, so each row
				// needs its own set-or-clear step before it is written.
				boldPre="";
				boldPost="";
			}

			// Each row appends the label and Greek cells first, then at most one translation cell,
			// then closes the row. At most one of the two language flags can be true, so a row
			// never gets two translation cells.
			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ω" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hiszek" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;
			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}
			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-εις" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hiszel" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;
			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}
			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
				+ boldPost + tdEnd 
			+ tdBegin + boldPre + "πιστευ-ει" + boldPost + tdEnd;
	if (encodeEn) {
		ret+=tdBegin + boldPre + "he, she believes" + boldPost + tdEnd;
	}
	if (encodeHu) {
		ret+=tdBegin + boldPre + "hisz" + boldPost + tdEnd;
	}
	ret+= "</tr>" ;


			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ομεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hiszünk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ετε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hisztek" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;


			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ουσιν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hisznek" 
						+ boldPost + tdEnd;
			}
			// The closing order mirrors the opening: the last row, then the table, then the outer
			// font opened before the heading. Moving fontEnd earlier would leave the table outside
			// the font wrapper.
			ret+= "</tr>" + "</table>" + fontEnd;
			
			
		} //end PAI
		else if ("IAI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-ον" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hittem" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-ες" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hittél" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-εν" + boldPost + tdEnd;
	if (encodeEn) {
		ret+=tdBegin + boldPre + "he, she believed" + boldPost + tdEnd;
	}
	if (encodeHu) {
		ret+=tdBegin + boldPre + "hitt" + boldPost + tdEnd;
	}
	ret+= "</tr>" ;


			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-ομεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hittünk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;


			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-ετε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hittetek" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;


			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-ον" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hittek" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
			
		} // end IAI
		else if ("PAS".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ω"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre
						+ "that I believe"
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre
						+ "hogy higgyek"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ης"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that you believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy higgyél"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-η"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that he, she believes" + boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy higgyen" + boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ωμεν"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that we believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy higgyünk"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ητε"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that you believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy higgyetek"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ωσιν"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that they believe"
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy higgyenek"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;

		} // end PAS
		else if ("PAN".equals(tense+voice+mood)) {
			// The same heading and table opening as the other branches, so the output keeps the
			// same outer wrapper.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// Infinitive tables have a single row with no label cell, always written in bold.
			// Number, person and gender are not consulted here, and the same applies to the PPN,
			// APN and AAN branches.
			ret+= "<tr>" + tdBegin + "<b>πιστευ-ειν</b>" + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + "<b>to believe</b>" + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + "<b>hinni</b>" + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end PAN
		else if ("PNI".equals(tense+voice+mood) || "RPI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-μαι"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I have fully washed (myself)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "teljesen megmosakodtam"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-σαι"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "you have fully washed (yourself)"
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre+ "teljesen megmosakodtál"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-ται"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
		+ "he, she has fully washed (himself, herself)" 
					+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre
						+ "teljesen megmosakodott"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-μεθα"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre
						+ "we have fully washed (ourselves)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "teljesen megmosakodtunk"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-σθε"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "you have fully washed (yourselves)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre
						+ "teljesen megmosakodtatok"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-νται"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
		+ "they have fully washed (themselves)" + boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
		+ "teljesen megmosakodtak" + boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end PNI, RPI
		else if ("RAI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-κα" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "I have fully believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "teljesen elhittem" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-κας" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "you have fully believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "teljesen elhitted"
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-κεν"
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he, she has fully believed" 
						+ boldPost + tdEnd; 
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "teljesen elhitte" 
						+ boldPost + tdEnd; 
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-καμεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "we have fully believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "teljesen elhittük" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-κατε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "you have fully believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "teljesen elhittétek" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-κασιν" 
					+ boldPost + tdEnd;

			if (encodeEn) {
				ret+=tdBegin + boldPre 
						+ "they have fully believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "teljesen elhitték" 
						+ boldPost + tdEnd;
			}

			ret+= "</tr>" + "</table>" + fontEnd;
		} // end RAI
		else if ("AAI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-σα" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhittem" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-σας" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhitted" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-σεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he, she believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhitte" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-σαμεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhittük" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-σατε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhittétek" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-πιστευ-σαν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they believed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhitték" 
						+ boldPost + tdEnd;
			}

			ret+= "</tr>" + "</table>" + fontEnd;

		} // end AAI
		else if ("AAS".equals(tense+voice+mood)) {
			// Same six-row layout as the PAS table. Here the stem carries an added ending before
			// the person suffix.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σω" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that I believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "hogy elhiggyem" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σης" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that you believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "hogy elhiggyed" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ση" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that he, she believes" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "hogy elhiggye" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σωμεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that we believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "hogy elhiggyük" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σητε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that you believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy elhiggyétek" 
						+ boldPost + tdEnd;
			}

			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σωσιν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "that they believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "hogy elhiggyék" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end AAS
		else if ("AAM".equals(tense+voice+mood)) {
			// The table opening is the same as in the other branches, but only second- and
			// third-person rows follow.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// The imperative table has no first-person rows, so "S1" or "P1" leaves every row
			// plain. Its labels are "E/2", "E/3", "T/2" and "T/3" rather than the "Sg."/"Pl."
			// labels used in the other tables, but the bold test still uses "S" and "P" with the
			// person digit.
			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// Each row still has the same cell order as the other tables: label, Greek form, then
			// an optional translation.
			ret+= "<tr>" + tdBegin + boldPre + "E/2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σον" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "believe it" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hidd el" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "E/3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σατω" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "believe it" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "higgye el" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "T/2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σατε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "believe it" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "higgyétek el" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "T/3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σατωσαν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "believe it" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "higgyék el" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end AAM
		else if ("PPI".equals(tense+voice+mood)) {
			// The heading and table opening are repeated in each branch, so a change to the
			// wrapper must be made in every branch.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-ομαι" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I get washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "mosattatom" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-η" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you get washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "mosattatol" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-εται" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he, she gets washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "mosattat" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-ομεθα" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we get washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "mosattatunk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-εσθε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you get washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "mosattattok" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-ονται" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they get washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "mosattatnak" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		}  // end PPI
		else if ("PPN".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// The single-row infinitive table is bolded unconditionally, as in the PAN branch.
			ret+= "<tr>" + tdBegin + "<b>λου-εσθαι</b>" + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + "<b>to get washed</b>" + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + "<b>mosattatni</b>" + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end PPN
		else if ("API".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-θην" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I got washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosattattam" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-θης" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you got washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
						+ "megmosattattál" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-θη" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he, she got washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosattatott" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-θημεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we got washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosattattunk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-θητε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you got washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosattattatok" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-θησαν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they got washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosattattak" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end API
		else if ("APS".equals(tense+voice+mood)) {
			// Same six-row layout. Each translation depends only on the language flags, not on
			// which row is bold.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-θω" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "to have myself washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy megmosattassam" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-θης" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "to have yourself washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy megmosattassál" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-θη" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "to have himself, herself washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy megmosattasson" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-θωμεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "to have ourselves washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre 
				+ "hogy megmosattassunk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-θητε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "to have yourselves washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy megmosattassatok" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λου-θωσιν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "to have themselves washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hogy megmosattassanak" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end APS
		else if ("PAP-N".equals(tense+voice+mood+"-"+caseMF)) {
			// The participle table opens exactly like the indicative ones. Only the row labels and
			// the bold test differ.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			// In participle tables the bold row is picked by number plus gender ("SM", "SF",
			// "SN"), and person is ignored. Only singular rows exist, so a plural number never
			// bolds any row here.
			if ("SM".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// Only the masculine row carries a translation. Each Greek cell lists the nominative
			// form followed by the genitive, separated by a comma.
			ret+= "<tr>" + tdBegin + boldPre + "m." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ων, πιστευ-οντος" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "believer, he who believes" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hívő, aki hisz" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("SF".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// The feminine row is bolded only for the exact value "SF".
			ret+= "<tr>" + tdBegin + boldPre + "f." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ουσα, πιστευ-ουσης" 
					+ boldPost + tdEnd;
			// The feminine row always gets an empty third cell, whatever the language, while the
			// masculine row gets a translation cell only for "en" or "hu". The same holds for the
			// neuter rows in all three participle tables.
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			ret+= "</tr>" ;

			if ("SN".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// The neuter row is bolded only for the exact value "SN".
			ret+= "<tr>" + tdBegin + boldPre + "n." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ον, πιστευ-οντος" 
					+ boldPost + tdEnd;
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			// Participle tables end after the three singular gender rows. No plural row is built,
			// so only a singular number can produce a bold row.
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end PAP-N
		else if ("FAI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// The first-person singular form here is spelled like the first row of the AAS table.
			// The branches are told apart only by the tense, voice and mood key, never by the form
			// itself.
			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σω" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I shall believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hinni fogok" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σεις" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you will believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hinni fogsz" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σει" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he, she will believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hinni fog" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σομεν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we shall believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hinni fogunk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σετε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you will believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hinni fogtok" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σουσιν" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they will believe" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "hinni fognak" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		}  // end FAI
		else if ("RPP-N".equals(tense+voice+mood+"-"+caseMF)) {
			// This table repeats the gender rows of the other participle tables. The feminine and
			// neuter translation cells stay empty for every language.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			// Same three-row gender layout as the PAP-N table, with the bold row picked by number
			// plus gender.
			if ("SM".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "m." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre 
						+ "λελου-μενος" 
						+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he who gets fully washed" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "aki teljesen megmosattatik" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("SF".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "f." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-μενη" 
					+ boldPost + tdEnd;
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			ret+= "</tr>" ;

			if ("SN".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "n." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "λελου-μενον" 
					+ boldPost + tdEnd;
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end RPP-N
		else if ("APN".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// The single infinitive row is always bold here too, and only the translation text
			// depends on the language.
			ret+= "<tr>" + tdBegin + "<b>λου-θηναι</b>" + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + "<b>to get (vagy: to have) washed</b>"
						+ tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + "<b>megmosattatni</b>" + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end APN
		else if ("AAN".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// The single-row infinitive table is bolded unconditionally, as in the PAN branch.
			ret+= "<tr>" + tdBegin + "<b>πιστευ-σαι</b>" + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + "<b>to believe</b>" 
			+ tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin
								+ "<b>elhinni</b>" 
								+ tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end AAN
		else if ("AAP-N".equals(tense+voice+mood+"-"+caseMF)) {
			// The branch is checked after the AAN infinitive. The keys cannot collide, because
			// this one always carries the hyphen and case suffix.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			// Same three-row gender layout as the PAP-N table, with nominative and genitive forms
			// listed in each Greek cell.
			if ("SM".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "m." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σας, πιστευ-σαντος" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "believer, he who believes" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "elhívő, aki elhisz" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("SF".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "f." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σασα, πιστευ-σασης" 
					+ boldPost + tdEnd;
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			ret+= "</tr>" ;

			if ("SN".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "n." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-σαν, πιστευ-σαντος" 
					+ boldPost + tdEnd;
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end AAP-N
		else if ("AMI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-σαμην" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "I washed (myself)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosakodtam" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-σω" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you washed (yourself)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosakodtál" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("S3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Sg. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-σατο" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "he, she washed (himself, herself)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosakodott" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-σαμεθα" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "we washed (ourselves)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosakodtunk" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 2" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-σασθε" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "you washed (yourselves)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosakodtatok" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" ;

			if ("P3".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			ret+= "<tr>" + tdBegin + boldPre + "Pl. 3" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "ε-λου-σαντο" 
					+ boldPost + tdEnd;
			if (encodeEn) {
				ret+=tdBegin + boldPre + "they washed (themselves)" 
						+ boldPost + tdEnd;
			}
			if (encodeHu) {
				ret+=tdBegin + boldPre + "megmosakodtak" 
						+ boldPost + tdEnd;
			}
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end AMI
		
    	// Returns an empty string, never null, when no branch matched. Callers can therefore check
    	// for emptiness to decide whether to show a sample at all.
    	return ret;
    }

} // end MyInflection.java
