/*
 * Base for one parsed path command: appendPath converts the stored coordinates with the given
 * offsets and scale factors, draws onto the path and advances the shared history.
 */
package com.zalmelin.svg;

public abstract class SVGPathCommand {
	public boolean isRelative = false;
	
	public SVGPathCommand() {
	
	}

	public SVGPathCommand(boolean isRelative) {
		this.isRelative = isRelative;
	}
	
	public abstract void appendPath(GeneralPath path, SVGPathBuildHistory history, float width, float height, float xfactor, float yfactor);
	
	public abstract float getX();
	public abstract void setX(float x);

	public abstract float getY();
	public abstract void setY(float y);
	
	public abstract char getType();

	public abstract int getNumKnotsAdded();
}
