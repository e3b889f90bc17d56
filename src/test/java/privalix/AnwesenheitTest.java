package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import pelbeNia.Dialoge.ZeiterfassungUebersichtDialog;
import pelbeNia.Standardroutinen.SQLUtil;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.zeitkonto_data;
import pelbeNia.Steuerelemente.ZeiterfassungKorrekturTable;
import pelbeNia.Steuerelemente.ZeiterfassungTable;

import com.cs.shared.DateUtil;

import java.awt.HeadlessException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Attendance: a working time entered for a staff member, as the attendance window saves it. */
public class AnwesenheitTest extends DatenbankTest {

    @Test
    public void anwesenheitMitPauseErfassen() throws Exception {
        int anna = mitarbeiter("Anna", "Kamm");
        int anwesend = sql("insert into abwesenheiten (anwid, gesch, abw_bezeichnung, abw_abwesenheit, abw_background, abw_planzeit,"
                + " abw_stundenverrechnung, abw_planminderung, abw_effektivzeit, abw_foreground, abw_kennzeichen, abw_unique)"
                + " values (?,?,'Anwesend',0,0,0,1,0,1,0,0,0)", CBasis.anwid, CBasis.gesch);
        String heute = CBasis.erfassungsdatum;
        assertFalse(mitarbeiter_data.isAnwesenheitErfasst(heute));

        mitarbeiter_data.AnwesenheitSpeichern(anna, anwesend, heute, "08:00", "12:30", "00:30", 0);

        assertTrue(mitarbeiter_data.isAnwesenheitErfasst(heute));
        assertTrue(mitarbeiter_data.isMitarbeiter_Zeiterfasst(anna, heute));
        assertEquals(270, mitarbeiter_data.getNurAnwesenheitInMinutes(anna, heute));
        assertEquals("04:00", mitarbeiter_data.getAnwesenheitEffDauer(anna, heute));
    }

    /**
     * At the turn of the year each staff member's remaining leave is carried over: the entitlement
     * less the days taken last year, where a day saved twice counts once and no leave keeps it whole.
     */
    @Test
    public void jahreswechselUebertraegtResturlaub() throws Exception {
        int anna = mitarbeiter("Anna", "Kamm");
        int berta = mitarbeiter("Berta", "Bürste");
        sql("insert into abwesenheiten (anwid, gesch, abw_satznr, abw_bezeichnung, abw_abwesenheit, abw_background, abw_planzeit,"
                + " abw_stundenverrechnung, abw_planminderung, abw_effektivzeit, abw_foreground, abw_kennzeichen, abw_unique, abw_vac)"
                + " values (?,?,3,'Urlaub',1,0,0,1,1,0,0,0,1,1)", CBasis.anwid, CBasis.gesch);
        mitarbeiter_data.Speicher_Personen_Zusatzinfo(anna, "persinfo_urlaubsanspruch", 30);
        mitarbeiter_data.Speicher_Personen_Zusatzinfo(berta, "persinfo_urlaubsanspruch", 30);
        int vorjahr = Calendar.getInstance().get(Calendar.YEAR) - 1;
        mitarbeiter_data.AnwesenheitSpeichern(anna, 3, "15.06." + vorjahr, "08:00", "16:00", "00:30", 1);
        mitarbeiter_data.AnwesenheitSpeichern(anna, 3, "15.06." + vorjahr, "08:00", "16:00", "00:30", 1);
        CConfig.setGeschaeftConfig("GESCHAEFTSJAHR", String.valueOf(vorjahr));

        SQLUtil.CheckJahreswechsel();

        String rest = "select persinfo_resturlaubvj from personen_zusatzinformationen where anwid = ? and gesch = ? and persinfo_perssatznr = ?";
        assertEquals("29.0", wert(rest, CBasis.anwid, CBasis.gesch, anna));
        assertEquals("30.0", wert(rest, CBasis.anwid, CBasis.gesch, berta));
    }

    /**
     * Closing the day leaves a staff member who is still present without a planned end as a
     * correction case: no entry is written for the suggestion, so the start stays the only one.
     */
    @Test
    public void abschlussOhnePlanendeSchreibtKeinenEintrag() throws Exception {
        Date heute = DateUtil.String2Date(CBasis.erfassungsdatum);
        int anna = kommtUmAcht(heute);

        ZeiterfassungTable abschluss = new ZeiterfassungTable();
        abschluss.initTable(heute, ZeiterfassungUebersichtDialog.MOD_ABSCHLUSS);
        // The run ends with its "Zeiten Abgeschlossen!" message, which needs a screen.
        assertThrows(HeadlessException.class, abschluss::startAbschluss);

        assertEquals("Beginn", wert("select group_concat(zk_status) from zeitkonto where anwid = ? and gesch = ? and zk_perssatznr = ?",
                CBasis.anwid, CBasis.gesch, anna));
    }

    /** A new staff member, clocked in as present at 08:00 on the given day and not yet out. */
    private static int kommtUmAcht(Date tag) throws Exception {
        int satzNr = mitarbeiter("Anna", "Kamm");
        int anwesend = sql("insert into abwesenheiten (anwid, gesch, abw_bezeichnung, abw_abwesenheit, abw_background, abw_planzeit,"
                + " abw_stundenverrechnung, abw_planminderung, abw_effektivzeit, abw_foreground, abw_kennzeichen, abw_unique)"
                + " values (?,?,'Anwesend',0,0,0,1,0,1,0,0,0)", CBasis.anwid, CBasis.gesch);
        Calendar kommt = Calendar.getInstance();
        kommt.setTime(tag);
        kommt.set(Calendar.HOUR_OF_DAY, 8);
        zeitkonto_data.insertZeitkonto(-1, "Anwesend", "Beginn", kommt.getTime(), satzNr, anwesend, "Anwesend", "08:00");
        return satzNr;
    }

    /**
     * An end entered in the correction view for a start left open closes that start's calendar
     * entry; no second start is written, and saving once more writes no second end.
     */
    @Test
    public void korrekturSchliesstOffenenBeginn() throws Exception {
        Date heute = DateUtil.String2Date(CBasis.erfassungsdatum);
        int anna = kommtUmAcht(heute);

        ZeiterfassungKorrekturTable korrektur = new ZeiterfassungKorrekturTable();
        korrektur.setTextField(new JTextField(), new JTextField(), new JTextField());
        korrektur.setDate(heute);
        korrektur.initTable(anna, heute);
        ((JTable) ((JScrollPane) korrektur.getComponent(0)).getViewport().getView()).setRowSelectionInterval(1, 1);
        korrektur.setTableValueAtSelectedRow(ZeiterfassungKorrekturTable.COL_BIS_ZEIT, "17:00", "BIS");
        // The save ends with its "Änderungen gespeichert!" message, which needs a screen.
        assertThrows(HeadlessException.class, korrektur::saveKorrekturAenderungen);
        assertThrows(HeadlessException.class, korrektur::saveKorrekturAenderungen);

        assertEquals("1 Beginn,Ende", wert("select concat(count(distinct zk_kalsatznr), ' ', group_concat(zk_status order by zk_satznr))"
                + " from zeitkonto where anwid = ? and gesch = ? and zk_perssatznr = ?", CBasis.anwid, CBasis.gesch, anna));
    }
}
