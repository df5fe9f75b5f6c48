/*
 * SampleModules: writes the small sample modules that the local stand-in server (StubServer)
 * offers for download. They are sample data for trying the app, NOT modules of any real
 * publisher. The sources are the plain-text files of stubs/data/modules/; the modules are written
 * through the app's own merged-store writer (util/MyDataStore + MyDataStoreFile.merge), one
 * merged store per role (DATASTORE_TYPE), the module information (db/MyDb keys) as properties of
 * the ITEM store, so that the readers in db/ open them like downloaded modules:
 *
 *   KJV.bbl       kjv.txt            Bible (Strong numbers, morphology codes, a footnote, titles)
 *   KAR.bbl       kar.txt            Bible (Hungarian)
 *   GSTRONG.dic   strong-greek.txt   Greek Strong dictionary
 *   HSTRONG.dic   strong-hebrew.txt  Hebrew Strong dictionary
 *   ENHU.transl   en-hu.txt          English-Hungarian word dictionary (translation)
 *   SCMT.cmt      commentary.txt     commentary
 *   SBOOK.ebook   ebook.txt          e-book (a shareware sample with a trial period)
 *   SREF.ref      references.txt     cross references
 *   BibleMaps.map map.txt            map: one relief tile, places tied to verses
 *   SAUDIO.audio  audio.txt          audio descriptor (verse timings)
 *   SPICT.dic     pictures.txt       word dictionary with pictures (writePictureDict only)
 *   SGNT.bbl      greek.txt          Greek Bible (writeOriginalLanguageBibles only)
 *   SHEB.bbl      hebrew.txt         Hebrew Bible (writeOriginalLanguageBibles only)
 *
 * Use: SampleModules.writeAll(dir), or "java stubs.SampleModules DIR" (e.g. the app's databases
 * folder, so that it starts with the sample modules as after a download).
 */
package stubs;

import com.zalmelin.db.MyDbSearchComparator;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyVector;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SampleModules {

	static final String NON_SEARCHABLE_DELIMS = MySearching.initNonSearchableDelimsStr;
	static final String SEARCHABLE_DELIMS = MySearching.initSearchableDelimsStr;
	static final String DELIMS = NON_SEARCHABLE_DELIMS + SEARCHABLE_DELIMS;
	/** The order in which the app searches words and headwords. */
	static final MyDbSearchComparator SEARCH_ORDER = new MyDbSearchComparator(NON_SEARCHABLE_DELIMS, SEARCHABLE_DELIMS, DELIMS);

	/** The module files writeAll writes. */
	public static final String[] FILE_NAMES = {"KJV.bbl", "KAR.bbl", "GSTRONG.dic", "HSTRONG.dic", "ENHU.transl",
			"SCMT.cmt", "SBOOK.ebook", "SREF.ref", "BibleMaps.map", "SAUDIO.audio"};

	public static void main(String[] args) throws Throwable {
		if (args.length < 1) {
			System.err.println("usage: java stubs.SampleModules DIR   (writes the sample modules into DIR)");
			System.exit(2);
		}
		File dir = new File(args[0]);
		writeAll(dir);
		for (String name : FILE_NAMES) {
			System.out.println(new File(dir, name).getPath());
		}
	}

	/** Writes every sample module into dir (created if missing). */
	public static void writeAll(File dir) throws Throwable {
		dir.mkdirs();
		File src = new File(StubServer.findDataDir(), "modules");
		writeBible(new File(src, "kjv.txt"), new File(dir, "KJV.bbl"));
		writeBible(new File(src, "kar.txt"), new File(dir, "KAR.bbl"));
		writeStrongDict(new File(src, "strong-greek.txt"), new File(dir, "GSTRONG.dic"));
		writeStrongDict(new File(src, "strong-hebrew.txt"), new File(dir, "HSTRONG.dic"));
		writeWordDict(new File(src, "en-hu.txt"), new File(dir, "ENHU.transl"));
		writeCommentary(new File(src, "commentary.txt"), new File(dir, "SCMT.cmt"));
		writeEbook(new File(src, "ebook.txt"), new File(dir, "SBOOK.ebook"));
		writeRef(new File(src, "references.txt"), new File(dir, "SREF.ref"));
		writeMap(new File(src, "map.txt"), new File(dir, "BibleMaps.map"));
		writeAudio(new File(src, "audio.txt"), new File(dir, "SAUDIO.audio"));
	}

	// ------------------------------------------------------------------------------------------
	// Sources
	// ------------------------------------------------------------------------------------------

	/** A source file: "@KEY=value" module information and the other non-comment lines. */
	static class Source {
		final Map<String, Object> info = new LinkedHashMap<>();
		final List<String> lines = new ArrayList<>();
	}

	/** "@KEY=v" is a String, "@KEY:int=v" an Integer, "@KEY:bool=v" a Boolean. */
	static Source readSource(File f) throws Exception {
		Source s = new Source();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.startsWith("@")) {
				int eq = line.indexOf('=');
				String key = line.substring(1, eq);
				String value = line.substring(eq + 1);
				if (key.endsWith(":int")) {
					s.info.put(key.substring(0, key.length() - 4), Integer.valueOf(value.trim()));
				} else if (key.endsWith(":bool")) {
					s.info.put(key.substring(0, key.length() - 5), Boolean.valueOf(value.trim()));
				} else {
					s.info.put(key, value);
				}
				continue;
			}
			s.lines.add(line);
		}
		return s;
	}

	static String[] tabs(String line) {
		return line.split("\t", -1);
	}

	/** "B.C.V" as {book, chapter, verse}. */
	static int[] verseOf(String s) {
		String[] p = s.trim().split("\\.");
		return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
	}

	static int compareVerse(int[] a, int[] b) {
		for (int i = 0; i < 3; i++) {
			if (a[i] != b[i]) return a[i] < b[i] ? -1 : 1;
		}
		return 0;
	}

	// ------------------------------------------------------------------------------------------
	// Stores and files
	// ------------------------------------------------------------------------------------------

	/** A store of the given role; columns as name, class pairs. */
	static MyDataStore store(String type, Object... columns) {
		MyDataStore ds = new MyDataStore();
		for (int i = 0; i < columns.length; i += 2) {
			ds.addColumn((String) columns[i], (Class) columns[i + 1]);
		}
		ds.tagHashMap.put("DATASTORE_TYPE", type);
		return ds;
	}

	static MyVector row(Object... values) {
		MyVector v = new MyVector(values.length);
		for (Object o : values) v.add(o);
		return v;
	}

	/** Row numbers and word positions as the short[] columns hold them. */
	static short[] shorts(Collection<Integer> values) {
		short[] a = new short[values.size()];
		int k = 0;
		for (int v : values) a[k++] = (short) v;
		return a;
	}

	/**
	 * Each store goes through a MyDataStoreFile and its merge into a temporary file; the module
	 * file is the chain of the merged stores, the first one at offset 0.
	 */
	static void writeModule(File out, MyDataStore... stores) throws Throwable {
		out.delete();
		try (OutputStream os = new FileOutputStream(out)) {
			for (MyDataStore ds : stores) {
				File tmp = File.createTempFile("stubmodule", ".tmp");
				try {
					ds.dataStoreToFile(1);
					ds.dataStoreFile.merge(tmp.getPath());
					ds.dataStoreFile.close();
					os.write(Files.readAllBytes(tmp.toPath()));
				} finally {
					tmp.delete();
				}
			}
		}
	}

	/** The ITEM store: the module information as its properties. */
	static MyDataStore itemStore(Source src, Object... columns) {
		MyDataStore ds = store("ITEM", columns);
		ds.tagHashMap.putAll(src.info);
		return ds;
	}

	// ------------------------------------------------------------------------------------------
	// Word index: WORD, WORD_COUNT_INDEX, WORDUNACCENTED and the WORDIDS / CAPITALS of the items
	// ------------------------------------------------------------------------------------------

	/**
	 * Item texts are split at blanks, and delimiters at the end of a word become words of their
	 * own ("earth." gives "earth", "."), as MyDbFile.getDbItemDescription joins them again: a
	 * blank between words, none before a delimiter. A word written with a capital first letter is
	 * stored in lower case and marked in CAPITALS. Word 0 is empty, so the WORD store starts with
	 * a blank, which sorts before everything.
	 */
	static class TextIndex {
		final List<List<String>> items = new ArrayList<>();
		/** The search order, words it calls equal kept apart by their code units. */
		static final Comparator<String> WORD_ORDER = (a, b) -> {
			int c = SEARCH_ORDER.compare(a, b);
			return c != 0 ? c : a.compareTo(b);
		};
		List<String> words;
		Map<String, Integer> ids;

		int add(String text) {
			items.add(tokenize(text));
			return items.size() - 1;
		}

		static List<String> tokenize(String text) {
			List<String> tokens = new ArrayList<>();
			for (String piece : text.replace("\n", " \n ").split(" ")) {
				if (piece.isEmpty()) continue;
				List<String> tail = new ArrayList<>();
				while (piece.length() > 1 && DELIMS.indexOf(piece.charAt(piece.length() - 1)) != -1) {
					tail.add(0, piece.substring(piece.length() - 1));
					piece = piece.substring(0, piece.length() - 1);
				}
				tokens.add(piece);
				tokens.addAll(tail);
			}
			return tokens;
		}

		static String stored(String token) {
			if (token.length() > 0 && Character.isUpperCase(token.charAt(0))) {
				String rest = token.substring(1);
				if (rest.equals(rest.toLowerCase())) return token.toLowerCase();
			}
			return token;
		}

		void build() {
			TreeSet<String> set = new TreeSet<>(WORD_ORDER);
			for (List<String> item : items) {
				for (String t : item) set.add(stored(t));
			}
			set.remove(" ");
			words = new ArrayList<>();
			words.add(" ");
			words.addAll(set);
			ids = new HashMap<>();
			for (int i = 0; i < words.size(); i++) ids.put(words.get(i), i);
		}

		short[] wordIds(int item) {
			List<String> tokens = items.get(item);
			short[] a = new short[tokens.size()];
			for (int i = 0; i < a.length; i++) a[i] = (short) ids.get(stored(tokens.get(i))).intValue();
			return a;
		}

		short[] capitals(int item) {
			List<String> tokens = items.get(item);
			List<Integer> pos = new ArrayList<>();
			for (int i = 0; i < tokens.size(); i++) {
				if (!stored(tokens.get(i)).equals(tokens.get(i))) pos.add(i);
			}
			return shorts(pos);
		}

		MyDataStore wordStore() {
			MyDataStore ds = store("WORD", "WORDSCRIPT", String.class);
			for (String w : words) ds.addRow(row(w));
			return ds;
		}

		/** Per word: the items holding it (ascending) and the number of its occurrences. */
		MyDataStore wordCountIndexStore() {
			List<TreeSet<Integer>> rows = new ArrayList<>();
			int[] counts = new int[words.size()];
			for (int i = 0; i < words.size(); i++) rows.add(new TreeSet<>());
			for (int item = 0; item < items.size(); item++) {
				for (String t : items.get(item)) {
					int id = ids.get(stored(t));
					rows.get(id).add(item);
					counts[id]++;
				}
			}
			MyDataStore ds = store("WORD_COUNT_INDEX", "ROWIDS", short[].class, "COUNT", Integer.class);
			for (int i = 0; i < words.size(); i++) {
				ds.addRow(row(i == 0 ? new short[0] : shorts(rows.get(i)), Integer.valueOf(i == 0 ? 0 : counts[i])));
			}
			return ds;
		}

		/** The words without accents, in lower case, each with the ids of its words. */
		MyDataStore wordUnaccentedStore() {
			TreeMap<String, List<Integer>> map = new TreeMap<>(WORD_ORDER);
			for (int i = 1; i < words.size(); i++) {
				String w = words.get(i);
				if (w.length() == 1 && DELIMS.indexOf(w) != -1) continue;
				String key = MySearching.withoutAllAccents(w.toLowerCase());
				map.computeIfAbsent(key, k -> new ArrayList<>()).add(i);
			}
			MyDataStore ds = store("WORDUNACCENTED", "WORDSCRIPT", String.class, "WORDIDS", int[].class);
			for (Map.Entry<String, List<Integer>> e : map.entrySet()) {
				ds.addRow(row(e.getKey(), e.getValue().stream().mapToInt(Integer::intValue).toArray()));
			}
			return ds;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Bible (.bbl)
	// ------------------------------------------------------------------------------------------

	static class Verse {
		int[] ref;
		String text;
		List<int[]> strongs = new ArrayList<>(); // {word number (1-based, 0 = no word), code}
		String[] morph;
		String[] notes;
		String bookTitle, chapterTitle, sectionTitle;
		int[] red; // {first word, last word} (1-based) in red letters
	}

	static final Pattern TAGGED = Pattern.compile("^(.*)\\[([^\\[\\]]*)\\]$");

	public static void writeBible(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		Map<String, Verse> byRef = new HashMap<>();
		List<Verse> verses = new ArrayList<>();
		List<String[]> extras = new ArrayList<>();
		for (String line : src.lines) {
			if (line.startsWith("=")) {
				extras.add(tabs(line));
				continue;
			}
			String[] t = tabs(line);
			Verse v = new Verse();
			v.ref = verseOf(t[0]);
			List<String> words = new ArrayList<>();
			List<String> morph = new ArrayList<>();
			boolean hasMorph = false;
			for (String token : t[1].split(" ")) {
				if (token.isEmpty()) continue;
				if (token.startsWith("[0:") && token.endsWith("]")) {
					for (String code : token.substring(3, token.length() - 1).split(",")) {
						v.strongs.add(new int[] {0, Integer.parseInt(code.substring(1))});
					}
					continue;
				}
				Matcher m = TAGGED.matcher(token);
				String word = token;
				String morphCode = "";
				if (m.matches()) {
					word = m.group(1);
					String[] tag = m.group(2).split("/", -1);
					if (!tag[0].isEmpty()) {
						for (String code : tag[0].split(",")) {
							v.strongs.add(new int[] {words.size() + 1, Integer.parseInt(code.substring(1))});
						}
					}
					if (tag.length > 1 && !tag[1].isEmpty()) {
						morphCode = tag[1];
						hasMorph = true;
					}
				}
				words.add(word);
				morph.add(morphCode);
			}
			v.text = String.join(" ", words);
			if (hasMorph) v.morph = morph.toArray(new String[0]);
			verses.add(v);
			byRef.put(t[0].trim(), v);
		}
		verses.sort((a, b) -> compareVerse(a.ref, b.ref));

		boolean hasStrong = false, hasMorph = false, hasNotes = false, hasTitles = false, hasFormat = false;
		for (String[] e : extras) {
			String[] head = e[0].split(" ");
			Verse v = byRef.get(head[1]);
			if (v == null) throw new Exception(srcFile + ": no verse " + head[1]);
			if (head[0].equals("=book")) v.bookTitle = e[1];
			else if (head[0].equals("=chapter")) v.chapterTitle = e[1];
			else if (head[0].equals("=section")) v.sectionTitle = e[1];
			else if (head[0].equals("=note")) {
				int word = Integer.parseInt(head[2]);
				int wordCount = v.text.split(" ").length;
				if (v.notes == null) v.notes = new String[wordCount];
				v.notes[word - 1] = e[1];
			}
			else if (head[0].equals("=red")) v.red = new int[] {Integer.parseInt(head[2]), Integer.parseInt(head[3])};
			if (head[0].equals("=note")) hasNotes = true;
			else if (head[0].equals("=red")) hasFormat = true;
			else hasTitles = true;
		}

		TextIndex index = new TextIndex();
		for (Verse v : verses) {
			index.add(v.text);
			if (!v.strongs.isEmpty()) hasStrong = true;
			if (v.morph != null) hasMorph = true;
		}
		index.build();

		MyDataStore item = itemStore(src, "WORDIDS", short[].class, "CAPITALS", short[].class, "BOOK", Integer.class,
				"CHAPTER", Integer.class, "VERSE", Integer.class, "ROWID", Integer.class);
		MyDataStore chapterIndex = store("BIBLE_CHAPTER_INDEX", "BOOK", Integer.class, "CHAPTER", Integer.class,
				"STARTROWID", Integer.class);
		for (int r = 0; r < verses.size(); r++) {
			Verse v = verses.get(r);
			item.addRow(row(index.wordIds(r), index.capitals(r), v.ref[0], v.ref[1], v.ref[2], r));
			if (r == 0 || v.ref[0] != verses.get(r - 1).ref[0] || v.ref[1] != verses.get(r - 1).ref[1]) {
				chapterIndex.addRow(row(v.ref[0], v.ref[1], r));
			}
		}
		List<MyDataStore> stores = new ArrayList<>();
		Collections.addAll(stores, item, index.wordStore(), index.wordCountIndexStore(), index.wordUnaccentedStore(),
				chapterIndex);

		if (hasStrong || hasMorph || hasNotes) {
			MyDataStore strong = store("STRONG", "STRONGCODES", short[].class, "MORPHCODES", String.class,
					"FOOTNOTECODES", String.class, "WORDNUMBERS", byte[].class);
			TreeMap<Integer, TreeSet<Integer>> strongRows = new TreeMap<>();
			MyDataStore footnoteText = store("FOOTNOTE_TEXT", "FOOTNOTETEXTS", String.class);
			for (int r = 0; r < verses.size(); r++) {
				Verse v = verses.get(r);
				List<int[]> list = new ArrayList<>(v.strongs);
				// the codes tied to no word (0) first, as the app reads them, then ascending word numbers
				list.sort(Comparator.comparingInt(a -> a[0]));
				short[] codes = new short[list.size()];
				byte[] numbers = new byte[list.size()];
				for (int i = 0; i < codes.length; i++) {
					codes[i] = (short) list.get(i)[1];
					numbers[i] = (byte) list.get(i)[0];
					strongRows.computeIfAbsent(list.get(i)[1], k -> new TreeSet<>()).add(r);
				}
				String morph = v.morph == null ? null : String.join("\t", v.morph);
				String noteCodes = null, noteTexts = null;
				if (v.notes != null) {
					String[] c = new String[v.notes.length];
					String[] t = new String[v.notes.length];
					char letter = 'a';
					for (int i = 0; i < c.length; i++) {
						c[i] = v.notes[i] == null ? "" : String.valueOf(letter++);
						t[i] = v.notes[i] == null ? "" : v.notes[i];
					}
					noteCodes = String.join("\t", c);
					noteTexts = String.join("\t", t);
				}
				strong.addRow(row(codes, morph, noteCodes, numbers));
				footnoteText.addRow(row(noteTexts));
			}
			stores.add(strong);
			MyDataStore strongCount = store("STRONG_COUNT", "STRONGCODE", Integer.class, "ROWIDS", short[].class);
			for (Map.Entry<Integer, TreeSet<Integer>> e : strongRows.entrySet()) {
				strongCount.addRow(row(e.getKey(), shorts(e.getValue())));
			}
			stores.add(strongCount);
			if (hasNotes) stores.add(footnoteText);
		}
		if (hasTitles) {
			MyDataStore title = store("TITLE", "BOOKTITLE", String.class, "CHAPTERTITLE", String.class,
					"SECTIONTITLE", String.class);
			for (Verse v : verses) title.addRow(row(v.bookTitle, v.chapterTitle, v.sectionTitle));
			stores.add(title);
		}
		if (hasFormat) {
			// slot 0 before/after the verse, slot W with word W: "<FR>" before the first red word, "<Fr>" after the last
			MyDataStore format = store("FORMATTEXT", "BEFOREWORD", String.class, "AFTERWORD", String.class);
			for (Verse v : verses) {
				String before = null, after = null;
				if (v.red != null) {
					String[] b = new String[v.text.split(" ").length + 1], a = new String[b.length];
					java.util.Arrays.fill(b, "");
					java.util.Arrays.fill(a, "");
					b[v.red[0]] = "<FR>";
					a[v.red[1]] = "<Fr>";
					before = String.join("\t", b);
					after = String.join("\t", a);
				}
				format.addRow(row(before, after));
			}
			stores.add(format);
		}
		writeModule(out, stores.toArray(new MyDataStore[0]));
	}

	// ------------------------------------------------------------------------------------------
	// Dictionaries (.dic, .transl, .cmt, .ebook): ITEM rows with WORDSCRIPT and a description
	// ------------------------------------------------------------------------------------------

	/** Items in the given order: {headword, code or null, description, level or null}. */
	static List<MyDataStore> dictStores(Source src, List<Object[]> entries, boolean withCode, boolean withLevel) {
		TextIndex index = new TextIndex();
		for (Object[] e : entries) index.add((String) e[2]);
		index.build();
		List<Object> cols = new ArrayList<>();
		Collections.addAll(cols, "WORDSCRIPT", String.class);
		if (withCode) Collections.addAll(cols, "CODE", Integer.class);
		Collections.addAll(cols, "WORDIDS", short[].class, "CAPITALS", short[].class);
		if (withLevel) Collections.addAll(cols, "LEVEL", Integer.class);
		MyDataStore item = itemStore(src, cols.toArray());
		for (int r = 0; r < entries.size(); r++) {
			Object[] e = entries.get(r);
			List<Object> values = new ArrayList<>();
			values.add(e[0]);
			if (withCode) values.add(e[1]);
			values.add(index.wordIds(r));
			values.add(index.capitals(r));
			if (withLevel) values.add(e[3]);
			item.addRow(row(values.toArray()));
		}
		List<MyDataStore> stores = new ArrayList<>();
		Collections.addAll(stores, item, index.wordStore(), index.wordCountIndexStore(), index.wordUnaccentedStore());
		return stores;
	}

	/** NUMBER<TAB>word<TAB>text, sorted by number (the code column is searched by it). */
	public static void writeStrongDict(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		List<Object[]> entries = new ArrayList<>();
		for (String line : src.lines) {
			String[] t = tabs(line);
			entries.add(new Object[] {t[1], Integer.valueOf(t[0].trim()), t[2], null});
		}
		entries.sort(Comparator.comparingInt(e -> (Integer) e[1]));
		writeModule(out, dictStores(src, entries, true, false).toArray(new MyDataStore[0]));
	}

	/** word<TAB>translation, sorted by word as the dictionary lookup searches it. */
	static void writeWordDict(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		List<Object[]> entries = new ArrayList<>();
		for (String line : src.lines) {
			String[] t = tabs(line);
			entries.add(new Object[] {t[0], null, t[1], null});
		}
		entries.sort((a, b) -> SEARCH_ORDER.compare(a[0], b[0]));
		writeModule(out, dictStores(src, entries, false, false).toArray(new MyDataStore[0]));
	}

	/** B.C.V<TAB>note: the items, and ITEM_VERSE_PARENT rows with their verses, in verse order. */
	static void writeCommentary(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		List<String[]> lines = new ArrayList<>();
		for (String line : src.lines) lines.add(tabs(line));
		lines.sort((a, b) -> compareVerse(verseOf(a[0]), verseOf(b[0])));
		List<Object[]> entries = new ArrayList<>();
		MyDataStore parent = store("ITEM_VERSE_PARENT", "BOOK", Integer.class, "CHAPTER", Integer.class, "VERSE", Integer.class);
		for (String[] t : lines) {
			int[] v = verseOf(t[0]);
			entries.add(new Object[] {t[0].trim(), null, t[1], null});
			parent.addRow(row(v[0], v[1], v[2]));
		}
		List<MyDataStore> stores = dictStores(src, entries, false, false);
		stores.add(parent);
		writeModule(out, stores.toArray(new MyDataStore[0]));
	}

	/** "= Title" / "== Title" open a chapter of level 1 / 2; other lines are its paragraphs. */
	static void writeEbook(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		List<Object[]> entries = new ArrayList<>();
		Object[] cur = null;
		for (String line : src.lines) {
			if (line.startsWith("=")) {
				int level = line.startsWith("==") ? 2 : 1;
				String title = line.substring(level).trim();
				cur = new Object[] {title, null, "", Integer.valueOf(level)};
				entries.add(cur);
			} else if (cur != null) {
				cur[2] = ((String) cur[2]).isEmpty() ? line : cur[2] + "\n" + line;
			}
		}
		writeModule(out, dictStores(src, entries, false, true).toArray(new MyDataStore[0]));
	}

	/** The Greek and Hebrew sample Bibles SGNT.bbl and SHEB.bbl (not part of writeAll). */
	public static void writeOriginalLanguageBibles(File dir) throws Throwable {
		dir.mkdirs();
		File src = new File(StubServer.findDataDir(), "modules");
		writeBible(new File(src, "greek.txt"), new File(dir, "SGNT.bbl"));
		writeBible(new File(src, "hebrew.txt"), new File(dir, "SHEB.bbl"));
	}

	/**
	 * The picture dictionary SPICT.dic of pictures.txt (not part of writeAll): word entries in
	 * HTML, and the pictures as FILE (NAME) and FILECONTENT (CONTENT) rows of the same index.
	 */
	public static void writePictureDict(File dir) throws Throwable {
		dir.mkdirs();
		Source src = readSource(new File(new File(StubServer.findDataDir(), "modules"), "pictures.txt"));
		List<Object[]> entries = new ArrayList<>();
		MyDataStore files = store("FILE", "NAME", String.class);
		MyDataStore contents = store("FILECONTENT", "CONTENT", byte[].class);
		for (String line : src.lines) {
			String[] t = tabs(line);
			if (t[0].startsWith("picture ")) {
				BufferedImage img = new BufferedImage(Integer.parseInt(t[1]), Integer.parseInt(t[2]), BufferedImage.TYPE_INT_RGB);
				for (int y = 0; y < img.getHeight(); y++) {
					for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, Color.decode(t[3]).getRGB());
				}
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bout);
				files.addRow(row(t[0].substring(8).trim()));
				contents.addRow(row((Object) bout.toByteArray()));
			} else {
				entries.add(new Object[] {t[0], null, t[1], null});
			}
		}
		entries.sort((a, b) -> SEARCH_ORDER.compare(a[0], b[0]));
		List<MyDataStore> stores = dictStores(src, entries, false, false);
		Collections.addAll(stores, files, contents);
		writeModule(new File(dir, "SPICT.dic"), stores.toArray(new MyDataStore[0]));
	}

	/**
	 * A long free e-book LBOOK.ebook (not part of writeAll), for plans with more entries than
	 * days: the information of ebook.txt under the code LBOOK and chapters "Chapter 1".."Chapter n".
	 */
	public static void writeLongEbook(File dir, int chapters) throws Throwable {
		dir.mkdirs();
		Source src = readSource(new File(new File(StubServer.findDataDir(), "modules"), "ebook.txt"));
		src.info.keySet().removeIf(key -> key.startsWith("SHAREWARE"));
		src.info.put("DICT_TYPE", "LBOOK");
		src.info.put("MODULE_NAME", "Long sample e-book");
		src.info.put("MODULE_SHORT_NAME", "Long e-book");
		List<Object[]> entries = new ArrayList<>();
		for (int i = 1; i <= chapters; i++) entries.add(new Object[] {"Chapter " + i, null, "Text of chapter " + i + ".", Integer.valueOf(1)});
		writeModule(new File(dir, "LBOOK.ebook"), dictStores(src, entries, false, true).toArray(new MyDataStore[0]));
	}

	// ------------------------------------------------------------------------------------------
	// Cross references (.ref)
	// ------------------------------------------------------------------------------------------

	/** name<TAB>description<TAB>verses: ITEM rows, and REF_INDEX from each verse to its groups. */
	static void writeRef(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		List<Object[]> entries = new ArrayList<>();
		List<String> verseRefs = new ArrayList<>();
		TreeMap<int[], TreeSet<Integer>> refIndex = new TreeMap<>(SampleModules::compareVerse);
		for (String line : src.lines) {
			String[] t = tabs(line);
			int group = entries.size();
			entries.add(new Object[] {t[0], null, t[1], null});
			verseRefs.add(t[2].trim());
			for (String ref : t[2].trim().split("\\|")) {
				int[] v = verseOf(ref);
				refIndex.computeIfAbsent(new int[] {v[0], v[1], v[2]}, k -> new TreeSet<>()).add(group);
			}
		}
		List<MyDataStore> stores = dictStores(src, entries, false, false);
		MyDataStore item = stores.get(0);
		item.addColumn("VERSEREFS", String.class);
		for (int r = 0; r < verseRefs.size(); r++) item.setValueAt(verseRefs.get(r), r, "VERSEREFS");
		MyDataStore index = store("REF_INDEX", "BOOK", Integer.class, "CHAPTER", Integer.class, "VERSE", Integer.class,
				"ROWIDS", int[].class);
		for (Map.Entry<int[], TreeSet<Integer>> e : refIndex.entrySet()) {
			index.addRow(row(e.getKey()[0], e.getKey()[1], e.getKey()[2], e.getValue().stream().mapToInt(Integer::intValue).toArray()));
		}
		stores.add(index);
		writeModule(out, stores.toArray(new MyDataStore[0]));
	}

	// ------------------------------------------------------------------------------------------
	// Map (.map)
	// ------------------------------------------------------------------------------------------

	/** Size of the whole Web Mercator world in the path units of a layer (its viewBox). */
	static final int WORLD = 1000000;

	static double mercatorX(double lon) {
		return (lon + 180.0) / 360.0;
	}

	static double mercatorY(double lat) {
		double r = Math.toRadians(lat);
		return (1.0 - Math.log(Math.tan(r) + 1.0 / Math.cos(r)) / Math.PI) / 2.0;
	}

	public static void writeMap(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		MyDataStore item = itemStore(src, "WORDSCRIPT", String.class);
		item.addRow(row(src.info.get("MODULE_NAME")));
		MyDataStore groups = store("SVG_GROUP", "NAME", String.class, "NAME_HU", String.class);
		MyDataStore layers = store("SVG", "SVG_ID", Integer.class, "SVG_GROUP_ID", Integer.class, "NAME", String.class,
				"NAME_HU", String.class, "VIEWBOXX", Integer.class, "VIEWBOXY", Integer.class, "VIEWBOXW", Integer.class,
				"VIEWBOXH", Integer.class, "DEF_VISIBLE", Boolean.class, "AUTO_SELECT", Boolean.class, "SORT_ORDER", Integer.class);
		MyDataStore elems = store("SVG_ELEM", "SVG_ELEM_ID", Integer.class, "SVG_ID", Integer.class, "TYPE", Integer.class,
				"NAME", String.class, "NAME_HU", String.class, "MIN_ZOOM", Integer.class, "MAX_ZOOM", Integer.class,
				"LONX", Double.class, "LATY", Double.class, "MAX_LONX", Double.class, "MAX_LATY", Double.class);
		MyDataStore others = store("SVG_ELEM_OTHER", "WIDTH_ZOOM", Integer.class, "FILL_COLOR", Integer.class,
				"FILL_COLOR_ALPHA", Integer.class, "LINE_COLOR", Integer.class, "LINE_COLOR_ALPHA", Integer.class,
				"LINE_WIDTH", Float.class, "MAX_LINE_WIDTH", Float.class, "LINE_TYPE", Integer.class,
				"LINE_OUTLINE_COLOR", Integer.class, "LINE_OUTLINE_WIDTH", Float.class, "PATH_TYPE", Integer.class,
				"PATH_ARROW_ROTATION", Integer.class, "LABEL_COLOR", Integer.class, "LABEL_COLOR_ALPHA", Integer.class,
				"LABEL_FONTNAME", String.class, "LABEL_FONTSIZE", Integer.class, "LABEL_OUTLINE_COLOR", Integer.class,
				"LABEL_ROTATION", Integer.class, "STRONG", String.class);
		MyDataStore pathData = store("SVG_ELEM_PATHDATA", "PATHDATA", String.class);
		MyDataStore relief = store("RELIEF", "RELIEF_ID", Integer.class, "NAME", String.class);
		MyDataStore reliefElem = store("RELIEF_ELEM", "RELIEF_ELEM_ID", Integer.class, "RELIEF_ID", Integer.class,
				"ZOOM", Integer.class, "X", Integer.class, "Y", Integer.class);
		MyDataStore reliefImage = store("RELIEF_IMAGE", "IMAGE", byte[].class);
		List<Object[]> verses = new ArrayList<>();

		for (String line : src.lines) {
			String[] t = tabs(line);
			String[] head = t[0].split(" ");
			switch (head[0]) {
				case "group":
					checkId(srcFile, head[1], groups.getRowCount());
					groups.addRow(row(t[1], t[2]));
					break;
				case "layer":
					checkId(srcFile, head[1], layers.getRowCount());
					layers.addRow(row(Integer.valueOf(head[1]), Integer.valueOf(head[2]), t[1], t[2], 0, 0, WORLD, WORLD,
							Boolean.valueOf("Y".equals(t[3])), Boolean.valueOf(t.length > 4 && "Y".equals(t[4])), 5));
					break;
				case "place":
					checkId(srcFile, head[1], elems.getRowCount());
					elems.addRow(row(Integer.valueOf(head[1]), Integer.valueOf(head[2]), 2, t[3], t[4], 0, 99,
							Double.valueOf(t[1]), Double.valueOf(t[2]), 0.0, 0.0));
					others.addRow(row(0, 0xB71C1C, 255, 0x7F0000, 255, 1.0f, 0.0f, 0, 0xFFFFFF, 0.0f, 0, 0,
							0x212121, 255, "sans-serif", 13, 0xFFFFFF, 0, t.length > 5 ? t[5] : null));
					pathData.addRow(row((String) null));
					break;
				case "path": {
					checkId(srcFile, head[1], elems.getRowCount());
					StringBuilder d = new StringBuilder();
					double x = 0, y = 0, rotation = 0;
					for (String p : t[1].trim().split(" ")) {
						String[] ll = p.split(",");
						double x0 = x, y0 = y;
						x = mercatorX(Double.parseDouble(ll[0])) * WORLD;
						y = mercatorY(Double.parseDouble(ll[1])) * WORLD;
						// the end arrow points along the last segment (degrees, clockwise on screen)
						if (d.length() > 0) rotation = Math.toDegrees(Math.atan2(y - y0, x - x0));
						d.append(d.length() == 0 ? "M" : " L").append(Math.round(x)).append(' ').append(Math.round(y));
					}
					elems.addRow(row(Integer.valueOf(head[1]), Integer.valueOf(head[2]), 1, t[2], t[3], 0, 99,
							0.0, 0.0, 0.0, 0.0));
					others.addRow(row(6, null, -1, 0x1565C0, 220, 3.0f, 8.0f, 2, 0xFFFFFF, 1.0f, 2, (int) Math.round(rotation),
							0x0D47A1, 255, "sans-serif", 12, 0xFFFFFF, 0, null));
					pathData.addRow(row(d.toString()));
					break;
				}
				case "verse":
					int[] v = verseOf(head[1]);
					verses.add(new Object[] {v[0], v[1], v[2], Integer.valueOf(t[1].trim())});
					break;
				case "relief": {
					int zoom = Integer.parseInt(head[1]), x = Integer.parseInt(head[2]), y = Integer.parseInt(head[3]);
					relief.addRow(row(0, src.info.get("MODULE_NAME")));
					reliefElem.addRow(row(0, 0, zoom, x, y));
					reliefImage.addRow(row(reliefTile(zoom, x, y)));
					break;
				}
				default:
					throw new Exception(srcFile + ": unknown line " + line);
			}
		}
		verses.sort((a, b) -> {
			for (int i = 0; i < 4; i++) {
				int c = Integer.compare((Integer) a[i], (Integer) b[i]);
				if (c != 0) return c;
			}
			return 0;
		});
		MyDataStore placeVerse = store("PLACE_VERSE", "BOOK", Integer.class, "CHAPTER", Integer.class, "VERSE", Integer.class,
				"SVG_ELEM_ID", Integer.class);
		MyDataStore placeVerseIndex = store("PLACE_VERSE_INDEX", "BOOK", Integer.class, "CHAPTER", Integer.class,
				"VERSE", Integer.class, "SVG_ELEM_ID", Integer.class);
		for (Object[] v : verses) {
			placeVerse.addRow(row(v));
			placeVerseIndex.addRow(row(v));
		}
		writeModule(out, item, groups, layers, elems, others, pathData, relief, reliefElem, reliefImage, placeVerse,
				placeVerseIndex);
	}

	/** The map panel reads layers, groups and element styles by id as row numbers. */
	static void checkId(File srcFile, String id, int row) throws Exception {
		if (Integer.parseInt(id) != row) throw new Exception(srcFile + ": id " + id + " must be " + row);
	}

	/**
	 * A 256 px PNG for the Web Mercator tile: sea west of a rough eastern Mediterranean coast
	 * line, land shaded by latitude, a graticule every 5 degrees.
	 */
	static byte[] reliefTile(int zoom, int tx, int ty) throws Exception {
		int n = 1 << zoom;
		BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		for (int py = 0; py < 256; py++) {
			double my = (ty + py / 256.0) / n;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
			for (int px = 0; px < 256; px++) {
				double lon = (tx + px / 256.0) / n * 360.0 - 180.0;
				double coast = 34.2 + (lat - 31.0) * 0.45;
				boolean sea = lat > 30.5 && lat < 36.7 && lon < coast && lon > 20.0 || lat >= 36.7 && lat < 38 && lon < 28;
				Color c;
				if (sea) {
					c = new Color(120, 170, 215);
				} else {
					double h = (Math.sin(lon * 1.7) + Math.cos(lat * 2.3)) * 0.5;
					int g = (int) (20 * h);
					c = new Color(clamp(205 + g), clamp(190 + g - (int) (lat - 30) * 2), clamp(140 + g));
				}
				double gx = Math.abs(lon / 5.0 - Math.rint(lon / 5.0)) * 5.0;
				double gy = Math.abs(lat / 5.0 - Math.rint(lat / 5.0)) * 5.0;
				double deg = 360.0 / n / 256.0;
				if (gx < deg * 0.6 || gy < deg * 0.6) c = c.darker();
				img.setRGB(px, py, c.getRGB());
			}
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bout);
		return bout.toByteArray();
	}

	static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}

	// ------------------------------------------------------------------------------------------
	// Audio descriptor (.audio)
	// ------------------------------------------------------------------------------------------

	static void writeAudio(File srcFile, File out) throws Throwable {
		Source src = readSource(srcFile);
		MyDataStore item = itemStore(src, "WORDSCRIPT", String.class);
		item.addRow(row(src.info.get("MODULE_NAME")));
		List<Object[]> files = new ArrayList<>();
		List<Object[]> times = new ArrayList<>();
		for (String line : src.lines) {
			String[] t = tabs(line);
			if (t[0].startsWith("file ")) {
				String[] bc = t[0].substring(5).trim().split("\\.");
				files.add(new Object[] {Integer.valueOf(bc[0]), Integer.valueOf(bc[1]), t[1]});
			} else {
				int[] v = verseOf(t[0]);
				times.add(new Object[] {v[0], v[1], v[2], Integer.valueOf(t[1].trim()), Integer.valueOf(t[2].trim())});
			}
		}
		files.sort((a, b) -> compareVerse(new int[] {(Integer) a[0], (Integer) a[1], 1},
				new int[] {(Integer) b[0], (Integer) b[1], 1}));
		times.sort((a, b) -> compareVerse(new int[] {(Integer) a[0], (Integer) a[1], (Integer) a[2]},
				new int[] {(Integer) b[0], (Integer) b[1], (Integer) b[2]}));
		MyDataStore fileStore = store("AUDIO_FILENAME", "BOOK", Integer.class, "CHAPTER", Integer.class, "FILENAME", String.class);
		for (Object[] f : files) fileStore.addRow(row(f));
		MyDataStore verseStore = store("AUDIO_VERSE_START", "BOOK", Integer.class, "CHAPTER", Integer.class,
				"VERSE", Integer.class, "MILLISEC_START", Integer.class, "MILLISEC_END", Integer.class);
		for (Object[] t : times) verseStore.addRow(row(t));
		writeModule(out, item, fileStore, verseStore);
	}
}
