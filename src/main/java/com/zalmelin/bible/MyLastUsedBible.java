/*
 * Keeps the most recently used bible types, at most five, in a lazily created singleton. The list
 * is loaded from the LAST_USED_BIBLE property as a "|"-separated string and written back by save.
 * addLastUsedBibleType moves an entry to the end, so the newest is last and the oldest is dropped
 * first. When the property is empty, load seeds the list from LAST_BIBLE_TYPE and
 * LAST_BIBLE_TYPE2.
 */
package com.zalmelin.bible;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyReturnInteger;
import com.zalmelin.util.MyReturnString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyLastUsedBible {

	private static MyLastUsedBible instance = null;
	
	private MyVector lastUsedBibleTypeV; // singular or plural bible types

	private MyLastUsedBible() throws Throwable {
		// The field is always null in a new object, so every construction loads.
		if (lastUsedBibleTypeV == null) {
			load();
		}
	}

	public static boolean isInitialized() {
		return instance != null ? true : false;
	}

	public static MyLastUsedBible getInstance() { // created lazily on first use
		// Double-checked creation: if the constructor throws, the error is shown, instance stays
		// null, null is returned, and the next call tries again.
		if (instance == null) {
			synchronized("syncVar") {
				if (instance == null) {
					try {
						instance = new MyLastUsedBible();
					} catch (Throwable e) {
						MyUtil.msgError(e);
					}
				}	
			}
		}
		return instance;
	}
	
	public MyVector getLastUsedBibleTypeV() throws Throwable {
		return lastUsedBibleTypeV;
	}

	/* can be used both for singular or plural */
	
	public void addLastUsedBibleType(String lastUsedBibleType){
			
		if(MyUtil.isEmpty(lastUsedBibleType) == false) {
		
			MyReturnInteger partNumber = new MyReturnInteger();
			MyReturnString bibleType = new MyReturnString();
			MyReturnString sidType1 = new MyReturnString();
			MyReturnString sidType2 = new MyReturnString();
			MyReturnString sidType3 = new MyReturnString();

			MyBiblePanelUtil.splitSelectedParallelType(lastUsedBibleType, partNumber, bibleType, sidType1, sidType2, sidType3);

			// a type without parallel parts is stored as the plain bible type
			
			if (MyUtil.isEmpty(sidType1.value) && MyUtil.isEmpty(sidType2.value) && MyUtil.isEmpty(sidType3.value)) {
				if (MyUtil.isEmpty(bibleType.value) == false) {
					lastUsedBibleType = bibleType.value;
				}
			}

			// Removing first moves an existing entry to the end instead of duplicating it.
			removeLastUsedBibleType(lastUsedBibleType);

			lastUsedBibleTypeV.add(lastUsedBibleType);

			// For example, adding F to [A,B,C,D,E] gives six entries, so A at index 0 is dropped,
			// leaving [B,C,D,E,F].
			if(lastUsedBibleTypeV.size() >= 6) { // keep at most 5 entries
				lastUsedBibleTypeV.removeElementAt(0);
			}
		}
	}
	
	/* can be used both for singular or plural */

	public void removeLastUsedBibleType(String lastUsedBibleType){
		lastUsedBibleTypeV.removeObject(lastUsedBibleType);
	}

	public void load() throws Throwable{
		
		String lastUsedBibles = AppUtil.getSysDataDb().getProperty("LAST_USED_BIBLE", "");

		if(MyUtil.isEmpty(lastUsedBibles)) {
			
			lastUsedBibleTypeV = new MyVector();
			
			// init from old properties
			
			String oldProperty1 = AppUtil.getSysDataDb().getProperty("LAST_BIBLE_TYPE");
			// A stored text "null" is treated like no value.
			if(MyUtil.isEmpty(oldProperty1) == false && "null".equals(oldProperty1) == false) {
				addLastUsedBibleType(oldProperty1);
			}
			
			String oldProperty2 = AppUtil.getSysDataDb().getProperty("LAST_BIBLE_TYPE2");
			if(MyUtil.isEmpty(oldProperty2) == false) {
				addLastUsedBibleType(oldProperty2);
			}
			
		} else {
			lastUsedBibleTypeV = MyUtil.tokenize(lastUsedBibles, "|");
		}
	}	
	
	public void save() throws Throwable{
		
		String lastUsedBibles = "";

		for(int i = 0;i < lastUsedBibleTypeV.size(); i++) {
			// The separator goes before every entry but the first; an empty list saves "", which
			// makes the next load fall back to the older properties.
			if(MyUtil.isEmpty(lastUsedBibles) == false) {
				lastUsedBibles += "|";
			}
			lastUsedBibles += lastUsedBibleTypeV.get(i);
		}
		
		AppUtil.getSysDataDb().setProperty("LAST_USED_BIBLE", lastUsedBibles);
	}
}
