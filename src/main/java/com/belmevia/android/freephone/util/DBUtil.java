/*
 * Formats a collection as a parenthesised, quoted SQL value list for IN clauses.
 */
package com.belmevia.android.freephone.util;

import java.util.Collection;
import java.util.Iterator;

public class DBUtil {

	
	/**
	 * Null or empty input gives "()". Elements go through String.valueOf, so ["a", "O'Brien"]
	 * becomes ('a','O''Brien').
	 */
	public static <T> String toSelectionSet(Collection<T> elements) {
		if(elements == null)
			return "()";
		
		final StringBuilder sb = new StringBuilder();
		sb.append('(');
		
		for(Iterator<T> it = elements.iterator(); it.hasNext();) {
			T e = it.next();
			// escape quotes so values cannot break out of the SQL literal
			sb.append("\'").append(String.valueOf(e).replace("'", "''")).append("\'");
			if(it.hasNext()) 
				sb.append(',');
		}
		
		sb.append(')');
		
		return sb.toString();
	}
}
