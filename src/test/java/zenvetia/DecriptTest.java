/*
 * Checks that Decript.dataDecrypt returns the original UTF-8 text of a licence file encrypted with
 * a fresh RSA private key when given the path of the matching public key, and returns null for
 * another pair's public key or a missing key file.
 */
package zenvetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DecriptTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decryptsOnlyWithTheMatchingPublicKey() throws Exception {
		KeyPair pair = TestKeys.newKeyPair();
		File data = TestKeys.encrypt(pair, "host|02-FC-00-00-00-01", tmp.newFile("data.lic"));
		Decript decript = new Decript();

		byte[] plain = decript.dataDecrypt(TestKeys.writePublicKey(pair, tmp.newFolder()), data);
		assertEquals("host|02-FC-00-00-00-01", new String(plain, StandardCharsets.UTF_8));

		// A second, unrelated pair yields a valid key file, so this fails only on the key
		// mismatch.
		assertNull(decript.dataDecrypt(TestKeys.writePublicKey(TestKeys.newKeyPair(), tmp.newFolder()), data));
		assertNull(decript.dataDecrypt(new File(tmp.getRoot(), "missing.der").getPath(), data));
	}

}
