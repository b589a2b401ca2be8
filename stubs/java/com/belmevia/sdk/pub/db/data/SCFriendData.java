// Stand-in for the vendor SDK's friend record: a service account, a public group or an address-book contact.
package com.belmevia.sdk.pub.db.data;

import com.belmevia.sdk.pub.facade.ServiceStandIn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * User types: 0 = service account, 2 = public group, 5 = contact from the system address book.
 * dao() reads the signed-in account's friends from the service stand-in.
 */
public class SCFriendData implements IBaseFriendData {
	private String _id;
	private String _email;
	private String _displayName;
	private int _userType;
	private String _did;
	private final List<SCDidExt> _didExt = new ArrayList<SCDidExt>();
	private final Map<String, SCUserData> _userData = new LinkedHashMap<String, SCUserData>();

	public SCFriendData() {
	}

	public SCFriendData(String id) {
		_id = id;
	}

	public static SCDao<SCFriendData> dao() {
		return new SCDao<SCFriendData>() {
			@Override
			public List<SCFriendData> queryForAll() {
				return ServiceStandIn.instance().friends();
			}

			@Override
			protected String idOf(SCFriendData record) {
				return record.getId();
			}
		};
	}

	@Override
	public String getId() { return _id; }
	public void setId(String id) { _id = id; }
	public String getUserid() { return _id; }
	public String getEmail() { return _email; }
	public void setEmail(String email) { _email = email; }
	public String getDisplayName() { return _displayName; }
	public void setDisplayName(String name) { _displayName = name; }
	public int getUserType() { return _userType; }
	public void setUserType(int type) { _userType = type; }
	public String getDid() { return _did; }
	public void setDid(String did) { _did = did; }
	public Collection<SCDidExt> getDidExt() { return _didExt; }

	public void addDidExt(String number) {
		_didExt.add(new SCDidExt(number));
	}

	public SCUserData getUserData(String key) {
		return _userData.get(key);
	}

	public void putUserData(String key, String value) {
		_userData.put(key, new SCUserData(key, value));
	}

	public SCFriendDataManager getManager() {
		return new SCFriendDataManager(this);
	}

	@Override
	public String toString() {
		return "SCFriendData[" + _id + ", " + _displayName + "]";
	}
}
