/*
 * Imports a semicolon-delimited CSV file into the database as customers or employees, customer
 * notes, or vouchers, depending on the type string given to startImport. startImport stores the
 * converter dialog in a static field and dispatches to one import method. That method reads the
 * whole file through getFileData into a map from header name to column values. It then resolves
 * the columns chosen in the dialog's combo boxes through getCBValue and walks the rows by index,
 * writing table rows scoped by CBasis.anwid and CBasis.gesch.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Datenkonvertierung_CSV;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Datenelemente.positionssatz;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class CSVImportUtil {

	
	/**
	 * Shared state for every import method: supplies the source path, the column choices and the
	 * options. It is set only by startImport, so the import methods must not run before it.
	 */
	private static Datenkonvertierung_CSV dc;
	
	
	/**
	 * Type keys matched by the switch in startImport; a caller must pass exactly one of these
	 * strings, or nothing is imported.
	 */
	public static final String DT_KUNDEN = "Kunden";
	public static final String DT_KUNDENZUSATZ = "Kundenzusatzinformationen";
	public static final String DT_MITARBEITER = "Mitarbeiter";	
	public static final String DT_GUTSCHEINE = "Gutscheine";	

	
	/**
	 * Entry point. Logs start and end around the chosen import. An unknown type falls through to
	 * default and only the two log lines are written. Exceptions from the import propagate, and
	 * the end line is then skipped.
	 */
	public static void startImport(Datenkonvertierung_CSV d, String datentyp) throws Exception{

		Privalix.LOGGER.info("Datenimport Start: " + new Date());		
		dc = d;
		
		// A null type throws NullPointerException here, because a String switch dereferences its
		// argument.
		switch (datentyp) {
		case DT_KUNDEN:
			importPersonen("k");
			break;
		case DT_MITARBEITER:
			importPersonen("m");
			break;
		case DT_KUNDENZUSATZ:
			importKundenzusatz();
			break;
		case DT_GUTSCHEINE:
			importGutscheine();
			break;
		default:
			break;
		}

		Privalix.LOGGER.info("Datenimport Ende: " + new Date());		
	}
	
	
	
	/**
	 * Builds a column-oriented view of the file in which index i of every list is record i.
	 * Example: header "Nr;Name" with rows "1;A" and "2;B" gives {Nr:[1,2], Name:[A,B]}. The file
	 * is read with the platform default charset.
	 */
	private static HashMap<String, ArrayList<String>> getFileData(String srcPath) throws Exception{
		
		HashMap<String, ArrayList<String>> data = new HashMap<>();
	
		// The first line is consumed as the header, so it never appears as data, and its names
		// become the keys of rec.toMap().
		CSVFormat format = CSVFormat.DEFAULT.withDelimiter(';').withFirstRecordAsHeader();
		Reader in = new FileReader(srcPath);	
		Iterable<CSVRecord> recs = format.parse(in);
		int recNum = 0;
		
		for (CSVRecord rec : recs){
			Map<String, String> map = rec.toMap();

			for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
				String colName = it.next();
				// A column's list is created the first time its name appears, which need not be in
				// the first record.
				if (!data.containsKey(colName)) data.put(colName, new ArrayList<String>());
				String value = getValue(map, colName);
				ArrayList<String> colData = data.get(colName);
				// Pads with nulls up to the current record number before appending. This keeps the
				// value at index recNum even if the column was absent from earlier records.
				fillList(colData, recNum);
				colData.add(value);
			}
			recNum++;
		}
		// Final padding, so every list ends with exactly recNum entries and the import loops can
		// index all columns by the same row number.
		for (ArrayList<String> colData : data.values()) fillList(colData, recNum);
		
		return data;
	}


	/**
	 * Removes one pair of surrounding double quotes and maps the text NULL in any letter case to
	 * null. Example: "\"abc\"" gives abc, and "null" gives null. The value looked up must be
	 * non-null.
	 */
	private static String getValue(Map<String, String> map, String colName) {
		String value = map.get(colName);
		if (value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length()-1);
		if (value.toUpperCase().equals("NULL")) value = null;
		return value;
	}
	
	
	/**
	 * Earlier reader that guesses the file's encoding with EncodingGuess and decodes with it. Its
	 * column lists are created from the keys of the first parsed record and then only appended to,
	 * without null padding.
	 */
	@Deprecated
	private static HashMap<String, ArrayList<String>> getFileData_(String srcPath) throws Exception{
		
		File f = new File(srcPath);
		String charset = EncodingGuess.guessEncodingFromFile(f, true, false);
		FileInputStream fis = new FileInputStream(f);
		BufferedReader br = new BufferedReader(new InputStreamReader(fis, charset));
		
		HashMap<String, ArrayList<String>> data = new HashMap<>();

		CSVFormat format = CSVFormat.DEFAULT.withDelimiter(';').withFirstRecordAsHeader();
		boolean headerRecord = true;
		
		Iterable<CSVRecord> recs = format.parse(br);
		
		for (CSVRecord rec : recs){
			
			if (headerRecord) {
				Map<String, String> map = rec.toMap();
				for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
					String colName = it.next();
					ArrayList<String> colData = new ArrayList<>();
					data.put(colName, colData);
				}
				headerRecord = false;
				continue;
			}

			Map<String, String> map = rec.toMap();
			for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
				String colName = it.next();
				String value = map.get(colName);
				if (value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length()-1);
				if (value.toUpperCase().equals("NULL")) value = null;
				ArrayList<String> colData = data.get(colName);
				colData.add(value);
			}
		}
		return data;
	}
	
	
	
	/**
	 * Turns each row with a positive balance into a voucher position on a receipt. The receipt is
	 * shared by all rows with the same customer-number text. The receipt header is inserted with
	 * the first position, and its payment total is recomputed after each row. Example: two rows
	 * for customer 5 with 10 and 20 share one receipt, and its total ends as the sum of that
	 * receipt's position values.
	 */
	private static void importGutscheine() throws Exception {

		Connection mySqlCon = MySQLConnection.GetConnection();
		String srcPath = dc.getSrcFilePath();
		HashMap<String, ArrayList<String>> data = getFileData(srcPath);
		HashMap<String, Integer> gutscheinBelege = new HashMap<>();

		String keyKdnr = getCBValue(dc.cbGutscheinKundennummer);
		ArrayList<String> dataKdnr = data.get(keyKdnr);
		String keyGnr = getCBValue(dc.cbGutscheinnummer);
		ArrayList<String> dataGnr = data.get(keyGnr);
		String keyGSaldo = getCBValue(dc.cbGutscheinsaldo);
		ArrayList<String> dataGSaldo = data.get(keyGSaldo);

		kundensatz kd = new kundensatz();
		positionssatz position = new positionssatz();

		// The row count comes from the customer-number column, so that column must be selected in
		// the dialog.
		for (int i=0; i<dataKdnr.size(); i++) {

			kd.Reset();
			position.resetPosition();

			String kdnrS = (dataKdnr != null ? dataKdnr.get(i) : "");
			String gnrS = (dataGnr != null ? dataGnr.get(i) : "");
			String saldoS = (dataGSaldo != null ? dataGSaldo.get(i) : "");

			// A missing column yields an empty string here. A blank or null customer or voucher
			// number makes Integer.valueOf throw NumberFormatException, which aborts the whole
			// import.
			double saldoD = FormatUtil.CSDouble(saldoS);
			int kdnr = Integer.valueOf(kdnrS);
			int gnr = Integer.valueOf(gnrS);
			float saldo = (float) saldoD;
			
			// Zero or negative balances are skipped before any lookup, so no receipt number is
			// allocated for them.
			if (saldo<=0) continue;

			int persSatznr = DBImportUtil.getPersonSatznr(kdnr, "k");
			kd.init(persSatznr);
			int persh_satznr = kd.getHistorienSatzNr();
			String kdAnrede = kd.getAnrede();
			
			boolean neuerBeleg = false;
			Integer belegNr;
			// Keyed by the raw text, so "5" and "05" get separate receipts even though both parse
			// to customer 5.
			if (gutscheinBelege.containsKey(kdnrS)) {
				belegNr = gutscheinBelege.get(kdnrS);
			}
			else {
				// Only a customer's first qualifying row draws a new receipt number. neuerBeleg
				// then triggers the header insert below.
				belegNr = DBImportUtil.getFreieBelegNummer();
				gutscheinBelege.put(kdnrS, belegNr);		
				neuerBeleg = true;
			}
			
			position.setBelegNr(belegNr);			
			position.setBezeichnung("Konvertierung Gutscheine");
			position.setAnzahl(1.0);
			position.setPreis(saldo);
			position.setGesamt();
			position.setPosArt("GUTSCHEIN+");
			position.setPaketArt("E");
			position.setKonto(CBasis.Konto_Gutscheinverkauf);
			position.setGutscheinNr(gnr);
			// The position is saved before the header exists for a new receipt. The total update
			// further down then sees this position too.
			position.savePosition();
			
			Integer bk_belegnr = belegNr;

			if (neuerBeleg) {
				
				// The receipt date is January 1 of the current year, keeping the current time of
				// day in the millisecond value.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_YEAR, 1);
				java.sql.Date bk_belegdatum = new java.sql.Date(cal.getTimeInMillis());
				
				String bk_art = "Kassenerfassung";
				Integer bk_h_kunde = persh_satznr;
				Integer bk_h_hauptbediener = 0;
				boolean bk_abgerechnet = true;
				java.sql.Date bk_kassierzeitpunkt = new java.sql.Date(System.currentTimeMillis());
				boolean bk_storniert = false;
				java.sql.Date bk_stornierzeitpunkt = null;
				Integer bk_kundenart = 0;
				// Inserted as 0 and overwritten by the sum update below.
				float bk_zahlbetrag = 0f;
				
				String bk_sperre = "";
				// Any salutation other than exactly "Herr" marks the receipt as female, including
				// an empty one.
				boolean bk_dame = !kdAnrede.equals("Herr");
				boolean bk_herr = kdAnrede.equals("Herr");
				boolean bk_neukunde = false;				
				

				String sql = "INSERT INTO belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_h_kunde, " +
						"bk_h_hauptbediener, bk_abgerechnet, bk_kassierzeitpunkt, bk_storniert, bk_stornierzeitpunkt, " +
						"bk_kundenart, bk_zahlbetrag, bk_sperre, bk_dame, bk_herr, bk_neukunde) " +
						"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";	
	
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
	
				ps.setInt(3, bk_belegnr);
				ps.setDate(4, bk_belegdatum);
				ps.setString(5, bk_art);
				ps.setInt(6, bk_h_kunde);
				ps.setInt(7, bk_h_hauptbediener);
				ps.setBoolean(8, bk_abgerechnet);
				ps.setDate(9, bk_kassierzeitpunkt);
				ps.setBoolean(10, bk_storniert);
				ps.setDate(11, bk_stornierzeitpunkt);
				ps.setInt(12, bk_kundenart);
				ps.setFloat(13, bk_zahlbetrag);
				
				ps.setString(14, bk_sperre);
				ps.setBoolean(15, bk_dame);
				ps.setBoolean(16, bk_herr);
				ps.setBoolean(17, bk_neukunde);
				
				ps.execute();
				ps.close();
			}
			
			// Runs after every row, not only for new receipts. After a customer's last row, the
			// header therefore holds the sum of all positions written for that receipt.
			String sql = "UPDATE belegkopf SET bk_zahlbetrag=(SELECT SUM(bp_wert) FROM belegposition WHERE bp_belegnr=bk_belegnr) WHERE anwid=? AND gesch=? AND bk_belegnr=?";
			PreparedStatement ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, bk_belegnr);
			ps.execute();
		}
	}
	
	
	
	/**
	 * Imports persons of type art, where "k" is used for customers and "m" for employees. Each row
	 * writes a person row, an address, contact data, and optionally a birthday and a note.
	 * Customers also get a key assignment and an info row. Numbering of the customer rows set to
	 * -1 beforehand is completed afterwards.
	 */
	private static void importPersonen(String art) throws Exception {

		Connection mySqlCon = MySQLConnection.GetConnection();
		String srcPath = dc.getSrcFilePath();
		HashMap<String, ArrayList<String>> data = getFileData(srcPath);
		
		// A combo box left at its first entry gives a null key, data.get(null) returns null, and
		// that field becomes an empty string per row. The person-number column must be selected
		// because it drives the loop.
		String keyKdnr = getCBValue(dc.cbPersonennummer);
		ArrayList<String> dataPersnr = data.get(keyKdnr);
		String keyVorname = getCBValue(dc.cbVorname);
		ArrayList<String> dataVorname = data.get(keyVorname);
		String keyNachname = getCBValue(dc.cbNachname);
		ArrayList<String> dataNachname = data.get(keyNachname);
		String keyAnrede = getCBValue(dc.cbAnrede);
		ArrayList<String> dataAnrede = data.get(keyAnrede);

		String keyStrasse = getCBValue(dc.cbStrasse);
		ArrayList<String> dataStrasse = data.get(keyStrasse);
		String keyHausnr = getCBValue(dc.cbHausnr);
		ArrayList<String> dataHausnr = data.get(keyHausnr);
		String keyPLZ = getCBValue(dc.cbPLZ);
		ArrayList<String> dataPLZ = data.get(keyPLZ);
		String keyOrt = getCBValue(dc.cbOrt);
		ArrayList<String> dataOrt = data.get(keyOrt);
		String keyTelefon1 = getCBValue(dc.cbTelefon1);
		ArrayList<String> dataTelefon1 = data.get(keyTelefon1);
		String keyTelefon2 = getCBValue(dc.cbTelefon2);
		ArrayList<String> dataTelefon2 = data.get(keyTelefon2);
		String keyMobil = getCBValue(dc.cbMobil);
		ArrayList<String> dataMobil = data.get(keyMobil);
		String keyEmail = getCBValue(dc.cbEmail);
		ArrayList<String> dataEmail = data.get(keyEmail);
		String keyHomepage = getCBValue(dc.cbHomepage);
		ArrayList<String> dataHomepage = data.get(keyHomepage);
		String keyFax = getCBValue(dc.cbFax);
		ArrayList<String> dataFax = data.get(keyFax);
		String keyErfdatum = getCBValue(dc.cbErfdat);
		ArrayList<String> dataErfdatum = data.get(keyErfdatum);
		String keyGebdatum = getCBValue(dc.cbGebdatum);
		ArrayList<String> dataGebdatum = data.get(keyGebdatum);
		String keyGeschlecht = getCBValue(dc.cbGeschlecht);
		ArrayList<String> dataGeschlecht = data.get(keyGeschlecht);
		String keyNotiz1 = getCBValue(dc.cbNotiz1);
		ArrayList<String> dataNotiz1 = data.get(keyNotiz1);
		String keyNotiz2 = getCBValue(dc.cbNotiz2);
		ArrayList<String> dataNotiz2 = data.get(keyNotiz2);
		String keyNotiz3 = getCBValue(dc.cbNotiz3);
		ArrayList<String> dataNotiz3 = data.get(keyNotiz3);
		
		// Gewählte Felder konvertieren
		// ############################

		String wertMaennlich = dc.txtGeschlechtMaennlich.getText();
		
		if (art.equals("k")) {
			// Customer rows with record number below 6 get number -1, so the pass after the loop
			// renumbers them behind the imported numbers.
			String sql = "UPDATE personen set pers_nr=-1 WHERE pers_satznr < 6 AND pers_art='k' " + 
						"AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;		
			PreparedStatement ps = mySqlCon.prepareStatement(sql);
			ps.execute();
			ps.close();
		}
		
		for (int i=0; i<dataPersnr.size(); i++) {

			// An absent column gives "". A NULL cell stays null for these fields. Only the note
			// fields below are coerced to "", because they feed isEmpty and StringBuilder.
			String persnr = (dataPersnr != null ? dataPersnr.get(i) : "");
			String vorname = (dataVorname != null ? dataVorname.get(i) : "");
			String nachname = (dataNachname != null ? dataNachname.get(i) : "");
			String anrede = (dataAnrede != null ? dataAnrede.get(i) : "");
			String strasse = (dataStrasse != null ? dataStrasse.get(i) : "");
			String hausnr = (dataHausnr != null ? dataHausnr.get(i) : "");
			String plz = (dataPLZ != null ? dataPLZ.get(i) : "");
			String ort = (dataOrt != null ? dataOrt.get(i) : "");
			String telefon1 = (dataTelefon1 != null ? dataTelefon1.get(i) : "");
			String telefon2 = (dataTelefon2 != null ? dataTelefon2.get(i) : "");
			String mobil = (dataMobil != null ? dataMobil.get(i) : "");
			String email = (dataEmail != null ? dataEmail.get(i) : "");
			String homepage = (dataHomepage != null ? dataHomepage.get(i) : "");
			String fax = (dataFax != null ? dataFax.get(i) : "");
			String erfdatum = (dataErfdatum != null ? dataErfdatum.get(i) : "");
			String gebdatum = (dataGebdatum != null ? dataGebdatum.get(i) : "");
			String geschlecht = (dataGeschlecht != null ? dataGeschlecht.get(i) : "");
			String notiz1 = (dataNotiz1 != null && dataNotiz1.get(i) != null ? dataNotiz1.get(i) : "");
			String notiz2 = (dataNotiz2 != null && dataNotiz2.get(i) != null ? dataNotiz2.get(i) : "");
			String notiz3 = (dataNotiz3 != null && dataNotiz3.get(i) != null ? dataNotiz3.get(i) : "");
			
			// Optional reformatting of tagged note text through getVictoryNotiz.
			if (dc.checkBoxVictoryImportLogik.isSelected()) {
				notiz1 = getVictoryNotiz(notiz1);
				notiz2 = getVictoryNotiz(notiz2);
				notiz3 = getVictoryNotiz(notiz3);
			}
				
			// Non-empty notes 2 and 3 are appended on new lines, and note 1 always leads even when
			// empty. Example: "", "B", "" gives "\nB".
			StringBuilder sbNotiz = new StringBuilder(notiz1);
			if (!notiz2.isEmpty()) sbNotiz.append("\n").append(notiz2);
			if (!notiz3.isEmpty()) sbNotiz.append("\n").append(notiz3);
			String notiz = sbNotiz.toString();
			
			AsyncDialogUtil.setText("Importiere Personendatensatz, Pers.Nr.: " + persnr);
			
			// Personen-Satz schreiben
			Integer pers_nr;
			// A blank number takes a free number from DBImportUtil. Non-numeric text throws
			// NumberFormatException and stops the import.
			if (!persnr.trim().isEmpty()) pers_nr = Integer.valueOf(persnr);
			else pers_nr = DBImportUtil.getFreiePersonenNummer();
			
			String pers_art = art;
			java.sql.Date pers_erstellungsdatum = null;
			String erstDatStr = erfdatum;
			// A creation date that DBImportUtil cannot parse leaves the column null instead of
			// failing.
			if (erstDatStr != null && !erstDatStr.trim().isEmpty()) {
				Date dateTmp = DBImportUtil.getDateFromString(erstDatStr);
				if (dateTmp != null) pers_erstellungsdatum = new java.sql.Date(dateTmp.getTime());
			}
			Integer pers_thumbnail = 0;
			boolean pers_delete = false;
			java.sql.Date pers_deletedate = null;

			String sql = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, " +
					"pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate) " +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?)";	

			PreparedStatement ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			ps.setInt(3, pers_nr);
			ps.setString(4, pers_art);
			ps.setDate(5, pers_erstellungsdatum);
			ps.setInt(6, pers_thumbnail);
			ps.setBoolean(7, pers_delete);
			ps.setDate(8, pers_deletedate);
			ps.execute();
			ps.close();


			// Personen-Adressen schreiben
			Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, art);
			String adr_art = art;
			Integer adr_persnr = pers_satznr;
			
			String adr_anrede = anrede;
			// A missing salutation is derived from gender. With a male value of "M", the input "M"
			// gives Herr. Any other gender, or an empty male value field, gives Frau.
			if (adr_anrede == null || adr_anrede.isEmpty()) {
				if (geschlecht != null && geschlecht.equals(wertMaennlich) && !wertMaennlich.isEmpty()) adr_anrede = "Herr";
				else adr_anrede = "Frau";
			}
			
			String adr_vorname = vorname;
			String adr_nachname = nachname;
			String adr_strasse = strasse;
			String adr_hausnummer = hausnr;
			String adr_plz = plz;
			String adr_ort = ort;
			Integer adr_haupt = 1;

			sql = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, " +
					"adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, " +
					"adr_ort, adr_haupt) " +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";	

			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			ps.setString(3, adr_art);
			ps.setInt(4, adr_persnr);
			ps.setString(5, adr_anrede);
			ps.setString(6, adr_vorname);
			ps.setString(7, adr_nachname);
			ps.setString(8, adr_strasse);
			ps.setString(9, adr_hausnummer);
			ps.setString(10, adr_plz);
			ps.setString(11, adr_ort);
			ps.setInt(12, adr_haupt);
			ps.execute();
			ps.close();


			// Personen-Kontaktdaten schreiben
			String kont_art = art;
			Integer kont_persnr = pers_satznr;
			String kont_telefon1 = telefon1;
			String kont_telefon2 = telefon2;
			String kont_fax = fax;
			String kont_email = email;
			String kont_homepage = homepage;
			String kont_mobil = mobil;

			sql = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, " +
					"kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) " +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";	

			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			ps.setString(3, kont_art);
			ps.setInt(4, kont_persnr);
			ps.setString(5, kont_telefon1);
			ps.setString(6, kont_telefon2);
			ps.setString(7, kont_fax);
			ps.setString(8, kont_email);
			ps.setString(9, kont_homepage);
			ps.setString(10, kont_mobil);
			ps.execute();
			ps.close();
			
			
			// Geburtsdatum
			if (gebdatum != null && !gebdatum.trim().isEmpty()) {
				String geb_persart = art;
				Integer geb_persnr = pers_satznr;
				
				// A complete date is stored as is. Otherwise a parsable date contributes only day
				// and month, with the year passed as null.
				if (DBImportUtil.isFullDate(gebdatum)) {
					DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebdatum);
				}
				else if (DBImportUtil.getDateFromString(gebdatum) != null) {
					Date d = DBImportUtil.getDateFromString(gebdatum);
					Calendar c = Calendar.getInstance();
					c.setTime(d);
					int tag = c.get(Calendar.DAY_OF_MONTH);
					// Calendar months count from 0, hence the +1.
					int monat = c.get(Calendar.MONTH)+1;
					DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, tag, monat, null);
				}
			}			
			
			
			// Personen-Notiz schreiben
			if (notiz != null && !notiz.isEmpty()) {
				sql = "REPLACE INTO personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, " +
						"persinfo_notiz) VALUES (?, ?, ?, ?)";
				ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, pers_satznr);
				ps.setString(4, notiz);	
				ps.execute();	
			}
			
			
			// Spezielle KD-Daten hinzufügen
			if (art.equals("k")) {
				
				// Personenschlüssel setzen
				int psz_ps_satznr = 2;
				// Uses the same male test as the salutation, choosing key 3 instead of 2.
				if (geschlecht != null && geschlecht.equals(wertMaennlich) && !wertMaennlich.isEmpty()) psz_ps_satznr = 3;
				
				sql = "REPLACE INTO personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) " +
						"VALUES (?, ?, ?, ?)";
				ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, pers_satznr);
				ps.setInt(4, psz_ps_satznr);
				ps.execute();
				ps.close();
				
				// Persönliche KD-Satzdaten definieren (Standard-Bediener Nr.0)
				Integer stammbedNr = 0;
				// Links the customer to the employee with number 0.
				Integer stammbed_satznr = DBImportUtil.getPersonSatznr(stammbedNr, "m");
				stammbed_satznr = stammbed_satznr != 0 ? stammbed_satznr : 0;			
				
				Integer inf_kd_satznr = pers_satznr;
				Integer inf_sb_satznr = stammbed_satznr;
				sql = "REPLACE INTO personen_kunde_info (anwid, gesch, inf_kd_satznr, inf_sb_satznr) VALUES (?, ?, ?, ?)";
				ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, inf_kd_satznr);
				ps.setInt(4, inf_sb_satznr);
				ps.execute();
				ps.close();
			}
		}
		
		
		// Nach Import Fehlende Kundennummer ergänzen
		if (art.equals("k")) {
			
			int persnrNeu = 0;
			// MAX over no rows is SQL NULL, which getInt returns as 0, so numbering then starts at
			// 1.
			String sql = "SELECT MAX(pers_nr) as persnr FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
			ResultSet res = MySQLConnection.GetRecordset(sql);
			if (res.next()) persnrNeu = res.getInt("persnr");
			MySQLConnection.CloseRecordset(res);
						
			sql = "SELECT * FROM personen WHERE pers_nr=-1 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
			res = MySQLConnection.GetRecordset(sql);
			// Each -1 customer gets the next number after the maximum. Example: maximum 120 and
			// two such rows give 121 and 122.
			while (res.next()) {
				persnrNeu++;
				Integer satznr = res.getInt("pers_satznr");
				sql = "UPDATE personen SET pers_nr=" + persnrNeu + " WHERE pers_satznr=" + satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.execute();
				ps.close();
			}
			MySQLConnection.CloseRecordset(res);
		}
	}


	
	/**
	 * Appends notes from the file to each customer's existing note instead of replacing it. Rows
	 * are matched by customer number, which must be numeric and present in every row.
	 */
	private static void importKundenzusatz() throws Exception {
		
		String srcPath = dc.getSrcFilePath();
		HashMap<String, ArrayList<String>> data = getFileData(srcPath);

		String keyKdnr = getCBValue(dc.cbPersonennummer);
		ArrayList<String> dataPersnr = data.get(keyKdnr);
		String keyNotiz1 = getCBValue(dc.cbNotiz1);
		ArrayList<String> dataNotiz1 = data.get(keyNotiz1);
		String keyNotiz2 = getCBValue(dc.cbNotiz2);
		ArrayList<String> dataNotiz2 = data.get(keyNotiz2);
		String keyNotiz3 = getCBValue(dc.cbNotiz3);
		ArrayList<String> dataNotiz3 = data.get(keyNotiz3);

		// Gewählte Felder konvertieren
		// ############################

		for (int i=0; i<dataPersnr.size(); i++) {

			String persnr = dataPersnr.get(i);
			String notiz1 = (dataNotiz1 != null ? dataNotiz1.get(i) : "");
			String notiz2 = (dataNotiz2 != null ? dataNotiz2.get(i) : "");
			String notiz3 = (dataNotiz3 != null ? dataNotiz3.get(i) : "");

			if (dc.checkBoxVictoryImportLogik.isSelected()) {
				notiz1 = getVictoryNotiz(notiz1);
				notiz2 = getVictoryNotiz(notiz2);
				notiz3 = getVictoryNotiz(notiz3);
			}
			
			StringBuilder sbNotiz = new StringBuilder(notiz1);
			if (!notiz2.isEmpty()) sbNotiz.append("\n").append(notiz2);
			if (!notiz3.isEmpty()) sbNotiz.append("\n").append(notiz3);
			String notiz = sbNotiz.toString();

			// The record number comes from the customer number in the file.
			Integer pers_satznr = DBImportUtil.getPersonSatznr(Integer.valueOf(persnr), "k");

			AsyncDialogUtil.setText("Importiere Personendatensatz, Pers.Nr.: " + persnr);

			// Personen-Notiz schreiben
			if (notiz != null && !notiz.isEmpty()) {

				// Aktuellen Inhalt der Notizen holen
				String sql = "SELECT * FROM personen_zusatzinformationen " + 
							"WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
				PreparedStatement ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, pers_satznr);
				
				ResultSet res = ps.executeQuery();
				// An existing note is kept in front, separated by a newline. Example: stored "A"
				// and new "B" give "A\nB". A stored null gives "\nB". Without a stored row, the
				// result is just "B".
				if (res.next()) {
					String notizAlt = res.getString("persinfo_notiz");
					if (notizAlt == null) notizAlt = "";
					notiz = notizAlt + "\n" + notiz;
				}
				MySQLConnection.CloseRecordset(res);
				
				sql = "REPLACE INTO personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, persinfo_notiz) VALUES (?, ?, ?, ?)";
				ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, pers_satznr);
				ps.setString(4, notiz);	
				ps.execute();	
				ps.close();
			}			
		}
	}	
	
	

	/**
	 * Rewrites text of the form tag>text into labelled lines. Example: "Info>Text" gives
	 * "Info:\nText", and "A>x<B>y" gives "A:\nx\nB:\ny". Text without ">" is returned unchanged.
	 * Only the first two tags are split, so in "A>x<B>y<C>z" the last part remains "y<C>z".
	 */
	private static String getVictoryNotiz(String notiz) {

		String notizStr = notiz;

		if (notiz.contains(">")) {
			String tag1 = notiz.substring(0, notiz.indexOf(">"));
			String data1 = notiz.substring(notiz.indexOf(">")+1);

			if (data1.contains("<") && data1.contains(">")) {
				// Cuts the text between the first ">" and the first "<" of the whole string, the
				// start of the second tag.
				String data11 = notiz.substring(notiz.indexOf(">")+1, notiz.indexOf("<"));
				
				String tag2 = data1.substring(data1.indexOf("<")+1, data1.indexOf(">"));
				String data2 = data1.substring(data1.indexOf(">")+1);
				notizStr = tag1 + ":" + "\n" + data11 + "\n"+tag2 + ":" + "\n" + data2;
			}
			else {
				notizStr = tag1 + ":" + "\n" + data1;
			}
		}		
		notiz = notizStr;
		return notiz;
	}

	
	
	/**
	 * Appends nulls until the list holds elementNum entries. Example: size 2 and elementNum 4 add
	 * two nulls. A longer list is never shortened, and a null list is ignored.
	 */
	private static void fillList(ArrayList list, int elementNum) {

		if (list == null) return;
		while (list.size() < elementNum) {
			list.add(null);
		}
	}	
	
	
	/**
	 * Index 0 counts as no selection and yields null. The first entry of each combo box therefore
	 * never names a column.
	 */
	private static String getCBValue(JComboBox cb) {

		if (cb.getSelectedIndex()>0) {
			return cb.getSelectedItem().toString();
		}
		else
		return null;
	}
}
