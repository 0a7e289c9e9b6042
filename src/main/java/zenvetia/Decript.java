/*
 * Reads a file's bytes and turns them back into plaintext with an RSA public key loaded from a
 * second file, using PKCS#1 v1.5 padding in decrypt mode. The public method reads the data file
 * and hands its bytes to the private overload, which loads the key through loadPublicKey before
 * running the cipher. Errors are logged or printed rather than thrown.
 */
package zenvetia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

public class Decript {

	private PublicKey loadPublicKey(String publicKeyFile, String algorit) {
		PublicKey publicKey = null;
		try {
			File filePublicKey = new File(publicKeyFile);
			FileInputStream fis = new FileInputStream(publicKeyFile);
			// The whole key file is read into one buffer sized from the file length, and those
			// bytes are parsed as an X.509 SubjectPublicKeyInfo encoding.
			byte[] encodedPublicKey = new byte[(int) filePublicKey.length()];
			fis.read(encodedPublicKey);
			fis.close();
			KeyFactory keyFactory = KeyFactory.getInstance(algorit);
			X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
					encodedPublicKey);
			publicKey = keyFactory.generatePublic(publicKeySpec);
		} catch (Exception ex) {
			Logger.getLogger(Decript.class.getName()).log(Level.SEVERE, null,
					ex);
		}

		// Null when reading or parsing the key fails, since the exception is only logged.
		return publicKey;
	}

	private byte[] dataDecrypt(String publicKeyFile, byte[] data) {
		byte[] cipherText = null;
		Cipher cipher;
		PublicKey publicKey = loadPublicKey(publicKeyFile, "RSA");
		try {
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			cipherText = cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if the cipher cannot be set up or the padding check fails during decryption.
		return cipherText;
	}

	public byte[] dataDecrypt(String publicKeyFile, File f) {
		byte[] b = new byte[(int) f.length()];
		try {
			FileInputStream fi = new FileInputStream(f);
			fi.read(b);
			fi.close();
			b = dataDecrypt(publicKeyFile, b);
		} catch (FileNotFoundException ex) {
			Logger.getLogger(Decript.class.getName()).log(Level.SEVERE, null,
					ex);
		} catch (IOException ex) {
			Logger.getLogger(Decript.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		return b;
	}

}
