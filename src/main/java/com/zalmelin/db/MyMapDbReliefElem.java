/*
 * Holds a relief key of relief id, zoom, x and y, ordered field by field in that order.
 */
package com.zalmelin.db;

public class MyMapDbReliefElem implements Comparable 
{
	int relief_id;
	int zoom;
	int x;
	int y;
	
	public MyMapDbReliefElem(int aRelief_id, int aZoom, int aX, int aY)
	{
		relief_id = aRelief_id;
		zoom = aZoom;
		x = aX;
		y = aY;
	}

	public int compareTo(Object o) 
	{
		// Null and non-relief objects count as smaller, so the result is 1.
		if (o == null)
			return 1;
		else if (o instanceof MyMapDbReliefElem)
		{
			MyMapDbReliefElem myMapDbReliefElem = (MyMapDbReliefElem) o;
		    if (this.relief_id > myMapDbReliefElem.relief_id) 
		    {
		    	    return 1;
		    }
		    else if (this.relief_id == myMapDbReliefElem.relief_id) 
		    {
		        if (this.zoom > myMapDbReliefElem.zoom) 
		        {
			    	    return 1;
		        }
		        else if (this.zoom == myMapDbReliefElem.zoom) 
		        {
			        if (this.x > myMapDbReliefElem.x) 
			        {
			        	    return 1;
			        }
			        else if (this.x == myMapDbReliefElem.x) 
			        {
				        if (this.y > myMapDbReliefElem.y) 
				    	        return 1;
				        else if (this.y == myMapDbReliefElem.y) 
				    	        return 0;
			        }
		        }
		    }
		    // Reached when the first differing field is smaller than the other's. For example,
		    // (1,2,5,0) against (1,2,6,0) gives -1 at x.
		    return -1;
		}
        else
        	return 1;
	}
}
