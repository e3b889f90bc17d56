/*
 * Helpers for Swing JTable cell text and row selection. The convert methods wrap text in HTML that
 * Swing labels render as bold, multi-line or aligned; the selection methods clamp a row index into
 * the table, select it and scroll to it or repaint it; findRows collects indexes of rows whose
 * cell text equals a search string in given columns.
 */
package pelbeNia.Standardroutinen;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JTable;

public class TableUtil {

    public static String convertToMultilineFirstBold(String Zeile1, String Zeile2) {
        // Both lines are inserted without escaping, so any HTML in them is rendered; the second
        // sits in its own paragraph after a line break.
        return "<html><b>" + Zeile1 + "</b><br><p>" + Zeile2 + "</p>";
    }

    public static String convertToMultilineFirstBold(String Zeile1, String Zeile2, String Align) {
        // Align must not be null, because a switch on a null String throws NullPointerException;
        // 'L'/'LEFT', 'M'/'Z' and 'R' choose left, centre and right, and other codes get no
        // alignment.
        switch (Align) {
            case "LEFT":
            case "L":
                return "<html><p align=\"left\"><b>" + Zeile1 + "</b><br><p>" + Zeile2 + "</p>";
            case "M":
            case "Z":
                return "<html><p align=\"center\"><b>" + Zeile1 + "</b><br><p>" + Zeile2 + "</p>";
            case "R":
                return "<html><p align=\"right\"><b>" + Zeile1 + "</b><br><p>" + Zeile2 + "</p>";
            default:
                return "<html><b>" + Zeile1 + "</b><br><p>" + Zeile2 + "</p>";
        }
    }

    public static String convertToMultiline(String orig) {
        // Each newline becomes a br tag, e.g. 'a\nb' renders as two lines; orig must not be null.
        return "<html>" + orig.replaceAll("\n", "<br>");
    }

    public static String convertToMultiline(String Zeile1, String Zeile2, String Align) {
        // Unlike the bold variant this also accepts 'C' and 'CENTER' but not 'LEFT', and only the
        // right alignment is repeated on the second paragraph.
        switch (Align) {
            case "L":
                return "<html><p align=\"left\">" + Zeile1 + "<br><p>" + Zeile2 + "</p>";
            case "Z":
            case "M":
            case "C":
            case "CENTER":
                return "<html><p align=\"center\">" + Zeile1 + "<br><p>" + Zeile2 + "</p>";
            case "R":
                return "<html><p align=\"right\">" + Zeile1 + "<br><p align=\"right\">" + Zeile2 + "</p>";
            default:
                return "<html>" + Zeile1 + "<br><p>" + Zeile2 + "</p>";
        }
    }

    public static String convertToBold(String Text) {
        return "<html><b>" + Text + "</b>";
    }

    public static void setSelectedRow(JTable Tabelle, int row) {
        if (row < 0) {
            return;
        }
        if (Tabelle.getRowCount() == 0) {
            return;
        }
        // A row past the end wraps to the first row rather than the last, e.g. row 7 in a 5-row
        // table selects row 0.
        if (Tabelle.getRowCount() - 1 < row) {
            row = 0;
        }
        Tabelle.setRowSelectionInterval(row, row);
        Rectangle rect = Tabelle.getCellRect(row, 0, true);
        Tabelle.scrollRectToVisible(rect);
    }

    public static void refreshRow(JTable Tabelle, int row) {
        // Same wrap-around but without the negative-row and empty-table checks, so the row must
        // lie inside a non-empty table; the row's first cell is repainted instead of scrolled into
        // view.
        if (Tabelle.getRowCount() - 1 < row) {
            row = 0;
        }
        Tabelle.setRowSelectionInterval(row, row);
        Rectangle rect = Tabelle.getCellRect(row, 0, true);
        Tabelle.repaint(rect);
    }

    public static ArrayList<Integer> findRows(JTable tab, String txt, int... cols) {
        ArrayList<Integer> result = new ArrayList<>();
        for (int col : cols) {
            // Results are concatenated column by column in the given order, so a row matching in
            // two columns appears twice.
            ArrayList<Integer> rows = searchInput(tab, txt, col);
            result.addAll(rows);
        }
        return result;
    }

    private static ArrayList<Integer> searchInput(JTable tab, String input, int colum) {
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < tab.getRowCount(); i++) {
            String Feld = "";
            // A null cell compares as the empty string; otherwise the cell's toString must equal
            // the input exactly, case included.
            if (tab.getValueAt(i, colum) != null) {
                Feld = tab.getValueAt(i, colum).toString();
            }
            if (Feld.equals(input)) {

                result.add(i);
            }
        }
        return result;
    }

    public static void move_next(int step, JTable tab) {
        // With no selection getSelectedRow returns -1, so move_next(1, tab) selects row 0; a step
        // past the end stops at the last row.
        int akt = tab.getSelectedRow();
        int next = akt + step;
        if (next > tab.getRowCount() - 1) {
            setSelectedRow(tab.getRowCount() - 1, tab);
        } else {
            setSelectedRow(next, tab);
        }
    }

    public static void move_Previous(int step, JTable tab) {
        // A step before the start stops at row 0, which is also where it lands when nothing was
        // selected.
        int akt = tab.getSelectedRow();
        int next = akt - step;
        if (next < 0) {
            setSelectedRow(0, tab);
        } else {
            setSelectedRow(next, tab);
        }
    }

    public static void setSelectedRow(int row, JTable tab) {

        // An empty table does nothing. Unlike the JTable-first overload, this one does not skip
        // negative rows, so callers must pass a valid row.
        if (tab.getRowCount() == 0) {
            return;
        }
        if (tab.getRowCount() - 1 < row) {
            row = 0;
        }

        if (row > tab.getRowCount()) {
            row = 0;
        }
        tab.setRowSelectionInterval(row, row);
        Rectangle rect = tab.getCellRect(row, 0, true);
        tab.scrollRectToVisible(rect);

    }
}
