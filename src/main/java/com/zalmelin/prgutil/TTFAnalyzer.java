package com.zalmelin.prgutil;

import java.io.RandomAccessFile;

/**
 * Reads the full font name (name ID 4) from the 'name' table of a TrueType/OpenType file.
 * A Windows English name is preferred, then any Windows or Unicode name, then a Macintosh one.
 */
public class TTFAnalyzer {

	/** The font's full name, or null when the file is not a font or has no such name. */
	public String getTtfFontName(String fontPath) throws Throwable {
		RandomAccessFile f = new RandomAccessFile(fontPath, "r");
		try {
			int version = f.readInt();
			// 1.0 (TrueType), 'true' (old Apple) or 'OTTO' (CFF outlines)
			if (version != 0x00010000 && version != 0x74727565 && version != 0x4F54544F) return null;
			int numTables = f.readUnsignedShort();
			f.skipBytes(6);
			long nameOffset = -1;
			for (int i = 0; i < numTables; i++) {
				int tag = f.readInt();
				f.skipBytes(4); // checksum
				long offset = f.readInt() & 0xFFFFFFFFL;
				f.skipBytes(4); // length
				if (tag == 0x6E616D65) { // 'name'
					nameOffset = offset;
					break;
				}
			}
			if (nameOffset < 0) return null;
			f.seek(nameOffset);
			f.skipBytes(2); // format
			int count = f.readUnsignedShort();
			long stringsOffset = nameOffset + f.readUnsignedShort();
			String bestName = null;
			int bestRank = 0;
			for (int i = 0; i < count; i++) {
				f.seek(nameOffset + 6 + i * 12L);
				int platformId = f.readUnsignedShort();
				int encodingId = f.readUnsignedShort();
				int languageId = f.readUnsignedShort();
				int nameId = f.readUnsignedShort();
				int length = f.readUnsignedShort();
				int offset = f.readUnsignedShort();
				if (nameId != 4 || length == 0) continue;
				int rank;
				String charset;
				if (platformId == 3 && languageId == 0x409) { rank = 3; charset = "UTF-16BE"; }
				else if (platformId == 3 || platformId == 0) { rank = 2; charset = "UTF-16BE"; }
				else if (platformId == 1 && encodingId == 0) { rank = 1; charset = "ISO-8859-1"; }
				else continue;
				if (rank <= bestRank) continue;
				byte[] b = new byte[length];
				f.seek(stringsOffset + offset);
				f.readFully(b);
				String name = new String(b, charset).trim();
				if (name.length() == 0) continue;
				bestName = name;
				bestRank = rank;
			}
			return bestName;
		} finally {
			f.close();
		}
	}

}
