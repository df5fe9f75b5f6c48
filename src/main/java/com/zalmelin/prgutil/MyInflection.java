/*
 * Turns a compact morphology code for a Greek word, such as "V-PAI-3S" or "N-GSM", into an HTML
 * fragment that explains each code letter and then appends a sample inflection table. getMorphText
 * answers the fixed indeclinable codes at once. It splits verb codes into tense, voice, mood, case
 * or person, number and gender for getInflectionVerb, and splits all other codes into type,
 * person, case, number, gender and suffix for getInflectionNonVerb. Both table builders read the
 * verse font family and the current language on each call, and bold the cell or row that matches
 * the parsed code.
 */
package com.zalmelin.prgutil;
import com.zalmelin.R;
import com.zalmelin.textstyle.MyBibleTextFormat;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.transliteration.MyUnicodeInterface;
import com.zalmelin.util.MyUtil;

/**
 * Has no fields: every output is built from the arguments plus the language code and verse font
 * read during each call, so the three public methods can be called in any order.
 */
public final class MyInflection implements MyUnicodeInterface {

	/**
	 * For verb and nominal codes the result is HTML lines joined by "<br>", with the description
	 * first and the sample table after a "<br><br>" gap. A null code throws NullPointerException
	 * at the first equals call. An empty code falls through to the nominal path, matches nothing
	 * there, and returns just "<br><br>", because getInflectionNonVerb gives "" for an empty type.
	 */
	public String getMorphText(String s) throws Throwable {
		// returnValue carries the fixed-code answers and the verb description, and result carries
		// the nominal description. The nominal path appends returnValue at the end, but by then it
		// is still "", because every branch that writes to returnValue returns first.
		String returnValue = "";
		String result     = "";
		int len = 0;
		// These are filled by the nominal parse further down. firstCode first holds the character
		// after the type dash and ends as the case letter once a person digit has been taken out.
		// caseCodeNv receives the number letter, and suffix keeps whatever follows the gender
		// slot.
		String person 	= "";
		String firstCode   = "";
		String caseCodeNv		= "";
		String gender    = "";
		String suffix = "";


		// Read once per call, so a language change shows up on the next call. Only the exact code
		// "hu" adds the Hungarian gloss after each English label; every other language gets the
		// English label alone.
		boolean bHungarian = MyLanguageUtil.getCurLanguageCode().equals("hu");

		// Whole-code matches come first so that these indeclinable classes never reach the '-'
		// parser below. Each returns its label, plus the Hungarian gloss for "hu", and no sample
		// table; ADV has no Hungarian gloss at all.
		if (s.equals("ADV")) {
			returnValue += " "+s+": ADVerb or adverb and particle combined";
			return returnValue;
		}

		else if (s.equals("CONJ")) {
			returnValue += " "+s+": CONJunction or conjunctive particle";
			if (bHungarian) returnValue += "<br>  (Kötőszó vagy összekötő szócska)";
			return returnValue;
		}

		else if (s.equals("COND")){
			returnValue += " "+s+": CONDitional particle or conjunction";
			if (bHungarian) returnValue += "<br>  (Feltételes szócska vagy kötőszó)";
			return returnValue;
		}

		else if (s.equals("PRT") || s.equals("PRT-N")) {
			// PRT and PRT-N give the same text here, so PRT-N is answered as one unit and is never
			// split into a type and a suffix.
			returnValue += " "+s+": PaRTicle, disjunctive particle";
			if (bHungarian) returnValue += "<br>  (Szócska, szétválasztó szócska)";
			return returnValue;
		}

		else if (s.equals("PREP")){
			returnValue += " "+s+": PREPosition";
			if (bHungarian) returnValue += "  (Elöljáró szó)";
			return returnValue;
		}

		else if (s.equals("INJ")){
			returnValue += " "+s+": INterJection";
			if (bHungarian) returnValue += "  (Indulatszó)";
			return returnValue;
		}

		else if (s.equals("ARAM")){
			returnValue += " "+s+": ARAMaic transliterated word (indeclinable)";
			if (bHungarian) returnValue += "<br>  (Arámiból átírt szó (nem ragozható))";
			return returnValue;
		}

		else if (s.equals("HEB")){
			returnValue += " "+s+": HEBrew transliterated word (indeclinable)";
			if (bHungarian) returnValue += "<br>  (Héberből átírt szó (nem ragozható) )";
			return returnValue;
		}

		else if (s.equals("N-PRI")){
			// N-PRI, A-NUI, N-LI and N-OI contain a '-'. Without this match they would be split as
			// type "N-" or "A-" with a case letter of P, N, L or O. Matching them whole gives one
			// descriptive line instead.
			returnValue += " "+s+": Indeclinable PRoper Noun";
			if (bHungarian) returnValue += "<br>  (Nem ragozható Tulajdonnév)";
			return returnValue;
		}

		else if (s.equals("A-NUI")){
			returnValue += " "+s+": Indeclinable NUmeral (Adjective)";
			if (bHungarian) returnValue += "<br>  (Nem ragozható Számnév (Melléknév))";
			return returnValue;
		}

		else if (s.equals("N-LI")){
			returnValue += " "+s+": Indeclinable Letter (Noun)";
			if (bHungarian) returnValue += "<br>  (Nem ragozható Betűsor (szöveg, felirat) (Főnév))";
			return returnValue;
		}

		else if (s.equals("N-OI")){
			returnValue += " "+s+": Indeclinable Noun of Other type";
			if (bHungarian) returnValue += "<br>  (Egyéb típusú Nem ragozható Főnév)";
			return returnValue;
		}

		else if (s.startsWith("V-")){
			// Verb codes. Index 2 holds the tense letter and index 3 is normally the voice. A '2'
			// at index 2 marks a second tense: the next letter is joined to it and pos moves to 4,
			// which shifts voice, mood and every later field one place right.
			String verbTense = "";
			// Every read below is guarded by a length check. A short code such as "V-" or "V-P"
			// therefore leaves the missing fields as "" instead of throwing
			// StringIndexOutOfBoundsException.
			if (s.length() >= 3)
				verbTense = s.substring(2,3);

			// For "V-PAI-3S", pos stays 3: voice 'A' is at 3, mood 'I' at 4, the dash at 5 is
			// skipped, and '3' sits at 6. For "V-2AAI-3S", verbTense is "2A" and pos is 4, so
			// voice is read at 4, mood at 5 and the digit at 7.
			int pos = 3;
			if (verbTense.equals("2")) {
				pos = 4;
				if (s.length() >= 4)
					verbTense += s.substring(3,4);
			}
				

			String verbVoice = "";
			if (s.length() >= pos+1)
				verbVoice = s.substring(pos,pos+1);

			String verbMood = "";
			if (s.length() >= pos+2)
				verbMood = s.substring(pos+1,pos+2);
			
			String verbPerson = "";
			// Slot pos+3 holds either a person digit (finite forms) or a case letter
			// (participles). It is read into verbCaseCodeNv first and moved to verbPerson below if
			// it turns out to be a digit.
			String verbCaseCodeNv = "";
			if (s.length() >= pos+4)
				verbCaseCodeNv = s.substring(pos+3,pos+4);

			String verbNumber = "";
			String verbGender = "";

			// A digit 1, 2 or 3 becomes the person and clears the case, and only the number
			// follows it. Any other character is kept as the case, and both number and gender
			// follow. "V-PAP-NSM" gives case N, number S and gender M, while "V-PAI-1P" gives
			// person 1, number P and no gender.
			if (verbCaseCodeNv.equals("1") || verbCaseCodeNv.equals("2") || verbCaseCodeNv.equals("3") ) {
				verbPerson = verbCaseCodeNv;
				verbCaseCodeNv = "";
				if (s.length() >= pos+5)
					verbNumber = s.substring(pos+4,pos+5);
			} else{
				if (s.length() >= pos+5)
					verbNumber = s.substring(pos+4,pos+5);
				if (s.length() >= pos+6)
					verbGender = s.substring(pos+5,pos+6);
			}

			// The lines below follow a fixed order: tense, voice, mood, case, person, number,
			// gender. A group adds its "<br>"-led line only when its letter is one of those
			// listed, so an empty or unknown letter is simply left out.
			returnValue += bHungarian?" V-: Verb   (Ige)":" V-: Verb ";

			// verbTense is one letter, or two when it began with '2'. The two-letter values 2F,
			// 2A, 2R and 2L can only come from the pos = 4 path above.
			if (verbTense.equals("P")) {
				returnValue += "<br> "+verbTense+": Present ";
				if (bHungarian) returnValue += "  (Jelen idő)";
			} else if (verbTense.equals("I")) {
				returnValue += "<br> "+verbTense+": Imperfect ";
				if (bHungarian) returnValue += "  (Befejezetlen vagy Folyamatos (Múlt Idő))";
			} else if (verbTense.equals("F")) {
				returnValue += "<br> "+verbTense+": Future ";
				if (bHungarian) returnValue += "  (Jövő idő)";
			} else if (verbTense.equals("2F")) {
				// 2F, 2R and 2L carry no Hungarian gloss, so with "hu" they show the English text
				// only.
				returnValue += "<br> "+verbTense+": Second Future ";
			} else if (verbTense.equals("A")) {
				returnValue += "<br> "+verbTense+": Aorist ";
				if (bHungarian) returnValue += "  (Aoriszt" +
						"osz)";
			} else if (verbTense.equals("2A")) {
				returnValue += "<br> "+verbTense+": Second Aorist ";
				if (bHungarian) returnValue += "  (Második aorisztosz)";
			} else if (verbTense.equals("R")) {
				returnValue += "<br> "+verbTense+": peRfect ";
				if (bHungarian) returnValue += "  (Befejezett (Perfektum))";
			} else if (verbTense.equals("2R")) {
				returnValue += "<br> "+verbTense+": Second peRfect ";
			} else if (verbTense.equals("L")) {
				returnValue += "<br> "+verbTense+": pLuperfect ";
				if (bHungarian) returnValue += "  (Régmúlt)";
			} else if (verbTense.equals("2L")) {
				returnValue += "<br> "+verbTense+": Second pLuperfect ";
			} else if (verbTense.equals("X")) {
				returnValue += "<br> "+verbTense+": no tense stated (adverbial imperative) ";
				if (bHungarian) returnValue += "  (nincs jelezve (vagy nem állapítható meg) igeidő (határozószói felszólító mód))";
			}

			// Voice is the single letter at pos; with a second tense it comes from index 4 rather
			// than 3.
			if (verbVoice.equals("A")) {
				returnValue += "<br> "+verbVoice+": Active ";
				if (bHungarian) returnValue += "  (Cselekvő)";
			} else if (verbVoice.equals("M")) {
				returnValue += "<br> "+verbVoice+": Middle ";
				if (bHungarian) returnValue += "  (Mediális)";
			} else if (verbVoice.equals("P")) {
				returnValue += "<br> "+verbVoice+": Passive ";
				if (bHungarian) returnValue += "  (Szenvedő)";
			} else if (verbVoice.equals("E")) {
				returnValue += "<br> "+verbVoice+": Either middle or passive ";
				if (bHungarian) returnValue += "  (Mediális vagy szenvedő)";
			} else if (verbVoice.equals("D")) {
				returnValue += "<br> "+verbVoice+": middle Deponent ";
				if (bHungarian) returnValue += "  (Mediális megjelenésű (de cselekvő ige))";
			} else if (verbVoice.equals("O")) {
				returnValue += "<br> "+verbVoice+": passive depOnent ";
				if (bHungarian) returnValue += "  (Szenvedő megjelenésű (de cselekvő ige))";
			} else if (verbVoice.equals("N")) {
				returnValue += "<br> "+verbVoice+": middle or passive depoNent ";
				if (bHungarian) returnValue += "  (Mediális vagy Szenvedő megjelenésű (de cselekvő ige))";
			} else if (verbVoice.equals("Q")) {
				returnValue += "<br> "+verbVoice+": impersonal active ";
				if (bHungarian) returnValue += "  (személytelen cselekvő)";
			} else if (verbVoice.equals("X")) {
				returnValue += "<br> "+verbVoice+": no voice stated ";
				if (bHungarian) returnValue += "  (nincs jelezve (vagy nem állapítható meg) igealak)";
			}

			// Mood is read at pos+1, and together with tense and voice it selects the verb table.
			// For example, I, S, M and N lead to indicative, subjunctive, imperative and
			// infinitive tables, and P combined with case N can lead to a participle table.
			if (verbMood.equals("I")) {
				returnValue += "<br> "+verbMood+": Indicative ";
				if (bHungarian) returnValue += "  (Kijelentő mód)";
			} else if (verbMood.equals("S")) {
				returnValue += "<br> "+verbMood+": Subjunctive ";
				if (bHungarian) returnValue += "  (Kötőmód)";
			} else if (verbMood.equals("O")) {
				returnValue += "<br> "+verbMood+": Optative ";
				if (bHungarian) returnValue += "  (Óhajtó)";
			} else if (verbMood.equals("M")) {	
				returnValue += "<br> "+verbMood+": iMperative ";
				if (bHungarian) returnValue += "  (Felszólító mód)";
			} else if (verbMood.equals("N")) {
				returnValue += "<br> "+verbMood+": iNfinitive ";
 				if (bHungarian) returnValue += "  (Főnévi igenév)";
			} else if (verbMood.equals("P")) {
				returnValue += "<br> "+verbMood+": Participle ";
				if (bHungarian) returnValue += "  (Melléknévi igenév)";
			} else if (verbMood.equals("R")) {
				returnValue += "<br> "+verbMood+": impeRative-sense participle ";
				if (bHungarian) returnValue += "  (Felszólító (mód) jelentésű Melléknévi igenév)";
			}

			// After a person digit verbCaseCodeNv was cleared, so this group prints only for
			// participle-style codes such as "V-PAP-GSM".
			if (verbCaseCodeNv.equals("N")) {
				returnValue += "<br> "+verbCaseCodeNv+": Nominative (5-case system only!) ";
				if (bHungarian) returnValue += "  (Alanyeset (csak az 5 esetes rendszer))";
			} else if (verbCaseCodeNv.equals("G")) {
				returnValue += "<br> "+verbCaseCodeNv+": Genitive ";
				if (bHungarian) returnValue += "  (Brtokos eset)";
			} else if (verbCaseCodeNv.equals("D")) {
				returnValue += "<br> "+verbCaseCodeNv+": Dative ";
				if (bHungarian) returnValue += "  (Részeshatározó eset)";
			} else if (verbCaseCodeNv.equals("A")) {
				returnValue += "<br> "+verbCaseCodeNv+": Accusative ";
				if (bHungarian) returnValue += "  (Tárgyeset)";
			} else if (verbCaseCodeNv.equals("V")) {
				returnValue += "<br> "+verbCaseCodeNv+": Vocative ";
				if (bHungarian) returnValue += "  (Megszólító)";
			}

			// verbPerson is set only when the case slot held a digit, so participle codes never
			// print a person line.
			if (verbPerson.equals("1")) {
				returnValue += "<br> "+verbPerson+": First person ";
				if (bHungarian) returnValue += "  (Első személy)";
			} else if (verbPerson.equals("2")) {
				returnValue += "<br> "+verbPerson+": Second person ";
				if (bHungarian) returnValue += "  (Második személy)";
			} else if (verbPerson.equals("3")) {
				returnValue += "<br> "+verbPerson+": Third person ";
				if (bHungarian) returnValue += "  (Harmadik személy)";
			}

			// The number comes from pos+4 on both the person branch and the case branch, so
			// "V-PAI-3S" and "V-PAP-NSM" both print Singular.
			if (verbNumber.equals("S")) {
				returnValue += "<br> "+verbNumber+": Singular ";
				if (bHungarian) returnValue += "  (Egyes szám)";
			} else if (verbNumber.equals("P")) {
				returnValue += "<br> "+verbNumber+": Plural ";
				if (bHungarian) returnValue += "  (Többes szám)";
			}

			// Gender is read only on the case branch. Finite forms with a person digit therefore
			// never print a gender line, even when the code has more characters.
			if (verbGender.equals("M")) {
				returnValue += "<br> "+verbGender+": Masculine ";
				if (bHungarian) returnValue += "  (Hímnem)";
			} else if (verbGender.equals("F")) {
				returnValue += "<br> "+verbGender+": Feminine ";
				if (bHungarian) returnValue += "  (Nőnem)";
			} else if (verbGender.equals("N")) {
				returnValue += "<br> "+verbGender+": Neuter ";
				if (bHungarian) returnValue += "  (Semleges nem)";
			}

			// The table builder gets the fields after the person/case split: a finite form passes
			// an empty case and a participle passes an empty person. A combination with no table
			// yields "", leaving the description followed only by "<br><br>".
			String functionResult = getInflectionVerb(verbTense,verbVoice,verbMood,verbPerson,verbCaseCodeNv,verbNumber,verbGender);
			returnValue += "<br><br>"+ functionResult;

			return returnValue;
		}

		// Nominal path for every code not handled above, including unknown ones. i starts at 1, so
		// the first character always belongs to the type, even when it is itself a '-'.
		int i = 1;
		len = s.length();
		String type = "";
		// Guards an empty code: type stays "" and the loop below does not run.
		if (len >= i)
			type = s.substring(0,i);

		// checking type (everything up to and including the first '-')
		for (;i < s.length(); i++) {
			// On break, i is the index of the first '-' after index 0, so "RD-NSM" gives type
			// "RD-" and i = 2. With no '-' the loop runs to the end and i equals the length; every
			// later length check then fails and all fields stay empty.
			char c = s.charAt(i);
			type += c;
			if (c=='-')
				break;
		}

		// checking case, preceded by an optional person digit
		int pos = i+2;
		if (s.length() >= i+2)
			firstCode = s.substring(i+1,i+2);
		// Only 1, 2 or 3 are taken as a leading person digit. The case then moves one place right.
		// For "P-1GS", person is "1", case is 'G' and number is 'S'.
		if (firstCode.equals("1") || firstCode.equals("2") || firstCode.equals("3")) {
			person = firstCode;
			// If nothing follows the digit, as in "P-1", firstCode keeps "1". That matches no case
			// line below and builds a table key, "11", that matches no cell.
			if (s.length() >= i+3)
				firstCode = s.substring(i+2,i+3);
			// The digit pushes the number and gender one place right. In "S-2GSM", pos becomes 4,
			// so the number S is read at 4 and the gender M at 5.
			pos = i+3;
		}

		// checking number
		if (s.length() >= pos+1)
			caseCodeNv = s.substring(pos,pos+1);

		// checking gender
		if (s.length() >= pos+2)
			gender = s.substring(pos+1,pos+2);
		// A '-' in the gender slot means the number is followed directly by the suffix, as in
		// "A-NS-C". Gender then becomes "" and the suffix read from pos+2 is "C".
		if (gender.equals("-"))
			gender = "";

		// checking suffix
		// the rest of the string is the suffix
		if (s.length() >= pos+3)
			suffix = s.substring(pos+2);


		// Types outside this list add no type line. Their person, case, number, gender and suffix
		// lines are still produced from the same positions.
		if (type.equals("N-")) {
			result 	+= " "+type+": Noun ";
			if (bHungarian) result += "  (Főnév)";
		} else if (type.equals("A-")){
			result    += " "+type+": Adjective ";
			if (bHungarian) result += "  (Melléknév)";
		} else if (type.equals("R-") || type.equals("RA-") ||
				   type.equals("RD-") || type.equals("RI-") || type.equals("RP-") || type.equals("RR-") || type.equals("RX-")){
			// All seven relative prefixes share this label, but getInflectionNonVerb has a table
			// only for the exact type "R-".
			result 	+= " "+type+": Relative pronoun ";
			if (bHungarian) result += "  (Vonatkozó névmás)";
		} else if (type.equals("C-")){
			result 	+= " "+type+": reCiprocal pronoun ";
			if (bHungarian) result += "  (Kölcsönös névmás)";
		} else if (type.equals("D-")){
			result 	+= " "+type+": Demonstrative pronoun ";
			if (bHungarian) result += "  (Mutató névmás)";
		} else if (type.equals("T-")){
			result 	+= " "+type+": definite article ";
			if (bHungarian) result += "  (Határozott névelő)";
		} else if (type.equals("K-")){
			result 	+= " "+type+": correlative pronoun ";
			if (bHungarian) result += "  (Viszonos névmás)";
		} else if (type.equals("I-")){
			result 	+= " "+type+": Interrogative pronoun ";
			if (bHungarian) result += "  (Kérdő névmás)";
		} else if (type.equals("X-")){
			result 	+= " "+type+": indefinite pronoun ";
			if (bHungarian) result += "  (Határozatlan névmás)";
		} else if (type.equals("Q-")){
			result 	+= " "+type+": correlative or interrogative pronoun ";
			if (bHungarian) result += "  (Viszonos vagy kérdő névmás)";
		} else if (type.equals("F-")){
			result 	+= " "+type+": reFlexive pronoun (person 1,2,3 added) ";
			if (bHungarian) result += "  (Visszaható névmás (1.,2.,3. személy hozzáadva))";
		} else if (type.equals("S-")){
			result 	+= " "+type+": poSsessive pronoun (person 1,2,3 added) ";
			if (bHungarian) result += "  (Birtokos névmás (1.,2.,3. szamély hozzáadva))";
		} else if (type.equals("P-")){
			result 	+= " "+type+": Personal pronoun (person 1,2,3 added) ";
			if (bHungarian) result += "  (Személyes névmás (1.,2.,3. személy hozzáadva))";
			// A personal pronoun without a digit counts as third person. The default is set before
			// the person line prints and before the table call, so "P-GSM" shows "3: Third person"
			// and its table key is "3GS".
			if (person.equals("")) person = "3";
		}

		// Any type can carry a person digit, for example "F-1AS" or "S-2GSM"; only "P-" supplies a
		// default when the digit is missing.
		if (person.equals("1")) {
			result 	+= "<br> "+person+": First person ";
			if (bHungarian) result += "  (Első személy)";
		} else if (person.equals("2")){
			result 	+= "<br> "+person+": Second person ";
			if (bHungarian) result += "  (Második személy)";
		} else if (person.equals("3")){
			result 	+= "<br> "+person+": Third person ";
			if (bHungarian) result += "  (Harmadik személy)";
		}

		// Holds the case letter, or the bare digit when nothing followed it. Only N, V, G, D and A
		// print a line; a digit or any other letter prints nothing.
		if (firstCode.equals("N")) {
			result += "<br> "+firstCode+": Nominative ";
			if (bHungarian) result += "  (Alanyeset)";
		} else if (firstCode.equals("V")){
			result += "<br> "+firstCode+": Vocative ";
			if (bHungarian) result += "  (Megszólító)";
		} else if (firstCode.equals("G")){
			result += "<br> "+firstCode+": Genitive ";
			if (bHungarian) result += "  (Birtokos eset)";
		} else if (firstCode.equals("D")){
			result += "<br> "+firstCode+": Dative ";
			if (bHungarian) result += "  (Részeshatározó eset)";
		} else if (firstCode.equals("A")){
			result += "<br> "+firstCode+": Accusative ";
			if (bHungarian) result += "  (Tárgyeset)";
		}

		// caseCodeNv is the number letter taken from pos; anything other than S or P prints
		// nothing.
		if (caseCodeNv.equals("S")) {
			result += "<br> "+caseCodeNv+": Singular ";
			if (bHungarian) result += "  (Egyes szám )";
		} else if (caseCodeNv.equals("P")){
			result += "<br> "+caseCodeNv+": Plural ";
			if (bHungarian) result += "  (Többes szám)";
		}

		// Gender "" covers both a missing slot and a '-' that was cleared above.
		if (gender.equals("M")) {
			result += "<br> "+gender+": Masculine ";
			if (bHungarian) result += "  (Hímnen)";
		} else if (gender.equals("F")){
			result += "<br> "+gender+": Feminine ";
			if (bHungarian) result += "  (Nőnem)";
		} else if (gender.equals("N")){
			result += "<br> "+gender+": Neuter ";
			if (bHungarian) result += "  (Semleges nem)";
		}

		// When gender is present, the suffix slot starts at its separator. "A-NSM-C" has pos 3, so
		// the raw suffix from index 5 is "-C", and removing one leading '-' gives "C".
		if (suffix.startsWith("-"))
			suffix = suffix.substring(1);

		// Suffixes are compared as whole strings after that single '-' is removed, so "ABB" and
		// "ATT" must appear exactly; any other value adds no line.
		if (suffix.equals("S")) {
			result += "<br> "+ suffix+": Superlative (used only with adjectives and some adverbs) ";
			if (bHungarian) result += "  (Felsőfok (csak melléknevek és néha határozószók esetén használják))";
		} else if (suffix.equals("C")){
			result += "<br> "+ suffix+": Comparative (used only with adjectives and some adverbs) ";
			if (bHungarian) result += "  (Középfok (csak melléknevek és néha határozószók esetén használják))";
		} else if (suffix.equals("ABB")){
			result += "<br> "+ suffix+": ABBreviated form (used only with various numerals) ";
			if (bHungarian) result += "  (Rövid(ített) alak (csak különböző számnevek esetén használják))";
		} else if (suffix.equals("I")){
			result += "<br> "+ suffix+": Interrogative ";
			if (bHungarian) result += "  (Kérdőszó)";
		} else if (suffix.equals("N")){
			result += "<br> "+ suffix+": Negative (used only with particles as PRT-N) ";
			if (bHungarian) result += "  (Tagadószó (csak olyan szócskákkal használják, mint PRT-N))";
		} else if (suffix.equals("C")){
			result += "<br> "+ suffix+": Contracted form, or two words merged by crasis ";
			if (bHungarian) result += "  (Összevont alak, vagy két szó egyesítése szóösszevonás által)";
		} else if (suffix.equals("ATT")){
			result += "<br> "+ suffix+": ATTic Greek form ";
			if (bHungarian) result += "  (Attikai Görög alak)";
		} else if (suffix.equals("P")){
			result += "<br> "+ suffix+": Particle attached (with relative pronoun) ";
			if (bHungarian) result += "  (Szócska hozzákapcsolva (Vonatkozó névmással))";
		}

		// The fields go to the table builder by position: type, person (possibly the "3" default),
		// case, number, gender and suffix. The type must match exactly, so "N-GSM" gets the
		// masculine noun table while "RD-NSM" gets "".
		String functionResult = getInflectionNonVerb(type,person,firstCode,caseCodeNv,gender,suffix);
		result	+= "<br><br>"+ functionResult;
		return result+returnValue;
	}

	/**
	 * Returns one sample table, chosen by wordClass and, for "N-", by gender, or "" when none
	 * applies. Each branch builds its table in one StringBuilder and returns at its end, so at
	 * most one table is produced per call.
	 */
	public String getInflectionNonVerb(String wordClass, String person, String grammaticalCase, String number, String gender, String mood) throws Throwable {
		StringBuilder sb = new StringBuilder();
		// A new MyBibleTextFormat is made on every call, and here it is used only to read the
		// verse font family from its bibleVerseAttr. Its constructor receives the panel helper and
		// 0.
		MyBibleTextFormat myTextFormat = new MyBibleTextFormat(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil, 0);
		// An empty string from getFontFamily selects the plain-cell branch below; any other value
		// is inserted into the face attribute unchanged.
		String font = StyleConstants.getFontFamily(myTextFormat.bibleVerseAttr);
		// The language code is read again here, so the gloss columns reflect the setting at the
		// moment the table is built.
		String lang = MyLanguageUtil.getCurLanguageCode();
		// These flags add a gloss column to the pronoun and noun tables. Any other language code
		// shows Greek forms only, and the "T-", "A-" and "R-" tables never show glosses.
		boolean eng = lang.equals("en");
		boolean hu = lang.equals("hu");
		String fontTagS, tbS, tbE, fontTagE;
		
		// With no font family, every cell is a bare <td>. Otherwise tbS opens a font tag inside
		// each cell and tbE closes it before </td>, and fontTagS/fontTagE also wrap the heading
		// and the table as a whole.
		if ("".equals(font)) {
			fontTagS = "";
			tbS = "<td>";
			tbE = "</td>";
			fontTagE = "";
		} else {
			fontTagS = "<font face=\"" + font + "\" >";
			tbS = "<td>" + fontTagS;
			fontTagE = "</font>";
			tbE = "</font></td>";
		}
		
		
		// sS and sE are the bold tags for one cell. Each cell resets them to "" before testing its
		// own key, so bold never carries over to the next cell.
		String sE, sS;
		// Fixed type strings compared against wordClass. The constant named participle holds "T-",
		// so codes of type "T-" receive the three-gender table below.
		final String pronounNom = "P-";
		final String participle = "T-";
		final String nounN = "N-";
		final String adjective = "A-";
		final String pronounRel = "R-";
		// Rows are case and number in the order Nom., Acc., Gen., Dat., singular first and then
		// plural; columns are persons 1, 2 and 3. Each Greek cell may be followed by a gloss cell,
		// giving four cells per row with no gloss language and seven with en or hu.
		if (pronounNom.equals(wordClass)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			
			// The key is person + case + number, without gender: "1" + "G" + "S" gives "1GS" and
			// bolds the first-person genitive cell and its gloss. Because gender is left out,
			// "P-3GSF" still bolds the whole third-person genitive cell, which lists all three
			// genders.
			final String effectiveGrammaticalForm = person + grammaticalCase + number;
			
			sS = "";
			sE = "";
			if ("1NS".equals(effectiveGrammaticalForm)) {
				sS = "<b>";
				sE = "</b>";
			}
			// The bold tags wrap both the Greek form and, when present, its gloss, so the two
			// cells of one person stand out together.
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
			
			// Accusative singular row, keyed 1AS, 2AS and 3AS. A code with no number, such as
			// "P-1A", builds "1A" and matches no cell in any row.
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
			
			// Genitive singular row, keyed 1GS, 2GS and 3GS. The English column uses possessive
			// words here.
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
			// Dative singular row, keyed 1DS, 2DS and 3DS; the English glosses are phrased with
			// "for".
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
			
			// The plural rows repeat the same case order with keys ending in 'P'. "P-2NP" builds
			// "2NP" and bolds the second-person nominative plural cell.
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
			
			// Accusative plural row, keyed 1AP, 2AP and 3AP.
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
			
			// Genitive plural row, keyed 1GP, 2GP and 3GP.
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
			
			// Dative plural is the last row; after it the table is closed.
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
			
			
			// Closes the table and the outer font tag opened at the start of this branch, then
			// returns, so no later branch runs.
			sb.append("</table>");
			sb.append(fontTagE);
			String str = sb.toString();
			return str;
		}
		
		// Three gender columns under a header of translated gender names, with no gloss column.
		// The key is case + number + gender, and person is not used: "T-GSF" builds "GSF" and
		// bolds της.
		if (participle.equals(wordClass)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			// Empty corner cell above the row labels, so the gender headings line up with the form
			// columns.
			sb.append(tbS + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Masculine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Feminine) + tbE);
			sb.append(tbS + MyUtil.translate(R.string.Neuter) + tbE);
			sb.append("</tr>");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			// The key is rebuilt for each cell. With no gender, as in "T-GS", the key is "GS" and
			// no cell is bold, but the table still appears.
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
			// These two accusative cells add their last letter by casting a code point to char and
			// concatenating it after the stem; the cell is still one String.
			sb.append(tbS + sS + "το" + (char)0x3BD + sE + tbE);
			sS = "";
			sE = "";
			if ("ASF".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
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
			// The plural rows use the same case order, with keys made of the case, P and the
			// gender letter, e.g. "NPF".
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
			// All three genitive plural cells show the same form, yet each keeps its own key, so
			// only the cell for the code's gender is bold.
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
			// The table and the wrapper are closed before returning, as in the pronoun branch.
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;
		}
		
		// Noun tables are picked by gender and have one Greek column plus an optional gloss
		// column. "N-" with an empty or unlisted gender matches none of the three noun branches
		// and falls through to the final return of "".
		if (nounN.equals(wordClass) && "M".equals(gender)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			sb.append(tbS + "Sg. Nom." + tbE);
			sS = "";
			sE = "";
			// gender is always "M" inside this branch, so only case and number choose the row:
			// "N-DPM" builds "DPM" and bolds the dative plural row.
			if ("NSM".equals(grammaticalCase + number + gender)) {
				sS = "<b>";
				sE = "</b>";
			}
			sb.append(tbS + sS + "‘ο ανθρωπος" + sE + tbE);
			// The gloss cell follows the Greek cell in the same row and uses the same bold tags,
			// so a matched row is bold as a whole.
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
			sb.append(tbS + sS + "τω ανθρωπω" + sE + tbE );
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
		
		// Feminine noun table with the same layout as the masculine one. "N-GSF" builds "GSF" and
		// bolds the genitive singular row.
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
		
		// Neuter noun table. The nominative and accusative rows show the same Greek form but have
		// separate keys, so "N-ASN" bolds only the accusative row.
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
		
		// Adjective table in the "T-" layout: gender columns, no gloss column, and a key of case +
		// number + gender. A comparative or superlative suffix does not change the table, so
		// "A-ASF-C" still bolds the accusative singular feminine cell.
		if (adjective.equals(wordClass)) {
			sb.append(fontTagS);
			sb.append(MyUtil.translate(R.string.Sample_inflection_) + "<br>");
			sb.append("&nbsp;&nbsp;&nbsp;<table border=\"1\" cellpadding=\"3\">");
			sb.append("<tr>");
			// Empty corner cell, then the three gender headings from translated resources, as in
			// the "T-" table.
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
			// The masculine and neuter accusative cells hold the same form, each under its own
			// key.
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
			
			// Plural rows, keyed from NPM through DPN in the same case order as the singular ones.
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
		
		// Relative pronoun table for the exact type "R-" only; "RA-", "RD-" and the other relative
		// prefixes return "". Most cells here compute their bold tags inline with a pair of
		// identical conditions instead of sS/sE, which produces the same markup.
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
			// The condition is evaluated once for the opening tag and once for the closing tag.
			// Both tests give the same answer, so both tags appear or neither does.
			sb.append(tbS + ("NSM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ος" + ("NSM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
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
			// Accusative singular cells, keyed ASM, ASF and ASN.
			sb.append(tbS + ("ASM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ον" + ("ASM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("ASF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ην" + ("ASF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("ASN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ο" + ("ASN".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Gen." + tbE);
			sb.append(tbS + ("GSM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ου" + ("GSM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("GSF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ης" + ("GSF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("GSN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ου" + ("GSN".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Sg. Dat." + tbE);
			sb.append(tbS + ("DSM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ω" + ("DSM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("DSF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘η" + ("DSF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("DSN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ω" + ("DSN".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append("</tr>");
			
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Nom." + tbE);
			sb.append(tbS + ("NPM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘οι" + ("NPM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("NPF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘αι" + ("NPF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("NPN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘α" + ("NPN".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Acc." + tbE);
			sb.append(tbS + ("APM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ους" + ("APM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("APF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ας" + ("APF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("APN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘α" + ("APN".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Gen." + tbE);
			sb.append(tbS + ("GPM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ων" + ("GPM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("GPF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ων" + ("GPF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("GPN".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘ων" + ("GPN".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append("</tr>");
			
			sb.append("<tr>");
			sb.append(tbS + "Pl. Dat." + tbE);
			sb.append(tbS + ("DPM".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘οις" + ("DPM".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			sb.append(tbS + ("DPF".equals(grammaticalCase + number + gender) ? "<b>" : "") + "‘αις" + ("DPF".equals(grammaticalCase + number + gender) ? "</b>" : "") + tbE);
			// This cell sets sE before sS. Both come from the same test, so their order has no
			// effect on the output.
			sE = ("DPN".equals(grammaticalCase + number + gender) ? "</b>" : "");
			sS = ("DPN".equals(grammaticalCase + number + gender) ? "<b>" : "");
			sb.append(tbS + sS + "‘οις" + sE + tbE);
			sb.append("</tr>");
			
			
			// Closes the table and wrapper exactly as the other branches do before returning.
			sb.append("</table>");
			sb.append(fontTagE);
			String str =  sb.toString();
			return str;			
		}
		
		// Reached when no branch matched: an empty type, types such as "D-", "I-" or "RD-", or
		// "N-" without M, F or N. getMorphText then appends nothing after "<br><br>".
		return "";
	}

    /**
     * Picks one sample table from the string tense + voice + mood, or, for participles, from that
     * string plus "-" and the case. The else-if chain stops at the first match, and no match
     * returns "". Active tables use the πιστευ- stem, while middle and passive tables use λου- or
     * λελου-.
     */
    public String getInflectionVerb(
    		String tense, 
    		String voice,
    		String mood,
    		String person,
    		String caseMF,
    		String number, 
    		String gender) throws Throwable {
    	// ret stays "" unless a branch assigns it. Each branch starts it with the heading and
    	// table tag and ends it with "</table>" and fontEnd.
    	String ret="";
    	String samplePrefixStr="";
		// As in getInflectionNonVerb, a fresh format object is made only to read the verse font
		// family.
		MyBibleTextFormat myBibleTextFormat=new MyBibleTextFormat(AppUtil.myPanels.myBiblePanel.myBiblePanelUtil,
				0); 

		String fontFamily=StyleConstants.getFontFamily(myBibleTextFormat.bibleVerseAttr);

		String fontBegin,fontEnd;
		String tdBegin,tdEnd;
		
		// A non-empty family wraps the whole block and every cell in a font face tag. Otherwise
		// cells are bare <td> elements, and fontBegin and fontEnd add nothing.
		if ( (fontFamily!="") && (!"".equals(fontFamily))) {
			fontBegin="<font face=\"" + fontFamily + "\" >";
			fontEnd="</font>";
			tdBegin="<td>" + fontBegin;
			tdEnd="</font></td>";
		} else {
			fontBegin="";
			fontEnd="";
			tdBegin="<td>";
			tdEnd="</td>";
		}
    	
		
		// The language is read at table-building time, the same way the description text reads it.
		String language=MyLanguageUtil.getCurLanguageCode();
		
		// encodeEn and encodeHu decide whether each row gets a gloss cell; with any other language
		// no row gets one.
		boolean encodeEn=(language.equals("en"));
		boolean encodeHu=(language.equals("hu"));
    	
		// Set before every row from number + person, or from number + gender in the participle
		// tables. Both arms of each test assign both tags, so a row never inherits bold from the
		// row before.
		String boldPre="";
		String boldPost="";

		// Present active indicative. "V-PAI-3S" gives number S and person 3, so the key "S3" bolds
		// the Sg. 3 row; a code without person or number bolds nothing.
		if ("PAI".equals(tense+voice+mood)) {
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) +
			"<br>"+"&nbsp;&nbsp;&nbsp;" +
			"<table border=\"1\" cellpadding=\"3\">";
			
			// the row matching number + person is shown in bold
			if ("S1".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// Each row is a label cell, a Greek form cell and an optional gloss cell, all wrapped
			// in the same bold tags so the whole row stands out.
			ret+= "<tr>" + tdBegin + boldPre + "Sg. 1" 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ω" 
					+ boldPost + tdEnd;
			// The gloss cell is added only for en or hu; without either, rows have two cells.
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
			// Third person singular row; the English gloss covers both he and she.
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


			// The plural rows use keys P1, P2 and P3, so "V-PAI-1P" bolds the Pl. 1 row.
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
			// Closes the last row, the table and the font wrapper together.
			ret+= "</tr>" + "</table>" + fontEnd;
			
			
		} //end PAI
		else if ("IAI".equals(tense+voice+mood)) {
			// Imperfect active indicative: the same six rows as PAI with augmented forms, keyed S1
			// through P3.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			// Each finite table repeats this six-row pattern; only the Greek forms and the glosses
			// change.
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

			// First singular and third plural share the same Greek form here, but their keys
			// differ, so "V-IAI-3P" bolds only the Pl. 3 row.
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
			// Present active subjunctive, with glosses phrased as that-clauses. "V-PAS-2P" gives
			// the key "P2" and bolds the Pl. 2 row.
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
			// Present active infinitive. No person or number applies, so the single row is written
			// bold without any key test.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// Bold is written directly into the cell text here, so the form is bold whether or not
			// a font wrapper is used.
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
			// PNI and RPI share one table of perfect middle-passive forms; "V-RPI-3S" and
			// "V-PNI-3S" both bold the Sg. 3 row.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			// Keyed S1 through P3, as in the active tables.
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
			// Perfect active indicative, keyed S1 through P3 like the other finite tables.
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
			// Aorist active indicative. A second-aorist code such as "V-2AAI-3S" builds "2AAI",
			// reaches no branch, and so gets no table.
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
			// Aorist active subjunctive. "V-AAS-1P" gives the key "P1" and bolds the Pl. 1 row.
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
			// Aorist active imperative, with rows only for the second and third person. A
			// first-person key such as "S1" or "P1" matches no row, so none is bold.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
			if ("S2".equals(number + person)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// The row labels in this table are "E/2", "E/3", "T/2" and "T/3" instead of "Sg." and
			// "Pl.", keyed S2, S3, P2 and P3.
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
			// Present passive indicative with the λου- stem. "V-PPI-3P" bolds the Pl. 3 row.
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
			// Present passive infinitive: a single row that is always bold.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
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
			// Aorist passive indicative, keyed S1 through P3.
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
			// Aorist passive subjunctive, keyed S1 through P3; its English glosses are infinitive
			// phrases.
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
			// Present active participle, reached only when the case slot held "N": "V-PAP-NSM"
			// builds "PAP" + "-" + "N". "V-PAP-GSM" builds "PAP-G" and gets no table, and a code
			// without a case builds "PAP-", which also matches nothing.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			// Participle rows are keyed by number + gender, and only the singular keys SM, SF and
			// SN exist. A plural code such as "V-PAP-NPM" gives "PM", so no row is bold.
			if ("SM".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// The masculine row shows the nominative and genitive forms together in one cell.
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

			ret+= "<tr>" + tdBegin + boldPre + "f." 
					+ boldPost + tdEnd 
				+ tdBegin + boldPre + "πιστευ-ουσα, πιστευ-ουσης" 
					+ boldPost + tdEnd;
			// The feminine and neuter rows always add an empty third cell whatever the language,
			// while the masculine row adds its gloss only for en or hu.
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
				+ tdBegin + boldPre + "πιστευ-ον, πιστευ-οντος" 
					+ boldPost + tdEnd;
			ret+=tdBegin + boldPre + "" 
					+ boldPost + tdEnd;
			ret+= "</tr>" + "</table>" + fontEnd;
		} // end PAP-N
		else if ("FAI".equals(tense+voice+mood)) {
			// Future active indicative, keyed S1 through P3. Its first singular form is the same
			// string as the aorist subjunctive first singular; the tense letter F is what selects
			// this branch.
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
			// Perfect passive participle in the nominative, laid out like PAP-N with rows keyed
			// SM, SF and SN.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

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
			// As in the other participle tables, this empty cell is added for every language.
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
			// Aorist passive infinitive: a single row that is always bold.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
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
			// Aorist active infinitive: a single row that is always bold.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";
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
			// Aorist active participle in the nominative, laid out like PAP-N; "V-AAP-NSN" gives
			// the key "SN" and bolds the neuter row.
			ret= samplePrefixStr + fontBegin + MyUtil.translate(R.string.Sample_inflection_) 
					+ "<br>"+"&nbsp;&nbsp;&nbsp;" +
					"<table border=\"1\" cellpadding=\"3\">";

			if ("SM".equals(number + gender)) {
				boldPre="<b>";
				boldPost="</b>";
			} else {
				boldPre="";
				boldPost="";
			}

			// The English gloss for this row is the same text as in the PAP-N table, while the
			// Hungarian gloss differs.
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
			// Aorist middle indicative, keyed S1 through P3. This is the last branch, so any other
			// combination, such as "IMI" or "RAS", leaves ret as "".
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
		
    	// Returns "" when no branch matched, so getMorphText shows the description followed by an
    	// empty table part.
    	return ret;
    }

}
