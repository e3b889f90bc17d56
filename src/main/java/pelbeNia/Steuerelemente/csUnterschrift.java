/*
 * Records a handwritten signature: mouse drags draw blue segments on the white panel and into an
 * off-screen image. That image is created on the first press, either from the label's loaded icon
 * or blank at the panel's size. isUnterschrieben counts inked pixels in that image, and
 * SaveToDataBase stores it as PNG and returns the person's newest record number. LoadFromDataBase
 * decodes a stored signature into the label's icon and discards the off-screen image so the next
 * press rebuilds it. getBufferedImage, getImage and getImageIcon instead paint the panel into a
 * new image.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class csUnterschrift extends javax.swing.JPanel {

    /**
     * altX and altY hold the previous pointer position, which is where the next stroke segment
     * starts.
     */
    int altX, altY;
    /**
     * g2 draws into image and is replaced whenever image is recreated, which happens on a press or
     * in Erstelle_Image after image has become null.
     */
    private Graphics2D g2;
    BufferedImage image;
    BufferedImage Limage;

    public csUnterschrift() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        panel_unterschrift = new javax.swing.JPanel();
        label_unterschrift = new javax.swing.JLabel();

        panel_unterschrift.setBackground(new java.awt.Color(255, 255, 255));
        panel_unterschrift.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panel_unterschrift.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                panel_unterschriftMouseDragged(evt);
            }
        });
        panel_unterschrift.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                panel_unterschriftMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                panel_unterschriftMouseReleased(evt);
            }
        });

        label_unterschrift.setBorder(null);

        javax.swing.GroupLayout panel_unterschriftLayout = new javax.swing.GroupLayout(panel_unterschrift);
        panel_unterschrift.setLayout(panel_unterschriftLayout);
        panel_unterschriftLayout.setHorizontalGroup(
                panel_unterschriftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(label_unterschrift, javax.swing.GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
        );
        panel_unterschriftLayout.setVerticalGroup(
                panel_unterschriftLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(label_unterschrift, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(panel_unterschrift, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(panel_unterschrift, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void panel_unterschriftMouseDragged(java.awt.event.MouseEvent evt) {
        panel_unterschrift.getGraphics().setColor(Color.BLUE);
        panel_unterschrift.setForeground(Color.BLUE);
        // Each segment is painted twice: on the panel's screen graphics for immediate feedback,
        // and through g2 into image, which isUnterschrieben and SaveToDataBase read. Screen
        // drawing is not retained, so a repaint wipes the visible strokes while image keeps them.
        panel_unterschrift.getGraphics().drawLine(altX, altY, evt.getX(), evt.getY());
        g2.drawLine(altX, altY, evt.getX(), evt.getY());

        // Moving the start point to the current position chains consecutive drag events into one
        // continuous line.
        altX = evt.getX();
        altY = evt.getY();
    }

    public void Reset_Unterschrift() {
        // Dropping image makes the next press start a fresh image; clearing the icon keeps that
        // fresh image from being seeded with the old signature.
        image = null;
        label_unterschrift.setIcon(null);
    }

    /**
     * A loaded icon becomes the starting image so that new strokes add to it; otherwise a blank
     * image the size of the panel is created, which needs a width and height above zero or
     * BufferedImage throws IllegalArgumentException.
     */
    private void Erstelle_Image() {
        if (image == null) {
            if (label_unterschrift.getIcon() != null) {
                image = themes.IconToBufferedImage(label_unterschrift.getIcon());
            } else {
                image = new BufferedImage(panel_unterschrift.getWidth(), panel_unterschrift.getHeight(), BufferedImage.TYPE_INT_ARGB);
            }
            g2 = (Graphics2D) image.getGraphics();
            // setBackground affects only later clearRect calls; a new TYPE_INT_ARGB image starts
            // with every pixel 0, fully transparent.
            g2.setBackground(Color.yellow);
            g2.setColor(Color.BLUE);
        }
    }

    /**
     * Sets up image the same way as Erstelle_Image, then records the press point as the start of
     * the first segment.
     */
    private void panel_unterschriftMousePressed(java.awt.event.MouseEvent evt) {
        if (image == null) {
            if (label_unterschrift.getIcon() != null) {
                image = themes.IconToBufferedImage(label_unterschrift.getIcon());
            } else {
                image = new BufferedImage(panel_unterschrift.getWidth(), panel_unterschrift.getHeight(), BufferedImage.TYPE_INT_ARGB);
            }
            g2 = (Graphics2D) image.getGraphics();
            g2.setBackground(Color.yellow);
            g2.setColor(Color.BLUE);
        }
        altX = evt.getX();
        altY = evt.getY();
    }

    /**
     * Stellt fest, ob im Formular eine Unterschrift geleistet wurde od. nicht
     */
    public boolean isUnterschrieben() {
        // Counts every pixel whose value is neither -700 nor 0; the black and blue cases count
        // just as the default does. A 381 × 108 pad takes 41,148 getRGB calls, and pixels from a
        // loaded icon count too.
        int Z = 0;
        if (this.image == null) {
            this.Erstelle_Image();
        }
        for (int i = 0; i < this.image.getWidth(); i++) {
            for (int j = 0; j < this.image.getHeight(); j++) {
                int farbwert = this.image.getRGB(i, j);
                switch (farbwert) {
                    case -16777216: // Schwarz
                    case -16776961: // Blau
                        Z++;
                        break;
                    case -700: // Gelb
                    case 0: // Transparent
                        break;
                    default:
                        Z++;
                        break;
                }
            }
        }

        // More than 100 counted pixels means signed; exactly 100 gives false.
        return (Z > 100);
    }

    private void panel_unterschriftMouseReleased(java.awt.event.MouseEvent evt) {

    }

    public BufferedImage getBufferedImage() {
        // The snapshot paints the panel into a new image, so it holds what paint produces (the
        // white background, the border and the label's icon) rather than the contents of image.
        return this.getSnapShot(panel_unterschrift);
    }

    public Image getImage() {
        Image img = this.getSnapShot(panel_unterschrift);
        return img;
    }

    public ImageIcon getImageIcon() {
        Image img = this.getSnapShot(panel_unterschrift);
        ImageIcon icon = new ImageIcon(img);
        return icon;
    }

    public void LoadFromDataBase(int SatzNr) {
        // The values are concatenated into the SQL text, and only the first matching row is read.
        String SQL = "Select * from unterschriften "
                + "Where anwid = " + CBasis.anwid
                + " and gesch = " + CBasis.gesch
                + " and unt_satznr = " + SatzNr;

        ResultSet rs = MySQLConnection.GetRecordset(SQL);
        try {
            if (rs.next()) {
                byte[] bytes = rs.getBytes("unt_unterschrift");
                BufferedImage img = null;
                try {
                    // ImageIO.read returns null when no installed reader recognises the bytes; in
                    // that case the icon stays as it was.
                    img = ImageIO.read(new ByteArrayInputStream(bytes));
                } catch (IOException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                if (img != null) {
                    // Discarding image makes the next press or Erstelle_Image rebuild it from the
                    // newly set icon, so new strokes land on the loaded signature.
                    image = null;
                    MySQLConnection.CloseRecordset(rs);
                    label_unterschrift.setIcon(new ImageIcon(img));                    
                } else {
                    MySQLConnection.CloseRecordset(rs);
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stores the off-screen image as PNG with the database's current time and the place from
     * getFirmenkopfOrt, then returns the person's highest unt_satznr, read back in a separate
     * query.
     */
    public int SaveToDataBase(int Pers_SatzNr) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Insert into unterschriften "
                    + "(anwid, gesch, unt_pers_satznr, unt_unterschrift, unt_datum, unt_ort) "
                    + "values(?,?,?,?, now(), ?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Pers_SatzNr);

            // With nothing drawn and no icon, a blank transparent image the size of the panel is
            // stored; if PNG encoding fails, the error is only logged and the insert still runs
            // with whatever bytes baos holds.
            if (this.image == null) {
                this.Erstelle_Image();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ImageIO.write(this.image, "png", baos);
                baos.flush();
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            ps.setBytes(4, baos.toByteArray());
            ps.setString(5, CBasis.getFirmenkopfOrt());

            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            // A failed insert returns 0, the same value getLetzte_SatzNr yields when its query
            // fails or finds no row.
            return 0;
        }
        return getLetzte_SatzNr(Pers_SatzNr);
    }

    /**
     * The aggregate query gives exactly one row; max over no matching rows is SQL NULL, which
     * getInt reads as 0.
     */
    private int getLetzte_SatzNr(int Pers_SatzNr) {
        int Wert = 0;
        try {
            String sql = "SELECT\n"
                    + "	max(unterschriften.unt_satznr) AS max\n"
                    + "FROM\n"
                    + "	unterschriften\n"
                    + "WHERE\n"
                    + "	unterschriften.anwid = " + CBasis.anwid + "\n"
                    + "	AND unterschriften.gesch = " + CBasis.gesch + "\n"
                    + "	AND unterschriften.unt_pers_satznr = " + Pers_SatzNr;

            ResultSet rs = MySQLConnection.GetRecordset(sql);
            while (rs.next()) {
                Wert = rs.getInt("max");
            }
            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    private BufferedImage getSnapShot(JPanel view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // Painting while holding the tree lock keeps the component hierarchy from changing
        // mid-paint; a panel with zero width or height makes the BufferedImage constructor throw.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        synchronized (view.getTreeLock()) {
            view.paint(image.createGraphics());
        }

        return image;
    }

    private javax.swing.JLabel label_unterschrift;
    private javax.swing.JPanel panel_unterschrift;

}
