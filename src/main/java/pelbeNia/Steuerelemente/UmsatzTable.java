/*
 * A bold 14-point table whose cells are editable only in column 3 and column 4, each switched on
 * by its own flag. Both flags start false, so a new table is read-only.
 */
package pelbeNia.Steuerelemente;

import java.awt.Font;

import javax.swing.JTable;

public class UmsatzTable extends JTable {

    private boolean amaEditable;
    private boolean lmaEditable;

    public UmsatzTable() {
        setFont(new Font("SansSerif", Font.BOLD, 14));
    }

    public boolean isAmaEditable() {
        return amaEditable;
    }

    public void setAmaEditable(boolean amaEditable) {
        this.amaEditable = amaEditable;
    }

    public boolean isLmaEditable() {
        return lmaEditable;
    }

    public void setLmaEditable(boolean lmaEditable) {
        this.lmaEditable = lmaEditable;
    }
    
    
    /**
     * Column indices are view positions. Every column other than 3 and 4 is always read-only.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 3)
            return amaEditable;
        if (column == 4)
            return lmaEditable;
        return false;
    }

}
