package com.zalmelin.prgutil;

import com.zalmelin.R;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.transliteration.MyUnicodeInterface;
import com.zalmelin.util.MyUtil;

/**
 * Builds HTML tables of Greek sample words so a parsed form can be shown in its place within a
 * full paradigm.
 */
public final class MyInflection implements MyUnicodeInterface {

	
	/**
	 * Returns one HTML sample-inflection table for a non-verb word class. The cell that matches
	 * the given case, number and gender is in bold; for "P-" the match uses person instead of
	 * gender. Each branch returns, so at most one table is built. Word class codes are compared
	 * with the constant first, so a null wordClass does not throw and gets the empty string, like
	 * any unknown code.
	 */
	public String getInflectionNonVerb(String wordClass, String person, String grammaticalCase, String number, String gender, String mood) throws Throwable {
		StringBuilder sb = new StringBuilder();
		// This dereferences AppUtil.myPanels.myBiblePanel, so it may run only after the Bible
		// panel exists. The format object is used only to read the font family of bibleVerseAttr.
		MyBibleTextFormat myTextFormat = new MyBibleTextFormat(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil, 0);
		String font = StyleConstants.getFontFamily(myTextFormat.bibleVerseAttr);
		String lang = MyLanguageUtil.getCurLanguageCode();
		// Gloss columns are appended only for "en" or "hu". For any other language, each row holds
		// just the row label and the Greek cells.
		boolean eng = lang.equals("en");
		boolean hu = lang.equals("hu");
		String fontTagS, tbS, tbE, fontTagE;
		
		// With no font family, cells are bare td elements and no font element wraps the output.
		if ("".equals(font)) {
			fontTagS = "";
			tbS = "<td>";
			tbE = "</td>";
			fontTagE = "";
		} else {
			// The font element opens once around the whole output and again inside each cell,
			// through tbS and tbE. tbE closes the cell's font before the td, so the tags stay
			// nested.
			fontTagS = "<font face=\"" + font + "\" >";
			tbS = "<td>" + fontTagS;
			fontTagE = "</font>";
			tbE = "</font></td>";
		}
		
		
		String sE, sS;
		// Word class codes are two-character prefixes. Each one selects one table below, and the
		// checks run in this order.
		final String pronounNom = "P-";
		final String participle = "T-";
		final String nounN = "N-";
		final String adjective = "A-";
		final String pronounRel = "R-";
		// Personal pronoun table. Rows are case and number, and columns are persons 1 to 3. Each
		// Greek cell may be followed by an English or Hungarian gloss. Gender is not part of the
		// key, and the third-person cell lists all three genders together.
		if (pronounNom.equals(wordClass)) {
			sb.append(fontTagS);
			// The title line comes from the localized string resources. The table is indented by
			// three non-breaking spaces after the line break.
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			
			// This is the key for the bold cell, built from three one-letter codes. Person "1",
			// case "N" and number "S" give "1NS", which bolds the first Greek cell of the Sg. Nom.
			// row. A null part becomes the text "null" in the concatenation, so no key matches and
			// nothing is bold.
			final String effectiveGrammaticalForm = person + grammaticalCase + number;
			
			// sS and sE are reset before every cell. Otherwise the bold tags set for a matching
			// cell would carry over to every cell appended after it.
			sS = "";
			sE = "";
			if ("1NS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "εγω" + sE + tbE);
			if (eng) sb.append(tbS + sS + "I" + sE + tbE);
			if (hu) sb.append(tbS + sS + "én" + sE + tbE);
			sS = "";
			sE = "";
			if ("2NS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "συ" + sE + tbE);
			if (eng) sb.append(tbS + sS + "you" + sE + tbE);
			if (hu) sb.append(tbS + sS + "te" + sE + tbE);
			sS = "";
			sE = "";
			if ("3NS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτος, αυτη, αυτο" + sE + tbE);
			if (eng) sb.append(tbS + sS +"he, she, it" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "ő, az" +  sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sS = "";
			sE = "";
			if ("1AS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "εμε,με" + sE + tbE);
			if (eng) sb.append(tbS + sS + "me" + sE + tbE);
			if (hu) sb.append(tbS + sS + "engem" + sE + tbE);
			sS = "";
			sE = "";
			if ("2AS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "σε" + sE + tbE);
			if (eng) sb.append(tbS + sS + "you" + sE + tbE);
			if (hu) sb.append(tbS + sS + "téged" + sE + tbE);
			sS = "";
			sE = "";
			if ("3AS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτον, αυτην, αυτο" + sE + tbE );
			if (eng) sb.append(tbS + sS + "him, her, it" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "őt, azt" +  sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sS = "";
			sE = "";
			if ("1GS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "εμου, μου" + sE + tbE);
			if (eng) sb.append(tbS + sS + "my" + sE + tbE);
			if (hu) sb.append(tbS + sS + "enyém" + sE + tbE);
			sS = "";
			sE = "";
			if ("2GS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "σου" + sE + tbE );
			if (eng) sb.append(tbS + sS + "your" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "tied" +  sE + tbE);
			sS = "";
			sE = "";
			if ("3GS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}

			sb.append(tbS + sS + "αυτου, αυτης, αυτου" + sE + tbE);
			if (eng) sb.append(tbS + sS + "his, her, its" + sE + tbE);
			if (hu) sb.append(tbS + sS + "övé, azé" + sE + tbE);

			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sS = "";
			sE = "";
			if ("1DS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "εμοι, μοι" + sE + tbE);
			if (eng) sb.append(tbS + sS + "for me" + sE + tbE);
			if (hu) sb.append(tbS + sS + "nekem" + sE + tbE);
			sS = "";
			sE = "";
			if ("2DS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "σοι" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for you" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "neked" +  sE + tbE);
			sS = "";
			sE = "";
			if ("3DS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτω, αυτη, αυτω" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for him, for her, for it" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "neki, annak" +  sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sS = "";
			sE = "";
			if ("1NP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ημεις" + sE + tbE);
			if (eng) sb.append(tbS + sS + "we" + sE + tbE);
			if (hu) sb.append(tbS + sS + "mi" + sE + tbE);
			sS = "";
			sE = "";
			if ("2NP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘υμεις" + sE + tbE );
			if (eng) sb.append(tbS + sS + "you" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "ti" +  sE + tbE);
			sS = "";
			sE = "";
			if ("3NP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτοι, αυται, αυτα" + sE + tbE);
			if (eng) sb.append(tbS + sS + "they" + sE + tbE);
			if (hu) sb.append(tbS + sS + "ők, azok" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sS = "";
			sE = "";
			if ("1AP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ημας" + sE + tbE);
			if (eng) sb.append(tbS + sS + "us" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "minket" +  sE + tbE);
			sS = "";
			sE = "";
			if ("2AP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘υμας" + sE + tbE );
			if (eng) sb.append(tbS + sS + "you" + sE + tbE);
			if (hu) sb.append(tbS + sS + "titeket" + sE + tbE);
			sS = "";
			sE = "";
			if ("3AP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτους, αυτας, αυτα" + sE + tbE );
			if (eng) sb.append(tbS + sS + "them" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "őket, azokat" +  sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sS = "";
			sE = "";
			if ("1GP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ημων" + sE + tbE);
			if (eng) sb.append(tbS + sS + "our" + sE + tbE);
			if (hu) sb.append(tbS + sS + "mienk" + sE + tbE);
			sS = "";
			sE = "";
			if ("2GP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘υμων" + sE + tbE );
			if (eng) sb.append(tbS + sS + "your" + sE + tbE);
			if (hu) sb.append(tbS + sS + "tietek" + sE + tbE);
			sS = "";
			sE = "";
			if ("3GP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτων, αυτων, αυτων" + sE + tbE);
			if (eng) sb.append(tbS + sS + "their" + sE + tbE);
			if (hu) sb.append(tbS + sS + "övéké, azoké" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sS = "";
			sE = "";
			if ("1DP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ημιν" + sE + tbE);
			if (eng) sb.append(tbS + sS + "for us" + sE + tbE);
			if (hu) sb.append(tbS + sS + "nekünk" + sE + tbE);
			sS = "";
			sE = "";
			if ("2DP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘υμιν" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for you" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "nektek" +  sE + tbE);
			sS = "";
			sE = "";
			if ("3DP".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "αυτοις, αυταις, αυτοις" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for them" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "nekik, azoknak" +  sE + tbE);
			sb.append("</tr>");
			
			
			sb.append("</table>");
			sb.append(fontTagE);
			// The table is closed before the outer font element, so the tags close in the reverse
			// order of opening.
			String str = sb.toString();
			return str;
		}
		
		// Participle table with masculine, feminine and neuter columns and no gloss columns. The
		// key is case + number + gender, so "G" + "S" + "F" = "GSF" bolds the feminine Sg. Gen.
		// cell.
		if (participle.equals(wordClass)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			// The empty top-left cell sits above the row-label column, so the gender headers line
			// up over the Greek columns.
			sb.append(tbS + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Masculine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Feminine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Neuter) + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ο" + sE + tbE);
			sS = "";
			sE = "";
			if ("NSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘η" + sE + tbE);
			sS = "";
			sE = "";
			if ("NSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "το" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sS = "";
			sE = "";
			if ("ASM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			// The cast keeps the value a char, so string concatenation appends one character.
			// Without it, the int 0x3BD would be appended as its decimal digits "957".
			sb.append(tbS + sS + "το" + (char)0x3BD + sE + tbE);
			sS = "";
			sE = "";
			if ("ASF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			// This cell uses the same char cast as the masculine cell. The neuter cell next to it
			// has no appended character.
			sb.append(tbS + sS + "τη" + (char)0x3BD + sE + tbE);
			sS = "";
			sE = "";
			if ("ASN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "το" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "του" + sE + tbE);
			sS = "";
			sE = "";
			if ("GSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "της" + sE + tbE);
			sS = "";
			sE = "";
			if ("GSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "του" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τω" + sE + tbE);
			sS = "";
			sE = "";
			if ("DSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τη" + sE + tbE);
			sS = "";
			sE = "";
			if ("DSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τω" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘οι" + sE + tbE);
			sS = "";
			sE = "";
			if ("NPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αι" + sE + tbE);
			sS = "";
			sE = "";
			if ("NPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τα" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sS = "";
			sE = "";
			if ("APM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τους" + sE + tbE);
			sS = "";
			sE = "";
			if ("APF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τας" + sE + tbE);
			sS = "";
			sE = "";
			if ("APN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τα" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "των" + sE + tbE);
			sS = "";
			sE = "";
			if ("GPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "των" + sE + tbE);
			sS = "";
			sE = "";
			if ("GPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "των" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τοις" + sE + tbE);
			sS = "";
			sE = "";
			if ("DPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "ταις" + sE + tbE);
			sS = "";
			sE = "";
			if ("DPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τοις" + sE + tbE);
			sb.append("</tr>");
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;
		}
		
		// The noun tables need a gender of exactly "M", "F" or "N". A noun with any other gender
		// code matches none of the three branches and gets the empty string. Inside this branch,
		// only keys ending in "M" can match.
		if (nounN.equals(wordClass) && "M".equals(gender)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ο ανθρωπος" + sE + tbE);
			if (eng) sb.append(tbS + sS + "(the) man" + sE + tbE);
			if (hu) sb.append(tbS + sS + "(az) ember" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sS = "";
			sE = "";
			if ("ASM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τον ανθρωπον" + sE + tbE );
			if (eng) sb.append(tbS + sS + "man" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "embert" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "του ανθρωπου" + sE + tbE );
			if (eng) sb.append(tbS + sS + "man’s" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "emberé, embernek a .." +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τω" + sE + " ανθρωπω" + tbE );
			if (eng) sb.append(tbS + sS + "for man" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "embernek, ember részére" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘οι ανθρωποι" + sE + tbE);
			if (eng) sb.append(tbS + sS + "men" + sE + tbE);
			if (hu) sb.append(tbS + sS + "emberek" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sS = "";
			sE = "";
			if ("APM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τους ανθρωπους" + sE + tbE );
			if (eng) sb.append(tbS + sS + "men" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "embereket" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "των ανθρωπων" + sE + tbE);
			if (eng) sb.append(tbS + sS + "men’s" + sE + tbE);
			if (hu) sb.append(tbS + sS + "embereké, embereknek a .." + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τοις ανθρωποις" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for men" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "embereknek, emberek részére" +  sE + tbE);
			sb.append("</tr>");
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;
		}
		
		// Feminine noun paradigm, with the same layout and key rule as the masculine one.
		if (nounN.equals(wordClass) && "F".equals(gender)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘η καρδια" + sE + tbE);
			if (eng) sb.append(tbS + sS + "(the) heart" + sE + tbE);
			if (hu) sb.append(tbS + sS + "(a) szív" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sS = "";
			sE = "";
			if ("ASF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "την καρδιαν" + sE + tbE );
			if (eng) sb.append(tbS + sS + "heart" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "szívet" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "της καρδιας" + sE + tbE );
			if (eng) sb.append(tbS + sS + "heart’s" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "szívé, szívnek a .." +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τη καρδια" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for heart" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "szívnek, szív részére" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αι καρδιαι" + sE + tbE);
			if (eng) sb.append(tbS + sS + "hearts" + sE + tbE);
			if (hu) sb.append(tbS + sS + "szívek" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sS = "";
			sE = "";
			if ("APF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τας καρδιας" + sE + tbE );
			if (eng) sb.append(tbS + sS + "hearts" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "szíveket" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "των καρδιων" + sE + tbE);
			if (eng) sb.append(tbS + sS + "hearts’" + sE + tbE);
			if (hu) sb.append(tbS + sS + "szíveké, szíveknek a .." + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "ταις καρδιαις" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for hearts" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "szíveknek, szívek részére" +  sE + tbE);
			sb.append("</tr>");
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;
		}	
		
		// Neuter noun paradigm. Nominative and accusative show the same Greek forms, so a bold
		// cell in either is told apart only by its row label.
		if (nounN.equals(wordClass) && "N".equals(gender)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "το εργον" + sE + tbE);
			if (eng) sb.append(tbS + sS + "(the) deed" + sE + tbE);
			if (hu) sb.append(tbS + sS + "(a) cselekedet" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sS = "";
			sE = "";
			if ("ASN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "το εργον" + sE + tbE );
			if (eng) sb.append(tbS + sS + "deed" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedetet" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "του εργου" + sE + tbE );
			if (eng) sb.append(tbS + sS + "deed’s" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedeté, cselekedetnek a .." +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τω εργω" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for deed" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedetnek, cselekedet részére" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τα εργα" + sE + tbE);
			if (eng) sb.append(tbS + sS + "deeds" + sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedetek" + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sS = "";
			sE = "";
			if ("APN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τα εργα" + sE + tbE );
			if (eng) sb.append(tbS + sS + "deeds" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedeteket" +  sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "των εργων" + sE + tbE);
			if (eng) sb.append(tbS + sS + "deeds’" + sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedeteké, cselekedeteknek a .." + sE + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "τοις εργοις" + sE + tbE );
			if (eng) sb.append(tbS + sS + "for deeds" +  sE + tbE);
			if (hu) sb.append(tbS + sS + "cselekedeteknek, cselekedetek részére" +  sE + tbE);
			sb.append("</tr>");
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;
		}	
		
		// Adjective table, with the same three-gender layout and case + number + gender key as the
		// participle table.
		if (adjective.equals(wordClass)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Masculine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Feminine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Neuter) + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιος" + sE + tbE);
			sS = "";
			sE = "";
			if ("NSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγια" + sE + tbE);
			sS = "";
			sE = "";
			if ("NSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιον" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sS = "";
			sE = "";
			if ("ASM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιον" + sE + tbE);
			sS = "";
			sE = "";
			if ("ASF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιαν" + sE + tbE);
			sS = "";
			sE = "";
			if ("ASN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιον" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιου" + sE + tbE);
			sS = "";
			sE = "";
			if ("GSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιας" + sE + tbE);
			sS = "";
			sE = "";
			if ("GSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιου" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιω" + sE + tbE);
			sS = "";
			sE = "";
			if ("DSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγια" + sE + tbE);
			sS = "";
			sE = "";
			if ("DSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιω" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sS = "";
			sE = "";
			if ("NPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιοι" + sE + tbE);
			sS = "";
			sE = "";
			if ("NPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιαι" + sE + tbE);
			sS = "";
			sE = "";
			if ("NPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγια" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sS = "";
			sE = "";
			if ("APM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιους" + sE + tbE);
			sS = "";
			sE = "";
			if ("APF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιας" + sE + tbE);
			sS = "";
			sE = "";
			if ("APN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγια" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sS = "";
			sE = "";
			if ("GPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιων" + sE + tbE);
			sS = "";
			sE = "";
			if ("GPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιων" + sE + tbE);
			sS = "";
			sE = "";
			if ("GPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιων" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sS = "";
			sE = "";
			if ("DPM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιοις" + sE + tbE);
			sS = "";
			sE = "";
			if ("DPF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιαις" + sE + tbE);
			sS = "";
			sE = "";
			if ("DPN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘αγιοις" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;
		}		
		
		// Relative pronoun table, with the same three-gender layout and case + number + gender
		// key.
		if (pronounRel.equals(wordClass)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Masculine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Feminine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Neuter) + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sb.append(tbS + ("NSM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ος" + tbE);
			sS = "";
			sE = "";
			if ("NSF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘η" + sE + tbE);
			sS = "";
			sE = "";
			if ("NSN".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ο" + sE + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Acc." + tbE);
			sb.append(tbS + ("ASM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ον" + tbE);
			sb.append(tbS + ("ASF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ην" + tbE);
			sb.append(tbS + ("ASN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ο" + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sb.append(tbS + ("GSM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ου" + tbE);
			sb.append(tbS + ("GSF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ης" + tbE);
			sb.append(tbS + ("GSN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ου" + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sb.append(tbS + ("DSM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ω" + tbE);
			sb.append(tbS + ("DSF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘η" + tbE);
			sb.append(tbS + ("DSN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ω" + tbE);
			sb.append("</tr>");
			
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sb.append(tbS + ("NPM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘οι" + tbE);
			sb.append(tbS + ("NPF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘αι" + tbE);
			sb.append(tbS + ("NPN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘α" + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sb.append(tbS + ("APM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ους" + tbE);
			sb.append(tbS + ("APF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ας" + tbE);
			sb.append(tbS + ("APN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘α" + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sb.append(tbS + ("GPM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ων" + tbE);
			sb.append(tbS + ("GPF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ων" + tbE);
			sb.append(tbS + ("GPN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ων" + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sb.append(tbS + ("DPM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘οις" + tbE);
			sb.append(tbS + ("DPF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘αις" + tbE);
			sE = "";
			sS = ("DPN".equals(grammaticalCase + number + gender) ? "<b>" : "");
			sb.append(tbS + sS + "‘οις" + sE + tbE);
			sb.append("</tr>");
			
			
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;			
		}
		
		// This is reached for any word class not handled above, including null. It is also reached
		// for nouns whose gender is not "M", "F" or "N".
		return "";
	}
	
}
