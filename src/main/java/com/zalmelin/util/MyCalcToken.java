package com.zalmelin.util;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * One token of a MyCalc expression: a value (number, string, boolean, date, timestamp, hash set,
 * hash map), an operator, a comma, a function name or an HTML-like tag. Each setter makes the
 * token of that kind. A value set to null makes a null token of that kind.
 */
public class MyCalcToken {
	private static final int NONE = 0;
	private static final int NUMBER = 1;
	private static final int STRING = 2;
	private static final int BOOLEAN = 3;
	private static final int DATE = 4;
	private static final int TIMESTAMP = 5;
	private static final int HASHSET = 6;
	private static final int HASHMAP = 7;
	private static final int OPERATOR = 8;
	private static final int COMMA = 9;
	private static final int FUNCTION = 10;
	private static final int HTML_FUNCTION = 11;

	private int type = NONE;
	private Object value = null;

	public Object tag1 = null;

	public MyCalcToken() {
	}

	/**
	 * Back to a token of no kind, without tag.
	 */
	public void myInit() {
		type = NONE;
		value = null;
		tag1 = null;
	}

	private void set(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public void setNumber(Number n) {
		set(NUMBER, n);
	}

	public void setString(String s) {
		set(STRING, s);
	}

	public void setBoolean(Boolean b) {
		set(BOOLEAN, b);
	}

	public void setDate(Date d) {
		set(DATE, d);
	}

	public void setTimestamp(Timestamp t) {
		set(TIMESTAMP, t);
	}

	public void setHashSet(MyHashSet hs) {
		set(HASHSET, hs);
	}

	public void setHashMap(MyHashMap hm) {
		set(HASHMAP, hm);
	}

	public void setOperator(String op) {
		set(OPERATOR, op);
	}

	public void setComma(String comma) {
		set(COMMA, comma);
	}

	public void setFunction(String name) {
		set(FUNCTION, name);
	}

	public void setHtmlFunction(String tag) {
		set(HTML_FUNCTION, tag);
	}

	public boolean isNumber() {
		return type == NUMBER;
	}

	public boolean isString() {
		return type == STRING;
	}

	public boolean isBoolean() {
		return type == BOOLEAN;
	}

	public boolean isDate() {
		return type == DATE;
	}

	public boolean isTimestamp() {
		return type == TIMESTAMP;
	}

	public boolean isHashSet() {
		return type == HASHSET;
	}

	public boolean isHashMap() {
		return type == HASHMAP;
	}

	public boolean isOperator() {
		return type == OPERATOR;
	}

	public boolean isComma() {
		return type == COMMA;
	}

	public boolean isFunction() {
		return type == FUNCTION;
	}

	public boolean isHtmlFunction() {
		return type == HTML_FUNCTION;
	}

	/**
	 * Any kind of value, null values included.
	 */
	public boolean isValue() {
		return type >= NUMBER && type <= HASHMAP;
	}

	/**
	 * A value token holding null.
	 */
	public boolean isNull() {
		return isValue() && value == null;
	}

	public boolean isBracketOperator() {
		return isOpenBracketOperator() || isCloseBracketOperator();
	}

	public boolean isOpenBracketOperator() {
		return type == OPERATOR && "(".equals(value);
	}

	public boolean isCloseBracketOperator() {
		return type == OPERATOR && ")".equals(value);
	}

	public Number getNumber() {
		return type == NUMBER ? (Number) value : null;
	}

	public String getString() {
		return type == STRING ? (String) value : null;
	}

	public Boolean getBoolean() {
		return type == BOOLEAN ? (Boolean) value : null;
	}

	public Date getDate() {
		return type == DATE ? (Date) value : null;
	}

	public Timestamp getTimestamp() {
		return type == TIMESTAMP ? (Timestamp) value : null;
	}

	public MyHashSet getHashSet() {
		return type == HASHSET ? (MyHashSet) value : null;
	}

	public MyHashMap getHashMap() {
		return type == HASHMAP ? (MyHashMap) value : null;
	}

	/**
	 * The operator, or "" for a token of another kind.
	 */
	public String getOperator() {
		return type == OPERATOR ? (String) value : "";
	}

	/**
	 * The function name or the HTML tag text, or "" for a token of another kind.
	 */
	public String getFunction() {
		return (type == FUNCTION || type == HTML_FUNCTION) ? (String) value : "";
	}

	public Object getObject() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
