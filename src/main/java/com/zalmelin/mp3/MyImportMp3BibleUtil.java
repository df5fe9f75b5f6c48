/*
 * Imports a folder of MP3 or WAV audio Bible files. The files are collected, each is mapped to a
 * book and chapter, and after the user confirms, the mapping is saved to the system database.
 * importDb2 drives the work: listFiles first fills the shared fileV list, then a statistics pass
 * over all names picks one naming scheme, and a second pass maps each file either through regular
 * expressions from the audio file database or by parsing its name. Found and missing book ranges
 * are reported through the dialog, which also supplies the folder, module and audio type, and
 * whose stopImport flag is polled to cancel. Saving runs inside a posted yes/no prompt.
 */
package com.zalmelin.mp3;

import android.content.DialogInterface;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyAudioDb;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.util.regex.Pattern;

public class MyImportMp3BibleUtil {
	
	/**
	 * Owning activity; it supplies the input values, receives every message and learns through
	 * endImport how the import ended.
	 */
	MyImportMp3BibleActivity dialog = null;
	/**
	 * Read by listFiles, so it is set from the importDb2 argument before listing starts.
	 */
	boolean	isWithSubdir = false;
	/**
	 * Audio files found by listFiles; replaced on every importDb2 call.
	 */
	MyVector fileV;

	public MyImportMp3BibleUtil( MyImportMp3BibleActivity dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Books are numbered 1 to 66 throughout. The parallel vectors bookV, chapterV and pathV hold
	 * one entry per accepted file at the same index, and the save step reads them in that order.
	 * Every file that yields no book or chapter, or that repeats a book and chapter already taken,
	 * raises cntErrors and a message, and any error turns the final prompt into a question whether
	 * to continue.
	 */
	public void importDb2( boolean	isUseAudioFileDb, boolean	isWithSubdir) throws Throwable {
		
		this.isWithSubdir = isWithSubdir;
		
		File dirF = new File(dialog.dirName);
		fileV =  new MyVector(1000);
		listFiles(dirF);
		
		int minBook=0, maxBook=0;
		int cntType1=0;
		int cntType2=0;
		int cnt___=0;
		
		// Statistics over all file names to guess the naming scheme
		for (int i=0; i<fileV.size(); i++) {
			File file = (File)fileV.get(i);
			String fileName = file.getName();
			String fileNameLower = MyUtil.replaceAll( fileName.toLowerCase(), ".mp3", "");
			fileNameLower = MyUtil.replaceAll( fileNameLower, ".wav", "");
			// Leading number of the name; counted in cntType1 and used to bound minBook and
			// maxBook, which later detect a set numbered only from 1 to 27.
			int b = getStartBook(fileNameLower);
			
			if (b!=0) {
				cntType1++;
				if (minBook==0 || b<minBook)  minBook = b;
				if (maxBook==0 || b>maxBook)  maxBook = b;
			}
			
			// Checked case-sensitively on the original name, while the ___ count uses the
			// lowercased one.
			if (fileName.startsWith("A") || fileName.startsWith("B"))  cntType2++;
			if (fileNameLower.indexOf("___")!=-1)  cnt___++;
		}

		if (minBook>66)  minBook=66;
		if (maxBook>66)  maxBook=66;
		

		// bookChapterV holds "book/chapter" keys, and only the audio file database path uses them
		// to skip a pair that was already matched.
		MyVector bookV = new MyVector(), chapterV= new MyVector(), bookChapterV = new MyVector(), pathV = new MyVector();
		
		MyAudioDb db = null;
		if (isUseAudioFileDb)  db = MyDbUtil.getAudioDb( dialog.audioType);
		
		
		int cntErrors = 0;
		for (int i=0; i<fileV.size(); i++) {
			
			// Checked before each file, so a cancel takes effect between files.
			if (dialog.stopImport) {
				dialog.endImport( false);
				return;
			}
			
			File file = (File)fileV.get(i);
			String path = file.getPath();
			String fileName = file.getName();
			String fileNameLower = fileName.toLowerCase();
			
			fileNameLower = MyUtil.replaceAll( fileNameLower, ".mp3", "");
			fileNameLower = MyUtil.replaceAll( fileNameLower, ".wav", "");
			// Normalized only for name parsing; the regular expression path matches the original
			// fileName instead.
			fileNameLower = MyUtil.replaceAll( fileNameLower, "mtt", "mt");
			
			if (isUseAudioFileDb) {
				int lastChapter = 0;
				// Every row is tried, and each matching row adds its own book and chapter, so one
				// file may cover several chapters. A pair that is already present is skipped
				// silently rather than reported as a duplicate.
				for (int ix=0; ix<db.audioFilenameDS.getRowCount(); ix++) {
					Pattern	regexPattern = Pattern.compile( db.audioFilenameDS.getStringValueAt( ix, "FILENAME"));
					boolean matchPattern = MyUtil.myRegularExpressionMatches( regexPattern, fileName);
					if (matchPattern) {
						int book = db.audioFilenameDS.getIntegerValueAt(ix, "BOOK");
						int chapter = db.audioFilenameDS.getIntegerValueAt( ix, "CHAPTER");
						lastChapter = chapter;
						String bookChapter = book+"/"+chapter;
						if (!bookChapterV.contains(bookChapter)) {
							bookV.add( book);
							chapterV.add( chapter);
							bookChapterV.add( bookChapter);
							
							pathV.add( path);
						}
					}
				}
				
				// No row matched this file.
				if (lastChapter==0) {
					cntErrors ++;
					dialog.myMessage( "ERROR!  "+MyUtil.translate( R.string.Chapter_cannot_be_determined_)+"   file: "+fileName);
				}
			}
			else {
			
			int chapter = 0;
			int book = 0;
			
			// Chosen when more than 90% of files start with A or B and that count equals the count
			// of names containing ___.
			if (cntType2==cnt___ && cntType2>fileV.size()*0.9) {
				
					// Names like "Axx...": A = Old Testament, B = New Testament, xx = book number
					String rest = fileNameLower;
					String chpStr = "";
					if (rest.length()>4 && (fileName.startsWith("A") || fileName.startsWith("B"))) {
						// Example: "B05___12.mp3" gives book 5+39=44. The scan from index 4 skips
						// the underscores, collects 12 and stops at the next non-digit, so the
						// chapter is 12. A name of 4 characters or fewer leaves book and chapter
						// at 0 and is reported.
						book = MyUtil.stringToInt( rest.substring(1, 3));
						if (fileName.startsWith("B"))  book = book+39;
						for (int ii=4; ii<rest.length(); ii++) {
							char c = rest.charAt(ii);
							if (c>='0' && c<='9')  
								chpStr = chpStr+c;
							else {
								if (!"".equals( chpStr))  
									break;
							}
						}
						chapter = MyUtil.stringToInt( chpStr);
					}
			}
			else {

				// Trailing digits are the chapter
				String chpStr = "";
				// Scans from the end; for example "john3" gives chapter 3 and leaves "john" for
				// book parsing.
				for (int ii=fileNameLower.length()-1; ii>=0; ii--) {
					char c = fileNameLower.charAt(ii);
					if (c>='0' && c<='9') {
						chpStr = c+chpStr;
						fileNameLower = fileNameLower.substring( 0, ii);
					}
					else {
						break;
					}
				}
				chapter = MyUtil.stringToInt( chpStr);
			
				fileNameLower = MyUtil.replaceAll( fileNameLower, "_", " ");
				fileNameLower = MyUtil.replaceAll( fileNameLower, "-", " ");

				String rest;
				String bookStr0 = "";
				String bookStr = "";
				rest = fileNameLower;
				// Applies only when over 90% of names begin with digits. The last leading digit is
				// handed back to the name because it may belong to the book name: after the
				// chapter is stripped, "621john" yields bookStr0 "621", bookStr "62" and
				// fileNameLower "1john".
				if (cntType1>fileV.size()*0.9) {
					// Leading digits may hold the book number, possibly followed by a digit of the book name
					for (int ii=0; ii<fileNameLower.length(); ii++) {
						char c = fileNameLower.charAt(ii);
						if (c>='0' && c<='9') {
							bookStr0 = bookStr0+c;
							rest = fileNameLower.substring(ii+1);
						}
						else {
							break;
						}
					}
					
					if (bookStr0.length()>1) {
						bookStr = bookStr0.substring(0, bookStr0.length()-1);
						fileNameLower = bookStr0.substring(bookStr0.length()-1)+rest;
					}
				}
				
				int b1 = 0, b2 = 0;
				// b2 reads all leading digits and b1 all but the last one. A value outside 1 to 66
				// becomes 0, so in the example above b2 is 0 and b1 is 62. When the leading
				// numbers span exactly 1 to 27, both are shifted up by 39.
				if (cntType1>fileV.size()*0.9) {
					b1 = MyUtil.stringToInt( bookStr);
					if (b1<1 || b1>66)  b1=0;
					b2 = MyUtil.stringToInt( bookStr0);
					if (b2<1 || b2>66)  b2=0;
					
					// New Testament only, numbered from 1
					if (b2!=0 && cntType1>fileV.size()*0.9 && (minBook==1 && maxBook==27))  b2 = b2+39;
					if (b1!=0 && (cntType1>fileV.size()*0.9 && minBook==1 && maxBook==27))  b1 = b1+39;
				}

				// book1 parses the text after the leading digits and book2 the text with the last
				// digit restored; the choice between the readings is made below.
				VerseParam	book1 = new VerseParam();
				book1.setVerseParamText( rest, true);
				
				VerseParam	book2 = new VerseParam();
				book2.setVerseParamText( fileNameLower, true);

				// A leading number is accepted only when a parsed name agrees with it, testing b2
				// first. Otherwise the parsed names win, and b2 alone is the last fallback. b1 is
				// never used without such agreement.
				if (b2 != 0 && b2 == book1.book ||
					b2 != 0 && b2 == book2.book) {
					book = b2;
				}
				else {
					if (b1!=0 && b1 == book1.book ||
						b1!=0 && b1 == book2.book) {
						book = b1;
					}
				}
				
				if (book==0)  book = book1.book;
				if (book==0)  book = book2.book;
				
				if (book==0 && b2!=0)  book = b2;

				// Single-chapter books
				if (chapter==0 && (book==31 || book==57 || book==63 || book==64 || book==65)) {
					chapter=1;
				}
			}

			// Linear scan over the accepted pairs. The first file for a pair keeps it; each later
			// file is reported together with the earlier file's name, cut after the last backslash
			// or slash, and then skipped.
			if (book!=0 && chapter!=0) {
				
				boolean	isDuplicate = false;
				
				for (int ix=0; ix<bookV.size(); ix++) {
					int book2 = (Integer)bookV.get(ix);
					int chapter2 = (Integer)chapterV.get(ix);
					String path2 = (String)pathV.get(ix);
					if (book==book2 && chapter==chapter2) {

						int ii = path2.lastIndexOf("\\");
						if (ii==-1)  ii = path2.lastIndexOf("/");
						if (ii!=-1)  path2 = path2.substring(ii+1);

						dialog.myMessage( "ERROR!  "+MyUtil.translate( R.string.The_following_book__chapter_appeared_twice_)+"   book:"+book+"  chapter:"+chapter+"   file: "+fileName+"    last file: "+path2);
						cntErrors++;
						isDuplicate = true;  break;
					}
				}

				if (isDuplicate)  continue;
				
				bookV.add( book);
				chapterV.add( chapter);
				String bookChapter = book+"/"+chapter;
				bookChapterV.add( bookChapter);
				pathV.add( path);
			}

			// Chapter failure is checked first, so a file missing both values gets one message.
			if (chapter==0) {
				dialog.myMessage( "ERROR!  "+MyUtil.translate( R.string.Chapter_cannot_be_determined_)+"   file: "+fileName);
				cntErrors++;
			}
			else if (book==0) {
				dialog.myMessage( "ERROR!  "+MyUtil.translate( R.string.Book_cannot_be_determined_)+"   file: "+fileName);
				cntErrors++;
			}
			}
		}
		// Final copy so that the posted lambda can read the database.
		final MyAudioDb audioDb = db;
		
			if (dialog.stopImport) {
				dialog.endImport( false);
				return;
			}

			// Collect ranges of missing and existing books
			String booksNotExist = "";
			String booksExist = "";
			int bookFrom = 0, bookTo = 0; 
			int bookFrom2 = 0, bookTo2 = 0; 
			// Walks books 1 to 66 once, keeping one open range of missing books (bookFrom, bookTo)
			// and one of present books (bookFrom2, bookTo2). Reaching a book of the other kind
			// closes the open range and appends it either as one name or as "first - last".
			for (int ix=1; ix<=66; ix++) {
				boolean isBookOk = false;
				boolean	addBookNotExisting = false;
				if (!bookV.contains( ix)) {
					if (bookFrom==0) {
						bookFrom = ix;
					}
					else if (bookTo==0 || ((ix==bookTo+1))) {
						bookTo = ix;
					}
					else {
						addBookNotExisting = true;
					}

					if (bookFrom2!=0) {
						if (bookTo2==0)  bookTo2 = bookFrom2;
						isBookOk = true;
					}
				}
				else {
					if (bookFrom!=0) {
						if (bookTo==0)  bookTo = bookFrom;
						addBookNotExisting = true;
					}

					if (bookFrom2==0) {
						bookFrom2 = ix;
					}
					else if (bookTo2==0 || ((ix==bookTo2+1))) {
						bookTo2 = ix;
					}
					else {
						isBookOk = true;
					}
				}

				if (addBookNotExisting) {
					if (!MyUtil.isEmpty( booksNotExist))  booksNotExist = booksNotExist+"\n";

					if (bookTo==0)  bookTo = bookFrom;
					if (bookFrom == bookTo) {
						booksNotExist = booksNotExist + "  "+MyBookUtil.getBookName(bookFrom);
					}
					else {
						booksNotExist = booksNotExist + "  "+MyBookUtil.getBookName(bookFrom) + " - "+MyBookUtil.getBookName(bookTo);
					}
					bookFrom = 0;
					bookTo = 0;
				}

				if (isBookOk) {
					if (!MyUtil.isEmpty( booksExist))  booksExist = booksExist+"\n";

					if (bookTo2==0)  bookTo2 = bookFrom2;
					if (bookFrom2 == bookTo2) {
						booksExist = booksExist + "  "+MyBookUtil.getBookName(bookFrom2);
					}
					else {
						booksExist = booksExist + "  "+MyBookUtil.getBookName(bookFrom2) + " - "+MyBookUtil.getBookName(bookTo2);
					}
					bookFrom2 = 0;
					bookTo2 = 0;
				}
			}
			
			// Ranges still open after book 66 are appended here.
			if (bookFrom!=0) {
				if (!MyUtil.isEmpty( booksNotExist))  booksNotExist = booksNotExist+"\n";

				if (bookTo==0)  bookTo = bookFrom;
				if (bookFrom == bookTo) {
						booksNotExist = booksNotExist + "  "+MyBookUtil.getBookName(bookFrom);
				}
				else {
					booksNotExist = booksNotExist + "  "+MyBookUtil.getBookName(bookFrom) + " - "+MyBookUtil.getBookName(bookTo);
				}
			}

			if (bookFrom2!=0) {
				if (!MyUtil.isEmpty( booksExist))  booksExist = booksExist+"\n";

				if (bookTo2==0)  bookTo2 = bookFrom2;
				if (bookFrom2 == bookTo2) {
					booksExist = booksExist + "  "+MyBookUtil.getBookName(bookFrom2);
				}
				else {
					booksExist = booksExist + "  "+MyBookUtil.getBookName(bookFrom2) + " - "+MyBookUtil.getBookName(bookTo2);
				}
			}

			if (!MyUtil.isEmpty( booksNotExist))  dialog.myMessage( "\nWARNING!  Missed books:\n"+booksNotExist);
			if (!MyUtil.isEmpty( booksExist))  dialog.myMessage( "\nExisting books:\n"+booksExist);

			if (dialog.stopImport) {
				dialog.endImport( false);
				return;
			}
			
			String title = MyUtil.translate( R.string.Import);
			
			String text = title;
			// With no errors the prompt shows only the title; with errors it asks whether to
			// continue.
			if (cntErrors!=0)  text = MyUtil.translate( R.string.Do_you_want_to_continue_);
			
        	final String text2 = text;
			// The prompt and the save run in a posted task, and importDb2 returns before the user
			// answers, so the outcome reaches the dialog only through endImport.
			MyUtil.post( () -> {
				try {
					MyUtil.msgYesNo( "", text2,
									(DialogInterface.OnClickListener) (di, which) -> {
								   try {
										// Without the audio file database, no audio type is stored
										// with the record.
										if (!isUseAudioFileDb)
											dialog.audioType = null;
										
									   boolean	isVbV = false;
									   if (audioDb!=null && audioDb.isVerseByVerse())  isVbV = true;
									   
									   	// Record, deletion of its old details and the new detail
									   	// rows share one transaction. Any failure rolls all of it
									   	// back and ends the import as failed.
									   	AppUtil.getSysDataDb().beginTransaction();
									   	// setAudioBible receives the current static id and its
									   	// result replaces it; the details for that id are then
									   	// cleared and rewritten from the parallel vectors, in list
									   	// order.
									   	MyImportMp3BibleActivity.audiobible_id = AppUtil.getSysDataDb().setAudioBible( MyImportMp3BibleActivity.audiobible_id, dialog.moduleName, dialog.forBibleType, dialog.dirName, dialog.audioType, (isVbV?1:0));
									   	AppUtil.getSysDataDb().deleteAudioBibleDetails( MyImportMp3BibleActivity.audiobible_id);
			
									  	for (int ix=0; ix<bookV.size(); ix++) {
									  		int book = (Integer)bookV.get(ix);
									  		int chapter = (Integer)chapterV.get(ix);
									  		String path = (String)pathV.get(ix);
								  			AppUtil.getSysDataDb().setAudioBibleDetail( MyImportMp3BibleActivity.audiobible_id, 0, book, chapter, path);
									  	}
									  	
	        	        				AppUtil.getSysDataDb().commitTransaction();
	   	   							
								   }
								   catch (Throwable e) {
									   try {
	        	        					AppUtil.getSysDataDb().rollbackTransaction();
	   									}
									   catch (Throwable e2) {
											e2.printStackTrace();
										}
									   MyUtil.msgError( e);
									   dialog.endImport( false);
									   return;
								   }
							
					        	   // Reached only after a successful commit.
					        	   dialog.endImport( true);
							},
							(DialogInterface.OnClickListener) (di, which) -> {
								   try {
									   // Answering no ends the import as not done, and nothing is
									   // written.
									   dialog.endImport( false);
								   }
								   catch (Throwable e) {
									   MyUtil.msgError( e);
								   }
							}
						);
					}
					catch (Throwable e) {
						MyUtil.msgError( e);
					}
	   	   	   	}
		);
	}
	
	/**
	 * Parses the run of digits at the start of the name, stopping at the first non-digit; a null
	 * name gives 0.
	 */
	public int getStartBook( String fileName) {
		
		if (fileName==null)  
			return 0;
		
		String sb = "";
		for (int ii=0; ii<fileName.length(); ii++) {
			char c = fileName.charAt(ii);
			if (c>='0' && c<='9')  
				sb = sb+c;
			else
				break;
		}
		
		return MyUtil.stringToInt( sb);
	}
	
    /**
     * Depth-first collection of .mp3 and .wav files into fileV, with the extension checked
     * case-insensitively; it descends into folders only when isWithSubdir is set. A folder whose
     * listing returns null is skipped, and a cancel stops further descent.
     */
    public void listFiles( File folder) {

    	if (dialog.stopImport)  return;
    	
		File[] files = folder.listFiles();
		for( int j = 0; files!=null && j < files.length; j++) {

			File file = files[j];
			if (file.isDirectory()) {
				if (isWithSubdir)  listFiles( file);
			}
			else {
				String fileName = file.getName();
				if (fileName.toLowerCase().endsWith(".mp3") ||
					fileName.toLowerCase().endsWith(".wav")) {
					fileV.add( file);
				}
			}
		}
    }
}
