package com.zalmelin.db;

import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyHashSet;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

/**
 * Map module (.map), read from one file of merged data stores like the other MyDbFile modules.
 * The stores are recognised by DATASTORE_TYPE:
 *   ITEM               module parameters (MAP_TYPE, RELIEF_MAX_ZOOM, ...)
 *   SVG                one row per layer: SVG_ID, SVG_GROUP_ID, NAME, NAME_HU, VIEWBOXX/Y/W/H,
 *                      DEF_VISIBLE, AUTO_SELECT, SORT_ORDER
 *   SVG_GROUP          NAME, NAME_HU
 *   SVG_ELEM           elements sorted by SVG_ID: SVG_ELEM_ID, SVG_ID, TYPE (1 path, 2 circle),
 *                      NAME, NAME_HU, MIN_ZOOM, MAX_ZOOM, LONX, LATY, MAX_LONX, MAX_LATY
 *   SVG_ELEM_OTHER     the styles of the elements, row = SVG_ELEM_ID
 *   SVG_ELEM_PATHDATA  PATHDATA, row = SVG_ELEM_ID
 *   RELIEF             the relief layers
 *   RELIEF_ELEM        tiles sorted by RELIEF_ID, ZOOM, X, Y: RELIEF_ELEM_ID, RELIEF_ID, ZOOM, X, Y
 *   RELIEF_IMAGE       IMAGE (256 px tile), row = RELIEF_ELEM_ID unless it has a RELIEF_ELEM_ID
 *                      column
 *   PLACE_VERSE        the places of the verses
 *   PLACE_VERSE_INDEX  sorted by BOOK, CHAPTER, VERSE: BOOK, CHAPTER, VERSE, SVG_ELEM_ID
 * The column index fields are -1 when the column is absent.
 */
public class MyMapDb extends MyDbFile {

  public MyDataStore svgDS, svgGroupDS, svgElemDS, svgElemOtherDS, svgElemPathDataDS,
                     reliefDS, reliefElemDS, reliefImageDS, placeVerseDS, placeVerseIndexDS;

  public int  SVG_NAME_HU = -1,
              SVGELEM_SVG_ID = -1,
              SVGELEM_SVG_ELEM_ID = -1,
              SVGELEM_TYPE = -1,
              SVGELEM_NAME = -1,
              SVGELEM_NAME_HU = -1,
              SVGELEM_MIN_ZOOM = -1,
              SVGELEM_MAX_ZOOM = -1,
              SVGELEM_LONX = -1,
              SVGELEM_LATY = -1,
              SVGELEM_MAX_LONX = -1,
              SVGELEM_MAX_LATY = -1,
              SVGELEMOTHER_WIDTH_ZOOM = -1,
              SVGELEMOTHER_FILL_COLOR = -1,
              SVGELEMOTHER_FILL_COLOR_ALPHA = -1,
              SVGELEMOTHER_LINE_COLOR = -1,
              SVGELEMOTHER_LINE_COLOR_ALPHA = -1,
              SVGELEMOTHER_LINE_WIDTH = -1,
              SVGELEMOTHER_MAX_LINE_WIDTH = -1,
              SVGELEMOTHER_LINE_TYPE = -1,
              SVGELEMOTHER_LINE_OUTLINE_COLOR = -1,
              SVGELEMOTHER_LINE_OUTLINE_WIDTH = -1,
              SVGELEMOTHER_PATH_TYPE = -1,
              SVGELEMOTHER_PATH_ARROW_ROTATION = -1,
              SVGELEMOTHER_LABEL_COLOR = -1,
              SVGELEMOTHER_LABEL_COLOR_ALPHA = -1,
              SVGELEMOTHER_LABEL_FONTNAME = -1,
              SVGELEMOTHER_LABEL_FONTSIZE = -1,
              SVGELEMOTHER_LABEL_OUTLINE_COLOR = -1,
              SVGELEMOTHER_LABEL_ROTATION = -1,
              SVGELEMOTHER_STRONG = -1,
              SVGELEMPATHDATA_PATHDATA = -1,
              PLACEVERSEINDEX_BOOK = -1,
              PLACEVERSEINDEX_CHAPTER = -1,
              PLACEVERSEINDEX_VERSE = -1,
              PLACEVERSEINDEX_SVG_ELEM_ID = -1;

  private String mapModuleCode;

  private MyMapDbReliefDbComparator reliefDbComparator = new MyMapDbReliefDbComparator();

  public MyMapDb(String aFileName) throws Throwable {
    super();

    open(aFileName);
  }

  public void open(String aFileName) throws Throwable {
    fileName = aFileName;

    openMergedStores();

    // The map panel counts the relief rows of every map module, so a module without relief
    // gets an empty store.
    if (reliefDS == null) {
      reliefDS = new MyDataStore();
    }
    initColumnNumbers();
    initMapColumnNumbers();
  }

  /**
   * Unknown types are ignored.
   */
  public void openNext(MyDataStore nextDS) {
    String dataStoreType = (String) nextDS.getProperty("DATASTORE_TYPE");
    if ("ITEM".equals(dataStoreType)) {
      itemDS = nextDS;
    } else if ("SVG".equals(dataStoreType)) {
      svgDS = nextDS;
    } else if ("SVG_GROUP".equals(dataStoreType)) {
      svgGroupDS = nextDS;
    } else if ("SVG_ELEM".equals(dataStoreType)) {
      svgElemDS = nextDS;
    } else if ("SVG_ELEM_OTHER".equals(dataStoreType)) {
      svgElemOtherDS = nextDS;
    } else if ("SVG_ELEM_PATHDATA".equals(dataStoreType)) {
      svgElemPathDataDS = nextDS;
    } else if ("RELIEF".equals(dataStoreType)) {
      reliefDS = nextDS;
    } else if ("RELIEF_ELEM".equals(dataStoreType)) {
      reliefElemDS = nextDS;
    } else if ("RELIEF_IMAGE".equals(dataStoreType)) {
      reliefImageDS = nextDS;
    } else if ("PLACE_VERSE".equals(dataStoreType)) {
      placeVerseDS = nextDS;
    } else if ("PLACE_VERSE_INDEX".equals(dataStoreType)) {
      placeVerseIndexDS = nextDS;
    }
  }

  private void initMapColumnNumbers() {
    if (svgDS != null) {
      SVG_NAME_HU = svgDS.getColumnNumber("NAME_HU");
    }
    if (svgElemDS != null) {
      SVGELEM_SVG_ID = svgElemDS.getColumnNumber("SVG_ID");
      SVGELEM_SVG_ELEM_ID = svgElemDS.getColumnNumber("SVG_ELEM_ID");
      SVGELEM_TYPE = svgElemDS.getColumnNumber("TYPE");
      SVGELEM_NAME = svgElemDS.getColumnNumber("NAME");
      SVGELEM_NAME_HU = svgElemDS.getColumnNumber("NAME_HU");
      SVGELEM_MIN_ZOOM = svgElemDS.getColumnNumber("MIN_ZOOM");
      SVGELEM_MAX_ZOOM = svgElemDS.getColumnNumber("MAX_ZOOM");
      SVGELEM_LONX = svgElemDS.getColumnNumber("LONX");
      SVGELEM_LATY = svgElemDS.getColumnNumber("LATY");
      SVGELEM_MAX_LONX = svgElemDS.getColumnNumber("MAX_LONX");
      SVGELEM_MAX_LATY = svgElemDS.getColumnNumber("MAX_LATY");
    }
    if (svgElemOtherDS != null) {
      SVGELEMOTHER_WIDTH_ZOOM = svgElemOtherDS.getColumnNumber("WIDTH_ZOOM");
      SVGELEMOTHER_FILL_COLOR = svgElemOtherDS.getColumnNumber("FILL_COLOR");
      SVGELEMOTHER_FILL_COLOR_ALPHA = svgElemOtherDS.getColumnNumber("FILL_COLOR_ALPHA");
      SVGELEMOTHER_LINE_COLOR = svgElemOtherDS.getColumnNumber("LINE_COLOR");
      SVGELEMOTHER_LINE_COLOR_ALPHA = svgElemOtherDS.getColumnNumber("LINE_COLOR_ALPHA");
      SVGELEMOTHER_LINE_WIDTH = svgElemOtherDS.getColumnNumber("LINE_WIDTH");
      SVGELEMOTHER_MAX_LINE_WIDTH = svgElemOtherDS.getColumnNumber("MAX_LINE_WIDTH");
      SVGELEMOTHER_LINE_TYPE = svgElemOtherDS.getColumnNumber("LINE_TYPE");
      SVGELEMOTHER_LINE_OUTLINE_COLOR = svgElemOtherDS.getColumnNumber("LINE_OUTLINE_COLOR");
      SVGELEMOTHER_LINE_OUTLINE_WIDTH = svgElemOtherDS.getColumnNumber("LINE_OUTLINE_WIDTH");
      SVGELEMOTHER_PATH_TYPE = svgElemOtherDS.getColumnNumber("PATH_TYPE");
      SVGELEMOTHER_PATH_ARROW_ROTATION = svgElemOtherDS.getColumnNumber("PATH_ARROW_ROTATION");
      SVGELEMOTHER_LABEL_COLOR = svgElemOtherDS.getColumnNumber("LABEL_COLOR");
      SVGELEMOTHER_LABEL_COLOR_ALPHA = svgElemOtherDS.getColumnNumber("LABEL_COLOR_ALPHA");
      SVGELEMOTHER_LABEL_FONTNAME = svgElemOtherDS.getColumnNumber("LABEL_FONTNAME");
      SVGELEMOTHER_LABEL_FONTSIZE = svgElemOtherDS.getColumnNumber("LABEL_FONTSIZE");
      SVGELEMOTHER_LABEL_OUTLINE_COLOR = svgElemOtherDS.getColumnNumber("LABEL_OUTLINE_COLOR");
      SVGELEMOTHER_LABEL_ROTATION = svgElemOtherDS.getColumnNumber("LABEL_ROTATION");
      SVGELEMOTHER_STRONG = svgElemOtherDS.getColumnNumber("STRONG");
    }
    if (svgElemPathDataDS != null) {
      SVGELEMPATHDATA_PATHDATA = svgElemPathDataDS.getColumnNumber("PATHDATA");
    }
    if (placeVerseIndexDS != null) {
      PLACEVERSEINDEX_BOOK = placeVerseIndexDS.getColumnNumber("BOOK");
      PLACEVERSEINDEX_CHAPTER = placeVerseIndexDS.getColumnNumber("CHAPTER");
      PLACEVERSEINDEX_VERSE = placeVerseIndexDS.getColumnNumber("VERSE");
      PLACEVERSEINDEX_SVG_ELEM_ID = placeVerseIndexDS.getColumnNumber("SVG_ELEM_ID");
    }
  }

  @Override
  public void close() throws Throwable {
    super.close();
    MyDataStore[] stores = {svgDS, svgGroupDS, svgElemDS, svgElemOtherDS, svgElemPathDataDS,
        reliefDS, reliefElemDS, reliefImageDS, placeVerseDS, placeVerseIndexDS};
    for (int i = 0; i < stores.length; i++) {
      if (stores[i] != null && stores[i].dataStoreFile != null) stores[i].dataStoreFile.close();
    }
  }

  /**
   * MAP_TYPE. A null parameter is not cached.
   */
  public String getMapModuleCode() {
    if (mapModuleCode == null) {
      mapModuleCode = (String) getDbParameter("MAP_TYPE");
    }
    return mapModuleCode;
  }

  @Override
  public String getDbModuleCode() {
    return getMapModuleCode();
  }

  /**
   * The first svgElemDS row of the layer, -1 when the layer has no element.
   */
  public int getSVGElem(int svgId) {
    if (svgElemDS == null || SVGELEM_SVG_ID == -1) return -1;
    return MyUtil.binaryFindDS(svgElemDS, SVGELEM_SVG_ID, Integer.valueOf(svgId));
  }

  public int getPlaceVerseIndex(int svgId, int book, int chapter, int verse) {
    return getPlaceVerseIndex(svgId, book, chapter, verse, false);
  }

  /**
   * The first placeVerseIndexDS row of the book, chapter and verse (-1 for any of them) whose
   * element is on the layer svgId, or -1. With isAnyLayer the first row of the verse is given,
   * whatever its layer, so the rows of a chapter can be walked from it.
   */
  public int getPlaceVerseIndex(int svgId, int book, int chapter, int verse, boolean isAnyLayer) {
    if (placeVerseIndexDS == null || placeVerseIndexDS.getRowCount() == 0) return -1;
    int startRow = 0;
    if (book != -1) {
      MyVector columns = new MyVector().addAgain(PLACEVERSEINDEX_BOOK);
      MyVector keys = new MyVector().addAgain(book);
      if (chapter != -1) {
        columns.addAgain(PLACEVERSEINDEX_CHAPTER);
        keys.addAgain(chapter);
        if (verse != -1) {
          columns.addAgain(PLACEVERSEINDEX_VERSE);
          keys.addAgain(verse);
        }
      }
      startRow = MyUtil.binaryFindDS(placeVerseIndexDS, columns, keys, true, false, null, -1, -1);
      if (startRow == -1 || isAnyLayer) return startRow;
    } else if (isAnyLayer) {
      return 0;
    }
    MyHashSet layerElemIds = getLayerElemIds(svgId);
    for (int row = startRow; row < placeVerseIndexDS.getRowCount(); row++) {
      if (book != -1) {
        if (placeVerseIndexDS.getIntegerValueAt(row, PLACEVERSEINDEX_BOOK) != book) break;
        if (chapter != -1 && placeVerseIndexDS.getIntegerValueAt(row, PLACEVERSEINDEX_CHAPTER) != chapter) break;
        if (chapter != -1 && verse != -1 && placeVerseIndexDS.getIntegerValueAt(row, PLACEVERSEINDEX_VERSE) != verse) break;
      }
      if (layerElemIds.contains(placeVerseIndexDS.getIntegerValueAt(row, PLACEVERSEINDEX_SVG_ELEM_ID))) return row;
    }
    return -1;
  }

  /**
   * The SVG_ELEM_IDs of the elements of a layer.
   */
  private MyHashSet getLayerElemIds(int svgId) {
    MyHashSet elemIds = new MyHashSet();
    int row = getSVGElem(svgId);
    if (row == -1) return elemIds;
    for (; row < svgElemDS.getRowCount(); row++) {
      if (svgElemDS.getIntegerValueAt(row, SVGELEM_SVG_ID) != svgId) break;
      elemIds.add(svgElemDS.getIntegerValueAt(row, SVGELEM_SVG_ELEM_ID));
    }
    return elemIds;
  }

  /**
   * The reliefElemDS row of a tile, -1 when there is none. An argument of -1 matches any value.
   */
  public int getReliefElem(int reliefId, int zoom, int x, int y, boolean isNearest) {
    if (reliefElemDS == null || reliefElemDS.getRowCount() == 0) return -1;
    int column = Math.max(reliefElemDS.getColumnNumber("RELIEF_ID"), 0);
    return MyUtil.binaryFindDS(reliefElemDS, column, new MyMapDbReliefElem(reliefId, zoom, x, y), false,
        isNearest, reliefDbComparator, -1, -1);
  }

  /**
   * The reliefImageDS row of a tile, -1 when there is none.
   */
  public int getReliefImageByReliefElemId(int reliefElemId) {
    if (reliefImageDS == null) return -1;
    int column = reliefImageDS.getColumnNumber("RELIEF_ELEM_ID");
    if (column != -1) {
      return MyUtil.binaryFindDS(reliefImageDS, column, Integer.valueOf(reliefElemId));
    }
    return reliefElemId >= 0 && reliefElemId < reliefImageDS.getRowCount() ? reliefElemId : -1;
  }
}
