/*
 * Returns its result only through two public fields of the static
 * Startbildschirm.LieferantenVerwaltung object, which the importing code reads after this modal
 * dialog returns. Saving copies the chosen account id, while cancelling and closing the window set
 * the cancel flag. Neither path clears the other field, so values from an earlier question stay
 * unless they are reset elsewhere. The revenue account list is loaded once, in the constructor.
 */
package pelbeNia.Dialoge;

import privalix.Startbildschirm;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csMultiCombobox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks, during a price list import, for the revenue account of a Warengruppe that does not exist
 * yet. The answer goes to Startbildschirm.LieferantenVerwaltung: NeueWarengruppe_Konto on save,
 * NeueWarengruppe_Cancel on cancel or closing.
 */
public class csNeueWarengruppe extends JDialog
{
  public csNeueWarengruppe(Frame parent, boolean modal)
  {
    super(parent, modal);
    initComponents();
    themes.Setze_Farben(mainframe);
    // Must follow initComponents, which creates the combo box; only accounts of the "Umsatz" kind
    // are offered.
    konto.initKonten("Umsatz", false);
    // A null owner centers the dialog on the screen rather than over the parent frame.
    setLocationRelativeTo(null);
  }

  /**
   * The text shown for the new group, such as "012 - Haarfarben".
   */
  public void setWarengruppe(String Warengruppe)
  {
    warengruppe.setText(Warengruppe);
  }

  private void initComponents()
  {
    mainframe = new JPanel();
    panel_mitte = new JPanel();
    jLabel1 = new JLabel();
    warengruppe = new JLabel();
    jLabel2 = new JLabel();
    konto = new csMultiCombobox();
    panel_unten = new JPanel();
    button_speichern = new csButton_speichern();
    button_abbruch = new csButton_Abbruch();

    // DO_NOTHING routes the frame's close button through windowClosing to abbrechen, so the cancel
    // flag is set; DISPOSE_ON_CLOSE would close without setting it.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    setTitle("Neue Warengruppe");
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        abbrechen();
      }
    });

    mainframe.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    mainframe.setLayout(new BorderLayout(5, 5));

    panel_mitte.setName("Dunkel"); // NOI18N
    // Four stacked rows: the notice, the group name, the prompt and the account box.
    panel_mitte.setLayout(new GridLayout(4, 1, 5, 5));
    jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
    jLabel1.setText("Diese Warengruppe ist noch nicht vorhanden und wird angelegt:");
    panel_mitte.add(jLabel1);
    warengruppe.setFont(new Font("sansserif", 1, 18)); // NOI18N
    panel_mitte.add(warengruppe);
    jLabel2.setFont(new Font("sansserif", 1, 12)); // NOI18N
    jLabel2.setText("Bitte w\u00e4hlen Sie das Erl\u00f6skonto der Warengruppe:");
    panel_mitte.add(jLabel2);
    panel_mitte.add(konto);
    mainframe.add(panel_mitte, BorderLayout.CENTER);

    panel_unten.setLayout(new FlowLayout(FlowLayout.RIGHT));
    button_speichern.setToolTipText("Warengruppe anlegen");
    button_speichern.addMouseListener(new MouseAdapter()
    {
      // mouseClicked fires only when press and release happen without the mouse moving, so a
      // slightly dragged click does nothing.
      public void mouseClicked(MouseEvent evt)
      {
        // The selected id is passed on unchecked, including whatever getSelectedId returns when
        // nothing is selected.
        Startbildschirm.LieferantenVerwaltung.NeueWarengruppe_Konto = konto.getSelectedId();
        dispose();
      }
    });
    panel_unten.add(button_speichern);
    button_abbruch.setToolTipText("Artikel dieser Warengruppe nicht \u00fcbernehmen");
    button_abbruch.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        abbrechen();
      }
    });
    panel_unten.add(button_abbruch);
    mainframe.add(panel_unten, BorderLayout.SOUTH);

    getContentPane().add(mainframe, BorderLayout.CENTER);
    // Packed before setWarengruppe sets the name, so the width comes from the notice and prompt
    // texts.
    pack();
  }

  private void abbrechen()
  {
    // Only ever set to true here; this class never clears it.
    Startbildschirm.LieferantenVerwaltung.NeueWarengruppe_Cancel = true;
    dispose();
  }

  private csButton_Abbruch button_abbruch;
  private csButton_speichern button_speichern;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private csMultiCombobox konto;
  private JPanel mainframe;
  private JPanel panel_mitte;
  private JPanel panel_unten;
  private JLabel warengruppe;
}
