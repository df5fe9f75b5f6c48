/*
 * Provides file-system helpers for splitting paths and names, reading text, line lists or bytes,
 * and writing text or bytes. It also copies single files and whole trees, deletes recursively and
 * detects a file's charset. Readers and writers fall back to the platform default charset whenever
 * the charset argument is null or empty, as tested by MyUtilEquality.isEmpty. Directory copy and
 * move take an optional MyRunnable, which is polled for a stop request between entries and given
 * each destination path as progress. Charset detection builds on getFileInByte, checking for a
 * byte order mark first and then applying a UTF-8 byte-pair heuristic.
 */
package com.zalmelin.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

@SuppressWarnings("resource")
public class MyUtilFile extends MyUtilHttp {

	public static String getAbsolutePath(String path) {
		return getAbsolutePath(new File(path));
	}

	/**
	 * @return A path's like "C:\directory\nametext"
	 */
	public static String getAbsolutePath(File file) {
		// getCanonicalPath resolves "." and ".." segments; if it throws, the absolute path is
		// normalized by the text replacements below instead.
		String result = null;
		try {
			result = file.getCanonicalPath();
		} catch (Throwable t) {
		}
		if (result == null) {
			result = file.getAbsolutePath();
			// normalize the separators
			result = replaceAll(result, "/./", "/");
			result = replaceAll(result, "\\.\\", "\\");
			result = replaceAll(result, "/", File.separator);
			result = replaceAll(result, "\\", File.separator);
		}
		return result;
	}

	/**
	 * Example: img.gif or archive.tar
	 * 
	 */
	public static String getExtension(String fileName) {
		String extension = "";
		// The last dot wins, so "archive.tar.gz" gives "gz", a name with no dot gives "" and
		// ".profile" gives "profile".
		int i = fileName.lastIndexOf(".");
		if (i != -1) {
			extension = fileName.substring(i + 1);
		}
		return extension;
	}

	/**
	 * Result: img or archive
	 * 
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		String filenamewithoutextension = fileName;
		// Mirrors getExtension: "archive.tar.gz" gives "archive.tar", and a name without a dot is
		// returned unchanged.
		int i = fileName.lastIndexOf(".");
		if (i != -1) {
			filenamewithoutextension = fileName.substring(0, i);
		}
		return filenamewithoutextension;
	}

	/**
	 * Return the name after the last backslash like "nametext"
	 * 
	 */
	public static String getFileNameFromPath(String filePath) {
		String fileName = null;
		// A backslash is searched first and a slash only when there is none, so "a/b\c" yields "c"
		// but "a\b/c" yields "b/c".
		int i = filePath.lastIndexOf("\\");
		if (i == -1) {
			i = filePath.lastIndexOf("/");
		}
		if (i != -1) {
			fileName = filePath.substring(i + 1);
		} else {
			fileName = filePath;
		}
		return fileName;
	}

	/**
	 * like root directory like "C:\texts"
	 * 
	 */
	public static String getDirectoryNameFromFileName(String fileNamePath) {
		String directoryName = "";
		// Uses the same separator order as getFileNameFromPath; "C:\texts\a.txt" gives "C:\texts",
		// and a bare name gives "".
		int i = fileNamePath.lastIndexOf("\\");
		if (i == -1) {
			i = fileNamePath.lastIndexOf("/");
		}
		if (i == -1) {
			return "";
		}
		directoryName = fileNamePath.substring(0, i);
		return directoryName;
	}

	public static String getCurrentDirectoryName() {
		// The absolute path of new File(".") ends in the dot component, so stripping the last
		// segment leaves the working directory.
		return getDirectoryNameFromFileName(new File(".").getAbsolutePath());
	}

	public static StringBuilder getInputStreamInString(InputStream is, int line) throws Throwable {
		return getInputStreamInString(is, null, line);
	}

	/**
	 * Each line is appended with "\n" whatever its original terminator. A line value of 1 or more
	 * stops after that many lines, while 0 or less reads to the end, so line = 2 on "a\r\nb\nc"
	 * returns "a\nb\n".
	 */
	public static StringBuilder getInputStreamInString(InputStream is, String charset, int line)
			throws Throwable {
		InputStreamReader isr;
		if (MyUtilEquality.isEmpty(charset)) {
			isr = new InputStreamReader(is);
		} else {
			isr = new InputStreamReader(is, charset);
		}
		StringBuilder data = new StringBuilder(500);
		int i = 1;
		BufferedReader br = null;
		try {
			br = new BufferedReader(isr);
			String lineString;
			lineString = br.readLine();
			while (lineString != null) {
				data.append(lineString + "\n");
				if (i >= line && line >= 1) {
					break;
				}
				lineString = br.readLine();
				i++;
			}
		} finally {
			// Closing the reader also closes the caller's stream.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}

	public static StringBuilder getFileInString(String fileName) throws Throwable {
		// Passes true, so a missing or unreadable file yields null here instead of an exception.
		return getFileInString(fileName, null, true);
	}

	/**
	 * If bShowError, a reading error is displayed and null is returned,
	 * otherwise the error is thrown.
	 */
	public static StringBuilder getFileInString(String fileName, String charset, boolean bShowError)
			throws Throwable {
		StringBuilder dataString = null;
		BufferedReader br = null;
		// A null name returns null before the file system is touched.
		if (fileName == null) {
			return dataString;
		}
		File file = new File(fileName);
		long size = 0;
		if (file.exists()) {
			size = file.length();
		}
		// The initial capacity is the file size in bytes, or 0 when the file is absent.
		dataString = new StringBuilder((int) size);
		try {
			if (MyUtilEquality.isEmpty(charset)) {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			} else {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charset));
			}
			String bufLine = br.readLine();
			while (bufLine != null) {
				dataString.append(bufLine + "\n");
				bufLine = br.readLine();
			}
		} catch (Throwable t) {
			if (!bShowError) {
				throw t;
			}
			MyUtil.msgError(t);
			dataString = null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return dataString;
	}

	public static MyVector getFileInMyVector(String fileName) throws Throwable {
		return getFileInMyVector(fileName, null, 0);
	}

	public static MyVector getFileInMyVector(String fileName, String charset, int limitNumberOfLine)
			throws Throwable {
		MyVector tabString = new MyVector();
		BufferedReader br = null;
		try {
			if (MyUtilEquality.isEmpty(charset)) {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			} else {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charset));
			}
			String bufLine = br.readLine();
			while (bufLine != null) {
				tabString.addElement(bufLine);
				bufLine = br.readLine();
				if (limitNumberOfLine > 0 && tabString.size() >= limitNumberOfLine) {
					break;
				}
			}
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return tabString;
	}

	public static byte[] getFileInByte(String fileName, int iDataMaxLength) throws Throwable {
		byte[] bData = null;
		// lire le fichier
		File file = new File(fileName);
		// A missing file gives null rather than an empty array.
		if (!file.exists()) {
			return bData;
		}
		long lLong = file.length();
		// An iDataMaxLength of 0 or less means the whole file; otherwise the array has the smaller
		// of the limit and the file length, so a limit of 5 on a 2-byte file allocates 2 bytes.
		if (iDataMaxLength > 0 && iDataMaxLength < lLong) {
			lLong = iDataMaxLength;
		}
		int iStringLength = (int) lLong;
		bData = new byte[iStringLength];
		FileInputStream fis;
		fis = new FileInputStream(fileName);
		fis.read(bData, 0, iStringLength);
		fis.close();
		return bData;
	}

	/**
	 * A true bAppend adds to the end of an existing file; false truncates or creates it.
	 */
	public static void saveToFile(byte[] fileData, String fileName, boolean bAppend) throws IOException {
		File file = new File(fileName);
		FileOutputStream fos = new FileOutputStream(file, bAppend);
		fos.write(fileData);
		fos.flush();
		fos.close();
	}

	public static void saveToFile(String fileData, String fileName, String fileEncoding, boolean bAppend)
			throws IOException {
		BufferedWriter bw;
		// A null or empty encoding writes with the platform default charset.
		if (MyUtilEquality.isEmpty(fileEncoding)) {
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, bAppend)));
		} else {
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, bAppend), fileEncoding));
		}
		bw.write(fileData);
		bw.flush();
		bw.close();
	}

	static public void copyFile(String src, String dst) throws Throwable {
		copyFile(src, dst, false);
	}

	/**
	 * Copies in 8192-byte chunks until read reports end of stream. When bDateModificationConserve
	 * is set, the destination then takes the source's last-modified time.
	 */
	static public void copyFile(String src, String dst, boolean bDateModificationConserve) throws Throwable {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		final int BUFF_SIZE = 8192;
		final byte[] buffer = new byte[BUFF_SIZE];
		int byteRead;
		try {
			fos = new FileOutputStream(dst);
			fis = new FileInputStream(src);
			byteRead = fis.read(buffer, 0, BUFF_SIZE);
			while (byteRead > 0) {
				fos.write(buffer, 0, byteRead);
				byteRead = fis.read(buffer, 0, BUFF_SIZE);
			}
			if (bDateModificationConserve) {
				// keep the modification date of the source
				long lDate = new File(src).lastModified();
				new File(dst).setLastModified(lDate);
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {/* Ignore */
				}
			}
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {/* Ignore */
				}
			}
		}
	}

	/**
	 * delete a non-empty directory without exception
	 * 
	 * @param path
	 *            Example C:/FolderToDelete
	 */
	public static void deleteDirectory(String path) {
		File file = new File(path);
		if (file.exists()) {
			deleteDirectoryRecursive(file);
		} else {
			System.out.println("File or Folder not found : " + path);
		}

	}

	/**
	 * Recursive delete files and directory
	 * 
	 * @param file
	 *            can be a files or directory
	 */
	private static void deleteDirectoryRecursive(File file) {
		// Deletion is depth-first: each child is removed before its parent, so the parent is empty
		// when its own delete runs. A null list, as for an unreadable directory, is handled like
		// an empty one, and delete results are not checked, so nothing is thrown.
		if (file.isDirectory()) {
			String[] filename = file.list();
			if (filename == null || filename.length == 0) {
				System.out.println("Deleting Directory : " + file.getPath());
				file.delete();
			} else {
				for (String str : filename) {
					System.out.println("File path : " + file.getPath() + " and name :" + str);
					String fullPath = file.getPath() + File.separator + str;
					File temp = new File(fullPath);
					System.out.println("Full Path :" + temp.getPath());
					deleteDirectoryRecursive(temp);
				}
				// the directory is empty now
				System.out.println("Deleting Directory : " + file.getPath());
				file.delete();
			}
		} else {
			System.out.println("Deleting file : " + file.getPath());
			file.delete();
		}
	}

	/**
	 * 
	 * @param src
	 * @param dest
	 * @throws Throwable
	 * @prerequisite dest must be an unused directory
	 */
	public static void moveDirectory(String src, String dest, MyRunnable running) throws Throwable {
		// On failure dest is deleted with everything in it, which is why it must be unused. The
		// source is deleted only after copyDirectory returns without a stop request.
		try {
			copyDirectory(src, dest, running);
		} catch (Throwable t) {
			deleteDirectory(dest);
			throw t;
		}
		// After a stop request, the partial copy and the intact source are both kept.
		if (running != null && running.isStoppedProcess()) {
			return;
		}
		deleteDirectory(src);
	}

	/**
	 * Can safely stop
	 * 
	 * @param src
	 * @param dest
	 * @throws Throwable
	 */
	public static void copyDirectory(String src, String dest, MyRunnable running) throws Throwable {
		// The destination is created first, even when the source cannot be listed.
		new File(dest).mkdirs();
		String fileName[] = new File(src).list();
		if (fileName == null) {
			// the source is not a readable directory
			return;
		}
		String src2, dest2;
		long lastModifiedTime;
		for (int i = 0; i < fileName.length; i++) {
			// Stop is checked before every entry at each depth, so a stop ends the current level
			// and each parent level returns at its own next check.
			if (running != null && running.isStoppedProcess()) {
				// safe stop
				return;
			}
			src2 = src + File.separator + fileName[i];
			dest2 = dest + File.separator + fileName[i];
			if (new File(src2).isDirectory()) {
				new File(dest2).mkdirs();
				copyDirectory(src2, dest2, running);
			} else {
				// The time is captured before copying and reapplied afterwards, so copied files
				// keep the source's modification date.
				lastModifiedTime = new File(src2).lastModified();
				if (running != null) {
					// log and safe stop
					running.displayMessage(dest2, null, null, null);
				}
				// copy
				MyUtil.copyFile(src2, dest2);
				// set same date
				new File(dest2).setLastModified(lastModifiedTime);
			}
		}
	}

	public static String getFileDetectedCharset(String fileName) throws Throwable {
		// Only the first five bytes are needed for the byte order marks; a shorter file leaves the
		// missing codes at 0.
		int numberOfByteToRead = 5;
		byte[] bStart = MyUtil.getFileInByte(fileName, numberOfByteToRead);
		String charsetDetected = null;
		if (bStart != null) {
			int iStart = 0;
			int codeByte0 = 0;
			if (bStart.length >= iStart + 1) {
				codeByte0 = MyDataStoreFile.getUnsigned(bStart[iStart]);
			}
			int codeByte1 = 0;
			if (bStart.length >= iStart + 2) {
				codeByte1 = MyDataStoreFile.getUnsigned(bStart[iStart + 1]);
			}
			int codeByte2 = 0;
			if (bStart.length >= iStart + 3) {
				codeByte2 = MyDataStoreFile.getUnsigned(bStart[iStart + 2]);
			}
			if (bStart.length >= 2 && codeByte0 == 254 && codeByte1 == 255) {
				// UTF-16 big endian byte order mark
				charsetDetected = "UTF-16BE";
			} else if (bStart.length >= 2 && codeByte0 == 255 && codeByte1 == 254) {
				// UTF-16 little endian byte order mark
				charsetDetected = "UTF-16LE";
			} else if (bStart.length >= 3 && codeByte0 == 239 && codeByte1 == 187 && codeByte2 == 191) {
				// UTF-8 byte order mark
				charsetDetected = "UTF-8";
			}
		}
		if (charsetDetected == null) {
			// When no mark is found, up to 999999 bytes are scanned; a missing file returns null
			// again here and leaves the result null.
			byte[] bFile = MyUtil.getFileInByte(fileName, 999999);
			if (bFile != null) {
				int codeByteMin = 194;
				int codeByteMax = 223;
				int codeByteMin_ = 128;
				int codeByteMax_ = 191;
				int c;
				int c_;
				int scoreDouble = 0;
				// count the byte pairs looking like two-byte UTF-8 sequences
				for (int i = 3; (i < bFile.length);) {
					c = MyDataStoreFile.getUnsigned(bFile[i]);
					i++;
					if (i <= bFile.length - 1) {
						c_ = MyDataStoreFile.getUnsigned(bFile[i]);
					} else {
						c_ = 0;
					}
					if (c >= codeByteMin && c <= codeByteMax) {
						if (c_ >= codeByteMin_ && c_ <= codeByteMax_) {
							scoreDouble++;
						}
					}
				}
				// The threshold uses the largest divisor among 3000, 300 and 30 that still yields
				// at least 10, else 10: 60000 bytes gives 20, 1000 bytes gives 33 and 100 bytes
				// gives 10. The score must exceed it to report UTF-8; otherwise null is returned.
				int scoreSeuil = bFile.length / 3000;
				if (scoreSeuil >= 10) {
					// ok
				} else {
					scoreSeuil = bFile.length / 300;
					if (scoreSeuil >= 10) {
						// ok
					} else {
						scoreSeuil = bFile.length / 30;
						if (scoreSeuil >= 10) {
							// ok
						} else {
							scoreSeuil = 10;
						}
					}
				}
				if (scoreDouble > scoreSeuil) {
					charsetDetected = "UTF-8";
				}
			}
		}
		return charsetDetected;
	}

	public static String fileSeparator() {
		// Reads the JVM's file.separator system property on each call.
		return System.getProperty("file.separator");
	}
}
