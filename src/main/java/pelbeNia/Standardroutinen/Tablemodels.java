/*
 * Turns database query results into Swing DefaultTableModel instances for the program's tables.
 * Each public factory builds a header Vector and one row Vector per record, in matching column
 * order, and pads rows with blank cells where the header has spacer columns. Cell text is
 * formatted with FormatUtil (amounts, quantities) and TableUtil (bold and multi-line cells). Most
 * factories take a ResultSet from the caller, read it to the end and close it with
 * MySQLConnection.CloseRecordset. CSAbrechnungsTableModel and CSZahlartenTableModel instead run
 * their own queries, scoped by CBasis.anwid and CBasis.gesch. CSBonTableModel can also refill a
 * model the caller already holds.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.data.konten_data;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.table.DefaultTableModel;

public class Tablemodels {

/**
 * Builds the customer list with nine cells per record. Three cells are two-line texts combined
 * from several columns, followed by three blank spacer cells, the record number and the thumbnail
 * value. The ResultSet must provide kdnr, Anrede, Vorname, Nachname, Strasse, Hausnummer, PLZ,
 * Ort, Telefon, Handy, Email, Satznr and Thumbnail. It is read to the end and then closed, so the
 * caller cannot use it afterwards.
 */
public static DefaultTableModel CSKundeTableModel(ResultSet rs) throws SQLException {
		
		// The header order is the order in which the loop adds cells. The three " " entries line
		// up with the three empty cells added to each row.
		Vector header = new Vector();
    header.add("Kd-Nr");
    header.add(TableUtil.convertToMultiline("Kundenname\nAnschrift"));
    header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
    header.add(TableUtil.convertToMultiline("Handy\nE-Mail"));
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add("Satznr");
    header.add("Thumbnail");
    
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  // The customer number also passes through convertToMultiline although it is one line, so the
	  // first four columns all use the same cell format.
	  String Feldinhalt=rs.getString("kdnr");
	  Feldinhalt=TableUtil.convertToMultiline(Feldinhalt);
          zeile.add( Feldinhalt);
	  // Zeile1 and Zeile2 are reused for each two-line cell. Each cell reassigns them first, so no
	  // text carries over from the previous cell or row.
	  String Zeile1="", Zeile2="";
	  // Name line: each part that is present is followed by a space, and missing parts are
	  // skipped. Example: Anrede A, Vorname null, Nachname N gives "A N " with a trailing space.
	  if (rs.getString("Anrede") != null) {
	     Zeile1=rs.getString("Anrede")+" ";
	  } else { Zeile1="";}
	  
	  if (rs.getString("Vorname") != null) {
	     Zeile1=Zeile1+rs.getString("Vorname")+" ";
	  }
	  
	  if(rs.getString("Nachname") != null) {
	     Zeile1=Zeile1+rs.getString("Nachname")+" ";
	  }
	  
	  // Address line: Strasse plus a space, then Hausnummer with no trailing space. If only
	  // Hausnummer is present, the line is just the number.
	  if (rs.getString("Strasse") != null) {
	     Zeile2=rs.getString("Strasse")+" ";
	  } else { Zeile2=""; }
	  
	  if (rs.getString("Hausnummer") != null) {
	     	   Zeile2=Zeile2+rs.getString("Hausnummer");
	  } 
	  Feldinhalt=TableUtil.convertToMultiline(Zeile1+"\n"+Zeile2);
          zeile.add( Feldinhalt);

	  // PLZ and Ort are joined by one space. With only Ort the line is Ort alone; with only PLZ it
	  // is PLZ plus a trailing space.
	  if (rs.getString("PLZ") != null) {
	     Zeile1=rs.getString("PLZ")+" ";
	  } else { Zeile1=""; }
	  if (rs.getString("Ort") != null) {
	     Zeile1=Zeile1+rs.getString("Ort");
	  } 
	  // A present phone number gets the prefix "Tel. ". A missing one becomes a single space
	  // rather than an empty string.
	  if (rs.getString("Telefon") != null) {
	     Zeile2="Tel. "+rs.getString("Telefon");
	  } else { Zeile2=" "; }

	  Feldinhalt=TableUtil.convertToMultiline(Zeile1+"\n"+Zeile2);
          zeile.add( Feldinhalt);

	  // Mobile number and e-mail form the fourth cell. Each missing part becomes an empty line.
	  if (rs.getString("Handy") != null) {
	     Zeile1=rs.getString("Handy");
	  } else { Zeile1=""; }
	  if (rs.getString("Email") != null) {
	     Zeile2=rs.getString("Email");
	  } else { Zeile2=""; }
	  Feldinhalt=TableUtil.convertToMultiline(Zeile1+"\n"+Zeile2);
          zeile.add( Feldinhalt);

	  // Three blank cells under the three " " headers, so Satznr and Thumbnail stay at indexes 7
	  // and 8.
	  zeile.add("");
	  zeile.add("");
	  zeile.add("");
	  
          Feldinhalt=rs.getString("Satznr");
          zeile.add(Feldinhalt);

	  // A null thumbnail is stored as "", so this column never holds null.
	  if (rs.getString("Thumbnail") != null) {
	     Feldinhalt=rs.getString("Thumbnail");
	     zeile.add(Feldinhalt);
	  } else { zeile.add(""); }
          data.add( zeile);
	  }
      
     // The ResultSet is closed only after every row is read. The model keeps the extracted
     // strings, not the ResultSet.
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header) {
    };

    return model;
   }

/**
 * Builds a new model for receipt positions with fourteen columns. Rows come from getBonData, and
 * the ResultSet is closed afterwards. Columns 6 to 8 are blank spacers, followed by Art, PosArt,
 * Pos, PaketNr and DLInfo as plain strings.
 */
public static DefaultTableModel CSBonTableModel(ResultSet rs) throws SQLException {
       
     Vector header = new Vector();
     header.add("Bezeichnung");
     header.add("LMA");
     header.add("AMA");
     header.add("Anz");
     header.add("Preis");
     header.add("Gesamt");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add("Art");
     header.add("PosArt");
     header.add("Pos");
     header.add("PaketNr");
     header.add("DLInfo");
	     
     Vector data = getBonData(rs);
	
     MySQLConnection.CloseRecordset(rs);
     
     // Now create the table model and initialize it
     DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
 }
  
  /**
   * Refills the caller's model instead of creating a new one. A JTable already bound to vmodel
   * keeps its columns and receives remove and insert events. The header of vmodel is not changed,
   * so its column count must match the fourteen cells getBonData produces. The same instance is
   * returned.
   */
  public static DefaultTableModel CSBonTableModel(ResultSet rs, DefaultTableModel vmodel) throws SQLException {
     if (vmodel != null) {
		    int tc = vmodel.getRowCount();
		    
		    // Deletes from the last index down. With tc = 3, i = 1, 2, 3 gives row = 2, 1, 0.
		    // Removing indexes 0, 1, 2 in turn would run past the end, because the remaining rows
		    // shift down after each removal.
		    for (int i=1; i < tc+1;i++) {
				int row = tc-i;
				vmodel.removeRow(row);
			}	
	  }	
     Vector data = getBonData(rs);
     
     // Each row Vector from getBonData goes into the model unchanged through addRow, in result
     // order.
     for (int i=0;i < data.size(); i++) {
		  
		   Vector zeile = (Vector) data.get(i);
		   vmodel.addRow(zeile);
		}	     
      MySQLConnection.CloseRecordset(rs);
     
   return vmodel;
}

/**
 * Reads all remaining rows of rs into fourteen-cell row Vectors but does not close rs. Both
 * CSBonTableModel variants close it after this returns. Anz is formatted with FormatUtil.CSWert
 * using argument 3, and Preis and Gesamt with FormatUtil.CSWaehrung. All other cells are raw
 * strings and may be null.
 */
private static Vector getBonData(ResultSet rs) throws SQLException {
	 Vector data = new Vector();
     
     while (rs.next()) {
	  Vector zeile = new Vector();
	  String Feldinhalt=rs.getString("Bezeichnung");
      zeile.add( Feldinhalt);
      Feldinhalt=rs.getString("LMA");
      zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("AMA");
      zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("Anz"); 
	  zeile.add(FormatUtil.CSWert(Feldinhalt,3));
	  Feldinhalt=rs.getString("Preis"); 
	  zeile.add(FormatUtil.CSWaehrung(Feldinhalt));
	  Feldinhalt=rs.getString("Gesamt"); 
	  zeile.add(FormatUtil.CSWaehrung(Feldinhalt)); 
	  // Three blanks fill the spacer columns between Gesamt and Art.
	  zeile.add("");	
	  zeile.add("");
	  zeile.add("");
	  Feldinhalt=rs.getString("Art");
	  zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("PosArt");
	  zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("Pos"); 
	  zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("PaketNr"); 
	  zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("DLInfo");
	  zeile.add( Feldinhalt);
	  data.add( zeile);
	 }
	
	return data;  
}
    
/**
 * Builds a grouped list. Before each detail row whose psg_bezeichnung differs from the last
 * heading, it inserts a heading row for that group. The groups are contiguous only if rs is
 * ordered by psg_bezeichnung; otherwise the same group name appears as several headings. All six
 * header names are empty.
 */
public static DefaultTableModel CSPersonenschluesselTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("");
     header.add("");
     header.add("");
     header.add("");
     header.add("");
     header.add("");
  
    // Gruppe holds the group name of the last heading written. The empty string means no heading
    // has been written yet.
    String Gruppe="";
	     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  // The first record always produces a heading for its group. Heading rows put the group name
	  // in columns 0 and 4 and "0" in columns 2 and 5. Column 5 holds ps_satznr on detail rows.
	  // Example: records in groups G, G, H produce heading G, detail, detail, heading H, detail.
	  if (Gruppe.equals("")) {
	     Gruppe=rs.getString("psg_bezeichnung");
	     zeile.add(rs.getString("psg_bezeichnung"));
         zeile.add("");
         zeile.add("0");
         zeile.add("");
         zeile.add( rs.getString("psg_bezeichnung"));
         zeile.add("0");
         data.add( zeile);
	     // A fresh Vector is started for the detail row, because the heading Vector has already
	     // been added to data.
	     zeile = new Vector();
	   } else {
		       // Later records add a heading only when the group name changes from the previous
		       // heading.
		       if (!Gruppe.equals(rs.getString("psg_bezeichnung"))) {
			     Gruppe=rs.getString("psg_bezeichnung");
	    	     zeile.add(rs.getString("psg_bezeichnung"));
                 zeile.add("");
                 zeile.add("0");
                 zeile.add("");
                 zeile.add( rs.getString("psg_bezeichnung"));
                 zeile.add("0");
                 data.add( zeile);
		         zeile = new Vector();
		       }
		}

	  // Detail row layout: ps_bezeichnung, blank, value, blank, group name, ps_satznr.
	  String Feldinhalt=rs.getString("ps_bezeichnung");
          zeile.add( Feldinhalt);
          zeile.add("");
	  // A null wert is shown as "0", the same value heading rows carry in this column.
	  if (rs.getString("wert") == null) {
		  Feldinhalt="0";
	  } else {  Feldinhalt=rs.getString("wert"); }
	  zeile.add( Feldinhalt);
	  zeile.add("");	
	  Feldinhalt=rs.getString("psg_bezeichnung"); 
	  zeile.add( Feldinhalt);
	  Feldinhalt=rs.getString("ps_satznr"); 
	  zeile.add( Feldinhalt);	
          data.add( zeile);
	  }
      
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header) {
    };

    return model;
   }    
    
    
/**
 * Builds the daily cash settlement for Datum by running its own queries, all scoped to
 * CBasis.anwid, CBasis.gesch and that date. Sections come in a fixed order: opening balance,
 * revenue accounts, Verrechnungen, Einlagen, tip and other expenses, non-cash and 'Anderer'
 * payments, then totals and the closing cash balance. Every detail row also updates Sollwert or
 * Habenwert, and the totals row is derived from these. On SQLException the error is logged and a
 * model holding the rows built so far is returned.
 */
public static DefaultTableModel CSAbrechnungsTableModel(String Datum) {
       
     Vector header = new Vector();
     Vector data = new Vector();
     // Sollwert ends as minus the sum of all amounts shown in the Soll column of detail rows, and
     // Habenwert as minus the sum of all Haben amounts. Sum rows never change them.
     double Sollwert=0, Habenwert=0;
     // Zwischensumme records whether the current section produced at least one detail row. Each
     // section's total query runs only if it did.
     boolean Zwischensumme=false;
     
     try {
     // Der Tabellenheader
     header = new Vector();
     header.add("Datum");
     header.add("Art");
     header.add("Konto");
     header.add("Bezeichnung");
     header.add("Soll");
     header.add("Haben");
     header.add("Saldo");
     header.add("");
     header.add("");
     header.add("");
	     
     data = new Vector();
     
     // Opening row: Art marker 77, no account number, and the balance in the Saldo column (index
     // 6). Like every row here, it has ten cells to match the ten-column header.
     Vector zeile = new Vector();
     zeile.add(Datum);
     zeile.add(77);
     zeile.add("");
     // If CBasis.getVorherigerAbrechnungstag returns an empty string for Datum, the amount is
     // KassenConnection.getKassenAnfangsBestand(Datum). Otherwise the label names that earlier day
     // and the amount is KassenConnection.getKassenBestand for it.
     if (CBasis.getVorherigerAbrechnungstag(Datum).isEmpty()) {
		  zeile.add(TableUtil.convertToBold("Saldo / Kassenanfangsbestand")); 
          zeile.add("");
          zeile.add("");
          zeile.add(TableUtil.convertToBold( FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(Datum))));
	  } else {
		  zeile.add(TableUtil.convertToBold("Saldo / Kassenbestand vom "+CBasis.getVorherigerAbrechnungstag(Datum))); 
          zeile.add("");
          zeile.add("");
          zeile.add(TableUtil.convertToBold( FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.getVorherigerAbrechnungstag(Datum)))));
	}
      zeile.add( "");
      zeile.add( "");
      zeile.add( "");
      data.add( zeile);
		
	  String sql="SELECT\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum(belegposition.bp_wert) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	 AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	 AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.bk_abgerechnet = true\n"+
				"	AND belegkopf.bk_art = 'Kassenerfassung'\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND (belegposition.bp_posart ='U' Or belegposition.bp_posart ='E')\n"+
				"	AND konto_historie.ktoh_art = 1\n"+
				"GROUP BY\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_nr\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_nr ASC";
	
	  // The flag is reset before the revenue detail query, so the revenue total depends only on
	  // this section's rows.
	  Zwischensumme=false;

      PreparedStatement ps = MySQLConnection.GetStatement(sql);
	  // CBasis.anwid and CBasis.gesch are parsed with Integer.valueOf for each query. A
	  // non-numeric value raises NumberFormatException, which the SQLException handler does not
	  // catch.
	  ps.setInt(1, Integer.valueOf(CBasis.anwid));
	  ps.setInt(2, Integer.valueOf(CBasis.gesch));
	  // The same Datum string is the query parameter, through DateUtil.String2sqlDate, and the
	  // display text in column 0 of every row.
	  ps.setDate(3, DateUtil.String2sqlDate(Datum));

	  ResultSet rs=ps.executeQuery();		
	  // Revenue rows: one per account with ktoh_art 1, in ascending account number order. Each
	  // sums U and E positions of non-cancelled, settled 'Kassenerfassung' receipts on Datum.
	  while (rs.next()) {	
		 zeile = new Vector();
		 Zwischensumme=true;
		 zeile.add(Datum);
	     // Column 1 holds ktoh_art as an Integer, here always 1 because of the filter. Column 2
	     // holds the account number converted to text.
	     zeile.add( rs.getInt("ktoh_art"));
         zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
         zeile.add(rs.getString("ktoh_bezeichnung"));
         // Sign rule for account sections: a sum of zero or more goes to Soll and is subtracted
         // from Sollwert. A negative sum is shown as a positive Haben value and added to
         // Habenwert. Example: sums 100 and -30 give Soll 100 and Haben 30, with Sollwert -100 and
         // Habenwert -30.
         if (rs.getDouble("wert")>=0) {
	        zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")));
            zeile.add( "");
            Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert"))*(-1));
		 } else {
			 Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert"));
			 zeile.add( "");
             zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
		  }
          zeile.add( "");
          zeile.add( "");
          zeile.add( "");
          zeile.add( "");
          data.add( zeile);
         }
         MySQLConnection.CloseRecordset(rs);
		
	
	
	  // Summe Umsatz

	  if (Zwischensumme) {	
         // Revenue total: the same filter without GROUP BY, so the aggregate yields a single row
         // with the overall sum. It carries the fixed Art marker 8 and a bold label.
         sql="SELECT\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum(belegposition.bp_wert) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	 AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	 AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND (belegposition.bp_posart ='U' Or belegposition.bp_posart ='E')\n"+
				"	AND konto_historie.ktoh_art = 1\n"+
				"     AND belegkopf.bk_art = 'Kassenerfassung'\n"+
				"     AND belegkopf.bk_abgerechnet = true\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_art ASC";
	
        
		 ps = MySQLConnection.GetStatement(sql);
		 ps.setInt(1, Integer.valueOf(CBasis.anwid));
		 ps.setInt(2, Integer.valueOf(CBasis.gesch));
		 ps.setDate(3, DateUtil.String2sqlDate(Datum));

       	 rs=ps.executeQuery();		
		 while (rs.next()) {	
		       zeile = new Vector();
		       zeile.add(Datum);	
	           zeile.add( 8);
               zeile.add( "");
               zeile.add(TableUtil.convertToBold("Summe Umsatzerlöse"));
               // The total uses the same Soll/Haben split as the detail rows. It leaves Sollwert
               // and Habenwert unchanged, so amounts are not counted twice in the final totals.
               if ( rs.getDouble("wert")>=0) {
	                  zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(rs.getDouble("wert"))));
                      zeile.add( "");
		       } else {
                           zeile.add( "");
                           zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1))));
		        }
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                data.add( zeile);
		       }
               MySQLConnection.CloseRecordset(rs);
		
		}
		
// Verrechnungen
		
		sql="SELECT\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum( belegposition.bp_wert ) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	  AND belegposition.gesch = belegkopf.gesch\n"+
				"	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	  AND konto_historie.gesch = belegposition.gesch\n"+
				"	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 4\n"+
				" AND belegkopf.bk_abgerechnet = true\n"+
				"GROUP BY\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_nr\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_nr ASC";
	
	   // Verrechnungen section: accounts with ktoh_art 4 on settled, non-cancelled receipts of
	   // Datum. There is no filter on receipt kind or position type. The flag is reset so this
	   // section's total depends only on its own rows.
	   Zwischensumme=false;    	          

	   ps = MySQLConnection.GetStatement(sql);
	   ps.setInt(1, Integer.valueOf(CBasis.anwid));
	   ps.setInt(2, Integer.valueOf(CBasis.gesch));
           ps.setDate(3, DateUtil.String2sqlDate(Datum));

	   rs=ps.executeQuery();		
	   while (rs.next()) {	
		 zeile = new Vector();
		 Zwischensumme=true;
		 zeile.add(Datum);
	     zeile.add( rs.getInt("ktoh_art"));
             zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
             zeile.add( rs.getString("ktoh_bezeichnung"));
             // Same sign rule as the revenue rows: zero or more goes to Soll and Sollwert,
             // negative goes to Haben and Habenwert.
             if ( rs.getDouble("wert")>=0) {
	        zeile.add(FormatUtil.CSWaehrung(rs.getDouble("wert")));
	        zeile.add( "");
                Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert"))*(-1));
	     }	else {
			 Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert"));
		         zeile.add( "");
                         zeile.add(FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
		 }
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                data.add( zeile);
             }
		MySQLConnection.CloseRecordset(rs);
		
 // Summe Verrechnungen


   if (Zwischensumme) {	
	   // Verrechnungen total over the same filter without grouping, so it yields one row. It is
	   // added only when detail rows exist.
	   sql="SELECT\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum(belegposition.bp_wert) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	 AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	 AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 4\n"+
				"	AND belegkopf.bk_abgerechnet = true\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_art ASC";
	
          ps = MySQLConnection.GetStatement(sql);
          ps.setInt(1, Integer.valueOf(CBasis.anwid));
          ps.setInt(2, Integer.valueOf(CBasis.gesch));
          ps.setDate(3, DateUtil.String2sqlDate(Datum));

    	  rs=ps.executeQuery();		
	  while (rs.next()) {	
		       zeile = new Vector();
		       zeile.add(Datum);	  
	           // Unlike the revenue total, the Art cell here is ktoh_art from the sum query rather
	           // than a fixed marker.
	           zeile.add( rs.getInt("ktoh_art"));
                   zeile.add( "");
                   zeile.add( TableUtil.convertToBold("Summe Verrechnungen"));
                   if ( rs.getDouble("wert")>=0) {
	                   zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(rs.getDouble("wert"))));
                           zeile.add( "");
		       } else {
                                 zeile.add( "");
                                 zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1))));
		        }
                        zeile.add( "");
                        zeile.add( "");
                        zeile.add( "");
                        zeile.add( "");
                        data.add( zeile);
		       }
                   MySQLConnection.CloseRecordset(rs);
		
		}
		

		
// Einlagen
		
		sql="SELECT\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	belegposition.bp_buchungstext AS ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum( belegposition.bp_wert ) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	  AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	  AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 6\n"+
				"GROUP BY\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_nr\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_nr ASC";
	
	   // Einlagen section: accounts with ktoh_art 6, with no bk_abgerechnet or bk_art condition,
	   // so unsettled receipts count too. Rows are grouped per account, but the label comes from
	   // the position's bp_buchungstext, aliased as ktoh_bezeichnung, rather than the account
	   // name.
	   Zwischensumme=false;
	

	   ps = MySQLConnection.GetStatement(sql);
	   ps.setInt(1, Integer.valueOf(CBasis.anwid));
	   ps.setInt(2, Integer.valueOf(CBasis.gesch));
           ps.setDate(3, DateUtil.String2sqlDate(Datum));

	   rs=ps.executeQuery();		
	   while (rs.next()) {	
		 zeile = new Vector();
		 Zwischensumme=true;
		 zeile.add(Datum);
	     zeile.add( rs.getInt("ktoh_art"));
             zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
             zeile.add( rs.getString("ktoh_bezeichnung"));
             // Same sign rule as the other account sections, feeding Sollwert or Habenwert.
             if ( rs.getDouble("wert")>=0) {
	        zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")));
	        zeile.add( "");
                Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert"))*(-1));
	     }	else {
			 Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert"));
		         zeile.add( "");
                         zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
		 }
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                data.add( zeile);
             }
		MySQLConnection.CloseRecordset(rs);
		
 // Summe Einlagen


   if (Zwischensumme) {	
	   // Einlagen total, also without the settled filter, matching the detail query. It yields one
	   // aggregated row.
	   sql="SELECT\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum(belegposition.bp_wert) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	 AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	 AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 6\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_art ASC";
	
          ps = MySQLConnection.GetStatement(sql);
          ps.setInt(1, Integer.valueOf(CBasis.anwid));
          ps.setInt(2, Integer.valueOf(CBasis.gesch));
          ps.setDate(3, DateUtil.String2sqlDate(Datum));

    	  rs=ps.executeQuery();		
	  while (rs.next()) {	
		       zeile = new Vector();
		       zeile.add(Datum);	  
	           // The Art cell of this total is ktoh_art from the query, which is 6 because of the
	           // filter.
	           zeile.add(  rs.getInt("ktoh_art"));
                   zeile.add( "");
                   zeile.add( TableUtil.convertToBold("Summe Einlagen"));
                   if ( rs.getDouble("wert")>=0) {
	                   zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(rs.getDouble("wert"))));
                           zeile.add( "");
		       } else {
                                 zeile.add( "");
                                 zeile.add( TableUtil.convertToBold( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1))));
		        }
                        zeile.add( "");
                        zeile.add( "");
                        zeile.add( "");
                        zeile.add( "");
                        data.add( zeile);
		       }
                   MySQLConnection.CloseRecordset(rs);
		
		}
		
		
// Ausgaben/Trinkgeld
		
		sql="SELECT\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	belegposition.bp_buchungstext AS ktoh_bezeichnung,\n"+
				"	belegposition.bp_art,\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum( belegposition.bp_wert ) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	  AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	  AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 5\n"+
				" AND belegkopf.bk_abgerechnet = true\n"+
				" AND belegposition.bp_buchungstext like '%Trinkgeld%'\n"+
				"GROUP BY\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_nr\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_nr ASC";
	
	   // Tip expenses: positions on ktoh_art 5 accounts whose booking text contains "Trinkgeld",
	   // one row per account. The flag set by these rows is reset again before the next query.
	   Zwischensumme=false;
	

	   ps = MySQLConnection.GetStatement(sql);
	   ps.setInt(1, Integer.valueOf(CBasis.anwid));
	   ps.setInt(2, Integer.valueOf(CBasis.gesch));
           ps.setDate(3, DateUtil.String2sqlDate(Datum));

	   rs=ps.executeQuery();		
	   while (rs.next()) {	
		 zeile = new Vector();
		 Zwischensumme=true;
		 zeile.add(Datum);
	     zeile.add( rs.getInt("ktoh_art"));
             zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
             zeile.add( rs.getString("ktoh_bezeichnung"));
             // Expenses use the same sign rule. The Haben cell is added before Habenwert is
             // updated; the order does not affect the result.
             if ( rs.getDouble("wert")>=0) {
	        zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")));
	        zeile.add( "");
                Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert"))*(-1));
	     }	else {
			 zeile.add( "");
			 zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
			 Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert"));
                      
		 }
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                data.add( zeile);
             }
	MySQLConnection.CloseRecordset(rs);
// Ausgaben
		
			sql="SELECT\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	belegposition.bp_buchungstext AS ktoh_bezeichnung,\n"+
				"	belegposition.bp_art,\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum( belegposition.bp_wert ) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	  AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	  AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 5\n"+
				" AND belegkopf.bk_abgerechnet = true\n"+
				" AND belegposition.bp_buchungstext not like '%Trinkgeld%'\n"+
				"GROUP BY\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	belegposition.bp_belegnr\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_nr ASC";
	
	   // Remaining expenses exclude "Trinkgeld" texts and are also grouped by bp_belegnr, so each
	   // receipt gets its own row per account. The reset here means the Summe Ausgaben row depends
	   // only on rows from this query.
	   Zwischensumme=false;


	   ps = MySQLConnection.GetStatement(sql);
	   ps.setInt(1, Integer.valueOf(CBasis.anwid));
	   ps.setInt(2, Integer.valueOf(CBasis.gesch));
           ps.setDate(3, DateUtil.String2sqlDate(Datum));

	   rs=ps.executeQuery();		
	   while (rs.next()) {	
		 zeile = new Vector();
		 Zwischensumme=true;
		 zeile.add(Datum);
	     zeile.add( rs.getInt("ktoh_art"));
             zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
             zeile.add( rs.getString("ktoh_bezeichnung"));
             // Same sign rule as the tip rows, feeding Sollwert or Habenwert.
             if ( rs.getDouble("wert")>=0) {
	        zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")));
	        zeile.add( "");
                Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert"))*(-1));
	     }	else {
			 zeile.add( "");
			 zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
			 Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert"));
                      
		 }
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                zeile.add( "");
                data.add( zeile);
             }
	MySQLConnection.CloseRecordset(rs);
		
// Summe Ausgaben
		
	if (Zwischensumme) {
		// The expense total has no booking-text condition, so it covers all ktoh_art 5 positions,
		// tip rows included. It yields one aggregated row.
		sql="SELECT\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum(belegposition.bp_wert) AS wert\n"+
				"FROM\n"+
				"	belegposition\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegposition.anwid = belegkopf.anwid\n"+
				"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
				"	 AND belegposition.gesch = belegkopf.gesch\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegposition.anwid = konto_historie.anwid\n"+
				"	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"+
				"	 AND konto_historie.gesch = belegposition.gesch\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 5\n"+
				"     AND belegkopf.bk_abgerechnet = true\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_art ASC";
	
        
		ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, Integer.valueOf(CBasis.anwid));
		ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setDate(3, DateUtil.String2sqlDate(Datum));

		rs=ps.executeQuery();		
		while (rs.next()) {	
		       zeile = new Vector();
		       zeile.add(Datum);	  
	           zeile.add(  rs.getInt("ktoh_art"));
                   zeile.add( "");
                   zeile.add( TableUtil.convertToBold("Summe Ausgaben"));
                   // Same Soll/Haben split as the expense rows. Sollwert and Habenwert are not
                   // touched.
                   if ( rs.getDouble("wert")>=0) {
	                   zeile.add( TableUtil.convertToBold( FormatUtil.CSWaehrung(rs.getDouble("wert"))));
                           zeile.add( "");
		       } else {
                                 zeile.add( "");
                                 zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1))));
		        }
                        zeile.add( "");
                        zeile.add( "");
                        zeile.add( "");
                        zeile.add( "");
                        data.add( zeile);
		}
                MySQLConnection.CloseRecordset(rs);
	}
		
		
// FremdZahlungen unbar

		
		sql="SELECT\n"+
				"	konto_historie.ktoh_nr,\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_art,\n"+
				"	konto_historie.ktoh_steuerung,\n"+
				"	sum( belegzahlung.bz_betrag ) AS wert,\n"+
				" count( konto_historie.ktoh_bezeichnung = 'EC-Zahlungen') as count\n"+
				"FROM\n"+
				"	belegzahlung\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegzahlung.anwid = belegkopf.anwid\n"+
				"	  AND belegzahlung.gesch = belegkopf.gesch\n"+
				"	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
				"	INNER JOIN konto_historie\n"+
				"	 ON belegkopf.anwid = konto_historie.anwid\n"+
				"	  AND konto_historie.gesch = belegkopf.gesch\n"+
				"	  AND konto_historie.ktoh_satznr = belegzahlung.bz_h_konto\n"+
				"	INNER JOIN zahlarten_historie\n"+
				"	 ON belegzahlung.anwid = zahlarten_historie.anwid\n"+
				"	 AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"+
				"	 AND zahlarten_historie.gesch = belegzahlung.gesch\n"+
				"	INNER JOIN zahlarten_art\n"+
				"	 ON belegzahlung.anwid = zahlarten_art.anwid\n"+
				"	 AND zahlarten_art.gesch = belegzahlung.gesch\n"+
				"	 AND zahlarten_art.zaa_satznr = zahlarten_historie.zah_art\n"+
				"WHERE\n"+
				"	belegkopf.bk_storniert = false\n"+
				"	AND belegkopf.anwid = ?\n"+
				"	AND belegkopf.gesch = ?\n"+
				"	AND belegkopf.bk_belegdatum = ?\n"+
				"	AND konto_historie.ktoh_art = 3\n"+
				"	AND zahlarten_art.zaa_bezeichnung <> 'Bar'\n"+
				"GROUP BY\n"+
				"	konto_historie.ktoh_bezeichnung,\n"+
				"	konto_historie.ktoh_nr\n"+
				"ORDER BY\n"+
				"	konto_historie.ktoh_nr ASC";
	
		   // Non-cash payments: sums of belegzahlung.bz_betrag per account with ktoh_art 3, for
		   // payment kinds whose zaa_bezeichnung is not 'Bar'. Unsettled receipts are included.
		   Zwischensumme=false;
	

        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
		ps.setDate(3, DateUtil.String2sqlDate(Datum));
		   
		rs=ps.executeQuery();		
			while (rs.next()) {	
				 zeile = new Vector();
				 Zwischensumme=true;
				 zeile.add(Datum);
			     zeile.add( rs.getInt("ktoh_art"));
				 zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
				 // Only the EC-Zahlungen row gets the count in brackets. COUNT counts every
				 // non-null result of the comparison, so the figure is the number of payment rows
				 // grouped under that account. Example: three EC payments give "EC-Zahlungen (3)".
				 if (rs.getString("ktoh_bezeichnung").equals("EC-Zahlungen")) { 
				     zeile.add( rs.getString("ktoh_bezeichnung")+" ("+rs.getString("count")+")");				 
				 } else { zeile.add( rs.getString("ktoh_bezeichnung")); }
				 // Payments reverse the account sign rule. A negative sum goes to Soll as a
				 // positive value and is added to Sollwert; zero or more goes to Haben unchanged
				 // and is subtracted from Habenwert. Example: EC payments of 50 give Haben 50 and
				 // Habenwert -50, lowering the computed Saldo by 50.
				 if ( rs.getDouble("wert")<0) {
					zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
					zeile.add( "");
				    Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert")));
				 }	else {
					zeile.add( "");
					zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")));
					Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert")*(-1));
				 }
				zeile.add( "");
				zeile.add( "");
				zeile.add( "");
				zeile.add( "");
				data.add( zeile);
			}
			MySQLConnection.CloseRecordset(rs);
	
	// Anderer

	   sql="SELECT\n"+
	       "	'"+konten_data.getKontoNrFromKontoSatzNr(CBasis.Konto_Kredit)+"' AS ktoh_nr,\n"+
	       "	'Offene Familienkassierungen' AS ktoh_bezeichnung,\n"+
	       "	sum( belegzahlung.bz_betrag ) AS wert,\n"+
	       "	belegzahlung.bz_art,\n"+
	       "	zahlarten_historie.zah_artbez,\n"+
	       "	zahlarten_historie.zah_art\n"+
	       "FROM\n"+
	       "	belegzahlung\n"+
	       "	INNER JOIN belegkopf\n"+
	       "	 ON belegzahlung.anwid = belegkopf.anwid\n"+
	       "	  AND belegzahlung.gesch = belegkopf.gesch\n"+
	       "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
	       "	INNER JOIN zahlarten_historie\n"+
	       "	 ON belegzahlung.anwid = zahlarten_historie.anwid\n"+
	       "	  AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"+
	       "	  AND zahlarten_historie.gesch = belegzahlung.gesch\n"+
	       "	INNER JOIN zahlarten_art\n"+
	       "	 ON belegzahlung.anwid = zahlarten_art.anwid\n"+
	       "	  AND zahlarten_art.gesch = belegzahlung.gesch\n"+
	       "	  AND zahlarten_art.zaa_satznr = zahlarten_historie.zah_art\n"+
	       "WHERE\n"+
	       "	belegkopf.bk_storniert = false\n"+
	       "	AND belegkopf.anwid = ?\n"+
	       "	AND belegkopf.gesch = ?\n"+
	       "	AND belegkopf.bk_belegdatum = ?\n"+
	       "	AND zahlarten_historie.zah_artbez = 'Anderer'\n"+
	       "	AND belegzahlung.bz_famzahlerbelegnr = 0\n"+
	       "GROUP BY\n"+
	       "	zahlarten_art.zaa_satznr";
		   // The flag is not reset here. Summe Zahlungen therefore appears if either the
		   // non-cash query above or this 'Anderer' query returns rows.
		   ps = MySQLConnection.GetStatement(sql);
			// The 'Anderer' query returns one row per payment kind whose zah_artbez is 'Anderer'
			// and whose bz_famzahlerbelegnr is 0. Each row gets the fixed label 'Offene
			// Familienkassierungen'. Its account number is looked up for CBasis.Konto_Kredit and
			// placed into the SQL text as a quoted literal when the string is built.
			ps.setInt(1, Integer.valueOf(CBasis.anwid));
	        ps.setInt(2, Integer.valueOf(CBasis.gesch));
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
		   
			rs=ps.executeQuery();		
			while (rs.next()) {	
				 zeile = new Vector();
				 Zwischensumme=true;
				 zeile.add(Datum);
			     // These rows carry Art 0. The literal account number is read back with getInt and
			     // converted to text again.
			     zeile.add( 0);
				 zeile.add( String.valueOf(rs.getInt("ktoh_nr")));
				 zeile.add( rs.getString("ktoh_bezeichnung"));
				 // Same reversed sign rule as the non-cash payment rows, so both feed Sollwert and
				 // Habenwert the same way.
				 if ( rs.getDouble("wert")<0) {
					zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1)));
					zeile.add( "");
				    Sollwert=FormatUtil.CSDouble( Sollwert + (rs.getDouble("wert")));
				 }	else {
					zeile.add( "");
					zeile.add( FormatUtil.CSWaehrung(rs.getDouble("wert")));
					Habenwert=FormatUtil.CSDouble( Habenwert + rs.getDouble("wert")*(-1));
				 }
				zeile.add( "");
				zeile.add( "");
				zeile.add( "");
				zeile.add( "");
				data.add( zeile);
			}
			MySQLConnection.CloseRecordset(rs);	   
	

// Summe ZahlungenUnbar


		   if (Zwischensumme) {	
			   // Payment total: an aggregate without GROUP BY, yielding one row over ktoh_art 3
			   // payments whose zah_artbez is not 'Bar'.
			   sql="SELECT\n"+
						"	sum( belegzahlung.bz_betrag ) AS wert\n"+
						"FROM\n"+
						"	belegzahlung\n"+
						"	INNER JOIN belegkopf\n"+
						"	 ON belegzahlung.anwid = belegkopf.anwid\n"+
						"	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
						"	  AND belegzahlung.gesch = belegkopf.gesch\n"+
						"	INNER JOIN konto_historie\n"+
						"	 ON belegkopf.anwid = konto_historie.anwid\n"+
						"	  AND konto_historie.gesch = belegkopf.gesch\n"+
						"	  AND konto_historie.ktoh_satznr = belegzahlung.bz_h_konto\n"+
						"	INNER JOIN zahlarten_historie\n"+
						"	 ON belegzahlung.anwid = zahlarten_historie.anwid\n"+
						"	 AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"+
						"	 AND zahlarten_historie.gesch = belegzahlung.gesch\n"+
						"WHERE\n"+
						"	belegkopf.bk_storniert = false\n"+
						"	AND belegkopf.anwid = ?\n"+
						"	AND belegkopf.gesch = ?\n"+
						"	AND belegkopf.bk_belegdatum = ?\n"+
						"	AND konto_historie.ktoh_art = 3\n"+
						"	AND zahlarten_historie.zah_artbez <> 'Bar'\n"+
						"ORDER BY\n"+
						"	konto_historie.ktoh_nr ASC";
			
			           ps = MySQLConnection.GetStatement(sql);
			           ps.setInt(1, Integer.valueOf(CBasis.anwid));
			           ps.setInt(2, Integer.valueOf(CBasis.gesch));
			           ps.setDate(3, DateUtil.String2sqlDate(Datum));

		    	  rs=ps.executeQuery();		
			  while (rs.next()) {	
				       zeile = new Vector();
				       zeile.add(Datum);	  
			           // This total and the totals row leave the Art cell empty, unlike the other
			           // sections' totals.
			           zeile.add( "");
		                   zeile.add( "");
		                   zeile.add( TableUtil.convertToBold("Summe Zahlungen"));
		                   // Same reversed split as the payment rows: a negative sum shows in
		                   // Soll, otherwise in Haben. Sollwert and Habenwert are not changed.
		                   if ( rs.getDouble("wert")<0) {
			                   zeile.add( TableUtil.convertToBold( FormatUtil.CSWaehrung(rs.getDouble("wert")*(-1))));
		                           zeile.add( "");
				       } else {
		                       zeile.add( "");
		                       zeile.add( TableUtil.convertToBold( FormatUtil.CSWaehrung(rs.getDouble("wert"))));
				        }
		                        zeile.add( "");
		                        zeile.add( "");
		                        zeile.add( "");
		                        zeile.add( "");
		                        data.add( zeile);
				       }
		                   MySQLConnection.CloseRecordset(rs);
				
			   }

    //Gesamtsumme
    
      zeile = new Vector();
      // Saldo is the Soll total minus the Haben total, computed as -Sollwert - (-Habenwert), then
      // rounded to two decimals with FormatUtil.round. Example: Sollwert -100 and Habenwert -80
      // give kb = 100 - 80 = 20.
      double kb=0;
      kb= (Sollwert*(-1)) - (Habenwert*(-1));
      kb=FormatUtil.round(kb,2);
	  
      zeile.add(Datum);
      zeile.add( "");
      zeile.add( "");
      zeile.add(TableUtil.convertToBold("Gesamtsummen / Saldo"));
      // Totals that are exactly zero are formatted from the literal 0. The other path negates the
      // total, and in Java 0.0 * -1 gives -0.0.
      if (Sollwert!=0) {
	       zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(Sollwert*(-1))));
      } else { zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(0))); }
      if (Habenwert!=0) {
	       zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(Habenwert*(-1))));
      } else { zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(0))); }
      if (kb!=0) {
	      zeile.add(TableUtil.convertToBold( FormatUtil.CSWaehrung(kb)));
      } else{ zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(0))); }
      zeile.add( "");
      zeile.add( "");
      zeile.add( "");
      data.add( zeile);
      
//Kassenbestand
      zeile = new Vector();
      // Closing row, marked 99: kb plus KassenConnection.getKassenAnfangsBestand(Datum), rounded
      // to two decimals. Column 6 holds the formatted bold text and column 7 the raw double, so
      // the amount can be read without parsing text. Example: a starting balance of 200 and kb 20
      // give 220.
      double kbGesamt=kb+KassenConnection.getKassenAnfangsBestand(Datum);
      kbGesamt=FormatUtil.round(kbGesamt,2);
      zeile.add(Datum);
      zeile.add( 99);
      zeile.add( "");
      zeile.add(TableUtil.convertToBold("Gesamtsaldo / Kassenbestand vom "+Datum));
      zeile.add( "");
      zeile.add( "");
      zeile.add( TableUtil.convertToBold(FormatUtil.CSWaehrung(kbGesamt)));
      zeile.add( kbGesamt);
      zeile.add("");
      zeile.add("");
      data.add(zeile);    
  	  
	}	catch (SQLException ex) {
		Privalix.LOGGER.log(Level.SEVERE, null, ex);
	}
     // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
   }
   
   /**
    * Photo list with six empty headers. Each row holds pfoto_satznr as Integer, the thumbnail as
    * the byte[] from getBytes, the Datum column as text, thumb_id as Integer, and two blanks.
    * getInt turns SQL NULL ids into 0.
    */
   public static DefaultTableModel CSFotoTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("");
     header.add("");
     header.add("");
    header.add("");
    header.add("");
    header.add("");
  
    
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  
          zeile.add(rs.getInt("pfoto_satznr"));
          
	  zeile.add(rs.getBytes("thumb_picture"));

	  zeile.add(rs.getString("Datum"));
	  
          zeile.add(rs.getInt("thumb_id"));
          
          zeile.add("");
	  
	  
	  zeile.add("");	
          data.add( zeile);
	  }
      
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);  

    return model;
   } 
   
   /**
    * Account list with nine columns. kto_satznr and kto_art are Integers from getInt, so SQL NULL
    * becomes 0. Number and name are strings, followed by five blanks under the empty headers.
    */
   public static DefaultTableModel CSKontoTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("satznr");
     header.add("Konto");
     header.add("Bezeichnung");
     header.add("art");
     header.add("");
     header.add("");
     header.add("");
    header.add("");
    header.add("");
    
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  
          zeile.add(rs.getInt("kto_satznr"));
          
	  zeile.add(rs.getString("kto_nr"));

	  zeile.add(rs.getString("kto_bezeichnung"));
	  
          zeile.add(rs.getInt("kto_art"));
          
          zeile.add("");
	  
	  zeile.add("");

	  zeile.add("");	
	  
	  zeile.add("");	
	  
	  zeile.add("");	
          data.add( zeile);
	  }
      
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
   }   
   
  /**
   * Info field list: five values from the inff_ columns, then two blanks under the " " headers.
   * Pflicht and Übernahme are read with getString, so they hold text rather than Boolean values.
   */
  public static DefaultTableModel CSInfoGruppenFelderTableModel(ResultSet rs) throws SQLException {
	
     Vector header = new Vector();
     header.add("SatzNr");
     header.add("Informationsfeld");     
     header.add("Typ");
     header.add("Pflicht");
     header.add("Übernahme");
     header.add(" ");
     header.add(" ");
     
       
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  String Feldinhalt=rs.getString("inff_satznr");
          zeile.add(Feldinhalt);
          Feldinhalt=rs.getString("inff_bezeichnung");
          zeile.add(Feldinhalt);
          Feldinhalt=rs.getString("inff_art");
          zeile.add(Feldinhalt);
	  Feldinhalt=rs.getString("inff_pflicht");
          zeile.add( Feldinhalt);
          Feldinhalt=rs.getString("inff_uebernahme");
          zeile.add(Feldinhalt);
          zeile.add("");
          zeile.add("");
	 
          data.add( zeile);
	  }
      
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
   }   
   
   /**
    * Info group list: record number and name as strings, followed by five blanks to fill the
    * seven-column header.
    */
   public static DefaultTableModel CSInfoGruppenTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("SatzNr");
     header.add("Gruppenname");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add(" ");
    header.add(" ");
     
       
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  String Feldinhalt=rs.getString("infg_satznr");
          zeile.add(Feldinhalt);
          Feldinhalt=rs.getString("infg_bezeichnung");
          zeile.add( Feldinhalt);
	  zeile.add("");	
          zeile.add("");	       
          zeile.add("");	
          zeile.add("");	
          zeile.add("");	
          data.add( zeile);
	  }
      
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
   }
   
    /**
     * Service list with twenty columns. The first four cells are for display; columns 2 and 3 are
     * two-line cells with a bold first line from convertToMultilineFirstBold. Later cells hold raw
     * values as text under headers named after their source columns. Integer columns go through
     * getInt, so SQL NULL shows as "0", and dl_anzahl becomes the text "true" or "false".
     */
    public static DefaultTableModel CSLKZTableModel(ResultSet rs) throws SQLException {
	
	Vector header = new Vector();
        header.add("SatzNr");
        header.add(TableUtil.convertToMultiline("LKZ\n "));
        header.add(TableUtil.convertToMultiline("Bezeichnung\nUntergruppe"));
        header.add(TableUtil.convertToMultiline("Gruppe\nKonto")); 
        header.add("dl_p");
        header.add("");
        header.add(TableUtil.convertToMultiline("Preis\n"));
        header.add("dl_minuten");
        header.add("dl_untergruppe");
        header.add("dl_gruppe");
        header.add("dl_konto");
        header.add("dl_anzahl");
        header.add("dl_icon");
        header.add("dl_art");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add("dl_bezeichnung");
        header.add("");
       
	  
	     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  String Feldinhalt=rs.getString("dl_satznr");
          zeile.add(Feldinhalt);
          Feldinhalt=rs.getString("dl_nr");
          zeile.add(Feldinhalt);
	  // Zeile1 and Zeile2 start empty for each row. A null dl_bezeichnung therefore leaves the
	  // bold first line empty.
	  String Zeile1="", Zeile2="";
          if (rs.getString("dl_bezeichnung") != null) {
              Zeile1 = rs.getString("dl_bezeichnung");
          }
          if(rs.getString("dlu_bezeichnung") != null) {
              Zeile2 = rs.getString("dlu_bezeichnung");
          } else { Zeile2=""; }
	  Feldinhalt=TableUtil.convertToMultilineFirstBold(Zeile1,Zeile2);
          zeile.add(Feldinhalt);
	  
          // Group and account cell: a missing group name becomes "", and a missing account name
          // becomes a single space.
          if (rs.getString("dlg_bezeichnung") != null) {
              Zeile1 = rs.getString("dlg_bezeichnung");
          } else { Zeile1="";}
          if (rs.getString("kto_bezeichnung") != null) {
              Zeile2=rs.getString("kto_bezeichnung"); 
          } else { Zeile2=" "; }
	  Feldinhalt=TableUtil.convertToMultilineFirstBold(Zeile1,Zeile2);
          zeile.add(Feldinhalt);
	 
          // Column 4, headed dl_p, holds dl_art. String.valueOf on a null getString result gives
          // the text "null"; the same applies at column 13.
          Feldinhalt=String.valueOf(rs.getString("dl_art"));
          zeile.add(Feldinhalt);
          
           // The favourite flag becomes the marker text ICO_ADR_STANDARD, otherwise "".
           if (rs.getBoolean("dl_favorit")== true) {
	     Feldinhalt="ICO_ADR_STANDARD";
	   } else { Feldinhalt=""; }
	   zeile.add(Feldinhalt);
	   
          // The price is checked for null with getString because getDouble returns 0 for SQL NULL.
          // This keeps a missing price empty instead of showing a formatted zero.
          if (rs.getString("dl_preis") != null ) {
              Zeile1 =FormatUtil.CSWaehrung(rs.getDouble("dl_preis"));
          } else { Zeile1=""; }
          zeile.add( Zeile1);

          Feldinhalt=String.valueOf(rs.getInt("dl_minuten"));
          zeile.add(Feldinhalt);
	 
          Feldinhalt=String.valueOf(rs.getInt("dl_untergruppe"));
          zeile.add(Feldinhalt);
	  
          Feldinhalt=String.valueOf(rs.getInt("dl_gruppe"));
          zeile.add(Feldinhalt);
	  
          Feldinhalt=String.valueOf(rs.getInt("dl_konto"));
          zeile.add(Feldinhalt);
	
          Feldinhalt=String.valueOf(rs.getBoolean("dl_anzahl"));
          zeile.add(Feldinhalt);
    
          Feldinhalt=String.valueOf(rs.getInt("dl_icon"));
          zeile.add(Feldinhalt);
	  
          Feldinhalt=String.valueOf(rs.getString("dl_art"));
          zeile.add(Feldinhalt);
          // Four blanks fill the " " headers. Then dl_bezeichnung follows as plain text, without
          // the bold or multi-line format, and "0" fills the last column.
          zeile.add("");
          Feldinhalt="";
          zeile.add(Feldinhalt);
           Feldinhalt="";
          zeile.add(Feldinhalt);
          zeile.add("");
          if (rs.getString("dl_bezeichnung") != null) {
              Zeile1=rs.getString("dl_bezeichnung");
	      zeile.add(Zeile1);
	  } else {
	      zeile.add("");
	  }
          zeile.add("0");
	  
         data.add( zeile); 
          
	 }
      
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 
       
  /**
   * Service info list with thirteen columns: six display cells, two blanks, then the receipt
   * number, position and three ids, stored as Integers where read with getInt. The customer name
   * is built by string concatenation, so a null part appears as the text "null". The label
   * "pama.pers_nr" must match a column label the query returns.
   */
  public static DefaultTableModel CSInfoTableModel(ResultSet rs) throws SQLException {
      	
     Vector header = new Vector();
     header.add("Datum");
     header.add("Kunde");
     header.add("AMA");
     header.add("Dienstleistung");
     header.add("Betrag");
     header.add("Info");
     header.add(" ");
     header.add(" ");
     header.add("BelegNr");
     header.add("Position");
     header.add("historien_dlu");
     header.add("dlsatznr");
     header.add("pers_satznr");
	     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
	  zeile.add(rs.getString("persh_anrede")+" "+rs.getString("persh_vorname")+" "+rs.getString("persh_nachname")  );
    	  zeile.add(rs.getString("pama.pers_nr"));
	  zeile.add(rs.getString("bp_buchungstext"));
     	  zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));
          zeile.add(rs.getString("bp_dl_info"));
          zeile.add("");
          zeile.add("");
          
          zeile.add(rs.getInt("bp_belegnr"));
          zeile.add(rs.getString("bp_pos"));
          zeile.add(rs.getInt("bp_h_dlu"));
          zeile.add(rs.getInt("dlh_dlsatznr"));
          zeile.add(rs.getInt("persh_perssatznr"));
	  
          data.add( zeile);
	  }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

 /**
  * Voucher list. With nur_restwert true, only rows with restsumme greater than 0 are kept; with
  * false, every row is kept. Example: a voucher with restsumme 0 is skipped when nur_restwert is
  * true and listed when it is false. Restsumme is read as a double and kaufwert as a String, using
  * the String form of CSWaehrung.
  */
 public static DefaultTableModel CSGutscheinlisteModel(ResultSet rs, boolean nur_restwert) throws SQLException
 {
    
	Vector header = new Vector();
     boolean anzeigen=false;
     header.add("Gutschein");
     header.add("gekauft von");
     header.add("konvertiert");
     header.add("Restwert");
     header.add("Kaufwert");
     header.add("Leerspalte");
     header.add("Leerspalte");
	     
     Vector data = new Vector();
     while (rs.next()) {
		 
		  anzeigen = false; // nicht einfügen
		  if (nur_restwert && rs.getDouble("restsumme")>0 ) { // nur wenn nur offene Werte gefordert sin und der Restwert über 0 liegt
			  anzeigen = true; 
		  } else if (!nur_restwert) { anzeigen = true; } // ansonsten wenn nur_restwert = false, dann einblenden
		   if (anzeigen) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("gutscheinnr"));
	  // Buyer cell format: "persnr - anrede vorname nachname". Null parts appear as "null" through
	  // concatenation.
	  zeile.add(rs.getString("persnr")+" - "+rs.getString("anrede")+" "+rs.getString("vorname")+" "+rs.getString("nachname"));
    	  // The konvertiert column holds a Boolean, not text.
    	  zeile.add(rs.getBoolean("konvertiert"));
    	  zeile.add(FormatUtil.CSWaehrung(rs.getDouble("restsumme")));
    	  zeile.add(FormatUtil.CSWaehrung(rs.getString("kaufwert")));
    	  zeile.add("");
    	  zeile.add("");
          data.add( zeile);
      }
	}
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 


/**
 * Credit history. The Vorgang label comes from bp_art, compared case-insensitively, together with
 * the balance before (vorher) or after (hinterher). Example: KREDIT- with hinterher 0 gives
 * "Kreditbetrag ausgeglichen", and with hinterher 40 gives "Teilbetrag zurückgezahlt". Any other
 * bp_art leaves the label "". The Kredit column shows the balance after the booking.
 */
public static DefaultTableModel CSKreditverlaufModel(ResultSet rs) throws SQLException  {
	
     Vector header = new Vector();
     header.add("Datum");
     header.add("Vorgang");
     header.add("Betrag");
     header.add("Kredit");
     header.add("Beleg");
     header.add("Leerspalte");
    
	        
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
      zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
      String Vorgangbez="";
      String Vorgang=rs.getString("bp_art");
      if (Vorgang.equalsIgnoreCase("KREDIT+")) {
	      if (rs.getDouble("vorher")==0) { Vorgangbez="Neuer Kredit gewährt"; } else { Vorgangbez="Vorhandenen Kredit erhöht"; } 
	    } else if (Vorgang.equalsIgnoreCase("KREDIT-")) {
			  if (rs.getDouble("hinterher")==0) { Vorgangbez="Kreditbetrag ausgeglichen";} else { Vorgangbez="Teilbetrag zurückgezahlt"; }
		}
	  zeile.add(Vorgangbez);
      zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));
      zeile.add(FormatUtil.CSWaehrung(rs.getDouble("hinterher")));
      zeile.add(rs.getInt("bp_belegnr"));       
      zeile.add("");
	  
      data.add( zeile);
	 }
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

/**
 * Credit balance history with the same layout as CSKreditverlaufModel. Both branches of each inner
 * test produce the same text, so only GUTHABEN+ versus GUTHABEN- affects the label.
 */
public static DefaultTableModel CSGuthabenverlaufModel(ResultSet rs) throws SQLException  {
	
     Vector header = new Vector();
     header.add("Datum");
     header.add("Vorgang");
     header.add("Betrag");
     header.add("Guthaben");
     header.add("Beleg");
     header.add("Leerspalte");
    
	        
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
      zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
      String Vorgangbez="";
      String Vorgang=rs.getString("bp_art");
      if (Vorgang.equalsIgnoreCase("GUTHABEN+")) {
	      if (rs.getDouble("vorher")==0) { Vorgangbez="Guthaben aufgeladen"; } else { Vorgangbez="Guthaben aufgeladen"; } 
	    } else if (Vorgang.equalsIgnoreCase("GUTHABEN-")) {
			  if (rs.getDouble("hinterher")==0) { Vorgangbez="Guthaben verrechnet";} else { Vorgangbez="Guthaben verrechnet"; }
		}
	  zeile.add(Vorgangbez);
      zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));
      zeile.add(FormatUtil.CSWaehrung(rs.getDouble("hinterher")));
      zeile.add(rs.getInt("bp_belegnr"));       
      zeile.add("");
	  
      data.add( zeile);
	 }
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

/**
 * Card history: date, customer, Vorgang and amount, then a blank. The receipt number as Integer
 * sits in the last column, whose header is "". The amount is read as a String and formatted with
 * CSWaehrung.
 */
public static DefaultTableModel CSCardverlaufModel(ResultSet rs) throws SQLException  {
	
     Vector header = new Vector();
     header.add("Datum");
     header.add("Kunde");
     header.add("Vorgang");
     header.add("Betrag");
     header.add("");
     header.add("");
    
	        
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
      zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
      zeile.add(rs.getString("Kunde"));
      zeile.add(rs.getString("Vorgang"));
      zeile.add(FormatUtil.CSWaehrung(rs.getString("wert")));
      
      zeile.add("");           
      zeile.add(rs.getInt("belegnr"));      
      data.add( zeile);
	 }
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
}

/**
 * Credit list: customer number and name, date of the last instalment as text, credit sum
 * formatted, three blanks, then pers_satznr as Integer in the last column.
 */
public static DefaultTableModel CSKreditlisteModel(ResultSet rs) throws SQLException  {
	
     Vector header = new Vector();
     header.add("KdNr");
     header.add("Kunde");
     header.add("Datum");
     header.add("Kredit");
     header.add("Leerspalte");
     header.add(" ");
     header.add(" ");
     header.add("PersSatzNr");
	        
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
          zeile.add(rs.getString("pers_nr"));
	  zeile.add(rs.getString("kunde"));
	  zeile.add(DateUtil.SqlDateToString(rs.getDate("letzterate")));
          zeile.add(FormatUtil.CSWaehrung(rs.getDouble("Kreditsumme")));
          zeile.add("");
	  zeile.add("");
          zeile.add("");
          zeile.add(rs.getInt("pers_satznr"));
	 
         data.add( zeile);
	 }
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

/**
 * Same layout as CSKreditlisteModel. The balance is read from the result column named Kreditsumme,
 * so the query must label its amount that way.
 */
public static DefaultTableModel CSGuthabenlisteModel(ResultSet rs) throws SQLException  {
	
     Vector header = new Vector();
     header.add("KdNr");
     header.add("Kunde");
     header.add("Datum");
     header.add("Guthaben");
     header.add("Leerspalte");
     header.add(" ");
     header.add(" ");
     header.add("PersSatzNr");
	        
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
          zeile.add(rs.getString("pers_nr"));
	  zeile.add(rs.getString("kunde"));
	  zeile.add(DateUtil.SqlDateToString(rs.getDate("letzterate")));
          zeile.add(FormatUtil.CSWaehrung(rs.getDouble("Kreditsumme")));
          zeile.add("");
	  zeile.add("");
          zeile.add("");
          zeile.add(rs.getInt("pers_satznr"));
	 
         data.add( zeile);
	 }
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 



/**
 * Voucher history rows have five cells under six headers. DefaultTableModel pads shorter rows with
 * null up to the header width.
 */
public static DefaultTableModel CSGutscheinverlaufModel(ResultSet rs) throws SQLException  {
	
     Vector header = new Vector();
     header.add("Datum");
     header.add("Kunde");
     header.add("Vorgang");
     header.add("Betrag");
     header.add("Belegnr");
     header.add("Leerspalte");
    
	        
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
      zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
      String Kunde=rs.getString("kunde");
          zeile.add(Kunde);
      zeile.add(rs.getString("art"));
      zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));
      zeile.add(rs.getString("bk_belegnr"));
      data.add( zeile);
	 }
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

 /**
  * Parked receipt list: every row carries the marker GRID_INFO in column 5, the receipt number as
  * Integer in column 8 and the sperre value in column 9.
  */
 public static DefaultTableModel CSParkTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("Kd-Nr");
     header.add("Kunde");
     header.add("Hauptbediener");
     header.add("Betrag");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add("BelegNr");
     header.add(" ");
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("kdnr"));
	  zeile.add(rs.getString("name"));
    	  zeile.add(rs.getString("hauptbediener"));
    	  zeile.add(FormatUtil.CSWaehrung(rs.getDouble("betrag")));
          zeile.add("");
          zeile.add("GRID_INFO");
          zeile.add("");
          zeile.add("");
          zeile.add(rs.getInt("bk_belegnr"));
          zeile.add(rs.getString("sperre")); 
          data.add( zeile);
	 }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
}

/**
 * Attendance list. Each row's two pause texts, planned and actual, are combined into two cells
 * with different separators. Planminuten comes last as text.
 */
public static DefaultTableModel CSAnwesenheitsTableModel(ResultSet rs) throws SQLException {
    
     Vector header = new Vector();
     header.add("Ma-Nr");
     header.add("Mitarbeiter");
     header.add("SatzNr");
     header.add("Datum");
     header.add("Anwesenheit");
     header.add("Pause");
     header.add("");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add("Planminuten");
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
          String planpause = "";
          String istpause = "";
          // Planned pause rules: non-empty text without ":" is treated as minutes, read with
          // getInt and formatted by CSMinutesToTime. Empty text gives "Pause: 00:00h". Text
          // containing ":" is used as it is. A null planpause leaves the planned part "".
          if (rs.getString("planpause") != null) { 
	      String pp = rs.getString("planpause");
	      if (!(pp.isEmpty()) && !(pp.contains(":"))) {
		planpause += "Pause: " + FormatUtil.CSMinutesToTime(rs.getInt("planpause")) + "h";  
	      } else if (pp.isEmpty()) {
		  planpause = "Pause: 00:00h";
	      } else { planpause = "Pause: " + pp + "h"; }
	  }
	  // The actual pause is always treated as minutes. A null istpause leaves the actual part "".
	  if (rs.getString("istpause") != null) {
	      istpause += "Pause: " + FormatUtil.CSMinutesToTime(rs.getInt("istpause")) + "h";  
	  }
          // The same two parts are joined twice: with ";" for the Pause column and with "," for
          // the Anwesenheit column. Example: planpause "" and istpause null give "Pause: 00:00h,"
          // and "Pause: 00:00h;".
          String lb_pause = planpause + ";" + istpause;
          String p = planpause + "," + istpause;
	  zeile.add(rs.getString("pers_nr"));
	  zeile.add(rs.getString("pers_name"));
    	  zeile.add(rs.getString("pers_satznr"));
    	  zeile.add(rs.getString("Datum"));
	  zeile.add(p);
          zeile.add(lb_pause);
          zeile.add("");
          zeile.add("");
          zeile.add("");
          zeile.add("");
          zeile.add(rs.getString("planminuten"));
          data.add( zeile);
	 }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

/**
 * Absence types list. Cells are placed by index: abw_background as Integer at index 5, under a " "
 * header; abw_kennzeichen at index 7, under Unique; index 8, under BackColor, blank;
 * abw_foreground at index 9, under ForeColor; then the two flags as Booleans.
 */
public static DefaultTableModel CSAbwesenheitenTableModel(ResultSet rs) throws SQLException {
	
     Vector header = new Vector();
     header.add("SatzNr");
     header.add("Abwesenheit");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add(" ");
     header.add("Unique");
     header.add("BackColor");
     header.add("ForeColor");
     header.add("Effektiv");
     header.add("Abwesenheit");
     
       
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("abw_satznr"));
	  zeile.add(rs.getString("abw_bezeichnung"));
    	  zeile.add("");
    	  zeile.add("");
          zeile.add("");
          zeile.add(rs.getInt("abw_background") );
          zeile.add("");
          // A missing abw_kennzeichen is stored as "0".
          if (rs.getString("abw_kennzeichen") != null) {
	      zeile.add(rs.getString("abw_kennzeichen"));
	  } else { zeile.add("0"); }
          zeile.add("");
          zeile.add(rs.getInt("abw_foreground"));
          zeile.add(rs.getBoolean("abw_effektivzeit"));
          zeile.add(rs.getBoolean("abw_abwesenheit"));
          data.add( zeile);
	 }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
}

/**
 * Receipt list. For each receipt it runs one extra query for up to three payment-type icons, so
 * there is one database round trip per record in rs. The header and the amount cell depend on art.
 * Each row has fifteen cells: five display values, three icon or blank cells, the receipt number,
 * then status values and markers.
 */
public static DefaultTableModel CSBelegTableModel(ResultSet rs, String art) throws SQLException {
		
		Vector header = new Vector();
     header.add("Kd-Nr");
     header.add("Kunde");
     header.add("Hauptbediener");
     // For "Tageserfassungen" the amount column shows a three-part multi-line cell: received
     // amount, amount due and an empty third line. Other values of art show only betrag.
     if (art.equals("Tageserfassungen")) {     
	    header.add(TableUtil.convertToMultiline("erhalten", "zu zahlen", ""));
     } else {
	    header.add("Betrag");
	}
    header.add("Uhrzeit");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add("BelegNr");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    header.add(" ");
    
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  // The receipt number is read once here and reused for the row's BelegNr cell after the icon
	  // sub-query.
	  int belegNr=rs.getInt("bk_belegnr");
	  zeile.add(rs.getString("kdnr"));
	  zeile.add(rs.getString("name"));
    	  zeile.add(rs.getString("hauptbediener"));
          if (art.equals("Tageserfassungen")) { 
	      zeile.add( TableUtil.convertToMultiline( FormatUtil.CSWaehrung(rs.getDouble("erhaltBetrag")), FormatUtil.CSWaehrung(rs.getDouble("betrag")),""));
	  } else {
              zeile.add(FormatUtil.CSWaehrung(rs.getDouble("betrag")));
	  }
	  
	  // For longer timestamp texts, characters 11 to 16 are kept. On a value of the form
	  // yyyy-MM-dd HH:mm:ss this yields HH:mm. Texts of eight characters or fewer stay as they
	  // are, and null becomes "".
	  String Temp=rs.getString("bk_kassierzeitpunkt");
	  if ( Temp != null ) {
            	  if (Temp.length()>8) {  Temp=Temp.substring(11, 16);  }
	  } else {
		Temp= "";
	  }
	  zeile.add( Temp);
	  // The sub-query is built by concatenation: the receipt number is an int from rs, and anwid
	  // and gesch come from CBasis. It returns at most three 'Zahlart' payment rows with their
	  // zah_icon.
	  String sql="SELECT\n"+
				"	belegkopf.bk_belegnr,\n"+
				"	belegzahlung.bz_pos,\n"+
				"	zahlarten_historie.zah_icon\n"+
				"FROM\n"+
				"	belegzahlung\n"+
				"	INNER JOIN belegkopf\n"+
				"	 ON belegzahlung.anwid = belegkopf.anwid\n"+
				"	 AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
				"	 AND belegzahlung.gesch = belegkopf.gesch\n"+
				"	INNER JOIN zahlarten_historie\n"+
				"	 ON belegzahlung.bz_h_zahlart = zahlarten_historie.zah_satznr\n"+
				"	 AND zahlarten_historie.gesch = belegzahlung.gesch\n"+
				"	 AND zahlarten_historie.anwid = belegzahlung.anwid\n"+
				"WHERE\n"+
				"	belegzahlung.bz_art = 'Zahlart'\n"+
				"	AND belegkopf.bk_belegnr = "+rs.getInt("bk_belegnr")+"\n"+
				"	AND belegkopf.anwid = "+CBasis.anwid+"\n"+
				"	AND belegkopf.gesch = "+CBasis.gesch +" Limit 3";

	ResultSet zrs=MySQLConnection.GetRecordset(sql);
	// z counts the payment rows returned, at most 3 because of Limit 3. Only the first two icons
	// are added, as Integers from getInt.
	int z=0;  
        while (zrs.next()) {
         z=z+1;
         if (z<3) { zeile.add(zrs.getInt("zah_icon"));  }
        }
        MySQLConnection.CloseRecordset(zrs);
        // fill up to three payment icon columns
        switch (z) {
            case 0:
                zeile.add("");
                zeile.add("");
                zeile.add("");
                break;
            case 1:
                zeile.add("");
                zeile.add("");
                break;
            case 2:
                zeile.add("");
                break;
            case 3:
                zeile.add("");
                break;
        }
	zeile.add(belegNr);
        zeile.add(rs.getString("sperre"));
        // The settled and cancelled flags go into the model as Booleans. ICO_KONVERTIERUNG is a
        // constant marker on every row.
        zeile.add(rs.getBoolean("bk_abgerechnet"));
        zeile.add(rs.getBoolean("bk_storniert"));
        zeile.add("ICO_KONVERTIERUNG");
        zeile.add("");
        zeile.add("");
        data.add( zeile);
	 }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

/**
 * Turnover by service group: number and names as strings, the wert sum formatted as an amount, and
 * one trailing blank.
 */
public static DefaultTableModel CSUmsatznachDLUTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("DLU");
     header.add("Untergruppe");
     header.add("Gruppe");
     header.add("Betrag");
     header.add("");
       
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("dluh_nr"));
	  zeile.add(rs.getString("dluh_bezeichnung"));
    	  zeile.add(rs.getString("dlgh_bezeichnung"));
     	  zeile.add(FormatUtil.CSWaehrung(rs.getDouble("wert")));
          zeile.add("");
	  data.add( zeile);
	 }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
}

/**
 * Turnover by voucher or card. The third cell is the gutschein text when gutscheinnr is not 0.
 * Otherwise it is the card text when cardnr is present and non-empty.
 */
public static DefaultTableModel CSUmsatznachGutscheinenTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("Kd-Nr");
     header.add("Kunde");
     header.add("Gutschein");
     header.add("Betrag");
     header.add("");
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("pers_nr"));
	  zeile.add(rs.getString("kdbezeichnung"));
	  if (rs.getInt("gutscheinnr")!=0) { 
	      zeile.add(rs.getString("gutschein"));
	  } else if (rs.getString("cardnr") != null && !rs.getString("cardnr").isEmpty()) {
	      zeile.add(rs.getString("card"));
	  }
     	  zeile.add(FormatUtil.CSWaehrung(rs.getDouble("wert")));
          zeile.add("");
	  
	  data.add( zeile);
  	}
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
}

   /**
    * Lists booking movements for one account on Datum in three sections: payments, EINLAGE
    * payments and AUSGABE payments. Each section adds a bold sum row only if it produced rows.
    * Each query is grouped by receipt, so one row is one receipt's total. kto_nr is compared with
    * ktoh_nr, the account number, not with the record number. SQL errors go to the caller.
    */
   public static DefaultTableModel CSZahlartenTableModel(String Datum, int kto_nr)  throws SQLException {
       double summe=0;
       boolean anzeigen=false;
       Vector header = new Vector();
       header.add("Nr");
       header.add("Vorgang");
       header.add("Vorgangsart");
       header.add("Betrag");
       header.add("");
    
       Vector data = new Vector();
        
       // Payment section: non-cancelled receipts of Datum that have a payment on the account with
       // number kto_nr, showing customer number, customer name and payment type.
       String sql="SELECT\n"+
             "	personen.pers_nr AS nr,\n"+
             "	concat(personen_historie.persh_anrede, ' ', personen_historie.persh_vorname, ' ', personen_historie.persh_nachname) AS bezeichnung,\n"+
             "	concat(belegzahlung.bz_art, ': ', zah_bezeichnung) AS art,\n"+
             "	sum(belegzahlung.bz_betrag) AS betrag\n"+
             "FROM\n"+
             "	belegkopf\n"+
             "	INNER JOIN konto_historie\n"+
             "	 ON belegkopf.anwid = konto_historie.anwid\n"+
             "	  AND konto_historie.gesch = belegkopf.gesch\n"+
             "	INNER JOIN personen_historie\n"+
             "	 ON belegkopf.bk_h_kunde = personen_historie.persh_satznr\n"+
             "	 AND personen_historie.gesch = belegkopf.gesch\n"+
             "	 AND personen_historie.anwid = belegkopf.anwid\n"+
             "	INNER JOIN belegzahlung\n"+
             "	 ON belegkopf.anwid = belegzahlung.anwid\n"+
             "	 AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
             "	 AND belegzahlung.gesch = belegkopf.gesch\n"+
             "	INNER JOIN zahlarten_historie\n"+
             "	 ON belegkopf.anwid = zahlarten_historie.anwid\n"+
             "	 AND zahlarten_historie.gesch = belegkopf.gesch\n"+
             "	INNER JOIN personen\n"+
             "	 ON belegkopf.anwid = personen.anwid\n"+
             "	 AND personen.gesch = belegkopf.gesch\n"+
             "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"+
             "	 AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"+
             "	 AND konto_historie.ktoh_satznr = belegzahlung.bz_h_konto\n"+
		     "WHERE\n"+
             "	belegkopf.anwid = ?\n"+
             "	AND belegkopf.gesch = ?\n"+
             "	AND belegkopf.bk_storniert = false\n"+
             "	AND belegkopf.bk_belegdatum = ?\n"+
             "	AND konto_historie.ktoh_nr = ?\n"+
             "GROUP BY\n"+
             "	belegkopf.bk_belegnr\n"+
             "ORDER BY\n"+
             "	belegkopf.bk_belegnr ASC";
			
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, kto_nr);
            
            ResultSet rs=ps.executeQuery();
	 
            // summe adds the raw doubles of all rows in the section; only the displayed cells are
            // formatted.
            while (rs.next()) {
                Vector zeile = new Vector();
                anzeigen=true;
                zeile.add( rs.getString("nr"));
                zeile.add(rs.getString("bezeichnung"));
                zeile.add(rs.getString("art"));
                summe=summe+rs.getDouble("betrag");
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("betrag")));
                zeile.add("");
                data.add( zeile);
            }          
                
            MySQLConnection.CloseRecordset(rs);
            
            // The sum row is added only when the section had at least one row. A section with no
            // rows produces neither detail rows nor a sum.
            if (anzeigen) {
                Vector zeile = new Vector(); 
                anzeigen=true;
                zeile.add("");
                zeile.add(TableUtil.convertToBold("Summe Zahlungen"));
                zeile.add("");
                zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(summe)));
                zeile.add("");
                data.add( zeile);
            }
// Einlagen
    
    sql="SELECT\n"+
	      "	belegposition.bp_kontonr AS nr,\n"+
              "	belegposition.bp_buchungstext AS bezeichnung,\n"+
              "	belegzahlung.bz_art AS art,\n"+
              "	sum( belegzahlung.bz_betrag ) AS betrag\n"+
              "FROM\n"+
              "	belegkopf\n"+
              "	INNER JOIN konto_historie\n"+
              "	 ON belegkopf.anwid = konto_historie.anwid\n"+
              "	  AND konto_historie.gesch = belegkopf.gesch\n"+
              "	INNER JOIN belegzahlung\n"+
              "	 ON belegkopf.anwid = belegzahlung.anwid\n"+
              "	  AND belegzahlung.gesch = belegkopf.gesch\n"+
              "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
              "	INNER JOIN zahlarten_historie\n"+
              "	 ON belegkopf.anwid = zahlarten_historie.anwid\n"+
              "	  AND zahlarten_historie.gesch = belegkopf.gesch\n"+
              "	INNER JOIN belegposition\n"+
              "	 ON belegkopf.anwid = belegposition.anwid\n"+
              "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
              "	 AND belegposition.gesch = belegkopf.gesch\n"+
              "	  AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"+
              "	  AND konto_historie.ktoh_satznr = belegzahlung.bz_h_konto\n"+
              "WHERE\n"+
              "	belegkopf.anwid = ?\n"+
              "	AND belegkopf.gesch = ?\n"+
              "	AND belegkopf.bk_storniert = false\n"+
              "	AND belegkopf.bk_belegdatum = ?\n"+
              "	AND konto_historie.ktoh_nr = ?\n"+
              "	AND belegzahlung.bz_art = 'EINLAGE'\n"+
              "GROUP BY\n"+
              "	belegkopf.bk_belegnr\n"+
              "ORDER BY\n"+
              "	belegkopf.bk_belegnr ASC";

      
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setDate(3, DateUtil.String2sqlDate(Datum));
        ps.setInt(4, kto_nr);

     rs=ps.executeQuery();
     // summe and anzeigen are reset so the Einlagen sum counts only this section.
     summe=0;
     anzeigen=false;
 	 
      while (rs.next()) {
        Vector zeile = new Vector();
        anzeigen=true;
        // In the Einlagen and Ausgaben sections the first column holds bp_kontonr and the text
        // holds the booking text. These come from a join to belegposition, grouped by receipt.
        zeile.add( rs.getString("nr"));
        zeile.add(rs.getString("bezeichnung"));
	    zeile.add(rs.getString("art"));
        summe=summe+rs.getDouble("betrag");
        zeile.add(FormatUtil.CSWaehrung(rs.getDouble("betrag")));
        zeile.add("");
        data.add( zeile);
         }          
                
            MySQLConnection.CloseRecordset(rs);
            
            if (anzeigen) {
               Vector zeile = new Vector(); 
               anzeigen=true;
               zeile.add("");
               zeile.add(TableUtil.convertToBold("Summe Einlagen"));
               zeile.add("");
               zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(summe)));
               zeile.add("");
               data.add( zeile);
            }

      // Ausgaben
    
      sql="SELECT\n"+
	      "	belegposition.bp_kontonr AS nr,\n"+
              "	belegposition.bp_buchungstext AS bezeichnung,\n"+
              "	belegzahlung.bz_art AS art,\n"+
              "	sum( belegzahlung.bz_betrag ) AS betrag\n"+
              "FROM\n"+
              "	belegkopf\n"+
              "	INNER JOIN konto_historie\n"+
              "	 ON belegkopf.anwid = konto_historie.anwid\n"+
              "	  AND konto_historie.gesch = belegkopf.gesch\n"+
              "	INNER JOIN belegzahlung\n"+
              "	 ON belegkopf.anwid = belegzahlung.anwid\n"+
              "	  AND belegzahlung.gesch = belegkopf.gesch\n"+
              "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"+
              "	INNER JOIN zahlarten_historie\n"+
              "	 ON belegkopf.anwid = zahlarten_historie.anwid\n"+
              "	  AND zahlarten_historie.gesch = belegkopf.gesch\n"+
              "	INNER JOIN belegposition\n"+
              "	 ON belegkopf.anwid = belegposition.anwid\n"+
              "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"+
              "	 AND belegposition.gesch = belegkopf.gesch\n"+
              "	  AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"+
              "	  AND konto_historie.ktoh_satznr = belegzahlung.bz_h_konto\n"+
              "WHERE\n"+
              "	belegkopf.anwid = ?\n"+
              "	AND belegkopf.gesch = ?\n"+
              "	AND belegkopf.bk_storniert = false\n"+
              "	AND belegkopf.bk_belegdatum = ?\n"+
              "	AND konto_historie.ktoh_nr = ?\n"+
              "	AND belegzahlung.bz_art = 'AUSGABE'\n"+
              "GROUP BY\n"+
              "	belegkopf.bk_belegnr\n"+
              "ORDER BY\n"+
              "	belegkopf.bk_belegnr ASC";

            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, kto_nr);

        rs=ps.executeQuery();
        // summe and anzeigen are reset for the Ausgaben section, whose query differs from the
        // Einlagen one only in the bz_art filter 'AUSGABE'.
        summe=0;
        anzeigen=false;
 	 
        while (rs.next()) {
          Vector zeile = new Vector();
          anzeigen=true;
          zeile.add( rs.getString("nr"));
          zeile.add(rs.getString("bezeichnung"));
	  zeile.add(rs.getString("art"));
          summe=summe+rs.getDouble("betrag");
          zeile.add(FormatUtil.CSWaehrung(rs.getDouble("betrag")));
          zeile.add("");
          data.add( zeile);
         }          
                
       MySQLConnection.CloseRecordset(rs);
            
       if (anzeigen) {
         Vector zeile = new Vector(); 
         anzeigen=true;
         zeile.add("");
         zeile.add(TableUtil.convertToBold("Summe Ausgaben"));
         zeile.add("");
         zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(summe)));
         zeile.add("");
         data.add( zeile);
       }

         
         DefaultTableModel model = new DefaultTableModel(data, header);
       
       return model;
   }

/**
 * Turnover by credit balance. The third cell reads the gutschein column and sits under an empty
 * header. Then the amount and a trailing blank follow.
 */
public static DefaultTableModel CSUmsatznachGuthabenTableModel(ResultSet rs) throws SQLException {
		
		Vector header = new Vector();
     header.add("Kd-Nr");
     header.add("Kunde");
     
     header.add("");
     header.add("Betrag");
     header.add("");
     
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("pers_nr"));
	  zeile.add(rs.getString("kdbezeichnung"));
	  zeile.add(rs.getString("gutschein"));
          zeile.add(FormatUtil.CSWaehrung(rs.getDouble("wert")));
          zeile.add("");
	  
	  data.add( zeile);
  	}
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

/**
 * Turnover by product group. The Lieferant column is filled from persh_anrede.
 */
public static DefaultTableModel CSUmsatznachWGRTableModel(ResultSet rs) throws SQLException {
		
     Vector header = new Vector();
     header.add("WGR");
     header.add("Warengruppe");
     header.add("Lieferant");
     header.add("Betrag");
     header.add("");
     Vector data = new Vector();
     while (rs.next()) {
	  Vector zeile = new Vector();
	  zeile.add(rs.getString("wgrh_nr"));
	  zeile.add(rs.getString("wgrh_bezeichnung"));
    	  zeile.add(rs.getString("persh_anrede"));
    	  zeile.add(FormatUtil.CSWaehrung(rs.getDouble("wert")));
          zeile.add("");
	  data.add( zeile);
	 }
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
   } 
   
   /**
    * Reads one column from any table for the row whose VergleichsFeld equals VergleichsWert,
    * within the current CBasis.gesch and CBasis.anwid. Table and column names are placed into the
    * SQL text as given. Returns "" if no row matches or on SQLException, which is logged.
    */
   public static String lese_Tabellenfeld(String Tabelle, String Feld, String VergleichsFeld, int VergleichsWert) {
		String sql;
		String Wert="";
		
		try {
			sql="SELECT\n"+
				"	"+Tabelle+"."+Feld+"\n"+
				"FROM\n"+
				"	"+Tabelle+"\n"+
				"WHERE\n"+
				"	"+Tabelle+"."+VergleichsFeld+" = "+String.valueOf(VergleichsWert)+
				"	AND gesch = "+CBasis.gesch +"\n"+
				"	AND anwid = "+CBasis.anwid;
					
                        ResultSet rs=MySQLConnection.GetRecordset(sql);
			 	
			// If several rows match, each one overwrites Wert, so the last row the database
			// returns is the result. A SQL NULL value makes the result null.
			while (rs.next()) {
			   Wert=rs.getString(Feld);
			   }
			   
		       MySQLConnection.CloseRecordset(rs);
			   
		       return Wert;
			
		} catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			return Wert;
		}
		
}   
   
/**
 * Voucher selection list, like CSGutscheinlisteModel but with the purchase date formatted by
 * DateUtil.SqlDatetoDatum in column 1. With nur_restwert true, only rows with restsumme greater
 * than 0 are kept; with false, all rows are kept.
 */
public static DefaultTableModel CSGutscheinauswahlModel(ResultSet rs, boolean nur_restwert) throws SQLException
 {
    
	Vector header = new Vector();
     boolean anzeigen=false;
     header.add("Gutschein");
     header.add("vom");
     header.add("gekauft von");
    header.add("Restwert");
    header.add("Kaufwert");
    header.add(" ");
    header.add(" ");
    
	     
     Vector data = new Vector();
     while (rs.next()) {
	  anzeigen=false; // nicht einfügen
          if ( nur_restwert && rs.getDouble("restsumme")>0 ) { // nur wenn nur offene Werte gefordert sin und der Restwert über 0 liegt
              anzeigen=true; 
          } else if ( nur_restwert == false) { anzeigen=true; } // ansonsten wenn nur_restwert = false, dann einblenden
           if (anzeigen) {
		 Vector zeile = new Vector();
		 zeile.add(rs.getString("gutscheinnr"));
		 zeile.add(DateUtil.SqlDatetoDatum(rs.getDate("kaufdatum")));
		 zeile.add(rs.getString("persnr")+" - "+rs.getString("anrede")+" "+rs.getString("vorname")+" "+rs.getString("nachname"));
		 zeile.add(FormatUtil.CSWaehrung(rs.getDouble("restsumme")));
		 zeile.add(FormatUtil.CSWaehrung(rs.getString("kaufwert")));
		 zeile.add("");
		 zeile.add("");
		 data.add( zeile);
		 }
	} // ende While
	
    
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

   /**
    * Customer list with five columns. The Neu column shows the marker ICO_HAEUFIGKASSIERT when
    * inf_empf_kz is null or empty, and "" otherwise.
    */
   public static DefaultTableModel KundenlisteTableModel(ResultSet rs) throws SQLException 
   {
	 Vector header = new Vector();
	 header.add("Neu");

	 header.add("Nachname");
	 header.add("Vorname");
	 header.add("Letzter Besuch");
          header.add("Anzahl Belege");
	
	 
	  Vector data = new Vector();
        
         while (rs.next()) {
             Vector zeile = new Vector();
             String kz=rs.getString("inf_empf_kz");
             String neu="";
             if (kz == null || kz.isEmpty()) {
		  neu="ICO_HAEUFIGKASSIERT";
		}
             zeile.add(neu);
            
             zeile.add(rs.getString("adr_nachname"));
             zeile.add(rs.getString("adr_vorname"));
             
             // A null last-visit date becomes ""; otherwise DateUtil.Date2String formats it. The
             // receipt count stays as text from getString.
             Date d=rs.getDate("lbesuch");
             String datLBesuch;
             if (d != null)
             {
                datLBesuch=DateUtil.Date2String(d);
             }else{
                datLBesuch="";
             }
             zeile.add(datLBesuch);
             zeile.add(rs.getString("belege"));
             data.add(zeile);
         }
     MySQLConnection.CloseRecordset(rs);

     DefaultTableModel model = new DefaultTableModel(data, header);
     return model;
     
   }

/**
 * Card list. With restwert true, only rows with Restwert greater than 0 are kept; with false, all
 * rows are kept. Restwert and Kaufwert are read as Strings and formatted with CSWaehrung, followed
 * by two blanks.
 */
public static DefaultTableModel CSCardlistModel(ResultSet rs, boolean restwert) throws SQLException
 {    
	 Vector header = new Vector();
     header.add("Nr");
     header.add("gekauft von");
     header.add("Restert");
         
     header.add("Kaufwert");
     header.add("");
     header.add("");
     Vector data = new Vector();
     while (rs.next()) {
	 if (  (restwert==true && rs.getDouble("Restwert")>0) || !restwert   ) {
		 Vector zeile = new Vector();
		 zeile.add(rs.getString("bp_card"));
		 zeile.add(rs.getString("Kunde"));
		 zeile.add(FormatUtil.CSWaehrung(rs.getString("Restwert")));
		 zeile.add(FormatUtil.CSWaehrung(rs.getString("Kaufwert")));
		 zeile.add("");
		 zeile.add("");
		 data.add( zeile);
		 }
	}
	
     MySQLConnection.CloseRecordset(rs);
     
    // Now create the table model and initialize it
    DefaultTableModel model = new DefaultTableModel(data, header);

    return model;
} 

   public static DefaultTableModel NetClientsTableModel(ResultSet rs) throws SQLException 
   {
        // The timestamp format is the JVM's default-locale date-time style, so the session start
        // text varies with locale.
        DateFormat sdf=SimpleDateFormat.getDateTimeInstance();
        
	Vector header = new Vector();
	header.add("Name");
	header.add("IP");
	header.add("Sitzungsstart");
	header.add("Aktiv");
        header.add("");
        header.add("sid");
	
	 
	Vector data = new Vector();
        
        while (rs.next()) {
            Vector zeile = new Vector();
            
            zeile.add(rs.getString("client_name"));
            zeile.add(rs.getString("client_ip"));
            
            // A null session start is shown as "". Online clients get the marker ICO_NETZWERK in
            // the Aktiv column, and the session id stays in the last column, headed "sid".
            Timestamp dat=rs.getTimestamp("sessionstart");
            if (dat != null) {
		zeile.add(sdf.format(dat));
	    } else { zeile.add(""); }
             
            boolean online=rs.getBoolean("client_online");
            if (online) {
                zeile.add("ICO_NETZWERK");
            } else { zeile.add(""); }
            
            zeile.add("");
            zeile.add(rs.getString("sessionid"));
            
            data.add(zeile);
        }
     MySQLConnection.CloseRecordset(rs);

     DefaultTableModel model = new DefaultTableModel(data, header);
     return model;
     
   }

   /**
    * Messages list: the id as text, the received time in the default-locale date-time format (""
    * when null), the subject, and "Ja" or "Nein" from the isread flag, followed by one blank.
    */
   public static DefaultTableModel SysMessagesTableModel(ResultSet rs) throws SQLException 
   {
	 DateFormat sdf=SimpleDateFormat.getDateTimeInstance();
	 Vector header = new Vector();
	 header.add("id");
	 header.add("Erhalten");
	 header.add("Betreff");
	 header.add("Gelesen");
         header.add("");
	 
	 Vector data = new Vector();
            
         while (rs.next()) {
             Vector zeile = new Vector();
             
             String id=rs.getString("id");
             zeile.add(id);
             
             Timestamp dat=rs.getTimestamp("received");
              if (dat != null) {
		 zeile.add(sdf.format(dat));
	      } else { zeile.add(""); }
            
             zeile.add(rs.getString("caption"));
             
             boolean read=rs.getBoolean("isread");
             if (read) {
                 zeile.add("Ja");
             } else { zeile.add("Nein"); }
             zeile.add("");
             data.add(zeile);
         }
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
     
   }


}
