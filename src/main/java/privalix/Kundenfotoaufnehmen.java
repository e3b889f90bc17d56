/*
 * Lets the user take a photo from a webcam. The dialog shows a live WebcamPanel preview with a red
 * square drawn over it. A capture crops the current frame to that square's size around the image
 * centre and shows the crop beside the preview, and saving stores 300×300 and 80×80 scaled copies
 * in CBasis.Foto and CBasis.Foto_Thumbnail. The constructor chooses the camera, sets VGA
 * resolution, builds the UI and disables saving until a capture. Saving, the leave button and
 * window closing each close the webcam and dispose the dialog; without a camera the dialog is
 * disposed in the constructor and never shown.
 */
package privalix;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamPicker;
import com.github.sarxos.webcam.WebcamResolution;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Kundenfotoaufnehmen extends JDialog {
    /**
     * Null only when the picker found no camera; initComponents and every listener that uses it
     * run only past the null check in the constructor, and setVisible tests it.
     */
    private Webcam webcam;
    private WebcamPanel panel = null;
    private WebcamPicker picker = null;
    /**
     * The crop from the last capture; null until the capture button is used, so getAusschnitt must
     * not be called before then.
     */
    private BufferedImage KundenFoto;
    private csCircleButton button_aufnahme;
    private csCircleButton button_speichern;
    /**
     * The leave button: it closes the webcam and disposes the dialog without storing anything.
     */
    private csCircleButton csCircleButton3;
    private csCircleButton csCircleButton4;
    private JLabel foto;
    private JPanel inhalt;
    private JPanel inhaltpanel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel main;
    private JPanel mainpanel;
    private JLabel rec_rahmen;

    /**
     * FotoArt only changes how the camera is chosen: "TabletFoto" looks it up by configured name,
     * and any other value takes a default by index.
     */
    public Kundenfotoaufnehmen(String FotoArt) {
        super();

        picker = new WebcamPicker();


        switch (FotoArt) {
            case "TabletFoto": // Bilder für das Tablet-Interface

                String cam = CConfig.getGeraeteConfig("TabletFotoCam");

                // The first item whose toString equals the configured name wins; when none
                // matches, including when the configuration yields null, the picker keeps its
                // initial selection.
                for (int i = 0; i < picker.getItemCount(); i++) {
                    String Bezeichnung = picker.getItemAt(i).toString();

                    if (Bezeichnung.equals(cam)) {
                        picker.setSelectedIndex(i);
                        break;
                    }
                }
                break;
            default:

                // Prefers the second listed camera: with three cameras index 1 is chosen, with one
                // camera index 0. With none, nothing is selected, so getSelectedWebcam returns
                // null and the check below ends construction.
                if (picker.getItemCount() > 1) {
                    picker.setSelectedIndex(1);
                } else if (picker.getItemCount() > 0) {
                    picker.setSelectedIndex(0);
                }
                break;

        }


        webcam = picker.getSelectedWebcam();

        // Without a camera the dialog is closed again, and setVisible keeps it from showing.
        if (webcam == null) {
            JOptionPane.showMessageDialog(this, "FEHLER:\nEs konnte keine Kamera gefunden werden!", "Keine Kamera gefunden!", JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }

        // The sarxos library only lets setViewSize change the resolution of a closed webcam, so a
        // device left open elsewhere is closed first.
        if (picker.getSelectedWebcam().isOpen()) {
            picker.getSelectedWebcam().close();
        }

        // VGA is 640×480; the capture handler crops within frames of this size.
        webcam.setViewSize(WebcamResolution.VGA.getSize());

        // Created after the resolution is set and before initComponents, which installs this panel
        // as main; calling initComponents first would leave main null.
        panel = new WebcamPanel(webcam);
        panel.setAntialiasingEnabled(true);

        initComponents();

        // The save handler still checks the preview icon itself, since a disabled Swing component
        // keeps delivering mouse events to its MouseListeners.
        button_speichern.setEnabled(false);

        // Runs after initComponents because inhalt only exists from there.
        themes.Setze_Farben(inhalt);
    }

    @Override
    public void setVisible(boolean b) {
        // Showing needs a camera, but hiding always works: setVisible(true) with webcam null
        // passes false, and setVisible(false) passes false either way.
        super.setVisible(b && webcam != null);
    }

    /**
     * Builds the fixed 1220×780 undecorated, always-on-top popup: the preview with its overlay on
     * the left, the crop preview on the right, the instruction text below them and the button row
     * at the bottom.
     */
    private void initComponents() {

        inhalt = new JPanel();
        inhaltpanel = new JPanel();
        jPanel1 = new JPanel();
        // The WebcamPanel itself becomes main; setting BorderLayout on it below lets the
        // transparent jPanel5 with the red frame lie over the live picture.
        main = panel;
        jPanel5 = new JPanel();
        rec_rahmen = new JLabel();
        jPanel2 = new JPanel();
        foto = new JLabel();
        mainpanel = new JPanel();
        button_aufnahme = new csCircleButton();
        button_speichern = new csCircleButton();
        csCircleButton3 = new csCircleButton();
        csCircleButton4 = new csCircleButton();
        csCircleButton4.setToolTipText("Hilfe");
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();

        // Closing by the window system disposes the dialog, and the listener added below closes
        // the webcam at the same time.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kundenfoto Aufnehmen");
        setAlwaysOnTop(true);
        setMaximumSize(new Dimension(1220, 780));
        setMinimumSize(new Dimension(1220, 780));
        // Set before the pack at the end, because setUndecorated is not allowed once the dialog is
        // displayable.
        setUndecorated(true);
        setPreferredSize(new Dimension(1220, 780));
        setResizable(false);
        setSize(new Dimension(1220, 780));
        setType(java.awt.Window.Type.POPUP);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        inhalt.setName("Dunkel"); // NOI18N

        inhaltpanel.setName("Dunkel"); // NOI18N

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        main.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // 642×480 leaves room for the 640×480 VGA picture; jPanel1's layout below widens main to
        // 656.
        main.setPreferredSize(new Dimension(642, 480));
        main.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                mainComponentResized(evt);
            }
        });
        main.setLayout(new BorderLayout());

        // Non-opaque so the camera picture stays visible around and inside the red frame.
        jPanel5.setOpaque(false);

        rec_rahmen.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0), 2));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Flexible gaps on both sides centre the 460×460 frame label; its actual size is what the
        // capture handler crops.
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(rec_rahmen, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel5Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(rec_rahmen, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        main.add(jPanel5, BorderLayout.CENTER);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(main, GroupLayout.PREFERRED_SIZE, 656, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(main, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel2.setOpaque(false);

        // Shows the crop at 460×460, the same size as the red frame, so the captured section
        // appears without scaling.
        foto.setHorizontalAlignment(SwingConstants.CENTER);
        foto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap(15, Short.MAX_VALUE)
                                .add(foto, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(15, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel2Layout.createSequentialGroup()
                                .add(15, 15, 15)
                                .add(foto, GroupLayout.PREFERRED_SIZE, 460, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(17, Short.MAX_VALUE))
        );

        GroupLayout inhaltpanelLayout = new GroupLayout(inhaltpanel);
        inhaltpanel.setLayout(inhaltpanelLayout);
        inhaltpanelLayout.setHorizontalGroup(
                inhaltpanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inhaltpanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // A flexible gap pushes jPanel2 to the bottom while jPanel1 fills the available height.
        inhaltpanelLayout.setVerticalGroup(
                inhaltpanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inhaltpanelLayout.createSequentialGroup()
                                .add(0, 0, Short.MAX_VALUE)
                                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(inhaltpanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );


        mainpanel.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        mainpanel.setName("Dunkel"); // NOI18N

        button_aufnahme.setToolTipText("Foto aufnehmen");
        button_aufnahme.setIconName("ICO_KUNDENFOTO");
        button_aufnahme.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_aufnahmeMouseReleased(evt);
            }
        });

        button_speichern.setToolTipText("Foto speichern");
        button_speichern.setIconName("ICO_SPEICHERN");
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });

        csCircleButton3.setToolTipText("Verlassen");
        csCircleButton3.setIconName("ICO_ENDE");
        csCircleButton3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csCircleButton3MouseReleased(evt);
            }
        });

        csCircleButton4.setIconName("ico_info");

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
                mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(mainpanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(button_aufnahme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(40, 40, 40)
                                .add(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(40, 40, 40)
                                .add(csCircleButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(csCircleButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
                mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(mainpanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(mainpanelLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(csCircleButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(button_aufnahme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(csCircleButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Erfassen Sie das Kundenbild innerhalb des roten Rahmens und klicken Sie anschließend auf das Kamerasymbol um das Bild aufzunhemen!");

        jPanel3.setOpaque(false);

        // Empty spacer with preferred height 89 that absorbs spare height between the instruction
        // text and the button row.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(0, 89, Short.MAX_VALUE)
        );

        GroupLayout inhaltLayout = new GroupLayout(inhalt);
        inhalt.setLayout(inhaltLayout);
        inhaltLayout.setHorizontalGroup(
                inhaltLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inhaltLayout.createSequentialGroup()
                                .add(inhaltLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(inhaltpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(inhaltLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .add(inhaltLayout.createSequentialGroup()
                                                .add(6, 6, 6)
                                                .add(inhaltLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addContainerGap())
        );
        inhaltLayout.setVerticalGroup(
                inhaltLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inhaltLayout.createSequentialGroup()
                                .add(inhaltpanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(mainpanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog to its preferred size, fixed above at 1220×780, while laying out
        // the children.
        pack();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        // Releases the camera; this is reached only when initComponents ran, so webcam is not null
        // here.
        webcam.close();
    }

    private void mainComponentResized(java.awt.event.ComponentEvent evt) {
    }

    private void button_aufnahmeMouseReleased(java.awt.event.MouseEvent evt) {
        // Takes the current frame and crops a box the size of rec_rahmen from its centre. With a
        // 640×480 frame and a 460×460 label, X1 = (640 − 460) / 2 = 90 and Y1 = (480 − 460) / 2 =
        // 10, giving a 460×460 crop at (90, 10). A label larger than the frame makes an offset
        // negative, and getSubimage then throws RasterFormatException.
        BufferedImage image = webcam.getImage();

        int X1 = (image.getWidth() - rec_rahmen.getWidth()) / 2, Y1 = (image.getHeight() - rec_rahmen.getHeight()) / 2,
                X2 = rec_rahmen.getWidth(), Y2 = rec_rahmen.getHeight();

        // getSubimage shares its pixel data with image rather than copying it; the preview icon
        // below gets a second subimage of the same region.
        KundenFoto = image.getSubimage(X1, Y1, X2, Y2);

        ImageIcon pic = new ImageIcon(image.getSubimage(X1, Y1, X2, Y2));
        // Each capture replaces KundenFoto and the preview, so only the latest one is saved.
        button_speichern.setEnabled(true);
        foto.setIcon(pic);
    }

    private void button_speichernMouseReleased(java.awt.event.MouseEvent evt) {

        // The icon is set only together with KundenFoto by a capture, so passing this check also
        // guarantees getAusschnitt has an image to scale.
        if (foto.getIcon() == null) {
            JOptionPane.showMessageDialog(rootPane, "Es wurde noch kein Bild ausgewählt!", "Kein Bild ausgewählt", JOptionPane.ERROR_MESSAGE);
            return;
        }


        // Both sizes are square like the crop, so scaling keeps the proportions: a 460×460 crop
        // shrinks by about 0.65 to 300×300 and by about 0.17 to 80×80.
        CBasis.Foto = getAusschnitt(300, 300);
        CBasis.Foto_Thumbnail = getAusschnitt(80, 80);

        // The scaled copies are made from KundenFoto before the camera is released and the dialog
        // is disposed.
        webcam.close();
        dispose();
    }

    private void csCircleButton3MouseReleased(java.awt.event.MouseEvent evt) {
        webcam.close();
        dispose();
    }

    /**
     * Scales the whole crop to exactly Width×Height, ignoring the aspect ratio, and wraps it in an
     * ImageIcon, whose constructor waits until the scaled image has loaded.
     */
    public ImageIcon getAusschnitt(int Width, int Height) {


        Image img = KundenFoto.getScaledInstance(Width, Height, Image.SCALE_SMOOTH);

        ImageIcon imageIcon = new ImageIcon(img);

        return imageIcon;

    }
}
