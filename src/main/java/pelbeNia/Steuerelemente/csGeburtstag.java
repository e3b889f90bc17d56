/*
 * Shows and stores one person's birthday as a day-month field, a separate year field and a zodiac
 * label derived from day and month. A caller sets PersArt and PersNr, for example through
 * initMitarbeiter or initkunde, and init then loads that person's row from personen_geburtstage
 * for the current anwid and gesch into the two fields. The day field uses a document that accepts
 * at most six characters and inserts the dots itself, and every caret move on it reruns
 * pruefe_sternzeichen. save validates the day field, deletes the person's rows and inserts one new
 * row built from the getters.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Klasse, um den Geburtstag und das Sternzeichen anzupassen
 */
public class csGeburtstag extends JPanel{
	private String PersArt;       // k=Kunde, m=Mitarbeiter
	private int PersNr;           // Personen-Nummer des Eintrages
	/**
	 * Filled by init from geb_satznr of the last row read, or set to 0 when the person has no row.
	 */
	private int SatzNr;           // Satznummer des Geburtsstages
	
    /**
     * Creates new form csGeburtstag
     */
    public csGeburtstag() {
        initComponents();
        // Installed after initComponents and replaces the field's default document. The caret
        // listener added there belongs to the text field, not to the document, so it keeps firing
        // for the new content. A limit of 6 fits exactly the form "DD.MM.".
        geburtstag.setDocument(createNumericDocumentWithMaxLength(6));
    }
    
    
    /**
	 * Klassenroutine;<br>
     * Initialisiert das Objekt.
     */    
    public void init() {
    	
    	// Setze zunächst das Sternzeichen auf "ungültiges Datum"
    	sternzeichen.setIcon(null);
        sternzeichen.setText("ungültiges Datum");
        
        // Only geb_persart is bound as a parameter; anwid, gesch and PersNr are concatenated into
        // the text. PersArt and PersNr must therefore be set before init runs, and PersNr is 0 if
        // it was never set.
        String sql ="SELECT\n" +
        		"	personen_geburtstage.geb_satznr,\n" +
        		"	personen_geburtstage.geb_persart,\n" +
        		"	personen_geburtstage.geb_persnr,\n" +
        		"	personen_geburtstage.geb_tag,\n" +
        		"	personen_geburtstage.geb_monat,\n" +
        		"	personen_geburtstage.geb_jahr,\n" +
        		"	personen_geburtstage.geb_datum\n" +
        		"FROM\n" +
        		"	personen_geburtstage\n" +
        		"WHERE\n" +
        		"	personen_geburtstage.anwid = " + CBasis.anwid + "\n" +
        		"	AND personen_geburtstage.gesch = " + CBasis.gesch + "\n" +
        		"	AND personen_geburtstage.geb_persart = ?\n" +
        		"	AND personen_geburtstage.geb_persnr = " + this.getPersNr();

		int i = 0;       // Wieviele Geburtstage? Braucht man, falls mehr als einer
        try {
        	PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(sql);
        	ps.setString(1, this.getPersArt());
        	ResultSet gebdaten = ps.executeQuery();
        	// Each row overwrites both fields and SatzNr, so with several matching rows the last
        	// one returned is what the panel shows; i only records whether any row came back.
        	while (gebdaten.next()) {
        		i++;
       			int tag = gebdaten.getInt("geb_tag");
				int monat = gebdaten.getInt("geb_monat");
				int jahr = gebdaten.getInt("geb_jahr");
				int snr = gebdaten.getInt("geb_satznr");
				
				// A sum of 0 leaves the field empty. This includes a row saved with NULL day and
				// month, which getInt reads as 0.
				if(tag + monat == 0) {
					geburtstag.setText("");
				} else {
					// Schöne Strings schreiben
					// Fest, dass Tag und Monat zweistellig sind.
					DecimalFormat df2 = new DecimalFormat("00");
					String gebday = df2.format(tag);
					String gebmon = df2.format(monat);
					
					// For tag 5 and monat 3 this sets "05.03.". That six-character string is not a
					// substring of the allowed characters, so it enters through the document's
					// whole-text branch.
					geburtstag.setText(gebday + "." + gebmon + ".");
				}
				// A year of 0, including NULL read through getInt, shows as an empty year field.
				if(jahr == 0) {
					geburtsjahr.setText("");
				} else {
					// Schöneren String schreiben.
					geburtsjahr.setText(String.valueOf(jahr));
				}
				setSatzNr(snr);
        	}
			// With no row at all, both fields are cleared and SatzNr is reset to 0, so values from
			// a previously loaded person do not remain.
			if(i == 0) {
				geburtstag.setText("");
				geburtsjahr.setText("");
				setSatzNr(0);
			}
			MySQLConnection.CloseRecordset(gebdaten);
			ps.close();
		} catch (SQLException ex) {
			// SQL errors are logged and not rethrown; the fields keep whatever state they had
			// reached when the error occurred.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * PersArt and PersNr must be set before init because the query reads both. PersNr goes through
     * Integer.parseInt, so a non-numeric string throws NumberFormatException before anything
     * loads.
     */
    public void initMitarbeiter(String PersNr){
            this.setPersArt("m");
            this.setPersNr(PersNr);
            this.init();
    }
    
    /**
     * Same sequence as initMitarbeiter, but with person type "k".
     */
    public void initkunde(String PersNr){
            this.setPersArt("k");
            this.setPersNr(PersNr);
            this.init();
    }
    
    
    /**
	 * Klassenroutine;<br>
     * Speichert die Daten.
     * @return <code>boolean</code>, false, falls das Speichern schiefging
     */    
    public boolean save() throws SQLException {
    	// Vorher prüfen, ob ein gültiges Datum eingetragen wurde.
    	String geb = geburtstag.getText();
    	// An empty day field is allowed and later saved as no day-month. A non-empty one that
    	// DateUtil.isDateValid rejects shows an error dialog and returns false without touching
    	// the database.
    	if(!geb.isEmpty() && !DateUtil.isDateValid(geb)) {
    		String message = "Die Eingabe des Geburtstags konnte nicht gespeichert werden!";
    		String title = "Ungültiger Geburtstag!";
    		javax.swing.JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    message, title, javax.swing.JOptionPane.ERROR_MESSAGE);
    		return false;
    	}
    	// Erst allen vorhandenen Geburtstag löschen, dann neu anlegen ... erspart Haufen Unterscheidungen.
        Connection con = MySQLConnection.getInstance();
        // This delete runs before the insert, so after a successful save the person has exactly
        // one row, even when every field is empty. Both statements run on the shared connection
        // in one transaction, so a failed insert keeps the existing row.
        boolean autoCommit = con.getAutoCommit();
        // The transaction is handled here only when the connection was in auto-commit mode;
        // otherwise commit and rollback are left to the transaction the caller already has open.
        if (autoCommit) con.setAutoCommit(false);
        boolean ok = false;
        try {
        // Removes every row for this person in the current anwid and gesch, not only the one whose
        // number init stored in SatzNr.
        PreparedStatement ps = con.prepareStatement("Delete from personen_geburtstage where anwid = ? and gesch = ? and geb_persart = ? and geb_persnr = ?");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, getPersArt());
        ps.setInt(4, getPersNr());
        ps.execute();
        // geb_satznr is not supplied by this insert.
        ps = con.prepareStatement("Insert into personen_geburtstage (anwid, gesch, geb_persart, geb_persnr, geb_tag, geb_monat, geb_jahr, geb_datum) values(?,?,?,?,?,?,?,?)");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3,getPersArt());
        ps.setInt(4, getPersNr());
        // The combined text decides which columns are filled. "05.03." plus "1980" gives
        // "05.03.1980" with ten characters, so day, month, year and the full date are stored.
        String gebDatumStr = getDatumStr();
        if(gebDatumStr.length() == 10) {
	        ps.setInt(5, getTag());
	        ps.setInt(6, getMonat());
	        ps.setInt(7, getJahr());
	        ps.setDate(8, DateUtil.String2sqlDate(gebDatumStr));
        }
        else if(gebDatumStr.length() == 6) {
	        ps.setInt(5, getTag());
	        ps.setInt(6, getMonat());
	        // Prüfen, ob ein Jahr eingetragen wurde.
	        if(geburtsjahr.getText().length() == 4) {
	        	ps.setInt(7, Integer.parseInt(geburtsjahr.getText()));
	        } else ps.setNull(7, 0);
	        ps.setDate(8, null);
        } else {
        	ps.setNull(5, 0);
        	ps.setNull(6, 0);
        	if(geburtsjahr.getText().length() == 4) {
            	ps.setInt(7, Integer.parseInt(geburtsjahr.getText()));
            	ps.setDate(8, null);
        	} else {
        		ps.setNull(7, 0);
        		ps.setDate(8, null);
        	}
        }
        ps.execute();
        ps.close();
        if (autoCommit) con.commit();
        ok = true;
        } finally {
        	// If anything before ok = true throws, including a NumberFormatException from
        	// parseInt, the rollback runs, auto-commit is restored and the exception reaches the
        	// caller.
        	if (autoCommit) {
        		if (!ok) con.rollback();
        		con.setAutoCommit(true);
        	}
        }
        
        // Reached only after the insert succeeded. Failures leave by exception, and false comes
        // only from the validation at the top.
        return true;
    }
    
    /**
     * Getter-Routinen, um schnell Teile des Datums zu bekommen
     */
    public String getDatumStr() {
    	// Joins both fields without a separator, e.g. "05.03." and "1980" give "05.03.1980"; save
    	// and getDatum branch on the length of this string.
    	return geburtstag.getText() + geburtsjahr.getText();
    }
    
    public int getTag() {
    	String dat = geburtstag.getText();
    	// The day is the first two characters of "DD.MM.", e.g. "05.03." gives 5. Any other length
    	// yields 0.
    	if(dat.length() == 6) {
    		String str = dat.substring(0, 2);
    		return Integer.parseInt(str);
    	} else return 0;
    }
    
    public int getMonat() {
    	String dat = geburtstag.getText();
    	if(dat.length() == 6) {
    		// substring(3, 5) skips the first dot: "05.03." gives "03", so 3.
    		String str = dat.substring(3, 5);
    		return Integer.parseInt(str);
    	} else return 0;
    }
    
    public int getJahr() {
    	String dat = geburtsjahr.getText();
    	// Only a four-character year is parsed; shorter text returns 0, and non-digit text would
    	// make parseInt throw.
    	if(dat.length() == 4)
    		return Integer.parseInt(dat);
    	else return 0;
    }
    
    public java.util.Date getDatum() {
    	String dat = geburtstag.getText() + geburtsjahr.getText();
    	// Converted only when day-month and year together have ten characters. Otherwise the
    	// result is null, e.g. when the year is missing.
    	if(dat.length() == 10) {
    		return DateUtil.String2Date(dat);
    	} else return null;
    }

    public void setPersArt(String PersArt) {
	this.PersArt = PersArt;
    }

    public void setPersNr(int PersNr) {
	this.PersNr = PersNr;
    }
    
    public void setPersNr(String PersNr) {
	this.PersNr = Integer.parseInt(PersNr);
    }
    
    public void setSatzNr(int SatzNr) {
	this.SatzNr = SatzNr;
    }
    
    public void setSatzNr(String SatzNr) {
	this.SatzNr = Integer.parseInt(SatzNr);
    }
    
    public String getPersArt() {
	return PersArt;
    }
    
    public int getSatzNr() {
    	return SatzNr;
    }
    
    public int getPersNr() {
	return PersNr;
    }
    
    @Override
    public void setEnabled(boolean b) {     //Überschreibt die Standard setEnabled Methode von JPanel
	super.setEnabled(b);

    }
    
    public void pruefe_sternzeichen() {
    	sternzeichen.setIcon(null);
    	// Only a complete "DD.MM." is evaluated. Shorter input, as while typing, clears the icon
    	// and shows "ungültiges Datum".
    	if(geburtstag.getText().length() == 6) {
    		// Das Datum mit einem Testjahr und prüfen
    		// Ein Schaltjahr ist einigermaßen sinnvoll ... damit hat man auch den 29.2. mit abgedeckt
    		String gebstr = geburtstag.getText() + "1980";
    		try {
	    		SimpleDateFormat sdf = DateUtil.DATEFORMAT;
	    		// Text that DATEFORMAT cannot read throws ParseException, which the catch below
	    		// turns into "ungültiges Datum".
	    		java.util.Date d = sdf.parse(gebstr);
	    		// Das Sternzeichen finden ... eine Wahnsinns-If-Abfrage .... Kopfschmerzen machts
				if(d.getTime() >= sdf.parse("21.03.1980").getTime() && d.getTime() <= sdf.parse("20.04.1980").getTime()) {
	    			// Widder
	    			sternzeichen.setText("Widder");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_widder"));
	    		} else if(d.getTime() >= sdf.parse("21.04.1980").getTime() && d.getTime() <= sdf.parse("20.05.1980").getTime()) {
	    			// Stier
	    			sternzeichen.setText("Stier");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_stier"));
	    		} else if(d.getTime() >= sdf.parse("21.05.1980").getTime() && d.getTime() <= sdf.parse("21.06.1980").getTime()) {
	    			// Zwilling
	    			sternzeichen.setText("Zwilling");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_zwilling"));
	    		} else if(d.getTime() >= sdf.parse("22.06.1980").getTime() && d.getTime() <= sdf.parse("23.07.1980").getTime()) {
	    			// Krebs
	    			sternzeichen.setText("Krebs");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_krebs"));
	    		} else if(d.getTime() >= sdf.parse("24.07.1980").getTime() && d.getTime() <= sdf.parse("23.08.1980").getTime()) {
	    			// Löwe
	    			sternzeichen.setText("Löwe");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_löwe"));
	    		} else if(d.getTime() >= sdf.parse("24.08.1980").getTime() && d.getTime() <= sdf.parse("23.09.1980").getTime()) {
	    			// Jungfrau
	    			sternzeichen.setText("Jungfrau");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_jungfrau"));
	    		} else if(d.getTime() >= sdf.parse("24.09.1980").getTime() && d.getTime() <= sdf.parse("23.10.1980").getTime()) {
	    			// Waage
	    			sternzeichen.setText("Waage");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_waage"));
	    		} else if(d.getTime() >= sdf.parse("24.10.1980").getTime() && d.getTime() <= sdf.parse("22.11.1980").getTime()) {
	    			// Skorpion
	    			sternzeichen.setText("Skorpion");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_skorpion"));
	    		} else if(d.getTime() >= sdf.parse("23.11.1980").getTime() && d.getTime() <= sdf.parse("21.12.1980").getTime()) {
	    			// Schütze
	    			sternzeichen.setText("Schütze");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_schütze"));
	    		} else if(d.getTime() >= sdf.parse("22.12.1980").getTime() && d.getTime() <= sdf.parse("31.12.1980").getTime()) {
	    			// Steinbock 1
	    			sternzeichen.setText("Steinbock");
	    			// Steinbock covers 22.12 to 31.12 here and 01.01 to 20.01 in the next branch,
	    			// because comparisons within the single test year cannot wrap around.
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_steinbock"));
	    		} else if(d.getTime() >= sdf.parse("01.01.1980").getTime() && d.getTime() <= sdf.parse("20.01.1980").getTime()) {
	    			// Steinbock 2
	    			sternzeichen.setText("Steinbock");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_steinbock"));
	    		} else if(d.getTime() >= sdf.parse("21.01.1980").getTime() && d.getTime() <= sdf.parse("19.02.1980").getTime()) {
	    			// Wassermann
	    			sternzeichen.setText("Wassermann");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_wassermann"));
	    		} else if(d.getTime() >= sdf.parse("20.02.1980").getTime() && d.getTime() <= sdf.parse("20.03.1980").getTime()) {
	    			// Fische
	    			sternzeichen.setText("Fische");
	    			sternzeichen.setIcon(themes.GetThemeColoredIcon("ico_fische"));
	    		}
    		} catch (ParseException pe) {
    			// Wenn das Datum nicht stimmt, ungültiges Datum schreiben
    			sternzeichen.setIcon(null);
    	        sternzeichen.setText("ungültiges Datum");
    		}
    	} else {
			// Wenn das Datum nicht stimmt, ungültiges Datum schreiben
			sternzeichen.setIcon(null);
	        sternzeichen.setText("ungültiges Datum");
		}
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        geburtstag = new csTextField();
        jLabel1 = new JLabel();
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2 = new JLabel();
        geburtsjahr = new csTextField();
        jLabel3 = new JLabel();
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        sternzeichen = new JLabel();

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // Every caret move, including typing, pasting and setText, re-evaluates the zodiac sign
        // through geburtstagCaretUpdate.
        geburtstag.addCaretListener(new CaretListener() {
        	public void caretUpdate(CaretEvent evt) {
        		geburtstagCaretUpdate(evt);
        	}
        });
        geburtstag.addKeyListener(new KeyAdapter() {
        	public void keyPressed(KeyEvent evt) {
        		geburtstagKeyPressed(evt);
        	}
        });

        jLabel1.setText("Geburtstag:");

        jLabel2.setText("Geburtsjahr:");

        jLabel3.setText("Sternzeichen:");

        // Placeholder until init or pruefe_sternzeichen replaces it; init first sets the label to
        // "ungültiges Datum".
        sternzeichen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/ico_fische.png"))); // NOI18N
        sternzeichen.setText("Fische");
        sternzeichen.setIconTextGap(6);
        sternzeichen.setName("Farbschema"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(geburtstag, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(geburtsjahr, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(sternzeichen, javax.swing.GroupLayout.PREFERRED_SIZE, 301, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(geburtstag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(geburtsjahr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sternzeichen, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(205, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	private void geburtstagCaretUpdate(CaretEvent evt) {
		// Hier prüfen wir das Sternzeichen
		if(geburtstag.getText().length() == 6) {
			// Both branches call pruefe_sternzeichen, which checks the length itself, so the label
			// follows every edit.
			pruefe_sternzeichen();
		} else {
			pruefe_sternzeichen();
		}
	}

	private void geburtstagKeyPressed(KeyEvent evt) {
	}
		
	/**
	 * Ermöglicht nur die erlaubten Zeichen
	 */
	private Document createNumericDocumentWithMaxLength(final int maxLength) {
		Document doc = new PlainDocument()
		{
			// Das sind die erlaubten Zeichen, das koennen auch mehrere sein (Exponenten erlauben?)
			
			@Override
			public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
				String Erlaubt = "0123456789.";
				
				// Any insert, typed or pasted, that would make the text longer than maxLength is
				// dropped without notice.
				if (getLength() + str.length() <= maxLength) {
					// contains tests whether str is a substring of Erlaubt, which holds for any
					// single digit or dot.
					if(Erlaubt.contains(str)) {
						super.insertString(offs, str, attributes);
						// Typing "0" then "5" reaches length 2 with the insert at offset 1, so a
						// dot goes to offset 2 and gives "05.". Typing "0" and "3" then reaches
						// "05.03" at length 5, and the second dot makes "05.03.". The dots go
						// through super.insertString, so they bypass this check and do not
						// recurse.
						if(getLength() == 2) super.insertString(offs + 1, ".", attributes);    // Auch das Datum mit den Punkten erstellen
						if(getLength() == 5) super.insertString(offs + 1, ".", attributes);
					} else {
						// Other strings go in only when they are exactly six characters long, such
						// as a pasted "05.03." or the text init sets, and they are not checked
						// character by character.
						if(str.length() == 6) {
							// Cut & Paste fügt den ganzen Text auf einmal ein
							super.insertString(offs, str, attributes);
						}
					}
				}
			} 
		};
		return doc;
	}

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csTextField geburtsjahr;
    /**
     * Holds the day-month as "DD.MM.", which has six characters when complete.
     */
    private csTextField geburtstag;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel sternzeichen;
    // End of variables declaration//GEN-END:variables
}
