/*
 * Shows a modal dialog with a title, a caption and one check box per option string, and records
 * whether the user confirmed. Callers build it with the option list, may preset ticks with
 * setSelectedOptions, show it, then read getConfirm and getSelectedCheckBoxen. The confirm button
 * sets the flag and disposes the dialog; the cancel button only disposes it. Check boxes are kept
 * in the order of the options, which index-based presetting relies on.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class AbschlussDialog extends JDialog 
{
    /**
     * Filled by initCheckBoxen in option order; getSelectedCheckBoxen and setSelectedOptions walk
     * it by index.
     */
    private ArrayList<JCheckBox> checkboxList = new ArrayList<>();
    private final JPanel contentPanel = new JPanel();
    private JPanel panel_content_header;
    private JPanel panel_content_checkbox;
    private JLabel lblTitle;
    private JLabel lblCaption;
    private JPanel panel_content;
    private JPanel panel_buttons;
    private csCircleButton btn_abbruch;
    private csCircleButton btn_confirm;
    /**
     * Stays false unless the confirm button was clicked, so closing the window any other way reads
     * as cancel.
     */
    private boolean confirm = false;
    /**
     * Create the dialog.
     * @param options 
     */
    public AbschlussDialog(JDialog parent, String title, ArrayList<String> options, String caption) 
    {
        
        // Modal, so making the dialog visible blocks the caller until a button disposes it.
        super(parent, true);
        // Must run before the lines below, because the labels, the themed panel and the check box
        // panel are created here.
        initComponents();
        setLocationRelativeTo(getParent());
        themes.Setze_Farben(contentPanel);
        lblTitle.setText(title);
        lblCaption.setText(caption);
        initCheckBoxen(options);
    }
    private void initComponents()
    {
        // The 100,100 position is replaced by setLocationRelativeTo in the constructor; only the
        // 450 by 329 size remains.
        setBounds(100, 100, 450, 329);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setName("Dunkel");
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(5, 5));
        {
        	panel_content = new JPanel();
        	contentPanel.add(panel_content, BorderLayout.CENTER);
        	panel_content.setLayout(new BorderLayout(0, 0));
        	{
        		panel_content_header = new JPanel();
        		panel_content_header.setPreferredSize(new Dimension(10, 50));
        		panel_content.add(panel_content_header, BorderLayout.NORTH);
        		panel_content_header.setLayout(new GridLayout(2, 0, 0, 0));
        		{
        			lblTitle = new JLabel("Title");
        			lblTitle.setFont(new Font("SansSerif", Font.BOLD, 16));
        			lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        			panel_content_header.add(lblTitle);
        		}
        		{
        			lblCaption = new JLabel("Caption");
        			lblCaption.setHorizontalAlignment(SwingConstants.CENTER);
        			lblCaption.setFont(new Font("SansSerif", Font.PLAIN, 12));
        			panel_content_header.add(lblCaption);
        		}
        	}
        	{
        		panel_content_checkbox = new JPanel();
        		// initCheckBoxen reads this minimum width to compute the left indent of every
        		// check box.
        		panel_content_checkbox.setMinimumSize(new Dimension(420, 10));
        		panel_content.add(panel_content_checkbox, BorderLayout.CENTER);
        	}
        }
        {
        	panel_buttons = new JPanel();
        	panel_buttons.setPreferredSize(new Dimension(10, 90));
        	contentPanel.add(panel_buttons, BorderLayout.SOUTH);
        	{
        		btn_abbruch = new csCircleButton();
        		btn_abbruch.addMouseListener(new MouseAdapter() {
        			@Override
        			public void mouseClicked(MouseEvent e) {
        				do_btn_abbruch_mouseClicked(e);
        			}
        		});
        		btn_abbruch.setIconName("GRID_DELETE");
        	}
        	{
        		btn_confirm = new csCircleButton();
        		btn_confirm.addMouseListener(new MouseAdapter() {
        			@Override
        			public void mouseClicked(MouseEvent e) {
        				do_btn_confirm_mouseClicked(e);
        			}
        		});
        		btn_confirm.setIconName("GRID_CONFIRM");
        	}
        	GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
        	gl_panel_buttons.setHorizontalGroup(
        		gl_panel_buttons.createParallelGroup(Alignment.LEADING)
        			.addGroup(gl_panel_buttons.createSequentialGroup()
        				.addContainerGap()
        				.addComponent(btn_abbruch, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        				.addPreferredGap(ComponentPlacement.RELATED, 258, Short.MAX_VALUE)
        				.addComponent(btn_confirm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        				.addContainerGap())
        	);
        	gl_panel_buttons.setVerticalGroup(
        		gl_panel_buttons.createParallelGroup(Alignment.LEADING)
        			.addGroup(gl_panel_buttons.createSequentialGroup()
        				.addContainerGap()
        				.addGroup(gl_panel_buttons.createParallelGroup(Alignment.LEADING)
        					.addComponent(btn_confirm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        					.addComponent(btn_abbruch, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        				.addContainerGap(-1, Short.MAX_VALUE))
        	);
        	panel_buttons.setLayout(gl_panel_buttons);
        }
    }
    private void initCheckBoxen(ArrayList<String> options)
    {
        // One row per option in a single column.
        panel_content_checkbox.setLayout(new GridLayout(options.size(),  1));
        // With the 420 minimum width set in initComponents the indent is 140 pixels, a third of
        // the panel.
        int insetLeft = (int) panel_content_checkbox.getMinimumSize().getWidth() / 3;
        int height = 0;
        for (int i = 0; i < options.size(); i++)
        {
            String optStr = options.get(i);
            JCheckBox cb = new JCheckBox(optStr);
            cb.setForeground(themes.label_foreground);
            cb.setBorder(new EmptyBorder(0, insetLeft, 0, 0));
            cb.setFont(new Font("sansserif", Font.BOLD, 12));
            checkboxList.add(cb);
            panel_content_checkbox.add(cb);
            // Each option adds 20 pixels to the dialog's minimum height, so three options add 60.
            height += 20;
        }
        Dimension d = this.getMinimumSize();
        this.setMinimumSize(new Dimension(d.width, d.height + height));
    }
    public ArrayList<String> getSelectedCheckBoxen()
    {
        ArrayList<String> selCb = new ArrayList<>();
        for (int i = 0; i < checkboxList.size(); i++)
        {
            JCheckBox cb = checkboxList.get(i);
            if (cb.isSelected())
            {
                selCb.add(cb.getText());
            }
        }
        return selCb;
    }
    /**
     * Flags are matched to check boxes by index: selOpt needs at least as many entries as there
     * are boxes, otherwise get throws IndexOutOfBoundsException, and a null entry fails on
     * unboxing.
     */
    public void setSelectedOptions(ArrayList<Boolean> selOpt)
    {
        for (int i = 0; i < checkboxList.size(); i++)
        {
            JCheckBox cb = checkboxList.get(i);
            cb.setSelected(selOpt.get(i));
        }
    }
    protected void do_btn_confirm_mouseClicked(MouseEvent e) 
    {
        this.confirm = true;
        dispose();
    }
    public boolean getConfirm()
    {
        return confirm;
    }
    /**
     * Leaves confirm false, so the caller reads a cancel.
     */
    protected void do_btn_abbruch_mouseClicked(MouseEvent e) 
    {
        dispose();
    }
}
