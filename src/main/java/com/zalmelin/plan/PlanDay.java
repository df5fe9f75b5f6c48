/*
 * Holds one day of a reading plan, filled either from separate values or from one row of a
 * MyDataStore, with is_done turned into a boolean. The stored verses, texts and text titles are
 * parsed lazily by initV on first access through any getter, then cached. splitIntoChapters and
 * splitVerseParamIntoChapters break multi-chapter verse references into one reference per chapter,
 * using the Bible's chapter and verse counts. joinChapters merges consecutive chapter references
 * back together. START_DAY_ROW_SEPARATOR is the marker that splits the stored texts and titles
 * into rows.
 */
package com.zalmelin.plan;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.db.MyRefDb;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class PlanDay {

	public int id;
	public int readingplan_id;
	public String title;
	public String verses;
	public String text_titles;
	public String texts;
	public boolean isDone;
	public int progress;
	public int order_num;

	/**
	 * Parsed forms of the string fields, null until initV runs; each is built once and kept, so
	 * later changes to verses, texts or text_titles are not picked up.
	 */
	private MyVector verseAndTextV;
	private MyVector text_titlesV;
	private MyVector textsV;
	private MyVector dictDayV;

	public PlanDay(int id, int readingplan_id, String title, String verses,
			String text_titles, 
			String texts, 
			String isDone, int progress, int order_num) 
	{
		this.id = id;
		this.readingplan_id = readingplan_id;
		this.title = title;
		this.verses = verses;
		this.text_titles = text_titles;
		this.texts = texts;
		this.isDone = MyUtil.stringToBoolean(isDone);
		this.progress = progress;
		this.order_num = order_num;
	}
	
	public PlanDay(MyDataStore readingplanDaysDS, int i) {
		id = readingplanDaysDS.getIntegerValueAt(i, "id");
		readingplan_id = readingplanDaysDS.getIntegerValueAt(i, "readingplan_id");
		title = readingplanDaysDS.getStringValueAt(i, "title");
		verses = readingplanDaysDS.getStringValueAt(i, "verses");
		text_titles = readingplanDaysDS.getStringValueAt(i, "text_titles");
		texts = readingplanDaysDS.getStringValueAt(i, "texts");
		isDone = MyUtil.stringToBoolean(readingplanDaysDS.getStringValueAt(i, "is_done"));
		progress = readingplanDaysDS.getIntegerValueAt(i, "progress");
		order_num = readingplanDaysDS.getIntegerValueAt(i, "order_num");
	}

	/**
	 * Each list is built only while it is still null, so calls after the first do no work. verses
	 * is read two ways: as verse references mixed with text, and split on "|" into PlanDayDictRow
	 * entries of index and title.
	 */
	public void initV() throws Throwable {
		if (verseAndTextV == null) {
			verseAndTextV = MyRefDb.getVerseParamFromString(verses, 
					false, false, true);
		}
		if (textsV == null) {
			textsV = MyUtil.tokenizeWithText(texts, START_DAY_ROW_SEPARATOR);
		}
		if (text_titlesV == null) {
			text_titlesV = MyUtil.tokenizeWithText(text_titles, START_DAY_ROW_SEPARATOR);
		}
		if (dictDayV == null) {
			dictDayV = new MyVector();

			MyVector v = MyUtil.tokenize(verses, "|");
			for (int i = 0; i < v.size(); i++) {
				PlanDayDictRow elem = PlanDayDictRow.split((String) v.get(i));
				dictDayV.add(elem);
			}
		}
	}
	
	public MyVector getVerseAndTextV() throws Throwable {
		initV();

		return verseAndTextV;
	}
	
	public MyVector getText_titlesV() throws Throwable {
		initV();

		return text_titlesV;
	}
	
	public MyVector getTextsV() throws Throwable {
		initV();

		return textsV;
	}
	
	public MyVector getDictDayV() throws Throwable {
		initV();
		
		return dictDayV;
	}
	
	public static String TEXT_INDEX = "TEXT_INDEX:";
	public static String START_DAY_SEPARATOR = "---START_DAY";
	
	public static String START_VERSES = "---START_VERSES";
	
	public static String START_TEXT = "---START_TEXT";
	public static String START_DAY_ROW_SEPARATOR = "***START_ROW***";
	
	public static String START_INLINE_VERSES = "---START_INLINE_VERSES";
	public static String END_INLINE_VERSES = "---END_INLINE_VERSES";
	
	/**
	 * Keeps the order of the parsed list: each VerseParam entry is expanded into one entry per
	 * chapter, and every other entry is copied as a String.
	 */
	public MyVector splitIntoChapters(MyBibleDb myBibleDb) throws Throwable {
		initV();

		MyVector out = new MyVector();
		
		for (int i = 0; i < verseAndTextV.size(); i++) {
			if (verseAndTextV.get(i) instanceof VerseParam) {
				VerseParam vp = (VerseParam) verseAndTextV.get(i);
				
				out.addAll(splitVerseParamIntoChapters(vp, myBibleDb));
			} else {
				out.add((String) verseAndTextV.get(i));
			}
		}
		
		return out;
	}

	public static MyVector splitVerseParamIntoChapters(VerseParam vp,
			MyBibleDb myBibleDb) {
		MyVector out = new MyVector();

		// A reference with no end chapter (0 or less), or one that ends in its start chapter,
		// already covers a single chapter and is returned unchanged.
		if (vp.chapterEnd <= 0 || vp.chapterEnd == vp.chapter) {
			out.add(vp);
			
			return out;
		} 

		int biblelastChapter = myBibleDb.getLastChapter(vp.book);
		// The loop stops at the book's last chapter in this Bible, so an end chapter beyond it
		// yields no extra entries. For example, chapters 3 to 5 starting at verse 4 and ending at
		// verse 10 give chapter 3 from verse 4 to its last verse, chapter 4 whole, and chapter 5
		// from verse 1 to 10.
		for (int chapter = vp.chapter; chapter <= Math.min(vp.chapterEnd, biblelastChapter); chapter++) {
			VerseParam vp2 = (VerseParam) vp.clone();
			vp2.chapter = chapter;
			vp2.chapterEnd = chapter;
			
			// In the first chapter, a start at verse 0 or 1 means the whole chapter, so verse and
			// verseEnd both become 0; otherwise the range runs from the start verse to the
			// chapter's last verse.
			if (chapter == vp.chapter) {
				if (vp2.verse != 0) {
					if (vp2.verse == 1) {
						vp2.verse = 0;
						vp2.verseEnd = 0;
					} else {
						vp2.verseEnd = myBibleDb.getLastVerse(vp2.book, vp2.chapter);
					}
				} else {
					vp2.verseEnd = 0;
				}
			} else if (chapter == vp.chapterEnd) {
				if (vp2.verseEnd != 0) {
					vp2.verse = 1;
					
					int lastVerse = myBibleDb.getLastVerse(vp2.book, vp2.chapter);
					if (vp2.verseEnd == lastVerse) {
						vp2.verse = 0;
						vp2.verseEnd = 0;
					}
				} else {
					vp2.verse = 0;
				}
			} else {
				vp2.verse = 0;
				vp2.verseEnd = 0;
			}
			
			out.add(vp2);
		}
		
		return out;
	}

	/**
	 * Non-reference entries pass through unchanged and also stop merging, because
	 * joinChaptersAddVerseParam only extends a reference that is the last element.
	 */
	public static MyVector joinChapters(MyVector dataV) {
		MyVector out = new MyVector();
		for (int i = 0; i < dataV.size(); i++) {
			if (dataV.get(i) instanceof VerseParam) {
				VerseParam vp = (VerseParam) dataV.get(i);
				
				joinChaptersAddVerseParam(out, vp);
			} else {
				out.add(dataV.get(i));
			}
		}
		return out;
	}

	// Extends the last reference with vp when it continues it chapter-wise, otherwise appends a copy of vp
	public static void joinChaptersAddVerseParam(MyVector vec, VerseParam vp) {
		if (vec.size() == 0) {
			vec.add(vp.clone());
			return;
		}
		
		if (!(vec.get(vec.size()-1) instanceof VerseParam)) {
			vec.add(vp.clone());
			return;
		}
		
		VerseParam last = (VerseParam) vec.get(vec.size()-1);
		// The first two branches join a following whole chapter onto a whole-chapter range or a
		// single whole chapter, e.g. chapters 3 to 4 plus chapter 5 become 3 to 5. The third joins
		// a single whole chapter with the opening verses of the next chapter, e.g. chapter 3 plus
		// 4:1-10 becomes 3:1 to 4:10.
		if (last.book == vp.book
				&& last.chapterEnd > 0 && last.chapterEnd + 1 == vp.chapter
				&& (vp.chapterEnd == 0 || vp.chapter == vp.chapterEnd)
				&& vp.verse == 0
				&& last.verse == 0) {
			last.chapterEnd = vp.chapter;
		} else if (last.book == vp.book
				&& last.chapterEnd == 0
				&& last.chapter + 1 == vp.chapter
				&& (vp.chapterEnd == 0 || vp.chapter == vp.chapterEnd)
				&& vp.verse == 0
				&& last.verse == 0) {
			last.chapterEnd = vp.chapter;
		} else if (last.book == vp.book
				&& (last.chapterEnd == 0 || last.chapter == last.chapterEnd)
				&& last.chapter + 1 == vp.chapter
				&& last.verse == 0
				&& last.verseEnd == 0
				&& (vp.chapterEnd == 0 || vp.chapter == vp.chapterEnd)
				&& vp.verse == 1
				&& vp.verseEnd != 0) {
			last.chapterEnd = vp.chapter;
			last.verse = 1;
			last.verseEnd = vp.verseEnd;
		} else {
			vec.add(vp.clone());
		}
	}
	
}
