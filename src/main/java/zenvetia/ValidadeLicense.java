/*
 * Checks a license file against this machine. The host name is captured at construction, then
 * validadeLicence takes the first .lic file in the license directory, decrypts it with the public
 * key through Decript and splits the text on "|". Three fields are read as host name, MAC address
 * and a dd/MM/yyyy expiry date, and two fields as host name and MAC only. Any other shape, a
 * failed decryption or no matching file yields false and a dialog naming the host.
 */
package zenvetia;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ValidadeLicense {

	private Decript dec = new Decript();
	private String publicKey;
	private String licenseDirectory;
	private String MAC;
	private String machine;

	public ValidadeLicense(String publicKey, String licenseDirectory) {

		this.publicKey = publicKey;
		this.licenseDirectory = licenseDirectory;

		initValues();
	}

	public boolean validadeLicence() {

		boolean result = false;

		File dir = new File(licenseDirectory);

		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// Only the first file ending in .lic is checked, in whatever order listFiles returns,
			// and later ones are ignored.
			for (File file : files) {
				if (file.getName().endsWith(".lic")) {
					result = validate(file);
					break;
				}
			}
		}

		if (!result) {
			JOptionPane.showMessageDialog(null,
					"Licença não é validade para este computador(" + machine
							+ ").");
		}

		return result;

	}

	private boolean validate(File f) {
		byte[] value = dec.dataDecrypt(publicKey, f);

		if (value != null) {
			String v = new String(value);
			String[] licValues = v.split("\\|");

			if (licValues.length == 3) {
				String data = licValues[2];
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date d;
				try {
					Calendar c = Calendar.getInstance();

					d = sdf.parse(data);
					// The date parses to midnight at its start, so a license dated today already
					// fails once that day has begun.
					if (d.getTime() < c.getTimeInMillis()) {
						return false;
					}
					// Host names compare case-insensitively because both sides are upper-cased.
					return machine.toUpperCase().equals(
							licValues[0].toUpperCase())
							&& MacUtilities.MACValidate(licValues[1]
									.toUpperCase());
				} catch (ParseException ex) {
					Logger.getLogger(ValidadeLicense.class.getName()).log(
							Level.SEVERE, null, ex);
					return false;
				}

			} else if (licValues.length == 2) {

				System.out.println("Valores esperados:");
				System.out.println("Nome da maquina: " + machine);

				if (machine.toUpperCase().equals(licValues[0].toUpperCase())
						&& MacUtilities.MACValidate(licValues[1].toUpperCase())) {
					return true;
				}
			}

		}

		return false;

	}

	private void initValues() {

		InetAddress ip;
		try {

			ip = InetAddress.getLocalHost();
			machine = ip.getHostName();

		} catch (UnknownHostException e) {

			e.printStackTrace();

		}

	}

	public static void main(String[] args) {
		ValidadeLicense vl = new ValidadeLicense(args.length > 0 ? args[0] :
				"/Users/someuser/Projetos/OracleKiller/bkp_apagar/OracleKiller_2_5/etc/Cilbup.Yek",
				args.length > 1 ? args[1] :
				"/Users/someuser/Projetos/OracleKiller/bkp_apagar/OracleKiller_2_5/lic/");
		if (vl.validadeLicence()) {
			System.out.println("OK");
		} else {
			System.out.println("NOK");
		}
	}

}
