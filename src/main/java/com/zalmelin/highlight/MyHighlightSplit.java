/*
 * Splits a word that sits at a known offset in a text into runs of consecutive characters that
 * carry the same set of highlights. The constructor first clips each highlight's text range to the
 * word and records, for each character, which highlights cover it. It then walks the characters
 * from left to right and merges each one into the previous run when its highlight list matches.
 * Results land in two public vectors that stay index-aligned: entry n of resultCharV is a run's
 * text and entry n of resultHighlightVV is that run's highlight list.
 */
package com.zalmelin.highlight;

import com.zalmelin.util.MyVector;

public class MyHighlightSplit {

  // resultCharV is a vector of characters (may be more characters together)
  public MyVector resultCharV = null;
  
  // for each result character there are the corresponding highlights (MyVector of MyHighlightType)
  public MyVector resultHighlightVV = null;
  
  /**
   * One slot per character of the word; a slot in highlightPartArray stays null where no highlight
   * touches that character.
   */
  private char[] wordPartArray;
  private MyVector[] highlightPartArray;
  
  public MyHighlightSplit(final String wordPart, final int wordPosInText, final MyVector wordPartHighlightV) {
    this.wordPartArray = new char[wordPart.length()];
    this.highlightPartArray = new MyVector[wordPart.length()];
    for (int i=0; i < wordPart.length(); i++) {
      this.wordPartArray[i] = wordPart.charAt(i);
      this.highlightPartArray[i] = null;  
    }
    // The word occupies text positions [wordPosInText, wordPosInText + length). wordPartHighlightV
    // must be non-null because its size is read directly.
    final int wordInTextPosStart = wordPosInText;
    final int wordInTextPosEnd = wordPosInText + wordPart.length();
    final int cnt = wordPartHighlightV.size();
    for (int k=0; k<cnt; k++) {
      final MyHighlightType hi = (MyHighlightType) wordPartHighlightV.get(k);
      int aktHighPosStart = hi.pos;
      int aktHighPosEnd = hi.pos_end;

      // Clip the highlight to the word. Example: for the word "abcd" at position 10 (end 14), a
      // highlight at 11..12 stays 11..12, so local indices 1 and 2 receive it.
      if (aktHighPosStart < wordInTextPosStart) {
        aktHighPosStart = wordInTextPosStart;
      }  
      if (aktHighPosEnd > wordInTextPosEnd) {
        aktHighPosEnd = wordInTextPosEnd;
      }  

      // All characters between wordInTextPosStart and wordInTextPosEnd is split
      // to the parts between aktHighPosStart and aktHighPosEnd. 
      if (aktHighPosStart <= aktHighPosEnd) {
        // The clipped end is treated as inclusive, and the second condition keeps the index inside
        // the array when the end equals the word's end.
        for (int i=aktHighPosStart-wordInTextPosStart; 
            i<=aktHighPosEnd-wordInTextPosStart && i<wordPart.length(); i++) {
          MyVector vectSub = this.highlightPartArray[i];
          if (vectSub == null) {
            vectSub = new MyVector(3);
            this.highlightPartArray[i] = vectSub; 
          }
          vectSub.add(hi);
        }
      } else {
        // pos == -1 and pos_end == -1: the highlight covers the whole word
        if (hi.pos == -1 && hi.pos_end == -1) {
          for (int i=0; i < wordPart.length(); i++) {
            MyVector vectSub = this.highlightPartArray[i];
            if (vectSub == null) {
              vectSub = new MyVector(3);
              this.highlightPartArray[i] = vectSub;
            }
            vectSub.add(hi);
          }
        }        
      }
    }
    this.resultCharV = new MyVector(3);
    this.resultHighlightVV = new MyVector(3);
    // An empty word leaves both result vectors empty. For "abcd" with the highlight above, the
    // runs are "a" (empty list), "bc" (the highlight) and "d" (empty list).
    for (int i=0; i < wordPart.length(); i++) {
      if (i==0) {
        this.resultCharV.add(""+this.wordPartArray[i]);
        MyVector prevHighlightV = this.highlightPartArray[i];
        if (prevHighlightV == null) {
          // A fresh empty vector replaces null, so every entry of resultHighlightVV can be read
          // without a null check.
          prevHighlightV = new MyVector(1);  
        }
        this.resultHighlightVV.add(prevHighlightV);
      } else {
        MyVector prevHighlightV = this.highlightPartArray[i-1];
        MyVector aktHighlightV = this.highlightPartArray[i];
        boolean firstLetterSame = false;
        boolean isSameHighlight = false;
        int prevSize = (prevHighlightV == null) ? 0 : prevHighlightV.size();
        int aktSize = (aktHighlightV == null) ? 0 : aktHighlightV.size();
        // Two lists match only if they have equal size and hold the same objects, by reference, in
        // the same order. Two null lists both have size 0 and count as equal.
        if (prevSize == aktSize) {
          isSameHighlight = true; 
          if (aktHighlightV != null) {
            for (int k=0; k<aktHighlightV.size(); k++) {
              if (aktHighlightV.get(k) != prevHighlightV.get(k)) {
                isSameHighlight = false;
                break;
              }
            }
          }
        }
        firstLetterSame = isSameHighlight;
        
        // A merge adds no highlight entry, which keeps the two result vectors the same length.
        if (firstLetterSame) {
          // The letter has exactly the same highlights as the letter before,
          // so it is appended to the previous part
          final String nextLetter = (String) this.resultCharV.get(this.resultCharV.size()-1) + this.wordPartArray[i];
          this.resultCharV.set(this.resultCharV.size()-1, nextLetter);
        } else {
          this.resultCharV.add(""+this.wordPartArray[i]);
          MyVector aktHighlightSeqV = this.highlightPartArray[i];
          if (aktHighlightSeqV == null) {
            aktHighlightSeqV = new MyVector(1);  
          }
          this.resultHighlightVV.add(aktHighlightSeqV);
        }
      }
    }

  }

}
