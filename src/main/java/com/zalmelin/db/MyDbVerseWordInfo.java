package com.zalmelin.db;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyDataStoreFile;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyVector;

public class MyDbVerseWordInfo implements MyDbDescriptionExtender {
	public StringBuilder scriptSB;
	int book = 0;
	int chapter = 0;
	int verse = 0;

	public MyVector testWordNumberV = null;
	public MyVector testWordStrV = null;

	public MyVector strongInfoV = null;

	/**
	 * After construction these span strongInfoV from 0 to its last index. endIndex is -1 when no
	 * word was recorded.
	 */
	public int startIndex = 0;
	public int endIndex = 0;

	private MyDbFile db;
	/**
	 * strongWordIdArray[j] holds, as an unsigned byte, the space-group number that strongsArray[j]
	 * belongs to. descriptionExtender stops at the first larger value, so the entries must be in
	 * ascending order.
	 */
	public byte[] strongWordIdArray = null;
	public String[] strongsArray = null;

	int rowID = 0;

	/**
	 * Holds the index passed in by the caller for the most recent non-delimiter word since the
	 * last space, used to look up strongInfoV. It is -1 when there is none.
	 */
	private int lastNonSeparatorIndex = -1;
	/**
	 * Starts at 1 and goes up by one at every space token, so it numbers the space-separated
	 * groups in the same way as strongWordIdArray.
	 */
	private int spaceNumber = 1;

	public MyDbVerseWordInfo(MyDbFile aDb, int anSid) throws Throwable {
		db = aDb;
		rowID = anSid;
		if (db.itemDS.isColumnExist("BOOK")) {
			book = db.itemDS.getIntegerValueAt(rowID, db.ITEM_BOOK);
			chapter = db.itemDS.getIntegerValueAt(rowID, db.ITEM_CHAPTER);
			verse = db.itemDS.getIntegerValueAt(rowID, db.ITEM_VERSE);
		}
		testWordNumberV = new MyVector();
		testWordStrV = new MyVector();
		strongInfoV = new MyVector();
		if (aDb instanceof MyBibleDb) {
			MyBibleDb myBibleDb = (MyBibleDb) aDb;
			if (myBibleDb.isStrongExist()) {
				// STRONGCODES arrives either as short[], which is read as unsigned numbers and
				// turned into decimal strings, or as String[]. The String[] is cloned so that
				// adding the prefix does not alter the array held in strongDS.
				strongWordIdArray = (byte[]) myBibleDb.strongDS.getValueAt(rowID, "WORDNUMBERS");
				Object strongInput = myBibleDb.strongDS.getValueAt(rowID, "STRONGCODES");
				if (strongInput instanceof short[]) {
					short[] strongInputArray = (short[]) strongInput;
					strongsArray = new String[strongInputArray.length];
					for (int i = 0; i < strongInputArray.length; i++) {
						int actNumber = MyDataStoreFile.getUnsignedShort(strongInputArray[i]);
						strongsArray[i] = actNumber + "";
					}
				} else {
					strongsArray = ((String[]) strongInput).clone();
				}
				String prefix = myBibleDb.getStrongPrefix(book);
				for (int i = 0; i < strongsArray.length; i++) {
					strongsArray[i] = prefix + strongsArray[i];
				}
			}
		}
		// strongWordIdArray and strongsArray must already be filled here, because this call runs
		// descriptionExtender, which reads them.
		aDb.getDbItemDescription(anSid, -1, this);
		startIndex = 0;
		endIndex = strongInfoV.size() - 1;
	}

	public MyVector getWordNumberV() {
		MyVector wordNumberV = new MyVector(strongInfoV.size());
		for (int i = 0; i < strongInfoV.size(); i++) {
			MyDbVerseWordStrongInfo actInfo = (MyDbVerseWordStrongInfo) strongInfoV.get(i);
			wordNumberV.add(actInfo.wordNumber);
		}
		return wordNumberV;
	}

	public MyVector getWordStrV() {
		MyVector wordStrV = new MyVector(strongInfoV.size());
		for (int i = 0; i < strongInfoV.size(); i++) {
			MyDbVerseWordStrongInfo actInfo = (MyDbVerseWordStrongInfo) strongInfoV.get(i);
			wordStrV.add(actInfo.wordStr);
		}
		return wordStrV;
	}

	/**
	 * Gives one entry per Strong number, holding the position of its word in strongInfoV, and
	 * lines up with getStrongNumberV. For example, words with 2, 0 and 1 Strong numbers give [0,
	 * 0, 2].
	 */
	public MyVector getStrongIndexV() {
		MyVector strongIndexV = new MyVector(strongInfoV.size());
		for (int i = 0; i < strongInfoV.size(); i++) {
			MyDbVerseWordStrongInfo actInfo = (MyDbVerseWordStrongInfo) strongInfoV.get(i);
			for (int j = 0; j < actInfo.strongV.size(); j++) {
				strongIndexV.add(i);
			}
		}
		return strongIndexV;
	}

	public MyVector getStrongNumberV() {
		MyVector strongNumberV = new MyVector(strongInfoV.size());
		for (int i = 0; i < strongInfoV.size(); i++) {
			MyDbVerseWordStrongInfo actInfo = (MyDbVerseWordStrongInfo) strongInfoV.get(i);
			for (int j = 0; j < actInfo.strongV.size(); j++) {
				Integer strongNumber = (Integer) actInfo.strongV.get(j);
				strongNumberV.add(strongNumber);
			}
		}
		return strongNumberV;
	}

	@Override
	public void descriptionExtender(int i, int aLastNonSeparatorIndex, int wordNumber, String word,
			StringBuilder description) {
		scriptSB = description;

		// A wordNumber of -1 means the token is not recorded. A single-character delimiter is
		// recorded but does not change lastNonSeparatorIndex.
		if (wordNumber != -1) {
			testWordNumberV.add(wordNumber);
			testWordStrV.add(word);

			MyDbVerseWordStrongInfo aStrongInfo = new MyDbVerseWordStrongInfo();
			strongInfoV.add(aStrongInfo);
			aStrongInfo.wordNumberWithSpace = spaceNumber;
			aStrongInfo.wordNumber = wordNumber;
			aStrongInfo.wordStr = word;

			if (!(word.length() == 1 && db.getDelimsStr().indexOf(word) != -1)) {
				lastNonSeparatorIndex = aLastNonSeparatorIndex;
			}

		}

		// a space closes the current word: attach the Strong numbers belonging to it
		if (" ".equals(word)) {
			if (lastNonSeparatorIndex != -1) {
				if (strongWordIdArray != null) {
					MyDbVerseWordStrongInfo lastInfo = (MyDbVerseWordStrongInfo) strongInfoV
							.get(lastNonSeparatorIndex);
					// Example: with spaceNumber 2 and strongWordIdArray [1, 2, 2, 3], entries 1
					// and 2 are attached to the word and the loop stops at entry 3.
					for (int j = 0; j < strongsArray.length; j++) {
						int actSpaceNumber = MyDataStoreFile.getUnsigned(strongWordIdArray[j]);
						if (actSpaceNumber > spaceNumber) {
							break;
						}
						if (actSpaceNumber == spaceNumber) {
							String strongStr = strongsArray[j];
							int strongNumber = AppUtil.getStrongNumber(strongStr);
							lastInfo.strongV.add(strongNumber);
						}
					}
				}
				// The reset means that extra spaces attach nothing more, although each one still
				// advances spaceNumber.
				lastNonSeparatorIndex = -1;
			}
			spaceNumber++;
		}

	}

	/**
	 * Fills wordEkezetNelkulStr for every entry in strongInfoV from MySearching.withoutAccents.
	 */
	public void ekezetNelkulInit() {
		for (int i = 0; i < strongInfoV.size(); i++) {
			MyDbVerseWordStrongInfo actInfo = (MyDbVerseWordStrongInfo) strongInfoV.get(i);
			actInfo.wordEkezetNelkulStr = MySearching.withoutAccents(actInfo.wordStr);
		}
	}

	public int size() {
		return testWordNumberV.size();
	}

	public String getWord(int i) {
		return (String) testWordStrV.get(i);
	}

	public MyDbVerseWordStrongInfo getStrongInfo(int i) {
		return (MyDbVerseWordStrongInfo) strongInfoV.get(i);
	}

	public void vectorToLowerCase() {
		for (int i = 0; i < testWordStrV.size(); i++) {
			String actStr = (String) testWordStrV.get(i);
			actStr = actStr.toLowerCase();
			testWordStrV.set(i, actStr);
		}
	}

	/**
	 * Keeps the first occurrence of each string, compared case-sensitively, so it must run after
	 * vectorToLowerCase to merge case variants. j runs downward so a removal never shifts an index
	 * still to be checked. Example: [a, b, a, a] becomes [a, b].
	 */
	public void vectorToUnique() {
		for (int i = 0; i < testWordStrV.size(); i++) {
			String actStr = (String) testWordStrV.get(i);
			for (int j = testWordStrV.size() - 1; j > i; j--) {
				String otherStr = (String) testWordStrV.get(j);
				if (actStr.equals(otherStr)) {
					testWordStrV.removeAt(j);
					testWordNumberV.removeAt(j);
					if (strongInfoV != null) {
						strongInfoV.removeAt(j);
					}
				}
			}
		}
	}

	public void vectorRemoveDelims() {
		// Walking backwards means a removal at i never shifts an element still to be examined. A
		// removed one-character token cannot also match the zero-length check.
		for (int i = testWordStrV.size() - 1; i >= 0; i--) {
			String actWord = (String) testWordStrV.get(i);
			if (actWord.length() == 1
					&& " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387\u3002\u3001\u30fb"
							.indexOf(actWord) != -1) {
				testWordStrV.removeAt(i);
				testWordNumberV.removeAt(i);
				if (strongInfoV != null) {
					strongInfoV.removeAt(i);
				}
			}
			if (actWord.length() == 0) {
				testWordStrV.removeAt(i);
				testWordNumberV.removeAt(i);
				if (strongInfoV != null) {
					strongInfoV.removeAt(i);
				}
			}
		}
	}

	/**
	 * When commonWordsHS is null, the count comes from the COUNT column of wordCountIndexDS at the
	 * word's number. Otherwise a word whose lowercase form is in the set is given limit + 1 and
	 * one not in it is given 0. Words with a count above limit are removed, so with limit 100 a
	 * count of 150 is dropped.
	 */
	public void vectorRemoveFrequent(MyHashSet commonWordsHS, int limit) {
		for (int i = testWordStrV.size() - 1; i >= 0; i--) {
			String actWord = (String) testWordStrV.get(i);
			int actWordNr = (Integer) testWordNumberV.get(i);
			Integer actCount = 0;
			if (commonWordsHS == null) {
				actCount = (Integer) db.wordCountIndexDS.getIntegerValueAt(actWordNr, "COUNT");
			} else {
				if (commonWordsHS.contains(actWord.toLowerCase())) {
					actCount = limit + 1;
				}
			}
			if (actCount > limit) {
				testWordStrV.removeAt(i);
				testWordNumberV.removeAt(i);
				if (strongInfoV != null) {
					strongInfoV.removeAt(i);
				}
			}
		}
	}

}
