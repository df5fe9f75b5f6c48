package com.zalmelin.db;

import com.zalmelin.search.MySearchKey;
import com.zalmelin.search.MySearchParam;
import com.zalmelin.search.MySearching;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyUtil;

/**
 * Abstract base of every module: the merged store files (MyDbFile and its subclasses) and the
 * SQLite databases (MyDbSQL). The module information is read from the module's own parameters
 * through getDbParameter: the properties of the ITEM store in a merged store file, the parameter
 * table in an SQLite database.
 *
 * Parameter keys read here (all optional):
 *   MODULE_CODE                       module code when no BIBLE_TYPE / DICT_TYPE / AUDIO_TYPE /
 *                                     REF_TYPE / MAP_TYPE applies
 *   MODULE_NAME                       long name (default: the module code)
 *   MODULE_SHORT_NAME                 short name (default: the long name)
 *   LANGUAGE                          ISO code, e.g. "en", "he", "grc" (default "")
 *   LICENSE_TEXT                      licence text
 *   MODULE_VERSION                    e.g. "1.0"
 *   MINIMUM_PROGRAM_VERSION           e.g. "10.2.0"
 *   MINIMUM_ANDROID_PROGRAM_VERSION   e.g. "10.2.0"
 *   STRU_VERSION                      structure version; "1.0" changes the word spacing
 *   SHAREWARE_TYPE                    empty or missing: free module
 *   SHAREWARE_NAME, SHAREWARE_TEXT
 *   SHAREWARE_UNREG_DAYS              integer (default 0)
 *   MODULE_MESSAGE                    message shown once when the module is opened
 *   MODULE_MESSAGE_ALWAYS_VISIBLE     boolean (default false)
 *   COPY_STRONG_MAX_COUNT             integer, -1 = unlimited (default -1)
 *   SEARCHABLE_DELIMS, NON_SEARCHABLE_DELIMS  (defaults: MySearching.init*DelimsStr)
 *   BIBLE_REF_CHAPTER_SEPARATOR
 *   DEFAULT_FONT_NAME
 * Read by the subclasses: REF_TYPE, REF_ALWAYS_DECOMPOSE, REF_SOURCE_DICT_TYPE (MyRefDb),
 * MAP_TYPE (MyMapDb); MyDbSQL.createDb writes DICT_TYPE, MODULE_CODE and MODULE_NAME.
 *
 * DATASTORE_TYPE values of the stores read by MyRefDb (.ref): ITEM, WORD, WORD_COUNT_INDEX,
 * WORDUNACCENTED, REF_INDEX; by MyMapDb (.map): ITEM, SVG, SVG_GROUP, SVG_ELEM, SVG_ELEM_OTHER,
 * SVG_ELEM_PATHDATA, RELIEF, RELIEF_ELEM, RELIEF_IMAGE, PLACE_VERSE, PLACE_VERSE_INDEX.
 */
public abstract class MyDb {

  public String fileName;

  private boolean isModuleMessageWasDisplayed = false;

  public abstract void close() throws Throwable;

  public abstract Object getDbParameter(String paramName);

  public abstract MyDbItem getDbItem(int id) throws Throwable;

  public abstract int getItemMaxId() throws Throwable;

  public abstract int getItemRowCount() throws Throwable;

  public abstract int convertItemIdToIndex(int item_id) throws Throwable;

  public abstract int convertItemIndexToId(int itemRow) throws Throwable;

  public abstract void search(MySearchParam searchParam, MySearchKey[] searchKeys) throws Throwable;

  public abstract void searchingFillHashMap(MyHashMap itemFoundRowHashMap,
   int startItemId, int endItemId) throws Throwable;

  public String getDbItemDescription(int item_id) throws Throwable {
    return getDbItemDescription(item_id, 0);
  }

  /**
   * @param maxLength the text is cut at this length if it is greater than 0
   */
  public String getDbItemDescription(int item_id, int maxLength) throws Throwable {
    if (item_id == -1) return "";
    return getDbItem(item_id).getDbItemDescription(maxLength);
  }

  /**
   * The id of the item after item_id in the module's order, -1 after the last one.
   */
  public int getNextItemId(int item_id) throws Throwable {
    int index = convertItemIdToIndex(item_id);
    if (index < 0 || index + 1 > getItemRowCount() - 1) return -1;
    return convertItemIndexToId(index + 1);
  }

  /**
   * The id of the item before item_id in the module's order, -1 before the first one.
   */
  public int getPrevItemId(int item_id) throws Throwable {
    int index = convertItemIdToIndex(item_id);
    if (index - 1 < 0) return -1;
    return convertItemIndexToId(index - 1);
  }

  protected String getStringDbParameter(String paramName) {
    Object o = getDbParameter(paramName);
    return o == null ? null : o.toString();
  }

  public String getModuleCode() throws Throwable {
    return getDbModuleCode();
  }

  /**
   * The code under which the module is listed: the BIBLE_TYPE of a Bible (MyBibleDb), the
   * DICT_TYPE of a dictionary, the AUDIO_TYPE of an audio module, otherwise MODULE_CODE.
   */
  public String getDbModuleCode() throws Throwable {
    if (this instanceof MyDictDb) {
      return ((MyDictDb)this).getDictModuleCode();
    }
    if (this instanceof MyAudioDb) {
      return ((MyAudioDb)this).getAudioModuleCode();
    }
    return getStringDbParameter("MODULE_CODE");
  }

  /**
   * BIBLE, DICT, STRONG, CMT, EBOOK, REF, AUDIO, TRANSL or MAP.
   */
  public String getDbModuleType() throws Throwable {
    if (this instanceof MyBibleDb) return "BIBLE";
    if (this instanceof MyRefDb) return "REF";
    if (this instanceof MyAudioDb) return "AUDIO";
    if (this instanceof MyMapDb) return "MAP";
    if (this instanceof MyDictDb) {
      MyDictDb dictDb = (MyDictDb)this;
      if (fileName != null && fileName.toLowerCase().endsWith(".transl")) return "TRANSL";
      if (dictDb.isCommentary()) return "CMT";
      if ("STRONG".equals(dictDb.getDictCategoryType())) return "STRONG";
      if (dictDb.isEbook()) return "EBOOK";
      return "DICT";
    }
    return "";
  }

  public String getModuleName() throws Throwable {
    String name = getStringDbParameter("MODULE_NAME");
    if (MyUtil.isEmpty(name)) name = getModuleCode();
    return name;
  }

  public String getModuleShortName() throws Throwable {
    String name = getStringDbParameter("MODULE_SHORT_NAME");
    if (MyUtil.isEmpty(name)) name = getModuleName();
    return name;
  }

  public String getLanguage() {
    String language = getStringDbParameter("LANGUAGE");
    if (language == null) language = "";
    return language;
  }

  public String getLicenseText() {
    return getStringDbParameter("LICENSE_TEXT");
  }

  public String getModuleVersion() {
    return getStringDbParameter("MODULE_VERSION");
  }

  public String getModuleMinimumProgramVersion() {
    return getStringDbParameter("MINIMUM_PROGRAM_VERSION");
  }

  public String getModuleMinimumAndroidProgramVersion() {
    return getStringDbParameter("MINIMUM_ANDROID_PROGRAM_VERSION");
  }

  public String getStruVersion() {
    return getStringDbParameter("STRU_VERSION");
  }

  public String getSharewareType() {
    return getStringDbParameter("SHAREWARE_TYPE");
  }

  public boolean isSharewareModule() {
    return !MyUtil.isEmpty(getSharewareType());
  }

  public String getSharewareName() {
    return getStringDbParameter("SHAREWARE_NAME");
  }

  public String getSharewareText() {
    return getStringDbParameter("SHAREWARE_TEXT");
  }

  public int getSharewareUnregDays() {
    Integer days = MyDataStore.convertToInteger(getDbParameter("SHAREWARE_UNREG_DAYS"));
    return days == null ? 0 : days.intValue();
  }

  public String getModuleMessage() {
    return getStringDbParameter("MODULE_MESSAGE");
  }

  public boolean isModuleMessageAlwaysVisible() {
    Boolean b = MyDataStore.convertToBoolean(getDbParameter("MODULE_MESSAGE_ALWAYS_VISIBLE"));
    return b != null && b.booleanValue();
  }

  public boolean isModuleMessageWasDisplayed() {
    return isModuleMessageWasDisplayed;
  }

  public void setModuleMessageWasDisplayed(boolean newValue) {
    isModuleMessageWasDisplayed = newValue;
  }

  /**
   * -1 means no limit.
   */
  public int getModuleCopyStrongMaxCount() {
    Integer count = MyDataStore.convertToInteger(getDbParameter("COPY_STRONG_MAX_COUNT"));
    return count == null ? -1 : count.intValue();
  }

  public String getSearchableDelimsStr() {
    String s = getStringDbParameter("SEARCHABLE_DELIMS");
    if (s == null) s = MySearching.initSearchableDelimsStr;
    return s;
  }

  public String getNonSearchableDelimsStr() {
    String s = getStringDbParameter("NON_SEARCHABLE_DELIMS");
    if (s == null) s = MySearching.initNonSearchableDelimsStr;
    return s;
  }

  public String getDelimsStr() {
    return getNonSearchableDelimsStr() + getSearchableDelimsStr();
  }

  /**
   * Cuts the delimiter characters from both ends, e.g. "(word)," gives "word".
   */
  public String trimWithDelims(String s) {
    if (s == null) return null;
    return MyUtil.trim(s, getDelimsStr(), true, true);
  }

  public String getBibleRefChapterSeparator() {
    return getStringDbParameter("BIBLE_REF_CHAPTER_SEPARATOR");
  }

  public String getDefaultFontName() {
    return getStringDbParameter("DEFAULT_FONT_NAME");
  }
}
