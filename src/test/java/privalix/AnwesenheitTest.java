package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import pelbeNia.Standardroutinen.data.mitarbeiter_data;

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
}
