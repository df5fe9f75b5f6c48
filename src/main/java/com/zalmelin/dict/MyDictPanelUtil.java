/*
 * Holds the dictionary panel's saved display flags, its own previous/next history and a shared
 * last-used dictionary history. It also holds static rules that choose which dictionary database
 * answers a lookup for a category such as "STRONG", "WORD" or "CMT". getSuitableDict first honours
 * a selection stored in system properties, where "-" means none, and gives Hungarian defaults for
 * Strong keys. Otherwise it falls back to getSuitableDict2, which makes three ever looser passes
 * over MyDbUtil's dictionary list. Font attribute helpers build a style from a dictionary's
 * description format and split the HTML made from it into opening and closing parts.
 */
package com.zalmelin.dict;

import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDb;
import com.zalmelin.db.MyDictParam;
import com.zalmelin.history.MyHistory;
import com.zalmelin.history.MyHistoryPrevNext;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.textstyle.MyBibleDictTextFormatParent;
import com.zalmelin.textstyle.MyDictTextFormat;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.util.MyUtil;

public class MyDictPanelUtil
{
  /**
   * Shared by all instances and built lazily by getLastDictHistory; reinitLastDictHistory clears
   * it so the next call reads it again.
   */
  static private MyHistory lastDictHistory;
  public MyHistoryPrevNext         historyPrevNext = new MyHistoryPrevNext();
  public boolean                   enableHistory = true;  //could be controlled
  
  public MyDictPanelUtil() throws Throwable
  {
    // Field initializers run before this body, so every display flag ends with its saved value,
    // not the default written in its declaration.
    loadSavedProperties();
  }
  
  //--------------- start static functions

  static public void reinitLastDictHistory()
  {
    lastDictHistory = null;
  }
  
  static public MyHistory getLastDictHistory()
  {
    if (lastDictHistory == null)
    {
      // If readXML throws, the object is already assigned, so the error is shown once and that
      // object is returned from then on without a new read; if the constructor throws, null is
      // returned and the next call tries again.
      try
      {
        lastDictHistory = new MyHistory(6);
        lastDictHistory.readXML();
        lastDictHistory.maxChildCount = 7;
      }
      catch (Throwable e)
      {
        MyUtil.msgError(e);
      }
    }
    return lastDictHistory;
  }
  
  //--------------- end static functions
  
  public boolean displayDictBubble = true;
  /**
   * These defaults are overwritten by loadSavedProperties in the constructor.
   */
  public boolean displayDictTranslate = true;
  public boolean             displayDictHebrewTransliteration = true;
  public boolean             displayDictGreekTransliteration = true;
  public boolean             displayDictWordInNewLine = true;

  public void loadSavedProperties() throws Throwable
  {
    {
      // A missing property counts as NO; only YES or TRUE (exact case) turn a flag on, and any
      // other value turns it off.
      String s1 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_BUBBLE", "NO");
      displayDictBubble = "YES".equals(s1) || "TRUE".equals(s1);
    }
    {
      String s1 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_TRANSLATE", "NO");
      displayDictTranslate = "YES".equals(s1) || "TRUE".equals(s1);
      // When both were saved on, bubble wins, keeping the same exclusivity as the panel's
      // operations.
      if (displayDictBubble)
        displayDictTranslate = false;
    }
    {
      // Unlike bubble and translate, both transliteration flags default to on when never saved.
      String s1 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_HEBREW_TRANSLITERATION", "YES");
      displayDictHebrewTransliteration = "YES".equals(s1) || "TRUE".equals(s1);
    }
    {
      String s1 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_GREEK_TRANSLITERATION", "YES");
      displayDictGreekTransliteration = "YES".equals(s1) || "TRUE".equals(s1);
    }
    {
      String s1 = AppUtil.getSysDataDb().getProperty("DISPLAY_DICT_WORD_IN_NEW_LINE", "NO");
      displayDictWordInNewLine = "YES".equals(s1) || "TRUE".equals(s1);
    }
  }
  
  static public MyDictDb getSuitableDict(String rootParam, Object keyObj) throws Throwable
  {
    // The shorter overloads pass null for the candidate dictionary and for the one to avoid, and
    // false for the etymology requirement.
    return getSuitableDict(null, rootParam, keyObj, null, false);
  }

  static public MyDictDb getSuitableDict(String rootParam, Object keyObj, MyDictDb differentDictKeyBs) throws Throwable
  {
    return getSuitableDict(null, rootParam, keyObj, differentDictKeyBs, false);
  }
  
  static public MyDictDb getSuitableDict(String rootParam, Object keyObj, MyDictDb differentDictKeyBs, boolean withEtym) throws Throwable
  {
    return getSuitableDict(null, rootParam, keyObj, differentDictKeyBs, withEtym);
  }
  
  static public MyDictDb getSuitableDict(MyDictDb newDictKeyBs, String rootParam, Object keyObj, MyDictDb differentDictKeyBs, boolean withEtym) throws Throwable
  {
    // Strong keys pick the Greek or Hebrew selection by their first letter, G or H in either case;
    // other keys go straight to the list scan.
    if ("STRONG".equals(rootParam))
    {
      if ((keyObj != null) && (keyObj instanceof String))
      {
        String key2 = (String) keyObj;
        if (key2.toUpperCase().startsWith("G"))
        {
          String dictName1 = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_GREEK1", "");
          // With no selection and a Hungarian UI, Strong_HU2 is preferred over Strong_HU; e.g. key
          // "G25" with both loaded returns Strong_HU2, and with neither loaded the scan below is
          // used.
          if (MyUtil.isEmpty(dictName1))
          {
            if (MyLanguageUtil.getCurLanguageCode().equals("hu"))
            {
              MyDictDb mv = MyDbUtil.getDictDb("Strong_HU");
              MyDictDb mv2 = MyDbUtil.getDictDb("Strong_HU2");
              if (mv2 != null)
              {
                return mv2;
              }
              if (mv != null)
              {
                return mv;
              }
            }
          }
          else
          {
            // "-" means the user chose no dictionary, so null is returned with no scan.
            if ("-".equals(dictName1))
              return null;
            MyDictDb mv = MyDbUtil.getDictDb(dictName1);
            if (mv != null)
            {
              // A selected dictionary lacking the key gives null rather than trying others, but
              // one lacking a required etymology falls through to the scan.
              if (mv.lookupDictID(key2) == -1)  //not found in this dictionary
                return null;
              if ((!withEtym) || (mv.isEtymologyExist()))
                return mv;
            }
          }
        }
        else if (key2.toUpperCase().startsWith("H"))
        {
          String dictName1 = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_HEBREW1", "");
          if (MyUtil.isEmpty(dictName1))
          {
            if (MyLanguageUtil.getCurLanguageCode().equals("hu"))
            {
              MyDictDb mv = MyDbUtil.getDictDb("Strong_HU_HEB");
              MyDictDb mv2 = MyDbUtil.getDictDb("Strong_HU_HEB2");
              if (mv2 != null)
              {
                return mv2;
              }
              if (mv != null)
              {
                return mv;
              }
            }
          }
          else
          {
            if ("-".equals(dictName1))
              return null;
            MyDictDb mv = MyDbUtil.getDictDb(dictName1);
            if (mv != null)
            {
              if (mv.lookupDictID(key2) == -1)  //not found in this dictionary
                return null;
              if ((!withEtym) || (mv.isEtymologyExist()))
                return mv;
            }
          }
        }
      }
    }
    else if ("WORD".equals(rootParam))
    {
      if ((keyObj != null) && (keyObj instanceof String))
      {
        // For WORD and CMT a set selection is returned as getDictDb gives it, with no key or
        // etymology check.
        String dictName1 = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_WORD1", "");
        if (!MyUtil.isEmpty(dictName1))
        {
          if ("-".equals(dictName1))
            return null;
          else
            return MyDbUtil.getDictDb(dictName1);
        }
      }
    }
    else if ("CMT".equals(rootParam))
    {
      if ((keyObj != null) && (keyObj instanceof String))
      {
        String dictName1 = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_CMT1", "");
        if (!MyUtil.isEmpty(dictName1))
        {
          if ("-".equals(dictName1))
            return null;
          else
            return MyDbUtil.getDictDb(dictName1);
        }
      }
    }
    // Everything not settled above, including an empty selection in a non-Hungarian UI, goes
    // through the list scan.
    return getSuitableDict2(newDictKeyBs, rootParam, keyObj, differentDictKeyBs, withEtym);
  }

  static private MyDictDb getSuitableDict2(MyDictDb newDictKeyBs, String rootParam, Object keyObj, MyDictDb differentDictKeyBs, boolean withEtym) throws Throwable
  {
    // With a null rootParam and a candidate given, no scan runs and the candidate itself is
    // returned.
    if ((rootParam != null) || (newDictKeyBs == null))
    {
      // Index -1 stands for the candidate newDictKeyBs, so it is tried before the list;
      // differentDictKeyBs is skipped in all three passes.
      for (int i1 = -1; i1 < MyDbUtil.getInstance().dictV.size(); i1++)
      {
        MyDictDb mv;
        Boolean visible;
        if (i1 == -1)
        {
          if (newDictKeyBs == null)
            continue;
          mv = newDictKeyBs;
          visible = true;
        }
        else
        {
          mv = (MyDictDb) MyDbUtil.getInstance().dictV.get(i1);
          if (mv == null)
            continue;
          visible = (Boolean) MyDbUtil.getInstance().dictVisibleV.get(i1);
        }
        
        if (differentDictKeyBs == mv)
          continue;
        String type0 = mv.getDictCategoryType();
        // First pass: visible, same category and same language as the UI; for Strong keys NASEC,
        // GreekHebrew and HebrewGreek modules are excluded, the key must be found and etymology
        // must exist when required.
        if ((visible.booleanValue()) && (rootParam.equals(type0)))
        {
          String curLng = MyLanguageUtil.getCurLanguageCode();
          if (curLng.equals(((MyDb) mv).getLanguage()))
          {
            if ((!"STRONG".equals(rootParam)) || (keyObj == null) || (!(keyObj instanceof String)) ||
               (   (!"NASEC".equals(((MyDb) mv).getModuleCode())) &&
                   (!"GreekHebrew".equals(((MyDb) mv).getModuleCode())) &&
                   (!"HebrewGreek".equals(((MyDb) mv).getModuleCode())) &&
                   (mv.lookupDictID((String) keyObj) != -1) &&            //found in this dictionary
                   ((!withEtym) || (mv.isEtymologyExist()))))
            {
              return mv;
            }
          }
        }
      }
      // Second pass repeats the first without the language match.
      for (int i1 = -1; i1 < MyDbUtil.getInstance().dictV.size(); i1++)
      {
        MyDictDb mv;
        Boolean visible;
        if (i1 == -1)
        {
          if (newDictKeyBs == null)
            continue;
          mv = newDictKeyBs;
          visible = true;
        }
        else
        {
          mv = (MyDictDb) MyDbUtil.getInstance().dictV.get(i1);
          if (mv == null)
            continue;
          visible = (Boolean) MyDbUtil.getInstance().dictVisibleV.get(i1);
        }
        
        if (differentDictKeyBs == mv)
          continue;
        String type0 = mv.getDictCategoryType();
        if ((visible.booleanValue()) && (rootParam.equals(type0)))
        {
          if (("STRONG".equals(rootParam)) && (keyObj != null) && (keyObj instanceof String) && 
             (   "NASEC".equals(((MyDb) mv).getModuleCode()) ||
                 "GreekHebrew".equals(((MyDb) mv).getModuleCode()) ||
                 "HebrewGreek".equals(((MyDb) mv).getModuleCode()) ||
                 (mv.lookupDictID((String) keyObj) == -1) ||            //not found in this dictionary
                 ((withEtym) && (!mv.isEtymologyExist()))))
          {
            continue;
          }
          return mv;
        }
      }
      // Third pass ignores visibility and lets NASEC through, but still excludes GreekHebrew and
      // HebrewGreek and still needs the key and any required etymology.
      for (int i1 = -1; i1 < MyDbUtil.getInstance().dictV.size(); i1++)
      {
        MyDictDb mv;
        if (i1 == -1)
        {
          if (newDictKeyBs == null)
            continue;
          mv = newDictKeyBs;
        }
        else
        {
          mv = (MyDictDb) MyDbUtil.getInstance().dictV.get(i1);
          if (mv == null)
            continue;
        }
        
        if (differentDictKeyBs == mv)
          continue;
        String type0 = mv.getDictCategoryType();
        if (rootParam.equals(type0))
        {
          if (("STRONG".equals(rootParam)) && (keyObj != null) && (keyObj instanceof String) && 
             (   "GreekHebrew".equals(((MyDb) mv).getModuleCode()) ||
                 "HebrewGreek".equals(((MyDb) mv).getModuleCode()) ||
                 (mv.lookupDictID((String) keyObj) == -1) ||            //not found in this dictionary
                 ((withEtym) && (!mv.isEtymologyExist()))))
          {
            continue;
          }
          return mv;
        }
      }
    }
    // When no pass matches, the candidate is returned, which is null if none was given.
    return newDictKeyBs;
  }

  static public MyDictDb getDefaultDict2nd(String rootParam, Object keyObj) throws Throwable
  {
    // Picks the second dictionary, for Strong keys only; every other case returns null with no
    // list scan.
    if ("STRONG".equals(rootParam))
    {
      if ((keyObj != null) && (keyObj instanceof String))
      {
        String key2 = (String) keyObj;
        if (key2.toUpperCase().startsWith("G"))
        {
          String dictName1 = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_GREEK2", "");
          if (MyUtil.isEmpty(dictName1))
          {
            if (MyLanguageUtil.getCurLanguageCode().equals("hu"))
            {
              MyDictDb mv = MyDbUtil.getDictDb("Strong_HU");
              MyDictDb mv2 = MyDbUtil.getDictDb("Strong_HU2");
              // The Hungarian default returns Strong_HU only when Strong_HU2 also exists, because
              // getSuitableDict returns Strong_HU2 then, so the second slot gets the other module.
              if ((mv2 != null) && (mv != null))
              {
                return mv;
              }
            }
          }
          else
          {
            if ("-".equals(dictName1))
              return null;
            MyDictDb mv = MyDbUtil.getDictDb(dictName1);
            if (mv != null)
            {
              // The chosen dictionary must contain the key, but etymology is not checked here.
              if (mv.lookupDictID(key2) == -1)  //not found in this dictionary
                return null;
              return mv;
            }
          }
        }
        else if (key2.toUpperCase().startsWith("H"))
        {
          String dictName1 = AppUtil.getSysDataDb().getProperty("DICTIONARY_SELECTION_HEBREW2", "");
          if (MyUtil.isEmpty(dictName1))
          {
            if (MyLanguageUtil.getCurLanguageCode().equals("hu"))
            {
              MyDictDb mv = MyDbUtil.getDictDb("Strong_HU_HEB");
              MyDictDb mv2 = MyDbUtil.getDictDb("Strong_HU_HEB2");
              if ((mv2 != null) && (mv != null))
              {
                return mv;
              }
            }
          }
          else
          {
            if ("-".equals(dictName1))
              return null;
            MyDictDb mv = MyDbUtil.getDictDb(dictName1);
            if ((mv != null) && (mv.lookupDictID(key2) != -1))
              return mv;
          }
        }
      }
    }
    return null;
  }

  public SimpleAttributeSet getDefaultFontASet(MyDictDb dict1) throws Throwable
  {
    return getDefaultFontASet(dict1, true);
  }

  /**
   * Font family and size always come from the description style of a fresh MyDictTextFormat for
   * dict1; with addColor the foreground comes from it too, while the background is the program
   * background.
   */
  public SimpleAttributeSet getDefaultFontASet(MyDictDb dict1, boolean addColor) throws Throwable
  {
    SimpleAttributeSet myASet = new SimpleAttributeSet();
    MyDictTextFormat textFormat = new MyDictTextFormat(this, 0, dict1, null); 
    StyleConstants.setFontFamily(myASet, StyleConstants.getFontFamily(textFormat.dictDescriptionAttr));
    StyleConstants.setFontSize(myASet, StyleConstants.getFontSize(textFormat.dictDescriptionAttr));
    if (addColor)
    {
      StyleConstants.setForeground(myASet, StyleConstants.getForeground(textFormat.dictDescriptionAttr));
      StyleConstants.setBackground(myASet, FontProperty.getProgramBackground());
    }
    return myASet;
  }

  static public String getStartHTMLofSimpleAttributeSet(SimpleAttributeSet myASet) throws Throwable
  {
    if (myASet == null)
      return "";
    StringBuilder sb = new StringBuilder(); 
    // addHtml wraps the "|" marker in the set's tags, so for output A|B the text before the first
    // "|" is the opening part.
    MyBibleDictTextFormatParent.addHtml(sb, "|", myASet, null, false, true, true, true);
    return sb.substring(0, sb.indexOf("|"));
  }
  
  static public String getEndHTMLofSimpleAttributeSet(SimpleAttributeSet myASet) throws Throwable
  {
    if (myASet == null)
      return "";
    StringBuilder sb = new StringBuilder(); 
    MyBibleDictTextFormatParent.addHtml(sb, "|", myASet, null, false, true, true, true);
    // Returns the text after the first "|", the closing tags that match the start part above.
    return sb.substring(sb.indexOf("|")+1, sb.length());
  }

  static public void addLastUsedDictType(MyDictParam dictParam) throws Throwable
  {
    // Entries with an empty dictionary type are not recorded in the shared last-used history.
    if (MyUtil.isEmpty(dictParam.dictType))
      return;
    MyDictPanelUtil.getLastDictHistory().addHistory(dictParam, true, false);
  }
  
  public void addHistory(MyDictParam dictParam) 
  {
    // Both the per-panel flag and the global window-history flag must be on for anything to be
    // recorded.
    if (!enableHistory)
      return;
    if (!AppUIUtil.enableWindowHistory)
      return;
    if (!historyPrevNext.isEmptyPrev())
    {
      // A parameter equal to the current item is not added again, so repeated displays of the same
      // entry leave no run of duplicates.
      if (((MyDictParam) historyPrevNext.getCurItem()).equals(dictParam))
        return;
    }
    if (dictParam.dictType == null)
      return;
    // A clone is stored rather than the caller's object.
    MyDictParam dictParam2 = (MyDictParam) dictParam.clone();
    historyPrevNext.add(dictParam2);
  }
  
}
