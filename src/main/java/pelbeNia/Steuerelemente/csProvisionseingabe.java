/*
 * Shows a table of groups loaded into a shared provisionssatz model, five groups at a time. Each
 * row holds a group label, a Prov-Frei value and five tiers (Staffel 1 to 5), and each tier has a
 * "bis" limit and a percent value. One of the init methods loads the table for a record number and
 * calls Aufbau, which copies the groups from Start onward into the rows and hides the rows it does
 * not need. EingabeToProvgruppen copies the visible rows back into the model before the window
 * moves or the table is saved. For that to work, Start must still hold the value the last redraw
 * used. Felder_Sperren locks or unlocks every value field without touching the data.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Datenelemente.provisionssatz;
import pelbeNia.Standardroutinen.themes;

/**
 * Lays out a fixed grid of five rows by eleven value fields. Row R of tier S uses prov_bis_sS_R
 * and prov_proz_sS_R, with prov_frei_R and the label prov_bez_R in front of them. The switch
 * statements in Aufbau and EingabeToProvgruppen address rows only through these name suffixes. A
 * case that names a field with the wrong suffix would show or store one group's values in another
 * group's row, so the suffixes and case numbers must stay in step.
 */
public class csProvisionseingabe extends javax.swing.JPanel {

    /**
     * Group number (1-based) shown in row 1; row R shows group Start+R-1. For example, Start=3
     * with 8 groups puts groups 3 to 7 into rows 1 to 5, and groups 1, 2 and 8 are only in the
     * model. Each init method resets it to 1, and only the two arrow click handlers move it.
     * EingabeToProvgruppen relies on it still matching the last Aufbau.
     */
    private int Start=1;
    /**
     * Record number of the loaded table. Every init method stores it, and save hands it to
     * SpeicherProvisionstabelle. It keeps the int default 0 until an init method has run, so an
     * early save passes 0.
     */
    private int ProvTabSatzNr;
    /**
     * Set to "AMA" or "LMA" by the init methods and passed as the second argument of
     * Provgruppen.init. No other method in this class reads it.
     */
    private String ART="";
    /**
     * Holds "GES", "VK" or "DL" after an init method, and only getAbrechnungsart reads it. It
     * starts as an empty string and is only ever assigned literals, so the equals call there never
     * runs on null.
     */
    private String AART="";
    private boolean Gruppen;
    /**
     * The one model instance for the panel's whole life. Every init method reloads this same
     * object instead of creating another. Aufbau reads from it, and EingabeToProvgruppen writes
     * into it, so edits made while paging collect here until save stores them under ProvTabSatzNr.
     */
    private provisionssatz Provgruppen=new provisionssatz();
    /** Creates new form csProvisionseingabe */
    public csProvisionseingabe() {
        // Builds and wires all components; every other method assumes the fields created there
        // exist. No data is loaded yet. Until an init method runs Aufbau, all five rows show the
        // designer's sample values and the arrow panel is visible.
        initComponents();
     }

    /**
     * Maps the loaded AART to a number: "GES" gives 0, and any other value gives 1. init_AMA_GES
     * and init_LMA_GES therefore lead to 0, while the VK and DL variants lead to 1. A panel on
     * which no init method has run also returns 1, because AART is still empty and fails the
     * comparison.
     */
    public int getAbrechnungsart(){
        if (AART.equals("GES"))
            return 0;
        else return 1;
    }

    /**
     * Locks the value fields when Sperre is true and unlocks them when it is false. It touches
     * only the 55 text fields: 5 Prov-Frei fields plus 25 limit and 25 percent fields. The row
     * labels, the arrow buttons and the model are left as they are. Paging is therefore not
     * blocked by this method, and a later Aufbau does not change the enabled state it set.
     */
    public void Felder_Sperren(boolean Sperre){
// Flips the flag so it can be passed straight to setEnabled. Felder_Sperren(true) ends as
// setEnabled(false) on every field, and Felder_Sperren(false) ends as setEnabled(true).
Sperre=!Sperre;
// Sets the text color a disabled field uses to the theme's normal foreground. Locked values then
// stay as readable as editable ones, instead of taking the look-and-feel's greyed-out disabled
// color.
prov_frei_1.setDisabledTextColor(themes.text_foreground);
prov_frei_2.setDisabledTextColor(themes.text_foreground);
prov_frei_3.setDisabledTextColor(themes.text_foreground);
prov_frei_4.setDisabledTextColor(themes.text_foreground);
prov_frei_5.setDisabledTextColor(themes.text_foreground);
 // Applies the inverted flag to the five Prov-Frei fields. The same pattern repeats below for each
 // tier: disabled color first, then enabled state, for the limit and percent columns.
 prov_frei_1.setEnabled(Sperre);
 prov_frei_2.setEnabled(Sperre);
 prov_frei_3.setEnabled(Sperre);
 prov_frei_4.setEnabled(Sperre);
 prov_frei_5.setEnabled(Sperre);
        // Tier 1 limit fields for rows 1 to 5. Their disabled color is set here, and their enabled
        // state a few lines further down together with the tier 1 percent fields.
        prov_bis_s1_1.setDisabledTextColor(themes.text_foreground);
        prov_bis_s1_2.setDisabledTextColor(themes.text_foreground);
        prov_bis_s1_3.setDisabledTextColor(themes.text_foreground);
        prov_bis_s1_4.setDisabledTextColor(themes.text_foreground);
        prov_bis_s1_5.setDisabledTextColor(themes.text_foreground);

        prov_proz_s1_1.setDisabledTextColor(themes.text_foreground);
        prov_proz_s1_2.setDisabledTextColor(themes.text_foreground);
        prov_proz_s1_3.setDisabledTextColor(themes.text_foreground);
        prov_proz_s1_4.setDisabledTextColor(themes.text_foreground);
        prov_proz_s1_5.setDisabledTextColor(themes.text_foreground);



        // Tier 1 fields now follow the flag, both the limit and the percent column.
        prov_bis_s1_1.setEnabled(Sperre);
        prov_bis_s1_2.setEnabled(Sperre);
        prov_bis_s1_3.setEnabled(Sperre);
        prov_bis_s1_4.setEnabled(Sperre);
        prov_bis_s1_5.setEnabled(Sperre);

        prov_proz_s1_1.setEnabled(Sperre);
        prov_proz_s1_2.setEnabled(Sperre);
        prov_proz_s1_3.setEnabled(Sperre);
        prov_proz_s1_4.setEnabled(Sperre);
        prov_proz_s1_5.setEnabled(Sperre);

           // Tier 2 block, in the same order as tier 1: both columns get the disabled color, then
           // both get the enabled state.
           prov_bis_s2_1.setDisabledTextColor(themes.text_foreground);
        prov_bis_s2_2.setDisabledTextColor(themes.text_foreground);
        prov_bis_s2_3.setDisabledTextColor(themes.text_foreground);
        prov_bis_s2_4.setDisabledTextColor(themes.text_foreground);
        prov_bis_s2_5.setDisabledTextColor(themes.text_foreground);

        prov_proz_s2_1.setDisabledTextColor(themes.text_foreground);
        prov_proz_s2_2.setDisabledTextColor(themes.text_foreground);
        prov_proz_s2_3.setDisabledTextColor(themes.text_foreground);
        prov_proz_s2_4.setDisabledTextColor(themes.text_foreground);
        prov_proz_s2_5.setDisabledTextColor(themes.text_foreground);
        

        prov_bis_s2_1.setEnabled(Sperre);
        prov_bis_s2_2.setEnabled(Sperre);
        prov_bis_s2_3.setEnabled(Sperre);
        prov_bis_s2_4.setEnabled(Sperre);
        prov_bis_s2_5.setEnabled(Sperre);

        prov_proz_s2_1.setEnabled(Sperre);
        prov_proz_s2_2.setEnabled(Sperre);
        prov_proz_s2_3.setEnabled(Sperre);
        prov_proz_s2_4.setEnabled(Sperre);
        prov_proz_s2_5.setEnabled(Sperre);

        // Tier 3 block; same steps, rows 1 to 5.
        prov_bis_s3_1.setDisabledTextColor(themes.text_foreground);
        prov_bis_s3_2.setDisabledTextColor(themes.text_foreground);
        prov_bis_s3_3.setDisabledTextColor(themes.text_foreground);
        prov_bis_s3_4.setDisabledTextColor(themes.text_foreground);
        prov_bis_s3_5.setDisabledTextColor(themes.text_foreground);

        prov_proz_s3_1.setDisabledTextColor(themes.text_foreground);
        prov_proz_s3_2.setDisabledTextColor(themes.text_foreground);
        prov_proz_s3_3.setDisabledTextColor(themes.text_foreground);
        prov_proz_s3_4.setDisabledTextColor(themes.text_foreground);
        prov_proz_s3_5.setDisabledTextColor(themes.text_foreground);

        prov_bis_s3_1.setEnabled(Sperre);
        prov_bis_s3_2.setEnabled(Sperre);
        prov_bis_s3_3.setEnabled(Sperre);
        prov_bis_s3_4.setEnabled(Sperre);
        prov_bis_s3_5.setEnabled(Sperre);

        prov_proz_s3_1.setEnabled(Sperre);
        prov_proz_s3_2.setEnabled(Sperre);
        prov_proz_s3_3.setEnabled(Sperre);
        prov_proz_s3_4.setEnabled(Sperre);
        prov_proz_s3_5.setEnabled(Sperre);

        // Tier 4 block; same steps, rows 1 to 5.
        prov_bis_s4_1.setDisabledTextColor(themes.text_foreground);
        prov_bis_s4_2.setDisabledTextColor(themes.text_foreground);
        prov_bis_s4_3.setDisabledTextColor(themes.text_foreground);
        prov_bis_s4_4.setDisabledTextColor(themes.text_foreground);
        prov_bis_s4_5.setDisabledTextColor(themes.text_foreground);

        prov_proz_s4_1.setDisabledTextColor(themes.text_foreground);
        prov_proz_s4_2.setDisabledTextColor(themes.text_foreground);
        prov_proz_s4_3.setDisabledTextColor(themes.text_foreground);
        prov_proz_s4_4.setDisabledTextColor(themes.text_foreground);
        prov_proz_s4_5.setDisabledTextColor(themes.text_foreground);

        prov_bis_s4_1.setEnabled(Sperre);
        prov_bis_s4_2.setEnabled(Sperre);
        prov_bis_s4_3.setEnabled(Sperre);
        prov_bis_s4_4.setEnabled(Sperre);
        prov_bis_s4_5.setEnabled(Sperre);

        prov_proz_s4_1.setEnabled(Sperre);
        prov_proz_s4_2.setEnabled(Sperre);
        prov_proz_s4_3.setEnabled(Sperre);
        prov_proz_s4_4.setEnabled(Sperre);
        prov_proz_s4_5.setEnabled(Sperre);

        // Tier 5 is the last block. After it, all 55 fields carry the same enabled state, so each
        // call fully overrides the previous one whatever its value was.
        prov_bis_s5_1.setDisabledTextColor(themes.text_foreground);
        prov_bis_s5_2.setDisabledTextColor(themes.text_foreground);
        prov_bis_s5_3.setDisabledTextColor(themes.text_foreground);
        prov_bis_s5_4.setDisabledTextColor(themes.text_foreground);
        prov_bis_s5_5.setDisabledTextColor(themes.text_foreground);

        prov_proz_s5_1.setDisabledTextColor(themes.text_foreground);
        prov_proz_s5_2.setDisabledTextColor(themes.text_foreground);
        prov_proz_s5_3.setDisabledTextColor(themes.text_foreground);
        prov_proz_s5_4.setDisabledTextColor(themes.text_foreground);
        prov_proz_s5_5.setDisabledTextColor(themes.text_foreground);

        prov_bis_s5_1.setEnabled(Sperre);
        prov_bis_s5_2.setEnabled(Sperre);
        prov_bis_s5_3.setEnabled(Sperre);
        prov_bis_s5_4.setEnabled(Sperre);
        prov_bis_s5_5.setEnabled(Sperre);

        prov_proz_s5_1.setEnabled(Sperre);
        prov_proz_s5_2.setEnabled(Sperre);
        prov_proz_s5_3.setEnabled(Sperre);
        prov_proz_s5_4.setEnabled(Sperre);
        prov_proz_s5_5.setEnabled(Sperre);
}

    /**
     * Loads the table for record pNr with ART "AMA" and AART "GES", then redraws. Start is reset
     * to 1, so the window begins at the first group of the new table.
     */
    public void init_AMA_GES(int pNr){
        // Kept for save, which stores the table under this record number.
        ProvTabSatzNr=pNr;
        AART="GES";
        ART="AMA";
        Start=1;
        // Reloads the shared model before Aufbau reads it. Aufbau then replaces the text of the
        // shown rows, so typing that EingabeToProvgruppen had not yet copied back is lost unless
        // save ran first.
        Provgruppen.init(pNr, ART, AART);
 
        Aufbau();
    }
        /**
         * Same steps as init_AMA_GES with ART set to "LMA": remember the record number, set AART
         * to "GES", move the window back to group 1, reload, redraw. The third argument to
         * Provgruppen.init is the literal "GES", which equals AART here, so getAbrechnungsart
         * returns 0 afterwards.
         */
        public void init_LMA_GES(int pNr){
        ProvTabSatzNr=pNr;
        AART="GES";
        ART="LMA";
        Start=1;
        Provgruppen.init(pNr, ART, "GES");
       
        Aufbau();
    }
    /**
     * Loads the "AMA" table in the "VK" variant; getAbrechnungsart returns 1 afterwards. Start
     * goes back to 1 before Aufbau, so the first groups of the new table are shown even if the
     * previous table had been paged down.
     */
    public void init_AMA_VK(int pNr){
        ProvTabSatzNr=pNr;
        AART="VK";
        ART="AMA";
        Start=1;
        Provgruppen.init(pNr, ART, "VK");
        
        Aufbau();
    }
    /**
     * Loads the "AMA" table in the "DL" variant. Provgruppen.init runs before Aufbau, so the row
     * contents, the row visibility and the arrow panel all follow the new group count.
     */
    public void init_AMA_DL(int pNr){
        ProvTabSatzNr=pNr;
        AART="DL";
        ART="AMA";
        Start=1;
        Provgruppen.init(pNr, ART, "DL");
       
        Aufbau();
    }
    /**
     * Loads the "LMA" table in the "DL" variant, with the same reset, reload and redraw order as
     * the other init methods. The record number passed in is kept for the next save.
     */
    public void init_LMA_DL(int pNr){
        ProvTabSatzNr=pNr;
        AART="DL";
        ART="LMA";
        Start=1;
        Provgruppen.init(pNr, ART, "DL");
       
        Aufbau();
    }
    /**
     * Loads the "LMA" table in the "VK" variant. All six init methods write the same four fields,
     * so whichever ran last decides what save stores and what getAbrechnungsart reports.
     */
    public void init_LMA_VK(int pNr){
        ProvTabSatzNr=pNr;
        AART="VK";
        ART="LMA";
        Start=1;
        Provgruppen.init(pNr, ART, "VK");
       
        Aufbau();
    }

    /**
     * Stores the table in two steps. First the five visible rows go into the model, then the model
     * is stored under ProvTabSatzNr. Groups outside the window were copied into the model when an
     * arrow click moved the window away from them, so they need no extra step here.
     */
    public void save(){
        // Must come first. The model receives the visible rows' edits only through this call,
        // whether here or in the arrow handlers, so leaving it out would store the values as they
        // were before the last edits.
        EingabeToProvgruppen();
        // Uses the record number from the last init method; before any init it is 0.
        Provgruppen.SpeicherProvisionstabelle(ProvTabSatzNr);
    }

        /**
         * Copies the rows back into the model at the groups they currently show: row R goes to
         * group Start+R-1, and each row writes all 11 of its values. It must run while Start still
         * holds the value Aufbau used. That is why both arrow handlers call it before changing
         * Start, and why save calls it before storing.
         */
        public void EingabeToProvgruppen(){
           // Row counter that runs beside the group number i, starting at row 1.
           int Zeile=1;
        // Visits six group numbers starting at Start. Only five rows exist, so the sixth lands in
        // the default branch and writes nothing. With Start=4 and 6 groups, i=4, 5 and 6 write
        // rows 1 to 3, and i=7, 8 and 9 fail the check below.
        for (int i=Start;i<Start+6;i++){
        // Skips group numbers above getAnzGruppen. Rows that Aufbau left hidden therefore never
        // reach the model, even though ruecksetzen left their old text in place.
        if (i<=Provgruppen.getAnzGruppen()) {
           // Each case reads one row's fields. The setters receive the group number i, so the row
           // number itself never reaches the model.
           switch (Zeile){
           case 1:
                // Row 1 order: the Prov-Frei value, then for tiers 1 to 5 the limit (setStaffelN)
                // followed by its percent (setProzentN). Each value comes from the field's
                // getDouble.
                Provgruppen.setProvisionsfrei(i, prov_frei_1.getDouble());
                Provgruppen.setStaffel1(i, prov_bis_s1_1.getDouble());
                Provgruppen.setProzent1(i, prov_proz_s1_1.getDouble());
       
                Provgruppen.setStaffel2(i, prov_bis_s2_1.getDouble());
                Provgruppen.setProzent2(i, prov_proz_s2_1.getDouble());
                Provgruppen.setStaffel3(i, prov_bis_s3_1.getDouble());
                Provgruppen.setProzent3(i, prov_proz_s3_1.getDouble());

                Provgruppen.setStaffel4(i, prov_bis_s4_1.getDouble());
                Provgruppen.setProzent4(i, prov_proz_s4_1.getDouble());
                Provgruppen.setStaffel5(i, prov_bis_s5_1.getDouble());
                Provgruppen.setProzent5(i, prov_proz_s5_1.getDouble());
                 break;
           // Row 2 goes to group Start+1, for example group 4 when Start is 3.
           case 2:
                Provgruppen.setProvisionsfrei(i, prov_frei_2.getDouble());
                Provgruppen.setStaffel1(i, prov_bis_s1_2.getDouble());
                Provgruppen.setProzent1(i, prov_proz_s1_2.getDouble());
                Provgruppen.setStaffel2(i, prov_bis_s2_2.getDouble());
                Provgruppen.setProzent2(i, prov_proz_s2_2.getDouble());
                Provgruppen.setStaffel3(i, prov_bis_s3_2.getDouble());
                Provgruppen.setProzent3(i, prov_proz_s3_2.getDouble());
                Provgruppen.setStaffel4(i, prov_bis_s4_2.getDouble());
                Provgruppen.setProzent4(i, prov_proz_s4_2.getDouble());
                Provgruppen.setStaffel5(i, prov_bis_s5_2.getDouble());
                Provgruppen.setProzent5(i, prov_proz_s5_2.getDouble());
                 break;
           // Row 3 goes to group Start+2.
           case 3:
                Provgruppen.setProvisionsfrei(i, prov_frei_3.getDouble());
                Provgruppen.setStaffel1(i, prov_bis_s1_3.getDouble());
                Provgruppen.setProzent1(i, prov_proz_s1_3.getDouble());
                Provgruppen.setStaffel2(i, prov_bis_s2_3.getDouble());
                Provgruppen.setProzent2(i, prov_proz_s2_3.getDouble());
                Provgruppen.setStaffel3(i, prov_bis_s3_3.getDouble());
                Provgruppen.setProzent3(i, prov_proz_s3_3.getDouble());
                Provgruppen.setStaffel4(i, prov_bis_s4_3.getDouble());
                Provgruppen.setProzent4(i, prov_proz_s4_3.getDouble());
                Provgruppen.setStaffel5(i, prov_bis_s5_3.getDouble());
                Provgruppen.setProzent5(i, prov_proz_s5_3.getDouble());
                 break;
           // Row 4 goes to group Start+3.
           case 4:
                Provgruppen.setProvisionsfrei(i, prov_frei_4.getDouble());
                Provgruppen.setStaffel1(i, prov_bis_s1_4.getDouble());
                Provgruppen.setProzent1(i, prov_proz_s1_4.getDouble());
                Provgruppen.setStaffel2(i, prov_bis_s2_4.getDouble());
                Provgruppen.setProzent2(i, prov_proz_s2_4.getDouble());
                Provgruppen.setStaffel3(i, prov_bis_s3_4.getDouble());
                Provgruppen.setProzent3(i, prov_proz_s3_4.getDouble());
                Provgruppen.setStaffel4(i, prov_bis_s4_4.getDouble());
                Provgruppen.setProzent4(i, prov_proz_s4_4.getDouble());
                Provgruppen.setStaffel5(i, prov_bis_s5_4.getDouble());
                Provgruppen.setProzent5(i, prov_proz_s5_4.getDouble());
                 break;
           // Row 5 goes to group Start+4, the last group the window can hold.
           case 5:
                Provgruppen.setProvisionsfrei(i, prov_frei_5.getDouble());
                Provgruppen.setStaffel1(i, prov_bis_s1_5.getDouble());
                Provgruppen.setProzent1(i, prov_proz_s1_5.getDouble());
                Provgruppen.setStaffel2(i, prov_bis_s2_5.getDouble());
                Provgruppen.setProzent2(i, prov_proz_s2_5.getDouble());
                Provgruppen.setStaffel3(i, prov_bis_s3_5.getDouble());
                Provgruppen.setProzent3(i, prov_proz_s3_5.getDouble());
                Provgruppen.setStaffel4(i, prov_bis_s4_5.getDouble());
                Provgruppen.setProzent4(i, prov_proz_s4_5.getDouble());
                Provgruppen.setStaffel5(i, prov_bis_s5_5.getDouble());
                Provgruppen.setProzent5(i, prov_proz_s5_5.getDouble());
                 break;
           // Reached only when Zeile is 6, on the sixth iteration. There is no sixth row, so
           // nothing is copied.
           default:
           }
        // Advances only inside the existence check. Once i passes getAnzGruppen, every later i
        // fails the check too, so no row is skipped by this.
        Zeile++;
}
        }

}
    /**
     * Redraws the window from the model. Each group from Start onward fills the next row, up to
     * five rows, and each filled row is made visible again. It also decides whether button_down is
     * enabled and whether the arrow panel shows. Field text is overwritten, so input that is still
     * needed must be copied back with EingabeToProvgruppen first.
     */
    public void Aufbau(){
        // Starts from a fully hidden grid, so rows without a group stay hidden. With 3 groups and
        // Start=1, rows 4 and 5 remain hidden after the loop.
        ruecksetzen();
        // Next row to fill. It keeps counting past 5, which lets the down-arrow check see groups
        // beyond the window.
        int Zeile=1;

        // Walks every group from 1 rather than from Start, and the check below skips those before
        // the window. The bound getAnzGruppen+1 makes the last group number inclusive; with 0
        // groups the loop does not run.
        for (int i=1;i<Provgruppen.getAnzGruppen()+1;i++){
        if (i>=Start) {
           // The row number picks which set of named fields receives group i.
           switch (Zeile){
           case 1:
                // The group name goes into the row label. Each model value is then set into its
                // field, and the field is made visible again, undoing ruecksetzen for this row.
                prov_bez_1.setText(Provgruppen.getGruppenbezeichnung(i));
                prov_bez_1.setVisible(true);
                prov_frei_1.setText(Provgruppen.getProvisionsfrei(i));
                prov_frei_1.setVisible(true);
                prov_bis_s1_1.setText(Provgruppen.getStaffel1(i));
                prov_bis_s1_1.setVisible(true);
                prov_proz_s1_1.setText(Provgruppen.getProzent1(i));
                prov_proz_s1_1.setVisible(true);
                prov_bis_s2_1.setText(Provgruppen.getStaffel2(i));
                prov_proz_s2_1.setText(Provgruppen.getProzent2(i));
                prov_bis_s2_1.setVisible(true);
                prov_proz_s2_1.setVisible(true);
                prov_bis_s3_1.setText(Provgruppen.getStaffel3(i));
                prov_proz_s3_1.setText(Provgruppen.getProzent3(i));
                prov_bis_s3_1.setVisible(true);
                prov_proz_s3_1.setVisible(true);
                prov_bis_s4_1.setText(Provgruppen.getStaffel4(i));
                prov_proz_s4_1.setText(Provgruppen.getProzent4(i));
                prov_bis_s4_1.setVisible(true);
                prov_proz_s4_1.setVisible(true);
                prov_bis_s5_1.setText(Provgruppen.getStaffel5(i));
                prov_proz_s5_1.setText(Provgruppen.getProzent5(i));
                prov_bis_s5_1.setVisible(true);
                prov_proz_s5_1.setVisible(true);
                 break;
           case 2:
                // Row 2 uses the same eleven fields plus the label, with suffix _2.
                prov_bez_2.setText(Provgruppen.getGruppenbezeichnung(i));
                prov_bez_2.setVisible(true);
                prov_frei_2.setText(Provgruppen.getProvisionsfrei(i));
                prov_frei_2.setVisible(true);
                prov_bis_s1_2.setText(Provgruppen.getStaffel1(i));
                prov_bis_s1_2.setVisible(true);
                prov_proz_s1_2.setText(Provgruppen.getProzent1(i));
                prov_proz_s1_2.setVisible(true);
                prov_bis_s2_2.setText(Provgruppen.getStaffel2(i));
                prov_proz_s2_2.setText(Provgruppen.getProzent2(i));
                prov_bis_s2_2.setVisible(true);
                prov_proz_s2_2.setVisible(true);
                prov_bis_s3_2.setText(Provgruppen.getStaffel3(i));
                prov_proz_s3_2.setText(Provgruppen.getProzent3(i));
                prov_bis_s3_2.setVisible(true);
                prov_proz_s3_2.setVisible(true);
                prov_bis_s4_2.setText(Provgruppen.getStaffel4(i));
                prov_proz_s4_2.setText(Provgruppen.getProzent4(i));
                prov_bis_s4_2.setVisible(true);
                prov_proz_s4_2.setVisible(true);
                prov_bis_s5_2.setText(Provgruppen.getStaffel5(i));
                prov_proz_s5_2.setText(Provgruppen.getProzent5(i));
                prov_bis_s5_2.setVisible(true);
                prov_proz_s5_2.setVisible(true);


                 break;
           case 3:
                // Row 3 shows group Start+2; for Start=1 that is group 3.
                prov_bez_3.setText(Provgruppen.getGruppenbezeichnung(i));
                prov_bez_3.setVisible(true);
                prov_frei_3.setText(Provgruppen.getProvisionsfrei(i));
                prov_frei_3.setVisible(true);
                prov_bis_s1_3.setText(Provgruppen.getStaffel1(i));
                prov_bis_s1_3.setVisible(true);
                prov_proz_s1_3.setText(Provgruppen.getProzent1(i));
                prov_proz_s1_3.setVisible(true);
                prov_bis_s2_3.setText(Provgruppen.getStaffel2(i));
                prov_proz_s2_3.setText(Provgruppen.getProzent2(i));
                prov_bis_s2_3.setVisible(true);
                prov_proz_s2_3.setVisible(true);
                prov_bis_s3_3.setText(Provgruppen.getStaffel3(i));
                prov_proz_s3_3.setText(Provgruppen.getProzent3(i));
                prov_bis_s3_3.setVisible(true);
                prov_proz_s3_3.setVisible(true);
                prov_bis_s4_3.setText(Provgruppen.getStaffel4(i));
                prov_proz_s4_3.setText(Provgruppen.getProzent4(i));
                prov_bis_s4_3.setVisible(true);
                prov_proz_s4_3.setVisible(true);
                prov_bis_s5_3.setText(Provgruppen.getStaffel5(i));
                prov_proz_s5_3.setText(Provgruppen.getProzent5(i));
                prov_bis_s5_3.setVisible(true);
                prov_proz_s5_3.setVisible(true);
                 break;
           case 4:
                // Row 4 gets the same eleven values plus the label.
                prov_bez_4.setText(Provgruppen.getGruppenbezeichnung(i));
                prov_bez_4.setVisible(true);
                prov_frei_4.setText(Provgruppen.getProvisionsfrei(i));
                prov_frei_4.setVisible(true);
                prov_bis_s1_4.setText(Provgruppen.getStaffel1(i));
                prov_bis_s1_4.setVisible(true);
                prov_proz_s1_4.setText(Provgruppen.getProzent1(i));
                prov_proz_s1_4.setVisible(true);
                prov_bis_s2_4.setText(Provgruppen.getStaffel2(i));
                prov_proz_s2_4.setText(Provgruppen.getProzent2(i));
                prov_bis_s2_4.setVisible(true);
                prov_proz_s2_4.setVisible(true);
                prov_bis_s3_4.setText(Provgruppen.getStaffel3(i));
                prov_proz_s3_4.setText(Provgruppen.getProzent3(i));
                prov_bis_s3_4.setVisible(true);
                prov_proz_s3_4.setVisible(true);
                prov_bis_s4_4.setText(Provgruppen.getStaffel4(i));
                prov_proz_s4_4.setText(Provgruppen.getProzent4(i));
                prov_bis_s4_4.setVisible(true);
                prov_proz_s4_4.setVisible(true);
                prov_bis_s5_4.setText(Provgruppen.getStaffel5(i));
                prov_proz_s5_4.setText(Provgruppen.getProzent5(i));
                prov_bis_s5_4.setVisible(true);
                prov_proz_s5_4.setVisible(true);
                 break;
           case 5:
                // Row 5 is the last visible row. A group after it is not shown, but it still
                // raises Zeile below.
                prov_bez_5.setText(Provgruppen.getGruppenbezeichnung(i));
                prov_bez_5.setVisible(true);
                prov_frei_5.setText(Provgruppen.getProvisionsfrei(i));
                prov_frei_5.setVisible(true);
                prov_bis_s1_5.setText(Provgruppen.getStaffel1(i));
                prov_bis_s1_5.setVisible(true);
                prov_proz_s1_5.setText(Provgruppen.getProzent1(i));
                prov_proz_s1_5.setVisible(true);
                prov_bis_s2_5.setText(Provgruppen.getStaffel2(i));
                prov_proz_s2_5.setText(Provgruppen.getProzent2(i));
                prov_bis_s2_5.setVisible(true);
                prov_proz_s2_5.setVisible(true);
                prov_bis_s3_5.setText(Provgruppen.getStaffel3(i));
                prov_proz_s3_5.setText(Provgruppen.getProzent3(i));
                prov_bis_s3_5.setVisible(true);
                prov_proz_s3_5.setVisible(true);
                prov_bis_s4_5.setText(Provgruppen.getStaffel4(i));
                prov_proz_s4_5.setText(Provgruppen.getProzent4(i));
                prov_bis_s4_5.setVisible(true);
                prov_proz_s4_5.setVisible(true);
                prov_bis_s5_5.setText(Provgruppen.getStaffel5(i));
                prov_proz_s5_5.setText(Provgruppen.getProzent5(i));
                prov_bis_s5_5.setVisible(true);
                prov_proz_s5_5.setVisible(true);
                 break;
           // Groups past row 5 fall here. Nothing is displayed, but Zeile still increases so the
           // check below can count them.
           default:
           }
           Zeile++;
         // After the increment, Zeile is one more than the number of groups handled from Start, so
         // it exceeds 6 only when a sixth group from Start exists, which does not fit. With 7
         // groups, Start=2 handles groups 2 to 7 and ends at 7, so down is enabled; Start=3 ends
         // at 6, so it is disabled. If no group lies at or after Start, this line never runs.
         if (Zeile>6)
              this.button_down.setEnabled(true);
        else
             this.button_down.setEnabled(false);
        
       }
}
   // Depends only on the total group count, not on Start. The arrow panel is shown whenever more
   // than five groups exist, such as 6 groups at any window position, and stays hidden for five or
   // fewer.
   if (Provgruppen.getAnzGruppen()>5)
    scrollbar.setVisible(true);
  else
    scrollbar.setVisible(false);
    
}
    /**
     * Hides all five row labels, all 55 value fields and the arrow panel. It changes visibility
     * only and leaves field text as it was. The group-count check in EingabeToProvgruppen, not
     * visibility, is what keeps hidden rows out of the model.
     */
    public void ruecksetzen(){

// Row labels first; Aufbau shows each one again only if its row receives a group.
prov_bez_1.setVisible(false);
prov_bez_2.setVisible(false);
prov_bez_3.setVisible(false);
prov_bez_4.setVisible(false);
prov_bez_5.setVisible(false);

// Prov-Frei column, rows 1 to 5.
prov_frei_1.setVisible(false);
prov_frei_2.setVisible(false);
prov_frei_3.setVisible(false);
prov_frei_4.setVisible(false);
prov_frei_5.setVisible(false);

// Then the tier columns, limit before percent, from tier 1 to tier 5.
prov_bis_s1_1.setVisible(false);
prov_bis_s1_2.setVisible(false);
prov_bis_s1_3.setVisible(false);
prov_bis_s1_4.setVisible(false);
prov_bis_s1_5.setVisible(false);

prov_proz_s1_1.setVisible(false);
prov_proz_s1_2.setVisible(false);
prov_proz_s1_3.setVisible(false);
prov_proz_s1_4.setVisible(false);
prov_proz_s1_5.setVisible(false);

prov_bis_s2_1.setVisible(false);
prov_bis_s2_2.setVisible(false);
prov_bis_s2_3.setVisible(false);
prov_bis_s2_4.setVisible(false);
prov_bis_s2_5.setVisible(false);

prov_proz_s2_1.setVisible(false);
prov_proz_s2_2.setVisible(false);
prov_proz_s2_3.setVisible(false);
prov_proz_s2_4.setVisible(false);
prov_proz_s2_5.setVisible(false);

prov_bis_s3_1.setVisible(false);
prov_bis_s3_2.setVisible(false);
prov_bis_s3_3.setVisible(false);
prov_bis_s3_4.setVisible(false);
prov_bis_s3_5.setVisible(false);

prov_proz_s3_1.setVisible(false);
prov_proz_s3_2.setVisible(false);
prov_proz_s3_3.setVisible(false);
prov_proz_s3_4.setVisible(false);
prov_proz_s3_5.setVisible(false);

prov_bis_s4_1.setVisible(false);
prov_bis_s4_2.setVisible(false);
prov_bis_s4_3.setVisible(false);
prov_bis_s4_4.setVisible(false);
prov_bis_s4_5.setVisible(false);

prov_proz_s4_1.setVisible(false);
prov_proz_s4_2.setVisible(false);
prov_proz_s4_3.setVisible(false);
prov_proz_s4_4.setVisible(false);
prov_proz_s4_5.setVisible(false);

prov_bis_s5_1.setVisible(false);
prov_bis_s5_2.setVisible(false);
prov_bis_s5_3.setVisible(false);
prov_bis_s5_4.setVisible(false);
prov_bis_s5_5.setVisible(false);

prov_proz_s5_1.setVisible(false);
prov_proz_s5_2.setVisible(false);
prov_proz_s5_3.setVisible(false);
prov_proz_s5_4.setVisible(false);
prov_proz_s5_5.setVisible(false);

// Hidden here as well; Aufbau shows it again at its end when there are more than five groups.
scrollbar.setVisible(false);

}
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any property is set. csTextField and csHoverButton are
        // used without an import, so they come from this package.
        mainpanel = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        // Row 1's Prov-Frei field. The value fields are csTextField, whose getDouble
        // EingabeToProvgruppen uses to read them back.
        prov_frei_1 = new csTextField();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        prov_bis_s1_1 = new csTextField();
        jLabel5 = new javax.swing.JLabel();
        prov_proz_s1_1 = new csTextField();
        jSeparator2 = new javax.swing.JSeparator();
        prov_bis_s2_1 = new csTextField();
        jLabel6 = new javax.swing.JLabel();
        prov_proz_s2_1 = new csTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        prov_bis_s3_1 = new csTextField();
        prov_proz_s3_1 = new csTextField();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        prov_bis_s4_1 = new csTextField();
        prov_proz_s4_1 = new csTextField();
        jLabel15 = new javax.swing.JLabel();
        jSeparator5 = new javax.swing.JSeparator();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        prov_bis_s5_1 = new csTextField();
        prov_proz_s5_1 = new csTextField();
        jLabel18 = new javax.swing.JLabel();
        // Row 1's label; Aufbau sets it to the group name.
        prov_bez_1 = new javax.swing.JLabel();
        prov_bez_2 = new javax.swing.JLabel();
        prov_frei_2 = new csTextField();
        prov_bis_s1_2 = new csTextField();
        prov_proz_s1_2 = new csTextField();
        prov_bis_s2_2 = new csTextField();
        prov_proz_s2_2 = new csTextField();
        prov_bis_s3_2 = new csTextField();
        prov_proz_s3_2 = new csTextField();
        prov_bis_s4_2 = new csTextField();
        prov_proz_s4_2 = new csTextField();
        prov_bis_s5_2 = new csTextField();
        prov_proz_s5_2 = new csTextField();
        prov_bez_3 = new javax.swing.JLabel();
        prov_frei_3 = new csTextField();
        prov_bis_s1_3 = new csTextField();
        prov_proz_s1_3 = new csTextField();
        prov_bis_s2_3 = new csTextField();
        prov_proz_s2_3 = new csTextField();
        prov_bis_s3_3 = new csTextField();
        prov_proz_s3_3 = new csTextField();
        prov_bis_s4_3 = new csTextField();
        prov_proz_s4_3 = new csTextField();
        prov_bis_s5_3 = new csTextField();
        prov_proz_s5_3 = new csTextField();
        prov_bis_s5_4 = new csTextField();
        prov_frei_4 = new csTextField();
        prov_proz_s4_4 = new csTextField();
        prov_bis_s4_4 = new csTextField();
        prov_bis_s1_4 = new csTextField();
        prov_proz_s1_4 = new csTextField();
        prov_bis_s3_4 = new csTextField();
        prov_bez_4 = new javax.swing.JLabel();
        prov_proz_s3_4 = new csTextField();
        prov_proz_s2_4 = new csTextField();
        prov_proz_s5_4 = new csTextField();
        prov_bis_s2_4 = new csTextField();
        prov_proz_s2_5 = new csTextField();
        prov_bis_s4_5 = new csTextField();
        prov_bis_s1_5 = new csTextField();
        prov_proz_s4_5 = new csTextField();
        prov_bez_5 = new javax.swing.JLabel();
        prov_proz_s1_5 = new csTextField();
        prov_proz_s3_5 = new csTextField();
        prov_bis_s5_5 = new csTextField();
        prov_bis_s3_5 = new csTextField();
        prov_proz_s5_5 = new csTextField();
        prov_bis_s2_5 = new csTextField();
        prov_frei_5 = new csTextField();
        // An extra bold label in the heading line above the name column. None of the methods above
        // change its text.
        prov_bez_6 = new javax.swing.JLabel();
        // A plain JPanel named scrollbar. It only holds the two arrow buttons, and it is shown or
        // hidden as a unit.
        scrollbar = new javax.swing.JPanel();
        // The arrow buttons are csHoverButton. Their clicks arrive through mouse listeners below,
        // not action listeners.
        button_up = new csHoverButton();
        button_down = new csHoverButton();

        setBorder(null);
        // Maximum and minimum are both 980 by 197 pixels, which pins the panel to that size in
        // layouts that honor these limits.
        setMaximumSize(new java.awt.Dimension(980, 197));
        setMinimumSize(new java.awt.Dimension(980, 197));

        jPanel5.setBorder(null);

        // Right-aligned heading above the Prov-Frei column.
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Prov-Frei  ");

        // 4 is SwingConstants.RIGHT, so numbers line up at the right edge; every value field uses
        // it.
        prov_frei_1.setHorizontalAlignment(4);
        // Designer sample text in German number format; Aufbau replaces it once an init method
        // runs.
        prov_frei_1.setText("2.000,00");
        // All 55 value fields get this same component name; no method in this class reads it.
        prov_frei_1.setName("EmptyWertfeld"); // NOI18N
        // Pressing Enter in the field fires an action event. The handler it calls has an empty
        // body, so values are read only by EingabeToProvgruppen.
        prov_frei_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_frei_1ActionPerformed(evt);
            }
        });

        // Vertical separator between the name and Prov-Frei block and tier 1; the layout gives it
        // a fixed width of 7.
        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);

        // Heading over the tier 1 limit fields. The layout fixes it at 71 wide and lets the fields
        // below stretch to the column, so each limit column is at least that wide.
        jLabel4.setHorizontalAlignment(4);
        jLabel4.setText("bis  ");

        prov_bis_s1_1.setHorizontalAlignment(4);
        prov_bis_s1_1.setText("2.000,00");
        prov_bis_s1_1.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s1_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s1_1ActionPerformed(evt);
            }
        });

        // Heading over the tier 1 percent fields, fixed at 43 wide in the layout.
        jLabel5.setHorizontalAlignment(4);
        jLabel5.setText("%  ");

        prov_proz_s1_1.setHorizontalAlignment(4);
        // Sample percent text shown until Aufbau fills the row.
        prov_proz_s1_1.setText("20,00");
        prov_proz_s1_1.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s1_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s1_1ActionPerformed(evt);
            }
        });

        // Separator between tier 1 and tier 2.
        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);

        prov_bis_s2_1.setHorizontalAlignment(4);
        prov_bis_s2_1.setText("2.000,00");
        prov_bis_s2_1.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s2_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s2_1ActionPerformed(evt);
            }
        });

        jLabel6.setHorizontalAlignment(4);
        jLabel6.setText("bis  ");

        prov_proz_s2_1.setHorizontalAlignment(4);
        prov_proz_s2_1.setText("20,00");
        prov_proz_s2_1.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s2_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s2_1ActionPerformed(evt);
            }
        });

        jLabel7.setHorizontalAlignment(4);
        jLabel7.setText("%  ");

        // Font style 1 is Font.BOLD; the five tier headings and the row labels use it.
        jLabel8.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Staffel 1");

        jLabel9.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText("Staffel 2");

        jLabel10.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel10.setText("Staffel 3");

        jLabel11.setHorizontalAlignment(4);
        jLabel11.setText("bis  ");

        jLabel12.setHorizontalAlignment(4);
        jLabel12.setText("%  ");

        prov_bis_s3_1.setHorizontalAlignment(4);
        prov_bis_s3_1.setText("2.000,00");
        prov_bis_s3_1.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s3_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s3_1ActionPerformed(evt);
            }
        });

        prov_proz_s3_1.setHorizontalAlignment(4);
        prov_proz_s3_1.setText("20,00");
        prov_proz_s3_1.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s3_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s3_1ActionPerformed(evt);
            }
        });

        // Separators between tiers 2 and 3 and between tiers 3 and 4.
        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jLabel13.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel13.setText("Staffel 4");

        jLabel14.setHorizontalAlignment(4);
        jLabel14.setText("bis  ");

        prov_bis_s4_1.setHorizontalAlignment(4);
        prov_bis_s4_1.setText("2.000,00");
        prov_bis_s4_1.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s4_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s4_1ActionPerformed(evt);
            }
        });

        prov_proz_s4_1.setHorizontalAlignment(4);
        prov_proz_s4_1.setText("20,00");
        prov_proz_s4_1.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s4_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s4_1ActionPerformed(evt);
            }
        });

        jLabel15.setHorizontalAlignment(4);
        jLabel15.setText("%  ");

        jSeparator5.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jLabel16.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText("Staffel 5");

        jLabel17.setHorizontalAlignment(4);
        jLabel17.setText("bis  ");

        prov_bis_s5_1.setHorizontalAlignment(4);
        prov_bis_s5_1.setText("2.000,00");
        prov_bis_s5_1.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s5_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s5_1ActionPerformed(evt);
            }
        });

        prov_proz_s5_1.setHorizontalAlignment(4);
        prov_proz_s5_1.setText("20,00");
        prov_proz_s5_1.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s5_1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s5_1ActionPerformed(evt);
            }
        });

        jLabel18.setHorizontalAlignment(4);
        jLabel18.setText("%  ");

        // Placeholder until Aufbau writes the group name. Right alignment puts the name next to
        // the Prov-Frei field of its row.
        prov_bez_1.setFont(new java.awt.Font("sansserif", 1, 12));
        prov_bez_1.setHorizontalAlignment(4);
        prov_bez_1.setText("Verkauf:");

        prov_bez_2.setFont(new java.awt.Font("sansserif", 1, 12));
        prov_bez_2.setHorizontalAlignment(4);
        prov_bez_2.setText("Verkauf:");

        prov_frei_2.setHorizontalAlignment(4);
        prov_frei_2.setText("2.000,00");
        prov_frei_2.setName("EmptyWertfeld"); // NOI18N
        prov_frei_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_frei_2ActionPerformed(evt);
            }
        });

        prov_bis_s1_2.setHorizontalAlignment(4);
        prov_bis_s1_2.setText("2.000,00");
        prov_bis_s1_2.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s1_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s1_2ActionPerformed(evt);
            }
        });

        prov_proz_s1_2.setHorizontalAlignment(4);
        prov_proz_s1_2.setText("20,00");
        prov_proz_s1_2.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s1_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s1_2ActionPerformed(evt);
            }
        });

        prov_bis_s2_2.setHorizontalAlignment(4);
        prov_bis_s2_2.setText("2.000,00");
        prov_bis_s2_2.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s2_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s2_2ActionPerformed(evt);
            }
        });

        prov_proz_s2_2.setHorizontalAlignment(4);
        prov_proz_s2_2.setText("20,00");
        prov_proz_s2_2.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s2_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s2_2ActionPerformed(evt);
            }
        });

        prov_bis_s3_2.setHorizontalAlignment(4);
        prov_bis_s3_2.setText("2.000,00");
        prov_bis_s3_2.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s3_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s3_2ActionPerformed(evt);
            }
        });

        prov_proz_s3_2.setHorizontalAlignment(4);
        prov_proz_s3_2.setText("20,00");
        prov_proz_s3_2.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s3_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s3_2ActionPerformed(evt);
            }
        });

        prov_bis_s4_2.setHorizontalAlignment(4);
        prov_bis_s4_2.setText("2.000,00");
        prov_bis_s4_2.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s4_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s4_2ActionPerformed(evt);
            }
        });

        prov_proz_s4_2.setHorizontalAlignment(4);
        prov_proz_s4_2.setText("20,00");
        prov_proz_s4_2.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s4_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s4_2ActionPerformed(evt);
            }
        });

        prov_bis_s5_2.setHorizontalAlignment(4);
        prov_bis_s5_2.setText("2.000,00");
        prov_bis_s5_2.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s5_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s5_2ActionPerformed(evt);
            }
        });

        prov_proz_s5_2.setHorizontalAlignment(4);
        prov_proz_s5_2.setText("20,00");
        prov_proz_s5_2.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s5_2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s5_2ActionPerformed(evt);
            }
        });

        prov_bez_3.setFont(new java.awt.Font("sansserif", 1, 12));
        prov_bez_3.setHorizontalAlignment(4);
        prov_bez_3.setText("Verkauf:");

        prov_frei_3.setHorizontalAlignment(4);
        prov_frei_3.setText("2.000,00");
        prov_frei_3.setName("EmptyWertfeld"); // NOI18N
        prov_frei_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_frei_3ActionPerformed(evt);
            }
        });

        prov_bis_s1_3.setHorizontalAlignment(4);
        prov_bis_s1_3.setText("2.000,00");
        prov_bis_s1_3.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s1_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s1_3ActionPerformed(evt);
            }
        });

        prov_proz_s1_3.setHorizontalAlignment(4);
        prov_proz_s1_3.setText("20,00");
        prov_proz_s1_3.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s1_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s1_3ActionPerformed(evt);
            }
        });

        prov_bis_s2_3.setHorizontalAlignment(4);
        prov_bis_s2_3.setText("2.000,00");
        prov_bis_s2_3.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s2_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s2_3ActionPerformed(evt);
            }
        });

        prov_proz_s2_3.setHorizontalAlignment(4);
        prov_proz_s2_3.setText("20,00");
        prov_proz_s2_3.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s2_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s2_3ActionPerformed(evt);
            }
        });

        prov_bis_s3_3.setHorizontalAlignment(4);
        prov_bis_s3_3.setText("2.000,00");
        prov_bis_s3_3.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s3_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s3_3ActionPerformed(evt);
            }
        });

        prov_proz_s3_3.setHorizontalAlignment(4);
        prov_proz_s3_3.setText("20,00");
        prov_proz_s3_3.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s3_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s3_3ActionPerformed(evt);
            }
        });

        prov_bis_s4_3.setHorizontalAlignment(4);
        prov_bis_s4_3.setText("2.000,00");
        prov_bis_s4_3.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s4_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s4_3ActionPerformed(evt);
            }
        });

        prov_proz_s4_3.setHorizontalAlignment(4);
        prov_proz_s4_3.setText("20,00");
        prov_proz_s4_3.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s4_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s4_3ActionPerformed(evt);
            }
        });

        prov_bis_s5_3.setHorizontalAlignment(4);
        prov_bis_s5_3.setText("2.000,00");
        prov_bis_s5_3.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s5_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s5_3ActionPerformed(evt);
            }
        });

        prov_proz_s5_3.setHorizontalAlignment(4);
        prov_proz_s5_3.setText("20,00");
        prov_proz_s5_3.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s5_3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s5_3ActionPerformed(evt);
            }
        });

        // From here on, rows 4 and 5 are configured out of row order. The order of these blocks
        // has no effect on placement, which the layout groups below decide.
        prov_bis_s5_4.setHorizontalAlignment(4);
        prov_bis_s5_4.setText("2.000,00");
        prov_bis_s5_4.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s5_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s5_4ActionPerformed(evt);
            }
        });

        prov_frei_4.setHorizontalAlignment(4);
        prov_frei_4.setText("2.000,00");
        prov_frei_4.setName("EmptyWertfeld"); // NOI18N
        prov_frei_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_frei_4ActionPerformed(evt);
            }
        });

        prov_proz_s4_4.setHorizontalAlignment(4);
        prov_proz_s4_4.setText("20,00");
        prov_proz_s4_4.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s4_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s4_4ActionPerformed(evt);
            }
        });

        prov_bis_s4_4.setHorizontalAlignment(4);
        prov_bis_s4_4.setText("2.000,00");
        prov_bis_s4_4.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s4_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s4_4ActionPerformed(evt);
            }
        });

        prov_bis_s1_4.setHorizontalAlignment(4);
        prov_bis_s1_4.setText("2.000,00");
        prov_bis_s1_4.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s1_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s1_4ActionPerformed(evt);
            }
        });

        prov_proz_s1_4.setHorizontalAlignment(4);
        prov_proz_s1_4.setText("20,00");
        prov_proz_s1_4.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s1_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s1_4ActionPerformed(evt);
            }
        });

        prov_bis_s3_4.setHorizontalAlignment(4);
        prov_bis_s3_4.setText("2.000,00");
        prov_bis_s3_4.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s3_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s3_4ActionPerformed(evt);
            }
        });

        prov_bez_4.setFont(new java.awt.Font("sansserif", 1, 12));
        prov_bez_4.setHorizontalAlignment(4);
        prov_bez_4.setText("Verkauf:");

        prov_proz_s3_4.setHorizontalAlignment(4);
        prov_proz_s3_4.setText("20,00");
        prov_proz_s3_4.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s3_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s3_4ActionPerformed(evt);
            }
        });

        prov_proz_s2_4.setHorizontalAlignment(4);
        prov_proz_s2_4.setText("20,00");
        prov_proz_s2_4.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s2_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s2_4ActionPerformed(evt);
            }
        });

        prov_proz_s5_4.setHorizontalAlignment(4);
        prov_proz_s5_4.setText("20,00");
        prov_proz_s5_4.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s5_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s5_4ActionPerformed(evt);
            }
        });

        prov_bis_s2_4.setHorizontalAlignment(4);
        prov_bis_s2_4.setText("2.000,00");
        prov_bis_s2_4.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s2_4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s2_4ActionPerformed(evt);
            }
        });

        prov_proz_s2_5.setHorizontalAlignment(4);
        prov_proz_s2_5.setText("20,00");
        prov_proz_s2_5.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s2_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s2_5ActionPerformed(evt);
            }
        });

        prov_bis_s4_5.setHorizontalAlignment(4);
        prov_bis_s4_5.setText("2.000,00");
        prov_bis_s4_5.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s4_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s4_5ActionPerformed(evt);
            }
        });

        prov_bis_s1_5.setHorizontalAlignment(4);
        prov_bis_s1_5.setText("2.000,00");
        prov_bis_s1_5.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s1_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s1_5ActionPerformed(evt);
            }
        });

        prov_proz_s4_5.setHorizontalAlignment(4);
        prov_proz_s4_5.setText("20,00");
        prov_proz_s4_5.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s4_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s4_5ActionPerformed(evt);
            }
        });

        prov_bez_5.setFont(new java.awt.Font("sansserif", 1, 12));
        prov_bez_5.setHorizontalAlignment(4);
        prov_bez_5.setText("Verkauf:");

        prov_proz_s1_5.setHorizontalAlignment(4);
        prov_proz_s1_5.setText("20,00");
        prov_proz_s1_5.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s1_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s1_5ActionPerformed(evt);
            }
        });

        prov_proz_s3_5.setHorizontalAlignment(4);
        prov_proz_s3_5.setText("20,00");
        prov_proz_s3_5.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s3_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s3_5ActionPerformed(evt);
            }
        });

        prov_bis_s5_5.setHorizontalAlignment(4);
        prov_bis_s5_5.setText("2.000,00");
        prov_bis_s5_5.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s5_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s5_5ActionPerformed(evt);
            }
        });

        prov_bis_s3_5.setHorizontalAlignment(4);
        prov_bis_s3_5.setText("2.000,00");
        prov_bis_s3_5.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s3_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s3_5ActionPerformed(evt);
            }
        });

        prov_proz_s5_5.setHorizontalAlignment(4);
        prov_proz_s5_5.setText("20,00");
        prov_proz_s5_5.setName("EmptyWertfeld"); // NOI18N
        prov_proz_s5_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_proz_s5_5ActionPerformed(evt);
            }
        });

        prov_bis_s2_5.setHorizontalAlignment(4);
        prov_bis_s2_5.setText("2.000,00");
        prov_bis_s2_5.setName("EmptyWertfeld"); // NOI18N
        prov_bis_s2_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_bis_s2_5ActionPerformed(evt);
            }
        });

        prov_frei_5.setHorizontalAlignment(4);
        prov_frei_5.setText("2.000,00");
        prov_frei_5.setName("EmptyWertfeld"); // NOI18N
        prov_frei_5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prov_frei_5ActionPerformed(evt);
            }
        });

        // Bold like the row labels, with minimum, preferred and maximum all set to 226 by 16.
        prov_bez_6.setFont(new java.awt.Font("sansserif", 1, 12));
        prov_bez_6.setHorizontalAlignment(4);
        prov_bez_6.setMaximumSize(new java.awt.Dimension(226, 16));
        prov_bez_6.setMinimumSize(new java.awt.Dimension(226, 16));
        prov_bez_6.setPreferredSize(new java.awt.Dimension(226, 16));

        // jPanel5 holds the whole grid: headings, labels, value fields and separators.
        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Horizontally, left to right: the name column (prov_bez_1 at a default width of 149) and
        // the Prov-Frei column, a separator, then for each tier a limit column and a percent
        // column under a 115-wide heading, with separators between tiers. Non-resizable parallel
        // groups keep each column at one shared width for all five rows.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_bez_1, javax.swing.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                            .addComponent(prov_bez_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bez_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bez_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bez_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(prov_frei_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_frei_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_frei_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_frei_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_frei_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(prov_bez_6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 7, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_bis_s1_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_bis_s1_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s1_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s1_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s1_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_proz_s1_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_proz_s1_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s1_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s1_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s1_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 7, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_bis_s2_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_bis_s2_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s2_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s2_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s2_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_proz_s2_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_proz_s2_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s2_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s2_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s2_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 7, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_bis_s3_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_bis_s3_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s3_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s3_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s3_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_proz_s3_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_proz_s3_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s3_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s3_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s3_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, 7, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_bis_s4_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_bis_s4_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s4_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s4_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s4_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_proz_s4_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_proz_s4_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s4_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s4_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s4_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator5, javax.swing.GroupLayout.PREFERRED_SIZE, 7, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_bis_s5_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_bis_s5_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s5_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s5_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_bis_s5_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(prov_proz_s5_1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel18, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(prov_proz_s5_2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s5_3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s5_4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(prov_proz_s5_5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each column is a sequence: heading, gap, sub-heading, then rows 1 to 5 with
        // one-pixel gaps. Every column follows this same structure, which lines up row R across
        // the grid. The name labels also share baseline groups with the Prov-Frei fields, so label
        // R sits level with field R.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator5)
                    .addComponent(jSeparator4)
                    .addComponent(jSeparator3)
                    .addComponent(jSeparator2)
                    .addComponent(jSeparator1)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addComponent(jLabel16)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel18)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s5_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s5_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s5_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s5_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s5_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel17)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s5_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s5_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s5_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s5_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s5_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addComponent(jLabel13)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel15)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s4_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s4_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s4_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s4_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s4_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel14)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s4_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s4_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s4_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s4_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s4_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addComponent(jLabel10)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel12)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s3_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s3_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s3_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s3_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s3_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel11)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s3_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s3_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s3_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s3_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s3_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel8)
                                    .addComponent(jLabel9)
                                    .addComponent(prov_bez_6, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel7)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s2_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s2_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s2_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s2_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s2_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel6)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s2_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s2_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s2_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s2_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s2_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s1_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s1_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s1_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s1_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_proz_s1_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel4)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s1_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s1_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s1_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s1_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(1, 1, 1)
                                        .addComponent(prov_bis_s1_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel5Layout.createSequentialGroup()
                                        .addComponent(jLabel3)
                                        .addGap(1, 1, 1)
                                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(prov_frei_1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(prov_bez_1))
                                        .addGap(1, 1, 1)
                                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(prov_frei_2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(prov_bez_2))
                                        .addGap(1, 1, 1)
                                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(prov_frei_3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(prov_bez_3))
                                        .addGap(1, 1, 1)
                                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(prov_frei_4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(prov_bez_4))
                                        .addGap(1, 1, 1)
                                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(prov_frei_5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(prov_bez_5))))))
                        .addGap(0, 2, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // No border on the arrow panel, so only the two buttons show.
        scrollbar.setBorder(null);

        button_up.setBeschriftung("");
        button_up.setCenterIcon(true);
        button_up.setIconName("ICO_ARROW_UP");
        // mouseClicked forwards to button_upMouseClicked, which moves the window back by one
        // group.
        button_up.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

        button_down.setBeschriftung("");
        button_down.setCenterIcon(true);
        button_down.setIconName("ICO_ARROW_DOWN");
        // The same wiring for the down arrow, forwarding to button_downMouseClicked.
        button_down.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

        // Stacks the arrows vertically. Each is 49 wide and 63 high by default and may grow with
        // the panel, with an 11-pixel gap between them.
        javax.swing.GroupLayout scrollbarLayout = new javax.swing.GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(
            scrollbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(scrollbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(scrollbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_up, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_down, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        scrollbarLayout.setVerticalGroup(
            scrollbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(scrollbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_up, javax.swing.GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                .addGap(11, 11, 11)
                .addComponent(button_down, javax.swing.GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
                .addContainerGap())
        );

        // mainpanel places the grid on the left and the arrow panel right after it, with a
        // trailing gap of up to 6.
        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 6, Short.MAX_VALUE))
        );
        // The grid takes the full height, and the arrow panel sits at the bottom between container
        // gaps. Because the grid comes first in the horizontal sequence, hiding the arrow panel
        // does not move it.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(scrollbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer panel holds only mainpanel and stretches it in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler for Enter in row 1's Prov-Frei field. Each field handler that follows is just
     * as empty and bound to one field only, so logic added to one affects no other field.
     */
    private void prov_frei_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_frei_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_frei_1ActionPerformed

    private void prov_bis_s1_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s1_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s1_1ActionPerformed

    private void prov_proz_s1_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s1_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s1_1ActionPerformed

    private void prov_bis_s2_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s2_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s2_1ActionPerformed

    private void prov_proz_s2_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s2_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s2_1ActionPerformed

    private void prov_bis_s3_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s3_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s3_1ActionPerformed

    private void prov_proz_s3_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s3_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s3_1ActionPerformed

    private void prov_bis_s4_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s4_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s4_1ActionPerformed

    private void prov_proz_s4_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s4_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s4_1ActionPerformed

    private void prov_bis_s5_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s5_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s5_1ActionPerformed

    private void prov_proz_s5_1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s5_1ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s5_1ActionPerformed

    /**
     * Row 2 handlers begin here; like the rest, they receive the event and do nothing with it.
     */
    private void prov_frei_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_frei_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_frei_2ActionPerformed

    private void prov_bis_s1_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s1_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s1_2ActionPerformed

    private void prov_proz_s1_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s1_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s1_2ActionPerformed

    private void prov_bis_s2_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s2_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s2_2ActionPerformed

    private void prov_proz_s2_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s2_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s2_2ActionPerformed

    private void prov_bis_s3_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s3_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s3_2ActionPerformed

    private void prov_proz_s3_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s3_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s3_2ActionPerformed

    private void prov_bis_s4_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s4_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s4_2ActionPerformed

    private void prov_proz_s4_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s4_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s4_2ActionPerformed

    private void prov_bis_s5_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s5_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s5_2ActionPerformed

    private void prov_proz_s5_2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s5_2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s5_2ActionPerformed

    private void prov_frei_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_frei_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_frei_3ActionPerformed

    private void prov_bis_s1_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s1_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s1_3ActionPerformed

    private void prov_proz_s1_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s1_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s1_3ActionPerformed

    private void prov_bis_s2_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s2_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s2_3ActionPerformed

    private void prov_proz_s2_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s2_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s2_3ActionPerformed

    private void prov_bis_s3_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s3_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s3_3ActionPerformed

    private void prov_proz_s3_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s3_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s3_3ActionPerformed

    private void prov_bis_s4_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s4_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s4_3ActionPerformed

    private void prov_proz_s4_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s4_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s4_3ActionPerformed

    private void prov_bis_s5_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s5_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s5_3ActionPerformed

    private void prov_proz_s5_3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s5_3ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s5_3ActionPerformed

    /**
     * The row 4 and row 5 handlers follow the creation order above, not row order.
     */
    private void prov_bis_s5_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s5_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s5_4ActionPerformed

    private void prov_frei_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_frei_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_frei_4ActionPerformed

    private void prov_proz_s4_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s4_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s4_4ActionPerformed

    private void prov_bis_s4_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s4_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s4_4ActionPerformed

    private void prov_bis_s1_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s1_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s1_4ActionPerformed

    private void prov_proz_s1_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s1_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s1_4ActionPerformed

    private void prov_bis_s3_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s3_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s3_4ActionPerformed

    private void prov_proz_s3_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s3_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s3_4ActionPerformed

    private void prov_proz_s2_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s2_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s2_4ActionPerformed

    private void prov_proz_s5_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s5_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s5_4ActionPerformed

    private void prov_bis_s2_4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s2_4ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s2_4ActionPerformed

    private void prov_proz_s2_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s2_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s2_5ActionPerformed

    private void prov_bis_s4_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s4_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s4_5ActionPerformed

    private void prov_bis_s1_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s1_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s1_5ActionPerformed

    private void prov_proz_s4_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s4_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s4_5ActionPerformed

    private void prov_proz_s1_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s1_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s1_5ActionPerformed

    private void prov_proz_s3_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s3_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s3_5ActionPerformed

    private void prov_bis_s5_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s5_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s5_5ActionPerformed

    private void prov_bis_s3_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s3_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s3_5ActionPerformed

    private void prov_proz_s5_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_proz_s5_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_proz_s5_5ActionPerformed

    private void prov_bis_s2_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_bis_s2_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_bis_s2_5ActionPerformed

    /**
     * Last field handler; the two arrow handlers below are the only event code with a body.
     */
    private void prov_frei_5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prov_frei_5ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_prov_frei_5ActionPerformed

    /**
     * Moves the window one group back. It first writes the current rows into the model, then
     * lowers Start unless it is already 1, redraws, and disables the up arrow once the window is
     * back at group 1.
     */
    private void button_upMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_upMouseClicked
        // Must run before Start changes. Otherwise row R's values would be written to the group
        // that row is about to show rather than the one it showed.
        EingabeToProvgruppen();
        // Clamped at 1: with Start=1 a click only writes the rows back and redraws.
        if (Start>1)Start--;
        Aufbau();
       // Set after Aufbau, which never touches button_up. Going from Start=2 to 1, for example,
       // disables it.
       button_up.setEnabled(Start>1);
    }//GEN-LAST:event_button_upMouseClicked

    /**
     * Moves the window one group forward. The rows are written back, Start rises by one, the up
     * arrow is enabled, and Aufbau redraws and works out the down arrow's state for the new
     * window.
     */
    private void button_downMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_downMouseClicked
       // Captures the rows for the old Start before it changes, as in the up handler.
       EingabeToProvgruppen();
       // Raised by one without checking getAnzGruppen; Aufbau then decides from the new Start
       // whether the down arrow stays enabled. With 7 groups, moving Start from 2 to 3 leaves it
       // disabled.
       Start++;
       // Start is at least 2 at this point, so this enables the up arrow.
       button_up.setEnabled(Start>1);
       // Redraws for the new Start and updates the down arrow and the arrow panel.
       Aufbau();
     
        
    }//GEN-LAST:event_button_downMouseClicked


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csHoverButton button_down;
    /**
     * Up arrow; only the two click handlers change its enabled state.
     */
    private csHoverButton button_up;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Holds the grid built in initComponents.
     */
    private javax.swing.JPanel jPanel5;
    /**
     * Vertical separators between the column blocks, each fixed at 7 wide.
     */
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    /**
     * Holds jPanel5 and the arrow panel side by side.
     */
    private javax.swing.JPanel mainpanel;
    /**
     * Row labels 1 to 5, filled with group names by Aufbau.
     */
    private javax.swing.JLabel prov_bez_1;
    private javax.swing.JLabel prov_bez_2;
    private javax.swing.JLabel prov_bez_3;
    private javax.swing.JLabel prov_bez_4;
    private javax.swing.JLabel prov_bez_5;
    /**
     * Heading-line label, 226 by 16.
     */
    private javax.swing.JLabel prov_bez_6;
    /**
     * Limit fields: prov_bis_sS_R is tier S, row R.
     */
    private csTextField prov_bis_s1_1;
    private csTextField prov_bis_s1_2;
    private csTextField prov_bis_s1_3;
    private csTextField prov_bis_s1_4;
    private csTextField prov_bis_s1_5;
    private csTextField prov_bis_s2_1;
    private csTextField prov_bis_s2_2;
    private csTextField prov_bis_s2_3;
    private csTextField prov_bis_s2_4;
    private csTextField prov_bis_s2_5;
    private csTextField prov_bis_s3_1;
    private csTextField prov_bis_s3_2;
    private csTextField prov_bis_s3_3;
    private csTextField prov_bis_s3_4;
    private csTextField prov_bis_s3_5;
    private csTextField prov_bis_s4_1;
    private csTextField prov_bis_s4_2;
    private csTextField prov_bis_s4_3;
    private csTextField prov_bis_s4_4;
    private csTextField prov_bis_s4_5;
    private csTextField prov_bis_s5_1;
    private csTextField prov_bis_s5_2;
    private csTextField prov_bis_s5_3;
    private csTextField prov_bis_s5_4;
    private csTextField prov_bis_s5_5;
    /**
     * Prov-Frei fields, one per row.
     */
    private csTextField prov_frei_1;
    private csTextField prov_frei_2;
    private csTextField prov_frei_3;
    private csTextField prov_frei_4;
    private csTextField prov_frei_5;
    /**
     * Percent fields: prov_proz_sS_R is tier S, row R, paired with prov_bis_sS_R.
     */
    private csTextField prov_proz_s1_1;
    private csTextField prov_proz_s1_2;
    private csTextField prov_proz_s1_3;
    private csTextField prov_proz_s1_4;
    private csTextField prov_proz_s1_5;
    private csTextField prov_proz_s2_1;
    private csTextField prov_proz_s2_2;
    private csTextField prov_proz_s2_3;
    private csTextField prov_proz_s2_4;
    private csTextField prov_proz_s2_5;
    private csTextField prov_proz_s3_1;
    private csTextField prov_proz_s3_2;
    private csTextField prov_proz_s3_3;
    private csTextField prov_proz_s3_4;
    private csTextField prov_proz_s3_5;
    private csTextField prov_proz_s4_1;
    private csTextField prov_proz_s4_2;
    private csTextField prov_proz_s4_3;
    private csTextField prov_proz_s4_4;
    private csTextField prov_proz_s4_5;
    private csTextField prov_proz_s5_1;
    private csTextField prov_proz_s5_2;
    private csTextField prov_proz_s5_3;
    private csTextField prov_proz_s5_4;
    private csTextField prov_proz_s5_5;
    /**
     * Container of the arrow buttons; Aufbau shows it only when more than five groups exist.
     */
    private javax.swing.JPanel scrollbar;
    // End of variables declaration//GEN-END:variables

}
