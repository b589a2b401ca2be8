// Stand-in for the vendor SDK's profile of the signed-in account (kept by the service stand-in).
package com.belmevia.sdk.pub.common;

public class SCProfile {
	private String _id;
	private String _email;
	private String _firstName;
	private String _lastName;
	private String _country;
	private String _ownNumber;
	private boolean _ownNumberVerified;
	private String _largeImage;
	private String _publicKeyString;
	private String _status;

	public SCProfile(String id, String email) {
		_id = id;
		_email = email;
	}

	public String getId() { return _id; }
	public String getEmail() { return _email; }
	public String getFirstName() { return _firstName; }
	public void setFirstName(String v) { _firstName = v; }
	public String getLastName() { return _lastName; }
	public void setLastName(String v) { _lastName = v; }
	public String getCountry() { return _country; }
	public void setCountry(String v) { _country = v; }
	public String getOwnNumber() { return _ownNumber; }
	public void setOwnNumber(String v) { _ownNumber = v; }
	public boolean isOwnNumberVerified() { return _ownNumberVerified; }
	public void setOwnNumberVerified(boolean v) { _ownNumberVerified = v; }
	public String getLargeImage() { return _largeImage; }
	public void setLargeImage(String v) { _largeImage = v; }
	public String getPublicKeyString() { return _publicKeyString; }
	public void setPublicKeyString(String v) { _publicKeyString = v; }
	public String getStatus() { return _status; }
	public void setStatus(String v) { _status = v; }

	@Override
	public String toString() {
		return "SCProfile[" + _id + ", " + _email + "]";
	}
}
