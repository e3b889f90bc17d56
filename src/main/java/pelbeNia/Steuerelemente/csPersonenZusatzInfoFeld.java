/*
 * Shows one labelled text field for a single extra-info value of a person record, found by the
 * person number and a field name. Each init_ method sets the person number, the label and the
 * text. The text then comes either from load, which looks it up by field name, or from a date in
 * customer data. save writes the current text back under the same field name and type, so an init_
 * call has to come first. A person number of 0 makes both load and save do nothing.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;

public class csPersonenZusatzInfoFeld extends javax.swing.JPanel {

    /**
     * Person record number. 0 means the person is not stored yet, and then load and save return at
     * once.
     */
    private int PersSatzNr;
    public String getFeldname(){ return Feldname;}
    public void setFeldname(String Feldname){ this.Feldname=Feldname;}
    private String Feldname="";
    private String Label="";
    /**
     * Value type handed to save. It stays "TEXT" unless init_Erstbesuchsdatum switches it to
     * "DATUM", and no other init_ method sets it back.
     */
    private String typ="TEXT";
    private int info_satznr;
    private javax.swing.JLabel feldlabel;
    private csTextField feldtext;
    
    public int getInfo_satznr(){ return info_satznr;}
    public void setInfo_satznr(int info_satznr){ this.info_satznr=info_satznr;}
    public String getTyp(){ return typ; }
    public void setTyp(String typ){ this.typ=typ; }
    
    public csPersonenZusatzInfoFeld() {initComponents();}
    public void setFeldtext(String Text){feldtext.setText(Text);}
    
    /**
     * Feldname must be set before load, because load looks the value up by PersSatzNr and
     * Feldname. The text is cleared first so that an unsaved person (number 0) shows an empty
     * field rather than an old value.
     */
    public void init_Versichertennummer(int PersSatzNr){
        this.PersSatzNr=PersSatzNr;
        Feldname="persinfo_versichertennummer";
        Label="Versicherten Nr.";
        feldlabel.setText(Label);
        feldtext.setText("");
        load();
    }
    
    /**
     * The date comes from customer data, not from load. No Feldname is set here, and the field is
     * locked against editing.
     */
    public void init_Letztbesuchsdatum(int PersSatzNr){
        this.PersSatzNr=PersSatzNr;
        Label="Letztbesuch";
        feldlabel.setText(Label);
        feldtext.setText(kunden_data.getLetztbesuchsdatum(PersSatzNr));
        lockfield();
    }
    
    /**
     * Unlike the other two dates, this one stays editable and gets a field name and the DATUM
     * type, so save stores it as persinfo_eintrittsdatum.
     */
    public void init_Erstbesuchsdatum(int PersSatzNr){
        this.PersSatzNr=PersSatzNr;
        Label="Erstbesuch";
        Feldname="persinfo_eintrittsdatum";
        typ="DATUM";
        feldlabel.setText(Label);
        feldtext.setText(kunden_data.getErstbesuchsdatum(PersSatzNr));
        feldtext.setName("Datum");
    }
    
    public void init_Erstellungsdatum(int PersSatzNr){
        this.PersSatzNr=PersSatzNr;
        Label="Erstellungsdatum";
        feldlabel.setText(Label);
        feldtext.setText(kunden_data.getErstellungsdatum(PersSatzNr));
        lockfield();
    }
    
    /**
     * General entry point for any field name and label; the value is loaded the same way as the
     * insurance number.
     */
    public void init_PersonenZusatzInfo(int PersSatzNr,String FeldName,String Label){
        this.PersSatzNr=PersSatzNr;
        Feldname=FeldName;
        this.Label=Label;
        feldlabel.setText(Label);
        feldtext.setText("");
        load();
    }
    
    /**
     * Turning off focus as well as editing also takes the field out of keyboard focus traversal.
     */
    public void lockfield(){
        feldtext.setEditable(false);
        feldtext.setFocusable(false);        
    }
    
    public void save(){
        // Wenn der Personendatensatz noch nicht gespeichert ist, wird hier
        // nichts getan.
        if(PersSatzNr==0){return;}
        
        String feldinhalt=feldtext.getText();
        // Writes the text exactly as it stands, an empty string included, under the current
        // Feldname and typ.
        personen_data.setPersonenZusatzInfo(PersSatzNr, Feldname, feldinhalt,typ);    
    }
    
    public void load(){
        // Wenn der Personendatensatz noch nicht gespeichert ist, wird hier
        // nichts geladen.
        if(PersSatzNr==0){return;}        
        String s=personen_data.getPersonenZusatzInfo(PersSatzNr,Feldname);
        // The loaded string replaces whatever text the field held.
        feldtext.setText(s);
    }
    
    private void initComponents() {

        feldlabel = new javax.swing.JLabel();
        feldtext = new csTextField();

        setBorder(null);

        // Bold label, aligned right so its text sits next to the field.
        feldlabel.setFont(new java.awt.Font("sansserif", 1, 12));
        feldlabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        feldlabel.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The label has a fixed width of 150 pixels, and the text field stretches over the
        // remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(feldlabel, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(feldtext, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
        );
        // A flexible gap at the top pushes the row to the bottom edge, and the label and field
        // share one text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(feldlabel)
                    .addComponent(feldtext, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
    }
    
}
