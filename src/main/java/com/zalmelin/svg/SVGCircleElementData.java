package com.zalmelin.svg;

/**
 * Cached display values filled by SVGCircleElement.checkData. A null color means the database row
 * gave no value.
 */
public class SVGCircleElementData implements Cloneable {

	public int widthZoom = 0;
	
	public int labelMinZoom = 0;
	public String labelFontName = null;
	public int labelFontSize = 0;
	public int labelRotation = 0;
	public Integer labelColor = null;
	public Integer labelColorAlpha = null;
	public Integer labelOutlineColor = null;
	
	public Integer fillColor = null;
	public Integer fillColorAlpha = null;
	

	/**
	 * cloning the object is needed since it should be possible to edit
	 * the objects without changing the origin, which e.g. hold color-
	 * informations of the original.
	 */
	public Object clone() {
		try { 
	         // A shallow copy is enough: every field is a primitive, an Integer or a String.
	         return super.clone(); 
		} catch (CloneNotSupportedException e) { 
	         throw new InternalError(); // shouldn't happen. 
		}
	}
}
