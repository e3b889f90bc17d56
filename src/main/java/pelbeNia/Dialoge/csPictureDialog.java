/*
 * A modal-style picture picker that lets the user choose an image file, crop a region, and hand
 * the result back through static fields on CBasis. The dialog's content is a CardLayout panel with
 * two cards: a file chooser with a scaled live preview, and a cropping view backed by
 * BildauswahlPanel. The chooser's approve action, or a direct call to Bildzuschnitt, loads the
 * image into the cropper and switches cards. Each mouse release in the cropper refreshes a 300x300
 * preview. Saving copies a 300x300 crop into CBasis.Foto and an 80x80 crop into
 * CBasis.Foto_Thumbnail, then disposes the dialog. The constructor nulls both fields first, so a
 * caller reading them after the dialog closes sees null unless Save succeeded.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.BildauswahlPanel;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class csPictureDialog extends JDialog 
{
    /**
     * Preview label on the chooser card, laid out at 400 pixels wide and high; setVorschaubild
     * reads its current size to scale the preview.
     */
    private JLabel bildvorschau;
    private csButton_Ende button_ende;
    private csButton_speichern button_speichern;
    private csCircleButton button_suchen;
    /**
     * Restricted to gif, png and jpg by the constructor; its action and property events drive the
     * card switch and the preview.
     */
    private JFileChooser dateiauswahl;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel main;
    /**
     * Cropping card; it and panel_dateiauswahl are switched by toggling their visibility, one
     * hidden and the other shown on each transition.
     */
    private JPanel panel_bildzuschnitt;
    private JPanel panel_dateiauswahl;
    /**
     * Shows the latest 300x300 crop; a non-null icon here is the only condition the save handler
     * checks before accepting a result.
     */
    private JLabel speicherbild;
    /**
     * Holds the loaded image and the user's selection; getAusschnitt(w, h) supplies the cropped
     * icons used for the preview and the saved results.
     */
    private BildauswahlPanel zuschnitt;
    /**
     * Builds the UI, clears the shared result fields and opens the chooser in the last used
     * location, with the chooser card showing first.
     */
    public csPictureDialog() 
    {
        initComponents();
        
        // Cleared here so that closing by Ende, by the window frame, or by cancelling leaves both
        // results null for the caller.
        CBasis.Foto=null;
        CBasis.Foto_Thumbnail=null;
                
        this.setLocationRelativeTo(this.getParent());
        this.setTitle("Auswahl und zuschneiden von Bildern");
        
        pelbeNia.Standardroutinen.themes.Setze_Farben(main);
        this.setLocationByPlatform(true);
             
        FileFilter filter = new FileNameExtensionFilter("Bilder","gif","png", "jpg");
        dateiauswahl.addChoosableFileFilter(filter);
        dateiauswahl.setFileFilter(filter);
     
        // LetzterBildpfad holds a file's absolute path, not a folder; JFileChooser uses the parent
        // of a non-directory, so the chooser opens in that file's folder.
        File F=new File(CBasis.LetzterBildpfad);
        dateiauswahl.setCurrentDirectory(F);
        
        zuschnitt.setBackground(Color.red);
       
        
    }
    
    /**
     * Public entry point that skips the chooser: it shows the cropping card and loads the given
     * file, for example when the caller already knows the image.
     */
    public void Bildzuschnitt(File Bilddatei)
    {
        panel_dateiauswahl.setVisible(false);
        panel_bildzuschnitt.setVisible(true);
        
        // Remembered so the next dialog instance starts its chooser in this file's folder.
        CBasis.LetzterBildpfad=Bilddatei.getAbsolutePath();
        String Dateipfad = Bilddatei.getAbsolutePath();
        zuschnitt.setImage(Dateipfad);
        
    }
    /**
     * Creates all components, wires their listeners to the private handlers below, and nests the
     * GroupLayouts; the chooser card is added before the cropping card, so CardLayout shows it
     * first.
     */
    private void initComponents() 
    {
      main = new JPanel();
      panel_dateiauswahl=new JPanel();
      jPanel1 = new JPanel();
      jLabel1 = new JLabel();
      bildvorschau = new JLabel();
      jPanel2 = new JPanel();
      dateiauswahl = new JFileChooser();
      panel_bildzuschnitt = new JPanel();
      zuschnitt = new BildauswahlPanel();
      jPanel3 = new JPanel();
      jLabel2 = new JLabel();
      speicherbild = new JLabel();
      button_speichern = new csButton_speichern();
      button_ende = new csButton_Ende();
      jLabel3 = new JLabel();
      jLabel4 = new JLabel();
      button_suchen = new csCircleButton();

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setBackground(new Color(102, 255, 102));

      main.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
      main.setLayout(new CardLayout());

      panel_dateiauswahl.setName("NoColor"); // NOI18N

      jPanel1.setBorder(null);

      jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
      jLabel1.setText("Bildvorschau");

      bildvorschau.setHorizontalAlignment(SwingConstants.CENTER);
      bildvorschau.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(bildvorschau, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
              .addContainerGap())
      );
      jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
              .addGap(20, 20, 20)
              .addComponent(jLabel1)
              .addGap(11, 11, 11)
              .addComponent(bildvorschau, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      dateiauswahl.setBackground(new Color(102, 102, 102));
      dateiauswahl.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      // Approve and Cancel in the embedded chooser arrive as action events with the JFileChooser
      // command constants, handled in dateiauswahlActionPerformed.
      dateiauswahl.addActionListener(new ActionListener() 
      {
          public void actionPerformed(ActionEvent evt) 
          {
              dateiauswahlActionPerformed(evt);
          }
      });
      // The chooser fires property changes for selection, directory and filter changes alike; the
      // handler simply re-reads the selected file each time.
      dateiauswahl.addPropertyChangeListener(new PropertyChangeListener() 
      {
          public void propertyChange(PropertyChangeEvent evt) 
          {
              dateiauswahlPropertyChange(evt);
          }
      });

      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
          jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel2Layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(dateiauswahl, GroupLayout.PREFERRED_SIZE, 618, Short.MAX_VALUE)
              .addContainerGap())
      );
      jPanel2Layout.setVerticalGroup(
          jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel2Layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(dateiauswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addContainerGap())
      );

      GroupLayout panel_dateiauswahlLayout = new GroupLayout(panel_dateiauswahl);
      panel_dateiauswahl.setLayout(panel_dateiauswahlLayout);
      panel_dateiauswahlLayout.setHorizontalGroup(
          panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(panel_dateiauswahlLayout.createSequentialGroup()
              .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      );
      panel_dateiauswahlLayout.setVerticalGroup(
          panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

      // The constraint strings only name the cards; the handlers switch cards by visibility and
      // never refer to these names.
      main.add(panel_dateiauswahl, "card2");

      zuschnitt.setForeground(new Color(204, 204, 204));
      // Crop selection ends on mouse release, which is when the right-hand preview is regenerated.
      zuschnitt.addMouseListener(new MouseAdapter() 
      {
          public void mouseReleased(MouseEvent evt) 
          {
              zuschnittMouseReleased(evt);
          }
      });

      jPanel3.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

      jLabel2.setFont(new Font("sansserif", 1, 14)); // NOI18N
      jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel2.setText("Bitte wählen Sie mit der Maus einen Bildausschnitt aus!");

      speicherbild.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

      // Save, Ende and Suchen react to mouseClicked, not to action events, so a press and release
      // on the same spot is needed to trigger them.
      button_speichern.addMouseListener(new MouseAdapter() 
      {
          public void mouseClicked(MouseEvent evt) 
          {
              button_speichernMouseClicked(evt);
          }
      });

      button_ende.addMouseListener(new MouseAdapter() 
      {
          public void mouseClicked(MouseEvent evt) 
          {
              button_endeMouseClicked(evt);
          }
      });

      jLabel3.setFont(new Font("sansserif", 1, 14)); // NOI18N
      jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel3.setText("Klicken Sie anschließend auf den Speichernknopf");

      jLabel4.setFont(new Font("sansserif", 1, 14)); // NOI18N
      jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel4.setText("um das Bild zu übernehmen!");

      button_suchen.setIconName("ico_suchen"); // NOI18N
      button_suchen.addMouseListener(new MouseAdapter() 
      {
          public void mouseClicked(MouseEvent evt) 
          {
              button_suchenMouseClicked(evt);
          }
      });

      GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
      jPanel3.setLayout(jPanel3Layout);
      jPanel3Layout.setHorizontalGroup(
          jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .addComponent(button_suchen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addGap(18, 18, 18)
                      .addComponent(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addGap(18, 18, 18)
                      .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE)
                  .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE))
              .addContainerGap())
          .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(speicherbild, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
              .addGap(79, 79, 79))
      );
      jPanel3Layout.setVerticalGroup(
          jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
              .addGap(16, 16, 16)
              .addComponent(jLabel2)
              .addGap(0, 0, 0)
              .addComponent(jLabel3)
              .addGap(0, 0, 0)
              .addComponent(jLabel4)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
              .addComponent(speicherbild, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
              .addGap(66, 66, 66)
              .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                  .addComponent(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(button_suchen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addContainerGap())
      );

      GroupLayout panel_bildzuschnittLayout = new GroupLayout(panel_bildzuschnitt);
      panel_bildzuschnitt.setLayout(panel_bildzuschnittLayout);
      panel_bildzuschnittLayout.setHorizontalGroup(
          panel_bildzuschnittLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(panel_bildzuschnittLayout.createSequentialGroup()
              .addContainerGap()
              .addComponent(zuschnitt, GroupLayout.PREFERRED_SIZE, 565, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addContainerGap())
      );
      panel_bildzuschnittLayout.setVerticalGroup(
          panel_bildzuschnittLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(panel_bildzuschnittLayout.createSequentialGroup()
              .addContainerGap()
              .addGroup(panel_bildzuschnittLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(zuschnitt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
              .addContainerGap())
      );

      main.add(panel_bildzuschnitt, "card3");

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );

      // Sizes the dialog from the preferred sizes above, including the fixed 400, 565 and 300
      // pixel widths.
      pack();
    }

    /**
     * Reacts to the chooser's own buttons: Cancel goes to the cropping card without loading
     * anything new, while Approve loads the file only if the active filter accepts it.
     */
    private void dateiauswahlActionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        switch (command) {
        case JFileChooser.CANCEL_SELECTION:
            panel_dateiauswahl.setVisible(false);
            panel_bildzuschnitt.setVisible(true);
            break;
        case JFileChooser.APPROVE_SELECTION:
            // accept() checks the selected file against the current filter; for example a .bmp
            // chosen with "Bilder" active is ignored and the chooser stays open.
            if (dateiauswahl.accept(dateiauswahl.getSelectedFile())) {
                panel_dateiauswahl.setVisible(false);
                panel_bildzuschnitt.setVisible(true);
                // Stored before loading, as in Bildzuschnitt, so the next dialog opens in this
                // file's folder.
                CBasis.LetzterBildpfad=dateiauswahl.getSelectedFile().getAbsolutePath();
                String Dateipfad = dateiauswahl.getSelectedFile().getAbsolutePath();
                zuschnitt.setImage(Dateipfad);
            }        
            break;
        default:
            break;
        }
    }                                             

    /**
     * Keeps the preview in step with the chooser: after any chooser property change, a non-null
     * selected file is loaded and scaled into bildvorschau.
     */
    private void dateiauswahlPropertyChange(PropertyChangeEvent evt) {                                            
        File Datei=dateiauswahl.getSelectedFile();
        // Null is common here, for example after a directory change with nothing selected, and
        // then the old preview stays.
        if(Datei!=null)
        {
            String Dateiname=Datei.getAbsolutePath();
            setVorschaubild(Dateiname);
        }
    }                                           

    /**
     * Shows the current selection as a 300x300 icon; it also makes Save usable, since Save only
     * checks that this icon exists.
     */
    private void zuschnittMouseReleased(MouseEvent evt) {                                        
        speicherbild.setIcon(zuschnitt.getAusschnitt(300, 300));
    }                                       

    /**
     * Goes back to the chooser card and clears the crop preview, so Save refuses until a new crop
     * is made on the next image.
     */
    private void button_suchenMouseClicked(MouseEvent evt) {                                           
        panel_bildzuschnitt.setVisible(false);
        panel_dateiauswahl.setVisible(true);
        speicherbild.setIcon(null);
    }                                          

    /**
     * Closes without writing results; Foto and Foto_Thumbnail stay null as set in the constructor.
     */
    private void button_endeMouseClicked(MouseEvent evt) {                                         
        this.dispose();
    }                                        

    /**
     * Publishes the crop: rejects with an error box if no crop preview exists, otherwise takes
     * fresh crops at both sizes from zuschnitt and closes.
     */
    private void button_speichernMouseClicked(MouseEvent evt) {                                              
        if(speicherbild.getIcon()==null)
        {
            JOptionPane.showMessageDialog(rootPane, "Es wurde noch kein Bild ausgewählt!", "Kein Bild ausgewählt",JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Both crops are taken again from the current selection rather than copied from
        // speicherbild; the 300x300 one matches what the preview showed.
        CBasis.Foto=zuschnitt.getAusschnitt(300, 300);
        CBasis.Foto_Thumbnail=zuschnitt.getAusschnitt(80, 80);
        this.dispose();
    }                                             

    /**
     * Scales the chosen image to fit the preview label while keeping its aspect ratio, fitting the
     * longer side to the label.
     */
    private void setVorschaubild(String Bildpfad)
    {
        Image Bild=new ImageIcon(Bildpfad).getImage();
        BufferedImage img = BildauswahlPanel.imageToBufferedImage(Bild);

        // The image is converted to a BufferedImage only to read its pixel dimensions for the
        // scale factor.
        Integer IH=img.getHeight();
        Integer IW=img.getWidth();

        Integer new_h,new_w;

        // Portrait case: height is fitted to the label. For example, a 600x1200 image and a
        // 400-pixel label give a factor of 1/3, so the icon is 200x400.
        if(IH>IW)
        {
            new_h=bildvorschau.getHeight();
            double Faktor=new_h.doubleValue()/IH.doubleValue();
            Double d=new Double(IW*Faktor);
            new_w=d.intValue();
        }
        else
        {
            // Landscape and square case: width is fitted. For example, an 800x600 image and a
            // 400-pixel label give a factor of 0.5, so the icon is 400x300; the int conversion
            // truncates.
            new_w=bildvorschau.getWidth();
            double Faktor=new_w.doubleValue()/IW.doubleValue();
            Double d=new Double(IH*Faktor);
            new_h=d.intValue();
        }

        // The file is loaded again through ImageIcon and smooth-scaled to the computed size; the
        // preview is replaced, not merged.
        ImageIcon ico=new ImageIcon(Bildpfad);       
        ico.setImage(ico.getImage().getScaledInstance(new_w, new_h, Image.SCALE_SMOOTH));
        bildvorschau.setIcon(ico);
 }

    /**
     * Standalone launcher: selects the Nimbus look and feel if it is installed, then opens a
     * dialog on the event thread.
     */
    public static void main(String args[]) 
    {
        try 
        {
        // If Nimbus is absent the loop finds nothing and the default look and feel remains; each
        // failure type is only logged, and startup continues.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
            {
                if ("Nimbus".equals(info.getName())) 
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } 
        catch (ClassNotFoundException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } 
        catch (UnsupportedLookAndFeelException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }


        // Swing components must be created on the event dispatch thread, hence invokeLater rather
        // than constructing the dialog directly in main.
        EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                // Each argument is parsed as an int and the value discarded; a non-numeric
                // argument throws NumberFormatException inside this Runnable, so the dialog is not
                // created.
                int size = args.length;
                for (int index = 0; index < size; index++) 
                {
                    Integer.parseInt(args[index]);
                }
                new csPictureDialog().setVisible(true);
            }
        });
    }
}
