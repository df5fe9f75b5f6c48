package com.zalmelin.module;

public class MyModule extends MyModuleBase implements Cloneable {

    // Fills in name, description, language, size and images of the MyBible modules, then continues with the Lockman modules.
    public void myInitMyBible(String myModuleCode) {

        // Codes are compared with String.equals, so a match is exact and case-sensitive. A null
        // code throws NullPointerException here, before any field is touched. At most one branch
        // runs, and a code that matches none changes nothing in this method before going on to
        // myInitLockman.
        if (myModuleCode.equals("CatBEC")) {
            // moduleName is replaced outright, while moduleDescription below is appended to. The
            // name therefore never depends on earlier state, but the description does.
            moduleName = "La Bíblia del 2000";
            // moduleDescription is extended with += and never reset, so this text comes after
            // whatever the field already held. Calling the method twice for the same code would
            // add the same text twice.
            moduleDescription += "<p>La Sagrada Escriptura en llengua catalana." +
                    "</p><p> Traducció dels textos hebreus i grecs a càrrec de Pau Sais i Samuel Sais." +
                    "</p><p> Digitalització al format e-Sword realitzada pel ministeri pedrAngular.com" +
                    "</p>©<p> Institució Bíblica Evangèlica de Catalunya 2000</p><br>";
            // Language tags are ISO 639 codes: two letters where ISO 639-1 has one, and three
            // letters otherwise.
            lang="ca";
            // downloadSize is display text that carries its unit, not a byte count. Any code that
            // compares or adds sizes has to parse "3.7 MB" first.
            downloadSize = "3.7 MB";
            // This branch sets no image URLs, so smallImageUrl and largeImageUrl keep the values
            // they had before the call.
            author="Institució Bíblica Evangèlica de Catalunya";
        }

        else if (myModuleCode.equals("CebBugna")) {
            moduleName = "Cebuano Ang Biblia, Bugna Version";
            // Descriptions are HTML fragments, which is why markup such as <b>, <font> and
            // <center> sits inside the text.
            moduleDescription += "<b><font size=2><center>Cebuano Ang Biblia, Bugna Version</center></font></b><br> " +
                    "<br> Cebuano is the second most widely spoken native language of the Philippines. The complete " +
                    "Cebuano Bible was first published in 1917. This Bible is published today as the Ang Biblia, Cebuano" +
                    " by the Philippine Bible Society. Two separate versions are available: The 'Pinadayag' version " +
                    "contains a completely revised New Testament, the 'Bugna' version contains the original New " +
                    "Testament from 1917. Both versions share the same Old Testament text. The 'Bugna' designation " +
                    "is derived from the Cebuano name given to the book of Revelation. The New Testament text generally " +
                    "follows the same Greek Received Text, which was used as a basis for the King James Version. Because" +
                    " of its similarity with the KJV it is also called the Cebuano King James Version. This work is in " +
                    "the public domain.<font size=-3>(Source: www.ccel.org)</font><br>";
            // "ceb" has three letters because ISO 639-1 has no two-letter code for Cebuano.
            lang="ceb";
            downloadSize = "3.6 MB";
            // The image name is built from the field moduleCode, not from the parameter
            // myModuleCode. With the field holding "CebBugna", both URLs become "CebBugna.jpg".
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            // An empty author is assigned explicitly and overwrites any earlier value. Branches
            // that skip author leave the old value in place instead.
            author="";
        }

        else if (myModuleCode.equals("GerBengel")) {

            moduleName = "Bengel NT 1974";
            moduleDescription += "Die Bengel NT 1974 (c) wird genutzt mit Erlaubnis des     " +
                    "<p>Hänssler Verlag - Deutschland.     <p>Copyright (c) 1999 fur die Texterfassung:     " +
                    "<p>Importantia Publishing - Niederlande     <p>Copy freely.<br>";
            // A bare "<br>" between the two blocks adds an empty line between the licence text and
            // the biographical text when rendered.
            moduleDescription+="<br>";
            moduleDescription+="Bengel: Johann Albrecht B., Begründer einer biblisch-prophetischen Schule in der " +
                    "protestantischen Theologie und hervorragender Exeget des N. T., geb. 24. Juni 1687 zu Winnenden bei" +
                    " Stuttgart, † 2. Nov. 1752 als Consistorialrath und Prälat in Stuttgart. Seinen Vater, Diakonus in " +
                    "Winnenden, verlor er schon im sechsten Jahre, wurde von einem Freunde des Hauses erzogen und " +
                    "vollendete seine Schulbildung auf dem Stuttgarter Gymnasium. Sein Stiefvater, der Klosterverwalter " +
                    "Glöckler, verschaffte ihm die Mittel, sich seit 1703 auf dem theologischen Stift zu Tübingen auf das" +
                    " kirchliche Amt vorzubereiten. Neben gründlichen theologischen Studien widmete er der Philologie " +
                    "vielen Fleiß; und auf sein Gemüth wirkten besonders die Schriften von Joh. Arndt und der Spener’schen Schule.<br>";
            moduleDescription+="<br>";
            // "de" is a two-letter ISO 639-1 code, so this branch follows the short form.
            lang="de";
            downloadSize = "0.9 MB";
            author="";
        }

        else if (myModuleCode.equals("GreVamvas")) {

            moduleName = "Βάμβας";
            moduleDescription += "Μετάφραση Νεόφυτου Βάμβα<br>";
            // "el" tags modern Greek. The ALXX and SBLGNT branches use "grc" instead, so filtering
            // by language keeps the two groups apart.
            lang="el";
            downloadSize = "3.6 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="";
        }

        else if (myModuleCode.equals("ALXX")) {
            moduleName = "The Analytic Septuagint";
            // The text is rendered as HTML, so the ampersands inside the table's source URL are
            // written as &amp;.
            moduleDescription += "<b>Imported from Zefania XML</b><p>The Analytic Septuagint was derived from The LXXM " +
                    "(see below) sychronized  to the KJV with the Greek root words translated into Greek Strongs numbers " +
                    " whenever possible and morphology is included for each word as footnotes.    Verses where the LXX " +
                    "verse numbering differs from the KJV and other English   versions are prefixed with the LXX " +
                    "(chapter:verse) reference at the   beginning of the verse. " +
                    "<p><br><b><font color=blue>Info:</font></b> <table border=0> " +
                    "<tr><td valign=top><b>Title</b></td><td>The Analytic Septuagint</td></tr> " +
                    "<tr><td valign=top><b>Creator</b></td><td>Alex Morgan</td></tr> " +
                    "<tr><td valign=top><b>Subject</b></td><td>holy bible</td></tr> " +
                    "<tr><td valign=top><b>Description</b></td>" +
                    "<td>The Analytic Septuagint was derived from The LXXM (see below) sychronized  to the KJV with " +
                    "the Greek root words translated into Greek Strongs numbers  whenever possible and morphology is" +
                    " included for each word as footnotes.    Verses where the LXX verse numbering differs from the " +
                    "KJV and other English   versions are prefixed with the LXX (chapter:verse) reference at the   beginning of the verse.</td></tr> " +
                    "<tr><td valign=top><b>Date</b></td><td>2009-01-20</td></tr> " +
                    "<tr><td valign=top><b>Source</b></td><td>Septuagint LXX OT for e-Sword  " +
                    "http://www.lxx-files.example/gate.html?name=Downloads&amp;op=getit&amp;lid=35    DAVAR 3 - \"Scripture Study Tool\"  " +
                    "http://faithofgod.net/davar/D3/files/books/lxx+.zip</td></tr> " +
                    "<tr><td valign=top><b>Right</b></td><td>Public Domain</td></tr> " +
                    "<tr><td valign=top><b>Publisher</b></td><td>FREE BIBLE SOFTWARE GROUP</td></tr> " +
                    "<tr><td valign=top><b>Coverage</b></td><td>provide the bible to the world</td></tr> </table><br>";
            // "grc" is a three-letter code because ISO 639-1 has no code for ancient Greek.
            lang="grc";
            downloadSize = "5.2 MB";
            // This branch sets no image URLs, so those fields keep their previous values.
            author="";
        }

        else if (myModuleCode.equals("SBLGNT")) {
            moduleName = "SBL Greek New Testament";
            moduleDescription += "<p> Introduction To The SBLGNT SBLGNT Lee Carter SBLGNT,greek,bible,tw by Michael Holmes " +
                    "http://www.sblgnt.com/about/introduction/ Lee Carter ) ) ) ) ) <strong> Introduction To The SBLGNT " +
                    "</p><p> </strong> by Michael Holmes </p><p> <em> twEditors <em> <em> Note <em> : <em> November 2010 <em> " +
                    "<em> The most up-to-date version of this document, which contains popup explanatory information, symbol " +
                    "notation definitions and more, can be found at: HYPERLINK \"http://www.sblgnt.com/about/introduction/\" " +
                    "<em> http://www.sblgnt.com/about/introduction/ <em> References in this document which refer to symbol " +
                    "markers, &etc. do not strictly apply to this version as presented in <em> theWord, as the Apparatus is " +
                    "notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> </em> </p><p style='margin-left:7.2em'>" +
                    " <strong> The Text </strong> </p><p> The SBL Greek New Testament (SBLGNT) is a new edition of the Greek New " +
                    "Testament, established with the help of earlier editions. In particular, four editions of the Greek New " +
                    "Testament were utilized as primary resources in the process of establishing the SBLGNT. These editions " +
                    "(and their abbreviations) are: </p><p> <strong> WH </p><p> Brooke Foss Westcot t and Fenton John Anthony" +
                    " Hort, <em> The New Testament in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction " +
                    "<em> [and] <em> Appendix <em> (Cambridge: Macmillan, 18 81). This justly famous and widely influential " +
                    "nineteenth-century edition of the Greek New Testament was one of the key texts used in the creation of " +
                    "the original Nestle text and was used as the initial basis of comparison in the creation of the United " +
                    "Bible Societies' <em> Greek New Testament . </p><p style='margin-left:3.6em'> <strong> Treg </p><p> " +
                    "Samuel Prideaux Tregelles, <em> The Greek New Testament, Edited from Ancient Authorities, with their " +
                    "Various Readings in Full, and the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). " +
                    "Although the fine editi on of Tregelles has been overshadowed by that of his close contemporaries " +
                    "Westcott and Hort, his textual judgments reveal a “consistency of view and breadth of appreciation” " +
                    "of all the available textual evidence not always as evident in the work of his major nineteenth-century" +
                    " colleagues, who display (to varying degrees) a tendency toward a preoccupation with the latest “big " +
                    "discovery” (Ephraemi Rescriptus/04 in the case of Lachmann, Sinaiticus/01 in the case of Tischendorf, " +
                    "and Vaticanus/03 in the case of Westcott and Hort).Tregelles offers a discerning alternative perspective" +
                    " alongside Westcott and Hort. </p><p style='margin-left:3.6em'> <strong> NIV </p><p> Richard J. Goodrich " +
                    "and Albert L. Lukaszewski, <em> A Reader&rsquo;s Greek New Testament (Grand Rapids: Zondervan, 2003). " +
                    "This edition presents the Greek text behind the New International Version as reconstructed by Edward " +
                    "Goodrick and John Kohlenberger III. It thus represents the textual choices made by the Committee on " +
                    "Bible Translation, the international group of scholars responsible for the NIV translation. Ac cording " +
                    "to its editors, this edition differs from the United Bible Societies/Nestle-Aland editions of the Greek " +
                    "New Testament at 231 places. </p><p style='margin-left:3.6em'> <strong> RP </p>";
            // This continues the same description as its own statement. Merging it into the
            // previous literal with + would count its bytes toward the same single constant.
            moduleDescription += "<p> <em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and " +
                    "arranged by Maurice A. Robinson a nd William G. Pierpont (Southborough, Mass.: Chilton, 2005). " +
                    "This edition offers a text that is a reliable representative of the Byzantine textual tradition. " +
                    "</p><p style='margin-left:3.6em'> </em></strong> <strong> Establishing the Text </p><p> </strong> " +
                    "The starting point for the SBLGNT was the edition of Westcott and Hort. Firs t, the WH text was modified " +
                    "to match the orthographic standards of the SBLGNT (described below). Next, the modified version was " +
                    "compared to the other three primary editions (Treg, NIV, and RP) in order to identify points of agreement " +
                    "and disagreement betw e en them. Where all four editions agreed, the text was tentatively accepted as " +
                    "the text of the SBL edition; points of disagreement were marked for further consideration. The editor " +
                    "then worked systematically through the entire text, giving particular atten tion to the points of " +
                    "disagreement but examining as well the text where all four editions were in agreement. Where there was " +
                    "disagreement among the four editions, the editor determined which variant to print as the text; " +
                    "occasionally a reading not found in any of the four editions commended itself as the most probable " +
                    "representative of the text and therefore was adopted. Similarly, where all four texts were in agreement," +
                    " the editor determined whether to accept that reading or to adopt an alternative variant as the text. " +
                    "In this manner, the text of the SBLGNT was established. </p><p> A comparison of this new text with the " +
                    "four editions listed above, using as the data base the 6,928 variation units recorded in the accompanying" +
                    " apparatus (described below), reveals the following patterns of agreement and difference: </p><p> " +
                    "<strong> Agreements & <strong> Disagreements </strong> <strong> </strong> <strong> </strong> " +
                    "<strong> SBL WH: <strong> 6,049 879 </strong> <strong> </strong> <strong> SBL Treg: " +
                    "<strong> </strong> 5,701 1,227 <strong> </strong> <strong> SBL NIV: <strong> 6,312 616 " +
                    "</strong> <strong> </strong> <strong> SBL RP: <strong> </strong> 969 5,959 Also interesting is a " +
                    "comparison of agreements of the SBLGNT with one of the four editions against the other three and, " +
                    "vice versa, SBLGNT and the other three against the one: </p><p> <strong> Comparison of Agreements </strong>" +
                    " <strong> </strong> <strong> SBL + WH vs. Treg NIV RP: </strong> 98 <strong> SBL + Treg NIV RP vs. WH: " +
                    "366 </strong> <strong> SBL + Treg vs. WH NIV RP: </strong> 28 <strong> SBL + WH NIV RP vs. Treg: " +
                    "</strong> 151 <strong> SBL + NIV vs. WH Treg RP: </strong> 59 <strong> SBL + WH Treg RP vs. NIV: " +
                    "103 </strong> <strong> SBL + RP vs. WH Treg NIV: </strong> 66 <strong> SBL + WH Treg NIV vs. RP: " +
                    "</strong> 4,876 </p><p> <strong> Orthography and Related Matters </p><p> </strong> The orthography " +
                    "of this edition (including accents and breathings) follows that of the Bauer-Danker-Arndt-Gingrich" +
                    " lexicon (BDAG). This includes both text and apparatus: entries in the apparatus generally have " +
                    "been conformed to the orthography of BDAG regardless of the spelling of the source edition. </p>";
            moduleDescription += "<p> With regard to elision (e.g., \u1f00?\u00eb\u00eb\u02bc? for \u1f00?\u00eb\u00eb\u00dc ), crasis (e.g., \u00ea\u1f00?\u00e3\u00fe " +
                    "for \u043a\u0431\u1f76? \u1f10?\u00e3\u00fe ), movable \u043d , and the interchange between first aorist and second aorist verb " +
                    "endings, the text of Westcott and Hort has been followed. As in the case of orthography, this " +
                    "guideline generally applies to the apparatus as well as the text. </p><p> <strong> Capitalization " +
                    "</p><p> </strong> Capitalization follows the pattern of the third edition of <em> The Apostolic " +
                    "Fathers: Greek Texts and English Translations , which capitalizes (1) the first word of a paragraph; " +
                    "(2) the first word of direct speech; and (3) proper nouns. Occasionally capitalization in a variant " +
                    "reading in the apparatus may follow that of the source edition. </p><p style='margin-left:3.6em'> " +
                    "</em> <strong> Verse Division </p><p> </strong> The verse divisions follow those of the Nestle-Aland" +
                    "/United Bible Societies Greek texts throughout. Differences between editions have not been recorded. " +
                    "</p><p style='margin-left:3.6em'> <strong> Punctuation </p><p> </strong> Punctuation generally follows " +
                    "that of Westcott and Hort. Regular exceptions include instances where a textual decision or the adoption " +
                    "of NRSV paragraphing required a corresponding change in punctuation. Where Westcott and Hort employed " +
                    "two consecutive punctuation marks (such as a comma following or preceding a dash; see 1 Tim 1:5, 2:7), " +
                    "these have been reduced to a single mark. A high point has been added before direct speech if no other " +
                    "punctuation is present. Occasionally other changes h ave been made as required by context. </p>" +
                    "<p style='margin-left:3.6em'> <strong> Paragraphing </p><p> </strong> Paragraphing generally follows " +
                    "the pattern of the NRSV. Conflicts between NRSV paragraphing and Westcott and Hort punctuation have " +
                    "been resolved on a contextual basis. </p><p style='margin-left:3.6em'> <strong> Symbols Used in the " +
                    "Text </p><p> </strong> [ ] The enclosed text is doubtful. </p><p style='margin-left:3.6em'> " +
                    "<strong> The Apparatus </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK " +
                    "\"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> " +
                    "for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not strictly " +
                    "apply to this version as presented in theWord, as the Apparatus is notated via inline footnotes. <em> " +
                    "</p><p style='margin-left:3.6em'> The textual apparatus provides information about a wide range of " +
                    "textual variants. It records all differences between the text of the SBLGNT and the texts of WH, Treg, " +
                    "NIV, RP, and NA except for those differences that fall in the category of \"orthography and related " +
                    "matters\" (discussed above). That is, the apparatus does not take note of differences that are solely " +
                    "a matter of orthographic variatio n or that involve only elision, crasis, movable н, " +
                    "interchange between first and second aorist verb endings, and the like; it does record all other " +
                    "differences between the SBL text and the texts of the five other editions just listed. </p>" +
                    "<p> The four primary editions (WH Treg NIV RP) are cited for every variation unit (of which there are " +
                    "6,928). NA is cited only when it differs from NIV. Occasionally a marginal reading of WH or Treg or the " +
                    "text of another edition is cited, usually in support of a reading adopted b y the editor that is not " +
                    "found in any of the four primary editions, but sometimes in other circumstances as well. </p>";
            // Another separate append, kept apart from the previous one for the same constant-size
            // reason.
            moduleDescription += "<p> In each note, the reading of the text is always presented first, in bold, followed " +
                    "by its supporting evidence; the variant reading(s) and supp orting evidence follow. Because the " +
                    "different editions use single brackets ([ ]) in the text in different ways, the apparatus does not " +
                    "record details regarding an edition&rsquo;s use of brackets in its text. </p><p> </em> <strong> " +
                    "Symbols Used in the Notes </p><p> </strong> <strong> </p><p style='margin-left:3.6em'> Separates " +
                    "multiple variation units within a verse. </p><p style='margin-left:3.6em'> <strong> ] </p><p " +
                    "style='margin-left:3.6em'> Separates the reading of the text (and its support) from variant readings. " +
                    "</p><p style='margin-left:3.6em'> <strong> ; </p><p style='margin-left:3.6em'> Separates multiple " +
                    "variants within a single variation unit. </p><p style='margin-left:3.6em'> <strong> + </p><p " +
                    "style='margin-left:3.6em'> The following text is added by the listed witness(es). </p>" +
                    "<p style='margin-left:3.6em'> <strong> - </p><p style='margin-left:3.6em'> The indicated text is " +
                    "omitted by the listed witness(es). </p><p style='margin-left:3.6em'> <strong> [[ ]] </p><p " +
                    "style='margin-left:3.6em'> Used by Westcott and Hort to mark material that they did not think belonged " +
                    "to the genuine text but that they did not feel free to remove completely from their printed text due " +
                    "to its antiquity or intrinsic interest. When placed around their initials in the apparatus " +
                    "(i.e., [[WH]]), double brackets signal that WH placed them around the text or variant reading in " +
                    "question. </p><p style='margin-left:3.6em'> <strong> … </p><p style='margin-left:3.6em'> </strong> " +
                    "Replaces identical text shared by all the variants in a particular variation unit. </p>" +
                    "<p style='margin-left:3.6em'> <strong> Abbreviations Used in the Notes </p><p> </strong> <strong> " +
                    "ECM </p><p style='margin-left:3.6em'> <em> Novum Testamentum Graecum: Editio Critica Maior , ed. The" +
                    " Institute for New Testament Textual Research, vol. 4: Catholic Letters, ed. Barbara Aland, Kurt Aland," +
                    " Gerd Mink, Holger Strutwolf, and Klaus Wachtel (4 installments; Stuttgart: Deutsche Biblegesellschaft, " +
                    "1997 2005): inst. 1: <em> James (1997; 2nd rev. impr., 1998); inst. 2: <em> The Letters of Peter (2000); " +
                    "inst. 3: <em> The First Letter of John (2003); inst. 4: <em> The Second and Third Letter of John , " +
                    "<em> The Letter of Jude (2005). </p><p style='margin-left:7.2em'> <strong><em> em <strong> </p><p " +
                    "style='margin-left:3.6em'> emendation </p><p style='margin-left:7.2em'> <strong> Greeven </p><p " +
                    "style='margin-left:3.6em'> Indicates a reading printed as the text by Heinrich Greeven in Albert Huck, " +
                    "<em> Synopse der drei ersten Evangelien/Synopsis of the First Three Gospels (13th ed. fundamentally " +
                    "revised by Heinrich Greeven; Tü bingen: Mohr Siebeck), 1981). </p><p style='margin-left:7.2em'> " +
                    "<strong> Holmes </p><p style='margin-left:3.6em'> Indicates a reading preferred by the editor that is " +
                    "not found in any of the four primary editions. </p><p style='margin-left:7.2em'> <strong> NA </p>" +
                    "<p style='margin-left:3.6em'> Represents the NA/UBS editions, which all print the identical Greek " +
                    "text. NA is explicitly cited only when it differs from NIV. </p>";
            // The pieces must stay in this order, because each += adds to the end and the text
            // reads top to bottom.
            moduleDescription += "<p style='margin-left:7.2em'> <strong> NIV </p><p style='margin-left:3.6em'> Richard " +
                    "J. Goodrich and Albert L. Lukaszewski, eds., <em> A Reader&rsquo;s Greek New Testament (Grand " +
                    "Rapids: Zondervan, 2003). </p><p style='margin-left:7.2em'> <strong> RP </p><p style='margin-left:3.6em'> " +
                    "<em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and arranged by " +
                    "Maurice A. Robinson and William G. Pierpont (Southborough, Mass.: Chilton, 2005). </p><p " +
                    "style='margin-left:7.2em'> <strong> TR </p><p style='margin-left:3.6em'> <em> Textus Receptus " +
                    "(\"Received Text\"). The phrase technically designates the edition of the Greek New Testament " +
                    "printed by the Elziver Brothers in 1633; in generic use it can designate not only the Elziver text " +
                    "but also its precursors (Erasmus, Stephanus, and Beza) or any similar text. </p><p " +
                    "style='margin-left:7.2em'> <strong> Treg </p><p style='margin-left:3.6em'> Samuel Prideaux Tregelles, " +
                    "<em> The Greek New Testament, Edited from Ancient Authorities, with their Various Readings in Full, and " +
                    "the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). </p><p style='margin-left:7.2em'> " +
                    "<strong> Treg <strong> marg <strong> </p><p style='margin-left:3.6em'> Indicates a reading printed by " +
                    "Tregelles in the margin of his edition. </p><p style='margin-left:7.2em'> <strong> WH </p><p " +
                    "style='margin-left:3.6em'> Brooke Foss Westcott and Fenton John Anthony Hort, <em> The New Testament " +
                    "in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction [and] <em> Appendix (Cambridge: " +
                    "Macmillan, 1881). </p><p style='margin-left:7.2em'> <strong> WH <strong> app <strong> </p><p " +
                    "style='margin-left:3.6em'> Indicates a reading discussed by WH in the <em> Appendix to their edition " +
                    "(in vol. 2). </p><p style='margin-left:7.2em'> <strong> WH <strong> marg <strong> </p><p " +
                    "style='margin-left:3.6em'> Indicates an alternative reading printed by WH in the margin of their " +
                    "edition. </p><p style='margin-left:7.2em'> </em></strong> <strong> Understanding the Apparatus: " +
                    "A Brief Guide </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK " +
                    "\"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ " +
                    "<em> for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not " +
                    "strictly apply to this version as presented in theWord, as the Apparatus is notated via inline " +
                    "footnotes. <em> </p><p style='margin-left:3.6em'> This brief guide supplements what is said above " +
                    "about the apparatus to the SBLGNT by offering further explanation and examples. </p><p> The " +
                    "textual apparatus provides a textual note for each of the more than 6,900 instances of variation " +
                    "in the SBLGNT. In each note, the marked reading in the text is always listed first, in bold, and " +
                    "followed immediately by its supporting evidence. The separator bracket (]) comes next, followed by " +
                    "the variant reading(s) and supportin g evidence. Multiple variation units in the same verse are " +
                    "separated by a bullet ( ), as in all three examples below. Multiple variant readings in the same " +
                    "variation unit are separated by a semicolon (;), as in the second variant in Matt 22:30 below " +
                    "( \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? RP; WH Treg NIV ). </p>";
            // This is the largest piece and is dense with escaped characters at 3 bytes each. If
            // it grows, it is the first candidate to split into a further += statement.
            moduleDescription += "<p> Symbols in the text alert the reader to the presence of textual notes in the " +
                    "apparatus. If the same word is marked a second time in the same verse, the \u2e01? symbol is used " +
                    "to mark the second occurrence (as in Matt 10:28 below, twice). If an identical multiword phrase " +
                    "is marked a second time in the same verse, the \u2e04?\u2e05? symbols are used to mark the second " +
                    "occurrence (as in John 18:39 below). In both cases, for clarity the symbols are repeated in " +
                    "the textual note. (More complex cases are discussed below.) </p>" +
                    "<p> </em> <strong> Matt 10:28 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 28 \u00ea\u00e1\u1f76? \u00ec\u1f74? \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 " +
                    "\u1f00?\u00f0\u1f78? \u00f4\u1ff6?\u00ed \u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u00ed\u00fc\u00ed\u00f4\u00f9\u00ed \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1 " +
                    "\u00f4\u1f74?\u00ed \u00e4\u1f72? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ec\u1f74? \u00e4\u00f5\u00ed\u00e1\u00ec\u00dd\u00ed\u00f9\u00ed " +
                    "\u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u1fd6?\u00ed\u00e1\u00e9\u0387? \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 \u00e4\u1f72? " +
                    "\u00ec\u1fb6?\u00eb\u00eb\u00ef\u00ed \u00f4\u1f78?\u00ed \u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00ed\u00ef\u00ed \u2e00?\u00ea\u00e1\u1f76? " +
                    "\u00f8\u00f5\u00f7\u1f74?\u00ed \u2e01?\u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 \u1f00?\u00f0\u00ef\u00eb\u00dd\u00f3\u00e1\u00e9 " +
                    "\u1f10?\u00ed \u00e3\u00e5\u00dd\u00ed\u1fc3? . </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 28 \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 Treg NIV RP ] " +
                    "\u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 WH \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 WH NIV ] " +
                    "\u00f6\u00ef\u00e2\u00de\u00e8\u00e7\u00f4 \u00e5 Treg RP \u2e00?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f74?\u00ed RP " +
                    "\u2e01?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f78? RP </p>" +
                    "<p style='margin-left:3.6em'> <strong> John 18:39 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 39 \u1f14?\u00f3\u00f4\u00e9\u00ed \u00e4\u1f72? \u00f3\u00f5\u00ed\u00de\u00e8\u00e5\u00e9\u00e1 " +
                    "\u1f51?\u00ec \u1fd6?\u00ed \u1f35?\u00ed\u00e1 \u1f15?\u00ed\u00e1 \u1f00? \u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed " +
                    "\u1f10?\u00ed \u00f4\u1ff7? \u00f0\u00dc\u00f3\u00f7\u00e1\u0387? \u00e2\u00ef\u00fd\u00eb\u00e5\u00f3\u00e8\u00e5 \u00ef\u1f56?\u00ed " +
                    "\u2e04?\u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed \u2e05? \u00f4\u1f78?\u00ed \u00e2\u00e1\u00f3\u00e9\u00eb\u00dd\u00e1 " +
                    "\u00f4\u1ff6?\u00ed \u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00f9\u00ed ; </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 39 \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed WH Treg NIV ] " +
                    "\u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed " +
                    "WH Treg NIV ] \u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP </p>" +
                    "<p style='margin-left:3.6em'> <strong> Matt 22:30 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 30 \u1f10?\u00ed \u00e3\u1f70?\u00f1 \u00f4\u1fc7? \u1f00?\u00ed\u00e1\u00f3\u00f4\u00dc\u00f3\u00e5\u00e9 " +
                    "\u00ef\u1f54?\u00f4\u00e5 \u00e3\u00e1 \u00ec\u00ef\u1fe6?\u00f3\u00e9\u00ed \u00ef\u1f54?\u00f4\u00e5 \u2e00?\u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 , " +
                    "\u1f00? \u00eb\u00eb&rsquo; \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u2e00?\u00e8\u00e5\u00ef\u1fe6? \u1f10?\u00ed " +
                    "\u2e00?\u00f4\u1ff7? \u00ef\u1f50?\u00f1\u00e1\u00ed\u1ff7? \u00e5\u1f30?\u00f3\u00e9\u00ed\u0387? </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 30 \u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 WH Treg NIV ] " +
                    "\u1f10?\u00ea\u00e3\u00e1\u00ec\u00df\u00e6\u00ef \u00ed\u00f4\u00e1\u00e9 RP \u00e8\u00e5\u00ef\u1fe6? Holmes ] \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? " +
                    "RP; WH Treg NIV \u00f4\u1ff7? WH Treg NIV ] RP </p>" +
                    "<p style='margin-left:3.6em'> Variant readings can be one of three types: addition, omission, or " +
                    "substitution. An addition is signaled by the plus sign (+), which indicates that the following " +
                    "word or words are added to the reading of the text by the supporting edition(s) listed after the " +
                    "additional words. In Matt 10:28 above, for example, taking the third and fourth variants together, " +
                    "the SBL text reads \u00ea\u00e1\u1f76? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 (with WH Treg NIV), " +
                    "while the RP text adding \u00f4\u1f74?\u00ed after \u2e00?\u00ea\u00e1\u1f76? and \u00f4\u1f78? after \u2e01?\u00ea\u00e1\u1f76? " +
                    "reads \u00ea\u00e1\u1f76? \u00f4\u1f74?\u00ed \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1. </p>" +
                    "<p style='margin-left:3.6em'> An omission is signaled by the minus sign ( ) or dash, which indicates " +
                    "that the word(s) marked in the text are omitted by the supporting edition(s) listed after the minus " +
                    "sign. In the second variant in Matt 22:30 above, where the SBL text reads " +
                    "\u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u00e8\u00e5\u00ef\u1fe6?, WH Treg NIV omit the word \u00e8 \u00e5\u00ef\u1fe6? , " +
                    "and thus read only \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5 \u00eb\u00ef\u00e9 (see also the last variant in 22:30). </p>" +
                    "<p style='margin-left:3.6em'> If there is neither a plus nor a minus sign, the variant reading is " +
                    "a substitution: the word(s) marked in the text are replaced by the word(s) in the variant reading " +
                    "by the supporting edition(s) listed after the variant reading. In the first variant in Matt 10:28, " +
                    "for example, the SBL text reads \u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 (with Treg NIV RP), while the WH text " +
                    "reads \u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 (see also the second variant in this verse, both variants in " +
                    "John 18:39, and the first variant in 22:30). </p>";
            // Another separate append, kept apart from the previous one for the constant-size
            // reason.
            moduleDescription += "<p style='margin-left:3.6em'> <strong> 1 Cor 12:10 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? \u1f10?\u00ed\u00e5\u00f1\u00e3\u00de\u00ec\u00e1\u00f4\u00e1 " +
                    "\u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00f9\u00ed , \u2e01?\u1f04?\u00eb\u00eb\u1ff3? \u00f0\u00f1\u00ef\u00f6\u00e7\u00f4\u00e5\u00df\u00e1 , " +
                    "\u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? \u00e4\u00e9\u00e1\u00ea\u00f1\u00df\u00f3\u00e5\u00e9\u00f2 \u00f0\u00ed\u00e5\u00f5\u00ec\u00dc\u00f4\u00f9\u00ed , " +
                    "\u2e00?\u1f11?\u00f4\u00dd\u00f1\u1ff3? \u00e3\u00dd\u00ed\u00e7 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed , \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? " +
                    "\u1f11?\u00f1\u00ec\u00e7\u00ed\u00e5\u00df\u00e1 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed\u0387? </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? WH Treg NIV RP " +
                    "\u2e01?\u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP \u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP " +
                    "\u1f11?\u00f4\u00dd\u00f1\u1ff3? WH Treg NIV ] + \u00e4 \u1f72? RP \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? " +
                    "WH Treg NIV RP </p>" +
                    "<p style='margin-left:3.6em'> <strong> Luke 22:43-44 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 43 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u00e1\u1f50?\u00f4\u1ff7? " +
                    "\u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00f2 \u2e00?\u1f00?\u00f0&rsquo; \u00ef\u1f50?\u00f1\u00e1\u00ed\u00ef\u1fe6? " +
                    "\u1f10?\u00ed\u00e9\u00f3\u00f7\u00fd\u00f9\u00ed \u00e1\u1f50?\u00f4\u00fc\u00ed . 44 \u00ea\u00e1\u1f76? " +
                    "\u00e3\u00e5\u00ed\u00fc\u00ec\u00e5\u00ed\u00ef\u00f2 \u1f10?\u00ed \u1f00?\u00e3\u00f9\u00ed\u00df\u1fb3? " +
                    "\u1f10?\u00ea\u00f4\u00e5\u00ed\u00dd\u00f3\u00f4\u00e5\u00f1\u00ef\u00ed \u00f0\u00f1\u00ef\u00f3\u00e7\u00fd\u00f7\u00e5\u00f4\u00ef\u0387? " +
                    "\u2e04?\u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u2e05? \u1f41? \u1f31?\u00e4\u00f1\u1f7c?\u00f2 " +
                    "\u00e1\u1f50?\u00f4\u00ef\u1fe6? \u1f61?\u00f3\u00e5\u1f76? \u00e8\u00f1\u00fc\u00ec\u00e2\u00ef\u00e9 \u00e1\u1f35?\u00ec\u00e1\u00f4\u00ef\u00f2 " +
                    "\u00ea\u00e1\u00f4\u00e1\u00e2\u00e1\u00df\u00ed\u00ef\u00ed\u00f4\u00e5\u00f2 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed . </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 43 44 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? " +
                    "\u00f4\u1f74? \u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? \u1f00?\u00f0\u1fbd? NIV RP ] " +
                    "\u1f00?\u00f0\u1f78? \u00f4\u00ef\u1fe6? \u27e6? WH \u27e7? Treg \u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef " +
                    "\u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP </p>" +
                    "<p style='margin-left:3.6em'> Here the symbols mark off a variant involving the inclusion (by Treg " +
                    "NIV RP) or omission (by WH) of verses 43 44. Within that larger variant, a smaller multiword variant " +
                    "involves a word-order difference. Since the \u201copening\u201d symbol always is matched by a " +
                    "\u201cclosing\u201d symbol, and the other symbol always corresponds with its&rsquo; counterpart , " +
                    "it is possible to \u201cnest\u201d the two variants without confusion as to where each begins and " +
                    "ends. </p>" +
                    "<p style='margin-left:3.6em'> This variant offers an opportunity to comment on the use of another " +
                    "symbol, \u27e6? WH \u27e7? . There are some verses that Westcott and Hort did not think belonged to " +
                    "the genuine text but that they did not feel free to remove completely from their printed text due " +
                    "to its antiquity or intrinsic interest. In the first entry in the apparatus ( \u1f64?\u00f6\u00e8\u00e7 " +
                    "\u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? ), " +
                    "the symbol \u27e6? WH \u27e7? signals that Westcott and Hort placed verses 43 44 inside double " +
                    "brackets, whereas Treg NIV RP included them in their texts. In the third variant ( \u00ea\u00e1\u1f76? " +
                    "\u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP ), " +
                    "involving a difference in word order, the presence of \u27e6? WH \u27e7? signals that Westcott and " +
                    "Hort support the same word order as NIV and reminds us that they did not view the phrase (or the " +
                    "verse of which it is a part) as part of the original text. </p>" +
                    "<p style='margin-left:3.6em'> <strong> John 13:2 </p>" +
                    "<p> </strong> <strong> Text </p>" +
                    "<p style='margin-left:3.6em'> </strong> 2 \u00ea\u00e1\u1f76? \u00e4\u00e5\u00df\u00f0\u00ed\u00ef\u00f5 " +
                    "\u2e00?\u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 , \u00f4\u00ef\u1fe6? \u00e4\u00e9\u00e1\u00e2\u00fc\u00eb\u00ef\u00f5 " +
                    "\u1f24?\u00e4\u00e7 \u00e2\u00e5\u00e2\u00eb\u00e7\u00ea\u00fc\u00f4\u00ef\u00f2 \u00e5\u1f30?\u00f2 \u00f4\u1f74?\u00ed " +
                    "\u00ea\u00e1\u00f1\u00e4\u00df\u00e1\u00ed \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed " +
                    "\u1f38? \u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u2e00?\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , </p>" +
                    "<p style='margin-left:3.6em'> <strong> Textual note in apparatus </p>" +
                    "<p style='margin-left:3.6em'> </strong> 2 \u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 WH Treg NIV ] " +
                    "\u00e3\u00e5\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 RP \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed " +
                    "\u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. WH Treg NIV ] " +
                    "\u1f38?\u00ef\u00fd\u00e4\u00e1 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. \u1f35?\u00ed\u00e1 \u00e1\u1f50?\u00f4\u1f78?\u00ed " +
                    "\u00f0\u00e1\u00f1\u00e1\u00e4\u1ff7? RP \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 NIV RP ] " +
                    "\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00e7\u00f2 WH Treg </p>" +
                    "<p style='margin-left:3.6em'> In this instance, the word-order variation ( \u1f35?\u00ed\u00e1 " +
                    "\u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 " +
                    "\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 ) is unrelated to the separate variant involving the " +
                    "spelling of \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , so they have been set up as separate variants, " +
                    "the smaller one \u201cnested\u201d inside the larger. The larger variant deals with the word-order " +
                    "variation, while the other variant deals with the spelling variation. </p>";
            // This is the last piece of the SBLGNT description. It closes with a trailing <br>,
            // like most branches.
            moduleDescription += "<p style='margin-left:3.6em'> Two other matters call for comment. " +
                    "One is punct uation, which in general is not taken into account in the textual notes. " +
                    "Occasionally, however, a variant may carry with it consequences for how the verse is " +
                    "punctuated. In these cases, punctuation is included in the textual note, as in the " +
                    "second variant in Rev 21:4: </p>" +
                    "<p style='margin-left:3.6em'> 4 \u1f10?\u00ea WH Treg NIV ] \u1f00?\u00f0\u1f78? RP \u1f14?\u00f4\u00e9. WH ] " +
                    "\u1f14?\u00f4\u00e9, \u1f45?\u00f4\u00e9 Treg NIV RP </p>" +
                    "<p style='margin-left:3.6em'> Here the inclusion of \u1f45?\u00f4\u00e9 (supported by Treg NIV RP) " +
                    "alters the syntax of the sentence and so requires a change in punctuation, from the full stop " +
                    "of WH to a comma. The textual note, therefore, indicates both the textual variants and the " +
                    "punctuation that corresponds with them. </p>" +
                    "<p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed " +
                    "\u00ea\u00eb\u00e1 \u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? " +
                    "\u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP </p>" +
                    "<p style='margin-left:3.6em'> The use of ellipses to replace exactly the same words in each " +
                    "variant result in a shorter note: </p>" +
                    "<p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed " +
                    "WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP. </p>" +
                    "<p style='margin-left:3.6em'> In other cases the use of ellipses helps to make clear the places " +
                    "where two or more textual variants actually differ. In Acts 9:31, for example, the entire verse " +
                    "is enclosed by a pair of multiword variant markers ( 31 \u1f29? \u00ec\u1f72?\u00ed \u00ef\u1f56?\u00ed " +
                    "\u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 \u00ea\u00e1\u00e8&rsquo; \u1f45?\u00eb\u00e7\u00f2 \u00f4\u1fc6?\u00f2 " +
                    "\u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? \u00c3\u00e1\u00eb\u00e9\u00eb\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? " +
                    "\u00d3\u00e1\u00ec\u00e1\u00f1\u00e5\u00df\u00e1\u00f2 \u00e5\u1f36?\u00f7\u00e5\u00ed \u00e5\u1f30?\u00f1\u00de\u00ed\u00e7\u00ed " +
                    "\u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 , \u00ea\u00e1\u1f76? \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 " +
                    "\u00f4\u1ff7? \u00f6\u00fc\u00e2\u1ff3? \u00f4\u00ef\u1fe6? \u00ea\u00f5\u00f1\u00df\u00ef\u00f5 \u00ea \u00e1\u1f76? \u00f4\u1fc7? " +
                    "\u00f0\u00e1\u00f1\u00e1\u00ea\u00eb\u00de\u00f3\u00e5\u00e9 \u00f4\u00ef\u1fe6? \u1f01?\u00e3\u00df\u00ef\u00f5 \u00f0\u00ed\u00e5\u00fd\u00ec\u00e1\u00f4\u00ef\u00f2 " +
                    "\u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd \u00ed\u00e5\u00f4\u00ef ). The apparatus, however, looks like this: </p>" +
                    "<p style='margin-left:3.6em'> 31 \u1f29? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 ... \u00e5\u1f36?\u00f7\u00e5\u00ed ... " +
                    "\u00ef \u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 ... \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 ... " +
                    "\u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00e5\u00f4\u00ef WH Treg NIV ] \u00c1\u1f31? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1\u00e9 ... " +
                    "\u00e5\u1f36?\u00f7\u00ef \u00ed ... \u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00fd\u00ec\u00e5\u00ed\u00e1\u00e9 ... " +
                    "\u00f0\u00ef\u00f1\u00e5\u00f5\u00fc\u00ec\u00e5\u00ed\u00e1\u00e9 ... \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00ef\u00ed\u00f4\u00ef RP </p>" +
                    "<p style='margin-left:3.6em'> Here the ellipses not only save space but also reveal clearly the " +
                    "places where the variant readings differ and the nature of the variation (singular versus " +
                    "plural). </p>" +
                    "<p style='margin-left:3.6em'> <em> finis </p><br>";
            // SBLGNT sets neither downloadSize nor image URLs, so both keep whatever they held
            // before the call.
            lang="grc";
            // An empty author is assigned here, which overwrites any earlier value.
            author="";
        }

        else if (myModuleCode.equals("ArmWestern")) {
            moduleName = "Western Armenian New Testament of 1853";
            moduleDescription += "The Western Armenian New Testament of 1853<br>";
            lang="hy";
            downloadSize = "0.9 MB";
            author="";
        }

        else if (myModuleCode.equals("IndBaru")) {
            // This branch does not assign author, so author keeps its value from before the call.
            moduleName = "Indonesian Terjemahan Baru";
            moduleDescription += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
            lang="id";
            // Without an image URL assignment, IndBaru keeps its earlier smallImageUrl and
            // largeImageUrl.
            downloadSize = "3.4 MB";
        }

        else if (myModuleCode.equals("IndLama")) {
            moduleName = "Indonesian Terjemahan Lama";
            moduleDescription += "<b>Indonesian Terjemahan Lama</b><br>";
            // IndLama shares the "id" tag with IndBaru and IndSeha, so a filter on language
            // returns all three.
            lang="id";
            downloadSize = "3.5 MB";
            author="";
        }

        else if (myModuleCode.equals("IndSeha")) {
            moduleName = "Indonesian Bahasa Seharihari";
            moduleDescription += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
            lang="id";
            downloadSize = "3.3 MB";
            // The image name again comes from the field moduleCode. With the field holding
            // "IndSeha", this gives "IndSeha.jpg".
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Lembaga Alkitab Indonesia";
        }

        else if (myModuleCode.equals("PolNBG")) {
            moduleName = "NBG Polish Bible";
            // The PolNBG description is built from many small appends. Their statement order is
            // the order of the paragraphs in the rendered HTML.
            moduleDescription += "<p>Cale Pismo natchnione jest przez Boga oraz pomocne do nauki, do dowodu , do " +
                    "rewizji, do wychowania dzieci w sprawiedliwosci;";
            moduleDescription += "<br />";
            moduleDescription += "aby czlowiek Boga byl przygotowany i wyposazony do kazdego szlachetnego dzialania.</p>";
            moduleDescription += "<p>Zas zaswiadczam kazdemu, kto slucha slów proroctwa tego zwoju: Jesli ktos " +
                    "doda do tego - Bóg doda na niego ciosów opisanych w tym zwoju. A jesli ktos ujmie ze slów " +
                    "proroctwa tego zwoju - Bóg ujmie jego czesc  ze Zwoju Zycia i ze swietego miasta; tych, co " +
                    "sa opisane w tym zwoju.</p>";

            // The horizontal rule separates the quoted passage from the information section that
            // follows.
            moduleDescription += "<hr/>";

            moduleDescription=""+moduleDescription;
            // align="center" applies only to this heading paragraph, and the paragraph is closed
            // on the next line.
            moduleDescription += "<p align=\"center\">";
            moduleDescription += "<b><span>INFORMACJE O NOWEJ BIBLII GDANSKIEJ</span></b></p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Slaskie Towarzystwo Biblijne przedstawia nowe tlumaczenie Pisma Swietego (Biblii); przede wszystkim dziekujac Panu Jezusowi, ze pozwolil nam wykonac to zadanie. </span></p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Przeklad ten nie jest jednak oderwany od tlumaczen dokonanych w przeszlosci. Jako punkt wyjscia przyjelismy tak zwana Biblie <i>Gdanska,</i> wydana przed 360 laty. Stad nazwa niniejszego przekladu - <i>Nowa</i> Biblia <i> Gdanska</i>.";
            moduleDescription += "</span>";
            moduleDescription += "</p>";

            moduleDescription=""+moduleDescription;
            moduleDescription += "<p>";
            moduleDescription += "<span>Stary Testament opracowalismy na bazie hebrajsko - polskiego przekladu <i> Tanach</i> - dokonanego przez Izaaka Cylkowa, greckiego tekstu Septuaginty oraz Biblii Gdanskiej; zas Nowy Testament tlumaczylismy ze zbioru greckich manuskryptów, znanych jako &quot;Textus Receptus&quot;. </span></p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Róznice, badz odniesienia, oznaczono symbolami: <b><s><sup>TR</sup></s></b> <s>Textus Receptus</s>, <b><sup>C</sup> C</b>ylkow, <b><sup>S </sup>S</b>eptuaginta, <b><sup>BG </sup>B</b>iblia <b>G</b>danska." +
                "<br /><br /> Czerwonym drukiem napisano numeracje wierszy, gwiazdki *, symbole odnosników oraz slowa dodane; niebieskim – odniesienia do innych Ksiag. ";
            moduleDescription += " </span> </p>";

            moduleDescription += "<p>";
            moduleDescription += "<span>W przypisach najczesciej podajemy rozszerzone znaczenie hebrajskich, lub greckich slów. Poniewaz nie zawsze jeden polski wyraz przekazuje istotne elementy semantycznej struktury slowa oryginalu i niekiedy, aby go glebiej zrozumiec, trzeba sie posilkowac kilkoma wyrazami. ";
            moduleDescription += " </span> </p>";
            moduleDescription += "<p>";
            moduleDescription += "<span>Prawa autorskie nie zastrzezone. Powielanie, kopiowanie i propagowanie tekstu NBG jak najbardziej wskazane (bez zadnych dodatków w tekscie, czy uzupelnien Pisma). <br /><br /> Zainteresowanych drukiem calosci Pisma prosimy o kontakt ze STB. </span> </p>";

            moduleDescription=""+moduleDescription;
            moduleDescription += "<p align=\"center\">";
            // The block ends with a centred footer paragraph and a trailing <br>, matching the
            // ending used by most branches.
            moduleDescription += "<b><span>Slaskie Towarzystwo Biblijne w Katowicach </span></b><br/> <a href=\"http://www.biblest.com.pl\">http://www.biblest.com.pl</a></p><br>";
            lang="pl";
            downloadSize = "3.5 MB";
            // The image name is built from the field moduleCode. With the field holding "PolNBG",
            // this gives "PolNBG.jpg".
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="";
        }

        else if (myModuleCode.equals("PolPUBG")) {
            moduleName = "Uwspółcześniona Biblia Gdańska (NT)";
            moduleDescription += "<p>   Uwsp\u00f3\u00b3cze\u009cniona Biblia Gda\u00f1ska (NT)</p><p> This project is being undertaken by the Gate of " +
                    "Hope Foundation. Its founders are Tom Harlow and Dan Fisher. Tom and Dan have both been pastors and " +
                    "gospel preachers for more than 25 years. They are working closely with Polish nationals to update the " +
                    "old  grammar and vocabulary of the 1632 Polish Gda\u00f1sk Bible. As of August 2009, the New Testament is " +
                    "finished and is being printed. It should be available by October 15. For more information, visit the " +
                    "website at  www.wrotanadziei.org .</p><p> Ten projekt jest realizowany przez Fundacj\u00ea Wrota Nadziei. " +
                    "Fundatorami s\u00b9 Tom Harlow i Dan Fisher. Tom and Dan s\u00b9 pastorami i kaznodziejami ewangelii od ponad " +
                    "25-ciu lat. Pracuj\u00b9 \tcci\tcle z Polakami, \u00bfeby uwsp\u00f3\u00b3cze\u009cni'e6 archaiczn'b9 gramatyk'ea i s'b3ownictwo " +
                    "Biblii Gda'f1skiej z roku 1632. Od sierpnia 2009, Nowy Testament ju'bf jest gotowy i w trakcie " +
                    "wydruku. Powinien by'e6 w sprzeda'bfy od drugiej po'b3owy pa'9fdziernika. Wi'eacej informacja mo'bfna " +
                    "uzyska'e6 na stronie  www.wrotanadziei.org .</p><p> Copyright Information</p><p>'a9 2009 " +
                    "Gate of Hope Foundation</p><p> The publisher authorizes all copying and distribution of this work both " +
                    "in part and in its entirety, under the condition that it is done completely free of charge and that " +
                    "the content remains completely unchanged. Distribution for commercial purposes " +
                    "requires written permission from the Foundation.</p><p> Gate of Hope Foundation</p><p> " +
                    "ul. Przykladowa 1</p><p> 00-000 Miasto, Polska</p><p> www.wrotanadziei.org</p><p>" +
                    "'a9 2009 Fundacja Wrota Nadziei</p><p> Wydawca wyra'bfa zgod'ea na kopiowanie i rozpowszechnianie</p>" +
                    "<p> ca'b3o'9cci lub cz'ea'9cci publikacji, jednak bez czerpania z tego korzy'9cci finansowych </p>" +
                    "<p> i bez wprowadzania jakichkolwiek zmian. Powielanie do cel'f3w komercyjnych </p>" +
                    "<p> wymaga pisemnej zgody Fundacji.</p><p> Fundacja Wrota Nadziei</p><p> ul. Przykladowa 1" +
                    "</p><p> 00-000 Miasto, Polska</p><p> www.wrotanadziei.org</p><p>  </p><br>";
            // PolPUBG sets no image URLs, so those fields keep their previous values.
            lang="pl";
            downloadSize = "1.1 MB";
            author="";
        }

        else if (myModuleCode.equals("PorJFA-RA(Br)")) {
            // The code "PorJFA-RA(Br)" matches only by exact equality, so it never collides with
            // "PorJFA-RA" below, and the order of the two branches does not matter. Parentheses in
            // the code pass into moduleCode + ".jpg" unchanged.
            moduleName = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia brasileira)";
            // This description ends with </p> and no trailing <br>, unlike most branches. Text
            // appended later follows directly after the closing paragraph.
            moduleDescription += "Tradução: - João Ferreira de Almeida: (Versão Revista e Atualizada) " +
                    "<p>O Antigo Testamento foi copiado do seguinte «site» Judaico: " +
                    "</p><p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm " +
                    "</p><p>Também consta nos seguintes «sites» que tem a mesma versão da Bíblia " +
                    "</p><p>http://www.jesus.org.uk/bible/Portuguese " +
                    "</p><p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain " +
                    "</p><p>donde também copiei o antigo e o Novo Testamento, que comparei. " +
                    "</p><p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi a maioria dos erros e das corrupções com a ajuda de um dicionário de português que construí para o efeito, no editor de texto «PSPad». Consultei várias traduções da Bíblia em paralelo neste programa. «In the beginning was the word» Também consultei várias traduções em papel da Bíblia. Consultei ainda a tradução em MP3 no site: " +
                    "</p><p>http://worldwide.familyradio.org/pt/mp3/bible/frame " +
                    "</p><p>A ortografia continua na forma usada no Brasil, mas corrigidos os erros ortográficos e os versos corrompidos e os que estavam em falta.</p>";

            // Both Portuguese variants and PorJFA-RC share "pt", so the language tag alone does
            // not tell them apart.
            lang="pt";
            downloadSize = "3.4 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="João Ferreira";
        }

        else if (myModuleCode.equals("PorJFA-RA")) {
            // This branch matches only "PorJFA-RA" exactly. "PorJFA-RA(Br)" is handled by the
            // branch above.
            moduleName = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia usada na Europa)";

            moduleDescription += "Tradução: - João Ferreira de Almeida: (Versão Revista e Actualizada) <p>O texto desta tradução foi copiado duma antiga versão da " +
                    "</p><p>Bíblia Sagrada Gratuita por Paulo N. S. " +
                    "</p><p>Faltava Miqueias 1:12-14; Lucas 9:61; Lucas 22:56; etc.... " +
                    "</p><p>Entre outros Juízes 9:4 estava incompleto. Além de outros que não anotei. Também a copiei dos seguintes «sites» que tem a mesma versão da Bíblia " +
                    "</p><p>http://www.jesus.org.uk/bible/Portuguese " +
                    "</p><p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain " +
                    "</p><p>Também copiei o Antigo Testamento, do seguinte site judaico. " +
                    "</p><p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm " +
                    "</p><p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi a maioria dos erros e das corrupções com a ajuda de um dicionário de português que construí para o efeito, no editor de texto «PSPad». Consultei várias traduções da Bíblia em paralelo neste programa. «In the beginning was the word» Também consultei várias traduções em papel da Bíblia. Consultei ainda a tradução em MP3 no site: " +
                    "</p><p>http://worldwide.familyradio.org/pt/mp3/bible/frame " +
                    "</p><p>Corrigi a ortografia para a usada em Portugal. Também corrigi vários versos corrompidos e adicionei os que estavam em falta.</p>";
            lang="pt";
            downloadSize = "3.4 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="João Ferreira";
        }

        else if (myModuleCode.equals("PorJFA-RC")) {
            moduleName = "Tradução de João Ferreira de Almeida Revista e Corrigida.";

            // The text mixes <BR> inside <p> and opens with a closing </p>. It is shown as given
            // because it is appended as a raw HTML fragment.
            moduleDescription += "Tradução de João Ferreira de Almeida Revista e Corrigida. " +
                    "<BR> Translation of João Ferreira de Almeida (corrected). " +
                    "</p><p> Text received from the texts@mail.example (www.wordproject.org), and corrected to " +
                    "the portuguese orthography, <BR> used in Portugal (Europe) by the churches. " +
                    "Texto recebido do «WordProject» com uma ortografia antiga <BR>e corrigido para a mais usada " +
                    "na Europa (Portugal). " +
                    "Número de linhas (versos do Antigo Testamento): 23145 " +
                    "Número total de linhas (versos do Antigo e NOvo Testamento): 31103 (Salmos 1-79):</p>";

            lang="pt";
            downloadSize = "3.4 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="João Ferreira";
        }

        else if (myModuleCode.equals("SerDK")) {

            // The SerDK and SerDS branches share "sr", and their names state the script separately
            // because the language tag carries no script.
            moduleName = "Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect, Latin script";
            moduleDescription += "<p>Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect</p><p>Translation of the New Testament by Vuk Karadzic was published in Vienna in 1847, and completed by the Old Testament translation by Djuro Danicic in Belgrade in 1865. Danicic translated the Old Testament himself, mostly from German sources (which possessed Old Slavonic and old Serbian texts), and also assisted Karadzic in his translation of the New Testament into Serbian in 1847. Vuks translation is made mostly from Slavonic translation from 1820. with many consultants with Luters and russian translation. After undergoing a revision, both translations were accepted and are still in current use today.</p><br>";
            lang="sr";
            downloadSize = "3.1 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Danicic, Karadzic";
        }

        else if (myModuleCode.equals("SerDS")) {
            moduleName = "Serbian NT translated by D. Stefanovic, Latin script";
            // Escaped quotes keep the printing-office name inside the Java string literal.
            moduleDescription += "<p>Serbian NT Bible translated by Dimitrije Stefanovic</p><p>Translated from Greek and published 1934. by British and Foreign Bible Society. Also printed in Belgrade in printing office \"Mlada Srbija\".</p><br>";
            lang="sr";
            downloadSize = "0.9 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Dimitrije Stefanovic";

        }

        else if (myModuleCode.equals("CzeB21")) {
            // CzeB21 puts its details into an HTML table followed by a licence line, instead of
            // prose.
            moduleName = "Czech Bible 21";

            moduleDescription += "<p><br><b><font color=blue>Info:</font></b> <table border=0> " +
                    "<tr><td valign=top><b>Title</b></td><td>Bible 21</td></tr> " +
                    "<tr><td valign=top><b>Creator</b></td><td>Alex Morgan, Sam Rivers</td></tr> " +
                    "<tr><td valign=top><b>Source</b></td><td>http://www.bible21.cz</td></tr> " +
                    "<tr><td valign=top><b>Right</b></td><td>© Bible 21</td></tr> " +
                    "<tr><td valign=top><b>Publisher</b></td><td>Bible 21 - překlad 21. století</td></tr> </table><br>";
            moduleDescription+="<br>";
            // The licence line comes after the table as a separate append. Keeping it last keeps
            // the table first in the rendered text.
            moduleDescription+="Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";

            lang="cs";
            downloadSize = "3.3 MB";
            smallImageUrl=moduleCode + ".jpg";
            largeImageUrl=moduleCode + ".jpg";
            author="Alex Morgan, Sam Rivers";
        }

        else if (myModuleCode.equals("CKJVG/S")) {
            // The four CKJV codes contain '/', so their image names and downloadUrl are spelled
            // with '-' instead of being built from moduleCode. moduleCode + ".jpg" would give
            // "CKJVG/S.jpg", which a path or URL reads as a folder "CKJVG" and a file "S.jpg".
            moduleName = "中文英皇钦定本神版 Chinese King James Version God 简体中文 (Simplified)";

            // The four CKJV branches append identical description text, so a change to one should
            // be made in all four.
            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            // "CKJVG-S.jpg" repeats the code with '/' replaced by '-'. The other three CKJV
            // branches follow the same rule.
            smallImageUrl="CKJVG-S.jpg";
            largeImageUrl="CKJVG-S.jpg";
            // Only the four CKJV branches assign downloadUrl. Every other branch leaves it at its
            // earlier value. Here "CKJVG/S" maps to "download/Bible-CKJVG-S.zip".
            downloadUrl = "download/Bible-CKJVG-S.zip";
            author="ckjv.asia";
        }

        else if (myModuleCode.equals("CKJVG/T")) {
            // This is the Traditional counterpart of "CKJVG/S". Only the suffix after '/' and the
            // '-' forms derived from it differ.
            moduleName = "中文英皇欽定本神版 Chinese King James Version God 繁體中文 (Traditional)";

            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            // "CKJVG-T.jpg" follows the same '/' to '-' rule as "CKJVG-S.jpg" above.
            smallImageUrl="CKJVG-T.jpg";
            largeImageUrl="CKJVG-T.jpg";
            downloadUrl = "download/Bible-CKJVG-T.zip";
            author="ckjv.asia";
        }

        else if (myModuleCode.equals("CKJVSD/S")) {
            // This is the Shang-Di edition. Its file names use the prefix "CKJVSD" instead of
            // "CKJVG".
            moduleName = "中文英皇钦定本上帝版 Chinese King James Version Shang-Di 简体中文 (Simplified)";

            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            smallImageUrl="CKJVSD-S.jpg";
            largeImageUrl="CKJVSD-S.jpg";
            // "CKJVSD/S" maps to "download/Bible-CKJVSD-S.zip" by the same '/' to '-' rule.
            downloadUrl = "download/Bible-CKJVSD-S.zip";
            author="ckjv.asia";
        }

        else if (myModuleCode.equals("CKJVSD/T")) {
            // This is the last CKJV branch. Its file names must keep the '-T' suffix that matches
            // the code.
            moduleName = "中文英皇欽定本上帝版 Chinese King James Version Shang-Di 繁體中文 (Traditional)";

            moduleDescription += "如果您对《中文英王钦定本》有任何经文修订建议或查询，请寄电邮到 editor@mail.example，我们会尽快回覆您的，谢谢！";
            moduleDescription += "<br><br>《中文英王钦定本》由 ckjv.asia 制作，以创用 CC 姓名标示 - 相同方式分享 3.0 Unported 授权条款释出。 <br>";
            moduleDescription+="<br>";
            moduleDescription+="Distribution license: Creative Commons: by-sa 3.0 Unported<br>";
            moduleDescription+="Source: http://ckjv.asia<br>";
            lang="zh";
            downloadSize = "2.3 MB";
            smallImageUrl="CKJVSD-T.jpg";
            largeImageUrl="CKJVSD-T.jpg";
            // "CKJVSD/T" maps to "download/Bible-CKJVSD-T.zip".
            downloadUrl = "download/Bible-CKJVSD-T.zip";
            author="ckjv.asia";
        }


        // This call runs after the chain for every code, matched above or not. Any field it
        // assigns for the same code is written after, and so replaces, the values set here, and
        // any description it appends comes after this text.
        myInitLockman(myModuleCode);
    }


}
