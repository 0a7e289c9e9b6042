/*
 * Builds licence files at run time by RSA-encrypting "host|mac" or "host|mac|date" text with a
 * fresh private key into new temporary folders, and checks ValidadeLicense against them with the
 * matching public key. setUp runs before each test, so each test gets its own key pair, this
 * machine's host name and MAC, and a date about 400 days ahead. Good licences make validadeLicence
 * return true. Each bad licence is expected to throw HeadlessException, so these tests assume a
 * headless JVM where the refusal dialog cannot open.
 */
package zenvetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidadeLicenseTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private KeyPair pair;
	private String publicKey;
	private String host;
	private String mac;
	private String future;

	@Before
	public void setUp() throws Exception {
		pair = TestKeys.newKeyPair();
		publicKey = TestKeys.writePublicKey(pair, tmp.newFolder());
		host = InetAddress.getLocalHost().getHostName();
		mac = TestKeys.localMac();
		// 400L makes the sum long: 400*24*3600*1000 = 34,560,000,000 ms, above the int maximum.
		future = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 400L * 24 * 3600 * 1000));
	}

	/** A new licence folder holding the text, encrypted with the signer's private key, as fileName. */
	private String licenceDir(KeyPair signer, String text, String fileName) throws Exception {
		File dir = tmp.newFolder();
		TestKeys.encrypt(signer, text, new File(dir, fileName));
		return dir.getPath();
	}

	private ValidadeLicense licence(KeyPair signer, String text, String fileName) throws Exception {
		return new ValidadeLicense(publicKey, licenceDir(signer, text, fileName));
	}

	@Test
	public void acceptsALicenceForThisMachine() throws Exception {
		assertTrue(licence(pair, host + "|" + mac + "|" + future, "app.lic").validadeLicence());
		// A lowercased host name with no date field must also pass.
		assertTrue(licence(pair, host.toLowerCase() + "|" + mac, "app.lic").validadeLicence());
	}

	@Test
	public void refusesWithTheDialog() throws Exception {
		// In order: a past date, an unparsable date, another host, another MAC with and without a
		// date, a foreign signing key, no MAC field, an extra field, and a .txt file instead of
		// .lic.
		ValidadeLicense[] refused = {
				licence(pair, host + "|" + mac + "|01/01/2020", "app.lic"),
				licence(pair, host + "|" + mac + "|not a date", "app.lic"),
				licence(pair, "not-" + host + "|" + mac, "app.lic"),
				licence(pair, host + "|" + TestKeys.otherMac(mac), "app.lic"),
				licence(pair, host + "|" + TestKeys.otherMac(mac) + "|" + future, "app.lic"),
				licence(TestKeys.newKeyPair(), host + "|" + mac, "app.lic"),
				licence(pair, host, "app.lic"),
				licence(pair, host + "|" + mac + "|" + future + "|x", "app.lic"),
				licence(pair, host + "|" + mac, "app.txt") };
		for (int i = 0; i < refused.length; i++) {
			assertThrows("case " + i, HeadlessException.class, refused[i]::validadeLicence);
		}
	}

	@Test
	public void mainPrintsOkForALicenceOfThisMachine() throws Exception {
		String dir = licenceDir(pair, host + "|" + mac, "app.lic");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ValidadeLicense.main(new String[] { publicKey, dir });
		} finally {
			System.setOut(out);
		}
		// \R splits on any line break, and only the last line is checked, so earlier output is
		// allowed.
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals("OK", lines[lines.length - 1]);
	}

}
