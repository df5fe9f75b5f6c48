package com.zalmelin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * key=value properties (the java.util.Properties file format) held in codeDS, one row per key
 * with the columns KEY and VALUE. With isSorted the rows are kept in key order and looked up by
 * binary search; otherwise they stay in the order they were set.
 */
public class MyProperties {
	public MyDataStore codeDS;
	private final boolean isSorted;
	private final int nKEY;
	private final int nVALUE;

	public MyProperties(boolean isSorted) {
		this.isSorted = isSorted;
		codeDS = new MyDataStore();
		codeDS.addColumn("KEY", String.class);
		codeDS.addColumn("VALUE", String.class);
		nKEY = codeDS.getColumnNumber("KEY");
		nVALUE = codeDS.getColumnNumber("VALUE");
	}

	private int findRow(String key) {
		if (isSorted) {
			return MyUtil.binaryFindDS(codeDS, nKEY, key);
		}
		for (int row = 0; row < codeDS.getRowCount(); row++) {
			if (key.equals(codeDS.getStringValueAt(row, nKEY))) {
				return row;
			}
		}
		return -1;
	}

	public String getProperty(String key) {
		int row = findRow(key);
		return row == -1 ? null : codeDS.getStringValueAt(row, nVALUE);
	}

	public String getProperty(String key, String defaultValue) {
		String value = getProperty(key);
		return value == null ? defaultValue : value;
	}

	public void setProperty(String key, String value) {
		int row = findRow(key);
		if (row != -1) {
			codeDS.setValueAt(value, row, nVALUE);
			return;
		}
		MyVector rowV = new MyVector(2);
		rowV.add(key);
		rowV.add(value);
		if (!isSorted) {
			codeDS.addRow(rowV);
			return;
		}
		int pos = 0;
		if (codeDS.getRowCount() > 0) {
			pos = MyUtil.binaryFindDS(codeDS, nKEY, key, true, true, null, -1, -1);
		}
		codeDS.rowDatas.insertElementAt(rowV, pos);
	}

	public void removeAllRows() {
		codeDS.removeAllRows();
	}

	/**
	 * Replaces the properties with the ones read from in. fileName only names the source in
	 * error messages.
	 */
	public void load(String fileName, InputStream in) throws IOException {
		Properties p = new Properties();
		try {
			p.load(in);
		} catch (IllegalArgumentException e) {
			throw new IOException(fileName + ": " + e.getMessage());
		}
		removeAllRows();
		for (Iterator it = p.entrySet().iterator(); it.hasNext();) {
			Map.Entry me = (Map.Entry) it.next();
			setProperty((String) me.getKey(), (String) me.getValue());
		}
	}

	/**
	 * Writes the properties with comment as the header comment. Null values are left out.
	 */
	public void save(OutputStream out, String comment) throws IOException {
		Properties p = new Properties();
		for (int row = 0; row < codeDS.getRowCount(); row++) {
			String value = codeDS.getStringValueAt(row, nVALUE);
			if (value != null) {
				p.setProperty(codeDS.getStringValueAt(row, nKEY), value);
			}
		}
		p.store(out, comment);
	}

	/**
	 * Loads fileName; a missing file leaves no properties. name names the properties in error
	 * messages.
	 */
	public void loadFromFile(String name, String fileName) throws Throwable {
		if (!new File(fileName).exists()) {
			removeAllRows();
			return;
		}
		FileInputStream in = new FileInputStream(fileName);
		try {
			load(name + " (" + fileName + ")", in);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes fileName through a temporary file. With keepBackup the previous file stays as
	 * fileName.bak. With throwIt a failure throws; otherwise it is logged and false is returned.
	 */
	public boolean saveToFile(String fileName, boolean keepBackup, boolean throwIt) throws Throwable {
		try {
			File tmpFile = new File(fileName + ".tmp");
			FileOutputStream out = new FileOutputStream(tmpFile);
			try {
				save(out, "");
			} finally {
				out.close();
			}
			File file = new File(fileName);
			if (file.exists()) {
				if (keepBackup) {
					File bakFile = new File(fileName + ".bak");
					if (bakFile.exists() && !bakFile.delete()) {
						throw new IOException("error: delete:" + bakFile.getPath());
					}
					if (!file.renameTo(bakFile)) {
						throw new IOException("error: rename:" + file.getPath() + " " + bakFile.getPath());
					}
				} else if (!file.delete()) {
					throw new IOException("error: delete:" + file.getPath());
				}
			}
			if (!tmpFile.renameTo(file)) {
				throw new IOException("error: rename:" + tmpFile.getPath() + " " + file.getPath());
			}
			return true;
		} catch (Throwable t) {
			if (throwIt) {
				throw t;
			}
			MyUtil.errorLog(t);
			return false;
		}
	}
}
