/*
 * Shows a customer's last visits in one csErfassungenTable on the left and the positions of the
 * chosen visit in a second one on the right. The constructor links the left table to the right one
 * as its detail table and puts the right one in mode "Kundenletztbesuche". initKunde and
 * setKundenSatzNr both store the customer number and load that customer's visit dates into the
 * left table.
 */
package pelbeNia.Steuerelemente;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class csLetztbedienungspanel extends JPanel {
    
    /**
     * Customer record number last passed in; it is stored here and handed to
     * initLetztbesucheDatum.
     */
    private int KundenSatzNr;

    private JPanel jPanel1;
    private JPanel jPanel4;
    private JPanel mainpanel;
    private csErfassungenTable tab_letztbesuche;
    private csErfassungenTable tab_positionen;
 
    public csLetztbedienungspanel() {
        initComponents();
        // Linking needs both tables, so it must follow initComponents.
        tab_letztbesuche.setDetailTable(tab_positionen);
        tab_positionen.setModus("Kundenletztbesuche");
    }
    
    /**
     * Same effect as setKundenSatzNr: both store the number and reload the visit dates.
     */
    public void initKunde(int SatzNr) {
        KundenSatzNr = SatzNr;
        
        tab_letztbesuche.initLetztbesucheDatum(KundenSatzNr);
    }

    public void setKundenSatzNr(int KundenSatzNr) {
        this.KundenSatzNr = KundenSatzNr;

        tab_letztbesuche.initLetztbesucheDatum(KundenSatzNr);
    }

    /**
     * Places the two tables side by side: the visit list at a fixed preferred width of 335 and the
     * positions table taking the remaining width, both stretching to full height.
     */
    private void initComponents() {

        mainpanel = new JPanel();
        jPanel1 = new JPanel();
        tab_letztbesuche = new csErfassungenTable();
        jPanel4 = new JPanel();
        tab_positionen = new csErfassungenTable();

        // This panel itself paints no background; what shows comes from mainpanel and its
        // children.
        setOpaque(false);

        mainpanel.setName("Dunkel"); // NOI18N

        jPanel1.setBorder(null);

        tab_letztbesuche.setLineBorder(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(tab_letztbesuche, GroupLayout.PREFERRED_SIZE, 335, GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, tab_letztbesuche, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel4.setBorder(null);

        tab_positionen.setLineBorder(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(tab_positionen, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, tab_positionen, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
        );

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(0, 0, 0))
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
