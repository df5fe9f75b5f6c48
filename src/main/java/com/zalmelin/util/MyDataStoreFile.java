/*
 * Stores table rows as variable-length, type-tagged binary records in a random-access data file,
 * with a separate list of row pointers (a record offset plus a flag for values kept in memory)
 * held in a vector or, once it passes a size threshold, in its own pointer file. Public row calls
 * go through pointer lookup and seeking, then through WriteConvert to encode or ReadConvert to
 * decode, with an optional byte window over both files and a small per-writer row cache in front.
 * A filter builds a second list of data row numbers, and while it is active every row number given
 * to the public methods indexes that list instead. Instances made with the copy constructor share
 * one globals object and its list of writers, and basedOnThis keeps their open file handles in
 * step. merge packs metadata, records and pointers into one file, and loadMergedDb reopens such a
 * file read-only at a given offset.
 */
package com.zalmelin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each instance pairs a MyDataStoreFileGlobalVariables object, which may be shared, with its own
 * writer in curWriter; all row methods act on the shared pointer lists through this instance's
 * file handles.
 */
public class MyDataStoreFile
{
    /**
     * Supplies row count, column metadata and tags to setFilter, merge and loadMergedDb; only the
     * copy constructor sets it here, so other instances need it assigned before those calls.
     */
    public MyDataStoreBase parentDataStore = null;

    /**
     * Counts values that WriteConvert could not store and kept in memory; it only limits how many
     * of them get printed.
     */
    private int writeRowMemory = 0;


    /**
     * State shared by every MyDataStoreFile created from the same original: file names, key
     * arrays, both pointer lists, the in-memory value list, the byte caches and the registry of
     * writers.
     */
    public   class MyDataStoreFileGlobalVariables
    {
        String          dataFileName;
        File            dataFile;
        String          dataPointerFileName;
        File            dataPointerFile;
        String          filteredDataRowPointerFileName;
        /**
         * Key bytes handed to MyUtil.encrypt for record bodies in WriteConvert.step2 and
         * ReadConvert.step1; initPass assigns it.
         */
        public  byte[]          dataPasswArray;
        byte[]          dataCacheBytes;
        byte[]          dataPointerCacheBytes;
        /**
         * Key bytes handed to MyUtil.encrypt for each pointer row in writeDataPointer and
         * readDataPointer.
         */
        public  byte[]          pointerPasswArray;
        /**
         * Added to every data seek; it stays 0 for a private data file and loadMergedDb sets it to
         * the start of the packed record area inside a merged file.
         */
        long            dataStartOffset             =0;
        /**
         * Added to every pointer seek, so pointer row n of a merged store lies at this offset plus
         * n times the pointer row length.
         */
        long            dataPointerStartOffset      =0;
        /**
         * Added to every filter-list seek; loadMergedDb resets it to 0.
         */
        long            filteredDataRowPointerStartOffset =0;
        /**
         * Set only by loadMergedDb; when true, writers open the data and pointer files read-only
         * and close neither truncates nor deletes them.
         */
        public boolean  isMerged                    = false;
        /**
         * Stays -1 unless loadMergedDb finds bytes after this store's pointer block, in which case
         * it is the offset where the next merged store starts.
         */
        public long     nextMergedFileOffset        = -1;
        /**
         * In-memory pointer list, used while isDataPointersInFile is false; each element is a
         * two-element MyVector holding a Long record offset and a Boolean that is true when the
         * record has values in inMemoryV.
         */
        MyVector        internalDataPointerV        = new MyVector(1000);
        /**
         * Filter list while isFilteredDataRowPointersInFile is false; each element is a
         * one-element MyVector holding a Long data row number.
         */
        MyVector        internalFilteredDataRowPointerV;
        /**
         * Each element is a MyVector whose element 0 is a Long record offset and whose later
         * elements are the values of that record's 'M' fields, in field order; ReadConvert finds
         * the entry by offset.
         */
        MyVector        inMemoryV                   = new MyVector();
        /**
         * Once dataPointerToFile or loadMergedDb sets this, pointer rows are read from and written
         * to the pointer file and dataPointersInFileCount is the row count; nothing in this class
         * sets it back to false.
         */
        boolean         isDataPointersInFile        = false;
        boolean         isFilteredDataRowPointersInFile= false;
        /**
         * Row count of the pointer file, kept by hand because the file may hold stale rows past
         * the count after removals.
         */
        int             dataPointersInFileCount     = 0;
        int             filteredDataRowPointersInFileCount=0;
        /**
         * Eight bytes of record offset plus one flag byte, so pointer row 3 starts at byte 27 of
         * the pointer area; loadMergedDb replaces it with the value stored in the merged file.
         */
        int             dataPointerRowLengthInBytes = 8+1;
        /**
         * One eight-byte data row number per filter entry, so filter row 3 starts at byte 24.
         */
        int             filteredDataRowPointerRowLengthInBytes = 8;
        File            filteredDataRowPointerFile;
        /**
         * When true, the row numbers given to getRow, setRow, removeRow, swapRow and getRowCount
         * index the filter list rather than the data pointers.
         */
        boolean         isFiltered                  = false;
        /**
         * Expression text of the active filter, combined with AND by setFilter in append mode;
         * empty when no filter applies.
         */
        String          filterExpression            ="";
        /**
         * Every MyDataStoreFileWriterVariables adds itself here in its constructor and removes
         * itself in close; basedOnThis walks this list.
         */
        MyVector        writersV                    = new MyVector();
        /**
         * Zero means seeks and reads go straight to the RandomAccessFile; any other value makes
         * seeks only move dataCachePos or dataPointerCachePos and makes reads go through
         * fillDataCache or fillDataPointerCache.
         */
        int             fileCacheSize               = 0;
        /**
         * File offset at which dataCacheBytes was last loaded; -1 forces a reload, and every data
         * write sets it to -1 so later reads never see stale bytes.
         */
        long            dataCacheBytesReadOffset    = -1;
        long            dataPointerCacheBytesReadOffset    = -1;
        /**
         * Logical positions used instead of the real file pointers while fileCacheSize is
         * non-zero; seekDataPos and seekDataPointerPos set them and cached reads advance them.
         */
        long            dataCachePos                = -1;
        long            dataPointerCachePos         = -1;

        /**
         * Declared to throw IOException although it only creates an empty filter list and leaves
         * the filter file unset.
         */
        public MyDataStoreFileGlobalVariables() throws IOException
        {
            internalFilteredDataRowPointerV= new MyVector();
            filteredDataRowPointerFile     = null;
        }
    }
    /**
     * Shared with any copy made by the copy constructor, so a change to a pointer list or filter
     * through one instance is seen by all of them.
     */
    public MyDataStoreFileGlobalVariables globals;



    /**
     * Per-instance file handles and row cache; the three handles are kept open or closed in step
     * across writers by basedOnThis.
     */
    public   class MyDataStoreFileWriterVariables
    {
        /**
         * Data file handle; a writer built from an original shares the very same RandomAccessFile
         * object rather than opening its own.
         */
        RandomAccessFile rWriterDataFile                = null;
        RandomAccessFile rWriterDataPointerFile         = null;
        /**
         * Stays null until a filter list spills to a file in filteredDataRowPointerToFile.
         */
        RandomAccessFile rWriterFilteredDataRowPointerFile = null;
        /**
         * Parallel vectors of Integer row numbers and their row MyVectors, used only when
         * maxCacheRow is not 1.
         */
        MyVector         cacheNoV                       = new MyVector();
        MyVector         cacheRecV                      = new MyVector();
        /**
         * Single most recently used row and its vector, checked before the multi-row cache; -1 and
         * null mean empty.
         */
        int              lastCacheRow                   = -1;
        MyVector         lastCacheRowV                  = null;
        /**
         * Index of the slot last overwritten once the multi-row cache is full; addCache moves it
         * round-robin.
         */
        int              cacheCurRow                    = 0;
        /**
         * At 1 only the single-row slot is used; addCache drops it back to 1 when a row is too big
         * to cache.
         */
        int              maxCacheRow                    = 1;
        /**
         * The in-memory pointer list or filter list moves to a file as soon as it holds more than
         * this many rows, so adding the 5001st row triggers the spill.
         */
        int              maxPointerRowBeforeSave        = 5000;


        /**
         * Must run after globals is set, since it registers in globals.writersV and reads
         * globals.dataFile and globals.isMerged.
         */
        public MyDataStoreFileWriterVariables(MyDataStoreFileWriterVariables originalWriter) throws IOException
        {
            // Registering first matters for the second-writer path, because basedOnThis on writer
            // 0 only opens handles for writers already in the list.
            globals.writersV.add(this);
            // With an original, the data handle object is shared; the pointer and filter handles
            // stay null here and are supplied by the caller or a later basedOnThis.
            if (originalWriter != null)
            {
                rWriterDataFile = originalWriter.rWriterDataFile;
            } else
            {
                // The first writer opens the data file itself, read-only for a merged store; any
                // later one asks writer 0 to open for every other writer, this one included, each
                // handle that writer 0 has open.
                if (globals.writersV.size() == 1)
                {
                    rWriterDataFile                = new RandomAccessFile(globals.dataFile, (globals.isMerged) ? "r" : "rw");
                } else
                {
                    ( (MyDataStoreFileWriterVariables) globals.writersV.get(0) )
                        .basedOnThis();
                }
            }
        }

        /**
         * Lists the three handles for logging, printing null for any that is closed.
         */
        public  String toString()
        {
            return "rWriterDataFile:" + rWriterDataFile + "-rWriterDataPointerFile:"
                + rWriterDataPointerFile
                + "-rWriterFilteredDataRowPointerFile:"
                + rWriterFilteredDataRowPointerFile;

        }

        /**
         * Makes every other registered writer mirror this writer's open or closed state for each
         * of the three files: where this handle is null the other's is closed and nulled, where
         * this one is open and the other's is null a new handle on the same file is opened.
         * Handles that are already open elsewhere are left untouched. The first failure is
         * reported through MyUtil.msgError and the remaining writers are skipped, since the catch
         * is outside the loop.
         */
        public void basedOnThis()
        {
            MyDataStoreFileWriterVariables tmpWriter;
            try
            {
                for (int i = 0; i < globals.writersV.size(); i++)
                {
                    tmpWriter = (MyDataStoreFileWriterVariables) globals.writersV.get(i);
                    // Skipping this writer keeps the loop from closing or replacing the handles
                    // that define the target state.
                    if (tmpWriter != this)
                    {
                        if (rWriterDataFile == null)
                        {
                            if (tmpWriter.rWriterDataFile != null)
                            {
                                tmpWriter.rWriterDataFile.close();
                                tmpWriter.rWriterDataFile = null;
                            }
                        } else
                        {
                            // The new handle uses the same read-only rule as the constructor, so a
                            // merged store never gets a writable data handle.
                            if (tmpWriter.rWriterDataFile == null)
                            {
                                tmpWriter.rWriterDataFile =
                                    new RandomAccessFile(globals.dataFile,
                                    (globals.isMerged) ? "r" : "rw");
                            }
                        }
                        if (rWriterDataPointerFile == null)
                        {
                            if (tmpWriter.rWriterDataPointerFile != null)
                            {
                                tmpWriter.rWriterDataPointerFile.close();
                                tmpWriter.rWriterDataPointerFile = null;
                            }
                        } else
                        {
                            if (tmpWriter.rWriterDataPointerFile == null)
                            {
                                tmpWriter.rWriterDataPointerFile =
                                    new RandomAccessFile(globals.dataPointerFile,
                                    (globals.
                                    isMerged) ? "r":
                                    "rw");
                            }
                        }
                        // The filter file is always opened "rw", because a filter list can be
                        // built even on a merged store.
                        if (rWriterFilteredDataRowPointerFile == null)
                        {
                            if (tmpWriter.rWriterFilteredDataRowPointerFile !=
                                null)
                            {
                                tmpWriter.rWriterFilteredDataRowPointerFile.
                                    close();
                                tmpWriter.rWriterFilteredDataRowPointerFile = null;
                            }
                        } else
                        {
                            if (tmpWriter.rWriterFilteredDataRowPointerFile ==
                                null)
                            {
                                // Opened on globals.filteredDataRowPointerFile, which setFilter
                                // and eraseFilter swap, so callers update that field before
                                // calling this method.
                                tmpWriter.rWriterFilteredDataRowPointerFile =
                                    new RandomAccessFile(globals.filteredDataRowPointerFile,
                                    "rw");
                            }
                        }
                    }
                }
            } catch (Throwable e)
            {
                // Errors are only shown, so a caller cannot tell that some writers were left
                // without handles.
                MyUtil.msgError(e);
            }
        }

        /**
         * Each handle is closed in its own try block so that one failing close does not leave the
         * others open; all three fields end up null either way.
         */
        public void close()
        {
            // Removing itself first keeps a later basedOnThis from treating this writer as a
            // target.
            globals.writersV.removeObject(this);
            try
            {
                if (rWriterDataFile != null)
                {
                    rWriterDataFile.close();
                }
            } catch (Throwable t)
            {}
            rWriterDataFile = null;
            try
            {
                if (rWriterDataPointerFile != null)
                {
                    rWriterDataPointerFile.close();
                }
            } catch (Throwable t)
            {}
            rWriterDataPointerFile = null;
            try
            {
                if (rWriterFilteredDataRowPointerFile != null)
                {
                    rWriterFilteredDataRowPointerFile.close();
                }
            } catch (Throwable t)
            {}
            rWriterFilteredDataRowPointerFile = null;



        }

    }
    public MyDataStoreFileWriterVariables curWriter;


    /**
     * Opens a second view over the same files and shared state; because writersV already holds the
     * original's writer, the new writer gets its handles through basedOnThis on writer 0.
     */
    public MyDataStoreFile(MyDataStoreFile originalWriter) throws IOException
    {
        parentDataStore = originalWriter.parentDataStore;
        globals = originalWriter.globals;
        // Passing null rather than the original's writer means this view gets its own handles
        // instead of sharing the data handle object.
        curWriter = new MyDataStoreFileWriterVariables(null);
        // initPass assigns fresh key arrays into the shared globals, so every instance sharing
        // them uses the arrays assigned last.
        initPass();
    }

    /**
     * Leaves curWriter null and opens no file; such an instance needs loadMergedDb before any row
     * method, since those all go through curWriter.
     */
    public MyDataStoreFile() throws IOException
    {
        globals = new MyDataStoreFileGlobalVariables();
        initPass();
    }

    /**
     * Derives the side-file names by suffix, so "tmp1" gives "tmp1pointer" and "tmp1filtered"; the
     * pointer and filter files are only created when their lists spill.
     */
    public MyDataStoreFile(String dataFileName) throws IOException
    {
        globals = new MyDataStoreFileGlobalVariables();
        globals.dataFileName = dataFileName;
        // The pointer name is only stored here; dataPointerToFile creates the file when the list
        // first grows past maxPointerRowBeforeSave.
        globals.dataPointerFileName = globals.dataFileName + "pointer";
        globals.filteredDataRowPointerFileName = globals.dataFileName +
            "filtered";
        globals.dataFile = new File(globals.dataFileName);
        // Marks the data file for removal when the JVM exits, in addition to the delete in close.
        globals.dataFile.deleteOnExit();
        curWriter = new MyDataStoreFileWriterVariables(null);
        // Truncates whatever an earlier run left under this name, so record offsets start at 0.
        curWriter.rWriterDataFile.setLength(0);
        initPass();
    }

    /**
     * Assigns both key arrays: 15 bytes for record bodies and 8 bytes for pointer rows.
     */
    private void initPass()
    {
        // placeholder key bytes
        globals.dataPasswArray = new byte[15];
        globals.dataPasswArray[0] = 0;
        globals.dataPasswArray[1] = 0;
        globals.dataPasswArray[2] = 0;
        globals.dataPasswArray[3] = 0;
        globals.dataPasswArray[4] = 0;
        globals.dataPasswArray[5] = 0;
        globals.dataPasswArray[6] = 0;
        globals.dataPasswArray[7] = 0;
        globals.dataPasswArray[8] = 0;
        globals.dataPasswArray[9] = 0;
        globals.dataPasswArray[10] = 0;
        globals.dataPasswArray[11] = 0;
        globals.dataPasswArray[12] = 0;
        globals.dataPasswArray[13] = 0;
        globals.dataPasswArray[14] = 0;

        // placeholder key bytes
        globals.pointerPasswArray = new byte[8];
        globals.pointerPasswArray[0] = 0;
        globals.pointerPasswArray[1] = 0;
        globals.pointerPasswArray[2] = 0;
        globals.pointerPasswArray[3] = 0;
        globals.pointerPasswArray[4] = 0;
        globals.pointerPasswArray[5] = 0;
        globals.pointerPasswArray[6] = 0;
        globals.pointerPasswArray[7] = 0;
    }

    /**
     * Negative sizes count as 0; at 0 both byte buffers are dropped and positions come from the
     * real file pointers again.
     */
    public void setFileCacheSize(int fileCacheSize)
    {
        // Clamping keeps the later checks simple, since they only test for zero or non-zero.
        if (fileCacheSize < 0)
        {
            fileCacheSize = 0;
        }
        globals.fileCacheSize = fileCacheSize;
        // Dropping the buffers forces fillDataCache and fillDataPointerCache to allocate and
        // reload if caching is switched back on.
        if (fileCacheSize == 0)
        {
            globals.dataCacheBytes = null;
            globals.dataPointerCacheBytes = null;
        }
    }

    /**
     * Tears down the store: clears the pointer list and in-memory values, closes every registered
     * writer, then deletes the files it owns.
     */
    public void close() throws IOException
    {
        try
        {
            // A merged store's pointer rows live inside the merged file, so they are not
            // truncated.
            if (!globals.isMerged)
            {
                // In file mode this truncates the pointer file through curWriter's handle; in
                // memory mode it just empties the vector.
                pointerV_removeAllElements(
                    curWriter.rWriterDataPointerFile, true);
            }
        } catch (Throwable t)
        {
            // A failure here is only printed so the writers below still get closed.
            MyUtil.printStackTrace(t);
        }
        // Counting down keeps the indices valid, because each writer's close removes it from
        // writersV.
        for (int i = globals.writersV.size() - 1; i >= 0; i--)
        {
            ( (MyDataStoreFileWriterVariables) globals.writersV.get(i)).close();
        }
        if (globals.dataFile != null)
        {
            if (!globals.isMerged)
            {
                globals.dataFile.delete();
            }
        }
        if (globals.dataPointerFile != null)
        {
            if (!globals.isMerged)
            {
                globals.dataPointerFile.delete();
            }
        }
        // The filter file is deleted even for a merged store, since it is never part of the merged
        // file.
        if (globals.filteredDataRowPointerFile != null)
        {
            globals.filteredDataRowPointerFile.delete();
        }
    }

    /**
     * Appends a record and a new pointer row at the end.
     */
    private void writeRow(RandomAccessFile rFile, RandomAccessFile rPointerFile,
                          MyVector v) throws IOException
    {
        writeRow(rFile, rPointerFile, v, -1);
    }

    /**
     * Positions the data file at the row's current record when row is non-negative, otherwise at
     * end of file, then writes with the size check enabled.
     */
    private void writeRow(RandomAccessFile rFile, RandomAccessFile rPointerFile,
                          MyVector v, int row) throws IOException
    {
        // A row at or past the pointer count throws IllegalArgumentException from getDataRowPos,
        // so overwriting needs an existing row.
        if (row >= 0)
        {
            seekDataRow(rFile, rPointerFile, row);
        } else
        {
            seekDataEOFPos(rFile);
        }

        writeRow(rFile, rPointerFile, v, row, true);
    }

    /**
     * Encodes the row, places it either in place or at end of file, records its offset in a
     * pointer row and writes the bytes. Example: if row 5's current record body is 20 bytes, a new
     * 16-byte body goes over it and leaves 4 unused bytes, while a new 24-byte body goes to end of
     * file and the old 20 bytes stay unreferenced.
     */
    private void writeRow(RandomAccessFile rFile, RandomAccessFile rPointerFile,
                          MyVector v, int row,
                          boolean checkSize) throws IOException
    {
        int recLen;
        WriteConvert wc;
        // step1 only measures and encodes the values; the offset is fixed later by step2 once the
        // write position is known.
        wc = new WriteConvert(v);
        wc.step1();
        recLen = wc.recLen;
        // The entry is registered before step2, and step2 writes the record offset into element 0
        // of that same vector, so inMemoryV ends up keyed by the final offset.
        if (wc.vInMemoryNow != null)
        {
            globals.inMemoryV.addElement(wc.vInMemoryNow);
        }
        // a longer record no longer fits in place, so it goes to the end of the file
        if ( (checkSize) && (row != -1))
        {
            int pSize;
            // Passing true restores the position afterwards, so an in-place write still begins at
            // the record's length prefix.
            pSize = readRowLength(rFile, true);
            // Lengths exclude the 4-byte prefix on both sides, so the comparison is body against
            // body.
            if (recLen > pSize)
            {
                seekDataEOFPos(rFile);
            }
        }
        // In cached mode this is the logical dataCachePos, which the seeks above set without
        // touching the real file pointer.
        wc.step2(getDataFilePointer(rFile));
        // Row -1 and a row past the list both append a pointer row.
        if ( (row == -1) || (row > pointerV_size() - 1))
        {
            int oldPointerSize = pointerV_size();
            pointerV_addElement(rPointerFile, wc.pointerV);
            // pointerV_addElement logs I/O errors instead of throwing, so an unchanged size is the
            // only sign that the pointer was not stored.
            if (pointerV_size() == oldPointerSize)
            {
                throw new IOException("MyDataStoreFile.writeRow: data pointer not written");
            }
        } else
        {
            // Replacing a pointer also drops the row's cache entries and the in-memory values of
            // the record it pointed to before.
            pointerV_setElementAt(rPointerFile, wc.pointerV, row);
        }
        // Moves the real file pointer to the logical position; without it, cached mode would write
        // wherever the last physical read left the file.
        rFile.seek(getDataFilePointer(rFile));
        rFile.write(wc.bfullrec, 0, wc.bfullrec.length);
        // Forces the next cached read to reload, because the buffered window may cover the bytes
        // just written.
        globals.dataCacheBytesReadOffset = -1;
    }

    /**
     * Returns true as soon as any char is above 0xFF, the cases a one-byte encoding cannot hold;
     * "é" (0xE9) gives false and "€" (0x20AC) gives true.
     */
    private boolean isUnicode(String aStr)
    {
        int len = aStr.length();
        for (int i = 0; i < len; i++)
        {
            // Shifting right by 8 leaves a non-zero value only for chars 0x100 and up.
            if ( (aStr.charAt(i) >> 8) > 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes one byte per char, keeping only each char's low 8 bits; WriteConvert calls it for
     * strings that passed isUnicode and for the text of timestamps and big numbers.
     */
    public static byte[] getBytesFromString(String aS)
    {
        byte[] bafullrec;
        int extra;
        char[] buf;
        int len = aS.length();
        bafullrec = new byte[len];
        buf = new char[len];
        aS.getChars(0, len, buf, 0);
        extra = 0;

        for (int i = 0; i < len; i++)
        {
            // The cast drops the high byte, so "A" becomes 0x41.
            bafullrec[extra] = (byte) buf[i];
            extra++;
        }
        return bafullrec;
    }

    /**
     * Writes two bytes per char, high byte first, so "A" becomes 0x00 0x41 and the array is twice
     * the string length.
     */
    public static byte[] getBytesFromUString(String aS)
    {
        byte[] bafullrec;
        int extra;
        char[] buf;
        int len = aS.length();
        bafullrec = new byte[len * 2];
        buf = new char[len];
        aS.getChars(0, len, buf, 0);
        extra = 0;

        for (int i = 0; i < len; i++)
        {
            // The unsigned shift moves the high byte down before the cast keeps its low 8 bits.
            bafullrec[extra++] = (byte) (buf[i] >>> 8);
            bafullrec[extra++] = (byte) buf[i];
        }
        return bafullrec;
    }

    public static byte[] getBytesFromBoolean(boolean bo)
    {
        return getBytesFromByte(bo ? (byte) 1 : (byte) 0);
    }

    /**
     * Wraps a single byte in a one-element array so it fits the byte-array pattern of the other
     * encoders.
     */
    public static byte[] getBytesFromByte(byte bt)
    {
        byte[] b = new byte[1];
        int count = 0;
        b[count++] = bt;
        return b;
    }

    /**
     * Two big-endian bytes per element, so {1, -1} becomes 00 01 FF FF.
     */
    public static byte[] getBytesFromShortArray(short[] sarray)
    {
        short s;
        byte[] b = new byte[2 * sarray.length];
        int count = 0;
        for (int i = 0; i < sarray.length; i++)
        {
            s = sarray[i];
            b[count++] = (byte) ( (s >>> 8) & 0xFF);
            b[count++] = (byte) ( (s) & 0x00FF);
        }
        return b;
    }

    /**
     * Big-endian: 258 becomes 01 02.
     */
    public static byte[] getBytesFromShort(short s)
    {
        byte[] b = new byte[2];
        int count = 0;
        b[count++] = (byte) ( (s >>> 8) & 0xFF);
        b[count++] = (byte) ( (s) & 0x00FF);
        return b;
    }

    public static byte[] getBytesFromIntArray(int[] iarray)
    {
        int i;
        byte[] b = new byte[4 * iarray.length];
        int count = 0;
        for (int ii = 0; ii < iarray.length; ii++)
        {
            i = iarray[ii];
            b[count++] = (byte) ( (i >>> 24) & 0xFF);
            b[count++] = (byte) ( (i >>> 16) & 0xFF);
            b[count++] = (byte) ( (i >>> 8) & 0xFF);
            b[count++] = (byte) ( (i) & 0x00FF);
        }
        return b;
    }

    /**
     * Big-endian: 258 becomes 00 00 01 02 and -1 becomes FF FF FF FF.
     */
    public static byte[] getBytesFromInt(int i)
    {
        byte[] b = new byte[4];
        int count = 0;
        b[count++] = (byte) ( (i >>> 24) & 0xFF);
        b[count++] = (byte) ( (i >>> 16) & 0xFF);
        b[count++] = (byte) ( (i >>> 8) & 0xFF);
        b[count++] = (byte) ( (i) & 0x00FF);
        return b;
    }

    /**
     * Big-endian eight bytes, the layout used for record offsets in pointer rows and filter rows.
     */
    public static byte[] getBytesFromLong(long li)
    {
        byte[] b = new byte[8];
        int count = 0;
        b[count++] = (byte) ( (li >>> 56) & 0xFF);
        b[count++] = (byte) ( (li >>> 48) & 0xFF);
        b[count++] = (byte) ( (li >>> 40) & 0xFF);
        b[count++] = (byte) ( (li >>> 32) & 0xFF);
        b[count++] = (byte) ( (li >>> 24) & 0xFF);
        b[count++] = (byte) ( (li >>> 16) & 0xFF);
        b[count++] = (byte) ( (li >>> 8) & 0xFF);
        b[count++] = (byte) ( (li) & 0x00FF);
        return b;
    }

    /**
     * Stores the IEEE bits through Float.floatToIntBits, which maps every NaN to one canonical bit
     * pattern.
     */
    public static byte[] getBytesFromFloat(float f)
    {
        return getBytesFromInt(Float.floatToIntBits(f));
    }

    public static byte[] getBytesFromDouble(double d)
    {
        return getBytesFromLong(Double.doubleToLongBits(d));
    }

    /**
     * The value is milliseconds since the epoch, stored as a big-endian long.
     */
    public static byte[] getBytesFromDate(long li)
    {
        return getBytesFromLong(li);
    }

    /**
     * Inverse of getBytesFromUString: each pair of bytes, high first, becomes one char, and a
     * trailing odd byte is ignored because the count is the length divided by 2.
     */
    public static String getUStringFromBytes(byte[] bafull)
    {
        int count;
        int recLen = bafull.length / 2;
        char[] ca = new char[recLen];
        count = 0;

        for (int i = 0; i < ca.length; i++)
        {

            // getUnsigned stops sign extension, so byte 0xC3 becomes 0xC3 instead of 0xFFC3 before
            // the shift.
            ca[i] = (char) ( (getUnsigned(bafull[count++])) << 8);
            ca[i] += (char) getUnsigned(bafull[count++]);
        }
        return new String(ca);
    }

    /**
     * Inverse of getBytesFromString: each byte becomes the char with the same value 0 to 255.
     */
    public static String getStringFromBytes(byte[] bafull)
    {
        int recLen = bafull.length;
        char[] ca = new char[recLen];
        for (int i = 0; i < ca.length; i++)
        {
            ca[i] = (char) getUnsigned(bafull[i]);
        }
        return new String(ca);
    }

    /**
     * Any non-zero first byte reads as true, matching getBytesFromBoolean's 1 for true.
     */
    public static boolean getBooleanFromBytes(byte[] bafull)
    {
        return (getByteFromBytes(bafull) != 0);
    }

    /**
     * Returns the first byte; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static byte getByteFromBytes(byte[] bafull)
    {
        int count = 0;

        return bafull[count++];
    }

    /**
     * Expects an even length; each big-endian pair becomes one short, so 00 01 FF FF gives {1,
     * -1}.
     */
    public static short[] getShortArrayFromBytes(byte[] bafull)
    {
        short[] s = new short[bafull.length / 2];
        int count = 0, i = 0;
        while (count < bafull.length)
        {
            s[i++] = (short) ( (getUnsigned(bafull[count]) << 8) +
                              getUnsigned(bafull[count + 1]));
            count += 2;
        }
        return s;
    }

    /**
     * Bytes FF FE give 0xFFFE, which the cast to short turns into -2.
     */
    public static short getShortFromBytes(byte[] bafull)
    {
        int count = 0;
        return (short) ( (getUnsigned(bafull[count++]) << 8) +
                        getUnsigned(bafull[count++]));
    }

    /**
     * Rebuilds a big-endian int: 00 00 01 02 gives 258, and FF FF FF FF gives -1 because the top
     * byte shifted by 24 sets the sign bit.
     */
    public static int getIntFromBytes(byte[] bafull)
    {
        int count = 0;
        return (getUnsigned(bafull[count++]) << 24) +
            (getUnsigned(bafull[count++]) << 16) +
            (getUnsigned(bafull[count++]) << 8) +
            (getUnsigned(bafull[count++]));
    }

    /**
     * Expects a length divisible by 4; each group of four big-endian bytes becomes one int.
     */
    public static int[] getIntArrayFromBytes(byte[] bafull)
    {
        int[] iarray = new int[bafull.length / 4];
        int count = 0, i = 0;
        while (count < bafull.length)
        {
            iarray[i++] = (getUnsigned(bafull[count]) << 24) +
                (getUnsigned(bafull[count + 1]) << 16) +
                (getUnsigned(bafull[count + 2]) << 8) +
                (getUnsigned(bafull[count + 3]));
            count += 4;
        }
        return iarray;
    }

    /**
     * Decodes a 'g' payload, which is a complete nested WriteConvert record, back into a String
     * array.
     */
    public static String[] getStringArrayFromBytes(MyDataStoreFile thisDataFile,
                                                   byte[] bafull) throws
        Throwable
    {
        // skip the 4-byte record length of the nested record
        int len = bafull.length - 4;
        byte[] b = new byte[len];
        // Copies the body only, since ReadConvert.step1 expects the bytes after the length prefix.
        System.arraycopy(bafull, 4, b, 0, len);

        // ReadConvert is an inner class, so it needs an owning instance to reach that instance's
        // key array and in-memory list.
        ReadConvert rc = thisDataFile.new ReadConvert();
        rc.step1(b, len, 0);

        return MyUtil.vectorToStringArray(rc.v);
    }

    /**
     * Rebuilds a big-endian long; each byte is cast to long before shifting, since an int shifted
     * by 56 would shift by only 24.
     */
    public static long getLongFromBytes(byte[] bafull)
    {
        long li;
        // 00 00 00 00 00 00 01 2C gives 300.
        li = ( (long) getUnsigned(bafull[0]) << 56) +
            ( (long) getUnsigned(bafull[1]) << 48) +
            ( (long) getUnsigned(bafull[2]) << 40) +
            ( (long) getUnsigned(bafull[3]) << 32) +
            ( (long) getUnsigned(bafull[4]) << 24) +
            ( (long) getUnsigned(bafull[5]) << 16) +
            ( (long) getUnsigned(bafull[6]) << 8) +
            (long) ( (getUnsigned(bafull[7])));
        return li;
    }

    /**
     * Inverse of getBytesFromFloat through Float.intBitsToFloat.
     */
    public static float getFloatFromBytes(byte[] b)
    {
        return Float.intBitsToFloat(getIntFromBytes(b));
    }

    public static double getDoubleFromBytes(byte[] b)
    {
        return Double.longBitsToDouble(getLongFromBytes(b));

    }

    /**
     * Writes each byte as an unsigned decimal followed by a space, so {-1, 65} gives "255 65 ".
     */
    public static String byteToNumString(byte[] bafull)
    {
        StringBuilder sb = new StringBuilder(bafull.length * 2);
        for (int i = 0; i < bafull.length; i++)
        {
            sb.append(getUnsigned(bafull[i]) + " ");
        }
        return sb.toString();
    }

    /**
     * Maps each byte to the char of the same unsigned value, so {72, 105} gives "Hi".
     */
    public static String byteToString(byte[] bafull)
    {
        StringBuilder sb = new StringBuilder(bafull.length);
        for (int i = 0; i < bafull.length; i++)
        {
            sb.append( (char) getUnsigned(bafull[i]));
        }
        return sb.toString();
    }

    /**
     * Appending a char to a String concatenates the char itself, so {'a', 'b'} gives "a b ".
     */
    public static String charToNumString(char[] ca)
    {
        StringBuilder sb = new StringBuilder(ca.length * 2);
        for (int i = 0; i < ca.length; i++)
        {
            sb.append( ca[i] + " ");
        }
        return sb.toString();
    }

    /**
     * Appends each char's numeric code with no separator, so {'A', 'B'} gives "6566".
     */
    public static String charToString(char[] ca)
    {
        StringBuilder sb = new StringBuilder(ca.length);
        for (int i = 0; i < ca.length; i++)
        {
            sb.append(
                getCharInt16(ca[i]));
        }
        return sb.toString();
    }

    /**
     * Appends each char's numeric code followed by a space, so "AB" gives "65 66 ".
     */
    public static String stringToNumString(String aStr)
    {
        StringBuilder sb = new StringBuilder(aStr.length() * 2);
        for (int i = 0; i < aStr.length(); i++)
        {
            sb.append(getCharInt16(aStr.charAt(i)) + " ");
        }
        return sb.toString();
    }

    /**
     * Returns the position all data reads and writes use: the logical dataCachePos in cached mode,
     * the real file pointer otherwise.
     */
    public long getDataFilePointer(
        RandomAccessFile rFile) throws IOException
    {
        synchronized ("syncVar")
        {
            // In uncached mode the seek helpers move the real file pointer, so it already holds
            // the current position.
            if (globals.fileCacheSize == 0)
            {
                return rFile.getFilePointer();
            } else
            {
                return globals.dataCachePos;
            }
        }
    }

    /**
     * Same choice for the pointer file, returning dataPointerCachePos in cached mode.
     */
    public long getDataPointerFilePointer(
        RandomAccessFile rFilePointer) throws IOException
    {
        synchronized ("syncVar")
        {
            if (globals.fileCacheSize == 0)
            {
                return rFilePointer.getFilePointer();
            } else
            {
                return globals.dataPointerCachePos;
            }
        }
    }

    /**
     * Makes sure the buffer holds len2Read bytes starting at dataCachePos, reloading from the file
     * when it does not. Example: with fileCacheSize 4096 and a window loaded at 10000, a 4-byte
     * read at 12000 is served from the buffer and one at 14094 forces a reload starting at 14094.
     */
    public void fillDataCache(RandomAccessFile rFile, int len2Read) throws
        IOException
    {
        synchronized ("syncVar")
        {
            if (globals.fileCacheSize != 0)
            {
                // Reload when there is no buffer, after a write invalidated it, or when the
                // requested span starts before or runs past the buffered window.
                if ( (globals.dataCacheBytes == null) ||
                    (globals.dataCacheBytesReadOffset == -1) ||
                    (globals.dataCachePos < globals.dataCacheBytesReadOffset) ||
                    ( (globals.dataCachePos + len2Read)
                     > (globals.dataCacheBytesReadOffset +
                        globals.dataCacheBytes.length))
                    )
                {
                    // The buffer is reallocated only when it is too small, and then to at least
                    // len2Read plus 100 bytes, so a 10000-byte record with fileCacheSize 4096 gets
                    // a 10100-byte buffer.
                    if ( (globals.dataCacheBytes == null) ||
                        (globals.dataCacheBytes.length < len2Read + 100))
                    {
                        int tmpCacheSize =
                            (globals.fileCacheSize < len2Read + 100) ?
                            len2Read + 100 :
                            globals.fileCacheSize;
                        globals.dataCacheBytes = new byte[tmpCacheSize];
                    }

                    // The window always starts at the requested position, so the requested bytes
                    // begin at buffer index 0 right after a reload.
                    rFile.seek(globals.dataCachePos);
                    rFile.read(globals.dataCacheBytes, 0,
                               globals.dataCacheBytes.length);
                    // Later reads find their bytes at index dataCachePos minus this offset.
                    globals.dataCacheBytesReadOffset = globals.dataCachePos;
                }
            }
        }
    }

    /**
     * Same windowing as fillDataCache, applied to the pointer file with dataPointerCachePos and
     * its own buffer.
     */
    public void fillDataPointerCache(RandomAccessFile rFile, int len2Read) throws
        IOException
    {
        synchronized ("syncVar")
        {
            if (globals.fileCacheSize != 0)
            {
                // Same four reload conditions as for the data buffer, using the pointer-side
                // fields.
                if ( (globals.dataPointerCacheBytes == null) ||
                    (globals.dataPointerCacheBytesReadOffset == -1) ||
                    (globals.dataPointerCachePos < globals.dataPointerCacheBytesReadOffset) ||
                    ( (globals.dataPointerCachePos + len2Read)
                     > (globals.dataPointerCacheBytesReadOffset +
                        globals.dataPointerCacheBytes.length))
                    )
                {
                    if ( (globals.dataPointerCacheBytes == null) ||
                        (globals.dataPointerCacheBytes.length < len2Read + 100))
                    {
                        int tmpCacheSize =
                            (globals.fileCacheSize < len2Read + 100) ?
                            len2Read + 100 :
                            globals.fileCacheSize;
                        globals.dataPointerCacheBytes =
                            new byte[tmpCacheSize];
                    }

                    rFile.seek(globals.dataPointerCachePos);
                    rFile.read(globals.dataPointerCacheBytes, 0,
                               globals.dataPointerCacheBytes.length);
                    globals.dataPointerCacheBytesReadOffset = globals.
                        dataPointerCachePos;
                }
            }
        }
    }

    /**
     * Reads the 4-byte big-endian body length at the current data position. When the flag is true
     * the position is restored afterwards so the caller stays at the record start; when false it
     * is left just past the length bytes. The flag does not switch the byte cache off: cached mode
     * reads through the buffer either way.
     */
    private int readRowLength(RandomAccessFile rFile, boolean dontUseCache) throws
        IOException
    {

        synchronized ("syncVar")
        {
            int rowLength;
            long fpos = 0;
            // The saved position is relative to the file start and includes dataStartOffset, so
            // the restore below goes through seekDataPos with the same value.
            if (dontUseCache)
            {
                fpos = getDataFilePointer(rFile);
            }

            byte[] b = new byte[4];
            // In cached mode the four bytes come from the buffer and the logical position moves on
            // by 4.
            if (globals.fileCacheSize != 0)
            {

                fillDataCache(rFile, 4);

                System.arraycopy(globals.dataCacheBytes,
                                 (int) (globals.dataCachePos -
                                        globals.dataCacheBytesReadOffset),
                                 b, 0, 4);
                globals.dataCachePos += 4;
            } else
            {
                // A read of -1 means the position is at or past end of file, which is reported as
                // EOFException rather than returning a length built from zeros.
                if (rFile.read(b, 0, 4) < 0)
                {
                    throw new EOFException();
                }
            }

            {
                rowLength = getIntFromBytes(b);
            }
            // Restoring leaves the position where it was before the call, which writeRow and merge
            // rely on.
            if (dontUseCache)
            {
                seekDataPos(rFile, fpos);
            }
            return rowLength;
        }
    }

    /**
     * Seeks to the row's record, reads its length and body, and decodes the body with ReadConvert.
     */
    private MyVector readRow(RandomAccessFile rFile,
                             RandomAccessFile rPointerFile,
                             int row) throws Throwable
    {
        synchronized ("syncVar")
        {
            seekDataRow(rFile, rPointerFile, row);
            // The record's offset is kept for ReadConvert, which looks up the record's 'M' values
            // in inMemoryV by that offset.
            long fpos = getDataFilePointer(rFile);

            // Passing false leaves the position after the length bytes, at the start of the body.
            int vLen = readRowLength(rFile, false);
            byte[] vByte = new byte[vLen];
            // In cached mode the body is copied from the buffer after fillDataCache has made sure
            // it covers all vLen bytes.
            if (globals.fileCacheSize != 0)
            {
                fillDataCache(rFile, vLen);
                System.arraycopy(globals.dataCacheBytes,
                                 (int) (globals.dataCachePos -
                                        globals.dataCacheBytesReadOffset),
                                 vByte, 0, vLen);
                globals.dataCachePos += vLen;
            } else
            {
                // The uncached path takes the bytes straight from the file.
                rFile.read(vByte, 0, vLen);
            }

            // A new ReadConvert per call, so the returned vector holds only this row's values.
            ReadConvert rc = new ReadConvert();
            rc.step1(vByte, vLen, fpos);
            return rc.v;
        }
    }

    /**
     * Returns the record offset stored in pointer row row, relative to dataStartOffset.
     */
    private long getDataRowPos(RandomAccessFile rPointerFile, int row)
    {
        // Rejects rows outside 0 to size minus 1 with IllegalArgumentException, which is what
        // makes setRow and the overwrite path of writeRow need an existing row.
        if ( (row < 0) || (row >= pointerV_size()))
        {
            throw new IllegalArgumentException("MyDataStoreFile.getPointer(" +
                                               row + ")   vPointer.size():" +
                                               pointerV_size());
        }
        MyVector v = pointerV_elementAt(rPointerFile, row);
        // Element 0 of a pointer row is the offset and element 1 the in-memory flag.
        long fPointer = ( (Long) v.elementAt(0)).longValue();
        return fPointer;
    }

    /**
     * Turns a row number into a positioned data file by way of its pointer row.
     */
    private void seekDataRow(RandomAccessFile rFile,
                             RandomAccessFile rPointerFile, int row) throws
        IOException
    {
        long fPointer = getDataRowPos(rPointerFile, row);
        seekDataPos(rFile, fPointer);
    }

    /**
     * Adds dataStartOffset, so the same pointer values work for a private file at 0 and for a
     * merged file's record area; cached mode only records the target.
     */
    private void seekDataPos(RandomAccessFile rFile, long fPointer) throws
        IOException
    {
        // Cached reads apply this logical position when they fill the buffer, and writeRow applies
        // it with a real seek before writing.
        if (globals.fileCacheSize != 0)
        {
            globals.dataCachePos = globals.dataStartOffset + fPointer;
        } else
        {
            rFile.seek(globals.dataStartOffset + fPointer);
        }
    }

    /**
     * Targets the current file length, the position where appended records start.
     */
    private void seekDataEOFPos(RandomAccessFile rFile) throws IOException
    {
        long fLen = rFile.length();
        seekDataPos(rFile, fLen);
    }

    /**
     * Fixed-size rows make the offset a product: row 100 starts at 900 with the default 9-byte
     * rows.
     */
    private void seekDataPointerRow(RandomAccessFile rPointerFile, int row) throws
        IOException
    {
        // The product is computed in int before widening to long.
        long fPointer = row * globals.dataPointerRowLengthInBytes;
        seekDataPointerPos(rPointerFile, fPointer);
    }

    /**
     * Same as seekDataPos for the pointer file, adding dataPointerStartOffset.
     */
    private void seekDataPointerPos(RandomAccessFile rPointerFile, long fPointer) throws
        IOException
    {
        if (globals.fileCacheSize != 0)
        {
            globals.dataPointerCachePos =
                globals.dataPointerStartOffset + fPointer;
        } else
        {
            rPointerFile.seek(globals.dataPointerStartOffset + fPointer);
        }
    }

    /**
     * Target for appending a pointer row at the end of the pointer file.
     */
    private void seekDataPointerEOFPos(RandomAccessFile rPointerFile) throws
        IOException
    {
        long fLen = rPointerFile.length();
        seekDataPointerPos(rPointerFile, fLen);
    }

    /**
     * Appends a pointer row.
     */
    private void writeDataPointer(RandomAccessFile rPointerFile, MyVector v) throws
        IOException
    {
        writeDataPointer(rPointerFile, v, -1);
    }

    /**
     * Writes one pointer row, overwriting slot row when non-negative or appending otherwise.
     * Example: offset 300 with no in-memory values gives the 9 bytes 00 00 00 00 00 00 01 2C 00
     * before MyUtil.encrypt runs over them with the pointer key.
     */
    private void writeDataPointer(RandomAccessFile rPointerFile, MyVector v,
                                  int row) throws IOException
    {

        // Overwrites must be within the rows already written; appends pass -1.
        if (row >= 0)
        {
            seekDataPointerRow(rPointerFile, row);
        } else
        {
            seekDataPointerEOFPos(rPointerFile);
        }
        // The row vector has the same shape as the ones WriteConvert.step2 builds in pointerV.
        long fPointer = ( (Long) v.elementAt(0)).longValue();
        boolean hasInMemory = ( (Boolean) v.elementAt(1)).booleanValue();
        // Sized from dataPointerRowLengthInBytes, so the slot width matches seekDataPointerRow.
        byte[] b = new byte[globals.dataPointerRowLengthInBytes];
        byte[] btmp;
        int offs = 0;
        btmp = getBytesFromLong(fPointer);
        System.arraycopy(btmp, 0, b, offs, btmp.length);
        offs += btmp.length;

        btmp = getBytesFromBoolean(hasInMemory);
        System.arraycopy(btmp, 0, b, offs, btmp.length);
        offs += btmp.length;

        // The whole row goes through MyUtil.encrypt with the pointer key; readDataPointer applies
        // the same call to the bytes it reads.
        MyUtil.encrypt(b, 0, -1, globals.pointerPasswArray, 0);
        // Applies the logical position with a real seek, which cached mode needs because the seeks
        // above only moved dataPointerCachePos.
        rPointerFile.seek(getDataPointerFilePointer(rPointerFile));
        rPointerFile.write(b, 0, b.length);
        // The buffered pointer window may cover this slot, so the next cached read reloads.
        globals.dataPointerCacheBytesReadOffset = -1;
    }

    /**
     * Reads pointer slot row and returns it as [Long offset, Boolean hasInMemory]; the caller must
     * keep row below the pointer count, since slots past it may hold stale bytes.
     */
    private MyVector readDataPointer(RandomAccessFile rPointerFile, int row) throws
        IOException
    {
        seekDataPointerRow(rPointerFile, row);
        MyVector v = new MyVector(2);
        byte[] b = new byte[globals.dataPointerRowLengthInBytes];
        if (globals.fileCacheSize != 0)
        {
            // In cached mode the 9 bytes come from the pointer buffer and the logical position
            // moves on by 9.
            fillDataPointerCache(rPointerFile, b.length);
            System.arraycopy(globals.dataPointerCacheBytes,
                             (int) (globals.dataPointerCachePos -
                                    globals.dataPointerCacheBytesReadOffset),
                             b, 0, b.length);
            globals.dataPointerCachePos += b.length;
        } else
        {
            rPointerFile.read(b, 0, b.length);
        }

        // Same call as in writeDataPointer, applied before the fields are split out.
        MyUtil.encrypt(b, 0, -1, globals.pointerPasswArray, 0);
        byte[] btmp = new byte[8];
        int offs = 0;
        System.arraycopy(b, offs, btmp, 0, btmp.length);
        offs += btmp.length;
        // The first 8 bytes are the big-endian offset and byte 9 is the flag.
        long fPointer = getLongFromBytes(btmp);
        v.add(new Long(fPointer));

        btmp = new byte[1];
        System.arraycopy(b, offs, btmp, 0, btmp.length);
        offs += btmp.length;
        boolean hasInMemory = getBooleanFromBytes(btmp);
        v.add(Boolean.valueOf(hasInMemory));

        return v;
    }

    /**
     * Moves the in-memory pointer list into the pointer file once; later calls do nothing. The
     * order matters: rows are read from the vector while isDataPointersInFile is still false, then
     * the vector is cleared, and only then is the flag set.
     */
    public void dataPointerToFile() throws IOException
    {
        if (globals.isDataPointersInFile == false)
        {
            // The count is set once from the vector, because the loop below appends through
            // writeDataPointer, which does not increment it.
            globals.dataPointersInFileCount = pointerV_size();
            globals.dataPointerFile = new File(globals.dataPointerFileName);
            globals.dataPointerFile.deleteOnExit();
            curWriter.rWriterDataPointerFile =
                new RandomAccessFile(globals.dataPointerFile, "rw");
            curWriter.rWriterDataPointerFile.setLength(0);
            // Gives every other writer its own handle on the new pointer file.
            curWriter.basedOnThis();
            int s = pointerV_size();
            for (int i = 0; i < s; i++)
            {
                // With the flag still false this reads from the vector, not from the file being
                // written.
                MyVector v = pointerV_elementAt(curWriter.rWriterDataPointerFile, i);
                writeDataPointer(curWriter.rWriterDataPointerFile, v);
            }
            // The flag is still false, so this empties the vector instead of truncating the new
            // file; false keeps inMemoryV, whose entries still belong to the moved rows.
            pointerV_removeAllElements(curWriter.rWriterDataPointerFile, false);
            // From here on pointerV_size returns dataPointersInFileCount and all pointer access
            // goes to the file.
            globals.isDataPointersInFile = true;
        }
    }

    /**
     * Appends a pointer row to whichever store is active; in memory mode it also triggers the
     * spill to file once the list passes maxPointerRowBeforeSave.
     */
    private void pointerV_addElement(RandomAccessFile rPointerFile, MyVector v)
    {
        // In file mode the count only grows when the write succeeds, which lets writeRow detect a
        // lost pointer.
        if (globals.isDataPointersInFile)
        {
            try
            {
                writeDataPointer(rPointerFile, v);
                // The file can hold stale rows past the count after removals, so the count rather
                // than the file length defines the list size.
                globals.dataPointersInFileCount++;
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
            }
        } else
        {
            globals.internalDataPointerV.addElement(v);
            // Checked after adding, so the spill happens when the size reaches 5001 with the
            // default limit.
            if (pointerV_size() > curWriter.maxPointerRowBeforeSave)
            {
                try
                {
                    dataPointerToFile();
                } catch (IOException ex2)
                {
                    MyUtil.errorLog(ex2);
                }
            }
        }
    }

    /**
     * Replaces pointer row row in the active store.
     */
    private void pointerV_setElementAt(RandomAccessFile rPointerFile, MyVector v, int row)
    {
        // The row is about to point at a different record, so the in-memory values and cached copy
        // tied to its old record are dropped first.
        removeInMemoryRow(rPointerFile, row);
        removeCacheRow(row);
        // In memory mode the vector slot is replaced; in file mode the 9-byte slot is rewritten.
        if (globals.isDataPointersInFile == false)
        {
            globals.internalDataPointerV.setElementAt(v, row);
        } else
        {
            try
            {
                writeDataPointer(rPointerFile, v, row);
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
            }
        }
    }

    /**
     * Returns pointer row row from the active store.
     */
    private MyVector pointerV_elementAt(RandomAccessFile rPointerFile, int row)
    {
        if (globals.isDataPointersInFile == false)
        {
            return (MyVector) globals.internalDataPointerV.elementAt(row);
        } else
        {
            try
            {
                return readDataPointer(rPointerFile, row);
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
                // File read errors are only logged; callers get null.
                return null;
            }
        }
    }


    /**
     * Removes pointer row row, shifting later rows down by one. In file mode that rewrites every
     * later slot, so removing row 1 of 4 copies slot 2 to 1 and slot 3 to 2 and sets the count to
     * 3, leaving the old last slot unused in the file.
     */
    private void pointerV_removeElementAt(RandomAccessFile rPointerFile, int row)
    {
        removeInMemoryRow(rPointerFile, row);
        // Row numbers after row shift down, so every cached row number may now mean a different
        // row and the whole cache is cleared.
        removeAllCacheRow();
        if (globals.isDataPointersInFile == false)
        {
            globals.internalDataPointerV.removeElementAt(row);
        } else
        {
            // Each copy moves one slot up; the record bytes in the data file are not touched.
            for (int i = row + 1; i < globals.dataPointersInFileCount; i++)
            {
                MyVector v = pointerV_elementAt(rPointerFile, i);
                pointerV_setElementAt(rPointerFile, v, i - 1);
            }
            // The last slot stays in the file but falls outside the count.
            globals.dataPointersInFileCount--;
        }
    }

    /**
     * Empties the active pointer store; with isInMemoryReset true it also drops every in-memory
     * value.
     */
    private void pointerV_removeAllElements(RandomAccessFile rPointerFile, boolean isInMemoryReset)
    {
        removeAllCacheRow();
        // dataPointerToFile passes false because the rows it moves still refer to those values.
        if (isInMemoryReset)
        {
            globals.inMemoryV.removeAllElements();
        }
        if (globals.isDataPointersInFile == false)
        {
            globals.internalDataPointerV.removeAllElements();
        } else
        {
            try
            {
                // Truncating the file and zeroing the count together keep the file and the count
                // in step.
                rPointerFile.setLength(0);
                globals.dataPointersInFileCount = 0;
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
            }
        }
    }

    /**
     * Returns the size of whichever pointer store is active; a null vector counts as empty.
     */
    private int pointerV_size()
    {
        if (globals.isDataPointersInFile == false)
        {
            if (globals.internalDataPointerV == null)
            {
                return 0;
            } else
            {
                return globals.internalDataPointerV.size();
            }
        } else
        {
            return globals.dataPointersInFileCount;
        }
    }



    /**
     * Drops the active filter: closes this writer's filter handle, closes the others' through
     * basedOnThis, deletes the filter file and starts a fresh empty list in memory.
     */
    public void eraseFilter()
    {
        if (globals.isFiltered)
        {
            try
            {
                // Closing this writer's handle first lets basedOnThis close every other writer's,
                // since it mirrors this writer's null state.
                if (curWriter.rWriterFilteredDataRowPointerFile != null)
                {
                    curWriter.rWriterFilteredDataRowPointerFile.close();
                    curWriter.rWriterFilteredDataRowPointerFile = null;
                }
                // Runs before the delete so that no writer still has the file open when it is
                // removed.
                curWriter.basedOnThis();
                if (globals.filteredDataRowPointerFile != null)
                {
                    globals.filteredDataRowPointerFile.delete();
                }
            } catch (IOException ex)
            {
                MyUtil.msgError(ex);
            }
            globals.filteredDataRowPointerFile = null;
            // Appending "0" gives the next spilled filter list a new file name, so "tmp1filtered"
            // becomes "tmp1filtered0".
            globals.filteredDataRowPointerFileName +=
                "0";
            globals.internalFilteredDataRowPointerV = new MyVector();
            globals.isFilteredDataRowPointersInFile = false;
            globals.filteredDataRowPointersInFileCount = 0;
        }
        // The flag and expression are cleared even when no filter was active.
        globals.isFiltered = false;
        globals.filterExpression = "";
    }

    public boolean isFiltered()
    {
        return globals.isFiltered;
    }

    /**
     * Returns the combined filter text, or "" when no filter applies.
     */
    public String getFilter()
    {
        return globals.filterExpression;
    }

    /**
     * Evaluates expr with MyCalc for every row and keeps the data row numbers of rows where it is
     * true. With no filter active the numbers go straight into the shared filter list; with one
     * active the new list is built separately from the old one, so refiltering narrows the current
     * selection and the old list is only replaced at the end. A result that is not Boolean, or any
     * exception, is reported and returns false.
     */
    public boolean setFilter(String srcCode, String expr, boolean appendMode) throws
        IOException
    {


        // These locals hold the current filter list's state so it can be swapped back after each
        // addition to the new list.
        RandomAccessFile rPointerFile =
            curWriter.rWriterFilteredDataRowPointerFile;
        File fPointerFile = globals.filteredDataRowPointerFile;
        String fPointerFileName = globals.filteredDataRowPointerFileName;
        MyVector tmparr = globals.internalFilteredDataRowPointerV;
        boolean isTmpFPointers = globals.isFilteredDataRowPointersInFile;
        int tmpFPointerCount = globals.filteredDataRowPointersInFileCount;
        // The new list's file name differs from the current one, so a new list that spills does
        // not overwrite the old list's file while it is still being read.
        String newFPointerFileName = globals.filteredDataRowPointerFileName +
            "0";
        MyVector newArr = new MyVector();
        MyCalc mc = new MyCalc(srcCode);
        mc.parentDataStore = parentDataStore;
        RandomAccessFile newRPointerFile = null;
        int row = 0;
        MyVector v;
        Object ob;
        int newPointerCount = 0;
        File newFPointerFile = null;
        boolean isNewFPointers = false;
        int tmpRow;
        try
        {
            // parentDataStore.getRowCount sets the range of row indices handed to MyCalc.
            for (row = 0; row < parentDataStore.getRowCount(); row++)
            {
                mc.setExpression(expr, row);
                ob = mc.calculate();
                // Each row's result must be Boolean; the first row giving anything else ends the
                // whole call with false.
                if (ob instanceof Boolean)
                {
                    if ( ( (Boolean) ob).booleanValue() == true)
                    {
                        v = new MyVector(1);
                        // Without an active filter the row number is already a data row number.
                        if (!globals.isFiltered)
                        {
                            tmpRow = row;
                        } else
                        {
                            // With an active filter row indexes the old filter list, and its entry
                            // holds the underlying data row number.
                            MyVector oldDbPointerV = filteredPointerV_elementAt(curWriter.rWriterFilteredDataRowPointerFile,row);

                            tmpRow = ( (Long) oldDbPointerV.
                                          elementAt(0)).intValue();
                        }
                        v.addElement(new Long(tmpRow));
                        // when refiltering, the new pointer list is swapped in only for the add
                        if (globals.isFiltered)
                        {
                            rPointerFile =
                                curWriter.rWriterFilteredDataRowPointerFile;
                            fPointerFile = globals.filteredDataRowPointerFile;
                            fPointerFileName =
                                globals.filteredDataRowPointerFileName;
                            tmparr = globals.internalFilteredDataRowPointerV;
                            isTmpFPointers =
                                globals.isFilteredDataRowPointersInFile;
                            tmpFPointerCount =
                                globals.filteredDataRowPointersInFileCount;
                            curWriter.rWriterFilteredDataRowPointerFile = newRPointerFile;
                            globals.filteredDataRowPointerFile = newFPointerFile;
                            globals.filteredDataRowPointerFileName =
                                newFPointerFileName;
                            globals.internalFilteredDataRowPointerV = newArr;
                            globals.isFilteredDataRowPointersInFile = isNewFPointers;
                            globals.filteredDataRowPointersInFileCount = newPointerCount;
                        }
                        filteredPointerV_addElement(curWriter.rWriterFilteredDataRowPointerFile,v);
                        if (globals.isFiltered)
                        {
                            // The add may have spilled the new list to a file, so its current
                            // handle, file, name, vector, mode and count are captured before the
                            // old list's state is put back for the next lookup.
                            newRPointerFile = curWriter.rWriterFilteredDataRowPointerFile;
                            newFPointerFile = globals.filteredDataRowPointerFile;
                            newFPointerFileName =
                                globals.filteredDataRowPointerFileName;
                            newArr = globals.internalFilteredDataRowPointerV;
                            isNewFPointers = globals.isFilteredDataRowPointersInFile;
                            newPointerCount = globals.filteredDataRowPointersInFileCount;
                            curWriter.rWriterFilteredDataRowPointerFile = rPointerFile;
                            globals.filteredDataRowPointerFile = fPointerFile;
                            globals.filteredDataRowPointerFileName =
                                fPointerFileName;
                            globals.internalFilteredDataRowPointerV = tmparr;
                            globals.isFilteredDataRowPointersInFile =
                                isTmpFPointers;
                            globals.filteredDataRowPointersInFileCount =
                                tmpFPointerCount;
                        }
                    }
                } else
                {
                    // The message shows the expression, its result and the result's class through
                    // MyUtil.translate; the previous filter stays in place.
                    MyUtil.msgError(MyUtil.translate("This is not a boolean expression") +
                                    ":\n   " + expr +
                                    "\n" + MyUtil.translate("Result:") + ob + "\n" +
                                    MyUtil.translate("Type:") +
                                    ob.getClass());
                    return false;
                }
            }
        } catch (Throwable t)
        {
            MyUtil.msgError(t);
            return false;
        }
        // Only when a filter was active does an old list need retiring; otherwise the new entries
        // are already in globals.
        if (globals.isFiltered)
        {
            try
            {
                // Closing this writer's handle and then calling basedOnThis closes the old filter
                // file in every writer before it is deleted.
                if (curWriter.rWriterFilteredDataRowPointerFile != null)
                {
                    curWriter.rWriterFilteredDataRowPointerFile
                        .close();
                    curWriter.rWriterFilteredDataRowPointerFile = null;
                }
                if (globals.filteredDataRowPointerFile != null)
                {
                    globals.filteredDataRowPointerFile.delete();
                }
                // Runs after the delete with this writer's filter handle null, so every other
                // writer's handle stays closed.
                curWriter.basedOnThis();
            } catch (IOException ex2)
            {
                MyUtil.msgError(ex2);
            }
            // Installs the new list's state built during the loop.
            curWriter.rWriterFilteredDataRowPointerFile = newRPointerFile;
            globals.filteredDataRowPointerFile = newFPointerFile;
            globals.filteredDataRowPointerFileName = newFPointerFileName;
            globals.internalFilteredDataRowPointerV = newArr;
            globals.isFilteredDataRowPointersInFile = isNewFPointers;
            globals.filteredDataRowPointersInFileCount = newPointerCount;
            // If the new list spilled to a file, this opens handles on it for the other writers.
            curWriter.basedOnThis();
        }
        globals.isFiltered = true;
        // Append mode combines filters with AND, so "a>1" followed by "b<2" gives "(a>1) AND b<2";
        // otherwise the new expression replaces the old one.
        if (appendMode == true)
        {
            if ( (globals.filterExpression == null) ||
                ("".equals(globals.filterExpression)))
            {
                globals.filterExpression = expr;
            } else
            {
                // The existing text is wrapped in parentheses so its own AND and OR keep their
                // grouping.
                globals.filterExpression = "(" + globals.filterExpression +
                    ") AND " + expr;
            }
        } else
        {
            globals.filterExpression = expr;
        }
        return true;
    }

    /**
     * Evaluates one expression for one row through a fresh MyCalc bound to the parent data store.
     */
    public Object getExpression(String srcCode, String expression, int fileUniqueNo) throws
        Throwable
    {
        MyCalc mc = new MyCalc(srcCode);
        mc.parentDataStore = parentDataStore;
        // fileUniqueNo is passed as the row argument of setExpression, the same slot setFilter
        // fills with a row index.
        mc.setExpression(expression, fileUniqueNo);
        return mc.calculate();
    }

    /**
     * Filter rows are eight bytes each, so row 10 starts at 80.
     */
    private void seekFilteredDataRowPointerRow(RandomAccessFile rFilteredDataRowPointerFile,
                                               int row) throws
        IOException
    {
        // The product is computed in int before widening to long.
        long fPointer = row * globals.filteredDataRowPointerRowLengthInBytes;
        seekFilteredDataRowPointerPos(rFilteredDataRowPointerFile, fPointer);
    }

    /**
     * The filter file has no cached mode; every seek moves the real file pointer.
     */
    private void seekFilteredDataRowPointerPos(RandomAccessFile rFilteredDataRowPointerFile,
                                               long fPointer) throws IOException
    {
        rFilteredDataRowPointerFile.seek(globals.filteredDataRowPointerStartOffset +
                                         fPointer);
    }

    private void seekFilteredDataRowPointerEOFPos(RandomAccessFile
                                                  rFilteredDataRowPointerFile) throws
        IOException
    {
        long fLen = rFilteredDataRowPointerFile.length();
        seekFilteredDataRowPointerPos(rFilteredDataRowPointerFile, fLen);
    }

    /**
     * Appends a filter row.
     */
    private void writeFilteredDataRowPointer(RandomAccessFile rFilteredDataRowPointerFile,
                                             MyVector v) throws IOException
    {
        writeFilteredDataRowPointer(rFilteredDataRowPointerFile, v, -1);
    }

    /**
     * Writes one filter row, overwriting slot row when non-negative or appending otherwise.
     */
    private void writeFilteredDataRowPointer(RandomAccessFile rFilteredDataRowPointerFile,
                                             MyVector v,
                                             int row) throws
        IOException
    {

        if (row >= 0)
        {
            seekFilteredDataRowPointerRow(rFilteredDataRowPointerFile, row);
        } else
        {
            seekFilteredDataRowPointerEOFPos(rFilteredDataRowPointerFile);
        }
        // The only field is the data row number, stored as a big-endian long.
        long fPointer = ( (Long) v.elementAt(0)).longValue();
        byte[] b = new byte[globals.filteredDataRowPointerRowLengthInBytes];
        int offs = 0;
        byte[] btmp = getBytesFromLong(fPointer);
        System.arraycopy(btmp, 0, b, offs, btmp.length);
        offs += btmp.length;

        // Filter rows are written without MyUtil.encrypt, unlike pointer rows.
        rFilteredDataRowPointerFile.write(b, 0, b.length);
    }

    /**
     * Reads filter slot row and returns it as a one-element vector holding the Long data row
     * number.
     */
    private MyVector readFilteredDataRowPointer(RandomAccessFile rFilteredDataRowPointerFile,
                                                int row) throws
        IOException
    {
        seekFilteredDataRowPointerRow(rFilteredDataRowPointerFile, row);
        MyVector v = new MyVector(1);
        byte[] b = new byte[globals.filteredDataRowPointerRowLengthInBytes];
        rFilteredDataRowPointerFile.read(b, 0, b.length);

        int offs = 0;
        byte[] btmp = new byte[8];
        System.arraycopy(b, offs, btmp, 0, btmp.length);
        offs += btmp.length;
        long fPointer = getLongFromBytes(btmp);
        v.add(new Long(fPointer));
        return v;
    }

    /**
     * Moves the in-memory filter list into its file once, in the same order as dataPointerToFile:
     * count first, rows copied while the flag is false, vector cleared, flag set last.
     */
    public void filteredDataRowPointerToFile() throws IOException
    {
        if (globals.isFilteredDataRowPointersInFile == false)
        {
            globals.filteredDataRowPointersInFileCount =
                filteredPointerV_size();
            globals.filteredDataRowPointerFile = new File(globals.
                filteredDataRowPointerFileName);
            globals.filteredDataRowPointerFile.deleteOnExit();
            curWriter.rWriterFilteredDataRowPointerFile =
                new RandomAccessFile(globals.filteredDataRowPointerFile, "rw");
            curWriter.rWriterFilteredDataRowPointerFile.setLength(0);
            // Opens handles on the new filter file for every other writer.
            curWriter.basedOnThis();
            int s = filteredPointerV_size();
            for (int i = 0; i < s; i++)
            {
                MyVector v = filteredPointerV_elementAt(curWriter.rWriterFilteredDataRowPointerFile,i);
                writeFilteredDataRowPointer(curWriter.rWriterFilteredDataRowPointerFile, v);
            }
            // With the flag still false this empties the vector rather than truncating the new
            // file.
            filteredPointerV_removeAllElements(curWriter.rWriterFilteredDataRowPointerFile);
            globals.isFilteredDataRowPointersInFile = true;
        }
    }

    /**
     * Appends a filter row to the active store; in memory mode it spills to file once the list
     * passes maxPointerRowBeforeSave.
     */
    private void filteredPointerV_addElement(RandomAccessFile rFilteredDataRowPointerFile,
                                             MyVector v)
    {
        if (globals.isFilteredDataRowPointersInFile)
        {
            try
            {
                writeFilteredDataRowPointer(rFilteredDataRowPointerFile, v);
                globals.filteredDataRowPointersInFileCount++;
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);

            }
        } else
        {
            globals.internalFilteredDataRowPointerV.addElement(v);
            // Checked after adding, so with the default limit the spill happens at 5001 entries.
            if (filteredPointerV_size() > curWriter.maxPointerRowBeforeSave)
            {
                try
                {
                    filteredDataRowPointerToFile();
                } catch (IOException ex2)
                {
                    MyUtil.errorLog(ex2);
                }
            }
        }
    }

    /**
     * Replaces filter row row in the active store.
     */
    private void filteredPointerV_setElementAt(RandomAccessFile rFilteredDataRowPointerFile,
                                               MyVector v,
                                               int row)
    {
        // Clears the cache entry keyed by row; cached rows are keyed by data row numbers, which
        // getRow uses after translation.
        removeCacheRow(row);
        if (globals.isFilteredDataRowPointersInFile == false)
        {
            globals.internalFilteredDataRowPointerV.setElementAt(v, row);
        } else
        {
            try
            {
                writeFilteredDataRowPointer(rFilteredDataRowPointerFile, v, row);
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
            }
        }
    }

    /**
     * Returns filter row row, or null after a logged file read error.
     */
    private MyVector filteredPointerV_elementAt(RandomAccessFile rFilteredDataRowPointerFile,
                                                int row)
    {
        if (globals.isFilteredDataRowPointersInFile == false)
        {
            return (MyVector) globals.internalFilteredDataRowPointerV.
                elementAt(row);
        } else
        {
            try
            {
                return readFilteredDataRowPointer(rFilteredDataRowPointerFile, row);
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
                return null;
            }
        }
    }

    /**
     * Removes filter row row only; the data record and its pointer row stay, so the row reappears
     * when the filter is erased.
     */
    private void filteredPointerV_removeElementAt(RandomAccessFile rFilteredDataRowPointerFile,
                                                  int row)
    {
        removeAllCacheRow();
        if (globals.isFilteredDataRowPointersInFile == false)
        {
            globals.internalFilteredDataRowPointerV.removeElementAt(row);
        } else
        {
            // File mode shifts every later slot up one, the same way pointerV_removeElementAt
            // does.
            for (int i = row + 1; i < globals.filteredDataRowPointersInFileCount; i++)
            {
                MyVector v = filteredPointerV_elementAt(rFilteredDataRowPointerFile, i);
                filteredPointerV_setElementAt(rFilteredDataRowPointerFile, v, i - 1);
            }
            globals.filteredDataRowPointersInFileCount--;
        }
    }

    /**
     * Empties the active filter store, truncating its file in file mode.
     */
    private void filteredPointerV_removeAllElements(RandomAccessFile rFilteredDataRowPointerFile)
    {
        removeAllCacheRow();
        if (globals.isFilteredDataRowPointersInFile == false)
        {
            globals.internalFilteredDataRowPointerV.removeAllElements();
        } else
        {
            try
            {
                rFilteredDataRowPointerFile.setLength(0);
                globals.filteredDataRowPointersInFileCount = 0;
            } catch (IOException ex)
            {
                MyUtil.errorLog(ex);
            }
        }
    }


    /**
     * Returns the size of whichever filter store is active; a null vector counts as empty.
     */
    private int filteredPointerV_size()
    {
        if (globals.isFilteredDataRowPointersInFile == false)
        {
            if (globals.internalFilteredDataRowPointerV == null)
            {
                return 0;
            } else
            {
                return globals.internalFilteredDataRowPointerV.size();
            }
        } else
        {
            return globals.filteredDataRowPointersInFileCount;
        }
    }

    /**
     * Drops the in-memory values of the record that pointer row row currently points at.
     */
    private void removeInMemoryRow(RandomAccessFile rPointerFile, int row)
    {
        // The pointer lookup is skipped when no record has in-memory values.
        if (globals.inMemoryV.size() > 0)
        {
            long recPos = getDataRowPos(rPointerFile, row);
            int inMemoryRowNo = getInMemoryRowNumber(recPos);
            if (inMemoryRowNo != -1)
            {
                globals.inMemoryV.removeElementAt(inMemoryRowNo);
            }
        }
    }

    /**
     * Linear search over inMemoryV for the first entry whose element 0 equals pos; -1 when none
     * matches.
     */
    private int getInMemoryRowNumber(long pos)
    {
        MyVector v;
        int size = globals.inMemoryV.size();
        long tmpFPointer;
        for (int i = 0; i < size; i++)
        {
            v = (MyVector) globals.inMemoryV.elementAt(i);
            tmpFPointer = ( (Long) v.elementAt(0)).longValue();
            if (tmpFPointer == pos)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the single-row slot always and the multi-row vectors only when they are in use, that
     * is when maxCacheRow is not 1.
     */
    private void removeAllCacheRow()
    {
        // With maxCacheRow at 1 the vectors are never filled by addCache, except once right after
        // addCache drops the limit to 1.
        if (curWriter.maxCacheRow != 1)
        {
            curWriter.cacheNoV.removeAllElements();
            curWriter.cacheRecV.removeAllElements();
        }
        curWriter.lastCacheRow = -1;
        curWriter.lastCacheRowV = null;
    }


    /**
     * Drops any cached copy of row; it runs whenever row's pointer changes.
     */
    private void removeCacheRow(int row)
    {
        curWriter.lastCacheRow = -1;
        curWriter.lastCacheRowV = null;
        if (curWriter.maxCacheRow != 1)
        {
            int size = getCacheRowIndex(row);
            if (size != -1)
            {
                curWriter.cacheNoV.removeElementAt(size);
                curWriter.cacheRecV.removeElementAt(size);
                curWriter.cacheCurRow--;
                if (curWriter.cacheCurRow < 0)
                {
                    curWriter.cacheCurRow = 0;
                }
            }
        }
    }

    /**
     * Returns the cache slot holding row, or -1; with maxCacheRow at 1 it does not search.
     */
    private int getCacheRowIndex(int row)
    {
        if (curWriter.maxCacheRow != 1)
        {
            int size = curWriter.cacheNoV.size();
            for (int i = 0; i < size; i++)
            {
                if ( ( (Integer) curWriter.cacheNoV.elementAt(i)).intValue() == row)
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Values below 1 become 1; entries already cached are not trimmed to the new size.
     */
    public void setMaxCacheRow(int newSize)
    {
        curWriter.maxCacheRow = newSize;
        if (curWriter.maxCacheRow <1)
        {
            curWriter.maxCacheRow =1;
        }
    }

    /**
     * Checks the single-row slot first, then the multi-row vectors; a hit there also becomes the
     * new single-row slot.
     */
    private MyVector getCache(int row)
    {
        if (curWriter.lastCacheRow == row)
        {
            return curWriter.lastCacheRowV;
        }
        // The vectors are only searched when multi-row caching is on.
        if (curWriter.maxCacheRow != 1)
        {
            int size2 = getCacheRowIndex(row);
            if (size2 != -1)
            {
                curWriter.lastCacheRow = row;
                curWriter.lastCacheRowV = (MyVector) curWriter.cacheRecV.elementAt(size2);
                return curWriter.lastCacheRowV;
            }
        }
        return null;
    }

    /**
     * Stores a freshly read row: always in the single-row slot, and in the multi-row vectors while
     * maxCacheRow is above 1.
     */
    private void addCache(int row, MyVector rowV)
    {
        curWriter.lastCacheRow = row;
        curWriter.lastCacheRowV = rowV;
        if (curWriter.maxCacheRow != 1)
        {
            if (curWriter.maxCacheRow != 1)
            {
                // A row MyDataStore.isVectorTooBig rejects switches multi-row caching off for this
                // writer and clears it.
                if (MyDataStore.isVectorTooBig(rowV))
                {
                    curWriter.maxCacheRow = 1;
                    removeAllCacheRow();
                }
            }
            // Slots are appended until the limit is reached; after that the oldest slot in
            // round-robin order is reused.
            if (curWriter.cacheNoV.size() < curWriter.maxCacheRow)
            {
                curWriter.cacheNoV.add(Integer.valueOf(row));
                curWriter.cacheRecV.add(rowV);
            } else
            {
                // The index moves before the write and wraps at the limit: with maxCacheRow 3 and
                // the index at 0, the next rows go to slots 1, 2, then 0.
                curWriter.cacheCurRow++;
                if (curWriter.cacheCurRow >= curWriter.maxCacheRow)
                {
                    curWriter.cacheCurRow = 0;
                }
                // row is autoboxed to Integer, the type getCacheRowIndex casts to.
                curWriter.cacheNoV.setElementAt(row, curWriter.cacheCurRow);
                curWriter.cacheRecV.setElementAt(rowV, curWriter.cacheCurRow);
            }
        }
    }





    /**
     * Exchanges two rows by swapping their pointer rows, or their filter entries when a filter is
     * active; the record bytes never move.
     */
    public void swapRow(int row1, int row2)
    {
        synchronized ("syncVar")
        {
            MyVector v1,v2;
            // Both pointers are read before either is overwritten, so the second read still sees
            // the original value.
            if (globals.isFiltered == false)
            {
                v1 = pointerV_elementAt(curWriter.rWriterDataPointerFile,row1);
                v2 = pointerV_elementAt(curWriter.rWriterDataPointerFile,row2);
                // in-memory values stay keyed by record position, so they are kept
                MyVector tmpInMemoryV = globals.inMemoryV;
                globals.inMemoryV = new MyVector();
                pointerV_setElementAt(curWriter.rWriterDataPointerFile, v1, row2);
                pointerV_setElementAt(curWriter.rWriterDataPointerFile, v2, row1);
                globals.inMemoryV = tmpInMemoryV;
            } else
            {
                // With a filter active only the filter entries swap; the two data rows keep their
                // positions in the unfiltered order.
                v1 = filteredPointerV_elementAt(
                    curWriter.rWriterFilteredDataRowPointerFile, row1);
                v2 = filteredPointerV_elementAt(
                    curWriter.rWriterFilteredDataRowPointerFile, row2);
                filteredPointerV_setElementAt(
                    curWriter.rWriterFilteredDataRowPointerFile, v1, row2);
                filteredPointerV_setElementAt(
                    curWriter.rWriterFilteredDataRowPointerFile, v2, row1);
            }
        }
    }

    /**
     * Returns row's values, translating through the filter list when a filter is active, then
     * serving from the row cache or reading and caching the record. Any error is shown and null is
     * returned.
     */
    public MyVector getRow(int row)
    {
        synchronized ("syncVar")
        {
            MyVector vPointer, vRow = null;
            int fPointer;
            try
            {
                if (globals.isFiltered == false)
                {
                } else
                {
                    // After translation row is a data row number, which is also the key used for
                    // the cache.
                    vPointer =
                        filteredPointerV_elementAt(
                            curWriter.rWriterFilteredDataRowPointerFile, row);
                    fPointer = ( (Long) vPointer.elementAt(0)).intValue();
                    row = fPointer;
                }
                // The cache is consulted before any file access.
                vRow = getCache(row);
                if (vRow == null)
                {
                    vRow =
                        readRow(curWriter.rWriterDataFile, curWriter.rWriterDataPointerFile, row);
                    // Only rows read from the file are added; a cache hit does not reorder the
                    // round-robin slots.
                    addCache(row, vRow);
                }
            } catch (Throwable e)
            {
                MyUtil.msgError(e);
            }
            // Stays null when the lookup or read failed.
            return vRow;
        }
    }


    /**
     * Overwrites an existing row, in place or moved to end of file, translating through the filter
     * list when a filter is active. IOException gives false; other exceptions propagate.
     */
    public boolean setRow(MyVector v, int row)
    {
        synchronized ("syncVar")
        {
            try
            {
                if (!globals.isFiltered)
                {
                } else
                {
                    // The filter entry's Long is narrowed to int before it becomes the data row
                    // number.
                    MyVector vPointer =
                        filteredPointerV_elementAt(
                            curWriter.rWriterFilteredDataRowPointerFile, row);
                    long fPointer = ( (Long) vPointer.elementAt(0)).intValue();
                    row = (int) fPointer;
                }
                // writeRow seeks to the row's current record first, so row must already exist.
                writeRow(curWriter.rWriterDataFile, curWriter.rWriterDataPointerFile, v, row);
                return true;
            } catch (IOException ex)
            {
                MyUtil.msgError(ex);
                return false;
            }
        }
    }

    /**
     * Appends through insertRow with no position, so the filter list also gets the new row when a
     * filter is active.
     */
    public boolean addRow(MyVector v)
    {
        synchronized ("syncVar")
        {
            return insertRow(v, -1);
        }
    }



    /**
     * Appends a record and pointer without touching the filter list, and passes IOException to the
     * caller instead of showing it.
     */
    public void addRowWithThrows(MyVector v) throws IOException
    {
        synchronized ("syncVar")
        {
            writeRow(curWriter.rWriterDataFile, curWriter.rWriterDataPointerFile, v);
        }
    }

    /**
     * Always appends the record and pointer, then moves the new row down to row with adjacent
     * swaps. Example: after the append there are 5 rows; for row 2 it swaps rows 3 and 4, then 2
     * and 3, leaving the new row at 2 and rows 2 and 3 moved to 3 and 4.
     */
    public boolean insertRow(MyVector v, int row)
    {
        synchronized ("syncVar")
        {
            try
            {
                // While filtered, swapRow would act on the filter list, so the position is ignored
                // and the swap loop does not run.
                if (globals.isFiltered == true)
                {
                    row = -1;
                }
                writeRow(curWriter.rWriterDataFile, curWriter.rWriterDataPointerFile, v, -1);
                // A negative row leaves the new row where it was appended.
                for (int i = pointerV_size() - 1; (row >= 0) && (i > row); i--)
                {
                    swapRow(i - 1, i);
                }
                if (globals.isFiltered)
                {
                    // the new row was appended, so it is the last data row
                    MyVector vPointer = new MyVector(1);
                    vPointer.addElement(new Long(pointerV_size() - 1));
                    filteredPointerV_addElement(curWriter.rWriterFilteredDataRowPointerFile, vPointer);
                }
            } catch (IOException ex)
            {
                MyUtil.msgError(ex);
                return false;
            }
            return true;
        }
    }




    /**
     * Removes the pointer row or, while filtered, only the filter entry; the record bytes stay in
     * the data file either way.
     */
    public void removeRow(int row)
    {
        synchronized ("syncVar")
        {
            // Unfiltered removal shifts every later row number down by one.
            if (globals.isFiltered == false)
            {
                pointerV_removeElementAt(curWriter.rWriterDataPointerFile, row);
            } else
            {
                filteredPointerV_removeElementAt(curWriter.rWriterFilteredDataRowPointerFile, row);
            }
        }
    }

    /**
     * Without a filter, truncates the data file and clears all pointers and in-memory values; with
     * one, empties only the filter list and keeps the data.
     */
    public boolean removeAllRows()
    {
        synchronized ("syncVar")
        {
            // The data file is truncated before the pointers are cleared; if truncation fails,
            // false is returned with the pointers left intact.
            if (globals.isFiltered == false)
            {
                try
                {
                    curWriter.rWriterDataFile.setLength(0);
                } catch (IOException ex)
                {
                    MyUtil.msgError(ex);
                    return false;
                }
                pointerV_removeAllElements(curWriter.rWriterDataPointerFile, true);
            } else
            {
                // The filter handle can be null when the list never spilled to a file.
                try
                {
                    if (curWriter.rWriterFilteredDataRowPointerFile != null)
                    {
                        curWriter.rWriterFilteredDataRowPointerFile.setLength(0);
                    }
                } catch (IOException ex)
                {
                    MyUtil.msgError(ex);
                    return false;
                }
                filteredPointerV_removeAllElements(curWriter.rWriterFilteredDataRowPointerFile);
            }
            return true;
        }
    }


    /**
     * Counts the filter list while filtered, otherwise the pointer rows.
     */
    public int getRowCount()
    {
        synchronized ("syncVar")
        {
            if (globals.isFiltered == true)
            {
                return filteredPointerV_size();
            }
            return pointerV_size();
        }
    }


    /**
     * Writes a self-contained copy of the store to toFile: a 3-byte header, metadata records, all
     * record bytes packed back to back, then one pointer row per record with offsets rebased to
     * the packed area. loadMergedDb reads the same layout. The records are copied still encoded,
     * so they are not decoded and encoded again.
     */
    public void merge(String toFile) throws Throwable
    {

        File f = new File(toFile);
        RandomAccessFile rFile = new RandomAccessFile(f, "rw");
        try
        {
        rFile.setLength(0);
        // Forces the pointers into the pointer file, because the rebasing loop below reads them
        // with readDataPointer, which only reads the file.
        dataPointerToFile();
        // header: 'S', 'U', format version 1
        rFile.write('S');
        rFile.write('U');
        rFile.write( (byte) 1);

        // Twelve column vectors in fixed order; loadMergedDb reads them back by index 0 to 11, so
        // the order here and there must match.
        MyVector v = new MyVector();
        v.add(parentDataStore.getColumnHeaders());
        v.add(parentDataStore.getColumnNames());
        v.add(parentDataStore.getColumnSqlNames());
        v.add(parentDataStore.getColumnClasses());
        v.add(parentDataStore.getColumnDisplaySizes());
        v.add(parentDataStore.getColumnDbTypes());
        v.add(parentDataStore.getColumnDbTypeNames());
        v.add(parentDataStore.getColumnPrecisions());
        v.add(parentDataStore.getColumnScales());
        v.add(parentDataStore.getColumnNullables());
        v.add(parentDataStore.getColumnAutoIncrements());
        v.add(parentDataStore.getColumnRowIdentifiers());
        MyVector vInfo = new MyVector();
        vInfo.add(Integer.valueOf(parentDataStore.getColumnCount()));
        vInfo.add(parentDataStore.getCatalogName());
        vInfo.add(parentDataStore.getSchemaName());
        vInfo.add(parentDataStore.getTableName());
        vInfo.add(parentDataStore.getSQL());
        vInfo.add(parentDataStore.getCharsetName());

        // After dataPointerToFile this is the pointer count, which loadMergedDb restores as
        // dataPointersInFileCount.
        vInfo.add(Integer.valueOf(globals.dataPointersInFileCount));
        vInfo.add(Integer.valueOf(globals.dataPointerRowLengthInBytes));

        // Each packed record is its 4-byte length plus its body, so bodies of 10 and 20 bytes give
        // 38.
        long packedDataLength = 0;
        for (int i = 0; i < getRowCount(); i++)
        {
            seekDataRow(curWriter.rWriterDataFile, curWriter.rWriterDataPointerFile, i);
            packedDataLength += 4 + readRowLength(curWriter.rWriterDataFile, true);
        }
        vInfo.add(new Long(packedDataLength));
        // Size of the pointer block, which loadMergedDb uses to find where the next merged store
        // starts.
        vInfo.add(new Long((long) getRowCount() * globals.dataPointerRowLengthInBytes));
        v.add(vInfo);

        MyVector vTagCount = new MyVector();
        // The tag count record lets loadMergedDb know how many tag records follow it.
        vTagCount.add(Integer.valueOf(parentDataStore.tagHashMap.size()));
        v.add(vTagCount);

        Map.Entry me;
        MyVector tmpvec;
        for (Iterator i = parentDataStore.tagHashMap.entrySet().iterator();
             i.hasNext(); )
        {
            me = (Map.Entry) i.next();
            tmpvec = new MyVector();
            tmpvec.add(me.getKey());
            tmpvec.add(me.getValue());
            v.add(tmpvec);
        }
        WriteConvert wc;
        // Each metadata vector becomes a normal length-prefixed record; step2(0) only matters for
        // in-memory values, which metadata does not rely on.
        for (int i = 0; i < v.size(); i++)
        {
            wc = new WriteConvert( (MyVector) v.get(i));
            wc.step1();
            wc.step2(0);
            rFile.write(wc.bfullrec, 0, wc.bfullrec.length);
        }

        MyVector vPointer;
        int size = getRowCount();
        MyVector packedPosV = new MyVector();
        long packedPos = 0;
        // Copies each record exactly as stored: the length bytes and the encoded body.
        for (int i = 0; i < size; i++)
        {
            seekDataRow(curWriter.rWriterDataFile,curWriter.rWriterDataPointerFile,i);
            // Passing true leaves the position at the record start so the raw length bytes can be
            // read next.
            int pSize = readRowLength(curWriter.rWriterDataFile, true);
            byte[] btmp = new byte[4];
            // Reads straight from the file handle.
            if (curWriter.rWriterDataFile.read(btmp, 0, 4) < 0)
            {
                throw new EOFException();
            }

            byte[] bRow = new byte[pSize];
            curWriter.rWriterDataFile.read(bRow, 0, pSize);

            // Bodies are copied without decoding, so the same data key must be in effect when the
            // merged store is loaded.
            rFile.write(btmp, 0, 4);
            rFile .write(bRow, 0, pSize);
            // Packed offsets are relative to the start of the record area: bodies of 10 and 20
            // bytes get offsets 0 and 14.
            packedPosV.add(new Long(packedPos));
            packedPos += 4 + pSize;
        }

        // Each original pointer row keeps its in-memory flag and gets its packed offset.
        for (int i = 0; i < size; i++)
        {
            vPointer = readDataPointer(curWriter.rWriterDataPointerFile,i);
            // writeDataPointer with no row appends, placing these rows straight after the packed
            // records.
            vPointer.setElementAt(packedPosV.get(i), 0);
            writeDataPointer(rFile,vPointer);
        }
        } finally
        {
            rFile.close();
        }
    }



    /**
     * Joins files end to end, two at a time: the first two go into "xdb_temp1", that plus the
     * third into "xdb_temp2", and so on, with the last join written to toFile. Example: a, b, c
     * gives a+b into xdb_temp1, then xdb_temp1+c into toFile, after which xdb_temp1 is deleted.
     * With a single name nothing is written.
     */
    public static void fileCopy(MyVector fileNamesV, String toFile,
                                     boolean deleteinputFiles) throws
        Throwable
    {
        String fName1 = null;
        String fName2;
        String fReplaceName;

        // The first name only seeds fName1; joining starts with the second.
        for (int i = 0; i < fileNamesV.size(); i++)
        {
            if (i == 0)
            {
                fName1 = (String) fileNamesV.get(i);
                continue;
            }
            fName2 = (String) fileNamesV.get(i);

            // Temporary names are relative paths, so they land in the working directory.
            fReplaceName = "xdb_temp"+i;
            // The last join writes straight to the target.
            if (i == fileNamesV.size() - 1)
            {
                fReplaceName = toFile;
            }
            fileCopy(fName1, fName2, fReplaceName);
            // From the third name on, fName1 is the previous temporary file and is deleted once
            // joined.
            if (i > 1)
            {
                new File(fName1).delete();
            }
            fName1 = fReplaceName;

        }
        // Input files are deleted only on request, after all joins have finished.
        if (deleteinputFiles)
        {
            for (int i = 0; i < fileNamesV.size(); i++)
            {
                fName2 = (String) fileNamesV.get(i);
                new File(fName2).delete();
            }
        }
    }



    /**
     * Writes the bytes of fName1 followed by those of fName2 into fName3, in 8 KB chunks.
     */
    public static void fileCopy(String fName1, String fName2, String fName3) throws
        Throwable
    {
        byte[] bs = new byte[8192];
        int len;

        FileInputStream fis1 = null;
        FileOutputStream fos = null;
        try
        {
            // Opening the output first truncates fName3 before either input is read.
            fos = new FileOutputStream(fName3);
            fis1 = new FileInputStream(fName1);
            while ( (len = fis1.read(bs, 0, bs.length)) > 0)
            {
                fos.write(bs, 0, len);
            }
            try
            {
                fis1.close();
            } catch (IOException ex3)
            {
            }
            // The same variable is reused so the finally block closes whichever input is open.
            fis1 = new FileInputStream(fName2);
            while ( (len = fis1.read(bs, 0, bs.length)) > 0)
            {
                fos.write(bs, 0, len);
            }
            try
            {
                fis1.close();
            } catch (IOException ex3)
            {
            }
        } catch (Throwable t)
        {
            // The error is shown and rethrown, so callers still see the failure.
            MyUtil.msgError(t);
            throw t;
        } finally
        {
            if (fis1 != null)
            {
                try
                {
                    fis1.close();
                } catch (IOException ex3)
                {
                }
            }
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException ex3)
                {
                }
            }
        }
    }

    /**
     * Opens the store packed by merge that starts at defaultPos inside fname, read-only. It checks
     * the header, reads the metadata records into parentDataStore, then sets the offsets of the
     * record area and pointer block so the normal seek helpers address rows inside the merged
     * file. It returns true; failures surface as exceptions.
     */
    public boolean loadMergedDb(MyDataStoreFileWriterVariables ds,
                                           String fname,
                                           long defaultPos) throws
        Throwable
    {
        boolean isOK = true;
        globals.dataFileName = fname;
        globals.dataPointerFileName = fname;
        globals.filteredDataRowPointerFileName = fname + "filtered";
        globals.dataFile = new File(globals.dataFileName);
        // Set before the writer is created so its data handle opens read-only.
        globals.isMerged = true;
        // With ds given, the data handle object is shared from that writer instead of opening a
        // new one.
        curWriter = new MyDataStoreFileWriterVariables(ds);

        // A separate read-only handle for the header and metadata, closed in the finally block.
        RandomAccessFile rFile = new RandomAccessFile(new File(fname), "r");
        try
        {
        // defaultPos lets several merged stores sit one after another in one file.
        rFile.seek(defaultPos);
        byte[] bStart = new byte[3];
        if (rFile.read(bStart, 0, 3) < 0)
        {
            rFile.close();
            throw new EOFException();
        }

        // Each header byte is checked on its own, and the message names the first one that
        // differs.
        if (bStart[0] != 'S')
        {
            rFile.close();
            throw new Exception("Unsupported file format. b[0]:" + bStart[0]);

        }
        if (bStart[1] != 'U')
        {
            rFile.close();
            throw new Exception("Unsupported file format. b[1]:" + bStart[1]);
        }
        if (bStart[2] != 1)
        {
            rFile.close();
            throw new Exception("Unsupported file format. b[2]:" + bStart[2]);
        }
        MyVector rows = new MyVector();
        MyVector v = null;
        byte[] bfull = null;
        int recLen;
        int i = 1;
        // Starting high keeps the loop going until the tag count record has been read.
        int tagCount = 999;
        // Totals the bytes of all metadata records, each 4 plus its body, to find where the record
        // area begins.
        int recPos = 0;

        // 12 column vectors, the info vector, the tag count, then one row per tag
        do
        {
            // Passing false leaves the position after the length bytes, at the start of the body.
            recLen = readRowLength(rFile,false);
            recPos += (recLen + 4);
            bfull = new byte[recLen];
            rFile.read(bfull, 0, recLen);
            ReadConvert rc = new ReadConvert();
            rc.step1(bfull, recLen, 0);
            v = rc.v;
            rows.add(v);
            // The 14th record holds the tag count, which sets how many more records the loop
            // reads.
            if (i == 14)
            {
                tagCount = ( (Integer) v.get(0)).intValue();
            }
            i++;
        } while (i <= 14 + tagCount);
        // Indices follow the order in which merge added the column vectors.
        parentDataStore.setColumnHeaders( (MyVector) rows.get(0));
        parentDataStore.setColumnNames( (MyVector) rows.get(1));
        parentDataStore.setColumnSqlNames( (MyVector) rows.get(2));
        parentDataStore.setColumnClasses( (MyVector) rows.get(3));
        parentDataStore.setColumnDisplaySizes( (MyVector) rows.get(4));
        parentDataStore.setColumnDbTypes( (MyVector) rows.get(5));
        parentDataStore.setColumnDbTypeNames( (MyVector) rows.get(6));
        parentDataStore.setColumnPrecisions( (MyVector) rows.get(7));
        parentDataStore.setColumnScales( (MyVector) rows.get(8));
        parentDataStore.setColumnNullables( (MyVector) rows.get(9));
        parentDataStore.setColumnAutoIncrements( (MyVector) rows.get(10));
        parentDataStore.setColumnRowIdentifiers( (MyVector) rows.get(11));

        v = (MyVector) rows.get(12);

        int columnCount2=( (Integer) v.get(0)).intValue();

        parentDataStore.setColumnCount(columnCount2);

        parentDataStore.setCatalogName( (String) v.get(1));
        parentDataStore.setSchemaName( (String) v.get(2));
        parentDataStore.setTableName( (String) v.get(3),false);
        parentDataStore.setSQL( (String) v.get(4));
        parentDataStore.setCharsetName( (String) v.get(5));

        // These restore the pointer count and row width merge wrote, so seekDataPointerRow uses
        // the stored width.
        globals.dataPointersInFileCount = ( (Integer) v.get(6)).intValue();
        globals.dataPointerRowLengthInBytes = ( (Integer) v.get(7)).intValue();

        // Lengths of the record area and the pointer block, used only to compute the offsets
        // below.
        long dataFileLength = ( (Long) v.get(8)).longValue();
        long dataPointerFileLength = ( (Long) v.get(9)).longValue();

        MyVector vTagCount = (MyVector) rows.get(13);
        tagCount = ( (Integer) vTagCount.get(0)).intValue();
        MyVector vTag;
        // Replaces the parent's tag map with the stored key and value pairs.
        parentDataStore.tagHashMap = new HashMap();
        for (int recPos2 = 0; recPos2 < tagCount; recPos2++)
        {
            vTag = (MyVector) rows.get(14 + recPos2);
            parentDataStore.tagHashMap.put(vTag.get(0),
                                           vTag.get(1));
        }

        // Example: defaultPos 0 and 500 bytes of metadata records put the record area at 503,
        // after the 3 header bytes.
        globals.dataStartOffset = defaultPos + 3 + recPos;
        globals.dataPointerStartOffset = globals.dataStartOffset +
            dataFileLength;
        globals.filteredDataRowPointerStartOffset = 0;
        // Continuing that example with 38 record bytes and 18 pointer bytes, the pointers start at
        // 541 and the next store at 559.
        globals.nextMergedFileOffset = globals.dataPointerStartOffset +
            dataPointerFileLength;
        // An offset at or past end of file means no further store follows.
        if (globals.nextMergedFileOffset >= rFile.length())
        {
            globals.nextMergedFileOffset = -1;
        }

        globals.dataPointerFile = new File(globals.dataPointerFileName);
        // With ds given, its pointer handle object is shared; otherwise a read-only handle is
        // opened on the same merged file.
        if (ds != null)
        {
            curWriter.rWriterDataPointerFile = ds.rWriterDataPointerFile;
        } else
        {
            curWriter.rWriterDataPointerFile = new RandomAccessFile(globals.dataPointerFile, "r");
        }
        // Pointer rows are read from the file region starting at dataPointerStartOffset.
        globals.isDataPointersInFile = true;
        } finally
        {
            rFile.close();
        }

        // Stays true; every failure above ends in an exception instead.
        return isOK;
    }

    // Decodes a type-tagged row record written by WriteConvert.
    public class ReadConvert
    {
        /**
         * Decoded values in field order; each step1 call appends to it.
         */
        public MyVector v = new MyVector();

        /**
         * Decodes the record body in place through MyUtil.encrypt with the data key, then walks
         * the fields: a tag byte, then a fixed-size payload, a 4-byte length and payload, or a
         * 1-byte length and payload. Example: an Integer 1 and "ab" decode from 'I' 00 00 00 01
         * 'S' 02 'a' 'b'. fPointer is the record offset used to find the record's 'M' values.
         */
        public void step1(byte[] bfull, int recLen,
                          long fPointer) throws Throwable
        {
            // Runs before the walk, since the tags and lengths are inside the encoded body.
            MyUtil.encrypt(bfull, 0, -1, globals.dataPasswArray, 0);
            int recEnd = 0 + recLen;
            int i = 0;
            // Starts at 1 because element 0 of an inMemoryV entry is the record offset.
            int rowNo = 1;
            // recLen bounds the walk, not the array length.
            while ( (i < recEnd))
            {
                int offs2 = i;
                byte tip = bfull[offs2++];
                byte[] maxArray;
                // Null has no payload at all.
                if (tip == 'N')
                {
                    maxArray = null;
                } else if (tip == 'B')
                {

                    maxArray = new byte[1];
                } else if (tip == 'Y')
                {

                    maxArray = new byte[1];
                } else if (tip == 'R')
                {

                    maxArray = new byte[2];
                } else if (tip == 'I')
                {

                    maxArray = new byte[4];
                } else if (tip == 'L')
                {

                    maxArray = new byte[8];
                } else if (tip == 'F')
                {

                    maxArray = new byte[4];
                } else if (tip == 'D')
                {

                    maxArray = new byte[8];
                } else if (tip == 'E')
                {

                    maxArray = new byte[8];
                } else if (tip == 'Q')
                {

                    maxArray = new byte[8];
                } else if (tip == 'M')
                {

                    // An in-memory field stores no bytes in the record; its value comes from
                    // inMemoryV below.
                    maxArray = new byte[0];
                } else if (tip == ':')
                {

                    maxArray = new byte[8];
                } else
                if (tip == 'y')
                {

                    // This and the next five tags carry a 4-byte big-endian payload length right
                    // after the tag.
                    byte[] btmp = new byte[4];
                    System.arraycopy(bfull, offs2, btmp, 0, 4);

                    maxArray = new byte[getIntFromBytes(btmp)];
                    offs2 += 4;
                } else
                if (tip == 'r')
                {

                    byte[] btmp = new byte[4];
                    System.arraycopy(bfull, offs2, btmp, 0, 4);

                    maxArray = new byte[getIntFromBytes(btmp)];
                    offs2 += 4;
                } else
                if (tip == 'j')
                {

                    byte[] btmp = new byte[4];
                    System.arraycopy(bfull, offs2, btmp, 0, 4);

                    maxArray = new byte[getIntFromBytes(btmp)];
                    offs2 += 4;
                } else
                if (tip == 'g')
                {

                    byte[] btmp = new byte[4];
                    System.arraycopy(bfull, offs2, btmp, 0, 4);

                    maxArray = new byte[getIntFromBytes(btmp)];
                    offs2 += 4;
                } else
                if ( (tip == '>') || (tip == ')'))
                {

                    byte[] btmp = new byte[4];
                    System.arraycopy(bfull, offs2, btmp, 0, 4);

                    maxArray = new byte[getIntFromBytes(btmp)];
                    offs2 += 4;
                } else
                if (tip == 's')
                {

                    byte[] btmp = new byte[4];
                    System.arraycopy(bfull, offs2, btmp, 0, 4);

                    maxArray = new byte[getIntFromBytes(btmp)];
                    offs2 += 4;
                } else
                {
                    // one-byte length prefix
                    maxArray = new byte[getUnsigned(bfull[offs2++])];
                }

                byte[] fullrecpart;
                // Only null gets no payload copy; a zero-length array still goes through the copy.
                if (maxArray == null)
                {
                    fullrecpart = new byte[0];
                } else
                {
                    fullrecpart = new byte[maxArray.length];
                    System.arraycopy(bfull, offs2, fullrecpart, 0, fullrecpart.length);
                    offs2 += fullrecpart.length;
                }
                // Moves the walk to the next field's tag.
                i = offs2;
                if (tip == 'N')
                {
                    v.add(null);
                } else if (tip == 'M')
                {
                    // With no entry for this offset the field decodes as null.
                    int tmpRowNo = MyDataStoreFile.this.getInMemoryRowNumber(fPointer);
                    if (tmpRowNo == -1)
                    {
                        v.add(null);
                    } else
                    {
                        MyVector tmpv = (MyVector) MyDataStoreFile.this.globals.inMemoryV.
                            elementAt(tmpRowNo);
                        // The n-th 'M' field of the record takes element n of the entry.
                        v.add(tmpv.elementAt(rowNo));
                    }
                    rowNo++;
                } else if ( (tip == 'S') || (tip == '>'))
                {
                    // '>' is the long form of 'S', the only difference being the 4-byte length
                    // prefix.
                    String str = getStringFromBytes(fullrecpart);
                    v.add(str);
                } else if ( (tip == 'U') || (tip == ')'))
                {
                    String str = getUStringFromBytes(fullrecpart);
                    v.add(str);
                } else if (tip == 'B')
                {
                    boolean bo = getBooleanFromBytes(fullrecpart);
                    v.add(Boolean.valueOf(bo));
                } else if (tip == 'Y')
                {
                    byte bt = getByteFromBytes(fullrecpart);
                    v.add(Byte.valueOf(bt));
                } else if (tip == 'y')
                {
                    v.add(fullrecpart);
                } else if (tip == 'r')
                {
                    short[] sarr = getShortArrayFromBytes(fullrecpart);
                    v.add(sarr);
                } else if (tip == 'j')
                {
                    int[] iarr = getIntArrayFromBytes(fullrecpart);
                    v.add(iarr);
                } else if (tip == 'g')
                {
                    String[] sarr = getStringArrayFromBytes(
                        MyDataStoreFile.this, fullrecpart);
                    v.add(sarr);
                } else if (tip == 'R')
                {
                    short st = getShortFromBytes(fullrecpart);
                    v.add(Short.valueOf(st));
                } else if (tip == 'I')
                {
                    int it = getIntFromBytes(fullrecpart);
                    v.add(Integer.valueOf(it));
                } else if (tip == 'L')
                {
                    long lo = getLongFromBytes(fullrecpart);
                    v.add(Long.valueOf(lo));
                } else if (tip == 'F')
                {
                    float fo = getFloatFromBytes(fullrecpart);
                    v.add(Float.valueOf(fo));
                } else if (tip == 'D')
                {
                    double db = getDoubleFromBytes(fullrecpart);
                    v.add(Double.valueOf(db));
                } else if (tip == 'T')
                {
                    String str = getStringFromBytes(fullrecpart);
                    // The stored bytes are the Timestamp's text form, parsed back with
                    // Timestamp.valueOf.
                    v.add(Timestamp.valueOf(str));
                } else if (tip == ':')
                {
                    long lo = getLongFromBytes(fullrecpart);
                    v.add(new Time(lo));
                } else if (tip == 'E')
                {
                    long lo = getLongFromBytes(fullrecpart);
                    // The long is milliseconds, as WriteConvert stored for java.util.Date through
                    // getTime.
                    v.add(MyUtil.getDateTime(lo));
                } else if (tip == 'Q')
                {
                    long lo = getLongFromBytes(fullrecpart);
                    v.add(new java.sql.Date(lo));
                } else if (tip == 'i')
                {
                    String str = getStringFromBytes(fullrecpart);
                    // Big numbers are stored as decimal text and rebuilt with the String
                    // constructors.
                    v.add(new BigInteger(str));
                } else if (tip == 'd')
                {
                    String str = getStringFromBytes(fullrecpart);
                    v.add(new BigDecimal(str));
                } else if (tip == 's')
                {
                    // Rebuilds the object with Java serialization from the payload WriteConvert
                    // wrote with ObjectOutputStream.
                    ByteArrayInputStream bi = new ByteArrayInputStream(fullrecpart);
                    ObjectInputStream in = new ObjectInputStream(bi);
                    Object ob = in.readObject();
                    in.close();
                    v.add(ob);
                } else
                {
                    // An unknown tag ends the decode with IllegalArgumentException naming the tag.
                    throw new java.lang.IllegalArgumentException(
                        "MyDataStoreFile.readRow  (char)tip:" + (char) tip +
                        "  tip:" + tip);
                }
            }
        }
    }


    // Encodes a row as: 4-byte length, then per value a type tag, an optional length and the bytes.
    public class WriteConvert
    {
        /**
         * The values to encode, in field order.
         */
        MyVector v;
        /**
         * Pointer row for the record, [Long offset, Boolean hasInMemory], built in step2 in the
         * shape writeDataPointer expects.
         */
        public MyVector pointerV;
        /**
         * One tag byte per value, parallel to vByte.
         */
        private MyVector vTip;
        /**
         * The payload bytes for each value.
         */
        private MyVector vByte;
        /**
         * Total payload bytes over all values.
         */
        private int byteLen = 0;
        /**
         * Total length-prefix bytes: 1 for each short-prefixed value and 4 for each long-prefixed
         * one.
         */
        private int lenPointerLen = 0;
        /**
         * Body length: tag bytes plus prefixes plus payloads, excluding the 4-byte length prefix
         * itself.
         */
        public int recLen = 0;
        private int offs = 0;
        /**
         * The finished record, length prefix included.
         */
        public byte[] bfullrec;
        /**
         * Set only when a value has to stay in memory: element 0 is reserved for the record offset
         * and the values follow in field order.
         */
        public MyVector vInMemoryNow;

        /**
         * Holds the row; nothing is encoded until step1.
         */
        public WriteConvert(MyVector v)
        {
            this.v = v;
        }

        /**
         * Picks a tag and payload for each value and sizes the record, so the caller learns the
         * length before choosing where to write. Classes are matched exactly with getClass, so a
         * subclass of a listed type falls through to the Serializable or in-memory branch.
         * Example: an Integer 1 and "ab" give 2 tags, 1 prefix byte and 6 payload bytes, so recLen
         * 9 and a 13-byte array.
         */
        public void step1() throws IOException
        {
            // Resets all totals so the measurement starts from zero.
            vTip = new MyVector(v.size());
            vByte = new MyVector(v.size() * 2);
            byteLen = 0;
            lenPointerLen = 0;

            vInMemoryNow = null;

            Object o;
            Class classname;
            byte[] btmp;
            // Each value adds exactly one tag, which recLen counts through vTip.size().
            for (int i = 0; i < v.size(); i++)
            {
                o = v.elementAt(i);
                if (o != null)
                {
                    classname = o.getClass();
                } else
                {
                    classname = null;
                }
                // Null gets tag 'N' with no payload and no prefix.
                if (o == null)
                {
                    btmp = new byte[0];
                    vTip.add(Byte.valueOf((byte) 'N'));
                    vByte.add(btmp);
                } else
                if (classname == String.class)
                {
                    String strBit = (String) o;
                    // Strings with any char above 0xFF take two bytes per char; the rest take one.
                    if (isUnicode(strBit))
                    {
                        btmp = getBytesFromUString(strBit);
                        // Payloads up to 255 bytes use a 1-byte prefix; longer ones switch to the
                        // 4-byte-prefixed tag, so a 300-char Latin-1 string is stored under '>'.
                        if (btmp.length <= 255)
                        {
                            vTip.add(Byte.valueOf((byte) 'U'));
                            lenPointerLen++;
                        } else
                        {
                            vTip.add(Byte.valueOf((byte) ')'));
                            lenPointerLen += 4;
                        }
                        vByte.add(btmp);
                        byteLen += btmp.length;
                    } else
                    {
                        btmp = getBytesFromString(strBit);
                        if (btmp.length <= 255)
                        {
                            vTip.add(Byte.valueOf((byte) 'S'));
                            lenPointerLen++;
                        } else
                        {
                            vTip.add(Byte.valueOf((byte) '>'));
                            lenPointerLen += 4;
                        }
                        vByte.add(btmp);
                        byteLen += btmp.length;
                    }
                } else
                if (classname == Boolean.class)
                {
                    // Boolean and Byte payloads are one byte with no prefix, so byteLen grows by
                    // exactly 1.
                    btmp = getBytesFromBoolean( ( (Boolean) o).booleanValue());
                    vTip.add(Byte.valueOf((byte) 'B'));
                    vByte.add(btmp);
                    byteLen++;
                } else
                if (classname == Byte.class)
                {
                    btmp = getBytesFromByte( ( (Byte) o).byteValue());
                    vTip.add(Byte.valueOf((byte) 'Y'));
                    vByte.add(btmp);
                    byteLen++;
                } else
                if (classname == byte[].class)
                {
                    // Raw byte arrays are stored as they are, behind a 4-byte length.
                    btmp = (byte[]) o;
                    vTip.add(Byte.valueOf((byte) 'y'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen += 4;
                } else
                if (classname == short[].class)
                {
                    btmp = getBytesFromShortArray( (short[]) o);
                    vTip.add(Byte.valueOf((byte) 'r'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen += 4;
                } else
                if (classname == int[].class)
                {
                    btmp = getBytesFromIntArray( (int[]) o);
                    vTip.add(Byte.valueOf((byte) 'j'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen += 4;
                } else
                if (classname == String[].class)
                {
                    // A String array is encoded as a complete nested record, including its own
                    // length prefix and encoded body, which getStringArrayFromBytes reverses.
                    String[] sarrayBit = (String[]) o;
                    MyVector tmpv = new MyVector(sarrayBit);
                    WriteConvert wc;
                    wc = new WriteConvert(tmpv);
                    wc.step1();
                    // Offset 0 is passed because the nested record is never addressed on its own.
                    wc.step2(0);

                    btmp = wc.bfullrec;
                    vTip.add(Byte.valueOf((byte) 'g'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen += 4;
                } else
                if (classname == Short.class)
                {
                    btmp = getBytesFromShort( ( (Short) o).shortValue());
                    vTip.add(Byte.valueOf((byte) 'R'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == Integer.class)
                {
                    btmp = getBytesFromInt( ( (Integer) o).intValue());
                    vTip.add(Byte.valueOf((byte) 'I'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == Long.class)
                {
                    btmp = getBytesFromLong( ( (Long) o).longValue());
                    vTip.add(Byte.valueOf((byte) 'L'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == Float.class)
                {
                    btmp = getBytesFromFloat( ( (Float) o).floatValue());
                    vTip.add(Byte.valueOf((byte) 'F'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == Double.class)
                {
                    btmp = getBytesFromDouble( ( (Double) o).doubleValue());
                    vTip.add(Byte.valueOf((byte) 'D'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == Date.class)
                {
                    btmp = getBytesFromDate( ( (Date) o).getTime());
                    vTip.add(Byte.valueOf((byte) 'E'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == java.sql.Date.class)
                {
                    btmp = getBytesFromDate( ( (java.sql.Date) o).getTime());
                    vTip.add(Byte.valueOf((byte) 'Q'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == Timestamp.class)
                {
                    // Timestamps are kept as their text, with a 1-byte length prefix.
                    btmp = getBytesFromString(o.toString());
                    vTip.add(Byte.valueOf((byte) 'T'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen++;
                } else
                if (classname == Time.class)
                {
                    btmp = getBytesFromLong( ( (Time) o).getTime());
                    vTip.add(Byte.valueOf((byte) ':'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                } else
                if (classname == BigInteger.class)
                {
                    btmp = getBytesFromString(o.toString());
                    vTip.add(Byte.valueOf((byte) 'i'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen++;
                } else
                if (classname == BigDecimal.class)
                {
                    btmp = getBytesFromString(o.toString());
                    vTip.add(Byte.valueOf((byte) 'd'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen++;
                } else
                if (o instanceof Serializable)
                {
                    // Class objects skip the console line; every other serialized value prints its
                    // class and text.
                    if (classname != java.lang.Class.class)
                    {
                        MyUtil.println("Serializable:" + classname.toString() +
                                       "   object:" + o.toString());
                    }

                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(bo);
                    out.writeObject(o);
                    btmp = bo.toByteArray();
                    vTip.add(Byte.valueOf((byte) 's'));
                    vByte.add(btmp);
                    byteLen += btmp.length;
                    lenPointerLen += 4;
                } else
                {
                    // not storable: kept in memory, keyed by the record position
                    writeRowMemory++;
                    if (writeRowMemory < 50)
                    {
                        MyUtil.println(
                            "MyDataStoreFile.writeRow  classname:" +
                            classname.toString() + "   object:" +
                            o.toString());
                    }
                    btmp = new byte[0];
                    vTip.add(Byte.valueOf((byte) 'M'));
                    vByte.add(btmp);
                    // The first in-memory value of the record creates the entry; later ones are
                    // appended to the same entry.
                    if (vInMemoryNow == null)
                    {
                        vInMemoryNow = new MyVector(2);
                        vInMemoryNow.addElement(new Long(0));
                    }
                    vInMemoryNow.addElement(o);
                }
            }
            // Computed once all values are measured, so bfullrec can be allocated at its exact
            // size.
            recLen = vTip.size() + lenPointerLen + byteLen;

            // Four extra bytes for the length prefix written first in step2.
            bfullrec = new byte[recLen + 4];
            offs = 0;
        }

        /**
         * Must follow step1: stamps the record offset into pointerV and the in-memory entry, then
         * writes the length prefix and each value's tag, optional length and payload.
         */
        public void step2(long fPointer)
        {
            // The in-memory entry, already added to inMemoryV by writeRow, takes the record offset
            // here, which is how ReadConvert finds it.
            if (vInMemoryNow != null)
            {
                vInMemoryNow.setElementAt(new Long(fPointer), 0);
            }

            pointerV = new MyVector(2);
            pointerV.addElement(new Long(fPointer));
            // The flag is true only when this record has in-memory values.
            pointerV.addElement(vInMemoryNow != null);

            byte tip;
            byte[] btmp;
            byte[] bLen;
            int len;
            // The body length goes first, in plain big-endian form.
            btmp = getBytesFromInt(recLen);
            System.arraycopy(btmp, 0, bfullrec, offs, btmp.length);
            offs += btmp.length;

            for (int i = 0; i < v.size(); i++)
            {
                tip = ( (Byte) vTip.elementAt(i)).byteValue();
                bfullrec[offs++] = tip;

                btmp = (byte[]) vByte.elementAt(i);
                len = btmp.length;
                // Fixed-size tags and 'M' write no length prefix; the rest write a 1-byte or
                // 4-byte length before the payload.
                if (tip != 'N')
                {
                    if (tip == 'B')
                    {
                    } else
                    if (tip == 'Y')
                    {
                    } else
                    if (tip == 'R')
                    {
                    } else
                    if (tip == 'I')
                    {
                    } else
                    if (tip == 'L')
                    {
                    } else
                    if (tip == 'F')
                    {
                    } else
                    if (tip == 'D')
                    {
                    } else
                    if (tip == 'E')
                    {
                    } else
                    if (tip == 'Q')
                    {
                    } else
                    if (tip == 'M')
                    {
                    } else
                    if (tip == ':')
                    {
                    } else
                    if ( (tip == 'S') || (tip == 'U'))
                    {
                        // Matches the 255-byte limit step1 applied when it chose 'S' or 'U'.
                        bfullrec[offs++] = (byte) len;
                    } else
                    if ( (tip == '>') || (tip == ')'))
                    {
                        // The long string forms and the array and serialized forms all write a
                        // 4-byte big-endian length.
                        bLen = getBytesFromInt(len);
                        System.arraycopy(bLen, 0, bfullrec, offs, bLen.length);
                        offs += bLen.length;
                    } else
                    if (tip == 'y')
                    {
                        bLen = getBytesFromInt(len);
                        System.arraycopy(bLen, 0, bfullrec, offs, bLen.length);
                        offs += bLen.length;
                    } else
                    if (tip == 'r')
                    {
                        bLen = getBytesFromInt(len);
                        System.arraycopy(bLen, 0, bfullrec, offs, bLen.length);
                        offs += bLen.length;
                    } else
                    if (tip == 'j')
                    {
                        bLen = getBytesFromInt(len);
                        System.arraycopy(bLen, 0, bfullrec, offs, bLen.length);
                        offs += bLen.length;
                    } else
                    if (tip == 's')
                    {
                        bLen = getBytesFromInt(len);
                        System.arraycopy(bLen, 0, bfullrec, offs, bLen.length);
                        offs += bLen.length;
                    } else
                    if (tip == 'g')
                    {
                        bLen = getBytesFromInt(len);
                        System.arraycopy(bLen, 0, bfullrec, offs, bLen.length);
                        offs += bLen.length;
                    } else
                    {
                        // Tags T, i and d write a 1-byte length here, which ReadConvert reads
                        // through its one-byte prefix path.
                        bfullrec[offs++] = (byte) len;
                    }
                    System.arraycopy(btmp, 0, bfullrec, offs, len);
                    offs += len;
                }
            }

            // Only the body is passed through MyUtil.encrypt, so the length prefix stays plain for
            // readRowLength and for merge's raw copy.
            MyUtil.encrypt(bfullrec, 4, -1,
                           globals.dataPasswArray, 0);
        }
    }



    /**
     * Widens a char to its code 0 to 65535.
     */
    public static int getCharInt16(char c)
    {
        return c & 0xFFFF;
    }

    /**
     * Widens a byte without sign extension, so (byte) 0xF0 gives 240 rather than -16.
     */
    public static int getUnsigned(byte b)
    {
        return b & 0xFF;
    }

    /**
     * Widens a short without sign extension, so (short) -1 gives 65535.
     */
    public static int getUnsignedShort(short s)
    {
        return s & 0xFFFF;
    }

}
