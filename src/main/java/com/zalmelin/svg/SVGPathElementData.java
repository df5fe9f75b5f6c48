package com.zalmelin.svg;

/**
 * Per-path display values. Colors are nullable Integers, so an unset value can be told apart from
 * 0.
 */
public class SVGPathElementData implements Cloneable {

	public int widthZoom = 0;

	public float lineWidth = 0;
	public float maxLineWidth = 0;
	public int lineType = 0;
	public float lineOutlineWidth = 0;
	public int pathType = 0;
	public int pathArrowRotation = 0;
	
	public Integer lineColor = null;
	public Integer lineColorAlpha = null;
	public Integer fillColor = null;
	public Integer fillColorAlpha = null;
	public Integer lineOutlineColor = null;
	

	/**
	 * cloning the object is needed since it should be possible to edit
	 * the objects without changing the origin, which e.g. hold color-
	 * informations of the original.
	 */
	public Object clone() {
		try { 
	         // A shallow copy is enough, since every field is a primitive or an Integer.
	         return super.clone(); 
		} catch (CloneNotSupportedException e) { 
	         throw new InternalError(); // shouldn't happen. 
		}
	}
}
