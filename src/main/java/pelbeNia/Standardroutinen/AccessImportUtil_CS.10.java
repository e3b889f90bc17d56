package pelbeNia.Standardroutinen;

import privalix.CBasis;

import java.util.HashMap;

/**
 * Import helper that creates placeholder persons and resolves history record numbers for persons,
 * absences, VAT rates and commission groups. Each map caches a source satznr → history satznr so
 * that a source record gets at most one history row per run.
 */
public class AccessImportUtil_CS {

    /**
     * The caches are static and live as long as the class. They are keyed only by satznr, not by
     * anwid or gesch, so a hit is returned whatever the current CBasis values are.
     */
    private static final HashMap<Integer, Integer> PERSONEN_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> MWST_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> ABW_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> PROVGRP_DL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> PROVGRP_VK_HISTO = new HashMap<>();


    /**
     * Creates a placeholder person with an address and contact data, and returns its new satznr.
     * pers_art must not be null, because the switch below throws on null.
     */
    private static Integer personenDummyErstellen(int pers_nr, String pers_art) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();
        String sql;
        java.sql.PreparedStatement ps;
        
        DBImportUtil.LOGGER.info("Erstelle Dummy-Person - PersNr: " + pers_nr + " Art: "+pers_art);

        //personen_stammdaten
        java.sql.Date pers_erstellungsdatum = new java.sql.Date(System.currentTimeMillis());
        Integer pers_thumbnail = 0;
        // The placeholder is marked as deleted from the moment it is created, with today as the
        // delete date.
        boolean pers_detele = true;
        java.sql.Date pers_deletedate = new java.sql.Date(System.currentTimeMillis());

        sql = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        ps = mySqlCon.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, pers_nr);
        ps.setString(4, pers_art);
        ps.setDate(5, pers_erstellungsdatum);
        ps.setInt(6, pers_thumbnail);
        ps.setBoolean(7, pers_detele);
        ps.setDate(8, pers_deletedate);
        ps.execute();
        ps.close();

        // This lookup only works because the person row was inserted just above. The address,
        // contact and key rows all point to this satznr.
        Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, pers_art);
        
        //personen_adressen
        String adr_art = pers_art;
        Integer adr_persnr = pers_satznr;
        String adr_anrede = "";
        String adr_vorname = "";
        // Any pers_art other than k, m or l keeps an empty first name.
        switch (pers_art) {
            case "k":
                adr_vorname = "Kunde aus Konvertierung";
                break;
            case "m":
                adr_vorname = "Mitarbeiter aus Konvertierung";
                break;
            case "l":
                adr_vorname = "Lieferant aus Konvertierung";
                break;
        }
        
        String adr_nachname = "Unbekannt";
        String adr_strasse = "";
        String adr_hausnummer = "";
        String adr_plz = "";
        String adr_ort = "";
        // Marks this as the main address. getPersonenHistorie requires one (adr_haupt=true) and
        // throws without it.
        Integer adr_haupt = 1;
        
        sql = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_stra\u00dfe, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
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
        
        //personen_kontaktdaten
        String kont_art = pers_art;
        Integer kont_persnr = pers_satznr;
        String kont_telefon1 = "";
        String kont_telefon2 = "";
        String kont_fax = "";
        String kont_email = "";
        String kont_homepage = "";
        String kont_mobil = "";
        
        sql = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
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
        
        //personen_schluessel_zuordnung (nur, wenn es sich um einen Kunden handelt)
        if (pers_art.equals("k")) {
            // Fixed key assignment, written only for customers.
            int psz_ps_satznr = 2;
            
            sql = "INSERT INTO personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) VALUES (?, ?, ?, ?)";
            ps = mySqlCon.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, pers_satznr);
            ps.setInt(4, psz_ps_satznr);
            ps.execute();
            ps.close();
        }

        return pers_satznr;
    }
    
    /**
     * Returns the history satznr for a person, creating the history row from the main address if
     * none exists yet. Both existing and new numbers are cached.
     */
    private static Integer getPersonenHistorie(int pers_satznr) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (PERSONEN_HISTO.containsKey(pers_satznr)) {
            return PERSONEN_HISTO.get(pers_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM personen_historie WHERE persh_perssatznr=" + pers_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("persh_satznr");
            PERSONEN_HISTO.put(pers_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        //Es gibt noch keine Historie für die Person . Also muss zuerst eine angelegt werden
        sql = "SELECT * FROM personen_adressen WHERE adr_persnr=" + pers_satznr + " AND adr_haupt=true AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        boolean ok = rs.next();
        if (!ok) {
            MySQLConnection.CloseRecordset(rs);
            //Wenn es nicht mal eine Hauptadresse gibt, dann Fehler
            throw new Exception("Fehler beim Erstellen von Personenhistorie f\u00fcr pers. Satznr: " + pers_satznr);
        }

        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("Insert Into personen_historie (anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_stra\u00dfe, persh_hausnummer, persh_plz, persh_ort) values (?,?,?,?,?,?,?,?,?,?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, pers_satznr);
        neu.setString(4, rs.getString("adr_anrede"));
        neu.setString(5, rs.getString("adr_vorname"));
        neu.setString(6, rs.getString("adr_nachname"));
        neu.setString(7, rs.getString("adr_stra\u00dfe"));
        neu.setString(8, rs.getString("adr_hausnummer"));
        neu.setString(9, rs.getString("adr_plz"));
        neu.setString(10, rs.getString("adr_ort"));
        neu.execute();
        neu.close();

        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(persh_satznr) FROM personen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            PERSONEN_HISTO.put(pers_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        // Reached only if the MAX query returns no row at all.
        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

    /**
     * Same scheme as getPersonenHistorie, for absences. Precondition: the abwesenheiten row
     * exists.
     */
    private static Integer getAbwesenheitenHistorie(int abw_satznr) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (ABW_HISTO.containsKey(abw_satznr)) {
            return ABW_HISTO.get(abw_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM abwesenheiten_historie WHERE abwh_abwsatznr=" + abw_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("abwh_satznr");
            MySQLConnection.CloseRecordset(rs);
            ABW_HISTO.put(abw_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM abwesenheiten WHERE abw_satznr=" + abw_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        // The result of next() is not checked, so reading the columns below from an empty result
        // raises an SQLException.
        rs.next();

        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("INSERT INTO abwesenheiten_historie (anwid, gesch, abwh_abwsatznr, abwh_bezeichnung, abwh_stundenverrechnung, abwh_planminderung, abwh_abwesenheit, abwh_effektivzeit, abwh_planzeit, abwh_background, abwh_foreground) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, abw_satznr);
        neu.setString(4, rs.getString("abw_bezeichnung"));
        neu.setBoolean(5, rs.getBoolean("abw_stundenverrechnung"));
        neu.setBoolean(6, rs.getBoolean("abw_planminderung"));
        neu.setBoolean(7, rs.getBoolean("abw_abwesenheit"));
        neu.setBoolean(8, rs.getBoolean("abw_effektivzeit"));
        neu.setBoolean(9, rs.getBoolean("abw_planzeit"));
        neu.setInt(10, rs.getInt("abw_background"));
        neu.setInt(11, rs.getInt("abw_foreground"));
        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(abwh_satznr) FROM abwesenheiten_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            ABW_HISTO.put(abw_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

    /**
     * Same scheme for VAT rates. Precondition: the mwst row exists, because the result of next()
     * below is not checked.
     */
    private static Integer getMWSTHistorie(int mwst_satznr) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (MWST_HISTO.containsKey(mwst_satznr)) {
            return MWST_HISTO.get(mwst_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM mwst_historie WHERE mwsth_mwstsatznr=" + mwst_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("mwsth_satznr");
            MySQLConnection.CloseRecordset(rs);
            MWST_HISTO.put(mwst_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM mwst WHERE mwst_satznr=" + mwst_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("Insert Into mwst_historie (anwid, gesch, mwsth_mwstsatznr, mwsth_bezeichnung, mwsth_steuersatz, mwsth_standard) values (?,?,?,?,?,?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, mwst_satznr);
        neu.setString(4, rs.getString("mwst_bezeichnung"));
        // The tax rate is copied as a float, so it keeps only float precision.
        neu.setFloat(5, rs.getFloat("mwst_steuersatz"));
        neu.setBoolean(6, rs.getBoolean("mwst_standard"));
        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(mwsth_satznr) FROM mwst_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            MWST_HISTO.put(mwst_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

    /**
     * Same scheme for commission groups, with a separate cache for each art. The same provg_satznr
     * can have one history row for DL and another for VK.
     */
    private static Integer getProvGrpHistorie(int provg_satznr, String art) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        // An art other than DL or VK is never cached. Such a call queries, and if needed inserts,
        // every time.
        if (art.equals("DL") && PROVGRP_DL_HISTO.containsKey(provg_satznr)) {
            return PROVGRP_DL_HISTO.get(provg_satznr);
        }
        if (art.equals("VK") && PROVGRP_VK_HISTO.containsKey(provg_satznr)) {
            return PROVGRP_VK_HISTO.get(provg_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM provisionsgruppen_historie WHERE provgh_provgsatznr=" + provg_satznr + " AND provgh_art='" + art + "' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("provgh_satznr");
            MySQLConnection.CloseRecordset(rs);
            if (art.equals("DL")) {
                PROVGRP_DL_HISTO.put(provg_satznr, satznr);
            } else if (art.equals("VK")) {
                PROVGRP_VK_HISTO.put(provg_satznr, satznr);
            }
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM provisionsgruppen WHERE provg_satznr=" + provg_satznr + " AND provg_art='" + art + "' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("Insert Into provisionsgruppen_historie (anwid, gesch, provgh_provgsatznr, provgh_art, provgh_bezeichnung) values (?,?,?,?,?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, provg_satznr);
        // The art is taken from the source row, which the query above restricts to the requested
        // art.
        neu.setString(4, rs.getString("provg_art"));
        neu.setString(5, rs.getString("provg_bezeichnung"));
        neu.execute();
        neu.close();

        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(provgh_satznr) FROM provisionsgruppen_historie WHERE provgh_art='" + art + "' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            if (art.equals("DL")) {
                PROVGRP_DL_HISTO.put(provg_satznr, satznr);
            } else if (art.equals("VK")) {
                PROVGRP_VK_HISTO.put(provg_satznr, satznr);
            }
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }
    
}
