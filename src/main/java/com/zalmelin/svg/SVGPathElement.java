/*
 * Parses SVG path data strings into a list of path command objects in pathV, writes such lists
 * back out as path strings, and replays them into a GeneralPath scaled and offset by the owning
 * SVGDoc. Style values such as colours, widths and arrow type are loaded lazily from the
 * document's map database by checkData, which most methods call first; parseStyle can then
 * override them. buildPath fetches and parses pathData on first use when pathV is empty, and only
 * then replays the commands. fillArrowPath draws an arrowhead at the first or last command, and
 * getSplitPathV cuts pathV into chunks.
 */
package com.zalmelin.svg;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalmelin.db.MyMapDb;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;
import com.zalmelin.util.Point2DFloat;

import java.util.Locale;

public class SVGPathElement implements Cloneable {
	
	public SVGDoc svgDoc;
	
	/**
	 * super.clone copies references, so svgDoc, data and generalPath stay shared with the
	 * original; pathV is cloned so the copy gets its own list object to add to or replace.
	 */
	public Object clone(){
		try {
			SVGPathElement objClone = (SVGPathElement) super.clone();
			objClone.pathV = (MyVector) pathV.clone();
			return objClone;
		}catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
	
	/**
	 * Negative means there is no database row: checkData skips loading for values below 0, and
	 * buildPath only looks up pathData when the id is not -1.
	 */
	public int svg_elem_id;
	/**
	 * Raw path string; buildPath fills it from the database when it is null and pathV is still
	 * empty, and parses it only while pathV is empty.
	 */
	public String pathData;
	
	public String name;
	public SVGPathElementData data;
	public double lonX = 0;
	public double latY = 0;
	public double maxLonX = 0;
	public double maxLatY = 0;
	public int minZoom = 0;
	public int maxZoom = 99;
	public boolean isVisible = true;
	
	/**
	 * Parsed SVGPathCommand objects in source order; parsePathData appends to it, so parsing twice
	 * without clearing it doubles the commands.
	 */
	public MyVector pathV;
	/**
	 * Reused across buildPath calls: it is reset rather than replaced once it exists.
	 */
	public GeneralPath generalPath;
	
	public SVGPathElement(SVGDoc svgDoc, int svg_elem_id, String name) {
		this.svgDoc = svgDoc;
		this.svg_elem_id = svg_elem_id;
		this.name = name;
		pathV = new MyVector();
	}
	
	/**
	 * checkData runs before the null check, so database values are loaded first and style entries
	 * overwrite them; a value of none leaves the field unchanged. Tokens are matched by substring,
	 * e.g. "stroke-width:2" sets lineWidth to 2 without also matching the stroke: test.
	 */
	public void parseStyle(String style) {
		checkData();
		if(style == null) return;
		MyVector tokens = MyUtil.tokenize(style, ";", true);
		for(int i = 0; i<tokens.size(); i++) {
			String token = (String) tokens.get(i);
			if(token.indexOf("fill:") != -1) {
				String rem = MyUtil.replaceAll(token, "fill:", "");
				if(!rem.equalsIgnoreCase("none")) 
					data.fillColor = MyColor.getColor(rem);
			}
			if(token.indexOf("stroke:") != -1) {
				String rem = MyUtil.replaceAll(token, "stroke:", "");
				if(!rem.equalsIgnoreCase("none")) 
					data.lineColor = MyColor.getColor(rem);
			}
			if(token.indexOf("stroke-width:") != -1) {
				String rem = MyUtil.replaceAll(token, "stroke-width:", "");
				if(!rem.equalsIgnoreCase("none")) 
					data.lineWidth = MyUtil.stringToFloat(rem);
			}
			if(token.indexOf("stroke-style:") != -1) {
				String rem = MyUtil.replaceAll(token, "stroke-style:", "");
				if(!rem.equalsIgnoreCase("none")) 
					data.lineType = MyUtil.stringToInt(rem); 
			}
		}
	}
	
	/**
	 * Scans the string one character at a time. Digits, '.', an 'e' after a digit, and a '-' after
	 * 'e' build the current number. Command letters flush the pending command, and any other
	 * character (space, comma, '-') ends the current number. numberIndex counts how many numbers
	 * the current command has collected. For "M10 20L30 40", the space stores 10, the 'L' stores
	 * 20 and emits M(10,20), and the last '0' stores 40 and emits L(30,40).
	 */
	public void parsePathData(String pathData) {
		if(pathData == null) pathData = "";
		StringBuilder numberSB = new StringBuilder();
		// Despite its name, this holds the previous character of any kind; the exponent tests
		// below rely on that.
		char priorCommand = ' ';
		char thisCommand = ' ';
		int cmdLen = 0;
		// number count of the current command
		int thisCmdLen = 0;
		int numberIndex = 0;
		int length = 0;
		char c = ' ';
		// Ten slots hold the seven numbers of an arc, the longest command.
		float numberArr[] = new float[10];
		length = pathData.length();
		boolean isWithinNumber = false;
		for(int i = 0; i<length; i++){
			c = pathData.charAt(i);
			isWithinNumber = false;
			
			if((c>='0' && c<='9') || c == '.') isWithinNumber = true;
			// An 'e' right after a digit or '.' is an exponent, so "1e-3" stays a single number.
			if(c == 'e' && (priorCommand>='0' && priorCommand<='9' || priorCommand == '.')) isWithinNumber = true; 
			if(c == '-' && priorCommand == 'e') isWithinNumber = true; 
			
			// Any non-command character gets -1 here, which sends it to the separator branch
			// below.
			if(!isWithinNumber) cmdLen = getCmdLength(c);
			else cmdLen = -1;
			
			if(isWithinNumber) {
				numberSB.append(c);
			}
			
			// the last character always closes the pending command
			if(i == length - 1) {
				isWithinNumber = false;
				// 100 marks a string that ends inside a number; it makes the code below flush the
				// number and the pending command without treating the digit as a command.
				if(cmdLen == -1) cmdLen = 100;
			}
			// A command letter or the end of input: store the last number in the current slot
			// without advancing numberIndex, emit the pending command, then start the new one.
			if(!isWithinNumber && cmdLen != -1) {
				if(numberSB.length() != 0) {
					numberArr[numberIndex] = (float) MyUtil.stringToDouble(numberSB.toString()); 
					numberSB.setLength(0);
				}
				if(thisCommand != ' ') 
					pathAdd(thisCommand, numberArr);
				// A trailing command letter such as 'Z' is emitted here, because no later
				// character would flush it.
				if(i == length - 1 && cmdLen != 100) pathAdd(c, numberArr);
				numberIndex = 0;
				thisCmdLen = cmdLen;
				thisCommand = c;
			} else if(!isWithinNumber) {
				if(numberSB.length() != 0) {
					// implicit repetition of the current command
					if(numberIndex == thisCmdLen) {
						if(thisCommand != ' ') {
							pathAdd(thisCommand, numberArr);
							if(thisCommand == 'M') thisCommand = 'L';
							else if(thisCommand == 'm') thisCommand = 'l';
						}
						numberIndex = 0;
					}
					numberArr[numberIndex++] = (float) MyUtil.stringToDouble(numberSB.toString()); 
					numberSB.setLength(0);
				}
				// A minus both ends the previous number and starts the next, so "10-5" gives 10
				// and -5.
				if(c == '-') numberSB.append(c);
			}
			priorCommand = c;
		}
	}
	
	/**
	 * Reads only as many leading slots as the command needs; arc flags are true exactly when the
	 * slot equals 1.0. Any letter outside the SVG path commands throws.
	 */
	public void pathAdd(char cmd, float numberArr[]) {
		SVGPathCommand cmdObj = null;		
		switch (cmd) {
			case 'm':	cmdObj = new SVGPathMoveTo(true, numberArr[0], numberArr[1]); break;
			case 'M':	cmdObj = new SVGPathMoveTo(false, numberArr[0], numberArr[1]); break;
			case 'l':	cmdObj = new SVGPathLineTo(true, numberArr[0], numberArr[1]); break;
			case 'L':	cmdObj = new SVGPathLineTo(false, numberArr[0], numberArr[1]); break;
			case 'h':	cmdObj = new SVGPathHorizontal(true, numberArr[0]); break;
			case 'H':	cmdObj = new SVGPathHorizontal(false, numberArr[0]); break;
			case 'v':	cmdObj = new SVGPathVertical(true, numberArr[0]); break;
			case 'V':	cmdObj = new SVGPathVertical(false, numberArr[0]); break;
			case 'z':	cmdObj = new SVGPathTerminal(); break;
			case 'Z':	cmdObj = new SVGPathTerminal(); break;
			case 'a':	cmdObj = new SVGPathArc(true, numberArr[0], numberArr[1], 
											numberArr[2], numberArr[3] == 1.0f, numberArr[4] == 1.0f, numberArr[5], numberArr[6]); break;
			case 'A':	cmdObj = new SVGPathArc(false, numberArr[0], numberArr[1], 
											numberArr[2], numberArr[3] == 1.0f, numberArr[4] == 1.0f, numberArr[5], numberArr[6]); break;
			case 'q':	cmdObj = new SVGPathQuadratic(true, numberArr[0], numberArr[1], numberArr[2], numberArr[3]); break;
			case 'Q':	cmdObj = new SVGPathQuadratic(false, numberArr[0], numberArr[1], numberArr[2], numberArr[3]); break;
			case 't':	cmdObj = new SVGPathQuadraticSmooth(true, numberArr[0], numberArr[1]); break;
			case 'T':	cmdObj = new SVGPathQuadraticSmooth(false, numberArr[0], numberArr[1]); break;
			case 'c':	cmdObj = new SVGPathCubic(true, numberArr[0], numberArr[1], numberArr[2], numberArr[3], numberArr[4], numberArr[5]); break;
			case 'C':	cmdObj = new SVGPathCubic(false, numberArr[0], numberArr[1], numberArr[2], numberArr[3], numberArr[4], numberArr[5]); break;
			case 's':	cmdObj = new SVGPathCubicSmooth(true, numberArr[0], numberArr[1], numberArr[2], numberArr[3]); break;
			case 'S':	cmdObj = new SVGPathCubicSmooth(false, numberArr[0], numberArr[1], numberArr[2], numberArr[3]); break;	
			default:	throw new RuntimeException("Invalid path element");
		}
		pathV.add(cmdObj);
	}
	
	/**
	 * Numbers are written with five decimals in Locale.US so the decimal point is always '.',
	 * which parsePathData expects, and arc flags are written as 1 or 0 to match its 1.0f test. A
	 * subtype not listed returns an empty string.
	 */
	public static String getPathDataBySVGPathCommand(SVGPathCommand pathCmd) {
		String pathData = "";
		if(pathCmd instanceof SVGPathMoveTo) 
			pathData += (pathCmd.isRelative ? "m" : "M") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathMoveTo)pathCmd).x}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathMoveTo)pathCmd).y);
		else if(pathCmd instanceof SVGPathLineTo) 
			pathData += (pathCmd.isRelative ? "l" : "L") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathLineTo)pathCmd).x}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathLineTo)pathCmd).y);
		else if(pathCmd instanceof SVGPathHorizontal) 
			pathData += (pathCmd.isRelative ? "h" : "H") + String.format(Locale.US, "%.5f", ((SVGPathHorizontal)pathCmd).x);
		else if(pathCmd instanceof SVGPathVertical) 
			pathData += (pathCmd.isRelative ? "v" : "V") + String.format(Locale.US, "%.5f", ((SVGPathVertical)pathCmd).y);
		else if(pathCmd instanceof SVGPathArc) 
			pathData += (pathCmd.isRelative ? "a" : "A") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathArc)pathCmd).rx}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathArc)pathCmd).ry) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathArc)pathCmd).xAxisRot) + 
							" " + (((SVGPathArc)pathCmd).largeArc ? "1" : "0") + 
							" " + (((SVGPathArc)pathCmd).sweep ? "1" : "0") +
							" " + String.format(Locale.US, "%.5f", ((SVGPathArc)pathCmd).x) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathArc)pathCmd).y);
		else if(pathCmd instanceof SVGPathQuadratic) 
			pathData += (pathCmd.isRelative ? "q" : "Q") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathQuadratic)pathCmd).kx}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathQuadratic)pathCmd).ky) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathQuadratic)pathCmd).x) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathQuadratic)pathCmd).y);
		else if(pathCmd instanceof SVGPathQuadraticSmooth) 
			pathData += (pathCmd.isRelative ? "t" : "T") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathQuadraticSmooth)pathCmd).x}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathQuadraticSmooth)pathCmd).y);
		else if(pathCmd instanceof SVGPathCubic) 
			pathData += (pathCmd.isRelative ? "c" : "C") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathCubic)pathCmd).k1x}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubic)pathCmd).k1y) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubic)pathCmd).k2x) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubic)pathCmd).k2y) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubic)pathCmd).x) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubic)pathCmd).y);
		else if(pathCmd instanceof SVGPathCubicSmooth) 
			pathData += (pathCmd.isRelative ? "s" : "S") + 
							String.format(Locale.US, "%.5f", new Object[] {((SVGPathCubicSmooth)pathCmd).k2x}) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubicSmooth)pathCmd).k2y) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubicSmooth)pathCmd).x) + 
							" " + String.format(Locale.US, "%.5f", ((SVGPathCubicSmooth)pathCmd).y);
		else if(pathCmd instanceof SVGPathTerminal) 
			pathData += pathCmd.isRelative ? "z" : "Z";		
		return pathData;
	}
	
	/**
	 * Joins the command strings with single spaces; the result can be fed back to parsePathData.
	 */
	public static String getPathDataByPathV(MyVector pathV) {
		String pathData = "";
		for(int i = 0; i<pathV.size(); i++){
			SVGPathCommand pathCmd = (SVGPathCommand) pathV.get(i);
			if(!"".equals(pathData)) pathData += " ";
			pathData += getPathDataBySVGPathCommand(pathCmd);
		}
		return pathData;
	}
	
	/**
	 * Sets the shared SVGDoc scale to 1 and offset to 0, and leaves them that way, so later
	 * drawing must set them again. Each command is traced to find its end point. When a chunk
	 * reaches maxnum entries, a new chunk starts with an absolute move-to that point. The move-to
	 * counts toward maxnum: with maxnum 3 and five commands, the chunks are [c0,c1,c2], [M,c3,c4]
	 * and [M].
	 */
	public MyVector getSplitPathV(int maxnum) {
		svgDoc.scaleX = 1;
		svgDoc.scaleY = 1;
		svgDoc.startX = 0;
		svgDoc.startY = 0;
		buildPath(1);
		MyVector splitedV = new MyVector();
		MyVector sv = new MyVector();
		splitedV.add(sv);
		SVGPathBuildHistory historyObj = new SVGPathBuildHistory();
		GeneralPath tracePath = new GeneralPath();
		for(int i = 0; i<pathV.size(); i++){
			SVGPathCommand pathCmd = (SVGPathCommand) pathV.get(i);
			pathCmd.appendPath(tracePath, historyObj, (float)svgDoc.startX, (float)svgDoc.startY, (float)svgDoc.scaleX, (float)svgDoc.scaleY);
			float lastX = historyObj.pointHistoryPoint.x;
			float lastY = historyObj.pointHistoryPoint.y;
			sv.add(pathCmd);
			if(sv.size() >= maxnum) {
				// continue the next part from the last point
				sv = new MyVector();
				splitedV.add(sv);
				sv.add(new SVGPathMoveTo(false, lastX, lastY));
			}
		}
		return splitedV;
	}
	
	/**
	 * The arrow tip is the first (type 1) or last (type 2) command's point, mapped through the
	 * document scale and offset. For any other type it stays at 0,0.
	 */
	public void fillArrowPath(Canvas g, Paint g2, float scaleX, float strokeWidthLimit) {
		checkData();
		// Example: with scaleX 10, sizeRatio is 4. Relative to (px-10, py), the outline runs
		// through (-4/3,-4), (0,0), (-4/3,4) and (4,0), giving an arrow pointing along +x with a
		// notch at its back.
		float sizeRatio = 0.4f * scaleX;
		float px = 0, py = 0;
		if(pathV.size() == 0) return;
		GeneralPath path = new GeneralPath();
		SVGPathBuildHistory historyObj = new SVGPathBuildHistory();
		// pathType == 1, arrow at the start
		if(data.pathType == 1) { 
			SVGPathCommand pathCmd = (SVGPathCommand) pathV.get(0);
			px = (float) (pathCmd.getX() * svgDoc.scaleX + svgDoc.startX);
			py = (float) (pathCmd.getY() * svgDoc.scaleY + svgDoc.startY);
		}
		// pathType == 2, arrow at the end
		else if(data.pathType == 2) {
			SVGPathCommand pathCmd = (SVGPathCommand) pathV.get(pathV.size() - 1); 
			px = (float) (pathCmd.getX() * svgDoc.scaleX + svgDoc.startX);
			py = (float) (pathCmd.getY() * svgDoc.scaleY + svgDoc.startY);
		}
		// shift the arrow back along its rotation
		px += (float) (-sizeRatio * Math.cos(Math.toRadians(data.pathArrowRotation)));
		// Moves the anchor back by sizeRatio against the arrow direction, e.g. by 4 units along -x
		// when the rotation is 0.
		py += (float) (-sizeRatio * Math.sin(Math.toRadians(data.pathArrowRotation)));
		
		new SVGPathMoveTo(false, px - scaleX - sizeRatio / 3f, py - sizeRatio).appendPath(path, historyObj, 0, 0, 1, 1);
		new SVGPathLineTo(false, px - scaleX, py).appendPath(path, historyObj, 0, 0, 1, 1);
		new SVGPathLineTo(false, px - scaleX - sizeRatio / 3f, py + sizeRatio).appendPath(path, historyObj, 0, 0, 1, 1);
		new SVGPathLineTo(false, px - scaleX + sizeRatio, py).appendPath(path, historyObj, 0, 0, 1, 1);
		new SVGPathLineTo(false, px - scaleX - sizeRatio / 3f, py - sizeRatio).appendPath(path, historyObj, 0, 0, 1, 1);		
		new SVGPathTerminal().appendPath(path, historyObj, 0, 0, 1, 1);
		
		// save and restore keep the rotation from reaching later drawing on the same canvas.
		g.save();		
		if(data.pathArrowRotation != 0) g.rotate(data.pathArrowRotation, px, py);
		g2.setStyle(Paint.Style.FILL_AND_STROKE);
        g.drawPath(path, g2);
        g.restore();
	}
	
	public void buildPath(float strokeWidthLimit) {
		buildPath(null, null, strokeWidthLimit);
	}
	
	/**
	 * min and max are optional out-parameters that receive the bounding corners recorded in the
	 * build history.
	 */
	public void buildPath(Point2DFloat min, Point2DFloat max, float strokeWidthLimit) {
		checkData();
		
		if(pathV.size() == 0 && pathData == null && svg_elem_id != -1)
			pathData = svgDoc.mapDb.svgElemPathDataDS.getStringValueAt(svg_elem_id, svgDoc.mapDb.SVGELEMPATHDATA_PATHDATA);
		if(pathV.size() == 0 && pathData != null) {
			parsePathData(pathData);
		}
		
		int size = pathV.size();
		if(generalPath != null) generalPath.reset();
		else generalPath = new GeneralPath();
		SVGPathBuildHistory historyObj = new SVGPathBuildHistory();
		// Arrow end offset is 1.4 times the limit minus 2, floored at 0: a limit of 10 gives 12
		// and a limit of 1 gives 0.
		strokeWidthLimit = strokeWidthLimit + 0.4f*strokeWidthLimit - 2;
		if(strokeWidthLimit < 0) strokeWidthLimit = 0;
		for(int pc = 0; pc<size; pc++){
			float xRem = 0;
			float yRem = 0;
			SVGPathCommand pathCmd = (SVGPathCommand) pathV.get(pc);
			// A path must begin with a move, so a first command of another kind is replaced by an
			// absolute move-to its point. Only the local variable changes; pathV keeps the
			// original command.
			if(pc == 0 && !(pathCmd instanceof SVGPathMoveTo)) {
				pathCmd = new SVGPathMoveTo(false, pathCmd.getX(), pathCmd.getY());
			}
			// shift the arrow end of the path to leave room for the arrow head
			if((data.pathType == 1 || data.pathType == 2) &&
					((data.pathType == 1 && pc == 0) 
					|| (data.pathType == 2 && pc == size - 1))) {
				// Pulls the arrowed end point back along the arrow rotation by the adjusted width,
				// so the line stops behind the arrowhead that fillArrowPath draws.
				xRem += - strokeWidthLimit * Math.cos(Math.toRadians(data.pathArrowRotation));
				yRem += - strokeWidthLimit * Math.sin(Math.toRadians(data.pathArrowRotation));
			}
			
			pathCmd.appendPath(generalPath
					, historyObj, (float)svgDoc.startX + xRem, (float)svgDoc.startY + yRem, (float)svgDoc.scaleX, (float)svgDoc.scaleY);
		}
		if(min != null) {
			// If no point was recorded, a fresh Point2DFloat supplies the values copied out.
			if(historyObj.min == null) historyObj.min = new Point2DFloat();
			min.x = historyObj.min.x;
			min.y = historyObj.min.y;
		}
		if(max != null) {
			if(historyObj.max == null) historyObj.max = new Point2DFloat();
			max.x = historyObj.max.x;
			max.y = historyObj.max.y;
		}
	}
	
	public int getWidthZoom() {checkData(); return data.widthZoom;}
	public Integer getFillColor() {checkData(); return data.fillColor;}
	public Integer getFillColorAlpha() {checkData(); return data.fillColorAlpha;}
	public Integer getLineColor() {checkData(); return data.lineColor;}
	public Integer getLineColorAlpha() {checkData(); return data.lineColorAlpha;}
	public float getLineWidth() {checkData(); return data.lineWidth;}
	public float getMaxLineWidth() {checkData(); return data.maxLineWidth;}
	public int getLineType() {checkData(); return data.lineType;}
	public Integer getLineOutlineColor() {checkData(); return data.lineOutlineColor;}
	public float getLineOutlineWidth() {checkData(); return data.lineOutlineWidth;}
	public int getPathType() {checkData(); return data.pathType;}
	public int getPathArrowRotation() {checkData(); return data.pathArrowRotation;}
	
	/**
	 * Loads style data once per element. Without a document, database or valid id, the
	 * SVGPathElementData defaults remain. A colour takes its alpha from the separate alpha column
	 * when that is 0 or more: colour 0xFF112233 with alpha 128 becomes 0x80112233.
	 */
	public void checkData() {
		if(data == null) {
			data = new SVGPathElementData();
			if(svgDoc == null || svgDoc.mapDb == null || svg_elem_id < 0) return;
			MyMapDb mapDb = svgDoc.mapDb;
			int svg_elem_id = this.svg_elem_id;
			data.widthZoom = MyUtil.isNull(mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_WIDTH_ZOOM), 0);
			data.fillColor = mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_FILL_COLOR);
			data.fillColorAlpha = mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_FILL_COLOR_ALPHA);
			if(data.fillColor != null && data.fillColorAlpha != null && data.fillColorAlpha >= 0) {
				data.fillColor = (data.fillColor & 0x00ffffff) | (data.fillColorAlpha << 24);
			}
			data.lineColor = mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_LINE_COLOR);
			data.lineColorAlpha = mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_LINE_COLOR_ALPHA);
			if(data.lineColor != null && data.lineColorAlpha != null && data.lineColorAlpha >= 0) {
				data.lineColor = (data.lineColor & 0x00ffffff) | (data.lineColorAlpha << 24);
			}
			data.lineWidth = mapDb.svgElemOtherDS.getFloatValueAt(svg_elem_id, mapDb.SVGELEMOTHER_LINE_WIDTH);
			data.maxLineWidth = mapDb.svgElemOtherDS.getFloatValueAt(svg_elem_id, mapDb.SVGELEMOTHER_MAX_LINE_WIDTH);
			data.lineType = mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_LINE_TYPE);		
			data.lineOutlineColor = mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_LINE_OUTLINE_COLOR);
			// The outline colour takes the line colour's alpha column; it has no alpha of its own
			// here.
			if(data.lineOutlineColor != null && data.lineColorAlpha != null && data.lineColorAlpha >= 0) {
				data.lineOutlineColor = (data.lineOutlineColor & 0x00ffffff) | (data.lineColorAlpha << 24);
			}
			data.lineOutlineWidth = mapDb.svgElemOtherDS.getFloatValueAt(svg_elem_id, mapDb.SVGELEMOTHER_LINE_OUTLINE_WIDTH);			
			data.pathType = MyUtil.isNull(mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_PATH_TYPE), 0);
			data.pathArrowRotation = MyUtil.isNull(mapDb.svgElemOtherDS.getIntegerValueAt(svg_elem_id, mapDb.SVGELEMOTHER_PATH_ARROW_ROTATION), 0);
		}
	}
	
	/**
	 * Number of values one use of the command consumes; 0 for close-path, and -1 for anything not
	 * a command letter.
	 */
	public int getCmdLength(char c1) {
		int cmdLen = -1;
		if(c1 == 'M' || c1 == 'm') cmdLen = 2; 
		else if(c1 == 'Z' || c1 == 'z') cmdLen = 0; 
		else if(c1 == 'L' || c1 == 'l') cmdLen = 2; 
		else if(c1 == 'H' || c1 == 'h'|| c1 == 'V' || c1 == 'v') cmdLen = 1; 
		else if(c1 == 'Q' || c1 == 'q') cmdLen = 4; 
		else if(c1 == 'T' || c1 == 't') cmdLen = 2; 
		else if(c1 == 'A' || c1 == 'a') cmdLen = 7; 
		else if(c1 == 'C' || c1 == 'c') cmdLen = 6; 
		else if(c1 == 'S' || c1 == 's') cmdLen = 4; 
		else cmdLen = -1;
		return cmdLen;
	}
	
	/**
	 * Values of data.pathType tested by buildPath and fillArrowPath.
	 */
	public static final int PATH_TYPE_STARTARROW = 1;
	public static final int PATH_TYPE_ENDARROW = 2;
	
	/**
	 * Values for the lineType field filled by checkData and parseStyle.
	 */
	public static final int LINE_TYPE_DOTTED = 1;
	public static final int LINE_TYPE_DASHED = 2;
	
}
