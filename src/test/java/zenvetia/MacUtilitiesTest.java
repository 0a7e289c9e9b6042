/*
 * Checks that MacUtilities.MACValidate accepts this machine's MAC in lowercase with colons, and
 * rejects it with one hex letter changed.
 */
package zenvetia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MacUtilitiesTest {

	@Test
	public void acceptsOnlyAMacOfThisMachine() throws Exception {
		String mac = TestKeys.localMac();
		assertTrue(MacUtilities.MACValidate(mac.toLowerCase().replace('-', ':')));
		// differs only in a hex letter
		assertFalse(MacUtilities.MACValidate(TestKeys.otherMac(mac)));
	}

}
