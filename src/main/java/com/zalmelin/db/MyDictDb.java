/*
 * Defines the operations a dictionary module offers. A text lookup returns an entry id, with
 * overloads that add flags for inactive entries and long-name lookup. That id then keys the
 * per-entry accessors for parameters, lookup code, word-script forms, commentary verse and
 * etymology links. Module-level queries report language, content kind (Hebrew, Greek, ebook, HTML,
 * commentary) and module code. Etymology links can also be fetched by a Strong code string. Every
 * method declares throws Throwable, so callers must handle any failure.
 */
package com.zalmelin.db;

import com.zalmelin.bible.VerseParam;
import com.zalmelin.util.MyVector;

public interface MyDictDb {

int lookupDictID(String s) throws Throwable;

int lookupDictID(String s, boolean allowedInactive) throws Throwable;

int lookupDictID(String s, boolean allowedInactive, boolean isLookupPDBWithLongName) throws Throwable;

boolean isCommentary() throws Throwable;

VerseParam getCommentaryVerseParam(int dictId) throws Throwable;

String getDictCategoryType() throws Throwable;

MyDictParam getDictParam(int dictId) throws Throwable;

String getDictLookupCodeStr(int dictId) throws Throwable;

String getEntryLanguage() throws Throwable;

String getDictCodeWordscriptStr(int dictId) throws Throwable;

String getDictCodeWordscriptTransliterationStr(int dictId) throws Throwable;

String getDictModuleCode() throws Throwable;

String getModuleShortName() throws Throwable;

String getLanguage() throws Throwable;

/**
 * This is the only method in the interface that changes state.
 */
void setDictModuleCode(String dictModuleCode) throws Throwable;

boolean isHebrew() throws Throwable;

boolean isDisplayCode() throws Throwable;

boolean isEbook() throws Throwable;

boolean isEtymologyExist() throws Throwable;

boolean isGreek() throws Throwable;

boolean isHebrewAndGreek() throws Throwable;

boolean isHtmlText() throws Throwable;

boolean isHebrewNumber(int number) throws Throwable;

String getStrongNumberPrefix(int number) throws Throwable;

MyVector getEtymologyFrom(int dictId) throws Throwable;

MyVector getEtymologyFromStrongFrom(String dictStrongCodeStr) throws Throwable;

MyVector getEtymologyFromStrongTo(String dictStrongCodeStr) throws Throwable;

MyVector getEtymologyTo(int dictId) throws Throwable;

boolean isHebrewOrGreek() throws Throwable;

}
