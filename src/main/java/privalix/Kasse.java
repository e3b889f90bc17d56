/*
 * Declares what the rest of privalix may call on a till window without knowing its concrete class.
 * It covers window control, getters for the window's Swing components and table controls,
 * selection callbacks that take a list index, and void actions for positions, corrections and
 * payment. Extending KundenverwaltungListener makes every implementation usable where that
 * listener type is expected. Several actions are overloaded, so the argument types of a call pick
 * the variant.
 */
package privalix;

import com.isb.termingo.model.DateModel;

import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csPersonenTableKlein;
import pelbeNia.Steuerelemente.csRabattAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;

import javax.swing.JLabel;
import javax.swing.JPanel;

// Schnittstellenbeschreibung der Kassenklasse

public interface Kasse extends KundenverwaltungListener {
    /**
     * These window methods, down to dispose, and setUndecorated below carry the same signatures as
     * in java.awt.Frame, so a class extending JFrame meets them with its inherited methods.
     */
    public boolean requestFocusInWindow();

    public void setExtendedState(int sta);

    public void toFront();

    public boolean isVisible();

    /**
     * From here the getters return Swing components and table controls typed in
     * pelbeNia.Steuerelemente, so callers reach the window's labels, fields and panels through
     * this interface alone.
     */
    public csThumbnail getKundenfoto();

    public void setVisible(boolean sta);

    public void dispose();

    public JLabel getMA_Hauptlabel();

    public JLabel getPos_za_bezeichnung();

    public JPanel getPanel_Poszahlart();

    public JPanel getPanel_Poseingabe_leer();

    public csTextField getPos_Preis();

    public Auswahl getRabattauswahl();

    public csRabattAuswahl_bb getRabattauswahl_bb();

    public Auswahl getDLAuswahl();

    public Auswahl getDLUAuswahl();

    public JLabel getLabel_pos_restguthaben();

    public JLabel getPos_Bezeichung();

    public csTextField getPos_Anzahl();


    public JPanel getPanel_Start();

    public void Neues_CardGuthaben(String Text_bb);

    public void Neue_CardVerrechnung(String Text_bb);

    public csErfassungenTable getErfassungsTab();

    public csArtikelTable getArtikelTabelle();

    public csArtikelTableKlein getArtikelTabelleKlein();

    public csPersonenTable getKundenTabelle();

    public csPersonenTableKlein getKundenTabelle_bb();

    /**
     * When served by java.awt.Frame, this must be called while the window is not yet displayable,
     * that is before pack or setVisible(true), or AWT throws IllegalComponentStateException.
     */
    public void setUndecorated(boolean sta);

    public void DoActionPerformed(String actionCommand);

    public void reset();

    public void init_Kassenbestand();

    public void setVisible_Kundenauswahl();

    public void show_InformationsDialog(int dest, int sata, int stb, boolean STA);

    /**
     * These four selection callbacks take an int index, so callers pass a position in a list
     * rather than the chosen object.
     */
    public void Hauptbediener_ausgewaehlt(int selectedindex);

    public void Ama_ausgewaehlt(int selectedindex);

    public void Lma_ausgewaehlt(int selectedindex);

    public void Kunde_ausgewaehlt(int selectedindex);

    public void Aufbau_Kundenstatistik();

    public void HDL_ausgewaehlt();

    public void HDL_ausgewaehlt(boolean dl_noaction);

    public void DL_Gruppe_ausgewaehlt(int selectedindex);

    public void DLU_ausgewaehlt(int selectedindex);

    public void initUnvollstaendigeDLInformationen();

    public boolean Beleg_Abkassieren();

    public void Neuer_Familienzahlungsausgleich(int rgvm_PersonenNr, String rgvm_name, double rgvm_guthabenNeu, int anzahlPersonen);

    public void Neue_Guthabenverrechnung();

    public void Speicher_Zahlart();

    public void Neue_ZA_Position(int position);

    public void Speicher_Ausgabe();

    public void Speicher_Position();

    public void Aufbau_BelegSumme();

    public void Aufbau_Bon_Grid();

    public void Aufbau_Kassieren_Grid();

    public void Aufbau_Bon();

    public void Aufbau_Bon_Zahlarten();

    public void Korrektur_DL_Position(int Korrpos);

    public void Korrektur_Gutschein_Verkauf(int Korrpos);

    public void Korrektur_Kreditausgleich(int Korrpos);

    public void Korrektur_Gutschein_Verrechnung(int Korrpos);

    public void Korrektur_ART_Position(int Korrpos);

    /**
     * Three overloads picked by argument types: Neue_Art_Position(7) takes the int variant,
     * Neue_Art_Position(7, 2) widens 2 to double and takes the second, and Neue_Art_Position(7, 2,
     * true) selects the third.
     */
    public void Neue_Art_Position(int Artikelnummer);

    public void Neue_Art_Position(int Artikelnummer, double card_nummer);

    public void Neue_Art_Position(int card_nummer, double Artikelnummer, boolean Artikelpreis);

    public void Neues_Guthaben();

    public void Neuer_Gutscheinverkauf();

    public void Neue_Gutscheinverrechnung();

    public void Neue_Punkteaufladung();

    public void Neue_Punkteverrechnung();

    public void Neue_Ausgaben_Position(int Artikelnummer);

    /**
     * Same scheme as Neue_Art_Position: one int, int plus double, or the four-argument form with
     * an extra int and a boolean.
     */
    public void Neue_DL_Position(int Korrpos);

    public void Neue_DL_Position(int Korrpos, double card_nummer);


    public void Neue_DL_Position(int Korrpos, double card_nummer, int Artikelnummer, boolean preis_optional_manuell);

    public void Setze_Kundensuchtext(String kundenSuchfeld);

    public void Starte_Kassiervorgang(boolean bediener);

    /**
     * Paired with stopTerminGoErfassung below; the DateModel type passed here is the one
     * getTerminGoDate returns.
     */
    public void startTerminGoErfassung(DateModel datenmodel);

    public void stopTerminGoErfassung(boolean terminGoFortsetzen);

    public DateModel getTerminGoDate();

    public void refreshTerminGoDates();


}
