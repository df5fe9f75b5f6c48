/*
 * Holds one circle placed on a map at lonX/latY with a zoom range, and loads its drawing style
 * lazily from the map database. Each style getter calls checkData, which on first use builds an
 * SVGCircleElementData from the svgElemOtherDS row indexed by svg_elem_id and merges the separate
 * alpha columns into the top byte of the fill and label colors. clone copies the element and its
 * data so a copy can be restyled apart from the original, while svgDoc stays shared.
 */
package com.zalmelin.svg;

import com.zalmelin.db.MyMapDb;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

/**
 * Describes a <circle> in a svg map.
 */
public class SVGCircleElement  implements Cloneable {

	public SVGDoc svgDoc = null;
	
	/**
	 * Row index into mapDb.svgElemOtherDS; a negative value makes checkData keep the default style
	 * values.
	 */
	public int svg_elem_id = -1;

	public String name = null;
	
	public double lonX = 0;
	public double latY = 0;
	public int minZoom = 0;
	public int maxZoom = 99;

	public boolean isVisible = true;
	
	public boolean isVisibilityEnabled = true;

	/**
	 * Null until the first getter runs checkData.
	 */
	public SVGCircleElementData data = null;
	
	public SVGCircleElement(SVGDoc svgDoc, int svg_elem_id, String name) {
		this.svgDoc = svgDoc;
		this.svg_elem_id = svg_elem_id;
		this.name = name;
	}
	
	/**
	 * cloning the object is needed since it should be possible to edit
	 * the objects without changing the origin, which e.g. hold color-
	 * informations of the original.
	 */
	public Object clone() {
		try {
			SVGCircleElement anotherElement = (SVGCircleElement) super.clone();
			// When data is still null, the clone loads its own data on its first getter call.
			if (this.data != null) {
				anotherElement.data = (SVGCircleElementData) this.data.clone();
			}
			return anotherElement;
		} catch (CloneNotSupportedException e) { 
	         throw new InternalError(); // shouldn't happen. 
		}
	}

	
	public int getWidthZoom() {
		checkData();
		return data.widthZoom;
	}
	
	public int getLabelMinZoom() {
		checkData();
		return data.labelMinZoom;
	}
	
	public String getLabelFontName() {
		checkData();
		return data.labelFontName;
	}
	
	public int getLabelFontSize() {
		checkData();
		return data.labelFontSize;
	}
	
	public Integer getLabelColor() {
		checkData();
		return data.labelColor;
	}

	public Integer getLabelColorAlpha() {
		checkData();
		return data.labelColorAlpha;
	}
	    
	public Integer getLabelOutlineColor() {
		checkData();
		return data.labelOutlineColor;
	}
    
	public int getLabelRotation() {
		checkData();
		return data.labelRotation;
	}
    
	public Integer getFillColor() {
		checkData();
		return data.fillColor;
	}

	public Integer getFillColorAlpha() {
		checkData();
		return data.fillColorAlpha;
	}
    
	public void checkData() {
		
		if (data != null) return;

		// data is assigned before the guards below, so a missing document, database or id leaves
		// default values, and later calls return at once without retrying the load.
		data = new SVGCircleElementData();
		
		if (svgDoc == null) return;
		if (svgDoc.mapDb == null) return;
		if (svg_elem_id < 0) return;
		
		MyMapDb mapDb = svgDoc.mapDb;
		
		int rowIndex = svg_elem_id;
		
		data.widthZoom = MyUtil.isNull(mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_WIDTH_ZOOM), 0);
		
		data.fillColor = mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_FILL_COLOR);
		data.fillColorAlpha = mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_FILL_COLOR_ALPHA);
		// A null or negative alpha leaves the color as read; otherwise the low 24 bits are kept
		// and alpha fills the top byte, e.g. 0x123456 with alpha 128 gives 0x80123456.
		if (data.fillColor != null && data.fillColorAlpha != null && data.fillColorAlpha >= 0) {
			data.fillColor = (data.fillColor & 0xFFFFFF) | (data.fillColorAlpha << 24); 
		}

		data.labelFontName = mapDb.svgElemOtherDS.getStringValueAt(rowIndex, mapDb.SVGELEMOTHER_LABEL_FONTNAME);
		
		data.labelFontSize = MyUtil.isNull(mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_LABEL_FONTSIZE), 0);
		// The stored size is the result of SpecUtil.dpToPx, not the raw column value.
		data.labelFontSize = SpecUtil.dpToPx(data.labelFontSize);
		
		data.labelColor = mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_LABEL_COLOR);
		data.labelColorAlpha = mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_LABEL_COLOR_ALPHA);
		if (data.labelColor != null && data.labelColorAlpha != null && data.labelColorAlpha >= 0) {
			data.labelColor = (data.labelColor & 0xFFFFFF) | (data.labelColorAlpha << 24); 
		}

		data.labelOutlineColor = mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_LABEL_OUTLINE_COLOR);
		// An outline color of -1 is left as read; other outline colors take the label alpha, since
		// there is no separate outline alpha column.
		if (data.labelOutlineColor != null && data.labelOutlineColor != -1 && data.labelColorAlpha != null && data.labelColorAlpha >= 0) {
			data.labelOutlineColor = (data.labelOutlineColor & 0xFFFFFF) | (data.labelColorAlpha << 24); 
		}
		
		data.labelRotation = MyUtil.isNull(mapDb.svgElemOtherDS.getIntegerValueAt(rowIndex, mapDb.SVGELEMOTHER_LABEL_ROTATION), 0);
	}
}
