/*
 * Shows the addresses of one person record as tabs in a JTabbedPane, with tab 0 as the main
 * address, and keeps them in the personen_adressen table. The init methods set the kind (PersArt)
 * and the number (PersNr), clear every tab and rebuild the tabs from a query. For person kinds
 * with a booking customer ID, the main address instead comes from TerminGo. The kind decides
 * whether each tab holds a csAdresseingabe_firma ("l", "v") or a csAdresseingabe_person (any other
 * kind), and every method that reads tabs casts by that same rule. save writes all tabs and
 * reloads them, and the standard and delete buttons call save before their own SQL and init after
 * it.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;
import com.isb.termingo.TerminGo;
import com.isb.termingo.model.ContactData;
import com.isb.termingo.model.Customer;
import com.isb.termingo.model.Title;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel with the address tabs and a row of four buttons (location, standard, delete, add). It
 * reads and writes the database through the shared MySQLConnection, scoped by CBasis.anwid and
 * CBasis.gesch.
 */
public class csAdressTab extends JPanel
{
	/**
	 * Person number, written as adr_persnr on save and used as the filter for the standard and
	 * delete statements. init sets it from its argument.
	 */
	private int PersNr;
	/**
	 * Kind of the person record, written as adr_art. It also picks the panel class for every tab:
	 * "l" and "v" use csAdresseingabe_firma, everything else uses csAdresseingabe_person. The
	 * default "k" matches the constructor's initial person tab.
	 */
	private String PersArt="k";
	/**
	 * Handed to the main-address person panel each time init builds it. It is never passed to firm
	 * panels.
	 */
	private csMultiCombobox geschlecht;

	/**
	 * Creates new form csAdressTab
	 */
	public csAdressTab()
	{
		initComponents();
	}

	public void setFocus_Vorname()
	{
		// Goes to whatever panel adresseingabe points at, which init replaces with the rebuilt
		// main person panel.
		adresseingabe.setFocus_Vorname();
	}

	public void setPersNr(int PersNr)
	{
		this.PersNr=PersNr;
	}

	public void setGeschlecht(csMultiCombobox geschlecht)
	{
		this.geschlecht=geschlecht;
	}

	@Override
	public void requestFocus()
	{
		adresseingabe.requestFocus();
	}

	public void setButtonVisible(boolean ButtonVisible)
	{
		// The layout still reserves the space of hidden buttons, because GroupLayout keeps gaps by
		// default unless told otherwise.
		button_add.setVisible(ButtonVisible);
		button_delete.setVisible(ButtonVisible);
		button_standard.setVisible(ButtonVisible);
		button_standort.setVisible(ButtonVisible);
	}

	public void setPersArt(String PersArt)
	{
		this.PersArt=PersArt;
	}

	public String getPersArt()
	{
		return this.PersArt;
	}

	public int getPersNr()
	{
		return this.PersNr;
	}

	public void setAnrede(String anrede)
	{
		// With no tabs there is no main address to update, so the call is ignored. Otherwise tab 0
		// is cast to a person panel, which only matches person kinds.
		if(tab_pane.getTabCount()==0)
		{return;}
		csAdresseingabe_person adresse=(csAdresseingabe_person) tab_pane.getComponentAt(0);
		adresse.setAnrede(anrede);
	}

	public void clearAdressen()
	{
		// Removes tabs from the last index down, so each index removed still exists. For example,
		// 3 tabs are removed at 2, then 1, then 0; with 0 tabs nothing happens.
		int i=tab_pane.getTabCount();
		if(i<=0)
		{return;}

		do
		{
			i--;
			tab_pane.remove(i);
		}
		while(i>0);
	}

	public String getNameHaupt()
	{
		// Joins first and last name with no separator, for example "A" and "B" give "AB". Requires
		// at least one tab holding a person panel.
		csAdresseingabe_person adresse=(csAdresseingabe_person) tab_pane.getComponentAt(0);
		String name=adresse.getVorname()+adresse.getNachname();
		return name;
	}

	public void save() throws Exception
	{
		// Writes one row per tab in tab order. Tab 0 is stored with adr_haupt true and the others
		// false, so the tab order decides which address is the main one.
		int i=tab_pane.getTabCount();
		for(int z=0;z<i;z++)
		{
			Connection con=MySQLConnection.getInstance();
			PreparedStatement ps;
			// neu shifts the parameter indexes. An INSERT has no adr_satznr column and so takes
			// one placeholder fewer than a REPLACE.
			int neu=0;//1 Insert; 0 Update

			switch(getPersArt())
			{
				case
					"l","v":
				{
					csAdresseingabe_firma firma=(csAdresseingabe_firma) tab_pane.getComponentAt(z);
					String nam=firma.getVorname()+firma.getNachname();
					// An address with neither first nor last name stops the whole save at this
					// tab. Tabs before it have already been executed.
					if(nam.isEmpty())
					{throw new Exception();}
					neu=0;

					String adr_satznr=firma.getSatzNr();
					// A SatzNr of "0" marks a panel created by the add button that has no database
					// row yet. Any other value is parsed as the row key and rewritten with
					// REPLACE.
					if(adr_satznr.equals("0"))//neuer Eintrag
					{
						neu=1;
						ps=con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) values(?,?,?,?,?,?,?,?,?,?,?,?)");
					}
					else//bereits vorhanden
					{
						ps=con.prepareStatement("Replace into personen_adressen (anwid, gesch, adr_satznr, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
					}

					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					// INSERT places adr_art at 3. REPLACE places adr_satznr at 3 and adr_art at 4.
					if(neu==1)
					{ps.setString(3, getPersArt());}
					else
					{
						ps.setInt(3, Integer.parseInt(firma.getSatzNr()));
						ps.setString(4, getPersArt());
					}
					// Worked example: for an INSERT (neu=1) the person number goes to index 4 and
					// adr_haupt to 12, matching the 12 placeholders. For a REPLACE (neu=0) they go
					// to 5 and 13, matching its 13 placeholders.
					ps.setInt(5-neu, getPersNr());
					ps.setString(6-neu, firma.getAnrede());
					ps.setString(7-neu, firma.getVorname());
					ps.setString(8-neu, firma.getNachname());
					ps.setString(9-neu, firma.getStraße());
					ps.setString(10-neu, firma.getHausnummer());
					ps.setString(11-neu, firma.getPLZ());
					ps.setString(12-neu, firma.getOrt());
					// Only the first tab is flagged as the main address.
					ps.setBoolean(13-neu, (z==0));
					ps.execute();
					ps.close();
				}
				break;
				default:
				{
					csAdresseingabe_person adresse=(csAdresseingabe_person) tab_pane.getComponentAt(z);
					String nam=adresse.getVorname()+adresse.getNachname();
					// Same empty-name rule as the firm branch, but it raises SQLException instead
					// of a plain Exception.
					if(nam.isEmpty())
					{throw new SQLException();}
					neu=0;

					String adr_satznr=adresse.getSatzNr();
					if(adr_satznr.equals("0"))//neuer Eintrag
					{
						neu=1;
						ps=con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) values(?,?,?,?,?,?,?,?,?,?,?,?)");
					}
					else//bereits vorhanden
					{
						ps=con.prepareStatement("Replace into personen_adressen (anwid, gesch, adr_satznr, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
					}

					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					if(neu==1)
					{ps.setString(3, getPersArt());}
					else
					{
						ps.setInt(3, Integer.parseInt(adresse.getSatzNr()));
						ps.setString(4, getPersArt());
					}
					ps.setInt(5-neu, getPersNr());
					ps.setString(6-neu, adresse.getAnrede());
					ps.setString(7-neu, adresse.getVorname());
					ps.setString(8-neu, adresse.getNachname());
					ps.setString(9-neu, adresse.getStraße());
					ps.setString(10-neu, adresse.getHausnummer());
					ps.setString(11-neu, adresse.getPLZ());
					ps.setString(12-neu, adresse.getOrt());
					ps.setBoolean(13-neu, (z==0));
					ps.execute();
					ps.close();
				}
			}
		}
		// Reloading replaces every panel, so newly inserted rows get their real SatzNr instead of
		// "0", and tab titles are renumbered.
		init(getPersNr());
	}

	/**
	 * Initialisiert die Adressen der Person mit der SatzNr
	 * @param	SatzNr Satznummer der zu ladenden Person
	 */
	public void init(int SatzNr)
	{
		// A cusID of 0 means no booking-system customer, so every row is read from the database.
		init(String.valueOf(SatzNr), 0);//Methode Init(String Kundennummer) übergeben
	}

	public void init(String SatzNr)
	{
		init(SatzNr, 0);//Methode Init(String Kundennummer) übergeben
	}

	public void init(String SatzNr, int cusID)
	{
		// An empty number leaves PersNr and the current tabs unchanged. Integer.parseInt on the
		// next line throws for any other non-numeric text.
		if(SatzNr.isEmpty())
		{return;}

		//Objektvariable PersNr setzen, um für speicherung von Personennr zu verwenden
		setPersNr(Integer.parseInt(SatzNr));

		// All tabs are cleared before the query, so if the query returns no rows or fails, the
		// pane stays empty.
		clearAdressen();//alle Tabs entfernen

		if(!FormatUtil.isNumeric(SatzNr))
		{
			//wenn die Formatierung keine Zahl ist, dann nichts tun
			return;
		}

		try
		{
			//Abfrage wird ausgeführt
			String sql="SELECT\n\tpersonen_adressen.adr_satznr,\n\tpersonen_adressen.adr_art,\n\tpersonen_adressen.adr_persnr,\n\tpersonen_adressen.adr_anrede,\n\tpersonen_adressen.adr_vorname,\n\tpersonen_adressen.adr_nachname,\n\tpersonen_adressen.adr_straße,\n\tpersonen_adressen.adr_hausnummer,\n\tpersonen_adressen.adr_plz,\n\tpersonen_adressen.adr_ort,\n\tpersonen_adressen.adr_haupt\nFROM\n\tpersonen_adressen\nWHERE\n\tpersonen_adressen.anwid = ?\n\tAND personen_adressen.gesch = ?\n\tAND personen_adressen.adr_art = ?\n\tAND personen_adressen.adr_persnr = ?\nORDER BY\n\tpersonen_adressen.adr_haupt DESC";

			// The rows come ordered by adr_haupt descending, so the main address arrives first and
			// becomes the Hauptanschrift tab.
			PreparedStatement ps=MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, this.getPersArt());
			ps.setInt(4, Integer.valueOf(SatzNr));
			ResultSet Adresse=ps.executeQuery();

			// i counts the rows read. Row 1 is the main address; row n becomes "Zusatz n-1", so 3
			// rows give Hauptanschrift, Zusatz 1 and Zusatz 2.
			int i=0;
			while(Adresse.next())//Adressen durchlaufen
			{
				i++;
				// Firm panels get no geschlecht and do not replace adresseingabe.
				if(getPersArt().equals("l")||getPersArt().equals("v"))//ist das Objekt Lieferant oder Krankenkasse?
				{
					csAdresseingabe_firma adresspanel=new csAdresseingabe_firma();
					//setzs die Daten in die Auffangeobjekte
					adresspanel.setSatzNr(Adresse.getString("adr_satznr"));
					adresspanel.setAnrede(Adresse.getString("adr_anrede"));
					adresspanel.setVorname(Adresse.getString("adr_vorname"));
					adresspanel.setNachname(Adresse.getString("adr_nachname"));
					adresspanel.setHausnummer(Adresse.getString("adr_hausnummer"));
					adresspanel.setStraße(Adresse.getString("adr_straße"));
					adresspanel.setOrt(Adresse.getString("adr_ort"));
					adresspanel.setPLZ(Adresse.getString("adr_plz"));
					if(i==1)
					{
						//Erster Eintrag ist die Hauptanschrift
						tab_pane.addTab("Hauptanschrift", null, adresspanel,"");
					}
					else
					{
						//es wird ein Zusatztab hinzugefügt
						String Überschrift="Zusatz "+String.valueOf(i-1);
						tab_pane.addTab(Überschrift, null, adresspanel,"");
					}
				}
				else //handelt es sich nicht um eine Firmanadresse?
				{
					// With a booking customer ID, only the first row produces a tab, and the other
					// rows are read but skipped. Its name and address come from TerminGo, while
					// SatzNr still comes from the database row so that save rewrites that same
					// row.
					if(cusID != 0)
					{
						if(i==1)
						{
							// Read any existing customer from booking system
							Customer c = TerminGo.readCustomer(cusID, false);
							ContactData cd = c.getCustomer();
							String vn = cd.getFirstName();
							String nn = cd.getLastName();
							Title t = cd.getTitle();
							String anrede = "Frau";
							// Any title other than Title.Male, including null, yields "Frau".
							if(t == Title.Male)
							{
								anrede = "Herr";
							}
							String str = cd.getStreet();
							String hn = cd.getHouseNumber();
							String plz = cd.getZipcode();
							String ort = cd.getCity();

							csAdresseingabe_person adresspanel  = new csAdresseingabe_person();
							//setzt die daten in die Auffangobjekte
							adresspanel.setSatzNr(Adresse.getString("adr_satznr"));
							adresspanel.setAnrede(anrede);
							adresspanel.setVorname(vn);
							adresspanel.setNachname(nn);
							adresspanel.setHausnummer(hn);
							adresspanel.setStraße(str);
							adresspanel.setOrt(ort);
							adresspanel.setPLZ(plz);
							//Erster Eintrag ist die Hauptanschrift
							tab_pane.addTab("Hauptanschrift", null, adresspanel,"");
							// The main person panel becomes adresseingabe, so setFocus_Vorname and
							// requestFocus act on the panel just loaded.
							adresspanel.setGeschlecht(geschlecht);
							adresseingabe=adresspanel;
						}
					}
					else
					{
						csAdresseingabe_person adresspanel=new csAdresseingabe_person();
						//setzt die daten in die Auffangobjekte
						adresspanel.setSatzNr(Adresse.getString("adr_satznr"));
						adresspanel.setAnrede(Adresse.getString("adr_anrede"));
						adresspanel.setVorname(Adresse.getString("adr_vorname"));
						adresspanel.setNachname(Adresse.getString("adr_nachname"));
						adresspanel.setHausnummer(Adresse.getString("adr_hausnummer"));
						adresspanel.setStraße(Adresse.getString("adr_straße"));
						adresspanel.setOrt(Adresse.getString("adr_ort"));
						adresspanel.setPLZ(Adresse.getString("adr_plz"));

						// Without a booking customer ID, every row becomes a tab, using the same
						// titles as the firm branch.
						if(i==1)
						{
							tab_pane.addTab("Hauptanschrift", null, adresspanel,"");
							adresspanel.setGeschlecht(geschlecht);
							adresseingabe=adresspanel;
						}
						else
						{
							String Überschrift="Zusatz "+String.valueOf(i-1);
							tab_pane.addTab(Überschrift, null, adresspanel,"");
						}
					}
				}
			}
			// Tab 0 is selected after a rebuild, and the main address can be neither set as
			// standard nor deleted, so both buttons start disabled.
			MySQLConnection.CloseRecordset(Adresse);

			//deaktiviert die Buttons vom aktuelen Karteireiter
			button_standard.setEnabled(false);
			button_delete.setEnabled(false);
		}
		catch(Exception ex)
		{
			// Query and booking-system errors are logged at SEVERE and not rethrown, leaving
			// whatever tabs were added before the failure.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Initialisiert die Adresse der Person mit satzNr
	 * vom Typ Kunde; bei cusID != 0 wird die Hauptanschrift aus dem Buchungssystem übernommen
	 * @param	satzNr
	 * @param	cusID
	 */
	public void initKunde(String satzNr, int cusID)
	{
		// PersArt must be set before init because init uses it as the adr_art filter and to choose
		// the panel class.
		setPersArt("k");
		setPersNr(Integer.parseInt(satzNr));
		init(satzNr, cusID);
	}

	/**
	 * Initialisiert die Adresse der Person mit satzNr
	 * vom Typ Kunde
	 * @param	satzNr
	 */
	public void initKunde(String satzNr)
	{
		setPersArt("k");
		setPersNr(Integer.parseInt(satzNr));
		init(satzNr);
	}

	public void initMitarbeiter(String satzNr)
	{
		setPersArt("m");
		setPersNr(Integer.parseInt(satzNr));
		init(satzNr);
	}

	public void initLieferanten(String satzNr)
	{
		// Firm kinds do not set PersNr here; init sets it from satzNr.
		setPersArt("l");
		init(satzNr);
	}

	public void initKrankenkassen(String satzNr)
	{
		setPersArt("v");
		init(satzNr);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		// Before any init call, the pane holds one person panel titled "tab1". That is why the
		// default kind is a person kind.
		tab_pane=new javax.swing.JTabbedPane();
		adresseingabe=new csAdresseingabe_person();
		adresseingabe.setPreferredSize(new java.awt.Dimension(482, 110));
		adresseingabe.setMinimumSize(new java.awt.Dimension(482, 110));
		button_delete=new csHoverButton();
		button_standard=new csHoverButton();
		button_add=new csHoverButton();
		button_standort=new csHoverButton();

		setBackground(new java.awt.Color(0, 0, 0));
		setPreferredSize(new java.awt.Dimension(520, 259));

		tab_pane.setBackground(new java.awt.Color(0, 0, 0));
		tab_pane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
		tab_pane.setFocusable(false);
		tab_pane.setName(""); // NOI18N
		tab_pane.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				tab_paneMouseClicked(evt);
			}
		});
		// This initial panel is adresseingabe until init replaces it.
		tab_pane.addTab("tab1", adresseingabe);

		button_delete.setBeschriftung("Löschen");
		button_delete.setIconName("ICO_ADR_DELETE");
		button_delete.setStyle(2);
		button_delete.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_deleteMouseClicked(evt);
			}
		});

		button_standard.setBeschriftung("Standard");
		button_standard.setIconName("ICO_ADR_STANDARD");
		button_standard.setStyle(2);
		button_standard.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_standardMouseClicked(evt);
			}
		});

		button_add.setBeschriftung("Hinzufügen");
		button_add.setIconName("ICO_ADR_ADD");
		button_add.setStyle(2);
		button_add.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_addMouseClicked(evt);
			}
		});

		button_standort.setBeschriftung("");
		button_standort.setCenterIcon(true);
		button_standort.setCenterLabel(true);
		button_standort.setIconName("ICO_STANDORT");
		button_standort.setStyle(2);
		button_standort.addMouseListener(new java.awt.event.MouseAdapter()
		{
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				button_standortMouseClicked(evt);
			}
		});

		tab_pane.getAccessibleContext().setAccessibleName("Tab1");

		javax.swing.GroupLayout layout=new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the four buttons sit in one row under the 520-wide tab pane: location 41,
		// standard 144, delete 144 and add 146, with gaps of 12 and 7.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addGap(12, 12, 12)
							.addComponent(button_standort, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGap(7, 7, 7)
							.addComponent(button_standard, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGap(7, 7, 7)
							.addComponent(button_delete, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGap(7, 7, 7)
							.addComponent(button_add, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addComponent(tab_pane, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Vertically, the tab pane is fixed at 198 high, with the button row below it at the
		// buttons' preferred heights.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(tab_pane, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(button_standort, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(button_standard, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(button_delete, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(button_add, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
		);
	}
//GEN-END:initComponents

    private void tab_paneMouseClicked(java.awt.event.MouseEvent evt)
	{
//GEN-FIRST:event_tab_paneMouseClicked
		//Buttons nur für Zusatzadressen aktivieren und den Fokus an das Adresspanel des gewählten Tabs geben
		if(tab_pane.getSelectedIndex()==0)
		{
			// Tab 0 holds the main address, which is already the standard and is not deleted
			// through this panel.
			button_standard.setEnabled(false);//ist Objekt das Objekt aus dem KundenStamm
			button_delete.setEnabled(false);
		}
		else
		{
			button_standard.setEnabled(true);
			button_delete.setEnabled(true);
		}
		int x=tab_pane.getSelectedIndex();//gibt den Index des akutellen Tabs zurück
		// Every tab holds a JPanel subclass, so this cast covers both panel kinds.
		JPanel adresspanel=(JPanel) tab_pane.getComponentAt(x);//bekommt das PanelFenster des Tabs
		adresspanel.requestFocus();//übergibt den Fokus an das Adresspanel
    }//GEN-LAST:event_tab_paneMouseClicked

    private void button_addMouseClicked(java.awt.event.MouseEvent evt)
	{
//GEN-FIRST:event_button_addMouseClicked
		int tc=tab_pane.getTabCount();
		// The new title number equals the old tab count. With the main tab plus 2 extra tabs, the
		// new one is "Zusatz 3", the same numbering init uses.
		String Überschrift="Zusatz "+String.valueOf(tab_pane.getTabCount());
		String persart=this.getPersArt();
		if(persart.equals("l")||persart.equals("v"))//ist es Lieferant oder Krankenkasse?
		{
			csAdresseingabe_firma adresspanel=new csAdresseingabe_firma();
			csAdresseingabe_firma main=(csAdresseingabe_firma) tab_pane.getComponentAt(0);//Beziehe die Daten der Hauptadresse mit getComponentAt()
			// SatzNr "0" tells save to INSERT this address and tells delete to just drop the tab.
			// Salutation and names are copied from tab 0, and the address fields start empty.
			adresspanel.setSatzNr("0");
			adresspanel.setAnrede(main.getAnrede());//..und setze diese in adresspanel
			adresspanel.setVorname(main.getVorname());
			adresspanel.setNachname(main.getNachname());
			adresspanel.setHausnummer("");
			adresspanel.setStraße("");
			adresspanel.setOrt("");
			adresspanel.setPLZ("");
			tab_pane.addTab(Überschrift, null, adresspanel,"Does nothing");
		}
		else
		{
			csAdresseingabe_person adresspanel=new csAdresseingabe_person();
			csAdresseingabe_person main=(csAdresseingabe_person) tab_pane.getComponentAt(0);//Beziehe die Daten der Hauptadresse mit getComponentAt()
			adresspanel.setSatzNr("0");
			adresspanel.setAnrede(main.getAnrede());//..und setze diese in adresspanel
			adresspanel.setVorname(main.getVorname());
			adresspanel.setNachname(main.getNachname());
			adresspanel.setHausnummer("");
			adresspanel.setStraße("");
			adresspanel.setOrt("");
			adresspanel.setPLZ("");
			tab_pane.addTab(Überschrift, null, adresspanel,"Does nothing");
		}
		button_delete.setEnabled(true);
		button_standard.setEnabled(true);
		// tc, the tab count before adding, is the index of the new tab.
		tab_pane.setSelectedIndex(tc);
		tab_pane.requestFocus();
	}//GEN-LAST:event_button_addMouseClicked

	private void button_standardMouseClicked(java.awt.event.MouseEvent evt)
	{//GEN-FIRST:event_button_standardMouseClicked
		// The handler returns early for a disabled button, so clicks on it have no effect.
		if(!button_standard.isEnabled())
		{
			return;//button ist disabled
		}

		String varPersArt=this.getPersArt();
		int merker=tab_pane.getSelectedIndex();//Index des ausgewählten Tabs

		if(varPersArt.equals("l")||varPersArt.equals("v"))//ist es Lieferant oder Krankenkasse?
		{
			//Daten aus den Auffangobjekten entnehmen
			csAdresseingabe_firma adresspanel=(csAdresseingabe_firma) tab_pane.getComponentAt(merker);
			// The joined names only serve the emptiness check in setStandard, and SatzNr
			// identifies the row to mark.
			String N=adresspanel.getVorname()+adresspanel.getNachname();
			String nStandard=adresspanel.getSatzNr();

			this.setStandard(N, nStandard);
		}
		else//ist es kein Lieferant?
		{
			//Daten aus den Auffangobjekten entnehmen
			csAdresseingabe_person adresspanel=(csAdresseingabe_person) tab_pane.getComponentAt(merker);
			String N=adresspanel.getVorname()+adresspanel.getNachname();
			String nStandard=adresspanel.getSatzNr();

			this.setStandard(N, nStandard);
		}
	}//GEN-LAST:event_button_standardMouseClicked

	private void setStandard(String N, String nStandard)
	{
		// A tab with no name cannot be saved, because save would throw, so it is refused here
		// before any database work.
		if(N.isEmpty())
		{
			JOptionPane.showMessageDialog(null, "Standardadresse kann nicht gesetzt werden, da kein Name eingegeben wurde!", "Name unvollständig!", JOptionPane.ERROR_MESSAGE);
			return;
		}

		//Abfrage ob Standardadresse gesetzt werden soll
		int Antwort=JOptionPane.showConfirmDialog(null, "Möchten Sie diese Adresse zukünftig als Standardanschrift verwenden?", "Standardadresse setzen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(Antwort==JOptionPane.YES_OPTION)//wenn Antwort ja ist, dann wird folgnde Abfrage ausgeführt
		{
			// The wait cursor is set on the parent container and reset in finally, whatever the
			// outcome.
			Cursor maus=Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			this.getParent().setCursor(maus);

			// sql1 clears the main flag on every row of this person, and sql2 then sets it on the
			// one row with the chosen SatzNr. The two statements must run in that order.
			String sql1="Update personen_adressen set adr_haupt = 0 Where anwid = "+CBasis.anwid+" and gesch = "+CBasis.gesch+" and adr_persnr ="+String.valueOf(this.getPersNr());
			String sql2="Update personen_adressen set adr_haupt = 1 Where anwid = "+CBasis.anwid+" and gesch = "+CBasis.gesch+" and adr_persnr ="+String.valueOf(this.getPersNr())+" and adr_satznr = ?";

			Connection con=MySQLConnection.getInstance();
			try(PreparedStatement ps1=con.prepareStatement(sql1);
				PreparedStatement ps2=con.prepareStatement(sql2);)
			{
				int merker=tab_pane.getSelectedIndex();
				// save writes the current tabs and reloads them via init, which recreates every
				// panel. A tab that had SatzNr "0" only gets its real key through this step.
				this.save();//Daten aus den Auffangobjekten speichern
				// For an unsaved tab, the new key is read from the panel at the same index after
				// the reload, and the panel class is checked with instanceof.
				if(nStandard.equals("0"))
				{
					JPanel p=(JPanel) tab_pane.getComponentAt(merker);
					nStandard=(p instanceof csAdresseingabe_firma)?((csAdresseingabe_firma) p).getSatzNr():((csAdresseingabe_person) p).getSatzNr();
				}
				ps2.setString(1, nStandard);
				// Running these after save overrides the main flag that save gave to tab 0.
				ps1.execute();
				ps2.execute();
				// After this reload, the chosen address is tab 0 and is titled Hauptanschrift.
				this.init(this.getPersNr());
				maus=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
				this.getParent().setCursor(maus);
			}
			catch(Exception ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			finally
			{
				maus=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
				this.getParent().setCursor(maus);
			}
		}
	}

	private void button_deleteMouseClicked(java.awt.event.MouseEvent evt)
	{//GEN-FIRST:event_button_deleteMouseClicked
		// Same guard as the standard button: a disabled delete button does nothing.
		if(!button_delete.isEnabled())
		{
			return;//button ist disabled
		}

		int Antwort=0;
		int merker=tab_pane.getSelectedIndex();//Index des ausgewählten Tabs

		// "l" and "v" use the firma panel cast here. All other kinds use the person panel cast.
		if(getPersArt().equals("l")||getPersArt().equals("v"))//ist es Lieferant?
		{
			//Daten aus den Auffangobjekten entnehmen
			csAdresseingabe_firma adresspanel=(csAdresseingabe_firma) tab_pane.getComponentAt(merker);
			// An unsaved tab has no row, so it is only removed from the pane. Selection returns to
			// the main tab and both buttons are disabled.
			if(adresspanel.getSatzNr().equals("0"))
			{
				tab_pane.remove(merker);
				button_standard.setEnabled(false);
				button_delete.setEnabled(false);
				tab_pane.setSelectedIndex(0);
				return;
			}

			//Abfrage ob die Adresse gelöscht werden soll
			Antwort=JOptionPane.showConfirmDialog(null, "Möchten Sie diese Adresse wirklich löschen?", "Adresse löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(Antwort==JOptionPane.YES_OPTION)//wenn Antwort ja ist, dann wird folgnde Abfrage ausgeführt
			{
				Cursor maus=Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
				this.getParent().setCursor(maus);

				try
				{
					// Saving first keeps edits in the other tabs. The panel is then fetched again
					// at the same index, because save rebuilt all the panels.
					this.save();//Daten aus den Auffangobjekten speichern
					adresspanel=(csAdresseingabe_firma) tab_pane.getComponentAt(merker);
					String nStandard=adresspanel.getSatzNr();
					Connection con=MySQLConnection.getInstance();

					// The row is deleted by its SatzNr among this person's rows, and the reload
					// then removes its tab and renumbers the remaining extra tabs.
					PreparedStatement ps=con.prepareStatement("Delete From personen_adressen Where anwid = "+CBasis.anwid+" and gesch = "+CBasis.gesch+" and adr_persnr ="+String.valueOf(this.getPersNr())+" and adr_satznr = ?");
					ps.setString(1, nStandard);
					ps.execute();
					ps.close();
					this.init(this.getPersNr());
					maus=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					this.getParent().setCursor(maus);
				}
				catch(Exception ex)
				{
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
					maus=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					this.getParent().setCursor(maus);
				}
			}
		}
		else//ist es kein Lieferant?
		{
			//Daten aus den Auffangobjekten entnehmen
			csAdresseingabe_person adresspanel=(csAdresseingabe_person) tab_pane.getComponentAt(merker);
			// Same flow as the firm branch, with person panels.
			if(adresspanel.getSatzNr().equals("0"))
			{
				tab_pane.remove(merker);
				button_standard.setEnabled(false);
				button_delete.setEnabled(false);
				tab_pane.setSelectedIndex(0);
				return;
			}

			//Abfrage ob die Adresse gelöscht werden soll
			Antwort=JOptionPane.showConfirmDialog(null, "Möchten Sie diese Adresse wirklich löschen?", "Adresse löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(Antwort==JOptionPane.YES_OPTION)//wenn Antwort ja ist, dann wird folgnde Abfrage ausgeführt
			{
				Cursor maus=Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
				this.getParent().setCursor(maus);

				try
				{
					this.save();//Daten aus den Auffangobjekten speichern
					adresspanel=(csAdresseingabe_person) tab_pane.getComponentAt(merker);
					String nStandard=adresspanel.getSatzNr();
					Connection con=MySQLConnection.getInstance();

					PreparedStatement ps=con.prepareStatement("Delete From personen_adressen Where anwid = "+CBasis.anwid+" and gesch = "+CBasis.gesch+" and adr_persnr ="+String.valueOf(this.getPersNr())+" and adr_satznr = ?");
					ps.setString(1, nStandard);
					ps.execute();
					ps.close();
					this.init(this.getPersNr());
					maus=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					this.getParent().setCursor(maus);
				}
				catch(Exception ex)
				{
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
					maus=Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					this.getParent().setCursor(maus);

				}
			}
		}
	}//GEN-LAST:event_button_deleteMouseClicked

	private void button_standortMouseClicked(java.awt.event.MouseEvent evt)
	{//GEN-FIRST:event_button_standortMouseClicked
		try
		{
			// Without desktop support the click does nothing.
			if(Desktop.isDesktopSupported())
			{
				String URL;

				if(getPersArt().equals("l")||getPersArt().equals("v"))//ist es Lieferant?
				{
					csAdresseingabe_firma adresse=(csAdresseingabe_firma) tab_pane.getComponentAt(tab_pane.getSelectedIndex());  // Hier wird das Panel geholt, welches aktiv ist.
					// Builds a map place URL from the selected tab. Spaces in street and town
					// become "+", but the house number and postcode are used as typed. For
					// example, street "A B", number "1", postcode "2" and town "C D" end in
					// "A+B+1,+2+C+D/".
					URL="https://www.google.de/maps/place/";
					URL=URL+adresse.getStraße().replaceAll(" ", "+")+"+";
					URL=URL+adresse.getHausnummer()+",+";
					URL=URL+adresse.getPLZ()+"+";
					URL=URL+adresse.getOrt().replaceAll(" ", "+")+"/";
					// The URI constructor rejects illegal characters with URISyntaxException,
					// which is logged below like a browser IOException.
					Desktop.getDesktop().browse(new URI(URL));
				}
				else//nein, es ist kein Lieferant?
				{
					csAdresseingabe_person adresse=(csAdresseingabe_person) tab_pane.getComponentAt(tab_pane.getSelectedIndex());  // Hier wird das Panel geholt, welches aktiv ist.
					URL="https://www.google.de/maps/place/";
					URL=URL+adresse.getStraße().replaceAll(" ", "+")+"+";
					URL=URL+adresse.getHausnummer()+",+";
					URL=URL+adresse.getPLZ()+"+";
					URL=URL+adresse.getOrt().replaceAll(" ", "+")+"/";
					Desktop.getDesktop().browse(new URI(URL));
				}//ende else
			}//ende if
		}//ende try
		catch(URISyntaxException | IOException ioe)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ioe);
		}
    }//GEN-LAST:event_button_standortMouseClicked

	// Variables declaration - do not modify//GEN-BEGIN:variables
	public csAdresseingabe_person adresseingabe;
	/**
	 * The four buttons are hidden or shown together by setButtonVisible. Standard and delete are
	 * also enabled or disabled by tab selection, init, add and delete.
	 */
	private csHoverButton button_add;
	private csHoverButton button_delete;
	private csHoverButton button_standard;
	private csHoverButton button_standort;
	private javax.swing.JTabbedPane tab_pane;
	// End of variables declaration//GEN-END:variables
}
