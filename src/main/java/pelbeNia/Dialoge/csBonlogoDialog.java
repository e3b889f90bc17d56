/*
 * Lets the user pick a picture file for the receipt logo and stores two scaled icons of it through
 * CBasis. The embedded csBildopenpanel receives this dialog through setDialog. A call to
 * firePropertyChange(String, long, long) with a non-empty name treats that name as the chosen file
 * path: the picture is scaled into Vorschaubild and Druckbild, saved, and the dialog closes. An
 * empty name only closes the dialog. A main method opens the dialog on its own and exits the JVM
 * when it is closed.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Steuerelemente.BildauswahlPanel;
import pelbeNia.Steuerelemente.csBildopenpanel;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public  class csBonlogoDialog extends javax.swing.JDialog {

    /**
     * Target box for scaling: landscape and square images are fitted to the width, portrait ones
     * to the height; both stay 0 unless a caller sets them.
     */
    public int Vorschau_width;
    public int Vorschau_heigth;

    /**
     * Vorschaubild gets the icon passed to Speicher_Bonlogo_Kasse, Druckbild the icon passed to
     * Speicher_Bonlogo_Bon.
     */
    public JLabel Vorschaubild;
    public JLabel Druckbild = new JLabel();
    private csBildopenpanel auswahl;

    /** Creates new form csBonlogoDialog */
    public csBonlogoDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(getParent());
        // Runs after initComponents, which is where auswahl is created.
        auswahl.setDialog(this);
    }

    private void initComponents() {
        auswahl = new csBildopenpanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        auswahl.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                auswahlPropertyChange(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(auswahl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(auswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();

    }


    /**
     * Overrides the long-valued overload without calling super, so this dialog does not notify
     * listeners through it; the property name is used as a file path and both long values are
     * ignored, and a null name throws at isEmpty.
     */
    @Override
    public void firePropertyChange(String propertyName, long oldValue, long newValue) {

      if (!propertyName.isEmpty())
      {

         // Both labels must receive their icons before the CBasis calls read them back.
         setVorschaubild(propertyName);
         setDruckbild(propertyName);
         CBasis.Speicher_Bonlogo_Kasse(Vorschaubild.getIcon());
         CBasis.Speicher_Bonlogo_Bon(Druckbild.getIcon());
         this.dispose();
      } else
      {
         this.dispose();
      }
    }



    /**
     * Loads the file once to read its pixel size and again as the icon to scale. With
     * Vorschau_width 200, a 400 by 200 image takes the width branch with factor 0.5 and becomes
     * 200 by 100; with Vorschau_heigth 120, a 150 by 300 image gets factor 0.4 and becomes 60 by
     * 120. intValue truncates, so 301 at factor 0.5 gives 150.
     */
    private void setVorschaubild(String Bildpfad)
    { Integer IH, IW, new_h, new_w;
      ImageIcon ico;
      BufferedImage img;
      Image Bild;
      Double d;
      Double Faktor;


        Bild = new ImageIcon(Bildpfad).getImage();
        img = BildauswahlPanel.imageToBufferedImage(Bild);
        IH = img.getHeight();
        IW = img.getWidth();


        if (IH > IW){
        new_h = Vorschau_heigth;
        Faktor = (double)new_h/IH;

        d = new Double(IW*Faktor);
        new_w=d.intValue();
        }else{
        new_w = Vorschau_width;
        Faktor = (double)new_w/IW;
        d = new Double(IH*Faktor);
        new_h=d.intValue();
        }


      ico = new ImageIcon(Bildpfad);                //Icon holen
      ico.setImage(ico.getImage().getScaledInstance(new_w , new_h, java.awt.Image.SCALE_SMOOTH)); //Bild verkleinern
      Vorschaubild.setIcon(ico);  //Vorschaubild setzen
    }


    /**
     * Uses the same scaling and the same Vorschau fields as setVorschaubild, so the print logo
     * comes out at the preview size; only the target label differs.
     */
    private void setDruckbild(String Bildpfad)
    { Integer IH, IW, new_h, new_w;
      ImageIcon ico;
      BufferedImage img;
      Image Bild;
      Double d;
      Double Faktor;


        Bild = new ImageIcon(Bildpfad).getImage();
        img = BildauswahlPanel.imageToBufferedImage(Bild);
        IH = img.getHeight();
        IW = img.getWidth();


        if (IH > IW){
        new_h = Vorschau_heigth;
        Faktor = (double)new_h/IH;

        d = new Double(IW*Faktor);
        new_w=d.intValue();
        }else{
        new_w = Vorschau_width;
        Faktor = (double)new_w/IW;
        d = new Double(IH*Faktor);
        new_h=d.intValue();
        }


      ico = new ImageIcon(Bildpfad);                //Icon holen
      ico.setImage(ico.getImage().getScaledInstance(new_w , new_h, java.awt.Image.SCALE_SMOOTH)); //Bild verkleinern
      
      Druckbild.setIcon(ico);  //Druckbild setzen
    }



    private void auswahlPropertyChange(java.beans.PropertyChangeEvent evt) {

    }

    /**
     * Shows a message box when the panel has a selected file; the window still closes afterwards
     * because of DISPOSE_ON_CLOSE.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        if (auswahl.Dateiausgewaehlt)
             javax.swing.JOptionPane.showMessageDialog(null,"Juhu");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // The look and feel is chosen before any dialog is built so the components use it; if
            // Nimbus is not installed the loop ends without a change, and each failure below is
            // only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // A new, never shown JFrame serves as parent, and closing the dialog window ends
                // the whole JVM.
                csBonlogoDialog dialog = new csBonlogoDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }



}
