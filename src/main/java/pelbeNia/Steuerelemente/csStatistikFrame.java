/*
 * Builds a Swing panel with a bold heading, a combo box of three preset choices and a stretchable,
 * empty, bordered panel beneath them. It also holds seven boolean switches that callers set
 * through setters. The constructor runs initComponents once to create and lay out the children.
 * After that, a selection change in the combo box calls combo_zeitraumActionPerformed, while
 * getVondatum and getBisdatum read the selected text on demand, branch on it and return the string
 * built in temp.
 */
package pelbeNia.Steuerelemente;

public class csStatistikFrame extends javax.swing.JPanel {
    
    /**
     * The seven switches are written only through the matching setters below; the first five start
     * as true, and Darf_monatfrei and Darf_jahrfrei start as false, so a caller sets only the ones
     * that differ.
     */
    private boolean Darf_einzelmonat = true;
    private boolean Darf_freierzeitraum = true;
    private boolean Darf_vonbismonat = true;
    private boolean Darf_einzeljahr = true;
    private boolean Darf_vonbisjahr = true;
    private boolean Darf_monatfrei = false;
    private boolean Darf_jahrfrei = false;
  
    public csStatistikFrame() {
        initComponents();
    }

    public void setDarf_einzelmonat(boolean Wert) {
        this.Darf_einzelmonat = Wert;
    }

    public void setDarf_freierzeitraum(boolean Wert) {
        this.Darf_freierzeitraum = Wert;
    }

    public void setDarf_vonbismonat(boolean Wert) {
        this.Darf_vonbismonat = Wert;
    }

    public void setDarf_einzeljahr(boolean Wert) {
        this.Darf_einzeljahr = Wert;
    }

    public void setDarf_vonbisjahr(boolean Wert) {
        this.Darf_vonbisjahr = Wert;
    }

    public void setDarf_monatfrei(boolean Wert) {
        this.Darf_monatfrei = Wert;
    }

    public void setDarf_jahrfrei(boolean Wert) {
        this.Darf_jahrfrei = Wert;
    }
    
    /**
     * Creates the children and nests two GroupLayouts: the outer one makes mainpanel fill this
     * panel in both directions, and mainpanel stacks the heading, the combo box and the empty
     * panel from top to bottom, each spanning the full width.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_ums_zeitraum_frei = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        combo_zeitraum = new javax.swing.JComboBox<String>();

        setBorder(null);

        mainpanel.setBorder(null);
        
        panel_ums_zeitraum_frei.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        javax.swing.GroupLayout panel_ums_zeitraum_freiLayout = new javax.swing.GroupLayout(panel_ums_zeitraum_frei);
        panel_ums_zeitraum_frei.setLayout(panel_ums_zeitraum_freiLayout);
        // The empty panel has no children, so one gap defines its size: minimum 0, preferred 404
        // wide and 570 high, maximum Short.MAX_VALUE, which lets it shrink or grow freely.
        panel_ums_zeitraum_freiLayout.setHorizontalGroup(
            panel_ums_zeitraum_freiLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 404, Short.MAX_VALUE)
        );
        panel_ums_zeitraum_freiLayout.setVerticalGroup(
            panel_ums_zeitraum_freiLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 570, Short.MAX_VALUE)
        );

        // Style 1 is Font.BOLD, giving a bold 14-point sans-serif heading; the empty border adds 5
        // pixels of left inset and 1 pixel on the other sides.
        jLabel6.setFont(new java.awt.Font("sansserif", 1, 14));
        jLabel6.setText("Auswertungsoptionen");
        jLabel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));

        // A DefaultComboBoxModel built from a non-empty array selects its first entry, so the
        // selected index starts at 0 rather than -1.
        combo_zeitraum.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {"Standardeinstellungen", "Gespeicherte Einstellungen", "Individuelle Einstellungen"}));
        combo_zeitraum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_zeitraumActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(combo_zeitraum, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(panel_ums_zeitraum_frei, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Only the last element has an unbounded maximum height, so all extra vertical space goes
        // to the empty panel, while the heading and the combo box keep their preferred heights.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(combo_zeitraum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_ums_zeitraum_frei, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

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
    }

    private void combo_zeitraumActionPerformed(java.awt.event.ActionEvent evt) {
        // An index of -1 means no entry is chosen; returning here keeps getItemAt from yielding
        // null, which a string switch would reject with a NullPointerException.
        if (combo_zeitraum.getSelectedIndex() < 0) {
            return;
        }
        
        String Auswahl = combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex());
        // A string switch compares with equals, so matching is exact and case-sensitive; text that
        // equals no case label leaves the switch without any action.
        switch (Auswahl) {
            case "Einzelner Monat":
                break;
            case "Freier Zeitraum":
                break;
            case "Auswahl Monate":
                break;
            case "Einzelnes Jahr":
                break;
            case "Auswahl Jahre":
                break;
        }
        
        
    }
    
    /**
     * Reads the selection without checking the index, so an entry must be selected: with index -1,
     * getItemAt yields null and switching on it throws a NullPointerException.
     */
    public String getVondatum() {
        String temp = "";
        
        String Auswahl = combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex());
        switch (Auswahl) {
            case "Einzelner Monat":
                break;
            case "Freier Zeitraum":
                break;
            case "Auswahl Monate":
                break;
            case "Einzelnes Jahr":
                break;
            case "Auswahl Jahre":
                break;
        }
        
        return temp;
    }

    /**
     * Branches on the same selected text as getVondatum and has the same precondition that an
     * entry be selected.
     */
    public String getBisdatum() {
        String temp = "";
        
        String Auswahl = combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex());
        switch (Auswahl) {
            case "Einzelner Monat":
                break;
            case "Freier Zeitraum":
                break;
            case "Auswahl Monate":
                
                break;
            case "Einzelnes Jahr":
                
                break;
            case "Auswahl Jahre":
                
                break;
        }
        
        return temp;
    }
    
    private javax.swing.JComboBox<String> combo_zeitraum;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_ums_zeitraum_frei;
}
