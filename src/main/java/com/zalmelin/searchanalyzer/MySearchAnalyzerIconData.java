/*
 * Holds one node of the search analyzer: its icon, display text, word stem and form, tag number
 * lists and book/chapter/verse, plus the hit and verse counts shown in its badge. All constructors
 * pass through the ten-argument one, which sets oldNewStr from the book number. isIconDataSimilar
 * treats another instance as a pattern, where null or zero fields match anything. isGray checks
 * the single tag number against static lists. Those lists are built together the first time isGray
 * runs and are then shared by all instances.
 */
package com.zalmelin.searchanalyzer;

import android.graphics.drawable.Drawable;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyVector;

public class MySearchAnalyzerIconData
{
  /**
   * Static tag-number lists shared by all instances; all of them stay null until isGray first runs
   * with exactly one tag number.
   */
  public static MyVector eloljaroV;
  public static MyVector letigeV;
  public static MyVector neveloV;
  public static MyVector tagadoV;
  public static MyVector nevmasV;
  public static MyVector hatarozoV;
  public static MyVector feltetelesV;
  public static MyVector kotoszoV;
  public static MyVector heberV;
  
  public Drawable icon;
  public Drawable expandedIcon; // can be null
  public String text;
  public String stemStr; // TCG, jelentesbeli alapszora
  public String wordStr; // FM, ragozottan szoveges alaja
  public MyVector strongStrV;  // TCGV, G szamok (nemeletu string-ek)
  public MyVector strongStrV2; // TCGV azokhoz, amik tobb G szamot is es-sel kapcsolnak ossze john 14: 16
  public String oldNewStr; // TCG, Ojszo-e: 1, ujszo-e: 2
  public int book = 0;   // nem TagCheck-elt adat
  public int chapter = 0;
  public int verse = 0;
  public int hitCount = 0;
  public int verseCount = 0;
  public int levelID = 0; // az evangelium-adat tun+ree mezőnek megfelelő szint azonosító
  /**
   * When false, the badge marks its counts with "+".
   */
  public boolean good = true;
  
  public MySearchAnalyzerIconData()
    {}
  
  /**
   * @params 
   * |p_icon| = {Drawable} - lehet null!!!
   * |p_expandedIcon| = {Drawable} - lehet null!!!
   * |p_text| = {String}
   * |p_stemStr| = {String}
   * |p_wordStr| = {String}
   * |p_strongStrV| = {MyVector} 
   * |p_strongStrV2| = {MyVector} 
   * |p_book| = {int}
   * |p_chapter| = {int}
   * |p_verse| = {int}
   */
  public MySearchAnalyzerIconData
    (Drawable p_icon,
     Drawable p_expandedIcon,
     String p_text,
     String p_stemStr,
     String p_wordStr,
     MyVector p_strongStrV,
     MyVector p_strongStrV2,
     int p_book,
     int p_chapter,
     int p_verse)
    {
    super();
    this.icon = p_icon;
    this.expandedIcon = p_expandedIcon;
    this.text = p_text;
    this.stemStr = p_stemStr;
    this.wordStr = p_wordStr;
    this.strongStrV = p_strongStrV;
    this.strongStrV2 = p_strongStrV2;
    this.book = p_book;
    this.chapter = p_chapter;
    this.verse = p_verse;
    
    // oldNewStr is set last, after book has been assigned, because it depends on the book number.
    oldNew();
    }
  
  /**
   * @params 
   * |p_from| = {MySearchAnalyzerIconData}
   */
  public MySearchAnalyzerIconData(MySearchAnalyzerIconData p_from)
    {
    this
      (p_from.icon,
       p_from.expandedIcon,
       p_from.text,
       p_from.stemStr,
       p_from.wordStr,
       p_from.strongStrV,
       p_from.strongStrV2,
       p_from.book,
       p_from.chapter,
       p_from.verse);
    // levelID is not a constructor parameter, so it must be copied separately.
    this.levelID = p_from.levelID;
    // A non-null oldNewStr from the source overrides the value worked out from book in the
    // delegated constructor.
    if (p_from.oldNewStr != null)
      {this.oldNewStr = p_from.oldNewStr;}
    else
      {oldNew();}
    }

  /**
   * @params 
   * |p_stemStr| = {String}
   * |p_wordStr| = {String}
   * |p_strongStrV| = {MyVector} 
   * |p_strongStrV2| = {MyVector} 
   * |p_book| = {int}
   * |p_chapter| = {int}
   * |p_verse| = {int}
   */
  public MySearchAnalyzerIconData(String p_stemStr, String p_wordStr, MyVector p_strongStrV, MyVector p_strongStrV2, int p_book, int p_chapter, int p_verse)
    {
    // The vectors are passed as null and assigned afterwards; oldNew reads only book, so the
    // result is the same either way.
    this(null, null, "", p_stemStr, p_wordStr, null, null, p_book, p_chapter, p_verse);
    this.strongStrV = p_strongStrV;
    this.strongStrV2 = p_strongStrV2;
    }
  
  public MySearchAnalyzerIconData(Drawable p_icon, Drawable p_expandedIcon, String p_text)
    { this(p_icon, p_expandedIcon, p_text, null, null, null, null, 0, 0, 0); }
  
  public Drawable getIcon()
    {return icon;}
  
  public Drawable getExpandedIcon()
    {return (expandedIcon != null) ? expandedIcon : icon;}
  
  public Object getObject()
    {return text;}
  
  public String getBadgeStr(boolean p_plus)
    {
    // For example, hitCount 5, verseCount 3 and good false give "5+ / 3+". Equal counts of 3 give
    // just "3". With p_plus the result is wrapped as "    (5+ / 3+)".
    String hitCountPlusStr = (!good) ? "+" : "";
    String text = "";
    if (hitCount == verseCount)
      {text = hitCount + hitCountPlusStr;}
    else
      {text = hitCount + ((good) ? "" : "+") + " / " + verseCount + hitCountPlusStr;}

    if (p_plus) {text = "    (" + text + ")";}
    return text;
    }
  
  @Override
  public String toString()
    {
    // The badge is appended to the text, so the string form shows both, while getObject returns
    // the text alone.
    return text + getBadgeStr(true); 
    }
  
  /**
   * TCG
   */
  private void oldNew()
    {
    // Book 0 means no book is set, so oldNewStr stays null and the book filter in
    // isIconDataSimilar is skipped. Books 1 to 39 give "1", and books 40 and up give "2".
    if (this.book == 0)
      {oldNewStr = null;}
    else if (this.book < 40)
      {oldNewStr = "1";}
    else
      {oldNewStr = "2";}
    }
  
  /**
   * TCG
   */
  public boolean isGray()
    {
    // Only a single tag number can be gray; a null list, an empty list or one with several entries
    // gives false.
    if ( (strongStrV != null)
    &&   (strongStrV.size()==1) )
      {
      String normalStrongStr = (String) strongStrV.get(0);
      
      // Only letigeV is tested, because all nine lists are built together in this block.
      if (letigeV == null)
        {
        letigeV = new MyVector
          (new String[]
            {"G1096","G1510","G1488","G1498","G1511","G1526","G1527","G1751","G2258",
             "G2070","G2071","G2075","G2076","G2077","G2258","G2277","G2468","G3603","G5600","G5607"});
        
        neveloV = new MyVector
          (new String[]
            {"G3588","G3569","G3592","G5602","G3634","G3739","G1352","G1355","G2505","G2509","G2526","G2530","G3603","G3606",
             "G3698","G3699","G3704","G3740","G3745","G3746","G3748","G3754","G1360","G3755","G3753","G3752",
             "G5119","G3757","G5118","G5613","G2531","G5615","G5616","G5618","G5619","G5620","G3778","G3779","G5023","G5025","G5026",
             "G5082","G5108","G5124","G5123","G5125","G5126","G5127","G5128","G5129","G5130","G5024","G5120"});
        
        tagadoV = new MyVector
          (new String[]
            {"G3756","G3361","G1490","G1509","G3362","G3363","G3364","G3365","G3366","G3367",
             "G3371","G3378","G3379","G3380","G3381","G3383","G3385","G3387","G3761","G3762","G3764","G3765","G3766",
             "G3768","G3777","G3780","G1161","G1211","G1490","G3366","G3369","G3592","G5602","G3761"});
        
        eloljaroV = new MyVector
          (new String[]
            {
             "G5228"
            });
        
        nevmasV = new MyVector
          (new String[]
            {"G3427","G3450","G5100","G1170","G4675","G4771","G4571","G4671","G4674","G5210","G5209","G5212","G5213","G5216",
              "G846","G844","G1438","G848","G1473","G1699","G2248","G2249","G2254","G2257","G2504"});
        
        hatarozoV = new MyVector
          (new String[]
            {"G3844","G5259","G1223","G1909","G4012","G4314","G5228","G5259","G2596","G3326","G575","G1537","G1519","G1722"});
        
        feltetelesV = new MyVector
          (new String[]
            {"G1487","G1437","G2579","G3362","G1489","G1490","G1499","G1508","G1509","G1512","G1513","G1535","G1536","G1893","G1894","G1897","G5177"});
        
        kotoszoV = new MyVector
          (new String[]
            {"G2532","G1499","G2504","G2534","G2539","G2543","G2544","G2546","G2547","G2548","G2579"});
        
        heberV = new MyVector
          (new String[]
            {// heber szinte mind
             "HH413","H310","H5921","H5922","H3926","H5704","H182","H1157","H1558","H4616","H5668","H5705","H6118","H6440","H8432","H413",
             "H3588","H4481","H5973","H5974","H7945","H834","H5980","H3201"});
        }

        // Membership in any of the eight "G" lists makes the entry gray. heberV is checked
        // separately below.
        boolean result = 
          ( letigeV        .contains(normalStrongStr)
        ||  neveloV        .contains(normalStrongStr)
        ||  tagadoV        .contains(normalStrongStr)
        ||  eloljaroV      .contains(normalStrongStr)
        ||  nevmasV        .contains(normalStrongStr)
        ||  hatarozoV      .contains(normalStrongStr)
        ||  feltetelesV    .contains(normalStrongStr)
        ||  kotoszoV       .contains(normalStrongStr)
          );
        
        if (heberV.contains(normalStrongStr)) {result = true;}
        
        // A "G" number above 5624, or one that AppUtil.getStrongNumber turns into 0, is always
        // gray, whatever the lists say.
        if (normalStrongStr.startsWith("G"))
          {
          int strongNumber = AppUtil.getStrongNumber(normalStrongStr);
          
          if ( (strongNumber > 5624)
          ||   (strongNumber == 0) ) {return true;}
          }
        
        // The same rule holds for "H" numbers, with 8674 as the upper limit.
        if (normalStrongStr.startsWith("H"))
          {
          int strongNumber = AppUtil.getStrongNumber(normalStrongStr);
          
          if ( (strongNumber > 8674)
          ||   (strongNumber == 0) ) {return true;}
          }
        
        return result;
      }
    else
      {return false;}
    }
  
  /**
   * @params 
   * |p_otherIconData| = {MySearchAnalyzerIconData}
   * @return {boolean}
   */
  public boolean isIconDataSimilar(MySearchAnalyzerIconData p_otherIconData)
    {
    // Each field set on p_otherIconData acts as a filter, and a null or zero field matches
    // anything. For example, a pattern with only book 43 set matches every entry from book 43.
    // String fields are compared without regard to case.
    if ( (p_otherIconData.stemStr != null)
    &&   (!p_otherIconData.stemStr.equalsIgnoreCase(this.stemStr)) ) {return false;}
  
    if ( (p_otherIconData.wordStr != null)
    &&   (!p_otherIconData.wordStr.equalsIgnoreCase(this.wordStr)) ) {return false;}
  
    if (p_otherIconData.strongStrV != null)
      {
      // Only the pattern's first tag number is used, and it must appear anywhere in this entry's
      // list. An empty pattern list looks for "" instead.
      Object otherStrongStr = (p_otherIconData.strongStrV.size() > 0) ? p_otherIconData.strongStrV.get(0) : "";
  
      if ( (strongStrV == null)
      ||   (!strongStrV.contains(otherStrongStr)) ) {return false;}
      }
  
    // Unlike the first list, the second list must be equal as a whole, not just contain the
    // pattern's value.
    if ( (p_otherIconData.strongStrV2 != null)
    &&   (!p_otherIconData.strongStrV2.equals(this.strongStrV2)) ) {return false;}
  
    if ( (p_otherIconData.oldNewStr != null)
    &&   (!p_otherIconData.oldNewStr.equalsIgnoreCase(this.oldNewStr)) ) {return false;}
  
    if ( (p_otherIconData.book != 0)
    &&   (p_otherIconData.book != this.book) ) {return false;}
    
    if ( (p_otherIconData.chapter != 0)
    &&   (p_otherIconData.chapter != this.chapter) ) {return false;}
  
    if ( (p_otherIconData.verse != 0)
    &&   (p_otherIconData.verse != this.verse) ) {return false;}
  
    return true;
    }
}
