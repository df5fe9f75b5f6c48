package com.zalmelin.module;

/**
 * Holds the metadata of one module. moduleName, moduleDescription, lang, the image and download
 * fields, and the shareware fields are not declared here but inherited from MyModuleBase.
 */
public class MyModule extends MyModuleBase implements Cloneable {
	 

	 
	 
	 /**
	  * Both flags start false. myInitCmt sets isCmt true and isBible false for each code it
	  * recognises, and leaves them untouched for any other code.
	  */
	 public boolean isBible = false, isCmt = false; 
	 
	 // Fills in the metadata of a commentary module chosen by its code, then sets up its cross references.
	 public void myInitCmt (String aCode) {

		 

	    	if (aCode.equals("Scofield")) {  
				moduleName = "Scofield Reference Notes, 1917 Edition"; 
				// Each branch appends to moduleDescription with += and never assigns it, so the
				// text goes after whatever the field already holds. Calling this method twice on
				// one instance therefore repeats the whole description. This line reads
				// moduleName, so the assignment above it must stay first.
				moduleDescription += moduleName + "<br>"; 
				moduleDescription += "Based on the version at http://bible.crosswalk.com/ with formatting changes and corrections.<br>";
				moduleDescription += "<br>";
				moduleDescription += "TextSource: http://bible.crosswalk.com/<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			// lang holds a two-letter ISO 639-1 code. Across the branches it is "en",
		 			// "hu", "de", "nl" or "fr".
		 			lang = "en";
		 			// downloadSize is a display string that includes its unit, not a number, so it
		 			// cannot be compared or summed without parsing.
		 			downloadSize = "0.9 MB";
		 			// Image names come from the moduleCode field, not from aCode, so moduleCode
		 			// has to be set before this method runs. With moduleCode "Scofield", both
		 			// names become "Scofield.jpg". The small and large image use the same file.
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Cyrus I. Scofield";

	    	
	    	
	    	}
	    	else if (aCode.equals("Scofield jegyzet")) {  
	    		
	    		
	    		moduleName = "Scofield magyarázó jegyzetek";
	    		
	    		moduleDescription += "Scofield magyarázó jegyzetek a Bibliához<br>";
	    		moduleDescription += "<br>";
				moduleDescription += "Scofield C. I. Magyarázó jegyzetek a Bibliához Evangéliumi Kiadó 1993<br>";
				moduleDescription += "<br>";
				moduleDescription += "Külön köszönet Kiss Gábornak az engedélyéért!<br>";
				moduleDescription += "<br>";
				moduleDescription += "Evangéliumi Kiadó és Iratmisszió<br>1066 Budapest, Ó utca 16.<br>rendeles@evangeliumikiado.hu<br>(06-1-) 311-5860 (06-1-) 311-5860; 275-0197; 220-4324<br>http://www.evangeliumikiado.hu<br>";
				moduleDescription += "<br>";
				

				moduleDescription += "A modult Minta Anna készítette<br>";
				moduleDescription += "<br>";
				moduleDescription += "Biblia-Felfedezőben való publikáláshoz az engedélyt Példa Gergely adta: http://www.modulok.example/<br>";
				moduleDescription += "Ezt a modult nem a Biblia-Felfedező honlapja tárolja, hanem a http://www.modulok.example/ oldalról kerül letöltésre.<br>";
	    		moduleDescription += "2010-11.<br>";
	    		

					isBible = false;
					isCmt = true;

		 			lang = "hu";
		 			downloadSize = "1.0 MB";
		 			// This is a fixed file name rather than moduleCode + ".jpg". If moduleCode
		 			// held this code with its space, the derived name would be "Scofield
		 			// jegyzet.jpg".
		 			smallImageUrl = "Scofieldjegyzet.jpg";
		 			largeImageUrl = "Scofieldjegyzet.jpg";
		 			// downloadUrl is set only here and in the A.Clarke, J.Gill and M.Poole
		 			// branches. For every other code it keeps the value it had before the call.
		 			// This one is a bare file name, while those three carry a "download/" prefix.
		 			downloadUrl = "Cmt-Scof.zip";
		 			
		 			author = "Evangéliumi Kiadó";
		 			
		 			

	    		
	    	}
	    	else if (aCode.equals("Wesley")) {  
				moduleName = "John Wesley's Notes on the Bible"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "Based on the electronic edition by Sulu Kelley and Bill Brown, but with markup added in-house. Please share this work with a friend.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "3.7 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "John Wesley";
		 			
	    		}
	    	else if (aCode.equals("Barnes")) {  
				moduleName = "Barnes' New Testament Notes"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "<br>";
				moduleDescription += "Albert Barnes' New Testament Notes brings together 11 volumes of Barnes' notes on the entire New Testament into one volume. The purpose of Barnes' book is to illuminate and explain obscurities and difficulties in various parts of the text. Barnes achieves his purpose by providing brief notes on certain ideas, terms, and phrases.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "10.0 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Albert Barnes";
		 			

	    		}
	    	else if (aCode.equals("A.Clarke")) {  
				moduleName = "Adam Clarke's Commentary on the Bible"; 
				// Unlike most branches, this one does not begin the description with moduleName.
				// Its first line is a separate title string.
				moduleDescription += "Adam Clarke's 1810/1825 commentary and critical notes on the Bible<br>";
				moduleDescription += "<br>";
				moduleDescription += "Adam Clarke (b. 1760-1762, d. August 28, 1832) was a British Methodist theologian and biblical scholar. He is chiefly remembered for writing a commentary on the Bible which took him 40 years to complete and which was a primary Methodist theological resource for two centuries.<br>";
				moduleDescription += "<br>";
				moduleDescription += "That commentary, published as: \"The New Testament of our Lord and Saviour Jesus Christ. The text carefully printed from the most correct copies of the present Authorized Version. Including the marginal readings and parallel texts. With a Commentary and Critical Notes. Designed as a help to a better understanding of the sacred writings. By Adam Clarke, LL.D. F.S.A. M.R.I.A. With a complete alphabetical index. Royal Octavo Stereotype Edition.\" [In six volumes of approximately 1,000 pages each] \"New York, Published by J. Emory and B. Waugh, for the Methodist Episcopal Church, at the conference office, 13 Crosby-Street. J. Collord, Printer. 1831.\", may be the most comprehensive commentary on the Bible ever prepared by one man. By himself he produced nearly half as much material as the scores of scholars who collaborated on the twelve-volume The Interpreters’ Bible.<br>";
						moduleDescription += "<br>";
				moduleDescription += "As a theologian, Clarke reinforced the teachings of Methodist founder John Wesley. He taught that the Bible provides a complete interpretation of God's nature and will. He considered Scripture itself a miracle of God's grace that \"takes away the veil of darkness and ignorance.\" With such an understanding, Clarke was first and foremost a biblical theologian, often uneasy with purely systematic approaches to theology.<br>";
				moduleDescription += "<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "19.8 MB";
		 			
				 // sharewareName copies moduleName, so moduleName must already be assigned in this
				 // branch, or the title from a previous call would be taken. Each paid module gets
				 // trialDays 10 and trialDaysNewPrgVersion 3, and its own sharewareType string.
				 isFree = false;
				 sharewareType = "CLARKE"; sharewareName = moduleName; trialDays = 10; trialDaysNewPrgVersion = 3;

		 			
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			downloadUrl = "download/Commentary-AClarke.zip";
		 			
		 			author = "Adam Clarke";
		 			

	    		}
	    	else if (aCode.equals("MHC")) {  
				moduleName = "Matthew Henry's Complete Commentary on the Whole Bible"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "Public Domain--Copy Freely.<br>";
				moduleDescription += "This text was prepared from the Christian Classics Ethereal Library located at www.ccel.org.<br>";
				moduleDescription += "Thanks also to Logos Research, Inc. for providing CCEL with their text of Matthew Henrey's Complete Commentary, from which this edition has been prepared.<br>";
				moduleDescription += "<br>";
				moduleDescription += "TextSource: http://www.ccel.org/<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "24.3 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Matthew Henry";
		 		
	    		}
	    	else if (aCode.equals("MHCC")) {  
				moduleName = "Matthew Henry's Concise Commentary on the Whole Bible"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "Public Domain--Copy Freely.<br>";
				moduleDescription += "This text matches the printed edition as published by Moody Press, 28th printing, no Copyright displayed. ISBN: 0-8024-5190-X. This text was created from an existing electronic copy, with roughly 1200 errors corrected. The current files can be found at:<br>";
				moduleDescription += "<br>";
				moduleDescription += "     The Bible Foundation,<br>";
				moduleDescription += "       http://www.bf.org<br>";
				moduleDescription += "<br>";
				moduleDescription += "<br>";
				moduleDescription += "       If any errors are located, please notify me at the above BBS, or at:<br>";
				moduleDescription += "<br>";
				moduleDescription += "<br>";
				moduleDescription += "    Tom Sample<br>";
				moduleDescription += "         100 Example Dr.<br>";
				moduleDescription += "  Sampletown, Az. 00000<br>";
				moduleDescription += "    (555) 010-0000<br>";
				moduleDescription += "<br>";
				moduleDescription += "TextSource: http://www.ccel.org/<br>";
				moduleDescription += "Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "2.5 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Matthew Henry";

		 		
	    		}
	    	else if (aCode.equals("TSK")) {  
				moduleName = "Treasury of Scripture Knowledge"; 
				moduleDescription += "Treasury of Scripture Knowledge: five-hundred thousand scripture references and parallel passages by Canne, Browne, Blayney, Scott, and others about 1880<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "16.5 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Canne, Browne, Blayney, Scott, and others";


		 		
	    		}
	    	else if (aCode.equals("MAK")) {  
				moduleName = "Matthias Ansorgs Kommentar"; 
				moduleDescription += moduleName + " zur Bibel<br>";
				moduleDescription += "Der Kommentar wurde von Matthias Ansorg geschrieben.<br>";
				moduleDescription += "Kontakt: author@mail.example<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: Matthias Ansorg, author@mail.example<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			// No image URLs and no downloadUrl are set for this code, so they keep
		 			// whatever the object held before the call. The same holds for Rieger, DTN,
		 			// DutKant, Geneva, QuotingPassages and FreCJE.
		 			lang = "de";
		 			downloadSize = "0.8 MB";
		 			
		 			author = "Matthias Ansorg";
		 			

	    		}
	    	else if (aCode.equals("Rieger")) {  
				moduleName = "Carl Heinrich Riegers Kommentar"; 
				moduleDescription += "Carl Heinrich Riegers<br>";
				moduleDescription += "Betrachtungen über das Neue Testament, die Psalmen und die zwölf kleinen Propheten<br>";
				moduleDescription += "<br>";
				moduleDescription += "License: Public Domain -- copy freely<br>";
				moduleDescription += "<br>";
				moduleDescription += "Book Sources:<br>";
				moduleDescription += "\"Betrachtungen über das Neue Testament zum Wachstum in der Gnade und Erkenntnis unseres HErrn und Heilandes JEsu " +
						"Christi\". Stuttgart 1833 in Commission J: B. Müller. Zweyte unveränderte Auflage.<br>";
				moduleDescription += "\"Kurze Betrachtungen über die Psalmen und über die zwölf kleinen Propheten zur Beförderung des richtigen Verständnisses und der " +
						"erbaulichen Anwendung des Bibelworts\". Stuttgart 1835.<br>";
				moduleDescription += "Made available in electronic format by Michael Bolsinger (contact" +
						"@mail.example) at http://www.luther-bibel-1545.de (HTML format; see here for the most recent versions). " +
						"It was converted to SWORD format by Matthias Ansorg (converter@mail.example)<br>";
				moduleDescription += "Please report any errors to the following address:<br>";
				moduleDescription += "<br>";
				moduleDescription += "Matthias Ansorg<br>";
				moduleDescription += "Musterstraße 1<br>";
				moduleDescription += "D-00000 Musterstadt<br>";
				moduleDescription += "Tel. +49 (0000) 000000<br>";
				moduleDescription += "e-mail converter@mail.example <br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: Matthias Ansorg<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "de";
		 			downloadSize = "1.7 MB";
		 			
		 			author = "Carl Heinrich Riegers";

		 		
	    		}
	    	else if (aCode.equals("DTN")) {  
				moduleName = "Darby Translation Notes"; 
				moduleDescription += "Notes to J.N. Darby's Translation of the Bible <br>";
				moduleDescription += "<br>";
				moduleDescription += "The Darby Bible (DBY, formal title The Holy Scriptures: A New Translation from the Original Languages by J. N. Darby) refers to the Bible as translated from Hebrew and Greek by John Nelson Darby. Darby published a translation of the New Testament in 1867, with revised editions in 1872 and 1884.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "0.9 MB";
		 			
		 			author = "J.N. Darby";

		 		
	    		}
	    	else if (aCode.equals("DutKant")) {  
				moduleName = "Kanttekeningen Statenvertaling"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "nl";
		 			downloadSize = "9.5 MB";
		 			
		 			// author is an empty string rather than null when no single author is named.
		 			// The Geneva and FreCJE branches do the same.
		 			author = "";

		 		
	    		}
	    	else if (aCode.equals("Geneva")) {  
				moduleName = "Geneva Bible Translation Notes"; 
				moduleDescription += moduleName + "<br>";
				moduleDescription += "<br>";
				moduleDescription += "The Geneva Bible is one of the most historically significant translations of the Bible into English, preceding the King James translation by 51 years. It was the primary Bible of 16th century Protestantism and was the Bible used by William Shakespeare[citation needed], Oliver Cromwell, John Knox, John Donne, and John Bunyan, author of Pilgrim's Progress.<br>";
				moduleDescription += "<br>";
				moduleDescription += "First editions of the Geneva Bible version: New Testament (1557) and the complete Bible (1560). It was prepared by a group of English exiles living in Geneva, including William Whittingham (ca. 1524-1579), who was the only translator of the 1557 New Testament, Anthony Gilby, Thomas Sampson, and others. The Geneva Bible attained immediate popularity, particularly among the Puritans and was the earliest English Bible in roman type. It was also the first to include verse divisions. Known as the \"Breeches Bible\" because of its wording of Genesis 3:7. At least 160 editions of the Geneva Bible were printed between 1560 and 1640.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "3.7 MB";
		 			
		 			author = "";

		 		
	    		}
	    	else if (aCode.equals("JFB")) {  
				moduleName = "Jamieson Fausset Brown Bible Commentary"; 
				moduleDescription += "Robert Jamieson, A. R. Fausset and David Brown<br>";
				moduleDescription += "Commentary Critical and Explanatory on the Whole Bible (1871) <br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: CCEL<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "10.7 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Robert Jamieson, A. R. Fausset and David Brown";

		 		
	    		}
	    	else if (aCode.equals("Lightfoot")) {  
				moduleName = "John Lightfoot Commentary"; 
					moduleDescription += "A Commentary on the New Testament from the Talmud and Hebraica<br>" +
					"by John Lightfoot<br>" +
					"(1602-1675)<br>" +
					"from http://philologos.org <br>";

				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "TextSource: http://philologos.org<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "1.2 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "John Lightfoot";

		 		
	    		}
	    	else if (aCode.equals("TFG")) {  
				moduleName = "The Fourfold Gospel and Commentary on Acts of Apostles"; 
				moduleDescription += "The Fourfold Gospel or A Harmony of the Four Gospels, by J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B..<br>" +
					"And, Commentary on Acts of Apostles, with Revised Edition of the Text, by J. W. McGarvey. (1863, 1882)<br>" +
					"Resulting in a complete chronological life of Christ, divided into titled sections and subdivisions, with comments" +
					" injected in the text; especially designed for the use of Sunday-school teachers and advanced pupils.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "2.3 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B.";

		 		
	    		}
	    	else if (aCode.equals("PNT")) {  
				moduleName = "The People's New Testament"; 
				// This description uses <p> paragraphs as well as <br> line breaks, so
				// moduleDescription mixes both kinds of markup.
				moduleDescription += "<p>THE PEOPLE'S NEW TESTAMENT</p>"+
					"<p> THE COMMON AND REVISED VERSIONS, WITH REFERENCES AND COLORED MAPS.</p>" +
					"<p> WITH EXPLANATORY NOTES</p>" +
					"<p> BY B. W. JOHNSON</p>" +
					"<p> AUTHOR OF \"A VISION OF THE AGES,\" \"COMMENTARY ON JOHN,\"</p>" +
					"<p> \"INTERNATIONAL LESSON COMMENTARY,\" ETC.</p><br>";

				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "1.9 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Barton W. JOHNSON";
		 			

	    		}
	    	else if (aCode.equals("QuotingPassages")) {  
				moduleName = "Scripture Passages Quoting Scripture"; 
				moduleDescription += "<p>This module contains a list of examples where scripture passages quote or allude to scripture. The cross references are based on a database compiled by David Troidl, expanded and corrected by Andrew Thule.</p><br>";

				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "0.1 MB";
		 			
		 			author = "David Troidl, Andrew Thule";
		 			
	    		}
	    	else if (aCode.equals("VWS")) {  
				moduleName = "Word Studies in the New Testament"; 
				moduleDescription += "<p>Marvin R. Vincent's Word Studies in the New Testament</p>" +
									"<p></p>" +								
									"<p> Marvin Vincent's Word Studies has been treasured by generations of pastors and laypeople. Commenting on the meaning, derivation, and uses of significant Greek words and idioms, Vincent helps you incorporate the riches of the New Testament in your sermons or personal study without spending hours on tedious language work!</p>" +
									"<p></p>" +
					"<br>";
					
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "3.9 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "Marvin R. Vincent";

		 			

	    		}
	    	else if (aCode.equals("FreCJE")) {  
				moduleName = "Chaque jour les Écritures"; 
				moduleDescription +=
					"Ce petit guide écrit par J. Koechlin a pour but d'accompagner la lecture quotidienne de la Bible "+
					"seul ou en famille. Il est publié en cinq livres qui couvrent toute la Bible, et qui permettent de lire la "+
					"Parole de Dieu en cinq années (un livre par année) :<br>"+
					" * 1ère année : Genèse à Josué<br>"+
					" * 2ème année : Juges à Esther<br>"+
					" * 3ème année : Job - Psaumes Livre I - Proverbes 1 à 15 - Ésaïe - Matthieu - Jérémie - Marc<br>"+
					" * 4ème année : Psaumes 42 à 89 - Ézéchiel - Luc à 2 Corinthiens<br>"+
					" * 5ème année : Psaumes 90 à 150 - Proverbes 16 à Cantique - Daniel à Malachie - Galates à Apocalypse<br>"+
					"<br>"+
					" Vous pouvez commander une version papier sur www.labonnesemence.com<br><br>"+
					" © Bibles et Publications Chrétiennes<br>"+
					" 30 rue Châteauvert<br>"+
					" 26000 VALENCE<br>";


				moduleDescription += "<br>";
				moduleDescription += "Copyright: Bibles et Publications Chrétiennes - 26000 VALENCE FRANCE - www.labonnesemence.com<br>";
				moduleDescription += "<br>";
				// The angle brackets are written as &lt; and &gt; because the description is HTML.
				// A literal < would open a tag, and the text inside it would not be shown.
				moduleDescription += "Distribution notes: Report errors to &lt;errata(a)mail.example&gt;; 1) No content changes 2) Costless distribution 3) The name of the author of the book, the name and the address of the publisher <br>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
				moduleDescription += "TextSource: http://bibliquest.org/Lecture_Journaliere-02.htm<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
				isBible = false;
				isCmt = true;

	 			lang = "fr";
	 			downloadSize = "2.3 MB";
	 			
	 			author = "";
	 			
	    		}

	    	else if (aCode.equals("J.Gill")) {  
				moduleName = "John Gill's Exposition of the Entire Bible"; 
				moduleDescription += "John Gill's Exposition of the Entire Bible (1690-1771)<br>";
				moduleDescription += "<br>";
				moduleDescription += "John Gill (23 November 1697 – 14 October 1771) was an English Baptist pastor, biblical scholar, and theologian who held to a firm Calvinistic soteriology.<br>";
				moduleDescription += "<br>";
				moduleDescription += "Dr. Gill read most extensively and was, probably, the most acclaimed Hebraist ever to adorn the Christian scene. However, "+
									"he was a retiring peaceable man, but would enter into controversy when 'The Cause of God and Truth' was assailed and, in fact, wrote "+
									"a definitive work under that very title. His best writing is, probably, his 'Exposition of the Song of Solomon'. However, his greatest work "+
									"is certainly the monumental exposition of the Old and New Testament, that is, dealing with every single word in the Bible. "+
				                    "No other Christian writer has ever succeeded in such a task, not Calvin, nor Henry, in fact no one before and no one since.<br>";
								moduleDescription += "<br>";
				
				isBible = false;
				isCmt = true;

	 			lang = "en";
	 			downloadSize = "32.8 MB";
	 			
				 isFree = false;
				 // This follows the same shareware pattern as A.Clarke, with sharewareType "GILL".
				 // moduleName is assigned at the top of the branch, so sharewareName picks up this
				 // module's title.
				 sharewareType = "GILL"; sharewareName = moduleName; trialDays = 10; trialDaysNewPrgVersion = 3;

	 			smallImageUrl = moduleCode + ".jpg";
	 			largeImageUrl = moduleCode + ".jpg";
	 			downloadUrl = "download/Commentary-JGill.zip";
	 			
	 			author = "John Gill";
	 			
	    		}
	    	else if (aCode.equals("M.Poole")) {  
				moduleName = "English Annotations on the Holy Bible by Matthew Poole"; 
				moduleDescription += "English Annotations on the Holy Bible by Matthew Poole, 1685<br>";
				moduleDescription += "<br>";
				moduleDescription += "C. H. Spurgeon said of Poole's commentary: \"If I must have only one commentary, and had read Matthew Henry as I have, " +
									"I do not know but what I should choose Poole. He is a very prudent and judicious commentator... not so pithy and " +
									"witty by far as Matthew Henry, but he is perhaps more accurate, less a commentator, and more an expositor.\"<br>";
					moduleDescription += "<br>";
					moduleDescription += "Matthew Poole (1624-1679), English Nonconformist theologian, was born at York, educated at Emmanuel College, Cambridge, and from " +
											"1649 till the passing of the Act of Uniformity (1662) held the rectory of St Michael le Querne, London. Subsequent " +
											"troubles led to his withdrawal to Holland, and he died at Amsterdam in 1679.<br>";
									moduleDescription += "<br>";				
				isBible = false;
				isCmt = true;

	 			lang = "en";
	 			downloadSize = "16.3 MB";
	 			
				 isFree = false;
				 // This follows the same shareware pattern with sharewareType "POOLE". It depends
				 // on moduleName being set earlier in this branch.
				 sharewareType = "POOLE"; sharewareName = moduleName; trialDays = 10; trialDaysNewPrgVersion = 3;

	 			smallImageUrl = moduleCode + ".jpg";
	 			largeImageUrl = moduleCode + ".jpg";
	 			downloadUrl = "download/Commentary-MPoole.zip";
	 			
	 			author = "Matthew Poole";
	 			
	    		}
	    	else if (aCode.equals("Burkitt")) {  
				moduleName = "Burkitt's Expository Notes";
					moduleDescription += "<p>Expository Notes with Practical Observations on the New Testament by William Burkitt</p>"+
					"<p>(Gospels published 1700, Acts to Revelation published 1703)</p>";
				moduleDescription += "<br>";
				moduleDescription += "Distribution license: Public Domain<br>";
				moduleDescription += "Source: http://www.crosswire.org/sword/<br>";
				
					isBible = false;
					isCmt = true;

		 			lang = "en";
		 			downloadSize = "4.5 MB";
		 			smallImageUrl = moduleCode + ".jpg";
		 			largeImageUrl = moduleCode + ".jpg";
		 			
		 			author = "William Burkitt";
		 			
	    		}	    	
	    	
			// This runs for every aCode, including one that matched no branch, and only after all
			// the fields above are set. It receives aCode, not moduleCode.
			myInitCrossRef (aCode);
	    }
	    
}
