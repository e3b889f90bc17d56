package privalix;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Frame for selecting customers. A header row of action buttons sits above a card panel. One card
 * is the selection view, with up to six filter slots, five sort slots and the result table. The
 * other is the duplicate view, with the customer list, the duplicate list and the merge buttons.
 */
public class Kundenselektion extends javax.swing.JFrame implements KundenverwaltungListener
{
private csButton_Abbruch button_abbruch;
private csHoverButton button_alle_zusammenfuehren;
private csButton_Info button_anhang;
/**
 * These slot buttons are public, unlike the other controls, so code outside this class can reach
 * them directly.
 */
public csKassenButton button_cancel_sort1;
public csKassenButton button_cancel_sort2;
public csKassenButton button_cancel_sort3;
public csKassenButton button_cancel_sort4;
public csKassenButton button_cancel_sort5;
private csButton_Drucken button_drucken;
private csButton_Info button_dupletten;
private csButton_loeschen button_email;
private csButton_Ende button_ende;
private csButton_Drucken button_export;
private csButton_Info button_geburtstag;
private csButton_Neukunde button_hinzufuegen;
private csButton_Info button_kundenschluessel;
public csKassenButton button_pos_lma_delete;
public csKassenButton button_pos_lma_delete2;
public csKassenButton button_pos_lma_delete3;
public csKassenButton button_pos_lma_delete4;
public csKassenButton button_pos_lma_delete5;
public csKassenButton button_pos_lma_delete6;
private csButton_speichern button_speichern;
private csHoverButton button_zusammenfuehren;
private csHoverButton csHoverButton1;
private csHoverButton csHoverButton2;
private javax.swing.JPopupMenu filtermenu;
private javax.swing.JLabel jLabel1;
private javax.swing.JLabel jLabel3;
private javax.swing.JPanel jPanel1;
private javax.swing.JPanel jPanel4;
private pelbeNia.Steuerelemente.CSScrollPane jScrollPane1;
private pelbeNia.Steuerelemente.CSScrollPane jScrollPane2;
private pelbeNia.Steuerelemente.CSScrollPane jScrollPane3;
private javax.swing.JLabel label_datensatz;
private javax.swing.JLabel label_dupletten;
private javax.swing.JLabel label_filter1;
private javax.swing.JLabel label_filter2;
private javax.swing.JLabel label_filter3;
private javax.swing.JLabel label_filter4;
private javax.swing.JLabel label_filter5;
private javax.swing.JLabel label_filter6;
private javax.swing.JLabel label_filter_bedingung1;
private javax.swing.JLabel label_filter_bedingung2;
private javax.swing.JLabel label_filter_bedingung3;
private javax.swing.JLabel label_filter_bedingung4;
private javax.swing.JLabel label_filter_bedingung5;
private javax.swing.JLabel label_filter_bedingung6;
private javax.swing.JLabel label_sort1;
private javax.swing.JLabel label_sort2;
private javax.swing.JLabel label_sort3;
private javax.swing.JLabel label_sort4;
private javax.swing.JLabel label_sort5;
private javax.swing.JLabel label_sort_sort1;
private javax.swing.JLabel label_sort_sort2;
private javax.swing.JLabel label_sort_sort3;
private javax.swing.JLabel label_sort_sort4;
private javax.swing.JLabel label_sort_sort5;
private javax.swing.JPanel mainpanel;
private javax.swing.JMenu mnu_geburtstag;
private javax.swing.JMenu mnu_kundenschluessel;
private javax.swing.JMenu mnu_letztbesuch;
private javax.swing.JMenu mnu_stammbediener;
private javax.swing.JMenu mnu_umsatz;
private javax.swing.JMenu mnu_erstbesuch;
private javax.swing.JMenu mnu_anzbesuch;
private javax.swing.JMenu mnu_mussfelder;
private javax.swing.JPanel panel_dupletten;
private javax.swing.JPanel panel_filter;
private javax.swing.JPanel panel_filter1;
private javax.swing.JPanel panel_filter2;
private javax.swing.JPanel panel_filter3;
private javax.swing.JPanel panel_filter4;
private javax.swing.JPanel panel_filter5;
private javax.swing.JPanel panel_filter6;
private javax.swing.JPanel panel_inhalt;
private javax.swing.JPanel panel_selektion;
private javax.swing.JPanel panel_sort1;
private javax.swing.JPanel panel_sort2;
private javax.swing.JPanel panel_sort3;
private javax.swing.JPanel panel_sort4;
private javax.swing.JPanel panel_sort5;
private javax.swing.JPopupMenu sortmenu;
private javax.swing.JTable tab;
private javax.swing.JTable tab_dup;
private javax.swing.JTable tab_kd;
private csButton_Drucken button_export_excel;



/**
 * Creates every control, wires its listener and lays out the frame. The fields above have no
 * initializers, so they stay null until this has run.
 */
private void initComponents()
{//GEN-BEGIN:initComponents
filtermenu = new javax.swing.JPopupMenu();
mnu_erstbesuch = new javax.swing.JMenu();
mnu_letztbesuch = new javax.swing.JMenu();
mnu_anzbesuch = new javax.swing.JMenu();
mnu_geburtstag = new javax.swing.JMenu();
mnu_umsatz = new javax.swing.JMenu();
mnu_kundenschluessel = new javax.swing.JMenu();
mnu_stammbediener = new javax.swing.JMenu();
mnu_mussfelder = new javax.swing.JMenu();
sortmenu = new javax.swing.JPopupMenu();
mainpanel = new javax.swing.JPanel();
jPanel1 = new javax.swing.JPanel();
button_hinzufuegen = new csButton_Neukunde();
button_speichern = new csButton_speichern();
button_speichern.setToolTipText("Speichern");
button_email = new csButton_loeschen();
button_email.setToolTipText("E-Mail");
button_drucken = new csButton_Drucken();
button_drucken.setToolTipText("Drucken");
button_geburtstag = new csButton_Info();
button_geburtstag.setToolTipText("Selektion nach Geburtsdatum");
button_abbruch = new csButton_Abbruch();
button_abbruch.setToolTipText("Kundenslektion abbrechen");
button_ende = new csButton_Ende();
jLabel1 = new javax.swing.JLabel();
button_export = new csButton_Drucken();
button_anhang = new csButton_Info();
button_anhang.setToolTipText("Anhang");
button_kundenschluessel = new csButton_Info();
button_dupletten = new csButton_Info();
panel_inhalt = new javax.swing.JPanel();
panel_selektion = new javax.swing.JPanel();
jScrollPane1 = new pelbeNia.Steuerelemente.CSScrollPane();
tab = new javax.swing.JTable();
panel_filter = new javax.swing.JPanel();
csHoverButton1 = new csHoverButton();
panel_filter1 = new javax.swing.JPanel();
button_pos_lma_delete = new csKassenButton();
label_filter1 = new javax.swing.JLabel();
label_filter_bedingung1 = new javax.swing.JLabel();
panel_filter2 = new javax.swing.JPanel();
button_pos_lma_delete2 = new csKassenButton();
label_filter2 = new javax.swing.JLabel();
label_filter_bedingung2 = new javax.swing.JLabel();
label_filter_bedingung2.setForeground(themes.label_foreground);
panel_filter3 = new javax.swing.JPanel();
button_pos_lma_delete3 = new csKassenButton();
label_filter3 = new javax.swing.JLabel();
label_filter_bedingung3 = new javax.swing.JLabel();
label_filter_bedingung3.setForeground(themes.label_foreground);
panel_filter4 = new javax.swing.JPanel();
button_pos_lma_delete4 = new csKassenButton();
label_filter4 = new javax.swing.JLabel();
label_filter_bedingung4 = new javax.swing.JLabel();
label_filter_bedingung4.setForeground(themes.label_foreground);
panel_filter5 = new javax.swing.JPanel();
button_pos_lma_delete5 = new csKassenButton();
label_filter5 = new javax.swing.JLabel();
label_filter_bedingung5 = new javax.swing.JLabel();
label_filter_bedingung5.setForeground(themes.label_foreground);
panel_filter6 = new javax.swing.JPanel();
button_pos_lma_delete6 = new csKassenButton();
label_filter6 = new javax.swing.JLabel();
label_filter_bedingung6 = new javax.swing.JLabel();
label_filter_bedingung6.setForeground(themes.label_foreground);
jPanel4 = new javax.swing.JPanel();
csHoverButton2 = new csHoverButton();
panel_sort1 = new javax.swing.JPanel();
button_cancel_sort1 = new csKassenButton();
label_sort1 = new javax.swing.JLabel();
label_sort1.setForeground(themes.label_foreground);
label_sort_sort1 = new javax.swing.JLabel();
label_sort_sort1.setForeground(themes.label_foreground);
panel_sort2 = new javax.swing.JPanel();
button_cancel_sort2 = new csKassenButton();
label_sort2 = new javax.swing.JLabel();
label_sort2.setForeground(themes.label_foreground);
label_sort_sort2 = new javax.swing.JLabel();
label_sort_sort2.setForeground(themes.label_foreground);
panel_sort3 = new javax.swing.JPanel();
button_cancel_sort3 = new csKassenButton();
label_sort3 = new javax.swing.JLabel();
label_sort3.setForeground(themes.label_foreground);
label_sort_sort3 = new javax.swing.JLabel();
label_sort_sort3.setForeground(themes.label_foreground);
panel_sort4 = new javax.swing.JPanel();
button_cancel_sort4 = new csKassenButton();
label_sort4 = new javax.swing.JLabel();
label_sort4.setForeground(themes.label_foreground);
label_sort_sort4 = new javax.swing.JLabel();
label_sort_sort4.setForeground(themes.label_foreground);
panel_sort5 = new javax.swing.JPanel();
button_cancel_sort5 = new csKassenButton();
label_sort5 = new javax.swing.JLabel();
label_sort5.setForeground(themes.label_foreground);
label_sort_sort5 = new javax.swing.JLabel();
label_sort_sort5.setForeground(themes.label_foreground);
label_datensatz = new javax.swing.JLabel();
panel_dupletten = new javax.swing.JPanel();
label_dupletten = new javax.swing.JLabel();
jScrollPane2 = new pelbeNia.Steuerelemente.CSScrollPane();
tab_kd = new javax.swing.JTable();
jLabel3 = new javax.swing.JLabel();
jScrollPane3 = new pelbeNia.Steuerelemente.CSScrollPane();
tab_dup = new javax.swing.JTable();
button_alle_zusammenfuehren = new csHoverButton();
button_zusammenfuehren = new csHoverButton();

// This 14-point font does not reach the entries. Each JMenu gets its font from the look and feel
// instead of the popup, so every entry below sets its own 24-point font.
filtermenu.setFont(new java.awt.Font("sansserif", 1, 14));

mnu_erstbesuch.setText("Erstbesuchsdatum");
// Font style 1 is Font.BOLD. Every font in this form uses it.
mnu_erstbesuch.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_erstbesuch);

mnu_letztbesuch.setText("Letztbesuchsdatum");
mnu_letztbesuch.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_letztbesuch);

mnu_anzbesuch.setText("Anzahl Besuche in Zeitraum");
mnu_anzbesuch.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_anzbesuch);

mnu_geburtstag.setText("Geburtstag");
mnu_geburtstag.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_geburtstag);

mnu_umsatz.setText("Umsatz");
mnu_umsatz.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_umsatz);

mnu_kundenschluessel.setText("Kundenschlüssel");
mnu_kundenschluessel.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_kundenschluessel);

mnu_stammbediener.setText("Stammbediener");
mnu_stammbediener.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_stammbediener);

mnu_mussfelder.setText("Mussfelder");
mnu_mussfelder.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_mussfelder);

// No entries are added to sortmenu here. As with filtermenu, this font does not carry over to menu
// items added later.
sortmenu.setFont(new java.awt.Font("sansserif", 1, 24));

// Closing disposes only this frame and does not end the application.
setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
setTitle("Kundenselektion");
jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
// setName puts no visible text on the component. "Dunkel", "NoColor" and "Farbschema" are only
// tags, readable through getName().
jPanel1.setName("Dunkel");
button_hinzufuegen.setToolTipText("Kunden hinzufügen");
button_email.setIconName("ico_email");
button_geburtstag.setIconName("ico_geburtstag");
// A mouseReleased listener also fires when the pointer leaves the button before release, because
// AWT sends the release to the component where the press began. The adapter forwards every mouse
// button, so a right-button release triggers it as well.
button_geburtstag.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_geburtstagMouseReleased(evt);
}
});

button_abbruch.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_abbruchMouseReleased(evt);
}
});

button_ende.setToolTipText("Kundenselektion beenden");
button_ende.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_endeMouseReleased(evt);
}
});

jLabel1.setFont(new java.awt.Font("sansserif", 1, 48));
jLabel1.setText("Kundenselektion");
button_export.setToolTipText("Selektierte Adressen als CSV exportieren");
button_export.setIconName("ICO_DAT_CSV");
button_export.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
// false selects the plain CSV variant. button_export_excel passes true.
exportCSV(false);
}
});

button_anhang.setIconName("ICO_ANHANG");
button_kundenschluessel.setToolTipText("Kundenschlüssel zuordnen");
button_kundenschluessel.setIconName("ICO_KUNDENSCHLÜSSEL");
button_kundenschluessel.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_kundenschluesselMouseReleased(evt);
}
});

button_dupletten.setToolTipText("Dupletten Suchen und Zusammenführen");
button_dupletten.setIconName("ICO_ZWILLING");
button_dupletten.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_duplettenMouseReleased(evt);
}
});


// This must be created before jPanel1Layout below adds it. GroupLayout throws on a null component.
button_export_excel = new csButton_Drucken();
button_export_excel.addMouseListener(new MouseAdapter() {
	public void mouseReleased(MouseEvent e) {
		// This uses the same exporter as button_export. Only the true argument differs.
		exportCSV(true);
	}
});
button_export_excel.setToolTipText("Selektierte Adressen als CSV (Excel-Format) exportieren");
button_export_excel.setIconName("ICO_DAT_XLS");
GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
// The stretchable gap (261 preferred, unbounded maximum) takes all spare width. It pushes
// button_abbruch and button_ende to the right edge, while the other buttons stay left after the
// 50-pixel gap next to the title.
jPanel1Layout.setHorizontalGroup(
	jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabel1)
			.addGap(50)
			.addComponent(button_hinzufuegen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_export, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_export_excel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_geburtstag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_anhang, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_kundenschluessel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_dupletten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 261, Short.MAX_VALUE)
			.addComponent(button_abbruch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap())
);
// button_dupletten, button_kundenschluessel and button_export_excel are pinned at 72 pixels high.
// Most other buttons stretch to the row height. The inner non-resizable group gives
// button_hinzufuegen, button_ende, button_abbruch and jLabel1 one shared height, the largest of
// their preferred heights.
jPanel1Layout.setVerticalGroup(
	jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_dupletten, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_kundenschluessel, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_anhang, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_geburtstag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_email, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_export_excel, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_export, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_drucken, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_speichern, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(button_hinzufuegen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(button_ende, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(button_abbruch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			.addContainerGap())
);
jPanel1.setLayout(jPanel1Layout);

panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
// CardLayout shows only one of panel_selektion and panel_dupletten at a time. Both share this
// panel's full size.
panel_inhalt.setLayout(new java.awt.CardLayout());
panel_selektion.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
panel_selektion.setName("Dunkel");
jScrollPane1.setBorder(null);
tab.setFont(new java.awt.Font("sansserif", 1, 12));
// The table starts with four rows of nulls under generic titles. Any code that reads it before
// another model is set gets null cells.
tab.setModel(new javax.swing.table.DefaultTableModel(
	new Object [][]
	{
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null}
	},
	new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}
));
tab.setName("Farbschema");
// With single selection, at most one row is selected when tabMouseReleased or tabKeyPressed runs.
tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
tab.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
tabMouseReleased(evt);
}
});
// keyPressed fires for every key, and again for each auto-repeat while a key is held down.
tab.addKeyListener(new java.awt.event.KeyAdapter()
{
public void keyPressed(java.awt.event.KeyEvent evt)
{
tabKeyPressed(evt);
}
});

jScrollPane1.setViewportView(tab);

panel_filter.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
csHoverButton1.setBeschriftung("Filter hinzufügen");
csHoverButton1.setIconName("ICO_FILTER");
// The horizontal layout below fixes this button at 240 wide, so only the 52-pixel height of this
// size takes effect.
csHoverButton1.setPreferredSize(new java.awt.Dimension(213, 52));
csHoverButton1.setStyle(2);
csHoverButton1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
csHoverButton1MouseReleased(evt);
}
});

// Each filter slot is a panel with a name label, a condition label and a delete button. Slots 2 to
// 6 repeat this structure.
panel_filter1.setBackground(themes.button_background);
panel_filter1.setName("NoColor");
button_pos_lma_delete.setBeschriftung("");
button_pos_lma_delete.setIconColor(themes.label_foreground);
button_pos_lma_delete.setIconName("grid_delete");
// Filter slots 1 to 3 react to release only. Slots 4 to 6 also have a click handler.
button_pos_lma_delete.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_deleteMouseReleased(evt);
}
});

label_filter1.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter1.setForeground(themes.label_foreground);
// Every filter and sort slot starts with the same texts, "Kundenschlüssel" and "Dame".
label_filter1.setText("Kundenschlüssel");
label_filter1.setName("NoColor");
label_filter_bedingung1.setForeground(themes.label_foreground);
label_filter_bedingung1.setText("Dame");
label_filter_bedingung1.setName("NoColor");
// The delete button is fixed at 50 by 50 pixels. The two labels share the remaining width and
// stretch with the slot.
GroupLayout panel_filter1Layout = new GroupLayout(panel_filter1);
panel_filter1.setLayout(panel_filter1Layout);
panel_filter1Layout.setHorizontalGroup(
	panel_filter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter1Layout.setVerticalGroup(
	panel_filter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_pos_lma_delete, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_filter1Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_filter1)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_filter_bedingung1))
);
panel_filter2.setBackground(themes.button_background);
panel_filter2.setName("NoColor");
button_pos_lma_delete2.setBeschriftung("");
button_pos_lma_delete2.setIconColor(themes.label_foreground);
button_pos_lma_delete2.setIconName("grid_delete");
button_pos_lma_delete2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete2MouseReleased(evt);
}
});

label_filter2.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter2.setForeground(themes.label_foreground);
label_filter2.setText("Kundenschlüssel");
label_filter2.setName("NoColor");
label_filter_bedingung2.setText("Dame");
label_filter_bedingung2.setName("NoColor");
GroupLayout panel_filter2Layout = new GroupLayout(panel_filter2);
panel_filter2.setLayout(panel_filter2Layout);
panel_filter2Layout.setHorizontalGroup(
	panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter2Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter2Layout.setVerticalGroup(
	panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter2Layout.createSequentialGroup()
			.addGroup(panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter2Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter2)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung2)))
			.addGap(0, 0, 0))
);
panel_filter3.setBackground(themes.button_background);
panel_filter3.setName("NoColor");
button_pos_lma_delete3.setBeschriftung("");
button_pos_lma_delete3.setIconColor(themes.label_foreground);
button_pos_lma_delete3.setIconName("grid_delete");
button_pos_lma_delete3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete3MouseReleased(evt);
}
});

label_filter3.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter3.setForeground(themes.label_foreground);
label_filter3.setText("Kundenschlüssel");
label_filter3.setName("NoColor");
label_filter_bedingung3.setText("Dame");
label_filter_bedingung3.setName("NoColor");
GroupLayout panel_filter3Layout = new GroupLayout(panel_filter3);
panel_filter3.setLayout(panel_filter3Layout);
panel_filter3Layout.setHorizontalGroup(
	panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter3Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter3Layout.setVerticalGroup(
	panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter3Layout.createSequentialGroup()
			.addGroup(panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter3Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter3)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung3)))
			.addGap(0, 0, 0))
);
panel_filter4.setBackground(themes.button_background);
panel_filter4.setName("NoColor");
button_pos_lma_delete4.setBeschriftung("");
button_pos_lma_delete4.setIconColor(themes.label_foreground);
button_pos_lma_delete4.setIconName("grid_delete");
button_pos_lma_delete4.addMouseListener(new java.awt.event.MouseAdapter()
{
// One click runs both handlers here. AWT delivers mouseReleased before mouseClicked, so
// button_pos_lma_delete4MouseReleased always runs first. A press that moves before release fires
// only the release handler.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete4MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete4MouseReleased(evt);
}
});

label_filter4.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter4.setForeground(themes.label_foreground);
label_filter4.setText("Kundenschlüssel");
label_filter4.setName("NoColor");
label_filter_bedingung4.setText("Dame");
label_filter_bedingung4.setName("NoColor");
GroupLayout panel_filter4Layout = new GroupLayout(panel_filter4);
panel_filter4.setLayout(panel_filter4Layout);
panel_filter4Layout.setHorizontalGroup(
	panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter4Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter4Layout.setVerticalGroup(
	panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter4Layout.createSequentialGroup()
			.addGroup(panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter4Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter4)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung4)))
			.addGap(0, 0, 0))
);
panel_filter5.setBackground(themes.button_background);
panel_filter5.setName("NoColor");
button_pos_lma_delete5.setBeschriftung("");
button_pos_lma_delete5.setIconColor(themes.label_foreground);
button_pos_lma_delete5.setIconName("grid_delete");
button_pos_lma_delete5.addMouseListener(new java.awt.event.MouseAdapter()
{
// Same as slot 4: on one click the release handler runs first, then the click handler. A moved
// press triggers only the release handler.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete5MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete5MouseReleased(evt);
}
});

label_filter5.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter5.setForeground(themes.label_foreground);
label_filter5.setText("Kundenschlüssel");
label_filter5.setName("NoColor");
label_filter_bedingung5.setText("Dame");
label_filter_bedingung5.setName("NoColor");
GroupLayout panel_filter5Layout = new GroupLayout(panel_filter5);
panel_filter5.setLayout(panel_filter5Layout);
panel_filter5Layout.setHorizontalGroup(
	panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter5Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter5Layout.setVerticalGroup(
	panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter5Layout.createSequentialGroup()
			.addGroup(panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter5Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter5)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung5)))
			.addGap(0, 0, 0))
);
panel_filter6.setBackground(themes.button_background);
panel_filter6.setName("NoColor");
button_pos_lma_delete6.setBeschriftung("");
button_pos_lma_delete6.setIconColor(themes.label_foreground);
button_pos_lma_delete6.setIconName("grid_delete");
button_pos_lma_delete6.addMouseListener(new java.awt.event.MouseAdapter()
{
// Same as slots 4 and 5: release handler first, then click handler. A moved press triggers only
// the release.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete6MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete6MouseReleased(evt);
}
});

label_filter6.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter6.setForeground(themes.label_foreground);
label_filter6.setText("Kundenschlüssel");
label_filter6.setName("NoColor");
label_filter_bedingung6.setText("Dame");
label_filter_bedingung6.setName("NoColor");
GroupLayout panel_filter6Layout = new GroupLayout(panel_filter6);
panel_filter6.setLayout(panel_filter6Layout);
panel_filter6Layout.setHorizontalGroup(
	panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter6Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter6Layout.setVerticalGroup(
	panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter6Layout.createSequentialGroup()
			.addGroup(panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter6Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter6)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung6)))
			.addGap(0, 0, 0))
);
GroupLayout gl_panel_filter = new GroupLayout(panel_filter);
panel_filter.setLayout(gl_panel_filter);
// Filter slots keep their preferred widths. The trailing gap (331 preferred, unbounded) takes all
// spare width, so the slots stay packed to the left. This layout holds exactly six filter slots.
gl_panel_filter.setHorizontalGroup(
	gl_panel_filter.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(gl_panel_filter.createSequentialGroup()
			.addGap(2, 2, 2)
			.addComponent(csHoverButton1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(331, Short.MAX_VALUE))
);
// This group is not resizable. The button and all six slots share one height, the largest
// preferred height among them, so at least 52 from csHoverButton1.
gl_panel_filter.setVerticalGroup(
	gl_panel_filter.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(gl_panel_filter.createSequentialGroup()
			.addGap(2, 2, 2)
			.addGroup(gl_panel_filter.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addComponent(csHoverButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGap(2, 2, 2))
);
jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
csHoverButton2.setBeschriftung("Sortierung hinzufügen");
csHoverButton2.setIconName("ICO_SORTIERUNG");
csHoverButton2.setStyle(2);
csHoverButton2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
csHoverButton2MouseReleased(evt);
}
});

// A sort slot has the same structure as a filter slot: two labels and a 50 by 50 cancel button.
panel_sort1.setBackground(themes.button_background);
panel_sort1.setBorder(null);
panel_sort1.setName("NoColor");
button_cancel_sort1.setBeschriftung("");
button_cancel_sort1.setIconColor(themes.label_foreground);
button_cancel_sort1.setIconName("grid_delete");
button_cancel_sort1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort1MouseReleased(evt);
}
});

label_sort1.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort1.setText("Kundenschlüssel");
label_sort1.setName("NoColor");
// JLabel fires no action events, so a mouse listener is the only way to react to clicks on the
// sort labels.
label_sort1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort1MouseClicked(evt);
}
});

label_sort_sort1.setText("Dame");
label_sort_sort1.setName("NoColor");
label_sort_sort1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort1MouseClicked(evt);
}
});

GroupLayout panel_sort1Layout = new GroupLayout(panel_sort1);
panel_sort1.setLayout(panel_sort1Layout);
panel_sort1Layout.setHorizontalGroup(
	panel_sort1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort1Layout.setVerticalGroup(
	panel_sort1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort1Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort1)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort1))
);
panel_sort2.setBackground(themes.button_background);
panel_sort2.setName("NoColor");
button_cancel_sort2.setBeschriftung("");
button_cancel_sort2.setIconColor(themes.label_foreground);
button_cancel_sort2.setIconName("grid_delete");
button_cancel_sort2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort2MouseReleased(evt);
}
});

label_sort2.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort2.setText("Kundenschlüssel");
label_sort2.setName("NoColor");
label_sort2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort2MouseClicked(evt);
}
});

label_sort_sort2.setText("Dame");
label_sort_sort2.setName("NoColor");
label_sort_sort2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort2MouseClicked(evt);
}
});

GroupLayout panel_sort2Layout = new GroupLayout(panel_sort2);
panel_sort2.setLayout(panel_sort2Layout);
panel_sort2Layout.setHorizontalGroup(
	panel_sort2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort2Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort2Layout.setVerticalGroup(
	panel_sort2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort2Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort2)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort2))
);
panel_sort3.setBackground(themes.button_background);
panel_sort3.setName("NoColor");
button_cancel_sort3.setBeschriftung("");
button_cancel_sort3.setIconColor(themes.label_foreground);
button_cancel_sort3.setIconName("grid_delete");
button_cancel_sort3.addMouseListener(new java.awt.event.MouseAdapter()
{
// Like the filter slots 4 to 6, this sort slot runs button_cancel_sort3MouseReleased and then
// button_cancel_sort3MouseClicked on a single click. Sort slots 1 and 2 react to release only.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_cancel_sort3MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort3MouseReleased(evt);
}
});

label_sort3.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort3.setText("Kundenschlüssel");
label_sort3.setName("NoColor");
label_sort3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort3MouseClicked(evt);
}
});

label_sort_sort3.setText("Dame");
label_sort_sort3.setName("NoColor");
label_sort_sort3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort3MouseClicked(evt);
}
});

GroupLayout panel_sort3Layout = new GroupLayout(panel_sort3);
panel_sort3.setLayout(panel_sort3Layout);
panel_sort3Layout.setHorizontalGroup(
	panel_sort3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort3Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort3Layout.setVerticalGroup(
	panel_sort3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort3Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort3)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort3))
);
panel_sort4.setBackground(themes.button_background);
panel_sort4.setName("NoColor");
button_cancel_sort4.setBeschriftung("");
button_cancel_sort4.setIconColor(themes.label_foreground);
button_cancel_sort4.setIconName("grid_delete");
button_cancel_sort4.addMouseListener(new java.awt.event.MouseAdapter()
{
// Release handler first, then click handler on one click, as in sort slot 3.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_cancel_sort4MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort4MouseReleased(evt);
}
});

label_sort4.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort4.setText("Kundenschlüssel");
label_sort4.setName("NoColor");
label_sort4.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort4MouseClicked(evt);
}
});

label_sort_sort4.setText("Dame");
label_sort_sort4.setName("NoColor");
label_sort_sort4.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort4MouseClicked(evt);
}
});

GroupLayout panel_sort4Layout = new GroupLayout(panel_sort4);
panel_sort4.setLayout(panel_sort4Layout);
panel_sort4Layout.setHorizontalGroup(
	panel_sort4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort4Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort4Layout.setVerticalGroup(
	panel_sort4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort4Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort4)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort4))
);
panel_sort5.setBackground(themes.button_background);
panel_sort5.setName("NoColor");
button_cancel_sort5.setBeschriftung("");
button_cancel_sort5.setIconColor(themes.label_foreground);
button_cancel_sort5.setIconName("grid_delete");
button_cancel_sort5.addMouseListener(new java.awt.event.MouseAdapter()
{
// Release handler first, then click handler on one click, as in sort slots 3 and 4.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_cancel_sort5MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort5MouseReleased(evt);
}
});

label_sort5.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort5.setText("Kundenschlüssel");
label_sort5.setName("NoColor");
label_sort5.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort5MouseClicked(evt);
}
});

label_sort_sort5.setText("Dame");
label_sort_sort5.setName("NoColor");
label_sort_sort5.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort5MouseClicked(evt);
}
});

GroupLayout panel_sort5Layout = new GroupLayout(panel_sort5);
panel_sort5.setLayout(panel_sort5Layout);
panel_sort5Layout.setHorizontalGroup(
	panel_sort5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort5Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort5Layout.setVerticalGroup(
	panel_sort5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort5Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort5)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort5))
);
GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
jPanel4.setLayout(jPanel4Layout);
// The five sort slots follow the filter scheme, with a trailing gap of 501 taking the spare width.
// csHoverButton2 is fixed at 242 wide, 2 more than the filter button.
jPanel4Layout.setHorizontalGroup(
	jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel4Layout.createSequentialGroup()
			.addGap(2, 2, 2)
			.addComponent(csHoverButton2, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(501, Short.MAX_VALUE))
);
// csHoverButton2 stays 52 high. The sort slots stretch to the row height.
jPanel4Layout.setVerticalGroup(
	jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
			.addGap(2, 2, 2)
			.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(csHoverButton2, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
				.addComponent(panel_sort1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGap(2, 2, 2))
);
label_datensatz.setFont(new java.awt.Font("sansserif", 1, 12));
label_datensatz.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
// "jLabel2" is only the initial text and shows until the label is given another one.
label_datensatz.setText("jLabel2");
GroupLayout panel_selektionLayout = new GroupLayout(panel_selektion);
panel_selektion.setLayout(panel_selektionLayout);
// jScrollPane1 asks for 1581 pixels of width and grows further. panel_filter and jPanel4 span the
// same width. label_datensatz is fixed at 254 wide, and a gap fills the rest of its row.
panel_selektionLayout.setHorizontalGroup(
	panel_selektionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_selektionLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_selektionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1581, Short.MAX_VALUE)
				.addComponent(panel_filter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(panel_selektionLayout.createSequentialGroup()
					.addComponent(label_datensatz, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE)))
			.addContainerGap())
);
// panel_filter and jPanel4 keep their preferred heights. jScrollPane1, with 717 preferred, takes
// every extra pixel of height.
panel_selektionLayout.setVerticalGroup(
	panel_selektionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_selektionLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(panel_filter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_datensatz)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
			.addContainerGap())
);
// CardLayout shows the first card added, so panel_selektion is visible when the frame opens.
// Switching must use exactly the keys "card2" and "card3".
panel_inhalt.add(panel_selektion, "card2");
panel_dupletten.setName("Dunkel");
label_dupletten.setFont(new java.awt.Font("sansserif", 1, 24));
label_dupletten.setText("Liste aller Kunden mit Übereinstimmungen:");
jScrollPane2.setBorder(null);
tab_kd.setFont(new java.awt.Font("sansserif", 1, 14));
tab_kd.setModel(new javax.swing.table.DefaultTableModel(
	new Object [][]
	{
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null}
	},
	new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}
));
tab_kd.setName("Farbschema");
tab_kd.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
jScrollPane2.setViewportView(tab_kd);
jLabel3.setFont(new java.awt.Font("sansserif", 1, 24));

jLabel3.setText("Wählen Sie die Datensätze aus, die mit dem ausgewählten Kunden zusammengeführt werden sollen.");

jScrollPane3.setBorder(null);
tab_dup.setFont(new java.awt.Font("sansserif", 1, 14));
tab_dup.setModel(new javax.swing.table.DefaultTableModel(
	new Object [][]
	{
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null}
	},
	new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}
));
tab_dup.setName("Farbschema");
// With single selection, only one duplicate row can be chosen per click.
tab_dup.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
tab_dup.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
tab_dupMouseClicked(evt);
}
});

jScrollPane3.setViewportView(tab_dup);

button_alle_zusammenfuehren.setBeschriftung("Alle Zusammenführen");
button_alle_zusammenfuehren.setCenterLabel(true);
button_alle_zusammenfuehren.setStyle(2);
button_alle_zusammenfuehren.addMouseListener(new java.awt.event.MouseAdapter()
{
// Merging listens to mouseClicked, unlike the header buttons. AWT sends no click when the pointer
// moves between press and release, so a dragged press merges nothing.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_alle_zusammenfuehrenMouseClicked(evt);
}
});

button_zusammenfuehren.setBeschriftung("Zusammenführen");
button_zusammenfuehren.setCenterLabel(true);
button_zusammenfuehren.setStyle(2);
button_zusammenfuehren.addMouseListener(new java.awt.event.MouseAdapter()
{
// Also mouseClicked: a press that moves before release does not start a merge.
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_zusammenfuehrenMouseClicked(evt);
}
});

GroupLayout panel_duplettenLayout = new GroupLayout(panel_dupletten);
panel_dupletten.setLayout(panel_duplettenLayout);
// Both tables span the full width. jLabel3 prefers 1364 pixels and yields width to the fixed-size
// button_zusammenfuehren beside it.
panel_duplettenLayout.setHorizontalGroup(
	panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_duplettenLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jScrollPane2)
				.addComponent(jScrollPane3)
				.addGroup(panel_duplettenLayout.createSequentialGroup()
					.addComponent(label_dupletten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(button_alle_zusammenfuehren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(panel_duplettenLayout.createSequentialGroup()
					.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 1364, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(button_zusammenfuehren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
);
// jScrollPane3 is fixed at 278 high, so any extra height goes to jScrollPane2, which starts at
// 471. label_dupletten and button_alle_zusammenfuehren share one height in a non-resizable group.
panel_duplettenLayout.setVerticalGroup(
	panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_duplettenLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addComponent(label_dupletten, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
				.addComponent(button_alle_zusammenfuehren, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_zusammenfuehren, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
			.addContainerGap())
);
// "card3" is the key for the duplicate view. It must match the key used when showing this card.
panel_inhalt.add(panel_dupletten, "card3");

GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
mainpanel.setLayout(mainpanelLayout);
mainpanelLayout.setHorizontalGroup(
	mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(mainpanelLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addContainerGap())
);
// jPanel1 keeps its preferred height, and panel_inhalt takes the rest of the frame.
mainpanelLayout.setVerticalGroup(
	mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(mainpanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addContainerGap())
);
GroupLayout layout = new GroupLayout(getContentPane());
getContentPane().setLayout(layout);
layout.setHorizontalGroup(
	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
layout.setVerticalGroup(
	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
// pack() must come after every layout is set, because it sizes the frame from their preferred
// sizes. The 1581-pixel preferred width of jScrollPane1, for example, makes the frame wide from
// the start.
pack();
}//GEN-END:initComponents

}
