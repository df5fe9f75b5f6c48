/*
 * Draws a color swatch: it fills the padded area, inset by a margin of one fifteenth of the width,
 * with the held color, or light gray when that is null, then strokes a 4 px black frame 2 px
 * further in. setColor stores the color and invalidates the view, so the next draw shows it.
 */
package com.zalmelin.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

public class MyColorListPreferenceImageView extends AppCompatImageView  {
	
	private Integer color;
	
	public MyColorListPreferenceImageView(Context context, Integer color) {
		
		super(context);
		this.color = color;
						
	}

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		this.color = color;
		this.invalidate();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
				
		Integer color= this.color;
		if (color == null) {
			color= Color.LTGRAY;
		}
		// For a 144 px wide view the margin is 9 px; below 15 px the integer division gives 0,
		// which is raised to 1.
		int margin= this.getWidth() / 15;
		if (margin == 0) {
			margin= 1;
		}
		
		int left_margin= this.getPaddingLeft();
		int right_margin= this.getPaddingRight();
		
		int top_margin= this.getPaddingTop();
		int bottom_margin= this.getPaddingBottom();		
		
	    Paint p = new Paint();	    
	         	    	    
	    p.setStyle(Paint.Style.FILL);
	    p.setColor((Integer)color);
	    
	    // The extra -1 on right and bottom keeps the fill one pixel inside the far edges.
	    canvas.drawRect(left_margin+margin, top_margin+margin, this.getWidth()-right_margin-margin-1, this.getHeight()-bottom_margin-margin-1, p);
	    	    
	    	    
	    p.setStyle(Paint.Style.STROKE);
	    p.setColor(Color.BLACK);
	    p.setStrokeWidth(4f);	    	    
	      
	    // Insetting the frame 2 px puts the middle of the 4 px stroke on that line, so the stroke
	    // covers the fill's outer edge.
	    canvas.drawRect(left_margin+margin+2, top_margin+margin+2, this.getWidth()-right_margin-margin-3, this.getHeight()-bottom_margin-margin-3, p);
	    
	    
	}

	
}
