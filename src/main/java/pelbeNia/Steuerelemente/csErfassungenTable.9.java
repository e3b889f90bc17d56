package pelbeNia.Steuerelemente;

import privalix.CBasis;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSEditRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSPaketRenderer;
import pelbeNia.CellRenderer.CSPrintRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.CellRenderer.CSZahlartenRenderer;
import java.awt.Dimension;
import java.awt.Font;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel holding one JTable, dl_tab, whose columns, widths, row height and renderers grid_aufbau
 * sets from the list type in Art. Every branch reaches columns by fixed index, so the model must
 * already have enough columns, or getColumn throws. After any branch except Parken, the table's
 * default editor is removed for each column's class and the table is repainted. Editors set on a
 * single TableColumn are not touched by that step.
 */
public class csErfassungenTable extends JPanel 
{ 
    /**
     * Selects the layout in grid_aufbau and must not be null, since every branch test calls
     * Art.equals. The match is exact and case-sensitive, and any value matching no branch gets the
     * standard layout at the end.
     */
    private String Art; 
    /**
     * Read only by the Posuebernahme branch, where "Kundenletztbesuche" hides the checkbox column.
     * It defaults to "" so that equals never meets null unless a caller sets it so.
     */
    private String Modus = "";  
    /**
     * All layout calls act on this table's column model, and every branch assumes that model is
     * fully built before grid_aufbau runs.
     */
    private JTable dl_tab; 

    // Kompletter Aufbau Tabelle: Spalten, Zeilenhöhe, Kopf und Renderer je nach Art der Liste
    private void grid_aufbau() 
    {
      // Tageserfassungen
      if (Art.equals("Tageserfassungen")) 
      {
        // Tageserfassungen uses columns 0 to 14, so the model needs at least 15 columns.
        dl_tab.setRowHeight(40); 
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Versteckte Spalten
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        // The max is set after the min on purpose. Swing raises a max that is below the current
        // min up to that min, so with the default minimum of 15 pixels, a max of 0 set first would
        // leave the column 15 pixels wide instead of hidden.
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 50, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        // The amount column is 120 pixels here and 80 in Tagesjournal. The two branches otherwise
        // differ only in columns 4 and 12 to 14.
        CBasis.setTableCell(dl_tab, 3, 120, new CSRightRenderer(true,11), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 120, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        // Columns 5 to 7 each get their own CSZahlartenRenderer at 32 pixels, with centred
        // headers.
        CBasis.setTableCell(dl_tab, 5, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 6, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 7, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        // SHOW_HIDDEN_FUNC only switches the width of column 12 between 40 and 0. The image
        // renderer and blank header are set either way.
        if (CBasis.SHOW_HIDDEN_FUNC)
        {
          CBasis.setTableCell(dl_tab, 12, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
        }
        else
        {
          CBasis.setTableCell(dl_tab, 12, 0, new CSImageRenderer(), new CSHeaderBlankRenderer());
        }
        // The edit and delete renderers get the tag "TagesErfassungen". Bedienungen passes the
        // same tag to its delete renderer.
        CBasis.setTableCell(dl_tab, 13, 40, new CSEditRenderer("TagesErfassungen"), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 14, 40, new CSDeleteRenderer("TagesErfassungen"), new CSHeaderBlankRenderer());
        // Columns 8 to 11 all end hidden, so only columns 0 to 7 and 12 to 14 can take space.
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0); 
      } 
      else if (Art.equals("Tagesjournal"))
      {
        // Tagesjournal has the same 15-column shape as Tageserfassungen and hides the same columns
        // 8 to 11.
        dl_tab.setRowHeight(40); 
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Versteckte Spalten
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 50, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        // These columns are narrower than in Tageserfassungen: 80 and 100 pixels instead of 120
        // and 120.
        CBasis.setTableCell(dl_tab, 3, 80, new CSRightRenderer(true,11), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 100, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 5, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 6, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 7, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        // Columns 12 to 14 get plain left renderers at width 0, so this list shows no image, edit
        // or delete cells.
        CBasis.setTableCell(dl_tab, 12, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 13, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 14, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0); 
      }

      // LBuchungen
      else if (Art.equals("LBuchungen"))
      {
        // LBuchungen uses columns 0 to 7. The visible text columns use the renderer arguments
        // (true,7,false); columns 5 to 7 use default renderers.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 100, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        // Column 6 is passed 5 pixels with a right header, while columns 5 and 7 are passed 0.
        CBasis.setTableCell(dl_tab, 6, 5, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 7, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
      }
      else if (Art.equals("LBuchungenVorgang"))
      {
        // LBuchungenVorgang matches LBuchungen except that column 2 is passed width 0 instead of
        // -1.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 100, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        // This is the only line that differs from LBuchungen.
        CBasis.setTableCell(dl_tab, 2, 0, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 6, 5, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 7, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
      } 
      
      // Kundenfragebögen
      else if (Art.equals("Kundenfrageboegen"))
      {
        // Kundenfrageboegen uses columns 0 to 7. Column 0 is passed width 0, and columns 5 to 7
        // carry edit, delete and print renderers at 45 pixels each.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // This is a 5-pixel column with a blank header, placed between the text columns and the
        // action columns.
        CBasis.setTableCell(dl_tab, 3, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 4, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 45, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 45, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 7, 45, new CSPrintRenderer(), new CSHeaderBlankRenderer());
      } 

      // Lagerbuchungen
      else if (Art.equals("LagerBuch"))
      {
        // LagerBuch is the widest layout and needs at least 16 columns (0 to 15). Only column 5 is
        // passed -1.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, 180, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 4, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 6, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 7, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 8, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 9, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
        // Here the edit and delete renderers get the tag "Value" rather than a list name.
        CBasis.setTableCell(dl_tab, 10, 45, new CSEditRenderer("Value"), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 11, 45, new CSDeleteRenderer("Value"), new CSHeaderBlankRenderer());
        // Columns 12 to 15 are all passed width 0 with right headers.
        CBasis.setTableCell(dl_tab, 12, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 13, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 14, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 15, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
      } 
      
      // Letztbesuche alle
      else if (Art.equals("Letztbesuche"))
      {
        // Letztbesuche, LetztbesucheDLU and LetztbesucheART each use columns 0 to 3. They differ
        // only in the width of column 1, which is 80 pixels here and 40 in the other two.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        // JTable builds its header on its own column model, so this sets the header on the same
        // TableColumn configured in the lines above.
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        // Column 2 gets no min or max, making it the only unpinned column of the four.
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        // This is a 5-pixel column with a blank header.
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }

      // Letztbesuche DLU
      else if (Art.equals("LetztbesucheDLU"))
      {
        // This is the same as Letztbesuche except that column 1 is 40 pixels wide.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }

      // Letztbesuche ART
      else if (Art.equals("LetztbesucheART"))
      {
        // This is the same as LetztbesucheDLU.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }

      // Positionsübernahme sonstige
      else if ((Art.equals("PosuebernahmeSonstige")))
      {
        // PosuebernahmeSonstige is like Letztbesuche but also hides column 1, so only columns 2
        // and 3 take space.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }
      // Positionsübernahme
      else if ((Art.equals("Posuebernahme")) || (Art.equals("PosuebernahmeDLU")) 
      || (Art.equals("PosuebernahmeART")))
      {
        // These three Art values share one layout over columns 0 to 13. Only column 11 depends on
        // which of them is set and on Modus.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        // Column 4 gets a minimum of 200 pixels but no max, so it is the only column in this
        // layout that can grow.
        dl_tab.getColumnModel().getColumn(4).setMinWidth(200); 
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(5).setMinWidth(200); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(200);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(0));
        // Columns 6 and 7 are fixed at 50 and 70 pixels with right alignment.
        dl_tab.getColumnModel().getColumn(6).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(7).setMinWidth(70); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(70);
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));
        // Column 8 is hidden but still gets a renderer and header, as do columns 10, 12 and 13
        // below.
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(8).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(9).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(60);
        // The Paket column is fixed at 60 pixels with a blank header.
        dl_tab.getColumnModel().getColumn(9).setCellRenderer(new CSPaketRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(9).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(10).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(10).setHeaderRenderer(new CSHeaderBlankRenderer());
        // Auswahlspalte nur bei normaler Positionsübernahme sichtbar
        if (!Modus.equals("Kundenletztbesuche") && !Art.equals("PosuebernahmeDLU")
        && !Art.equals("PosuebernahmeART"))
        {
          // The checkbox column is shown at 40 pixels only for plain "Posuebernahme" while Modus
          // is not "Kundenletztbesuche". With the default Modus of "" it is therefore shown.
          dl_tab.getColumnModel().getColumn(11).setMinWidth(40); 
          dl_tab.getColumnModel().getColumn(11).setMaxWidth(40);
          dl_tab.getColumnModel().getColumn(11).setCellRenderer(new CSCheckRendererNeu());
          dl_tab.getTableHeader().getColumnModel().getColumn(11).setHeaderRenderer(new CSHeaderBlankRenderer());
        }
        else
        {
          // When hidden, column 11 gets no renderer or header here, so whatever was set on it
          // earlier stays in place.
          dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
          dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        }
        // Columns 12 and 13 always end hidden in this layout.
        dl_tab.getColumnModel().getColumn(12).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(12).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(12).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(12).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(13).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(13).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(13).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(13).setHeaderRenderer(new CSHeaderRenderer(2));
      }

      // Gutscheinliste
      else if (Art.equals("Gutscheinliste"))
      {
        // Gutscheinliste uses columns 0 to 6. Column 1 is the only unpinned column, and column 2
        // is hidden.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        // Column 2 is hidden but keeps a right renderer and header.
        dl_tab.getColumnModel().getColumn(2).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(60);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(60);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(2));
        // Columns 5 and 6 are the 40-pixel edit and delete cells with blank headers.
        dl_tab.getColumnModel().getColumn(5).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSEditRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(6).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSDeleteRenderer()); 
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 
      // Gutscheinauswahl
      else if (Art.equals("Gutscheinauswahl"))
      {
        // Gutscheinauswahl uses columns 0 to 6. Column 2 is passed -1, and column 5 holds the
        // confirm renderer at 50 pixels.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 1, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 60, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 60, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 50, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
      }
      // Kreditliste                        
      else if (Art.equals("Kreditliste"))
      {
        // Kreditliste and Guthabenliste are line for line the same and use columns 0 to 7. Column
        // 1 is the only unpinned column.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));       
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        // This is a 5-pixel column with a blank header, placed before the 40-pixel edit and delete
        // columns.
        dl_tab.getColumnModel().getColumn(4).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 5, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        // Column 7 is passed width 0 with a blank header.
        CBasis.setTableCell(dl_tab, 7, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      }       
      // Guthabenliste 
      else if (Art.equals("Guthabenliste"))
      {
        // This is the same layout as Kreditliste.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));       
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 5, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 7, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      } 
          
      // Gutscheinverlauf
      else if (Art.equals("Gutscheinverlauf"))
      {
        // Gutscheinverlauf, Kreditverlauf and Guthabenverlauf are the same and use columns 0 to 5.
        // Column 4 is hidden and column 5 is a 5-pixel column.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        // Column 2 is 90 pixels here, against 80 in the list layouts.
        dl_tab.getColumnModel().getColumn(2).setMinWidth(90); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(90);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 

      // Kreditverlauf
      else if (Art.equals("Kreditverlauf"))
      {
        // This is the same layout as Gutscheinverlauf.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(90); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(90);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 
      
      // Guthabenverlauf
      else if (Art.equals("Guthabenverlauf"))
      {
        // This is the same layout as Gutscheinverlauf.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(90); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(90);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 
          
      // Dienstleistungsuntergruppen
      else if (Art.equals("DLUntergruppen"))
      {                                    
        // deriveFont(int) keeps the family and size and changes only the style to plain. No other
        // branch sets the font, so the plain font stays on dl_tab if grid_aufbau later runs with
        // another Art.
        dl_tab.setFont(dl_tab.getFont().deriveFont(Font.PLAIN));
        // This group uses 30-pixel rows with a 35-pixel header and needs columns 0 to 4.
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        // Column 4 is 3 pixels wide with a centred header and renderer.
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        // Column 0 uses CSCenterRenderer(true,0) here, as in Gutscheine and Guthaben; Warengruppen
        // uses the no-argument form.
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,0));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
      
      // Warengruppen
      else if (Art.equals("Warengruppen"))
      {
        // Warengruppen matches DLUntergruppen except for the font change and the renderer on
        // column 0.
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
      
      // Gutscheine
      else if (Art.equals("Gutscheine"))
      {
        // Gutscheine is the same as DLUntergruppen without the font change.
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,0));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
      
      // Guthaben
      else if (Art.equals("Guthaben"))
      {
        // Guthaben is the same as Gutscheine.
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,0));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
         
      // Karten
      else if (Art.equals("Cardliste"))
      {
        // Cardliste uses columns 0 to 5 with 40-pixel rows but a 35-pixel header. Column 1 is the
        // only unpinned column.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(100);        
        dl_tab.getColumnModel().getColumn(2).setMinWidth(70); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(70);  
        dl_tab.getColumnModel().getColumn(3).setMinWidth(70); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(70);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(50);  
        dl_tab.getColumnModel().getColumn(5).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(50);                    
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());                        
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        // Column 4 uses CSEditRendererNeu, not CSEditRenderer.
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSEditRendererNeu());        
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSDeleteRenderer());
      } 
          
      // Kartenverlauf
      else if (Art.equals("Cardverlauf"))
      {
        // Cardverlauf uses columns 0 to 5. Column 4 is 20 pixels and column 5 is hidden, both with
        // blank headers.
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(100);        
        dl_tab.getColumnModel().getColumn(2).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(100);  
        dl_tab.getColumnModel().getColumn(3).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(100);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(20); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(20);  
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);                    
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());                        
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());        
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
      } 

      // Bedienungen
      else if (Art.equals("Bedienungen")) 
      {
        // Bedienungen uses columns 0 to 13, with 35-pixel rows and header.
        dl_tab.setRowHeight(35); 
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35)); 
        // Spalten vorbereiten
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50);
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);                  
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80); 
        dl_tab.getColumnModel().getColumn(4).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(100);     
        // Only column 4's header is set here; the other headers follow at the end of this branch.
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));     
      
        // Versteckte Spalten
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        // Columns 10 and 11 are hidden as in Tageserfassungen, with min before max for the same
        // reason.
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        
        
        // The renderers here use the (true,11) arguments like Tageserfassungen. Column 0 is set
        // after 1 and 2, which does not matter because each call targets its own column.
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer(true,11));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer(true,11));
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,11)); 
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer(true,11));
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer(true,11)); 
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer("csErfassungenTable"));
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer("TagesErfassungen"));
        // Columns 5 to 9, 12 and 13 all end at width 0, so only columns 0 to 4 take space in this
        // layout.
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(6).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(7).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(12).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(12).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(13).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(13).setMaxWidth(0);

        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));   
      }
      
      // Informationen
      else if (Art.equals("Informationen"))
      {
        // Informationen uses columns 0 to 12. Columns 1 and 3 are the only unpinned columns.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));      
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(60);  
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(80);  
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(2));             
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        // Column 5 is hidden with a blank header.
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);          
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        // Column 6 is the 40-pixel edit column.
        dl_tab.getColumnModel().getColumn(6).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(40);  
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        // Column 7 and columns 8 to 12 below all end at width 0.
        dl_tab.getColumnModel().getColumn(7).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(0);             
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer());       
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));              
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);                    
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(12).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(12).setMaxWidth(0);
      }           
      
      // Parken: Tabelle bleibt unverändert
      else if (Art.equals("Parken"))
      {
        // The early return leaves dl_tab as it is. It also skips the default-editor removal and
        // the repaint that every other branch reaches.
        return;
      }

      // Standard
      else
      {
          // The standard layout serves every Art not matched above and needs at least 10 columns
          // (0 to 9).
          dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);   
        dl_tab.getColumnModel().getColumn(4).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(5);                      
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
        // Both renderers get the tag "csErfassungenTable". Bedienungen passes that tag only to its
        // edit renderer.
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer("csErfassungenTable"));
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer("csErfassungenTable"));
        // Columns 5, 8 and 9 are hidden, while the edit and delete columns 6 and 7 are fixed at 40
        // pixels.
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(6).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(7).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(40);           
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0);
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        // Columns 4 and 5 get blank headers and column 7 a right header. Column 4's blank header
        // was already set above.
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));
      } 

      // Korrektur sonstiger Eigenschaften    
      for (int c = 0; c < dl_tab.getColumnCount(); c++) 
      { 
        // Spaltenklasse ermitteln 
        Class<?> col_class = dl_tab.getColumnClass(c);
        // Editoren entfernen   
        dl_tab.setDefaultEditor(col_class, null); 
      }
      // Anzeige aktivieren
      dl_tab.repaint(); 
    }
}
