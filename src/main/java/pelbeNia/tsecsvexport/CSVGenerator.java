/*
 * Drives the whole CSV export. It reads the register id from the config table and loads the
 * settled, locked settlements in the date range into a Kopfdaten. It then calls each file
 * generator in a fixed order, passing each the same Kopfdaten and directory. Each generator writes
 * its own file, usually by calling writeHeader here and then appending rows. The shared date and
 * number formats are public constants for the row classes.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Date;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class CSVGenerator {

	public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * The trailing Z is a literal in the pattern; the formatter does not convert the time to UTC.
	 */
	public static final SimpleDateFormat DATETIMEFORMATZ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	/**
	 * Always two decimals and at least one integer digit, so 0.5 becomes "0.50". The decimal
	 * separator follows the default locale.
	 */
	public static final DecimalFormat DECIMALFORMAT = new DecimalFormat("0.00");

	public static void generateCSVFiles(String verzeichnis, LocalDate start, LocalDate ende) throws Exception {
		String zKasseId = null;
		List<Abrechnung> abrechnungen = new ArrayList<>();

		String sqlConfig = "select conf_wert from config where anwid = ? and gesch = ? and conf_option = 'TSE_CLIENTID';";
		// Both range ends are inclusive. Only settlements flagged both abgerechnet and gesperrt
		// are exported, in date order, which is the order every generator then loops in.
		String sqlAbrechnungen = "select abr_datum, abr_nr, abr_zeitpunkt, abr_buchungsdatum from abrechnungen where anwid = ? and gesch = ? and abr_datum >= ? and abr_datum <= ? and abr_abgerechnet = 1 and abr_gesperrt = 1 order by abr_datum;";
		try (var psConfig = MySQLConnection.GetStatement(sqlConfig)) {
			try (var psAbrechnungen = MySQLConnection.GetStatement(sqlAbrechnungen)) {
				psConfig.setInt(1, CBasis.anwid);
				psConfig.setInt(2, CBasis.gesch);
				try (ResultSet rsConfig = psConfig.executeQuery()) {
					// If several TSE_CLIENTID rows exist, the last one read wins. If none exists,
					// zKasseId stays null and is passed on as null.
					while (rsConfig.next()) {
						zKasseId = rsConfig.getString(1);
					}
				}
				//Liste der Abrechnungen
				psAbrechnungen.setInt(1, CBasis.anwid);
				psAbrechnungen.setInt(2, CBasis.gesch);
				psAbrechnungen.setDate(3, Date.valueOf(start));
				psAbrechnungen.setDate(4, Date.valueOf(ende));
				try (ResultSet rsAbrechnungen = psAbrechnungen.executeQuery()) {
					while (rsAbrechnungen.next()) {
						Abrechnung abrechnung = new Abrechnung();
						abrechnung.setBelegdatum(rsAbrechnungen.getDate("abr_datum"));
						abrechnung.setzErstellung(rsAbrechnungen.getTimestamp("abr_zeitpunkt"));
						abrechnung.setBuchungsdatum(rsAbrechnungen.getDate("abr_buchungsdatum"));						
						abrechnung.setzNr(rsAbrechnungen.getInt("abr_nr"));
						abrechnungen.add(abrechnung);
					}
				}
			}
		}
		
		Kopfdaten kopfdaten = new Kopfdaten();
		kopfdaten.setzKasseId(zKasseId);
		kopfdaten.setAbrechnungen(abrechnungen);
		
		// Any exception from a generator propagates and stops all later generators, so files
		// further down this list are then not written.
		StammAbschlussGenerator.generateStammAbschluss(kopfdaten, verzeichnis);
		StammOrteGenerator.generateStammOrte(kopfdaten, verzeichnis);
		StammKassenGenerator.generateStammKassen(kopfdaten, verzeichnis);
		StammTerminalsGenerator.generateStammTerminals(kopfdaten, verzeichnis);
		StammAgenturenGenerator.generateStammAgenturen(kopfdaten, verzeichnis);
		StammUstGenerator.generateStammUst(kopfdaten, verzeichnis);
		StammTseGenerator.generateStammTSE(kopfdaten, verzeichnis);
		
		ZGvTypGenerator.generateZGvTyp(kopfdaten, verzeichnis);
		ZZahlartGenerator.generateZZahlart(kopfdaten, verzeichnis);
		ZWaehrungenGenerator.generateZWaehrungen(kopfdaten, verzeichnis);
		
		BonkopfGenerator.generateBonkopf(kopfdaten, verzeichnis);
		BonkopfAbrKreisGenerator.generateBonkopfAbrKreis(kopfdaten, verzeichnis);
		BonkopfUstGenerator.generateBonkopfUst(kopfdaten, verzeichnis);
		BonkopfZahlartenGenerator.generateBonkopfZahlarten(kopfdaten, verzeichnis);
		
		BonposGenerator.generateBonpos(kopfdaten, verzeichnis);
		BonposUstGenerator.generateBonposUst(kopfdaten, verzeichnis);
		BonposPreisfindungGenerator.generateBonposPreisfindung(kopfdaten, verzeichnis);
		BonposZusatzinfoGenerator.generateBonposZusatzinfo(kopfdaten, verzeichnis);
		
		BonReferenzenGenerator.generateBonReferenzen(kopfdaten, verzeichnis);
		
		TseTransaktionenGenerator.generateTseTransaktionen(kopfdaten, verzeichnis);
		

	}

	/**
	 * FileWriter without the append flag creates or truncates the file. Generators must therefore
	 * call this before appending their rows. Any failure is logged and swallowed, so the caller
	 * continues even without a header.
	 */
	public static void writeHeader(String header, String dateiname, String verzeichnis) {
		try {	
			try (var bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + dateiname))) {
				bw.write(header);
				bw.write("\r\n");
			}
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

}
