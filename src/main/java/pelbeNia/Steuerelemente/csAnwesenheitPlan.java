/*
 * Stacks two strips in a 2-by-1 GridLayout with no gaps, so each strip gets half the height.
 * Callers fill the strips through the getters. setBackColor colours only this panel, and
 * setForeColor sets the foreground of both strips.
 */
package pelbeNia.Steuerelemente;

import java.awt.Color;
import java.awt.GridLayout;

/**
 * Two csAnwesenheitsStatusSmall strips stacked in one cell: the planned working time on top and
 * the recorded attendance below.
 */
public class csAnwesenheitPlan extends javax.swing.JPanel {

    /**
     * The upper strip, added first in initComponents.
     */
    private csAnwesenheitsStatusSmall status_plan;
    /**
     * The lower strip.
     */
    private csAnwesenheitsStatusSmall status_ist;

    /**
     * Creates new form csAnwesenheitPlan
     */
    public csAnwesenheitPlan() {
        initComponents();
    }

    public csAnwesenheitsStatusSmall getStatus_Plan() {
        return status_plan;
    }

    public csAnwesenheitsStatusSmall getStatus_Ist() {
        return status_ist;
    }

    /**
     * Background behind and between the labels of both strips.
     */
    public void setBackColor(Color Background) {
        setBackground(Background);
    }

    public void setForeColor(Color Foreground) {
        status_plan.setForeground(Foreground);
        status_ist.setForeground(Foreground);
    }

    private void initComponents() {

        status_plan = new csAnwesenheitsStatusSmall();
        status_ist = new csAnwesenheitsStatusSmall();

        // The strips are see-through, so the background of this panel shows behind their labels.
        status_plan.setOpaque(false);
        status_ist.setOpaque(false);
        // GridLayout fills cells in the order of add, so the strip added first is on top.
        setLayout(new GridLayout(2, 1, 0, 0));
        add(status_plan);
        add(status_ist);
    }
}
