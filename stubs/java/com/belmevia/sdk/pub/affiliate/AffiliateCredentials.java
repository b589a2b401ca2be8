// Stand-in for the vendor SDK's affiliate credentials: the app's affiliate id, package name and secret.
package com.belmevia.sdk.pub.affiliate;

public class AffiliateCredentials {
	private final String _affiliateId;
	private final String _packageName;
	private final String _secret;

	public AffiliateCredentials(String affiliateId, String packageName, String secret) {
		_affiliateId = affiliateId;
		_packageName = packageName;
		_secret = secret;
	}
}
