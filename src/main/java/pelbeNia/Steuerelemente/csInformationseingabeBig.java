/*
 * Shows up to fifteen label and value pairs of one information record, read from the informationen
 * and informationen_inhalt tables, and writes them back. leseInformationen (also reached through
 * setSatzNr) hides every row through resetFelder, fills rows 1 to n in infi_feld order, and keeps
 * n in anz_felder and each row's mandatory flag and field kind in pflicht and feldart.
 * speicherInformationen later deletes the record's content rows and inserts rows 1 to anz_felder
 * again from the current texts. The row widgets are reached by number through inhalt(i) and
 * bezeichnung(i), so the arrays, anz_felder and the visible rows must stay in step. Focus
 * listeners record the most recently focused field in Zielfeld.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class csInformationseingabeBig extends JPanel {
	/**
	 * Key of the record (inf_satznr in the query, infi_inf_satznr on save); leseInformationen also
	 * assigns it, so after a read it names the record just loaded.
	 */
	private int SatzNr;
	/**
	 * infi_gruppe of the first row read; speicherInformationen writes this one value into every
	 * row it inserts.
	 */
	private int GruppenSatzNr;
	/**
	 * inf_gruppenart of the first row read; stored again with each saved row.
	 */
	private String GruppenArt;
	/**
	 * Count of slots filled by the last read, 0 to 15; the save loop and the mandatory check run
	 * over slots 1 to this value only, so hidden slots are never saved or checked.
	 */
	private int anz_felder=0;
	/**
	 * True while the last leseInformationen ended with an SQLException; saving is refused then.
	 */
	private boolean lesefehler=false;
	/**
	 * Indexed 1 to 15 like the row widgets, so slot 0 is never used and the size is 16. Entries
	 * above anz_felder may still hold values from an earlier, longer record, but no loop reads
	 * them.
	 */
	private boolean[] pflicht = new boolean[16];
	/**
	 * Field kind per slot, taken from infi_feldart on read and written back unchanged on save.
	 */
	private String[] feldart = new String[16];
	/**
	 * Result of the last pruefe_ausgefuellt run; read through isPflichtfeldLeer, which runs the
	 * check again first.
	 */
	private boolean pflichtfeld_leer=false;
	/**
	 * Last text field that gained focus, assigned by the focus handlers wired in initComponents;
	 * null until a field is focused or setZielfeld is called.
	 */
	private csTextField Zielfeld;

	public csInformationseingabeBig() {
		initComponents();
	}
	
	/**
	 * Only moves focus into the first row, and only when that field is shown and enabled;
	 * otherwise the call does nothing at all, not even the JPanel default.
	 */
	public void requestFocus() {
		if (inhalt1.isVisible() && inhalt1.isEnabled()) inhalt1.requestFocus();
	}
	
	public void setZielfeld(csTextField Zielfeld) {
		this.Zielfeld=Zielfeld;
	}
	
	public csTextField getZielfeld() {
		return Zielfeld;
	}
	
	public void setGruppenSatzNr(int GruppenSatzNr) {
		this.GruppenSatzNr=GruppenSatzNr;
	}

	public int getGruppenSatzNr() {
		return GruppenSatzNr;
	}

	/**
	 * Runs the check again on every call, so the answer follows the current field texts and not a
	 * flag left by an earlier check.
	 */
	public boolean isPflichtfeldLeer() {
		pruefe_ausgefuellt();
		return pflichtfeld_leer;
	}
	
	public void setGruppenArt(String GruppenArt) {
		this.GruppenArt=GruppenArt;
	}
	
	public String getGruppenArt() {
		return GruppenArt;
	}
   	
	/**
	 * Setting the number reloads the panel at once, so any unsaved edits in the fields are
	 * replaced by the stored content.
	 */
	public void setSatzNr(int SatzNr) {
		this.SatzNr=SatzNr;
		leseInformationen(SatzNr);
	}

	public int getSatzNr() {
		return SatzNr;
	}
    
	/**
	 * A mandatory slot counts as empty when its text trimmed of surrounding whitespace is empty,
	 * so a field holding only spaces fails. Example: anz_felder 3, pflicht[2] true and inhalt2
	 * holding two spaces gives pflichtfeld_leer true. The returned value is true in every case;
	 * the outcome is read through pflichtfeld_leer.
	 */
	public boolean pruefe_ausgefuellt() {
		boolean wert=true;
		boolean mussfehler=false;
		for (int i=1; i<anz_felder+1; i++) {
    		if (pflicht[i]) { 
    			if ("".equals(inhalt(i).getText().trim())) mussfehler=true;
    		}
		}
		pflichtfeld_leer=mussfehler;
		
		return wert;
	}
	
	/**
	 * Replaces all stored content rows of the current record with the slots now shown. With
	 * Abfrage true and a mandatory slot empty, the user is asked first and any answer but Yes
	 * returns false. After a failed read it returns false before anything is deleted, so a partly
	 * loaded panel cannot overwrite the stored rows.
	 */
	public boolean speicherInformationen(boolean Abfrage) {
		Connection con;
		PreparedStatement ps;
		int Antwort;

		// The mandatory check comes before the lesefehler test, so the dialog may appear even when
		// the save is then refused.
		if (Abfrage && isPflichtfeldLeer()) {
		    Antwort= JOptionPane.showConfirmDialog(null, "ACHTUNG: Es wurden nicht alle Pflichtfelder ausgefüllt!\nMöchten Sie die Informationen trotzdem speichern?", "Pflichtfelder unvollständig! - Trotzdem speichern?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		    if (Antwort!=0) return false;		// YES=0, NO=1, CANCEL=2;
		}
		
		if (lesefehler) return false;

		try {
			con = MySQLConnection.getInstance();
			// Delete first, then insert: the record's rows are rebuilt from the slots, so saving
			// twice yields the same rows and no duplicates. With anz_felder 0 only the delete runs
			// and the record is left with no content rows. Like the read, it is scoped by
			// CBasis.anwid and CBasis.gesch.
			ps = con.prepareStatement("Delete from informationen_inhalt where anwid = ? and gesch = ? and infi_inf_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, getSatzNr());
			ps.execute();			

        	// Slots 1 to anz_felder match the rows read; the field number written comes from the
        	// index stored in each field during the read, not from the slot number.
        	for (int i=1; i<anz_felder+1; i++) {
        		ps = con.prepareStatement("Insert Into informationen_inhalt (anwid, gesch, infi_inf_satznr, infi_gruppe, infi_feld, infi_bezeichnung, infi_inhalt, infi_pflicht, infi_gruppenart, infi_feldart) Values (?,?,?,?,?,?,?,?,?,?)");
        		ps.setInt(1, CBasis.anwid);
        		ps.setInt(2, CBasis.gesch);
        		ps.setInt(3, getSatzNr());
        		ps.setInt(4, getGruppenSatzNr());
        		ps.setInt(5, inhalt(i).getIndex());
        		// Drops the last character, which is the colon leseInformationen appended, so the
        		// stored label matches what was read. Example: a label shown as "Farbe:" is saved
        		// as "Farbe".
        		String bez = bezeichnung(i).getText().substring(0,bezeichnung(i).getText().length()-1);
        		ps.setString(6, bez);
        		ps.setString(7, inhalt(i).getText());
        		ps.setBoolean(8, pflicht[i]);
        		ps.setString(9, getGruppenArt());
        		ps.setString(10, feldart[i]);
        		ps.execute();
        	}	
        	ps.close();

		} catch (SQLException ex) {
            // The exception is logged and the method returns false, so callers only see success or
            // failure, not the cause.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
		
		// Returns false when an SQLException was caught; the exception is logged.
		return true;
	}
	
	/**
	 * Switches every slot 1 to 15, visible or not, between input look (setLinieneingabe) and
	 * read-only label look (setLabelStyle), together with focusability and editability. The
	 * components' own enabled flags are left untouched, and requestFocus tests the enabled flag of
	 * the first field.
	 */
	public void setEnabled(boolean Wert) {
		mainpanel.setFocusable(Wert);
		for (int i=1;i<16;i++) {
			// This unconditional call is set again inside each branch, so the branch alone decides
			// the final focusable state.
			inhalt(i).setFocusable(Wert);
			if (Wert) {
				inhalt(i).setLinieneingabe();
				inhalt(i).setFocusable(true);
				inhalt(i).setEditable(true);	
			} else {
				inhalt(i).setLabelStyle();
				inhalt(i).setFocusable(false);
				inhalt(i).setEditable(false);	
			}
		}
	}
	
    /**
     * Fills slot i from the i-th result row in infi_feld order and shows every filled slot
     * read-only, so a caller that wants input must call setEnabled(true) afterwards. On an
     * SQLException lesefehler is set, and slots filled up to that point stay visible with
     * anz_felder counting them.
     */
    public void leseInformationen(int Inf_id) {
    	java.sql.ResultSet rs;
    	// Next slot to fill, starting at 1 to match the widget numbering; anz_felder trails it by
    	// one after each row.
    	int i=1;
    	SatzNr=Inf_id;
    	anz_felder=0;
    	// Cleared before the query so that a successful read lifts the save block left by an
    	// earlier failure.
    	lesefehler=false;
    	
    	// Hiding every slot first makes the extra slots disappear when a record with fewer rows
    	// follows one with more.
    	resetFelder();

        try {
            // The WHERE values are ints from CBasis and the argument, joined into the text. The
            // inner join on anwid, gesch and satznr returns content rows only when the matching
            // informationen row exists. Example: a record with no content rows gives an empty
            // result, leaving all slots hidden and anz_felder 0.
            String sql = "SELECT\n"+
                    "	informationen.inf_satznr,\n"+
                    "	informationen_inhalt.infi_gruppe,\n"+
                    "	informationen_inhalt.infi_feld,\n"+
                    "	informationen_inhalt.infi_bezeichnung,\n"+
                    "	informationen_inhalt.infi_inhalt,\n"+
                    "	informationen_inhalt.infi_pflicht,\n"+
                    "	informationen_inhalt.infi_feldart,\n"+
                    "	informationen.inf_gruppenart\n"+
                    "FROM\n"+
                    "	informationen_inhalt\n"+
                    "	INNER JOIN informationen\n"+ 
                    "	 ON informationen_inhalt.anwid = informationen.anwid\n"+
                    "	 AND informationen_inhalt.infi_inf_satznr = informationen.inf_satznr\n"+
                    "	 AND informationen_inhalt.gesch = informationen.gesch\n"+
                    "WHERE\n"+
                    "	informationen.anwid = "+CBasis.anwid+"\n"+
                    "	AND informationen.gesch = "+CBasis.gesch+"\n"+
                    "	AND informationen.inf_satznr = "+Inf_id+"\n"+
                    "Order by\n"+
                    "	informationen_inhalt.infi_feld";
    		rs=MySQLConnection.GetRecordset(sql);

            while (rs.next()) {
            	// Group values are taken from the first row only. A sixteenth row stops the loop
            	// before any slot is touched, since inhalt(16) would return null; rows past 15 are
            	// neither shown nor counted, and a later save, which deletes all rows of the
            	// record, does not insert them again.
            	if (i==1) {
                	setGruppenArt(rs.getString("inf_gruppenart"));
                	setGruppenSatzNr(rs.getInt("infi_gruppe"));
            	} else if (i>15)break;	// Abbruch nach 15 Feldern
            	
            	// The row's infi_feld is kept in the field so the save writes the same number back
            	// even when numbers have gaps; rows with infi_feld 2, 5 and 9 fill slots 1 to 3
            	// and keep 2, 5 and 9.
            	inhalt(i).setIndex(rs.getInt("infi_feld"));
            	pflicht[i]=rs.getBoolean("infi_pflicht");
            	feldart[i]=rs.getString("infi_feldart");

            	// A colon is appended for display, and speicherInformationen strips exactly one
            	// character again, so the two must change together.
            	bezeichnung(i).setText(rs.getString("infi_bezeichnung")+":");
            	inhalt(i).setText(rs.getString("infi_inhalt"));

            	if (rs.getInt("infi_gruppe")==100) {
            	}

            	// Alle Textfelder sperren
            	inhalt(i).setLabelStyle();
            	// Slots become visible only here and are hidden only in resetFelder.
            	inhalt(i).setVisible(true);
            	inhalt(i).setFocusable(false);
            	inhalt(i).setEditable(false);	
            	bezeichnung(i).setVisible(true);
            	// Updated per row so the count stays right when an exception ends the loop midway.
            	anz_felder=i;
            	i++;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
        	// Marks the shown data as incomplete so speicherInformationen refuses to replace the
        	// stored rows with it.
        	lesefehler=true;
        	Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
	
	/**
	 * Maps slot numbers 1 to 15 to the fields; any other number yields null, so callers must stay
	 * within 1 to 15, as the loops here do with 1 to anz_felder or 1 to 15.
	 */
	private csTextField inhalt(int Index){
		csTextField txt=null;
		switch (Index) {
			case 1: txt=inhalt1; break;
			case 2: txt=inhalt2; break;
			case 3: txt=inhalt3; break;
			case 4: txt=inhalt4; break;
			case 5: txt=inhalt5; break;
			case 6: txt=inhalt6; break;
			case 7: txt=inhalt7; break;
			case 8: txt=inhalt8; break;
			case 9: txt=inhalt9; break;
			case 10: txt=inhalt10; break;
			case 11: txt=inhalt11; break;
			case 12: txt=inhalt12; break;
			case 13: txt=inhalt13; break;
			case 14: txt=inhalt14; break;
			case 15: txt=inhalt15; break;
		}
		return txt;
	}

	/**
	 * Same mapping for the labels, with null outside 1 to 15.
	 */
	private JLabel bezeichnung(int Index){
		JLabel Lab=null;
		switch (Index) {
			case 1: Lab=bezeichnung1; break;
			case 2: Lab=bezeichnung2; break;
			case 3: Lab=bezeichnung3; break;
			case 4: Lab=bezeichnung4; break;
			case 5: Lab=bezeichnung5; break;
			case 6: Lab=bezeichnung6; break;
			case 7: Lab=bezeichnung7; break;
			case 8: Lab=bezeichnung8; break;
			case 9: Lab=bezeichnung9; break;
			case 10: Lab=bezeichnung10; break;
			case 11: Lab=bezeichnung11; break;
			case 12: Lab=bezeichnung12; break;
			case 13: Lab=bezeichnung13; break;
			case 14: Lab=bezeichnung14; break;
			case 15: Lab=bezeichnung15; break;
		}
		return Lab;
	}
	    	
	/**
	 * Empties and hides all 15 slots but leaves pflicht, feldart, anz_felder and Zielfeld as they
	 * are; leseInformationen resets anz_felder itself before calling this.
	 */
	public void resetFelder() {
		for(int i=1;i<16;i++) {
            inhalt(i).setText("");
            inhalt(i).setVisible(false);
            bezeichnung(i).setText("");
            bezeichnung(i).setVisible(false);
		}
	}
	
    /**
     * Builds the row grid: label k at x 10 (width 390, right aligned) and field k at x 430 (width
     * 550), both 40 high at y = 10 + 40·(k−1), so row 15 sits at y 570. The texts set here are
     * placeholders shown until resetFelder or leseInformationen replaces them; the constructor
     * calls neither.
     */
    private void initComponents() {

        mainpanel = new JPanel();
        bezeichnung1 = new JLabel();
        inhalt1 = new csTextField();
        bezeichnung2 = new JLabel();
        inhalt2 = new csTextField();
        bezeichnung3 = new JLabel();
        inhalt3 = new csTextField();
        bezeichnung4 = new JLabel();
        inhalt4 = new csTextField();
        inhalt5 = new csTextField();
        bezeichnung5 = new JLabel();
        bezeichnung6 = new JLabel();
        inhalt6 = new csTextField();
        bezeichnung7 = new JLabel();
        inhalt7 = new csTextField();
        bezeichnung8 = new JLabel();
        inhalt8 = new csTextField();
        bezeichnung9 = new JLabel();
        inhalt9 = new csTextField();
        bezeichnung10 = new JLabel();
        inhalt10 = new csTextField();
        inhalt11 = new csTextField();
        bezeichnung11 = new JLabel();
        inhalt12 = new csTextField();
        bezeichnung12 = new JLabel();
        inhalt13 = new csTextField();
        bezeichnung13 = new JLabel();
        inhalt14 = new csTextField();
        bezeichnung14 = new JLabel();
        bezeichnung15 = new JLabel();
        inhalt15 = new csTextField();

        // Black line border around the whole panel; the panel itself is not opaque.
        setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        setOpaque(false);

        mainpanel.setBorder(null);
        // Absolute layout: positions come only from the AbsoluteConstraints, so inserting a row
        // means moving every following y by 40 by hand.
        mainpanel.setLayout(new AbsoluteLayout());

        bezeichnung1.setFont(new Font("sansserif", 1, 24));
        bezeichnung1.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung1.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung1, new AbsoluteConstraints(10, 10, 390, 40));

        // The first field differs from the rest: grey background and no border instead of an
        // underline.
        inhalt1.setBackground(new Color(204, 204, 204));
        inhalt1.setBorder(null);
        inhalt1.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt1.setText("csTextField1");
        inhalt1.setFont(new Font("sansserif", 1, 24));
        inhalt1.setMargin(new Insets(0, 10, 0, 0));
        inhalt1.setMaxLength(35);
        inhalt1.setName("Linieneingabe");
        // Each field gets its own listener that stores it as Zielfeld when it gains focus; the
        // same pattern repeats for all 15 fields.
        inhalt1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt1FocusGained(evt);
            }
        });
        mainpanel.add(inhalt1, new AbsoluteConstraints(430, 10, 550, 40));

        bezeichnung2.setFont(new Font("sansserif", 1, 24));
        bezeichnung2.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung2.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung2, new AbsoluteConstraints(10, 50, 390, 40));

        // From the second field on, a matte border draws only an underline, with an empty border
        // inside for padding; this field sets no margin and gets a maximum size 52 wide.
        inhalt2.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt2.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt2.setText("00:45");
        inhalt2.setFont(new Font("sansserif", 1, 24));
        inhalt2.setMaxLength(35);
        inhalt2.setMaximumSize(new Dimension(52, Integer.MAX_VALUE));
        inhalt2.setName("Linieneingabe");
        inhalt2.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt2FocusGained(evt);
            }
        });
        mainpanel.add(inhalt2, new AbsoluteConstraints(430, 50, 550, 40));

        bezeichnung3.setFont(new Font("sansserif", 1, 24));
        bezeichnung3.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung3.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung3, new AbsoluteConstraints(10, 90, 390, 40));

        // The third field's underline is blue, the others black.
        inhalt3.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 255)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt3.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt3.setText("csTextField1");
        inhalt3.setFont(new Font("sansserif", 1, 24));
        inhalt3.setMaxLength(35);
        inhalt3.setName("Linieneingabe");
        inhalt3.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt3FocusGained(evt);
            }
        });
        mainpanel.add(inhalt3, new AbsoluteConstraints(430, 90, 550, 40));

        bezeichnung4.setFont(new Font("sansserif", 1, 24));
        bezeichnung4.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung4.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung4, new AbsoluteConstraints(10, 130, 390, 40));

        inhalt4.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt4.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt4.setText("csTextField1");
        inhalt4.setFont(new Font("sansserif", 1, 24));
        inhalt4.setMargin(new Insets(0, 10, 0, 0));
        inhalt4.setMaxLength(35);
        inhalt4.setName("Linieneingabe");
        inhalt4.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt4FocusGained(evt);
            }
        });
        mainpanel.add(inhalt4, new AbsoluteConstraints(430, 130, 550, 40));

        inhalt5.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt5.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt5.setText("csTextField1");
        inhalt5.setFont(new Font("sansserif", 1, 24));
        inhalt5.setMargin(new Insets(0, 10, 0, 0));
        inhalt5.setMaxLength(35);
        inhalt5.setName("Linieneingabe");
        inhalt5.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt5FocusGained(evt);
            }
        });
        mainpanel.add(inhalt5, new AbsoluteConstraints(430, 170, 550, 40));

        bezeichnung5.setFont(new Font("sansserif", 1, 24));
        bezeichnung5.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung5.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung5, new AbsoluteConstraints(10, 170, 390, 40));

        bezeichnung6.setFont(new Font("sansserif", 1, 24));
        bezeichnung6.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung6.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung6, new AbsoluteConstraints(10, 210, 390, 40));

        inhalt6.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt6.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt6.setText("csTextField1");
        inhalt6.setFont(new Font("sansserif", 1, 24));
        inhalt6.setMargin(new Insets(0, 10, 0, 0));
        inhalt6.setMaxLength(35);
        inhalt6.setName("Linieneingabe");
        inhalt6.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt6FocusGained(evt);
            }
        });
        mainpanel.add(inhalt6, new AbsoluteConstraints(430, 210, 550, 40));

        bezeichnung7.setFont(new Font("sansserif", 1, 24));
        bezeichnung7.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung7.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung7, new AbsoluteConstraints(10, 250, 390, 40));

        inhalt7.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt7.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt7.setText("csTextField1");
        inhalt7.setFont(new Font("sansserif", 1, 24));
        inhalt7.setMargin(new Insets(0, 10, 0, 0));
        inhalt7.setMaxLength(35);
        inhalt7.setName("Linieneingabe");
        inhalt7.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt7FocusGained(evt);
            }
        });
        mainpanel.add(inhalt7, new AbsoluteConstraints(430, 250, 550, 40));

        bezeichnung8.setFont(new Font("sansserif", 1, 24));
        bezeichnung8.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung8.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung8, new AbsoluteConstraints(10, 290, 390, 40));

        inhalt8.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt8.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt8.setText("csTextField1");
        inhalt8.setFont(new Font("sansserif", 1, 24));
        inhalt8.setMargin(new Insets(0, 10, 0, 0));
        inhalt8.setMaxLength(35);
        inhalt8.setName("Linieneingabe");
        inhalt8.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt8FocusGained(evt);
            }
        });
        mainpanel.add(inhalt8, new AbsoluteConstraints(430, 290, 550, 40));

        bezeichnung9.setFont(new Font("sansserif", 1, 24));
        bezeichnung9.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung9.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung9, new AbsoluteConstraints(10, 330, 390, 40));

        inhalt9.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt9.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt9.setText("csTextField1");
        inhalt9.setFont(new Font("sansserif", 1, 24));
        inhalt9.setMargin(new Insets(0, 10, 0, 0));
        inhalt9.setMaxLength(35);
        inhalt9.setName("Linieneingabe");
        inhalt9.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt9FocusGained(evt);
            }
        });
        mainpanel.add(inhalt9, new AbsoluteConstraints(430, 330, 550, 40));

        bezeichnung10.setFont(new Font("sansserif", 1, 24));
        bezeichnung10.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung10.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung10, new AbsoluteConstraints(10, 370, 390, 40));

        inhalt10.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt10.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt10.setText("csTextField1");
        inhalt10.setFont(new Font("sansserif", 1, 24));
        inhalt10.setMargin(new Insets(0, 10, 0, 0));
        inhalt10.setMaxLength(35);
        inhalt10.setName("Linieneingabe");
        inhalt10.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt10FocusGained(evt);
            }
        });
        mainpanel.add(inhalt10, new AbsoluteConstraints(430, 370, 550, 40));

        inhalt11.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt11.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt11.setText("csTextField1");
        inhalt11.setFont(new Font("sansserif", 1, 24));
        inhalt11.setMargin(new Insets(0, 10, 0, 0));
        inhalt11.setMaxLength(35);
        inhalt11.setName("Linieneingabe");
        inhalt11.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt11FocusGained(evt);
            }
        });
        mainpanel.add(inhalt11, new AbsoluteConstraints(430, 410, 550, 40));

        bezeichnung11.setFont(new Font("sansserif", 1, 24));
        bezeichnung11.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung11.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung11, new AbsoluteConstraints(10, 410, 390, 40));

        inhalt12.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt12.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt12.setText("csTextField1");
        inhalt12.setFont(new Font("sansserif", 1, 24));
        inhalt12.setMargin(new Insets(0, 10, 0, 0));
        inhalt12.setMaxLength(35);
        inhalt12.setName("Linieneingabe");
        inhalt12.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt12FocusGained(evt);
            }
        });
        mainpanel.add(inhalt12, new AbsoluteConstraints(430, 450, 550, 40));

        bezeichnung12.setFont(new Font("sansserif", 1, 24));
        bezeichnung12.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung12.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung12, new AbsoluteConstraints(10, 450, 390, 40));

        inhalt13.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt13.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt13.setText("csTextField1");
        inhalt13.setFont(new Font("sansserif", 1, 24));
        inhalt13.setMargin(new Insets(0, 10, 0, 0));
        inhalt13.setMaxLength(35);
        inhalt13.setName("Linieneingabe");
        inhalt13.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt13FocusGained(evt);
            }
        });
        mainpanel.add(inhalt13, new AbsoluteConstraints(430, 490, 550, 40));

        bezeichnung13.setFont(new Font("sansserif", 1, 24));
        bezeichnung13.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung13.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung13, new AbsoluteConstraints(10, 490, 390, 40));

        inhalt14.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt14.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt14.setText("csTextField1");
        inhalt14.setFont(new Font("sansserif", 1, 24));
        inhalt14.setMargin(new Insets(0, 10, 0, 0));
        inhalt14.setMaxLength(35);
        inhalt14.setName("Linieneingabe");
        inhalt14.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt14FocusGained(evt);
            }
        });
        mainpanel.add(inhalt14, new AbsoluteConstraints(430, 530, 550, 40));

        bezeichnung14.setFont(new Font("sansserif", 1, 24));
        bezeichnung14.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung14.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung14, new AbsoluteConstraints(10, 530, 390, 40));

        bezeichnung15.setFont(new Font("sansserif", 1, 24));
        bezeichnung15.setHorizontalAlignment(SwingConstants.RIGHT);
        bezeichnung15.setText("Dauerwellflüssigkeit:");
        mainpanel.add(bezeichnung15, new AbsoluteConstraints(10, 570, 390, 40));

        inhalt15.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)), 
            BorderFactory.createEmptyBorder(1, 5, 1, 1)));
        inhalt15.setHorizontalAlignment(SwingConstants.LEFT);
        inhalt15.setText("csTextField1");
        inhalt15.setFont(new Font("sansserif", 1, 24));
        inhalt15.setMargin(new Insets(0, 10, 0, 0));
        inhalt15.setMaxLength(35);
        inhalt15.setName("Linieneingabe");
        inhalt15.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                inhalt15FocusGained(evt);
            }
        });
        mainpanel.add(inhalt15, new AbsoluteConstraints(430, 570, 550, 40));

        // mainpanel is fixed at 990 wide with the rest of the width left empty; vertically it
        // prefers 624 and may grow to fill the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainpanel, GroupLayout.PREFERRED_SIZE, 990, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
        );
    }

    /**
     * Focus handlers only record the focused field; they change neither text nor style.
     */
    private void inhalt1FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt1);
    }

    private void inhalt2FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt2);
    }

    private void inhalt3FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt3);
    }

    private void inhalt4FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt4);
    }

    private void inhalt5FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt5);
    }

    private void inhalt6FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt6);
    }

    private void inhalt7FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt7);
    }

    private void inhalt8FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt8);
    }

    private void inhalt9FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt9);
    }

    private void inhalt10FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt10);
    }

    private void inhalt11FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt11);
    }

    private void inhalt12FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt12);
    }

    private void inhalt13FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt13);
    }

    private void inhalt14FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt14);
    }

    private void inhalt15FocusGained(FocusEvent evt) {
    	setZielfeld(inhalt15);
    }

    /**
     * Widgets created in initComponents and reached by number through bezeichnung(i) and
     * inhalt(i).
     */
    private JLabel bezeichnung1;
    private JLabel bezeichnung10;
    private JLabel bezeichnung11;
    private JLabel bezeichnung12;
    private JLabel bezeichnung13;
    private JLabel bezeichnung14;
    private JLabel bezeichnung15;
    private JLabel bezeichnung2;
    private JLabel bezeichnung3;
    private JLabel bezeichnung4;
    private JLabel bezeichnung5;
    private JLabel bezeichnung6;
    private JLabel bezeichnung7;
    private JLabel bezeichnung8;
    private JLabel bezeichnung9;
    private csTextField inhalt1;
    private csTextField inhalt10;
    private csTextField inhalt11;
    private csTextField inhalt12;
    private csTextField inhalt13;
    private csTextField inhalt14;
    private csTextField inhalt15;
    private csTextField inhalt2;
    private csTextField inhalt3;
    private csTextField inhalt4;
    private csTextField inhalt5;
    private csTextField inhalt6;
    private csTextField inhalt7;
    private csTextField inhalt8;
    private csTextField inhalt9;
    /**
     * Holds all 30 row widgets; setEnabled also switches its focusability.
     */
    private JPanel mainpanel;

}
