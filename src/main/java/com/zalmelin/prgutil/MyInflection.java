package com.zalmelin.prgutil;
import com.zalmelin.transliteration.MyUnicodeInterface;

/**
 * Turns a morphology code such as "N-GSM" or "V-PAI-3S" into an HTML description, one "<br>" line
 * per field. When the current UI language is "hu", each line also gets a Hungarian gloss.
 */
public final class MyInflection implements MyUnicodeInterface {

	/**
	 * s must not be null, because s.equals is called at once. Whole-word codes return early, "V-"
	 * codes are parsed by fixed positions, and anything else is parsed as type, person, case,
	 * number, gender and suffix. Each field is read only if the string is long enough, so a short
	 * code simply drops the sections it lacks.
	 */
	public String getMorphText(String s) throws Throwable {
		String returnValue = "";
		String result     = "";
		int len = 0;
		String person 	= "";
		String firstCode   = "";
		String caseCodeNv		= "";
		String gender    = "";
		String suffix = "";


		// The language is read once, so every gloss in one call uses the same language.
		boolean bHungarian = MyLanguageUtil.getCurLanguageCode().equals("hu");

		// Whole-word codes are tested before the "V-" and generic parsing. This stops "PRT-N", for
		// example, from being split into type "PRT-" and case 'N'.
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
			// Tense is the single character after "V-". A leading "2" pulls in one more character
			// ("2A", "2R" and so on) and shifts every later field right by one. Example:
			// "V-2AAI-3S" gives tense "2A", pos 4, voice 'A', mood 'I'.
			String verbTense = "";
			if (s.length() >= 3)
				verbTense = s.substring(2,3);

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
			String verbCaseCodeNv = "";
			// Index pos+2 is the '-' separator, so the next field starts at pos+3. In "V-PAP-NSM",
			// pos is 3 and s[6] is 'N'.
			if (s.length() >= pos+4)
				verbCaseCodeNv = s.substring(pos+3,pos+4);

			String verbNumber = "";
			String verbGender = "";

			// A digit here is a person, not a case. It is followed by number only, with no gender,
			// as in "V-PAI-3S". Otherwise the field is a participle case followed by number and
			// gender, as in "V-PAP-NSM".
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

			returnValue += bHungarian?" V-: Verb   (Ige)":" V-: Verb ";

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

			// Only participle-style codes reach this with a value. After a person digit,
			// verbCaseCodeNv was cleared.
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

			if (verbNumber.equals("S")) {
				returnValue += "<br> "+verbNumber+": Singular ";
				if (bHungarian) returnValue += "  (Egyes szám)";
			} else if (verbNumber.equals("P")) {
				returnValue += "<br> "+verbNumber+": Plural ";
				if (bHungarian) returnValue += "  (Többes szám)";
			}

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

			// The verb path always returns here and never reaches the generic parser below.
			String functionResult = getInflectionVerb(verbTense,verbVoice,verbMood,verbPerson,verbCaseCodeNv,verbNumber,verbGender);
			returnValue += "<br><br>"+ functionResult;

			return returnValue;
		}

		// Type is the first character plus everything up to and including the first '-'. When s
		// has no '-', type is all of s and i ends at s.length(). An empty s leaves every field
		// empty.
		int i = 1;
		len = s.length();
		String type = "";
		if (len >= i)
			type = s.substring(0,i);

		// checking type (everything up to and including the first '-')
		for (;i < s.length(); i++) {
			char c = s.charAt(i);
			type += c;
			if (c=='-')
				break;
		}

		// checking case, preceded by an optional person digit
		int pos = i+2;
		if (s.length() >= i+2)
			firstCode = s.substring(i+1,i+2);
		// Only 1 or 2 are taken as a leading person digit. The case then moves one place right.
		// For "P-1GS", person is "1", case is 'G' and number is 'S'.
		if (firstCode.equals("1") || firstCode.equals("2")) {
			person = firstCode;
			if (s.length() >= i+3)
				firstCode = s.substring(i+2,i+3);
			pos = i+3;
		}

		// checking number
		if (s.length() >= pos+1)
			caseCodeNv = s.substring(pos,pos+1);

		// checking gender
		if (s.length() >= pos+2)
			gender = s.substring(pos+1,pos+2);
		// A '-' in the gender slot means there is no gender. The suffix then starts right after
		// it.
		if (gender.equals("-"))
			gender = "";

		// checking suffix
		// the rest of the string is the suffix
		if (s.length() >= pos+3)
			suffix = s.substring(pos+2);


		if (type.equals("N-")) {
			result 	+= " "+type+": Noun ";
			if (bHungarian) result += "  (Főnév)";
		} else if (type.equals("A-")){
			result    += " "+type+": Adjective ";
			if (bHungarian) result += "  (Melléknév)";
		} else if (type.equals("R-") || type.equals("RA-") ||
				   type.equals("RD-") || type.equals("RI-") || type.equals("RP-") || type.equals("RR-") || type.equals("RX-")){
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
			// A personal pronoun code with no person digit is shown as third person.
			if (person.equals("")) person = "3";
		}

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

		if (caseCodeNv.equals("S")) {
			result += "<br> "+caseCodeNv+": Singular ";
			if (bHungarian) result += "  (Egyes szám )";
		} else if (caseCodeNv.equals("P")){
			result += "<br> "+caseCodeNv+": Plural ";
			if (bHungarian) result += "  (Többes szám)";
		}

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

		// The suffix keeps its leading separator when gender is present. For "A-NSM-C", the suffix
		// read is "-C", and it becomes "C" here.
		if (suffix.startsWith("-"))
			suffix = suffix.substring(1);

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

		String functionResult = getInflectionNonVerb(type,person,firstCode,caseCodeNv,gender,suffix);
		result	+= "<br><br>"+ functionResult;
		return result+returnValue;
	}

}
