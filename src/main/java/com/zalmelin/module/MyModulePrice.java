/*
 * Describes one price offer for modules: the shareware types it unlocks, product number types and
 * a list of purchase options. getXML writes out the offer, using each option's own getXML. The
 * other methods filter the options through MyModulePriceBuy.isValid, whose result depends on the
 * current date and platform.
 */
package com.zalmelin.module;

import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyModulePrice {
  public String priceCode;
  public String title;
  public String priceDescription;
  public MyVector sharewareTypeV = new MyVector();
  public MyVector productNumberTypeV = new MyVector();

  public String expirationType;
  public String largeImageUrl;
  public String smallImageUrl;
  public String webInfo;

  public MyVector<MyModulePriceBuy> buyV = new MyVector(); // MyModulePriceBuy

  public String getXML() {
    StringBuilder sb = new StringBuilder(300);

    sb.append("<price>\n");
    sb.append("  <priceCode>" + priceCode + "</priceCode>");
    sb.append("\n");
    sb.append("  <title>" + title + "</title>");
    sb.append("\n");
    // The description goes inside a CDATA section so that its HTML markup is kept as text.
    sb.append("  <htmlDescription><![CDATA[");
    sb.append(priceDescription);
    sb.append("]]></htmlDescription>\n");

    // Each list is written only when it is non-empty, joined with "|"; for example, types A and B
    // give "<sharewareType>A|B</sharewareType>".
    if (sharewareTypeV.size() > 0) {
      sb.append("  <sharewareType>");
      for (int i = 0; i < sharewareTypeV.size(); i++) {
        String sharewareType = String.valueOf((Object) sharewareTypeV.get(i));
        sb.append("" + sharewareType);

        if (i != sharewareTypeV.size() - 1) // utolso elem utan ne legyen
          sb.append("|");
      } // for
      sb.append("</sharewareType>\n");
    } // if

    if (productNumberTypeV.size() > 0) {
      sb.append("  <productNumberType>");
      for (int i = 0; i < productNumberTypeV.size(); i++) {
        String productNumberType = String.valueOf((Object) productNumberTypeV.get(i));
        sb.append("" + productNumberType);

        if (i != productNumberTypeV.size() - 1) // utolso elem utan ne legyen
          sb.append("|");
      } // for
      sb.append("</productNumberType>\n");
    } // if


    if (!MyUtil.isEmpty(expirationType)) {
      sb.append("  <expirationtype>" + expirationType + "</expirationtype>");
      sb.append("\n");
    } // if

    // Each buy option is added on its own line, indented by two spaces, in list order.
    for (int i = 0; i < buyV.size(); i++) {
      MyModulePriceBuy buy = (MyModulePriceBuy) buyV.get(i);

      // buy
      sb.append("  " + buy.getXML());
      sb.append("\n");
    } // for


    sb.append("</price>");

    return sb.toString();
  }

  /**
   * Puts a comma and space after every item, including the last; for example, A and B give "A, B,
   * ", and an empty list gives "".
   */
  public String getSharewareTypes() {
    String ret = "";
    for (int i = 0; i < sharewareTypeV.size(); i++) {
      String sharewareType = String.valueOf((Object) sharewareTypeV.get(i));

      ret += sharewareType + ", ";
    } // for
    return ret;
  } // getSharewareTypes

  /**
   * Returns the first option in list order that is valid now, or null when none qualifies.
   */
  public MyModulePriceBuy getFirstValidBuy() {
    for (int i = 0; i < buyV.size(); i++) {
      MyModulePriceBuy buy = (MyModulePriceBuy) buyV.get(i);
      if (buy.isValid())
        return buy;
    } // for

    return null;
  } // getFirstValidBuy

  /**
   * Keeps the list order; the result can change from day to day because validity depends on
   * today's date.
   */
  public MyVector getValidBuys() {
    MyVector validBuysV = new MyVector(2);

    for (int i = 0; i < buyV.size(); i++) {
      MyModulePriceBuy buy = (MyModulePriceBuy) buyV.get(i);
      if (buy.isValid())
        validBuysV.add(buy);
    } // for

    return validBuysV;
  } // getValidBuys


  /**
   * True when at least one option is valid now.
   */
  public boolean hasValidBuy() {
    MyModulePriceBuy x = getFirstValidBuy();

    if (x == null)
      return false;
    else
      return true;
  }


} // end of MyModulePrice
