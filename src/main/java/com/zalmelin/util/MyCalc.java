/*
 * Tokenizes and evaluates text expressions built from arithmetic, boolean, comparison and string
 * operators, literals, function calls and column names read from a row of a parent data store.
 * setExpression turns the text into a flat list of value, operator, comma and function tokens, and
 * replaces column names with their row values right away. calculate then shrinks that list in
 * place until one value token is left. Along the way, bracketEvaluate folds bracket groups and
 * function calls whose contents are already plain values, and mergeTokens combines value,
 * operator, value in the order getPriority allows. Aggregate functions evaluate a sub-expression
 * once per row with a child MyCalc that shares the data store and the myCalcFunctions and
 * myCalcMerge hooks; the merge hook is asked before the built-in rules, and the functions hook
 * only after them.
 */
package com.zalmelin.util;

import com.zalmelin.R;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Each instance holds one expression at a time: setExpression must run before calculate, and
 * calculate consumes the token list, so a new evaluation needs another setExpression call.
 */
public final class MyCalc{
	/**
	 * Token list built by setExpression and reduced in place by calculate, bracketEvaluate and
	 * mergeTokens; after a successful calculate it holds exactly one value token.
	 */
	public MyVector tokens=new MyVector();

	/**
	 * Text of the last expression passed to setExpression, kept only to be shown in error
	 * messages.
	 */
	public String oldExpStr=null;

	/**
	 * Optional source of column values and row counts; when null, names never resolve to columns,
	 * COUNT() yields 0, and NEXT and PREV are left to myCalcFunctions.
	 */
	public MyDataStoreBase parentDataStore=null;
	/**
	 * Row whose values replace column names during tokenizing; the one-argument setExpression sets
	 * it to -1, and NEXT and PREV step from it.
	 */
	public int parentDataStoreRow=-1;

    // additional parameters:
	public String extraNameCharacters="";
    /**
     * Fallback for functions the built-in code does not handle; it receives the upper-cased name,
     * the argument count and the argument tokens, and may mark the result known.
     */
    public MyCalcFunctions myCalcFunctions=null;
    /**
     * Hook asked first on every merge of value, operator, value; if it marks the result known, the
     * built-in rules are skipped.
     */
    public MyCalcMerge myCalcMerge=null;

	/**
	 * Single-character operators. Membership decides whether the tokenizer reads a character as an
	 * operator, and also which branch mergeTokens uses: any operator not listed here, such as '=',
	 * '<=' or '<>', goes to the comparison branch.
	 */
	public String operatorsStr="!&|+-/*";
	/**
	 * Extra word accepted as an AND operator when a space follows it; the empty string disables
	 * it. Its first character must match exactly, and the rest is compared ignoring case.
	 */
	public String andPlusStr="";
	/**
	 * Extra word for OR, matched in the same way as andPlusStr.
	 */
	public String orPlusStr="";
	/**
	 * Extra word for NOT, matched in the same way as andPlusStr.
	 */
	public String notPlusStr="";
	/**
	 * When not -1, any character whose code is at least this value also continues a name, besides
	 * letters, digits, underscore and extraNameCharacters; with 128, every character from code 128
	 * up does. It has no effect on the end-of-word test for TRUE, FALSE and NULL.
	 */
	public int fromExtraNameCharacterCode=-1;
	/**
	 * When false, digits are not read as numbers and fall through to name scanning, so they become
	 * part of a name or function token.
	 */
	public boolean enableNumberToken=true;
	/**
	 * When false, ',' is not a comma token and starts a name instead.
	 */
	public boolean enableCommaToken=true;
	/**
	 * When false, quoted text becomes a function token holding the unquoted content instead of a
	 * string value.
	 */
	public boolean enableStringToken=true;
	/**
	 * When false, every function call is passed to myCalcFunctions without trying the built-in
	 * functions.
	 */
	public boolean enableInternalFunctionToken=true;
	/**
	 * When false, '=', '<' and '>' are not operators, and '!=' is read as '!' followed by a name
	 * starting with '='.
	 */
	public boolean enableRelationalOperatorToken=true;
	/**
	 * When false, an apostrophe does not open a string and starts a name instead.
	 */
	public boolean enableSingleApostropheString=true;
	/**
	 * When false, a quotation mark does not open a string and starts a name instead.
	 */
	public boolean enableDoubleApostropheString=true;
	/**
	 * When true, '<' always opens an HTML function token running up to a single '>', so '<', '<='
	 * and '<>' are no longer operators; this check comes before the comparison ones.
	 */
	public boolean enableHtmlString=false;
	/**
	 * When false, TRUE is not a literal and the word is scanned as a name.
	 */
	public boolean enableTrue=true;
	/**
	 * When false, FALSE is not a literal and the word is scanned as a name.
	 */
	public boolean enableFalse=true;
	/**
	 * When false, NULL is not a literal and the word is scanned as a name.
	 */
	public boolean enableNull=true;
	/**
	 * When true, AND, OR, NOT, the extra word operators and TRUE, FALSE and NULL are recognized
	 * only in capitals; other spellings are scanned as names.
	 */
	public boolean onlyBigLetters=false;

	/**
	 * Builds a child evaluator for per-row sub-expressions. It copies the data store, the row, the
	 * extra name characters and both hooks; operatorsStr, the enable flags, onlyBigLetters, the
	 * extra word operators and fromExtraNameCharacterCode keep their field defaults.
	 */
	public MyCalc(MyCalc myCalc,boolean withConstruction){
		this.parentDataStore=myCalc.parentDataStore;
		this.parentDataStoreRow=myCalc.parentDataStoreRow;
		this.extraNameCharacters=myCalc.extraNameCharacters;
		if(this.extraNameCharacters==null){
			this.extraNameCharacters="";
		}
		this.myCalcFunctions=myCalc.myCalcFunctions;
		this.myCalcMerge=myCalc.myCalcMerge;
	}

	/**
	 * A null extraNameCharacters is stored as an empty string, because the tokenizer calls indexOf
	 * on it for name characters.
	 */
	public MyCalc(String extraNameCharacters){
		this.extraNameCharacters=extraNameCharacters;
		if(this.extraNameCharacters==null){
			this.extraNameCharacters="";
		}
	}

	/**
	 * Same as setExpression(expStr,-1): parentDataStoreRow becomes -1, so column names are read at
	 * row -1.
	 */
	public void setExpression(String expStr){
		this.setExpression(expStr,-1);
	}

	/**
	 * Replaces the token list with the tokens of expStr, scanned from left to right; each branch
	 * sets next to the first character after its token. Keywords are only tested where a token
	 * starts, because name scanning swallows whole identifiers: in "band x" the AND test never
	 * runs. Example: "2 + x", where column x holds 5, yields the tokens 2, '+' and 5.
	 */
	public void setExpression(String expStr,int parentDataStoreRow){
		expStr=MyUtil.textTrim(expStr);
		final int N=expStr.length();

		// Clearing tokens here means leftovers from an earlier failed calculate cannot leak into
		// this expression.
		oldExpStr=expStr;
		this.parentDataStoreRow=parentDataStoreRow;
		tokens.removeAllElements();

		int i=0;
		char ch,nextCh;
		// a '-' followed by a digit is a negative number only after an operator, an opening bracket or a comma
		boolean prevIsOperator=false;

		while(i<N){
			ch=expStr.charAt(i);
			// A space stands in for the character past the end; it matches none of the
			// two-character operators.
			nextCh=(i+1<N)?expStr.charAt(i+1):' ';
			int next=i+1; // position of the next character to process
			// Set to false by branches that may fail to match (word operators and literals), so
			// that the extra word operators, NULL and name scanning below can try the same
			// character.
			boolean tokenized=true;

			if(ch==' '){ // whitespace
				// do nothing
			} else if(enableCommaToken && ch==','){ // comma
				addCommaToken(new String(new char[]{ch}));
				// A '-' right after a comma is a sign, as in f(1,-2).
				prevIsOperator=true;
			} else if(enableNumberToken && (isThisCharANumber(ch) || (ch=='-' && isThisCharANumber(nextCh) && prevIsOperator))){ // number
				// A '-' before a digit is taken as a sign only after an operator, opening bracket or
				// comma. "3*-2" gives 3 * -2, while "3-2" and a leading "-2" give a '-' operator.
				// A leading "-2" then has no left value, and calculate reports a syntax error.
				StringBuilder numStr=new StringBuilder();
				numStr.append(ch);

				boolean hasDecimalPoint=false;
				while(next<N){
					ch=expStr.charAt(next);
					if(isThisCharANumber(ch)){
						numStr.append(ch);
					} else if(ch=='.'){
						numStr.append(ch);
						hasDecimalPoint=true;
					} else{
						break;
					}
					next++;
				}
				// Any decimal point makes the token a Double, otherwise an Integer; a run of
				// digits past the int range makes the Integer constructor throw
				// NumberFormatException.
				if(hasDecimalPoint){
					addNumberToken(new Double(numStr.toString()));
				} else{
					addNumberToken(new Integer(numStr.toString()));
				}
				prevIsOperator=false;
			} else if(isThisCharAnOperator(ch)){ // operator
				if(ch=='!'){
					// '!=' produces the same '<>' token as '<>', so mergeTokens compares both as
					// not-equal.
					if(nextCh=='=' && enableRelationalOperatorToken){
						next=i+2;
						addOperatorToken(new String(new char[]{'<','>'}));
					} else{
						addOperatorToken("!");
					}
				} else if(ch=='&'){
					// '&&' and '&' give the same token, and likewise '||' and '|'.
					if(nextCh=='&'){
						next=i+2;
					}
					addOperatorToken("&");
				} else if(ch=='|'){
					if(nextCh=='|'){
						next=i+2;
					}
					addOperatorToken("|");
				} else{
					// '+', '-', '*', '/' and any other character added to operatorsStr become a
					// one-character operator.
					addOperatorToken(""+ch);
				}
				prevIsOperator=true;
			} else if(ch=='(' || ch==')'){ // open and close brackets
				addOperatorToken(new String(new char[]{ch}));
				// Only after '(' can a following '-' be a sign: in "(-2)" it is part of the
				// number, while in ")-2" it is an operator.
				prevIsOperator=(ch=='(');
			} else if(enableSingleApostropheString && ch=='\''){ // single apostrophe string
				StringBuilder sb=new StringBuilder();
				// Reads up to the closing apostrophe, or to the end of the expression if there is
				// none. Example: 'it''s' gives it's.
				for(;next<N;next++){
					ch=expStr.charAt(next);
					if(ch=='\''){
						// a doubled apostrophe stands for one apostrophe
						next++;
						// At the closing quote, next already points past it, so the outer loop
						// resumes at the following character.
						if((next<N?expStr.charAt(next):' ')!='\''){
							break;
						}
					}
					sb.append(ch);
				}
				if(enableStringToken){
					addStringToken(sb.toString());
				} else{
					addFunctionToken(sb.toString());
				}
				prevIsOperator=false;
			} else if(enableDoubleApostropheString && ch=='\"'){ // double apostrophe string
				StringBuilder sb=new StringBuilder();
				// Scans in the same way as the apostrophe string, with the quotation mark as
				// delimiter.
				for(;next<N;next++){
					ch=expStr.charAt(next);
					if(ch=='\"'){
						// a doubled quotation mark stands for one quotation mark
						next++;
						if((next<N?expStr.charAt(next):' ')!='\"'){
							break;
						}
					}
					sb.append(ch);
				}
				if(enableStringToken){
					addStringToken(sb.toString());
				} else{
					addFunctionToken(sb.toString());
				}
				prevIsOperator=false;
			} else if(enableHtmlString && ch=='<'){ 
				// Html string
				StringBuilder sb=new StringBuilder(""+ch);
				// The token keeps the opening '<' and the closing '>'; a doubled '>>' inside
				// stands for one '>'. Example: <a>>b> gives <a>b>.
				for(;next<N;next++){
					ch=expStr.charAt(next);
					if(ch=='>'){
						next++;
						if((next<N?expStr.charAt(next):' ')!='>'){
							sb.append(ch);
							break;
						}
					}
					sb.append(ch);
				}
				addHtmlFunctionToken(sb.toString());
				prevIsOperator=false;
			} else if(ch=='=' && enableRelationalOperatorToken){ // '=' operator
				// '==' is accepted as a synonym of '='.
				if(nextCh=='='){
					next=i+2;
				}
				addOperatorToken(new String(new char[]{ch}));
				prevIsOperator=true;
			} else if(ch=='<' && enableRelationalOperatorToken){ // '<' operator
				// '<=' and '<>' are read as one token before a lone '<' is considered.
				if(nextCh=='='){
					addOperatorToken(new String(new char[]{ch,nextCh}));
					next=i+2;
				} else if(nextCh=='>'){
					addOperatorToken(new String(new char[]{ch,nextCh}));
					next=i+2;
				} else{
					addOperatorToken(new String(new char[]{ch}));
				}
				prevIsOperator=true;
			} else if(ch=='>' && enableRelationalOperatorToken){ // '>' operator
				if(nextCh=='='){
					addOperatorToken(new String(new char[]{ch,nextCh}));
					next=i+2;
				} else{
					addOperatorToken(new String(new char[]{ch}));
				}
				prevIsOperator=true;
			} else if(ch=='a' || ch=='A'){ // and operator
				tokenized=false;
				// The word must be followed by a space, so "and(" or "AND" followed by a tab is
				// not an operator; a failed match leaves tokenized false and the letters are
				// scanned as a name.
				if(i+4<N){
					String possTrueAnd=expStr.substring(i,i+4);
					if(possTrueAnd.toUpperCase().equals("AND ")){
						if(!onlyBigLetters || (onlyBigLetters && possTrueAnd.equals("AND "))){
							addOperatorToken("&");
							next=i+4;
							tokenized=true;
							prevIsOperator=true;
						}
					}
				}
			} else if(ch=='n' || ch=='N'){ // not operator
				tokenized=false;
				// A failed NOT match falls through to the NULL check and then to name scanning.
				if(i+4<N){
					String possTrueNot=expStr.substring(i,i+4);
					if(possTrueNot.toUpperCase().equals("NOT ")){
						if(!onlyBigLetters || (onlyBigLetters && possTrueNot.equals("NOT "))){
							addOperatorToken("!");
							next=i+4;
							tokenized=true;
							prevIsOperator=true;
						}
					}
				}
			} else if(ch=='o' || ch=='O'){ // or operator
				tokenized=false;
				if(i+3<N){
					String possTrueOr=expStr.substring(i,i+3);
					if(possTrueOr.toUpperCase().equals("OR ")){
						if(!onlyBigLetters || (onlyBigLetters && possTrueOr.equals("OR "))){
							addOperatorToken("|");
							next=i+3;
							tokenized=true;
							prevIsOperator=true;
						}
					}
				}
			} else if((ch=='f' || ch=='F') && enableFalse){ // false
				tokenized=false;
				// FALSE counts only as a whole word: the next character must not be a letter,
				// underscore or extra name character, so "falsey" is a name while "false)" is the
				// literal.
				if(i+4<N){
					String possFalse=expStr.substring(i,i+5);
					if(possFalse.toUpperCase().equals("FALSE")){
						if(!onlyBigLetters || (onlyBigLetters && possFalse.equals("FALSE"))){
							boolean isEndOfWord=true;
							if(i+5<N){
								char afterCh=expStr.charAt(i+5);
								isEndOfWord=!((afterCh>='a' && afterCh<='z') || (afterCh>='A' && afterCh<='Z') || afterCh=='_' || extraNameCharacters.indexOf(afterCh)!=-1);
							}
							if(isEndOfWord){
								addBooleanToken(false);
								next=i+5;
								tokenized=true;
								prevIsOperator=false;
							}
						}
					}
				}
			} else if((ch=='t' || ch=='T') && enableTrue){ // true
				tokenized=false;
				// Same whole-word rule as for FALSE, with four letters.
				if(i+3<N){
					String possTrue=expStr.substring(i,i+4);
					if(possTrue.toUpperCase().equals("TRUE")){
						if(!onlyBigLetters || (onlyBigLetters && possTrue.equals("TRUE"))){
							boolean isEndOfWord=true;
							if(i+4<N){
								char afterCh=expStr.charAt(i+4);
								isEndOfWord=!((afterCh>='a' && afterCh<='z') || (afterCh>='A' && afterCh<='Z') || afterCh=='_' || extraNameCharacters.indexOf(afterCh)!=-1);
							}
							if(isEndOfWord){
								addBooleanToken(true);
								next=i+4;
								tokenized=true;
								prevIsOperator=false;
							}
						}
					}
				}
			} else{
				tokenized=false;
			}

			// The extra word operators are tried only on characters that the branches above left
			// untokenized. With andPlusStr "ET", both "ET x" and "Et x" give '&', but "et x" does
			// not, because the first character is compared exactly.
			if(!tokenized && !"".equals(andPlusStr) && ch==andPlusStr.charAt(0)){ //  and plus operator
				// end is one past the required trailing space, and end<N also demands a character
				// after that space.
				int end=i+andPlusStr.length()+1;
				if(end<N){
					String andPlusSorroundedString=expStr.substring(i,end);
					if(andPlusSorroundedString.toUpperCase().equalsIgnoreCase(andPlusStr+" ")){
						if(!onlyBigLetters || (onlyBigLetters && andPlusSorroundedString.equals(andPlusStr.toUpperCase()+" "))){
							addOperatorToken("&");
							next=end;
							tokenized=true;
							prevIsOperator=true;
						}
					}
				}
			}
			if(!tokenized && !"".equals(orPlusStr) && ch==orPlusStr.charAt(0)){ // or plus operator
				int end=i+orPlusStr.length()+1;
				if(end<N){
					String orPlusSorroundedString=expStr.substring(i,end);
					if(orPlusSorroundedString.toUpperCase().equalsIgnoreCase(orPlusStr+" ")){
						if(!onlyBigLetters || (onlyBigLetters && orPlusSorroundedString.equals(orPlusStr.toUpperCase()+" "))){
							addOperatorToken("|");
							next=end;
							tokenized=true;
							prevIsOperator=true;
						}
					}
				}
			}
			if(!tokenized && !"".equals(notPlusStr) && ch==notPlusStr.charAt(0)){ // not plus operator
				int end=i+notPlusStr.length()+1;
				if(end<N){
					String notPlusSorroundedString=expStr.substring(i,end);
					if(notPlusSorroundedString.toUpperCase().equalsIgnoreCase(notPlusStr+" ")){
						if(!onlyBigLetters || (onlyBigLetters && notPlusSorroundedString.equals(notPlusStr.toUpperCase()+" "))){
							addOperatorToken("!");
							next=end;
							tokenized=true;
							prevIsOperator=true;
						}
					}
				}
			}
			// NULL becomes a number token holding null; in mergeTokens, any binary operation with
			// an operand whose isNull is true yields a null number.
			if(!tokenized && (ch=='n' || ch=='N') && enableNull){ // null value
				if(i+3<N){
					String possTrueNull=expStr.substring(i,i+4);
					if(possTrueNull.toUpperCase().equals("NULL")){
						if(!onlyBigLetters || (onlyBigLetters && possTrueNull.equals("NULL"))){
							boolean isEndOfWord=true;
							if(i+4<N){
								char afterCh=expStr.charAt(i+4);
								isEndOfWord=!((afterCh>='a' && afterCh<='z') || (afterCh>='A' && afterCh<='Z') || afterCh=='_' || extraNameCharacters.indexOf(afterCh)!=-1);
							}
							if(isEndOfWord){
								addNumberToken(null);
								next=i+4;
								tokenized=true;
								prevIsOperator=false;
							}
						}
					}
				}
			}

			if(!tokenized){ // function or name or something else
				// Any character no rule above took starts a name, even a character that is not a
				// name character, so ".5" becomes the single name ".5".
				StringBuilder sb=new StringBuilder(N);
				sb.append(ch);
				for(;next<N;next++){
					char nameCh=expStr.charAt(next);
					boolean isThisCharANameCharacter=(nameCh>='a' && nameCh<='z') || (nameCh>='A' && nameCh<='Z') || (nameCh>='0' && nameCh<='9') || nameCh=='_' || extraNameCharacters.indexOf(nameCh)!=-1;
					if(!isThisCharANameCharacter){
						// With fromExtraNameCharacterCode at -1, any non-name character ends the
						// name; otherwise only characters below that code end it.
						if(fromExtraNameCharacterCode==-1 || nameCh<fromExtraNameCharacterCode){
							break;
						}
					}
	
					sb.append(nameCh);
				} // end of loop on the string
				
				String theVariableName=sb.toString();
				
				// Names are resolved against the data store here, not in calculate, so changes to
				// the store after setExpression are not seen.
				int column=-1;
				if(parentDataStore!=null)
					column=parentDataStore.getColumnNumber(theVariableName);
				// A known column turns into its value at parentDataStoreRow; any other name
				// becomes a function token, even without brackets after it.
				if(column!=-1){
					// we have a column name, and so a value
					addObjectToken(parentDataStore.getValueAt(this.parentDataStoreRow,theVariableName));
				} else{
					// we have a function
					addFunctionToken(theVariableName);
				}
				prevIsOperator=false;
			} // end of function or name or somethingElse

			// Every branch moves next forward by at least one, so the scan always ends.
			i=next;
		}
	}

	/**
	 * Only ASCII digits count; '.' is handled separately in the number loop.
	 */
	public boolean isThisCharANumber(char ch){
		return (ch>='0' && ch<='9');
	}

	public boolean isThisCharAnOperator(char ch){
		return operatorsStr.indexOf(ch)!=-1;
	}

	/**
	 * Multi-character operators such as '<=' or '<>' never count, which sends them to the
	 * comparison branch of mergeTokens.
	 */
	public boolean isThisStringAnOperator(String op){
		if(op.length()==1){
			return operatorsStr.indexOf(op)!=-1;
		}
		return false;
	}

	/**
	 * Returns 0 when the two operators bind equally, 2 when op2 binds tighter than op1, and 1
	 * otherwise, including every pair not listed. A missing op1 gives 2, a missing op2 gives 1,
	 * and both missing give 0. From tighter to looser the order is '(' and '!', then '*' '/', '+'
	 * '-', '<' '>' '<=' '>=', '=' '<>', '&', '|'; '(' and '!' each return 2 against the other.
	 * Example: getPriority(+,*) is 2 and getPriority(*,+) is 1.
	 */
	public int getPriority(MyCalcToken op1,MyCalcToken op2){
		if(op1==null){
			if(op2==null){
				return 0;
			}
			return 2;
		}
		if(op2==null){
			return 1;
		}

		String oper1=op1.getOperator(),oper2=op2.getOperator();

		if(oper1.equals("(")){
			if(oper2.equals("(")){
				return 0;
			} else if(oper2.equals("!")){
				return 2;
			}
		} else if(oper1.equals("!")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 0;
			}
		} else if(oper1.equals("*") || oper1.equals("/")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 2;
			} else if(oper2.equals("*") || oper2.equals("/")){
				return 0;
			}
		} else if(oper1.equals("+") || oper1.equals("-")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 2;
			} else if(oper2.equals("*") || oper2.equals("/")){
				return 2;
			} else if(oper2.equals("+") || oper2.equals("-")){
				return 0;
			}
		} else if(oper1.equals("<") || oper1.equals(">") || oper1.equals("<=") || oper1.equals(">=")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 2;
			} else if(oper2.equals("*") || oper2.equals("/") || oper2.equals("+") || oper2.equals("-")){
				return 2;
			} else if(oper2.equals("<") || oper2.equals(">") || oper2.equals("<=") || oper2.equals(">=")){
				return 0;
			}
		} else if(oper1.equals("=") || oper1.equals("<>")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 2;
			} else if(oper2.equals("*") || oper2.equals("/") || oper2.equals("+") || oper2.equals("-") || oper2.equals("<") || oper2.equals(">") || oper2.equals("<=") || oper2.equals(">=")){
				return 2;
			} else if(oper2.equals("=") || oper2.equals("<>")){
				return 0;
			}
		} else if(oper1.equals("&")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 2;
			} else if(oper2.equals("*") || oper2.equals("/") || oper2.equals("+") || oper2.equals("-") || oper2.equals("<") || oper2.equals(">") || oper2.equals("<=") || oper2.equals(">=") || oper2.equals("=") || oper2.equals("<>")){
				return 2;
			} else if(oper2.equals("&")){
				return 0;
			}
		} else if(oper1.equals("|")){
			if(oper2.equals("(")){
				return 2;
			} else if(oper2.equals("!")){
				return 2;
			} else if(oper2.equals("*") || oper2.equals("/") || oper2.equals("+") || oper2.equals("-") || oper2.equals("<") || oper2.equals(">") || oper2.equals("<=") || oper2.equals(">=") || oper2.equals("=") || oper2.equals("<>")){
				return 2;
			} else if(oper2.equals("&")){
				return 2;
			} else if(oper2.equals("|")){
				return 0;
			}
		}

		// General rule
		return 1;
	}

	/**
	 * Reduces tokens in place until one value is left, and returns that value's object. Each pass
	 * walks the list, folds bracket groups that are ready at the current position, and applies an
	 * operator once no neighbouring operator binds tighter; passes repeat while a pass shrinks the
	 * list. Example "2+3*4": '+' waits because '*' binds tighter, '*' gives 12, and the next pass
	 * turns '+' into 14.
	 */
	public Object calculate() throws Throwable{
		int oldSize;
		do{
			oldSize=tokens.size();

			int i=0;
			iterate: while(i<tokens.size()){
				// Folds every bracket group that becomes ready at i; each fold moves i back by the
				// returned shift, so the new token is examined again.
				while(true){
					int step=bracketEvaluate(i);
					i-=step;
					if(step==0){
						// there are no more brackets to solve at this position
						break;
					}
					// A group starting at index 0 returns a shift that goes past the start, and
					// clamping keeps i a valid index.
					if(i<0){
						i=0;
					}
				}
	
				MyCalcToken token=getToken(i);
				if(token==null || !token.isOperator()){
					i++;
					continue iterate;
				}
	
				MyCalcParam prevOperatorPar=new MyCalcParam();
				MyCalcParam nextOperatorPar=new MyCalcParam();
				MyCalcToken prevOperator=getPreviousOperatorToken(i,prevOperatorPar);
				MyCalcToken nextOperator=getNextOperatorToken(i,nextOperatorPar);
	
				MyCalcParam prevValuePar=new MyCalcParam();
				MyCalcParam nextValuePar=new MyCalcParam();
				MyCalcToken prevValue=getPreviousValueToken(i,prevValuePar);
				MyCalcToken nextValue=getNextValueToken(i,nextValuePar);
	
				// If the nearest value on the left lies after an opening bracket, that bracket
				// does not bind the operator, so the operator is treated as having no left
				// neighbour: in "(2+3)", '+' sees no previous operator.
				if(prevValue!=null && prevOperator!=null && prevValuePar.getInt()>=prevOperatorPar.getInt()){
					if(prevOperator.getOperator().equals("(")){
						prevOperator=null;
					}
				}
	
				if(nextValue!=null && nextOperator!=null && nextValuePar.getInt()<nextOperatorPar.getInt()){
				}
				
				boolean isNot=!token.isBracketOperator();
				// In "2*(3+4)", '*' waits until the bracket has folded to 7.
				if(nextOperator!=null && nextOperator.isOpenBracketOperator()){
					isNot=false;
				}

				// brackets, and operators followed by an open bracket, are not solved here
				if(!isNot){
					i++;
					continue iterate;
				}
	
				boolean value=false;
				int priority1=getPriority(prevOperator,token);
				int priority2=getPriority(token,nextOperator);
	
				// With only a following operator, the operator is applied unless the next one
				// binds tighter (priority 2). Example "8-3-2": the first '-' sees an equal '-' (0)
				// and runs first, giving 5-2, so evaluation goes left to right.
				if(prevOperator==null && nextOperator!=null){
					if(priority2==0 || priority2==1){
						value=true;
					}
				} else if(prevOperator!=null && nextOperator!=null){
					boolean nearBrackets=prevOperator.isOpenBracketOperator() && nextOperator.isCloseBracketOperator();
					// Applies when the left operator does not bind tighter (0 or 2) and the right
					// one does not bind tighter (0 or 1).
					if(
					(priority1==0 && priority2==0) || (priority1==2 && priority2==1) || (priority1==2 && priority2==0) ||
					(priority1==0 && priority2==1) || (priority1==0 && priority2==0)){
						value=true;
					}
					// Also applies when the operator sits alone between '(' and ')', as '!' in
					// "(!true)", whose previous operator stays '(' because no value precedes it.
					if(nearBrackets){
						value=true;
					}
				} else if(prevOperator!=null && nextOperator==null){
					// With only a preceding operator, the operator is applied unless that operator
					// binds tighter (1).
					if(priority1==0 || priority1==2){
						value=true;
					}
				} else{
					// With no operator on either side, the operator is applied.
					value=true;
				}
	
				if(value){
					int merge=0;
					// '!' is merged from i-1 so that the operator lands at firstPos+1 and its
					// operand at firstPos+2, the layout mergeTokens expects.
					if(token.getOperator().equals("!")){
						// fast merge of a 'not'
						merge=mergeTokens(i-1);
					} else{
						// normal merge
						if(prevValuePar.isNull()){
							// prevValuePar is set only when getPreviousValueToken finds a value,
							// so a binary operator with nothing on its left, such as a leading
							// '*', ends in a syntax error.
							throw new MyCalcException(MyUtil.translate(R.string.Syntax_error)+":\n      "+oldExpStr);
						}
						// mergeTokens expects the left value directly before the operator, at the
						// position recorded in prevValuePar.
						merge=mergeTokens(prevValuePar.getInt());
					}
					// A combination mergeTokens cannot evaluate ends this pass; the do-while runs
					// another pass only if tokens were removed before that point.
					if(merge==0){
						break iterate;
					}
					// Steps back to the merged value and folds any bracket that now holds only
					// values: "(2+3)" becomes (5) and then 5 before the scan moves on.
					i--;
					int step;
					do{
						step=bracketEvaluate(i);
						i-=step;
					} while(step!=0); // there are no more brackets to solve at this position
				}
				i++;
			}
		} while(oldSize!=tokens.size());

		// Any count other than one means the expression could not be reduced; this includes an
		// empty expression with no tokens.
		if(tokens.size()!=1){
			String tokensStr="";
			for(int i=0;i<tokens.size();i++){
				tokensStr+=tokens.elementAt(i).toString()+" ";
			}
			MyUtil.println("An error occurred during the processing of the following expression:"+tokensStr);
			throw new MyCalcException(getErrorOccurredString());
		}

		MyCalcToken calcToken=(MyCalcToken)tokens.elementAt(0);
		return calcToken.getObject();

	}
	
	/**
	 * Builds the translated message for expressions that could not be reduced, with the expression
	 * text appended.
	 */
	public String getErrorOccurredString(){
		return MyUtil.translate(R.string.An_error_occurred_during_the_processing_of_the_following_expression)+":\n     "+MyUtil.translate(R.string.Expression_)+" "+oldExpStr+"\n";
	}

	/**
	 * Folds the bracket group at startingPos, where startingPos is either its '(' or the first
	 * value right after it, once the group holds only comma-separated values or nothing. When a
	 * function token precedes '(', the call is evaluated and replaced by its result; otherwise
	 * only the brackets are dropped. Returns how far calculate must move its index back: 0 when
	 * nothing changed, otherwise startingPos minus the index of the new token. Example: tokens f (
	 * 1 , 2 ) with startingPos 2 fold to one token at 0 and return 2.
	 */
	public int bracketEvaluate(int startingPos) throws Throwable{
		MyCalcToken token,prevToken;
		int pos;

		int i=startingPos;
		int bracketStart=-1;
		
		MyCalcToken startBracketTok=getToken(i);
		if(startBracketTok!=null){
			if(startBracketTok.isValue()){
				prevToken=getToken(i-1);
				if(prevToken!=null && prevToken.isOpenBracketOperator()){
					bracketStart=i-1;
					startBracketTok=prevToken;
				}
			} else if(startBracketTok.isOpenBracketOperator()){
				bracketStart=i;
			}
		}
		
		// correctNum stays -1 unless a well-formed group is found, and usedPos counts the tokens
		// after '(' up to and including ')'.
		int functionStart=-1;
		MyCalcToken functionPrevTok,functionTok=null;
		int correctNum=-1;
		int usedPos=0;
		
		MyVector borderTokens=new MyVector();

		MyCalcToken toks[]=null;
		MyCalcToken tok1=null,tok2=null,tok3=null;
		if(startBracketTok!=null && startBracketTok.isOpenBracketOperator()){
			functionStart=bracketStart-1;
			functionPrevTok=getToken(functionStart);
			if(functionPrevTok!=null && functionPrevTok.isFunction()){
				functionTok=functionPrevTok;
			} else{
				functionTok=null;
			}

			correctNum=0;
			boolean foundError=false;

			pos=bracketStart+1;
			// Accepts only '(' followed by value (, value)* and ')', or '()'. An operator, a
			// missing ')' or a comma without a value before it marks an error. Example: f(1,2)
			// gives correctNum 2 and usedPos 4.
			while(true){
				if(pos>=tokens.size()){
					foundError=true;
					break;
				}
				prevToken=getToken(pos-1);
				token=getToken(pos);
				usedPos++;
				if(token!=null){
					if(token.isCloseBracketOperator()){
						if(prevToken!=null && (prevToken.isOpenBracketOperator() || prevToken.isValue())){
							break;
						}
						foundError=true;
						break;
					} else if(token.isValue()){
						if(prevToken!=null && (prevToken.isOpenBracketOperator() || prevToken.isComma())){
							correctNum++;
							borderTokens.add(token);
							pos++;
							continue;
						} else{
							foundError=true;
							break;
						}
					} else if(token.isComma()){
						if(prevToken==null || !prevToken.isValue()){
							foundError=true;
							break;
						}
						pos++;
						continue;
					} else{
						foundError=true;
						break;
					}
				} else{
					foundError=true;
					break;
				}
			}
			// A malformed group is not an error here; the tokens stay as they are, so calculate
			// can reduce the contents first.
			if(foundError){
				correctNum=-1;
				usedPos=0;
			}

			if(correctNum>=0){
				toks=new MyCalcToken[correctNum];
			} else{
				toks=new MyCalcToken[0];
			}
			// tok1 to tok3 are shortcuts for the first three arguments, while toks keeps all of
			// them for myCalcFunctions.
			if(correctNum>0){
				for(int j=0;j<borderTokens.size();j++){
					toks[j]=(MyCalcToken)borderTokens.get(j);
				}
				if(correctNum>=1){
					tok1=toks[0];
				}
				if(correctNum>=2){
					tok2=toks[1];
				}
				if(correctNum>=3){
					tok3=toks[2];
				}
			}
		}

		if(correctNum!=-1){
			if(functionTok!=null && functionTok.isFunction()){	
				// Function names are matched without regard to case, because the name is
				// upper-cased first.
				String functionName=functionTok.getFunction().toUpperCase();
				
				// we got the function name and a new term
				// this is a function, so we already have the full term
				// let's see what we have to do
				MyCalcResult result=new MyCalcResult();
				// result is pre-filled from the first argument's type, so the functions below read
				// result.newNumber, result.newString and the like instead of tok1.
				if(correctNum!=0){
					if(tok1.isNull()){
						// do nothing, neither the default value
					} else if(tok1.isNumber()){
						result.newNumber=tok1.getNumber().doubleValue();
					} else if(tok1.isString()){
						result.newString=tok1.getString();
					} else if(tok1.isDate()){
						result.newDate=tok1.getDate();
					} else if(tok1.isTimestamp()){
						result.newTimestamp=tok1.getTimestamp();
					} else if(tok1.isBoolean()){
						result.newBoolean=tok1.getBoolean();
					}
				}
	
				// known starts true and every branch that matches nothing resets it, so an unknown
				// name or argument mix reaches myCalcFunctions.
				result.known=true;
	
				// With internal functions disabled, the call still goes to myCalcFunctions below.
				if(!enableInternalFunctionToken){
					result.known=false;
				} else if(correctNum==0){
					if(functionName.equals("RANDOM")){
						// Math.random gives a value in [0,1).
						result.newNumber=Math.random();
					} else if(functionName.equals("COUNT")){
						result.newNumber=0;
						if(this.parentDataStore!=null){
							result.newNumber=parentDataStore.getRowCount();
						}
					} else{
						result.known=false;
					}
				} else if(correctNum==1){
					if(tok1.isNumber()){
						// numeric functions
						if(functionName.equals("SQRT")){
							// Numeric results are held as double and become an Integer token when
							// whole, so SQRT(16) yields 4 and SQRT(2) yields a Double.
							result.newNumber=Math.sqrt(result.newNumber);
						} else if(functionName.equals("SIN")){
							result.newNumber=Math.sin(result.newNumber);
						} else if(functionName.equals("COS")){
							result.newNumber=Math.cos(result.newNumber);
						} else if(functionName.equals("TAN")){
							result.newNumber=Math.tan(result.newNumber);
						} else if(functionName.equals("ASIN")){
							result.newNumber=Math.asin(result.newNumber);
						} else if(functionName.equals("ACOS")){
							result.newNumber=Math.acos(result.newNumber);
						} else if(functionName.equals("ATAN")){
							result.newNumber=Math.atan(result.newNumber);
						} else if(functionName.equals("EXP")){
							result.newNumber=Math.exp(result.newNumber);
						} else if(functionName.equals("LOG")){
							result.newNumber=Math.log(result.newNumber);
						} else if(functionName.equals("CEIL")){
							result.newNumber=Math.ceil(result.newNumber);
						} else if(functionName.equals("FLOOR")){
							result.newNumber=Math.floor(result.newNumber);
						} else if(functionName.equals("RINT")){
							result.newNumber=Math.rint(result.newNumber);
						} else if(functionName.equals("ROUND")){
							// Math.round rounds halves upward: ROUND(2.5) is 3 and ROUND(-2.5) is
							// -2.
							result.newNumber=Math.round(result.newNumber);
						} else if(functionName.equals("ABS")){
							result.newNumber=Math.abs(result.newNumber);
						} else if(functionName.equals("TOSTRING") || functionName.equals("STRING")){
							// Uses the token's own Number, so an Integer argument prints without a
							// decimal point.
							result.newString=""+tok1.getNumber().toString();
							result.resultIsString=true;
						} else if(functionName.equals("CHAR") || functionName.equals("CHARACTER")){
							// The number is truncated by intValue and then cast to a char code.
							result.newString=""+new Character((char)tok1.getNumber().intValue());
							result.resultIsString=true;
						}
	
						else{
							result.known=false;
						}
					} else if(tok1.isString()){
						// string functions
	
						// this is a function, so we already have the full term
						// let's see what we have to do
						if(functionName.equals("LEN")){
							// LEN and LENGTH both return the number of characters in the string.
							result.newNumber=result.newString.length();
						} else if(functionName.equals("LENGTH")){
							result.newNumber=result.newString.length();
						} else if((functionName.equals("UPPER") || functionName.equals("TOUPPERCASE"))){
							result.newString=result.newString.toUpperCase();
							result.resultIsString=true;
						} else if((functionName.equals("LOWER") || functionName.equals("TOLOWERCASE"))){
							result.newString=result.newString.toLowerCase();
							result.resultIsString=true;
						} else if((functionName.equals("TRIM") || functionName.equals("ALLTRIM"))){
							result.newString=result.newString.trim();
							result.resultIsString=true;
						}
	
						else if((functionName.equals("INT") || functionName.equals("TOINT"))){
							result.newNumber=MyUtil.stringToInt(result.newString);
						} else if((functionName.equals("DOUBLE") || functionName.equals("TODOUBLE") || functionName.equals("DEC"))){
							result.newNumber=MyUtil.stringToDouble(result.newString);
						} else if((functionName.equals("DATE"))||(functionName.equals("TODATE"))||(functionName.equals("TO_DATE"))){
							// Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
							// IllegalArgumentException otherwise.
							result.newDate=Date.valueOf(result.newString);
							result.resultIsDate=true;
						} else if((functionName.equals("DATETIME")) || (functionName.equals("TODATETIME")) || (functionName.equals("TO_DATETIME")) || (functionName.equals("TIMESTAMP")) || (functionName.equals("TOTIMESTAMP")) || (functionName.equals("TO_TIMESTAMP"))){
							// Timestamp.valueOf requires the form yyyy-[m]m-[d]d hh:mm:ss with an
							// optional fraction, and throws IllegalArgumentException otherwise.
							result.newTimestamp=Timestamp.valueOf(result.newString);
							result.resultIsTimestamp=true;
						}
	
						else if(functionName.equals("SUM") || functionName.equals("AVG")){
							// SUM and AVG take an expression as a string and evaluate it once for
							// every row of parentDataStore, which must not be null here. Null row
							// results add nothing but still count for AVG: values 2, null and 4
							// give a SUM of 6 and an AVG of 2.
							MyCalc subMyCalc=new MyCalc(this,true);
							int counter=0;
							double somma=0;
							String exp=result.newString;
							for(int j=0;j<parentDataStore.getRowCount();j++){
								// One child MyCalc is reused; setExpression resets its tokens and
								// its row each time.
								subMyCalc.setExpression(exp,j);
								Object r2=subMyCalc.calculate();
								if(r2!=null){
									if(r2 instanceof Number){
										somma+=((Number)r2).doubleValue();
									} else{
										// A non-numeric row result stops the whole calculation
										// with MyCalcException.
										throw new MyCalcException(MyUtil.translate("This is not a numeric expression")+":\n   "+exp+"\n"+MyUtil.translate(R.string.Result_)+r2+"\n"+MyUtil.translate(R.string.Type_)+r2.getClass());
									}
								}
								counter++;
							}
							if(functionName.equals("SUM")){
								result.newNumber=somma;
							} else if(functionName.equals("AVG")){
								// With no rows, AVG yields 0 instead of dividing by zero.
								if(counter==0){
									result.newNumber=0;
								} else{
									result.newNumber=somma/counter;
								}
							}
						} else if(functionName.equals("MAX") || functionName.equals("MIN")){
							// MAX and MIN evaluate the string expression for each row and keep the
							// extreme value by MyUtil.compare, skipping nulls; on a tie the
							// earlier row wins.
							MyCalc subMyCalc=new MyCalc(this,true);
							String exp=result.newString;
							Object maxObject=null;
							for(int j=0;j<parentDataStore.getRowCount();j++){
								subMyCalc.setExpression(exp,j);
								Object r2=subMyCalc.calculate();
								if(r2!=null){
									if(maxObject!=null){
										int result2=MyUtil.compare(r2,maxObject);
										if(functionName.equals("MAX")){
											if(result2>0){
												maxObject=r2;
											}
										} else{
											if(result2<0){
												maxObject=r2;
											}
										}
									} else{
										maxObject=r2;
									}
								}
							}
							// The winner's class decides the result type; a Number comes back
							// through newNumber, so a whole value again becomes an Integer token.
							if(maxObject!=null){
								if(maxObject instanceof Number){
									result.newNumber=((Number)maxObject).doubleValue();
								} else if(maxObject instanceof Boolean){
									result.newBoolean=((Boolean)maxObject).booleanValue();
									result.resultIsBoolean=true;
								} else if(maxObject instanceof Date){
									result.newDate=(Date)maxObject;
									result.resultIsDate=true;
								} else if(maxObject instanceof Timestamp){
									result.newTimestamp=(Timestamp)maxObject;
									result.resultIsTimestamp=true;
								} else{
									result.newString=maxObject.toString();
									result.resultIsString=true;
								}
							}
						} else if(functionName.equals("NEXT") || functionName.equals("PREV") || functionName.equals("PREVIOUS")){
							// NEXT and PREV take a column name and read that column one row after
							// or before parentDataStoreRow. Past either end they yield an empty
							// string, 0 or a null timestamp, according to the column's short type;
							// other types and unknown columns are left to myCalcFunctions.
							int column=-1;
							if(parentDataStore!=null){
								column=parentDataStore.getColumnNumber(result.newString);
							}
							if(column!=-1){
								int row=this.parentDataStoreRow;
								if(functionName.equals("NEXT")){
									row++;
								} else{
									row--;
								}
								String type=MyDataStore.getShortColumnType(parentDataStore.getColumnDbType(column));
								if(row>=0 && row<parentDataStore.getRowCount()){
									Object value=parentDataStore.getValueAt(row,column);
									if("S".equals(type)){
										result.newString=""+value;
										result.resultIsString=true;
									} else if("N".equals(type)){
										result.newNumber=((Number)value).doubleValue();
									} else if("D".equals(type)){
										// Values of "D" columns are treated as Timestamp values.
										result.newTimestamp=(Timestamp)value;
										result.resultIsTimestamp=true;
									} else{
										result.known=false;
									}
								} else{
									if("S".equals(type)){
										result.newString="";
										result.resultIsString=true;
									} else if("N".equals(type)){
										result.newNumber=0;
									} else if("D".equals(type)){
										result.newTimestamp=null;
										result.resultIsTimestamp=true;
									} else{
										result.known=false;
									}
								}
							} else{
								result.known=false;
							}
						}
	
						else{
							result.known=false;
						}
					} else if(tok1.isDate()){
						// date functions
						// this is a function, so we already have the full term
						// let's see what we have to do
						if(functionName.equals("YEAR")){
							// YEAR, MONTH and DAY use the deprecated java.util.Date getters: years
							// since 1900, months from 0 to 11, and for DAY the day of the week
							// from 0 (Sunday) to 6.
							result.newNumber=result.newDate.getYear();
						} else if(functionName.equals("MONTH")){
							result.newNumber=result.newDate.getMonth();
						} else if(functionName.equals("DAY")){
							result.newNumber=result.newDate.getDay();
						}

                        else if(functionName.equals("HOURS")){
							// The time-of-day getters are read through a java.util.Date built from
							// the same millisecond value.
							result.newNumber=new java.util.Date(result.newDate.getTime()).getHours();
						}
                        else if(functionName.equals("MINUTES")){
							result.newNumber=new java.util.Date(result.newDate.getTime()).getMinutes();
						}
                        else if(functionName.equals("SECONDS")){
							result.newNumber=new java.util.Date(result.newDate.getTime()).getSeconds();
						}
                        else if(functionName.equals("TIME")){
							// TIME is milliseconds since the epoch; any time more than about 24.8
							// days after the epoch exceeds the int range, so its token becomes a
							// Double.
							result.newNumber=result.newDate.getTime();
						}

						else if(functionName.equals("TOSTRING") || functionName.equals("STRING")){
							result.newString=tok1.getDate().toString();
							result.resultIsString=true;
						} else{
							result.known=false;
						}
					} else if(tok1.isTimestamp()){
						// timestamp functions
						// this is a function, so we already have the full term
						// let's see what we have to do
						if(functionName.equals("YEAR")){
							// Uses the same getters, with the same offsets, as the date functions,
							// read from the Timestamp.
							result.newNumber=result.newTimestamp.getYear();
						} else if(functionName.equals("MONTH")){
							result.newNumber=result.newTimestamp.getMonth();
						} else if(functionName.equals("DAY")){
							result.newNumber=result.newTimestamp.getDay();
						}

                        else if(functionName.equals("HOURS")){
							result.newNumber=result.newTimestamp.getHours();
						}
                        else if(functionName.equals("MINUTES")){
							result.newNumber=result.newTimestamp.getMinutes();
						}
                        else if(functionName.equals("SECONDS")){
							result.newNumber=result.newTimestamp.getSeconds();
						}
                        else if(functionName.equals("TIME")){
							result.newNumber=result.newTimestamp.getTime();
						}

						else if(functionName.equals("TOSTRING") || functionName.equals("STRING")){
							result.newString=tok1.getTimestamp().toString();
							result.resultIsString=true;
						}

						else{
							result.known=false;
						}
					} else{
						result.known=false;
					}
				} else if(correctNum==2){
					if(tok1.isString() && tok2.isString()){
						// string functions
						if((functionName.equals("INDEXOF") || functionName.equals("CHARINDEX") || functionName.equals("POS"))){
							// INDEXOF("abcabc","c") is 2 and LASTINDEXOF gives 5; both return -1
							// when the text is absent.
							result.newNumber=result.newString.indexOf(tok2.getString());
						} else if(functionName.equals("LASTINDEXOF")){
							result.newNumber=result.newString.lastIndexOf(tok2.getString());
						} else if(functionName.equals("SUMWHERE") || functionName.equals("AVGWHERE")){
							// SUMWHERE and AVGWHERE evaluate the condition for each row with one
							// child and the value expression with another. A null condition counts
							// as false, a non-boolean one skips the row, and only rows that meet
							// the condition count for AVGWHERE.
							MyCalc subMyCalc=new MyCalc(this,true);
							MyCalc subMyCalc2=new MyCalc(this,true);
							int counter=0;
							double somma=0;
							String exp=result.newString;
							String cond=tok2.getString();
							for(int j=0;j<parentDataStore.getRowCount();j++){
								subMyCalc2.setExpression(cond,j);
								Object r2=subMyCalc2.calculate();
								if(r2==null){
									r2=Boolean.FALSE;
								}
								if(r2 instanceof Boolean){
									boolean verificato=((Boolean)r2).booleanValue();
									if(verificato){
										subMyCalc.setExpression(exp,j);
										Object r3=subMyCalc.calculate();
										if(r3!=null){
											if(r3 instanceof Number){
												somma+=((Number)r3).doubleValue();
											} else{
												throw new MyCalcException(MyUtil.translate("This is not a numeric expression")+":\n   "+exp+"\n"+MyUtil.translate(R.string.Result_)+r3+"\n"+MyUtil.translate(R.string.Type_)+r3.getClass());
											}
										}
										counter++;
									}
								}
							}
							if(functionName.equals("SUMWHERE")){
								result.newNumber=somma;
							} else if(functionName.equals("AVGWHERE")){
								if(counter==0){
									result.newNumber=0;
								} else{
									result.newNumber=somma/counter;
								}
							}
						} else if(functionName.equals("COUNTRANGE")){
							result.newNumber=0;
							if(parentDataStore!=null){
								int fromRow=tok1.getNumber().intValue();
								if(fromRow<0){
									fromRow=0;
								}
								int toRow=tok2.getNumber().intValue();
								if(toRow>parentDataStore.getRowCount()-1){
									toRow=parentDataStore.getRowCount()-1;
								}
								rangeCalc(functionName,"",fromRow,toRow,result);
							}
						}

						else{
							result.known=false;
						}
					} else if(tok1.isNumber() && tok2.isNumber()){
						// math functions
						if(functionName.equals("ROUND")){
							// ROUND(x,n) rounds through MyUtil.round, with n passed as an int.
							result.newNumber=MyUtil.round(result.newNumber,tok2.getNumber().intValue());
						} else if(functionName.equals("COUNTRANGE")){
							result.newNumber=0;
							if(parentDataStore!=null){
								// The bounds are clamped to 0 and the last row, then rangeCalc
								// counts them: with 10 rows, COUNTRANGE(-5,100) is 10.
								rangeCalc(functionName,"",Math.max(tok1.getNumber().intValue(),0),Math.min(tok2.getNumber().intValue(),parentDataStore.getRowCount()-1),result);
							}
						}

						else{
							result.known=false;
						}
					} else if(tok1.isString() && tok2.isNumber()){
						// string functions
						if(functionName.equals("LEFT")){
							result.newString=MyUtil.left(result.newString,tok2.getNumber().intValue());
							result.resultIsString=true;
						} else if(functionName.equals("RIGHT")){
							result.newString=MyUtil.right(result.newString,tok2.getNumber().intValue());
							result.resultIsString=true;
						}

						else{
							result.known=false;
						}
					}

					else{
						result.known=false;
					}
				} else if(correctNum==3){
					if(tok1.isString() && tok2.isNumber() && tok3.isNumber()){
						// string functions
						if(functionName.equals("MID")){
							// MID takes a start and a length, SUBSTRING a start and an exclusive
							// end: MID("abcdef",1,3) and SUBSTRING("abcdef",1,4) both give "bcd".
							// Indexes outside the string throw StringIndexOutOfBoundsException.
							result.newString=result.newString.substring(tok2.getNumber().intValue(),tok2.getNumber().intValue()+tok3.getNumber().intValue());
							result.resultIsString=true;
						} else if(functionName.equals("SUBSTRING")){
							result.newString=result.newString.substring(tok2.getNumber().intValue(),tok3.getNumber().intValue());
							result.resultIsString=true;
						} else if(functionName.equals("SUMRANGE") || functionName.equals("AVGRANGE")){
							// SUMRANGE and AVGRANGE clamp the rows to 0 through rowCount-1 and
							// evaluate the string expression over them; they read parentDataStore
							// without a null check.
							int fromRow=tok2.getNumber().intValue();
							if(fromRow<0){
								fromRow=0;
							}
							int toRow=tok3.getNumber().intValue();
							if(toRow>parentDataStore.getRowCount()-1){
								toRow=parentDataStore.getRowCount()-1;
							}
							rangeCalc(functionName,result.newString,fromRow,toRow,result);
						}

						else{
							result.known=false;
						}
					} else if(tok1.isString() && tok2.isString() && tok3.isString()){
						// string functions
						if(functionName.equals("REPLACEFIRST")){
							// The second argument is a regular expression, and the third is a
							// replacement in which '$' and '\' have their String.replaceAll
							// meaning.
							result.newString=result.newString.replaceFirst(tok2.getString(),tok3.getString());
							result.resultIsString=true;
						} else if(functionName.equals("REPLACEALL")){
							result.newString=result.newString.replaceAll(tok2.getString(),tok3.getString());
							result.resultIsString=true;
						}

						else{
							result.known=false;
						}
					} else if(tok1.isBoolean() && tok2.isNumber() && tok3.isNumber()){
						
						// IF picks the second or the third argument according to the boolean; both
						// must share one type (number, string, date, timestamp or boolean),
						// otherwise the call goes to myCalcFunctions.
						if(functionName.equals("IF")){
							if(result.newBoolean){
								result.newNumber=tok2.getNumber().doubleValue();
							} else{
								result.newNumber=tok3.getNumber().doubleValue();
							}
						}

						else{
							result.known=false;
						}
					} else if(tok1.isBoolean() && tok2.isString() && tok3.isString()){
						if(functionName.equals("IF")){
							if(result.newBoolean){
								result.newString=tok2.getString();
							} else{
								result.newString=tok3.getString();
							}
							result.resultIsString=true;
						}

						else{
							result.known=false;
						}
					} else if(tok1.isBoolean() && tok2.isDate() && tok3.isDate()){
						if(functionName.equals("IF")){
							if(result.newBoolean){
								result.newDate=tok2.getDate();
							} else{
								result.newDate=tok3.getDate();
							}
							result.resultIsDate=true;
						}

						else{
							result.known=false;
						}
					} else if(tok1.isBoolean() && tok2.isTimestamp() && tok3.isTimestamp()){
						if(functionName.equals("IF")){
							if(result.newBoolean){
								result.newTimestamp=tok2.getTimestamp();
							} else{
								result.newTimestamp=tok3.getTimestamp();
							}
							result.resultIsTimestamp=true;
						}

						else{
							result.known=false;
						}
					} else if(tok1.isBoolean() && tok2.isBoolean() && tok3.isBoolean()){
						if(functionName.equals("IF")){
							if(result.newBoolean){
								result.newBoolean=tok2.getBoolean();
							} else{
								result.newBoolean=tok3.getBoolean();
							}
							result.resultIsBoolean=true;
						}
						else{
							result.known=false;
						}
					} else{
						result.known=false;
					}
				}

				if(!result.known){
					// function not found
					if(this.myCalcFunctions!=null){
						// The hook sees the same result object, pre-filled from the first
						// argument, and must set known for the call to be replaced.
						myCalcFunctions.evaluateFunction(this,functionName,correctNum,toks,result);
					}
				}
	
				if(result.known){
					// we can calculate the result
					// and remove all the bracket tokens.
					// the function token is replaced by the result
					for(int j=1;j<=usedPos;j++){
						tokens.removeElementAt(bracketStart+1);
					}
					tokens.removeElementAt(bracketStart);
					i=bracketStart-1;
	
					MyCalcToken newToken=new MyCalcToken();
					// The result type is chosen by the first flag that is set, in this order; with
					// none set, the number is stored, as an Integer when it is whole.
					if(result.newNumberIsNull){
						newToken.setNumber(null);
					} else if(result.newBooleanIsNull){
						newToken.setBoolean(null);
					} else if(result.resultIsString){
						newToken.setString(result.newString);
					} else if(result.resultIsDate){
						newToken.setDate(result.newDate);
					} else if(result.resultIsTimestamp){
						newToken.setTimestamp(result.newTimestamp);
					} else if(result.resultIsBoolean){
						newToken.setBoolean(result.newBoolean);
					} else if(result.resultIsHashSet){
						newToken.setHashSet(result.newHashSet);
					} else if(result.resultIsHashMap){
						newToken.setHashMap(result.newHashMap);
					} else{
						if(isIntegerDouble(result.newNumber)){
							newToken.setNumber((int)result.newNumber);
						} else{
							newToken.setNumber(new Double(result.newNumber));
						}
					}
					tokens.setElementAt(newToken,i);
				}
			} else{
				// plain brackets: remove the brackets and keep the content
				if(correctNum==0){
					// "()" disappears completely, while "(5)" keeps only the 5.
					tokens.removeElementAt(bracketStart+1);
					tokens.removeElementAt(bracketStart);
				} else{
					// With a single value, bracketStart+2 is the ')'.
					tokens.removeElementAt(bracketStart+2);
					tokens.removeElementAt(bracketStart);
				}
				// i becomes -1 when the group started at index 0, and calculate clamps it.
				i=bracketStart-1;
			}
		}
		// An unchanged i gives 0, and after a fold the shift is at least 1.
		return startingPos-i;
	}

	/**
	 * Sums or averages the expression exp over rows fromRow through toRow inclusive; for
	 * COUNTRANGE it only counts them, as toRow-fromRow+1. Null row results are skipped but still
	 * counted, so AVGRANGE over the values 1, null and 5 gives 2.
	 */
	public void rangeCalc(String fname,String exp,int fromRow,int toRow,MyCalcResult result) throws Throwable{
		result.known=true;
		if(fname.equals("COUNTRANGE")){
			result.newNumber=toRow-fromRow+1;
			return;
		}

		MyCalc subMyCalc=new MyCalc(this,true);
		int counter=0;
		double somma=0;

		// Each row gets a fresh tokenization by the single reused child MyCalc.
		for(int j=fromRow;j<=toRow;j++){
			subMyCalc.setExpression(exp,j);
			Object r2=subMyCalc.calculate();
			if(r2!=null){
				if(r2 instanceof Number){
					somma+=((Number)r2).doubleValue();
				} else{
					throw new MyCalcException(MyUtil.translate("This is not a numeric expression")+":\n   "+exp+"\n"+MyUtil.translate(R.string.Result_)+r2+"\n"+MyUtil.translate(R.string.Type_)+r2.getClass());
				}
			}
			counter++;
		}
		if(fname.equals("SUMRANGE")){
			result.newNumber=somma;
		} else if(fname.equals("AVGRANGE")){
			if(counter==0){
				result.newNumber=0;
			} else{
				result.newNumber=somma/counter;
			}
		}
	}

	/**
	 * Combines the tokens at firstPos, firstPos+1 (the operator) and firstPos+2 into one and
	 * returns 1, or returns 0 and leaves the list unchanged when no rule applies. Operators in
	 * operatorsStr go through the arithmetic, boolean, string and set rules; all others are
	 * compared with MyUtil.compare. In both cases a myCalcMerge hook, if set, is asked first and
	 * wins when it marks the result known.
	 */
	public int mergeTokens(int firstPos){
		MyCalcToken tok1=getToken(firstPos);
		MyCalcToken op=getToken(firstPos+1);
		MyCalcToken tok2=getToken(firstPos+2);

		String operator=op.getOperator();
		MyCalcResult result=new MyCalcResult();

		if(isThisStringAnOperator(operator)){
			if(myCalcMerge!=null){
				myCalcMerge.evaluateMerge(this,tok1,op,tok2,result);
			}

			// For '!' the left token is ignored: the result replaces the operand, and only the
			// operator is removed.
			boolean isUnaryOperator=false;
			if(!result.known){
				result.known=true;
				isUnaryOperator=(operator.equals("!"));

				if(isUnaryOperator){
					if(tok2==null){
						result.known=false;
					} else if(tok2.isBoolean()){
						result.resultIsBoolean=true;
						boolean bool2=tok2.getBoolean().booleanValue();
						if(operator.equals("!")){
							result.newBoolean=!bool2;
						} else{
							result.known=false;
						}
					} else if(tok2.isHashSet()){
						result.resultIsHashSet=true;
						MyHashSet comma2=null;
						if(tok2.isHashSet()){
							comma2=tok2.getHashSet();
						}
						if(operator.equals("!")){
							result.newHashSet=comma2.not();
						} else{
							result.known=false;
						}
					} else if(tok2.isHashMap()){
						result.resultIsHashMap=true;
						MyHashMap comma2=null;
						if(tok2.isHashMap()){
							comma2=tok2.getHashMap();
						}
						if(operator.equals("!")){
							result.newHashMap=comma2.not();
						} else{
							result.known=false;
						}
					} else{
						result.known=false;
					}
				} else if(tok1.isNull() || (tok2!=null && tok2.isNull())){
					result.newNumberIsNull=true;
				} else if(tok2==null){
					result.known=false;
				} else if(tok1.isBoolean() && tok2.isBoolean()){
					result.resultIsBoolean=true;
					boolean bool1=tok1.getBoolean().booleanValue();
					boolean bool2=tok2.getBoolean().booleanValue();
					if(operator.equals("&")){
						result.newBoolean=bool1 && bool2;
					} else if(operator.equals("|")){
						result.newBoolean=bool1 || bool2;
					} else{
						result.known=false;
					}
				} else if(tok1.isNumber() && tok2.isNumber()){
					// All arithmetic runs on doubles: 7/2 gives 3.5, 6/2 gives 3 as an Integer
					// token, and 1/0 gives Infinity as doubles define it.
					double v1=tok1.getNumber().doubleValue();
					double v2=tok2.getNumber().doubleValue();
					if(operator.equals("*")){
						result.newNumber=v1*v2;
					} else if(operator.equals("/")){
						result.newNumber=v1/v2;
					} else if(operator.equals("+")){
						result.newNumber=v1+v2;
					} else if(operator.equals("-")){
						result.newNumber=v1-v2;
					} else{
						result.known=false;
					}
				} else if(tok1.isString() && tok2.isString()){
					result.resultIsString=true;
					String string1=tok1.getString();
					String string2=tok2.getString();
					if(operator.equals("+")){
						result.newString=string1+string2;
					} else{
						result.known=false;
					}
				} else if(tok1.isNumber() && tok2.isString()){
					result.resultIsString=true;
					// Numbers become text through the Number's toString, so 1+"a" gives "1a" and
					// 1.5+"a" gives "1.5a".
					String string1=""+tok1.getNumber();
					String string2=tok2.getString();
					if(operator.equals("+")){
						result.newString=string1+string2;
					} else{
						result.known=false;
					}
				} else if(tok1.isString() && tok2.isNumber()){
					result.resultIsString=true;
					String string1=tok1.getString();
					String string2=""+tok2.getNumber();
					if(operator.equals("+")){
						result.newString=string1+string2;
					} else{
						result.known=false;
					}
				} else if(tok1.isHashSet() && tok2.isHashSet()){
					result.resultIsHashSet=true;
					MyHashSet comma1=null,comma2=null;
					if(tok1.isHashSet() || tok2.isHashSet()){
						comma1=tok1.getHashSet();
						comma2=tok2.getHashSet();
					}
					if(operator.equals("&")){
						result.newHashSet=comma1.and(comma2);
					} else if(operator.equals("|")){
						result.newHashSet=comma1.or(comma2);
					} else{
						result.known=false;
					}
				} else if(tok1.isHashMap() && tok2.isHashMap()){
					result.resultIsHashMap=true;
					MyHashMap comma1=null,comma2=null;
					if(tok1.isHashMap() || tok2.isHashMap()){
						comma1=tok1.getHashMap();
						comma2=tok2.getHashMap();
					}
					if(operator.equals("&")){
						result.newHashMap=comma1.and(comma2);
					} else if(operator.equals("|")){
						result.newHashMap=comma1.or(comma2);
					} else{
						result.known=false;
					}
				} else{
					result.known=false;
				}
			}

			if(result.known){
				// we can calculate the result
				// and remove the active element
				if(isUnaryOperator){
					tokens.removeElementAt(firstPos+1);
				} else{
					// The higher index is removed first, so the lower one still points at the
					// operator.
					tokens.removeElementAt(firstPos+2);
					tokens.removeElementAt(firstPos+1);
				}

				MyCalcToken newToken=new MyCalcToken();
				if(result.newNumberIsNull){
					newToken.setNumber(null);
				} else if(result.resultIsString){
					newToken.setString(result.newString);
				} else if(result.resultIsBoolean){
					newToken.setBoolean(result.newBoolean);
				} else if(result.resultIsHashSet){
					newToken.setHashSet(result.newHashSet);
				} else if(result.resultIsHashMap){
					newToken.setHashMap(result.newHashMap);
				} else{
					// isIntegerDouble decides whether the number is stored as an Integer or a
					// Double.
					if(isIntegerDouble(result.newNumber)){
						newToken.setNumber((int)result.newNumber);
					} else{
						newToken.setNumber(new Double(result.newNumber));
					}
				}
				
				if(isUnaryOperator){
					tokens.setElementAt(newToken,firstPos+1);
				} else{
					tokens.setElementAt(newToken,firstPos);
				}
				return 1;
			}
		} else{

			if(myCalcMerge!=null){
				myCalcMerge.evaluateMerge(this,tok1,op,tok2,result);
			}

			if(!result.known){
				result.known=true;
				Object obj1=tok1.getObject();
				Object obj2=tok2.getObject();

				// The comparison operators compare the plain objects, so how mixed types compare
				// is up to MyUtil.compare.
				if(operator.equals("<")){
					result.resultIsBoolean=true;
					result.newBoolean=(MyUtil.compare(obj1,obj2)<0);
				} else if(operator.equals(">")){
					result.resultIsBoolean=true;
					result.newBoolean=(MyUtil.compare(obj1,obj2)>0);
				} else if(operator.equals("<=")){
					result.resultIsBoolean=true;
					result.newBoolean=(MyUtil.compare(obj1,obj2)<=0);
				} else if(operator.equals(">=")){
					result.resultIsBoolean=true;
					result.newBoolean=(MyUtil.compare(obj1,obj2)>=0);
				} else if(operator.equals("=")){
					result.resultIsBoolean=true;
					result.newBoolean=(MyUtil.compare(obj1,obj2)==0);
				} else if(operator.equals("<>")){
					result.resultIsBoolean=true;
					result.newBoolean=(MyUtil.compare(obj1,obj2)!=0);
				} else{
					result.known=false;
				}
			}

			if(result.known){
				// we can calculate the result
				// and remove the active element
				tokens.removeElementAt(firstPos+2);
				tokens.removeElementAt(firstPos+1);

				MyCalcToken newToken=new MyCalcToken();
				// Only the boolean outcome is copied into the new token.
				if(result.resultIsBoolean){
					if(result.newBooleanIsNull){
						newToken.setBoolean(null);
					} else{
						newToken.setBoolean(result.newBoolean);
					}
				}
				tokens.setElementAt(newToken,firstPos);
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Scans left from pos-1 and records the index of the first operator found, brackets included;
	 * posOfOperator is not touched when there is none.
	 */
	public MyCalcToken getPreviousOperatorToken(int pos,MyCalcParam posOfOperator){
		for(int i=pos-1;i>=0;i--){
			MyCalcToken token=getToken(i);
			if(token.isOperator()){
				posOfOperator.setInt(i);
				return token;
			}
		}
		return null;
	}

	/**
	 * Scans right from pos+1 and records the index of the first operator found, brackets included;
	 * posOfOperator is not touched when there is none.
	 */
	public MyCalcToken getNextOperatorToken(int pos,MyCalcParam posOfOperator){
		for(int i=pos+1;i<tokens.size();i++){
			MyCalcToken token=getToken(i);
			if(token.isOperator()){
				posOfOperator.setInt(i);
				return token;
			}
		}
		return null;
	}

	/**
	 * Scans left for the nearest value token, skipping operators and commas, and records its
	 * index.
	 */
	public MyCalcToken getPreviousValueToken(int pos,MyCalcParam posOfValue){
		for(int i=pos-1;i>=0;i--){
			MyCalcToken token=getToken(i);
			if((token.isValue())){
				posOfValue.setInt(i);
				return token;
			}
		}
		return null;
	}

	/**
	 * Scans right for the nearest value token, skipping operators and commas, and records its
	 * index.
	 */
	public MyCalcToken getNextValueToken(int pos,MyCalcParam posOfValue){
		for(int i=pos+1;i<tokens.size();i++){
			MyCalcToken token=getToken(i);
			if((token.isValue())){
				posOfValue.setInt(i);
				return token;
			}
		}
		return null;
	}

	/**
	 * Out-of-range positions, including -1 after a fold at the start, give null instead of an
	 * exception.
	 */
	public MyCalcToken getToken(int pos){
		if(pos<0){
			return null;
		} else if(pos>=tokens.size()){
			return null;
		}
		return (MyCalcToken)tokens.elementAt(pos);
	}

	public void addToken(MyCalcToken token){
		tokens.addElement(token);
	}

	public void addNumberToken(Number num){
		MyCalcToken token=new MyCalcToken();
		token.setNumber(num);
		addToken(token);
	}

	public void addStringToken(String str){
		MyCalcToken token=new MyCalcToken();
		token.setString(str);
		addToken(token);
	}

	public void addBooleanToken(Boolean bool){
		MyCalcToken token=new MyCalcToken();
		token.setBoolean(bool);
		addToken(token);
	}

	public void addOperatorToken(String op){
		MyCalcToken token=new MyCalcToken();
		token.setOperator(op);
		addToken(token);
	}

	public void addCommaToken(String comma){
		MyCalcToken token=new MyCalcToken();
		token.setComma(comma);
		addToken(token);
	}

	public void addFunctionToken(String fun){
		MyCalcToken token=new MyCalcToken();
		token.setFunction(fun);
		addToken(token);
	}
	
	public void addHtmlFunctionToken(String fun){
		MyCalcToken token=new MyCalcToken();
		token.setHtmlFunction(fun);
		addToken(token);
	}

	/**
	 * Maps a column value to a token type. A java.sql.Timestamp is not a java.sql.Date, so the
	 * Date check does not catch timestamps; a null value becomes a string token holding null, and
	 * any other object becomes its toString text.
	 */
	public void addObjectToken(Object value){
		MyCalcToken token=new MyCalcToken();
		if(value instanceof Boolean){
			token.setBoolean((Boolean)value);
		} else if(value instanceof Number){
			token.setNumber((Number)value);
		} else if(value instanceof Date){
			token.setDate((Date)value);
		} else if(value instanceof Timestamp){
			token.setTimestamp((Timestamp)value);
		} else if(value==null){
			token.setString(null);
		} else{
			token.setString(value.toString());
		}
		addToken(token);
	}

	/**
	 * True before any setExpression, or for an expression that produced no tokens.
	 */
	public boolean isEmpty(){
		return tokens.size()==0;
	}

	/**
	 * True when d has no fraction and fits in an int: 3.0 gives true, 2.5 gives false, and 3e9
	 * gives false because the int cast saturates at 2147483647.
	 */
	static public boolean isIntegerDouble(double d){
		return d==(int)d;
	}
}
