/*
 * Refers to one dictionary entry by id and dictionary code and carries optional code and
 * wordscript values. Missing values are filled on demand from the database that MyDbUtil returns
 * for dictType. Equality and hashing use id, dictType and the identity of tag1 only. Two params
 * for the same entry that hold different tag1 objects are therefore equal only through equals with
 * checkTag1 false.
 */
package com.zalmelin.db;

import com.zalmelin.prgutil.MyDbUtil;

public class MyDictParam implements Cloneable 
{
	public int id;         // dictionary id
	public Object code;
	public String wordscript;
	public String name;
	public String dictType;
	public Object tag1;
	public int selectedPos = 0;
	
	
	public MyDictParam(int aId, Object aCode, String aWordscript, String aName, String aDictType, Object aTag1)
	{
		id = aId;
	    code = aCode;
	    wordscript = aWordscript;
	    name = aName;
	    dictType = aDictType;
        tag1 = aTag1;
	}

	public MyDictParam(int aDictID, Object aCode, String aDictWord, String aName, String aDictType)
	{
		this(aDictID, aCode, aDictWord, aName, aDictType, null);
	}

	public MyDictParam()
	{
		// -1 is the not-found id, matching the dictionary lookups.
		this(-1, null, null, null, null, null);
	}

	public Object clone()
    {
        try
        {
            // Object.clone copies fields shallowly, so the clone shares its code and tag1 objects
            // with the original.
            return (MyDictParam)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }
    
    public boolean equals(Object obj) 
    {
    	    if (obj instanceof MyDictParam)
    	    	    return equals((MyDictParam) obj, true);
    	    else
    	    	return super.equals(obj);
    }
    
    public int hashCode()
    {
    	    int h = id;
    	    h = 31 * h + (dictType == null ? 0 : dictType.hashCode());
    	    // tag1 is hashed by identity to agree with equals, which compares it with != and not
    	    // with equals().
    	    h = 31 * h + System.identityHashCode(tag1);
    	    return h;
    }
    
    public boolean equals(MyDictParam aDictParam, boolean checkTag1) 
    {
    	    if (this.id != aDictParam.id)
    	    	    return false;
    	    else
    	    {
				if (dictType == null)
				{
					if (aDictParam.dictType != null)
					{
						return false;
					}
		        }
				else if (!dictType.equals(aDictParam.dictType))
				{
					return false;
				}
	    	    if (checkTag1)
	    	    {	
	        	    if ( tag1 != aDictParam.tag1)
	        	    	    return false;
	    	    }
	    	    return true;
    	    }
    }
    
    public Object getCode() throws Throwable
	{
		if (code == null)
			fillDictParam();
		return code;
	}
    
    public Object getWordscript() throws Throwable
	{
		if (wordscript == null)
			fillDictParam();
		return wordscript;
	}

    public String getDictCodeWordscriptStr() throws Throwable
	{
		if (wordscript == null)
			fillDictParam();
		if (code == null)
			fillDictParam();
		// The display string comes from the dictionary database itself; wordscript is returned
		// only when no database is found for dictType.
		MyDictDb dictDb = MyDbUtil.getDictDb(dictType);
		if (dictDb != null)
			return dictDb.getDictCodeWordscriptStr(id);
		else
			return wordscript;
	}

    public String getDictCodeWordscriptTransliterationStr() throws Throwable
	{
		if (wordscript == null)
			fillDictParam();
		if (code == null)
			fillDictParam();
		MyDictDb dictDb = MyDbUtil.getDictDb(dictType);
		if (dictDb != null)
			return dictDb.getDictCodeWordscriptTransliterationStr(id);
		else
			return wordscript;
	}

		/**
		 * Only null fields are filled, so constructor values stay. With no database for dictType,
		 * both fields stay null.
		 */
		public void fillDictParam() throws Throwable
		{
			MyDictDb dictDb = MyDbUtil.getDictDb(dictType);
			if (dictDb != null)
			{
				MyDictParam dictParam = dictDb.getDictParam(id);
				if (code == null)
					code = dictParam.code;
				if (wordscript == null)
					wordscript = dictParam.wordscript;
			}
		}
    
    public String toString() 
    {
    	    return "id " + id + "  code:" + code + "  wordscript:" + wordscript + "  name:" + name + "  dictType:" + dictType;
    }
}
