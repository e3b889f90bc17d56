/*
 * Builds a dialog with a large heading and a close button on a top strip and a scrollable,
 * read-only HTML pane below it. The constructor lays out the components, centres the dialog over
 * its owner and only then applies the theme colours to the whole panel tree. Callers set the
 * heading and the HTML body afterwards through the two setters. The heading defaults to "Hilfe"
 * and the body starts empty.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Shows a help text, given as HTML, under a heading.
 */
public class HelpDialog extends JDialog
{

    public HelpDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // Positioning comes after initComponents because pack has set the real size there;
        // centring an unsized dialog would place its corner, not its middle, at the centre.
        setLocationRelativeTo(this.getParent());
        // The theme is applied last so that every panel created in initComponents already exists
        // when the colours are set.
        themes.Setze_Farben(mainpanel);
    }

    public void setUeberschrift(String Ueberschrift)
    {
        label_oben1.setText(Ueberschrift);
    }

    /**
     * Shows the HTML text from its top.
     */
    public void setTextpart(String Text)
    {
        helpTxt.setText(Text);
        // Resetting the caret to 0 after the content is replaced makes the scroll pane show the
        // start of the text rather than wherever the caret ended up.
        helpTxt.setCaretPosition(0);
    }

    private void initComponents()
    {
        mainpanel = new JPanel();
        panel_inhalt = new JPanel();
        jScrollPane1 = new JScrollPane();
        helpTxt = new JEditorPane();
        panel_oben1 = new JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden"); // NOI18N
        label_oben1 = new JLabel();

        // Closing through the window frame disposes the dialog, just as the close button does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Window sizing enforces this minimum, so pack opens the dialog at least 800 by 600 even
        // for a short text.
        setMinimumSize(new java.awt.Dimension(800, 600));

        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new BorderLayout(5, 5));

        panel_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new BorderLayout());

        // The content type must be set before any setText so that the string is parsed as HTML and
        // not shown as raw markup.
        helpTxt.setContentType("text/html");
        helpTxt.setEditable(false);
        jScrollPane1.setViewportView(helpTxt);
        panel_inhalt.add(jScrollPane1, BorderLayout.CENTER);
        mainpanel.add(panel_inhalt, BorderLayout.CENTER);

        panel_oben1.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        button_ende.setIconName("ICO_ENDE"); // NOI18N
        button_ende.addMouseListener(new MouseAdapter()
        {
            // A click closes the dialog and releases its window resources.
            public void mouseClicked(MouseEvent evt)
            {
                dispose();
            }
        });

        // Style 1 is Font.BOLD, at 36 points.
        label_oben1.setFont(new Font("sansserif", 1, 36)); // NOI18N
        label_oben1.setText("Hilfe"); // NOI18N

        GroupLayout panel_oben1Layout = new GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        // The gap between heading and button has a preferred width of 200 and can grow without
        // limit, which keeps the button at the right edge as the dialog widens.
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben1)
                .addPreferredGap(ComponentPlacement.RELATED, 200, Short.MAX_VALUE)
                .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The false flag fixes the inner group at its preferred size, which the button sets to 72
        // high; both members may stretch to that height, so the heading and the button line up in
        // one row.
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
        // pack sizes the dialog to its components, but never below the minimum set above.
        pack();
    }

    // Variables declaration
    private csCircleButton button_ende;
    private JEditorPane helpTxt;
    private JScrollPane jScrollPane1;
    private JLabel label_oben1;
    private JPanel mainpanel;
    private JPanel panel_inhalt;
    private JPanel panel_oben1;
    // End of variables declaration
}
