package com.zalmelin.transliteration;

import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Vector;

public class MyUnicodeConverter implements MyUnicodeInterface {

public Vector/*String[]: 0 = eredeti forma, 1 = amire cserélni kell*/ convertV = null;

private StringBuilder convert1Sb = new StringBuilder();
private StringBuilder convert2Sb = new StringBuilder();

//============================================================================================
//============================================================================================
//============================================================================================

public void hebrewTransliteration_init(){
  convertV = new Vector();
  convertV_add("ə","\u05b0");
  convertV_add("ĕ","\u05b1");
  convertV_add("ă","\u05b2");
  convertV_add("ŏ","\u05b3");

  convertV_add("î","\u05b4\u05d9");
  convertV_add("i","\u05b4");
  convertV_add("ê","\u05b5\u05d9");
  convertV_add("ē","\u05b5");
  convertV_add("ệ","\u05b6\u05d9");
  convertV_add("e","\u05b6");
  convertV_add("a","\u05b7");
  convertV_add("ā","\u05b8");

  convertV_add("ô","\u05b9\u05d5");
  convertV_add("ô","\u05d5\u05b9");
  convertV_add("ō","\u05b9");
  convertV_add("u","\u05bb");
  convertV_add("û","\u05d5\u05bc");

  convertV_add("'","\u05d0");
  convertV_add("b","\u05d1\u05bc");
  convertV_add("ḇ","\u05d1");
  convertV_add("g","\u05d2\u05bc");
  convertV_add("ḡ","\u05d2");//GIMEL
  convertV_add("d","\u05d3\u05bc");
  convertV_add("ḏ","\u05d3");//DALET
  convertV_add("h","\u05d4");
  convertV_add("w","\u05d5");
  convertV_add("z","\u05d6");

  convertV_add("ḥ","\u05d7");
  convertV_add("ṭ","\u05d8");
  convertV_add("y","\u05d9");

  convertV_add("k","\u05db\u05bc");
  convertV_add("ḵ","\u05db");
  convertV_add("k","\u05da\u05bc");
  convertV_add("ḵ","\u05da");
  convertV_add("l","\u05dc");

  convertV_add("m","\u05de");
  convertV_add("m","\u05dd");
  convertV_add("n","\u05e0");
  convertV_add("n","\u05df");
  convertV_add("s","\u05e1");
  convertV_add("ʿ","\u05e2");
  convertV_add("p","\u05e4\u05bc");
  convertV_add("p̄","\u05e4");
  convertV_add("p","\u05e3\u05bc");
  convertV_add("p̄","\u05e3");
  convertV_add("ṣ","\u05e6");
  convertV_add("ṣ","\u05e5");
  convertV_add("q","\u05e7");
  convertV_add("r","\u05e8");
  convertV_add("ś","\u05e9\u05c2");
  convertV_add("š","\u05e9\u05c1");
  convertV_add("š","\u05e9");
  convertV_add("t","\u05ea\u05bc");
  convertV_add("ṯ","\u05ea");
}//hebrewTransliteration_init

//============================================================================================
//============================================================================================
//============================================================================================

public void bstToBaseHebrew_init(){
  convertV = new Vector();
  convertV_add("e","\u05b5");
  convertV_add("E","\u05b5");
  convertV_add("i","\u05b4");
  convertV_add("I","\u05b4");
  convertV_add("{","\u05b9");
  convertV_add("o","\u05b9");
  convertV_add("O","\u05b9");
  convertV_add("u","\u05bb");
  convertV_add("U","\u05bb");
  convertV_add("'","\u05b8");
  convertV_add(",","\u05b6");
  convertV_add("<","\u05b6");
  convertV_add(";","\u05b7");
  convertV_add(":","\u05b7");
  convertV_add(">","\u05b0");
  convertV_add(".","\u05b0");
  convertV_add("}","\u05b2");
  convertV_add("]","\u05b2");
  convertV_add("?","\u05b1");
  convertV_add("-","\u05be");
  convertV_add("_","\u0591");
  convertV_add("+","\u0591");
  convertV_add("=","\u0591");
  convertV_add("/","\u05b1");
  convertV_add("(","\u05bd");
  convertV_add(")","\u05bd");
  convertV_add("*","\u05bd");
  convertV_add("`","\u05c3");// U+05C3, Hebrew Punctuation Sof Pasuq
  convertV_add("\"","\u05b8");
  convertV_add("\\","\u05b3");
  convertV_add("|","\u05b3");

  convertV_add("&","\u05da\u05bc");
  convertV_add("^","\u05da\u05b8");
  convertV_add("$","\u05da");
  convertV_add("%","\u05da\u05b0");
  convertV_add("!","\u05df");
  convertV_add("~","\u05dd");
  convertV_add("@","\u05e3");
  convertV_add("[","\u05e2");
  convertV_add("#","\u05e5");
  convertV_add("x","\u05d7");
  convertV_add("X","\u05e9");
  convertV_add("a","\u05d0");
  convertV_add("A","\u05d5\u05b9");
  convertV_add("b","\u05d1");
  convertV_add("B","\u05d1\u05bc");
  convertV_add("c","\u05e6");
  convertV_add("C","\u05e6\u05bc");
  convertV_add("d","\u05d3");
  convertV_add("D","\u05d3\u05bc");
  convertV_add("f","\u05e9\u05c2");
  convertV_add("F","\u05e9\u05bc\u05c2");
  convertV_add("g","\u05d2");
  convertV_add("G","\u05d2\u05bc");
  convertV_add("h","\u05d4");
  convertV_add("H","\u05d4\u05bc");
  convertV_add("j","\u05d8");
  convertV_add("J","\u05d8\u05bc");
  convertV_add("k","\u05db");
  convertV_add("K","\u05db\u05bc");
  convertV_add("l","\u05dc");
  convertV_add("L","\u05dc\u05bc");
  convertV_add("m","\u05de");
  convertV_add("M","\u05de\u05bc");
  convertV_add("n","\u05e0");
  convertV_add("N","\u05e0\u05bc");
  convertV_add("p","\u05e4");
  convertV_add("P","\u05e4\u05bc");
  convertV_add("q","\u05e7");
  convertV_add("Q","\u05e7\u05bc");
  convertV_add("r","\u05e8");
  convertV_add("R","\u05e8\u05bc");
  convertV_add("s","\u05e1");
  convertV_add("S","\u05e1\u05bc");
  convertV_add("t","\u05ea");
  convertV_add("T","\u05ea\u05bc");
  convertV_add("v","\u05e9\u05c1");
  convertV_add("V","\u05e9\u05bc\u05c1");
  convertV_add("w","\u05d5");
  convertV_add("W","\u05d5\u05bc");
  convertV_add("y","\u05d9");
  convertV_add("Y","\u05d9\u05bc");
  convertV_add("z","\u05d6");
  convertV_add("Z","\u05d6\u05bc");

  convertV_add("×","~");
}//bstToBaseHebrew_init


//============================================================================================
//============================================================================================
//============================================================================================

public void removeHebrewSearch_init(){
  convertV = new Vector();
  convertV_add("","\u05d0");
  convertV_add("","\u05d1");
  convertV_add("","\u05d2");
  convertV_add("","\u05d3");
  convertV_add("","\u05d4");
  convertV_add("","\u05d5");
  convertV_add("","\u05d6");
  convertV_add("","\u05d7");
  convertV_add("","\u05d8");
  convertV_add("","\u05d9");

  convertV_add("","\u05da");
  convertV_add("","\u05db");
  convertV_add("","\u05dc");
  convertV_add("","\u05dd");
  convertV_add("","\u05de");
  convertV_add("","\u05df");
  convertV_add("","\u05e0");
  convertV_add("","\u05e1");
  convertV_add("","\u05e2");

  convertV_add("","\u05e3");
  convertV_add("","\u05e4");

  convertV_add("","\u05e5");
  convertV_add("","\u05e6");
  convertV_add("","\u05e7");
  convertV_add("","\u05e8");
  convertV_add("","\u05e9");
  convertV_add("","\u05ea");

  convertV_add("","\u05b4");
  convertV_add("","\u05b5");
  convertV_add("","\u05b6");
  convertV_add("","\u05b7");
  convertV_add("","\u05b8");
  convertV_add("","\u05b9");
  convertV_add("","\u05bb");
}//removeHebrewSearch_init


public void removeWithoutAccentHebrewSearch_init(){
    convertV = new Vector();
    convertV_add("","\u05d0");
    convertV_add("","\u05d1");
    convertV_add("","\u05d2");
    convertV_add("","\u05d3");
    convertV_add("","\u05d4");
    convertV_add("","\u05d5");
    convertV_add("","\u05d6");
    convertV_add("","\u05d7");
    convertV_add("","\u05d8");
    convertV_add("","\u05d9");

    convertV_add("","\u05da");
    convertV_add("","\u05db");
    convertV_add("","\u05dc");
    convertV_add("","\u05dd");
    convertV_add("","\u05de");
    convertV_add("","\u05df");
    convertV_add("","\u05e0");
    convertV_add("","\u05e1");
    convertV_add("","\u05e2");

    convertV_add("","\u05e3");
    convertV_add("","\u05e4");

    convertV_add("","\u05e5");
    convertV_add("","\u05e6");
    convertV_add("","\u05e7");
    convertV_add("","\u05e8");
    convertV_add("","\u05e9");
    convertV_add("","\u05ea");
  }//removeWithoutAccentHebrewSearch_init

  public void removeWithoutCantillationsHebrewSearch_init(){
    convertV = new Vector();

    // héber kantillációs jelek (U+0591 - U+05AF)
    for(int i_ = 0x0591; i_<=0x05AF;i_++){
    	convertV_add(""+(char)i_,"");
    }

  }//removeWithoutCantillationsHebrewSearch_init


//============================================================================================
//============================================================================================
//============================================================================================

public void hebrewTypeHelp_init(){
  convertV = new Vector();

  convertV_add("'","\u05d0");

  convertV_add("b","\u05d1");
  convertV_add("B","");

  convertV_add("g","\u05d2");
  convertV_add("G","");

  convertV_add("d","\u05d3");
  convertV_add("D","");

  convertV_add("h","\u05d4");

  convertV_add("v","\u05d5");
  convertV_add("V","");

  convertV_add("w","\u05d5");
  convertV_add("W","");

  convertV_add("z","\u05d6");
  convertV_add("Z","");

  convertV_add("H","\u05d7");
  convertV_add("T","\u05d8");

  convertV_add("y","\u05d9");

  convertV_add("K","\u05da");
  convertV_add("k","\u05db");
  convertV_add("l","\u05dc");
  convertV_add("L","");
  convertV_add("M","\u05dd");
  convertV_add("m","\u05de");
  convertV_add("N","\u05df");
  convertV_add("n","\u05e0");
  convertV_add("S","\u05e1");
  convertV_add("`","\u05e2");
  convertV_add("~","\u05e2");
  convertV_add("Y","\u05e2");


  convertV_add("P","\u05e3");
  convertV_add("p","\u05e4");

  convertV_add("F","\u05e3");
  convertV_add("f","\u05e4");

  convertV_add("C","\u05e5");
  convertV_add("c","\u05e6");
  convertV_add("q","\u05e7");
  convertV_add("Q","");


  convertV_add("r","\u05e8");
  convertV_add("R","");
  convertV_add("s","\u05e9");
  convertV_add("t","\u05ea");

  convertV_add("a","\u05b7");
  convertV_add("á","\u05b8");
  convertV_add("Á","\u05b8");
  convertV_add("A","\u05b8");

  convertV_add("e","\u05b6");
  convertV_add("é","\u05b5");
  convertV_add("É","\u05b5");
  convertV_add("E","\u05b5");

  convertV_add("i","\u05b4");
  convertV_add("I","\u05b4");

  convertV_add("í","\u05b4\u05d9");
  convertV_add("Í","\u05b4\u05d9");

  convertV_add("o","\u05b9");
  convertV_add("ó","\u05d5\u05b9");
  convertV_add("Ó","\u05d5\u05b9");
  convertV_add("O","\u05d5\u05b9");

  convertV_add("ö","\u05b0");
  convertV_add("Ö","\u05b0");
  convertV_add("ő","\u05b0");
  convertV_add("Ő","\u05b0");

  convertV_add("u","\u05bb");
  convertV_add("ú","\u05d5\u05bc");
  convertV_add("Ú","\u05d5\u05bc");
  convertV_add("U","\u05d5\u05bc");

  convertV_add(".","\u05bc");//mappik

  convertV_add("j","");
  convertV_add("J","");

  convertV_add("ü","");
  convertV_add("Ü","");

  convertV_add("ű","");
  convertV_add("Ű","");

  convertV_add("x","");
  convertV_add("X","");
}//hebrewTypeHelp_init




//============================================================================================
//============================================================================================
//============================================================================================

public void doubleCharHebrewToSimpleCharHebrew_init(boolean simplifyForms){
  convertV = new Vector();

  convertV_add("\ufb1d","\u05d9\u05b4");//yod-hiriq
  convertV_add("\ufb1f","\u05f2\u05b7");//yod-yod-patah

  convertV_add("\ufb20","\u05e2");//ayin
  convertV_add("\ufb21","\u05d0");//alef
  convertV_add("\ufb22","\u05d3");//dalet
  convertV_add("\ufb23","\u05d4");//he

  convertV_add("\ufb24","\u05db");//kaf
  convertV_add("\ufb25","\u05dc");//lamed
  convertV_add("\ufb26","\u05dd");//m-fin
  convertV_add("\ufb27","\u05e8");//resh
  convertV_add("\ufb28","\u05ea");//tav

  convertV_add("\ufb2a","\u05e9\u05c1");//shin
  convertV_add("\ufb2b","\u05e9\u05c2");//sin
  convertV_add("\ufb2c","\uFB49\u05c1");//shin-dagesh
  convertV_add("\ufb2d","\uFB49\u05c2");//sin-dagesh

  convertV_add("\ufb2e","\u05d0\u05b7");//alef-pathah
  convertV_add("\ufb2f","\u05d0\u05b8");//alef-qamatz
  convertV_add("\ufb30","\u05d0\u05bc");//alef-daguesh

  convertV_add("\ufb31","\u05d1\u05bc");//dageish
  convertV_add("\ufb32","\u05d2\u05bc");
  convertV_add("\ufb33","\u05d3\u05bc");
  convertV_add("\ufb34","\u05d4\u05bc");
  convertV_add("\ufb35","\u05d5\u05bc");
  convertV_add("\ufb36","\u05d6\u05bc");

  convertV_add("\ufb38","\u05d8\u05bc");
  convertV_add("\ufb39","\u05d9\u05bc");
  convertV_add("\ufb3a","\u05da\u05bc");
  convertV_add("\ufb3b","\u05db\u05bc");
  convertV_add("\ufb3c","\u05dc\u05bc");

  convertV_add("\ufb3e","\u05de\u05bc");

  convertV_add("\ufb40","\u05e0\u05bc");
  convertV_add("\ufb41","\u05e1\u05bc");

  convertV_add("\ufb43","\u05e3\u05bc");
  convertV_add("\ufb44","\u05e4\u05bc");

  convertV_add("\ufb46","\u05e6\u05bc");
  convertV_add("\ufb47","\u05e7\u05bc");
  convertV_add("\ufb48","\u05e8\u05bc");
  convertV_add("\ufb49","\u05e9\u05bc");
  convertV_add("\ufb4a","\u05ea\u05bc");

  convertV_add("\ufb4b","\u05d5\u05b9");
  convertV_add("\ufb4c","\u05d1\u05bf");
  convertV_add("\ufb4d","\u05db\u05bf");
  convertV_add("\ufb4e","\u05e4\u05bf");
  convertV_add("\ufb4f","\u05d0\u05dc");

  if(simplifyForms){
    convertV_add("\u05b1","\u05b6");//hataf segol  -->  segol
    convertV_add("\u05b2","\u05b7");//hataf patah  -->  patah
    convertV_add("\u05b3","\u05b8");//hataf qamats -->  qamats

    convertV_add("\u05da","\u05db");//kaf-fin
    convertV_add("\u05dd","\u05de");//m-fin
    convertV_add("\u05df","\u05e0");//n-fin
    convertV_add("\u05e3","\u05e4");//p-fin
    convertV_add("\u05e5","\u05e6");//tsadi-fin
  }
}

//============================================================================================
//============================================================================================
//============================================================================================
//
//Grk <> Lat
//
//============================================================================================
//============================================================================================
//============================================================================================

/**
 * Előre összetett görög betűk -> felbontott alak
 */
public void doubleCharGreekToSimpleCharGreek_init(){

  convertV = new Vector();



  convertV_add("\u0385", "\u00a8\u0301");
  convertV_add("\u0386", "\u0391\u0301");
  convertV_add("\u0387", "\u00b7");
  convertV_add("\u0388", "\u0395\u0301"); 
  convertV_add("\u0389", "\u0397\u0301");
  convertV_add("\u038a", "\u0399\u0301");

  convertV_add("\u038c", "\u039f\u0301"); 
  convertV_add("\u038e", "\u03a5\u0301"); 
  convertV_add("\u038f", "\u03a9\u0301");
  convertV_add("\u0390", "\u03ca\u0301");
  convertV_add("\u03aa", "\u0399\u0308");
  convertV_add("\u03ab", "\u03a5\u0308");
  convertV_add("\u03ac", "\u03b1\u0301");
  convertV_add("\u03ad", "\u03b5\u0301");
  convertV_add("\u03ae", "\u03b7\u0301");

  convertV_add("\u03af", "\u03b9\u0301");
  convertV_add("\u03b0", "\u03cb\u0301");
  convertV_add("\u03ca", "\u03b9\u0308");
  convertV_add("\u03cb", "\u03c5\u0308");
  convertV_add("\u03cc", "\u03bf\u0301"); 
  convertV_add("\u03cd", "\u03c5\u0301"); 
  convertV_add("\u03ce", "\u03c9\u0301"); 

  convertV_add("\u03d3", "\u03d2\u0301");
  convertV_add("\u03d4", "\u03d2\u0308");

  convertV_add("\u1f00", "\u03b1\u0313");
  convertV_add("\u1f01", "\u03b1\u0314");
  convertV_add("\u1f02", "\u1f00\u0300");
  convertV_add("\u1f03", "\u1f01\u0300");
  convertV_add("\u1f04", "\u1f00\u0301");
  convertV_add("\u1f05", "\u1f01\u0301");
  convertV_add("\u1f06", "\u1f00\u0342");
  convertV_add("\u1f07", "\u1f01\u0342");

  convertV_add("\u1f08", "\u0391\u0313");
  convertV_add("\u1f09", "\u0391\u0314");
  convertV_add("\u1f0a", "\u1f08\u0300");
  convertV_add("\u1f0b", "\u1f09\u0300");
  convertV_add("\u1f0c", "\u1f08\u0301");
  convertV_add("\u1f0d", "\u1f09\u0301");
  convertV_add("\u1f0e", "\u1f08\u0342");
  convertV_add("\u1f0f", "\u1f09\u0342");

  convertV_add("\u1f10", "\u03b5\u0313");
  convertV_add("\u1f11", "\u03b5\u0314");
  convertV_add("\u1f12", "\u1f10\u0300");
  convertV_add("\u1f13", "\u1f11\u0300");
  convertV_add("\u1f14", "\u1f10\u0301");
  convertV_add("\u1f15", "\u1f11\u0301");

  convertV_add("\u1f18", "\u0395\u0313"); 
  convertV_add("\u1f19", "\u0395\u0314"); 
  convertV_add("\u1f1a", "\u1f18\u0300");  
  convertV_add("\u1f1b", "\u1f19\u0300");  
  convertV_add("\u1f1c", "\u1f18\u0301"); 
  convertV_add("\u1f1d", "\u1f19\u0301"); 

  convertV_add("\u1f20", "\u03b7\u0313");
  convertV_add("\u1f21", "\u03b7\u0314");
  convertV_add("\u1f22", "\u1f20\u0300");
  convertV_add("\u1f23", "\u1f21\u0300");
  convertV_add("\u1f24", "\u1f20\u0301");
  convertV_add("\u1f25", "\u1f21\u0301");
  convertV_add("\u1f26", "\u1f20\u0342");
  convertV_add("\u1f27", "\u1f21\u0342");

  convertV_add("\u1f28", "\u0397\u0313"); 
  convertV_add("\u1f29", "\u0397\u0314"); 
  convertV_add("\u1f2a", "\u1f28\u0300");  
  convertV_add("\u1f2b", "\u1f29\u0300");  
  convertV_add("\u1f2c", "\u1f28\u0301"); 
  convertV_add("\u1f2d", "\u1f29\u0301"); 
  convertV_add("\u1f2e", "\u1f28\u0342"); 
  convertV_add("\u1f2f", "\u1f29\u0342"); 


  convertV_add("\u1f30", "\u03b9\u0313"); 
  convertV_add("\u1f31", "\u03b9\u0314"); 
  convertV_add("\u1f32", "\u1f30\u0300"); 
  convertV_add("\u1f33", "\u1f31\u0300"); 
  convertV_add("\u1f34", "\u1f30\u0301"); 
  convertV_add("\u1f35", "\u1f31\u0301"); 
  convertV_add("\u1f36", "\u1f30\u0342"); 
  convertV_add("\u1f37", "\u1f31\u0342"); 

  convertV_add("\u1f38", "\u0399\u0313");
  convertV_add("\u1f39", "\u0399\u0314");
  convertV_add("\u1f3a", "\u1f38\u0300");
  convertV_add("\u1f3b", "\u1f39\u0300");
  convertV_add("\u1f3c", "\u1f38\u0301");
  convertV_add("\u1f3d", "\u1f39\u0301");
  convertV_add("\u1f3e", "\u1f38\u0342");
  convertV_add("\u1f3f", "\u1f39\u0342");
  convertV_add("\u1f40", "\u03bf\u0313"); 
  convertV_add("\u1f41", "\u03bf\u0314"); 
  convertV_add("\u1f42", "\u1f40\u0300"); 
  convertV_add("\u1f43", "\u1f41\u0300"); 
  convertV_add("\u1f44", "\u1f40\u0301"); 
  convertV_add("\u1f45", "\u1f41\u0301"); 

  convertV_add("\u1f48", "\u039f\u0313"); 
  convertV_add("\u1f49", "\u039f\u0314"); 
  convertV_add("\u1f4a", "\u1f48\u0300");  
  convertV_add("\u1f4b", "\u1f49\u0300");  
  convertV_add("\u1f4c", "\u1f48\u0301"); 
  convertV_add("\u1f4d", "\u1f49\u0301"); 

  convertV_add("\u1f50", "\u03c5\u0313"); 
  convertV_add("\u1f51", "\u03c5\u0314"); 
  convertV_add("\u1f52", "\u1f50\u0300");
  convertV_add("\u1f53", "\u1f51\u0300");
  convertV_add("\u1f54", "\u1f50\u0301");
  convertV_add("\u1f55", "\u1f51\u0301");
  convertV_add("\u1f56", "\u1f50\u0342");
  convertV_add("\u1f57", "\u1f51\u0342");

  convertV_add("\u1f59", "\u03a5\u0314");
  convertV_add("\u1f5b", "\u1f59\u0300");
  convertV_add("\u1f5d", "\u1f59\u0301");
  convertV_add("\u1f5f", "\u1f59\u0342");

  convertV_add("\u1f60", "\u03c9\u0313");
  convertV_add("\u1f61", "\u03c9\u0314");
  convertV_add("\u1f62", "\u1f60\u0300");
  convertV_add("\u1f63", "\u1f61\u0300");
  convertV_add("\u1f64", "\u1f60\u0301");
  convertV_add("\u1f65", "\u1f61\u0301");
  convertV_add("\u1f66", "\u1f60\u0342");
  convertV_add("\u1f67", "\u1f61\u0342");

  convertV_add("\u1f68", "\u03a9\u0313"); 
  convertV_add("\u1f69", "\u03a9\u0314"); 
  convertV_add("\u1f6a", "\u1f68\u0300");  
  convertV_add("\u1f6b", "\u1f69\u0300");  
  convertV_add("\u1f6c", "\u1f68\u0301"); 
  convertV_add("\u1f6d", "\u1f69\u0301"); 
  convertV_add("\u1f6e", "\u1f68\u0342"); 
  convertV_add("\u1f6f", "\u1f69\u0342"); 

  convertV_add("\u1f70", "\u03b1\u0300");
  convertV_add("\u1f71", "\u03ac");
  convertV_add("\u1f72", "\u03b5\u0300");
  convertV_add("\u1f73", "\u03ad");
  convertV_add("\u1f74", "\u03b7\u0300");
  convertV_add("\u1f75", "\u03ae");
  convertV_add("\u1f76", "\u03b9\u0300");
  convertV_add("\u1f77", "\u03af");
  convertV_add("\u1f78", "\u03bf\u0300");
  convertV_add("\u1f79", "\u03cc");
  convertV_add("\u1f7a", "\u03c5\u0300");
  convertV_add("\u1f7b", "\u03cd");
  convertV_add("\u1f7c", "\u03c9\u0300");
  convertV_add("\u1f7d", "\u03ce");

  convertV_add("\u1f80", "\u1f00\u0345");
  convertV_add("\u1f81", "\u1f01\u0345");
  convertV_add("\u1f82", "\u1f02\u0345");
  convertV_add("\u1f83", "\u1f03\u0345");
  convertV_add("\u1f84", "\u1f04\u0345");
  convertV_add("\u1f85", "\u1f05\u0345");
  convertV_add("\u1f86", "\u1f06\u0345");
  convertV_add("\u1f87", "\u1f07\u0345");

  convertV_add("\u1f88", "\u1f08\u0345");
  convertV_add("\u1f89", "\u1f09\u0345");
  convertV_add("\u1f8a", "\u1f0a\u0345");
  convertV_add("\u1f8b", "\u1f0b\u0345");
  convertV_add("\u1f8c", "\u1f0c\u0345");
  convertV_add("\u1f8d", "\u1f0d\u0345");
  convertV_add("\u1f8e", "\u1f0e\u0345");
  convertV_add("\u1f8f", "\u1f0f\u0345");

  convertV_add("\u1f90", "\u1f20\u0345");
  convertV_add("\u1f91", "\u1f21\u0345");
  convertV_add("\u1f92", "\u1f22\u0345");
  convertV_add("\u1f93", "\u1f23\u0345");
  convertV_add("\u1f94", "\u1f24\u0345");
  convertV_add("\u1f95", "\u1f25\u0345");
  convertV_add("\u1f96", "\u1f26\u0345");
  convertV_add("\u1f97", "\u1f27\u0345");

  convertV_add("\u1f98", "\u1f28\u0345"); 
  convertV_add("\u1f99", "\u1f29\u0345"); 
  convertV_add("\u1f9a", "\u1f2a\u0345");  
  convertV_add("\u1f9b", "\u1f2b\u0345");  
  convertV_add("\u1f9c", "\u1f2c\u0345");  
  convertV_add("\u1f9d", "\u1f2d\u0345");  
  convertV_add("\u1f9e", "\u1f2e\u0345");  
  convertV_add("\u1f9f", "\u1f2f\u0345");  

  convertV_add("\u1fa0", "\u1f60\u0345");
  convertV_add("\u1fa1", "\u1f61\u0345");
  convertV_add("\u1fa2", "\u1f62\u0345");
  convertV_add("\u1fa3", "\u1f63\u0345");
  convertV_add("\u1fa4", "\u1f64\u0345");
  convertV_add("\u1fa5", "\u1f65\u0345");
  convertV_add("\u1fa6", "\u1f66\u0345");
  convertV_add("\u1fa7", "\u1f67\u0345");

  convertV_add("\u1fa8", "\u1f68\u0345"); 
  convertV_add("\u1fa9", "\u1f69\u0345"); 
  convertV_add("\u1faa", "\u1f6a\u0345");  
  convertV_add("\u1fab", "\u1f6b\u0345");  
  convertV_add("\u1fac", "\u1f6c\u0345");  
  convertV_add("\u1fad", "\u1f6d\u0345");  
  convertV_add("\u1fae", "\u1f6e\u0345");  
  convertV_add("\u1faf", "\u1f6f\u0345");  

  convertV_add("\u1fb0", "\u03b1\u0306");
  convertV_add("\u1fb1", "\u03b1\u0304");
  convertV_add("\u1fb2", "\u1f70\u0345");
  convertV_add("\u1fb3", "\u03b1\u0345");
  convertV_add("\u1fb4", "\u03ac\u0345");
  convertV_add("\u1fb6", "\u03b1\u0342");
  convertV_add("\u1fb7", "\u1fb6\u0345");
  convertV_add("\u1fb8", "\u0391\u0306");
  convertV_add("\u1fb9", "\u0391\u0304");
  convertV_add("\u1fba", "\u0391\u0300");
  convertV_add("\u1fbb", "\u0386"); 
  convertV_add("\u1fbc", "\u0391\u0345");
  convertV_add("\u1fc1", "\u00a8\u0342");
  convertV_add("\u1fc2", "\u1f74\u0345");
  convertV_add("\u1fc3", "\u03b7\u0345");
  convertV_add("\u1fc4", "\u03ae\u0345");
  convertV_add("\u1fc6", "\u03b7\u0342");
  convertV_add("\u1fc7", "\u1fc6\u0345");
  convertV_add("\u1fc8", "\u0395\u0300");
  convertV_add("\u1fc9", "\u0388"); 
  convertV_add("\u1fca", "\u0397\u0300");
  convertV_add("\u1fcb", "\u0389"); 
  convertV_add("\u1fcc", "\u0397\u0345");
  convertV_add("\u1fcd", "\u1fbf\u0300");
  convertV_add("\u1fce", "\u1fbf\u0301");
  convertV_add("\u1fcf", "\u1fbf\u0342");
  convertV_add("\u1fd0", "\u03b9\u0306");
  convertV_add("\u1fd1", "\u03b9\u0304");
  convertV_add("\u1fd2", "\u03ca\u0300");
  convertV_add("\u1fd3", "\u0390"); 
  convertV_add("\u1fd6", "\u03b9\u0342");
  convertV_add("\u1fd7", "\u03ca\u0342");
  convertV_add("\u1fd8", "\u0399\u0306");
  convertV_add("\u1fd9", "\u0399\u0304");
  convertV_add("\u1fda", "\u0399\u0300");
  convertV_add("\u1fdb", "\u038a"); 

  convertV_add("\u1fdd", "\u1ffe\u0300");
  convertV_add("\u1fde", "\u1ffe\u0301");
  convertV_add("\u1fdf", "\u1ffe\u0342");
  convertV_add("\u1fe0", "\u03c5\u0306");
  convertV_add("\u1fe1", "\u03c5\u0304");
  convertV_add("\u1fe2", "\u03cb\u0300");
  convertV_add("\u1fe3", "\u03b0"); 
  convertV_add("\u1fe4", "\u03c1\u0313");
  convertV_add("\u1fe5", "\u03c1\u0314");
  convertV_add("\u1fe6", "\u03c5\u0342");
  convertV_add("\u1fe7", "\u03cb\u0342");
  convertV_add("\u1fe8", "\u03a5\u0306");
  convertV_add("\u1fe9", "\u03a5\u0304");
  convertV_add("\u1fea", "\u03a5\u0300");
  convertV_add("\u1feb", "\u038e"); 
  convertV_add("\u1fec", "\u03a1\u0314");
  convertV_add("\u1fed", "\u00a8\u0300");
  convertV_add("\u1fee", "\u0385");
  convertV_add("\u1fef", "`");
  convertV_add("\u1ff2", "\u1f7c\u0345");
  convertV_add("\u1ff3", "\u03c9\u0345");
  convertV_add("\u1ff4", "\u03ce\u0345");
  convertV_add("\u1ff6", "\u03c9\u0342");
  convertV_add("\u1ff7", "\u1ff6\u0345");
  convertV_add("\u1ff8", "\u039f\u0300");
  convertV_add("\u1ff9", "\u038c"); 
  convertV_add("\u1ffa", "\u03a9\u0300");
  convertV_add("\u1ffb", "\u038f"); 
  convertV_add("\u1ffc", "\u03a9\u0345");
  convertV_add("\u1ffd", "\u00b4"); 
}

//============================================================================================
//============================================================================================
//============================================================================================
/** Felcseréli a párok két oldalát (forrás <-> cél). */
public void swap_init(){
  for(int i=0;i<convertV.size();i++){
    String[] ss = (String[])convertV.get(i);
    String s0 = ss[0];
    ss[0] = ss[1];
    ss[1] = s0;
    convertV.set(i,ss);
  }
}//swap

//============================================================================================
//============================================================================================
//============================================================================================
/**
 * Kiveszi azokat a párokat, ahol mindkét oldal egyetlen karakter.
 */
public void removeSimple_init(){
  for(int i=0;i<convertV.size();i++){
    String[] ss = (String[])convertV.get(i);
    boolean remove = false;
    if(ss[0].length()==1) {
      if(ss[1].length()==1) {
        remove = true;
      }
    }
    if(remove){
      convertV.remove(i);i--;
    }
  }
}//removeSimple_init
//============================================================================================
/**
 * Visszaadja s azon karaktereit, amelyek egyik pár forrásoldalán sem szerepelnek.
 */
public String getNotInLatinCharacters(String s){
  int n1 = convertV.size();
  String out = "";
  for(int i=0;i<s.length();i++){
    char c = s.charAt(i);

    boolean ok = false;
    for(int j=0;j<n1;j++){
      String from = ((String[])convertV.elementAt(j))[0];
      if(from.equals(""+c)) ok=true;
    }

    if(!ok){ out += c; }
  }
  return out;
}//get...ters
//============================================================================================
//============================================================================================
//============================================================================================

public void bstLatinToGreek_init(){
  convertV = new Vector();

convertV_add("a","\u03b1");
convertV_add("b","\u03b2");
convertV_add("c","\u03c7");
convertV_add("d","\u03b4");
convertV_add("e","\u03b5");
convertV_add("f","\u03c6");
convertV_add("g","\u03b3");
convertV_add("h","\u03b7");
convertV_add("i","\u03b9");
convertV_add("j","\u0313");
convertV_add("k","\u03ba");
convertV_add("l","\u03bb");
convertV_add("m","\u03bc");
convertV_add("n","\u03bd");
convertV_add("o","\u03bf");
convertV_add("p","\u03c0");
convertV_add("q","\u03b8");
convertV_add("r","\u03c1");
convertV_add("s","\u03c3");
convertV_add("t","\u03c4");
convertV_add("u","\u03c5");
convertV_add("v","\u0301");
convertV_add("w","\u03c9");
convertV_add("x","\u03be");
convertV_add("y","\u03c8");
convertV_add("z","\u03b6");
convertV_add("A","\u0391");
convertV_add("B","\u0392");
convertV_add("C","\u03a7");
convertV_add("D","\u0394");
convertV_add("E","\u0395");
convertV_add("F","\u03a6");
convertV_add("G","\u0393");
convertV_add("H","\u0397");
convertV_add("I","\u0399");
convertV_add("J","\u0314");
convertV_add("K","\u039a");
convertV_add("L","\u039b");
convertV_add("M","\u039c");
convertV_add("N","\u039d");
convertV_add("O","\u039f");
convertV_add("P","\u03a0");
convertV_add("Q","\u0398");
convertV_add("R","\u03a1");
convertV_add("S","\u03a3");
convertV_add("T","\u03a4");
convertV_add("U","\u03a5");
convertV_add("V","\u0301");
convertV_add("W","\u03a9");
convertV_add("X","\u039e");
convertV_add("Y","\u03a8");
convertV_add("Z","\u0396");

convertV_add("'","\u0311");
convertV_add("/","\u0345");
convertV_add("=","-");
convertV_add("Ö","\u0308\u0311");
convertV_add("Ú",":");
convertV_add("É","/");
convertV_add("Í","[");
convertV_add("?","\u0344");
convertV_add(";","\u0300");
convertV_add("\\","\u0313\u0311");
convertV_add("|","\u0314\u0311");
convertV_add("[","\u0313\u0301");
convertV_add("]","\u0313\u0300");
convertV_add("","\u0000");
convertV_add("ß","\u03c2");
convertV_add("<",",");
convertV_add(">","\u0308");
convertV_add("#","'");
convertV_add("&","\u0314\u0301");
convertV_add("Å","\u0313");
convertV_add("à","\u0314\u0301");
convertV_add("`","\u0300");
convertV_add("á","\u0313\u0301");
convertV_add("Î","\u0313\u0311");

convertV_add("\"","\u03c2");


convertV_add(" "," ");
convertV_add("'","'");
convertV_add(",",",");
convertV_add(".",".");
convertV_add(":",":");
convertV_add("(","(");
convertV_add(")",")");
convertV_add("{","{");
convertV_add("}","}");
convertV_add("-","-");
convertV_add("_","_");

}//bstLatinToGreek_init

//============================================================================================
//============================================================================================
//============================================================================================


public void baseLatinToBaseGreek_init(boolean append){
  if(!append) convertV = new Vector();
  convertV_add("a","\u03b1");
  convertV_add("b","\u03b2");
  convertV_add("c","\u03c7");
  convertV_add("d","\u03b4");
  convertV_add("e","\u03b5");
  
  convertV_add("f","\u03c6");
  convertV_add("g","\u03b3");
  convertV_add("h","\u03b7");
  convertV_add("i","\u03b9");
  convertV_add("j","\u03c2");

  convertV_add("k","\u03ba");
  convertV_add("l","\u03bb");
  convertV_add("m","\u03bc");
  convertV_add("n","\u03bd");
  convertV_add("o","\u03bf");
  
  convertV_add("p","\u03c0");
  convertV_add("q","\u03b8");
  convertV_add("r","\u03c1");
  convertV_add("s","\u03c3");
  convertV_add("t","\u03c4");

  convertV_add("u","\u03c5");
  convertV_add("w","\u03c9");
  convertV_add("x","\u03be");
  convertV_add("y","\u03c8");
  convertV_add("z","\u03b6");

  convertV_add("A","\u0391");
  convertV_add("B","\u0392");
  convertV_add("C","\u03a7");
  convertV_add("D","\u0394");
  convertV_add("E","\u0395");

  convertV_add("F","\u03a6");
  convertV_add("G","\u0393");
  convertV_add("H","\u0397");
  convertV_add("I","\u0399");
  convertV_add("K","\u039a");

  convertV_add("L","\u039b");
  convertV_add("M","\u039c");
  convertV_add("N","\u039d");
  convertV_add("O","\u039f");
  convertV_add("P","\u03a0");

  convertV_add("Q","\u0398");
  convertV_add("R","\u03a1");
  convertV_add("S","\u03a3");
  convertV_add("T","\u03a4");
  convertV_add("U","\u03a5");

  convertV_add("W","\u03a9");
  convertV_add("X","\u039e");
  convertV_add("Y","\u03a8");
  convertV_add("Z","\u0396");
}//baseLatinToBaseGreek_init


//============================================================================================
//============================================================================================
//============================================================================================


public void removeGreekSearch_init(){
  baseLatinToBaseGreek_init(false);
}//removeGreekSearch_init

public void greekTypeHelp_init(){
  baseLatinToBaseGreek_init(false);
  convertV_add("á","\u03b1");
  convertV_add("é","\u03b7");
  convertV_add("í","\u03b9");
  convertV_add("ó","\u03c9");
  convertV_add("ö","\u03bf");
  convertV_add("ő","\u03bf");
  convertV_add("ú","\u03c5");
  convertV_add("ü","\u03c5");
  convertV_add("ű","\u03c5");
  convertV_add("Á","\u0391");
  convertV_add("É","\u0397");
  convertV_add("Í","\u0399");
  convertV_add("Ó","\u03a9");
  convertV_add("Ö","\u039f");
  convertV_add("Ő","\u039f");
  convertV_add("Ú","\u03a5");
  convertV_add("Ü","\u03a5");
  convertV_add("Ű","\u03a5");

  convertV_add("(","\u2018");
  convertV_add(")","\u2019");
  convertV_add("[","\u0314");
  convertV_add("]","\u0313");

  convertV_add("J","");
  convertV_add("v","");
  convertV_add("V","");
}


//============================================================================================
//============================================================================================
//============================================================================================

public void convertV_add(String from_param,String to_param)
{
  String[] ss = new String[]{from_param,to_param};
  convertV.add(ss);
  convert1Sb.append(from_param);  convert1Sb.append("\t");
  convert2Sb.append(to_param);    convert2Sb.append("\t");
}//convertV_add


public String convertWordMore(String egy) {
    while(true){
    	String masik = convertWord(egy);
    	if(masik.equals(egy)) return masik;
    	egy = masik;
    }
}//convertWordMore

public String convertWord(String egy) {
  String s = egy;
  int n = convertV.size();
  for(int i=0;i<n;i++){
    String[] ss = (String[])convertV.elementAt(i);
    String s1 = ss[0];
    String s2 = ss[1];
    s = MyUtil.replaceAll(s,s1,s2);
  }
  return s;
}//convertWord

public String toLatin(String egy) {
  String s = egy;
  int n = convertV.size();
  for(int i=0;i<n;i++){
    String[] ss = (String[])convertV.elementAt(i);
    String s1 = ss[1];
    String s2 = ss[0];
    s = MyUtil.replaceAll(s,s1,s2);
  }
  return s;
}//toLatin

  public String removeCharsNotIn2(String s) {
	int n = s.length();
	convert2Sb.setLength(0);
	for(int j = 0; convertV!=null && j<convertV.size(); j++){
		convert2Sb.append(((String[])convertV.elementAt(j))[1]).append("\t");
	}
			
	StringBuilder sb1 = new StringBuilder(n);
	for(int i = 0;i<n;i++){
		char c = s.charAt(i);
		if(convert2Sb.indexOf(""+c)!=-1){
	  	  sb1.append(c);
		}else if(" ,.;/\\+%=|$#&@*\r\n\t\u00a0".indexOf(c)!=-1){
	  	  sb1.append(c);//szokoz, kotojel stb.
		}else if("-\u2014\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab".indexOf(c)!=-1){
	  	  sb1.append(c);//szokoz, kotojel stb.
		}
	}
	return sb1.toString();
  }

//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------

// Minden szóban a hehezetet (‘ vagy ’) a szó elejére teszi.
public String hehezetetElejere(String commanddecl) {
  MyVector v = MyUtil.tokenize(commanddecl.trim()," ");
  StringBuilder perline_sb1 = new StringBuilder("");
  for(int i=0;i<v.size();i++) {
    String szo = (String)(v.elementAt(i));
    String szo2 = hehezetetElejereSzo(szo);
    perline_sb1.append(szo2);
    if(i!=v.size()-1)perline_sb1.append(" ");
  }
  commanddecl = perline_sb1.toString();
  return commanddecl;
}//hehezetetElejere

public String hehezetetElejereSzo(String szo){
  if(szo.indexOf("\u2018")!=-1){
    return "\u2018"+MyUtil.replaceAll(szo,"\u2018","");
  } else if(szo.indexOf("\u2019")!=-1){
    return "\u2019"+MyUtil.replaceAll(szo,"\u2019","");
  } else {
    return szo;
  }
}//hehezetetElejereSzo

}//class
