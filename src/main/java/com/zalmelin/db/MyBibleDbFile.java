/*
 * A concrete subclass that opens a file-based Bible module by its file name.
 */
package com.zalmelin.db;

public class MyBibleDbFile extends MyBibleDb {

	public MyBibleDbFile(String filename) throws Throwable {
		super(filename);
	}

}
