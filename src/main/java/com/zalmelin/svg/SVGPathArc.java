package com.zalmelin.svg;

public class SVGPathArc extends SVGPathCommand {
	public float rx = 0;
	public float ry = 0;
	public float xAxisRot = 0;
	public boolean largeArc = false;
	public boolean sweep = false;
	public float x = 0;
	public float y = 0;

	/**
	 * Coordinates the last appendPath added: 6 per cubic piece, 2 for a straight line.
	 */
	private int numKnotsAdded = 0;

	public SVGPathArc() {
	
	}

	public SVGPathArc(boolean isRelative, float rx, float ry, float xAxisRot, boolean largeArc, boolean sweep, float x, float y) {
		super(isRelative);
		this.rx = rx;
		this.ry = ry;
		this.xAxisRot = xAxisRot;
		this.largeArc = largeArc;
		this.sweep = sweep;
		this.x = x;
		this.y = y;
	}

	/**
	 * Draws the elliptical arc as cubic curves of at most 90 degrees each. The arc is solved in the
	 * unscaled path units (endpoint to centre form, as the SVG specification gives it), and only the
	 * resulting points are scaled and shifted, so unequal x and y factors stay exact. Radii too
	 * small to reach the end point are enlarged; a zero radius gives a straight line, and an arc
	 * ending where it starts adds nothing.
	 */
	public void appendPath(GeneralPath path, SVGPathBuildHistory history, float width, float height, float xfactor, float yfactor) {
		float x0 = history.pointHistoryPoint.x;
		float y0 = history.pointHistoryPoint.y;
		float xa = 0;
		float ya = 0;
		if (isRelative) {
			xa = x0 + xfactor*x;
			ya = y0 + yfactor*y;
		} else {
			xa = width + xfactor*x;
			ya = height + yfactor*y;
		}
		numKnotsAdded = 0;
		if (xa == x0 && ya == y0) {
			return;
		}
		if (rx == 0 || ry == 0 || xfactor == 0 || yfactor == 0) {
			path.lineTo(xa, ya);
			history.setPoint(xa, ya);
			numKnotsAdded = 2;
			return;
		}

		// start and end in path units
		double u1 = (x0 - width) / xfactor;
		double v1 = (y0 - height) / yfactor;
		double u2 = (xa - width) / xfactor;
		double v2 = (ya - height) / yfactor;

		double rxa = Math.abs(rx);
		double rya = Math.abs(ry);
		double phi = Math.toRadians(xAxisRot);
		double cosPhi = Math.cos(phi);
		double sinPhi = Math.sin(phi);

		double dx2 = (u1 - u2) / 2;
		double dy2 = (v1 - v2) / 2;
		double x1p = cosPhi*dx2 + sinPhi*dy2;
		double y1p = -sinPhi*dx2 + cosPhi*dy2;

		double lambda = (x1p*x1p) / (rxa*rxa) + (y1p*y1p) / (rya*rya);
		if (lambda > 1) {
			rxa *= Math.sqrt(lambda);
			rya *= Math.sqrt(lambda);
		}

		double num = rxa*rxa*rya*rya - rxa*rxa*y1p*y1p - rya*rya*x1p*x1p;
		double den = rxa*rxa*y1p*y1p + rya*rya*x1p*x1p;
		double coef = Math.sqrt(Math.max(0, num / den));
		if (largeArc == sweep) {
			coef = -coef;
		}
		double cxp = coef * rxa * y1p / rya;
		double cyp = -coef * rya * x1p / rxa;
		double cx = cosPhi*cxp - sinPhi*cyp + (u1 + u2) / 2;
		double cy = sinPhi*cxp + cosPhi*cyp + (v1 + v2) / 2;

		double theta1 = Math.atan2((y1p - cyp) / rya, (x1p - cxp) / rxa);
		double theta2 = Math.atan2((-y1p - cyp) / rya, (-x1p - cxp) / rxa);
		double dTheta = theta2 - theta1;
		if (sweep && dTheta < 0) {
			dTheta += 2*Math.PI;
		} else if (!sweep && dTheta > 0) {
			dTheta -= 2*Math.PI;
		}

		int segments = (int) Math.ceil(Math.abs(dTheta) / (Math.PI / 2) - 1e-9);
		if (segments < 1) {
			segments = 1;
		}
		double delta = dTheta / segments;
		// control point distance along the tangent for one piece of the unit circle
		double kappa = 4.0 / 3.0 * Math.tan(delta / 4);

		double t = theta1;
		float xk2a = 0;
		float yk2a = 0;
		for (int i = 0; i < segments; i++) {
			double t2 = t + delta;
			double cos1 = Math.cos(t);
			double sin1 = Math.sin(t);
			double cos2 = Math.cos(t2);
			double sin2 = Math.sin(t2);

			double ex1 = cx + rxa*cosPhi*cos1 - rya*sinPhi*sin1;
			double ey1 = cy + rxa*sinPhi*cos1 + rya*cosPhi*sin1;
			double ex2 = cx + rxa*cosPhi*cos2 - rya*sinPhi*sin2;
			double ey2 = cy + rxa*sinPhi*cos2 + rya*cosPhi*sin2;

			double k1u = ex1 + kappa * (-rxa*cosPhi*sin1 - rya*sinPhi*cos1);
			double k1v = ey1 + kappa * (-rxa*sinPhi*sin1 + rya*cosPhi*cos1);
			double k2u = ex2 - kappa * (-rxa*cosPhi*sin2 - rya*sinPhi*cos2);
			double k2v = ey2 - kappa * (-rxa*sinPhi*sin2 + rya*cosPhi*cos2);

			float xk1a = (float) (width + xfactor*k1u);
			float yk1a = (float) (height + yfactor*k1v);
			xk2a = (float) (width + xfactor*k2u);
			yk2a = (float) (height + yfactor*k2v);
			float xe = xa;
			float ye = ya;
			// The last piece ends exactly on the end point, free of rounding; setPointAndKnot below
			// adds it to the bounds.
			if (i < segments - 1) {
				xe = (float) (width + xfactor*ex2);
				ye = (float) (height + yfactor*ey2);
				history.handleMinMax(xe, ye);
			}
			path.curveTo(xk1a, yk1a, xk2a, yk2a, xe, ye);
			t = t2;
		}
		numKnotsAdded = 6*segments;

		history.setPointAndKnot(xa, ya, xk2a, yk2a);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public char getType() {
		if (isRelative) {
			return 'a';
		} else {
			return 'A';
		}
	}

	@Override
	public int getNumKnotsAdded() {
		return numKnotsAdded;
	}
}
