/*
 * Shows the text of changelog.txt from the working directory in a read-only, scrollable text area
 * under a large heading, with an exit button that disposes the dialog. The constructor first
 * builds the components, then reads the file line by line and fills the area with a single setText
 * call. If the file does not exist, the area stays empty and no notice is shown.
 */
package pelbeNia.Dialoge;

import privalix.Privalix;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 *
 *  Zeigt die Datei changelog.txt an
 */
public class ChangeLogDialog extends JDialog
{

    public ChangeLogDialog(javax.swing.JDialog parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(this.getParent());
        // Colours are applied after initComponents, so mainpanel already holds its content.
        themes.Setze_Farben(mainpanel);

        // The relative path resolves against the process's working directory.
        File changeLogFile = new File("./changelog.txt");
        if (changeLogFile.exists())
        {
            // try-with-resources closes the reader even when reading fails. FileReader decodes the
            // file with the platform default charset.
            try (BufferedReader br = new BufferedReader(new FileReader(changeLogFile)))
            {
                String line;
                StringBuilder sb = new StringBuilder();
                line = br.readLine();
                while (line != null)
                {
                    // readLine strips line terminators, so each line gets a single \n added. For
                    // example, CRLF line ends become \n, and the text ends with one trailing
                    // newline.
                    sb.append(line).append("\n");
                    line = br.readLine();
                }
                // setText runs only after the whole file has been read, so a read error leaves the
                // area empty rather than half filled.
                logTxt.setText(sb.toString());
                // Moving the caret to the start makes the scroll pane show the top of the text.
                logTxt.setCaretPosition(0);
            }
            catch (Exception ex)
            {
                // Errors are only logged, and the dialog still opens with an empty area.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    @SuppressWarnings(
	{
	"unchecked", "rawtypes"
    })
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mainpanel = new JPanel();
        panel_inhalt = new JPanel();
        jScrollPane1 = new JScrollPane();
        logTxt = new JTextArea();
        panel_oben1 = new JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden"); // NOI18N
        label_oben1 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // pack respects the minimum size, so the dialog opens at least 1000x800 even if the
        // content asks for less.
        setMinimumSize(new java.awt.Dimension(1000, 800));

        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new BorderLayout(5, 5));

        panel_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new BorderLayout());

        // The column and row counts only affect the preferred size. In the centre of a
        // BorderLayout, the scroll pane stretches the area to fill the panel anyway.
        logTxt.setEditable(false);
        logTxt.setColumns(20);
        logTxt.setRows(5);
        jScrollPane1.setViewportView(logTxt);

        panel_inhalt.add(jScrollPane1, BorderLayout.CENTER);

        mainpanel.add(panel_inhalt, BorderLayout.CENTER);

        panel_oben1.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        button_ende.setIconName("ICO_ENDE"); // NOI18N
        // This uses mouseClicked where CardDialog uses mouseReleased. mouseClicked fires only when
        // press and release happen without the mouse moving in between.
        button_ende.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                button_endeMouseClicked(evt);
            }
        });

        label_oben1.setFont(new Font("sansserif", 1, 36)); // NOI18N
        label_oben1.setText("Änderungshistorie"); // NOI18N

        GroupLayout panel_oben1Layout = new GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        // The heading sits on the left and the exit button on the right, separated by a
        // stretchable gap with a preferred width of 524.
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben1)
                .addPreferredGap(ComponentPlacement.RELATED, 524, Short.MAX_VALUE)
                .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(button_ende, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(label_oben1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben1, BorderLayout.NORTH);

        getContentPane().add(mainpanel, BorderLayout.CENTER);

        pack();
    }

    private void button_endeMouseClicked(MouseEvent evt)
    {
        dispose();
    }


    // Variables declaration - do not modify
    private csCircleButton button_ende;
    private JScrollPane jScrollPane1;
    private JLabel label_oben1;
    private JTextArea logTxt;
    private JPanel mainpanel;
    private JPanel panel_inhalt;
    private JPanel panel_oben1;
// End of variables declaration//GEN-END:variables

}
