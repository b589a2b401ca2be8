// Stand-in for the vendor SDK's end-to-end security: RSA key pairs in the app's storage, file encryption.
package com.belmevia.sdk.pub.facade;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belmevia.sdk.pub.common.SCProfile;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCProfileHandler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The signed-in account's RSA key pair (2048 bit) is kept in the SharedPreferences file "sc_security"
 * ("public:<profile id>", "private:<profile id>", Base64 of the X.509 / PKCS#8 encodings); the
 * profile's public key string is the Base64 X.509 form.
 */
public class SCSecurityFacade {
	private static final SCSecurityFacade __instance = new SCSecurityFacade();

	public static SCSecurityFacade instance() {
		return __instance;
	}

	private static SharedPreferences prefs() {
		return C2CallSdk.context().getSharedPreferences("sc_security", Context.MODE_PRIVATE);
	}

	private static String owner() {
		String id = SCProfileHandler.instance().getProfileUserId();
		return id != null ? id : "device";
	}

	private static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** The stored key pair, or null. */
	public synchronized KeyPair getKeyPair() {
		String pub = prefs().getString("public:" + owner(), null);
		String priv = prefs().getString("private:" + owner(), null);
		if (pub == null || priv == null)
			return null;
		try {
			KeyFactory f = KeyFactory.getInstance("RSA");
			return new KeyPair(f.generatePublic(new X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP))),
					f.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(priv, Base64.NO_WRAP))));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Makes and stores a new key pair; with updateProfile its public key goes into the profile. */
	public synchronized KeyPair generateKeypair(Context context, boolean updateProfile) {
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(2048);
			KeyPair pair = gen.generateKeyPair();
			prefs().edit().putString("public:" + owner(), encode(pair.getPublic().getEncoded()))
					.putString("private:" + owner(), encode(pair.getPrivate().getEncoded())).commit();
			SCProfile profile = SCProfileHandler.instance().getProfile();
			if (updateProfile && profile != null) {
				profile.setPublicKeyString(encode(pair.getPublic().getEncoded()));
				SCCoreFacade.instance().updateProfile(profile);
			}
			return pair;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A key pair is stored and its public key is the profile's. */
	public boolean isPrivateKeyValid(Context context) {
		KeyPair pair = getKeyPair();
		SCProfile profile = SCProfileHandler.instance().getProfile();
		return pair != null && (profile == null || encode(pair.getPublic().getEncoded()).equals(profile.getPublicKeyString()));
	}

	/** Deletes the key pair and removes the public key from the profile. */
	public synchronized boolean deleteAndUpdateKeypair(Context context) {
		prefs().edit().remove("public:" + owner()).remove("private:" + owner()).commit();
		SCProfile profile = SCProfileHandler.instance().getProfile();
		if (profile == null)
			return true;
		profile.setPublicKeyString(null);
		return SCCoreFacade.instance().updateProfile(profile);
	}

	/** The first bytes of the public key's SHA-256 as "AB:CD:...", or null without a key. */
	public String getFingerprint(int bytes) {
		KeyPair pair = getKeyPair();
		if (pair == null)
			return null;
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(pair.getPublic().getEncoded());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < Math.min(bytes, hash.length); i++)
				sb.append(i > 0 ? ":" : "").append(String.format("%02X", hash[i]));
			return sb.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encrypts the file for the holder of publicKey (Base64 X.509 RSA): a new AES-128 key, wrapped with
	 * RSA, then the IV and the AES/CBC data. Returns the encrypted copy's path in the cache dir.
	 */
	public String encryptFile(Context context, String path, String publicKey, String userid) throws Exception {
		PublicKey rsa = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
		KeyGenerator gen = KeyGenerator.getInstance("AES");
		gen.init(128);
		SecretKey key = gen.generateKey();
		Cipher wrap = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		wrap.init(Cipher.WRAP_MODE, rsa);
		byte[] wrapped = wrap.wrap(key);
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

		File out = new File(context.getCacheDir(), new File(path).getName() + "." + userid + ".enc");
		InputStream in = new FileInputStream(path);
		DataOutputStream header = new DataOutputStream(new FileOutputStream(out));
		try {
			header.writeInt(wrapped.length);
			header.write(wrapped);
			header.write(iv);
			OutputStream body = new CipherOutputStream(header, aes);
			in.transferTo(body);
			body.close();
		} finally {
			in.close();
			header.close();
		}
		return out.getAbsolutePath();
	}
}
