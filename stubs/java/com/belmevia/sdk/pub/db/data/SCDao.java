// Stand-in for the vendor SDK's database access object: reads records the SDK stand-in keeps.
package com.belmevia.sdk.pub.db.data;

import java.sql.SQLException;
import java.util.List;

public abstract class SCDao<T> {
	public abstract List<T> queryForAll() throws SQLException;

	protected abstract String idOf(T record);

	/** The record with this id, or null. */
	public T queryForId(String id) throws SQLException {
		for (T cur : queryForAll()) {
			if (idOf(cur).equals(id))
				return cur;
		}
		return null;
	}
}
