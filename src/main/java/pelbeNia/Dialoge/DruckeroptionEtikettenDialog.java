/*
 * Lets the user choose which cell of a label sheet printing should start at. initStartPosTable
 * reads the configured sheet format, builds a grid of that many columns and rows, and marks the
 * top-left cell. Clicking a cell, or typing a row or column and pressing Enter, moves the single
 * marked cell, so the grid and the two text fields always show the same position. Confirming
 * checks both fields, turns the 1-based row and column into a 0-based index counted row by row,
 * stores it in startPos, sets checkDruck and disposes the dialog. initStartPosTable has to run
 * before the dialog is shown, otherwise the grid keeps the 4x4 placeholder model from
 * initComponents.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;

import pelbeNia.CellRenderer.CSColorRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class DruckeroptionEtikettenDialog extends javax.swing.JDialog
{

    /**
     * Format names as they must appear in the device configuration once all whitespace is removed;
     * each one selects a grid size in initStartPosTable.
     */
    public static final String ZF3666 = "Zweckform3666";
    public static final String ZF3667 = "Zweckform3667";
    public static final String ZF4731 = "Zweckform4731";
    public static final String ZF4732 = "Zweckform4732";

    /**
     * 0-based index of the chosen cell, counted row by row from the top-left; it stays 0 until a
     * valid selection is confirmed.
     */
    private int startPos = 0;
    /**
     * Becomes true only when the user confirms a valid position, so a caller can tell a confirmed
     * choice from a dialog closed any other way.
     */
    public boolean checkDruck = false;

    /**
     * themes.Setze_Farben is given mainpanel, so it can only run after initComponents has created
     * that panel.
     */
    public DruckeroptionEtikettenDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);

        initComponents();

        themes.Setze_Farben(mainpanel);

    }

    /**
     * Returns false after a warning when no format is configured, leaving the grid untouched;
     * otherwise it sizes the grid for the format, marks row 1, column 1 and returns true.
     */
    public boolean initStartPosTable()
    {
        int spalten = 0, zeilen = 0;

        // lese aus den Configrationen aus !
        String zweckform = CConfig.getGeraeteConfig("Zweckform");

        if (zweckform.isEmpty() || zweckform.equals("- Keine Auswahl -"))
        {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie zuerst eine Zweckform in den Einstellungen aus!", "Keine Zweckform!", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // All whitespace is stripped, so a configured name written with spaces still matches one
        // of the constants exactly.
        zweckform = zweckform.replaceAll("\\s+", "");

        // Picks columns and rows per format; for example 4731 gives a 7 x 27 grid of 189 cells and
        // 3666 gives 5 x 13, or 65 cells.
        switch (zweckform)
        {
            case ZF4731:
                spalten = 7;
                zeilen = 27;
                break;

            case ZF4732:
                spalten = 5;
                zeilen = 16;
                break;

            case ZF3667:
                spalten = 4;
                zeilen = 16;
                break;

            case ZF3666:
                spalten = 5;
                zeilen = 13;
                break;
        }

        // The new model replaces the placeholder, and grid_aufbau has to follow because renderers
        // and widths are set on the columns of the current model.
        tab_auswahl.setModel(CSMODEL(spalten, zeilen));
        grid_aufbau(spalten);

        // Every cell holds "0" except the one carrying this marker value, which is the current
        // selection; the fields are set to the same cell.
        tab_auswahl.setValueAt("16711680", 0, 0);

        // set textfield values
        txt_spalte.setText("1");
        txt_zeile.setText("1");

        return true;
    }

    /**
     * Builds a model of zeilen rows by spalten columns with every cell "0"; for example (5, 13)
     * gives 13 rows of 5 cells each.
     */
    private DefaultTableModel CSMODEL(int spalten, int zeilen)
    {
        Vector header = new Vector();

        // setzt den Header
        for (int i = 0; i < spalten; i++)
        {
            // Header names stay empty because grid_aufbau shrinks the header and gives it a blank
            // renderer.
            header.add("");
        }

        Vector data = new Vector();
        // setzt die daten
        for (int z = 0; z < zeilen; z++)
        {
            Vector zeile = new Vector();
            for (int i = 0; i < spalten; i++)
            {
                zeile.add("0");
            }

            data.add(zeile);
        }

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }

    /**
     * Sets a row height of 40, gives every column the colour renderer with a width of 40 except
     * the last, which is passed -1, then blocks editing.
     */
    private void grid_aufbau(int spalten)
    {
        tab_auswahl.setRowHeight(40);
        // A preferred height of 10 pixels keeps the header only a thin strip above the grid.
        tab_auswahl.getTableHeader().setPreferredSize(new Dimension(10, 10));

        // EditorAufbau
        for (int i = 0; i < spalten; i++)
        {
            // z is the 1-based column number, so it equals spalten only for the last column; with
            // 5 columns, i = 4 gives z = 5 and takes the else branch.
            int z = i;
            z++;
            if (z != spalten)
            {
                CBasis.setTableCell(tab_auswahl, i, 40, new CSColorRenderer(2), new CSHeaderBlankRenderer());
            } else
            {
                CBasis.setTableCell(tab_auswahl, i, -1, new CSColorRenderer(2), new CSHeaderBlankRenderer());
            }
        }

        // grid bearbeiten blockieren
        for (int c = 0; c < tab_auswahl.getColumnCount(); c++)
        {
            Class<?> col_class = tab_auswahl.getColumnClass(c);
            tab_auswahl.setDefaultEditor(col_class, null);        // remove editor
        }

        tab_auswahl.repaint();
    }

    /**
     * Sets every cell back to "0"; s is reset to 0 in the outer loop's update step, so the inner
     * loop starts again at column 0 on each row.
     */
    private void clearTab()
    {
        for (int z = 0, s = 0; z < tab_auswahl.getRowCount(); z++, s = 0)
        {
            for (; s < tab_auswahl.getColumnCount(); s++)
            {
                tab_auswahl.setValueAt("0", z, s);
            }
        }
    }

    /**
     * An auswahl of 0 range-checks the row field against the row count; any other value
     * range-checks the column field against the column count. After that check both fields are
     * read to move the mark.
     */
    private void reloadTextfields(int auswahl)
    {
        JTextField txt;

        if (auswahl == 0)
        {
            txt = txt_zeile;
        } else
        {
            txt = txt_spalte;
        }

        int a = Integer.parseInt(txt.getText());
        int max = auswahl == 0 ? tab_auswahl.getRowCount() : tab_auswahl.getColumnCount();

        // For a value out of range, a message is shown and the grid keeps its current mark.
        if (a < 1 || a > max)
        {
            JOptionPane.showMessageDialog(this, "Ihre Eingabe ist außerhalb des Bereiches!");
            return;
        }

        clearTab();
        // The fields are 1-based and the table is 0-based, so row 2, column 3 marks cell (1, 2).
        tab_auswahl.setValueAt("16711680", Integer.parseInt(txt_zeile.getText()) - 1, Integer.parseInt(txt_spalte.getText()) - 1);

    }

    public int getStartPos()
    {
        return startPos;
    }

    /**
     * Numbers the cells row by row from 0: with 5 columns, row 3 and column 2 give 5 * 2 + 2 - 1 =
     * 11. The column count is read from the current model, so the grid must already have its final
     * size.
     */
    public void setStartPos(int zeile, int spalte)
    {
        int a = tab_auswahl.getColumnCount();
        startPos = a * (zeile - 1) + spalte - 1;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mainpanel = new javax.swing.JPanel();
        panel_startpos = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        label_header = new javax.swing.JLabel();
        panel_startpos_auswahl = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tab_auswahl = new javax.swing.JTable();
        panel_unten = new javax.swing.JPanel();
        label_spalte = new javax.swing.JLabel();
        label_zeile = new javax.swing.JLabel();
        txt_spalte = new javax.swing.JTextField();
        txt_zeile = new javax.swing.JTextField();
        button_confirm = new csCircleButton();
        button_confirm.setToolTipText("Bestätigen");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Etikettenoption");
        setPreferredSize(new java.awt.Dimension(400, 800));
        setSize(new java.awt.Dimension(400, 800));
        getContentPane().setLayout(new java.awt.BorderLayout(5, 5));

        mainpanel.setName("Dunkel"); // NOI18N
        mainpanel.setLayout(new java.awt.BorderLayout());

        panel_startpos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_startpos.setName("Dunkel"); // NOI18N
        panel_startpos.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setPreferredSize(new java.awt.Dimension(400, 20));

        label_header.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        label_header.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_header.setText("Wählen Sie die Startposition aus!");

        javax.swing.GroupLayout panel_headerLayout = new javax.swing.GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(label_header, javax.swing.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
        );
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(label_header, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
        );

        panel_startpos.add(panel_header, java.awt.BorderLayout.NORTH);

        panel_startpos_auswahl.setLayout(new java.awt.BorderLayout());

        // Placeholder 4x4 model, which initStartPosTable replaces with the grid for the configured
        // format.
        tab_auswahl.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab_auswahl.setName(" "); // NOI18N
        tab_auswahl.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tab_auswahlMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab_auswahl);

        panel_startpos_auswahl.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panel_startpos.add(panel_startpos_auswahl, java.awt.BorderLayout.CENTER);

        panel_unten.setPreferredSize(new java.awt.Dimension(400, 90));

        label_spalte.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        label_spalte.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        label_spalte.setText("Spalte:");

        label_zeile.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        label_zeile.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        label_zeile.setText("Zeile:");

        // Both fields react only to Enter through the key handlers below; typing a number alone
        // does not move the mark.
        txt_spalte.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txt_spalteKeyPressed(evt);
            }
        });

        txt_zeile.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txt_zeileKeyPressed(evt);
            }
        });

        button_confirm.setIconName("GRID_CONFIRM");
        button_confirm.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                button_confirmMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panel_untenLayout = new javax.swing.GroupLayout(panel_unten);
        panel_unten.setLayout(panel_untenLayout);
        panel_untenLayout.setHorizontalGroup(
            panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_untenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(label_spalte, javax.swing.GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                    .addComponent(label_zeile, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(txt_zeile, javax.swing.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                    .addComponent(txt_spalte))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 177, Short.MAX_VALUE)
                .addComponent(button_confirm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_untenLayout.setVerticalGroup(
            panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_untenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panel_untenLayout.createSequentialGroup()
                        .addGroup(panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(label_spalte)
                            .addComponent(txt_spalte, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(panel_untenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(label_zeile)
                            .addComponent(txt_zeile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(button_confirm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_startpos.add(panel_unten, java.awt.BorderLayout.SOUTH);

        mainpanel.add(panel_startpos, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the old mark, marks the clicked cell and writes its 1-based coordinates into the
     * fields, so the fields and the grid keep showing one and the same position.
     */
    private void tab_auswahlMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tab_auswahlMouseClicked
    {
        int row = tab_auswahl.rowAtPoint(evt.getPoint());
        int col = tab_auswahl.columnAtPoint(evt.getPoint());

        clearTab();
        tab_auswahl.setValueAt("16711680", row, col);

        txt_spalte.setText(String.valueOf(col + 1));
        txt_zeile.setText(String.valueOf(row + 1));
    }//GEN-LAST:event_tab_auswahlMouseClicked

    private void txt_spalteKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txt_spalteKeyPressed
    {
        // Only Enter starts the check; the argument 1 makes reloadTextfields check the column
        // field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            reloadTextfields(1);
        }
    }//GEN-LAST:event_txt_spalteKeyPressed

    private void txt_zeileKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txt_zeileKeyPressed
    {
        // The argument 0 makes reloadTextfields check the row field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            reloadTextfields(0);
        }
    }//GEN-LAST:event_txt_zeileKeyPressed

    /**
     * After the user answers yes, both fields are parsed and range-checked again, because either
     * one may have been edited without pressing Enter. Only a valid pair stores startPos, sets
     * checkDruck and closes the dialog; after "no" the dialog stays open unchanged.
     */
    private void button_confirmMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_confirmMouseClicked
    {
        int a = JOptionPane.showConfirmDialog(this, "Auswahl Ok?", "Auswahl abfrage", JOptionPane.YES_NO_OPTION);

        if (a == JOptionPane.YES_OPTION)
        {
            int zeile, spalte;
            try
            {
                zeile = Integer.parseInt(txt_zeile.getText());
                spalte = Integer.parseInt(txt_spalte.getText());
            } catch (NumberFormatException e)
            {
                JOptionPane.showMessageDialog(this, "Ihre Eingabe ist außerhalb des Bereiches!");
                return;
            }
            // Valid values run from 1 to the row count and from 1 to the column count; with a 5 x
            // 13 grid, row 14 or column 0 is rejected.
            if (zeile < 1 || zeile > tab_auswahl.getRowCount() || spalte < 1 || spalte > tab_auswahl.getColumnCount())
            {
                JOptionPane.showMessageDialog(this, "Ihre Eingabe ist außerhalb des Bereiches!");
                return;
            }
            setStartPos(zeile, spalte);
            checkDruck = true;
            dispose();
        }

    }//GEN-LAST:event_button_confirmMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csCircleButton button_confirm;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel label_header;
    private javax.swing.JLabel label_spalte;
    private javax.swing.JLabel label_zeile;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_header;
    private javax.swing.JPanel panel_startpos;
    private javax.swing.JPanel panel_startpos_auswahl;
    private javax.swing.JPanel panel_unten;
    /**
     * Grid of label cells; its row and column counts set the valid range for both text fields and
     * for the index calculation.
     */
    private javax.swing.JTable tab_auswahl;
    private javax.swing.JTextField txt_spalte;
    private javax.swing.JTextField txt_zeile;
    // End of variables declaration//GEN-END:variables
}
