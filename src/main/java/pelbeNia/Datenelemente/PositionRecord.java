/*
 * Holds one booking position in memory and writes it as a row of belegposition. The init methods
 * fill it from the artikel or konto tables and turn their foreign keys into history record numbers
 * through Historie. savePos writes the *_h history numbers, the quantity, the price and the codes.
 * All queries are limited to the current CBasis.anwid and CBasis.gesch. Set belegNr before calling
 * savePos, and set posiNr too unless a free position should be chosen.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class PositionRecord {

    /**
     * Document number, written as bp_belegnr; it is also passed to the free-position lookup.
     */
    private int belegNr;
    /**
     * These objects are not written by savePos; only ama_h, lma_h and lieferant_h reach the
     * database.
     */
    private mitarbeitersatz ama;
    private mitarbeitersatz lma;
    private mitarbeitersatz lieferant;
    /**
     * Fields ending in _h hold history record numbers obtained from Historie, and savePos writes
     * them to the bp_h_* columns.
     */
    private int ama_h;
    private int lma_h;
    private String ama_bez;
    private String lma_bez;
    /**
     * Set only by initEinlageAusgabe; initArtikel and initDienstleistung set it to 0.
     */
    private int konto_h;
    private int konto_nr;
    /**
     * Article record number, which updateArtikelHistorie turns into artikel_h.
     */
    private int artikel;
    private int artikel_h;
    private int wgr_h;
    private int lieferant_h;
    private int dl;
    private int dl_h;
    private int dlu;
    private int dlu_h;
    private int dlg;
    private int dlg_h;
    private int provgruppe;
    private int provgruppe_h;
    private int rabatt;
    private int rabatt_h;
    private String rabatt_bez;
    private int mwst_h;
    /**
     * Not written by savePos.
     */
    private double mwstProzent;
    /**
     * savePos stores anzahl * preis as bp_wert.
     */
    private double anzahl;
    private boolean menge;
    /**
     * initArtikel fills both prices, but savePos writes only preis, so a caller must copy one of
     * them into preis.
     */
    private double vkpreis;
    private double ekpreis;
    private double preis;
    /**
     * Written as bp_buchungstext; the setter caps it at 50 characters.
     */
    private String bezeichnung;
    /**
     * These three are filled by initArtikel for display and are not saved.
     */
    private String artikelbezeichnung;
    private String artikelnummer;
    private String artikelinhalt;
    /**
     * Written to bp_art; initEinlageAusgabe sets it to AUSGABE or EINLAGE.
     */
    private String posArt;
    private int paketNr;
    /**
     * Written to bp_posart, not bp_art.
     */
    private String paketArt;
    /**
     * 0 means no position is assigned yet; savePos then picks a free position and stores it here.
     */
    private int posiNr = 0;
    private int gutscheinNr = 0;
    private String card = "";
    private int infoSatzNr = 0;
    private int dlInfoSatzNr = 0;
    /**
     * Not read by savePos.
     */
    private boolean sammelArtikel = false;
    /**
     * savePos writes this ID as bp_postext; positionsText_Text is never saved.
     */
    private int positionsText_ID = 0;
    private String positionsText_Text = "";

    /**
     * Creating the three records up front means their getters do not return null on a fresh
     * position.
     */
    public PositionRecord() {
        ama = new mitarbeitersatz();
        lma = new mitarbeitersatz();
        lieferant = new mitarbeitersatz();
    }

    /**
     * Loads one article and fills its display text, number, contents and both prices. It also
     * converts the article, product group, supplier, commission group and tax rate into history
     * numbers. It does not set artikel, bezeichnung, preis or posArt.
     */
    public void initArtikel(int satzNr) {
        try {
            String sql = "select\r\n"
                    + "\tart_inhalt ,\r\n"
                    + "\tart_bezeichnung ,\r\n"
                    + "\tart_nr ,\r\n"
                    + "\tart_ekp ,\r\n"
                    + "\tart_vkp ,\r\n"
                    + " art_steuersatz ,\r\n"
                    + " art_lieferant ,\r\n"
                    + " art_ktoeingang ,\r\n"
                    + " art_ktoausgang ,\r\n"
                    + "\tart_provisionsgruppe ,\r\n"
                    + "\tart_warengruppe \r\n"
                    + "from\r\n"
                    + "\tartikel\r\n"
                    + "where\r\n"
                    + "\tanwid = ?\r\n"
                    + "\tand gesch = ?\r\n"
                    + "\tand art_satznr = ?;";
            PreparedStatement ps;
            ResultSet rs;

            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            rs = ps.executeQuery();
            // If no row matches, the first getString throws; the catch below logs the error, and
            // the fields assigned so far keep their earlier values.
            rs.next();
            artikelinhalt = rs.getString("art_inhalt");
            artikelbezeichnung = rs.getString("art_bezeichnung");
            artikelnummer = rs.getString("art_nr");
            ekpreis = rs.getDouble("art_ekp");
            vkpreis = rs.getDouble("art_vkp");
            // The history number comes from the satzNr argument, not from a column of the result.
            artikel_h = Historie.getArtikel_HistorienSatzNr(satzNr);
            konto_h = 0;
            wgr_h = Historie.getWGR_HistorienSatzNr(rs.getInt("art_warengruppe"));
            lieferant_h = Historie.getPersonen_HistorienSatzNr(rs.getInt("art_lieferant"));
            dl_h = 0;
            dlu_h = 0;
            dlg_h = 0;
            provgruppe_h = Historie.getProvisionsgruppen_HistorienSatzNr(rs.getInt("art_provisionsgruppe"), "VK");
            rabatt_h = 0;
            mwst_h = Historie.getMwst_HistorienSatzNr(rs.getInt("art_steuersatz"));
            konto_h = 0;

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets the history numbers for account, product group, supplier, service subtypes, commission
     * group, discount and tax to 0. It reads no data, and dl_h, artikel_h, ama_h and lma_h keep
     * their values.
     */
    public void initDienstleistung(int satzNr) {
        konto_h = 0;
        wgr_h = 0;
        lieferant_h = 0;
        dlu_h = 0;
        dlg_h = 0;
        provgruppe_h = 0;
        rabatt_h = 0;
        mwst_h = 0;
    }

    public void initMwst(int satznr) {
        mwst_h = Historie.getMwst_HistorienSatzNr(satznr);
    }

    public void initAMA(int satznr) {
    }

    public void initLMA(int satznr) {
    }

    public void initLieferant(int satznr) {
    }

    public void initRabatt(int satznr) {
    }

    public void initArtikelH(int hSatznr) {
    }

    /**
     * Turns the account with the given record number into a deposit or withdrawal position with
     * quantity 1 and price 0.
     */
    public void initEinlageAusgabe(int ktoSatznr) {
        // Die Funktion wird bei Ein- und Auslagen gebraucht.
        String sql = "SELECT\n"
                + "\tkonto.kto_satznr,\n"
                + "\tkonto.kto_nr,\n"
                + "\tkonto.kto_bezeichnung,\n"
                + "\tkonto.kto_art\n"
                + "FROM\n"
                + "\tkonto\n"
                + "WHERE\n"
                + "\tkonto.anwid = ?\n"
                + "\tAND konto.gesch = ?\n"
                + "\tAND konto.kto_satznr = ?";

        try {
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, ktoSatznr);
            ResultSet rs = ps.executeQuery();
            // The record number narrows the query to at most one account in practice; when no row
            // is found, nothing on this object changes.
            while (rs.next()) {
                // Account type 5 becomes AUSGABE and type 6 becomes EINLAGE; any other type leaves
                // posArt as it was.
                if (rs.getInt("kto_art") == 5) {
                    setPosArt("AUSGABE");
                } else if (rs.getInt("kto_art") == 6) {
                    setPosArt("EINLAGE");
                }
                setBezeichnung(rs.getString("kto_bezeichnung"));
                setDl(0);
                setDlg(0);
                setDlu(0);
                setPaketArt("E");
                // With anzahl 1 and preis 0, savePos would store bp_wert 1 * 0 = 0, so the caller
                // sets the amount through setPreis afterwards.
                setAnzahl(1.00);
                setMenge(false);
                setPreis(0);
                setAma_h(0);
                setLma_h(0);
                setKonto_nr(rs.getInt("kto_nr"));
                // The history number is looked up from the record number argument, not from
                // kto_nr.
                setKonto_h(Historie.getKonto_HistoriensatzNr(ktoSatznr));
                setMwst_h(0);
                setPaketNr(0);
                setLieferant_h(0);
                setWgr_h(0);
                setArtikel(0);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void readPos(int bkSatznr, int bpSatznr) {
    }

    /**
     * Writes this position as a delete followed by an insert inside one transaction, so a failure
     * in either step leaves the previous row in place. Returns false when the position could not
     * be written.
     */
    public boolean savePos() {
        try {

            // Auto-commit is switched off so the delete and the insert form one transaction.
            Connection con = MySQLConnection.getInstance();
            con.setAutoCommit(false);
            try {
                int pos = this.getPosiNr();
                int belegnr = this.getBelegNr();
                // Example: posiNr 0 on document 17 asks CKassenUtil.Ermittel_Freie_Position(17)
                // for the position number.
                if (pos == 0) {
                    pos = CKassenUtil.Ermittel_Freie_Position(belegnr);
                }

                // Deleting first lets a second save of the same position replace its row instead
                // of adding another; for a new position the delete matches nothing.
                PreparedStatement ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegnr);
                ps.setInt(4, pos);
                ps.execute();
                ps.close();

                // The statement has 29 placeholders (20 + 9), filled in column order by the
                // setters below.
                ps = con.prepareStatement("Insert into belegposition (anwid, gesch, bp_belegnr, bp_pos, bp_buchungstext, bp_h_ama, bp_h_lma, bp_h_dl, "
                        + "bp_h_dlg, bp_h_dlu, bp_h_artikel, bp_h_lieferant, bp_h_warengruppe, bp_h_konto, bp_h_mwst, bp_anzahl, bp_epreis, bp_wert, "
                        + "bp_art, bp_posart, bp_kontonr, bp_paketnr, bp_gutscheinnr, bp_card, bp_info, bp_dl_info, bp_h_provisionsgruppe, bp_h_rabatt, bp_postext) "
                        + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?)");

                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegnr);
                ps.setInt(4, pos);
                ps.setString(5, bezeichnung);
                ps.setInt(6, ama_h);
                ps.setInt(7, lma_h);
                ps.setInt(8, dl_h);
                ps.setInt(9, dlg_h);
                ps.setInt(10, dlu_h);
                ps.setInt(11, artikel_h);
                ps.setInt(12, lieferant_h);
                ps.setInt(13, wgr_h);
                ps.setInt(14, konto_h);
                ps.setInt(15, mwst_h);
                ps.setDouble(16, anzahl);
                ps.setDouble(17, preis);
                // Example: anzahl 2.5 and preis 4.00 give bp_wert 10.0.
                ps.setDouble(18, anzahl * preis);
                ps.setString(19, posArt);
                ps.setString(20, paketArt);
                ps.setInt(21, konto_nr);
                ps.setInt(22, paketNr);
                ps.setInt(23, gutscheinNr);
                ps.setString(24, card);
                ps.setInt(25, infoSatzNr);
                ps.setInt(26, dlInfoSatzNr);
                ps.setInt(27, provgruppe_h);
                ps.setInt(28, rabatt_h);
                ps.setInt(29, positionsText_ID);
                ps.execute();
                ps.close();
                // posiNr changes only after the insert succeeds, so a failed first save leaves it
                // at 0 and the next attempt picks a free position again.
                posiNr = pos;
            } catch (Exception ex) {
                // The rollback drops the delete as well, so the earlier row stays.
                con.rollback();
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return false;
            } finally {
                // Switching auto-commit back on also commits the open transaction, as JDBC
                // requires, so this is where a successful save is committed. If that commit fails,
                // the outer catch logs it and false is returned.
                con.setAutoCommit(true);
            }

            return true;
        } catch (Exception ex) {

            // Reached when getting the connection, changing auto-commit or rolling back fails.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Uses the article number and the current text, so set both before calling this.
     */
    public void updateArtikelHistorie() {
        artikel_h = Historie.getArtikel_HistorienSatzNr(artikel, bezeichnung);
    }

    // <editor-fold defaultstate="collapsed" desc="Gett/Sett">
    public int getBelegNr() {
        return belegNr;
    }

    public void setBelegNr(int belegNr) {
        this.belegNr = belegNr;
    }

    public mitarbeitersatz getAma() {
        return ama;
    }

    public void setAma(mitarbeitersatz ama) {
        this.ama = ama;
    }

    public mitarbeitersatz getLma() {
        return lma;
    }

    public void setLma(mitarbeitersatz lma) {
        this.lma = lma;
    }

    public mitarbeitersatz getLieferant() {
        return lieferant;
    }

    public void setLieferant(mitarbeitersatz lieferant) {
        this.lieferant = lieferant;
    }

    public int getAma_h() {
        return ama_h;
    }

    public void setAma_h(int ama_h) {
        this.ama_h = ama_h;
    }

    public int getLma_h() {
        return lma_h;
    }

    public void setLma_h(int lma_h) {
        this.lma_h = lma_h;
    }

    public String getAma_bez() {
        return ama_bez;
    }

    public void setAma_bez(String ama_bez) {
        this.ama_bez = ama_bez;
    }

    public String getLma_bez() {
        return lma_bez;
    }

    public void setLma_bez(String lma_bez) {
        this.lma_bez = lma_bez;
    }

    public int getKonto_h() {
        return konto_h;
    }

    public void setKonto_h(int konto_h) {
        this.konto_h = konto_h;
    }

    public int getKonto_nr() {
        return konto_nr;
    }

    public void setKonto_nr(int konto_nr) {
        this.konto_nr = konto_nr;
    }

    public int getArtikel() {
        return artikel;
    }

    public void setArtikel(int artikel) {
        this.artikel = artikel;
    }

    public int getArtikel_h() {
        return artikel_h;
    }

    public void setArtikel_h(int artikel_h) {
        this.artikel_h = artikel_h;
    }

    public int getWgr_h() {
        return wgr_h;
    }

    public void setWgr_h(int wgr_h) {
        this.wgr_h = wgr_h;
    }

    public int getLieferant_h() {
        return lieferant_h;
    }

    public void setLieferant_h(int lieferant_h) {
        this.lieferant_h = lieferant_h;
    }

    public int getDl() {
        return dl;
    }

    public void setDl(int dl) {
        this.dl = dl;
    }

    public int getDl_h() {
        return dl_h;
    }

    public void setDl_h(int dl_h) {
        this.dl_h = dl_h;
    }

    public int getDlu() {
        return dlu;
    }

    public void setDlu(int dlu) {
        this.dlu = dlu;
    }

    public int getDlu_h() {
        return dlu_h;
    }

    public void setDlu_h(int dlu_h) {
        this.dlu_h = dlu_h;
    }

    public int getDlg() {
        return dlg;
    }

    public void setDlg(int dlg) {
        this.dlg = dlg;
    }

    public int getDlg_h() {
        return dlg_h;
    }

    public void setDlg_h(int dlg_h) {
        this.dlg_h = dlg_h;
    }

    public int getProvgruppe() {
        return provgruppe;
    }

    public void setProvgruppe(int provgruppe) {
        this.provgruppe = provgruppe;
    }

    public int getProvgruppe_h() {
        return provgruppe_h;
    }

    public void setProvgruppe_h(int provgruppe_h) {
        this.provgruppe_h = provgruppe_h;
    }

    public int getRabatt() {
        return rabatt;
    }

    public void setRabatt(int rabatt) {
        this.rabatt = rabatt;
    }

    public int getRabatt_h() {
        return rabatt_h;
    }

    public void setRabatt_h(int rabatt_h) {
        this.rabatt_h = rabatt_h;
    }

    public String getRabatt_bez() {
        return rabatt_bez;
    }

    public void setRabatt_bez(String rabatt_bez) {
        this.rabatt_bez = rabatt_bez;
    }

    public int getMwst_h() {
        return mwst_h;
    }

    public void setMwst_h(int mwst_h) {
        this.mwst_h = mwst_h;
    }

    public double getMwstProzent() {
        return mwstProzent;
    }

    public void setMwstProzent(double mwst_Prozent) {
        this.mwstProzent = mwst_Prozent;
    }

    public double getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(double anzahl) {
        this.anzahl = anzahl;
    }

    public boolean isMenge() {
        return menge;
    }

    public void setMenge(boolean menge) {
        this.menge = menge;
    }

    public double getVkpreis() {
        return vkpreis;
    }

    public void setVkpreis(double vkpreis) {
        this.vkpreis = vkpreis;
    }

    public double getEkpreis() {
        return ekpreis;
    }

    public void setEkpreis(double ekpreis) {
        this.ekpreis = ekpreis;
    }

    public double getPreis() {
        return preis;
    }

    public void setPreis(double preis) {
        this.preis = preis;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
        // Example: a 60-character text keeps its first 50 characters, and null is stored as null.
        if (bezeichnung != null && bezeichnung.length() > 50) {
            this.bezeichnung = bezeichnung.substring(0, 50);
        }
    }

    public String getArtikelbezeichnung() {
        return artikelbezeichnung;
    }

    public void setArtikelbezeichnung(String artikelbezeichnung) {
        this.artikelbezeichnung = artikelbezeichnung;
    }

    public String getArtikelnummer() {
        return artikelnummer;
    }

    public void setArtikelnummer(String artikelnummer) {
        this.artikelnummer = artikelnummer;
    }

    public String getArtikelinhalt() {
        return artikelinhalt;
    }

    public void setArtikelinhalt(String artikelinhalt) {
        this.artikelinhalt = artikelinhalt;
    }

    public String getPosArt() {
        return posArt;
    }

    public void setPosArt(String posArt) {
        this.posArt = posArt;
    }

    public int getPaketNr() {
        return paketNr;
    }

    public void setPaketNr(int paketNr) {
        this.paketNr = paketNr;
    }

    public String getPaketArt() {
        return paketArt;
    }

    public void setPaketArt(String paketArt) {
        this.paketArt = paketArt;
    }

    public int getPosiNr() {
        return posiNr;
    }

    public void setPosiNr(int posiNr) {
        this.posiNr = posiNr;
    }

    public int getGutscheinNr() {
        return gutscheinNr;
    }

    public void setGutscheinNr(int gutscheinNr) {
        this.gutscheinNr = gutscheinNr;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public int getInfoSatzNr() {
        return infoSatzNr;
    }

    public void setInfoSatzNr(int infoSatzNr) {
        this.infoSatzNr = infoSatzNr;
    }

    public int getDlInfoSatzNr() {
        return dlInfoSatzNr;
    }

    public void setDlInfoSatzNr(int dlInfoSatzNr) {
        this.dlInfoSatzNr = dlInfoSatzNr;
    }

    public boolean isSammelArtikel() {
        return sammelArtikel;
    }

    public void setSammelArtikel(boolean sammelArtikel) {
        this.sammelArtikel = sammelArtikel;
    }

    public int getPositionsText_ID() {
        return positionsText_ID;
    }

    public void setPositionsText_ID(int positionsText_ID) {
        this.positionsText_ID = positionsText_ID;
    }

    public String getPositionsText_Text() {
        return positionsText_Text;
    }

    public void setPositionsText_Text(String positionsText_Text) {
        this.positionsText_Text = positionsText_Text;
    }

// </editor-fold>
}
