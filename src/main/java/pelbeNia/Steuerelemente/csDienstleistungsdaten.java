/*
 * Shows and edits one service record (a dienstleistungen row of the current anwid/gesch) in a
 * Swing form. The constructor builds the fields and fills the selection lists. setNeuanlage either
 * prepares a blank new record or switches to edit mode, setSatzNr(String, true) loads a stored row
 * into the fields, and save writes all field values back with one REPLACE. The record key lives in
 * satzNr and must be set by the caller before save; the LKZ text is built from the first two
 * characters of the subgroup text followed by the selected number text. Choosing a group or
 * subgroup cascades into the next list through the combo listeners, and for new records a
 * subgroup's icon from the DLU_Icons cache is copied onto the record.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.DLButtonIcon2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Dienstleistungsverwaltung: Dienstleistungsdaten
 */
public class csDienstleistungsdaten extends JPanel {
	/**
	 * Database record number (dl_satznr) of the service shown. Only the setSatzNr overloads assign
	 * it, and it starts at 0, so the caller must set it before save, for new records as well; save
	 * uses it as the row key and as the package key in the sync query.
	 */
	private int satzNr ;
	/**
	 * True while the panel prepares a new record. It is set only through setNeuanlage and read by
	 * the untergruppe and nummer listeners, which rebuild number and LKZ only in this mode.
	 */
	private boolean neuanlage = false ;
	/**
	 * Field handed in via setActionsfeld; steuersatzKeyPressed writes "save" into it, so it must
	 * be set before the user can confirm saving from the tax combo.
	 */
	private JTextField aktionsfeld  ;
	/**
	 * Maps subgroup number (dlu_nr) to its icon id (dlu_icon) for non-deleted subgroups of the
	 * current anwid/gesch; filled by init_DLU_Icons and read in untergruppeActionPerformed. If two
	 * rows share a dlu_nr, the row read last wins.
	 */
	private HashMap<Integer,Integer> DLU_Icons = new HashMap<>() ;

	/**
	 * Konstruktor zum Anlegen eines csDienstleistungsdaten
	 */
	public csDienstleistungsdaten() {
		// initComponents must run first: every combo and field used by the calls below is created
		// there and is still null before it.
		initComponents();
		// Initialisieren der Oberfläche mit den Farben aus Themes
		themes.Setze_Farben( this ) ;
		// Each selection list is loaded through its combo; the strings "Umsatz" and "DL" are
		// passed on to pick which accounts and which info groups are loaded.
		art.initDienstleistungsart() ;
		buchungskonto.initKonten("Umsatz");
		infogruppe.initInfoGruppen("DL");
		gruppe.initDienstleistungsgruppen();
		steuersatz.initMwst();
		provision.initProvisionsgruppenDL();
		// The subgroup icon cache is loaded so that a subgroup chosen later in a new record can
		// copy its icon.
		init_DLU_Icons();
		// Without the calendar-sync license the checkbox cannot be changed by the user, but its
		// current selection is still written by save.
		if ( ! LicensePermissions.terminGoEnabled())
			chck_termingo_sync.setEnabled( false ) ;
	}

	/**
	 * Reloads all selection lists and the icon cache in the same order as the constructor, so an
	 * open panel picks up groups, accounts or icons changed meanwhile; theming and the sync
	 * checkbox state are left untouched.
	 */
	public void init(){
		art.initDienstleistungsart() ;
		buchungskonto.initKonten("Umsatz");
		infogruppe.initInfoGruppen("DL");
		gruppe.initDienstleistungsgruppen();
		steuersatz.initMwst();
		provision.initProvisionsgruppenDL();
		init_DLU_Icons();
	}
	
	/**
	 * The map is cleared before querying, so a rerun drops subgroups that are now deleted instead
	 * of keeping their old entries. On an SQLException the error is only logged and the map stays
	 * empty or partly filled, which makes new records fall back to keeping their current icon.
	 */
	private void init_DLU_Icons(){
		try {
			DLU_Icons.clear();
			// anwid and gesch from CBasis are written into the SQL text as numbers; only rows with
			// dlu_delete = false are read.
			String sql = "SELECT"+
				"\n	dienstleistungen_untergruppen.dlu_satznr,"+
				"\n	dienstleistungen_untergruppen.dlu_nr,"+
				"\n	dienstleistungen_untergruppen.dlu_icon"+
				"\nFROM"+
				"\n	dienstleistungen_untergruppen"+
				"\nWHERE"+
				"\n	dienstleistungen_untergruppen.anwid = "+CBasis.anwid+
				"\n	AND dienstleistungen_untergruppen.gesch = "+CBasis.gesch+
				"\n	AND dienstleistungen_untergruppen.dlu_delete = false";
			ResultSet rs = MySQLConnection.GetRecordset(sql);
			while(rs.next()){
				DLU_Icons.put(
						rs.getInt("dlu_nr"), rs.getInt("dlu_icon"));
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null , ex);
		}
	}

	/**
	 * Setzten der Bearbeitungszeile
	 * @param Actionsfeld
	 */
	public void setActionsfeld( JTextField Actionsfeld ) {
		// Stores the field that receives the "save" request; see aktionsfeld.
		aktionsfeld = Actionsfeld ;
	}
	/**
	 * Setzten der datenbanksatznummer
	 * @param SatzNr
	 */
	public void setSatzNr( int SatzNr ) {
		satzNr = SatzNr ;
	}
	/**
	 * Setzten der Datenbanksatznummer
	 * @param SatzNr
	 */
	public void setSatzNr(String SatzNr){
		// Parses the text as a decimal int; non-numeric text throws NumberFormatException before
		// satzNr is changed.
		setSatzNr(Integer.parseInt(SatzNr));
	}
	/**
	 * Setzten der Bezeichnung
	 * @param Bezeichnung
	 */
	public void setBezeichnung( String Bezeichnung ) {
		bezeichnung.setText( Bezeichnung ) ;
	}
	/**
	 * Gibt die Datenbanksatznummer zurueck
	 * @return
	 */
	public int getSatzNr() {
		return satzNr ;
	}
	/**
	 * Wenn (ja) bereitet die Eingabefelder fuer einen neuen Datensatz vor,
	 * sonst wird der Bearbeitungsmodus aktiviert
	 * @param neuanlage
	 */
	public void setNeuanlage( boolean neuanlage ) {
		// The flag is stored before any combo is touched, so the untergruppe and nummer listeners
		// see the new mode if the changes below fire them.
		this.neuanlage = neuanlage ;
		//.. Bei einer Neuanlage sind alle moeglichen Auswahlen
		//.. freigeschalten. Bei einem Bearbeiten nur die sinnvollen
		if ( neuanlage ) {
			// The info group is reset by passing id -1; the provision group further down is reset
			// the same way.
			infogruppe.setSelectedId(-1);
			//.. Die Gruppe freischalten
			gruppe.setEnabled( true ) ;
			//.. Die Untergruppe freischalten
			untergruppe.setEnabled( true ) ;
			//.. Die Nummer freischalten
			nummer.setEnabled( true ) ;
			//.. Anfangswerte in die Bearbeitungszeilen kippen
			nummer.initFreieDLNummer( untergruppe.getSelectedId() ) ;
			Object ug = untergruppe.getSelectedItem();
			Object nr = nummer.getSelectedItem();
			// The LKZ is the first two characters of the subgroup text followed by the number
			// text: a subgroup text starting with "12" and number "05" give "1205". If either
			// combo has no selection, the LKZ is cleared to empty. substring(0, 2) needs at least
			// two characters in the subgroup text.
			String LKZ = "" ;
			if ( ug != null && nr != null )
				LKZ = ug.toString().substring(0, 2) + nr.toString();
			lkz.setText( LKZ ) ;
			bezeichnung.setText( "" ) ;
			minuten.setText( "" ) ;
			anzahl.setSelected( false ) ;
			preis.setText( "" ) ;
			//.. Und den cursor dahin stellen wo er stehen muss
			bezeichnung.requestFocus() ;
			provision.setSelectedId( -1 ) ;
			// Only a new record may choose its kind (single service or package); setBearbeiten
			// locks it again.
			art.setEnabled( true ) ;
			ausschluss.setSelected( false ) ;
			preiskorrektur.setSelected( false );
			anzahl.setSelected(false) ;
			// Resets the kind to the first entry of the kind list.
			art.setSelectedIndex(0);
			
			// New records default to calendar sync only when licensed; without the license the
			// checkbox keeps whatever selection it had.
			if ( LicensePermissions.terminGoEnabled())
				chck_termingo_sync.setSelected( true ) ;
			// The dash shows that no database row exists yet; save replaces it with the record
			// number.
			lblDbsatznr.setText("DB-Satznr.: -");
		} else
			setBearbeiten() ;
	}
	/**
	 * Gibt zurueck, ob es sich um eine Neuanlage handelt
	 * @return
	 */
	public boolean isNeuanlage() {
		return neuanlage ;
	}
	/**
	 * Speichert die Dienstleistung in der Datenbank
	 * @throws java.sql.SQLException
	 */
	public void save() throws SQLException {
		// Becomes true when at least one package member was switched to sync, which decides
		// whether the info dialog is shown at the end.
		boolean updated = false ;
		Connection con = MySQLConnection.getInstance();		
		// MySQL REPLACE INTO inserts the row, and if it collides with an existing row on a primary
		// or unique key, that row is deleted and this one inserted. The same method thus serves
		// new and edited records, and any column not listed here gets its default on an edit.
		// dl_dataen is set by the server through now().
		PreparedStatement ps = con.prepareStatement("Replace into dienstleistungen "
		        + "(anwid, gesch, dl_satznr, dl_nr, dl_bezeichnung, dl_gruppe, dl_untergruppe, "
		        + "dl_art, dl_preis, dl_minuten, dl_konto, dl_anzahl, dl_icon, dl_delete, dl_steuersatz, dl_infogruppe, dl_provisionsgruppe, "
				+ "dl_ausschluss, dl_preiskorrektur, dl_dataen, dl_kalender_sync_kz, dl_favorit ) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,now(),?,?)");
		ps.setInt(1,CBasis.anwid);
		ps.setInt(2,CBasis.gesch);
		// The key comes from satzNr, so the caller must have set the intended record number before
		// calling save.
		ps.setInt(3,getSatzNr());
		ps.setString(4,getLKZ());
		ps.setString(5,getBezeichnung());
		ps.setInt(6,getDienstleistungsgruppe());
		ps.setInt(7,getDienstleistungsuntergruppe());
		ps.setString(8,getDienstleistungsart());
		ps.setDouble(9,getPreis());
		// getMinuten treats empty text as 0; other non-integer text throws here and the row is not
		// written.
		ps.setInt(10,getMinuten());
		ps.setInt(11,getBuchungskonto());
		ps.setBoolean(12,getAnzahl());
		ps.setInt(13, getIcon());
		// dl_delete is written as false on every save.
		ps.setBoolean(14, false);
		ps.setInt(15,getSteuersatz());
		// The info group id is read by position: getIDAt is given the combo's selected index.
		ps.setInt(16,infogruppe.getIDAt(infogruppe.getSelectedIndex()));
		ps.setInt(17,provision.getSelectedId());
		ps.setBoolean(18, getAusschluss());
		// Price correction is stored as the text "1" or "0", matching the load in
		// setSatzNr(String, boolean), which treats anything but "1", including null, as off.
		if ( getPreiskorrektur() == true ) 
			ps.setString(19,"1");
		else
			ps.setString(19,"0");
		// Calendar sync is stored as "S" or as empty text; on load only exactly "S" counts as
		// enabled.
		if ( getKalenderSync())
			ps.setString( 20, "S") ;
		else
			ps.setString( 20, "") ;
		ps.setBoolean(21, getFavorit());
		// Any SQLException from binding or executing propagates to the caller, so the label update
		// and package sync below then do not run.
		ps.execute();
		ps.close() ;
		// The label now shows the number just written.
		lblDbsatznr.setText("DB-Satznr.: "+getSatzNr());
		//.. bei einem synchronisierten Paket auch die zugeordneten Dienstleistungen synchronisieren
		if ( LicensePermissions.terminGoEnabled() && chck_termingo_sync.isSelected() && getDienstleistungsart().equals("P")){
			String sqlUpdate = "update dienstleistungen set dl_kalender_sync_kz='S' where anwid=? and gesch=? and dl_satznr=?" ;
			// psUpdate is prepared once and its three parameters are rebound for each member row.
			PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate) ;
			String sql = "select dl_satznr from dienstleistungen dl join dienstleistungen_pakete dp on dl.anwid=dp.anwid and dl.gesch=dp.gesch and dl.dl_satznr=dp.pak_unterleistung where dl.anwid=? and dl.gesch=? and pak_hauptleistung=? and coalesce(dl.dl_kalender_sync_kz,'') <> 'S'" ;
			// ps is reused for the member select; the REPLACE statement it held was closed above.
			ps = MySQLConnection.GetStatement( sql ) ;
			ps.setInt( 1, CBasis.anwid ) ;
			ps.setInt( 2, CBasis.gesch ) ;
			ps.setInt( 3, getSatzNr()) ;
			ResultSet rs = ps.executeQuery() ;
			while( rs.next()){
				int snr = rs.getInt(1) ;
				psUpdate.setInt( 1, CBasis.anwid ) ;
				psUpdate.setInt( 2, CBasis.gesch ) ;
				psUpdate.setInt( 3, snr ) ;
				psUpdate.execute() ;
				// Set inside the loop, so it is true only when at least one member was found
				// without sync.
				updated = true ;
			}
			MySQLConnection.CloseRecordset( rs ) ;
			psUpdate.close() ;	
			// The dialog appears once, after all updates, however many members were changed.
			if ( updated ){
				String msg = "F\u00fcr mindestens eine dem Paket zugeordnete Dienstleistung war die Kalendersynchronisation inaktiv,"
						+ "\ndiese wurde nun automatisch aktiviert" ;
				String title = "Kalendersynchronisation" ;
				JOptionPane.showMessageDialog( CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE );
			}
		}
	}
	/**
	 * aufbauen des panels mit den werten aus der db
	 * @param SatzNr
	 * @param mitAufbau
	 */
	public void setSatzNr( String SatzNr,boolean mitAufbau ) {
		// satzNr is set even when mitAufbau is false, so this call can serve just to set the key.
		// With mitAufbau the row is loaded and each column is pushed through its matching setter.
		setSatzNr( Integer.parseInt( SatzNr ) ) ;
		if (  mitAufbau ) {
			// The label shows the text as passed in; if no row matches, the loop below never runs
			// and all fields keep their previous values.
			lblDbsatznr.setText("DB-Satznr.: "+SatzNr);
			// SatzNr has already passed Integer.parseInt above, so only numeric text reaches this
			// query; rows flagged dl_delete are excluded.
			String sql = "SELECT"+
				"\n	dienstleistungen.dl_nr,"+
				"\n	dienstleistungen.dl_satznr,"+
				"\n	dienstleistungen.dl_bezeichnung,"+
				"\n	dienstleistungen.dl_gruppe,"+
				"\n	dienstleistungen.dl_untergruppe,"+
				"\n	dienstleistungen.dl_art,"+
				"\n	dienstleistungen.dl_preis,"+
				"\n	dienstleistungen.dl_minuten,"+
				"\n	dienstleistungen.dl_konto,"+
				"\n	dienstleistungen.dl_anzahl,"+
				"\n	dienstleistungen.dl_ausschluss,"+
				"\n	dienstleistungen.dl_icon,"+
				"\n	dienstleistungen.dl_steuersatz,"+
				"\n	dienstleistungen.dl_provisionsgruppe,"+
				"\n	dienstleistungen.dl_infogruppe,"+
				"\n dienstleistungen.dl_preiskorrektur,"+
				"\n dienstleistungen.dl_kalender_sync_kz,"+
				"\n dienstleistungen.dl_favorit"+
				"\nFROM"+
				"\n	dienstleistungen"+
				"\nWHERE"+
				"\n	dienstleistungen.anwid = "+CBasis.anwid+
				"\n	AND dienstleistungen.gesch = "+CBasis.gesch+
				"\n	AND dienstleistungen.dl_delete = false"+
				"\n	AND dienstleistungen.dl_satznr = "+SatzNr;
			ResultSet tb = MySQLConnection.GetRecordset(sql) ;
			try {
				// Runs once per matching row, so a deleted or missing record leaves the form
				// unchanged.
				while( tb.next() ) {
					setBezeichnung( tb.getString("dl_bezeichnung") ) ;
					setLKZ( tb.getString("dl_nr") ) ;
					setKonto( tb.getInt("dl_konto")) ;
					setMinuten( tb.getInt("dl_minuten")) ;
					setPreis( tb.getDouble("dl_preis")) ;
					// If setting the group fires gruppeActionPerformed, the subgroup list is
					// reloaded for that group, which is why the subgroup is set after it.
					setDienstleistungsgruppe( tb.getInt("dl_gruppe")) ;
					setDienstleistungsUntergruppe( tb.getInt("dl_untergruppe")) ;
					setDienstleistungsart( tb.getString("dl_art")) ;
					// getBoolean converts a SQL NULL to false.
					setAnzahl( tb.getBoolean("dl_anzahl")) ;
					setAusschluss( tb.getBoolean( "dl_ausschluss" )) ;
					// The number combo is set from the LKZ written a few lines above: getDLNummer
					// drops its first two characters and parses the rest, so "1205" gives 5.
					setDienstleistungsNummer( getDLNummer()) ;
					// setIcon keeps the icon id on the button, where getIcon reads it back for
					// save.
					setIcon( tb.getInt("dl_icon") ) ;
					setSteuersatz( tb.getInt("dl_steuersatz") ) ;
					provision.setSelectedId(tb.getInt("dl_provisionsgruppe")) ;
					infogruppe.setSelectedId(tb.getInt("dl_infogruppe"));
					// Only "1" enables price correction; null or any other text disables it.
					String pk = tb.getString("dl_preiskorrektur") ;
					if ( pk != null )
						if ( pk.equals("1"))
							setPreiskorrektur( true ) ;
						else
							setPreiskorrektur( false ) ;
					else
						setPreiskorrektur( false );
					// Only "S" enables calendar sync; null or any other text disables it.
					String sync = tb.getString( "dl_kalender_sync_kz" ) ;
					if ( sync != null )
						if ( sync.equals("S"))
							setKalenderSync( true ) ;
						else 
							setKalenderSync( false ) ;
					else
						setKalenderSync( false ) ;
					// getString is used only to test for SQL NULL; a null column leaves favorit
					// unchecked, otherwise getBoolean converts the stored value.
					if (tb.getString("dl_favorit") != null)
						setFavorit(tb.getBoolean("dl_favorit"));
					else
						setFavorit(false);
				}
				MySQLConnection.CloseRecordset(tb);
			} catch (SQLException ex) {
				// On a read error the exception is logged and the fields stay as far as they were
				// filled.
				Privalix.LOGGER.log(Level.SEVERE, null , ex);
			} 
		}
	}
	/**
	 * Gibt die Nummer aus der LKZ zurueck
	 * @return
	 */
	public int getDLNummer() {
		// Expects the LKZ to have two leading characters followed only by digits: "1205" yields 5.
		// A text shorter than two characters or with a non-digit remainder throws.
		String LKZ = lkz.getText() ;
		String DLN = LKZ.substring(2) ;
		return Integer.parseInt( DLN ) ;
	}
	/**
	 * Setzten der LKZ
	 * @param LKZ
	 */
	public void setLKZ( String LKZ ) {
		lkz.setText( LKZ ) ;
	}
	/**
	 * Gibt die LKZ zurueck
	 * @return
	 */
	public String getLKZ() {
		return lkz.getText() ;
	}
	/**
	 * Gibt den Preis zurueck
	 * @return
	 */
	public double getPreis() {
		// The price text is parsed by FormatUtil.CSDouble; preisFocusLost formats the text with
		// FormatUtil.CSWaehrung, so it is parsed from the formatted currency form.
		return FormatUtil.CSDouble( preis.getText() ) ;
	}
	/**
	 * Wenn (nein) aktiviert den bearbeitungsmodus fuer die daten
	 */
	public void setBearbeiten() {
		// Edit mode: the number list is reloaded through initDLNummer, the parts that make up the
		// LKZ (LKZ, group, subgroup, number) and the kind are locked, and description, price,
		// account, minutes and the count checkbox stay editable.
		nummer.initDLNummer() ;
		lkz.setEnabled(false) ;
		gruppe.setEnabled( false );
		untergruppe.setEnabled( false );
		bezeichnung.setEnabled( true ) ;
		art.setEnabled( false ) ;
		preis.setEnabled( true ) ;
		buchungskonto.setEnabled( true ) ;
		minuten.setEnabled( true ) ;
		anzahl.setEnabled( true ) ;
		nummer.setEnabled( false  ) ;
	}
	public String getBezeichnung() {
		return bezeichnung.getText() ;
	}
	public void setAnzahl( boolean wert ) {
		anzahl.setSelected( wert ) ;
	}
	public void setKonto( String Konto ) {
		// Parses the account id text; non-numeric text throws before the selection changes.
		buchungskonto.setSelectedId( Integer.parseInt( Konto ) ) ;
	}
	public void setKonto( int Konto ) {
		buchungskonto.setSelectedId( Konto ) ;
	}
	public void setIcon( int Icon ) {
		try {
			// The button shows the theme-colored image for the id and keeps the id via setSatznr.
			// If loading the image throws IOException, the error is logged and setSatznr is
			// skipped, so the stored id stays unchanged.
			dLButtonIcon.setIcon( themes.GetThemeColoredIcon( Icon ) ) ;
			dLButtonIcon.setSatznr(Icon) ;
		} catch (IOException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null , ex);
		} 
	}
	public void setDienstleistungsgruppe( String Gruppe ) {
		// Parses the group id text; non-numeric text throws before the selection changes.
		gruppe.setSelectedId( Integer.parseInt( Gruppe ) ) ;
	}
	public void setDienstleistungsgruppe( int Gruppe ) {
		gruppe.setSelectedId( Gruppe ) ;
	}
	public void setSteuersatz( int Steuersatz) {
		steuersatz.setSelectedId( Steuersatz) ;
	}
	public void setDienstleistungsUntergruppe( String Untergruppe ) {
		// Parses the subgroup id text; non-numeric text throws before the selection changes.
		untergruppe.setSelectedId( Integer.parseInt( Untergruppe ) ) ;
	}
	public void setDienstleistungsUntergruppe( int Untergruppe ) {
		untergruppe.setSelectedId( Untergruppe ) ;
	}
	public void setDienstleistungsart( String Art ) {
		art.setDienstleistungsart( Art ) ;
	}
	public void setDienstleistungsNummer( int dlnr ) {
		// Selects the number entry whose id equals dlnr.
		nummer.setSelectedId( dlnr ) ;
	}
	public void setMinuten( String Minuten ) {
		minuten.setText( Minuten) ;
	}
	public int getMinuten() {
		// Empty text counts as 0 minutes; anything else must be a plain integer such as "120", or
		// parseInt throws.
		if ( minuten.getText().isEmpty() ) {
			return 0 ;
		}else
			return Integer.parseInt( minuten.getText() ) ;
	}
	public void setMinuten( int Minuten ) {
		minuten.setText( String.valueOf( Minuten ) ) ;
	}
	public void setPreis( String Preis ) {
		preis.setText( Preis ) ;
	}
	public void setPreis( Double Preis ) {
		// setSatzNr(String, boolean) passes a primitive double, which Java boxes to reach this
		// overload; the value is shown in the currency form of FormatUtil.CSWaehrung.
		preis.setText( FormatUtil.CSWaehrung( Preis.doubleValue() )) ;
	}
	public int getDienstleistungsgruppe() {
		return gruppe.getSelectedId() ;
	}
	public int getIcon() {
		// Returns the icon id last stored by setIcon, which save writes as dl_icon.
		return dLButtonIcon.getSatznr() ;
	}
	public boolean getAnzahl() {
		return anzahl.isSelected() ;
	}
	public boolean getAusschluss() {
		return ausschluss.isSelected() ;
	}
	public void setAusschluss( boolean Wert ) {
		ausschluss.setSelected( Wert ) ;
	}
	public boolean getPreiskorrektur() {
		return preiskorrektur.isSelected() ;
	}
	public void setPreiskorrektur( boolean Wert ) {
		preiskorrektur.setSelected( Wert ) ;
	}
	public boolean getKalenderSync(){
		return chck_termingo_sync.isSelected() ;
	}
	public void setKalenderSync( boolean Wert ){
		 chck_termingo_sync.setSelected( Wert ) ;
	}
	public void setFavorit(boolean Wert){
		favorit.setSelected(Wert);
	}
	public boolean getFavorit(){
		return favorit.isSelected();
	}
	public int getSteuersatz() {
		return steuersatz.getSelectedId() ;
	}
	public int getBuchungskonto() {
		return buchungskonto.getSelectedId() ;
	}
	public int getDienstleistungsuntergruppe() {
		return untergruppe.getSelectedId() ;
	}
	/**
	 * Gibt die Dienstleistungsart als normales Zeichen und nicht als Satznummer zurueck
	 * @return String E:Einzelleistung P:Paket
	 */
	public String getDienstleistungsart() {
		// Maps the kind combo's selected id: 0 gives "E" (single service), 1 gives "P" (package),
		// and any other id falls back to "E".
		switch( art.getSelectedId() ) {
			case 0:
				return "E" ;
			case 1:
				return "P" ;
		}
		return "E" ;
	}

    private csTextField bezeichnung;
    private JCheckBox anzahl;
    private csMultiCombobox art;
    private csMultiCombobox buchungskonto;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator2;
    /**
     * Holds the LKZ text that save writes as dl_nr and getDLNummer parses.
     */
    private csTextField lkz;
    private csTextField minuten;
    /**
     * Number combo; its selected item text forms the part of the LKZ after the two subgroup
     * characters.
     */
    private csMultiCombobox nummer;
    private csTextField preis;
    private JCheckBox preiskorrektur;
    private csMultiCombobox provision;
    private csMultiCombobox steuersatz;
    private csMultiCombobox gruppe;
    private csMultiCombobox infogruppe;
    private csMultiCombobox untergruppe;
    /**
     * Icon button; its satznr is the icon id saved as dl_icon.
     */
    private DLButtonIcon2 dLButtonIcon;
    private JCheckBox ausschluss;
    /**
     * Calendar sync checkbox; saved as "S" or empty and, for packages, drives the sync of the
     * member services in save.
     */
    private JCheckBox chck_termingo_sync;
    private JCheckBox favorit;    
    /**
     * Shows the database record number, or a dash for a new record.
     */
    private JLabel lblDbsatznr;

    /**
     * Initialisieren der komponenten
     *
     */
    private void initComponents() {
    	
        // Components are created first, then given texts, focus order and listeners, and finally
        // placed with a GroupLayout; each listener only forwards to one of the private handler
        // methods at the end.
        bezeichnung = new csTextField();
        lkz = new csTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel11 = new JLabel();
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        minuten = new csTextField();
        jLabel12 = new JLabel();
        buchungskonto= new csMultiCombobox();
        anzahl = new JCheckBox();
        jSeparator2 = new JSeparator();
        art = new csMultiCombobox();
        jLabel13 = new JLabel();
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10 = new JLabel();
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        preis = new csTextField();
        gruppe = new csMultiCombobox();
        untergruppe = new csMultiCombobox();
        nummer = new csMultiCombobox();
        jLabel14 = new JLabel();
        steuersatz = new csMultiCombobox();
        jLabel15 = new JLabel();
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        infogruppe = new csMultiCombobox();
        jLabel16 = new JLabel();
        provision = new csMultiCombobox();
        ausschluss = new JCheckBox();
        preiskorrektur = new JCheckBox();
        
        // Focus on the panel itself is passed on to the description field by formFocusGained.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        // setNextFocusableComponent chains the focus order gruppe, untergruppe, nummer,
        // bezeichnung, art, preis, buchungskonto; minuten leads to anzahl.
        bezeichnung.setNextFocusableComponent(art);

        lkz.setHorizontalAlignment(SwingConstants.CENTER);
        // These texts are only starting contents; setNeuanlage and setSatzNr(String, boolean)
        // overwrite lkz, minuten and preis.
        lkz.setText("1200");

        jLabel5.setText("Gruppe:");

        jLabel6.setText("Untergruppe:");

        jLabel7.setText("Nummer:");

        jLabel8.setText("LKZ:");

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Bezeichnung:");

        jLabel11.setText("Minuten:");

        minuten.setHorizontalAlignment(SwingConstants.RIGHT);
        minuten.setText("120");
        minuten.setNextFocusableComponent(anzahl);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Konto:");
        
        anzahl.setText("Anzahl erfassen");
        // Enter on the checkbox moves focus on through CBasis.findNextFocus.
        anzahl.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                anzahlKeyPressed(evt);
            }
        });

        art.setNextFocusableComponent(preis);
        // Changing the kind enables or disables the price field.
        art.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                artActionPerformed(evt);
            }
        });

        jLabel13.setText("Art:");

        jLabel10.setText("Preis:");

        preis.setHorizontalAlignment(SwingConstants.RIGHT);
        preis.setText("12,50");
        preis.setNextFocusableComponent(buchungskonto);
        // Reformatting on focus loss keeps the price text in the currency form that getPreis
        // parses.
        preis.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                preisFocusLost(evt);
            }
        });

        gruppe.setNextFocusableComponent(untergruppe);
        // Changing the group reloads the subgroup list for it.
        gruppe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gruppeActionPerformed(evt);
            }
        });

        untergruppe.setNextFocusableComponent(nummer);
        // Changing the subgroup derives number, LKZ, account and icon for a new record.
        untergruppe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                untergruppeActionPerformed(evt);
            }
        });

        nummer.setNextFocusableComponent(bezeichnung);
        // Changing the number rebuilds the LKZ for a new record.
        nummer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nummerActionPerformed(evt);
            }
        });

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Steuersatz:");

        // Enter in the tax combo asks whether to save.
        steuersatz.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                steuersatzKeyPressed(evt);
            }
        });

        jLabel15.setText("Rezepturgruppe:");

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Provision:");

        ausschluss.setText("in der Kassenerfassung ausblenden");

        preiskorrektur.setText("Preiskorrektur deaktivieren");

        dLButtonIcon = new DLButtonIcon2();
        // A click on the icon button opens the icon picker.
        dLButtonIcon.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                dLButtonIconMouseClicked(evt);
            }
        });
        
        chck_termingo_sync = new JCheckBox();
        chck_termingo_sync.setText( "Kalendersynchronisation" ) ;
        
        favorit = new JCheckBox("Favoriten");
        
        lblDbsatznr = new JLabel();
        // Disabled so the record number label appears greyed as information only.
        lblDbsatznr.setEnabled(false);
        lblDbsatznr.setText("DB-Satznr.:");
        
        // Horizontally: a top row of LKZ, group, subgroup, number and record label, a separator
        // across, then a label column, a field column, a second label column, the
        // kind/price/minutes column with the icon button beside kind and price, and a column of
        // checkboxes.
        GroupLayout layout = new GroupLayout(this);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 991, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buchungskonto, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(steuersatz, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(provision, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(minuten, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(art, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(preis, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(dLButtonIcon, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addGap(12))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(infogruppe, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(ausschluss, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(preiskorrektur)
                                    .addComponent(anzahl, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(chck_termingo_sync)
                                    .addComponent(favorit)))
                            .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lkz, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                .addGap(18)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(gruppe, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addGap(18)
                                .addComponent(jLabel6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(untergruppe, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                                .addGap(18)
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(nummer, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDbsatznr, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)))
                        .addGap(79)))
                .addGap(270))
        );
        // Vertically the same rows are stacked: the key row, the separator, three rows of fields
        // with the icon spanning them, the provision/info group row, and favorit last.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(lkz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(gruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(untergruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(nummer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDbsatznr))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13)
                                .addComponent(art, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel9))
                            .addComponent(anzahl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(buchungskonto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12)
                            .addComponent(ausschluss)
                            .addComponent(preis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(steuersatz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14)
                            .addComponent(preiskorrektur)
                            .addComponent(minuten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11)))
                    .addComponent(dLButtonIcon, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(provision, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(jLabel15)
                    .addComponent(infogruppe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chck_termingo_sync))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(favorit)
                .addContainerGap(70, Short.MAX_VALUE))
        );
        setLayout(layout);
    }

    private void formFocusGained(FocusEvent evt) {
        // Focus moves to the description only while it is enabled.
        if ( bezeichnung.isEnabled() )
            bezeichnung.requestFocus();
    }

    private void gruppeActionPerformed(ActionEvent evt) {
        // The selected group id scopes the subgroup list.
        untergruppe.initDienstleistungsUntergruppen( gruppe.getSelectedId() );
    }

    private void untergruppeActionPerformed(ActionEvent evt) {
        // Only for a new record and a non-empty subgroup list are number, LKZ, account and icon
        // derived; in edit mode the loaded values stay.
        if ( isNeuanlage() && untergruppe.getItemCount() > 0 ) {
            //.. Neue Nummer freischalten
            nummer.initFreieDLNummer(untergruppe.getSelectedId());
            // The first free number is selected, so the LKZ below uses it.
            nummer.setSelectedIndex(0);
            // Same LKZ rule as in setNeuanlage: first two subgroup characters plus the number
            // text.
            String LKZ = untergruppe.getSelectedItem().toString().substring( 0,2 ) + nummer.getSelectedItem().toString();
            // The posting account follows the subgroup through
            // dl_data.getKontoSatzNrFromDLUSatzNr, given the subgroup's id.
            buchungskonto.setSelectedId(dl_data.getKontoSatzNrFromDLUSatzNr(untergruppe.getSelectedId()));
            // The icon cache is keyed by dlu_nr, taken here as the integer value of the first two
            // characters of the subgroup text: a text starting with "07" gives key 7. A
            // non-numeric prefix throws.
            int DLU = Integer.parseInt(untergruppe.getSelectedItem().toString().substring(0, 2));
            // A missing key yields 0, which is treated as no subgroup icon.
            int icon = DLU_Icons.containsKey(DLU) ? DLU_Icons.get(DLU) : 0;
            
            // With icon 0 the button keeps its current icon.
            if (icon != 0) {  //.. Icon der Untergruppe uebernehmen, falls hinterlegt
                setIcon(icon);
            }
            lkz.setText( LKZ );
        }
    }

    private void anzahlKeyPressed(KeyEvent evt) {
        // Enter moves focus on, like the Tab key would, through CBasis.findNextFocus.
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
            CBasis.findNextFocus().requestFocus();
    }

    private void steuersatzKeyPressed(KeyEvent evt) {
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
            // With null as parent the dialog has no owner window. No leaves everything unchanged;
            // Yes only writes "save" into aktionsfeld, nothing is saved here directly.
            int Antwort =JOptionPane.showConfirmDialog(
                  null, "Möchten Sie die Daten jetzt speichern?",
                  "Daten speichern?",
                  JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE );
            if ( Antwort == JOptionPane.YES_OPTION ){
                aktionsfeld.setText( "save" );
            }
        }
    }

    private void artActionPerformed(ActionEvent evt) {
        // Packages ("P") get a disabled price field; single services an enabled one.
        if ( getDienstleistungsart().equals( "P" ) ) {
            preis.setEnabled( false );
        } else {
            preis.setEnabled( true );
        }
    }

    private void nummerActionPerformed(ActionEvent evt) {
        // Rebuilds the LKZ when the number changes in a new record; if either selection is
        // missing, the LKZ keeps its text.
        if (isNeuanlage() && nummer.getItemCount() > 0 ) {
            Object ug = untergruppe.getSelectedItem();
            Object nr = nummer.getSelectedItem();
           if ( ug != null && nr != null ) {
                String LKZ = ug.toString().substring( 0,2 ) + nr.toString();
                lkz.setText( LKZ );
            }
        }
    }

    private void preisFocusLost(FocusEvent evt) {
        // Normalizes whatever was typed into the currency format of FormatUtil.CSWaehrung.
        preis.setText( FormatUtil.CSWaehrung( preis.getText() ) );
    }

    private void dLButtonIconMouseClicked(MouseEvent evt){
        // The picker starts with the current icon id selected. confirm is read right after
        // setVisible(true), and only a confirmed choice is applied through setIcon, so otherwise
        // the old icon stays.
        DLIconAuswahlBox dliab = new DLIconAuswahlBox(null,true);
        dliab.initShit();
        dliab.setSelectedSatznr( dLButtonIcon.getSatznr() );
        dliab.setVisible(true);
        if (dliab.confirm == true){
            int satznr = dliab.getSelectedSatznr();
            this.setIcon( satznr );
        }
    }
}
