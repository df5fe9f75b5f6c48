/*
 * Holds a word with its id and field_type. isValid requires only a non-null word. equals matches
 * field_type, id and word, and a null word equals only another null word. toString prints
 * word(id).
 */
package com.zalmelin.db;

public class MyDbWord {
	public int id = -1;
	public String word = null;
	public int field_type = -1;

	public boolean isValid() {
		return word != null;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MyDbWord)) {
			return false;
		}
		if (field_type != ((MyDbWord) obj).field_type) {
			return false;
		}
		if (id != ((MyDbWord) obj).id) {
			return false;
		}

		if (word == null) {
			if (((MyDbWord) obj).word == null) {
				return true;
			} else {
				return false;
			}
		}
		if (!word.equals(((MyDbWord) obj).word)) {
			return false;
		}

		return true;
	}

	public String toString() {
		return word + "(" + id + ")";
	}

}
