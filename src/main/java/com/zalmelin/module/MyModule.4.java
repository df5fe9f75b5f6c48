package com.zalmelin.module;

/**
 * Holds the catalogue entry for one module: display name, HTML description, language, download,
 * image, licensing and minimum-version fields. The init methods fill these fields by matching a
 * code string. myInitLockman calls myInitNET, which calls myInitOther, so a code that no branch
 * matches leaves the fields as they were.
 */
public class MyModule extends MyModuleBase implements Cloneable {
	/**
	 * Defaults to false. Only a branch that assigns it changes it, and the concordance branch
	 * below assigns false.
	 */
	public boolean isBible = false;
	/**
	 * Defaults to false. The concordance branch sets it to true and clears isBible at the same
	 * time.
	 */
	public boolean isDict = false;

	/**
	 * Fills the catalogue fields for the codes checked below, then always calls myInitNET with the
	 * same code, whether or not a branch matched. code must not be null, because the first equals
	 * call would throw NullPointerException. Matching is exact and case-sensitive, so a lower-case
	 * or padded code matches nothing here and is only passed along. The tested values are all
	 * distinct, so at most one branch runs. Descriptions are added with +=, so any text already in
	 * moduleDescription stays in front. Calling this twice on one object repeats the whole
	 * description.
	 */
	public void myInitLockman(String code) {
		// The plain code and its '+' variant share one branch. The nested equals checks below pick
		// out what differs between them: the name, one extra paragraph, the download URL and size,
		// the shareware type and the image names.
		if (code.equals("NASB") || code.equals("NASB+")) {
			// Only the two tested values can reach this point, so the else here always means the
			// '+' variant.
			if (code.equals("NASB")) {
				this.moduleName = "New American Standard Bible";
			} else {
				this.moduleName = "New American Standard Bible with Strong's Numbers";
			}
			// From here on the description is built piece by piece. Each piece carries its own
			// <br> or block tags, because no separator is added between appends. Deleting a "<br>"
			// line joins the neighbouring blocks on display.
			this.moduleDescription += "Originally produced in 1971, the NASB is widely embraced and trusted as a literal English translation. Today, the updated NASB offers increased clarity and readability for greater understanding and smoother reading while maintaining accuracy. The NASB speaks with fresh power to each generation, to give wisdom that leads to salvation so that men and women may serve Christ for the glory of God.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "The NASB has been produced with the conviction that the words of Scripture, as originally penned in the Hebrew, Aramaic, and Greek, were inspired by God. You can be assured that, instead of telling the reader what to think, the NASB provides the most precise translation with which to conduct a personal journey through the Word of God. Discover what the original text says, word-for-word.<br>";
			this.moduleDescription += "This Bible includes red-letter support for the words of Jesus in the gospels.<br>";
			// Only the plain code gets this paragraph pointing to the '+' variant. Because the
			// variant skips it, the shared text that follows is identical for both.
			if (code.equals("NASB")) {
				this.moduleDescription += "<br>";
				this.moduleDescription += "This version does not include Strong's numbers, but if you are interested in a Bible that includes Strong's numbers, <b>try NASB+ with Strong's Numbers</b> also available from Bible-Discovery. Upgrade is not available.<br>";
			}
			// Everything from here to the end of the abbreviation list is common to both codes of
			// this branch.
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h1>NEW AMERICAN STANDARD BIBLE</h1></center>";
			this.moduleDescription += "<center>Copyright (C) 1960,1962,1963,1968,1971,1972,1973,1975,1977,1995 by</center><br>";
			this.moduleDescription += "<center>THE LOCKMAN FOUNDATION</center><br>";
			this.moduleDescription += "<center>A Corporation Not for Profit</center><br>";
			this.moduleDescription += "<center>LA HABRA, CA</center><br>";
			this.moduleDescription += "<center>All Rights Reserved</center><br>";
			this.moduleDescription += "<center>http://www.lockman.org</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "The \"NASB,\" \"NAS,\" \"New American Standard Bible,\" and \"New American Standard\" trademarks are registered in the United States Patent and<br>";
			this.moduleDescription += "Trademark Office by The Lockman Foundation.  Use of these trademarks<br>";
			this.moduleDescription += "requires the permission of The Lockman Foundation.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PERMISSION TO QUOTE</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>The text of the New American Standard Bible(R) may be quoted and/or reprinted up to and inclusive of five hundred (500) verses without express written permission of The Lockman Foundation, providing the verses do not amount to a complete book of the Bible nor do the verses quoted account for more than 25% of the total work in which they are quoted.</p>";
			this.moduleDescription += "<p>Notice of copyright must appear on the title or copyright page of the work as follows:</p>";
			this.moduleDescription += "<p>\"Scripture taken from the NEW AMERICAN STANDARD BIBLE(R), Copyright (C) 1960,1962,1963,1968,1971,1972,1973,1975,1977,1995 by The Lockman Foundation.  Used by permission.\"</p>";
			this.moduleDescription += "<p>When quotations from the NASB(R) text are used in not-for-sale media, such as church bulletins, orders of service, posters, transparencies or similar media, the abbreviation (NASB) may be used at the end of the quotation.</p>";
			this.moduleDescription += "<p>This permission to quote is limited to material which is wholly manufactured in compliance with the provisions of the copyright laws of the United States of America.  The Lockman Foundation may terminate this permission at any time.</p>";
			this.moduleDescription += "<p>Quotations and/or reprints in excess of the above limitations, or other permission requests, must be directed to and approved in writing by The Lockman Foundation, PO Box 2279, La Habra, CA 90632-2279 (714)879-3055.</p>";
			this.moduleDescription += "http://www.lockman.org.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Printed in the United States of America<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1 2 3 4 5 6 7 8 9 / 00 99 98 97 96 95<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>FOREWORD</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>SCRIPTURAL PROMISE</h2></center>";
			this.moduleDescription += "<br>";
			// The curly quotes here, and the accented letters in the Spanish branches, are literal
			// non-ASCII characters. The source must be compiled with an encoding that matches the
			// file, or these characters come out wrong in the description.
			this.moduleDescription += "<b><i>“The grass withers, the flower fades, but the word of our God stands forever.”</i></b> - Isaiah 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>   The New American Standard Bible has been produced with the conviction that the words of Scripture as originally penned in the Hebrew, Aramaic, and Greek were inspired by God.  Since they are the eternal Word of God, the Holy Scriptures speak with fresh power to each generation, to give wisdom that leads to salvation, that men may serve Christ to the glory of God.</p>";
			this.moduleDescription += "<p>   The purpose of the Editorial Board in making this translation was to adhere as closely as possible to the original languages of the Holy Scriptures, and to make the translation in a fluent and readable style according to current English usage.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>THE FOURFOLD AIM OF THE LOCKMAN FOUNDATION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1.  These publications shall be true to the original Hebrew, Aramaic, and Greek.<br>";
			this.moduleDescription += "2.  They shall be grammatically correct.<br>";
			this.moduleDescription += "3.  They shall be understandable.<br>";
			this.moduleDescription += "4.  They shall give the Lord Jesus Christ His proper place, the place which the Word gives Him; therefore, no work will ever be personalized.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PREFACE TO THE NEW AMERICAN STANDARD BIBLE</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>   In the history of English Bible translations, the King James Version is the most prestigious.  This time-honored version of 1611, itself a revision of the Bishops' Bible of 1568, became the basis for the English Revised Version appearing in 1881 (New Testament) and 1885 (Old Testament).  The American counterpart of this last work was published in 1901 as the American Standard Version. The ASV, a product of both British and American scholarship, has been highly regarded for its scholarship and accuracy.  Recognizing the values of the American Standard Version, The Lockman Foundation felt an urgency to preserve these and other lasting values of the ASV by incorporating recent discoveries of Hebrew and Greek textual sources and by rendering it into more current English. Therefore, in 1959 a new translation project was launched, based on the time-honored principles of translation of the ASV and KJV. The result is the New American Standard Bible.</p>";
			this.moduleDescription += "<p>   Translation work for the NASB was begun in 1959.  In the preparation of this work numerous other translations have been consulted along with the linguistic tools and literature of biblical scholarship.  Decisions about English renderings were made by consensus of a team composed of educators and pastors.  Subsequently, review and evaluation by other Hebrew and Greek scholars outside the Editorial Board were sought and carefully considered.</p>";
			this.moduleDescription += "<p>   The Editorial Board has continued to function since publication of the complete Bible in 1971.  This edition of the NASB represents revisions and refinements recommended over the last several years as well as thorough research based on modern English usage.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PRINCIPLES OF TRANSLATION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>MODERN ENGLISH USAGE: The attempt has been made to render the grammar and terminology in contemporary English.  When it was felt that the word-for-word literalness was unacceptable to the modern reader, a change was made in the direction of a more current English idiom.  In the instances where this has been done, the more literal rendering has been indicated in the notes.  There are a few exceptions to this procedure.  In particular, frequently “And” is not translated at the beginning of sentences because of differences in style between ancient and modern writing.  Punctuation is a relatively modern invention, and ancient writers often linked most of their sentences with “and” or other connectives.  Also, the Hebrew idiom “answered and said” is sometimes reduced to “answered” or “said” as demanded by the context. For current English the idiom “it came about that” has not been translated in the New Testament except when a major transition is needed.</p>";
			this.moduleDescription += "<p>ALTERNATIVE READINGS: In addition to the more literal renderings, notations have been made to include alternate translations, reading of variant manuscripts and explanatory equivalents of the text.  Only such notations have been used as have been felt justified in assisting the reader's comprehension of the terms used by the original author.</p>";
			this.moduleDescription += "<p>HEBREW TEXT: In the present translation the latest edition of Rudolf Kittel's BIBLIA HEBRAICA has been employed together with the most recent light from lexicography, cognate languages, and the Dead Sea Scrolls.</p>";
			this.moduleDescription += "<p>HEBREW TENSES: Consecution of tenses in Hebrew remains a puzzling factor in translation.  The translators have been guided by the requirements of a literal translation, the sequence of tenses, and the immediate and broad contexts.</p>";
			// Besides HTML, the text carries other angle-bracket markers such as <IT> and <CS>.
			// They are appended exactly as written and nothing in this method converts them, so
			// whatever displays moduleDescription receives them unchanged.
			this.moduleDescription += "<p>THE PROPER NAME OF GOD IN THE OLD TESTAMENT: In the Scriptures, the name of God is most significant and understandably so.  It is inconceivable to think of spiritual matters without a proper designation for the Supreme Deity.  Thus the most common name for the Deity is God, a translation of the original <IT>Elohim</IT>.  One of the titles for God is Lord, a translation of <IT>Adonai</IT>.  There is yet another name which is particularly assigned to God as His special or proper name, that is, the four letters YHWH (Exodus 3:14 and Isaiah 42:8).  This name has not been pronounced by the Jews because of reverence for the great sacredness of the divine name.  Therefore, it has been consistently translated L<CS>ORD</CS>.  The only exception to this translation of YHWH is when it occurs in immediate proximity to the word Lord, that is, <IT>Adonai</IT>.  In that case it is regularly translated G<CS>OD</CS> in order to avoid confusion.</p>";
			this.moduleDescription += "<p>  It is known that for many years YHWH has been transliterated as Yahweh, however no complete certainty attaches to this pronunciation.</p>";
			this.moduleDescription += "<p>GREEK TEXT: Consideration was given to the latest available manuscripts with a view to determining the best Greek text. In most instances the 26th edition of Eberhard Nestle's NOVUM TESTAMENTUM GRAECE was followed.</p>";
			this.moduleDescription += "<p>GREEK TENSES: A careful distinction has been made in the treatment of the Greek aorist tense (usually translated as the English past, “He did”) and the Greek imperfect tense (normally rendered either as English past progressive, “He was doing”; or, if inceptive, as “He began to do” or “He started to do”; or else if customary past, as “He used to do”).  “Began” is italicized if it renders an imperfect tense, in order to distinguish it from the Greek verb for “begin.” In some contexts the difference between the Greek imperfect and the</p>";
			this.moduleDescription += "<p>English past is conveyed better by the choice of vocabulary or by other words in the context, and in such cases the Greek imperfect may be rendered as a simple past tense (e.g. “had an illness for many years” would be preferable to “was having an illness for many years” and would be understood in the same way).</p>";
			this.moduleDescription += "<p>On the other hand, not all aorists have been rendered as English pasts (“He did”), for some of them are clearly to be rendered as English perfects (“He has done”), or even as past perfects (“He had done”), judging from the context in which they occur.  Such aorists have been rendered as perfects or past perfects in this translation.</p>";
			this.moduleDescription += "<p>As for the distinction between aorist and present imperatives, the translators have usually rendered these imperatives in the customary manner, rather than attempting any such fine distinction as “Begin to do!” (for the aorist imperative), or, “Continually do!” (for the present imperative).</p>";
			this.moduleDescription += "<p>As for sequence of tenses, the translators took care to follow English rules rather than Greek in translating Greek presents, imperfects and aorists.  Thus, where English says, “We knew that he was doing,” Greek puts it, “We knew that he does”; similarly, “We knew that he had done” is the Greek, “We knew that he did.” Likewise, the English, “When he had come, they met him,” is represented in Greek by, “When he came, they met him.” In all cases a consistent transfer has been made from the Greek tense in the subordinate clause to the appropriate tense in English.</p>";
			this.moduleDescription += "<p>In the rendering of negative questions introduced by the particle <IT>me-</IT> (which always expects the answer “No”) the wording has been altered from a mere, “Will he not do this?” to a more accurate, “He will not do this, will he?”</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>THE LOCKMAN FOUNDATION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>EXPLANATION OF GENERAL FORMAT</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>NOTES AND CROSS REFERENCES are placed in a column adjoining the text on the page and listed under verse numbers to which they refer. Superior numbers refer to literal renderings, alternate translations, or explanations.  Superior letters refer to cross references.  Cross references in italics are parallel passages.</p>";
			this.moduleDescription += "<p>PARAGRAPHS are designated by bold face verse numbers or letters.</p>";
			this.moduleDescription += "<p>QUOTATION MARKS are used in the text in accordance with modern English usage.</p>";
			this.moduleDescription += "<p>“THOU,” “THEE” AND “THY” are not used in this edition and have been rendered as “YOU” and “YOUR.”</p>";
			this.moduleDescription += "<p>PERSONAL PRONOUNS are capitalized when pertaining to Deity.</p>";
			this.moduleDescription += "<p>ITALICS are used in the text to indicate words which are not found in the original Hebrew, Aramaic, or Greek but implied by it.  Italics are used in the marginal notes to signify alternate readings for the text. Roman text in the marginal alternate readings is the same as italics in the Bible text.</p>";
			this.moduleDescription += "<p>SMALL CAPS in the New Testament are used in the text to indicate Old Testament quotations or obvious references to Old Testament texts. Variations of Old Testament wording are found in New Testament citations depending on whether the New Testament writer translated from a Hebrew text, used existing Greek or Aramaic translations, or paraphrased the material.  It should be noted that modern rules for the indication of direct quotation were not used in biblical times; thus, the ancient writer would use exact quotations or references to quotation without specific indication of such.</p>";
			this.moduleDescription += "<p>ASTERISKS are used to mark verbs that are historical presents in the Greek which have been translated with an English past tense in order to conform to modern usage.  The translators recognized that in some contexts the present tense seems more unexpected and unjustified to the English reader than a past tense would have been.  But Greek authors frequently used the present tense for the sake of heightened vividness, thereby transporting their readers in imagination to the actual scene at the time of occurrence.  However, the translators felt that it would be wise to change these historical presents to English past tenses.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>ABBREVIATIONS AND SPECIAL MARKINGS:</h2></center>";
			this.moduleDescription += "<br>";
			// These abbreviation lines use runs of spaces to line up columns. HTML rendering
			// collapses repeated spaces, so the alignment shows only in a viewer that preserves
			// whitespace.
			this.moduleDescription += "Aram      = Aramaic<br>";
			this.moduleDescription += " DSS      = Dead Sea Scrolls<br>";
			this.moduleDescription += "  Gr      = Greek translation of O.T. (Septuagint or LXX) or Greek text of N.T.<br>";
			this.moduleDescription += " Heb      = Hebrew text, usually Masoretic<br>";
			this.moduleDescription += " Lat      = Latin<br>";
			this.moduleDescription += " M.T.     = Masoretic text<br>";
			this.moduleDescription += " Syr      = Syriac<br>";
			this.moduleDescription += " Lit      = A literal translation<br>";
			this.moduleDescription += "  Or      = An alternate translation justified by the Hebrew, Aramaic, or Greek<br>";
			this.moduleDescription += "  [ ]     = In text, brackets indicate words probably not in the  original writings<br>";
			this.moduleDescription += "  [ ]     = In margin, brackets indicate references to a name, place or thing similar to, but not identical with that in the text<br>";
			this.moduleDescription += "  cf      = compare<br>";
			this.moduleDescription += "f, ff     = following verse or verses<br>";
			this.moduleDescription += "mg = Refers to a marginal reading on another verse<br>";
			this.moduleDescription += "ms, mss   = manuscript, manuscripts<br>";
			this.moduleDescription += "v, vv     = verse, verses<br>";
			// Two-letter language code: "en" here, "es" in the two Spanish branches.
			this.lang = "en";
			// Only the '+' variant assigns downloadUrl here; for the plain code the field keeps
			// whatever value it already held. The sizes, 10.7 MB against 5.9 MB, are display
			// strings, not numbers the code computes with.
			if (code.equals("NASB")) {
				this.downloadSize = "5.9 MB";
			} else {
				this.downloadUrl = "download/Bible-NASBS.zip";
				this.downloadSize = "10.7 MB";
			}
			this.author = "The Lockman Foundation";
			// Every branch in this method sets isFree to false, marking the module as paid.
			this.isFree = false;
			// For the plain code the image names come from the moduleCode field, not from the code
			// argument. The '+' variant uses a fixed file name instead, and its shareware type is
			// also spelled without the '+'.
			if (code.equals("NASB")) {
				this.sharewareType = "NASB";
				this.smallImageUrl = moduleCode + ".jpg";
				this.largeImageUrl = moduleCode + ".jpg";
			} else {
				this.sharewareType = "NASBS";
				this.smallImageUrl = "NASBS.jpg";
				this.largeImageUrl = "NASBS.jpg";
			}
			// Must come after the moduleName assignment above, so that sharewareName gets the
			// final display name for whichever variant matched. If it ran earlier, it would copy
			// whatever name the object held before this call.
			this.sharewareName = moduleName;
			// Ten days for trialDays and three for trialDaysNewPrgVersion. Every paid branch in
			// this method uses the same pair, while the notes-bearing branch in myInitNET uses 0
			// for both.
			this.trialDays = 10;
			this.trialDaysNewPrgVersion = 3;
			// Minimum versions are kept as text, one for the desktop program and one for Android.
			// Every branch in both methods sets the same pair, so raising a minimum means editing
			// each branch.
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("LBLA")) {
			this.moduleName = "La Biblia de las Américas";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h1>LA BIBLIA DE LAS AMERICAS</h1></center>";
			this.moduleDescription += "<center>(c) Copyright 1986, 1995, 1997 by The Lockman Foundation</center>";
			this.moduleDescription += "<center>La Habra, California 90631</center>";
			this.moduleDescription += "<center>Sociedad no comercial</center>";
			this.moduleDescription += "<center>A Corporation Not for Profit</center>";
			this.moduleDescription += "<center>Derechos Reservados</center>";
			this.moduleDescription += "<center>All Rights Reserved</center>";
			this.moduleDescription += "<center>http://www.lbla.com</center>";
			this.moduleDescription += "<center>http://www.lockman.org (English)</center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "\"LBLA\" y \"La Biblia de las Américas\" son marcas registradas por The Lockman Foundation en la Oficina de Patentes y Marcas Registradas en los Estados Unidos de América (United States<br>";
			this.moduleDescription += "Patent and Trademark Office).  El uso de estas marcas registradas requiere el permiso de The Lockman Foundation.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Quedan reservados en todos los países los derechos de reproducción y adaptación. International Copyright Secured<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Permiso para citar, por favor visite www.NBLH.org o www.Lockman.org<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			// <TB> and <RM> are markers of the same non-HTML kind as above, placed inside real
			// <h2> tags. They pass through as text.
			this.moduleDescription += "<center><h2><IT><TB>Promesa  de las Escrituras<RM></h2></center>";
			this.moduleDescription += "<b><i>“Sécase la hierba, marchítase la flor, mas la palabra del Dios nuestro permanece para siempre.”</i></b> - Isaías 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2><TB>PREFACIO<RM></h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>    LA BIBLIA DE LAS AMERICAS es una traducción fiel de las Sagradas Escrituras según fueron escritas originalmente en hebreo, arameo y griego. Se ha producido con el propósito de ofrecer al mundo de habla hispana la riqueza y el poder de la Palabra de Dios en forma tal que sea un verdadero tesoro devocional y un instrumento práctico de estudio.</p>";
			this.moduleDescription += "<p>   Esta versíon es producto de la intensa labor y dedicación de un considerable número de eruditos de distintas denominaciones cristianas, representantes de varios países de Hispanoamérica, de España y de los Estados Unidos. Se publica con la firme convicción de que las Sagradas Escrituras, según fueron escritas en los idiomas originales, fueron inspiradas por Dios, y puesto que son su eterna Palabra, hablan con renovado poder a cada generación para impartir la sabiduría que lleva a la salvación en Cristo, equipando al creyente para disfrutar de una vida abundante y feliz en la tierra, y constituyéndolo en testimonio viviente de la verdad para la gloria eterna de Dios.</p>";
			this.moduleDescription += "<p>   El Comité Editorial ha observado dos principios básicos: En primer lugar, ha tratado de ceñirse en todo lo posible a los idiomas originales de las Sagradas Escrituras, y en segundo lugar, ha observado las reglas de la gramática moderna en una dimensión continental contemporánea, usando un estilo ágil y ameno, procurando mantener la mayor belleza literaria. LA BIBLIA DE LAS AMERICAS se ofrece en la seguridad de que los que buscan el mensaje y el conocimiento de las Sagradas Escrituras, hallarán aquí una traducción clara y fidedigna de la verdad revelada por Dios en su Palabra.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "LAS CUATRO NORMAS BASICAS<br>";
			this.moduleDescription += "de las publicaciones de la <br>";
			this.moduleDescription += "FUNDACION BIBLICA LOCKMAN<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1.  Serán fieles a los originales hebreo, arameo y griego.<br>";
			this.moduleDescription += "2.  Serán gramaticalmente correctas.<br>";
			this.moduleDescription += "3.  Estarán escritas en un lenguaje comprensible para todos.<br>";
			this.moduleDescription += "4.  Darán al Señor Jesucristo el lugar que le corresponde, el lugar que la Palabra de Dios le da.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>FORMATO GENERAL</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "PARRAFOS. Se indican con el signo P y  números o letras en negrita.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>PUNTUACION Y SIMBOLOS ORTOGRAFICOS. Se usan de acuerdo con las normas editoriales contemporáneas. El diálogo se introduce con dos puntos. Las comillas se usan para indicar citas internas.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR DEIDAD. El pronombre personal El (con mayúscula) se refiere siempre a la Deidad. También se usan mayúsculas en los sustantivos referentes a la Deidad, que normalmente no las requieren. Véase Apoc. 5:5,6.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR CITAS. En el Nuevo Testamento se escriben en mayúscula las palabras que son citas del Antiguo Testamento.</p>";
			this.moduleDescription += "<p>BASTARDILLA. Se usa en el texto para indicar palabras que no aparecen en los manuscritos originales, pero que están lógicamente implícitas, o que se añaden para completar el sentido.</p>";
			this.moduleDescription += "<p>NOTAS. Se enumeran consecutivamente dentro del versículo y en el margen. Las notas son aclaratorias y no contienen interpretaciones teológicas. Indican equivalencias, explicaciones, otras posibles traducciones del mismo texto y traducciones literales que en el texto resultarían ambiguas.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PRINCIPIOS DE TRADUCCION</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>En el texto de LA BIBLIA DE LAS AMERICAS se ha procurado usar la gramática y terminología del español moderno. Algunos términos bíblicos, universalmente apreciados y aceptados en su forma arcaica, se han preservado en toda su belleza si expresan el sentido del idioma original.</p>";
			this.moduleDescription += "<p>En casos en que una traducción literal oscureciera notablemente el significado al lector moderno, la expresión se ha aclarado en lenguaje contemporáneo. En estos casos la traducción literal se ha indicado mediante una nota numerada en el margen.</p>";
			this.moduleDescription += "<p>Los pasajes que están escritos en forma poética en los textos de los idiomas originales, están escritos en esa forma en esta versión.</p>";
			this.moduleDescription += "<p>TEXTO HEBREO. En la traducción del Antiguo Testamento se ha usado la <IT>Biblia Hebraica Stuttgartensia<RM> en la que se ha revisado por completo el aparato crítico de la <IT>Biblia Hebraica<RM> de Kittel.</p>";
			this.moduleDescription += "<p>Para la traducción de los tiempos de los verbos hebreos, se ha tomado en consideración la secuencia de los tiempos, el contexto inmediato, todo el pasaje en conjunto y si está escrito en prosa o en poesía, tratando siempre de ser lo más fiel posible al original.</p>";
			this.moduleDescription += "<p>EL NOMBRE DE DIOS. Para el nombre de Dios hay varias palabras en hebreo: uno de los más comunes es “Elohim” traducido “Dios”; otro es “Adonai” traducido “Señor”; pero el nombre asignado a Dios como su nombre especial o su nombre propio, tiene en hebreo estas cuatro letras “YHWH”. Este no era pronunciado por los hebreos debido a la reverencia que tenían a lo sagrado de este nombre de la divinidad, y lo sustituían por otro de los nombres de Dios. La versión griega del Antiguo Testamento, conocida como la <IT>Septuaginta <RM>(LXX), o versión de los Setenta, traduce “YHWH” generalmente por 'Kurios' (Señor), y la <IT>Vulgata Latina,<RM> que tuvo también una gran influencia en la traducción de la Biblia a muchos idiomas, lo traduce por “Dominus” (Señor). En LA BIBLIA DE LAS AMERICAS hemos usado el nombre de “S<CS>EÑOR<RM>” (todo en mayúsculas) para traducir el tetragrámaton. Cuando este nombre ocurre junto al nombre hebreo “Adonai” (Señor) entonces “YHWH” es traducido “DIOS” (todo en mayúsculas) con la nota correspondiente. Algunas versiones traducen este nombre por “Jehová” y otras por “Yavé” o “Yahveh”.</p>";
			this.moduleDescription += "<p>TEXTO GRIEGO. Se ha prestado gran atención a los últimos manuscritos descubiertos para determinar el mejor texto posible. En general se ha seguido el texto del <IT>Novum Testamentum Graece<RM> de Nestle-Aland en su vigésima sexta edición.</p>";
			this.moduleDescription += "<p>En cuanto a las voces, modos y tiempos del griego que no tienen equivalencias exactas en castellano, los editores se han guiado por las reglas de la gramática española moderna al traducir los verbos. La fuerza y el sentido cronológico de los tiempos se han respetado consistentemente prestando cuidadosa atención al contexto.</p>";
			this.moduleDescription += "<p>Los asteriscos (*) se ponen en el Nuevo Testamento en aquellos verbos que en griego indican el presente histórico, pero que se han traducido en esta versión en tiempo pasado de acuerdo con el contexto. En el Antiguo Testamento los asteriscos se usan en algunos subtítulos del libro de los Salmos para hacer llamadas aclaratorias en el margen.</p>";
			this.moduleDescription += "<p>PASAJES PARALELOS. Tanto en el Antiguo como en el Nuevo Testamento los pasajes paralelos han sido cuidadosamente revisados, manteniéndose la unidad de estilo y expresión de cada pasaje.</p>";
			this.moduleDescription += "<br>";
			this.lang = "es";
			this.downloadSize = "5.9 MB";
			this.author = "The Lockman Foundation";
			this.isFree = false;
			this.sharewareType = "LBLA";
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			// Copies moduleName, which was set at the top of this branch, so this line must stay
			// after it.
			this.sharewareName = moduleName;
			this.trialDays = 10;
			this.trialDaysNewPrgVersion = 3;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("NBLH")) {
			// Second Spanish-language module. It follows the same field pattern as the branch
			// above, with its own size and shareware type.
			this.moduleName = "Nueva Biblia Latinoamericana de Hoy";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Nueva Biblia Latinoamericana de Hoy</h2></center>";
			this.moduleDescription += "<center>Copyright (c) 2005 por The Lockman Foundation</center>";
			this.moduleDescription += "<center>La Habra, California 90631</center>";
			this.moduleDescription += "<center>Sociedad no comercial</center>";
			this.moduleDescription += "<center>Derechos Reservados</center>";
			this.moduleDescription += "<center>www.NBLH.org (Español) www.lockman.org (English)</center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Texto derivado de LA BIBLIA DE LAS AMERICAS Copyright (c) 1986, 1995, 1997 por The Lockman Foundation<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "\"NBLH\" y \"Nueva Biblia Latinoamericana de Hoy\" son marcas por The Lockman Foundation. El uso de estas marcas requiere el permiso de The Lockman Foundation.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Quedan reservados en todos los países los derechos de reproducción y adaptación.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Permiso para citar, por favor visite www.NBLH.org o www.Lockman.org<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Promesa de las Escrituras</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<b><i>“Se seca la hierba, se marchita la flor, Pero la palabra de nuestro Dios permanece para siempre.”</i></b> - Isaías 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Prefacio</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>La Nueva Biblia Latinoamericana de Hoy, con amplificaciones y referencias, es una traducción fiel de las Sagradas Escrituras según fueron escritas originalmente en Hebreo, Arameo y Griego. Se ha producido con el propósito de ofrecer al mundo de habla Hispana la riqueza y el poder de la Palabra de Dios en forma tal que sea un verdadero tesoro devocional y un instrumento práctico de estudio.</p>";
			this.moduleDescription += "<p>Esta nueva versión es producto de la intensa labor y dedicación de un considerable número de eruditos de distintas denominaciones Cristianas, representantes de varios países de la América Latina y los Estados Unidos. Se publica con la firme convicción de que las Sagradas Escrituras, según fueron escritas en los idiomas originales, fueron inspiradas por Dios, y puesto que son Su eterna Palabra, hablan con renovado poder a cada generación para impartir la sabiduría que lleva a la salvación en Cristo, equipando al creyente para disfrutar de una vida abundante y feliz en la tierra, y constituyéndolo en testimonio viviente de la verdad para la gloria eterna de Dios.</p>";
			this.moduleDescription += "<p>El Comité Editorial ha observado cuatro principios básicos. Ha tratado de ceñirse en todo lo posible a los idiomas originales de las Sagradas Escrituras y ha observado las reglas de la gramática usando un estilo ágil y ameno, procurando mantener su belleza literaria. La Nueva Biblia Latinoamericana de Hoy se ofrece en la seguridad de que los que buscan el mensaje y el conocimiento de las Sagradas Escrituras, hallarán aquí una traducción clara y fiel de la verdad revelada por Dios en Su Palabra. Ninguna obra de traducción será personalizada.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Las Cuatro Normas Básicas de las Publicaciones de The Lockman Foundation<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "1. Serán fieles a los idiomas originales Hebreo, Arameo y Griego.<br>";
			this.moduleDescription += "2. Serán gramaticalmente correctas.<br>";
			this.moduleDescription += "3. Estarán escritas en un lenguaje comprensible para todos.<br>";
			this.moduleDescription += "4. Darán al Señor Jesucristo el lugar que Le corresponde, el lugar que la Palabra de Dios Le da.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Principios de Traducción</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>En el texto de la Nueva Biblia Latinoamericana de Hoy se ha procurado usar la gramática y terminología del Español contemporáneo.</p>";
			this.moduleDescription += "<p>Los pasajes que están escritos en forma poética en los textos de los idiomas originales se han escrito igualmente en forma poética en esta versión.</p>";
			this.moduleDescription += "<p>TEXTO HEBREO. En la traducción del Antiguo Testamento se ha usado la Biblia Hebraica Stuttgartensia en la que se ha revisado por completo el aparato crítico de la Biblia Hebraica de Kittel.</p>";
			this.moduleDescription += "<p>Para la traducción de los tiempos de los verbos Hebreos, se ha tomado en consideración la secuencia de los tiempos, el contexto inmediato, todo el pasaje en conjunto y si está escrito en prosa o en poesía, tratando siempre de ser lo más fiel posible al original.</p>";
			this.moduleDescription += "<p>EL NOMBRE DE DIOS. Para el nombre de Dios hay varias palabras en Hebreo: uno de los más comunes es “Elohim” traducido “Dios”; otro es “Adonai” traducido “Señor”; pero el nombre asignado a Dios como Su nombre especial o Su nombre propio tiene en Hebreo estas cuatro letras “YHWH”. Este no era pronunciado por los Hebreos debido a la reverencia que tenían a lo sagrado de este nombre de la divinidad, y lo sustituían por otro de los nombres de Dios. La versión Griega del Antiguo Testamento, conocida como la Septuaginta (LXX), o versión de los Setenta, traduce “YHWH” generalmente por “Kurios” (Señor), y la Vulgata Latina, que tuvo también una gran influencia en la traducción de la Biblia a muchos idiomas, lo traduce por “Dominus” (Señor). En la Nueva Biblia Latinoamericana de Hoy hemos usado el nombre de “SEÑOR” (todo en mayúsculas) para traducir el tetragrámaton YHWH. Cuando este nombre ocurre junto al nombre Hebreo “Adonai” (Señor) entonces “YHWH” es traducido “DIOS” (todo en mayúsculas). Algunas versiones traducen este nombre por “Jehová” y otras por “Yavé” o “Yahveh.”</p>";
			this.moduleDescription += "<p>TEXTO GRIEGO. Se ha prestado gran atención a los últimos manuscritos descubiertos para determinar el mejor texto posible. En general se ha seguido el texto del Novum Testamentum Graece de Nestle-Aland en su vigésima séptima edición.</p>";
			this.moduleDescription += "<p>En cuanto a las voces, modos y tiempos del Griego que no tienen equivalencias exactas en Español, los editores se han guiado por las reglas de la gramática Española contemporánea al traducir los verbos. La fuerza y el sentido cronológico de los tiempos se han respetado consistentemente prestando cuidadosa atención al contexto.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Formato General</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>PARRAFOS. Se indican con números o letras en negrita.</p>";
			this.moduleDescription += "<p>PUNTUACION Y SIMBOLOS ORTOGRAFICOS. Se usan de acuerdo con las normas editoriales contemporáneas. El diálogo se introduce con comillas.</p>";
			this.moduleDescription += "<p>USO DE USTEDES. El pronombre “ustedes” se usa en lugar de “vosotros” en esta edición.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR DEIDAD. En esta edición se usan mayúsculas para destacar los pronombres en sus diversas formas que se refieren a la Deidad. También se usan mayúsculas en los sustantivos referentes a la Deidad. Véase Juan 1:1-5; Apoc. 5:5,6.</p>";
			this.moduleDescription += "<p>MAYUSCULAS PARA INDICAR CITAS. En el Nuevo Testamento se escriben en mayúscula las palabras que son citas del Antiguo Testamento.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>MAYUSCULAS PARA LOS GENTILICIOS. Siguiendo la tradición de las primeras ediciones de Reina y Valera se usa mayúscula en los nombres gentilicios.</p>";
			this.moduleDescription += "<p>MAYUSCULAS EN POESIA. Siguiendo el estilo de algunas versiones, cada línea de poesía comienza con mayúscula.</p>";
			this.moduleDescription += "<p>BASTARDILLA. Se usa en el texto para indicar palabras que no aparecen en el original Hebreo, Arameo o Griego pero que están lógicamente implícitas.</p>";
			this.moduleDescription += "<p>SUBTITULOS. Se han redactado cuidadosamente, haciéndolos didácticos y descriptivos, teniendo siempre en cuenta que pueden servir de ayuda para el estudio y la predicación.</p>";
			this.moduleDescription += "<p>NOTAS Y REFERENCIAS. Notas de traducción se indican en el texto con números en voladita con la nota al pie de la página. Las referencias al final del versículo se indican en el texto con letras en voladita.</p>";
			this.moduleDescription += "<p>PARENTESIS. Se usan paréntesis para ampliar el significado de algunas palabras en la traducción del texto original.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Tabla de Abreviaturas</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "a.C.    =   antes de Cristo<br>";
			this.moduleDescription += "aprox.  =   aproximadamente<br>";
			this.moduleDescription += "Aram.   =   Arameo<br>";
			this.moduleDescription += "A.T.    =   Antiguo Testamento<br>";
			this.moduleDescription += "cap.    =   capítulo(s)<br>";
			this.moduleDescription += "cm  =   centímetro(s)<br>";
			this.moduleDescription += "coment. =   comentario(s)<br>";
			this.moduleDescription += "cp. =   compare<br>";
			this.moduleDescription += "d.C.    =   después de Cristo<br>";
			this.moduleDescription += "ej. =   ejemplo<br>";
			this.moduleDescription += "Gr. =   Griego<br>";
			this.moduleDescription += "Heb.    =   Hebreo<br>";
			this.moduleDescription += "i.e.    =   es decir<br>";
			this.moduleDescription += "km  =   kilómetro(s)<br>";
			this.moduleDescription += "lit.    =   literalmente<br>";
			this.moduleDescription += "ms., mss.   =   manuscrito(s)<br>";
			this.moduleDescription += "M.M.M.  =   Manuscritos del Mar Muerto<br>";
			this.moduleDescription += "marg.   =   margen<br>";
			this.moduleDescription += "m   =   metro(s)<br>";
			this.moduleDescription += "N.T.    =   Nuevo Testamento<br>";
			this.moduleDescription += "Sept.   =   Septuaginta, o LXX (versión Griega del Antiguo Testamento)<br>";
			this.moduleDescription += "sig.    =   siguiente(s)<br>";
			this.moduleDescription += "T.M.    =   Texto Masorético<br>";
			this.moduleDescription += "v.  =   véase<br>";
			this.moduleDescription += "vers.   =   versículo(s)<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>Presentación de la Nueva Biblia Latinoamericana de Hoy</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>Es con gran sentido de gratitud al Señor que la Junta Editorial de The Lockman Foundation tiene el placer de presentar al pueblo Hispano de la América Latina y los Estados Unidos la Nueva Biblia Latinoamericana de Hoy.</p>";
			this.moduleDescription += "<p>Se produce esta edición, siguiendo los principios de traducción tenidos en cuenta en LA BIBLIA DE LAS AMERICAS, al ver la necesidad de alcanzar a gran número de lectores Hispanos, incluyendo la creciente población Hispana de los Estados Unidos. </p>";
			this.moduleDescription += "<p>Esta Nueva Biblia Latinoamericana de Hoy es también una traducción fiel de las Sagradas Escrituras según fueron escritas en los idiomas originales, Hebreo, Arameo y Griego.</p>";
			this.moduleDescription += "<p>Esta edición se presenta como otra contribución a la traducción de las Sagradas Escrituras en nuestro lenguaje de hoy, y se han usado palabras y frases contemporáneas para facilitar la lectura. El pronombre “ustedes”, con sus verbos correspondientes, se usa en lugar de “vosotros”. El pronombre formal “usted” se ha usado en aquellas ocasiones en que una persona se dirige a otra superior.</p>";
			this.moduleDescription += "<p>Una breve introducción y un conciso bosquejo se han añadido para que ayuden al lector a ver en pocas palabras el contenido de cada libro de la Biblia. Las palabras entre paréntesis son para información sobre otros posibles significados de la palabra. Los valores de pesas y medidas se dan en el sistema métrico.</p>";
			this.moduleDescription += "<p>Al final de los versículos, el lector encontrará referencias que le ayudarán a comparar el pasaje que lee con otros similares. Miles de referencias se han distribuido a través de toda la Biblia. El uso de mayúsculas en muchos nombres y palabras tiene como fin destacar la importancia de esos términos en la lectura y el estudio del Texto Sagrado. (Véase “Mayúsculas” en el Formato General.)</p>";
			this.moduleDescription += "<p>La traducción original de LA BIBLIA DE LAS AMERICAS  fue efectuada por veintidós traductores y consultores y tomó quince años para completarse. Los nombres de los traductores originales de LBLA están disponibles en The Lockman Foundation.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>Este  trabajo fue la base para la Nueva Biblia Latinoamericana de Hoy. The Lockman Foundation desea expresar su gratitud a todos los que contribuyeron a esta nueva obra bajo la dirección del Dr. Eduardo Hernández A., Traductor Jefe y Editor General.</p>";
			this.moduleDescription += "<p>Esta versión se ha hecho con el deseo de que el Mensaje de la Palabra de Dios sea presentado en forma tal que ayude a todo lector a estudiar y comprender Su Palabra, tanto el que lleva tiempo en el evangelio como aquél que recién comienza a andar en los caminos del Señor.</p>";
			this.moduleDescription += "<p>¡Que el Nombre del Señor sea siempre ensalzado y glorificado!</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "THE LOCKMAN FOUNDATION<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.lang = "es";
			this.downloadSize = "5.8 MB";
			this.author = "The Lockman Foundation";
			this.isFree = false;
			this.sharewareType = "NBLH";
			// Here sharewareName is assigned before trialDays and the image names, unlike the
			// other branches. The order among these fields does not matter; only moduleName has to
			// be set first.
			this.sharewareName = moduleName;
			this.trialDays = 10;
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.trialDaysNewPrgVersion = 3;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("NASEC")) {
			// The only non-Bible entry in this method: a concordance with dictionaries. It is also
			// the only branch here that assigns isBible and isDict, marking the module as a
			// dictionary. The Bible branches leave both flags as they were.
			this.moduleName = "New American Standard(r) Updated Edition Exhaustive Concordance of the Bible";
			this.moduleDescription += "<center><h1>New American Standard(r)<br>Updated Edition<br>Exhaustive Concordance of the Bible<br>with Hebrew-Aramaic and Greek Dictionaries</h1></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center>Copyright (c) 1981, 1998 by The Lockman Foundation</center><br>";
			this.moduleDescription += "<center>All Rights Reserved</center><br>";
			this.moduleDescription += "<center>900 S Euclid St, La Habra, CA  90631, (714)879-3055</center><br>";
			this.moduleDescription += "<center>http://www.lockman.org</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h3>Updated Edition</h3></center><br>";
			this.moduleDescription += "<center>ROBERT L.THOMAS,Th.D., GENERAL EDITOR Updated by W. DONWILKINS,Th.M., Ph.D. of The Lockman Foundation</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center>Foundation Publications, Inc. Anaheim, California</center><br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<b><i>“The grass withers, the flower fades, but the word of our God stands forever.”</i></b> - Isaiah 40:8<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<center><h2>PREFACE</h2></center>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>The most important tool for Bible study is a good concordance. It shows the reader where a particu- lar verse is found in the Bible, just as a good map shows the location of a particular place.All Bible concor- dances list the words of the Bible in alphabetical order along with references to the verses in which they are found.</p>";
			this.moduleDescription += "<p>Like maps, however, concordances vary in completeness; often many words and verses are omit- ted.The NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE lists every word which may be used to locate a verse* as well as complete references to all the verses in which that word occurs.The NEW AMERI- CAN STANDARD EXHAUSTIVE CONCORDANCE also notes the original Hebrew,Aramaic or Greek word from which the English word was translated. Abridged dictionaries of the original languages are provided which are based upon standard up-to-date reference works and give not only definitions but also English spellings of the words, translations and other useful information.</p>";
			this.moduleDescription += "<p>Because of its many features, the NEW AMERI- CAN STANDARD EXHAUSTIVE CONCORDANCE lends great flexibility to Bible study. Any verse in the NEW AMERICAN STANDARD BIBLE UPDATE may be found even when the reference is unknown to the reader. It is also possible to determine which verses in the Bible contain a certain word (e.g. ‘love’ or ‘God’).The Hebrew, Aramaic or Greek for any listed word may be traced to find its general meaning and the ways in which it is translated in the NEW AMERICAN STANDARD BIBLE UPDATE.All of this may be done through a convenient reference system which requires no knowledge of the original languages.This reference system is based on the same numbering system for Hebrew,Aramaic and Greek words as that of Strong’s Exhaustive Concordance of the Bible (King James Version).</p>";
			this.moduleDescription += "<p>Although other concordances listing the various words and their occurrences can be created for any Bible version, such an extensive reference system as that found in the NEW AMERICAN STANDARD EX- HAUSTIVE CONCORDANCE is most effective for a translation that is both accurate and literal.The NEW AMERICAN STANDARD BIBLE UPDATE meets these requirements.The NEW AMERICAN STANDARD BIBLE UPDATE, in addition to its smoothly-f lowing style, dignity, and readability, offers a word-for-word literalness which makes direct comparisons with the original languages possible.</p>";
			this.moduleDescription += "<p>The NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE, like the NEW AMERICAN STANDARD BIBLE, is the result of monumental effort.The original NEW AMERICAN STANDARD EXHAUSTIVE CONCOR- DANCE was the product of more than ten years of work, much of which involved matching the English words to the corresponding words in the original languages.The nature of this work required that it be done by hand, though computers were used in most other tasks. A great deal of time has more recently been spent in revising the NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE, in order to make it more consistent both with the NEW AMERICAN STANDARD BIBLE Updated Edition and with modern research on Biblical manuscripts and Greek etymology.</p>";
			this.moduleDescription += "<p>More than seventy dedicated people have faithfully worked on the project. Each staff member played a vital role whether as proofreader, assistant editor, language specialist, computer specialist, produc- tion coordinator, administrative assistant or in any of numerous other capacities.</p>";
			this.moduleDescription += "<p>All those who participated in this work share the hope that the NEW AMERICAN STANDARD EX- HAUSTIVE CONCORDANCE will enrich personal Bible study and help to open the door to the marvelous treasures in God’s Word.</p>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "The Lockman Foundation<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "<p>*Frequently occurring words which would not be of practical use in locating a reference are not included in the NEW AMERICAN STANDARD EXHAUSTIVE CONCORDANCE. These words are: a, an, and, are, as, at, be, but, by, for, from, he, her, him, his, I, in, into, is, it, its, me, my, not, of, on, our, out, shall, she, that, the, their, them, they, to, unto, up, upon, us, was, we, were, with, you, your</p>";
			// Assigning false here also clears a true value left by any earlier initialisation,
			// not just the field default.
			this.isBible = false;
			this.isDict = true;
			this.lang = "en";
			// The dictionary download is a relative path under download/ with a Dict- prefix,
			// alongside the Bible- prefix used for the '+' variant.
			this.downloadUrl = "download/Dict-NASEC.zip";
			this.downloadSize = "3.0 MB";
			this.author = "The Lockman Foundation";
			this.isFree = false;
			this.sharewareType = "NASEC";
			this.sharewareName = moduleName;
			this.trialDays = 10;
			this.trialDaysNewPrgVersion = 3;
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		}
		// hand the code on to the next group of module definitions
		myInitNET(code);
	}

	/**
	 * Second step in the chain: fills the fields for the two codes below, then always passes the
	 * code on to myInitOther. The same rules apply as in myInitLockman. A null code throws at the
	 * first equals, matching is exact, and descriptions append to what moduleDescription already
	 * holds. myInitLockman calls this unconditionally, so a code it already matched is tested here
	 * too. None of the values tested here match those tested there, so only one of the two methods
	 * writes the fields for a given code.
	 */
	public void myInitNET(String code) {
		// Version with full notes: paid, with both trial-day fields set to 0. Its download size is
		// 16.3 MB, against 3.9 MB for the variant without notes.
		if (code.equals("NET")) {
			this.moduleName = "New English Translation - NET Bible with full notes";
			// The footnote count is only part of the description text; nothing reads it as a
			// number.
			this.moduleDescription += "The NET Bible is a modern English version, with 60,932 footnotes that help explain the translation. It's an entirely new way of looking at translation, that the translators themselves justify the words they choose and provide bibliographic, linguistic and textual support for those words.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "NET Bible\u00ae copyright \u00a91996-2006 by Biblical Studies Press, L.L.C. http://netbible.com All rights reserved.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.lang = "en";
			this.author = "Bible.org";
			this.isFree = false;
			this.sharewareType = "NET";
			this.downloadSize = "16.3 MB";
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.sharewareName = moduleName;
			this.trialDays = 0;
			this.trialDaysNewPrgVersion = 0;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		} else if (code.equals("NETFree")) {
			this.moduleName = "New English Translation - NET Bible without notes";
			// The leading space is part of the text and becomes the first character the
			// description gains from this branch.
			this.moduleDescription += " The NET Bible is a modern English version. It's an entirely new way of looking at translation, that the translators themselves justify the words they choose and provide bibliographic, linguistic and textual support for those words.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "NET Bible\u00ae copyright \u00a91996-2006 by Biblical Studies Press, L.L.C. http://netbible.com All rights reserved.<br>";
			this.moduleDescription += "<br>";
			this.moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.lang = "en";
			this.author = "Bible.org";
			this.downloadSize = "3.9 MB";
			this.smallImageUrl = moduleCode + ".jpg";
			this.largeImageUrl = moduleCode + ".jpg";
			this.sharewareName = moduleName;
			this.minimumProgramVersion = "3.6.0";
			this.minimumAndroidProgramVersion = "2.2.0";
		}
		// Runs after either branch or after none, so every code moves on down the chain exactly
		// once from here.
		myInitOther(code);
	}

}
