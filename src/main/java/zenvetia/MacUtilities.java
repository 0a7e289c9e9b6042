/*
 * Checks whether a given MAC address matches the hardware address of any local network interface.
 * MACValidate walks the interfaces and asks getMacAddress for each one's address, formatted as six
 * dash-separated upper-case hex pairs. It strips separators from both sides and returns true on
 * the first match. Interfaces without a hardware address are skipped, and socket errors are logged
 * and end in false.
 */
package zenvetia;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class MacUtilities {

	/**
	 * Asserts that it is equal to the local macaddress
	 */
	public static boolean MACValidate(String macAddress) {
		System.out.println("MAC Address:");

		// Both sides keep only their hex digits, so separators drop out, and case is ignored.
		// For example, "00-1a-2b-3c-4d-5e" compares as "001A2B3C4D5E".
		macAddress = macAddress.replaceAll("[^\\dA-Fa-f]", "");
		MacUtilities getMacAfterMustang = new MacUtilities();

		NetworkInterface networkInterface;
		String result;

		try {
			Enumeration netInters = NetworkInterface.getNetworkInterfaces();
			// When no interface is found the user is shown a dialog, then the loop is skipped and
			// the method returns false.
			if (!netInters.hasMoreElements()) {
				JOptionPane.showMessageDialog(null,
						"N\u00e3o \u00e9 possivel identificar o MAC address.");
			}
			while (netInters.hasMoreElements()) {

				networkInterface = (NetworkInterface) netInters.nextElement();

				System.out.println(getMacAfterMustang
						.getMacAddress(networkInterface.getName()));

				result = getMacAfterMustang.getMacAddress(networkInterface
						.getName());

				// interfaces without a hardware address (e.g. loopback) yield null
				if (result != null
						&& macAddress.equalsIgnoreCase(result.replaceAll("[^\\dA-Fa-f]", ""))) {
					return true;
				}
			}

		} catch (SocketException ex) {
			Logger.getLogger(MacUtilities.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (UnknownHostException ex) {
			Logger.getLogger(MacUtilities.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return false;

	}

	private String getMacAddress(String networkInterfaceName)
			throws SocketException, UnknownHostException {

		NetworkInterface netInter = NetworkInterface
				.getByName(networkInterfaceName);
		if (netInter.getHardwareAddress() == null) {
			return null;
		}

		byte[] macAddressBytes = netInter.getHardwareAddress();
		// Only the first six bytes are formatted, and %02x on a byte prints its two hex digits, so
		// 0x1A becomes "1a" before toUpperCase gives "1A".
		String macAddress = String.format("%1$02x-%2$02x-%3$02x-%4$02x-%5$02x-%6$02x",
				macAddressBytes[0], macAddressBytes[1], macAddressBytes[2],
				macAddressBytes[3], macAddressBytes[4], macAddressBytes[5])
				.toUpperCase();

		return macAddress;

	}

}
