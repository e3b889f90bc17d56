/*
 * Keeps one commission table in memory for a table number, a group type (ART) and an employee type
 * (PART). For each commission group it holds a commission-free amount, five Staffel thresholds and
 * five Prozent rates in parallel arrays. init sets the keys, then initGruppen loads the
 * non-deleted groups of type ART in provg_satznr order and zeroes their values.
 * leseProvisionstabelle then copies stored values into the slots whose group number matches, which
 * is why initGruppen must come first. The setters change values in memory only, and
 * SpeicherProvisionstabelle replaces the stored rows in one transaction.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class provisionssatz {
        int Gruppe;
        /**
         * Set by init. The read and save methods take their own table-number parameter instead of
         * using this field.
         */
        int ProvTabellenSatzNr;
        int anzGruppen=0;                                                                                                                 // Gruppen ab Index 1, maximal 99 Gruppen möglich
        /**
         * Parallel arrays: slot i describes the group whose number is GruppenSatzNr[i], for i from
         * 1 to anzGruppen. initGruppen never fills slot 0.
         */
        private final String[]  Gruppenbezeichnung = new String[100];
        private final int[]   GruppenSatzNr = new int[100];
        private final double[]  Provisionsfrei=new double[100];
        private final double[]  Staffel1 = new double[100];
        private final double[]  Staffel2 = new double[100];
        private final double[]  Staffel3 = new double[100];
        private final double[]  Staffel4 = new double[100];
        private final double[]  Staffel5 = new double[100];
        private final double[]  Prozent1 = new double[100];
        private final double[]  Prozent2 = new double[100];
        private final double[]  Prozent3 = new double[100];
        private final double[]  Prozent4 = new double[100];
        private final double[]  Prozent5 = new double[100];
        /**
         * Employee type, stored in provt_provmitarbeiterart.
         */
        String  PART;
        /**
         * Group type. It selects which provisionsgruppen are loaded and is stored in
         * provt_provgruppenart.
         */
        String  ART;

        public void init(int ProvTabellenSatzNr, String PART, String ART) {
// Provisionstabelle wird geladen
            this.ProvTabellenSatzNr = ProvTabellenSatzNr;
            this.setPART(PART);
            this.setART(ART);
            // The groups must be loaded before the table is read, because reading matches stored
            // rows to slots by GruppenSatzNr.
            this.initGruppen();
            this.leseProvisionstabelle(ProvTabellenSatzNr);
            
        }

        public int getAnzGruppen() {
            return anzGruppen;
        }
        
        /**
         * Deletes every stored row for this table number, ART and PART, then inserts one row per
         * slot. If anything fails, the transaction is rolled back so the old rows remain.
         */
        public void SpeicherProvisionstabelle(int ProvTabellenSatzNr) {
            Connection con = null;
            boolean autoCommit = true;
            try {
                con = MySQLConnection.getInstance();
                autoCommit = con.getAutoCommit();
                // With auto-commit off, the delete and all inserts become visible together at
                // commit or are undone together.
                con.setAutoCommit(false);
                // Update des bestehenen Provisionstabelle
                    PreparedStatement ps = con.prepareStatement("Delete from provisionstabellen_inhalt Where anwid = ? and gesch = ? and provt_provtabellensatznr = ? and provt_provgruppenart = ? and provt_provmitarbeiterart = ?" );
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, ProvTabellenSatzNr);
                    ps.setString(4, ART);
                    ps.setString(5, PART);
                    ps.execute();
                    // The bound is inclusive, so slot 0 is written too. For example, anzGruppen 3
                    // gives four inserts, for slots 0 to 3, and slot 0 carries group number 0
                    // unless it was changed.
                    for (int i=0; i<anzGruppen+1; i++) {
                        // The statement is prepared again on every pass with the same SQL.
                        ps = con.prepareStatement("Insert Into provisionstabellen_inhalt (anwid, gesch, provt_provtabellensatznr, provt_provgruppensatznr, provt_provgruppenart, provt_provmitarbeiterart, provt_provisionsfrei, provt_staffel1, provt_staffel2, provt_staffel3, provt_staffel4, provt_staffel5, provt_prozent1, provt_prozent2, provt_prozent3, provt_prozent4, provt_prozent5) Values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, ProvTabellenSatzNr);
                        ps.setInt(4, GruppenSatzNr[i]);
                        ps.setString(5, ART); 
                        ps.setString(6, PART); 
                        ps.setDouble(7, Provisionsfrei[i]); 
                        ps.setDouble(8, Staffel1[i]); 
                        ps.setDouble(9, Staffel2[i]); 
                        ps.setDouble(10, Staffel3[i]); 
                        ps.setDouble(11, Staffel4[i]); 
                        ps.setDouble(12, Staffel5[i]); 
                        ps.setDouble(13, Prozent1[i]); 
                        ps.setDouble(14, Prozent2[i]); 
                        ps.setDouble(15, Prozent3[i]);
                        ps.setDouble(16, Prozent4[i]); 
                        ps.setDouble(17, Prozent5[i]); 
                        ps.execute();
                    }
                    ps.close();
                    con.commit();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                if (con != null) {
                    try {
                        con.rollback();
                    } catch (SQLException ex2) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex2);
                    }
                }
            } finally {
                if (con != null) {
                    try {
                        // The auto-commit mode the connection had on entry is restored whether the
                        // save succeeded or failed.
                        con.setAutoCommit(autoCommit);
                    } catch (SQLException ex3) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex3);
                    }
                }
            }
        }
        
        /**
         * For each stored row, scans slots 1 to anzGruppen for the same group number. Rows for
         * groups that are not loaded, including group 0, are skipped. Slots without a stored row
         * keep the zeros set by initGruppen.
         */
        public void leseProvisionstabelle(int ProvTabellenSatzNr) {
            try {
                String sql="SELECT\n" +
                "	provisionstabellen_inhalt.provt_provtabellensatznr,\n" +
                "	provisionstabellen_inhalt.provt_provgruppensatznr,\n" +
                "	provisionstabellen_inhalt.provt_provisionsfrei,\n" +
                "	provisionstabellen_inhalt.provt_staffel1,\n" +
                "	provisionstabellen_inhalt.provt_prozent1,\n" +
                "	provisionstabellen_inhalt.provt_staffel2,\n" +
                "	provisionstabellen_inhalt.provt_prozent2,\n" +
                "	provisionstabellen_inhalt.provt_staffel3,\n" +
                "	provisionstabellen_inhalt.provt_prozent3,\n" +
                "	provisionstabellen_inhalt.provt_staffel4,\n" +
                "	provisionstabellen_inhalt.provt_prozent4,\n" +
                "	provisionstabellen_inhalt.provt_staffel5,\n" +
                "	provisionstabellen_inhalt.provt_prozent5\n" +
                "FROM\n" +
                "	provisionstabellen_inhalt\n" +
                "WHERE\n" +
                "	provisionstabellen_inhalt.anwid = ?\n" +
                "	AND provisionstabellen_inhalt.gesch = ?\n" +
                "	AND provisionstabellen_inhalt.provt_provtabellensatznr = ?\n" +
                "	AND provisionstabellen_inhalt.provt_provgruppenart = ?\n" +
                "	AND provisionstabellen_inhalt.provt_provmitarbeiterart = ?\n" +
                "ORDER BY\n" +
                "	provisionstabellen_inhalt.provt_provgruppensatznr ASC";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, ProvTabellenSatzNr);
                ps.setString(4, ART);
                ps.setString(5, PART);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    // -1 means "no slot", and the M>0 check also keeps slot 0 from being written.
                    int M=-1;
                    for (int i=1; i<anzGruppen+1; i++) {                       
                        // If two slots share a group number, the later slot receives the values.
                        if (GruppenSatzNr[i]==rs.getInt("provt_provgruppensatznr")) {
                            M=i;
                        }
                    }
                    if (M>0) {
                        Provisionsfrei[M]=rs.getDouble("provt_provisionsfrei");
                        Staffel1[M]=rs.getDouble("provt_staffel1");
                        Staffel2[M]=rs.getDouble("provt_staffel2");
                        Staffel3[M]=rs.getDouble("provt_staffel3");
                        Staffel4[M]=rs.getDouble("provt_staffel4");
                        Staffel5[M]=rs.getDouble("provt_staffel5");
                        Prozent1[M]=rs.getDouble("provt_prozent1");
                        Prozent2[M]=rs.getDouble("provt_prozent2");
                        Prozent3[M]=rs.getDouble("provt_prozent3");
                        Prozent4[M]=rs.getDouble("provt_prozent4");
                        Prozent5[M]=rs.getDouble("provt_prozent5"); 
                    }
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        
        
        /**
         * Reloads the group list for the current ART, excluding deleted groups and group number 0,
         * and zeroes each slot's values so nothing from a previous table remains. Slots above the
         * new count are left untouched but lie outside 1 to anzGruppen.
         */
        public void initGruppen() {
            try {
                String sql="SELECT\n"
                + "	provisionsgruppen.provg_satznr,\n"
                + "	provisionsgruppen.provg_art,\n"
                + "	provisionsgruppen.provg_bezeichnung\n"
                + "FROM\n"
                + "	provisionsgruppen\n"
                + "WHERE\n"
                + "	provisionsgruppen.anwid = ?\n"
                + "	AND provisionsgruppen.gesch = ?\n"
                + "	AND provisionsgruppen.provg_delete = false\n"
                + "	AND provisionsgruppen.provg_art = ?\n"
                + "	AND provisionsgruppen.provg_satznr <> 0\n"
                + "ORDER BY\n"
                + "   provisionsgruppen.provg_satznr";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, ART);
                ResultSet rs = ps.executeQuery();
                // The count is reset before reading. If an error occurs midway, it keeps the
                // number of groups read so far.
                anzGruppen=0;
                while (rs.next()) {
                    // The count is incremented before the slot is filled, so the first group lands
                    // in slot 1.
                    anzGruppen++;
                    GruppenSatzNr[anzGruppen]=rs.getInt("provg_satznr");
                    Gruppenbezeichnung[anzGruppen]=rs.getString("provg_bezeichnung");
                    Provisionsfrei[anzGruppen]=0D;
                    Staffel1[anzGruppen]=0D;
                    Staffel2[anzGruppen]=0D;
                    Staffel3[anzGruppen]=0D;
                    Staffel4[anzGruppen]=0D;
                    Staffel5[anzGruppen]=0D;
                    Prozent1[anzGruppen]=0D;
                    Prozent2[anzGruppen]=0D;
                    Prozent3[anzGruppen]=0D;
                    Prozent4[anzGruppen]=0D;
                    Prozent5[anzGruppen]=0D;
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Index is a slot number (1 to anzGruppen), not a group number. The value takes effect in
         * the database only when SpeicherProvisionstabelle runs.
         */
        public void setProvisionsfrei(int Index, double Wert) {
            Provisionsfrei[Index]=Wert;
        }
        
        public void setStaffel1(int Index, double Wert) {
            Staffel1[Index]=Wert;
        }
        
        public void setStaffel2(int Index, double Wert) {
            Staffel2[Index]=Wert;
        }
        
        public void setStaffel3(int Index, double Wert) {
            Staffel3[Index]=Wert;
        }
        
        public void setStaffel4(int Index, double Wert) {
            Staffel4[Index]=Wert;
        }
        
        public void setStaffel5(int Index, double Wert) {
            Staffel5[Index]=Wert;
        }
        
        public void setProzent1(int Index, double Wert) {
            Prozent1[Index]=Wert;
        }
        
        public void setProzent2(int Index, double Wert) {
            Prozent2[Index]=Wert;
        }
        
        public void setProzent3(int Index, double Wert) {
            Prozent3[Index]=Wert;
        }
        
        public void setProzent4(int Index, double Wert) {
            Prozent4[Index]=Wert;
        }
        
        public void setProzent5(int Index, double Wert) {
            Prozent5[Index]=Wert;
        }
        
        /**
         * The value is returned as text formatted by FormatUtil.CSWaehrung with flag true.
         */
        public String getProvisionsfrei(int Index) {
            return FormatUtil.CSWaehrung(Provisionsfrei[Index], true);
        }
        
        /**
         * Returns the stored text unformatted. Slot 0 has no description from initGruppen.
         */
        public String getGruppenbezeichnung(int Index) {
            return Gruppenbezeichnung[Index];
        }
        
       
        public String getStaffel1(int Index) {
            return FormatUtil.CSWaehrung(Staffel1[Index], true);
        }
        
        public String getStaffel2(int Index) {
            return FormatUtil.CSWaehrung(Staffel2[Index], true);
        }
        
        public String getStaffel3(int Index) {
            return FormatUtil.CSWaehrung(Staffel3[Index], true);
        }
        
        public String getStaffel4(int Index) {
            return FormatUtil.CSWaehrung(Staffel4[Index], true);
        }
        
        public String getStaffel5(int Index) {
            return FormatUtil.CSWaehrung(Staffel5[Index], true);
        }
        
        /**
         * Rates are formatted with the same currency routine as the amounts.
         */
        public String getProzent1(int Index) {
            return FormatUtil.CSWaehrung(Prozent1[Index], true);
        }
        
        public String getProzent2(int Index) {
            return FormatUtil.CSWaehrung(Prozent2[Index], true);
        }
        
        public String getProzent3(int Index) {
            return FormatUtil.CSWaehrung(Prozent3[Index], true);
        }
        
        public String getProzent4(int Index) {
            return FormatUtil.CSWaehrung(Prozent4[Index], true);
        }
        
        public String getProzent5(int Index) {
            return FormatUtil.CSWaehrung(Prozent5[Index], true);
        }

    /**
     * Changing PART after init does not reload anything. It only affects later reads and saves.
     */
    public void setPART(String PART) {
        this.PART = PART;
    }

    public String getPART() {
        return PART;
    }

    /**
     * Changing ART does not reload anything. It only affects the next initGruppen,
     * leseProvisionstabelle and SpeicherProvisionstabelle.
     */
    public void setART(String ART) {
        this.ART = ART;
    }

    public String getART() {
        return ART;
    }
}
