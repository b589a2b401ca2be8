// Stand-in for the vendor SDK's favourite record: the id of a contact marked as favourite.
package com.belmevia.sdk.pub.db.data;

import com.belmevia.sdk.pub.db.datamanager.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

public class SCFavoriteData {
	private final String _id;

	public SCFavoriteData(String id) {
		_id = id;
	}

	public String getId() {
		return _id;
	}

	public static SCDao<SCFavoriteData> dao() {
		return new SCDao<SCFavoriteData>() {
			@Override
			public List<SCFavoriteData> queryForAll() {
				List<SCFavoriteData> list = new ArrayList<SCFavoriteData>();
				for (String id : FavoriteManager.ids())
					list.add(new SCFavoriteData(id));
				return list;
			}

			@Override
			protected String idOf(SCFavoriteData record) {
				return record.getId();
			}
		};
	}
}
