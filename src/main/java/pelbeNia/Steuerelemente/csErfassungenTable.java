package pelbeNia.Steuerelemente;
import privalix.Lagerbuchungen;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Standardroutinen.themes;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel around a JTable whose listing kind is set by Art, one of the ART_ strings below. Other
 * instances of this class can be linked in as detail, history or stock-book tables.
 */
public class csErfassungenTable extends JPanel{
	
	/**
	 * Starts as false.
	 */
	private boolean      InvisibleWhenEmpty = false;
	
	/**
	 * BelegNr, Pers_nr and Info_id stay 0 until they are set.
	 */
	private int          BelegNr;
	private String 		 Art;
	
	private boolean 	 isLayoutAufgebaut = false;
	
	/**
	 * Starts as true.
	 */
	private boolean		 NurRestwert = true;

	private KassenConnection KConn;
	private Lagerbuchungen Buchungsmaske;
	private csLetztbedienungsDialog LBDialog;
	public csBelegPositionen PosVorschau;
	public JPanel Konverthinweis;
	
	private csErfassungenTable DetailTable;
	private csErfassungenTable Gutscheinverlauf;
	private csErfassungenTable Kreditverlauf;
	private csErfassungenTable Guthabenverlauf;
	private csErfassungenTable Cardverlauf;
	private csErfassungenTable lagerbuch;
	private csHoverButton button;
	
	private int Pers_nr;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String Modus = "";
	private int Info_id;
	
	/**
	 * Art is compared by these string values, not by the constant names. For example,
	 * ART_LETZBESUCHE_SONSTIGE matches "PosuebernahmeSonstige", so changing a value changes which
	 * Art it matches.
	 */
	private static final String ART_TAGESERFASSUNGEN = "Tageserfassungen";
	private static final String ART_TAGESJOURNAL = "Tagesjournal";
	private static final String ART_GUTSCHEINE = "Gutscheine";
	private static final String ART_GUTHABEN = "Guthaben";
	private static final String ART_GUTSCHEINLISTE = "Gutscheinliste";
	private static final String ART_GUTHABENLISTE = "Guthabenliste";
	private static final String ART_GUTSCHEINAUSWAHL = "Gutscheinauswahl";
	private static final String ART_GUTSCHEINVERLAUF = "Gutscheinverlauf";
	private static final String ART_GUTHABENVERLAUF = "Guthabenverlauf";
	private static final String ART_KREDITLISTE = "Kreditliste";
	private static final String ART_KREDITVERLAUF = "Kreditverlauf";
	private static final String ART_LETZBESUCHE = "Letztbesuche";
	private static final String ART_LETZBESUCHE_DLU = "LetztbesucheDLU";
	private static final String ART_LETZBESUCHE_ART = "LetztbesucheART";
	private static final String ART_UEBERNAHME = "Uebernahme";
	private static final String ART_POSUEBERNAHME = "Posuebernahme";
	private static final String ART_POSUEBERNAHME_DLU = "PosuebernahmeDLU";
	private static final String ART_POSUEBERNAHME_ART = "PosuebernahmeART";
	private static final String ART_LETZBESUCHE_SONSTIGE = "PosuebernahmeSonstige";
	private static final String ART_PARKEN = "Parken";
	
	private static final String ART_KUNDENFRAGEBOEGEN = "Kundenfrageboegen";
	private static final String ART_KUNDENLETZBESUCHE = "Kundenletztbesuche";
	private static final String ART_INFORMATIONEN = "Informationen";
	private static final String ART_LAGERBUCH = "LagerBuch";
	private static final String ART_LETZBEDBUCHUNGEN = "LBuchungen";
	private static final String ART_LETZBEDBUCHUNGEN_OHNE_VORGANG = "LBuchungenVorgang";
	private static final String ART_DLUNTERGRUPPEN = "DLUntergruppen";
	private static final String ART_WARENGRUPPEN = "Warengruppen";
	private static final String ART_BEDIENUNGEN = "Bedienungen";
	private static final String ART_CARDLISTE = "Cardliste";
	private static final String ART_CARDVERLAUF = "Cardverlauf";
	
	/**
	 * Column indexes into dl_tab as the view shows them, matching the view-based getSelectedRow
	 * and getValueAt calls.
	 */
	private static final int COL_0 = 0;
	private static final int COL_1 = 1;
	private static final int COL_2 = 2;
	private static final int COL_3 = 3;
	private static final int COL_4 = 4;
	private static final int COL_5 = 5;
	private static final int COL_6 = 6;
	private static final int COL_7 = 7;
	private static final int COL_8 = 8;
	private static final int COL_9 = 9;
	private static final int COL_10 = 10;
	private static final int COL_11 = 11;
	private static final int COL_12 = 12;
	private static final int COL_13 = 13;
	private static final int COL_14 = 14;
	private static final int COL_15 = 15;
	
	private JTable dl_tab;
	private javax.swing.JPanel jPanel2;
	private CSScrollPane scroll;

	private JLabel titel;
	
	
	public void setInvisibleWhenEmpty(boolean InvisibleWhenEmpty) {
		this.InvisibleWhenEmpty = InvisibleWhenEmpty;
	}

	public void setBuchungsmaske(Lagerbuchungen Buchungsmaske) {
		this.Buchungsmaske = Buchungsmaske;
	}
	
	public void setLagerbuch(csErfassungenTable lagerbuch) {
		this.lagerbuch = lagerbuch;
	}
	
	public void setLBDialog(csLetztbedienungsDialog LBDialog) {
		this.LBDialog = LBDialog;
	}

	public void setGuthabenverlauf(csErfassungenTable Guthabenverlauf) {
		this.Guthabenverlauf = Guthabenverlauf;
	}
	
	public void setModus(String Modus) {
		this.Modus = Modus;
	}
	
	public void setInfo_id(int Info_id) {
		this.Info_id = Info_id;
	}
	
	public int getInfo_id() {
		return this.Info_id;
	}
	
	public void setPers_nr(int Pers_nr) {
		this.Pers_nr = Pers_nr;
	}
	
	public int getPers_nr(){
		return this.Pers_nr;
	}

	/**
	 * Uses scroll, so it must not be called before scroll is assigned. Passing false removes the
	 * border entirely.
	 */
	public void setLineBorder(boolean LineBorder) {
		if(LineBorder)
			scroll.setBorder(BorderFactory.createLineBorder(themes.LineBorder));
		else scroll.setBorder(null);
	}
	
	/**
	 * Returns 0 when no row is selected, when Art is not Gutscheinliste, or when the first cell is
	 * null. Art must be set before a row can be selected, since Art.equals is called on it. A
	 * non-numeric cell throws NumberFormatException.
	 */
	public int getGutscheinNr() {
		int wert = 0;
		int row = dl_tab.getSelectedRow();
		if(row >= 0 && Art.equals(ART_GUTSCHEINLISTE) &&  (dl_tab.getValueAt(row,COL_0) != null)){
			wert = new Integer((dl_tab.getValueAt(row,COL_0)).toString()).intValue();
		}	
		return wert;
	}

	/**
	 * Same rules as getGutscheinNr, but only for Art Cardliste.
	 */
	public int getCardNr() {
		int wert = 0;
		int row = dl_tab.getSelectedRow();
		if(row >= 0 && Art.equals(ART_CARDLISTE) &&  (dl_tab.getValueAt(row,COL_0) != null)){
			wert = new Integer((dl_tab.getValueAt(row,COL_0)).toString()).intValue();
		}	
		return wert;
	}

	
	public void setDetailTable(csErfassungenTable DetailTable) {
		this.DetailTable = DetailTable;
	}
	
	public void setGutscheinverlauf(csErfassungenTable Gutscheinverlauf) {
		this.Gutscheinverlauf = Gutscheinverlauf;
	}
	
	public void setCardverlauf(csErfassungenTable Cardverlauf) {
		this.Cardverlauf = Cardverlauf;
	}
	
	public void setKreditverlauf(csErfassungenTable Kreditverlauf) {
		this.Kreditverlauf = Kreditverlauf;
	}

	public void setArt(String Art) {
		this.Art = Art;
	}

	public String getArt() {
		return Art;
	}

	public void setKonverthinweis(JPanel Konverthinweis) {
		this.Konverthinweis = Konverthinweis;
	}
	
	public void setPosVorschau(csBelegPositionen PosVorschau) {
		this.PosVorschau = PosVorschau;
	}
	
	public void setKConn(KassenConnection Conn) {
		KConn = Conn;
	}
	
	public csHoverButton getButton() {
		return button;
	}

	public void setButton(csHoverButton button) {
		this.button = button;
	}

	

}
