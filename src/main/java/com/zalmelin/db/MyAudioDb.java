/*
 * Reads an audio index database whose stores map book, chapter and verse to audio file names and
 * millisecond positions. openNext sorts each store into a field by its DATASTORE_TYPE property.
 * The verse store stays null when only chapter-level audio exists, which isVerseByVerse reports.
 * Lookups binary-search a store by the BOOK column with MyVerseDbComparator and return -1 when
 * nothing matches, and file-name lookups search the first verse of the chapter.
 * getChapterLastMillisec combines the verse store and the file names to find where playback of a
 * verse range should stop.
 */
package com.zalmelin.db;

import com.zalmelin.bible.MyVerseDbComparator;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyAudioDb extends MyDbFile {
    public MyDataStore audioVerseDS; // null, if only "by chapters" audio is available
    public MyDataStore audioChapterDS;
    public MyDataStore audioFilenameDS;

    private String audioModuleCode;


    public MyAudioDb(String aFileName) throws Throwable {
        super();

        open(aFileName);
    }

    public void open(String aFileName) throws Throwable {

        fileName = aFileName;

        openMergedStores();


        initColumnNumbers();
    }

    /**
     * Stores with any other or a missing DATASTORE_TYPE are ignored, and a later store of the same
     * type replaces the earlier one.
     */
    public void openNext(MyDataStore nextDS) {

        String dataStoreType = (String)(nextDS.getProperty("DATASTORE_TYPE"));
        if ("ITEM".equals(dataStoreType)) {
            this.itemDS = nextDS;
        } else if ("AUDIO_VERSE_START".equals(dataStoreType)) {
            audioVerseDS = nextDS;
        } else if ("AUDIO_CHAPTER_START".equals(dataStoreType)) {
            audioChapterDS = nextDS;
        } else if ("AUDIO_FILENAME".equals(dataStoreType)) {
            audioFilenameDS = nextDS;
        }

    }

    /**
     * Each audio store's file is closed only if that store was found when opening.
     */
    @Override
    public void close() throws Throwable {
        super.close();
        if (audioVerseDS != null) audioVerseDS.dataStoreFile.close();
        if (audioChapterDS != null) audioChapterDS.dataStoreFile.close();
        if (audioFilenameDS != null) audioFilenameDS.dataStoreFile.close();
    }

    /**
     * The AUDIO_TYPE parameter is cached after the first read; while it is null, the parameter is
     * read again on every call.
     */
    public String getAudioModuleCode() {
        if (audioModuleCode == null) {
            audioModuleCode = (String) getDbParameter("AUDIO_TYPE");
        }
        return audioModuleCode;
    }

    /**
     * audioVerseDS must be non-null here. A book of 0 or less skips the search, and an index
     * beyond the last row is also treated as not found.
     */
    public int searchAudioVerseIndex(VerseParam curVerseParam) {
        if (curVerseParam == null) return -1;

        MyVerseDbComparator bookChapterVerseComparator = new MyVerseDbComparator();

        int startIndex = audioVerseDS.getRowCount()-1;
        int result = -1;
        if (curVerseParam.book > 0) {
            result = MyUtil.binaryFindDS(audioVerseDS, audioVerseDS.getColumnNumber("BOOK"),
                    curVerseParam, false, false,
                    bookChapterVerseComparator, 0, startIndex);
        }

        if (result == -1 || result > audioVerseDS.getRowCount()-1) return -1; // not available in audio
        return result;
    }

    public int searchAudioFileNameIndex(VerseParam curVerseParam) {
        if (curVerseParam == null) return -1;

        // the file names are searched by chapter, with verse 1
        VerseParam curChapterVerseParam = (VerseParam) curVerseParam.clone();
        curChapterVerseParam.verse=1;

        MyVerseDbComparator bookChapterVerseComparator = new MyVerseDbComparator();

        int startIndex = audioFilenameDS.getRowCount()-1;
        int result = -1;
        if (curChapterVerseParam.book > 0) {
            result = MyUtil.binaryFindDS(audioFilenameDS, audioFilenameDS.getColumnNumber("BOOK"),
                    curChapterVerseParam, false, false,
                    bookChapterVerseComparator, 0, startIndex);
        }

        if (result == -1 || result > audioFilenameDS.getRowCount()-1) return -1; // not available in audio
        return result;
    }

    public boolean isSameFileName(VerseParam aCurVerseParam, VerseParam aNextVerseParam) {
        int curAudioFileNameIndex = searchAudioFileNameIndex(aCurVerseParam);
        int nextAudioFileNameIndex = searchAudioFileNameIndex(aNextVerseParam);
        // If either chapter lacks a file-name row, the two verses count as being in different
        // files.
        if (curAudioFileNameIndex == -1 || nextAudioFileNameIndex == -1) return false;

        String curFileName = audioFilenameDS.getStringValueAt(curAudioFileNameIndex, "FILENAME");
        String nextFileName = audioFilenameDS.getStringValueAt(nextAudioFileNameIndex, "FILENAME");
        return (curFileName != null) && (nextFileName != null) && (curFileName.equals(nextFileName));
    }

    /**
     * Both indexes are rows of audioVerseDS, converted to verses and then to file names. The
     * result is false when verse timing is unavailable or either index is past the last row.
     */
    public boolean isSameFileName(int aCurAudioFileNameIndex, int aNextAudioFileNameIndex) {
        if (audioVerseDS == null) return false; // chapter by chapter
        if (aCurAudioFileNameIndex > audioVerseDS.getRowCount()-1 || aNextAudioFileNameIndex > audioVerseDS.getRowCount()-1) return false; // last verse

        VerseParam aCurVerseParam = getAudioVerseVerseParam(aCurAudioFileNameIndex);
        VerseParam aNextVerseParam = getAudioVerseVerseParam(aNextAudioFileNameIndex);

        String curFileName = getAudioFileName(aCurVerseParam);
        String nextFileName = getAudioFileName(aNextVerseParam);

        return (curFileName != null) && (nextFileName != null) && (curFileName.equals(nextFileName));
    }


    public String getAudioFileName(VerseParam aVerseParam) {
        int audioFileNameIndex = searchAudioFileNameIndex(aVerseParam);
        if (audioFileNameIndex != -1) {
            return audioFilenameDS.getStringValueAt(audioFileNameIndex, "FILENAME");
        }
        return null;
    }


    /**
     * Returns null when there is no verse store or the index is past the last row.
     */
    public VerseParam getAudioVerseVerseParam(int aAudioVerseDSIndex) {
        if (audioVerseDS == null) return null;
        if (aAudioVerseDSIndex > audioVerseDS.getRowCount()-1) return null;  // last verse
        VerseParam verseParam = new VerseParam();
        verseParam.book = audioVerseDS.getIntegerValueAt(aAudioVerseDSIndex, "BOOK");
        verseParam.chapter = audioVerseDS.getIntegerValueAt(aAudioVerseDSIndex, "CHAPTER");
        verseParam.verse = audioVerseDS.getIntegerValueAt(aAudioVerseDSIndex, "VERSE");
        return verseParam;
    }

    public Integer getChapterLastMillisec(int firstVerseStartAudioVerseAndChapterIndex,
                                           VerseParam firstVerseStartVerseParam) {// the end of the last verse in range,
        // or 200 ms before the following verse, if it is in the same file

        Integer last_Millisec = null;

        // The scan starts on the row after the first verse and walks forward while rows stay in
        // the same book and chapter and within verseEnd; a verseEnd below 1 takes the rest of the
        // chapter. audioVerseDS must be non-null.
        int curAudioVerseAndChapterIndex = firstVerseStartAudioVerseAndChapterIndex+1;
        while (curAudioVerseAndChapterIndex < audioVerseDS.getRowCount()) {
            int curBook = audioVerseDS.getIntegerValueAt(curAudioVerseAndChapterIndex, "BOOK");
            int curChapter = audioVerseDS.getIntegerValueAt(curAudioVerseAndChapterIndex, "CHAPTER");
            int curVerse = audioVerseDS.getIntegerValueAt(curAudioVerseAndChapterIndex, "VERSE");

            if (curBook == firstVerseStartVerseParam.book && curChapter == firstVerseStartVerseParam.chapter &&
                    (firstVerseStartVerseParam.verseEnd < 1 || curVerse <= firstVerseStartVerseParam.verseEnd)) { // we want to end, if curVerse is not in range
                curAudioVerseAndChapterIndex++;
            } else {
                // The previous row is the last verse in range. Example: starting at row 10 for
                // verse 1 with verseEnd 2, row 11 (verse 2) passes and row 12 (verse 3) stops the
                // loop, so row 11's end is used. If row 12 is in the same file and starts at 61000
                // ms while row 11 ends at 61500 ms, the result becomes 60800 ms.
                last_Millisec = audioVerseDS.getIntegerValueAt(curAudioVerseAndChapterIndex-1, "MILLISEC_END");
                if (last_Millisec == null) last_Millisec = 1800000000; // no known end

                // check the same file names
                boolean isSameFileName = isSameFileName(firstVerseStartAudioVerseAndChapterIndex, curAudioVerseAndChapterIndex);
                if (isSameFileName) {
                    // the following verse continues in the same file, so stop shortly before it starts
                    Integer nextMillisecStart = audioVerseDS.getIntegerValueAt(curAudioVerseAndChapterIndex, "MILLISEC_START");
                    if (nextMillisecStart != null && last_Millisec > nextMillisecStart - 200)
                        last_Millisec = nextMillisecStart - 200;

                }
                break;
            }

        }

        // Reaching the end of the store without leaving the range leaves the value null, so it
        // gets the same no-known-end value.
        if (last_Millisec == null) {
            last_Millisec = 1800000000; // no known end
        }

        return last_Millisec;
    }

    public boolean isVerseByVerse() {
        return audioVerseDS != null;
    }
}
