// Stand-in for the vendor SDK's registration form data (Parcelable, handed between fragments).
package com.belmevia.sdk.pub.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SCRegistrationData implements Parcelable {
	private String _firstName;
	private String _lastName;
	private String _email;
	private String _password;
	private String _country;
	private String _phoneNumber;
	private String _numberPIN;

	public SCRegistrationData() {
	}

	public String getFirstName() { return _firstName; }
	public void setFirstName(String v) { _firstName = v; }
	public String getLastName() { return _lastName; }
	public void setLastName(String v) { _lastName = v; }
	public String getEmail() { return _email; }
	public void setEmail(String v) { _email = v; }
	public String getPassword() { return _password; }
	public void setPassword(String v) { _password = v; }
	public String getCountry() { return _country; }
	public void setCountry(String v) { _country = v; }
	public String getPhoneNumber() { return _phoneNumber; }
	public void setPhoneNumber(String v) { _phoneNumber = v; }
	public String getNumberPIN() { return _numberPIN; }
	public void setNumberPIN(String v) { _numberPIN = v; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		String[] values = {_firstName, _lastName, _email, _password, _country, _phoneNumber, _numberPIN};
		out.writeStringArray(values);
	}

	public static final Parcelable.Creator<SCRegistrationData> CREATOR = new Parcelable.Creator<SCRegistrationData>() {
		@Override
		public SCRegistrationData createFromParcel(Parcel in) {
			String[] v = in.createStringArray();
			SCRegistrationData d = new SCRegistrationData();
			d._firstName = v[0];
			d._lastName = v[1];
			d._email = v[2];
			d._password = v[3];
			d._country = v[4];
			d._phoneNumber = v[5];
			d._numberPIN = v[6];
			return d;
		}

		@Override
		public SCRegistrationData[] newArray(int size) {
			return new SCRegistrationData[size];
		}
	};

	@Override
	public String toString() {
		return "SCRegistrationData[" + _email + ", " + _phoneNumber + "]";
	}
}
