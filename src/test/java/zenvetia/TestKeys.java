package zenvetia;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;

import javax.crypto.Cipher;

/**
 * Test helper: throwaway RSA key pairs made at run time, data encrypted with their private key,
 * and this machine's MAC address.
 */
class TestKeys {

	static KeyPair newKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	/** Writes the public key as X.509/DER into the folder and returns the file's path. */
	static String writePublicKey(KeyPair pair, File folder) throws Exception {
		File file = new File(folder, "public.der");
		Files.write(file.toPath(), pair.getPublic().getEncoded());
		return file.getPath();
	}

	/** Writes the text, encrypted with the private key, to the file. */
	static File encrypt(KeyPair pair, String text, File file) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		Files.write(file.toPath(), cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		return file;
	}

	/** The six-byte MAC address of one of this machine's interfaces, as "02-FC-00-00-00-01". */
	static String localMac() throws Exception {
		for (NetworkInterface netInter : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] b = netInter.getHardwareAddress();
			if (b != null && b.length == 6) {
				return String.format("%02X-%02X-%02X-%02X-%02X-%02X", b[0], b[1], b[2], b[3], b[4], b[5]);
			}
		}
		throw new AssertionError("this machine has no interface with a MAC address");
	}

	/** The MAC with its last hex letter (else its first digit) changed to another letter. */
	static String otherMac(String mac) {
		int i = mac.length() - 1;
		while (i > 0 && (mac.charAt(i) < 'A' || mac.charAt(i) > 'F')) {
			i--;
		}
		return mac.substring(0, i) + (mac.charAt(i) == 'A' ? 'B' : 'A') + mac.substring(i + 1);
	}

}
