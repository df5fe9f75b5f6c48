/*
 * Foreground color span whose paint color comes from the myColor field, and which writes and reads
 * that same int through a Parcel. The Parcel constructor passes 0 to the superclass, but the
 * overridden getter and updateDrawState both use myColor.
 */
package com.zalmelin.textstyle;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class MySpanForegroundColor extends ForegroundColorSpan {
	public int myColor = 0;
	  public MySpanForegroundColor(Parcel src) {
	    super(0);
	    myColor = src.readInt();
	  }
	  public int getForegroundColor() {
	    return myColor;
	  }

	  public MySpanForegroundColor(int myColor) {
	    super(myColor);
	    this.myColor = myColor;
	  }
	  public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(myColor);
	  }
	  public void updateDrawState(TextPaint ds) {
	    ds.setColor(myColor);
	  }
}
